/*
 * getConnection prepares a GET HttpURLConnection with fixed timeouts. isConnected and isWifi both
 * read the active network from the application context's ConnectivityManager.
 */
package com.example.chemai.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.chemai.base.BaseApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network state and plain HTTP downloads.
 */
public class NetUtils {
    /**
     * A GET connection to the URL, not yet connected.
     */
    public static HttpURLConnection getConnection(String url) throws IOException {
        // The cast holds only for http and https URLs; other schemes throw ClassCastException.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        // Connecting is allowed 15 seconds and each read 30 seconds; exceeding either throws
        // SocketTimeoutException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        return connection;
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        // Mobile data or no network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
