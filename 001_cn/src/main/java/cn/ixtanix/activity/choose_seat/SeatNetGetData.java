/*
 * Fetches and decodes seat-map data for one performance. It reads region polygons and price levels
 * from an XML list, per-region availability from a pipe-delimited text feed, individual seats from
 * a regex-scanned XML file, and live seat states from a little-endian binary stream. The XML
 * fetches first read a version number from a text file, and that number picks the folder the XML
 * files come from. The methods that start a new Thread report back with message what 100 carrying
 * the assembled object, or an empty message 101 on failure. All members are static, and the only
 * state kept between calls is the two compiled regex patterns.
 */
package cn.ixtanix.activity.choose_seat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.backend.BackendSettings;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.imagedeal.ImageDownLoader;
import cn.ixtanix.model.jinPaiEntity;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.login.AfterLoginParser;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.MyContentHandler;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.MyContentHandler2;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.PriceContentHandler;
import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.view.RegionView;

import java.io.ByteArrayOutputStream;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SeatNetGetData {

    /**
     * Matches the seat file's header attributes in a fixed order: group 1 is psid, groups 2 and 3
     * are basesid and basegid as digit runs, and group 4 is the fnames list that getSeatInfo
     * splits on "@". The lazy groups stop at the first closing quote.
     */
    private static final Pattern pattern = Pattern
            .compile("psid=\"(.*?)\"\\s*basesid=\"(\\d*?)\"\\s*basegid=\"(\\d*?)\"\\s*fnames=\"(.*?)\"\\s*>");
    /**
     * Matches one self-closing s element whose v attribute holds exactly twelve comma-separated
     * fields, which getSeatInfo reads as groups 1 to 12. All eleven commas must be present, and
     * the last field may be empty.
     */
    private static final Pattern patternseat = Pattern
            .compile("<s\\s*v=\"(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?)\"\\s*/>");

    /**
     * 从服务器端获取分区列表信息
     */
    public static void getRegionDataV1(Map<String, String> params, JsonParser jparser, Handler mHandler) {
        // Hands the request to the shared connection helper together with the parser and handler.
        // Nothing is returned here, so any result reaches the caller only through those two
        // objects.
        String url = "http://mapi.ticketing.example/Seat/getSeatInfo.aspx";
        DamaiConnection.getData(url, params, jparser, mHandler);
    }

    public static void getRegionB2B2cDataV1(Map<String, String> params, JsonParser jparser, Handler mHandler) {
        // Same hand-off as getRegionDataV1, aimed at the area-information endpoint instead of the
        // seat-information one.
        String url = "http://mapi.ticketing.example/b2b2c/seat/getAreaInfo.aspx";
        DamaiConnection.getData(url, params, jparser, mHandler);
    }

    /**
     * 获取座位图版本号
     */
    public static int getSeatVersion(int cityid, long pid) {
        // Stays 0 when the version file can't be read, and callers then use the folder without a
        // version segment. Otherwise the number before the first "@" is used, so a body of "3@x"
        // gives 3. A non-numeric prefix makes parseInt throw NumberFormatException.
        int version = 0;
        String url = "http://sseat.ticketing.example/xuanzuo/xml/" + cityid + "/" + pid + "/Versions.txt";
        Log.i("aa", "111--getSeatVersion->" + url);
        String result = DamaiConnection.getHttpData(url);
        if (result != null) {
            String[] splitInfo = result.split("@");
            version = Integer.parseInt(splitInfo[0]);
        }
        return version;
    }

    /**
     * 从服务器端获取分区列表信息
     */
    public static RegionInfo getRegionData(int cityid, long pid, Context context) {
        // Every call re-reads the version file, so getRegionData, getPriceInfo and getSeatInfo
        // each make their own request for it, even within one load.
        int version = getSeatVersion(cityid, pid);
        String url = null;
        // Version 0 maps to the folder without a version segment. For example, city 1, performance
        // 42 and version 3 give .../xml/1/42/3/standlist.xml.
        if (version == 0) {
            url = "http://sseat.ticketing.example/xuanzuo/xml/" + cityid + "/" + pid + "/standlist.xml";
        } else {
            url = "http://sseat.ticketing.example/xuanzuo/xml/" + cityid + "/" + pid + "/" + version
                    + "/standlist.xml";
        }
        Log.i("aa", "222--getRegionData->" + url);
        String result = null;
        result = DamaiConnection.getSeatLocalData(context, url, false);
        RegionInfo regionInfo = new RegionInfo();
        regionInfo.vesion = version;
        regionInfo.cityId = cityid;
        regionInfo.performanceId = pid;
        // The same XML text is parsed twice, once per handler, because each handler collects its
        // own list. Both parses throw RuntimeException on malformed or null input, which the Load
        // threads turn into message 101.
        MyContentHandler m = (MyContentHandler) parseXML(result, new MyContentHandler());
        MyContentHandler2 m2 = (MyContentHandler2) parseXML(result, new MyContentHandler2());
        ArrayList<String> ls1 = m2.lists;
        ArrayList<String> ls = m.lists;
        // Only the first entry of the second handler's list is used; it becomes the id that
        // getRegionStateList later queries region states with. An empty list makes get(0) throw.
        regionInfo.maitixReigionId = Long.parseLong(ls1.get(0).toString());
        Iterator<String> it = ls.iterator();
        regionInfo.regionList = new ArrayList<Region>();
        while (it.hasNext()) {
            Region region = new Region();
            String o = it.next();
            String[] spilitInfo = o.split("@");
            region.id = Long.parseLong(spilitInfo[0]);
            String name = spilitInfo[1];
            region.name = name;
            region.state = Integer.parseInt(spilitInfo[2]);
            region.color = spilitInfo[3].replace("0x", "");
            region.imaggeurl = spilitInfo[4];
            String[] pxpy = spilitInfo[5].split("\\|");//得到px,py的点集 是一个二维数组
            // The price-level field is read only when there are exactly seven fields. A single
            // value without a comma is parsed on its own, so "5" adds 5.0.
            if (spilitInfo.length == 7) {
                if (spilitInfo[6].contains(",")) {
                    String[] s = spilitInfo[6].split(",");
                    for (String s2 : s) {
                        region.priceLevelIdList.add(Float.parseFloat(s2));
                    }
                } else {
                    region.priceLevelIdList.add(Float.parseFloat(spilitInfo[6]));
                }

            }
            // The polygon is rebuilt from the points field, with each "x,y" pair becoming one
            // RegionLocation in order; a pair without a comma throws.
            region.regionLocationList = new ArrayList<RegionLocation>();
            for (String s1 : pxpy) {
                String[] pxy = s1.split(",");//取出px,py的一对具体坐标 是一维数组
                RegionLocation regionLocation = new RegionLocation();
                regionLocation.x = Float.parseFloat(pxy[0]);
                regionLocation.y = Float.parseFloat(pxy[1]);
                region.regionLocationList.add(regionLocation);
            }
            // Appending the first point again closes the outline, so three points become four
            // entries with the last equal to the first. The same object is added twice, not a
            // copy.
            region.regionLocationList.add(region.regionLocationList.get(0));
            regionInfo.regionList.add(region);
        }
        return regionInfo;
    }

    /**
     * 从服务器端获取分区列表信息
     */
    public static void LoadRegionDate(final int cityid, final long pid, final BaseActivity context, final Handler h) {
        // All network fetches, parsing and view construction run on this new thread; the handler
        // receives only the finished RegionData or a failure code.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RegionData rd = null;
                try {
                    RegionInfo ri = getRegionData(cityid, pid, context);
                    // Region states are looked up by the id read from standlist.xml, not by pid.
                    ArrayList<RegionState> regionseatinfolist = getRegionStateList(cityid, ri.maitixReigionId, context);
                    ArrayList<SeatPrice> seatpricelist = getPriceInfo(cityid, pid, context);
                    // Must follow getRegionStateList, because it overwrites each region's state
                    // and color from those results before RegionView is built from ri.
                    RefreshRegionState(ri, regionseatinfolist);
                    RegionView rv = new RegionView(context, ri);
                    Bitmap bt = GetPerformanceBitmap(cityid, pid, context);
                    Log.i("aa", "bt" + (bt == null));
                    rv.setImageBitmap(bt);
                    rv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    rd = new RegionData();
                    rd.regionView = rv;
                    rd.seatPriceList = seatpricelist;
                } catch (Exception e) {
                    rd = null;
                } finally {
                    // Sending from finally means the handler gets one message, 100 with the
                    // RegionData or 101, however the try block ends.
                    if (rd == null) {
                        h.sendEmptyMessage(101);
                    } else {
                        Message msg = new Message();
                        msg.what = 100;
                        msg.obj = rd;
                        h.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    /**
     * 从服务器端获取分区列表信息
     */
    public static void LoadOrderRegionDate(final int cityid, final long pid, final BaseActivity context,
            final Handler h) {
        // Same sequence as LoadRegionDate, plus getOrderPriceInfo, whose list is attached to the
        // RegionData as listEntity. A failure in that extra fetch also turns the whole load into
        // message 101.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RegionData rd = null;
                try {
                    RegionInfo ri = getRegionData(cityid, pid, context);
                    ArrayList<RegionState> regionseatinfolist = getRegionStateList(cityid, ri.maitixReigionId, context);
                    ArrayList<SeatPrice> seatpricelist = getPriceInfo(cityid, pid, context);
                    ArrayList<jinPaiEntity> listEntity = getOrderPriceInfo(cityid, pid, context);
                    RefreshRegionState(ri, regionseatinfolist);
                    RegionView rv = new RegionView(context, ri);
                    Bitmap bt = GetPerformanceBitmap(cityid, pid, context);
                    rv.setImageBitmap(bt);
                    rv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    rd = new RegionData();
                    rd.regionView = rv;
                    rd.seatPriceList = seatpricelist;
                    rd.listEntity = listEntity;
                } catch (Exception e) {
                    rd = null;
                } finally {
                    if (rd == null) {
                        h.sendEmptyMessage(101);
                    } else {
                        Message msg = new Message();
                        msg.what = 100;
                        msg.obj = rd;
                        h.sendMessage(msg);
                    }
                }
            }
        }).start();

    }

    /**
     * 得到演出图片。
     *
     * @param cityid
     * @param pid
     * @param context
     * @return
     */
    public static Bitmap GetPerformanceBitmap(int cityid, long pid, Context context) {
        // The background image path is built from the city and performance ids alone, with no
        // version segment. It is then passed through ImageAddress with the fixed arguments 100,
        // 100 and 7 before download.
        String imageUrl = "http://sseat.ticketing.example/Resources/xuanzuo/StandImage/" + cityid + "/" + pid
                + "/performbg.jpg";
        imageUrl = ImageAddress.getCustomWidthAndHeightImageAddress(imageUrl, 100, 100, 7);
        Log.i("aa", "imageUrl-->" + imageUrl);
        LogUtil.e("a", "=================imageUrl:" + imageUrl);
        return ImageDownLoader.DownLoad(imageUrl, context);
    }

    /**
     * 得到分区图片。
     *
     * @param regionImgURL
     * @param context
     * @return
     */
    public static Bitmap GetPerformanceBitmap(String regionImgURL, Context context) {
        // Same resizing and download step as the other overload, but for a region image URL
        // supplied by the caller.
        String url = ImageAddress.getCustomWidthAndHeightImageAddress(regionImgURL, 100, 100, 7);
        LogUtil.e("a", "=================url:" + url);
        Log.i("aa", "imageUrl-->" + url);
        return ImageDownLoader.DownLoad(url, context);
    }

    /**
     * 刷新区域状态。
     */
    public static void RefreshRegionState(RegionInfo ri, ArrayList<RegionState> regionseatinfolist) {
        // Region states are indexed by region id first so that each region is matched in one
        // lookup; a duplicate id in the list keeps the last state seen.
        Hashtable<Long, Integer> regionStateHT = new Hashtable<Long, Integer>();
        for (int i = 0; i < regionseatinfolist.size(); i++) {
            RegionState sr = regionseatinfolist.get(i);
            regionStateHT.put(sr.seatRegionId, sr.seatRegionState);
        }
        for (int y = 0; y < ri.regionList.size(); y++) {
            Region polygonxyc = ri.regionList.get(y);
            // A region missing from the state list gets state 0, which replaces whatever state was
            // parsed from the XML.
            int state = 0;
            if (regionStateHT.containsKey(polygonxyc.id))
                state = regionStateHT.get(polygonxyc.id);
            polygonxyc.state = state;
            // 取色值。
            if (state == 1) {
                polygonxyc.color = "#bc"
                        + polygonxyc.color.substring(polygonxyc.color.length() - 6, polygonxyc.color.length());
            } else {
                polygonxyc.color = "#cfffffff";
            }
        }
    }

    /**
     * 从服务器端获取价格列表信息
     */
    public static ArrayList<SeatPrice> getPriceInfo(int cityid, long pid, Context context) throws Exception {
        // Reads the same standlist.xml as getRegionData, chosen the same way from the version, but
        // collects the price entries through PriceContentHandler.
        int version = getSeatVersion(cityid, pid);
        ArrayList<SeatPrice> ls = new ArrayList<SeatPrice>();
        String url = null;
        if (version == 0) {
            url = "http://sseat.ticketing.example/xuanzuo/xml/" + cityid + "/" + pid + "/standlist.xml";
        } else {
            url = "http://sseat.ticketing.example/xuanzuo/xml/" + cityid + "/" + pid + "/" + version
                    + "/standlist.xml";
        }
        String result = null;
        result = DamaiConnection.getSeatLocalData(context, url, false);
        Log.i("aa", "444--getPriceInfo->" + url);
        PriceContentHandler m = (PriceContentHandler) parseXML(result, new PriceContentHandler());
        ArrayList<String> ls1 = m.lists;
        for (int i = 0; i < ls1.size(); i++) {
            SeatPrice seatPrice = new SeatPrice();
            // Each entry is id@color@value@name. Commas in the value are dropped before parsing,
            // so "1,280" becomes "1280" and then 1280.0. An entry with fewer than four fields
            // throws.
            String[] s1 = ls1.get(i).split("@");
            seatPrice.priceLevelId = Long.parseLong(s1[0]);
            seatPrice.priceColor = s1[1];// 颜色0xFF00FF00需要转
            String[] s2 = s1[2].split(",");
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < s2.length; j++) {
                sb.append(s2[j]);
            }
            seatPrice.priceValue = Float.parseFloat(sb.toString());
            seatPrice.priceLevelName = s1[3];
            ls.add(seatPrice);
        }
        return ls;
    }

    /**
     * 从服务器端获取押金列表信息（出票通过“我的码提”等出票方式）
     */
    public static ArrayList<jinPaiEntity> getOrderPriceInfo(int cityid, long pid, Context context) throws Exception {
        int version = getSeatVersion(cityid, pid);//获取版本号
        ArrayList<jinPaiEntity> ls = new ArrayList<jinPaiEntity>();
        String url = null;
        // Unlike the other XML URLs, this one sits under the io folder and always includes the
        // version segment, so version 0 gives .../io/city/pid/0/standlist.xml.
        url = "http://sseat.ticketing.example/xuanzuo/io/" + cityid + "/" + pid + "/" + version + "/standlist.xml";
        String result = null;
        result = DamaiConnection.getSeatLocalData(context, url, false);
        Log.i("aa", "555--getOrderPriceInfo->" + url);
        // Returns the handler's own listEntity list after parsing; what goes into it is decided by
        // OrderPriceContentHandler.
        OrderPriceContentHandler m = (OrderPriceContentHandler) parseXML(result, new OrderPriceContentHandler());
        ls = m.listEntity;
        return ls;
    }

    /**
     * 从服务器端获取区域状态列表信息
     */
    public static ArrayList<RegionState> getRegionStateList(int cityid, long pid, Context context) {
        ArrayList<RegionState> ls = new ArrayList<RegionState>();
        // The pid parameter is sent as p3, and LoadRegionDate passes the region id from
        // standlist.xml here. The r value is a fixed literal in the query.
        String url = "http://flashxml.ticketing.example/StandData.aspx?cid=" + cityid + "&t=8&p3=" + pid
                + "&r=844%2E200886785984";
        Log.i("aa", "333--getRegionStateList->" + url);
        // The body is "id,state" pairs separated by "|", so "101,1|102,0" gives two RegionState
        // entries. If the helper returns null, split throws NullPointerException, and a pair
        // without a comma throws ArrayIndexOutOfBoundsException.
        String[] result = DamaiConnection.getHttpData(url).split("\\|");
        for (int i = 0; i < result.length; i++) {
            RegionState seatRegion = new RegionState();
            String[] s = result[i].split(",");
            seatRegion.seatRegionId = Long.parseLong(s[0]);
            seatRegion.seatRegionState = Integer.parseInt(s[1]);
            ls.add(seatRegion);
        }
        return ls;
    }

    /**
     * Parses the string with a fresh SAX parser and returns the same handler it was given, now
     * filled, so callers cast it back to its concrete type. Every setup or parse failure,
     * including a null string rejected by StringReader, is rethrown as RuntimeException.
     */
    private static DefaultHandler parseXML(String string, DefaultHandler dh) {
        try {
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 不加载外部实体；解析器不支持这些特性时照常解析
            try {
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            xmlReader.setContentHandler(dh);// 将xml解析交给传入的handler
            xmlReader.parse(new InputSource(new StringReader(string)));

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return dh;
    }

    public static void getSeatActiveData(final int cityid, final long pid, final long kantaiId, final Context context,
            final Handler h) {
        // Builds one SeatData from the binary seat states, the price list and the seat file, then
        // reports 100 with it, or 101 if any step throws.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SeatData result = new SeatData();
                try {
                    SeatState seatState = getSeatState(cityid, pid, kantaiId);
                    ArrayList<SeatPrice> seatPriceList = getPriceInfo(cityid, pid, context);
                    // Indexes the price levels by priceLevelId so that each seat's price is found
                    // in one lookup; a repeated id keeps the last entry.
                    Hashtable<Long, SeatPrice> priceColorHt = new Hashtable<Long, SeatPrice>();

                    if (seatPriceList != null)
                        for (int i = 0; i < seatPriceList.size(); i++) {
                            SeatPrice p = seatPriceList.get(i);
                            priceColorHt.put(p.priceLevelId, p);
                        }
                    RegionSeatInfo regionSeatInfo = getSeatInfo(cityid, pid, kantaiId, context);
                    result.seatState = seatState;
                    result.priceColorHt = priceColorHt;
                    result.regionSeatInfo = regionSeatInfo;
                    result.seatPriceList = seatPriceList;
                    // For each seat whose price level is known, the matching price is appended to
                    // seatPriceList only when no entry there already has the same priceLevelId.
                    // The list is the same object stored in result, so any addition shows up in
                    // the message payload. A null seat ends the scan early.
                    for (int i = 0, count = regionSeatInfo.seatList.size(); i < count; i++) {
                        Seat seat = regionSeatInfo.seatList.get(i);
                        if (seat == null)
                            break;
                        SeatPrice p = priceColorHt.get(seat.priceLevel);
                        if (p != null) {
                            boolean b = false;
                            for (int k = 0, countk = seatPriceList.size(); k < countk; k++) {
                                SeatPrice q = seatPriceList.get(k);
                                if (q != null && seatPriceList.get(k).priceLevelId == p.priceLevelId) {
                                    b = true;
                                    break;
                                }
                            }
                            if (!b) {
                                seatPriceList.add(p);
                            }
                        }
                    }
                } catch (Exception e) {
                    result = null;
                } finally {
                    if (result == null) {
                        h.sendEmptyMessage(101);
                    } else {
                        Message msg = new Message();
                        msg.what = 100;
                        msg.obj = result;
                        h.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    /**
     * [B2B&B2C座位接口]获取B2B&B2C座位图数据
     *
     * @param url
     * @param params
     * @param jparser
     * @param context
     * @param mHandler
     */
    public static void getBBCSeatData(String url, Map<String, String> params, JsonParser jparser, Context context,
            Handler mHandler) {
        // Delegates to the getData overload that also takes a Context; the caller supplies the
        // full URL.
        DamaiConnection.getData(context, url, params, jparser, mHandler);
    }

    /**
     * 获取坐位列表。
     */
    public static RegionSeatInfo getSeatInfo(int cityid, long pid, long kantaiId, Context context) {
        // Reuses the version lookup so the seat file, named after kantaiId, is read from the same
        // versioned folder as standlist.xml.
        int version = SeatNetGetData.getSeatVersion(cityid, pid);
        String regionInfoUrl = null;
        if (version == 0) {
            regionInfoUrl = "http://sseat.ticketing.example/xuanzuo/xml/" + cityid + "/" + pid + "/" + kantaiId + ".xml";

        } else {
            regionInfoUrl = "http://sseat.ticketing.example/xuanzuo/xml/" + cityid + "/" + pid + "/" + version + "/" + kantaiId
                    + ".xml";
        }
        Log.i("aa", "getSeatInfo---2--" + regionInfoUrl);
        String result = DamaiConnection.getSeatLocalData(context, regionInfoUrl, true);
        RegionSeatInfo seatInfo = new RegionSeatInfo();
        seatInfo.seatList = new ArrayList<Seat>();
        // Seats are read only when the header matches. Without it, seatList stays empty and the
        // sort and bounds loop below do nothing.
        Matcher ma = pattern.matcher(result);
        if (ma.find()) {
            seatInfo.psid = Integer.parseInt(ma.group(1));
            seatInfo.basesid = Integer.parseInt(ma.group(2));
            seatInfo.basegid = Integer.parseInt(ma.group(3));
            seatInfo.fnames = ma.group(4).split("@");
            Matcher map = patternseat.matcher(result);
            while (map.find()) {
                Seat seat = new Seat();
                // Seat ids and price levels in the file are offsets from the header bases. With
                // basesid 5000 and basegid 20, a v value starting "12,3," gives seat id 5012 and
                // price level 23.
                seat.id = Long.parseLong(map.group(1)) + seatInfo.basesid;
                seat.priceLevel = Long.parseLong(map.group(2)) + seatInfo.basegid;
                seat.state = Integer.parseInt(map.group(3));
                seat.x = Integer.parseInt(map.group(4));
                seat.y = Integer.parseInt(map.group(5));
                seat.rowNumber = map.group(6);
                seat.seatNumber = map.group(7);
                seat.seatValue = Float.parseFloat(map.group(8));
                seat.isTaoPiao = Integer.parseInt(map.group(9));
                seat.combineTaoPiaoId = Integer.parseInt(map.group(10));
                seat.seatFloorIndex = Integer.parseInt(map.group(11));
                // seatFloorIndex indexes the fnames array directly, so an index outside it throws
                // ArrayIndexOutOfBoundsException. An empty fnames attribute splits to one empty
                // name, so floor 0 gets "".
                if (seatInfo.fnames != null && seatInfo.fnames.length > 0) {
                    seat.louName = seatInfo.fnames[seat.seatFloorIndex];
                }
                // An empty twelfth field leaves taoPiaoCount at whatever Seat starts with.
                if (!("".equals(map.group(12)))) {
                    seat.taoPiaoCount = map.group(12);
                }
                seatInfo.seatList.add(seat);
            }
        }
        // 按坐标排序
        Collections.sort(seatInfo.seatList, new ComparatorSeatXY());
        // The bounds are widened from whatever starting values RegionSeatInfo holds, so the final
        // minx, maxx, miny and maxy also depend on those initial values.
        for (int i = 0, count = seatInfo.seatList.size(); i < count; i++) {
            Seat seat = seatInfo.seatList.get(i);
            if (seat.x > seatInfo.maxx)
                seatInfo.maxx = seat.x;
            if (seat.x < seatInfo.minx)
                seatInfo.minx = seat.x;
            if (seat.y > seatInfo.maxy)
                seatInfo.maxy = seat.y;
            if (seat.y < seatInfo.miny)
                seatInfo.miny = seat.y;
            LogUtil.e("a", "=================================      x:" + seat.x + "    maxx:" + seatInfo.maxx
                    + "    minx:" + seatInfo.minx + "      y:" + seat.y + "    maxy:" + seatInfo.maxy
                    + "    miny:" + seatInfo.miny);
        }
        return seatInfo;

    }

    /**
     * 获取座位状态，主要针对于演出分区已有价格的
     */
    public static void getSeatState(final int cityid, final long pid, final long kantaiId, final Context context,
            final Handler h) {
        // Background form of the three-argument getSeatState; a failed download or any decode
        // error becomes message 101.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SeatState result = null;
                try {
                    result = getSeatState(cityid, pid, kantaiId);
                } catch (Exception e) {
                    result = null;
                } finally {
                    if (result == null) {
                        h.sendEmptyMessage(101);
                    } else {
                        Message msg = new Message();
                        msg.what = 100;
                        msg.obj = result;
                        h.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    /**
     * 获取座位状态，主要针对于演出分区已有价格的
     *
     * @param cityid    城市id
     * @param pid       演出id
     * @param kantaiId  看台id
     */
    public static SeatState getSeatState(int cityid, long pid, long kantaiId) {
        // Decodes a binary body made of an 8-byte little-endian base id followed by 5-byte
        // records. Each record is a 4-byte little-endian offset added to the base, then a 1-byte
        // state.
        SeatState ss = new SeatState();
        ss.seatInfo = new ArrayList<SeatInfo>();
        byte[] buffer = downStreamInfo("http://flashxml.ticketing.example/Interface.aspx?cid=" + cityid + "&t=9&p1=" + pid
                + "&p2=" + kantaiId);
        // Fewer than eight bytes leaves b1 zeroed, so the base id is 0. When the download fails,
        // downStreamInfo returns null and buffer.length then throws NullPointerException.
        byte[] b1 = new byte[8];
        if (buffer.length >= 8)
            System.arraycopy(buffer, 0, b1, 0, 8);
        ss.seatBaseId = getLong(b1, 0);
        // A 13-byte body holds one record at offset 8, which is copied because 12 < 13. A record
        // cut short leaves b2 and b3 zeroed, so it is still added with the base id and state 0.
        for (int offset = 8; offset < buffer.length; offset += 5) {
            byte[] b2 = new byte[4];
            if (offset + 4 < buffer.length)
                System.arraycopy(buffer, offset, b2, 0, 4);
            byte[] b3 = new byte[1];
            if (offset + 4 < buffer.length)
                System.arraycopy(buffer, offset + 4, b3, 0, 1);
            SeatInfo seatState = new SeatInfo();
            seatState.seatId = ss.seatBaseId + getInt(b2, 0);
            // State byte 6 is reported as 8. Every other byte passes through sign-extended by
            // getShort, so 0xFF becomes -1.
            seatState.seatState = getShort(b3, 0) == 6 ? (short) 8 : getShort(b3, 0);
            ss.seatInfo.add(seatState);
        }
        return ss;
    }

    /**
     * 从服务器获取选座后的剩余座位信息
     *
     * @param seatIds
     * @param cityId
     * @param context
     * @param h
     */
    public static void GetInvalidSeat(final String seatIds, final int cityId, final Context context, final Handler h) {
        // Runs the JSON lookup off the calling thread and reports the id list as message 100, or
        // 101 if the request or parsing throws.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Long> result = null;
                try {
                    result = GetInvalidSeat(seatIds, cityId, context);
                } catch (Exception e) {
                    result = null;
                } finally {
                    if (result == null) {
                        h.sendEmptyMessage(101);
                    } else {
                        Message msg = new Message();
                        msg.what = 100;
                        msg.obj = result;
                        h.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    /**
     * 从服务器获取选座后的剩余座位信息
     *
     * @param seatIds
     * @param cityId
     * @param context
     * @return
     */
    public static ArrayList<Long> GetInvalidSeat(String seatIds, int cityId, Context context) {
        ArrayList<Long> llist = new ArrayList<Long>();
        String url = "http://mapi.ticketing.example/GetInvalidSeat.aspx?seatIds=" + seatIds + "&cityid=" + cityId;
        Log.i("aa", "GetInvalidSeat--3-" + url);
        String result = null;
        result = DamaiConnection.getSeatLocalData(context, url, false);
        try {
            // The response must be a JSON object with a "seatIds" array. Each element goes through
            // toString and parseLong, so numeric and string ids both work: [101,"102"] gives 101
            // and 102. A missing key throws JSONException, which is rethrown as RuntimeException.
            JSONObject jobj = new JSONObject(result);
            JSONArray jArray = jobj.getJSONArray("seatIds");
            long id;
            for (int i = 0, j = jArray.length(); i < j; i++) {
                id = Long.parseLong(jArray.get(i).toString());
                llist.add(id);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return llist;
    }

    /**
     * 从服务器获取选座后的剩余座位信息(Order接口)
     *
     * @param seatIds
     * @param orderId
     * @param loginkey
     * @param context
     * @param h
     */
    public static void GetOrderInvalidSeat(final String seatIds, final String orderId, final String loginkey,
            final Context context, final Handler h) {
        // Looks up the app's versionCode for the query, falling back to 0 when the package can't
        // be found, then sends the request and hands the body to AfterLoginParser.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int versionCode = -1;
                if (versionCode < 0) {
                    try {
                        versionCode = context.getPackageManager()
                                .getPackageInfo(context.getPackageName(), 16384).versionCode;
                    } catch ( PackageManager.NameNotFoundException e1 ) {
                        e1.printStackTrace();
                        versionCode = 0;
                    }
                }
                ArrayList<Long> llist = new ArrayList<Long>();
                String url = "https://mapi.ticketing.example/Order/JinPaiOrder.aspx?seatIds=" + seatIds + "&orderid=" + orderId
                        + "&loginkey=" + loginkey;
                url += "&source=10101&version=" + versionCode;
                // 日志中不输出loginkey
                Log.i("aa", "GetOrderInvalidSeat--6-seatIds=" + seatIds + "&orderid=" + orderId
                        + "&source=10101&version=" + versionCode);
                String result = null;
                result = DamaiConnection.getSeatLocalData(context, url, true);
                Log.i("aa", "result--" + result);
                AfterLoginParser parser = new AfterLoginParser();
                int results = parser.parser(result);
                // A parser result of 1 sends 100 with the parser's addCollectionResult, and any
                // other value sends 101. There is no catch in this thread, so an exception ends it
                // without sending either code.
                if (results == 1) {
                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = parser.addCollectionResult;
                    h.sendMessage(msg);
                } else {
                    h.sendEmptyMessage(101);
                }
            }
        }).start();
    }

    /**
     * Reads the whole body at url into a byte array, after passing the url through
     * BackendSettings.rewrite. Opening the stream is retried once after a 100 ms pause; a second
     * open failure, or any read failure, returns null.
     */
    private static byte[] downStreamInfo(String url) {

        Log.i("aa", "downStreamInfo--1--" + url);
        InputStream inStream = null;
        ByteArrayOutputStream output = null;
        byte[] chunk = new byte[1024];
        try {
            URL neturl = new URL(BackendSettings.rewrite(url));
            try {
                inStream = neturl.openStream();
            } catch (Exception e) {
                Thread.sleep(100);
                inStream = neturl.openStream();
            }
            output = new ByteArrayOutputStream();
            int rc = 0;
            while ((rc = inStream.read(chunk)) != -1) {
                output.write(chunk, 0, rc);
                output.flush();
            }
            // The chunk buffer is reused to hold the complete body, which is returned after both
            // streams are closed.
            chunk = output.toByteArray();
        } catch (Exception e) {
            System.out.println("seat state err...");
            return null;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
            } catch (Exception e) {
                System.out.println("stream close err...");
            }
        }
        return chunk;

    }

    /**
     * Reads eight bytes little-endian, lowest first, so bytes 01 02 00 00 00 00 00 00 give 0x0201
     * = 513. Bytes from index 3 on are masked as long so their shifts stay within a long.
     */
    private static long getLong(byte[] buf, int startIndex) {
        long k = (buf[startIndex]) & 0xFF;
        k += (buf[startIndex + 1] & 0xFF) << 8;
        k += (buf[startIndex + 2] & 0xFF) << 16;
        k += (buf[startIndex + 3] & 0xFFL) << 24;
        k += (buf[startIndex + 4] & 0xFFL) << 32;
        k += (buf[startIndex + 5] & 0xFFL) << 40;
        k += (buf[startIndex + 6] & 0xFFL) << 48;
        k += (buf[startIndex + 7] & 0xFFL) << 56;
        return k;
    }

    /**
     * Reads four bytes little-endian into an int, so 10 27 00 00 gives 0x2710 = 10000. A high byte
     * of 0x80 or more makes the result negative.
     */
    private static int getInt(byte[] buf, int startIndex) {
        int k = (int) (buf[startIndex]) & 0xFF;
        k += (buf[startIndex + 1] & 0xFF) << 8;
        k += (buf[startIndex + 2] & 0xFF) << 16;
        k += (buf[startIndex + 3] & 0xFF) << 24;
        return k;
    }

    /**
     * Returns the single byte widened to short with its sign, so values above 0x7F come out
     * negative.
     */
    private static short getShort(byte[] b, int index) {
        return b[index];
    }

}
