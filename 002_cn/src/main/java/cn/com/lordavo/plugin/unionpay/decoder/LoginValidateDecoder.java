package cn.com.lordavo.plugin.unionpay.decoder;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import cn.com.lordavo.plugin.unionpay.entity.BankEntity;

/**
 * 获取账户登录验证页面响应结果的解析实现类.
 */
public final class LoginValidateDecoder implements XmlHandler {
    /**
     * Replaced on every decode call. parserValue depends on it for the name of the element being
     * read.
     */
    private XmlParser xmlParser;
    /**
     * Written by the callbacks during a parse, so one instance must not decode on two threads at
     * once.
     */
    private BankEntity result;
    
    /**
     * Returns null if parsing throws. With null or empty data no callback runs and the field is
     * returned as it stands, which is null on a fresh instance.
     */
    public final BankEntity decode(final String data) {
        BankEntity result;
        
        result = null;
        xmlParser = new XmlParser();
        
        try {
            xmlParser.parse(data, this);
            // Reached only when parse completes, so an entity from a failed parse is never
            // returned.
            result = this.result;
        } catch (SAXException e) {
            
        } catch (ParserConfigurationException e) {
            
        } catch (IOException e) {
            
        }
        
        return result;
    }
    
    /**
     * The instant of the <code>LoginValidateDecoder</code> is constructed for 
     * parsing, so we do NO nothing here.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#endDocument()
     */
    @Override
    public final void endDocument() {
        
    }
    
    /**
     * The instant of the <code>LoginValidateDecoder</code> is constructed for 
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
        
        // Only the local name is compared, so the same element name at any nesting depth fills the
        // same field.
        elementName = xmlParser.getCurrentElement();
        if (elementName.equals("loginName")) {
            result.setBankId(value);
        } else if (elementName.equals("mobileNumber")) {
            result.setBankName(value);
        } else if (elementName.equals("mobileMac")) {
            result.setBankAccount(value);
        } else if (elementName.equals("secureQuestion")) {
            result.setBankBranch(value);
        } else if (elementName.equals("validateCode")) {
            result.setStatus(value);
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
        // Must run before any parserValue call, because parserValue uses result without a null
        // check.
        this.result = new BankEntity();
    }

    /**
     * The instant of the <code>LoginValidateDecoder</code> is constructed for 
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
