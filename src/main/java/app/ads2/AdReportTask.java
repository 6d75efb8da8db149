/*
 * Reports a successful VPN connection to both the event reporter and the analytics logger when
 * run, using the elapsed time since the start time given at construction. The host fragment
 * supplies the connect type.
 */
package app.ads2;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.activities.HomeActivity;
import app.events.EventReporter;
import app.support.AnalyticsLogger;

public final class AdReportTask implements Runnable {
  public final HomeFragment owner;
  public final long startTime;

  @Override
  public final void run() {
    try {
      EventReporter adManager = App.instance.getEventReporter();
      // A null selected server throws here and is only printed, so neither report is sent.
      String serverName = HomeActivity.selectedServer.getName1();
      // Elapsed time is computed again for each report, so the two durations can differ by a few
      // milliseconds.
      adManager.sendCountedEvent(1, owner.connectType, serverName, System.currentTimeMillis() - startTime);
      AnalyticsLogger.logConnectSuccess(HomeActivity.selectedServer, System.currentTimeMillis() - startTime);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public AdReportTask(HomeFragment owner, long startTime) {
    this.owner = owner;
    this.startTime = startTime;
  }
}
