/*
 * Binds the status page's views from a root that is already inflated. The constructor runs
 * requireView for each id in field order, so the first missing one throws and no half-built
 * binding is returned. HomeFragmentBinding reuses requireView for the menu page.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralatec.quicklinkvpn.R;

import layout.ViewLookup;

/** The views of fragment_vpn_status (the status page). */
public final class VpnStatusBinding {
    public final View root;
    public final View firstButton;
    public final View secondButton;
    public final WebView webView;
    public final View flagLayout;
    public final TextView serverNameView;
    public final TextView serverLocationView;
    public final TextView timerView;
    public final TextView downloadView;
    public final TextView uploadView;
    public final View backgroundView;
    public final ViewGroup adContainer;

    private VpnStatusBinding(View root) {
        this.root = root;
        firstButton = requireView(root, R.id.map_fragment_return);
        secondButton = requireView(root, R.id.map_fragment_refresh);
        // The casts assume the layout's view types; a mismatch throws ClassCastException here
        // rather than later.
        webView = (WebView) requireView(root, R.id.map_fragment_webview);
        flagLayout = requireView(root, R.id.map_server_flag);
        serverNameView = (TextView) requireView(root, R.id.map_server_country);
        serverLocationView = (TextView) requireView(root, R.id.map_server_city);
        timerView = (TextView) requireView(root, R.id.map_server_duration);
        downloadView = (TextView) requireView(root, R.id.map_server_datadowm);
        uploadView = (TextView) requireView(root, R.id.map_server_dataupload);
        backgroundView = requireView(root, R.id.map_refresh_image);
        adContainer = (ViewGroup) requireView(root, R.id.map_fragment_native);
    }

    /** Every view is required. */
    public static VpnStatusBinding bind(View root) {
        return new VpnStatusBinding(root);
    }

    /** The child of root with the id; a missing one fails with its resource name. */
    public static View requireView(View root, int id) {
        View view = ViewLookup.findChildViewById(id, root);
        if (view == null) {
            // getResourceName gives the full name, for example
            // "<package>:id/map_fragment_webview", so the message names the view. It throws itself
            // if id is not a resource.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
