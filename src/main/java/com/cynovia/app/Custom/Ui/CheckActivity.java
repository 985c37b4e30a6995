/*
 * Runs a connection check for one server passed in by intent, reports the outcome to a backend and
 * returns it as an activity result. onCreate reads the AdminConnectionRequest, turns it into a
 * single Server saved as the default, and hosts MainFragment. After 500 ms it clicks the VPN
 * button to start connecting. Calling onConnectedSuccessfully or goToNextServer ends the check:
 * the VPN is stopped if it is running and the status is posted with the request's hash. One second
 * after a response, the activity finishes with RESULT_OK and a "result" extra. A failed post keeps
 * the activity open behind a retry dialog.
 */
package com.cynovia.app.Custom.Ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.cynovia.app.Custom.Api.DynamicRequest;
import com.cynovia.app.Custom.Api.OnRequestStateChange;
import com.cynovia.app.Custom.Api.Request.ReportServerStatusesRequest;
import com.cynovia.app.Custom.Api.Response.ReportServerStatusesResponse;
import com.cynovia.app.Custom.Helper.InternetChecker;
import com.cynovia.app.Custom.Helper.UtilsDso;
import com.cynovia.app.Custom.Interface.OnRetryRequestedListener;
import com.cynovia.app.Custom.Model.AdminConnectionRequest;
import com.cynovia.app.Custom.StateHelper.VpnStateServiceHelper;
import com.cynovia.app.R;
import com.cynovia.app.SharedPreference;
import com.cynovia.app.Utils;
import com.cynovia.app.model.Server;
import com.cynovia.app.view.MainFragment;

import java.util.ArrayList;

public class CheckActivity extends AppCompatActivity {

    /**
     * Intent extra key for the Serializable AdminConnectionRequest. getServerList reads the
     * request, so this extra must be present.
     */
    public static final String ARG_ADMIN_CONNECTION_REQUEST = "ARG_ADMIN_CONNECTION_REQUEST";
    /**
     * Request codes that ServerListActivity uses to tell an auto-test run from a single manual
     * check.
     */
    public static final int START_ACTIVITY_FOR_RESULT = 1001;
    public static final int START_ACTIVITY_FOR_RESULT_SINGLE_CHECK = 1002;
    /**
     * Status strings sent in the report and returned in the result extra.
     */
    public static final String STATUS_CONNECTED = "CONNECTED";
    public static final String STATUS_FAILED = "FAILED";
    private AdminConnectionRequest adminConnectionRequest;
    /**
     * Begun when the activity object is built, and committed once in initUi.
     */
    private FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    private ImageView imgConnectionStatusImage;
    private TextView txtConnectButton;
    private SharedPreference sharedPreference;
    private Fragment fragment;
    private ArrayList<Server> serverLists;
    /**
     * Posts the delayed finish after a successful report.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(ARG_ADMIN_CONNECTION_REQUEST)) {
            adminConnectionRequest = (AdminConnectionRequest) bundle.getSerializable(ARG_ADMIN_CONNECTION_REQUEST);
        }

        // getServerList dereferences adminConnectionRequest, so it must run after the bundle read
        // above. sharedPreference must exist before setDefaultServer runs.
        serverLists = getServerList();
        sharedPreference = new SharedPreference(this);

        initUi();
        setDefaultServer();

        VpnStateServiceHelper.setActivity(CheckActivity.this);
        VpnStateServiceHelper.firstInit();

        // After half a second, clicks the status image, which forwards to vpnBtn, so the check
        // starts without user input.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imgConnectionStatusImage.callOnClick();
            }
        }, 500);
    }

    /**
     * Wraps the request's server in a one-element list. The country, a fixed flag image, the ovpn
     * file body and the request's credentials become the app's Server model.
     */
    private ArrayList<Server> getServerList() {
        ArrayList<Server> servers = new ArrayList<>();
        com.cynovia.app.Custom.Model.Server server = adminConnectionRequest.getServer();
        servers.add(new Server(
                server.getCountry(),
                Utils.getImgURL(R.drawable.japan),
                server.getOvpnFileBody(),
                adminConnectionRequest.getCredential().getUsername(),
                adminConnectionRequest.getCredential().getPassword()));

        return servers;
    }

    public void setDefaultServer() {
        // Index 0 is the only entry that getServerList adds.
        Server server = serverLists.get(0);
        sharedPreference.saveServer(server);
    }

    /**
     * Both outcome methods share one reporting path; only the status string differs.
     */
    public void goToNextServer() {
        sendConnectionsReportToServer(STATUS_FAILED);
    }

    public void onConnectedSuccessfully() {
        sendConnectionsReportToServer(STATUS_CONNECTED);
    }

    public void onShareClick(View view) {
        UtilsDso.shareApplicationUrl(this);
    }

    public void onPrivacyPolicyClicked(View view) {
        UtilsDso.openPrivacyPolicy(this);
    }

    private void initUi() {
        // After a recreate, such as a rotation, the restored fragment is kept.
        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = new MainFragment();
            transaction.add(R.id.container, fragment);
        }
        transaction.commit();

        txtConnectButton = findViewById(R.id.txtConnectButton);
        imgConnectionStatusImage = findViewById(R.id.imgConnectionStatusImage);

        // Both the text button and the status image forward to the view with id vpnBtn, which is
        // looked up only when one of them is clicked.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.vpnBtn).performClick();
            }
        };
        txtConnectButton.setOnClickListener(onClickListener);
        imgConnectionStatusImage.setOnClickListener(onClickListener);
    }

    private void sendConnectionsReportToServer(final String status) {
        final MainFragment mainFragment = (MainFragment) fragment;
        // The VPN is stopped before reporting, so the session ends whatever the status.
        if (mainFragment.isVpnStart()) {
            mainFragment.stopVpn();
        }
        String connectionHash = adminConnectionRequest.getHash();
        // The report carries the request hash, the status and a fixed third value of UNKNOWN.
        ReportServerStatusesRequest reportServerStatusesRequest = new ReportServerStatusesRequest(connectionHash, status, "UNKNOWN");

        DynamicRequest<ReportServerStatusesResponse> dynamicRequest =
                new DynamicRequest<>(CheckActivity.this, reportServerStatusesRequest, new OnRequestStateChange<ReportServerStatusesResponse>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResponse(ReportServerStatusesResponse response) {
                        // Waits one second after a successful report, then finishes with the
                        // status.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finishAndSendBackResult(status);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // On failure, the same status is re-sent when the user retries. The
                        // activity finishes only after a report succeeds.
                        showInternetAlertDialog(new OnRetryRequestedListener() {
                            @Override
                            public void onRetryRequested() {
                                sendConnectionsReportToServer(status);
                            }
                        });
                    }
                });
        dynamicRequest.send();
    }

    private void showInternetAlertDialog(final OnRetryRequestedListener onRetryRequestedListener) {
        // The dialog can't be dismissed with back or an outside tap. The positive button retries
        // when the network is up and otherwise shows a fresh dialog. The negative button just
        // closes it without retrying.
        AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.DsoAlertDialog)
                .setTitle(R.string.dso_ip_title)
                .setMessage(R.string.dso_ip_message)
                .setCancelable(false)
                .setPositiveButton(R.string.dso_ip_positive_label,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                boolean isConnected = InternetChecker.isNetworkConnected(CheckActivity.this);
                                if (isConnected) {
                                    if (onRetryRequestedListener != null) {
                                        onRetryRequestedListener.onRetryRequested();
                                    }
                                } else {
                                    showInternetAlertDialog(onRetryRequestedListener);
                                }
                            }
                        })
                .setNegativeButton(R.string.dso_ip_negative_label_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        AlertDialog alertDialog = b.create();
        alertDialog.show();
    }

    /**
     * Returns the status under the "result" key that ServerListActivity reads in onActivityResult.
     */
    private void finishAndSendBackResult(String status) {
        Intent data = new Intent();
        data.putExtra("result", status);
        setResult(RESULT_OK, data);
        finish();
    }
}
