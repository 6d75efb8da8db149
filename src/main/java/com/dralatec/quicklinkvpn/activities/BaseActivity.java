/*
 * Base screen for the app's activities: it applies LocaleHelper's locale to each screen,
 * initialises ImmersionBar, and keeps App.activityStack in step with the activity lifecycle.
 * Subclasses may set exitDialog and handler, which onDestroy dismisses and clears. killApp
 * finishes the tracked activities, kills the app's other processes and then ends its own.
 */
package com.dralatec.quicklinkvpn.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.views.MessageDialog;

import utils.LocaleHelper;

import java.util.List;

public class BaseActivity extends AppCompatActivity {
    /**
     * HomeActivity sets this to itself in onCreate and passes it to MessageDialog as its context.
     */
    public BaseActivity activity;
    public MessageDialog exitDialog;
    public Handler handler;
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrapContext(base));
    }
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.updateLocale(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        // Registration here pairs with the removals in finish and onDestroy; LinkedList.remove on
        // an entry that is already gone just returns false, so running both removals is harmless.
        App.activityStack.add(this);
    }


    @Override
    public final void finish() {
        super.finish();
        try {
            App.activityStack.remove(this);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        try {
            if (exitDialog != null) {
                exitDialog.dismiss();
            }
            if (handler != null) {
                // Passing null removes every pending callback and message, so nothing posted
                // earlier runs against a destroyed activity.
                handler.removeCallbacksAndMessages(null);
            }
            App.activityStack.remove(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    public final synchronized void killApp() {
        try {
            // Finishes each activity still on the stack before any process is ended.
            for (Activity activity : App.activityStack) {
                activity.finish();
            }
            // 关闭所有后台进程
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
                // The current pid is skipped in this loop, so this process keeps running until
                // every other process in the list has been killed.
                if (procInfo.pid != Process.myPid()) {
                    Process.killProcess(procInfo.pid);  // 关闭其他进程
                }
            }
            // 关闭自己
            Process.killProcess(Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        super.onResume();

    }
}
