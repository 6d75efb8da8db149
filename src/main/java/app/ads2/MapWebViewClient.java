/*
 * Lets only URLs containing "map" reach the network. Every other resource request gets an empty
 * HTML response with a null body, and HTTP errors are ignored.
 */
package app.ads2;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class MapWebViewClient extends WebViewClient {

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Returning null lets the WebView fetch this resource normally.
        if (request.getUrl().toString().contains("map")) return null;
        return new WebResourceResponse("text/html", "UTF-8", null);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true stops the WebView from navigating, so navigation to "map" URLs is
        // cancelled while other navigations proceed.
        return request.getUrl().toString().contains("map");
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }
}
