/*
 * Builds the parts that every request builder in this package writes into its upomp root: the
 * common header attributes and the empty response placeholders. It also holds the writer and
 * serializer that each subclass method reassigns at the start of a call and reads back after
 * endDocument.
 */
package cn.com.lordavo.plugin.unionpay.xml;

import cn.com.lordavo.plugin.unionpay.system.Configure;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class BaseXmlBuilder {
    
    /**
     * Each build method assigns this before use and takes its string form as the result, so its
     * contents belong to the most recent call.
     */
    protected static StringWriter writer = null;
    protected static XmlSerializer serializer = null;
    
    /**
     * Must run directly after the root startTag and before any child tag or text, because
     * XmlSerializer accepts attributes only at that point. A null terminal field becomes an empty
     * string, except terminalOs, which falls back to Android.
     */
    protected static void writeCommonAttributes(XmlSerializer serializer) throws IOException {
        serializer.attribute("", "version", "1.1.0");
        serializer.attribute("", "pluginVersion", Configure.PLUGIN_VERSION);
        serializer.attribute("", "terminalModel", Configure.terminalModel == null ? "" : Configure.terminalModel);
        serializer.attribute("", "terminalOs", Configure.terminalOs == null ? "Android" : Configure.terminalOs);
        serializer.attribute("", "pluginSerialNo", Configure.pluginSerialNo == null ? "" : Configure.pluginSerialNo);
        serializer.attribute("", "terminalPhysicalNo", Configure.terminalPhysicalNo == null ? "" : Configure.terminalPhysicalNo);
    }
    
    /**
     * Writes three empty elements, msgExt, respCode and respDesc, after the caller's own fields
     * and before the root end tag.
     */
    protected static void writeResponseFields(XmlSerializer serializer) throws IOException {
        serializer.startTag("", "msgExt");
        serializer.text("");
        serializer.endTag("", "msgExt");
        
        serializer.startTag("", "respCode");
        serializer.text("");
        serializer.endTag("", "respCode");
        
        serializer.startTag("", "respDesc");
        serializer.text("");
        serializer.endTag("", "respDesc");
    }
}
