package cn.com.lordavo.plugin.unionpay.decoder;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import cn.com.lordavo.plugin.unionpay.entity.MerchantInfoEntity;

/**
 * 获取验证码图片地址页面响应结果的解析实现类.
 */
public final class ValidateCodeUrlDecoder implements XmlHandler {
    /**
     * A new XmlParser is made by each decode call. parserValue asks it for the element whose text
     * is being delivered.
     */
    private XmlParser xmlParser;
    /**
     * Filled by the callbacks during parsing and shared by them, so one instance must not decode
     * on two threads at once.
     */
    private MerchantInfoEntity result;
    
    /**
     * Returns null when parsing throws any of the three caught exceptions. Null or empty data is
     * never parsed, so the field is returned as it stands: null for an instance that has not
     * decoded before, or the previous result otherwise.
     */
    public final MerchantInfoEntity decode(final String data) {
        MerchantInfoEntity result;
        
        result = null;
        xmlParser = new XmlParser();
        try {
            xmlParser.parse(data, this);
            // Reached only when parse returns normally, so a partly filled entity is never
            // returned after an error.
            result = this.result;
        } catch (SAXException e) {
            
        } catch (ParserConfigurationException e) {
            
        } catch (IOException e) {
            
        }
        
        return result;
    }
    
    /**
     * The instant of the <code>ValidateCodeUrlDecoder</code> is constructed for 
     * parsing, so we do NO nothing here.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#endDocument()
     */
    @Override
    public final void endDocument() {
        
    }
    
    /**
     * The instant of the <code>ValidateCodeUrlDecoder</code> is constructed for 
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
        
        elementName = xmlParser.getCurrentElement();
        // Matching uses the local name alone, so an element with this name at any depth fills the
        // same field.
        if (elementName.equals("validateCodeUrl")) {
            result.setMerchantCode(value);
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
        this.result = new MerchantInfoEntity();
    }

    /**
     * The instant of the <code>ValidateCodeUrlDecoder</code> is constructed for 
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
