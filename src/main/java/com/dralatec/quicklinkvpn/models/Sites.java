/*
 * Holds three site strings with getters and setters. AppsData embeds one as its sites field, and
 * each value is null until it is set.
 */
package com.dralatec.quicklinkvpn.models;

public class Sites {
    private String site1;
    private String site2;
    private String site3;

    public String getSite1() {
        return site1;
    }

    public String getSite2() {
        return site2;
    }

    public String getSite3() {
        return site3;
    }

    public void setSite1(String site1) {
        this.site1 = site1;
    }

    public void setSite2(String site2) {
        this.site2 = site2;
    }

    public void setSite3(String site3) {
        this.site3 = site3;
    }
}
