/*
 * Saves one server's country, flag URL, ovpn value and credentials under fixed keys in a private
 * preferences file, and rebuilds a Server from them. saveServer overwrites the previous entry, and
 * getServer supplies an empty string for any key never saved.
 */
package com.cynovia.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynovia.app.model.Server;

public class SharedPreference {
    private Context context;
    private static final String APP_PREFS_NAME = "CakeVPNPreference";
    private SharedPreferences mPreference;
    /**
     * One editor is created in the constructor and reused for every save.
     */
    private SharedPreferences.Editor mPrefEditor;
    private static final String SERVER_COUNTRY = "server_country";
    private static final String SERVER_FLAG = "server_flag";
    private static final String SERVER_OVPN = "server_ovpn";
    private static final String SERVER_OVPN_USER = "server_ovpn_user";
    private static final String SERVER_OVPN_PASSWORD = "server_ovpn_password";

    public SharedPreference(Context context) {
        mPreference = context.getSharedPreferences(
                APP_PREFS_NAME, Context.MODE_PRIVATE);
        mPrefEditor = mPreference.edit();
        this.context = context;
    }

    public void saveServer(Server server) {

        mPrefEditor.putString(SERVER_COUNTRY, server.getCountry());
        mPrefEditor.putString(SERVER_FLAG, server.getFlagUrl());
        mPrefEditor.putString(SERVER_OVPN, server.getOvpn());
        mPrefEditor.putString(SERVER_OVPN_USER, server.getOvpnUserName());
        mPrefEditor.putString(SERVER_OVPN_PASSWORD, server.getOvpnUserPassword());


        // commit writes synchronously on the calling thread, and its success result is ignored.
        mPrefEditor.commit();
    }

    public Server getServer() {


        // Values are passed in the order country, flag, ovpn, user, password.
        return new Server(mPreference.getString(SERVER_COUNTRY, ""), mPreference.getString(SERVER_FLAG, ""),
                mPreference.getString(SERVER_OVPN, ""), mPreference.getString(SERVER_OVPN_USER, ""), mPreference.getString(SERVER_OVPN_PASSWORD, ""));
    }


}
