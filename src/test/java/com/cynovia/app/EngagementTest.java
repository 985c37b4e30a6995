/*
 * Tests the app's user-facing extras end to end under Robolectric: sending the push token to the
 * server, update prompts driven by the stub's update object, the rate prompt schedule across
 * starts, and the share and privacy policy buttons. Each test edits the stub's data before
 * launching and then reads the dialogs through the shadows.
 */
package com.cynovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.cynovia.app.Custom.Helper.ApplicationUtility;
import com.cynovia.app.Custom.Service.MyFirebaseMessagingService;
import com.cynovia.app.Custom.StateHelper.VpnStateServiceHelper;
import com.cynovia.app.Custom.Ui.SplashActivity;
import com.cynovia.app.view.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class EngagementTest extends AppHost {

    /**
     * Sets the version code the stub offers and whether that update is forced.
     */
    private void serveUpdate(int finalVersionCode, boolean force) {
        JsonObject update = api.data.getAsJsonObject("update");
        update.addProperty("finalVersionCode", finalVersionCode);
        update.addProperty("isForce", force);
    }

    /**
     * Messages of every dialog shown since the last ShadowDialog.reset, in order; each dialog is
     * cast to AlertDialog, so a shown dialog of another kind makes this throw.
     */
    private static List<String> shownMessages() {
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            messages.add(shadowOf((AlertDialog) dialog).getMessage().toString());
        return messages;
    }

    @Test
    public void pushTokenIsSentWithTheUserHashAndClearedOnlyWhenAccepted() throws Exception {
        // The token is stored before the app launches, so the first start finds it and sends it.
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        push.onNewToken("token-1");
        MainActivity main = launchMain();
        // The stored token is cleared once the server accepts it, and the stub keeps it under the
        // user hash.
        settle(() -> ApplicationUtility.with(app).getFcmToken().isEmpty());
        assertEquals("token-1", api.users.get(ApplicationUtility.with(app).getUserHash()).get("fcmToken").getAsString());

        // With the stub's users forgotten, the second send still gets a response (the log count
        // reaches two across both starts), yet the token stays stored.
        api.users.clear();
        push.onNewToken("token-2");
        Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        settle(() -> logged("MA", "sendFcmTokenToServer -> onResponse") == 2);
        assertEquals("token-2", ApplicationUtility.with(app).getFcmToken());
    }

    @Test
    public void forcedUpdateBlocksSplashAndConnect() throws Exception {
        MainActivity main = launchMain();
        // An offered version one above this build, marked forced.
        serveUpdate(BuildConfig.VERSION_CODE + 1, true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        String forced = app.getString(R.string.dso_ud_negative_message_force);
        settle(() -> shownMessages().contains(forced));
        for (int i = 0; i < 10; i++)
            step();
        // After the forced dialog, the splash starts no further activity.
        assertNull(startNext());

        main.findViewById(R.id.txtConnectButton).performClick();
        // The open MainActivity checks the update on the tap itself: the forced dialog is up
        // before any looper run, and no connection starts.
        assertEquals(forced, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        step();
        assertEquals(VpnStateServiceHelper.STATE_DISCONNECTED, VpnStateServiceHelper.getLastConnectionStatus());
    }

    @Test
    public void plainUpdateShowsOnMainStartAndAnEqualVersionShowsNone() throws Exception {
        serveUpdate(BuildConfig.VERSION_CODE + 1, false);
        launchMain();
        assertTrue(shownMessages().contains(app.getString(R.string.dso_ud_negative_message)));

        ShadowDialog.reset();
        // An offer equal to the build's own code prompts nothing, so only a higher code counts as
        // an update.
        serveUpdate(BuildConfig.VERSION_CODE, false);
        launchMain();
        assertFalse(shownMessages().contains(app.getString(R.string.dso_ud_negative_message)));
    }

    @Test
    public void ratePromptOnFirstSecondFifthAndTenthStartLeadsToTheStore() throws Exception {
        MainActivity main = launchMain();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.dso_f_alert_message), shadowOf(first).getMessage().toString());
        // Agreeing to the first prompt leads to the second, and agreeing to that opens the store's
        // details page for this package.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        step();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.dso_s_alert_message), shadowOf(second).getMessage().toString());
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        step();
        assertEquals("market://details?id=com.cynovia.app", shadowOf(app).getNextStartedActivity().getDataString());

        List<Integer> promptedStarts = new ArrayList<>(List.of(1));
        // Each new MainActivity with the same intent counts as one more start; the first prompt
        // must show only on starts 1, 2, 5 and 10 of these eleven.
        for (int start = 2; start <= 11; start++) {
            ShadowDialog.reset();
            Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
            if (shownMessages().contains(app.getString(R.string.dso_f_alert_message)))
                promptedStarts.add(start);
        }
        assertEquals(List.of(1, 2, 5, 10), promptedStarts);
    }

    @Test
    public void shareAndPrivacyPolicyOpenTheirPages() throws Exception {
        MainActivity main = launchMain();
        ViewGroup shareBar = main.findViewById(R.id.lnlShareBar);

        // The first child of the share bar opens a chooser wrapping the share intent, and the
        // second opens the privacy policy page.
        shareBar.getChildAt(0).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.cynovia.app"));

        shareBar.getChildAt(1).performClick();
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(app.getString(R.string.privacy_policy_url), privacy.getDataString());
    }
}
