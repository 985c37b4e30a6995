/*
 * Thin wrapper over one named private SharedPreferences file that adds one-call put and get
 * methods for strings, booleans, ints and longs. Each put opens an editor and calls apply(), so
 * the in-memory value changes at once while the disk write happens in the background. clear uses
 * commit() instead, which writes synchronously. The one-argument getString returns an empty
 * string, not null, for a missing key, and ApplicationUtility's empty checks depend on that.
 */
package com.cynovia.app.Custom.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    //<editor-fold desc="Private Property(ies)">
    private SharedPreferences sharedPreferences;
    private Context context;
    //</editor-fold>

    //<editor-fold desc="Public Constructor">
    public SharedPreferencesHelper(Context context, String sharedPreferencesName) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
    }
    //</editor-fold>

    //<editor-fold desc="Public Method(s)">
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    /**
     * The caller chooses the default here. Passing null lets a missing key be told apart from an
     * empty stored string.
     */
    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * The primitive result is autoboxed into the returned Boolean, so the result is never null.
     */
    public Boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (key.contains(key)) {
            editor.remove(key);
        }
        editor.apply();
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    public void clear() {
        sharedPreferences.edit().clear().commit();
    }
    //</editor-fold>
}
