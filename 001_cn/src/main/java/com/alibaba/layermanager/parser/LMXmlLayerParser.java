/*
 * Reads layer definitions from an XML input stream into LMLayerInfo objects and writes a list of
 * them back as XML. parse() takes the stream from the data source set by load(), hands a pull
 * parser to parse(XmlPullParser), and wraps any failure in LMLayerConfigException. The event loop
 * keeps the layer being built and its params map as state across events, and adds each layer to
 * the list when its closing tag arrives. serialize() writes id, class name and priority only, so
 * params are not written back.
 */
package com.alibaba.layermanager.parser;

import android.util.Xml;

import com.alibaba.layermanager.bean.LMLayerInfo;
import com.alibaba.layermanager.exception.LMLayerConfigException;
import com.alibaba.layermanager.load.datasource.LMInputStreamSource;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class LMXmlLayerParser extends LMBaseLayerParser {

	private List<LMLayerInfo> plugins = new ArrayList<LMLayerInfo>();
	private LMLayerInfo plugin = null;

	@Override
	public List<LMLayerInfo> parse() throws LMLayerConfigException {
		
		List<LMLayerInfo> result = null;
		
		if(mDataSource != null){
			// A data source of any other type throws ClassCastException here, which the catch
			// below turns into LMLayerConfigException.
			LMInputStreamSource dataSource = (LMInputStreamSource)mDataSource;
			try {
				InputStream inputStream = dataSource.data();
				
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();		
				XmlPullParser xmlPullParser = factory.newPullParser();
	            
				xmlPullParser.setInput( inputStream , "UTF-8");
				
				plugins = parse(xmlPullParser);
				
				result = plugins;
				
			} catch (Exception e) {
				// Parse errors, I/O errors and a non-numeric priority all end up here; only the
				// message is kept.
				throw new LMLayerConfigException(e.getMessage());
			}					
		}
		
		// Null when load() set no data source.
		return result;
	}
	
	public List<LMLayerInfo> parse(XmlPullParser parser) throws Exception {
		
		int eventType = parser.getEventType();

		// An END_TAG at this depth or shallower ends the loop. When called at START_DOCUMENT the
		// depth is 0, so the root's closing tag (depth 1) does not stop it, and the loop runs to
		// END_DOCUMENT.
		int depth = parser.getDepth();
		
		String entryKey = null;
		String entryValue = null;
		
		HashMap<String, String> m = null;
		List<LMLayerInfo> result = null;
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			
			if (eventType == XmlPullParser.END_TAG
					&& parser.getDepth() <= depth)
				break;

			String label = parser.getName();

			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				plugins = new ArrayList<LMLayerInfo>();
				break;

			case XmlPullParser.START_TAG:
				if (label.equals("layer")) {
					plugin = new LMLayerInfo();
					String layerId = parser.getAttributeValue(null, "layerid");
					// A nested layerid element, read later, overrides this attribute.
					if (layerId != null) plugin.setPluginId(layerId);
				} else if (label.equals("layerid")) {
					// Steps onto the text event so getText() returns the element content; the
					// loop's own next() then reaches the closing tag.
					parser.next();

					plugin.setPluginId(parser.getText());
				} else if (label.equals("classname")) {
					parser.next();

					plugin.setViewClass(parser.getText());
				} else if (label.equals("priority")) {
					parser.next();

					plugin.setPriority(Integer.parseInt(parser.getText()));
				} else if (label.equals("params")) {
					m = new HashMap<String, String>();

				} else {
					if (parser.getName().equals("entry")) {
						entryKey = parser.getAttributeValue(null, "key");
						// result is still null here, so an entry without a key ends parsing and
						// returns null.
						if (entryKey == null) {
							// an entry without key aborts parsing
							return result;
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:

				if (label.equals("layer")) {
					// m is null when the layer had no params element.
					plugin.setParams(m);

					plugins.add(plugin);

					plugin = null;
					m = null;
				} else {
					if (parser.getName().equals("entry")) {
						// A repeated key overwrites the earlier value; an entry with no text
						// stores null.
						m.put(entryKey, entryValue);
						entryKey = null;
						entryValue = null;
					}
				}
				break;

			case XmlPullParser.TEXT:
				if (entryKey != null) {
					// Only text inside an entry is kept; entryKey is reset at the entry's end tag,
					// so whitespace between elements is ignored.
					entryValue = parser.getText();
				}
				break;
			}
			eventType = parser.next();
		}

		result = plugins;
		
		return result;
	}

	public String serialize(List<LMLayerInfo> l) throws Exception {
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", true);

		xmlSerializer.startTag("", "layers");
		for (LMLayerInfo p : l) {
			xmlSerializer.startTag("", "layer");

			// A null id is written as the text "null".
			xmlSerializer.attribute("", "layerid", "" + p.getPluginId());
			// 加入id属性
			xmlSerializer.startTag("", "classname");
			xmlSerializer.text(p.getViewClass());
			xmlSerializer.endTag("", "classname");
			xmlSerializer.startTag("", "priority");
			xmlSerializer.text("" + p.getPriority());
			xmlSerializer.endTag("", "priority");

			xmlSerializer.endTag("", "layer");
		}
		xmlSerializer.endTag("", "layers");

		xmlSerializer.endDocument();
		return writer.toString();
	}
}
