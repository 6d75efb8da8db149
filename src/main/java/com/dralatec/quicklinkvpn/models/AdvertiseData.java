package com.dralatec.quicklinkvpn.models;

import java.util.ArrayList;

/**
 * Decrypted "ad_json" payload. getAdModel iterates dataList without a null check, so the payload
 * must contain it.
 */
public class AdvertiseData {
    private ArrayList<com.dralatec.quicklinkvpn.models.MembersModel> advertiseData;
    private ArrayList<AdModel> dataList;

    public ArrayList<com.dralatec.quicklinkvpn.models.MembersModel> getAdvertiseData() {
        return advertiseData;
    }

    public ArrayList<AdModel> getDataList() {
        return dataList;
    }

    public void setAdvertiseData(ArrayList<com.dralatec.quicklinkvpn.models.MembersModel> advertiseData) {
        this.advertiseData = advertiseData;
    }

    public void setDataList(ArrayList<AdModel> dataList) {
        this.dataList = dataList;
    }
}
