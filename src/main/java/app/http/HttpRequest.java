/*
 * Builds an OkHttp Request and sends it through the shared NetworkClient client. retryOrFail
 * re-enters send with attempt one higher, so each retry makes a new Call from the same Request.
 * The handler ties every callback and every retry delay to the main looper.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import app.network.NetworkClient;
import app.network.ResponseCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One asynchronous request to url: request() GETs it, enqueue() POSTs payload as mediaType. A 2xx
 * answer gives its body to onResult; otherwise the request is retried NetworkClient.maxRetries
 * times, after retryDelay + attempt * retryDelayStep ms, and then onFailed is called. Callbacks
 * run on the main thread.
 */
public final class HttpRequest {
    public final String url;
    /**
     * payload and mediaType must be set before enqueue; request() never reads them.
     */
    public String payload;
    public MediaType mediaType;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HttpRequest(String url) {
        this.url = url;
    }

    public void request(ResponseCallback callback) {
        send(new Request.Builder().url(url).get().build(), callback, 0);
    }

    public void enqueue(ResponseCallback callback) {
        send(new Request.Builder().url(url).post(RequestBody.create(mediaType, payload)).build(), callback, 0);
    }

    private void send(Request request, ResponseCallback callback, int attempt) {
        NetworkClient.getInstance().client().newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response on every path, including a non-2xx answer
                // that falls through to a retry.
                try (Response answer = response) {
                    if (answer.isSuccessful()) {
                        // The body is read here, off the main thread, and only the String is
                        // posted.
                        String body = answer.body().string();
                        handler.post(() -> callback.onResult(body));
                        return;
                    }
                }
                retryOrFail(request, callback, attempt);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                retryOrFail(request, callback, attempt);
            }
        });
    }

    private void retryOrFail(Request request, ResponseCallback callback, int attempt) {
        NetworkClient client = NetworkClient.getInstance();
        if (attempt < client.maxRetries) {
            // For example, with retryDelay 1000 and retryDelayStep 500, attempts 0, 1 and 2 retry
            // after 1000, 1500 and 2000 ms.
            handler.postDelayed(() -> send(request, callback, attempt + 1), client.retryDelay + (long) attempt * client.retryDelayStep);
        } else {
            // Reached once attempt equals maxRetries, so with maxRetries 0 the first failure goes
            // straight to onFailed.
            handler.post(callback::onFailed);
        }
    }
}
