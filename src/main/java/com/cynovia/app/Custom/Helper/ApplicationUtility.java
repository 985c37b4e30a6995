/*
 * Process-wide store for a user hash, an FCM token, AdmobDetails and a ConnectionRequestGroup, all
 * kept in one private preferences file. with() builds the single instance on its first call, and
 * later calls return that instance unchanged, ignoring their context argument. Strings are saved
 * as they are, while the two objects are turned into JSON with Gson on write and parsed back on
 * read. Writes go through SharedPreferencesHelper, whose apply() updates the in-memory values at
 * once and writes to disk in the background.
 */
package com.cynovia.app.Custom.Helper;

import android.content.Context;

import com.google.gson.Gson;
import com.cynovia.app.Custom.Model.AdmobDetails;
import com.cynovia.app.Custom.Model.ConnectionRequestGroup;

public class ApplicationUtility {

    private static final String SHARED_PREFERENCES_NAME = "ApplicationUtility";

    private static final String KEY_USER_HASH = "KEY_USER_HASH";
    private static final String KEY_FCM_TOKEN = "KEY_FCM_TOKEN";
    private static final String KEY_ADMOB_DETAILS = "KEY_ADMOB_DETAILS";
    private static final String KEY_CONNECTION_REQUEST_GROUP = "KEY_CONNECTION_REQUEST_GROUP";

    private static ApplicationUtility applicationUtility;
    private Context context;
    private SharedPreferencesHelper sharedPreferencesHelper;

    private ApplicationUtility(Context context) {
        this.context = context;
        sharedPreferencesHelper = new SharedPreferencesHelper(context, SHARED_PREFERENCES_NAME);
    }

    /**
     * Synchronized so that two threads making the first call at once cannot create two instances.
     * Only the first context passed in is kept.
     */
    public static synchronized ApplicationUtility with(Context context) {
        if (applicationUtility == null)
            applicationUtility = new ApplicationUtility(context);

        return applicationUtility;
    }

    public void setUserHash(String userHash) {
        sharedPreferencesHelper.putString(KEY_USER_HASH, userHash);
    }

    public String getUserHash() {
        return sharedPreferencesHelper.getString(KEY_USER_HASH);
    }

    public void setFcmToken(String fcmToken) {
        sharedPreferencesHelper.putString(KEY_FCM_TOKEN, fcmToken);
    }

    public String getFcmToken() {
        return sharedPreferencesHelper.getString(KEY_FCM_TOKEN);
    }

    public boolean isUserHashExists() {
        // getString yields an empty string for a missing key, so an unset hash counts as absent
        // here.
        return !(getUserHash() == null || getUserHash().equals(""));
    }

    public void setAdmobDetails(AdmobDetails admobDetails) {
        // A null argument is ignored, which leaves any previously saved details in place.
        if (admobDetails != null) {
            Gson gson = new Gson();
            String data = gson.toJson(admobDetails);
            sharedPreferencesHelper.putString(KEY_ADMOB_DETAILS, data);
        }
    }

    public AdmobDetails getAdmobDetails() {
        String data = sharedPreferencesHelper.getString(KEY_ADMOB_DETAILS);
        // A missing key gives an empty string, which maps to null instead of being parsed.
        if (data != null && !data.equals("")) {
            Gson gson = new Gson();
            return gson.fromJson(data, AdmobDetails.class);
        } else
            return null;
    }

    public void setConnectionRequestGroup(ConnectionRequestGroup connectionRequestGroup) {
        // A null group is ignored, so the last saved group survives.
        if (connectionRequestGroup != null) {
            Gson gson = new Gson();
            String data = gson.toJson(connectionRequestGroup);
            sharedPreferencesHelper.putString(KEY_CONNECTION_REQUEST_GROUP, data);
        }
    }

    public ConnectionRequestGroup getConnectionRequestGroup() {
        String data = sharedPreferencesHelper.getString(KEY_CONNECTION_REQUEST_GROUP);
        // A missing key gives an empty string, so null is returned rather than parsing empty JSON.
        if (data != null && !data.equals("")) {
            Gson gson = new Gson();
            return gson.fromJson(data, ConnectionRequestGroup.class);
        } else
            return null;
    }


}
