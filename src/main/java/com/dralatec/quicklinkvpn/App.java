/*
 * Sets up app-wide state at startup and hands out shared singletons. Startup picks the locale from
 * a stored preference before the framework's onCreate runs. It then records the instance in a
 * static field and, on Android O and later, registers a low-importance notification channel. Each
 * getter fills a per-instance field from a class-level static instance that is created under a
 * lock on that class. getAppState and getEventReporter pass App.instance to their constructors, so
 * they need onCreate to have run first. Static fields hold the VPN connection flags and the stack
 * of live activities used by the activity classes.
 */
package com.dralatec.quicklinkvpn;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;

import app.events.EventReporter;
import app.events.AppState;
import app.events.TypedHolder;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.support.PingTester;

import utils.LocaleHelper;

import java.util.LinkedList;
import java.util.Locale;

public class App extends Application {

    public AppState appState;
    public EventReporter eventReporter;
    public PingTester pingTester;
    public TypedHolder interstitialHolder;
    public FirebaseAnalytics analytics;
    /**
     * Connection state read and written by HomeActivity: set to 2 when the first CONNECTED status
     * of a connection arrives and back to 0 on NOPROCESS.
     */
    public static int vpnState = 0;
    /**
     * Guards HomeActivity's CONNECTED handling so the connect work runs once per connection rather
     * than on every repeated CONNECTED status.
     */
    public static boolean vpnConnected = false;
    public static App instance;
    /**
     * Every BaseActivity adds itself in onCreate and removes itself in finish or onDestroy;
     * killApp finishes the entries, and HomeActivity drops the splash screen from it.
     */
    public static LinkedList<Activity> activityStack = new LinkedList<>();;
    @Override
    public final void attachBaseContext(Context base) {
        // Routes the base context through LocaleHelper.wrapContext, so the application context is
        // the wrapped one.
        super.attachBaseContext(LocaleHelper.wrapContext(base));
    }
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies LocaleHelper's locale after each configuration change, such as a rotation or a
        // system language switch.
        LocaleHelper.updateLocale(this);
    }
    @Override
    public final void onCreate() {
        Locale currentLocale = Locale.getDefault();
        String currentLang = currentLocale.getLanguage();
        String deviceLang = new Locale("de").getLanguage();
        // True unless the device language is "de"; it only matters as the default when
        // allow_translation has never been stored, e.g. a French device defaults to allowing
        // translation, a German one does not.
        boolean isDefaultLanguageGerman = !currentLang.equals(deviceLang);
        // When translation is not allowed, the app locale becomes English with the device's
        // country, e.g. de_AT becomes en_AT; this runs before super.onCreate.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("allow_translation", isDefaultLanguageGerman)){
            LocaleHelper.locale = new Locale("en", currentLocale.getCountry());
        }
        super.onCreate();
        // Set before anything can call getAppState or getEventReporter, which both pass
        // App.instance on to their constructors.
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);
        // Notification channels exist only from API 26 (O); creating a channel again with the same
        // id updates its name and description instead of adding a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String notification_channel_id = "com.quicklinkapps";
            final String channelName = App.this.getString(R.string.channel_name);
            final String channelDescription = App.this.getString(R.string.channel_description);
            final NotificationManager notificationManager = (NotificationManager) App.this.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(notification_channel_id, channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(channelDescription);
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            notificationManager.createNotificationChannel(channel);
        }
    }
    public AppState getAppState() {
        // Double-checked locking: the outer test skips the lock once AppState.instance exists, and
        // the inner test stops two threads that both saw null from each creating an instance.
        if (appState == null) {
            App app = instance;
            if (AppState.instance == null) {
                synchronized (AppState.class) {
                    if (AppState.instance == null) {
                        AppState.instance = new AppState(app);
                    }
                }
            }
            // Caches the shared instance in the field so later calls skip the static check.
            appState = AppState.instance;
        }
        return appState;
    }
    /**
     * Same lazy pattern, locking on EventReporter.class.
     */
    public EventReporter getEventReporter() {
        if (eventReporter == null) {
            App app = instance;
            if (EventReporter.instance == null) {
                synchronized (EventReporter.class) {
                    if (EventReporter.instance == null) {
                        EventReporter.instance = new EventReporter(app);
                    }
                }
            }
            eventReporter = EventReporter.instance;
        }
        return eventReporter;
    }
    public PingTester getPingTester() {
        // Same lazy pattern, but the PingTester constructor takes no context, so this getter does
        // not depend on App.instance.
        if (pingTester == null) {
            if (PingTester.instance == null) {
                synchronized (PingTester.class) {
                    if (PingTester.instance == null) {
                        PingTester.instance = new PingTester();
                    }
                }
            }
            pingTester = PingTester.instance;
        }
        return pingTester;
    }
    public TypedHolder getInterstitialHolder() {
        try {
            if (interstitialHolder == null) {
                if (TypedHolder.shared == null) {
                    synchronized (TypedHolder.class) {
                        if (TypedHolder.shared == null) {
                            // Created once and shared, so HomeActivity's onCreate and its
                            // CONNECTED handling both reach the same holder through this getter.
                            TypedHolder.shared = new TypedHolder(0);
                        }
                    }
                }
                interstitialHolder = TypedHolder.shared;
            }
            return interstitialHolder;
        } catch (Throwable error) {
            // The throw keyword is there only for the compiler: sneakyThrow always throws, so its
            // return value is never used.
            throw sneakyThrow(error);
        }
    }

    // Rethrows the throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
