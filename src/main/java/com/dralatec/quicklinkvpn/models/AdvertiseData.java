/*
 * The type that getAdModel parses from the decrypted "ad_json" remote config value. getAdModel
 * iterates dataList, while the advertiseData list of MembersModel is carried alongside with no
 * logic here.
 */
package com.dralatec.quicklinkvpn.models;

import java.util.ArrayList;

public class AdvertiseData {
    private ArrayList<MembersModel> advertiseData;
    private ArrayList<AdModel> dataList;

    public ArrayList<MembersModel> getAdvertiseData() {
        return advertiseData;
    }

    public ArrayList<AdModel> getDataList() {
        return dataList;
    }

    public void setAdvertiseData(ArrayList<MembersModel> advertiseData) {
        this.advertiseData = advertiseData;
    }

    public void setDataList(ArrayList<AdModel> dataList) {
        this.dataList = dataList;
    }
}
