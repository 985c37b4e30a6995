/*
 * Stand-in for the VPN tunnel (Android's VpnService running OpenVPN), a device-level service that
 * can't run here. It opens no tunnel and reaches no server: it reports the states a connection goes
 * through, under VpnStateServiceHelper's names, on the main looper. An attempt fails (NOPROCESS:
 * the process ended without a connection) when the config names no remote or a credential is empty,
 * and reaches CONNECTED otherwise. stop reports DISCONNECTED.
 */
package vpn.tunnel;

import android.os.Handler;
import android.os.Looper;

public class VpnTunnel {
    public interface StateListener {
        void onStateChanged(String state);
    }

    private static final long STEP_MILLIS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StateListener stateListener;

    public VpnTunnel(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void start(String config, String userName, String password) {
        handler.removeCallbacksAndMessages(null);
        boolean canConnect = config != null && config.matches("(?s)(.*\\n)?\\s*remote\\s+\\S+.*")
                && userName != null && !userName.isEmpty() && password != null && !password.isEmpty();
        report("WAIT", 0);
        report("AUTH", 1);
        report(canConnect ? "CONNECTED" : "NOPROCESS", 2);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        report("DISCONNECTED", 0);
    }

    private void report(final String state, int step) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stateListener.onStateChanged(state);
            }
        }, step * STEP_MILLIS);
    }
}
