package cn.com.lordavo.plugin.unionpay.decoder;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import cn.com.lordavo.plugin.unionpay.entity.RefundEntity;

/**
 * 获取手机相关信息页面响应结果的解析实现类.
 */
public final class MobileInfoDecoder implements XmlHandler {
    /**
     * Set anew by each decode call. parserValue reads the current element name from it.
     */
    private XmlParser xmlParser;
    /**
     * Shared by all callbacks while parsing, so one instance must not decode on two threads at
     * once.
     */
    private RefundEntity result;
    
    /**
     * Returns null when parsing throws any of the caught exceptions. With null or empty data
     * nothing is parsed and the field is returned unchanged, which is null for an instance that
     * has not decoded before.
     */
    public final RefundEntity decode(final String data) {
        RefundEntity result;
        
        result = null;
        xmlParser = new XmlParser();
        
        try {
            xmlParser.parse(data, this);
            // Reached only after a complete parse, so a partly filled entity is never handed back
            // after an error.
            result = this.result;
        } catch (SAXException e) {
            
        } catch (ParserConfigurationException e) {
            
        } catch (IOException e) {
            
        }
        
        return result;
    }
    
    /**
     * The instant of the <code>MobileInfoDecoder</code> is constructed for 
     * parsing, so we do NO nothing here.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#endDocument()
     */
    @Override
    public final void endDocument() {
        
    }
    
    /**
     * The instant of the <code>MobileInfoDecoder</code> is constructed for 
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
        
        // Whitespace between a parent's start tag and its first child carries the parent's name,
        // so it falls through every branch below and is ignored.
        elementName = xmlParser.getCurrentElement();
        if (elementName.equals("mobileNumber")) {
            result.setOrderNo(value);
        } else if (elementName.equals("secureInfo")) {
            result.setRefundAmount(value);
        } else if (elementName.equals("mobileMac")) {
            result.setRefundReason(value);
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
        this.result = new RefundEntity();
    }

    /**
     * The instant of the <code>MobileInfoDecoder</code> is constructed for 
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
