/*
 * Builds a full-screen, non-cancellable loading dialog from a layout that must contain the loading
 * view; that view is checked but not kept. Callers show the dialog through the dialog field, and
 * dismissDialog closes it, printing any exception instead of throwing it.
 */
package com.dralatec.quicklinkvpn.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.views.fanloading.LoadingView;

import util.CallbackDispatcher;

/**
 * Full-screen loading dialog that cannot be cancelled by back or outside touch; the Dialog is
 * stored in dialog and the context in qer.
 */
public final class LoadingDialog extends androidx.viewpager2.widget.qty_2 {

    public LoadingDialog(Context context) {
        super(6);
        this.qer = context;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);

        // Fails fast with the resource name if the layout lacks this child, before any dialog is
        // created.
        if ((LoadingView) CallbackDispatcher.findChildViewById(2131230952, view) == null) {
            String resourceName = view.getResources().getResourceName(2131230952);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        LinearLayout viewRoot = (LinearLayout) view;

        Dialog dialog = new Dialog(context, R.style.dialog_style);
        this.dialog = dialog;

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(viewRoot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The window attributes are stretched to MATCH_PARENT like the content, so the window
        // itself, not only its content, is sized to fill the screen.
        Window mywindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mywindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        mywindow.setGravity(Gravity.CENTER);
        mywindow.setAttributes(lp);
    }

    /**
     * Works when dialog is still null; any exception from dismiss is printed and swallowed.
     */
    public final void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
