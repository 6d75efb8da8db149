/*
 * Plain settings holder with two proxy flags, three long durations and a list of priority country
 * names. It has getters and setters and does no validation.
 */
package com.dralatec.quicklinkvpn.models;

import java.util.ArrayList;

public class GlobalDataModel {
    private boolean proxySelf;
    private boolean proxyGooglePkg;
    private long splashStayTime;
    private long animLoadingTime;
    private long serverConnectingWaitTime;
    private ArrayList<String> priorityCountryName;

    public long getAnimLoadingTime() {
        return animLoadingTime;
    }

    public ArrayList<String> getPriorityCountryName() {
        return priorityCountryName;
    }

    public long getServerConnectingWaitTime() {
        return serverConnectingWaitTime;
    }

    public long getSplashStayTime() {
        return splashStayTime;
    }

    /**
     * Sets proxySelf to false and proxyGooglePkg to true. The three times stay 0 and
     * priorityCountryName stays null until it is set, so code that reads the list must allow for
     * null.
     */
    public GlobalDataModel() {
        proxySelf = false;
        proxyGooglePkg = true;
    }

    /**
     * Sets every field except priorityCountryName, which is left null; call setPriorityCountryName
     * afterwards when the list is needed.
     */
    public GlobalDataModel(long splashStayTime, long animLoadingTime, long serverConnectingWaitTime, boolean proxySelf, boolean proxyGooglePkg) {
        this.splashStayTime = splashStayTime;
        this.animLoadingTime = animLoadingTime;
        this.serverConnectingWaitTime = serverConnectingWaitTime;
        this.proxySelf = proxySelf;
        this.proxyGooglePkg = proxyGooglePkg;
    }

    public boolean isProxyGooglePkg() {
        return proxyGooglePkg;
    }

    public boolean isProxySelf() {
        return proxySelf;
    }

    public void setAnimLoadingTime(long animLoadingTime) {
        this.animLoadingTime = animLoadingTime;
    }

    public void setPriorityCountryName(ArrayList<String> priorityCountryName) {
        this.priorityCountryName = priorityCountryName;
    }

    public void setProxyGooglePkg(boolean proxyGooglePkg) {
        this.proxyGooglePkg = proxyGooglePkg;
    }

    public void setProxySelf(boolean proxySelf) {
        this.proxySelf = proxySelf;
    }

    public void setServerConnectingWaitTime(long serverConnectingWaitTime) {
        this.serverConnectingWaitTime = serverConnectingWaitTime;
    }

    public void setSplashStayTime(long splashStayTime) {
        this.splashStayTime = splashStayTime;
    }
}
