// Stand-in for the nend SDK's tracking URL sender: not the real library; written for this project from its callers.
package net.nend.android.p;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

import net.nend.android.w.k_2;

/**
 * Sends a tracking or error URL with an HTTP GET on a background thread.
 */
public class b_2 {

    private static final int TIMEOUT_MILLIS = 10_000;

    /** The kinds of request the app sends. */
    public enum f_2 {
        ERROR
    }

    /** Sends a GET to the url; a null or empty url sends nothing. */
    public void a(Context context, String url, f_2 kind) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(() -> send(url, kind)).start();
    }

    private static void send(String url, f_2 kind) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            int code = connection.getResponseCode();
            k_2.a("Sent " + kind + " request, response code " + code);
        } catch (Exception e) {
            k_2.b("Failed to send " + kind + " request: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
