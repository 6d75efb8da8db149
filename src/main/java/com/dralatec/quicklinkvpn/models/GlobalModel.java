/*
 * Top-level container that groups two AppsData records, an OwnData record and a GlobalParam. It
 * only stores references, and any field that is never set stays null.
 */
package com.dralatec.quicklinkvpn.models;

public class GlobalModel {
    private AppsData appsData;
    private AppsData otherData;
    private OwnData ownData;
    /**
     * Holds a single GlobalParam object, not a list.
     */
    private GlobalParam paramList;

    public AppsData getAppsData() {
        return appsData;
    }

    public AppsData getOtherData() {
        return otherData;
    }

    public OwnData getOwnData() {
        return ownData;
    }

    public GlobalParam getParamList() {
        return paramList;
    }

    public void setAppsData(AppsData appsData) {
        this.appsData = appsData;
    }

    public void setOtherData(AppsData otherData) {
        this.otherData = otherData;
    }

    public void setOwnData(OwnData ownData) {
        this.ownData = ownData;
    }

    public void setParamList(GlobalParam paramList) {
        this.paramList = paramList;
    }
}
