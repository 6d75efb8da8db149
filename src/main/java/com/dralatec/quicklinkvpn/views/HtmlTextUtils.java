/*
 * Converts HTML strings to Spanned text with Html.fromHtml. List and link tags are renamed so that
 * the framework hands them to HtmlTagHandler through TagContentHandler instead of handling them
 * itself. spannedFromItem is the entry point for an HtmlTextItem, with a fixed size and trailing
 * newlines trimmed.
 */
package com.dralatec.quicklinkvpn.views;

import android.text.Html;
import android.text.Spanned;

public final class HtmlTextUtils {

    public static Spanned fromHtml(final String html,
                                   final ClickListenerProvider clickListenerProvider,
                                   final float textSize, final boolean trimEndLines) {

        final HtmlTagHandler htmlTagHandler = new HtmlTagHandler();
        htmlTagHandler.clickListenerProvider = clickListenerProvider;
        // textSize is static, so all handlers share it and the last call wins: 13.6f stores 14.
        HtmlTagHandler.textSize = Math.round(textSize);

        String escapedHtml = (html == null) ? null :
                "<HTML_TEXTVIEW_ESCAPED_PLACEHOLDER></HTML_TEXTVIEW_ESCAPED_PLACEHOLDER>" + html;
        if (escapedHtml != null) {
            // Renamed tags are unknown to Html.fromHtml, so their events reach HtmlTagHandler
            // instead of the framework's own list and link handling.
            escapedHtml = escapedHtml
                    .replace("<ul", "<HTML_TEXTVIEW_ESCAPED_UL_TAG")
                    .replace("</ul>", "</HTML_TEXTVIEW_ESCAPED_UL_TAG>")
                    .replace("<ol", "<HTML_TEXTVIEW_ESCAPED_OL_TAG")
                    .replace("</ol>", "</HTML_TEXTVIEW_ESCAPED_OL_TAG>")
                    .replace("<li", "<HTML_TEXTVIEW_ESCAPED_LI_TAG")
                    .replace("</li>", "</HTML_TEXTVIEW_ESCAPED_LI_TAG>")
                    .replace("<a", "<HTML_TEXTVIEW_ESCAPED_A_TAG")
                    .replace("</a>", "</HTML_TEXTVIEW_ESCAPED_A_TAG>");
        }

        if (!trimEndLines) {
            return Html.fromHtml(escapedHtml, null, new TagContentHandler(htmlTagHandler));
        }

        Spanned spanned = Html.fromHtml(escapedHtml, null,
                new TagContentHandler(htmlTagHandler));

        // Drops every trailing newline left by the conversion, so "Hi\n\n" becomes "Hi"; the loop
        // also stops when the text becomes empty.
        while (spanned != null && spanned.length() > 0 &&
                spanned.charAt(spanned.length() - 1) == '\n') {
            spanned = (Spanned) spanned.subSequence(0, spanned.length() - 1);
        }
        return spanned;
    }

    public static Spanned spannedFromItem(final HtmlTextItem htmlTextItem) {
        final String text = htmlTextItem.text;
        return fromHtml(text, new ClickListenerProvider() {
            @Override
            public ATagClickListener getClickListener() {
                // Items never carry a link click listener.
                return null;
            }
        }, 24, true);
    }

    public interface ClickListenerProvider {

        ATagClickListener getClickListener();
    }

}
