/*
 * Loads seat-map data for one stand of a performance, keyed by a city number n and a performance
 * id, from versioned XML, text and binary resources. Blocking getters for region outlines, prices,
 * seat layout and live seat states are run on new threads by wrappers that post 100 with the
 * result, or 101 on failure, to a Handler. A second path chains OkHttp callbacks: requestSeatInfo,
 * then requestPriceData, then optionally requestZhData, then requestSeatState. Each step fills
 * part of the shared static regionNewSeatEntity, and the last step posts it as SEATSTATE; any step
 * may post SEATERROR. A version number read from Versions.txt chooses between the unversioned and
 * the versioned resource paths. The static fields seatVersion and tempUrl carry values from one
 * call into a later one.
 */
package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import cn.ixtanix.app.AppChannelUtil;
import cn.ixtanix.backend.BackendSettings;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.imagedeal.ImageDownLoader;
import cn.ixtanix.activity.choose_seat.Region;
import cn.ixtanix.activity.choose_seat.RegionLocation;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.login.AfterLoginParser;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.SeatConstant;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.SeatStandHandler;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.maitix.seatloader.SeatZhHandler;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.IParse;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.FloorNew;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.RegionNewSeatEntity;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.SeatZh;
import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.TpNew;
import cn.ixtanix.model.jinPaiEntity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.view.RegionView;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.ToastUtil;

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

import javax.xml.parsers.SAXParserFactory;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Every member is static, so the mutable static fields below are shared by all callers and
 * threads, and a value stored by one request is what the next request starts from.
 */
public class SeatNetGetData {
    /**
     * Set by getPriceInfo from getSeatVersion. getSeatActiveData reads it right after calling
     * getPriceInfo so that getSeatInfo uses the same version, which is why that call order is
     * required.
     */
    private static int seatVersion;
    /**
     * Matches the seat file header attributes psid, basesid, basegid and fnames, in that order, up
     * to the closing '>'. getSeatInfo parses groups 1 to 3 as ints and splits group 4 on '@' into
     * floor names.
     */
    private static final Pattern pattern = Pattern.compile("psid=\"(.*?)\"\\s*basesid=\"(\\d*?)\"\\s*basegid=\"(\\d*?)\"\\s*fnames=\"(.*?)\"\\s*>");
    /**
     * Matches one self-closing s element whose v attribute holds twelve comma-separated fields.
     * getSeatInfo reads groups 1 to 12 in order as id offset, price level offset, state, x, y,
     * row, seat number, seat value, isTaoPiao, combineTaoPiaoId, floor index and taoPiaoCount.
     */
    private static final Pattern patternSeat = Pattern.compile("<s\\s*v=\"(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?),(.*?)\"\\s*/>");
    /**
     * URL of the most recent callback request. Each parseNetworkResponse reads this field rather
     * than a local of its own, so it must be set before execute is called.
     */
    private static String tempUrl = null;
    /**
     * Single result object for the callback chain. requestSeatInfo sets regionSeatNew,
     * requestPriceData sets the price, floor and tp lists, requestZhData or requestPriceData sets
     * the zone list, and requestSeatState sets the seat states and then posts this same instance.
     */
    private static RegionNewSeatEntity regionNewSeatEntity = new RegionNewSeatEntity();

    /**
     * Hands the parameter map to the connection helper for the seat info endpoint; the outcome
     * reaches the caller through the given parser and handler.
     */
    public static void getRegionDataV1(Map<String, String> map, JsonParser jsonParser, Handler handler) {
        DamaiConnection.getData("https://mapi.seatshop.example/Seat/getSeatInfo.aspx", map, jsonParser, handler);
    }

    /**
     * Same as getRegionDataV1, but for the area info endpoint under the b2b2c path.
     */
    public static void getRegionB2B2cDataV1(Map<String, String> map, JsonParser jsonParser, Handler handler) {
        DamaiConnection.getData("https://mapi.seatshop.example/b2b2c/seat/getAreaInfo.aspx", map, jsonParser, handler);
    }

    /**
     * Reads Versions.txt under the xml path and returns the number before the first '@'; for
     * example, a body of 12@x gives 12. A null body gives 0, which callers treat as the
     * unversioned path. A body that does not start with an integer throws NumberFormatException to
     * the caller.
     */
    public static int getSeatVersion(int n, long lgPerformId) {
        String url = "https://sseat.seatshop.example/xuanzuo/xml/" + n + "/" + lgPerformId + "/Versions.txt";
        LogUtil.i("aa", "111--getSeatVersion->" + url);
        int versionpos = 0;
        String strData = null;
        if (null != (strData = DamaiConnection.getHttpData(url))) {
            versionpos = Integer.parseInt(strData.split("@")[0]);
        }
        return versionpos;
    }

    /**
     * Same as getSeatVersion, but for the io path and without the local cache. Any exception,
     * including a non-numeric body, is swallowed and yields 0.
     */
    public static int getNewSeatVersion(int n, long lgPerformId) {
        int versionpos = 0;
        try {
            String url = "https://sseat.seatshop.example/xuanzuo/io/" + n + "/" + lgPerformId + "/Versions.txt";
            LogUtil.i("aa", "111--getSeatVersion->" + url);
            String strData = null;
            if (null != (strData = DamaiConnection.getHttpDataIsUseLocalCache(url, false))) {
                versionpos = Integer.parseInt(strData.split("@")[0]);
            }
            return versionpos;
        } catch (Exception e) {
            return versionpos;
        }
    }

    /**
     * Downloads standlist.xml for the version reported by getSeatVersion and parses it twice. The
     * first entry collected by MyContentHandler2 becomes maitixReigionId, and each
     * MyContentHandler entry becomes a Region. An entry has the form
     * id@name@state@color@image@points, with an optional seventh price field; points is a list of
     * x,y pairs separated by '|'.
     */
    public static RegionInfo getRegionData(int n, long lgPerformId, Context context) {
        int versionpos;
        RegionInfo regionInfo;
        String url;
        Long versions = Long.valueOf(((long) SeatNetGetData.getSeatVersion(n, lgPerformId)));
        // Version 0 means there is no version folder, so the path leaves out the version segment.
        if (versions.longValue() == 0) {
            versionpos = 0;
            url = "https://sseat.seatshop.example/xuanzuo/xml/" + n + "/" + lgPerformId + "/standlist.xml";
        } else {
            versionpos = versions.intValue();
            url = "https://sseat.seatshop.example/xuanzuo/xml/" + n + "/" + lgPerformId + "/" + versionpos + "/standlist.xml";
        }
        LogUtil.i("aa", "222--getRegionData->" + url);
        String strXml = DamaiConnection.getSeatLocalData(context, url, false);
        regionInfo = new RegionInfo();
        regionInfo.vesion = versionpos;
        regionInfo.cityId = n;
        regionInfo.performanceId = lgPerformId;
        // parseXML throws a RuntimeException for malformed or null XML, and get(0) below throws if
        // MyContentHandler2 collected nothing. Either way the failure reaches the caller's catch
        // block.
        MyContentHandler myContentHandler = (MyContentHandler) parseXML(strXml, new MyContentHandler());
        ArrayList<String> templist2 = ((MyContentHandler2) parseXML(strXml, new MyContentHandler2())).lists;
        ArrayList<String> templist = myContentHandler.lists;
        regionInfo.maitixReigionId = Long.parseLong(templist2.get(0).toString());
        Iterator<String> it = templist.iterator();
        regionInfo.regionList = new ArrayList();
        while (it.hasNext()) {
            Region region = new Region();
            String[] strArrayItem = it.next().split("@");
            region.id = Long.parseLong(strArrayItem[0]);
            region.name = strArrayItem[1];
            region.state = Integer.parseInt(strArrayItem[2]);
            // Only the 0x prefix is removed, so 0xff8800 becomes ff8800. RefreshRegionState later
            // keeps the last six characters and adds its own prefix.
            region.color = strArrayItem[3].replace("0x", "");
            region.imaggeurl = strArrayItem[4];
            String[] strXYs = strArrayItem[5].split("\\|");
            float price = 0.0f;
            // The price field exists only when the entry has seven parts. A value of 100,280
            // yields two price levels, 100.0 and 280.0; a single 100 yields one.
            if (strArrayItem.length == 7) {
                if (strArrayItem[6].contains(",")) {
                    for (String str : strArrayItem[6].split(",")) {
                        price = Float.parseFloat(str);
                        region.priceLevelIdList.add(Float.valueOf(price));
                    }
                } else {
                    region.priceLevelIdList.add(Float.valueOf(Float.parseFloat(strArrayItem[6])));
                }
            }
            region.regionLocationList = new ArrayList();
            // Each x,y pair becomes one RegionLocation; for example, 10,20|30,40 gives (10,20) and
            // (30,40).
            for (String split : strXYs) {
                String[] xy = split.split(",");
                RegionLocation regionLocation = new RegionLocation();
                regionLocation.x = Float.parseFloat(xy[0]);
                regionLocation.y = Float.parseFloat(xy[1]);
                region.regionLocationList.add(regionLocation);
            }
            // Repeating the first point closes the outline, so the example above ends with (10,20)
            // again and holds three points.
            region.regionLocationList.add(region.regionLocationList.get(0));
            regionInfo.regionList.add(region);
        }
        return regionInfo;
    }

    /**
     * Runs on a new thread. It loads the region outlines, their live states keyed by
     * maitixReigionId, the price list and the background bitmap in that order, then combines them
     * into a RegionView. Posts 100 with a RegionData, or 101 when any step throws.
     */
    public static void LoadRegionDate(final int n, final long lgPerformId, final BaseActivity context, final Handler handler) {
        new Thread(new Runnable() {
            public void run() {
                RegionData regionData = null;
                try {
                    RegionInfo regionInfo = SeatNetGetData.getRegionData(n, lgPerformId, context);
                    // Region states are requested with the maitixReigionId read from
                    // standlist.xml, not with the performance id.
                    ArrayList<RegionState> regionStateList = SeatNetGetData.getRegionStateList(n, regionInfo.maitixReigionId, context);
                    ArrayList<SeatPrice> listprice = SeatNetGetData.getPriceInfo(n, lgPerformId, context);
                    // States are merged first, so regionInfo already carries each region's
                    // refreshed state and color when the RegionView is built from it.
                    SeatNetGetData.RefreshRegionState(regionInfo, regionStateList);
                    RegionView tempView = new RegionView(context, regionInfo, false);
                    Bitmap bt = SeatNetGetData.GetPerformanceBitmap(n, lgPerformId, context);
                    LogUtil.i("aa", "bt" + (bt == null));
                    tempView.setImageBitmap(bt);
                    tempView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    RegionData temp2 = new RegionData();
                    temp2.regionView = tempView;
                    temp2.seatPriceList = listprice;
                    regionData = temp2;
                } catch (Exception e) {
                    handler.sendEmptyMessage(101);
                    return;
                } catch (Throwable th) {
                    handler.sendEmptyMessage(101);
                    throw th;
                }
                if (regionData == null) {
                    handler.sendEmptyMessage(101);
                    return;
                }
                Message message = new Message();
                message.what = 100;
                message.obj = regionData;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Same flow as LoadRegionDate, with the order price entries from getOrderPriceInfo added to
     * the RegionData as listEntity.
     */
    public static void LoadOrderRegionDate(final int n, final long lgPerformId, final BaseActivity context, final Handler handler) {
        new Thread(new Runnable() {
            public void run() {
                RegionData regionData = null;
                try {
                    RegionInfo regionInfo = SeatNetGetData.getRegionData(n, lgPerformId, context);
                    ArrayList<RegionState> regionStateList = SeatNetGetData.getRegionStateList(n, regionInfo.maitixReigionId, context);
                    ArrayList<SeatPrice> listprice = SeatNetGetData.getPriceInfo(n, lgPerformId, context);
                    ArrayList<jinPaiEntity> listEntity = SeatNetGetData.getOrderPriceInfo(n, lgPerformId, context);
                    SeatNetGetData.RefreshRegionState(regionInfo, regionStateList);
                    RegionView tempView = new RegionView(context, regionInfo, false);
                    tempView.setImageBitmap(SeatNetGetData.GetPerformanceBitmap(n, lgPerformId, context));
                    tempView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    RegionData temp2 = new RegionData();
                    temp2.regionView = tempView;
                    temp2.seatPriceList = listprice;
                    temp2.listEntity = listEntity;
                    regionData = temp2;
                } catch (Exception e) {
                    handler.sendEmptyMessage(101);
                    return;
                } catch (Throwable th) {
                    handler.sendEmptyMessage(101);
                    throw th;
                }
                if (regionData == null) {
                    handler.sendEmptyMessage(101);
                    return;
                }
                Message message = new Message();
                message.what = 100;
                message.obj = regionData;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Builds the stand background image address from n and the performance id and passes it
     * through ImageAddress with the same sizing arguments as the String overload. It then
     * downloads the image on the calling thread; the loaders above call it from their worker
     * threads.
     */
    public static Bitmap GetPerformanceBitmap(int n, long lgPerformId, Context context) {
        String imageUrl = ImageAddress.getCustomWidthAndHeightImageAddress("https://sseat.seatshop.example/Resources/xuanzuo/StandImage/" + n + "/" + lgPerformId + "/performbg.jpg", 100, 100, 7);
        LogUtil.i("aa", "imageUrl-->" + imageUrl);
        LogUtil.e("a", "=================imageUrl:" + imageUrl);
        return ImageDownLoader.DownLoad(imageUrl, context);
    }

    /**
     * Same sizing and blocking download, but for an image URL supplied by the caller.
     */
    public static Bitmap GetPerformanceBitmap(String url, Context context) {
        url = ImageAddress.getCustomWidthAndHeightImageAddress(url, 100, 100, 7);
        LogUtil.e("a", "=================url:" + url);
        LogUtil.i("aa", "imageUrl-->" + url);
        return ImageDownLoader.DownLoad(url, context);
    }

    /**
     * Builds a map from region id to live state, so a later duplicate id in regionStateList
     * overrides an earlier one, then sets every region's state and color. A region missing from
     * the map gets state 0. State 1 keeps the last six color characters behind a #bc prefix, so
     * ff8800 becomes #bcff8800; every other state gets #cfffffff. For state 1 the color must hold
     * at least six characters, or substring throws.
     */
    public static void RefreshRegionState(RegionInfo regionInfo, ArrayList<RegionState> regionStateList) {
        Hashtable<Long, Integer> ht = new Hashtable();
        for (int i = 0; i < regionStateList.size(); i++) {
            RegionState regionState = regionStateList.get(i);
            ht.put(regionState.seatRegionId, regionState.seatRegionState);
        }
        for (int f = 0; f < regionInfo.regionList.size(); f++) {
            Region region = regionInfo.regionList.get(f);
            int intState = 0;
            if (ht.containsKey(region.id)) {
                intState = ht.get(region.id).intValue();
            }
            region.state = intState;
            if (intState == 1) {
                region.color = "#bc" + region.color.substring(region.color.length() - 6, region.color.length());
            } else {
                region.color = "#cfffffff";
            }
        }
    }

    /**
     * Reads the io-path version on a new thread and posts it as an Integer with what set to
     * SEATVERSION. A failed read posts 0, because getNewSeatVersion swallows errors.
     */
    public static void requestVersionData(final int n, final long lgPerformId, final long kanTaiId, final Context context, final Handler handler) {
        new Thread(new Runnable() {
            public void run() {
                Message mes = new Message();
                mes.obj = Integer.valueOf(SeatNetGetData.getNewSeatVersion(n, lgPerformId));
                mes.what = SeatConstant.SEATVERSION;
                handler.sendMessage(mes);
            }
        }).start();
    }

    /**
     * Parses standlist.xml into price levels, floors and tp entries and stores them in
     * regionNewSeatEntity. A null or empty body, a parse that yields no content entity, or a body
     * that is not well-formed posts SEATERROR.
     */
    public static void requestPriceData(final int version, final Context mContext, final long kanTaiId, final int n, final long lgPerformId, final Handler handler) {
        String strUrl;
        ToastUtil.getInstance().showNetError(mContext);
        final ArrayList<SeatPrice> priceList = new ArrayList();
        final ArrayList<FloorNew> floorNews = new ArrayList();
        final ArrayList<TpNew> tpNews = new ArrayList();
        // Version 0 selects the unversioned standlist.xml; any other value selects the folder
        // named after that version.
        if (version == 0) {
            strUrl = "https://sseat.seatshop.example/xuanzuo/io/" + n + "/" + lgPerformId + "/standlist.xml";
        } else {
            strUrl = "https://sseat.seatshop.example/xuanzuo/io/" + n + "/" + lgPerformId + "/" + version + "/standlist.xml";
        }
        // Stored for parseNetworkResponse below, which reads the static field rather than strUrl.
        tempUrl = strUrl;
        OkHttpUtils.get().url(strUrl).build().execute(new Callback<String>() {
            public String parseNetworkResponse(Response response) throws Exception {
                if (response == null) {
                    return null;
                }
                // The gzip helper turns the response into the text that onResponse receives.
                return HttpApi.getGzipFun(SeatNetGetData.tempUrl, response, false);
            }

            public void onError(Call call, Exception e) {
                handler.sendEmptyMessage(SeatConstant.SEATERROR);
            }

            public void onResponse(String response) {
                if (response != null && !response.equals("")) {
                    SeatStandHandler standHandler;
                    try {
                        standHandler = (SeatStandHandler) SeatNetGetData.parseXML(response, new SeatStandHandler());
                    } catch (RuntimeException e) {
                        handler.sendEmptyMessage(SeatConstant.SEATERROR);
                        return;
                    }
                    if (!(standHandler == null || standHandler.seatContentEntity == null)) {
                        // The size of p drives the loop, so id, c and dn must hold at least as
                        // many entries. Each id must parse as a long and each p as a float.
                        for (int i = 0; i < standHandler.seatContentEntity.seatPrice.p.size(); i++) {
                            SeatPrice tempSP = new SeatPrice();
                            tempSP.priceLevelId = Long.parseLong(standHandler.seatContentEntity.seatPrice.id.get(i));
                            tempSP.priceColor = standHandler.seatContentEntity.seatPrice.c.get(i);
                            tempSP.priceValue = Float.parseFloat(standHandler.seatContentEntity.seatPrice.p.get(i));
                            tempSP.priceLevelName = standHandler.seatContentEntity.seatPrice.dn.get(i);
                            priceList.add(tempSP);
                        }
                        // One FloorNew is created per floor name, in document order.
                        for (String floorNew : standHandler.seatContentEntity.seatFloor.n) {
                            FloorNew floorNew2 = new FloorNew();
                            floorNew2.floorName = floorNew;
                            floorNews.add(floorNew2);
                        }
                        // The id list sets the count. nm, p, num, pots and olsl are read at the
                        // same index and must be at least as long.
                        for (int j = 0; j < standHandler.seatContentEntity.seatTp.id.size(); j++) {
                            TpNew tpNew = new TpNew();
                            tpNew.id = standHandler.seatContentEntity.seatTp.id.get(j);
                            tpNew.nm = standHandler.seatContentEntity.seatTp.nm.get(j);
                            tpNew.p = standHandler.seatContentEntity.seatTp.p.get(j);
                            tpNew.num = standHandler.seatContentEntity.seatTp.num.get(j);
                            tpNew.pots = standHandler.seatContentEntity.seatTp.pots.get(j);
                            tpNew.olsl = standHandler.seatContentEntity.seatTp.olsl.get(j);
                            tpNews.add(tpNew);
                        }
                        // These three lists replace whatever an earlier request left in the shared
                        // entity.
                        SeatNetGetData.regionNewSeatEntity.floorNews = floorNews;
                        SeatNetGetData.regionNewSeatEntity.priceList = priceList;
                        SeatNetGetData.regionNewSeatEntity.tpNews = tpNews;
                        // The zone file is fetched only when the zh list contains "1". For
                        // example, ["0","1"] leads to requestZhData, while a null, empty or ["0"]
                        // list stores an empty zone list and goes straight to requestSeatState.
                        // Both routes lead to requestSeatState when they succeed.
                        if (standHandler.seatContentEntity.seatAreas.zh == null || standHandler.seatContentEntity.seatAreas.zh.size() == 0 || !standHandler.seatContentEntity.seatAreas.zh.contains("1")) {
                            SeatNetGetData.regionNewSeatEntity.seatZhs = new ArrayList();
                            SeatNetGetData.requestSeatState(n, lgPerformId, kanTaiId, mContext, handler);
                        } else {
                            SeatNetGetData.requestZhData(version, mContext, kanTaiId, n, lgPerformId, handler);
                        }
                    } else {
                        handler.sendEmptyMessage(SeatConstant.SEATERROR);
                    }
                } else {
                    handler.sendEmptyMessage(SeatConstant.SEATERROR);
                }
            }
        }, false);
    }

    /**
     * Fetches the stand's zone XML, stores the list in regionNewSeatEntity.seatZhs, and then
     * continues to requestSeatState. If the body is empty or the parse yields nothing, the chain
     * stops without a message; a body that is not well-formed posts SEATERROR.
     */
    public static void requestZhData(final int version, final Context mContext, final long kanTaiId, final int n, final long lgPerformId, final Handler handler) {
        String strUrl;
        ToastUtil.getInstance().showNetError(mContext);
        final ArrayList<SeatZh> seatZhs = new ArrayList();
        if (version == 0) {
            // The stand's zone file is named after kanTaiId and sits inside the version folder
            // when version is not 0.
            strUrl = "https://sseat.seatshop.example/xuanzuo/io/" + n + "/" + lgPerformId + "/" + kanTaiId + ".xml";
        } else {
            strUrl = "https://sseat.seatshop.example/xuanzuo/io/" + n + "/" + lgPerformId + "/" + version + "/" + kanTaiId + ".xml";
        }
        tempUrl = strUrl;
        OkHttpUtils.get().url(strUrl).build().execute(new Callback<String>() {
            public String parseNetworkResponse(Response response) throws Exception {
                if (response == null) {
                    return null;
                }
                return HttpApi.getGzipFun(SeatNetGetData.tempUrl, response, false);
            }

            public void onError(Call call, Exception e) {
                handler.sendEmptyMessage(SeatConstant.SEATERROR);
            }

            public void onResponse(String response) {
                if (response != null && !response.equals("")) {
                    SeatZhHandler zhHandler;
                    try {
                        zhHandler = (SeatZhHandler) SeatNetGetData.parseXML(response, new SeatZhHandler());
                    } catch (RuntimeException e) {
                        handler.sendEmptyMessage(SeatConstant.SEATERROR);
                        return;
                    }
                    if (zhHandler != null && zhHandler.seatZhEntity != null) {
                        // cn sets the count. rn and id are read at the same index, and each id is
                        // unboxed to an int.
                        for (int i = 0; i < zhHandler.seatZhEntity.seatSt.cn.size(); i++) {
                            SeatZh zh = new SeatZh();
                            zh.cn = zhHandler.seatZhEntity.seatSt.cn.get(i);
                            zh.rn = zhHandler.seatZhEntity.seatSt.rn.get(i);
                            zh.id = zhHandler.seatZhEntity.seatSt.id.get(i).intValue();
                            seatZhs.add(zh);
                        }
                        SeatNetGetData.regionNewSeatEntity.seatZhs = seatZhs;
                        // Seat states are requested only after the zone list is stored, which
                        // keeps the chain in order.
                        SeatNetGetData.requestSeatState(n, lgPerformId, kanTaiId, mContext, handler);
                        return;
                    }
                    return;
                }
            }
        });
    }

    /**
     * Sets the shared seatVersion as a side effect, which getSeatActiveData relies on. It then
     * parses standlist.xml with PriceContentHandler into one SeatPrice per entry of the form
     * id@color@value@name. Parse and number errors propagate to the caller.
     */
    public static ArrayList<SeatPrice> getPriceInfo(int n, long lgPerformId, Context context) throws Exception {
        String url;
        seatVersion = SeatNetGetData.getSeatVersion(n, lgPerformId);
        ArrayList<SeatPrice> prices = new ArrayList();
        if (seatVersion == 0) {
            url = "https://sseat.seatshop.example/xuanzuo/xml/" + n + "/" + lgPerformId + "/standlist.xml";
        } else {
            url = "https://sseat.seatshop.example/xuanzuo/xml/" + n + "/" + lgPerformId + "/" + seatVersion + "/standlist.xml";
        }
        String strXml = DamaiConnection.getSeatLocalData(context, url, false);
        LogUtil.i("aa", "444--getPriceInfo->" + url);
        ArrayList<String> templist = ((PriceContentHandler) parseXML(strXml, new PriceContentHandler())).lists;
        for (int i = 0; i < templist.size(); i++) {
            SeatPrice seatPrice = new SeatPrice();
            String[] strPriceItem = templist.get(i).split("@");
            seatPrice.priceLevelId = Long.parseLong(strPriceItem[0]);
            seatPrice.priceColor = strPriceItem[1];
            // Commas inside the value are dropped before parsing, so 1,280 is rejoined to 1280 and
            // parsed as 1280.0.
            String[] strValue = strPriceItem[2].split(",");
            StringBuffer temp = new StringBuffer();
            for (String append : strValue) {
                temp.append(append);
            }
            seatPrice.priceValue = Float.parseFloat(temp.toString());
            seatPrice.priceLevelName = strPriceItem[3];
            prices.add(seatPrice);
        }
        return prices;
    }

    /**
     * Reads the order price entries from the io standlist.xml and returns the listEntity list
     * collected by OrderPriceContentHandler. The path always carries the version segment, which is
     * 0 when Versions.txt gives none.
     */
    public static ArrayList<jinPaiEntity> getOrderPriceInfo(int n, long lgPerformId, Context context) throws Exception {
        String url;
        int versions = SeatNetGetData.getSeatVersion(n, lgPerformId);
        ArrayList<SeatPrice> prices = new ArrayList();
        url = "https://sseat.seatshop.example/xuanzuo/io/" + n + "/" + lgPerformId + "/" + versions + "/standlist.xml";
        String strXml = DamaiConnection.getSeatLocalData(context, url, false);
        LogUtil.i("aa", "555--getOrderPriceInfo->" + url);
        return ((OrderPriceContentHandler) parseXML(strXml, new OrderPriceContentHandler())).listEntity;
    }

    /**
     * Fetches live region states for regionId as id,state pairs separated by '|'. A body of
     * 11,1|12,0 yields region 11 with state 1 and region 12 with state 0. The body must be
     * non-null and every pair must parse, or the method throws.
     */
    public static ArrayList<RegionState> getRegionStateList(int n, long regionId, Context context) {
        ArrayList<RegionState> states = new ArrayList();
        String url = "https://flashxml.seatshop.example/StandData.aspx?cid=" + n + "&t=8&p3=" + regionId + "&r=844%2E200886785984";
        LogUtil.i("aa", "333--getRegionStateList->" + url);
        String tempstr = DamaiConnection.getHttpData(url);
        for (String split : tempstr.split("\\|")) {
            RegionState regionState = new RegionState();
            String[] strState = split.split(",");
            regionState.seatRegionId = Long.parseLong(strState[0]);
            regionState.seatRegionState = Integer.parseInt(strState[1]);
            states.add(regionState);
        }
        return states;
    }

    /**
     * A parsing error is thrown as a RuntimeException, so callers never receive a handler that
     * holds only part of the document. External entities are turned off before parsing.
     */
    private static DefaultHandler parseXML(String strXml, DefaultHandler myContentHandler) {
        try {
            // namespace-aware, so that handlers matching on localName (SeatStandHandler) see it
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader xmlReader = factory.newSAXParser().getXMLReader();
            // do not resolve external entities; ignored where the parser does not support these features
            try {
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
            }
            xmlReader.setContentHandler(myContentHandler);
            // A null strXml makes the StringReader constructor throw, and that is also rethrown as
            // a RuntimeException.
            xmlReader.parse(new InputSource(new StringReader(strXml)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The same handler instance is returned, so callers cast it back to the type they passed
        // in and read the lists it collected.
        return myContentHandler;
    }

    /**
     * On a new thread, combines the binary seat states, the price list, a price map keyed by price
     * level id and the seat layout into one SeatData. Posts 100 with it, or 101 when any step
     * throws an Exception.
     */
    public static void getSeatActiveData(final int n, final long lgPerformId, final long kanTaiId, final Context context, final Handler handler) {
        new Thread(new Runnable() {
            public void run() {
                SeatData seatData = new SeatData();
                try {
                    SeatState seatState = SeatNetGetData.getSeatState(n, lgPerformId, kanTaiId);
                    ArrayList<SeatPrice> listPriceColor = SeatNetGetData.getPriceInfo(n, lgPerformId, context);
                    Hashtable<Long, SeatPrice> hashtablePirce = new Hashtable();
                    if (listPriceColor != null) {
                        for (int i = 0; i < listPriceColor.size(); i++) {
                            SeatPrice temp = listPriceColor.get(i);
                            hashtablePirce.put(Long.valueOf(temp.priceLevelId), temp);
                        }
                    }
                    // getPriceInfo has just set seatVersion, so the layout is read from the same
                    // version as the prices.
                    RegionSeatInfo seatInfo = SeatNetGetData.getSeatInfo(n, lgPerformId, kanTaiId, SeatNetGetData.seatVersion, context);
                    seatData.seatState = seatState;
                    seatData.priceColorHt = hashtablePirce;
                    seatData.regionSeatInfo = seatInfo;
                    seatData.seatPriceList = listPriceColor;
                    // The loop stops at the first null seat. For each seat whose price level is in
                    // the map, it adds that price to listPriceColor unless an entry with the same
                    // priceLevelId is already there.
                    int len = seatInfo.seatList.size();
                    for (int j = 0; j < len; j++) {
                        Seat seat = seatInfo.seatList.get(j);
                        if (seat == null) {
                            break;
                        }
                        SeatPrice priceTemp = hashtablePirce.get(Long.valueOf(seat.priceLevel));
                        if (priceTemp != null) {
                            int priceListLen = listPriceColor.size();
                            boolean likeFlag = false;
                            for (int k = 0; k < priceListLen; k++) {
                                SeatPrice seatPrice = listPriceColor.get(k);
                                if (seatPrice != null && seatPrice.priceLevelId == priceTemp.priceLevelId) {
                                    likeFlag = true;
                                    break;
                                }
                            }
                            if (!likeFlag) {
                                listPriceColor.add(priceTemp);
                            }
                        }
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(101);
                    return;
                } catch (Throwable th) {
                    if (seatData == null) {
                        handler.sendEmptyMessage(101);
                    } else {
                        Message message = new Message();
                        message.what = 100;
                        message.obj = seatData;
                        handler.sendMessage(message);
                    }
                    throw th;
                }
                if (seatData == null) {
                    handler.sendEmptyMessage(101);
                    return;
                }
                Message message = new Message();
                message.what = 100;
                message.obj = seatData;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Passes a caller-chosen URL and parameters, together with the context, to the connection
     * helper; the outcome arrives through the parser and handler.
     */
    public static void getBBCSeatData(String url, Map<String, String> map, JsonParser jsonParser, Context context, Handler handler) {
        DamaiConnection.getData(context, url, map, jsonParser, handler);
    }

    /**
     * First step of the callback chain. Fetches the stand's kanTaiId.txt, reads its gzip bytes,
     * stores what IParse produces in regionNewSeatEntity.regionSeatNew, and then moves on to
     * requestPriceData.
     */
    public static void requestSeatInfo(final int version, int n, long lgPerformId, final long kanTaiId, final Context context, final Handler handler) {
        String strUrl;
        ToastUtil.getInstance().showNetError(context);
        if (version == 0) {
            strUrl = "https://sseat.seatshop.example/xuanzuo/io/" + n + "/" + lgPerformId + "/" + kanTaiId + ".txt";
        } else {
            strUrl = "https://sseat.seatshop.example/xuanzuo/io/" + n + "/" + lgPerformId + "/" + version + "/" + kanTaiId + ".txt";
        }
        tempUrl = strUrl;
        OkHttpUtils.get().url(strUrl).build().execute(new Callback<String>() {
            public String parseNetworkResponse(Response response) throws Exception {
                if (response == null) {
                    return null;
                }
                // Parsing happens here and null is returned, so onResponse receives null and
                // ignores it.
                SeatNetGetData.regionNewSeatEntity.regionSeatNew = new IParse().parse(HttpApi.getSeatGzipFun(SeatNetGetData.tempUrl, response, false));
                return null;
            }

            public void onError(Call call, Exception e) {
                handler.sendEmptyMessage(SeatConstant.SEATERROR);
            }

            public void onResponse(String response) {
                // The next step starts whatever parseNetworkResponse stored, using the same
                // version, stand and handler.
                SeatNetGetData.requestPriceData(version, context, kanTaiId, n, lgPerformId, handler);
            }
        }, false);
    }

    /**
     * Reads the stand's seat XML with regular expressions rather than a SAX handler. When the
     * header matches, every s element becomes a Seat whose id and price level are offsets from
     * basesid and basegid; without a header the list stays empty. The seats are then sorted with
     * ComparatorSeatXY, and the x and y bounds are widened to cover every seat.
     */
    public static RegionSeatInfo getSeatInfo(int n, long lgPerformId, long kanTaiId, int version, Context context) {
        String url = version == 0 ? "https://sseat.seatshop.example/xuanzuo/xml/" + n + "/" + lgPerformId + "/" + kanTaiId + ".xml" : "https://sseat.seatshop.example/xuanzuo/xml/" + n + "/" + lgPerformId + "/" + version + "/" + kanTaiId + ".xml";
        String strXml = DamaiConnection.getSeatLocalData(context, url, true);
        RegionSeatInfo seatInfo = new RegionSeatInfo();
        seatInfo.seatList = new ArrayList();
        Matcher m = pattern.matcher(strXml);
        // Seats are read only when the header matched; the seat pattern then scans the whole text
        // from the start.
        if (m.find()) {
            seatInfo.psid = Integer.parseInt(m.group(1));
            seatInfo.basesid = Integer.parseInt(m.group(2));
            seatInfo.basegid = Integer.parseInt(m.group(3));
            seatInfo.fnames = m.group(4).split("@");
            m = patternSeat.matcher(strXml);
            while (m.find()) {
                Seat temp = new Seat();
                // For example, basesid 5000 and a first field of 12 give seat id 5012. The price
                // level adds basegid to the second field in the same way.
                temp.id = seatInfo.basesid + Long.parseLong(m.group(1));
                temp.priceLevel = seatInfo.basegid + Long.parseLong(m.group(2));
                temp.state = Integer.parseInt(m.group(3));
                temp.x = Integer.parseInt(m.group(4));
                temp.y = Integer.parseInt(m.group(5));
                temp.rowNumber = m.group(6);
                temp.seatNumber = m.group(7);
                temp.seatValue = Float.parseFloat(m.group(8));
                temp.isTaoPiao = Integer.parseInt(m.group(9));
                temp.combineTaoPiaoId = Integer.parseInt(m.group(10));
                temp.seatFloorIndex = Integer.parseInt(m.group(11));
                if (seatInfo.fnames != null && seatInfo.fnames.length > 0) {
                    // The floor index must lie inside fnames; with fnames a@b, index 1 gives the
                    // floor name b.
                    temp.louName = seatInfo.fnames[temp.seatFloorIndex];
                }
                // An empty twelfth field leaves taoPiaoCount at its default.
                if (!"".equals(m.group(12))) {
                    temp.taoPiaoCount = m.group(12);
                }
                seatInfo.seatList.add(temp);
            }
        }
        // Sorting happens before the bounds scan. The bounds do not depend on the order, but the
        // returned list does.
        Collections.sort(seatInfo.seatList, new ComparatorSeatXY());
        int len = seatInfo.seatList.size();
        for (int i = 0; i < len; i++) {
            Seat seatTemp = seatInfo.seatList.get(i);
            if (seatTemp.x > seatInfo.maxx) {
                seatInfo.maxx = seatTemp.x;
            }
            if (seatTemp.x < seatInfo.minx) {
                seatInfo.minx = seatTemp.x;
            }
            if (seatTemp.y > seatInfo.maxy) {
                seatInfo.maxy = seatTemp.y;
            }
            if (seatTemp.y < seatInfo.miny) {
                seatInfo.miny = seatTemp.y;
            }
        }
        return seatInfo;
    }

    /**
     * Thread wrapper around the blocking getSeatState below; posts 100 with the SeatState, or 101
     * if it throws.
     */
    public static void getSeatState(final int n, final long lgPerformId, final long kanTaiId, final Context context, final Handler handler) {
        new Thread(new Runnable() {
            public void run() {
                SeatState seatState = null;
                try {
                    seatState = SeatNetGetData.getSeatState(n, lgPerformId, kanTaiId);
                } catch (Exception e) {
                    handler.sendEmptyMessage(101);
                    return;
                } catch (Throwable th) {
                    handler.sendEmptyMessage(101);
                    throw th;
                }
                if (seatState == null) {
                    handler.sendEmptyMessage(101);
                    return;
                }
                Message message = new Message();
                message.what = 100;
                message.obj = seatState;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Last step of the callback chain. Requests the t=10 binary state stream, decodes it inside
     * parseNetworkResponse, stores the SeatState in the shared entity and posts the entity as
     * SEATSTATE from there. onResponse has nothing left to do, because null is returned.
     */
    public static void requestSeatState(int n, long lgPerformId, long kanTaiId, Context context, final Handler handler) {
        ToastUtil.getInstance().showNetError(context);
        tempUrl = "https://flashxml.seatshop.example/Interface.aspx?cid=" + n + "&t=10&p1=" + lgPerformId + "&p2=" + kanTaiId;
        OkHttpUtils.get().url(tempUrl).build().execute(new Callback<String>() {
            public String parseNetworkResponse(Response response) throws Exception {
                if (response == null) {
                    return null;
                }
                SeatState seatState = new SeatState();
                seatState.seatInfo = new ArrayList();
                byte[] tmemory = HttpApi.getSeatGzipFun(SeatNetGetData.tempUrl, response, false);
                // 8-byte base id, then 5-byte records: 4-byte id offset and 1-byte state
                byte[] tempbytes = new byte[8];
                // A body shorter than eight bytes leaves the buffer zeroed, so the base id is 0.
                if (tmemory.length >= 8) {
                    System.arraycopy(tmemory, 0, tempbytes, 0, 8);
                }
                seatState.seatBaseId = SeatNetGetData.getLong(tempbytes, 0);
                // Records start at byte 8 and advance by five. With a base of 1000, the record 0A
                // 00 00 00 02 gives seat id 1010 and state 2. A trailing record shorter than five
                // bytes leaves both arrays zeroed, so it still adds an entry with the base id and
                // state 0.
                for (int pos = 8; pos < tmemory.length; pos += 5) {
                    tempbytes = new byte[4];
                    if (pos + 4 < tmemory.length) {
                        System.arraycopy(tmemory, pos, tempbytes, 0, 4);
                    }
                    byte[] stateBytes = new byte[1];
                    if (pos + 4 < tmemory.length) {
                        System.arraycopy(tmemory, pos + 4, stateBytes, 0, 1);
                    }
                    SeatInfo seatInfo = new SeatInfo();
                    seatInfo.seatId = seatState.seatBaseId + ((long) SeatNetGetData.getInt(tempbytes, 0));
                    seatInfo.seatState = (short) SeatNetGetData.getShort(stateBytes, 0);
                    if (seatInfo.seatState == (short) 6) {
                        seatInfo.seatState = (short) 8;
                    }
                    seatState.seatInfo.add(seatInfo);
                }
                // The posted object is the shared entity, so the receiver also sees the lists
                // stored by the earlier steps.
                SeatNetGetData.regionNewSeatEntity.seatState = seatState;
                Message mes = new Message();
                mes.what = SeatConstant.SEATSTATE;
                mes.obj = SeatNetGetData.regionNewSeatEntity;
                handler.sendMessage(mes);
                return null;
            }

            public void onError(Call call, Exception e) {
                handler.sendEmptyMessage(SeatConstant.SEATERROR);
            }

            public void onResponse(String response) {
            }
        });
    }

    /**
     * Blocking version of the decode in requestSeatState, for the t=9 stream and with the same
     * layout: an 8-byte little-endian base id, then 5-byte records of a 4-byte offset and a 1-byte
     * state, with state 6 stored as 8. When downStreamInfo fails it returns null, mBuffer.length
     * then throws NullPointerException, and the thread wrappers turn that into 101.
     */
    public static SeatState getSeatState(int n, long lgPerformId, long kanTaiId) {
        SeatState seatState = new SeatState();
        seatState.seatInfo = new ArrayList();
        byte[] mBuffer = downStreamInfo("https://flashxml.seatshop.example/Interface.aspx?cid=" + n + "&t=9&p1=" + lgPerformId + "&p2=" + kanTaiId);
        byte[] tempbytes = new byte[8];
        if (mBuffer.length >= 8) {
            System.arraycopy(mBuffer, 0, tempbytes, 0, tempbytes.length);
        }
        seatState.seatBaseId = getLong(tempbytes, 0);
        for (int i = 8; i < mBuffer.length; i += 5) {
            tempbytes = new byte[4];
            if (i + 4 < mBuffer.length) {
                System.arraycopy(mBuffer, i, tempbytes, 0, 4);
            }
            byte[] stateBytes = new byte[1];
            if (i + 4 < mBuffer.length) {
                System.arraycopy(mBuffer, i + 4, stateBytes, 0, 1);
            }
            SeatInfo seatInfo = new SeatInfo();
            seatInfo.seatId = seatState.seatBaseId + ((long) getInt(tempbytes, 0));
            seatInfo.seatState = (short) getShort(stateBytes, 0);
            if (seatInfo.seatState == (short) 6) {
                seatInfo.seatState = (short) 8;
            }
            seatState.seatInfo.add(seatInfo);
        }
        return seatState;
    }

    /**
     * Thread wrapper for the blocking GetInvalidSeat. A bad response throws there and posts 101.
     */
    public static void GetInvalidSeat(final String seatIds, final int n, final Context context, final Handler handler) {
        new Thread(new Runnable() {
            public void run() {
                ArrayList<Long> invalidIds = null;
                try {
                    invalidIds = SeatNetGetData.GetInvalidSeat(seatIds, n, context);
                } catch (Exception e) {
                    handler.sendEmptyMessage(101);
                    return;
                } catch (Throwable th) {
                    handler.sendEmptyMessage(101);
                    throw th;
                }
                if (invalidIds == null) {
                    handler.sendEmptyMessage(101);
                    return;
                }
                Message message = new Message();
                message.what = 100;
                message.obj = invalidIds;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Expects {"seatIds":[...]}. Malformed JSON throws a RuntimeException. Element values must
     * parse as longs.
     */
    public static ArrayList<Long> GetInvalidSeat(String seatIds, int n, Context context) {
        ArrayList<Long> manLs = new ArrayList();
        String strUrl = "https://mapi.seatshop.example/GetInvalidSeat.aspx?seatIds=" + seatIds + "&cityId=" + n;
        LogUtil.i("aa", "GetInvalidSeat--3-" + strUrl);
        String temp = DamaiConnection.getSeatLocalData(context, strUrl, false);
        try {
            JSONArray array = new JSONObject(temp).getJSONArray("seatIds");
            int len = array.length();
            for (int i = 0; i < len; i++) {
                // Calling toString before parsing accepts both numeric and string elements, so 123
                // and "123" both give 123.
                manLs.add(Long.valueOf(Long.parseLong(array.get(i).toString())));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return manLs;
    }

    /**
     * On a new thread, sends the seat ids, order id and login key with a fixed source value and
     * the value of AppChannelUtil.getVersionCode, then hands the body to AfterLoginParser. A
     * parser result of 1 posts 100 with addCollectionResult; any other result posts 101.
     */
    public static void GetOrderInvalidSeat(final String seatIds, final String orderId, final String loginkey, final Context context, final Handler handler) {
        new Thread(new Runnable() {
            public void run() {
                String result;
                int version = AppChannelUtil.getVersionCode();
                String strUrl = "https://mapi.seatshop.example/Order/JinPaiOrder.aspx?seatIds=" + seatIds + "&orderid=" + orderId + "&loginkey=" + loginkey;
                strUrl = strUrl + "&source=10101&version=" + version;
                LogUtil.i("aa", "GetOrderInvalidSeat--6-seatIds=" + seatIds + "&orderid=" + orderId);
                result = DamaiConnection.getSeatLocalData(context, strUrl, true);
                LogUtil.i("aa", "result--" + result);
                AfterLoginParser afterLoginParser = new AfterLoginParser();
                if (afterLoginParser.parser(result) == 1) {
                    Message m = new Message();
                    m.what = 100;
                    m.obj = afterLoginParser.addCollectionResult;
                    handler.sendMessage(m);
                    return;
                }
                handler.sendEmptyMessage(101);
            }
        }).start();
    }

    /**
     * Reads the whole body of the rewritten URL into a byte array, opening it a second time after
     * 100 ms if the first attempt throws. Any failure while opening or reading returns null, and
     * whatever streams were opened are closed in the finally block.
     */
    private static byte[] downStreamInfo(String seatUrl) {
        LogUtil.i("aa", "downStreamInfo--1--" + seatUrl);
        byte[] data = null;
        byte[] tempbyte = new byte[1024];
        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;
        try {
            URL url = new URL(BackendSettings.rewrite(seatUrl));
            try {
                inputStream = url.openStream();
            } catch (Exception e) {
                // retry once after a short pause
                Thread.sleep(100);
                inputStream = url.openStream();
            }
            baos = new ByteArrayOutputStream();
            while (true) {
                // Reads in 1024-byte chunks until read returns -1, writing only the len bytes
                // actually read.
                int len = inputStream.read(tempbyte);
                if (len == -1) {
                    break;
                }
                baos.write(tempbyte, 0, len);
                baos.flush();
            }
            data = baos.toByteArray();
        } catch (Exception e) {
            System.out.println("seat state err...");
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                System.out.println("stream close err...");
            }
        }
        return data;
    }

    /**
     * Little-endian read: bytes[a] is the lowest byte and bytes[a+7] the highest, so 01 02
     * followed by six zero bytes gives 513. Returns 0 for a null array, a negative offset, or
     * fewer than eight bytes from a. Adding the masked parts gives the same result as OR, because
     * their bits never overlap.
     */
    private static long getLong(byte[] bytes, int a) {
        if (bytes == null || a < 0 || bytes.length < a + 8) {
            return 0;
        }
        return (((((((0 + (((long) bytes[a]) & 255)) + ((((long) bytes[a + 1]) & 255) << 8)) + ((((long) bytes[a + 2]) & 255) << 16)) + ((((long) bytes[a + 3]) & 255) << 24)) + ((((long) bytes[a + 4]) & 255) << 32)) + ((((long) bytes[a + 5]) & 255) << 40)) + ((((long) bytes[a + 6]) & 255) << 48)) + ((((long) bytes[a + 7]) & 255) << 56);
    }

    /**
     * Little-endian four-byte read with no bounds check, so callers must supply four bytes
     * starting at a. The highest byte shifted by 24 can set the sign bit: FF FF FF FF gives -1,
     * which requestSeatState and getSeatState then add to the base id.
     */
    private static int getInt(byte[] bytes, int a) {
        return (((0 + (bytes[a] & 255)) + ((bytes[a + 1] & 255) << 8)) + ((bytes[a + 2] & 255) << 16)) + ((bytes[a + 3] & 255) << 24);
    }

    /**
     * Returns the single byte at a as a signed value, so 0x05 gives 5 and 0xFF gives -1. A null or
     * too short array, or a negative offset, gives 0.
     */
    private static int getShort(byte[] bytes, int a) {
        if (bytes == null || a < 0 || bytes.length < a + 1) {
            return 0;
        }
        return 0 + bytes[a];
    }
}
