/*
 * A lazy singleton. getInstance and client are both synchronized, so concurrent first calls still
 * create one instance and one OkHttpClient.
 */
package app.network;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Process-wide HTTP settings: the splash sets the timeouts on clientBuilder and the retry counts
 * before the first request; the client is built from them on first use.
 */
public final class NetworkClient {
    public static Context context;
    private static NetworkClient instance;
    public final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    public int maxRetries;
    public int retryDelay;
    public int retryDelayStep;
    private OkHttpClient client;

    public static synchronized NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    public synchronized OkHttpClient client() {
        if (client == null) {
            // Built once. Changes made to clientBuilder after this do not affect the returned
            // client.
            client = clientBuilder.build();
        }
        return client;
    }
}
