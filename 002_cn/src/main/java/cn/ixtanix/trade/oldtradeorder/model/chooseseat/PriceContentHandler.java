package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * SAX handler of a stand list's price levels: each ch element inside prices read into
 * "id@color@price@name" (attributes id, c, p, dn), as SeatNetGetData.getPriceInfo splits them.
 */
public class PriceContentHandler extends DefaultHandler {
    public ArrayList<String> lists = new ArrayList<>();
    private boolean inPrices;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        String name = localName == null || localName.length() == 0 ? qName : localName;
        if ("prices".equals(name)) {
            inPrices = true;
        } else if ("ch".equals(name) && inPrices) {
            lists.add(MyContentHandler.value(atts, "id") + "@" + MyContentHandler.value(atts, "c") + "@"
                    + MyContentHandler.value(atts, "p") + "@" + MyContentHandler.value(atts, "dn"));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String name = localName == null || localName.length() == 0 ? qName : localName;
        if ("prices".equals(name)) {
            inPrices = false;
        }
    }
}
