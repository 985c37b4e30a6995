/*
 * Application subclass that publishes itself as a static context, loads the native library, then
 * initializes the permission and update helpers.
 */
package com.lanritro.vpn.Custom.Application;

import android.content.Context;
import android.os.Handler;

import com.cynovia.app.Custom.Helper.PermissionHelper;
import com.cynovia.app.Custom.Helper.UpdateDialogHelper;

public class MyApplication extends com.cynovia.app.MyApplication {
    public static Context context;
    /**
     * Created during class initialization, so runOnUiThread posts to the looper of that thread.
     */
    private static Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        System.loadLibrary("native-lib");

        PermissionHelper.init(context);
        UpdateDialogHelper.init(context);
    }

    public static void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }
}
