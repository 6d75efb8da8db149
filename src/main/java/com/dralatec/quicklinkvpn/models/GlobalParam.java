/*
 * Generic parameter record with the same field types and default flags as GlobalDataModel: three
 * longs, two booleans and a string list.
 */
package com.dralatec.quicklinkvpn.models;

import java.util.ArrayList;

public class GlobalParam {
    private long Param1;
    private long Param2;
    private long Param3;
    private boolean Param4;
    private boolean Param5;

    private ArrayList<String> ParamArray;


    /**
     * The only constructor that sets ParamArray.
     */
    public GlobalParam(long param1, long param2, long param3, boolean param4, boolean param5, ArrayList<String> paramArray) {
        Param1 = param1;
        Param2 = param2;
        Param3 = param3;
        Param4 = param4;
        Param5 = param5;
        ParamArray = paramArray;
    }

    /**
     * Sets Param4 to false and Param5 to true; the three longs stay 0 and ParamArray stays null.
     */
    public GlobalParam() {
        Param4 = false;
        Param5 = true;
    }

    /**
     * Same as the six-argument constructor, but ParamArray is left null.
     */
    public GlobalParam(long param1, long param2, long param3, boolean param4, boolean param5) {
        Param1 = param1;
        Param2 = param2;
        Param3 = param3;
        Param4 = param4;
        Param5 = param5;
    }

    public long getParam1() {
        return Param1;
    }

    public long getParam2() {
        return Param2;
    }

    public long getParam3() {
        return Param3;
    }

    public ArrayList<String> getParamArray() {
        return ParamArray;
    }

    public boolean isParam4() {
        return Param4;
    }

    public boolean isParam5() {
        return Param5;
    }

    public void setParam1(long param1) {
        Param1 = param1;
    }

    public void setParam2(long param2) {
        Param2 = param2;
    }

    public void setParam3(long param3) {
        Param3 = param3;
    }

    public void setParam4(boolean param4) {
        Param4 = param4;
    }

    public void setParam5(boolean param5) {
        Param5 = param5;
    }

    public void setParamArray(ArrayList<String> paramArray) {
        ParamArray = paramArray;
    }
}
