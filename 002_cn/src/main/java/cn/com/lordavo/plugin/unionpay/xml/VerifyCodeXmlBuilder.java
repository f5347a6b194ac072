/*
 * Builds the verification-code request: a upomp root named GetVerifyCode.Req with the common
 * attributes, an empty validateCodeUrl, an empty misc and the empty response fields. The document
 * is returned as a string, or as creatxml_false if any step throws.
 */
package cn.com.lordavo.plugin.unionpay.xml;

import android.util.Xml;

import java.io.StringWriter;

public final class VerifyCodeXmlBuilder extends BaseXmlBuilder {
    /**
     * Takes no arguments and reads only the Configure fields that the common attributes use.
     */
    public static String buildVerifyCodeXml() {
        String xml = "creatxml_false";
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", null);
            serializer.startTag("", "upomp");
            serializer.attribute("", "application", "GetVerifyCode.Req");
            writeCommonAttributes(serializer);

            serializer.startTag("", "validateCodeUrl");
            serializer.text("");
            serializer.endTag("", "validateCodeUrl");

            serializer.startTag("", "misc");
            serializer.text("");
            serializer.endTag("", "misc");

            writeResponseFields(serializer);
            serializer.endTag("", "upomp");
            serializer.endDocument();
            xml = writer.toString();
        } catch (Exception e) {
        } finally {
            // If close throws, this returns creatxml_false even after the document was written.
            try {
                writer.close();
            } catch (Exception e) {
                return "creatxml_false";
            }
        }
        return xml;
    }
}
