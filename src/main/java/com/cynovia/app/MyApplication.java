package com.cynovia.app;

import android.app.Application;

/**
 * Base of com.lanritro.vpn.Custom.Application.MyApplication, which does the app's start-up work.
 */
public class MyApplication extends Application {
}
