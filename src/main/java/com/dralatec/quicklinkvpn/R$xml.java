/*
 * Holds XML resource IDs; getXml(id) returns a parser over the packaged file each one names.
 */
package com.dralatec.quicklinkvpn;

public final class R$xml {
    public static final int backup_rules = 2131886080;
    public static final int data_extraction_rules = 2131886081;
    public static final int network_security_config = 2131886082;
    public static final int remote_config_defaults = 2131886083;

    private R$xml() {
    }
}
