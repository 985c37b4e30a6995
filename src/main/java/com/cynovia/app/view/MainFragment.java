/*
 * A tap on the button either stops a running tunnel and shows AdmobHelperAD's ad, or gets VPN
 * consent and starts the tunnel on the current server. VpnService.prepare returns null when
 * consent was already given; otherwise the system dialog answers through onActivityResult. The
 * vpnStart flag ties the parts together: newServer restarts the tunnel only while it is set, and a
 * NO_PROCESS state moves on to the next server only while it is set.
 */
package com.cynovia.app.view;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cynovia.app.Custom.Admob.AdmobHelperAD;
import com.cynovia.app.Custom.Helper.PermissionHelper;
import com.cynovia.app.Custom.StateHelper.VpnStateServiceHelper;
import com.cynovia.app.Custom.Ui.CheckActivity;
import com.cynovia.app.SharedPreference;
import com.cynovia.app.databinding.FragmentMainBinding;
import com.cynovia.app.interfaces.ChangeServer;
import com.cynovia.app.model.Server;

import vpn.tunnel.VpnTunnel;

/**
 * Holds the real connect button (vpnBtn) and the tunnel. Its server is the one the activity saved;
 * every tunnel state goes to VpnStateServiceHelper, and the outcome of an attempt to the activity.
 */
public class MainFragment extends Fragment implements View.OnClickListener, ChangeServer, VpnTunnel.StateListener {

    /**
     * Request code matched in onActivityResult; any other code, or a result other than OK, leaves
     * the tunnel off.
     */
    private static final int REQUEST_VPN_PERMISSION = 1;

    private Server server;
    private VpnTunnel vpnTunnel = new VpnTunnel(this);
    /**
     * True from a connect until a stop. A failed attempt keeps it, so the next server is tried.
     */
    private boolean vpnStart = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMainBinding binding = FragmentMainBinding.inflate(inflater, container, false);
        server = new SharedPreference(getActivity()).getServer();
        binding.vpnBtn.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (vpnStart) {
            stopVpn();
            // The ad is shown only on a tap that stops the tunnel, never on one that starts it.
            AdmobHelperAD.show();
        } else {
            prepareVpn();
        }
    }

    private void prepareVpn() {
        Intent intent = VpnService.prepare(getActivity());
        if (intent != null) {
            startActivityForResult(intent, REQUEST_VPN_PERMISSION);
        } else {
            startVpn();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A declined consent dialog returns RESULT_CANCELED, so nothing starts and vpnStart stays
        // false.
        if (requestCode == REQUEST_VPN_PERMISSION && resultCode == Activity.RESULT_OK) {
            PermissionHelper.onPermissionGranted();
            startVpn();
        }
    }

    private void startVpn() {
        // The flag is set before the tunnel starts so that a NO_PROCESS reported during this
        // attempt already counts as a failure and moves on to the next server.
        vpnStart = true;
        VpnStateServiceHelper.check(VpnStateServiceHelper.STATE_CONNECTING);
        vpnTunnel.start(server.getOvpn(), server.getOvpnUserName(), server.getOvpnUserPassword());
    }

    public boolean isVpnStart() {
        return vpnStart;
    }

    public void stopVpn() {
        // Clearing the flag before stopping makes onStateChanged ignore any NO_PROCESS the stop
        // reports, so a user stop does not trigger failover.
        vpnStart = false;
        vpnTunnel.stop();
    }

    @Override
    public void newServer(Server server) {
        this.server = server;
        // While connected or connecting, a new server restarts the tunnel on it at once; when idle
        // it is only stored for the next tap.
        if (vpnStart)
            startVpn();
    }

    @Override
    public void onStateChanged(String state) {
        VpnStateServiceHelper.check(state);
        if (state.equals(VpnStateServiceHelper.STATE_CONNECTED)) {
            // When the fragment is detached, getActivity() is null, neither instanceof matches,
            // and the state is only recorded.
            if (getActivity() instanceof MainActivity)
                ((MainActivity) getActivity()).onConnectedSuccessfully();
            else if (getActivity() instanceof CheckActivity)
                ((CheckActivity) getActivity()).onConnectedSuccessfully();
        } else if (state.equals(VpnStateServiceHelper.STATE_NO_PROCESS) && vpnStart) {
            if (getActivity() instanceof MainActivity)
                ((MainActivity) getActivity()).goToNextServer();
            else if (getActivity() instanceof CheckActivity)
                ((CheckActivity) getActivity()).goToNextServer();
        }
    }
}
