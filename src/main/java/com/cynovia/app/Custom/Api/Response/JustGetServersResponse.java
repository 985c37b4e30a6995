/*
 * Data holder pairing a user hash string with a ConnectionRequestGroup. Both fields start null and
 * change only through the setters. The getters return the stored references, so callers share the
 * group object.
 */
package com.cynovia.app.Custom.Api.Response;

import com.cynovia.app.Custom.Model.ConnectionRequestGroup;

public class JustGetServersResponse extends AbstractResponse {

    private String userHash;
    private ConnectionRequestGroup connectionRequestGroup;

    public String getUserHash() {
        return userHash;
    }

    public void setUserHash(String userHash) {
        this.userHash = userHash;
    }

    public ConnectionRequestGroup getConnectionRequestGroup() {
        return connectionRequestGroup;
    }

    public void setConnectionRequestGroup(ConnectionRequestGroup connectionRequestGroup) {
        this.connectionRequestGroup = connectionRequestGroup;
    }
}
