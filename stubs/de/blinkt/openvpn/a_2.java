/*
 * Stand-in for the OpenVPN engine (de.blinkt.openvpn), a device-level VPN service that can't run
 * here: it checks the config and the network, then reports states through VpnStatus. No tunnel.
 */
package de.blinkt.openvpn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import de.blinkt.openvpn.core.VpnStatus;
import de.blinkt.openvpn.core.VpnStatus.ConnectionStatus;

public class a_2 {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable pendingConnect;

    /** Starts a tunnel from the inline config; reports connected 1.5 s after connecting. */
    public static void a(Context context, String config, String username, String password) {
        String endpoint = null;
        for (String line : config.split("\n")) {
            String[] parts = line.trim().split("\\s+");
            if (endpoint == null && parts.length > 1 && parts[0].equals("remote")) {
                endpoint = parts[1] + ":" + (parts.length > 2 ? parts[2] : "1194");
            }
        }
        if (endpoint == null) {
            throw new RuntimeException("The config names no remote server");
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            VpnStatus.updateStateString("NONETWORK", "Waiting for a usable network", 0, ConnectionStatus.LEVEL_NONETWORK);
            return;
        }
        VpnStatus.updateStateString("CONNECTING", "Connecting to " + endpoint, 0, ConnectionStatus.LEVEL_CONNECTING);
        String message = "Connected to " + endpoint;
        pendingConnect = new Runnable() {
            @Override
            public void run() {
                pendingConnect = null;
                VpnStatus.updateStateString("CONNECTED", message, 0, ConnectionStatus.LEVEL_CONNECTED);
            }
        };
        handler.postDelayed(pendingConnect, 1500);
    }

    /** Stops the tunnel, dropping a connect still pending. */
    public static void b(Context context) {
        handler.removeCallbacks(pendingConnect);
        pendingConnect = null;
        VpnStatus.updateStateString("NOPROCESS", "Not connected", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
    }
}
