/*
 * Immutable holder whose five values are set once by the constructor and only read through
 * getters; MainFragment passes ovpn, ovpnUserName and ovpnUserPassword in that order to
 * VpnTunnel.start, and the drawer adapter shows country and loads flagUrl as an image URI.
 */
package com.cynovia.app.model;

/**
 * A server the tunnel can connect to: its OpenVPN config and the credential to use with it.
 */
public class Server {
    private String country;
    private String flagUrl;
    private String ovpn;
    private String ovpnUserName;
    private String ovpnUserPassword;

    public Server(String country, String flagUrl, String ovpn, String ovpnUserName, String ovpnUserPassword) {
        this.country = country;
        this.flagUrl = flagUrl;
        this.ovpn = ovpn;
        this.ovpnUserName = ovpnUserName;
        this.ovpnUserPassword = ovpnUserPassword;
    }

    public String getCountry() {
        return country;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public String getOvpn() {
        return ovpn;
    }

    public String getOvpnUserName() {
        return ovpnUserName;
    }

    public String getOvpnUserPassword() {
        return ovpnUserPassword;
    }
}
