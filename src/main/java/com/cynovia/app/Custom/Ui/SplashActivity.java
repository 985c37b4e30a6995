/*
 * Runs the launch screen. It fetches the server list and settings from the backend, loads a splash
 * interstitial ad, and opens MainActivity once both have settled. The flags isDataLoadingFinished
 * and isAdmobLoadingFinished are set by whichever asynchronous callback finishes first, and the
 * later callback calls showInterstitial or goToMainActivity, so the order in which the response
 * and the ad arrive does not matter. Ad unit ids come from stored AdmobDetails. When none are
 * stored yet, initAdmob returns early and runs again after the response saves new details. A
 * forced update or a lost connection stops the flow with a dialog, and a pending FCM token is
 * posted on the side.
 */
package com.cynovia.app.Custom.Ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lanritro.vpn.Custom.Helper.Lg;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.cynovia.app.Custom.Admob.AdmobHelperAC;
import com.cynovia.app.Custom.Admob.AdmobHelperAD;
import com.cynovia.app.Custom.Admob.AdmobHelperBC;
import com.cynovia.app.Custom.Api.DynamicRequest;
import com.cynovia.app.Custom.Api.OnRequestStateChange;
import com.cynovia.app.Custom.Api.Request.GetServersRequest;
import com.cynovia.app.Custom.Api.Request.RegisterFcmTokenRequest;
import com.cynovia.app.Custom.Api.Response.GetServersResponse;
import com.cynovia.app.Custom.Api.Response.RegisterFcmTokenResponse;
import com.cynovia.app.Custom.Helper.ApplicationUtility;
import com.cynovia.app.Custom.Helper.InternetChecker;
import com.cynovia.app.Custom.Helper.UpdateDialogHelper;
import com.cynovia.app.Custom.Model.AdmobDetails;
import com.cynovia.app.Custom.Model.ConnectionRequestGroup;
import com.cynovia.app.Custom.Model.UserInsertRequest;
import com.cynovia.app.R;
import com.cynovia.app.view.MainActivity;

public class SplashActivity extends AppCompatActivity {
    /**
     * True between onStart and onStop; showInterstitial shows the ad only while the activity is
     * visible and otherwise goes straight to MainActivity.
     */
    private boolean isUserPresent = false;

    /**
     * Set once the server response has been stored; the ad callbacks check it to decide whether
     * they are the last step before navigating.
     */
    private boolean isDataLoadingFinished;
    /**
     * Set only when a splash interstitial load has actually been requested, which tells onResponse
     * whether initAdmob still has to run with freshly saved details.
     */
    private boolean isAdmobRequestStarted;
    /**
     * Set when the splash ad has loaded or failed, or when a request had started but the app id is
     * now missing.
     */
    private boolean isAdmobLoadingFinished;


    /**
     * Group received from the server and handed to MainActivity as a Serializable extra; null
     * until onResponse stores it.
     */
    private ConnectionRequestGroup connectionRequestGroup;
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_splash);

        // Network and ad loading start together; this first initAdmob call uses whatever
        // AdmobDetails were saved by an earlier response.
        getServerListFromServer();
        initAdmob();
        sendFcmTokenToServer();
    }

    private void hideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void goToMainActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(MainActivity.ARG_CONNECTION_REQUEST_GROUP, connectionRequestGroup);
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so leaving MainActivity does not
        // return here.
        this.finish();
    }

    private void showInternetAlertDialog() {
        // Non-cancelable dialog: the positive button retries the server request when a connection
        // exists or shows the dialog again, and the negative button exits the process.
        AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this, R.style.DsoAlertDialog)
                .setTitle(R.string.dso_ip_title)
                .setMessage(R.string.dso_ip_message)
                .setCancelable(false)
                .setPositiveButton(R.string.dso_ip_positive_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (InternetChecker.isNetworkConnected(SplashActivity.this))
                            getServerListFromServer();
                        else
                            showInternetAlertDialog();
                    }
                })
                .setNegativeButton(R.string.dso_ip_negative_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                }).create();

        // The dialog is shown only while the activity is not finishing; otherwise the splash
        // simply closes.
        if (!SplashActivity.this.isFinishing())
            dialog.show();
        else
            onDialogShowFailed();
    }

    /**
     * Builds the device details sent with the server list request. If the package lookup throws,
     * the version code stays 0 and the installer stays ""; a null or empty installer name becomes
     * "unknown".
     */
    private UserInsertRequest getUserInsertRequest() {
        int versionCode = 0;
        String installationSource = "";
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            installationSource = this.getPackageManager().getInstallerPackageName(this.getPackageName());
            if (installationSource == null || installationSource.isEmpty())
                installationSource = "unknown";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        UserInsertRequest userInsertRequest = new UserInsertRequest();
        userInsertRequest.setAndroidId(deviceId);
        userInsertRequest.setApplicationVersionCode(versionCode);
        userInsertRequest.setCellphoneBrand(Build.BRAND);
        userInsertRequest.setCellphoneModel(Build.MODEL);
        userInsertRequest.setInstallationSource(installationSource);
        return userInsertRequest;
    }

    /**
     * Returns 0 when the lookup fails, so any positive final version code from the server then
     * counts as newer.
     */
    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void getServerListFromServer() {
        // A forced update already recorded in UpdateDialogHelper blocks the request entirely.
        if (UpdateDialogHelper.isNewUpdateAvailable() && UpdateDialogHelper.isForce()) {
            UpdateDialogHelper.showUpdateDialog(this);
        } else if (!InternetChecker.isNetworkConnected(SplashActivity.this)) {
            showInternetAlertDialog();
        } else {
            GetServersRequest getServersRequest = new GetServersRequest(
                    ApplicationUtility.with(SplashActivity.this).getUserHash(),
                    getUserInsertRequest());

            DynamicRequest<GetServersResponse> request = new DynamicRequest<>(SplashActivity.this,
                    getServersRequest, new OnRequestStateChange<GetServersResponse>() {
                @Override
                public void onStart() {
                    Lg.SPA("getServerListFromServer -> onStart");
                }

                @Override
                public void onResponse(GetServersResponse response) {
                    Lg.SPA("getServerListFromServer -> onResponse");
                    // The stored hash is sent with later requests and is what lets
                    // sendFcmTokenToServer run on later launches.
                    ApplicationUtility.with(SplashActivity.this).setUserHash(response.getUserHash());
                    // Example: a final version code of 42 against an installed 40 marks an update
                    // as available; it only blocks the app when the force flag is also set.
                    UpdateDialogHelper.setNewUpdateAvailable(
                            response.getUpdate().getFinalVersionCode() > getVersionCode(),
                            response.getUpdate().isForce());

                    if (UpdateDialogHelper.isNewUpdateAvailable() && UpdateDialogHelper.isForce()) {
                        UpdateDialogHelper.showUpdateDialog(SplashActivity.this);
                    } else {

                        // Ad details are saved before initAdmob runs below, so that call reads the
                        // new ids.
                        ApplicationUtility.with(SplashActivity.this).setAdmobDetails(response.getAdmob());
                        connectionRequestGroup = response.getConnectionRequestGroup();
                        connectionRequestGroup.setDeviceTimeWhenGroupReceived(System.currentTimeMillis());
                        isDataLoadingFinished = true;

                        // If the splash ad was already requested with older details, it is not
                        // restarted. Otherwise initAdmob runs now: it either starts the request
                        // or, with no usable ids, goes to MainActivity because
                        // isDataLoadingFinished is already true.
                        if (!isAdmobRequestStarted)
                            initAdmob();

                        // The ad settled before the response arrived, so this callback is the last
                        // step.
                        if (isAdmobLoadingFinished)
                            showInterstitial();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // Any request failure is treated as a connectivity problem and offers a retry.
                    showInternetAlertDialog();
                }
            });

            request.send();
        }
    }

    /**
     * Called from onCreate and again from onResponse when no request has started. The splash ad
     * requires both a stored app id and a splash unit id; without them it navigates only if the
     * data has already loaded.
     */
    private void initAdmob() {
        AdmobDetails admobDetails = ApplicationUtility.with(SplashActivity.this).getAdmobDetails();
        // With no app id there is nothing to load; after a request has started, it only marks ad
        // loading as finished and leaves navigation to the data callback.
        if (admobDetails == null || admobDetails.getAPP() == null || admobDetails.getAPP().equals("")) {
            if (isAdmobRequestStarted) {
                isAdmobLoadingFinished = true;
                return;
            } else {
                Lg.SPA("initAdmob -> Failed 2");
                if (isDataLoadingFinished)
                    goToMainActivity();

                return;
            }
        }

        // The SDK is initialized with the app id before any ad unit loads.
        MobileAds.initialize(getApplicationContext(), admobDetails.getAPP());

        if (admobDetails.getSP() == null || admobDetails.getSP().equals("")) {
            if (isAdmobRequestStarted) {
                isAdmobLoadingFinished = true;
                if (isDataLoadingFinished)
                    goToMainActivity();

                return;
            } else {
                Lg.SPA("initAdmob -> Failed 1");
                if (isDataLoadingFinished)
                    goToMainActivity();

                return;
            }
        }


        // Set before loading so a later onResponse does not start a second splash load.
        isAdmobRequestStarted = true;
        loadSplashInterstitial(admobDetails.getSP());

        // Each remaining unit whose id is non-empty is preloaded through its helper bound to this
        // activity; these do not affect navigation.
        if (admobDetails.getBC() != null && !admobDetails.getBC().equals("")) {
            AdmobHelperBC.setActivity(SplashActivity.this, admobDetails.getBC());
            AdmobHelperBC.load();
        }

        if (admobDetails.getAC() != null && !admobDetails.getAC().equals("")) {
            AdmobHelperAC.setActivity(SplashActivity.this, admobDetails.getAC());
            AdmobHelperAC.load();
        }

        if (admobDetails.getAD() != null && !admobDetails.getAD().equals("")) {
            AdmobHelperAD.setActivity(SplashActivity.this, admobDetails.getAD());
            AdmobHelperAD.load();
        }
    }

    /**
     * Only a loaded ad shown to a visible user delays navigation; after it is shown, onAdClosed
     * leads to MainActivity.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded() && isUserPresent) {
            interstitialAd.show();
        } else {
            Lg.SPA("showInterstitial -> user isn't present");
            goToMainActivity();
        }
    }

    /**
     * Creates and requests the splash interstitial; its listener records when loading settles and,
     * if the server data is already in, moves the flow on.
     */
    public void loadSplashInterstitial(String unitId) {
        interstitialAd = new InterstitialAd(SplashActivity.this);
        interstitialAd.setAdUnitId(unitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Lg.SPA("loadSplashInterstitial -> onAdLoaded");
                isAdmobLoadingFinished = true;
                if (isDataLoadingFinished)
                    showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Lg.SPA("loadSplashInterstitial -> onAdFailedToLoad : " + errorCode);
                // A failed load still counts as finished, so navigation is never left waiting on
                // the ad.
                isAdmobLoadingFinished = true;
                if (isDataLoadingFinished)
                    goToMainActivity();
            }

            @Override
            public void onAdOpened() {
                Lg.SPA("loadSplashInterstitial -> onAdOpened");
            }

            @Override
            public void onAdClicked() {
                Lg.SPA("loadSplashInterstitial -> onAdClicked");
            }

            @Override
            public void onAdLeftApplication() {
                Lg.SPA("loadSplashInterstitial -> onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                // Closing a shown interstitial is the only way from the ad to MainActivity.
                Lg.SPA("loadSplashInterstitial -> onAdClosed");
                goToMainActivity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        //Disable back button
    }

    @Override
    protected void onStart() {
        super.onStart();
        isUserPresent = true;
    }

    @Override
    protected void onStop() {
        // The flag is cleared before the superclass call, so an ad that finishes loading after
        // this skips the ad and opens MainActivity.
        isUserPresent = false;
        super.onStop();
    }

    /**
     * Sends only when both a stored user hash and an FCM token are non-empty; the hash exists only
     * after a server list response has been stored. Errors are ignored and the token stays stored,
     * so a later launch retries.
     */
    private void sendFcmTokenToServer() {
        String userHash = ApplicationUtility.with(SplashActivity.this).getUserHash();
        String fcmToken = ApplicationUtility.with(SplashActivity.this).getFcmToken();

        boolean isEligible = true;
        if (userHash == null || userHash.isEmpty())
            isEligible = false;

        if (fcmToken == null || fcmToken.isEmpty())
            isEligible = false;

        if (!isEligible)
            return;

        RegisterFcmTokenRequest registerFcmTokenRequest = new RegisterFcmTokenRequest(userHash, fcmToken);

        DynamicRequest<RegisterFcmTokenResponse> request = new DynamicRequest<>(SplashActivity.this,
                registerFcmTokenRequest, new OnRequestStateChange<RegisterFcmTokenResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(RegisterFcmTokenResponse response) {
                Lg.SPA("sendFcmTokenToServer finished");
                // Clear the stored token once the server has accepted it
                if (response.isSuccessful())
                    ApplicationUtility.with(SplashActivity.this).setFcmToken("");
            }

            @Override
            public void onError(VolleyError error) {
            }
        });

        request.send();
    }

    private void onDialogShowFailed() {
        // Closes the splash when the retry dialog cannot be shown.
        finish();
    }
}
