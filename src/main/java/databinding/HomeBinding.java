/*
 * Keeps the home page's views in final fields, filled once by the constructor, so the home page
 * code shows connection state, server details and the ad slot without searching the layout.
 * Several field names do not match what their view shows, so the comments on the fields, not the
 * names, tell which view is which.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of main_fragment (the home page), in the order of its layout ids.
 */
public final class HomeBinding {
    public final LinearLayout rootView;
    /** main_anim_image: turns while connecting. */
    public final ImageView spinner;
    public final ImageView connectImage;
    /** main_auto_layout / main_auto_text: the Auto type button. */
    public final LinearLayout topBackground;
    public final TextView topLabel;
    public final LinearLayout connectButton;
    /** main_fragment_ip: "IP:" of the connected server. */
    public final TextView ipText;
    /**
     * Both dividers are plain Views, so swapping their constructor arguments compiles without
     * error and only shows on screen.
     */
    public final View firstDivider;
    public final View secondDivider;
    public final FrameLayout homeActionButton;
    public final FrameLayout menuButton;
    /** main_fragment_native: holds the native ad. */
    public final FrameLayout adContainer;
    /** main_fragment_servericon / main_fragment_servername: the selected server's badge. */
    public final ImageView serverBackground;
    /**
     * The tests read the id main_fragment_servername, which is this field, as the selected
     * server's name; serverName below is a different view that holds the progress and then the
     * country.
     */
    public final TextView serverLabel;
    public final FrameLayout shareButton;
    /** main_fragment_switch: shown while idle. */
    public final ImageView disconnectedLayout;
    /** main_progress_layout: the progress while connecting, the country once connected. */
    public final LinearLayout connectedLayout;
    /** main_progress_percent: the "%" after the progress. */
    public final TextView loadingView;
    /** main_progress_text: the progress count, then the server's country. */
    public final TextView serverName;
    /**
     * serverListButton, like connectButton, is a LinearLayout, the same type as the three type
     * buttons, so the constructor cannot catch a misplaced one among them.
     */
    public final LinearLayout serverListButton;
    public final ImageView backgroundView;
    /** main_tcp_layout / main_tcp_text: the TCP type button. */
    public final LinearLayout topButton;
    public final TextView topButtonLabel;
    public final ImageView vipServerIcon;
    /** main_udp_layout / main_udp_text: the UDP type button. */
    public final LinearLayout bottomBackground;
    public final TextView bottomLabel;

    /**
     * There are twenty-six positional arguments, in field order. The runs of one type (TextViews,
     * LinearLayouts, FrameLayouts, ImageViews) mean a misordered call still compiles, so this
     * order and the call site must be kept in step when a view is added.
     */
    public HomeBinding(LinearLayout rootView, ImageView spinner, ImageView connectImage, LinearLayout topBackground,
            TextView topLabel, LinearLayout connectButton, TextView ipText, View firstDivider, View secondDivider,
            FrameLayout homeActionButton, FrameLayout menuButton, FrameLayout adContainer, ImageView serverBackground,
            TextView serverLabel, FrameLayout shareButton, ImageView disconnectedLayout, LinearLayout connectedLayout,
            TextView loadingView, TextView serverName, LinearLayout serverListButton, ImageView backgroundView,
            LinearLayout topButton, TextView topButtonLabel, ImageView vipServerIcon, LinearLayout bottomBackground,
            TextView bottomLabel) {
        this.rootView = rootView;
        this.spinner = spinner;
        this.connectImage = connectImage;
        this.topBackground = topBackground;
        this.topLabel = topLabel;
        this.connectButton = connectButton;
        this.ipText = ipText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.homeActionButton = homeActionButton;
        this.menuButton = menuButton;
        this.adContainer = adContainer;
        this.serverBackground = serverBackground;
        this.serverLabel = serverLabel;
        this.shareButton = shareButton;
        this.disconnectedLayout = disconnectedLayout;
        this.connectedLayout = connectedLayout;
        this.loadingView = loadingView;
        this.serverName = serverName;
        this.serverListButton = serverListButton;
        this.backgroundView = backgroundView;
        this.topButton = topButton;
        this.topButtonLabel = topButtonLabel;
        this.vipServerIcon = vipServerIcon;
        this.bottomBackground = bottomBackground;
        this.bottomLabel = bottomLabel;
    }
}
