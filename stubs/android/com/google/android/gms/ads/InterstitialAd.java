/*
 * Stand-in for the ad service (com.google.android.gms.ads), which is not served here: no ad
 * network is reached. Only the members the app calls; loads and shows report through AdListener
 * callbacks posted on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * A load succeeds while a network is connected and fails with a network error otherwise; show
 * opens the ad and closes it at once.
 */
public class InterstitialAd {
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private AdListener adListener = new AdListener();
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = online;
                if (online)
                    adListener.onAdLoaded();
                else
                    adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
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
