package cn.com.lordavo.plugin.unionpay.decoder;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import cn.com.lordavo.plugin.unionpay.entity.OperationResultEntity;

/**
 * 登录或免登录支付响应结果的解析实现类.
 */
public final class MobileLoginDecoder implements XmlHandler {
    /**
     * Replaced on each decode call. parserValue reads the current element name from it.
     */
    private XmlParser xmlParser;
    /**
     * Shared by the callbacks while parsing, so one instance must not decode on two threads at
     * once.
     */
    private OperationResultEntity result;
    
    /**
     * Returns null when parsing throws. Null or empty data skips parsing and returns the field as
     * it stands, which is null for an instance that has not decoded before.
     */
    public final OperationResultEntity decode(final String data) {
        OperationResultEntity result;
        
        result = null;
        xmlParser = new XmlParser();
        
        try {
            xmlParser.parse(data, this);
            // Reached only after a complete parse, so an entity from a failed parse is never
            // returned.
            result = this.result;
        } catch (SAXException e) {
            
        } catch (ParserConfigurationException e) {
            
        } catch (IOException e) {
            
        }
        
        return result;
    }
    
    /**
     * The instant of the <code>MobileLoginDecoder</code> is constructed for parsing,
     * so we do NO nothing here.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#endDocument()
     */
    @Override
    public final void endDocument() {
        
    }
    
    /**
     * The instant of the <code>MobileLoginDecoder</code> is constructed for parsing,
     * so we do NO nothing here.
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
        
        // Matching is on the local name alone, so any element with one of these names, at any
        // depth, fills the field.
        elementName = xmlParser.getCurrentElement();
        if (elementName.equals("loginName")) {
            result.setOpCode(value);
        } else if (elementName.equals("mobileNumber")) {
            result.setOpMessage(value);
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
        // Must run before any element text arrives, because parserValue dereferences result
        // without a check.
        this.result = new OperationResultEntity();
    }

    /**
     * The instant of the <code>MobileLoginDecoder</code> is constructed for parsing,
     * so we do NO nothing here.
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
