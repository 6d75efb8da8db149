/*
 * Empty marker type under which TagContentHandler stores its HTML tag handler.
 */
package com.dralatec.quicklinkvpn.views;

public interface TagHandlerBase {
}
