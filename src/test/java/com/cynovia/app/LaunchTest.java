package com.cynovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;

import com.cynovia.app.Custom.Helper.ApplicationUtility;
import com.cynovia.app.Custom.Model.ConnectionRequestGroup;
import com.cynovia.app.Custom.Ui.SplashActivity;
import com.cynovia.app.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LaunchTest extends AppHost {

    @Test
    public void splashFetchesTheGroupAndOpensMainActivity() throws Exception {
        MainActivity main = launchMain();

        ConnectionRequestGroup group = (ConnectionRequestGroup) main.getIntent().getSerializableExtra(MainActivity.ARG_CONNECTION_REQUEST_GROUP);
        assertTrue(api.groups.containsKey(group.getHash()));
        assertEquals(3, group.getConnectionRequests().size());
        assertTrue(group.isDateTimeValid());
        String userHash = ApplicationUtility.with(app).getUserHash();
        assertEquals("a1b2c3d4e5f60718", api.users.get(userHash).get("AndroidId").getAsString());
        assertEquals(app.getString(R.string.dso_disconnected), text(main, R.id.txtConnectButton));
    }

    @Test
    public void offlineSplashOffersRetry() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.dso_ip_message), shadowOf(dialog).getMessage().toString());
        assertTrue(api.users.isEmpty());
    }
}
