/*
 * Data holder that bundles four values for a response: a user hash, a ConnectionRequestGroup,
 * AdmobDetails and UpdateDetails. ApplicationUtility has setters for the same hash, group and
 * AdmobDetails types, but it has none for UpdateDetails. Every field stays null until its setter
 * is called.
 */
package com.cynovia.app.Custom.Api.Response;

import com.cynovia.app.Custom.Model.AdmobDetails;
import com.cynovia.app.Custom.Model.ConnectionRequestGroup;
import com.cynovia.app.Custom.Model.UpdateDetails;

public class GetServersResponse extends AbstractResponse {

    private String userHash;
    private ConnectionRequestGroup connectionRequestGroup;
    /**
     * With Gson's default naming, this field is read from the key admob, not admobDetails.
     */
    private AdmobDetails admob;
    private UpdateDetails update;

    public UpdateDetails getUpdate() {
        return update;
    }

    public void setUpdate(UpdateDetails update) {
        this.update = update;
    }

    public String getUserHash() {
        return userHash;
    }

    public void setUserHash(String userHash) {
        this.userHash = userHash;
    }

    public AdmobDetails getAdmob() {
        return admob;
    }

    public void setAdmob(AdmobDetails admob) {
        this.admob = admob;
    }

    public ConnectionRequestGroup getConnectionRequestGroup() {
        return connectionRequestGroup;
    }

    public void setConnectionRequestGroup(ConnectionRequestGroup connectionRequestGroup) {
        this.connectionRequestGroup = connectionRequestGroup;
    }
}
