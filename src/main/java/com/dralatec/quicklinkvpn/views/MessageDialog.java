/*
 * Builds a message dialog from an inflated layout that has message text, two bottom buttons, a
 * close icon and one more view. The constructor binds each required child or throws, naming the
 * first one missing. Every other method acts on the stored binding or Dialog and does nothing
 * while that is null. The button setters wrap the caller's listener together with this dialog, and
 * setSelectedState switches between a one-button and a two-button look.
 */
package com.dralatec.quicklinkvpn.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dralatec.quicklinkvpn.R;

import databinding.DialogBinding;

import util.CallbackDispatcher;

import app.callbacks.DialogClickListener;

import resources.ResourceUtils;

public final class MessageDialog extends androidx.viewpager2.widget.qty_2 {

    public DialogBinding binding;

    public MessageDialog(Context context) {
        super(6);

        // setSelectedState passes this stored context to ResourceUtils.getDrawable.
        qer = context;
        // The layout is inflated without a parent, so its root layout params are set in code after
        // it becomes the dialog's content.
        View inflate = LayoutInflater.from(context).inflate(2131427468, null);
        // Each required child is looked up in turn, and missingId tracks the ID being checked so the
        // error below names the first missing view.
        int missingId = R.id.btn_message_bottom_left;
        TextView btnMessageBottomLeft = (TextView) CallbackDispatcher.findChildViewById(R.id.btn_message_bottom_left, inflate);
        if (btnMessageBottomLeft != null) {

            missingId = R.id.btn_message_bottom_right;
            TextView btnMessageBottomRight = (TextView) CallbackDispatcher.findChildViewById(R.id.btn_message_bottom_right, inflate);
            if (btnMessageBottomRight != null) {

                missingId = R.id.qt_iv_close;
                ImageView qtIvClose = (ImageView) CallbackDispatcher.findChildViewById(R.id.qt_iv_close, inflate);
                if (qtIvClose != null) {
                    ConstraintLayout rootView = (ConstraintLayout)inflate;
                    missingId = R.id.tv_message_content;
                    TextView tvMessageContent = (TextView) CallbackDispatcher.findChildViewById(R.id.tv_message_content, inflate);
                    if (tvMessageContent != null) {
                        missingId = R.id.view;
                        View view = CallbackDispatcher.findChildViewById(R.id.view, inflate);
                        if (view != null) {
                            DialogBinding binding = new DialogBinding(btnMessageBottomLeft, btnMessageBottomRight, qtIvClose, rootView, tvMessageContent, view);
                            this.binding = binding;
                            dialog = new Dialog(context, 2131756115);
                            // The width is set after setContentView. For example, on a
                            // 1080-pixel-wide screen it is (int)(1080 * 0.8) = 864 pixels, and the
                            // height wraps the content.
                            dialog.setContentView(inflate);
                            // Dialog width is 80% of the screen width
                            binding.rootView.setLayoutParams(new FrameLayout.LayoutParams((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
                            return;
                        }
                    }
                }
            }
        }

        // This line is reached only when a lookup returned null. missingId then holds that view's
        // ID; for example, a missing close icon gives the resource name of R.id.qt_iv_close.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * True hides the left button and gives the right button drawable 2131165308. False shows the
     * left button again with drawable 2131165307, so repeated calls can switch back and forth.
     */
    public final void setSelectedState(boolean state) {
        if (binding != null) {
            if (state) {
                binding.btnMessageBottomLeft.setVisibility(View.GONE);
                binding.btnMessageBottomRight.setBackground(ResourceUtils.getDrawable(qer, 2131165308));
            } else {
                binding.btnMessageBottomLeft.setVisibility(View.VISIBLE);
                binding.btnMessageBottomRight.setBackground(ResourceUtils.getDrawable(qer, 2131165307));
            }
        }
    }

    /**
     * The listener may be null. A click then only dismisses the dialog, or does nothing if
     * dismissOnClick is false. Each call replaces the button's earlier listener.
     */
    public final void setPositiveButton(String text, boolean dismissOnClick, View.OnClickListener listener) {
        if (binding != null) {
            binding.btnMessageBottomRight.setText(text);
            binding.btnMessageBottomRight.setOnClickListener(new DismissingClickListener(this, listener, dismissOnClick));
        }
    }

    public final void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public final void hideImage() {
        if (binding != null) {
            binding.qtIvClose.setVisibility(View.GONE);
        }
    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public final void setCanceledOnTouchOutside(boolean cancel) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * There is no dismissOnClick choice here; the listener is wrapped in DialogClickListener with
     * the fixed argument 1.
     */
    public final void setNegativeButton(String text, View.OnClickListener listener) {
        if (binding != null) {
            binding.btnMessageBottomLeft.setText(text);
            binding.btnMessageBottomLeft.setOnClickListener(new DialogClickListener(this, listener, 1));
        }
    }

    /**
     * A null message keeps the earlier text instead of clearing it.
     */
    public final void setMessage(String message) {
        if ((binding != null) && (message != null)) {
            binding.tvMessageContent.setText(message);
        }
    }
}
