/*
 * Feedback screen. It inflates a layout with a submit button, two text fields and a back control.
 * The back control is wired to a NavClickListener and the submit button to a DialogClickListener
 * that gets the binding. sendFeedbackEmail hands a message to an email app, and onDestroy
 * dismisses any open dialog.
 */
package com.dralatec.quicklinkvpn.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.views.MessageDialog;

import ui.ViewFinder;

import binding.ScreenBinding;

import app.callbacks.DialogClickListener;
import app.callbacks.NavClickListener;

public class SuggestActivity extends BaseActivity {
    /**
     * Passed as the mode argument of the submit button's DialogClickListener.
     */
    public static final int DEFAULT_VALUE = 0;
    public MessageDialog messageDialog;
    public SuggestActivity activity3;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131427356, null, false);
        // Tracks the view being looked up, so the exception names the first missing one.
        int id = 2131230962;
        AppCompatButton submitButton = (AppCompatButton) ViewFinder.findById(2131230962, view);
        if (submitButton != null) {
            id = 2131230963;
            EditText editText = (EditText) ViewFinder.findById(2131230963, view);
            if (editText != null) {
                id = 2131230964;
                EditText editText2 = (EditText) ViewFinder.findById(2131230964, view);
                if (editText2 != null) {
                    id = 2131230965;
                    FrameLayout backButton = (FrameLayout) ViewFinder.findById(2131230965, view);
                    if (backButton != null) {
                        LinearLayout root = (LinearLayout) view;
                        ScreenBinding binding = new ScreenBinding(root, submitButton, editText, editText2, backButton, 1);
                        setContentView(root);

                        backButton.setOnClickListener(new NavClickListener(this, 4));
                        // Set before the submit listener is attached, because sendFeedbackEmail
                        // reads activity3 for the feedback_email string.
                        activity3 = this;
                        submitButton.setOnClickListener(new DialogClickListener(this, binding, DEFAULT_VALUE));
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        try {
            if (messageDialog != null) {
                messageDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public final void sendFeedbackEmail(String message) {
        try {
            // SENDTO with a mailto URI limits handlers to email apps, and the message goes in
            // EXTRA_TEXT. If no app can handle it, the exception is caught and only logged.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + activity3.getString(R.string.feedback_email)));
            intent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
