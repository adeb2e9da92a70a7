/*
 * Forwards connectivity broadcasts to a single static listener slot, passing the state NetworkUtil
 * reads at receipt; registerListener replaces any earlier listener, and with none registered a
 * broadcast is dropped.
 */
package vn.com.velletec.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectionReceiver extends BroadcastReceiver {

    private static ConnectionReceiverListener sListener;

    public interface ConnectionReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }

    public static void registerListener(ConnectionReceiverListener listener) {
        sListener = listener;
    }

    public static void removeListener() {
        sListener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (sListener != null) {
            sListener.onNetworkConnectionChanged(NetworkUtil.isConnectInternet(context));
        }
    }
}
