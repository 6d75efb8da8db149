package scratche;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.dralatec.quicklinkvpn.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchE2Test {
    @Test
    public void plo() throws Exception {
        System.out.println("eager " + AppInitializer.getInstance(App.instance).isEagerlyInitialized(ProcessLifecycleInitializer.class));
        try {
            ProviderInfo pi = App.instance.getPackageManager().getProviderInfo(new ComponentName(App.instance, InitializationProvider.class), PackageManager.GET_META_DATA);
            System.out.println("enabled " + pi.enabled + " proc " + pi.processName + " app proc " + App.instance.getApplicationInfo().processName + " reg " + org.robolectric.shadows.ShadowContentResolver.getProvider(android.net.Uri.parse("content://com.dralatec.quicklinkvpn.androidx-startup")));
            System.out.println("provider " + pi + " meta " + pi.metaData + " " + (pi.metaData == null ? null : pi.metaData.keySet()));
        } catch (Exception e) { e.printStackTrace(); }
        try { org.robolectric.Robolectric.setupContentProvider(InitializationProvider.class, "com.dralatec.quicklinkvpn.androidx-startup"); } catch (Throwable e) { e.printStackTrace(System.out); }
        try { System.out.println("str " + App.instance.getString(androidx.startup.R.string.androidx_startup)); } catch (Throwable e) { e.printStackTrace(System.out); }
        System.out.println("PLO " + ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
    }
}
