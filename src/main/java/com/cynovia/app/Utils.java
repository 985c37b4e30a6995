package com.cynovia.app;

import android.net.Uri;

public class Utils {

    /**
     * A drawable of this app as a URL, for example as a server's flag.
     */
    public static String getImgURL(int resourceId) {
        return Uri.parse("android.resource://" + BuildConfig.APPLICATION_ID + "/" + resourceId).toString();
    }
}
