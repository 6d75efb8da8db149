/*
 * Describes one server entry: country and city names, address and port, an integer type and speed,
 * a file version and a certificate file name.
 */
package com.dralatec.quicklinkvpn.models;

public class VpnServers {
    private String countryName;
    private String cityName;
    private String serverIp;
    /**
     * The port is kept as a String, so callers that need a number must parse it and handle invalid
     * text themselves.
     */
    private String serverPort;
    /**
     * serverType, serverSpeed and fileVersion are ints that default to 0 when not set; no range is
     * enforced here.
     */
    private int serverType;
    private int serverSpeed;
    private int fileVersion;
    private String certificateFileName;

    public String getCertificateFileName() {
        return certificateFileName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getFileVersion() {
        return fileVersion;
    }

    public String getServerIp() {
        return serverIp;
    }

    public String getServerPort() {
        return serverPort;
    }

    public int getServerSpeed() {
        return serverSpeed;
    }

    public int getServerType() {
        return serverType;
    }

    public void setCertificateFileName(String certificateFileName) {
        this.certificateFileName = certificateFileName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setFileVersion(int fileVersion) {
        this.fileVersion = fileVersion;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public void setServerSpeed(int serverSpeed) {
        this.serverSpeed = serverSpeed;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }
}
