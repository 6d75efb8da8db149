/*
 * Reports how a connection attempt ended, as a Runnable that can be posted to run later. Mode 0
 * reports a timeout and any other mode reports a cancel. Each mode sends a counted event and an
 * analytics log for HomeActivity.selectedServer, measured from startTime.
 */
package app.ads2;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.activities.HomeActivity;

import app.support.AnalyticsLogger;

public final class AdEventTask implements Runnable {

    public final int mode;
    public final int count;
    /**
     * A System.currentTimeMillis() reading; the elapsed milliseconds are computed only when run()
     * executes.
     */
    public final long startTime;

    public AdEventTask(int count, long startTime, int mode) {
        this.mode = mode;
        this.count = count;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        switch (mode) {

            case 0:
                try {
                    // Event code 3 marks the timeout case and code 4 the cancel case.
                    App.instance.getEventReporter().sendCountedEvent(3, count, HomeActivity.selectedServer.getName1(), System.currentTimeMillis() - startTime);
                    AnalyticsLogger.logConnectTimeout(HomeActivity.selectedServer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                try {
                    App.instance.getEventReporter().sendCountedEvent(4, count, HomeActivity.selectedServer.getName1(), System.currentTimeMillis() - startTime);
                    AnalyticsLogger.logConnectCancel(HomeActivity.selectedServer, System.currentTimeMillis() - startTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

}
