/*
 * Runs one UI action on a HomeActivity, picked by the action code fixed at construction: either
 * switching the page of its ViewPager2 or closing its exitDialog2.
 */
package app.callbacks;

import android.app.Dialog;

import androidx.viewpager2.widget.ViewPager2;

import com.dralatec.quicklinkvpn.activities.HomeActivity;

public final class HomeActionTask implements Runnable {
	public final int action;
	public final HomeActivity activity;

	public HomeActionTask(HomeActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public void run() {
		switch (action) {
			case 0: // third page
				try {
					((ViewPager2) activity.binding.content).setCurrentItem(2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1: // first page
				try {
					((ViewPager2) activity.binding.content).setCurrentItem(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default: // DISMISS_DIALOG
				// Any code other than 0 or 1 lands here, and the isShowing check keeps dismiss
				// from running on a dialog that is not on screen.
				Dialog dialog = (Dialog) activity.exitDialog2.dialog;
				if (dialog != null && dialog.isShowing()) {
					activity.exitDialog2.dismiss();
				}
				break;
		}
	}
}
