/*
 * Manages one interstitial ad through static state shared by every caller, and displays it only
 * while PermissionHelper reports the permission granted. setActivity must come first, as load does
 * nothing without an activity. show never starts a request, so load must be called beforehand;
 * show then displays a ready ad or, while the request is still running, sets canShow so onAdLoaded
 * shows it. onStart and onStop toggle the presence flag that gates display.
 */
package com.cynovia.app.Custom.Admob;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.lanritro.vpn.Custom.Helper.Lg;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.cynovia.app.Custom.Helper.PermissionHelper;

public class AdmobHelperAD {
    private static Activity activity;
    private static InterstitialAd interstitialAd;
    private static String unitId;
    private static ProgressDialog progressDialog;
    /**
     * True until onStop; while it is false, a ready ad is kept rather than shown.
     */
    private static boolean isUserPresent = true;
    /**
     * Set when show is called during a load. onAdLoaded then shows the ad, and onAdClosed or a
     * failed load clears the flag.
     */
    private static boolean canShow;

    private static void log(String message) {
        Lg.AHAD(message);
    }

    public static void onStart() {
        log("onStart");
        isUserPresent = true;
    }

    public static void onStop() {
        log("onStop");
        isUserPresent = false;
    }

    private static void initializeAdmob(Activity activity) {
        log("initializeAdmob");
        MobileAds.initialize(activity);
    }

    /**
     * Replaces the activity and unit id for all later calls and marks the user present.
     */
    public static void setActivity(Activity activity, String unitId) {
        AdmobHelperAD.activity = activity;
        AdmobHelperAD.unitId = unitId;

        onStart();
    }

    public static void load() {
        load(false);
    }

    /**
     * If an ad is already loaded or loading, no new request is sent and the existing ad is kept.
     */
    private static void load(boolean showWhenLoaded) {
        log("Start process : load");

        try {
            if (activity != null) {
                log("activity is valid");

                initializeAdmob(activity);

                boolean canLoad = true;

                if (interstitialAd != null) {
                    if (interstitialAd.isLoaded() || interstitialAd.isLoading()) {
                        canLoad = false;
                    }
                }

                if (canLoad) {
                    loadInterstitial(activity, showWhenLoaded);
                } else {
                    log("*Finally an ads is exits");
                }
            } else {
                log("*Finally can't find valid activity");
            }
        } catch (Exception e) {
            // Any exception during initialization or the request is logged and swallowed.
            e.printStackTrace();
            log("*Finally exception");
        }
    }

    private static void loadInterstitial(Context context, boolean showWhenLoaded) {
        log("send admob request");

        // Each request replaces any previous ad object.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                log("onAdLoaded");

                log("showWhenLoaded : " + showWhenLoaded);
                log("canShow : " + canShow);

                hideProgress();

                // showWhenLoaded is always false here because load(true) is never called in this
                // class, so only canShow triggers a show.
                if (showWhenLoaded || canShow) {
                    // This call passes the permission check again; if it fails now, the loaded ad
                    // stays for a later show.
                    show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                log("onAdFailedToLoad : " + errorCode);
                hideProgress();

                // With canShow cleared, a later show with no ad does nothing until load is called
                // again.
                canShow = false;
            }

            @Override
            public void onAdOpened() {
                log("onAdOpened");
            }

            @Override
            public void onAdClicked() {
                log("onAdClicked");
            }

            @Override
            public void onAdLeftApplication() {
                log("onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                log("onAdClosed");

                canShow = false;
            }
        });

        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private static void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private static void showProgress() {
        if (progressDialog == null) {
            if (activity != null && !activity.isFinishing()) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }
    }

    public static void show() {
        // Without the permission, show returns before touching canShow, so no deferred show is
        // armed.
        if (!PermissionHelper.isPermissionGranted()) return;

        if (interstitialAd != null && interstitialAd.isLoading()) {
            log("interstitialAd.isLoading");
            canShow = true;
        } else {
            // With no ad, or one that failed, show does nothing here; it never calls load.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                if (isUserPresent) {
                    interstitialAd.show();
                } else {
                    log("user isn't present");
                }
            }
        }
    }
}
