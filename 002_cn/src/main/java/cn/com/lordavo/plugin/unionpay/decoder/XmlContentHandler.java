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
     * Passes the text of the current element to the handler.
     * 
     * @param ch The starting array of characters.
     * @param start The start position in the character array.
     * @param length The number of characters to use from the character array.
     * @see org.xml.sax.ContentHandler#characters(char[], int, int)
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#parserValue(java.lang.String)
     */
    @Override
    public final void characters(final char[] ch, final int start, final int length) {
        String value;
        
        // Drops text after a closing tag, such as whitespace between sibling elements, because
        // endElement cleared the current name.
        if ("".equals(parser.currentElement)) {
            return;
        }
        
        // SAX may split one text node over several calls. Each chunk is passed on by itself, so a
        // handler may see only part of the text per call.
        if (length > 0) {
            value = new String(ch, start, length); 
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
        parser.currentElement = localName;
        callback.startElement(uri, localName, qName, attributes);
    }
    
}
