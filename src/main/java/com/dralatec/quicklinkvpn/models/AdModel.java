/*
 * Holds one ad entry as four plain properties, with no checks. OpenAdManager keys entries by
 * dataName3, picks the one keyed 0 and uses it only when dataName1 is non-empty. Its default sets
 * dataName2 to "admob" and dataName4 to 2.
 */
package com.dralatec.quicklinkvpn.models;

public class AdModel {
    private String dataName1;
    private String dataName2;
    private int dataName3;
    private int dataName4;

    public String getDataName1() {
        return dataName1;
    }

    public String getDataName2() {
        return dataName2;
    }

    public int getDataName3() {
        return dataName3;
    }

    public int getDataName4() {
        return dataName4;
    }

    public void setDataName1(String dataName1) {
        this.dataName1 = dataName1;
    }

    public void setDataName2(String dataName2) {
        this.dataName2 = dataName2;
    }

    public void setDataName3(int dataName3) {
        this.dataName3 = dataName3;
    }

    public void setDataName4(int dataName4) {
        this.dataName4 = dataName4;
    }
}
