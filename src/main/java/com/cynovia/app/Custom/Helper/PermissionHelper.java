/*
 * Records a one-way granted flag in a private preferences file and, when it is granted, calls
 * AdmobHelperBC.show. init must run first. Until it does, onPermissionGranted does nothing and
 * isPermissionGranted reports false.
 */
package com.cynovia.app.Custom.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynovia.app.Custom.Admob.AdmobHelperBC;

public class PermissionHelper {

    private static final String KEY_IS_PERMISSION_GRANTED = "KEY_IS_PERMISSION_GRANTED";

    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences("PermissionHelper", Context.MODE_PRIVATE);
    }

    public static void onPermissionGranted() {
        if (sharedPreferences == null)
            return;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_IS_PERMISSION_GRANTED, true);
        editor.apply();
        // This runs after the flag is applied. Because apply() updates the in-memory value at
        // once, code that reads isPermissionGranted during show already sees true.
        AdmobHelperBC.show();
    }

    public static boolean isPermissionGranted() {
        if (sharedPreferences == null)
            return false;
        return sharedPreferences.getBoolean(KEY_IS_PERMISSION_GRANTED, false);
    }
}
