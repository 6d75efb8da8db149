/*
 * Holds one value tagged with an int type. The int constructor picks a starting value for some
 * types, while other types start with null. Methods read value by casting it to the class they
 * expect. getFloat treats it as a nested map of float arrays, toString treats it as a String for
 * type 11, and showInterstitial treats it as an InterstitialAdManager that it creates on first
 * use. A value of another class makes that method throw ClassCastException.
 */
package app.events;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.activities.HomeActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.HashMap;

import app.ads.InterstitialContentCallback;
import app.ads.InterstitialAdManager;
import app.callbacks.HomeActionTask;
import app.input.CallbackDispatcher;
import app.observable.ObservableType;
import app.task.ActionTask;

public final class TypedHolder {

    public static volatile TypedHolder shared;
    public final int type;
    public Object value;

    public TypedHolder(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    /**
     * Wraps an ObservableType under the fixed type 9.
     */
    public TypedHolder(ObservableType observableType) {
        type = 9;
        this.value = observableType;
    }

    /**
     * Type 7 gets an async Handler on the main looper, type 1 an ArrayDeque, and types 2 and 4 a
     * HashMap. Any other type leaves value null.
     */
    public TypedHolder(int type) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        this.type = type;
        // The held value depends on the type
        switch(this.type) {
            case 7:
                value = handler();
                break;
            case 1:
                value = new ArrayDeque<>();
                break;
            case 2:
            case 4:
                value = new HashMap<>();
                break;
            default:
                break;
        }
    }

    /**
     * Always throws, because throw null raises a NullPointerException, so no holder can be made
     * without arguments.
     */
    public TypedHolder() {
        throw null;
    }

    /**
     * Looks up target in the outer map, then name in the inner map, and returns the first element
     * of the stored float array. A missing key, a null map or array, or an empty array each give
     * Float.NaN, so callers must test the result with Float.isNaN instead of ==.
     */
    public float getFloat(String name, Object target) {
        if (!((HashMap) value).containsKey(target)) return Float.NaN;
        HashMap<String, Object> dataRows = ((HashMap<String, Object>) ((HashMap) value).get(target));
        if (dataRows == null || !dataRows.containsKey(name)) {
            return Float.NaN;
        } else {
            float[] dataValues = (float[]) dataRows.get(name);
            if (dataValues == null) return Float.NaN;
            return dataValues.length > 0 ? dataValues[0] : Float.NaN;
        }
    }

    /**
     * Builds a Handler on the main looper whose messages are asynchronous. On API 28 and up
     * Handler.createAsync does this. Older versions reach the three-argument constructor by
     * reflection and pass true as the async flag.
     */
    private static Handler handler() throws IllegalAccessException, java.lang.InstantiationException, NoSuchMethodException, InvocationTargetException {
        Looper looper = Looper.getMainLooper();
        Handler handler;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            handler = Handler.createAsync(looper);
        } else {
            try {
                Constructor<Handler> constructor =
                        (Handler.class).getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
                handler = constructor.newInstance(looper, null, true);
            } catch (IllegalAccessException | java.lang.InstantiationException | NoSuchMethodException e) {
                // Fall back to a plain handler when the async constructor cannot be used
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean)"
                        + " constructor", e);
                handler = new Handler(looper);
            } catch (InvocationTargetException e) {
                // If the constructor itself threw, a RuntimeException or Error is rethrown
                // unwrapped so the caller sees the real failure. Any other cause is wrapped in a
                // RuntimeException.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }
        return handler;
    }

    @Override
    public String toString() {
        // Only type 11 has its own text, so a value of "abc" prints as "<abc>". Every other type
        // uses Object.toString.
        switch (type) {
            case 11:
                return '<' + (String) value + '>';
        }
        return super.toString();
    }

    /**
     * value holds the InterstitialAdManager and is created on first use. If no ad is ready and
     * waitForAd is set, HomeActionTask runs at once so the caller doesn't wait, and a new load
     * starts.
     */
    public void showInterstitial(HomeActivity activity, boolean waitForAd) {

        // value must be null or an InterstitialAdManager, or this cast throws.
        InterstitialAdManager manager = (InterstitialAdManager) value;
        if (manager == null) {
            if (waitForAd) {
                activity.runOnUiThread(new HomeActionTask(activity, 0));
            }
            if (value == null) {
                value = new InterstitialAdManager(App.instance);
            }
            ((InterstitialAdManager) value).loadAd();
        } else {
            try {
                // Each show attempt starts from the idle state, so a load can start again.
                manager.state = 0;
                InterstitialAd interstitialAd = manager.interstitialAd;
                // No loaded ad, or an ad already on screen, is handled like the empty case: the
                // caller is released if waitForAd is set, and a new load starts.
                if (interstitialAd == null || manager.isShowing) {
                    if (waitForAd) {
                        activity.runOnUiThread(new HomeActionTask(activity, 0));
                    }
                    manager.loadAd();
                } else {
                    // The content callback is attached before the show task is posted, and it
                    // receives waitForAd and the activity.
                    interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(manager, waitForAd, activity));
                    // Nothing more happens once the activity is no longer alive, even though the
                    // content callback is already set.
                    if (AppState.isActivityAlive(activity)) {
                        try {
                            // A failure to attach the paid-event listener is only logged and does
                            // not stop the show.
                            manager.interstitialAd.setOnPaidEventListener(new CallbackDispatcher(manager, 13));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // ActionTask with code 9 is posted to the manager's handler instead of
                        // running here.
                        manager.handler.post(new ActionTask(manager, activity, 9));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
