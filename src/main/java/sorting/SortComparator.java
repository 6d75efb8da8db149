/*
 * One Comparator for both app and server lists, switching on a mode fixed at construction; the
 * mode must match the element type, or the casts throw ClassCastException.
 */
package sorting;

import com.dralatec.quicklinkvpn.models.AppInfos;
import com.dralatec.quicklinkvpn.models.ServerParam;

import java.util.Comparator;

/**
 * The app's list orders, chosen by mode: 3 sorts apps by label, 6 and 7 sort servers by country,
 * and any other mode (4, 5, 8, 10) sorts servers by ping, fastest first.
 */
public final class SortComparator implements Comparator<Object> {
    private final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (mode) {
            case 3:
                return ((AppInfos) a).getName().compareToIgnoreCase(((AppInfos) b).getName());
            case 6:
            case 7:
                // This comparison is case-sensitive, unlike the label sort: "Zambia" sorts before
                // "austria".
                return ((ServerParam) a).getName3().compareTo(((ServerParam) b).getName3());
            default:
                // Integer.compare avoids subtraction overflow; pings 40 and 120 give -1, so 40
                // sorts first.
                return Integer.compare(((ServerParam) a).getName8(), ((ServerParam) b).getName8());
        }
    }
}
