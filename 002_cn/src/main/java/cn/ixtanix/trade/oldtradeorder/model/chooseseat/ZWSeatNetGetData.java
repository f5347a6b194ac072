/*
 * Downloads and parses seat-map data for one performance, then hands the results to Android
 * Handlers. The data comes from several sources: a version file, the region and price XML,
 * per-stand seat XML, binary seat-state streams and invalid-seat lookups. The blocking methods
 * (getRegionData, getPriceInfo, getSeatInfo, getSeatState, GetInvalidSeat) do their network work
 * on the caller's thread. Each has a wrapper that runs it on a new Thread and posts what=100 with
 * the result, or 101 on failure. The version number read from Versions.txt decides whether a
 * version segment goes into later URLs. requestSeatInfo and requestSeatState form an OkHttp chain
 * that fills the single static regionNewSeatEntity and posts it with SEATSTATE.
 */
package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import cn.ixtanix.app.AppChannelUtil;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.imagedeal.ImageDownLoader;
import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.login.AfterLoginParser;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.SeatConstant;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.RegionNewSeatEntity;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.RegionSeatNew;
import cn.ixtanix.model.jinPaiEntity;
import cn.ixtanix.activity.choose_seat.Region;
import cn.ixtanix.activity.choose_seat.RegionLocation;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.view.RegionView;
import cn.ixtanix.trade.utils.ZipPushUtil;
import cn.ixtanix.trade.zw.parser.ZWSeatActivityNewParser;
import cn.ixtanix.common.util.ByteUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.SDCardUtil;
import cn.ixtanix.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * All members are static, so the compiled patterns, tempUrl and regionNewSeatEntity are shared by
 * every caller and every thread in the process.
 */
public class ZWSeatNetGetData {

    /**
     * Matches the stand header with psid, basesid, basegid and fnames in exactly that order,
     * separated only by whitespace and closed by '>'. Groups 2 and 3 accept only digits but may be
     * empty, and getSeatInfo then fails in parseInt.
     */
    private static final Pattern pattern = Pattern.compile(
            "psid=\"(.*?)\"\\s*basesid=\"(\\d*?)\"\\s*basegid=\"(\\d*?)\"\\s*fnames=\"(.*?)\"\\s*>");
    /**
     * Matches one self-closing <s v="..."/> element whose value holds at least twelve
     * comma-separated fields. The groups are lazy, so any extra commas fall into group 12. For
     * v="12,3,0,40,80,A,7,180,0,0,1," group 12 is the empty string.
     */
    private static final Pattern patternseat = Pattern.compile(
            "<s\\s*v=\"(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?)\"\\s*/>");
    /**
     * Holds the last seat-state URL built by requestSeatState and is overwritten on each call.
     */
    private static String tempUrl = null;
    /**
     * A single instance shared by all calls. requestSeatInfo fills regionSeatNew and
     * requestSeatState fills seatState, and then this same object is posted. A later call
     * therefore replaces fields that a handler may still be reading from an earlier message.
     */
    private static RegionNewSeatEntity regionNewSeatEntity = new RegionNewSeatEntity();

    /**
     * Passes the caller's parameters, parser and handler unchanged to DamaiConnection.getData for
     * a fixed region-info endpoint.
     */
    public static void getRegionDataV1(Map<String, String> parameters, JsonParser parser, Handler handler) {
        DamaiConnection.getData("https://mapi.seatapp.example/Seat/getSeatInfo.aspx", parameters, parser, handler);
    }

    /**
     * Same as getRegionDataV1, but against the b2b2c area-info endpoint.
     */
    public static void getRegionB2B2cDataV1(Map<String, String> parameters, JsonParser parser, Handler handler) {
        DamaiConnection.getData("https://mapi.seatapp.example/b2b2c/seat/getAreaInfo.aspx", parameters, parser, handler);
    }

    /**
     * Returns the leading number of Versions.txt under the xml path, for example "12@abc" gives
     * 12. A null response gives 0, and callers take 0 to mean the URL without a version segment. A
     * non-numeric prefix throws NumberFormatException to the caller.
     */
    public static int getSeatVersion(int cityId, long performanceId) {
        String url = "https://sseat.seatapp.example/xuanzuo/xml" + "/" + cityId + "/" + performanceId + "/Versions.txt";
        LogUtil.i("aa", "111--getSeatVersion->" + url);
        String info = DamaiConnection.getHttpData(url);
        int version = 0;
        if (info != null) {
            // When the text has no '@', split returns the whole string, so a bare "12" also
            // parses.
            String strVersion = info.split("@")[0];
            version = Integer.parseInt(strVersion);
        }
        return version;
    }

    /**
     * Same lookup as getSeatVersion, but under the io path. Any exception, a parse failure
     * included, returns 0 instead of propagating.
     */
    public static int getNewSeatVersion(int cityId, long performanceId) {
        int version = 0;
        try {
            String url = "https://sseat.seatapp.example/xuanzuo/io" + "/" + cityId + "/" + performanceId + "/Versions.txt";
            LogUtil.i("aa", "111--getSeatVersion->" + url);
            String info = DamaiConnection.getHttpData(url);

            if (info != null) {
                String strVersion = info.split("@")[0];
                version = Integer.parseInt(strVersion);
            }
        } catch (Exception e) {
            return version;
        }

        return version;
    }

    /**
     * Blocking. Builds the region list from standlist.xml and throws on missing or malformed data.
     * Each region string from MyContentHandler has the form id@name@state@color@image@points, with
     * an optional seventh field of price levels. For example,
     * "12@A@1@0xFF8800@img@0,0|10,0|10,5@1,2" gives id 12, color "FF8800", the three points plus a
     * closing copy of the first, and priceLevelIdList [1.0, 2.0].
     */
    public static RegionInfo getRegionData(int cityId, long performanceId, Context context) {
        RegionInfo regionInfo = null;
        String url = null;
        // A version of 0 selects the unversioned path. Any other value is inserted as a path
        // segment, as in .../performanceId/12/standlist.xml.
        int version = getSeatVersion(cityId, performanceId);
        if (version == 0) {
            url = "https://sseat.seatapp.example/xuanzuo/xml" + "/" + cityId + "/" + performanceId + "/standlist.xml";
        } else {
            url =
                    "https://sseat.seatapp.example/xuanzuo/xml" + "/" + cityId + "/" + performanceId + "/" + version +
                            "/standlist" +
                            ".xml";
        }
        LogUtil.i("aa", "222--getRegionData->" + url);
        String seatInfo = DamaiConnection.getSeatLocalData(context, url, false);

        regionInfo = new RegionInfo();
        regionInfo.vesion = version;
        regionInfo.cityId = cityId;
        regionInfo.performanceId = performanceId;
        // The same XML text is parsed twice, once per handler. parseXML throws a RuntimeException
        // if seatInfo is null or malformed.
        MyContentHandler myContentHandler = (MyContentHandler) parseXML(seatInfo, new MyContentHandler());
        MyContentHandler2 myContentHandler2 = (MyContentHandler2) parseXML(seatInfo, new MyContentHandler2());
        ArrayList<String> floorList = myContentHandler2.lists;
        ArrayList<String> regionSeatList = myContentHandler.lists;
        // Only the first entry of MyContentHandler2's list is used. An empty list throws
        // IndexOutOfBoundsException, and the Load* wrappers turn that into 101.
        regionInfo.maitixReigionId = Long.parseLong(floorList.get(0).toString());
        Iterator<String> it = regionSeatList.iterator();
        regionInfo.regionList = new ArrayList<Region>();
        while (it.hasNext()) {
            Region region = new Region();
            String sre[] = it.next().split("@");
            region.id = Long.parseLong(sre[0]);
            region.name = sre[1];
            region.state = Integer.parseInt(sre[2]);
            region.color = sre[3].replace("0x", "");//去掉颜色值前缀0x
            region.imaggeurl = sre[4];
            String locationStringList[] = sre[5].split("\\|");
            // Price levels are read only when there are exactly seven '@' fields. With six fields
            // priceLevelIdList is left as Region created it.
            if (sre.length == 7) {
                if (sre[6].contains(",")) {
                    String[] splitPri = sre[6].split(",");
                    for (String juage : splitPri) {
                        region.priceLevelIdList.add(Float.parseFloat(juage));
                    }
                } else {
                    region.priceLevelIdList.add(Float.parseFloat(sre[6]));
                }

            }
            // Each point is "x,y" and points are separated by '|'. A point without a comma throws
            // ArrayIndexOutOfBoundsException.
            region.regionLocationList = new ArrayList<RegionLocation>();
            for (String locationString : locationStringList) {
                String locationStringArray[] = locationString.split(",");
                RegionLocation location = new RegionLocation();
                location.x = Float.parseFloat(locationStringArray[0]);
                location.y = Float.parseFloat(locationStringArray[1]);
                region.regionLocationList.add(location);
            }
            // 首尾相连
            region.regionLocationList.add(region.regionLocationList.get(0));
            regionInfo.regionList.add(region);
        }
        return regionInfo;
    }

    //返回地图
    public static void LoadRegionDate(final int cityId, final long performanceId, final BaseActivity context,
                                      final Handler handler) {

        // Runs all the blocking work off the caller's thread. getRegionData must come first,
        // because its maitixReigionId is the key that getRegionStateList requests. Any exception
        // leaves regionDate null, and the finally block posts 101. Exactly one message is sent per
        // call.
        new Thread(new Runnable() {

            @Override
            public void run() {
                RegionData regionDate = null;
                try {
                    RegionInfo regionInfo = getRegionData(cityId, performanceId, context);// 获取区域

                    ArrayList<RegionState> regionStateList = getRegionStateList(cityId, regionInfo
                            .maitixReigionId, context);

                    ArrayList<SeatPrice> seatPriceList = getPriceInfo(cityId, performanceId,
                            context);


                    // Runs before RegionView is built, so the view receives the final state and
                    // color of each region.
                    RefreshRegionState(regionInfo, regionStateList);

                    RegionView regionView = new RegionView(context, regionInfo, false);

                    // The bitmap may be null. The log line records whether it is, and
                    // setImageBitmap receives the value either way.
                    Bitmap bt = GetPerformanceBitmap(cityId, performanceId, context);
                    LogUtil.i("aa", "bt" + (bt == null));
                    regionView.setImageBitmap(bt);

                    regionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    regionDate = new RegionData();
                    regionDate.regionView = regionView;
                    regionDate.seatPriceList = seatPriceList;
                } catch (Exception e) {
                    // 失败时下面发送101
                    regionDate = null;
                } finally{
                    // Runs after success and after any exception, so the handler gets 100 with a
                    // RegionData in obj, or an empty 101.
                    if(regionDate==null){
                        handler.sendEmptyMessage(101);
                    }else{
                        Message message = new Message();
                        message.what = 100;
                        message.obj = regionDate;
                        handler.sendMessage(message);
                    }
                }

            }
        }).start();
    }

    /**
     * Same sequence as LoadRegionDate, plus getOrderPriceInfo. The jinPaiEntity list from the
     * io-path price XML is added to the posted RegionData. A failure in any one step makes the
     * whole call post 101.
     */
    public static void LoadOrderRegionDate(final int cityId, final long performanceId, final BaseActivity context,
                                           final Handler handler) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                RegionData regionDate = null;
                try {
                    RegionInfo regionInfo = getRegionData(cityId, performanceId, context);// 获取区域

                    ArrayList<RegionState> regionStateList = getRegionStateList(cityId, regionInfo
                            .maitixReigionId, context);

                    ArrayList<SeatPrice> seatPriceList = getPriceInfo(cityId, performanceId,
                            context);
                    ArrayList<jinPaiEntity> listEntity = getOrderPriceInfo(cityId, performanceId,
                            context);
                    RefreshRegionState(regionInfo, regionStateList);

                    RegionView regionView = new RegionView(context, regionInfo, false);

                    regionView.setImageBitmap(GetPerformanceBitmap(cityId, performanceId, context));

                    regionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    regionDate = new RegionData();
                    regionDate.regionView = regionView;
                    regionDate.seatPriceList = seatPriceList;
                    regionDate.listEntity = listEntity;


                } catch (Exception e) {
                    // 失败时下面发送101
                    regionDate = null;
                } finally {
                    if(regionDate==null){
                        handler.sendEmptyMessage(101);
                    }else{
                        Message message = new Message();
                        message.what = 100;
                        message.obj = regionDate;
                        handler.sendMessage(message);
                    }
                }

            }
        }).start();
    }

    /**
     * Builds the stand background image URL from the city and performance, rewrites it through
     * ImageAddress with the arguments 100, 100, 7, and downloads it on the calling thread.
     */
    public static Bitmap GetPerformanceBitmap(final int cityId, final long performanceId,
                                              final Context context) {
        String imageUrl = "https" +
                "://sseat.seatapp.example/Resources/xuanzuo/StandImage/" + cityId + "/" + performanceId + "/performbg.jpg";
        imageUrl = ImageAddress.getCustomWidthAndHeightImageAddress(imageUrl, 100, 100, 7);
        LogUtil.i("aa", "imageUrl-->" + imageUrl);
        LogUtil.e("a", "=================imageUrl:" + imageUrl);
        return ImageDownLoader.DownLoad(imageUrl, context);
    }

    /**
     * Same resize and download as the overload above, for a URL that the caller supplies.
     */
    public static Bitmap GetPerformanceBitmap(String url, final Context context) {
        String imageUrl = ImageAddress.getCustomWidthAndHeightImageAddress(url, 100, 100, 7);
        LogUtil.e("a", "=================url:" + imageUrl);
        LogUtil.i("aa", "imageUrl-->" + imageUrl);
        return ImageDownLoader.DownLoad(imageUrl, context);
    }

    /**
     * Overwrites each region's state from the server list and recolors it. Regions missing from
     * the list get state 0. When an id repeats, the last entry wins, because Hashtable.put
     * replaces earlier values.
     */
    public static void RefreshRegionState(RegionInfo mapInfo,
                                          ArrayList<RegionState> regionState) {
        Hashtable<Long, Integer> stateHashTable = new Hashtable<Long, Integer>();
        for (int i = 0; i < regionState.size(); i++) {
            RegionState state = regionState.get(i);
            stateHashTable.put(state.seatRegionId, state.seatRegionState);
        }

        for (int i = 0; i < mapInfo.regionList.size(); i++) {
            Region region = mapInfo.regionList.get(i);
            int index = 0;
            if (stateHashTable.containsKey(region.id)) {
                index = stateHashTable.get(region.id);//此处为状态  默认为0 有票时为1
            }
            region.state = index;//如果后台不给状态，前台默认设置为0
            // State 1 keeps the last six hex digits and prefixes "#bc", so "FF8800" becomes
            // "#bcFF8800". A color shorter than six characters throws
            // StringIndexOutOfBoundsException. Every other state gets the fixed "#cfffffff".
            if(region.state == 1){
                region.color = "#bc" + region.color.substring(region.color.length()-6,region.color.length());
            }else {
                region.color = "#cfffffff";
            }
        }
    }

    /**
     * Posts a SEATVERSION message from a new thread, so the handler receives it asynchronously.
     * The message's obj is always the Integer 0.
     */
    public static void requestVersionData(final int cityId, final long performanceId,final long kanTaiId, final Context context,
                                          final Handler handler) {



        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = new Message();
                message.obj = 0;
                message.what = SeatConstant.SEATVERSION;
                handler.sendMessage(message);
            }
        }).start();
    }


    public static void requestPriceData(final int cityId, final Context context, final long performanceId,
                                         final int scale,final long kanTaiId,final Handler handler) {

        ToastUtil.getInstance().showNetError(context);
    }

    /**
     * Blocking. Fetches the version again, so each call costs its own Versions.txt request, and
     * then reads the same standlist.xml as getRegionData. Each PriceContentHandler entry has the
     * form levelId@color@price@name. Malformed entries throw to the caller.
     */
    public static ArrayList<SeatPrice> getPriceInfo(int cityId, long performanceId, Context context)
            throws Exception {
        int versionSeat = getSeatVersion(cityId, performanceId);

        ArrayList<SeatPrice> seatPriceList = new ArrayList<SeatPrice>();
        String url = null;
        if (versionSeat == 0) {
            url = "https://sseat.seatapp.example/xuanzuo/xml" + "/" + cityId + "/" + performanceId + "/standlist.xml";
        } else {
            url =
                    "https://sseat.seatapp.example/xuanzuo/xml" + "/" + cityId + "/" + performanceId + "/" + versionSeat + "/standlist.xml";
        }

        String seatPriceInfo = DamaiConnection.getSeatLocalData(context, url, false);
        LogUtil.i("aa", "444--getPriceInfo->" + url);

        PriceContentHandler priceContentHandler = (PriceContentHandler) parseXML(seatPriceInfo,
                new PriceContentHandler());
        ArrayList<String> oringPriceList = priceContentHandler.lists;
        for (int i = 0; i < oringPriceList.size(); i++) {
            SeatPrice seatPrice = new SeatPrice();//提取成对象
            String singleSeatPriceStr[] = oringPriceList.get(i).split("@");
            seatPrice.priceLevelId = Long.parseLong(singleSeatPriceStr[0]);//座位等级
            seatPrice.priceColor = singleSeatPriceStr[1];//颜色
            // Removes the grouping commas from the price before parsing, so "1,280" becomes "1280"
            // and then 1280.0.
            String priceStr[] = singleSeatPriceStr[2].split(",");
            StringBuffer sBuffer = new StringBuffer();
            for (int j = 0; j < priceStr.length; j++) {
                sBuffer.append(priceStr[j]);
            }
            seatPrice.priceValue = Float.parseFloat(sBuffer.toString());

            seatPrice.priceLevelName = singleSeatPriceStr[3];//价格名称

            seatPriceList.add(seatPrice);
        }

        return seatPriceList;
    }

    /**
     * Unlike getPriceInfo, the io-path URL always contains the version segment, even when it is 0,
     * as in .../performanceId/0/standlist.xml. The version still comes from the xml-path
     * Versions.txt.
     */
    public static ArrayList<jinPaiEntity> getOrderPriceInfo(int cityId, long performanceId, Context context)
            throws Exception {
        int versionSeat = getSeatVersion(cityId, performanceId);

        ArrayList<jinPaiEntity> seatPriceList = new ArrayList<jinPaiEntity>();
        String url = null;

        url = "https://sseat.seatapp.example/xuanzuo/io" + "/" + cityId + "/" + performanceId + "/" + versionSeat + "/standlist.xml";


        String seatPriceInfo = DamaiConnection.getSeatLocalData(context, url, false);
        LogUtil.i("aa", "555--getOrderPriceInfo->" + url);

        OrderPriceContentHandler priceContentHandler = (OrderPriceContentHandler) parseXML(seatPriceInfo,
                new OrderPriceContentHandler());
        // The result is the list held by OrderPriceContentHandler after parsing, returned as is.
        seatPriceList = priceContentHandler.listEntity;


        return seatPriceList;
    }

    /**
     * Blocking. Expects a response such as "101,1|102,0", which gives two entries: (101, 1) and
     * (102, 0). A null response throws NullPointerException. An empty string splits to one empty
     * field, and parseLong then throws.
     */
    public static ArrayList<RegionState> getRegionStateList(int cityId, long maitixReigionId, Context context) {
        ArrayList<RegionState> regionStateList = new ArrayList<RegionState>();
        String url =
                "https://flashxml.seatapp.example/StandData.aspx?cid=" + cityId + "&t=8&p3=" + maitixReigionId +
                        "&r=844%2E200886785984";
        LogUtil.i("aa", "333--getRegionStateList->" + url);
        String cityIdStr = DamaiConnection.getHttpData(url);
        String regionStateStr[] = cityIdStr.split("\\|");
        for (int i = 0; i < regionStateStr.length; i++) {
            RegionState regionState = new RegionState();
            String regionStateArray[] = regionStateStr[i].split(",");
            regionState.seatRegionId = Long.parseLong(regionStateArray[0]);
            regionState.seatRegionState = Integer.parseInt(regionStateArray[1]);
            regionStateList.add(regionState);
        }
        return regionStateList;
    }

    /**
     * Any failure, a null info as well, is thrown as a RuntimeException, so callers never receive
     * a handler that holds only part of the document.
     */
    private static DefaultHandler parseXML(String info, DefaultHandler handler) {// 解析XML合集
        try {
            // A new factory and parser are created on each call, so concurrent callers share no
            // parser state.
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            SAXParser saxParser = saxParserFactory.newSAXParser();
            XMLReader xmlRead = saxParser.getXMLReader();
            try {
                // 禁止解析外部实体
                xmlRead.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlRead.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // 解析器不支持时沿用默认设置
            }
            xmlRead.setContentHandler(handler);
            xmlRead.parse(new InputSource(new StringReader(info)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Returns the same instance that was passed in, so each caller's cast back to its own
        // handler type succeeds.
        return handler;
    }

    public static void getSeatActiveData(final int cityId, final long performanceId,
                                          final long kanTaiId,final Context context, final Handler handler) {
        // Collects seat states, prices and the stand's seat list into one SeatData. Any exception
        // nulls seatData, and the finally block posts 101 instead of 100.
        new Thread(new Runnable() {

            @Override
            public void run() {
                SeatData seatData = new SeatData();
                try {
                    SeatState seatState = getSeatState(cityId, performanceId, kanTaiId);
                    ArrayList<SeatPrice> seatPriceList = getPriceInfo(cityId, performanceId, context);
                    // Maps priceLevelId to SeatPrice. If a level id repeats, the later entry
                    // replaces the earlier one.
                    Hashtable<Long, SeatPrice> priceColorHt = new Hashtable<Long,
                            SeatPrice>();
                    if (seatPriceList != null) {
                        for (int i = 0; i < seatPriceList.size(); i++) {
                            SeatPrice price = seatPriceList.get(i);
                            priceColorHt.put(price.priceLevelId, price);
                        }
                    }

                    RegionSeatInfo seatInfo = getSeatInfo(cityId, performanceId, kanTaiId, context);//座位全部信息

                    seatData.seatState = seatState;
                    seatData.priceColorHt = priceColorHt;
                    seatData.regionSeatInfo = seatInfo;
                    // This is the same list that the loop below may append to, so any appended
                    // price appears in the posted SeatData.
                    seatData.seatPriceList = seatPriceList;
                    boolean isCan = false;

                    // The loop stops at the first null seat. A seat whose level has no map entry
                    // is skipped. For a known level, the price is appended only when no list entry
                    // has the same priceLevelId.
                    int size = seatInfo.seatList.size();
                    for (int index = 0; index < size; index++) {

                        Seat seat = seatInfo.seatList.get(index);
                        if (seat == null) {
                            break;
                        }
                        isCan = false;
                        SeatPrice price = priceColorHt.get(seat.priceLevel);
                        if (price == null) {
                            isCan = true;
                        } else {

                            int seatPriceListSize = seatPriceList.size();
                            for (int positionIndex = 0; positionIndex < seatPriceListSize; positionIndex++) {

                                SeatPrice isPrice = seatPriceList.get(positionIndex);
                                if (isPrice == null) {
                                    continue;
                                }

                                isCan = false;
                                if (isPrice.priceLevelId == price.priceLevelId) {
                                    isCan = true;//如果满足条件需要跳出该循环
                                    break;
                                } else {
                                    isCan = false;
                                }

                            }
                        }

                        if (!isCan) {
                            seatPriceList.add(price);
                        }
                    }

                } catch (Exception e) {
                    // 失败时下面发送101
                    seatData = null;
                } finally{
                    if(seatData==null){
                        handler.sendEmptyMessage(101);
                    }else{
                        Message message = new Message();
                        message.what = 100;
                        message.obj = seatData;
                        handler.sendMessage(message);
                    }
                }

            }
        }).start();
    }


    public static void getBBCSeatData(String url, Map<String, String> parameters, JsonParser parser, Context context
            , Handler handler) {
        // Passes the caller's URL, parameters, parser and handler straight to
        // DamaiConnection.getData with the context.
        DamaiConnection.getData(context, url, parameters, parser, handler);
    }


    /**
     * 获取座位信息
     */
    public static void requestSeatInfo(final int scale,final int versionSeat, final int cityId, final long performanceId,
                                        final String kanTaiId,final Context context,final Handler handler) {
        ToastUtil.getInstance().showNetError(context);
        // Collects this download's seats in a new list, so seats from an earlier call are not
        // carried over.
        final RegionSeatNew seatNew = new RegionSeatNew();
        seatNew.seatNewList = new ArrayList<>();
       // The version segment is always present here, and the archive is named seatlist.zip.
       String url = "https://sseat.seatapp.example/xuanzuo/io" + "/"+cityId+"/" + performanceId+ "/" + versionSeat  +  "/seatlist.zip";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new Callback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        handler.sendEmptyMessage(101);
                    }

                    @Override
                    public String parseNetworkResponse(Response response) {
                        if (response != null) {	// 获取到数据
                            try {

                                // The archive is saved as "1111.zip" and unpacked into the "1111"
                                // folder, so every call reuses the same two names. The unzip
                                // source path is built from sdCardRoot separately from
                                // SDCardUtil.appPath, so both must name the same folder.
                                SDCardUtil.saveFile(response, SDCardUtil.dirFile(SDCardUtil.appPath), "1111.zip");
                                SDCardUtil.dirFile("damai" + File.separator + "1111");
                                ZipPushUtil.UnZipFolder(SDCardUtil.sdCardRoot + File.separator + "damai" + File.separator + "1111.zip"
                                        , SDCardUtil.sdCardRoot + File.separator + "damai" + File.separator + "1111");
                                File file = new File(SDCardUtil.sdCardRoot + File.separator + "damai" + File.separator + "1111");
                                // Every file found in the extraction folder is parsed. listFiles
                                // returns null when the folder is missing, and then no seats are
                                // added.
                                File files[] = file.listFiles();
                                if (files != null) {
                                    for (int i = 0; i < files.length; i++) {
                                        // The last '/' segment of the path is the bare file name,
                                        // for example ".../1111/12.txt" gives "12.txt". It is
                                        // passed to the parser along with the scale.
                                        String paths[] = files[i].getPath().split("\\/");
                                        seatNew.seatNewList.addAll(new ZWSeatActivityNewParser().setData(SDCardUtil.readFile(files[i]),scale,paths[paths.length - 1]).seatNewList);
                                    }
                                }
                            } catch (Exception e) {
                                // A failure while saving, unzipping or parsing is only printed.
                                // Seats parsed before the failure stay in seatNew.
                                e.printStackTrace();
                            }
                        }
                        // The returned String is null. onResponse below does not read its
                        // argument.
                        return null;
                    }

                    @Override
                    public void onResponse(String response) {
                        // The seat state is requested only after the seat list has been parsed, so
                        // the SEATSTATE message carries both. onError sends 101 if the download
                        // fails.
                        regionNewSeatEntity.regionSeatNew = seatNew;
                        // kanTaiId is passed as a String, as requestSeatState builds it straight
                        // into the query.
                        requestSeatState(cityId,performanceId, kanTaiId,context,handler);
                    }

                });
    }


    /**
     * @return 获取座位信息
     */
    public static RegionSeatInfo getSeatInfo(int cityId, long performanceId, long kanTaiId, Context context) {
        int version = getSeatVersion(cityId, performanceId);
        String url = null;
        if (version == 0) {
            url = "https://sseat.seatapp.example/xuanzuo/xml" + "/" + cityId + "/" + performanceId + "/" + kanTaiId + ".xml";
        } else {
            url = "https://sseat.seatapp.example/xuanzuo/xml" + "/" + cityId + "/" + performanceId + "/" + version + "/" +
                    kanTaiId + ".xml";
        }
        String docInfo = DamaiConnection.getSeatLocalData(context, url, true);

        RegionSeatInfo regionSeatInfo = new RegionSeatInfo();
        regionSeatInfo.seatList = new ArrayList<Seat>();
        // 座位基本信息获取
        Matcher matcher = pattern.matcher(docInfo);
        // When no header matches, seatList stays empty and the min and max fields keep
        // RegionSeatInfo's initial values.
        if (matcher.find()) {
            regionSeatInfo.psid = Integer.parseInt(matcher.group(1));
            regionSeatInfo.basesid = Integer.parseInt(matcher.group(2));
            regionSeatInfo.basegid = Integer.parseInt(matcher.group(3));
            regionSeatInfo.fnames = matcher.group(4).split("@");
            // 座位信息读取
            Matcher matcherSeat = patternseat.matcher(docInfo);
            while (matcherSeat.find()) {
                Seat seat = new Seat();
                // Seat ids and price levels are stored as offsets from the header bases. With
                // basesid 5000 and basegid 200, v="12,3,..." gives id 5012 and priceLevel 203.
                seat.id = Long.parseLong(matcherSeat.group(1)) + regionSeatInfo.basesid;
                seat.priceLevel = Long.parseLong(matcherSeat.group(2)) + regionSeatInfo.basegid;
                seat.state = Integer.parseInt(matcherSeat.group(3));
                seat.x = Integer.parseInt(matcherSeat.group(4));
                seat.y = Integer.parseInt(matcherSeat.group(5));
                seat.rowNumber = matcherSeat.group(6);
                seat.seatNumber = matcherSeat.group(7);
                seat.seatValue = Float.parseFloat(matcherSeat.group(8));
                seat.isTaoPiao = Integer.parseInt(matcherSeat.group(9));
                seat.combineTaoPiaoId = Integer.parseInt(matcherSeat.group(10));
                seat.seatFloorIndex = Integer.parseInt(matcherSeat.group(11));
                // Field 11 indexes the '@'-separated fnames. An index outside that array throws
                // ArrayIndexOutOfBoundsException.
                if (regionSeatInfo.fnames != null && regionSeatInfo.fnames.length > 0) {
                    seat.louName = regionSeatInfo.fnames[seat.seatFloorIndex];
                }
                // An empty twelfth field leaves taoPiaoCount at the value Seat gives it.
                if (!"".equals(matcherSeat.group(12))) {

                    seat.taoPiaoCount = matcherSeat.group(12);
                }
                regionSeatInfo.seatList.add(seat);
            }
        }
        // 座位排序
        Collections.sort(regionSeatInfo.seatList, new ComparatorSeatXY());

        // 最大值与最小值
        int size = regionSeatInfo.seatList.size();
        // The extremes are compared against the starting values of maxx, minx, maxy and miny in
        // RegionSeatInfo, so those defaults bound the result.
        for (int index = 0; index < size; index++) {
            Seat seat = regionSeatInfo.seatList.get(index);
            if (seat.x > regionSeatInfo.maxx)
                regionSeatInfo.maxx = seat.x;
            if (seat.x < regionSeatInfo.minx)
                regionSeatInfo.minx = seat.x;
            if (seat.y > regionSeatInfo.maxy)
                regionSeatInfo.maxy = seat.y;
            if (seat.y < regionSeatInfo.miny)
                regionSeatInfo.miny = seat.y;
        }

        return regionSeatInfo;
    }

    //返回座位信息
    public static void getSeatState(final int cityId, final long performanceId,
                                     final long kanTaiId,final Context context,final Handler handler) {
        // The blocking getSeatState below never returns null. 101 is sent only when it throws, for
        // example when the download gives no bytes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SeatState seatState = null;
                try {
                    seatState = getSeatState(cityId, performanceId, kanTaiId);
                } catch (Exception e) {
                    // 失败时下面发送101
                    seatState = null;
                } finally{
                    if(seatState==null){
                        handler.sendEmptyMessage(101);
                    }else{
                        Message message = new Message();
                        message.what = 100;
                        message.obj = seatState;
                        handler.sendMessage(message);
                    }
                }
            }
        }).start();
    }




    /**
     * 请求座位状态
     */
    public static void requestSeatState(final int cityId, final long performanceId,
                                         final String kanTaiId,final Context context,final Handler handler) {
        ToastUtil.getInstance().showNetError(context);
        // r is the current Unix time in seconds. p1 carries kanTaiId unchanged.
        tempUrl = "https://apiseat.seatapp.example/stands?p1=" + kanTaiId + "&r=" + System.currentTimeMillis() / 1000;
        OkHttpUtils
        .get()
        .url(tempUrl)
        .build()
        .execute(new Callback() {
            @Override
            public void onError(Call call, Exception e) {
            }
            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                if (response != null) {
                    // The response is written to a file named "stands" and then read back from the
                    // sdCardRoot folder, so both locations must match.
                    SDCardUtil.saveFile(response, SDCardUtil.dirFile(SDCardUtil.appPath), "stands");
                    SeatState seatState = new SeatState();
                    seatState.seatInfo = new ArrayList<SeatInfo>();
                    File file = new File(SDCardUtil.sdCardRoot + File.separator + "damai" + File.separator + "stands");
                    try {
                        FileInputStream inputstream = new FileInputStream(file);
                        byte[] result = ByteUtil.input2byte(inputstream);
                        inputstream.close();
                        // Layout: an 8-byte little-endian base id, then 5-byte records. Each
                        // record is a 4-byte little-endian offset followed by one state byte.
                        // Bytes 10 27 00 00 00 00 00 00 give a base of 10000, and a record 05 00
                        // 00 00 01 gives seat 10005 with state 1.
                        byte[] seatBaseId = new byte[8];
                        if (result.length >= 8) {
                            System.arraycopy(result, 0, seatBaseId, 0, 8);
                        }
                        seatState.seatBaseId = getLong(seatBaseId, 0);
                        for (int i = 8; i < result.length; i += 5) {
                            byte[] seatDeatil = new byte[4];
                            // When the record at i has fewer than five bytes, the zero-filled
                            // arrays are used. That entry is still added, with seatId equal to the
                            // base and state 0.
                            if (i + 4 < result.length) {
                                System.arraycopy(result, i, seatDeatil, 0, 4);
                            }

                            byte[] state = new byte[1];
                            if (i + 4 < result.length) {
                                System.arraycopy(result, i + 4, state, 0, 1);
                            }
                            SeatInfo seatInfo = new SeatInfo();
                            seatInfo.seatId = seatState.seatBaseId + getInt(seatDeatil, 0);
                            // 状态6按8处理
                            seatInfo.seatState = getShort(state, 0) == 6 ? (short) 8 : getShort(state, 0);
                            seatState.seatInfo.add(seatInfo);
                        }

                        // Only seatState is replaced. regionSeatNew keeps what requestSeatInfo
                        // stored, so the posted entity carries both.
                        regionNewSeatEntity.seatState = seatState;
                        Message message = new Message();
                        message.what = SeatConstant.SEATSTATE;
                        message.obj = regionNewSeatEntity;
                        handler.sendMessage(message);
                    } catch (IOException e) {
                        // An I/O failure is only printed, and then no SEATSTATE message is sent.
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

    /**
     * Blocking. Decodes the same base-plus-5-byte-record layout as requestSeatState, read directly
     * from the HTTP stream. A response shorter than 8 bytes gives a base of 0. When downStreamInfo
     * returns null, result.length throws NullPointerException.
     */
    public static SeatState getSeatState(int cityId, long performanceId, long kanTaiId) {
        SeatState seatState = new SeatState();
        seatState.seatInfo = new ArrayList<SeatInfo>();
        String url = "https://flashxml.seatapp.example/Interface.aspx?cid=" + cityId + "&t=9&p1=" + performanceId + "&p2=" +
                kanTaiId;
        byte[] result = downStreamInfo(url);
        byte[] seatBaseId = new byte[8];
        if (result.length >= 8) {
            System.arraycopy(result, 0, seatBaseId, 0, 8);
        }
        seatState.seatBaseId = getLong(seatBaseId, 0);
        for (int i = 8; i < result.length; i += 5) {
            byte[] seatDeatil = new byte[4];
            if (i + 4 < result.length) {
                System.arraycopy(result, i, seatDeatil, 0, 4);
            }

            byte[] state = new byte[1];
            if (i + 4 < result.length) {
                System.arraycopy(result, i + 4, state, 0, 1);
            }
            SeatInfo seatInfo = new SeatInfo();
            seatInfo.seatId = seatState.seatBaseId + getInt(seatDeatil, 0);
            // 状态6按8处理
            seatInfo.seatState = getShort(state, 0) == 6 ? (short) 8 : getShort(state, 0);
            seatState.seatInfo.add(seatInfo);
        }
        return seatState;
    }

    public static void GetInvalidSeat(final String seatIds, final int cityId, final Context context
            , final Handler handler) {
        // Runs the blocking lookup below on a new thread and posts 100 with the list of Long ids.
        new Thread(new Runnable() {

            @Override
            public void run() {
                ArrayList<Long> lists = null;
                try {
                    // This method never returns null, so 101 is sent only when something throws,
                    // a bad response as well.
                    lists = GetInvalidSeat(seatIds, cityId, context);
                } catch (Exception e) {
                    // 失败时下面发送101
                    lists = null;
                } finally{
                    if(lists==null){
                        handler.sendEmptyMessage(101);
                    }else{
                        Message message = new Message();
                        message.what = 100;
                        message.obj = lists;
                        handler.sendMessage(message);
                    }
                }

            }
        }).start();

    }

    public static ArrayList<Long> GetInvalidSeat(String seatIds, int cityId, Context context) {
        long seatID;
        ArrayList<Long> lists = new ArrayList<Long>();
        // seatIds goes into the query string exactly as the caller passes it.
        String url = "https://mapi.seatapp.example/GetInvalidSeat.aspx?seatIds=" + seatIds + "&cityId=" + cityId;
        LogUtil.i("aa", "GetInvalidSeat--3-" + url);
        String result = DamaiConnection.getSeatLocalData(context, url, false);
        // Each element goes through toString, so numbers and numeric strings both parse. A
        // JSONException is thrown on, and the wrapper then sends 101.
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("seatIds");
            int length = jsonArray.length();
            for (int index = 0; index < length; index++) {
                // Parses {"seatIds":[1,"2"]} as [1, 2]. A non-numeric element throws
                // NumberFormatException, which this catch does not wrap.
                seatID = Long.parseLong(jsonArray.get(index).toString());
                lists.add(seatID);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return lists;
    }

    public static void GetOrderInvalidSeat(final String seatIds, final String orderId, final String loginkey,
                                            final Context context, final Handler handler) {
        // Exceptions thrown inside this thread are not caught here, and then neither 100 nor 101
        // is posted.
        new Thread(new Runnable() {

            @Override
            public void run() {
                int versionCode = AppChannelUtil.getVersionCode();
                // The URL holds seatIds, orderid, loginkey, a fixed source value and the app's
                // version code. The log line below leaves out loginkey.
                String url = "https://mapi.seatapp.example/Order/JinPaiOrder.aspx?" + "seatIds=" + seatIds +
                        "&orderid=" +
                        orderId + "&loginkey=" + loginkey;

                url += "&source=" + 10101 + "&version=" + versionCode;
                LogUtil.i("aa", "GetOrderInvalidSeat--6-" + "seatIds=" + seatIds + "&orderid=" + orderId
                        + "&version=" + versionCode);
                String result = DamaiConnection.getSeatLocalData(context, url, true);
                LogUtil.i("aa", "result--" + result);
                AfterLoginParser parser = new AfterLoginParser();
                // Only a parser result of 1 counts as success, and then addCollectionResult is
                // posted with 100. Any other value posts 101.
                if (parser.parser(result) == 1) {
                    Message message = new Message();
                    message.what = 100;
                    message.obj = parser.addCollectionResult;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(101);
                }
            }
        }).start();
    }


    /**
     * Reads eight bytes little-endian from offset, which must leave eight bytes in the array. The
     * masked parts do not overlap, so the additions act as a bitwise OR. Bytes 10 27 00 00 00 00
     * 00 00 give 10000.
     */
    private static long getLong(byte[] date, int offset) {
        byte[] arrayOfByte = date;
        return (0xFFL & arrayOfByte[(offset + 0)]) + ((0xFFL & arrayOfByte[(offset + 1)]) << 8) + (
                (0xFFL & arrayOfByte[(offset + 2)]) << 16) + (
                (0xFFL & arrayOfByte[(offset + 3)]) << 24) +
                ((0xFFL & arrayOfByte[(offset + 4)]) << 32) + (
                (0xFFL & arrayOfByte[(offset + 5)]) << 40) +
                ((0xFFL & arrayOfByte[(offset + 6)]) << 48) + (
                (0xFFL & arrayOfByte[(offset + 7)]) << 56);
    }

    /**
     * Reads four bytes little-endian. When the top byte is 0x80 or higher the int is negative, so
     * FF FF FF FF gives -1, which is then added to the base id.
     */
    private static int getInt(byte[] date, int offset) {
        byte[] arrayOfByte = date;
        return (0xFF & arrayOfByte[(offset + 0)]) + ((0xFF & arrayOfByte[(offset + 1)]) << 8) + (
                (0xFF & arrayOfByte[(offset + 2)]) << 16) + (
                (0xFF & arrayOfByte[(offset + 3)]) << 24);
    }

    /**
     * Returns the single byte at offset, sign-extended, so values above 0x7F come out negative.
     */
    private static short getShort(byte[] date, int offset) {
        byte[] arrayOfByte = date;
        return (short) arrayOfByte[offset];
    }

    /**
     * Reads the whole response into memory in 1024-byte chunks. Any failure, including the second
     * failed open, returns null after printing a message. Both streams are closed in the finally
     * block whether or not the read succeeded.
     */
    private static byte[] downStreamInfo(String urlstr) {
        byte[] data = null;
        InputStream in = null;
        ByteArrayOutputStream out = null;
        byte[] temp = new byte[1024];
        int size = 0;
        try {
            URL url = new URL(urlstr);
            // If the first openStream throws, the method waits 100 ms and tries once more. A
            // second failure goes to the outer catch.
            try {
                in = url.openStream();
            } catch (Exception e1) {
                // 失败后稍等再试一次
                Thread.sleep(100);
                in = url.openStream();
            }

            out = new ByteArrayOutputStream();
            while ((size = in.read(temp)) != -1) {
                out.write(temp, 0, size);
                out.flush();
            }
            data = out.toByteArray();

        } catch (Exception e) {
            System.out.println("seat state err...");
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }

            } catch (Exception e) {
                System.out.println("stream close err...");
            }
        }
        return data;
    }
}
