/*
 * Adds only the two-argument constructor that layout inflation calls.
 */
package com.dralatec.quicklinkvpn.views;

import android.content.Context;
import android.util.AttributeSet;

/** A text view for HTML text, built on the span-fixing TextView. */
public class HtmlTextView extends JellyBeanSpanFixTextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
