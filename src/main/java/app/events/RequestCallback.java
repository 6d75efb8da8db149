/*
 * Handles the reply to one retry sent by EventReporter.retryPending, keyed by its request id. A
 * reply whose decrypted text contains "200" or "success" removes the id from pendingRequests, from
 * the owner's inFlight set and from the stored set. A failed call only clears inFlight, so a later
 * retry can be sent while the entry stays pending.
 */
package app.events;

import app.network.ResponseCallback;
import com.dralatec.quicklinkvpn.utils.DecryptManager;

public final class RequestCallback extends ResponseCallback<String> {

    public final EventReporter owner;
    public final String key;

    public RequestCallback(EventReporter owner, String key) {
        super();
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onResult(Object o) {
        String result = (String) o;
        try {
            String s = DecryptManager.sanitizeAndDecrypt(result);
            if (s.contains("200") || s.contains("success")) {
                if (EventReporter.pendingRequests.size() > 0) {
                    EventReporter.pendingRequests.remove(key);
                }
                if (owner.inFlight.size() > 0) {
                    owner.inFlight.remove(key);
                }
                EventReporter.removePending(owner, key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        if (owner.inFlight.size() > 0) {
            owner.inFlight.remove(key);
        }
    }
}
