/*
 * A bare View with only the layout-inflation constructor, adding no drawing of its own.
 */
package com.dralatec.quicklinkvpn.views.fanloading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The loading dialog's view; the dialog only checks that its layout holds one. */
public class LoadingView extends View {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
