package com.cynovia.app.Custom.Helper;

import android.content.Context;

import com.cynovia.app.CheckInternetConnection;

public class InternetChecker {

    /**
     * The check is CheckInternetConnection's, which reads the application context itself.
     */
    public static boolean isNetworkConnected(Context context) {
        return new CheckInternetConnection().netCheck();
    }
}
