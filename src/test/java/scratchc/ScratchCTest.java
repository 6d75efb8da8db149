package scratchc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import app.support.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ScratchCTest {
    void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void servers() throws Exception {
        AppPrefs.saveString("all_servers", "[{\"name1\":\"127.0.0.1\",\"name3\":\"us\",\"name4\":\"NY\",\"name5\":\"p1\",\"name7\":1,\"name8\":999},{\"name1\":\"127.0.0.2\",\"name3\":\"de\",\"name4\":\"Berlin\",\"name5\":\"p2\",\"name7\":2,\"name8\":999},{\"name1\":\"10.255.255.1\",\"name3\":\"fr\",\"name4\":\"Paris\",\"name5\":\"p3\",\"name7\":1,\"name8\":999}]");
        long t0 = System.currentTimeMillis();
        ActivityController<ServerListActivity> c = Robolectric.buildActivity(ServerListActivity.class, new Intent().putExtra("server_type", 1)).setup();
        ServerListActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.servers_recycle_list);
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000);
        System.out.println("rows " + rv.getAdapter().getItemCount() + " lastLoad " + a.lastLoadTime + " exec " + a.executor);
        for (int i = 0; i < 60 && a.requestTime == 0; i++) { Thread.sleep(500); }
        idle();
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000);
        for (int i = 0; i < a.serverList.size(); i++) System.out.println(a.serverList.get(i).getName3() + " " + a.serverList.get(i).getName8());
        View row = rv.getChildAt(0);
        System.out.println("child count " + rv.getChildCount() + " text " + ((TextView) row.findViewById(R.id.item_servers_speed)).getText());
        // refresh twice
        a.findViewById(R.id.servers_view_refresh).performClick();
        idle();
        a.findViewById(R.id.servers_view_refresh).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("dialog showing " + (d != null && d.isShowing()) + " " + d);
        if (d != null) d.dismiss();
        for (int i = 0; i < 60 && a.serverList.size() > 0 && a.serverList.get(0).getName8() == 999; i++) { Thread.sleep(500); idle(); }
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000);
        rv.getChildAt(0).performClick();
        System.out.println("result " + shadowOf(a).getResultCode() + " " + shadowOf(a).getResultIntent());
        if (shadowOf(a).getResultIntent() != null) System.out.println(shadowOf(a).getResultIntent().getExtras());
    }

    @Test
    public void proxy() throws Exception {
        for (String p : new String[]{"com.a.alpha", "com.b.beta", "com.c.gamma"}) {
            PackageInfo pi = new PackageInfo();
            pi.packageName = p; pi.versionName = "1";
            pi.requestedPermissions = new String[]{"android.permission.INTERNET"};
            pi.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
            pi.applicationInfo = new ApplicationInfo(); pi.applicationInfo.packageName = p; pi.applicationInfo.name = p; pi.applicationInfo.nonLocalizedLabel = p.substring(6);
            shadowOf(App.instance.getPackageManager()).installPackage(pi);
        }
        ActivityController<ProxyAppsActivity> c = Robolectric.buildActivity(ProxyAppsActivity.class).setup();
        ProxyAppsActivity a = c.get();
        Thread.sleep(1000); idle();
        RecyclerView rv = a.findViewById(R.id.apps_recycle_list);
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000);
        System.out.println("apps " + a.allApps.size() + " rows " + rv.getChildCount());
        for (int i = 0; i < a.allApps.size(); i++) System.out.println(a.allApps.get(i).getName() + " " + a.allApps.get(i).isAchoose());
        ((EditText) a.findViewById(R.id.search_other_apps)).setText("bet");
        Thread.sleep(500); idle(); shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000);
        System.out.println("filtered " + a.appAdapter.apps.size() + " rows " + rv.getChildCount());
        ((EditText) a.findViewById(R.id.search_other_apps)).setText("");
        Thread.sleep(500); idle(); shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000);
        // toggle all off -> back -> warning
        a.findViewById(R.id.proxy_all_text).performClick(); idle();
        System.out.println("after all toggle: selectAll " + a.selectAll + " sel " + a.selectedPkgs);
        a.onBackPressed(); idle();
        System.out.println("finishing " + a.isFinishing() + " dialog " + ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();
        rv.getChildAt(0).performClick(); idle();
        System.out.println("after tap: selectAll " + a.selectAll + " sel " + a.selectedPkgs);
        a.onBackPressed(); idle();
        System.out.println("finishing " + a.isFinishing() + " result " + shadowOf(a).getResultCode() + " " + shadowOf(a).getResultIntent());
    }

    @Test
    public void suggest() throws Exception {
        SuggestActivity a = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        a.findViewById(R.id.feedback_button).performClick(); idle();
        System.out.println("dialog1 " + ShadowDialog.getLatestDialog().isShowing());
        ((EditText) a.findViewById(R.id.feedback_problem)).setText("broken");
        a.findViewById(R.id.feedback_button).performClick(); idle();
        ((EditText) a.findViewById(R.id.feedback_contact)).setText("me@x");
        a.findViewById(R.id.feedback_button).performClick(); idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        System.out.println("intent " + i + " " + i.getData() + " " + i.getStringExtra(Intent.EXTRA_TEXT));
        FaqActivity f = Robolectric.buildActivity(FaqActivity.class).setup().get();
        System.out.println("faq " + ((TextView) f.findViewById(R.id.fqa_tag_1)).getText());
        f.findViewById(R.id.faq_return_frame).performClick();
        System.out.println("faq finishing " + f.isFinishing());
        PrivacyActivity p = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        Thread.sleep(300); idle();
        System.out.println("privacy " + p.pageItems.size() + " " + p.pageAdapter.getItemCount());
        p.findViewById(R.id.privacy_return_frame).performClick();
        System.out.println("privacy finishing " + p.isFinishing());
    }
}
