/*
 * Stand-in for the ad service (com.google.android.gms.ads), which is not served here: no ad
 * network is reached. Only the members the app calls; loads and shows report through AdListener
 * callbacks posted on the main looper.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
