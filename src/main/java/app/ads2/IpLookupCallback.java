/*
 * Parses the lookup body as IPJson with fastjson and points the status page's WebView at the
 * webview_latlon string followed by "lat,lon".
 */
package app.ads2;

import com.alibaba.fastjson.JSON;
import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.models.IPJson;

import app.network.ResponseCallback;

/**
 * The location of the device's own IP for a first status page without saved coordinates: the map
 * loads at the returned latitude and longitude. A failed lookup leaves the map as it is.
 */
public final class IpLookupCallback extends ResponseCallback<String> {
    public final VpnStatusFragment fragment;

    public IpLookupCallback(VpnStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object content) {
        try {
            IPJson ipJson = JSON.parseObject((String) content, IPJson.class);
            // A body that fastjson cannot parse throws into the catch, so no URL is loaded.
            fragment.binding.webView.loadUrl(fragment.context.getString(R.string.webview_latlon) + ipJson.getLat() + "," + ipJson.getLon());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
    }
}
