package cn.com.lordavo.plugin.unionpay.decoder;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import cn.com.lordavo.plugin.unionpay.entity.PayRequestEntity;

/**
 * 重置密码响应结果的解析实现类.
 */
public final class PasswordResetDecoder implements XmlHandler {
    /**
     * Replaced on each decode call. parserValue reads the current element name from it.
     */
    private XmlParser xmlParser;
    /**
     * Shared by the callbacks during parsing, so one instance must not decode on two threads at
     * once.
     */
    private PayRequestEntity result;
    
    /**
     * Returns null if any caught exception ends the parse. With null or empty data no callback
     * runs and the field is returned as it stands, which is null for an instance that has not
     * decoded before.
     */
    public final PayRequestEntity decode(final String data) {
        PayRequestEntity result;
        
        result = null;
        xmlParser = new XmlParser();
        
        try {
            xmlParser.parse(data, this);
            // Reached only after parse returns normally, so no half-filled entity escapes an
            // error.
            result = this.result;
        } catch (SAXException e) {
            
        } catch (ParserConfigurationException e) {
            
        } catch (IOException e) {
            
        }
        
        return result;
    }
    
    /**
     * The instant of the <code>PasswordResetDecoder</code> is constructed for 
     * parsing, so we do NO nothing here.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#endDocument()
     */
    @Override
    public final void endDocument() {
        
    }
    
    /**
     * The instant of the <code>PasswordResetDecoder</code> is constructed for 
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
        
        // Compared by local name only, so an element with the same name anywhere in the document
        // fills the same field.
        elementName = xmlParser.getCurrentElement();
        if (elementName.equals("loginName")) {
            result.setOrderId(value);
        } else if (elementName.equals("newPassword")) {
            result.setPayAmount(value);
        } else if (elementName.equals("secureAnswer")) {
            result.setPayDesc(value);
        } else if (elementName.equals("email")) {
            result.setNotifyUrl(value);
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
        // parserValue uses result without a null check, so this must run before any element text.
        this.result = new PayRequestEntity();
    }

    /**
     * The instant of the <code>PasswordResetDecoder</code> is constructed for 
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
