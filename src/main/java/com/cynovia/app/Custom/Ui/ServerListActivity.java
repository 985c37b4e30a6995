/*
 * Lists servers fetched from a backend and checks them by launching CheckActivity for a result.
 * Tapping an item checks just that entry, tracked by selectedIndex. The start image runs an auto
 * test through the entries from currentIndex onward. Each returned status is stored on its
 * AdminConnectionRequest and the adapter is refreshed. In auto mode, checkNextServer then waits
 * 1.5 s and opens the next entry; once the list is exhausted, currentIndex resets to 0. A failed
 * fetch shows a retry dialog that requests the list again.
 */
package com.cynovia.app.Custom.Ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.cynovia.app.Custom.Adapter.ServerListAdapter;
import com.cynovia.app.Custom.Api.DynamicRequest;
import com.cynovia.app.Custom.Api.OnRequestStateChange;
import com.cynovia.app.Custom.Api.Request.GetServerForReportRequest;
import com.cynovia.app.Custom.Api.Response.GetServerForReportResponse;
import com.cynovia.app.Custom.Helper.InternetChecker;
import com.cynovia.app.Custom.Interface.OnItemSelectListener;
import com.cynovia.app.Custom.Interface.OnRetryRequestedListener;
import com.cynovia.app.Custom.Model.AdminConnectionRequest;
import com.cynovia.app.R;

import java.util.ArrayList;

public class ServerListActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ServerListAdapter serverListAdapter;
    /**
     * Starts empty so size checks work before the fetch returns; the response list replaces it
     * wholesale.
     */
    private ArrayList<AdminConnectionRequest> adminConnectionRequests = new ArrayList<>();
    private TextView txtCheckingIndex;
    /**
     * currentIndex is the auto-test position and selectedIndex is the last tapped item. They are
     * kept apart so a manual check does not move the auto test.
     */
    private int currentIndex = 0, selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_list);

        initializeUiComponent();
        getServersForReport();
    }

    private void initializeUiComponent() {
        txtCheckingIndex = findViewById(R.id.txtCheckingIndex);
        progressBar = findViewById(R.id.progressBar);
        ImageView imgStartAutoTest = findViewById(R.id.imgStartAutoTest);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.imgStartAutoTest) {
                    startAutoTest();
                }
            }
        };

        imgStartAutoTest.setOnClickListener(onItemClick);
    }

    private void refreshList() {
        // A new adapter is built over the current list each time, because the response replaces
        // the list object rather than filling it.
        serverListAdapter = new ServerListAdapter(this, adminConnectionRequests, new OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                selectedIndex = index;
                // Taps start a single check, answered with the single-check request code.
                openCheckActivity(adminConnectionRequests.get(index), false);
            }
        });
        recyclerView.setAdapter(serverListAdapter);
    }

    private void getServersForReport() {
        GetServerForReportRequest getServerForReportRequest = new GetServerForReportRequest();
        DynamicRequest<GetServerForReportResponse> dynamicRequest =
                new DynamicRequest<>(this, getServerForReportRequest, new OnRequestStateChange<GetServerForReportResponse>() {
                    @Override
                    public void onStart() {
                        startLoading();
                    }

                    @Override
                    public void onResponse(GetServerForReportResponse response) {
                        stopLoading();
                        adminConnectionRequests = response.getAdminConnectionRequests();
                        refreshList();
                        // Shows position 1 of the total when the list arrives, e.g. (1/5) for five
                        // servers.
                        updateCheckingIndex();
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        stopLoading();
                        showInternetAlertDialog(new OnRetryRequestedListener() {
                            @Override
                            public void onRetryRequested() {
                                getServersForReport();
                            }
                        });
                    }
                });
        dynamicRequest.send();
    }

    private void openCheckActivity(AdminConnectionRequest adminConnectionRequest, boolean isAutoTest) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CheckActivity.ARG_ADMIN_CONNECTION_REQUEST, adminConnectionRequest);
        Intent intent = new Intent(this, CheckActivity.class);
        intent.putExtras(bundle);
        // The request code is how onActivityResult tells which index to update.
        if (isAutoTest) {
            startActivityForResult(intent, CheckActivity.START_ACTIVITY_FOR_RESULT);
        } else {
            startActivityForResult(intent, CheckActivity.START_ACTIVITY_FOR_RESULT_SINGLE_CHECK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CheckActivity.START_ACTIVITY_FOR_RESULT) {
            // Any other result code, such as the user backing out, records nothing and leaves
            // currentIndex in place. The auto test stops there, and a later start resumes at that
            // entry.
            if (resultCode == RESULT_OK) {
                // CheckActivity sets this extra to CONNECTED or FAILED.
                String status = data.getStringExtra("result");
                adminConnectionRequests.get(currentIndex).setStatus(status);
                checkNextServer();
            }
        } else if (requestCode == CheckActivity.START_ACTIVITY_FOR_RESULT_SINGLE_CHECK) {
            if (resultCode == RESULT_OK) {
                String status = data.getStringExtra("result");
                adminConnectionRequests.get(selectedIndex).setStatus(status);
                serverListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void stopLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void showInternetAlertDialog(final OnRetryRequestedListener onRetryRequestedListener) {
        // Same retry dialog as in CheckActivity. The positive button refetches only when a network
        // is connected and otherwise shows the dialog again.
        AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.DsoAlertDialog)
                .setTitle(R.string.dso_ip_title)
                .setMessage(R.string.dso_ip_message)
                .setCancelable(false)
                .setPositiveButton(R.string.dso_ip_positive_label,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                boolean isConnected = InternetChecker.isNetworkConnected(ServerListActivity.this);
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

    private void startAutoTest() {
        // Because onCheckFinished resets currentIndex to 0, the else branch is reached here when
        // the list is empty.
        if (currentIndex < adminConnectionRequests.size()) {
            AdminConnectionRequest adminConnectionRequest = adminConnectionRequests.get(currentIndex);
            openCheckActivity(adminConnectionRequest, true);
        } else {
            onCheckFinished();
        }
    }

    private void checkNextServer() {
        serverListAdapter.notifyDataSetChanged();
        // Advances before the bounds check. For example, with three servers, the result for index
        // 2 makes currentIndex 3, which ends the run and resets it to 0.
        currentIndex++;
        if (currentIndex < adminConnectionRequests.size()) {
            updateCheckingIndex();
            // The 1.5 s pause separates one CheckActivity finishing from the next one starting.
            // The index is read when the runnable runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdminConnectionRequest adminConnectionRequest = adminConnectionRequests.get(currentIndex);
                    openCheckActivity(adminConnectionRequest, true);
                }
            }, 1500);
        } else {
            onCheckFinished();
        }
    }

    /**
     * The counter text is not reset here, so it keeps showing the last position checked.
     */
    private void onCheckFinished() {
        currentIndex = 0;
    }

    private void updateCheckingIndex() {
        int total = adminConnectionRequests.size();
        if (total > 0) {
            // Shows a one-based position; for example, currentIndex 1 of 4 gives (2/4).
            txtCheckingIndex.setText("(" + (currentIndex + 1) + "/" + total + ")");
        } else {
            // Clears the text when the fetched list is empty.
            txtCheckingIndex.setText("");
        }
    }
}
