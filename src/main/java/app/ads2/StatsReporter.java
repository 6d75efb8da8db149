/*
 * Reports the outcome of a connection attempt, picking the report by which constructor built it.
 * The reason-string constructor gives mode 0, which sends a counted event and logs a failed
 * connect. The fragment constructor gives mode 1, which sends the session's peak and total traffic
 * and logs them as cancel statistics. Both measure duration as the current time minus the given
 * start time, and both swallow any exception.
 */
package app.ads2;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.activities.HomeActivity;

import app.support.AnalyticsLogger;

public final class StatsReporter implements Runnable {
    public final int mode;
    public final int connectType;
    public final long startTime;
    public final Object payload;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                long cTime = startTime;
                String reason = (String) payload;
                try {
                    // The elapsed time is read separately for each call, so the two reported
                    // durations can differ by a few milliseconds.
                    App.instance.getEventReporter().sendCountedEvent(2, connectType, HomeActivity.selectedServer.getName1(), System.currentTimeMillis() - cTime);
                    AnalyticsLogger.logConnectFailed(HomeActivity.selectedServer, System.currentTimeMillis() - cTime, reason);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                HomeFragment homeFragment = (HomeFragment) payload;
                long cTime2 = startTime;
                try {
                    // Peaks are divided by 1000 and totals by 1,000,000 before being turned into
                    // strings.
                    App.instance.getEventReporter().sendEvent(HomeActivity.selectedServer.getName1(), connectType, System.currentTimeMillis() - cTime2, "" + (homeFragment.getHomeActivity().peakOut / 1000), "" + (homeFragment.getHomeActivity().peakIn / 1000), "" + (homeFragment.getHomeActivity().totalIn / 1000000), "" + (homeFragment.getHomeActivity().totalOut / 1000000));
                    // The float copy keeps fractions; a peakOut of 2500 is logged as 2.5.
                    float[] stats = new float[]{homeFragment.getHomeActivity().peakOut / 1000.0f, homeFragment.getHomeActivity().peakIn / 1000.0f, homeFragment.getHomeActivity().totalIn / 1000000.0f, homeFragment.getHomeActivity().totalOut / 1000000.0f};
                    AnalyticsLogger.logConnectCancelStats(HomeActivity.selectedServer, System.currentTimeMillis() - cTime2, stats);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    public StatsReporter(int connectType, long startTime, String reason) {
        this.mode = 0;
        this.connectType = connectType;
        this.startTime = startTime;
        this.payload = reason;
    }

    public StatsReporter(HomeFragment fragment, int connectType, long startTime) {
        this.mode = 1;
        this.payload = fragment;
        this.connectType = connectType;
        this.startTime = startTime;
    }
}
