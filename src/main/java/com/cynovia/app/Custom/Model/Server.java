/*
 * Read-only Serializable server record with id, country, city and OpenVPN config text; the fields
 * carry the JSON key names, such as serverId and ovpnFileBody.
 */
package com.cynovia.app.Custom.Model;

import java.io.Serializable;

public class Server implements Serializable {
    private int serverId;
    private String country;
    private String cityName;
    private String ovpnFileBody;

    public int getServerId() {
        return serverId;
    }

    public String getCountry() {
        return country;
    }

    public String getCityName() {
        return cityName;
    }

    public String getOvpnFileBody() {
        return ovpnFileBody;
    }
}
