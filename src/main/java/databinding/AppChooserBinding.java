/*
 * Keeps the proxy-apps screen's eight views in final fields, filled once by the constructor, so
 * screen code reaches each view directly without searching the layout again.
 */
package databinding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of activty_apps (the proxy-apps screen). */
public final class AppChooserBinding {
    public final LinearLayout root;
    public final ImageView refreshIcon;
    public final RecyclerView appList;
    public final FrameLayout refreshButton;
    public final FrameLayout backButton;
    public final ImageView selectAllButton;
    public final TextView selectAllText;
    public final EditText searchInput;

    /**
     * Arguments are stored as given with no null check; refreshButton and backButton are both
     * FrameLayouts, as refreshIcon and selectAllButton are both ImageViews, so swapping either
     * pair compiles and binds the wrong view.
     */
    public AppChooserBinding(LinearLayout root, ImageView refreshIcon, RecyclerView appList, FrameLayout refreshButton, FrameLayout backButton, ImageView selectAllButton, TextView selectAllText, EditText searchInput) {
        this.root = root;
        this.refreshIcon = refreshIcon;
        this.appList = appList;
        this.refreshButton = refreshButton;
        this.backButton = backButton;
        this.selectAllButton = selectAllButton;
        this.selectAllText = selectAllText;
        this.searchInput = searchInput;
    }
}
