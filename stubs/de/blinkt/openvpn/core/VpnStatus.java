/*
 * Stand-in for the OpenVPN engine's state hub (see de.blinkt.openvpn.a_2): it keeps the last state
 * and reports each new one to every listener.
 */
package de.blinkt.openvpn.core;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {
    public enum ConnectionStatus {
        LEVEL_CONNECTED, LEVEL_CONNECTING, LEVEL_NONETWORK, LEVEL_NOTCONNECTED
    }

    public interface StateListener {
        void updateState(String state, String logMessage, int localizedResId, ConnectionStatus level);
    }

    private static final List<StateListener> listeners = new CopyOnWriteArrayList<>();
    private static String lastState = "NOPROCESS";
    private static String lastMessage = "Not connected";
    private static int lastResId = 0;
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    /** Registers the listener and tells it the current state at once. */
    public static void addStateListener(StateListener listener) {
        if (listeners.add(listener)) {
            listener.updateState(lastState, lastMessage, lastResId, lastLevel);
        }
    }

    public static void removeStateListener(StateListener listener) {
        listeners.remove(listener);
    }

    public static boolean isVPNActive() {
        return lastLevel != ConnectionStatus.LEVEL_NOTCONNECTED;
    }

    /**
     * This stub ignores the context and returns the stored message unchanged, unlike the real
     * engine, which tidies the message and normally puts a localized state text from the context
     * in front of it.
     */
    public static String getLastCleanLogMessage(Context context) {
        return lastMessage;
    }

    public static void updateStateString(String state, String message, int resId, ConnectionStatus level) {
        lastState = state;
        lastMessage = message;
        lastResId = resId;
        lastLevel = level;
        for (StateListener listener : listeners) {
            listener.updateState(state, message, resId, level);
        }
    }
}
