package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * SAX handler of a stand list (standlist.xml): the id of the stand list element, the region map id
 * (maitix region id) that the seat states are asked for.
 */
public class MyContentHandler2 extends DefaultHandler {
    public ArrayList<String> lists = new ArrayList<>();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        String name = localName == null || localName.length() == 0 ? qName : localName;
        if ("standlist".equals(name) && atts.getValue("id") != null) {
            lists.add(atts.getValue("id"));
        }
    }
}
