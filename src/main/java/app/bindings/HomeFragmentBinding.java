/*
 * Looks up each view of the menu page once, through VpnStatusBinding.requireView, so a layout
 * missing any id fails when it is inflated rather than when a click handler runs. The only way to
 * get an instance is inflate, which creates the view and binds it in one step.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatec.quicklinkvpn.R;

import static app.databinding.VpnStatusBinding.requireView;

/** The views of menu_fragment (the menu page). */
public final class HomeFragmentBinding {
    public final View root;
    public final View menuLayout1;
    public final View menuLayout2;
    public final View menuLayout3;
    public final View menuLayout4;
    public final View menuIcon;
    public final View menuLayout5;
    public final View menuLayout6;
    /**
     * Cast to ViewGroup so ads can be added as children. Any other view type under that id throws
     * ClassCastException here.
     */
    public final ViewGroup adContainer;

    private HomeFragmentBinding(View root) {
        this.root = root;
        menuLayout1 = requireView(root, R.id.menu_fragment_return);
        menuLayout2 = requireView(root, R.id.menu_fragment_apps);
        menuLayout3 = requireView(root, R.id.menu_fragment_privacy);
        menuLayout4 = requireView(root, R.id.menu_fragment_qa);
        menuIcon = requireView(root, R.id.menu_fragment_suggest);
        menuLayout5 = requireView(root, R.id.menu_fragment_like);
        menuLayout6 = requireView(root, R.id.menu_fragment_setting);
        adContainer = (ViewGroup) requireView(root, R.id.menu_native_layout);
    }

    /** Inflates menu_fragment; every view is required, the first missing one fails with its name. */
    public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns parent rather than the menu root, so
        // the lookups search parent.
        return new HomeFragmentBinding(inflater.inflate(R.layout.menu_fragment, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
