/*
 * Shows a dialog with a countdown text and a spinner, and drives the count with a CountDownTimer
 * whose ticks post ActionTask updates through a main-looper Handler. startCountdown replaces any
 * running timer and shares a one-element array with it, so each tick lowers the same counter that
 * the posted task reads. dismissDialog closes the dialog and stops the timer together.
 */
package com.dralatec.quicklinkvpn.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.dralatec.quicklinkvpn.R;

import util.CallbackDispatcher;

import app.task.ActionTask;

import timerviews.CountdownViews;

/**
 * Countdown dialog; the Dialog is stored in dialog, the context in qer and a main-looper Handler in
 * qrt.
 */
public final class CountdownDialog extends androidx.viewpager2.widget.qty_2 {

    public RefreshCountDownTimer countDownTimer;
    public CountdownViews views;

    public CountdownDialog(Context context) {
        super(6);
        qer = context;

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_countdown_dialog, null);

        // missingId tracks the lookup in progress, so the thrown message names the first view that
        // is absent.
        int missingId = 2131230899;
        TextView countdownText = (TextView) CallbackDispatcher.findChildViewById(2131230899, rootView);
        if (countdownText != null) {
            missingId = 2131230922;
            SpinKitView loadingSpinner = (SpinKitView) CallbackDispatcher.findChildViewById(2131230922, rootView);
            if (loadingSpinner != null) {
                ConstraintLayout layout = (ConstraintLayout) rootView;
                this.views = new CountdownViews(layout, countdownText, loadingSpinner, layout);

                Dialog dialog = new Dialog(context, R.style.dialog_style);
                this.dialog = dialog;
                dialog.setContentView(rootView);
                // The width is 80% of the screen width in pixels, truncated: 1080 px gives 864 px,
                // and the height wraps the content. FrameLayout params are used because the
                // content view's parent inside a dialog is a FrameLayout.
                this.views.rootLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));

                // Tick updates are posted through this main-looper Handler, so each ActionTask
                // runs on the main thread.
                qrt = new Handler(Looper.getMainLooper());
                return;
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Either field may still be null, for example before any countdown has started; any exception
     * from dismiss or cancel is printed and swallowed.
     */
    public final void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A count of 1 or less dismisses immediately. Otherwise any running timer is cancelled and a
     * new one runs seconds × 1050 ms, ticking every 1000 ms: 5 seconds give 5250 ms.
     */
    public final void startCountdown(long seconds) {
        try {
            if (seconds <= 1) {
                dismissDialog();
                return;
            }

            // Only one timer runs at a time: the old one is cancelled before the field is
            // replaced, so its remaining ticks stop posting updates.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // A fresh array is made for each countdown; the timer decrements it and every posted
            // task receives the same array, so each task sees the latest count without a field on
            // the dialog.
            long[] counting = new long[]{seconds};

            countDownTimer = new RefreshCountDownTimer(seconds * 1050,
                    1000, counting);
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A non-static inner class, so that onFinish and onTick can reach the dialog's countDownTimer
     * field and its Handler.
     */
    private class RefreshCountDownTimer extends CountDownTimer {

        private final long[] counting;

        public RefreshCountDownTimer(long millisInFuture, long countDownInterval, long[] counting) {
            super(millisInFuture, countDownInterval);
            this.counting = counting;
        }

        @Override
        public void onFinish() {
            // Cancels through the outer field rather than this, so it acts on the dialog's current
            // timer; the dialog itself is not dismissed here.
            countDownTimer.cancel();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // The count drops before the update is posted, so the first update shows seconds − 1.
            counting[0] -= 1;

            // The update is posted rather than run here; the task gets the dialog and the shared
            // array, not a copy of the count.
            qrt.post(new ActionTask(CountdownDialog.this, counting, 11));
        }
    }


}
