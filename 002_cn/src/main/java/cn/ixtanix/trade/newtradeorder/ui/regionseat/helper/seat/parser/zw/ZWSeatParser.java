/*
 * Turns seat-map XML text into a RegionSeatNew holding one SeatNew per "s" element. setData
 * encodes the string as UTF-8 and hands the bytes to parse, then stores the result in mList and on
 * the returned object. parse walks the pull-parser events: it creates a seat and fills it on an
 * "s" start tag, and appends it to the list on the matching end tag. Attributes are read by
 * position, not by name, so their order in the XML is fixed.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw;

import android.util.Xml;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionSeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class ZWSeatParser {
    /**
     * Holds the list from the last successful setData call and is left unchanged when parsing
     * throws.
     */
    List<SeatNew> mList;

    /**
     * Any parse failure, such as a non-numeric attribute or scale 0, is caught here, and an empty
     * RegionSeatNew is returned without seatNewList set.
     */
    public RegionSeatNew setData(String seatXml, int scale, String kanTaiId) {
        RegionSeatNew regionSeatNew = new RegionSeatNew();
        try {
            // The UTF-8 bytes match the encoding passed to setInput in parse.
            List<SeatNew> parse = parse(new ByteArrayInputStream(seatXml.getBytes("UTF-8")), scale, kanTaiId);
            this.mList = parse;
            regionSeatNew.seatNewList = parse;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return regionSeatNew;
    }

    private List<SeatNew> parse(InputStream inputStream, int scale, String kanTaiId) throws Exception {
        SeatNew seatNew = null;
        List<SeatNew> list = null;
        XmlPullParser newPullParser = Xml.newPullParser();
        newPullParser.setInput(inputStream, "UTF-8");
        int eventType = newPullParser.getEventType();
        // 1 = END_DOCUMENT, 0 = START_DOCUMENT, 2 = START_TAG, 3 = END_TAG
        while (eventType != 1) {
            switch (eventType) {
                case 0:
                    // The list is created at START_DOCUMENT, so it already exists before the first
                    // seat tag.
                    list = new ArrayList<>();
                    break;
                case 2:
                    if (newPullParser.getName().equals("s")) {
                        seatNew = new SeatNew();
                        seatNew.sid = Long.valueOf(newPullParser.getAttributeValue(0));
                        // Integer division truncates: x 250 with scale 2 gives 125, and 251 also
                        // gives 125. A scale of 0 throws ArithmeticException, which setData
                        // catches.
                        seatNew.x = Integer.valueOf(newPullParser.getAttributeValue(1)).intValue() / scale;
                        seatNew.y = Integer.valueOf(newPullParser.getAttributeValue(2)).intValue() / scale;
                        seatNew.priceLevel = Long.valueOf(newPullParser.getAttributeValue(6));
                        seatNew.packageCombinedId = Long.valueOf(newPullParser.getAttributeValue(7));
                        // Any non-zero combined package id marks the seat as packaged.
                        seatNew.isPackaged = seatNew.packageCombinedId != 0L;
                        seatNew.packagedPriceIndexId = Long.valueOf(newPullParser.getAttributeValue(8));
                        seatNew.sn = newPullParser.getAttributeValue(3);
                        seatNew.rn = newPullParser.getAttributeValue(5);
                        seatNew.fn = newPullParser.getAttributeValue(4);
                        // Every parsed seat starts in state 8, whatever the XML says.
                        seatNew.state = 8;
                        seatNew.kanTaiId = kanTaiId;
                        // The angle is read only when the element has exactly ten attributes; any
                        // other count gives angle 0.
                        if (newPullParser.getAttributeCount() == 10) {
                            seatNew.angle = Float.parseFloat(newPullParser.getAttributeValue(9));
                            break;
                        } else {
                            seatNew.angle = 0.0f;
                            break;
                        }
                    } else {
                        break;
                    }
                case 3:
                    if (newPullParser.getName().equals("s")) {
                        // A seat is added only when its end tag arrives, so a start tag without a
                        // matching end tag never reaches the list.
                        list.add(seatNew);
                        seatNew = null;
                        break;
                    } else {
                        break;
                    }
                default:
                    break;
            }
            eventType = newPullParser.next();
        }
        return list;
    }
}
