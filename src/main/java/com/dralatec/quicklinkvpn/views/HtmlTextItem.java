/*
 * Holds HTML source for spannedFromItem; setting a click listener does nothing.
 */
package com.dralatec.quicklinkvpn.views;

public final class HtmlTextItem {

    public String text;

    public void setOnClickATagListener(ATagClickListener listener) {
    }

}
