/*
 * Drives the whole app under Robolectric against the stub API server: each test launches through
 * the splash to MainActivity, taps txtConnectButton, and runs the looper until
 * VpnStateServiceHelper reports the wanted state. Assertions read both the app's stored
 * ConnectionRequestGroup and the stub's own record of the group, so they check what was reported
 * as well as what the app holds. The tests cover failover between servers, replacing a failed or
 * expired group, the drawer pick, the missing-group path and when each ad opens.
 */
package com.cynovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cynovia.app.Custom.Admob.AdmobHelperAC;
import com.cynovia.app.Custom.Admob.AdmobHelperAD;
import com.cynovia.app.Custom.Admob.AdmobHelperBC;
import com.cynovia.app.Custom.Helper.ApplicationUtility;
import com.cynovia.app.Custom.Model.ConnectionRequestGroup;
import com.cynovia.app.Custom.StateHelper.VpnStateServiceHelper;
import com.cynovia.app.Custom.Ui.SplashActivity;
import com.cynovia.app.view.MainActivity;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.util.ArrayList;
import java.util.List;

public class ConnectTest extends AppHost {

    /**
     * The hash of the group the splash handed to MainActivity as a Serializable extra, which is
     * also the key of the stub's record of that group.
     */
    private String groupHash(MainActivity main) {
        return ((ConnectionRequestGroup) main.getIntent().getSerializableExtra(MainActivity.ARG_CONNECTION_REQUEST_GROUP)).getHash();
    }

    /**
     * Lists, in the group's order, the status the stub holds for each of the group's connection
     * requests.
     */
    private List<String> statuses(String groupHash) {
        List<String> statuses = new ArrayList<>();
        for (JsonElement request : api.groups.get(groupHash).getAsJsonArray("connectionRequests"))
            statuses.add(request.getAsJsonObject().get("status").getAsString());
        return statuses;
    }

    /**
     * Taps the connect text and runs the looper until the last reported state equals the given
     * one, failing when it does not hold within 1001 rounds.
     */
    private void tapConnectUntil(MainActivity main, String state) throws InterruptedException {
        main.findViewById(R.id.txtConnectButton).performClick();
        settle(() -> VpnStateServiceHelper.getLastConnectionStatus().equals(state));
    }

    @Test
    public void connectFailsOverReportsOnceAndDisconnects() throws Exception {
        MainActivity main = launchMain();
        String hash = groupHash(main);

        tapConnectUntil(main, VpnStateServiceHelper.STATE_CONNECTED);
        // The report goes out after the connection, so the test waits until the stored group marks
        // it sent before reading the stub's statuses.
        settle(() -> ApplicationUtility.with(app).getConnectionRequestGroup().isWasReportSendToServer());
        assertEquals(app.getString(R.string.dso_connected), text(main, R.id.txtConnectButton));
        // In the default stub data the first server fails, the second connects and the third is
        // never tried, so each request carries its own status.
        assertEquals(List.of("FAILED", "CONNECTED", "NO_NEED_TO_CONNECT"), statuses(hash));
        // All three statuses arrive in a single report.
        assertEquals(1, api.groups.get(hash).get("reportCount").getAsInt());

        tapConnectUntil(main, VpnStateServiceHelper.STATE_DISCONNECTED);
        assertEquals(app.getString(R.string.dso_disconnected), text(main, R.id.txtConnectButton));

        // A tap while connecting stops the attempt too.
        main.findViewById(R.id.txtConnectButton).performClick();
        // Runs one main-looper task at a time so the test stops right when WAIT is reported,
        // before the attempt can finish.
        while (!VpnStateServiceHelper.getLastConnectionStatus().equals(VpnStateServiceHelper.STATE_WAIT))
            shadowOf(Looper.getMainLooper()).runOneTask();
        tapConnectUntil(main, VpnStateServiceHelper.STATE_DISCONNECTED);
        // Extra rounds let any late state or failover land; the text must still read disconnected
        // afterwards.
        for (int i = 0; i < 10; i++)
            step();
        assertEquals(app.getString(R.string.dso_disconnected), text(main, R.id.txtConnectButton));

        tapConnectUntil(main, VpnStateServiceHelper.STATE_CONNECTED);
        for (int i = 0; i < 10; i++)
            step();
        // A second connection within the same group sends no new report, so the count stays at
        // one.
        assertEquals(1, api.groups.get(hash).get("reportCount").getAsInt());
    }

    @Test
    public void everyServerFailingBringsANewGroupWithoutThem() throws Exception {
        for (JsonElement server : api.data.getAsJsonArray("servers")) {
            // A config of just these two lines gives the tunnel nothing to connect to, so every
            // server but 14 fails.
            if (server.getAsJsonObject().get("serverId").getAsInt() != 14)
                server.getAsJsonObject().addProperty("ovpnFileBody", "client\ndev tun\n");
        }
        MainActivity main = launchMain();
        String hash = groupHash(main);

        tapConnectUntil(main, VpnStateServiceHelper.STATE_CONNECTED);
        // All three servers of the first group fail, which makes the app fetch a new group; that
        // group holds only server 14, which then connects.
        assertEquals(List.of("FAILED", "FAILED", "FAILED"), statuses(hash));
        ConnectionRequestGroup group = ApplicationUtility.with(app).getConnectionRequestGroup();
        assertEquals(1, group.getConnectionRequests().size());
        assertEquals(14, group.getConnectionRequests().get(0).getServer().getServerId());
        assertEquals("CONNECTED", group.getConnectionRequests().get(0).getStatus());
    }

    @Test
    public void tapWithAnExpiredGroupFetchesANewOne() throws Exception {
        // A validation period of zero minutes lets the group expire as soon as any time has
        // passed; the five-millisecond sleep makes sure some has.
        api.data.addProperty("validationPeriodInMinutes", 0);
        MainActivity main = launchMain();
        String hash = groupHash(main);
        Thread.sleep(5);

        main.findViewById(R.id.txtConnectButton).performClick();
        // The tap fetches a second group instead of connecting, and the app stores it under the
        // new hash while the tunnel stays disconnected.
        settle(() -> api.groups.size() == 2);
        settle(() -> !ApplicationUtility.with(app).getConnectionRequestGroup().getHash().equals(hash));
        assertEquals(VpnStateServiceHelper.STATE_DISCONNECTED, VpnStateServiceHelper.getLastConnectionStatus());

        // A group with no servers brings the error dialog.
        api.data.addProperty("groupSize", 0);
        // With groupSize 0 the next fetched group is empty.
        main.findViewById(R.id.txtConnectButton).performClick();
        settleOnNoServersDialog();
    }

    private void settleOnNoServersDialog() throws InterruptedException {
        // The null check comes first because no dialog may have been shown yet.
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && app.getString(R.string.dso_ns_message).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void everyServerOfEveryGroupFailingShowsTheErrorDialog() throws Exception {
        for (JsonElement server : api.data.getAsJsonArray("servers"))
            server.getAsJsonObject().addProperty("ovpnFileBody", "client\ndev tun\n");
        MainActivity main = launchMain();

        main.findViewById(R.id.txtConnectButton).performClick();
        settleOnNoServersDialog();
        // After every server of every group fails, the stored group has no requests left.
        assertEquals(0, ApplicationUtility.with(app).getConnectionRequestGroup().getConnectionRequests().size());
    }

    @Test
    public void drawerPickHandsTheServerToMainFragmentAfterARotation() throws Exception {
        // A second MainActivity, built from the launched one's intent, is recreated as on a
        // rotation, so the drawer pick must reach the fragment restored from saved state.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launchMain().getIntent()).setup();
        controller.recreate();
        MainActivity main = controller.get();
        String hash = groupHash(main);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.END);
        step();
        RecyclerView servers = main.findViewById(R.id.serverListRv);
        assertEquals(3, servers.getAdapter().getItemCount());

        // Position 2 picks the third server; the pick closes the drawer and the next connect
        // starts on that server.
        servers.findViewHolderForAdapterPosition(2).itemView.performClick();
        step();
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        tapConnectUntil(main, VpnStateServiceHelper.STATE_CONNECTED);
        // Waits for the single report before checking the statuses it carried.
        settle(() -> api.groups.get(hash).get("reportCount").getAsInt() == 1);
        // The failing first server was never tried.
        assertFalse(statuses(hash).contains("FAILED"));
    }

    @Test
    public void mainActivityWithoutAGroupLeadsBackToSplash() throws Exception {
        // Built with no intent extras, so there is no group and the no-servers dialog shows at
        // once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.dso_ns_message), shadowOf(dialog).getMessage().toString());

        // Its positive button restarts at SplashActivity and finishes this activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        step();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void adsShowAroundPermissionConnectAndDisconnect() throws Exception {
        // A non-null prepare result makes the first tap ask for VPN consent.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        MainActivity main = launchMain();
        assertTrue(((LinearLayout) main.findViewById(R.id.lnlAdContainer)).getChildAt(0) instanceof AdView);
        // The banner sits in lnlAdContainer, and the splash interstitial opened exactly once on
        // the way in.
        assertEquals(1, logged("SPA", "loadSplashInterstitial -> onAdOpened"));

        main.findViewById(R.id.txtConnectButton).performClick();
        Intent permission = shadowOf(main).getNextStartedActivityForResult().intent;
        // Delivers the granted consent so the connection can start.
        shadowOf(main).receiveResult(permission, Activity.RESULT_OK, null);
        settle(() -> VpnStateServiceHelper.getLastConnectionStatus().equals(VpnStateServiceHelper.STATE_CONNECTED));
        assertEquals(1, logged("AHBC", "onAdOpened"));
        // One connect leads AHBC and AHAC to log one opening each.
        assertEquals(1, logged("AHAC", "onAdOpened"));

        tapConnectUntil(main, VpnStateServiceHelper.STATE_DISCONNECTED);
        // The disconnect tap leads to exactly one AHAD opening.
        settle(() -> logged("AHAD", "onAdOpened") == 1);

        // A show asked for during a load that fails is dropped; the next preload is only kept.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Setting the active network to null is what makes these loads fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AdmobHelperBC.load();
        AdmobHelperAC.load();
        AdmobHelperAD.load();
        AdmobHelperBC.show();
        AdmobHelperAC.show();
        AdmobHelperAD.show();
        step();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        AdmobHelperBC.load();
        AdmobHelperAC.load();
        AdmobHelperAD.load();
        for (int i = 0; i < 10; i++)
            step();
        // The counts match those from before: neither the dropped shows nor the reloads opened
        // another ad.
        assertEquals(1, logged("AHBC", "onAdOpened"));
        assertEquals(1, logged("AHAC", "onAdOpened"));
        assertEquals(1, logged("AHAD", "onAdOpened"));
    }
}
