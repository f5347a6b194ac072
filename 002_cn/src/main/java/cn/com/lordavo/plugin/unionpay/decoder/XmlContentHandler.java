package cn.com.lordavo.plugin.unionpay.decoder;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML的内容解析器的类封装.
 */
public final class XmlContentHandler extends DefaultHandler {
    
    /**
     * The decoder that receives every event, under the XmlHandler method names.
     */
    private XmlHandler callback;
    
    /**
     * Collects the text of the current element until it is passed on to the handler.
     */
    private final StringBuilder text = new StringBuilder();
    
    /**
     * The same XmlParser the decoders query. Names written into it here are what getCurrentElement
     * returns.
     */
    final XmlParser parser;
    
    public XmlContentHandler(final XmlParser parser, final XmlHandler callback) {
        super();
        this.parser = parser;
        this.callback = callback;
    }
    
    /**
     * Collects the text of the current element; flushText passes it to the handler.
     * 
     * @param ch The starting array of characters.
     * @param start The start position in the character array.
     * @param length The number of characters to use from the character array.
     * @see org.xml.sax.ContentHandler#characters(char[], int, int)
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#parserValue(java.lang.String)
     */
    @Override
    public final void characters(final char[] ch, final int start, final int length) {
        // Drops text after a closing tag, such as whitespace between sibling elements, because
        // endElement cleared the current name.
        if ("".equals(parser.currentElement)) {
            return;
        }
        
        // SAX may split one text node over several calls. The chunks are collected here and passed
        // on as one value when the next start tag or the end tag arrives.
        if (length > 0) {
            text.append(ch, start, length);
        }
    }
    
    /**
     * Passes the collected text, if any, to the handler while the current element is still set.
     */
    private void flushText() {
        if (text.length() > 0) {
            final String value = text.toString();
            text.setLength(0);
            callback.parserValue(value);
        }
    }
    
    /**
     * The endpoint of the parser.
     * 
     * @see org.xml.sax.ContentHandler#endDocument()
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#endDocument()
     */
    @Override
    public final void endDocument() {
        callback.endDocument();
    }
    
    /**
     * Resets the current element of the parser and passes the end of the
     * element to the handler.
     * 
     * @param uri The Namespace URI, or the empty string if the 
     *        element has no Namespace URI or if Namespace
     *        processing is not being performed.
     * @param localName The local name (without prefix), or the 
     *        empty string if Namespace processing is not being
     *        performed.
     * @param qName The qualified name (with prefix), or the 
     *        empty string if qualified names are not available. 
     * @see org.xml.sax.ContentHandler#endElement
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#endElement
     */
    @Override
    public final void endElement(final String uri, final String localName, 
                                 final String qName) {
        // Cleared before the callback, so a handler's endElement already sees no current element.
        flushText();
        parser.currentElement = "";
        callback.endElement(uri, localName, qName);
    }
    
    /**
     * The starting point of the parser.
     * 
     * @see org.xml.sax.ContentHandler#startDocument()
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#startDeocument()
     */
    @Override
    public final void startDocument() {
        // Called once before any element, so a decoder can create its result here before any text
        // arrives.
        text.setLength(0);
        callback.startDeocument();
    }
    
    /**
     * Decode the starting point of every element.
     * 
     * @param uri The Namespace URI, or the empty string if the 
     *        element has no Namespace URI or if Namespace
     *        processing is not being performed.
     * @param localName The local name (without prefix), or the 
     *        empty string if Namespace processing is not being
     *        performed.
     * @param qName The qualified name (with prefix), or the 
     *        empty string if qualified names are not available. 
     * @param attributes The attributes attached to the element. If 
     *        there are no attributes, it shall be an empty 
     *        Attributes object. 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#startElement
     */
    @Override
    public final void startElement(final String uri,
                                   final String localName,
                                   final String qName,
                                   final Attributes attributes) {
        // Set before the callback, so a handler's startElement sees the new name. Text that
        // follows belongs to this element until its end tag or the next start tag.
        flushText();
        parser.currentElement = localName;
        callback.startElement(uri, localName, qName, attributes);
    }
    
}
