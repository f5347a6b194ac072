/*
 * Builds the PluginInit.Req request XML: a upomp root holding the given configVersion and
 * merchantId, empty sessionID, configFile, configFileHash and misc elements, and then whatever
 * writeResponseFields adds. It writes through the writer and serializer shared via BaseXmlBuilder
 * and returns "creatxml_false" when any step throws.
 */
package cn.com.lordavo.plugin.unionpay.xml;

import android.util.Xml;

import java.io.StringWriter;

public final class PluginInitXml extends BaseXmlBuilder {
    /**
     * 生成初始化控件的请求xml
     */
    public static String buildPluginInitXml(String configVersion, String merchantId) {
        // These fields are shared by every builder that extends BaseXmlBuilder, so each call must
        // reassign them before it writes anything.
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        String xml;
        try {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", null);
            serializer.startTag("", "upomp");
            serializer.attribute("", "application", "PluginInit.Req");
            writeCommonAttributes(serializer);
            serializer.startTag("", "configVersion");
            serializer.text(configVersion);
            serializer.endTag("", "configVersion");
            serializer.startTag("", "sessionID");
            serializer.text("");
            serializer.endTag("", "sessionID");
            serializer.startTag("", "merchantId");
            // A null and an empty merchantId both produce an empty merchantId element, so that
            // element is always present. configVersion, by contrast, goes to text() unchecked.
            if (merchantId == null || "".equals(merchantId)) {
                serializer.text("");
            } else {
                serializer.text(merchantId);
            }
            serializer.endTag("", "merchantId");
            serializer.startTag("", "configFile");
            serializer.text("");
            serializer.endTag("", "configFile");
            serializer.startTag("", "configFileHash");
            serializer.text("");
            serializer.endTag("", "configFileHash");
            serializer.startTag("", "misc");
            serializer.text("");
            serializer.endTag("", "misc");
            writeResponseFields(serializer);
            serializer.endTag("", "upomp");
            serializer.endDocument();
            xml = writer.toString();
        } catch (Exception e) {
            xml = "creatxml_false";
        } finally {
            try {
                writer.close();
            } catch (Exception ex) {
                // The return in finally overrides the built string whenever closing the writer
                // throws.
                return "creatxml_false";
            }
        }
        return xml;
    }
}
