/*
 * Holds views that are already found. It does no lookup and no null check, so the caller supplies
 * each view.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of ConnectionErrorDialog's layout: three hints, the close button and the root. */
public final class ErrorHintViews {
    public final TextView answer1;
    public final TextView answer2;
    public final TextView answer3;
    public final ImageView actionButton;
    public final LinearLayout rootLayout;

    /**
     * Parameter order matches field order, so passing two TextViews swapped would swap the hints
     * they show.
     */
    public ErrorHintViews(TextView answer1, TextView answer2, TextView answer3, ImageView actionButton,
                          LinearLayout rootLayout) {
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.answer3 = answer3;
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
    }
}
