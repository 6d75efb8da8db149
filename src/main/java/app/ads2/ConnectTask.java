/*
 * Reports a connection attempt from a worker thread. run builds one request from the selected
 * server's getName1 value and the stored type, sends it through the app's EventReporter, and then
 * logs the connect start for the same server. Any exception, including a missing selected server,
 * is printed and swallowed, so the executor thread keeps running.
 */
package app.ads2;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.activities.HomeActivity;

import app.events.EventReporter;
import app.support.AnalyticsLogger;

import java.util.UUID;

public final class ConnectTask implements Runnable {
    /**
     * Copied unchanged into the payload's third field; HomeFragment.connect passes its own
     * connectType here.
     */
    public final int type;

    public ConnectTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        try {
            EventReporter sender = App.instance.getEventReporter();
            String dataName1 = HomeActivity.selectedServer.getName1();
            // The same id is used for the request and inside its payload
            String requestId = UUID.randomUUID().toString().replaceAll("-", "");
            sender.sendRequest(requestId, EventReporter.buildPayload(
                    requestId,
                    dataName1,
                    type,
                    0,
                    "0",
                    "0",
                    "0",
                    "0",
                    "0",
                    "0"
            ));
            AnalyticsLogger.logConnectStart(HomeActivity.selectedServer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
