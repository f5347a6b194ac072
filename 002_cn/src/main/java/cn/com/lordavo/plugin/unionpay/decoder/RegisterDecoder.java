package cn.com.lordavo.plugin.unionpay.decoder;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import cn.com.lordavo.plugin.unionpay.entity.QrCodeEntity;

/**
 * 注册响应结果的解析实现类.
 */
public final class RegisterDecoder implements XmlHandler {
    /**
     * Made afresh by each decode call. parserValue learns from it which element the text belongs
     * to.
     */
    private XmlParser xmlParser;
    /**
     * Written by several callbacks, so one instance must not decode on two threads at once.
     */
    private QrCodeEntity result;
    
    /**
     * Returns null if any caught exception ends the parse. With null or empty data no callback
     * runs and the field is returned unchanged, which is null on a fresh instance.
     */
    public final QrCodeEntity decode(final String data) {
        QrCodeEntity result;
        
        result = null;
        xmlParser = new XmlParser();
        
        try {
            xmlParser.parse(data, this);
            // Assigned only once parse returns normally, so no half-filled entity escapes an
            // error.
            result = this.result;
        } catch (SAXException e) {
            
        } catch (ParserConfigurationException e) {
            
        } catch (IOException e) {
            
        }
        
        return result;
    }
    
    /**
     * The instant of the <code>RegisterDecoder</code> is constructed for 
     * parsing, so we do NO nothing here.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#endDocument()
     */
    @Override
    public final void endDocument() {
        
    }
    
    /**
     * The instant of the <code>RegisterDecoder</code> is constructed for 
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
        
        // Text that follows a closing tag never reaches this method. Whitespace after a parent's
        // start tag does, carries the parent's name and matches no branch.
        elementName = xmlParser.getCurrentElement();
        if (elementName.equals("loginName")) {
            result.setQrCode(value);
        } else if (elementName.equals("password")) {
            result.setQrUrl(value);
        } else if (elementName.equals("mobileNumber")) {
            result.setQrStatus(value);
        } else if (elementName.equals("email")) {
            result.setQrAmount(value);
        } else if (elementName.equals("welcome")) {
            result.setQrOrderNo(value);
        } else if (elementName.equals("validateCode")) {
            result.setQrExpire(value);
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
        // Must run before parserValue, which uses result without a null check.
        this.result = new QrCodeEntity();
    }

    /**
     * The instant of the <code>RegisterDecoder</code> is constructed for 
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
