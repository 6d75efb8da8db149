/*
 * Wraps a button's click listener for a MessageDialog: it runs the wrapped listener if there is
 * one, then closes the dialog if dismissOnClick is set.
 */
package com.dralatec.quicklinkvpn.views;

import android.view.View;

public final class DismissingClickListener implements View.OnClickListener {
    public final MessageDialog dialog;
    public final View.OnClickListener listener;
    public final boolean dismissOnClick;

    @Override
    public final void onClick(View view) {
        // A null dialog throws NullPointerException here, before the wrapped listener can run.
        dialog.getClass();
        if (listener != null) {
            listener.onClick(view);
        }

        if (dismissOnClick) {
            dialog.dismiss();
        }
    }

    public DismissingClickListener(final MessageDialog dialog, final View.OnClickListener listener, final boolean dismissOnClick) {
        this.dialog = dialog;
        this.listener = listener;
        this.dismissOnClick = dismissOnClick;
    }
}
