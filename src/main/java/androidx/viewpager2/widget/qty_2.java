package androidx.viewpager2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

/**
 * Base of the app's MessageDialog, LoadingDialog and CountdownDialog: the platform Dialog, the
 * context it was built with and, for the countdown, a main-looper Handler.
 */
public class qty_2 {

    public Dialog dialog;
    public Context qer;
    public Handler qrt;

    /** Every dialog passes 6, its kind; the base keeps nothing else for it. */
    public qty_2(int kind) {
    }
}
