package com.dorletra.vpnapp.vpnapp;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a JSON object over HTTP(S). Call it off the main thread.
 */
public class JsonFetcher {

    /**
     * Returns the body of a GET as a JSONObject, or null when the answer is not HTTP 200.
     */
    public static JSONObject getJson(String url) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 returns null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream body = connection.getInputStream()) {
                // The body is decoded as UTF-8 whatever charset the response names. A body that is
                // not a JSON object throws JSONException.
                return new JSONObject(new String(body.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            // This runs on every path, including the null return and any thrown exception.
            connection.disconnect();
        }
    }
}
