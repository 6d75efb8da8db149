/*
 * Boolean callback for link clicks, handed out through ClickListenerProvider implementations.
 */
package com.dralatec.quicklinkvpn.views;

public interface ATagClickListener {
    boolean onATagClick();
}
