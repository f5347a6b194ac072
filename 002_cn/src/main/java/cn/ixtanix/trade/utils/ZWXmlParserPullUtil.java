/*
 * Reads seat-map XML in two forms with Android's pull parser. parse collects one SeatZW per s
 * element. parser1 builds a ZWFacilityModel from a root element and its prices, tplist, floors and
 * areas sections. Both walk the event stream once: each object is created at its start tag, filled
 * from attributes and added to the enclosing list at its end tag. A section's list is attached to
 * the model only when that section closes. Attributes are read by position, not by name, so
 * reordering them in the XML changes which field gets which value.
 */
package cn.ixtanix.trade.utils;

import android.util.Xml;

import cn.ixtanix.trade.zw.model.SeatZW;
import cn.ixtanix.trade.zw.model.ZWFacilityModel;
import cn.ixtanix.trade.zw.model.ZWFacilityModel.Areas;
import cn.ixtanix.trade.zw.model.ZWFacilityModel.Floors;
import cn.ixtanix.trade.zw.model.ZWFacilityModel.Tp;
import cn.ixtanix.trade.zw.model.ZWFacilityModel.ZWPrices;
import cn.ixtanix.trade.zw.model.ZWSeatResult;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * parse fulfils ZWSeatResult, and parser1 is a second entry point for facility XML.
 */
public class ZWXmlParserPullUtil implements ZWSeatResult {

    @Override
    public List<SeatZW> parse(InputStream inputStream) throws Exception {
        // Right after setInput the parser reports START_DOCUMENT, so this list is created before
        // any s element can be added to it.
        List<SeatZW> seatBeans = null;
        SeatZW seatBean = null;
        //实例化一个xmlPullParser
        XmlPullParser parser = Xml.newPullParser();
        //设置输入
        parser.setInput(inputStream, "UTF-8");
        //当前事件类型
        int eventType = parser.getEventType();

        // A malformed document makes next() throw an XmlPullParserException, which leaves this
        // method unhandled.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    //创建座位列表
                    seatBeans = new ArrayList<SeatZW>();
                    break;
                case XmlPullParser.START_TAG:
                    //获取标签名称
                    String startTag_sname = parser.getName();
                    //假如开始标签是<s>的话
                    if (startTag_sname.equals("s")) {
                        seatBean = new SeatZW();
                        //根据标签属性获取属性的值（采用的是根据属性顺序来取值，非属性名称），非String类型的变量需要做相应的格式化转换
                        seatBean.setSid(new Integer(parser.getAttributeValue(0)));
                        seatBean.setX(new Integer(parser.getAttributeValue(1)));
                        seatBean.setY(new Integer(parser.getAttributeValue(2)));
                        seatBean.setPlid(new Long(parser.getAttributeValue(6)));
                        seatBean.setGroup_id(new Long(parser.getAttributeValue(7)));
                        seatBean.setGroup_price_id(new Long(parser.getAttributeValue(8)));

                        seatBean.setChint(parser.getAttributeValue(3));
                        seatBean.setFn(parser.getAttributeValue(4));
                        seatBean.setRhint(parser.getAttributeValue(5));


                    }
                    break;
                case XmlPullParser.END_TAG:
                    //获取标签名称
                    String endTag_sname = parser.getName();
                    //结束s
                    if (endTag_sname.equals("s")) {
                        //添加到座位列表里面
                        seatBeans.add(seatBean);
                        seatBean = null;
                    }
                    break;

                default:
                    break;
            }
            // Text and whitespace events fall through to default and are ignored.
            eventType = parser.next();
        }
        // Returns an empty list when the document has no s elements.
        return seatBeans;
    }

    /**
     * The temporaries below hold the element currently open at each nesting level, and each is
     * reset to null once added. A child element must therefore sit inside its section element,
     * because its end tag adds to the list that the section's start tag created.
     */
    public ZWFacilityModel parser1(InputStream inputStream) throws Exception {
        //实例化一个xmlPullParser
        XmlPullParser parser = Xml.newPullParser();
        //设置输入
        parser.setInput(inputStream, "UTF-8");
        //当前事件类型
        int eventType = parser.getEventType();
        ZWFacilityModel model = null;
        List<ZWPrices> mPricesList = null;
        List<Tp> mTplist = null;
        List<Floors> mFloorsList = null;
        List<Areas> mAreasList = null;

        // Recreated at each tp start tag, so each Tp gets its own list of p entries.
        List<ZWPrices> mTpPricesList = null;
        Tp tp = null;
        Floors mFloors = null;
        Areas mAreas = null;
        ZWPrices pPrices = null;
        ZWPrices chPrices = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    model = new ZWFacilityModel();
                    break;
                case XmlPullParser.START_TAG:
                    //获取标签名称
                    String startTag_sname = parser.getName();
                    // Attributes 0 to 4 of root are stored as strings, with no parsing.
                    if (startTag_sname.equals("root")) {
                        model.rs = parser.getAttributeValue(0);
                        model.fbg = parser.getAttributeValue(1);
                        model.snb = parser.getAttributeValue(2);
                        model.vn = parser.getAttributeValue(3);
                        model.pfid = parser.getAttributeValue(4);
                        // The loop's next() moves on to the first child, or to whitespace text that
                        // the default case passes over. The same holds after prices, tplist, tp,
                        // floors and areas.
                    } else if (startTag_sname.equals("prices")) {
                        mPricesList = new ArrayList<ZWPrices>();
                    } else if (parser.getName().equals("ch")) {
                        chPrices = new ZWPrices();
                        chPrices.id = parser.getAttributeValue(0);
                        chPrices.c = parser.getAttributeValue(1);
                        chPrices.nm = parser.getAttributeValue(2);
                        chPrices.p = Float.parseFloat(parser.getAttributeValue(3));
                    } else if (startTag_sname.equals("tplist")) {
                        mTplist = new ArrayList<Tp>();
                    } else if (startTag_sname.equals("tp")) {
                        tp = new Tp();
                        mTpPricesList = new ArrayList<ZWFacilityModel.ZWPrices>();
                        // Attribute 2 must parse as a float and attributes 3 to 5 as ints. A bad
                        // value throws out of parser1, so no partial model is returned.
                        tp.id = parser.getAttributeValue(0);
                        tp.nm = parser.getAttributeValue(1);
                        tp.p = Float.parseFloat(parser.getAttributeValue(2));
                        tp.num = Integer.parseInt(parser.getAttributeValue(3));
                        tp.pots = Integer.parseInt(parser.getAttributeValue(4));
                        tp.olsl = Integer.parseInt(parser.getAttributeValue(5));
                        tp.pgid = parser.getAttributeValue(6);
                    } else if (startTag_sname.equals("p")) {
                        pPrices = new ZWPrices();
                        pPrices.id = parser.getAttributeValue(0);
                        pPrices.num = Integer.parseInt(parser.getAttributeValue(1));
                    } else if (startTag_sname.equals("floors")) {
                        mFloorsList = new ArrayList<ZWFacilityModel.Floors>();
                    } else if (startTag_sname.equals("f")) {
                        mFloors = new Floors();
                        mFloors.n = parser.getAttributeValue(0);
                    } else if (startTag_sname.equals("areas")) {
                        mAreasList = new ArrayList<ZWFacilityModel.Areas>();
                    } else if (startTag_sname.equals("a")) {
                        mAreas = new Areas();
                        mAreas.id = parser.getAttributeValue(0);
                        mAreas.bid = parser.getAttributeValue(1);
                        mAreas.zb = parser.getAttributeValue(2);
                        mAreas.nm = parser.getAttributeValue(3);
                        mAreas.gs = parser.getAttributeValue(4);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    //获取标签名称
                    String endTag_sname = parser.getName();
                    // Child end tags add the finished object to its open list and clear it.
                    // Section end tags attach the whole list to the model, so a section that never
                    // closes leaves its model field unassigned.
                    if (endTag_sname.equals("ch")) {
                        mPricesList.add(chPrices);
                        chPrices = null;
                    } else if (endTag_sname.equals("prices")) {
                        model.mPricesList = mPricesList;
                    } else if (endTag_sname.equals("p")) {
                        mTpPricesList.add(pPrices);
                        pPrices = null;
                    } else if (endTag_sname.equals("tp")) {
                        // Example: a tp holding two p elements becomes a Tp whose list has two
                        // ZWPrices, and that Tp then joins the tplist.
                        tp.mTpPricesList = mTpPricesList;
                        mTplist.add(tp);
                        tp = null;
                    } else if (endTag_sname.equals("tplist")) {
                        model.mTpList = mTplist;
                    } else if (endTag_sname.equals("f")) {
                        mFloorsList.add(mFloors);
                        mFloors = null;
                    } else if (endTag_sname.equals("floors")) {
                        model.mFlooorsList = mFloorsList;
                    } else if (endTag_sname.equals("a")) {
                        mAreasList.add(mAreas);
                        mAreas = null;
                    } else if (endTag_sname.equals("areas")) {
                        model.mAreasList = mAreasList;
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();

        }
        // Sections absent from the document leave their model fields unassigned here. The model is
        // still returned.
        return model;
    }

}
