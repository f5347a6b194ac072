package cn.com.lordavo.plugin.unionpay.decoder;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import cn.com.lordavo.plugin.unionpay.entity.CardBindEntity;

/**
 * 插件配置页面响应结果的解析实现类.
 */
public final class PluginConfigDecoder implements XmlHandler {
    
    /**
     * Made anew by each decode call. Both parserValue and startElement run while it is current.
     */
    private XmlParser xmlParser;
    /**
     * Filled by several callbacks, so one instance must not decode on two threads at once.
     */
    private CardBindEntity result;
    
    /**
     * Returns null when parsing throws. Null or empty data skips parsing and returns the field
     * unchanged, which is null on a fresh instance.
     */
    public final CardBindEntity decode(final String data) {
        CardBindEntity result;
        
        result = null;
        xmlParser = new XmlParser();
        
        try {
            xmlParser.parse(data, this);
            // Assigned only after a complete parse, so a partly filled entity is never returned.
            result = this.result;
        } catch (SAXException e) {
            
        } catch (ParserConfigurationException e) {
            
        } catch (IOException e) {
            
        }
        
        return result;
    }
    
    /**
     * The instant of the <code>PluginConfigDecoder</code> is constructed for 
     * parsing, so we do NO nothing here.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#endDocument()
     */
    @Override
    public final void endDocument() {
        
    }
    
    /**
     * The instant of the <code>PluginConfigDecoder</code> is constructed for 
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
     * result; the text of <i>configFile</i> is appended to what was read
     * before.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#parserValue(java.lang.String)
     */
    @Override
    public final void parserValue(final String value) {
        String elementName;
        
        elementName = xmlParser.getCurrentElement();
        if (elementName.equals("configVersion")) {
            result.setExpiry(value);
        } else if (elementName.equals("pluginSerialNo")) {
            result.setCardType(value);
        } else if (elementName.equals("sessionID")) {
            result.setCardHolder(value);
        } else if (elementName.equals("merchantId")) {
            result.setCardNum(value);
        } else if (elementName.equals("configFile")) {
            // SAX may deliver one text node over several characters calls, so the chunks of
            // configFile are joined. The null check stops the first chunk being appended to
            // "null": null + "abc" would give "nullabc".
            if (result.getCvvCode() != null) {
                result.setCvvCode(result.getCvvCode() + value);
            } else {
                result.setCvvCode(value);
            }
        } else if (elementName.equals("configFileHash")) {
            result.setBindStatus(value);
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
        this.result = new CardBindEntity();
    }

    /**
     * Decode the start of any element.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#startElement
     */
    @Override
    public final void startElement(final String namespaceURI, 
                                   final String localName,
                                   final String qName, 
                                   final Attributes attrs) {
        String pluginSerialNo;
        
        // Runs before any child text arrives, so a pluginSerialNo child element later overwrites
        // the value taken from this attribute. getValue gives null when the attribute is absent,
        // and that null is stored.
        if (localName.equals("upomp")) {
            pluginSerialNo = attrs.getValue("pluginSerialNo");
            result.setCardType(pluginSerialNo);
        }
    }
}
