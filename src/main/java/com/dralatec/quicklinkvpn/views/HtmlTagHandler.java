/*
 * Html calls handleElement for each renamed tag with the output built so far. List and item tags
 * use two stacks, so nested lists close in order. An item's spans are set only when it closes,
 * from the offset pushed at its opening to the current end. Links work the same way with a single
 * start and href, and the span made on close reads the click listener only when it is clicked.
 */
package com.dralatec.quicklinkvpn.views;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.URLSpan;
import android.view.View;

import org.xml.sax.Attributes;

import java.util.ArrayDeque;

/**
 * Handles the tags HtmlTextUtils renames away from Html: lists become bullet or numbered items,
 * indented by textSize per nesting level, and links become spans that ask the click listener
 * first. Every other tag is left to Html.
 */
public class HtmlTagHandler implements TagHandlerBase {

    /** Indent of one list level, in pixels. */
    public static int textSize = -1;

    /**
     * Read on each click, not when the span is made; it must be set by then, though the listener
     * it returns may be null.
     */
    public HtmlTextUtils.ClickListenerProvider clickListenerProvider;

    /** Open lists, innermost first: the next number of an ordered list, or 0 for a bullet list. */
    private final ArrayDeque<Integer> lists = new ArrayDeque<>();
    /**
     * Start offsets of open items, innermost first; each closing item pops the offset its opening
     * pushed.
     */
    private final ArrayDeque<Integer> itemStarts = new ArrayDeque<>();
    /**
     * One link at a time: each opening tag overwrites the start and href.
     */
    private int linkStart;
    private String linkHref;

    /** Returns false for a tag it leaves to Html; attributes is null on closing tags. */
    public boolean handleElement(boolean opening, String tag, Editable out, Attributes attributes) {
        if (tag.equalsIgnoreCase("HTML_TEXTVIEW_ESCAPED_UL_TAG") || tag.equalsIgnoreCase("HTML_TEXTVIEW_ESCAPED_OL_TAG")) {
            if (opening) {
                lists.push(tag.equalsIgnoreCase("HTML_TEXTVIEW_ESCAPED_OL_TAG") ? 1 : 0);
            } else {
                lists.pop();
            }
            endLine(out);
        } else if (tag.equalsIgnoreCase("HTML_TEXTVIEW_ESCAPED_LI_TAG")) {
            endLine(out);
            if (opening) {
                itemStarts.push(out.length());
            } else {
                int start = itemStarts.pop();
                int number = lists.pop();
                // Advances the innermost list's counter: the first ordered item closes with 1 and
                // leaves 2 for the next, while bullet lists stay at 0.
                lists.push(number == 0 ? 0 : number + 1);
                // lists.size() - 1 is the depth: a top-level item gets no margin, and with
                // textSize 40 a second-level item is indented 40 px.
                out.setSpan(new LeadingMarginSpan.Standard(textSize * (lists.size() - 1)), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                out.setSpan(number == 0 ? new BulletSpan(textSize) : new NumberSpan(textSize, number), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (tag.equalsIgnoreCase("HTML_TEXTVIEW_ESCAPED_A_TAG")) {
            if (opening) {
                linkStart = out.length();
                linkHref = attributes.getValue("href");
            } else {
                out.setSpan(new LinkSpan(linkHref), linkStart, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            return false;
        }
        return true;
    }

    private static void endLine(Editable out) {
        // No newline on empty output, and none is added after one that is already there.
        if (out.length() > 0 && out.charAt(out.length() - 1) != '\n') {
            out.append('\n');
        }
    }

    /** A link: the provider's listener may take the click, otherwise the URL is opened. */
    private final class LinkSpan extends ClickableLinkSpan {
        private final String href;

        LinkSpan(String href) {
            this.href = href;
        }

        @Override
        public void onClick(View widget) {
            ATagClickListener listener = clickListenerProvider.getClickListener();
            if (listener == null || !listener.onATagClick()) {
                new URLSpan(href).onClick(widget);
            }
        }
    }
}
