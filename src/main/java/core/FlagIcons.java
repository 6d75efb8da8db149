/*
 * Looks up a flag drawable by a resource name made from the country.
 */
package core;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.R;

import java.util.Locale;

public final class FlagIcons {
    /**
     * The flag of a server's country, e.g. "Japan" gives ic_japan; ic_vpn_sel for a country
     * without one.
     */
    public static Drawable iconFor(String country) {
        // Locale.ROOT keeps the lower-casing the same on every device locale; "United States"
        // becomes ic_united_states, and getIdentifier gives 0 when no drawable has that name.
        int id = App.instance.getResources().getIdentifier("ic_" + country.toLowerCase(Locale.ROOT).replace(' ', '_'), "drawable", App.instance.getPackageName());
        return ContextCompat.getDrawable(App.instance, id != 0 ? id : R.drawable.ic_vpn_sel);
    }
}
