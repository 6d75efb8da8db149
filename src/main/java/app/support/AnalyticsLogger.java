/*
 * Reports connection, ad and request events to the app's analytics object, one static method per
 * event. Each method fills a new Bundle with the user IP and country from App.instance's app state
 * and adds that event's fields. It then passes the Bundle to analytics.logEvent under a fixed name
 * or, for ad events, a prefix plus the ad's getDataName3() value. Any exception, such as a null
 * argument or a short array, is caught and printed, so no method throws to its caller, and that
 * event is then not sent. The methods share no state and need no call order.
 */
package app.support;

import android.os.Bundle;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.models.AdModel;
import com.dralatec.quicklinkvpn.models.ServerParam;

import java.util.ArrayList;
import java.util.Collections;

public final class AnalyticsLogger {
    /**
     * Sends "server_connect_success" with the elapsed time as text such as "1200ms" and the
     * server's getName1() value as "ip".
     */
    public static void logConnectSuccess(ServerParam sp, long timeUse) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.getAppState().getUserIp());
            bundle.putString("region", App.instance.getAppState().getUserCountry());
            bundle.putString("time", timeUse + "ms");
            // A getName7() value of 2 is reported as type 0 and any other value passes through, so
            // 0 and 2 cannot be told apart in the event; every server event below uses the same
            // mapping.
            if (sp.getName7() == 2) {
                bundle.putInt("type", 0);
            } else {
                bundle.putInt("type", sp.getName7());
            }
            bundle.putString("ip", sp.getName1());
            App.instance.analytics.logEvent("server_connect_success", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "server_connect_cancel", the same event name as logConnectCancel, but with the time
     * under "useTime" plus four traffic figures. datas needs at least four entries; with fewer,
     * the index access throws, the catch prints it and nothing is sent.
     */
    public static void logConnectCancelStats(ServerParam sp, long timeUse, float[] datas) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.getAppState().getUserIp());
            bundle.putString("region", App.instance.getAppState().getUserCountry());
            bundle.putString("useTime", timeUse + "ms");
            if (sp.getName7() == 2) {
                bundle.putInt("type", 0);
            } else {
                bundle.putInt("type", sp.getName7());
            }
            bundle.putString("ip", sp.getName1());
            // Each float becomes text by string concatenation, so 1.5f is sent as "1.5".
            bundle.putString("upTotal", datas[0] + "");
            bundle.putString("downTotal", datas[1] + "");
            bundle.putString("upMax", datas[2] + "");
            bundle.putString("downMax", datas[3] + "");
            App.instance.analytics.logEvent("server_connect_cancel", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "ad_load_failed_" followed by getDataName3(), so each distinct value of that getter
     * yields its own event name.
     */
    public static void logAdLoadFailed(AdModel adModel, long timeUse, String msg) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.getAppState().getUserIp());
            bundle.putString("region", App.instance.getAppState().getUserCountry());
            bundle.putString("time", timeUse + "ms");
            bundle.putString("id", adModel.getDataName1());
            bundle.putInt("adType", adModel.getDataName4());
            bundle.putString("platForm", adModel.getDataName2());
            // A message longer than 25 characters is cut to its first 20, so a 26-character
            // message keeps 20 while a 25-character one is sent whole; a null msg throws here and
            // the event is dropped.
            if (msg.length() > 25) {
                bundle.putString("errorMsg", msg.substring(0, 20));
            } else {
                bundle.putString("errorMsg", msg);
            }
            App.instance.analytics.logEvent("ad_load_failed_" + adModel.getDataName3(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "server_start_connect" with no timing field, only user and server identity.
     */
    public static void logConnectStart(ServerParam sp) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.getAppState().getUserIp());
            bundle.putString("region", App.instance.getAppState().getUserCountry());
            if (sp.getName7() == 2) {
                bundle.putInt("type", 0);
            } else {
                bundle.putInt("type", sp.getName7());
            }
            bundle.putString("ip", sp.getName1());
            App.instance.analytics.logEvent("server_start_connect", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one "server_pings" event for a whole ping round. start and end are millisecond
     * timestamps: "time" is end minus start, while "totalTime" runs from start to the moment of
     * logging. An empty list sends nothing.
     */
    public static void logServerPings(ArrayList<ServerParam> params, long start, long end) {
        try {
            if (params.size() == 0) {
                return;
            }
            // Sorts the caller's list in place, so the caller sees the new order afterwards; the
            // first entry after sorting is the one reported as "ip" and "type".
            Collections.sort(params, new sorting.SortComparator(10));
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.getAppState().getUserIp());
            bundle.putString("region", App.instance.getAppState().getUserCountry());

            if (params.get(0).getName7() == 2) {
                bundle.putInt("type", 0);
            } else {
                bundle.putInt("type", params.get(0).getName7());
            }
            bundle.putString("ip", params.get(0).getName1());
            bundle.putString("time", (end - start) + "ms");
            bundle.putString("totalTime", (System.currentTimeMillis() - start) + "ms");
            // With four or fewer servers, each key gets the text built so far, so the keys
            // accumulate: for servers A and B, pingList0 is "A-x|" and pingList1 is "A-x|B-y|",
            // where x and y are their getName8() values.
            if (params.size() <= 4) {
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < params.size(); j++) {
                    sb.append(params.get(j).getName1()).append("-").append(params.get(j).getName8()).append("|");
                    bundle.putString("pingList" + j, sb.toString());
                }
            } else {
                int pageSize = 4;
                // Integer division drops the tail: 10 servers give 2 pages covering indexes 0 to
                // 7, and servers 8 and 9 are not written.
                int pageCount = params.size() / pageSize;
                for (int k = 0; k < pageCount; k++) {
                    StringBuilder sb = new StringBuilder();
                    for (int j = k * pageSize; j < k * pageSize + pageSize; j++) {
                        sb.append(params.get(j).getName1()).append("-").append(params.get(j).getName8()).append("|");
                    }
                    int maxSize = 25;
                    // The bundle already holds six keys before paging, so this check admits
                    // pingList0 through pingList18 at most, which is 19 pages or 76 servers; later
                    // pages are skipped.
                    if (bundle.size() < maxSize) {
                        bundle.putString("pingList" + k, sb.toString());
                    }
                }
            }
            App.instance.analytics.logEvent("server_pings", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "server_connect_cancel" with only the elapsed time under "time"; consumers of that
     * event name see both this shape and the "useTime" shape from logConnectCancelStats.
     */
    public static void logConnectCancel(ServerParam sp, long timeUse) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.getAppState().getUserIp());
            bundle.putString("region", App.instance.getAppState().getUserCountry());
            bundle.putString("time", timeUse + "ms");
            if (sp.getName7() == 2) {
                bundle.putInt("type", 0);
            } else {
                bundle.putInt("type", sp.getName7());
            }
            bundle.putString("ip", sp.getName1());
            App.instance.analytics.logEvent("server_connect_cancel", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "server_connect_failed"; errorMsg is shortened by the same rule as in logAdLoadFailed,
     * and a null errorMsg stops the event.
     */
    public static void logConnectFailed(ServerParam sp, long timeUse, String errorMsg) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.getAppState().getUserIp());
            bundle.putString("region", App.instance.getAppState().getUserCountry());
            bundle.putString("time", timeUse + "ms");
            if (sp.getName7() == 2) {
                bundle.putInt("type", 0);
            } else {
                bundle.putInt("type", sp.getName7());
            }
            if (errorMsg.length() > 25) {
                bundle.putString("errorMsg", errorMsg.substring(0, 20));
            } else {
                bundle.putString("errorMsg", errorMsg);
            }
            bundle.putString("ip", sp.getName1());
            App.instance.analytics.logEvent("server_connect_failed", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "ad_load_success_" plus getDataName3(), with the ad's id, type and platform fields and
     * the load time.
     */
    public static void logAdLoadSuccess(AdModel adModel, long timeUse) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.getAppState().getUserIp());
            bundle.putString("region", App.instance.getAppState().getUserCountry());
            bundle.putString("time", timeUse + "ms");
            bundle.putString("id", adModel.getDataName1());
            bundle.putInt("adType", adModel.getDataName4());
            bundle.putString("platForm", adModel.getDataName2());
            App.instance.analytics.logEvent("ad_load_success_" + adModel.getDataName3(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logConnectTimeout(ServerParam sp) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.getAppState().getUserIp());
            bundle.putString("region", App.instance.getAppState().getUserCountry());
            // The duration is the fixed text "60s" rather than a measured value, since this method
            // takes no time argument.
            bundle.putString("time", "60s");
            if (sp.getName7() == 2) {
                bundle.putInt("type", 0);
            } else {
                bundle.putInt("type", sp.getName7());
            }
            bundle.putString("ip", sp.getName1());
            App.instance.analytics.logEvent("server_connect_timeout", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same fields and message shortening as logAdLoadFailed, under the "ad_show_failed_"
     * prefix.
     */
    public static void logAdShowFailed(AdModel adModel, long timeUse, String msg) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.getAppState().getUserIp());
            bundle.putString("region", App.instance.getAppState().getUserCountry());
            bundle.putString("time", timeUse + "ms");
            bundle.putString("id", adModel.getDataName1());
            bundle.putInt("adType", adModel.getDataName4());
            bundle.putString("platForm", adModel.getDataName2());
            if (msg.length() > 25) {
                bundle.putString("errorMsg", msg.substring(0, 20));
            } else {
                bundle.putString("errorMsg", msg);
            }
            App.instance.analytics.logEvent("ad_show_failed_" + adModel.getDataName3(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "request_failed" with only the user fields and the shortened message, because no
     * server or ad is involved.
     */
    public static void logRequestFailed(String msg) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.getAppState().getUserIp());
            bundle.putString("region", App.instance.getAppState().getUserCountry());
            if (msg.length() > 25) {
                bundle.putString("errorMsg", msg.substring(0, 20));
            } else {
                bundle.putString("errorMsg", msg);
            }
            App.instance.analytics.logEvent("request_failed", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "ad_click_" plus getDataName3(), with timeUse given an "ms" suffix like the other
     * timings.
     */
    public static void logAdClick(AdModel adModel, long timeUse) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.getAppState().getUserIp());
            bundle.putString("region", App.instance.getAppState().getUserCountry());
            bundle.putString("time", timeUse + "ms");
            bundle.putString("id", adModel.getDataName1());
            bundle.putInt("adType", adModel.getDataName4());
            bundle.putString("platForm", adModel.getDataName2());
            App.instance.analytics.logEvent("ad_click_" + adModel.getDataName3(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "ad_show_success_" plus getDataName3() with the same fields as logAdLoadSuccess.
     */
    public static void logAdShowSuccess(AdModel adModel, long timeUse) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("uIP", App.instance.getAppState().getUserIp());
            bundle.putString("region", App.instance.getAppState().getUserCountry());
            bundle.putString("time", timeUse + "ms");
            bundle.putString("id", adModel.getDataName1());
            bundle.putInt("adType", adModel.getDataName4());
            bundle.putString("platForm", adModel.getDataName2());
            App.instance.analytics.logEvent("ad_show_success_" + adModel.getDataName3(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
