/*
 * Sends analytics and ad reports to the mainServerHttps URL as text/plain posts, each one a string
 * of fields joined by "|" and passed through DecryptManager.decodeUrlSafe. sendEvent,
 * sendCountedEvent, sendPayload and reportAd each make a new UUID request id with the dashes
 * removed, build a payload and hand both to sendRequest. A failed call, or a reply whose text
 * after sanitizeAndDecrypt holds neither "200" nor "success", puts the request into the static
 * pendingRequests map. It is also saved as id@payload in a SharedPreferences string set under
 * today's yyyyMMdd key plus "_request". A successful reply removes its own entry and retries each
 * other pending request through retryPending, whose RequestCallback clears an entry once it
 * succeeds. The constructor reloads today's set when the app starts.
 */
package app.events;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.models.AdModel;
import com.dralatec.quicklinkvpn.utils.DecryptManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import app.http.HttpRequest;
import app.network.ResponseCallback;
import okhttp3.MediaType;

public final class EventReporter {
    public static volatile EventReporter instance;
    /**
     * Static, so it is shared by every instance. It maps a request id to its payload for reports
     * not yet confirmed, and is filled by the constructor and by rejected or failed sends.
     */
    public static HashMap<String, String> pendingRequests = new HashMap<>();
    public final App app;
    /**
     * This editor and prefs below are set only in the constructor. Every method that saves or
     * clears pending requests uses them.
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * Holds the ids of retries that are currently enqueued. RequestCallback removes an id on a
     * failed call or on a success reply.
     */
    public HashSet<String> inFlight = new HashSet<>();
    public SharedPreferences prefs;

    public EventReporter(App app) {
        this.app = app;
        try {
            prefs = app.getSharedPreferences("event_spf", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            // Restore today's unsent requests, stored as "id@payload"
            HashSet<String> origR = (HashSet<String>) prefs.getStringSet(dateKey()+"_request", new HashSet<>());
            if (origR != null && origR.size() > 0) {
                for (String s : origR) {
                    String[] tmp = s.split("@");
                    // The text before the "@" is the request id, and the text after it is the
                    // payload.
                    pendingRequests.put(tmp[0], tmp[1]);
                }
            }
            // Drop the requests stored under yesterday's key
            Calendar calendar = Calendar.getInstance();
            // Setting the hour to -24 moves the lenient calendar back a full day from this day's
            // midnight, so the formatted date below is the previous day's.
            calendar.set(Calendar.HOUR_OF_DAY, -24);
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            prefsEditor.remove(dateFormat.format(calendar.getTime())+"_request");
            prefsEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the fields in a fixed order: the v0146 tag, the request id, report type 1, the time in
     * epoch millis, then the user and app fields from App's state, then the event name and the
     * nine event values as given. Returns null if reading the state or encoding throws.
     */
    public static String buildPayload(String requestId, String eventName, int eventType, int level, String total, String successf, String failedf, String ev1, String ev2, String ev3) {
        String result;

        try {
            String protocolVersion = "v0146";
            String reportType = "1";
            String timestamp = String.valueOf(new Date().getTime());
            String userId = App.instance.getAppState().getUserId();
            String userType = String.valueOf(App.instance.getAppState().getUserType());
            String packageName = App.instance.getPackageName();
            String appVersion = App.instance.getAppState().getAppVersion();
            String userCountry = App.instance.getAppState().getUserCountry();
            String ip = App.instance.getAppState().getUserIp();

            String payload = protocolVersion+"|"+requestId+"|"+reportType+"|"+
                    timestamp+"|"+
                    userId+"|"+
                    userType+"|"+
                    packageName+"|"+appVersion+"|"+userCountry+"|"+ip+"|"+
                    eventName+"|"+eventType+"|"+level+"|"+total+"|"+successf+"|"+failedf+"|"+ev1+"|"+ev2+"|"+ev3;

            result = DecryptManager.decodeUrlSafe(payload);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Builds a report of type "2". The server IP and type are filled only while
     * App.vpnState is 2 or App.vpnConnected is set. Otherwise they are "" and 0. Returns null if
     * anything throws.
     */
    public static String buildEventPayload(String requestId, String adUnitId, int precisionType, long valueMicros, String currencyCode) {
        String result = null;
        try {
            String serverIp = App.vpnState == 2 ||
                    App.vpnConnected ? HomeActivity.selectedServer.getName1() : "";

            int serverType = 0;
            if (App.vpnState == 2 ||
                    App.vpnConnected) {
                serverType = HomeActivity.selectedServer.getName7();
            }
            // Unlike buildPayload, this report carries no user id, user type or app version. The
            // server IP and the ad fields follow the user IP.
            String payload = "v0146|" + requestId + "|2|" +
                System.currentTimeMillis() + "|" +
                    App.instance.getPackageName() +
                    "|" + App.instance.getAppState().getUserCountry() + "|" +
                    App.instance.getAppState().getUserIp() + "|" +
                    serverIp + "|" + adUnitId + "|" +
                    precisionType + "|" + valueMicros + "|" + currencyCode + "|" +
                    serverType;
            result = DecryptManager.decodeUrlSafe(payload);
        } catch (Exception ignored) {}
        return result;
    }

    /**
     * Gives today's local date as yyyyMMdd. Every pending-request key is this value plus
     * "_request", so entries saved on an earlier day are not read back.
     */
    public static String dateKey() {
        return new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
    }

    /**
     * Copies the stored set before editing it, deletes the first entry whose text contains key,
     * and writes the copy back.
     */
    public static void removePending(EventReporter sender, String key) {
        try {
            HashSet<String> origR = new HashSet<>(sender.prefs.getStringSet(dateKey()+"_request", new HashSet<>()));
            if (origR != null && origR.size() > 0) {
                for (String s : origR) {
                    if (s.contains(key)) {
                        // The loop breaks right after this removal, because going on iterating a
                        // set that was just changed would throw ConcurrentModificationException.
                        origR.remove(s);
                        break;
                    }
                }
            }
            sender.prefsEditor.putStringSet(dateKey()+"_request", origR);
            sender.prefsEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a stored payload again unless its id is already in inFlight. This keeps repeated
     * success replies from enqueueing the same retry twice, and the id stays in inFlight until
     * RequestCallback gets an answer.
     */
    public static void retryPending(EventReporter reporter, String requestId, String payload) {
        try {
            if (reporter.inFlight.size() <= 0 ||
                    !reporter.inFlight.contains(requestId)) {
                reporter.inFlight.add(requestId);

                String targetUrl = reporter.app.getString(R.string.mainServerHttps);
                HttpRequest requestModel = new HttpRequest(targetUrl);
                requestModel.payload = payload;
                requestModel.mediaType = MediaType.parse("text/plain");
                requestModel.enqueue(new RequestCallback(reporter, requestId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments shift position here. level fills the eventType slot, 5 fills level, "0" fills
     * total, and the seconds from durationMillis fill successf.
     */
    public void sendEvent(String eventName, int level, long durationMillis, String ev1, String ev2, String ev3, String ev4) {
        String requestId = UUID.randomUUID()
                .toString().replaceAll("-", "");
        String total = "0";
        if (durationMillis != 0) {
            // Converts to whole seconds, truncating: 2500 gives "2", and 999 gives "0".
            total = String.valueOf((int) Math.floor(durationMillis / 1000L));
        }
        // ev1 through ev4 fill the failedf, ev1, ev2 and ev3 slots.
        String payload = buildPayload(requestId, eventName,
                level, 5, "0", total, ev1, ev2, ev3, ev4);

        sendRequest(requestId, payload);
    }

    /**
     * Posts the payload once and decides from the decrypted reply whether the request stays
     * pending. Both kinds of failure save the id and the payload in memory and, as id@payload, in
     * a copy of today's stored set, so they survive a restart.
     */
    public void sendRequest(String requestId, String payload) {
        try {
            String targetUrl = EventReporter.this.app.getString(R.string.mainServerHttps);
            HttpRequest requestModel = new HttpRequest(targetUrl);
            requestModel.payload = payload;
            requestModel.mediaType = MediaType.parse("text/plain");
            requestModel.enqueue(new ResponseCallback<String>() {
                @Override
                public void onResult(Object o) {
                    String result = (String) o;
                    try {
                        String s = DecryptManager.sanitizeAndDecrypt(result);
                        if (!s.contains("200") && !s.contains("success")) {
                            try {
                                EventReporter.pendingRequests.put(requestId, payload);
                                HashSet<String> origR = new HashSet<>(EventReporter.this.prefs.getStringSet(dateKey()+"_request", new HashSet<>()));
                                origR.add(requestId+"@"+payload);
                                EventReporter.this.prefsEditor.putStringSet(dateKey()+"_request", origR);
                                EventReporter.this.prefsEditor.apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // This request is dropped first, so the loop below retries only the
                            // other pending requests.
                            if (pendingRequests.size() > 0) {
                                pendingRequests.remove(requestId);
                            }
                            if (pendingRequests.size() > 0) {
                                for (String k : pendingRequests.keySet()) {
                                    retryPending(EventReporter.this, k, pendingRequests.get(k));
                                }
                            }
                            // The saved copy is cleared last. removePending matches the id as a
                            // substring of each stored entry.
                            removePending(EventReporter.this, requestId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {
                    try {
                        pendingRequests.put(requestId, payload);
                        HashSet<String> origR = new HashSet<>(EventReporter.this.prefs.getStringSet(dateKey()+"_request", new HashSet<>()));
                        origR.add(requestId+"@"+payload);
                        EventReporter.this.prefsEditor.putStringSet(dateKey()+"_request", origR);
                        EventReporter.this.prefsEditor.apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * total is in milliseconds and is sent as whole seconds in the total slot, so 61500 gives
     * "61". The five trailing fields are all "0", and eventType and level go in buildPayload's own
     * order.
     */
    public void sendCountedEvent(int level, int eventType, String event, long total) {
        String requestId = UUID.randomUUID().toString().replaceAll("-", "");
        String ttotal = "0";
        if (total != 0) {
            ttotal = String.valueOf((int) Math.floor(total / 1000L));
        }
        String payload = buildPayload(requestId, event,
                eventType, level, ttotal, "0", "0", "0", "0", "0");
        sendRequest(requestId, payload);
    }

    /**
     * Reports the paid value of an ad, in micros, with its unit, currency and precision. A null
     * payload means the build failed, and nothing is sent.
     */
    public void sendPayload(long valueMicros, String adUnitId, String currencyCode, int precisionType) {
        try {
            String requestId = UUID.randomUUID().toString().replaceAll("-", "");
            String payload = buildEventPayload(requestId, adUnitId,
                    precisionType, valueMicros, currencyCode);
            if (payload == null) {
                return;
            }
            sendRequest(requestId, payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a report of type "0" inline instead of through buildPayload. After the user fields it
     * adds the server IP, a network group number, getDataName3 and type. The IP is sent only when
     * App.vpnState is 2 or App.vpnConnected is set.
     */
    public void reportAd(AdModel adModel, int type) {
        String requestId = UUID.randomUUID().toString().replaceAll("-", "");
        String payload = null;
        try {
            int mappedGroup;
            String dataN2 = adModel.getDataName2();
            // Maps the network name to a group: admob is 0, facebook 1, max 2 and tradplus 3, and
            // any other name is also 0. A null name throws in the switch, the catch leaves payload
            // null, and nothing is sent.
            switch (dataN2) {
                case "admob":
                    mappedGroup = 0;
                    break;
                case "facebook":
                    mappedGroup = 1;
                    break;
                case "max":
                    mappedGroup = 2;
                    break;
                case "tradplus":
                    mappedGroup = 3;
                    break;
                default:
                    mappedGroup = 0;
            }
            String serverIp = App.vpnState == 2 ||
                    App.vpnConnected ? HomeActivity.selectedServer.getName1() : "";
            payload = DecryptManager.decodeUrlSafe("v0146|" + requestId + "|0|" + new Date().getTime() + "|"
                    + App.instance.getAppState().getUserId()
                    + "|" + App.instance.getAppState().getUserType()
                    + "|" + App.instance.getPackageName() + "|" +
                    App.instance.getAppState().getAppVersion() + "|"
                    + App.instance.getAppState().getUserCountry() + "|" +
                    App.instance.getAppState().getUserIp() + "|"
                    + serverIp + "|" + mappedGroup + "|" + adModel.getDataName3() + "|"
                    + type);

        } catch (Exception ignored) {}
        if (payload == null) {
            return;
        }
        sendRequest(requestId, payload);
    }
}
