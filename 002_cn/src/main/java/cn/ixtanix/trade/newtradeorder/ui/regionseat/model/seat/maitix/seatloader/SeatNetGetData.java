/*
 * Loads seat map data for one stand over HTTP and reports each outcome to an Android Handler as a
 * message with a numeric what code. requestSeatInfo fetches a .txt seat file and parses it with
 * IParse on the network callback. If any seat has isHasZH, it chains into requestZhData, which
 * fetches a matching .xml file of row and column labels before sending 3000 with the entity.
 * Otherwise it sends 3000 directly; errors send 2000 with the URL and network limits send 540.
 * requestStringInfo fetches raw text, and its Call is stored by URL in a static map so
 * cancelRequest can cancel it.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.maitix.seatloader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.net.okhttp.request.RequestCall;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatZh;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.constant.SeatConstant;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.maitix.IParse;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import okhttp3.Call;
import okhttp3.Response;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SeatNetGetData {

    /**
     * One instance shared by callers of requestZhData. requestSeatInfo fills its own entity per
     * request and stores the latest one here. A direct requestZhData call fills this one and
     * sends it as the 3000 message.
     */
    private static RegionNewSeatEntity regionNewSeatEntity = new RegionNewSeatEntity();
    /**
     * Maps each URL passed to requestStringInfo to its okhttp Call so cancelRequest can find it. A
     * later request for the same URL replaces the earlier entry, and entries leave the map only
     * through cancelRequest.
     */
    private static ArrayMap<String, Call> requestCallList = new ArrayMap<String, Call>();


    /**
     * Passes the params, parser and handler to DamaiConnection.getData with a fixed seat info URL,
     * and that call decides how results reach the handler.
     */
    public static void getRegionDataV1(Map<String, String> params, JsonParser parser,
            Handler handler) {

        final String url = "https://mapi.ticketing.example/Seat/getSeatInfo.aspx";
        DamaiConnection.getData(url, params, parser, handler);
    }


    /**
     * 请求看台座位排号的xml数据
     */
    public static void requestZhData(final Context context, final String seatUrl, long kanTaiId, final Handler handler) {
        requestZhData(context, seatUrl, kanTaiId, handler, regionNewSeatEntity);
    }

    /**
     * requestSeatInfo uses this overload with its own entity, so the rows are attached to the seat
     * data it just parsed rather than to the shared one.
     */
    private static void requestZhData(final Context context, final String seatUrl, long kanTaiId, final Handler handler,
            final RegionNewSeatEntity entity) {

        ToastUtil.getInstance().showNetError(context);
        final ArrayList<SeatZh> seatZhs = new ArrayList<SeatZh>();
        // The URL is built by plain concatenation, so seatUrl "a/" and kanTaiId 12 give
        // "a/12.xml", and seatUrl must already end with any separator the server needs.
        final String url = seatUrl + kanTaiId + ".xml";

        OkHttpUtils.get().url(url).build().execute(new Callback() {

            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                if (response == null) {
                    return null;
                } else {
                    // The body is read through HttpApi.getGzipFun, and that string is what
                    // onResponse receives.
                    return HttpApi.getGzipFun(url, response, false);
                }
            }

            @Override
            public void onError(Call call, Exception e) {

                // On failure the handler gets what 2000 with the failing URL as obj, so the
                // receiver can tell which file failed.
                Message msg = handler.obtainMessage();
                msg.what = 2000;
                msg.obj = url;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(String result) {
                // An empty, null or unparsable body sends the entity with no rows.
                if (result != null && !result.equals("")) {
                    SeatZhHandler sxp = (SeatZhHandler) parseXML(result, new SeatZhHandler());
                    if (sxp != null) {
                        if (sxp.seatZhEntity != null) {
                            // The cn, rn and id lists are read by the same index and the loop is
                            // sized by cn, so rn and id must be at least as long. For example,
                            // three cn entries give three SeatZh objects built from index 0, 1 and
                            // 2 of each list.
                            for (int i = 0; i < sxp.seatZhEntity.seatSt.cn.size(); i++) {
                                SeatZh seatZh = new SeatZh();
                                seatZh.cn = sxp.seatZhEntity.seatSt.cn.get(i);
                                seatZh.rn = sxp.seatZhEntity.seatSt.rn.get(i);
                                seatZh.id = sxp.seatZhEntity.seatSt.id.get(i).intValue();
                                seatZhs.add(seatZh);
                            }
                        }
                    }
                }
                // The list is attached even when it is empty, which replaces any earlier seatZhs
                // on the entity.
                entity.seatZhs = (seatZhs);
                Message msg = new Message();
                msg.what = 3000;
                msg.obj = entity;
                handler.sendMessage(msg);
            }

            @Override
            public void onNetLimit(Response response) {
                // A network limit sends an empty message with what 540.
                handler.sendEmptyMessage(540);
            }
        });
    }

    private static DefaultHandler parseXML(String result, DefaultHandler defaultHandler) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            // 不加载外部实体
            reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            reader.setContentHandler(defaultHandler);
            // Parsing runs the handler's callbacks, and the same handler instance is returned so
            // the caller can cast it back and read what it collected.
            reader.parse(new InputSource(new StringReader(result)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // A parse failure is printed and returns null, so partly collected data is never used.
        return defaultHandler;
    }

    public static void requestSeatInfo(final String seatUrl, final long kanTaiId,
                                       final Context context, final Handler handler) {

        ToastUtil.getInstance().showNetError(context);
        // Uses the same URL scheme as requestZhData but with ".txt", so "a/" and 12 give
        // "a/12.txt".
        final String url = seatUrl + kanTaiId + ".txt";
        // Each call gets a fresh entity, so overlapping requests do not overwrite each other's
        // parsed data before onResponse runs.
        final RegionNewSeatEntity entity = new RegionNewSeatEntity();

        OkHttpUtils.get().url(url).build().execute(new Callback() {

            @Override
            public String parseNetworkResponse(Response response) throws Exception {

                // Parsing happens here and the result goes into this request's entity. Returning null
                // means onResponse reads the entity, not its argument.
                if (response != null) {
                    entity.regionSeatNew = (new IParse().parse(HttpApi.getSeatGzipFun(url, response, false)));
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e) {
                Message msg = handler.obtainMessage();
                msg.what = 2000;
                msg.obj = url;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(String response) {

                // Publishes this entity as the static one, so a later public requestZhData call
                // fills and sends this same object.
                regionNewSeatEntity = entity;
                if (entity.regionSeatNew != null) {

                    List<SeatNew> seatNewList = entity.regionSeatNew.seatNewList;
                    if (seatNewList != null) {
                        for (int i = 0; i < seatNewList.size(); i++) {
                            // The first seat with isHasZH starts the xml request and returns. The
                            // handler then receives 3000, 2000 or 540 from that request instead of
                            // from here.
                            if (seatNewList.get(i).isHasZH) {
                                requestZhData(context, seatUrl, kanTaiId, handler, entity);
                                return;
                            }
                        }
                    }
                }
                // This point is reached when parsing gave null, the list is null, or no seat has
                // isHasZH.
                Message msg = new Message();
                msg.what = 3000;
                msg.obj = entity;
                handler.sendMessage(msg);
            }

            @Override
            public void onNetLimit(Response response) {
                handler.sendEmptyMessage(540);
            }
        }, false);
    }

    /**
     * 读取场馆资源图
     */
    public static void requestStringInfo(final String url, final Handler handler) {

        // The RequestCall is kept so its Call can be registered for cancellation after execute.
        RequestCall requestCall = OkHttpUtils.get().url(url).build();
        try {
            requestCall.execute(new Callback() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    // Here parseNetworkResponse sends the message itself, what 5000 with the body
                    // and URL in the data bundle, and returns null, which is why onResponse is
                    // empty.
                    if (response == null) {
                        doErrorRespone("networkresponse=null");
                    } else {
                        Message msg = handler.obtainMessage();
                        String data = HttpApi.getGzipFun(url, response, false);
                        msg.what = 5000;
                        Bundle bundle = msg.getData();
                        bundle.putString(SeatConstant.TEXT_CONTENT, data);
                        bundle.putString(SeatConstant.TEXT_DATA_URL, url);
                        handler.sendMessage(msg);
                    }
                    return null;
                }

                @Override
                public void onError(Call call, Exception e) {
                    doErrorRespone(e.getMessage());
                }

                @Override
                public void onNetLimit(Response response) {
                    // After the base handling, a network limit is reported as a 6000 error with
                    // reason "onNetLimit".
                    super.onNetLimit(response);
                    doErrorRespone("onNetLimit");
                }

                @Override
                public void onResponse(String result) {

                }

                // Sends what 6000 with the reason under SVG_ERROR_REASON. A null or empty reason,
                // such as an exception with no message, becomes "unknown".
                private void doErrorRespone(String failReason) {

                    Message msg = handler.obtainMessage();
                    msg.what = 6000;
                    if (TextUtils.isEmpty(failReason)) {
                        failReason = "unknown";
                    }
                    Bundle bundle = msg.getData();
                    bundle.putString(SeatConstant.SVG_ERROR_REASON, failReason);
                    handler.sendMessage(msg);
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The Call is read after execute and registered only when it is non-null, keyed by URL.
        Call okHttpCall = requestCall.getCall();
        if (okHttpCall != null && requestCallList != null) {
            requestCallList.put(url, okHttpCall);
        }
    }

    public static void cancelRequest(String requestUrl) {
        // Removing the entry and then cancelling means an unknown URL, or one already cancelled,
        // does nothing.
        Call call = requestCallList.remove(requestUrl);
        if (call != null) {
            call.cancel();
        }
    }

}
