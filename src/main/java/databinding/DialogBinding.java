/*
 * Keeps the views of a message dialog in final fields, filled once by the constructor, so the
 * dialog code reaches the message text, the two bottom buttons and the close icon directly.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of MessageDialog's layout. */
public final class DialogBinding {
    public final TextView btnMessageBottomLeft;
    public final TextView btnMessageBottomRight;
    public final ImageView qtIvClose;
    public final ConstraintLayout rootView;
    public final TextView tvMessageContent;
    public final View view;

    /**
     * The three TextViews are positional, so passing them in another order compiles and swaps the
     * message with a button.
     */
    public DialogBinding(TextView btnMessageBottomLeft, TextView btnMessageBottomRight, ImageView qtIvClose,
                         ConstraintLayout rootView, TextView tvMessageContent, View view) {
        this.btnMessageBottomLeft = btnMessageBottomLeft;
        this.btnMessageBottomRight = btnMessageBottomRight;
        this.qtIvClose = qtIvClose;
        this.rootView = rootView;
        this.tvMessageContent = tvMessageContent;
        this.view = view;
    }
}
