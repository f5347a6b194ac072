package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * SAX handler of a stand list (standlist.xml): one st element a stand (region), read into
 * "id@name@state@color@imageUrl@x,y|x,y|..." with "@priceLevelId,priceLevelId" appended when the
 * stand names its price levels (attributes id, n, s, c, img, pts, pids). SeatNetGetData.getRegionData
 * splits each item back into a Region.
 */
public class MyContentHandler extends DefaultHandler {
    public ArrayList<String> lists = new ArrayList<>();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        String name = localName == null || localName.length() == 0 ? qName : localName;
        if (!"st".equals(name)) {
            return;
        }
        String item = value(atts, "id") + "@" + value(atts, "n") + "@" + value(atts, "s") + "@"
                + value(atts, "c") + "@" + value(atts, "img") + "@" + value(atts, "pts");
        String pids = atts.getValue("pids");
        if (pids != null && pids.length() > 0) {
            item = item + "@" + pids;
        }
        lists.add(item);
    }

    static String value(Attributes atts, String name) {
        String v = atts.getValue(name);
        return v == null ? "" : v;
    }
}
