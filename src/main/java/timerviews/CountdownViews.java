/*
 * Keeps CountdownDialog's views in final fields, filled once, so the dialog code reaches the timer
 * text and the SpinKit spinner directly.
 */
package timerviews;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.ybq.android.spinkit.SpinKitView;

/** The views of CountdownDialog's layout; rootView and rootLayout are the same root. */
public final class CountdownViews {
    public final ConstraintLayout rootView;
    public final TextView timerText;
    public final SpinKitView loadingSpinner;
    public final ConstraintLayout rootLayout;

    /**
     * Arguments are stored as given, in declaration order; the caller passes the same root object
     * twice.
     */
    public CountdownViews(ConstraintLayout rootView, TextView timerText, SpinKitView loadingSpinner,
                          ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.timerText = timerText;
        this.loadingSpinner = loadingSpinner;
        this.rootLayout = rootLayout;
    }
}
