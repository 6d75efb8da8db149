/*
 * Builds a full-screen dialog that lists three steps to try after a failed connection, plus an
 * icon that starts hidden and is passed to a task posted to the main looper three seconds later.
 * The constructor inflates the layout, looks up each required child, renders the hint lines as
 * coloured HTML through HtmlTextUtils, and sizes the window. Nothing is shown here; callers show
 * and dismiss it through the public dialog field.
 */
package com.dralatec.quicklinkvpn.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.activities.HomeActivity;

import app.binding.ErrorHintViews;
import util.CallbackDispatcher;

import app.task.ActionTask;

public final class ConnectionErrorDialog {

    public Context context;
    public Handler handler;
    public Dialog dialog;

    public ConnectionErrorDialog(HomeActivity context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());

        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_connection_err, null);

        // missingId always holds the ID of the lookup in progress, so when a lookup returns null
        // the exception below names the first absent view rather than a later one.
        int missingId = 2131231182;
        TextView errorHint1 = (TextView) CallbackDispatcher.findChildViewById(2131231182, view);
        if (errorHint1 != null) {
            missingId = 2131231183;
            TextView errorHint2 = (TextView) CallbackDispatcher.findChildViewById(2131231183, view);
            if (errorHint2 != null) {
                missingId = 2131231184;
                TextView errorHint3 = (TextView) CallbackDispatcher.findChildViewById(2131231184, view);
                if (errorHint3 != null) {
                    missingId = 2131231185;
                    ImageView iconTroubleshoot = (ImageView) CallbackDispatcher.findChildViewById(2131231185, view);
                    if (iconTroubleshoot != null) {
                        // The inflated root must be a LinearLayout; any other root type throws
                        // ClassCastException here.
                        LinearLayout errorRoot = (LinearLayout) view;
                        ErrorHintViews errorHintViews = new ErrorHintViews(errorHint1, errorHint2, errorHint3, iconTroubleshoot, errorRoot);
                        // INVISIBLE keeps the icon's space in the layout; the ActionTask posted
                        // next receives the whole view bundle and runs on the main thread after
                        // 3000 ms.
                        iconTroubleshoot.setVisibility(View.INVISIBLE);
                        handler.postDelayed(new ActionTask(this, errorHintViews, 12), 3000);

                        HtmlTextItem contentItem = new HtmlTextItem();
                        contentItem.text = "1.Check your <font color=\"#69A2EE\">Internet Connection</font> is working.";
                        // Each line goes through spannedFromItem, which passes a text size of 24
                        // to the tag handler and strips trailing newlines.
                        Spanned content = HtmlTextUtils.spannedFromItem(contentItem);

                        HtmlTextItem contentItem2 = new HtmlTextItem();
                        contentItem2.text = "2.Try a different <font color=\"#69A2EE\">vpn server</font>.";
                        Spanned content2 = HtmlTextUtils.spannedFromItem(contentItem2);

                        HtmlTextItem contentItem3 = new HtmlTextItem();
                        contentItem3.text = "3.Switch to another <font color=\"#69A2EE\">vpn protocol</font>.";
                        Spanned content3 = HtmlTextUtils.spannedFromItem(contentItem3);

                        errorHint1.setText(content);
                        errorHint2.setText(content2);
                        errorHint3.setText(content3);

                        dialog = new Dialog(this.context, R.style.dialog_style);
                        // Neither back nor a touch outside closes it, so it stays up until dismiss
                        // is called on dialog.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(errorRoot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        Window mywindow = dialog.getWindow();
                        // The window attributes are set to MATCH_PARENT as well as the content's
                        // params, so the window itself, not only its content, fills the screen.
                        WindowManager.LayoutParams lp = mywindow.getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                        mywindow.setGravity(Gravity.CENTER);
                        mywindow.setAttributes(lp);
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four lookups fails; the resource name makes the message
        // readable instead of a raw ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
