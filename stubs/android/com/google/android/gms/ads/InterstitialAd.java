/*
 * Stand-in for the ad service (com.google.android.gms.ads), which is not served here: no ad
 * network is reached. Only the members the app calls; loads and shows report through AdListener
 * callbacks posted on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A load always succeeds; show opens the ad and closes it at once.
 */
public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener = new AdListener();
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }
}
