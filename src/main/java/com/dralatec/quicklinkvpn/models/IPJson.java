/*
 * Plain holder with a getter and setter per field; nothing is validated or converted.
 */
package com.dralatec.quicklinkvpn.models;

/**
 * Answer of an IP look-up: the address, its country code and its location.
 */
public class IPJson {
    private String query;
    private String countryCode;
    /**
     * Both coordinates default to 0.0, so an unset location reads as latitude 0 and longitude 0.
     */
    private double lat;
    private double lon;

    public String getCountryCode() {
        return countryCode;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getQuery() {
        return query;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
