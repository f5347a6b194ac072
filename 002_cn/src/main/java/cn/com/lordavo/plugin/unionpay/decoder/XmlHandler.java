/*
 * Callback set the decoders implement: document start and end, element open and close, and text
 * values for the current element.
 */
package cn.com.lordavo.plugin.unionpay.decoder;

import org.xml.sax.Attributes;

public abstract interface XmlHandler {
	public abstract void startDeocument();

	public abstract void startElement(String uri, String localName,
			String qNmae, Attributes atts);

	public abstract void endElement(String uri, String localName, String qName);

	public abstract void endDocument();

	public abstract void parserValue(String value);
}
