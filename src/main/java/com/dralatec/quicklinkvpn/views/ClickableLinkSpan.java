/*
 * Adds no members, so subclasses must still implement ClickableSpan's onClick.
 */
package com.dralatec.quicklinkvpn.views;

import android.text.style.ClickableSpan;

public abstract class ClickableLinkSpan extends ClickableSpan {
}
