/*
 * Keeps one static locale shared by all callers. wrapContext returns a new context and leaves the
 * given one alone, while updateLocale changes the JVM default and the given context's resources in
 * place.
 */
package utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's forced locale: null follows the system; otherwise contexts and resources are switched
 * to it.
 */
public final class LocaleHelper {
    public static Locale locale;

    public static Context wrapContext(Context base) {
        if (locale == null) {
            return base;
        }
        // Copying first keeps the base context's configuration object unchanged.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    public static void updateLocale(Context context) {
        if (locale == null) {
            return;
        }
        // Setting the JVM default also affects locale-dependent formatting elsewhere in the
        // process.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
