/*
 * Maps up to four positional views onto named fields by kind, so one class serves several layouts.
 */
package binding;

import android.view.View;

/**
 * Views of the screens that share one binding class; kind tells the layout it was made for and
 * which of the four views fills which field: 1 activity_feedback, 2 the server list, 3
 * splash_activity. Fields of the other kinds stay null.
 */
public final class ScreenBinding {
    public final View root;
    public final int kind;
    public View contactInput;
    public View messageInput;
    public View refreshButton;
    public View recyclerView;
    public View actionButton;
    public View backButton;
    public View animationView;
    public View versionText;

    public ScreenBinding(View root, View v1, View v2, View v3, View v4, int kind) {
        this.root = root;
        this.kind = kind;
        // Any kind other than 1 or 2 goes to default, so kind 3 and unexpected values both get the
        // splash fields.
        switch (kind) {
            case 1:
                // Kind 1 ignores v1 and v4.
                contactInput = v2;
                messageInput = v3;
                break;
            case 2:
                refreshButton = v1;
                recyclerView = v2;
                actionButton = v3;
                backButton = v4;
                break;
            default:
                // The default kind ignores v2 and v3.
                animationView = v1;
                versionText = v4;
                break;
        }
    }
}
