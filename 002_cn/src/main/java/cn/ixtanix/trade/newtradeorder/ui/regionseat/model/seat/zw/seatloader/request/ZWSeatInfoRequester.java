package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionSeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.constant.SeatConstant;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.binary.model.orig.OrigChair;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.zw.quantumbinrary.binary.model.orig.OrigRegion;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Fetches the plain (xml) seat list of a ZW venue and reads it into the entity's chair list:
 * {@code <region id=".."><chair sid=".." price=".." group=".." groupPrice=".." row=".." no=".."
 * floor=".." x=".." y=".."/></region>}.
 */
public class ZWSeatInfoRequester extends AbsSeatDataRequester {
    @Override
    public String seatDataUrl(String staticDataUrl) {
        return staticDataUrl + "seatlist.xml";
    }

    @Override
    public void requestSeatInfo(int performId, final String seatDataUrl, final LoadSeatDataHandler handler, Context context) {
        final Message msg = handler.obtainMessage();
        Bundle data = msg.getData();
        data.putString(SeatConstant.SEAT_STATIC_DATA_URL, seatDataUrl);
        OkHttpUtils.get().url(seatDataUrl).build().execute(new Callback() {
            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                try {
                    RegionNewSeatEntity entity = new RegionNewSeatEntity();
                    entity.regionSeatNew = new RegionSeatNew();
                    entity.regionSeatNew.regionChairList = parse(response.body().string());
                    msg.what = 3000;
                    msg.obj = entity;
                } catch (Exception e) {
                    msg.what = 2000;
                }
                handler.sendMessage(msg);
                return null;
            }

            @Override
            public void onError(Call call, Exception e) {
                msg.what = 2000;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

    static LinkedHashMap<String, OrigRegion> parse(String xml) throws Exception {
        LinkedHashMap<String, OrigRegion> regions = new LinkedHashMap<>();
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xml));
        String regionId = null;
        List<OrigChair> chairs = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "region".equals(parser.getName())) {
                regionId = parser.getAttributeValue(null, "id");
                chairs = new ArrayList<>();
            } else if (event == XmlPullParser.START_TAG && "chair".equals(parser.getName()) && chairs != null) {
                chairs.add(new OrigChair(number(parser, "sid"), number(parser, "price"), number(parser, "group"),
                        number(parser, "groupPrice"), parser.getAttributeValue(null, "row"),
                        parser.getAttributeValue(null, "no"), parser.getAttributeValue(null, "floor"),
                        (int) number(parser, "x"), (int) number(parser, "y")));
            } else if (event == XmlPullParser.END_TAG && "region".equals(parser.getName()) && regionId != null) {
                OrigRegion region = new OrigRegion();
                region.init(regionId, chairs);
                regions.put(regionId, region);
                regionId = null;
            }
        }
        return regions;
    }

    private static long number(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }
}
