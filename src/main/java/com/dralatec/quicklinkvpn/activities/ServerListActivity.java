/*
 * Shows a one-column list of servers and returns the tapped one to its caller as JSON, while
 * pinging the listed servers in the background. onCreate filters the servers cached by
 * ServerManager by the "server_type" extra, where 0 means all, into serverList, and starts
 * pingAllServers when any exist. loadServers instead reads "server_json" from Firebase Remote
 * Config, decrypts and parses it, orders it, and saves it under "all_servers". Both loadServers
 * and applySortedServers keep the first matchedServerCount entries, the preferred servers, ahead
 * of the sorted rest. Each then posts a ServerListRefreshRunnable to the main handler.
 */
package com.dralatec.quicklinkvpn.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.emoji2.text.qui_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ServerListAdapter;

import com.alibaba.fastjson.JSON;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.models.ServerModel;
import com.dralatec.quicklinkvpn.models.ServerParam;
import com.dralatec.quicklinkvpn.utils.DecryptManager;
import com.dralatec.quicklinkvpn.views.CountdownDialog;

import app.support.AppPrefs;

import viewutil.CallbackDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.events.ServerManager;

import binding.ScreenBinding;

import sorting.SortComparator;

import app.callbacks.MessageDialogTask;
import app.callbacks.ServerListClickListener;
import app.callbacks.ServerListRefreshRunnable;

public class ServerListActivity extends BaseActivity {
    public ScreenBinding binding;
    public int serverType = 0;
    public volatile long requestTime;
    public CountdownDialog countdownDialog;
    public long lastRefreshTime = 0L;
    /**
     * A CopyOnWriteArrayList, so iterating it in pingAllServers walks a snapshot while other
     * threads add to it or clear it.
     */
    public CopyOnWriteArrayList<ServerParam> serverList = new CopyOnWriteArrayList<>();
    public ArrayList<ServerParam> filteredServers = new ArrayList<>();
    /**
     * Five worker threads run the per-server tasks; the pool is shut down on destroy, or on pause
     * once a server has been chosen.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(5, Executors.defaultThreadFactory());
    public CountDownTimer countDownTimer;
    public long lastLoadTime;
    /**
     * Set when a server is returned; onPause then releases the lists and the pool.
     */
    public boolean serverChosen = false;
    public ServerListAdapter serverAdapter;
    public static final int DEFAULT_VALUE = 0;

    public void myServerItemClick(View view) {
        try {
            int position = ((RecyclerView) binding.recyclerView).getChildAdapterPosition(view);
            // The position indexes serverList, the list the adapter was built on; a null entry
            // shows a retry message.
            ServerParam serverModel = serverList.get(position);
            if (serverModel == null) {
                runOnUiThread(new MessageDialogTask(ServerListActivity.this, "Getting data,please try again later.", 0));
            } else {
                Intent intent = new Intent();
                // The server goes back serialized by fastjson under "fastedServer", with
                // "return_view" set to "node".
                intent.putExtra("fastedServer", JSON.toJSONString(serverModel));
                intent.putExtra("return_view", "node");
                setResult(RESULT_OK, intent);
                serverChosen = true;
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle){
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(2131427362, null, false);
        int i = 2131231255;
        ImageView imageView = (ImageView) CallbackDispatcher.findChildViewById(i, inflate);
        if (imageView != null) {
            i = 2131231256;
            RecyclerView recyclerView = (RecyclerView) CallbackDispatcher.findChildViewById(i, inflate);
            if (recyclerView != null) {
                i = 2131231257;
                FrameLayout frameLayout = (FrameLayout) CallbackDispatcher.findChildViewById(i, inflate);
                if (frameLayout != null) {
                    i = 2131231258;
                    FrameLayout frameLayout2 = (FrameLayout) CallbackDispatcher.findChildViewById(i, inflate);
                    if (frameLayout2 != null) {
                        LinearLayout linearLayout = (LinearLayout) inflate;
                        binding = new ScreenBinding(linearLayout, imageView, recyclerView, frameLayout, frameLayout2, 2);
                        // The switch on a constant always takes default; its breaks only leave the
                        // block early so the method returns.
                        switch (2) {
                            default:
                                setContentView(linearLayout);
                                activity = this;
                                handler = new Handler(Looper.getMainLooper());
                                // Type 0 keeps every server; any other value keeps only servers
                                // whose getName7() equals it.
                                serverType = getIntent().getIntExtra("server_type", 0);
                                serverList.clear();
                                filteredServers.clear();

                                ((FrameLayout) binding.backButton).setOnClickListener(new ServerListClickListener(this, 0));
                                ((FrameLayout) binding.actionButton).setOnClickListener(new ServerListClickListener(this, 1));

                                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
                                ((RecyclerView) binding.recyclerView).setLayoutManager(gridLayoutManager);
                                serverAdapter = new ServerListAdapter(this, serverList);
                                ((RecyclerView) binding.recyclerView).setAdapter(serverAdapter);
                                serverAdapter.notifyDataSetChanged();

                                ArrayList<ServerParam> allServers = ServerManager.getCachedServers();
                                // With no cached servers, the list stays empty and no pings start.
                                if (allServers == null || allServers.isEmpty()) {
                                    break;
                                } else {
                                    if (serverType == 0) {
                                        serverList.addAll(allServers);
                                    } else {
                                        for (ServerParam server : allServers) {
                                            if (server.getName7() != serverType) {
                                            } else {
                                                serverList.add(server);
                                            }
                                        }
                                    }
                                    serverAdapter.notifyDataSetChanged();
                                    // Pings only what passed the type filter.
                                    pingAllServers();
                                    break;
                                }
                        }
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        try {
            if (serverList != null) {
                // The lists are cleared and dropped before super.onDestroy runs. shutdown lets
                // queued ping tasks finish but accepts no new ones.
                serverList.clear();
                serverList = null;
            }
            if (filteredServers != null) {
                filteredServers.clear();
                filteredServers = null;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (countdownDialog != null) {
                countdownDialog.dismissDialog();
            }
            if (executor != null) {
                executor.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        try {
            // On an ordinary pause nothing is released, so pings keep running; the cleanup happens
            // only after a server has been chosen.
            if (serverChosen) {
                serverList.clear();
                serverList = null;
                filteredServers.clear();
                filteredServers = null;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (countdownDialog != null) {
                    countdownDialog.dismissDialog();
                }
                if (executor != null) {
                    executor.shutdown();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    public final void pingAllServers() {
        try {
            // Marks when this round of pings began.
            lastLoadTime = System.currentTimeMillis();
            // Shared counter of finished servers across the pool tasks
            int[] progress = new int[]{0};
            for (ServerParam server : serverList) {
                // One qui_2 task per server, each given this activity, the shared counter and that
                // server; servers added after iteration begins are not in this round.
                executor.execute(new qui_2(this, progress, server, 2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final synchronized void applySortedServers(ArrayList<ServerParam> allServers) {
        try {
            // An empty input leaves the current list untouched.
            if (allServers.isEmpty()) return;

            // The number of leading entries in allServers that count as preferred and keep their
            // place.
            int size = App.instance.getAppState().matchedServerCount;
            if (size == 0) {
                // With no preferred servers, the whole list is sorted with SortComparator(4).
                Collections.sort(allServers, new SortComparator(4));
                serverList.clear();
                serverList.addAll(allServers);
                handler.post(new ServerListRefreshRunnable(this, 0));
            } else {
                serverList.clear();

                // The first entries are the preferred servers and keep their order
                ArrayList<ServerParam> priorityServers = new ArrayList<ServerParam>();
                ArrayList<ServerParam> otherServers = new ArrayList<ServerParam>();
                for (int i = 0; i < allServers.size(); ++i) {
                    // Example: size 2 and servers A, B, C, D, E give A, B in their order, then C,
                    // D, E sorted by SortComparator(5). A size above the list length makes every
                    // entry preferred.
                    if (i < size) priorityServers.add(allServers.get(i));
                    else otherServers.add(allServers.get(i));
                }
                if (otherServers.size() > 0) Collections.sort(otherServers, new SortComparator(5));
                ArrayList<ServerParam> result = new ArrayList<ServerParam>(priorityServers);
                result.addAll(otherServers);

                serverList.addAll(result);
                // The refresh is posted to the main handler, because this method can run on a pool
                // thread.
                handler.post(new ServerListRefreshRunnable(this, 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadServers() {
        try {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            String config = remoteConfig.getString("server_json");
            // The literal text "null" is treated like a missing value.
            if (config != null && config.length() != 0 && !config.equals("null")) {
                config = DecryptManager.sanitizeAndDecrypt(config);
                ServerModel server = JSON.parseObject(config, ServerModel.class);
                ArrayList<ServerParam> allServers = server.getNameSet();
                if (allServers != null && allServers.size() > 0) {
                    for (ServerParam serverModel : allServers) {
                        // Every parsed server gets 999 through setName8 before it is listed or
                        // saved.
                        serverModel.setName8(999);
                    }
                    // With no preferred count yet, servers are saved and listed in parsed order;
                    // the type filter works as in onCreate.
                    if (App.instance.getAppState().matchedServerCount == 0) {
                        AppPrefs.saveString("all_servers", JSON.toJSONString(allServers));
                        if (serverType == 0) {
                            serverList.addAll(allServers);
                        } else {
                            for (ServerParam serverModel : allServers) {
                                if (serverModel.getName7() != serverType) {
                                } else {
                                    serverList.add(serverModel);
                                }
                            }
                        }
                        handler.post(new ServerListRefreshRunnable(this, 2));
                        pingAllServers();
                    } else {
                        // Servers named in the priority list go first, the rest are sorted after them
                        ArrayList<String> remarks = App.instance.getAppState().getGlobalParam().getParamArray();
                        ArrayList<ServerParam> priorityServers = new ArrayList<ServerParam>();
                        // The others pass through a HashSet, so entries equal by equals collapse
                        // into one and their order is lost until SortComparator(6) sorts them.
                        HashSet<ServerParam> otherSet = new HashSet<ServerParam>();
                        for (ServerParam model : allServers) {
                            if (remarks.contains(model.getName3())) priorityServers.add(model);
                            else otherSet.add(model);
                        }
                        // Example: remarks [X, Y] and servers Y, P, X, Q give preferred Y, X and a
                        // count of 2; P and Q are sorted after them.
                        App.instance.getAppState().matchedServerCount = priorityServers.size();
                        ArrayList<ServerParam> otherServers = new ArrayList<ServerParam>(otherSet);
                        if (otherServers.size() > 0) Collections.sort(otherServers, new SortComparator(6));
                        ArrayList<ServerParam> serverArray = new ArrayList<ServerParam>();
                        serverArray.addAll(priorityServers);
                        serverArray.addAll(otherServers);
                        // The saved list is the ordered one, preferred servers first.
                        AppPrefs.saveString("all_servers", JSON.toJSONString(serverArray));
                        if (serverType == 0) {
                            serverList.addAll(serverArray);
                        } else {
                            for (ServerParam model : serverArray) {
                                if (model.getName7() != serverType) {
                                } else {
                                    serverList.add(model);
                                }
                            }
                        }
                        handler.post(new ServerListRefreshRunnable(this, 3));
                        pingAllServers();
                    }
                } else {
                    // A parsed model with no servers shows the message from this string resource
                    // through MessageDialogTask with mode 1.
                    String message = activity.getString(2131689571);
                    runOnUiThread(new MessageDialogTask(ServerListActivity.this, message, 1));
                }
            } else {
                String message = activity.getString(2131689571);
                runOnUiThread(new MessageDialogTask(ServerListActivity.this, message, 1));
            }
        } catch (Exception e) {
            // Any failure, including decrypt or parse errors, ends in the same message dialog.
            e.printStackTrace();
            String message = activity.getString(2131689571);
            runOnUiThread(new MessageDialogTask(ServerListActivity.this, message, 1));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
