package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.maitix.seatloader;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatZhEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler of a region's seat name file ({@code <s id=".." rn=".." cn=".."/>}, one element a
 * seat whose row or seat number does not fit the compact seat file): collects id, row name and
 * seat name into seatZhEntity, index by index. A seat without an id is skipped.
 */
public class SeatZhHandler extends DefaultHandler {
    public SeatZhEntity seatZhEntity = new SeatZhEntity();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) {
        String name = localName == null || localName.isEmpty() ? qName : localName;
        if (!"s".equals(name)) {
            return;
        }
        String id = atts.getValue("id");
        if (id == null || id.isEmpty()) {
            return;
        }
        seatZhEntity.seatSt.id.add(Integer.valueOf(id));
        seatZhEntity.seatSt.rn.add(atts.getValue("rn") == null ? "" : atts.getValue("rn"));
        seatZhEntity.seatSt.cn.add(atts.getValue("cn") == null ? "" : atts.getValue("cn"));
    }
}
