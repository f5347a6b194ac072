/*
 * Collects one jinPaiEntity for each ch element nested inside an AllPrice element during a SAX
 * parse. The AllPrice start tag sets the isAllPrice flag and its end tag clears it, so ch elements
 * outside that scope are ignored. From each collected ch, the dmpgid attribute goes into priceId
 * and the id attribute into showPriceId. Entries pile up in the public listEntity and are never
 * cleared, so reusing one instance for a second parse appends to the earlier results.
 */
package cn.ixtanix.activity.choose_seat;

import android.util.Log;

import cn.ixtanix.model.jinPaiEntity;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p>
 * Title:OrderPriceContentHandler
 * </p>
 * <p>
 * Description: 获取票价
 * </p>
 */
public class OrderPriceContentHandler extends DefaultHandler {

    public ArrayList<jinPaiEntity> listEntity = new ArrayList<jinPaiEntity>();
    public jinPaiEntity entity;
    /**
     * True only between an AllPrice start tag and its matching end tag.
     */
    boolean isAllPrice = false;

    @Override
    public void startDocument() throws SAXException {

    }

    @Override
    public void endDocument() throws SAXException {

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes att) throws SAXException {
        if (localName.equals("AllPrice")) {
            isAllPrice = true;
        }
        if (localName.equals("ch")) {
            if (isAllPrice) {
                entity = new jinPaiEntity();
                for (int i = 0; i < att.getLength(); i++) {
                    if (att.getLocalName(i).equals("dmpgid")) {
                        // A missing attribute leaves the field at its default, while a non-numeric
                        // value makes Long.parseLong throw NumberFormatException, which stops the
                        // parse.
                        entity.priceId = Long.parseLong(att.getValue(i));
                    }
                    if (att.getLocalName(i).equals("id")) {
                        // 根据id获取对应票价
                        entity.showPriceId = Long.parseLong(att.getValue(i));
                    }
                }
                listEntity.add(entity);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (localName.equals("AllPrice")) {
            isAllPrice = false;
            Log.i("aa", "listEntity  size" + listEntity.size());
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {

    }
}
