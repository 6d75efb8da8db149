/*
 * Plain record of a name, an age, a secretIdentity string and a list of powers. ServerModel keeps
 * a list of these as members, and AdvertiseData keeps one as advertiseData.
 */
package com.dralatec.quicklinkvpn.models;

import java.util.ArrayList;

public class MembersModel {
    private String name;
    private int age;
    private String secretIdentity;
    /**
     * There is no constructor, so powers stays null until setPowers is called.
     */
    private ArrayList<String> powers;

    public int getAge() {
        return age;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getPowers() {
        return powers;
    }

    public String getSecretIdentity() {
        return secretIdentity;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPowers(ArrayList<String> powers) {
        this.powers = powers;
    }

    public void setSecretIdentity(String secretIdentity) {
        this.secretIdentity = secretIdentity;
    }
}
