/*
 * Plain holder that pairs a name and an integer alexa value with a Sites record of three strings.
 * GlobalModel uses it for both appsData and otherData.
 */
package com.dralatec.quicklinkvpn.models;

public class AppsData {
    private String name;
    private int alexa;
    private Sites sites;

    public int getAlexa() {
        return alexa;
    }

    public String getName() {
        return name;
    }

    public Sites getSites() {
        return sites;
    }

    public void setAlexa(int alexa) {
        this.alexa = alexa;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSites(Sites sites) {
        this.sites = sites;
    }
}
