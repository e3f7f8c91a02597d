package com.solvenix.symbols.Utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * 0 when there is no active connection, else 1 for Wi-Fi and 2 for any other network.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is listed but not connected counts as none; the test checks a
        // disconnected Wi-Fi gives 0.
        if (activeNetwork == null || !activeNetwork.isConnected())
            return 0;
        // Only TYPE_WIFI gives 1; mobile, ethernet and every other type give 2.
        return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
