/*
 * Builds and caches the server list. loadServerList reads the remote "server_json" entry, decrypts
 * it and parses it into a server model. It then passes that model's name set, together with the
 * global parameter array as preferred names, to sortAndSaveServers, and reads the stored
 * "all_servers" list back. sortAndSaveServers moves preferred servers to the front, records how
 * many matched in AppState, and saves the merged list. getCachedServers prefers the stored list
 * and refetches only when it is absent or empty. The "all_servers" preference is the shared state
 * linking all three methods.
 */
package app.events;

import com.alibaba.fastjson.JSON;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.models.ServerModel;
import com.dralatec.quicklinkvpn.models.ServerParam;
import com.dralatec.quicklinkvpn.utils.DecryptManager;

import app.support.AppPrefs;

import sorting.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

public final class ServerManager {
    /**
     * Called by getCachedServers whenever no usable list is stored; it updates
     * AppState.matchedServerCount through sortAndSaveServers.
     */
    public static ArrayList<ServerParam> loadServerList() {
        try {
            // Decrypts the remote "server_json" entry, reorders it against the global parameter
            // list and saves it, then returns what is stored. If nothing new was saved, the
            // previously stored list comes back; any failure, or no stored list, gives an empty
            // list.
            sortAndSaveServers(JSON.parseObject(DecryptManager.sanitizeAndDecrypt(FirebaseRemoteConfig.getInstance().getString("server_json")), ServerModel.class).getNameSet(), App.instance.getAppState().getGlobalParam().getParamArray());
            ArrayList<ServerParam> stored = (ArrayList) JSON.parseArray(AppPrefs.getString("all_servers"), ServerParam.class);
            return stored == null ? new ArrayList<>() : stored;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    // Preferred servers come first in the given order, the rest follow sorted.
    public static void sortAndSaveServers(ArrayList<ServerParam> list, ArrayList<String> preferredNodes) {
        try {
            // A null or empty list saves nothing and leaves matchedServerCount unchanged.
            if (list != null) {
                if (list.size() != 0) {
                    Iterator<ServerParam> it = list.iterator();
                    while (it.hasNext()) {
                        // Every server gets 999 through setName8 before any grouping, whichever
                        // branch follows.
                        it.next().setName8(999);
                    }
                    if (preferredNodes != null && preferredNodes.size() != 0) {
                        ArrayList preferred = new ArrayList();
                        // A HashSet merges equal servers and loses their order; the sort below
                        // sets the final order.
                        HashSet others = new HashSet();
                        Iterator<ServerParam> it2 = list.iterator();
                        while (it2.hasNext()) {
                            ServerParam next = it2.next();
                            if (preferredNodes.contains(next.getName3())) {
                                preferred.add(next);
                            } else {
                                others.add(next);
                            }
                        }
                        // Example: servers A(x), B(y), C(z) with preferred names [z, x] give a
                        // count of 2, ordered [C, A] and saved [C, A, B].
                        App.instance.getAppState().matchedServerCount = preferred.size();
                        ArrayList ordered = new ArrayList();
                        // Servers are appended once per occurrence of their name in
                        // preferredNodes, so a name listed twice adds its servers twice; servers
                        // sharing a name keep list order.
                        Iterator<String> it3 = preferredNodes.iterator();
                        while (it3.hasNext()) {
                            String next2 = it3.next();
                            Iterator it4 = preferred.iterator();
                            while (it4.hasNext()) {
                                ServerParam serverParam = (ServerParam) it4.next();
                                if (serverParam.getName3().equals(next2)) {
                                    ordered.add(serverParam);
                                }
                            }
                        }
                        ArrayList sortedOthers = new ArrayList(others);
                        if (sortedOthers.size() > 0) {
                            // SortComparator(7) decides the order of the non-preferred servers.
                            Collections.sort(sortedOthers, new SortComparator(7));
                        }
                        ArrayList merged = new ArrayList();
                        merged.addAll(ordered);
                        merged.addAll(sortedOthers);
                        AppPrefs.saveString("all_servers", JSON.toJSONString(merged));
                    } else {
                        App.instance.getAppState().matchedServerCount = 0;
                        // Without preferred names the list is saved in its incoming order.
                        AppPrefs.saveString("all_servers", JSON.toJSONString(list));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<ServerParam> getCachedServers() {
        String saved = AppPrefs.getString("all_servers");
        if (saved != null) {
            if (saved.length() != 0) {
                // A stored list that parses to null or empty triggers a fresh load, as does a
                // missing or empty preference string.
                ArrayList servers = (ArrayList) JSON.parseArray(saved, ServerParam.class);
                return (servers == null || servers.isEmpty()) ? loadServerList() : servers;
            }
        }
        return loadServerList();
    }
}
