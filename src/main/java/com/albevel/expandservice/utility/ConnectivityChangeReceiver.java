/*
 * Broadcast receiver that turns each connectivity broadcast into one boolean and passes it to
 * whichever NetworkUtility was bound.
 */
package com.albevel.expandservice.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    /**
     * Static, so a listener bound through any instance is seen by every instance, including one
     * the system creates.
     */
    private static NetworkUtility networkUtility;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (networkUtility != null) {
            // True only when an active network exists and is both available and connected. With
            // nothing bound, the broadcast is ignored.
            networkUtility.checkConnectionStatus(activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected());
        }
    }

    public void bindListener(NetworkUtility utility) {
        networkUtility = utility;
    }
}
