/*
 * Runs the main VPN screen around a connection request group, which is either received as an
 * intent extra or fetched from the backend, and saved through ApplicationUtility after each
 * change. Each request's server becomes a Server entry in a drawer list. currentServerIndex tracks
 * which entry the hosted fragment, reached through ChangeServer, is asked to use. goToNextServer
 * and onConnectedSuccessfully write request statuses and then report to the backend; when no
 * servers are left, the report also returns a new group, which restarts the list at index zero. A
 * custom connect button gates taps before clicking vpnBtn, and the activity also starts ad units
 * and registers the FCM token.
 */
package com.cynovia.app.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanritro.vpn.Custom.Helper.Lg;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.cynovia.app.Custom.Admob.AdmobHelperAC;
import com.cynovia.app.Custom.Admob.AdmobHelperAD;
import com.cynovia.app.Custom.Admob.AdmobHelperBC;
import com.cynovia.app.Custom.Api.DynamicRequest;
import com.cynovia.app.Custom.Api.OnRequestStateChange;
import com.cynovia.app.Custom.Api.Request.ConnectionReportAndGetServerRequest;
import com.cynovia.app.Custom.Api.Request.ConnectionReportRequest;
import com.cynovia.app.Custom.Api.Request.JustGetServersRequest;
import com.cynovia.app.Custom.Api.Request.RegisterFcmTokenRequest;
import com.cynovia.app.Custom.Api.Response.ConnectionReportAndGetServerResponse;
import com.cynovia.app.Custom.Api.Response.ConnectionReportResponse;
import com.cynovia.app.Custom.Api.Response.JustGetServersResponse;
import com.cynovia.app.Custom.Api.Response.RegisterFcmTokenResponse;
import com.cynovia.app.Custom.Helper.ApplicationUtility;
import com.cynovia.app.Custom.Helper.InternetChecker;
import com.cynovia.app.Custom.Helper.RateDialogHelper;
import com.cynovia.app.Custom.Helper.UpdateDialogHelper;
import com.cynovia.app.Custom.Helper.UtilsDso;
import com.cynovia.app.Custom.Interface.OnRetryRequestedListener;
import com.cynovia.app.Custom.Model.AdmobDetails;
import com.cynovia.app.Custom.Model.ConnectionRequest;
import com.cynovia.app.Custom.Model.ConnectionRequestGroup;
import com.cynovia.app.Custom.StateHelper.VpnStateServiceHelper;
import com.cynovia.app.Custom.Ui.SplashActivity;
import com.cynovia.app.R;
import com.cynovia.app.SharedPreference;
import com.cynovia.app.Utils;
import com.cynovia.app.adapter.ServerListRVAdapter;
import com.cynovia.app.interfaces.ChangeServer;
import com.cynovia.app.interfaces.NavItemClickListener;
import com.cynovia.app.model.Server;

import java.util.ArrayList;

/**
 * Implements NavItemClickListener so the ServerListRVAdapter, which is built with this activity,
 * can pass a tapped row position to clickedItem.
 */
public class MainActivity extends AppCompatActivity implements NavItemClickListener {

    /**
     * Extra key for a Serializable ConnectionRequestGroup; onCreate reads it and casts it without
     * any further type check.
     */
    public static final String ARG_CONNECTION_REQUEST_GROUP = "ARG_CONNECTION_REQUEST_GROUP";
    /**
     * Statuses written into each ConnectionRequest before a report: CONNECTED for the server that
     * worked, FAILED for each one passed over by goToNextServer, and NO_NEED_TO_CONNECT for those
     * after a success, which were never tried.
     */
    public static final String STATUS_CONNECTED = "CONNECTED";
    public static final String STATUS_FAILED = "FAILED";
    public static final String STATUS_NO_NEED_TO_CONNECT = "NO_NEED_TO_CONNECT";

    /**
     * Begun when the field is initialised and committed once in initializeAll; committing the same
     * transaction a second time would throw IllegalStateException.
     */
    private FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    private RecyclerView serverListRv;
    /**
     * Built from the group's request list in the same order, so entry i matches request i and
     * currentServerIndex indexes both.
     */
    private ArrayList<Server> serverLists;
    private SharedPreference sharedPreference;
    private ServerListRVAdapter serverListRVAdapter;
    private DrawerLayout drawer;
    private Fragment fragment;
    private ChangeServer changeServer;
    /**
     * Reset to zero by initServer and advanced only by goToNextServer.
     */
    private int currentServerIndex = 0;

    /**
     * Each change to this group is followed by updateConnectionRequestGroup, which saves it and
     * raises the error dialog when it is unusable.
     */
    private ConnectionRequestGroup connectionRequestGroup;
    private TextView txtConnectButton;
    private ImageView imgConnectionStatusImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // If the extra is missing, connectionRequestGroup stays null and the validity check below
        // stops the setup.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(ARG_CONNECTION_REQUEST_GROUP)) {
                connectionRequestGroup = (ConnectionRequestGroup) extras.getSerializable(ARG_CONNECTION_REQUEST_GROUP);
                updateConnectionRequestGroup();
            }
        }
        // Setup stops here for a null or empty group, because getServerList and setDefaultServer
        // below read its requests.
        if (!isConnectionRequestGroupValid()) {
            showConnectionRequestGroupErrorDialog();
            return;
        }
        updateConnectionRequestGroup();

        // initializeAll must come before setDefaultServer because it builds serverLists, and
        // sharedPreference must exist before setDefaultServer saves into it.
        initializeAll();
        initUi();

        sharedPreference = new SharedPreference(this);
        setDefaultServer();

        VpnStateServiceHelper.setActivity(this);
        VpnStateServiceHelper.firstInit();

        RateDialogHelper.show(this);
        if (UpdateDialogHelper.isNewUpdateAvailable()) {
            UpdateDialogHelper.showUpdateDialog(this);
        }

        // Sends a registration only when both a user hash and a pending token are stored.
        sendFcmTokenToServer();

        initAdmob();
    }

    /**
     * No ad code runs unless the stored details hold a non-empty app id. Each unit id is used only
     * when it is non-null and non-empty, so a missing unit is simply skipped.
     */
    private void initAdmob() {
        AdmobDetails admobDetails = ApplicationUtility.with(this).getAdmobDetails();
        if (admobDetails != null && admobDetails.getAPP() != null && !admobDetails.getAPP().equals("")) {
            // Initialisation with the app id happens before any of the units below is loaded.
            MobileAds.initialize(getApplicationContext(), admobDetails.getAPP());

            if (admobDetails.getBNR() != null && !admobDetails.getBNR().equals("")) {
                loadAdmobBanner(admobDetails.getBNR());
            }

            if (admobDetails.getBC() != null && !admobDetails.getBC().equals("")) {
                // Each helper gets this activity and its unit id before load is called; onStart
                // and onStop below pass lifecycle events on to the helpers.
                AdmobHelperBC.setActivity(this, admobDetails.getBC());
                AdmobHelperBC.load();
            }

            if (admobDetails.getAC() != null && !admobDetails.getAC().equals("")) {
                AdmobHelperAC.setActivity(this, admobDetails.getAC());
                AdmobHelperAC.load();
            }

            if (admobDetails.getAD() != null && !admobDetails.getAD().equals("")) {
                AdmobHelperAD.setActivity(this, admobDetails.getAD());
                AdmobHelperAD.load();
            }
        }
    }

    /**
     * Stays null until the first banner is attached; after that, loadAdmobBanner does nothing, so
     * at most one AdView is added.
     */
    private LinearLayout lnlAdContainer;

    private void loadAdmobBanner(String adUnitId) {
        if (lnlAdContainer == null) {
            AdView mAdView = new AdView(this);

            mAdView.setAdUnitId(adUnitId);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            lnlAdContainer = findViewById(R.id.lnlAdContainer);
            // Clearing the container first leaves the new AdView as its only child.
            lnlAdContainer.removeAllViews();
            lnlAdContainer.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    private void initializeAll() {
        drawer = findViewById(R.id.drawer_layout);
        // After a recreate, such as a rotation, the restored fragment is kept.
        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = new MainFragment();
            transaction.add(R.id.container, fragment);
        }
        serverListRv = findViewById(R.id.serverListRv);
        serverListRv.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        serverListRv.setLayoutManager(mLayoutManager);
        serverLists = getServerList();
        serverListRv.setAdapter(serverListRVAdapter = new ServerListRVAdapter(serverLists, this));

        // The hosted fragment, restored or new, is cast to ChangeServer; a fragment in the
        // container that does not implement it would throw ClassCastException here.
        changeServer = (ChangeServer) fragment;
        // Runs even for a restored fragment, in which case the transaction holds no operations.
        transaction.commit();
    }

    /**
     * Toggles the end-side drawer: closes it when it is open, otherwise opens it.
     */
    public void closeDrawer() {
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            drawer.openDrawer(Gravity.END);
        }
    }

    /**
     * Maps each request, in order, to a UI Server with the request's country and OVPN body, one
     * shared drawable image, and the group's single credential. Because the order is kept,
     * position i here matches request i.
     */
    private ArrayList<Server> getServerList() {
        ArrayList<Server> serverLists = new ArrayList<>();
        for (int i = 0; i < this.connectionRequestGroup.getConnectionRequests().size(); i++) {
            ConnectionRequest connectionRequest = this.connectionRequestGroup.getConnectionRequests().get(i);
            // Written with the full package name because the imported Server is the UI model in
            // com.cynovia.app.model.
            com.cynovia.app.Custom.Model.Server server = connectionRequest.getServer();
            serverLists.add(new Server(server.getCountry(), Utils.getImgURL(R.drawable.japan), server.getOvpnFileBody(), this.connectionRequestGroup.getCredential().getUsername(), this.connectionRequestGroup.getCredential().getPassword()));
        }
        return serverLists;
    }

    @Override
    public void clickedItem(int pos) {
        closeDrawer();
        // Switches the fragment to the tapped server directly. currentServerIndex and the saved
        // server stay unchanged, so a later goToNextServer still marks and advances from the old
        // index.
        changeServer.newServer(serverLists.get(pos));
    }

    /**
     * An index at or past the list size saves nothing; for example, index 0 on an empty list
     * returns at once.
     */
    public void setDefaultServer() {
        if (this.currentServerIndex >= serverLists.size()) {
            return;
        }
        sharedPreference.saveServer(serverLists.get(this.currentServerIndex));
    }

    /**
     * Example with three servers at index 1: request 1 becomes FAILED and is saved, the index
     * becomes 2, and server 2 is saved and sent to the fragment. From index 2 the index becomes 3,
     * which equals the size, so onServerNotFound asks for a new group.
     */
    public void goToNextServer() {
        // Expects currentServerIndex to be in range; once it has passed the end, get throws
        // IndexOutOfBoundsException.
        ConnectionRequest connectionRequest = this.connectionRequestGroup.getConnectionRequests().get(this.currentServerIndex);
        connectionRequest.setStatus(STATUS_FAILED);
        updateConnectionRequestGroup();

        this.currentServerIndex++;

        if (this.currentServerIndex < serverLists.size()) {
            sharedPreference.saveServer(serverLists.get(this.currentServerIndex));
            changeServer.newServer(serverLists.get(this.currentServerIndex));
        } else {
            // NO MORE SERVER
            onServerNotFound();
        }
    }

    public void onServerNotFound() {
        // true selects the report-and-refetch path.
        sendReportToServer(true);
    }

    /**
     * Earlier requests keep the FAILED status that goToNextServer gave them. Example with five
     * servers and success at index 1: request 0 is FAILED, 1 is CONNECTED, and 2 to 4 are
     * NO_NEED_TO_CONNECT.
     */
    public void onConnectedSuccessfully() {
        ConnectionRequest connectionRequest = this.connectionRequestGroup.getConnectionRequests().get(this.currentServerIndex);
        connectionRequest.setStatus(STATUS_CONNECTED);

        for (int i = this.currentServerIndex + 1; i < this.connectionRequestGroup.getConnectionRequests().size(); i++) {
            ConnectionRequest laterConnectionRequest = this.connectionRequestGroup.getConnectionRequests().get(i);
            laterConnectionRequest.setStatus(STATUS_NO_NEED_TO_CONNECT);
        }
        // Saving before the report means the stored copy already holds the final statuses.
        updateConnectionRequestGroup();

        // false selects the report-only path, which is skipped once the group's
        // wasReportSendToServer flag is set.
        sendReportToServer(false);
    }

    public void onShareClick(View view) {
        UtilsDso.shareApplicationUrl(this);
    }

    public void onPrivacyPolicyClicked(View view) {
        UtilsDso.openPrivacyPolicy(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The three helpers follow the activity lifecycle; in onStop they are told before
        // super.onStop runs.
        AdmobHelperBC.onStart();
        AdmobHelperAC.onStart();
        AdmobHelperAD.onStart();
    }

    @Override
    protected void onStop() {
        AdmobHelperBC.onStop();
        AdmobHelperAC.onStop();
        AdmobHelperAD.onStop();
        super.onStop();
    }

    private void initUi() {
        txtConnectButton = findViewById(R.id.txtConnectButton);
        imgConnectionStatusImage = findViewById(R.id.imgConnectionStatusImage);
        // One listener is shared by the text button and the status image, so both run the same
        // checks before vpnBtn is clicked.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLastConnectionStatus must not return null here, because equals is called on
                // its result. In any state other than disconnected, the tap is passed straight to
                // vpnBtn.
                String lastConnectionStatus = VpnStateServiceHelper.getLastConnectionStatus();
                View realConnectionButton = findViewById(R.id.vpnBtn);
                if (lastConnectionStatus.equals(VpnStateServiceHelper.STATE_DISCONNECTED)) {
                    // Called on every connect attempt, before any of the checks below.
                    AdmobHelperBC.show();
                    // A forced update blocks connecting. Otherwise, a non-empty list needs a
                    // network and a group whose isDateTimeValid check passes; an empty list or a
                    // failed time check fetches a fresh group instead.
                    if (UpdateDialogHelper.isNewUpdateAvailable() && UpdateDialogHelper.isForce()) {
                        UpdateDialogHelper.showUpdateDialog(MainActivity.this);
                    } else if (serverLists.size() > 0) {
                        if (!InternetChecker.isNetworkConnected(MainActivity.this)) {
                            showInternetAlertDialog(new OnRetryRequestedListener() {
                                @Override
                                public void onRetryRequested() {
                                    // The retry runs this same listener again through
                                    // txtConnectButton, so every check, including the ad show, is
                                    // repeated.
                                    txtConnectButton.callOnClick();
                                }
                            });
                        } else {
                            if (connectionRequestGroup.isDateTimeValid()) {
                                realConnectionButton.performClick();
                            } else {
                                getServerListFromServer();
                            }
                        }
                    } else {
                        getServerListFromServer();
                    }
                } else {
                    realConnectionButton.performClick();
                }
            }
        };
        txtConnectButton.setOnClickListener(onClickListener);
        imgConnectionStatusImage.setOnClickListener(onClickListener);
    }

    private void showInternetAlertDialog(OnRetryRequestedListener onRetryRequestedListener) {
        // Cannot be cancelled by tapping outside or by back. The positive button retries only when
        // a network is present; otherwise it opens the dialog again. The negative button just
        // closes it.
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.DsoAlertDialog)
                .setTitle(R.string.dso_ip_title)
                .setMessage(R.string.dso_ip_message)
                .setCancelable(false)
                .setPositiveButton(R.string.dso_ip_positive_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (InternetChecker.isNetworkConnected(MainActivity.this)) {
                            if (onRetryRequestedListener != null) {
                                onRetryRequestedListener.onRetryRequested();
                            }
                        } else {
                            showInternetAlertDialog(onRetryRequestedListener);
                        }
                    }
                }).setNegativeButton(R.string.dso_ip_negative_label_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Rebuilds the list from the given group in the same way as getServerList, resets the index to
     * 0, and installs a new adapter. The group must hold at least one request, because
     * serverLists.get(0) throws on an empty list.
     */
    private void initServer(ConnectionRequestGroup connectionRequestGroup) {
        currentServerIndex = 0;
        this.serverLists = new ArrayList<Server>();
        for (int i = 0; i < connectionRequestGroup.getConnectionRequests().size(); i++) {
            ConnectionRequest connectionRequest = connectionRequestGroup.getConnectionRequests().get(i);
            com.cynovia.app.Custom.Model.Server server = connectionRequest.getServer();
            serverLists.add(new Server(server.getCountry(), Utils.getImgURL(R.drawable.japan), server.getOvpnFileBody(), connectionRequestGroup.getCredential().getUsername(), connectionRequestGroup.getCredential().getPassword()));
        }
        serverListRv.setAdapter(serverListRVAdapter = new ServerListRVAdapter(serverLists, this));
        setDefaultServer();
        // The first server of the new group is saved and handed to the fragment straight away.
        changeServer.newServer(serverLists.get(currentServerIndex));
    }

    private void sendReportToServer(boolean serverNotFound) {
        // A report-only request is sent only while this group has not yet been reported
        // successfully; the exhausted case always sends the report-and-refetch request.
        if (!serverNotFound) {
            if (!this.connectionRequestGroup.isWasReportSendToServer()) {
                sendConnectionsReportToServer();
            }
        } else {
            sendReportToServerAndGetNewServers();
        }
    }

    private void getServerListFromServer() {
        // A pending forced update takes priority over the fetch, and only the dialog is shown.
        if (UpdateDialogHelper.isNewUpdateAvailable() && UpdateDialogHelper.isForce()) {
            UpdateDialogHelper.showUpdateDialog(this);
        } else {
            String userHash = ApplicationUtility.with(this).getUserHash();
            JustGetServersRequest justGetServersRequest = new JustGetServersRequest(userHash);
            DynamicRequest<JustGetServersResponse> dynamicRequest =
                    new DynamicRequest<>(MainActivity.this, justGetServersRequest, new OnRequestStateChange<JustGetServersResponse>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResponse(JustGetServersResponse object) {
                            Lg.MA("getServerListFromServer -> onResponse");
                            // Replaces the field even when the response holds no group; the call
                            // below saves that value and raises the error dialog.
                            connectionRequestGroup = object.getConnectionRequestGroup();
                            if (connectionRequestGroup != null) {
                                // Stores the device clock at the moment of receipt on the new
                                // group before it is saved.
                                connectionRequestGroup.setDeviceTimeWhenGroupReceived(System.currentTimeMillis());
                            }
                            updateConnectionRequestGroup();
                            if (isConnectionRequestGroupValid()) {
                                initServer(connectionRequestGroup);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // Any Volley error shows the no-internet dialog, and its retry repeats
                            // this whole fetch.
                            showInternetAlertDialog(new OnRetryRequestedListener() {
                                @Override
                                public void onRetryRequested() {
                                    getServerListFromServer();
                                }
                            });
                        }
                    });
            dynamicRequest.send();
        }
    }

    private void sendConnectionsReportToServer() {
        String userHash = ApplicationUtility.with(this).getUserHash();
        // Sends the user hash, the group hash, and the requests with their current statuses.
        ConnectionReportRequest connectionReportRequest = new ConnectionReportRequest(userHash, this.connectionRequestGroup.getHash(), this.connectionRequestGroup.getConnectionRequests());
        DynamicRequest<ConnectionReportResponse> dynamicRequest =
                new DynamicRequest<>(MainActivity.this, connectionReportRequest, new OnRequestStateChange<ConnectionReportResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResponse(ConnectionReportResponse object) {
                        Lg.MA("sendConnectionsReportToServer -> onResponse");
                        // Saves the response's success flag. A failed response or a network error
                        // leaves the flag false, so a later success can report again.
                        connectionRequestGroup.setWasReportSendToServer(object.isSuccessful());
                        updateConnectionRequestGroup();
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
        dynamicRequest.send();
    }

    /**
     * Sends the same report, but the reply carries a replacement group, which is stamped, saved
     * and, if usable, loaded through initServer from index 0.
     */
    private void sendReportToServerAndGetNewServers() {
        String userHash = ApplicationUtility.with(this).getUserHash();
        ConnectionReportAndGetServerRequest connectionReportAndGetServerRequest = new ConnectionReportAndGetServerRequest(userHash, this.connectionRequestGroup.getHash(), this.connectionRequestGroup.getConnectionRequests());
        DynamicRequest<ConnectionReportAndGetServerResponse> dynamicRequest =
                new DynamicRequest<>(MainActivity.this, connectionReportAndGetServerRequest, new OnRequestStateChange<ConnectionReportAndGetServerResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResponse(ConnectionReportAndGetServerResponse object) {
                        connectionRequestGroup = object.getConnectionRequestGroup();
                        if (connectionRequestGroup != null) {
                            connectionRequestGroup.setDeviceTimeWhenGroupReceived(System.currentTimeMillis());
                        }

                        updateConnectionRequestGroup();
                        // Only a valid group is applied; an invalid one was already persisted
                        // and reported by the dialog above.
                        if (isConnectionRequestGroupValid()) {
                            // This is the object just assigned to the field, so initServer gets
                            // the group that was stamped above.
                            initServer(object.getConnectionRequestGroup());
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        showInternetAlertDialog(new OnRetryRequestedListener() {
                            @Override
                            public void onRetryRequested() {
                                sendReportToServerAndGetNewServers();
                            }
                        });
                    }
                });
        dynamicRequest.send();
    }

    private void sendFcmTokenToServer() {
        String userHash = ApplicationUtility.with(this).getUserHash();
        String fcmToken = ApplicationUtility.with(this).getFcmToken();
        // A null or empty value in either field means no request is sent.
        boolean isUserHashOk = userHash != null && !userHash.isEmpty();
        boolean isFcmTokenOk = fcmToken != null && !fcmToken.isEmpty();
        if (isUserHashOk && isFcmTokenOk) {
            RegisterFcmTokenRequest registerFcmTokenRequest = new RegisterFcmTokenRequest(userHash, fcmToken);
            DynamicRequest<RegisterFcmTokenResponse> dynamicRequest =
                    new DynamicRequest<>(MainActivity.this, registerFcmTokenRequest, new OnRequestStateChange<RegisterFcmTokenResponse>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onResponse(RegisterFcmTokenResponse object) {
                            Lg.MA("sendFcmTokenToServer -> onResponse");
                            if (object.isSuccessful()) {
                                // Clearing the stored token makes isFcmTokenOk fail on later
                                // launches, so each token is registered once; a failed or erroring
                                // request leaves it stored for the next onCreate.
                                ApplicationUtility.with(MainActivity.this).setFcmToken("");
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                        }
                    });
            dynamicRequest.send();
        }
    }

    private void updateConnectionRequestGroup() {
        // Saves before the check, so an unusable group is stored as well before the dialog
        // appears.
        ApplicationUtility.with(this).setConnectionRequestGroup(this.connectionRequestGroup);
        if (!isConnectionRequestGroupValid()) {
            showConnectionRequestGroupErrorDialog();
        }
    }

    /**
     * A group is usable only if it and its request list are non-null and the list has at least one
     * entry, which initServer's get(0) depends on.
     */
    private boolean isConnectionRequestGroupValid() {
        if (this.connectionRequestGroup == null) {
            return false;
        }
        if (this.connectionRequestGroup.getConnectionRequests() == null) {
            return false;
        }
        if (this.connectionRequestGroup.getConnectionRequests().size() == 0) {
            return false;
        }
        return true;
    }

    private void showConnectionRequestGroupErrorDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.DsoAlertDialog)
                .setTitle(R.string.dso_ns_title)
                .setMessage(R.string.dso_ns_message)
                .setCancelable(false)
                .setPositiveButton(R.string.dso_ns_negative_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MainActivity.this, SplashActivity.class);
                        MainActivity.this.startActivity(intent);
                        MainActivity.this.finish();
                    }
                }).create();
        alertDialog.show();
    }
}
