/*
 * Tests MessageDialog and CountdownDialog on a bare Activity, and the home screen's
 * troubleshooting dialog on a fully started app. Timers are moved forward by advancing the main
 * looper in virtual time. Only the troubleshooting test needs the servers, so it starts them and
 * stops them in finally.
 */
package com.dralatec.quicklinkvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.views.CountdownDialog;
import com.dralatec.quicklinkvpn.views.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The dialogs' rules: single-button state, which button dismisses, the countdown, the troubleshooting close. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Runs the main looper's tasks that fall due within the given milliseconds of virtual time; no
     * real time passes, so only posted work advances.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void messageDialogButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageDialog message = new MessageDialog(activity);
        View left = message.binding.btnMessageBottomLeft;
        View right = message.binding.btnMessageBottomRight;
        // True gives the single-button form: the left button is gone and the right one takes the
        // single drawable. False restores the left button and the positive drawable.
        message.setSelectedState(true);
        assertEquals(View.GONE, left.getVisibility());
        assertTrue(Device.shows(right, R.drawable.dialog_button_single));
        message.setSelectedState(false);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertTrue(Device.shows(right, R.drawable.dialog_button_positive));

        // A positive button that does not dismiss (the update prompt) runs its action and stays.
        int[] clicks = new int[2];
        // The false argument sets a button that runs its action but leaves the dialog shown; the
        // right-button click below checks exactly that.
        message.setPositiveButton("Update", false, v -> clicks[0]++);
        message.setNegativeButton("Exit", v -> clicks[1]++);
        message.show();
        right.performClick();
        assertTrue(message.dialog.isShowing());
        // The negative button runs its action, then dismisses.
        left.performClick();
        assertFalse(message.dialog.isShowing());
        assertEquals(1, clicks[0]);
        assertEquals(1, clicks[1]);
    }

    @Test
    public void countdownCountsSecondsAndEndsAtOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountdownDialog countdown = new CountdownDialog(activity);
        TextView text = (TextView) countdown.views.timerText;
        countdown.dialog.show();
        // From 5 the first tick shows 4s within 10 ms, and one second later it shows 3s, so the
        // text drops by one each second.
        countdown.startCountdown(5);
        idle(10);
        assertEquals("Next refresh time:4s", text.getText().toString());
        idle(1000);
        assertEquals("Next refresh time:3s", text.getText().toString());
        // Dismissing stops the count.
        countdown.dismissDialog();
        // Three more seconds pass after the dismiss and the text is still 3s, which shows the
        // ticks stopped with the dialog.
        idle(3000);
        assertFalse(countdown.dialog.isShowing());
        assertEquals("Next refresh time:3s", text.getText().toString());
        // One second or less left: nothing to count, the dialog goes.
        countdown.dialog.show();
        // Counting from 1 closes the dialog during the call itself, with no looper run in between.
        countdown.startCountdown(1);
        assertFalse(countdown.dialog.isShowing());
    }

    @Test
    public void troubleshootingDialogOffersItsCloseButtonAfterThreeSeconds() throws Exception {
        Device.startServers();
        try {
            HomeActivity home = Device.startToHome();
            // Opened directly here, without waiting for a failed connection; the close button
            // begins invisible, and back is ignored while it is hidden.
            home.homeFragment.showErrorDialog();
            Dialog troubleshooting = ShadowDialog.getLatestDialog();
            assertTrue(troubleshooting.isShowing());
            View close = troubleshooting.findViewById(R.id.noconnect_button);
            assertEquals(View.INVISIBLE, close.getVisibility());
            troubleshooting.onBackPressed();
            assertTrue(troubleshooting.isShowing());
            // 2900 ms and then 100 ms more pin the close button's reveal to the window between 2.9
            // s and 3 s.
            idle(2900);
            assertEquals(View.INVISIBLE, close.getVisibility());
            idle(100);
            assertEquals(View.VISIBLE, close.getVisibility());
            close.performClick();
            assertFalse(troubleshooting.isShowing());
        } finally {
            Device.stopServers();
        }
    }
}
