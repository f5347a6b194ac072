/*
 * SAX handler that gathers price entries from XML. Opening an AllPrice element sets a flag, and
 * while it is set, each ch element yields a jinPaiEntity appended to listEntity. Closing AllPrice
 * clears the flag, so ch elements outside it are skipped. listEntity is never cleared, so reusing
 * one handler accumulates the entries of every parse.
 */
package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

import cn.ixtanix.model.jinPaiEntity;
import cn.ixtanix.util.LogUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderPriceContentHandler extends DefaultHandler {
    /**
     * Holds the entity for the most recent ch element; the same object is also the last item in
     * listEntity.
     */
    public jinPaiEntity entity;
    boolean isAllPrice = false;
    public ArrayList<jinPaiEntity> listEntity = new ArrayList<>();

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public void startDocument() throws SAXException {
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public void endDocument() throws SAXException {
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public void startElement(String uri, String localName, String tag, Attributes attributes) throws SAXException {
        // Matching uses localName, which SAX fills only when the parser is namespace-aware.
        if (localName.equals("AllPrice")) {
            this.isAllPrice = true;
        }
        if (localName.equals("ch") && this.isAllPrice) {
            this.entity = new jinPaiEntity();
            for (int j = 0; j < attributes.getLength(); j++) {
                // The dmpgid attribute goes to priceId and id goes to showPriceId. A missing
                // attribute leaves the default value, and a non-numeric value throws
                // NumberFormatException out of the parse.
                if (attributes.getLocalName(j).equals("dmpgid")) {
                    this.entity.priceId = Long.parseLong(attributes.getValue(j));
                }
                if (attributes.getLocalName(j).equals("id")) {
                    this.entity.showPriceId = Long.parseLong(attributes.getValue(j));
                }
            }
            this.listEntity.add(this.entity);
        }
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public void endElement(String uri, String localName, String tag) throws SAXException {
        // Logs how many entries have been collected so far, counting earlier AllPrice blocks too.
        if (localName.equals("AllPrice")) {
            this.isAllPrice = false;
            LogUtil.i("aa", "listEntity  size" + this.listEntity.size());
        }
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public void characters(char[] ch, int start, int length) throws SAXException {
    }
}
