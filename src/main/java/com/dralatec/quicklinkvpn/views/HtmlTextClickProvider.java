package com.dralatec.quicklinkvpn.views;

/**
 * Bound to one HtmlTextView, which it only stores.
 */
public final class HtmlTextClickProvider implements HtmlTextUtils.ClickListenerProvider {

    public final HtmlTextView textView;

    public HtmlTextClickProvider(final HtmlTextView textView) {
        this.textView = textView;
    }

    @Override
    public final ATagClickListener getClickListener() {
        // No link click listener is provided for the text view.
        return null;
    }
}
