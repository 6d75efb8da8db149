/*
 * Sends download and upload byte counts to the timer fragment as arrow-prefixed, formatted
 * strings. This happens only while the home pager is on page index 2; on other pages the values
 * are dropped.
 */
package app.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.dralatec.quicklinkvpn.activities.HomeActivity;

public final class TrafficUpdateRunnable implements Runnable {
        private final long download;
        private final long upload;
        private final HomeActivity activity;
        public TrafficUpdateRunnable(HomeActivity activity, long download, long upload) {
            super();
            this.activity = activity;
            this.download = download;
            this.upload = upload;
        }
        @Override
        public final void run() {
            HomeActivity act = activity;
            long d = download;
            long u = upload;
            ViewPager2 pager = (ViewPager2) act.binding.content;
            // The page is checked when the runnable runs, not when it is posted, so a page change
            // in between skips the update.
            if (pager.getCurrentItem() == 2) {
                // Each count is halved before formatting; for example, a download of 2048 bytes is
                // formatted as 1024.
                act.timerFragment.setTrafficData(
                        androidx.activity.qyu_2.qlz("↓").append(com.dralatec.quicklinkvpn.vpn.core.QuickLinkOpenVPNService.formatByteCount(d / 2L, true, act.activity.getResources())).toString(),
                        androidx.activity.qyu_2.qlz("↑").append(com.dralatec.quicklinkvpn.vpn.core.QuickLinkOpenVPNService.formatByteCount(u / 2L, true, act.activity.getResources())).toString());
            }
        }
    }
