package cn.com.lordavo.plugin.unionpay.decoder;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import cn.com.lordavo.plugin.unionpay.entity.TerminalEntity;

/**
 * 绑定银行卡响应结果的解析实现类.
 */
public final class BindCardDecoder implements XmlHandler {
    /**
     * Made afresh by each decode call and used by parserValue to learn which element the text
     * belongs to.
     */
    private XmlParser xmlParser;
    /**
     * Written by the callbacks while parsing, so one instance must not decode on two threads at
     * once.
     */
    private TerminalEntity result;
    
    /**
     * Returns null when parsing throws. Null or empty data is not parsed and the field is returned
     * unchanged, which is null for an instance that has not decoded before.
     */
    public final TerminalEntity decode(final String data) {
        TerminalEntity result;
        
        result = null;
        xmlParser = new XmlParser();
        
        try {
            xmlParser.parse(data, this);
            // Assigned only when parse completes, so a failed parse never yields a partial entity.
            result = this.result;
        } catch (SAXException e) {
            
        } catch (ParserConfigurationException e) {
            
        } catch (IOException e) {
            
        }
        
        return result;
    }
    
    /**
     * The instant of the <code>BindCardDecoder</code> is constructed for parsing,
     * so we do NO nothing here.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#endDocument()
     */
    @Override
    public final void endDocument() {
        
    }
    
    /**
     * The instant of the <code>BindCardDecoder</code> is constructed for parsing,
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
        
        // Text following a closing tag never gets here, but whitespace after a parent's start tag
        // does, carries the parent's name and matches no branch.
        elementName = xmlParser.getCurrentElement();
        if (elementName.equals("mobileNumber")) {
            result.setAuthCode(value);
        } else if (elementName.equals("loginName")) {
            result.setSerialNo(value);
        } else if (elementName.equals("bindId")) {
            result.setBatchNo(value);
        } else if (elementName.equals("panType")) {
            result.setTerminalNo(value);
        } else if (elementName.equals("pan")) {
            result.setMerchantNo(value);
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
        // Must run before any parserValue call, because parserValue dereferences result without a
        // check.
        this.result = new TerminalEntity();
    }

    /**
     * The instant of the <code>BindCardDecoder</code> is constructed for parsing,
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
