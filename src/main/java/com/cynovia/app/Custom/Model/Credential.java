/*
 * Keeps a username and password in the encrypted form read from JSON keys usernameEncrypted and
 * passwordEncrypted. Setters store values unchanged, and getters run EncryptionHelper.decrypt on
 * every call.
 */
package com.cynovia.app.Custom.Model;

import com.lanritro.vpn.Custom.Helper.EncryptionHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Credential implements Serializable {
    @SerializedName("usernameEncrypted")
    private String username;

    @SerializedName("passwordEncrypted")
    private String password;

    public String getUsername() {
        return EncryptionHelper.decrypt(username);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return EncryptionHelper.decrypt(password);
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
