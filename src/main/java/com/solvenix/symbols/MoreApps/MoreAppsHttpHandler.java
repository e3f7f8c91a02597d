package com.solvenix.symbols.MoreApps;

import android.util.Log;

import com.solvenix.symbols.DetailsActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET of the more-apps feed.
 */
public class MoreAppsHttpHandler {

    private static final String TAG = MoreAppsHttpHandler.class.getSimpleName();

    /**
     * Returns the response body as text, or null when no response came.
     */
    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            // HttpURLConnection throws an IOException here for a status of 400 or above, so an
            // error page ends in the catch and returns null, not its body.
            InputStream in = conn.getInputStream();
            try {
                return DetailsActivity.StreamToString(in);
            } finally {
                // Closing and disconnecting run even when reading fails; that failure still
                // reaches the catch below.
                in.close();
                conn.disconnect();
            }
        } catch (IOException e) {
            // A malformed URL is also an IOException, so it returns null here as well.
            Log.e(TAG, "Exception: " + e.getMessage());
            return null;
        }
    }
}
