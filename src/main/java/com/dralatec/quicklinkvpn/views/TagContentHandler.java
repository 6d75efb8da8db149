/*
 * Sits between the SAX reader behind Html.fromHtml and the framework's own content handler. At the
 * first unknown tag, handleTag installs this object as the reader's content handler. From then on,
 * start and end element events go to HtmlTagHandler first and reach the original handler only when
 * it declines them, while all other events are forwarded unchanged.
 */
package com.dralatec.quicklinkvpn.views;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class TagContentHandler implements ContentHandler, Html.TagHandler {
    /**
     * The Editable being built by Html.fromHtml, captured in handleTag and passed to the tag
     * handler with each element.
     */
    public Editable output;
    /**
     * The framework's original content handler; it is null until handleTag runs, so every
     * forwarding method requires handleTag to have been called first.
     */
    public ContentHandler delegate;
    public TagHandlerBase tagHandler;

    public TagContentHandler(final HtmlTagHandler tagHandler) {
        super();
        this.tagHandler = tagHandler;
    }

    @Override
    public final void endElement(final String uri, final String localName, final String qName)
            throws SAXException {
        // false as the first argument marks a closing tag; the framework sees the element only
        // when handleElement returns false.
        if (!((HtmlTagHandler) tagHandler).handleElement(false, localName, output, null)) {
            delegate.endElement(uri, localName, qName);
        }
    }

    @Override
    public final void characters(final char[] ch, final int start, final int length)
            throws SAXException {
        delegate.characters(ch, start, length);
    }

    @Override
    public final void endDocument() throws SAXException {
        delegate.endDocument();
    }

    @Override
    public final void endPrefixMapping(final String prefix) throws SAXException {
        delegate.endPrefixMapping(prefix);
    }

    @Override
    public final void ignorableWhitespace(final char[] ch, final int start, final int length)
            throws SAXException {
        delegate.ignorableWhitespace(ch, start, length);
    }

    @Override
    public final void processingInstruction(final String target, final String data)
            throws SAXException {
        delegate.processingInstruction(target, data);
    }

    @Override
    public final void setDocumentLocator(final Locator locator) {
        delegate.setDocumentLocator(locator);
    }

    @Override
    public final void skippedEntity(final String name) throws SAXException {
        delegate.skippedEntity(name);
    }

    @Override
    public final void startDocument() throws SAXException {
        delegate.startDocument();
    }

    @Override
    public final void startElement(final String uri, final String localName, final String qName,
                             final Attributes attributes) throws SAXException {
        // Attributes are passed only for opening tags; closing tags get null.
        if (!((HtmlTagHandler) tagHandler).handleElement(true, localName, output, attributes)) {
            delegate.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public final void startPrefixMapping(final String prefix, final String uri) throws SAXException {
        delegate.startPrefixMapping(prefix, uri);
    }

    @Override
    public final void handleTag(final boolean opening, final String tag, final Editable output,
                          final XMLReader xmlReader) {
        // Runs only once. Later calls come from the original handler meeting tags it does not
        // know, and installing again would make this object its own delegate.
        if (delegate == null) {
            this.output = output;
            this.delegate = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
        }
    }
}
