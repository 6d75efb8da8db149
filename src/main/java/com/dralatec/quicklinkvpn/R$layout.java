/*
 * Holds layout resource IDs that code passes to setContentView or LayoutInflater.inflate to build
 * a view tree. The R$id constants are then looked up inside that tree. Values rise in field order
 * with gaps, and each must match the packaged layout ID.
 */
package com.dralatec.quicklinkvpn;

public final class R$layout {
    public static final int activity_feedback = 2131427356;
    public static final int activity_fqa = 2131427357;
    public static final int activity_home = 2131427358;
    public static final int activity_privacy = 2131427359;
    public static final int activity_setting = 2131427360;
    /**
     * activty_apps and activty_servers are spelled as they stand, so inflate calls must use these
     * exact names.
     */
    public static final int activty_apps = 2131427361;
    public static final int activty_servers = 2131427362;
    public static final int item_apps = 2131427381;
    public static final int item_privacy = 2131427382;
    public static final int item_servers = 2131427383;
    public static final int main_fragment = 2131427388;
    public static final int map_fragment = 2131427389;
    public static final int medium_native_click = 2131427404;
    public static final int medium_native_layout = 2131427405;
    public static final int menu_fragment = 2131427406;
    public static final int small_native_click = 2131427446;
    public static final int small_native_layout = 2131427447;
    public static final int splash_activity = 2131427448;
    public static final int splash_fragment = 2131427449;
    public static final int view_countdown = 2131427467;
    public static final int view_dialog = 2131427468;
    public static final int view_loading = 2131427469;
    public static final int view_noconnect = 2131427470;

    private R$layout() {
    }
}
