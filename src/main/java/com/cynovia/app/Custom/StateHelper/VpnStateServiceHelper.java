/*
 * Drives the connect button and status images of one Activity from VPN state strings, keeping one
 * static copy of the Activity, its views and the last handled state. setActivity() must run first:
 * it binds the Activity, resets the state to DISCONNECTED, looks the views up by name and
 * schedules share-bar shakes. check() then turns each reported state into at most one switch to
 * disconnected, connecting or connected mode. firstInit() repaints the remembered state without
 * animation. onStart() and onStop() toggle a presence flag that gates the delayed animations.
 */
package com.cynovia.app.Custom.StateHelper;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritro.vpn.Custom.Helper.Lg;
import com.cynovia.app.Custom.Admob.AdmobHelperAC;
import com.cynovia.app.Custom.Ui.AnimationHelper;
import com.cynovia.app.R;

public class VpnStateServiceHelper {


    /**
     * Neither check() nor firstInit() has a branch for this value, nor for GET_CONFIG or
     * ASSIGN_IP, so these states are only logged as unrecognized.
     */
    public static final String STATE_VPN_GENERATE_CONFIG = "VPN_GENERATE_CONFIG";

    public static final String STATE_WAIT = "WAIT";
    public static final String STATE_AUTH = "AUTH";
    public static final String STATE_GET_CONFIG = "GET_CONFIG";
    public static final String STATE_ASSIGN_IP = "ASSIGN_IP";
    public static final String STATE_CONNECTED = "CONNECTED";
    public static final String STATE_RECONNECTING = "RECONNECTING";
    public static final String STATE_NO_PROCESS = "NOPROCESS";
    public static final String STATE_DISCONNECTED = "DISCONNECTED";
    /**
     * Lower-case unlike the other values; check() uses case-sensitive equals, so only this exact
     * string matches.
     */
    public static final String STATE_CONNECTING = "connecting";
    public static final String STATE_NO_NETWORK = "NONETWORK";

    /**
     * Static, so the latest setActivity() call applies to every caller, and every mode change
     * reads resources from this Activity.
     */
    private static Activity activity;
    /**
     * Read when a delayed share-bar shake fires, not when it is scheduled, so calling onStop() in
     * between suppresses the shake.
     */
    private static boolean isUserPresent = true;
    /**
     * Only setActivity() and check() write this, and only with DISCONNECTED, CONNECTED or one of
     * the five connecting states.
     */
    private static String lastConnectionStatus = STATE_DISCONNECTED;

    private static ImageView imgConnectionStatusImage;
    private static ImageView imgConnectionStatusImageConnected;
    private static ImageView imgConnectingStatusImage;
    private static ImageView imgPowerIcon;
    private static ImageView imgPowerIconConnected;
    private static LinearLayout lnlShareBar;
    private static TextView txtConnectButton;

    private static void log(String m) {
        Lg.VSSH(m);
    }

    /**
     * Order matters: the Activity must be stored before defineUiComponent(), whose id lookups go
     * through it. The reset to DISCONNECTED makes the next CONNECTED report show without
     * animation. The two shakes fire about one and three seconds later.
     */
    public static void setActivity(Activity activity) {

        log("setActivity");
        VpnStateServiceHelper.activity = activity;
        lastConnectionStatus = STATE_DISCONNECTED;
        onStart();
        defineUiComponent();
        if (isUiComponentsValid()) {
            shakeShareBar(1000);
            shakeShareBar(3000);
        }
    }

    public static void onStart() {
        isUserPresent = true;
    }

    public static void onStop() {
        isUserPresent = false;
    }

    /**
     * currentState must not be null. Unknown strings are only logged, and NO_NETWORK also leaves
     * lastConnectionStatus unchanged.
     */
    public static void check(String currentState) {
        // Skipped when already DISCONNECTED and also while CONNECTING, in which case
        // lastConnectionStatus stays CONNECTING; otherwise the UI animates to disconnected mode.
        if (currentState.equals(STATE_DISCONNECTED)) {
            log("State : STATE_DISCONNECTED");
            if (!lastConnectionStatus.equals(STATE_DISCONNECTED) && !lastConnectionStatus.equals(STATE_CONNECTING)) {
                lastConnectionStatus = STATE_DISCONNECTED;
                onDisconnected(true);
            }
        } else if (currentState.equals(STATE_NO_PROCESS)) {
            log("State : STATE_NO_PROCESS");
            // CONNECTING, NO_PROCESS, WAIT, AUTH and RECONNECTING form one group: onConnecting()
            // runs only when entering the group from outside, and moves inside it just record the
            // new state. Example: DISCONNECTED then WAIT calls onConnecting(), and a following
            // AUTH only sets lastConnectionStatus to AUTH.
            if (!lastConnectionStatus.equals(STATE_CONNECTING) && !lastConnectionStatus.equals(STATE_NO_PROCESS) &&
                    !lastConnectionStatus.equals(STATE_WAIT) && !lastConnectionStatus.equals(STATE_AUTH) && !lastConnectionStatus.equals(STATE_RECONNECTING)) {
                onConnecting();
            }
            lastConnectionStatus = STATE_NO_PROCESS;
        } else if (currentState.equals(STATE_CONNECTING)) {
            log("State : STATE_CONNECTING");
            if (!lastConnectionStatus.equals(STATE_CONNECTING) && !lastConnectionStatus.equals(STATE_NO_PROCESS) &&
                    !lastConnectionStatus.equals(STATE_WAIT) && !lastConnectionStatus.equals(STATE_AUTH) && !lastConnectionStatus.equals(STATE_RECONNECTING)) {
                onConnecting();
            }
            lastConnectionStatus = STATE_CONNECTING;
        } else if (currentState.equals(STATE_WAIT)) {
            log("State : STATE_WAIT");
            if (!lastConnectionStatus.equals(STATE_CONNECTING) && !lastConnectionStatus.equals(STATE_NO_PROCESS) &&
                    !lastConnectionStatus.equals(STATE_WAIT) && !lastConnectionStatus.equals(STATE_AUTH) && !lastConnectionStatus.equals(STATE_RECONNECTING)) {
                onConnecting();
            }
            lastConnectionStatus = STATE_WAIT;
        } else if (currentState.equals(STATE_RECONNECTING)) {
            log("State : STATE_RECONNECTING");
            if (!lastConnectionStatus.equals(STATE_CONNECTING) && !lastConnectionStatus.equals(STATE_NO_PROCESS) &&
                    !lastConnectionStatus.equals(STATE_WAIT) && !lastConnectionStatus.equals(STATE_AUTH) && !lastConnectionStatus.equals(STATE_RECONNECTING)) {
                onConnecting();
            }
            lastConnectionStatus = STATE_RECONNECTING;
        } else if (currentState.equals(STATE_AUTH)) {
            log("State : STATE_AUTH");
            if (!lastConnectionStatus.equals(STATE_CONNECTING) && !lastConnectionStatus.equals(STATE_NO_PROCESS) &&
                    !lastConnectionStatus.equals(STATE_WAIT) && !lastConnectionStatus.equals(STATE_AUTH) && !lastConnectionStatus.equals(STATE_RECONNECTING)) {
                onConnecting();
            }
            lastConnectionStatus = STATE_AUTH;
        } else if (currentState.equals(STATE_NO_NETWORK)) {
            // no network: the current UI state is kept
        } else if (currentState.equals(STATE_CONNECTED)) {
            log("State : STATE_CONNECTED");
            if (!lastConnectionStatus.equals(STATE_CONNECTED)) {
                // Animate unless coming straight from DISCONNECTED. Example: right after
                // setActivity() resets the state, a CONNECTED report shows the connected views at
                // once; coming from AUTH, they animate in.
                boolean withAnimation = !lastConnectionStatus.equals(STATE_DISCONNECTED);
                lastConnectionStatus = STATE_CONNECTED;
                onConnected(withAnimation);
            }
        } else {
            log("Can not recognize state - currentState : " + currentState);
        }
    }

    private static void onDisconnected(boolean withAnimation) {

        log("onDisconnected | animation : " + withAnimation);
        changeToDisconnectedMode(withAnimation);
    }

    private static void onConnecting() {
        changeToConnectingMode(true);
    }

    private static void onConnected(boolean withAnimation) {
        log("onConnected | animation : " + withAnimation);
        // Runs on every transition into CONNECTED, before the UI switches.
        AdmobHelperAC.show();
        changeToConnectedMode(withAnimation);
    }

    private static boolean isActivityValid() {
        log("isActivityValid");
        if (activity == null) {
            log("Activity isn't valid");
            return false;
        } else {
            log("Activity is valid");
            return true;
        }
    }

    /**
     * Returns false at the first null among five views and logs that field's name;
     * imgConnectionStatusImageConnected and imgPowerIconConnected are not part of this check.
     */
    private static boolean isUiComponentsValid() {
        log("isUiComponentsValid");
        if (txtConnectButton == null) {
            log("txtConnectButton");
            return false;
        }
        if (imgPowerIcon == null) {
            log("imgPowerIcon");
            return false;
        }
        if (imgConnectionStatusImage == null) {
            log("imgConnectionStatusImage");
            return false;
        }
        if (imgConnectingStatusImage == null) {
            log("imgConnectingStatusImage");
            return false;
        }

        if (lnlShareBar == null) {
            log("lnlShareBar");
            return false;
        }

        return true;
    }


    private static void shakeShareBar(long delay) {
        // new Handler() binds to the calling thread's Looper, so setActivity() must run on a
        // thread that has one, such as the main thread; the Runnable then runs there after delay
        // milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-evaluated when the Runnable fires, since the Activity, the views or the
                // presence flag may have changed during the delay.
                if (isActivityValid() && isUiComponentsValid() && isUserPresent) {
                    AnimationHelper.shakeView(activity, lnlShareBar);
                }
            }
        }, delay);
    }

    private static void defineUiComponent() {
        log("defineUiComponent");
        // With no Activity no lookup is possible, and any views found earlier stay in place.
        if (!isActivityValid())
            return;


        log("defineUiComponent 2");
        // Views are found by resource name at run time; a name the layout lacks leaves that field
        // null, which isUiComponentsValid() then reports.
        lnlShareBar = activity.findViewById(getResourceId("lnlShareBar"));
        imgConnectionStatusImage = activity.findViewById(getResourceId("imgConnectionStatusImage"));
        imgConnectionStatusImageConnected = activity.findViewById(getResourceId("imgConnectionStatusImageConnected"));
        imgConnectingStatusImage = activity.findViewById(getResourceId("imgConnectingStatusImage"));

        imgPowerIcon = activity.findViewById(getResourceId("imgPowerIcon"));
        imgPowerIconConnected = activity.findViewById(getResourceId("imgPowerIconConnected"));
        txtConnectButton = activity.findViewById(getResourceId("txtConnectButton"));

        if (isUiComponentsValid())
            log("Finish successfully.");
        else
            log("Finish with error.");
    }

    private static int getResourceId(String name) {
        // Resources.getIdentifier returns 0 when no id of that name exists in the app's package.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Like the other two mode methods, this dereferences the views without null checks, so a mode
     * change before setActivity() has found them throws NullPointerException.
     */
    private static void changeToDisconnectedMode(boolean withAnimation) {
        txtConnectButton.setText(R.string.dso_disconnected);
        txtConnectButton.setTextColor(activity.getResources().getColor(R.color.colorTextCtaDisconnected));
        txtConnectButton.setBackgroundResource(R.drawable.dso_sh_cta_bg_disconnected);
        if (withAnimation) {
            AnimationHelper.hideView(activity, imgPowerIconConnected);
            AnimationHelper.hideView(activity, imgConnectionStatusImageConnected);
            // The connecting image is hidden at once in both branches; only the connected views
            // fade out through AnimationHelper.
            imgConnectingStatusImage.setVisibility(View.GONE);
        } else {
            imgPowerIconConnected.setVisibility(View.GONE);
            imgConnectionStatusImageConnected.setVisibility(View.GONE);
            imgConnectingStatusImage.setVisibility(View.GONE);
        }
        // Stops the animation that changeToConnectingMode() started on this image.
        imgConnectingStatusImage.clearAnimation();

    }

    private static void changeToConnectingMode(boolean withAnimation) {
        txtConnectButton.setText(R.string.dso_connecting);
        // While connecting, the button keeps the disconnected colour and background; only its text
        // changes.
        txtConnectButton.setTextColor(activity.getResources().getColor(R.color.colorTextCtaDisconnected));
        txtConnectButton.setBackgroundResource(R.drawable.dso_sh_cta_bg_disconnected);

        if (withAnimation) {
            AnimationHelper.hideView(activity, imgConnectionStatusImageConnected);
            AnimationHelper.hideView(activity, imgPowerIconConnected);
            imgConnectingStatusImage.setVisibility(View.VISIBLE);
        } else {
            imgConnectingStatusImage.setVisibility(View.VISIBLE);
            imgConnectionStatusImageConnected.setVisibility(View.GONE);
            imgPowerIconConnected.setVisibility(View.GONE);
        }
        // Started in both branches; changeToDisconnectedMode() and changeToConnectedMode() stop it
        // with clearAnimation().
        AnimationHelper.alpha(activity, imgConnectingStatusImage);


    }

    private static void changeToConnectedMode(boolean withAnimation) {
        txtConnectButton.setText(R.string.dso_connected);
        txtConnectButton.setTextColor(activity.getResources().getColor(R.color.colorTextCtaConnected));
        txtConnectButton.setBackgroundResource(R.drawable.dso_sh_cta_bg);
        if (withAnimation) {
            AnimationHelper.showView(activity, imgConnectionStatusImageConnected);
            AnimationHelper.showView(activity, imgPowerIconConnected);
            imgConnectingStatusImage.setVisibility(View.GONE);
        } else {
            imgPowerIconConnected.setVisibility(View.VISIBLE);
            imgConnectionStatusImageConnected.setVisibility(View.VISIBLE);
            imgConnectingStatusImage.setVisibility(View.GONE);
        }
        imgConnectingStatusImage.clearAnimation();
    }

    /**
     * Returns DISCONNECTED after setActivity() until check() records another handled state.
     */
    public static String getLastConnectionStatus() {
        return lastConnectionStatus;
    }

    /**
     * Repaints lastConnectionStatus with animation off and leaves the value unchanged. Unlike
     * check(), it does no transition test, so the same mode can be applied again. Call it only
     * after setActivity() has found the views, since the mode methods dereference them.
     */
    public static void firstInit() {
        if (lastConnectionStatus.equals(STATE_DISCONNECTED)) {
            log("State : STATE_DISCONNECTED");
            changeToDisconnectedMode(false);
        } else if (lastConnectionStatus.equals(STATE_NO_PROCESS)) {
            log("State : STATE_NO_PROCESS");
            changeToConnectingMode(false);
        } else if (lastConnectionStatus.equals(STATE_CONNECTING)) {
            log("State : STATE_CONNECTING");
            changeToConnectingMode(false);
        } else if (lastConnectionStatus.equals(STATE_WAIT)) {
            log("State : STATE_WAIT");
            changeToConnectingMode(false);
        } else if (lastConnectionStatus.equals(STATE_RECONNECTING)) {
            log("State : STATE_RECONNECTING");
            changeToConnectingMode(false);
        } else if (lastConnectionStatus.equals(STATE_AUTH)) {
            log("State : STATE_AUTH");
            changeToConnectingMode(false);
        } else if (lastConnectionStatus.equals(STATE_NO_NETWORK)) {
            // no network: the current UI state is kept
        } else if (lastConnectionStatus.equals(STATE_CONNECTED)) {
            log("State : STATE_CONNECTED");
            changeToConnectedMode(false);
        } else {
            log("Can not recognize state - currentState : " + lastConnectionStatus);
        }
    }

}
