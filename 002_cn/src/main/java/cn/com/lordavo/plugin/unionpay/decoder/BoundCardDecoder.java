package cn.com.lordavo.plugin.unionpay.decoder;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import cn.com.lordavo.plugin.unionpay.entity.PolicyEntity;

/**
 * 绑定卡信息响应结果的解析实现类.
 */
public final class BoundCardDecoder implements XmlHandler {
    /**
     * Created anew by each decode call and asked by parserValue for the current element name.
     */
    private XmlParser xmlParser;
    /**
     * Shared by the callbacks during a parse, so one instance must not decode on two threads at
     * once.
     */
    private PolicyEntity result;
    
    /**
     * Returns null when parsing throws. Null or empty data is never parsed and the field is
     * returned as it stands, which is null for an instance that has not decoded before.
     */
    public final PolicyEntity decode(final String data) {
        PolicyEntity result;
        
        result = null;
        xmlParser = new XmlParser();
        
        try {
            xmlParser.parse(data, this);
            // Reached only after a complete parse, so a partly filled entity is never returned
            // after an error.
            result = this.result;
        } catch (SAXException e) {
            
        } catch (ParserConfigurationException e) {
            
        } catch (IOException e) {
            
        }
        
        return result;
    }
    
    /**
     * The instant of the <code>BoundCardDecoder</code> is constructed for 
     * parsing, so we do NO nothing here.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#endDocument()
     */
    @Override
    public final void endDocument() {
        
    }
    
    /**
     * The instant of the <code>BoundCardDecoder</code> is constructed for 
     * parsing, so we do NO nothing here.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#endElement
     */
    @Override
    public final void endElement(final String namespaceURI, 
                                 final String localName,
                                 final String qName) {
        
    }

    /**
     * Stores the text of the current element in the matching field of the
     * result.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#parserValue(java.lang.String)
     */
    @Override
    public final void parserValue(final String value) {
        String elementName;
        
        // Only the local name is compared, so the same name at any nesting depth fills the same
        // field.
        elementName = xmlParser.getCurrentElement();
        if (elementName.equals("mobileNumber")) {
            result.setPolicyId(value);
        } else if (elementName.equals("loginName")) {
            result.setPolicyId(value);
        } else if (elementName.equals("bindId")) {
            result.setPolicyName(value);
        } else if (elementName.equals("isDefault")) {
            result.setPolicyType(value);
        } else if (elementName.equals("pan")) {
            result.setPolicyValue(value);
        } else if (elementName.equals("msgExt")) {
            result.setMsgExt(value);
        } else if (elementName.equals("misc")) {
            result.setMisc(value);
        } else if (elementName.equals("respCode")) {
            result.setRespCode(value);
        } else if (elementName.equals("respDesc")) {
            result.setRespDesc(value);
        }
    }

    /**
     * Creates a new result object at the start of the document.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#startDeocument()
     */
    @Override
    public final void startDeocument() {
        // parserValue dereferences result without a check, so this must run before any element
        // text.
        this.result = new PolicyEntity();
    }

    /**
     * The instant of the <code>BoundCardDecoder</code> is constructed for 
     * parsing, so we do NO nothing here.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#startElement
     */
    @Override
    public final void startElement(final String namespaceURI, 
                                   final String localName,
                                   final String qName, 
                                   final Attributes attrs) {
        
    }
}
