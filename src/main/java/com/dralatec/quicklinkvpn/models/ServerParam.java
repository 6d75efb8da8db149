/*
 * Plain holder for one server entry: a getter and setter per field, with no checks on the values.
 */
package com.dralatec.quicklinkvpn.models;

/**
 * One server of "server_json". name1 is the server IP, name3 its country code, name4 its city,
 * name5 the name its profile is stored under, name7 the type (1 free, 2 VIP) and name8 the ping in
 * ms, where 999 means not measured.
 */
public class ServerParam {
    /**
     * The String fields stay null until their setters run.
     */
    private String name1;
    private String name3;
    private String name4;
    private String name5;
    /**
     * Stays 0 when never set, which is neither of the two types.
     */
    private int name7;
    /**
     * Also 0 when never set, not the 999 that marks an unmeasured ping.
     */
    private int name8;

    public String getName1() {
        return name1;
    }

    public String getName3() {
        return name3;
    }

    public String getName4() {
        return name4;
    }

    public String getName5() {
        return name5;
    }

    public int getName7() {
        return name7;
    }

    public int getName8() {
        return name8;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public void setName4(String name4) {
        this.name4 = name4;
    }

    public void setName5(String name5) {
        this.name5 = name5;
    }

    public void setName7(int name7) {
        this.name7 = name7;
    }

    public void setName8(int name8) {
        this.name8 = name8;
    }
}
