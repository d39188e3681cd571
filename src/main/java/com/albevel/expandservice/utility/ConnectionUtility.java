/*
 * Two connectivity checks built on the stored Context: one asks the system for the active network,
 * the other tries a DNS lookup of a public host name.
 */
package com.albevel.expandservice.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class ConnectionUtility {
    private Context context;
    private static final String TAG = "ConnectionUtility";

    public ConnectionUtility(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the null test gives false before isConnected is reached.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
    public boolean isConnected() {
        try {
            // Blocks while the name resolves. An UnknownHostException is logged and gives false.
            InetAddress ipAddr = InetAddress.getByName("www.google.com");
            return !ipAddr.equals("");

        } catch (UnknownHostException e) {
            Log.e(TAG, "isConnected: ", e);
            return false;
        }
    }
}
