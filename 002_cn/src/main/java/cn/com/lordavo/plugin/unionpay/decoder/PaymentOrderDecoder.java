package cn.com.lordavo.plugin.unionpay.decoder;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import cn.com.lordavo.plugin.unionpay.entity.CustomerInfoEntity;

/**
 * 支付订单页面响应结果的解析实现类.
 */
public final class PaymentOrderDecoder implements XmlHandler {
    /**
     * Created anew by each decode call and queried by parserValue for the current element.
     */
    private XmlParser xmlParser;
    /**
     * Shared state between the callbacks, so one instance must not decode on two threads at once.
     */
    private CustomerInfoEntity result;
    
    /**
     * Returns null when parsing fails with any caught exception. Null or empty data skips parsing
     * and returns the field unchanged, which is null for an instance that has not decoded before.
     */
    public final CustomerInfoEntity decode(final String data) {
        CustomerInfoEntity result;
        
        result = null;
        xmlParser = new XmlParser();
        try {
            xmlParser.parse(data, this);
            // Assigned only after parse returns, so a half-filled entity is never returned after
            // an error.
            result = this.result;
        } catch (SAXException e) {
            
        } catch (ParserConfigurationException e) {
            
        } catch (IOException e) {
            
        }
        
        return result;
    }
    
    /**
     * The instant of the <code>PaymentOrderDecoder</code> is constructed for 
     * parsing, so we do NO nothing here.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#endDocument()
     */
    @Override
    public final void endDocument() {
        
    }
    
    /**
     * The instant of the <code>PaymentOrderDecoder</code> is constructed for 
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
        // Holds the local name from the most recent element start. Text that follows a closing tag
        // never reaches this method.
        elementName = xmlParser.getCurrentElement();
        
        // Each call carries the element's whole text; XmlContentHandler joins the SAX chunks.
        if (elementName.equals("application")) {
            result.setBankName(value);
        } else if (elementName.equals("merchantId")) {
            result.setBankCardNo(value);
        } else if (elementName.equals("merchantOrderId")) {
            result.setCertNo(value);
        } else if (elementName.equals("merchantOrderTime")) {
            result.setCertType(value);
        } else if (elementName.equals("sign")) {
            result.setAccountName(value);
        } else if (elementName.equals("payResultUrl")) {
            result.setPhone(value);
        } else if (elementName.equals("respCode")) {
            result.setEmail(value);
        } else if (elementName.equals("respDesc")) {
            result.setEmail(value);
        } else if (elementName.equals("userId")) {
            result.setAddress(value);
        } else if (elementName.equals("loginName")) {
            result.setZipCode(value);
        } else if (elementName.equals("trustId")) {
            result.setTrustId(value);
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
        // text arrives.
        result = new CustomerInfoEntity();
    }

    /**
     * The instant of the <code>PaymentOrderDecoder</code> is constructed for 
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
