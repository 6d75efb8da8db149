/*
 * Parses an IP lookup JSON response with fastjson and saves the country code, the queried address
 * and a "lat,lon" pair through AppPrefs. A parse or save failure is logged, and values after the
 * failing step are not saved. onFailed does nothing.
 */
package app.callbacks;

import com.alibaba.fastjson.JSON;
import com.dralatec.quicklinkvpn.models.IPJson;

import java.util.Locale;

import app.network.ResponseCallback;
import app.support.AppPrefs;

public final class IpInfoCallback extends ResponseCallback<String> {

    @Override
    public final void onResult(final Object o) {
        String s = (String) o;
        try {
            IPJson parse = JSON.parseObject(s, IPJson.class);
            // Locale.ROOT keeps lowercasing the same whatever the device language is.
            AppPrefs.saveString("user_country_name", parse.getCountryCode().toLowerCase(Locale.ROOT));
            AppPrefs.saveString("user_ip", parse.getQuery());
            AppPrefs.saveString("user_latlon", parse.getLat() + "," + parse.getLon());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailed() {
    }
}
