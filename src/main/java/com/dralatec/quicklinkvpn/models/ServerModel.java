/*
 * Plain record of a group: an integer formed value, three strings, an active flag, a MembersModel
 * list, and a list of ServerParam entries named nameSet.
 */
package com.dralatec.quicklinkvpn.models;

import java.util.ArrayList;

public class ServerModel {
    private int formed;
    private String secretBase;
    private String squadName;
    private ArrayList<MembersModel> members;
    private String homeTown;
    /**
     * Only the default constructor exists, so active starts false and formed starts 0. Both lists
     * stay null until their setters run.
     */
    private boolean active;

    private ArrayList<ServerParam> nameSet;

    public int getFormed() {
        return formed;
    }

    public String getHomeTown() {
        return homeTown;
    }

    public ArrayList<MembersModel> getMembers() {
        return members;
    }

    public ArrayList<ServerParam> getNameSet() {
        return nameSet;
    }

    public String getSecretBase() {
        return secretBase;
    }

    public String getSquadName() {
        return squadName;
    }

    public boolean isActive() {
        return active;
    }



    public void setActive(boolean active) {
        this.active = active;
    }

    public void setFormed(int formed) {
        this.formed = formed;
    }

    public void setHomeTown(String homeTown) {
        this.homeTown = homeTown;
    }

    public void setMembers(ArrayList<MembersModel> members) {
        this.members = members;
    }

    public void setNameSet(ArrayList<ServerParam> nameSet) {
        this.nameSet = nameSet;
    }

    public void setSecretBase(String secretBase) {
        this.secretBase = secretBase;
    }

    public void setSquadName(String squadName) {
        this.squadName = squadName;
    }
}
