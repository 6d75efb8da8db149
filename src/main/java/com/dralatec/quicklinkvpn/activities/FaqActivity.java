/*
 * Shows the FAQ screen: it inflates the layout, checks that the back button and eight text views
 * (four TextView, four SuperTextView) exist, and wires the back button to a NavClickListener. The
 * lookup chain stops at the first missing view and throws an exception that names it.
 */
package com.dralatec.quicklinkvpn.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.NavClickListener;

import com.dralatec.quicklinkvpn.views.SuperTextView;

import layout.ViewLookup;

public class FaqActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131427357, null, false);
        // Every required view must exist in the layout; otherwise report the first missing one.
        int missingId = 2131230961;
        FrameLayout back = (FrameLayout) ViewLookup.findChildViewById(2131230961, view);
        if (back != null) {
            missingId = 2131230979;
            if ((TextView) ViewLookup.findChildViewById(2131230979, view) != null) {
                missingId = 2131230980;
                if ((TextView) ViewLookup.findChildViewById(2131230980, view) != null) {
                    missingId = 2131230981;
                    if ((TextView) ViewLookup.findChildViewById(2131230981, view) != null) {
                        missingId = 2131230982;
                        if ((TextView) ViewLookup.findChildViewById(2131230982, view) != null) {
                            missingId = 2131230983;
                            if ((SuperTextView) ViewLookup.findChildViewById(2131230983, view) != null) {
                                missingId = 2131230984;
                                if ((SuperTextView) ViewLookup.findChildViewById(2131230984, view) != null) {
                                    missingId = 2131230985;
                                    if ((SuperTextView) ViewLookup.findChildViewById(2131230985, view) != null) {
                                        missingId = 2131230986;
                                        if ((SuperTextView) ViewLookup.findChildViewById(2131230986, view) != null) {
                                            // The content view is set only after all nine lookups
                                            // succeed, so the screen is never shown with a partial
                                            // layout.
                                            setContentView((LinearLayout) view);
                                            // DEFAULT_INDEX (0) selects the listener's action for
                                            // this button; HomeActivity's exit dialog passes 1
                                            // instead.
                                            back.setOnClickListener(new NavClickListener(this, DEFAULT_INDEX));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    public static final int DEFAULT_INDEX = 0;
}
