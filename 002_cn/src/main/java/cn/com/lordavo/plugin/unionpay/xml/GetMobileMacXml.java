/*
 * Builds the GetMobileMac.Req request as one XML string: a upomp root that carries the caller's
 * mobileNumber and misc text and leaves secureInfo, mobileMac, msgExt, respCode and respDesc
 * empty. It writes through the writer and serializer fields it shares with BaseXmlBuilder. It
 * returns "creatxml_false" instead of throwing when writing or closing fails.
 */
package cn.com.lordavo.plugin.unionpay.xml;

import android.util.Xml;

import java.io.StringWriter;

public final class GetMobileMacXml extends BaseXmlBuilder {
    public static String buildGetMobileMacXml(String mobileNumber, String misc) {
        // Both fields are shared static state, so they are replaced on every call. The fresh
        // StringWriter keeps text from an earlier request out of this one.
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        String xml;
        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", null);
            serializer.startTag("", "upomp");
            serializer.attribute("", "application", "GetMobileMac.Req");
            // Runs while the upomp start tag is still open, after the application attribute and
            // before any child element.
            writeCommonAttributes(serializer);
            serializer.startTag("", "mobileNumber");
            serializer.text(mobileNumber);
            serializer.endTag("", "mobileNumber");
            serializer.startTag("", "secureInfo");
            serializer.text("");
            serializer.endTag("", "secureInfo");
            serializer.startTag("", "mobileMac");
            serializer.text("");
            serializer.endTag("", "mobileMac");
            serializer.startTag("", "msgExt");
            serializer.text("");
            serializer.endTag("", "msgExt");
            serializer.startTag("", "misc");
            serializer.text(misc);
            serializer.endTag("", "misc");
            serializer.startTag("", "respCode");
            serializer.text("");
            serializer.endTag("", "respCode");
            serializer.startTag("", "respDesc");
            serializer.text("");
            serializer.endTag("", "respDesc");
            serializer.endTag("", "upomp");
            serializer.endDocument();
            xml = writer.toString();
        } catch (Exception e) {
            xml = "creatxml_false";
        } finally {
            try {
                writer.close();
            } catch (Exception ex) {
                // A return inside finally replaces whatever xml holds, so a failed close yields
                // the sentinel even after a complete build.
                return "creatxml_false";
            }
        }
        return xml;
    }
}
