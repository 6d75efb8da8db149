/*
 * Stores and reads strings in the shared preferences file "apps_spf", opening it through
 * App.instance on each call. Writes use apply(), which saves in the background, and errors are
 * printed and otherwise ignored.
 */
package app.support;

import android.content.SharedPreferences;

import com.dralatec.quicklinkvpn.App;

import java.util.HashSet;

public final class AppPrefs {
    public static void saveString(String key, String value) {
        try {
            SharedPreferences pref = App.instance.getSharedPreferences("apps_spf", 0);
            pref.edit().putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveStringSet(HashSet<String> set) {
        try {
            SharedPreferences pref = App.instance.getSharedPreferences("apps_spf", 0);
            // The set always goes under the fixed key "selected_all_pkgname", replacing any
            // earlier set.
            pref.edit().putStringSet("selected_all_pkgname", set).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getString(String key) {
        try {
            SharedPreferences pref = App.instance.getSharedPreferences("apps_spf", 0);
            // Returns null both when the key is absent and when reading fails, so callers cannot
            // tell the two apart.
            return pref.getString(key, null);
        } catch (Exception e) {
            return null;
        }
    }
}
