package cn.com.lordavo.plugin.unionpay.decoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import cn.com.lordavo.plugin.unionpay.entity.SessionEntity;
import cn.com.lordavo.plugin.unionpay.entity.UserIdentityEntity;

/**
 * 获取绑定卡列表页面响应结果的解析实现类.
 */
public final class PanListDecoder implements XmlHandler {
    /**
     * Replaced on each decode call. parserValue reads the current element name from it.
     */
    private XmlParser xmlParser;
    private SessionEntity result;
    
    /**
     * One UserIdentityEntity per panItem element, in document order. It is handed to the result
     * only at endDocument.
     */
    private List panItems;
    /**
     * The item being filled. It is replaced at each panItem start and still points at the last
     * item after that item closes.
     */
    private UserIdentityEntity currentPanItem;
    
    /**
     * Returns null when parsing throws, so the list built so far is dropped. Null or empty data
     * skips parsing and returns the field unchanged, which is null on a fresh instance.
     */
    public final SessionEntity decode(final String data) {
        SessionEntity result;
        
        result = null;
        xmlParser = new XmlParser();
        
        try {
            xmlParser.parse(data, this);
            result = this.result;
        } catch (SAXException e) {
            
        } catch (ParserConfigurationException e) {
            
        } catch (IOException e) {
            
        }
        
        return result;
    }
    
    /**
     * The instant of the <code>PanListDecoder</code> is constructed for 
     * parsing, so we assign <i>panItems</i> to be a field of the 
     * <i>result</i>.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#endDocument()
     * @see cn.com.lordavo.plugin.unionpay.entity.SessionEntity#setRecords(java.util.List)
     */
    @Override
    public final void endDocument() {
        // Reached only when the whole document parses. A document with no panItem gives an empty
        // list, not null.
        result.setRecords(panItems);
    }
    
    /**
     * The instant of the <code>PanListDecoder</code> is constructed for 
     * parsing, so we add <i>currentPanItem</i> object to <i>panItems</i> list.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#endElement
     * @see List#add(java.lang.Object)
     */
    @Override
    public final void endElement(final String namespaceURI, 
                                 final String localName,
                                 final String qName) {
        // An item is added at its closing tag, so it is kept only once its panItem element closes.
        if (localName.equals("panItem")) {
            panItems.add(currentPanItem);
        }
    }

    /**
     * The instant of the <code>PanListDecoder</code> is constructed for 
     * parsing, so we assign the field of an UserIdentityEntity.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#parserValue(java.lang.String)
     * @see cn.com.lordavo.plugin.unionpay.entity.UserIdentityEntity
     */
    @Override
    public final void parserValue(final String value) {
        String elementName;
        elementName = xmlParser.getCurrentElement();
        
        // payType belongs to the whole response, so its value goes to the result and not to the
        // current item.
        if (elementName.equals("payType")) {
            result.setSessionKey(value);
        } else if (elementName.equals("panBank")) {
            // panBank through payTips must appear inside a panItem. Outside one they land on the
            // last item created, and before the first panItem currentPanItem is null.
            currentPanItem.setUserName(value);
        } else if (elementName.equals("panBankId")) {
            currentPanItem.setIdNo(value);
        } else if (elementName.equals("creditCard")) {
            currentPanItem.setIdType(value);
        } else if (elementName.equals("debitCard")) {
            currentPanItem.setIdExpiry(value);
        } else if (elementName.equals("payTips")) {
            currentPanItem.setNationality(value);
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
     * The instant of the <code>PanListDecoder</code> is constructed for 
     * parsing, so we need to construct a <i>List</i>. Then, we can just store
     * the pan items we get into the List.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#startDeocument()
     * @see java.util.ArrayList#ArrayList()
     */
    @Override
    public final void startDeocument() {
        this.result = new SessionEntity();
        // A new list per document, so records from an earlier decode call are never mixed in.
        this.panItems = new ArrayList();
    }

    /**
     * Creates a new pan item when a <i>panItem</i> element starts.
     * 
     * @see cn.com.lordavo.plugin.unionpay.decoder.XmlHandler#startElement
     */
    @Override
    public final void startElement(final String namespaceURI, 
                                   final String localName,
                                   final String qName, 
                                   final Attributes attrs) {
        if (localName.equals("panItem")) {
            this.currentPanItem = new UserIdentityEntity();
        }
    }
}
