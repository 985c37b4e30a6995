/*
 * Tests the app's launch against the API server held in api, as seen from both sides. On a
 * connected device, SplashActivity must fetch a connection request group and open MainActivity
 * with it, and the server must have recorded the group and the device's user. When offline, the
 * splash must show a dialog that offers a retry. That retry must check connectivity again each
 * time, so the launch goes on once a network is back.
 */
package com.cynovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cynovia.app.Custom.Helper.ApplicationUtility;
import com.cynovia.app.Custom.Model.ConnectionRequestGroup;
import com.cynovia.app.Custom.Ui.SplashActivity;
import com.cynovia.app.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class LaunchTest extends AppHost {

    @Test
    public void splashFetchesTheGroupAndOpensMainActivity() throws Exception {
        MainActivity main = launchMain();

        ConnectionRequestGroup group = (ConnectionRequestGroup) main.getIntent().getSerializableExtra(MainActivity.ARG_CONNECTION_REQUEST_GROUP);
        // The group the app received must be one the server gave out, since groupAnswer stores
        // every group under its hash.
        assertTrue(api.groups.containsKey(group.getHash()));
        // groupAnswer takes at most groupSize servers and skips those the user reported FAILED,
        // and a new user has none, so this count follows the data file.
        assertEquals(3, group.getConnectionRequests().size());
        assertTrue(group.isDateTimeValid());
        String userHash = ApplicationUtility.with(app).getUserHash();
        // user() copied the AndroidId form field of getServers onto the user it created, under the
        // hash the app kept.
        assertEquals("a1b2c3d4e5f60718", api.users.get(userHash).get("AndroidId").getAsString());
        assertEquals(app.getString(R.string.dso_disconnected), text(main, R.id.txtConnectButton));
    }

    @Test
    public void offlineSplashOffersRetry() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A null active network is how the app sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.dso_ip_message), shadowOf(dialog).getMessage().toString());
        // No getServers request reached the server while offline, or user() would have added an
        // entry.
        assertTrue(api.users.isEmpty());

        // Retry re-checks: still offline, the dialog comes again; online, the launch goes on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the retry's connectivity check run on the main looper.
        step();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A new dialog instance shows that the check ran again rather than leaving the first one
        // up.
        assertNotSame(dialog, again);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity[] next = new Activity[1];
        // The array carries the started activity out of the lambda, which cannot assign a local;
        // settle repeats until startNext yields one.
        settle(() -> (next[0] = startNext()) != null);
        assertTrue(next[0] instanceof MainActivity);
    }
}
