/*
 * Routes selected legacy HTTP endpoints through the Mtop gateway and prepares common, optionally
 * signed, request parameters. A single lazily created instance holds a map from endpoint URL to
 * Mtop API name and a list of token URLs, both filled once in the constructor. Callers check a URL
 * with isMtopRequest, build a request with getMtopRequest, then send it with sendMtopRequest,
 * which posts synchronously and unwraps data.result from the JSON reply through parseResult.
 * getParams separately adds fixed client fields and, when isUrlNeedSign says so, a lowercase sign
 * computed over the sorted parameter keys.
 */
package cn.ixtanix.net;

import android.content.Context;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppChannelUtil;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.net.mtop.AbsMtopRequest;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.common.util.URLUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DamaiMtopHelper {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance, with
     * its filled tables, to other threads.
     */
    private static volatile DamaiMtopHelper mIntance = null;

    /**
     * The second null check inside the lock stops two threads that both saw null outside it from
     * each creating an instance.
     */
    public static DamaiMtopHelper getInstance() {
        if (mIntance == null) {
            synchronized (DamaiMtopHelper.class) {
                if (mIntance == null) {
                    mIntance = new DamaiMtopHelper();
                }
            }
        }
        return mIntance;
    }

    /**
     * Keys are endpoint URLs matched as substrings of the requested URL; values are the Mtop API
     * names sent in their place.
     */
    private Map<String, String> mWhiteMap;
    private List<String> mSignUrlList;

    private List<String> mTokenUrlList;

    /**
     * Both tables are filled here, once, before the instance is published, so later lookups always
     * see the complete whitelist.
     */
    private DamaiMtopHelper() {
        mWhiteMap = new HashMap<>();
        mSignUrlList = new ArrayList<>();
        mTokenUrlList = new ArrayList<>();
        initMtopWhiteList();
        initMtopUrlListForToken();
    }

    /**
     * Each entry moves one endpoint onto the Mtop path; an endpoint absent from this map keeps
     * going through plain HTTP.
     */
    private void initMtopWhiteList() {
        mWhiteMap.put("https://mapi.ixtanix.cn/proj/Calendar.aspx", "mtop.damai.wireless.project.calendar");
        mWhiteMap.put("https://mapi.ixtanix.cn/user/RegByMobileSendVCodeV1.aspx", "mtop.damai.wireless.login.sendSMSCodeV1");
        mWhiteMap.put("https://mapi.ixtanix.cn/user/RegByMobileV1.aspx", "mtop.damai.wireless.login.regByMobile");

        mWhiteMap.put("https://mapi.ixtanix.cn/user/RegByMobileSendVCode.aspx", "mtop.damai.wireless.login.sendSMSCode");

        mWhiteMap.put("https://mapi.ixtanix.cn/nProj.aspx", "mtop.damai.wireless.project.nproj");
        mWhiteMap.put("https://mapi.ixtanix.cn/proj/ProjExpInfo.aspx", "mtop.damai.wireless.project.projexpinfo");
        mWhiteMap.put("https://mapi.ixtanix.cn/NProjdesc.aspx", "mtop.damai.wireless.project.nprojdesc");
        mWhiteMap.put("https://mapi.ixtanix.cn/ProjCommentSend.aspx", "mtop.damai.wireless.projectcommentsend");
        mWhiteMap.put("https://mapi.ixtanix.cn/ProjComment.aspx", "mtop.damai.wireless.projectcommentlist");
        mWhiteMap.put("https://mapi.ixtanix.cn/Seat/getSeatInfo.aspx", "mtop.damai.wireless.project.getSeatInfo");
        mWhiteMap.put("https://mapi.ixtanix.cn/GetInvalidSeat.aspx", "mtop.damai.wireless.project.getInvalidSeat");
        mWhiteMap.put("https://mapi.ixtanix.cn/b2b2c/seat/getAreaInfo.aspx", "mtop.damai.wireless.project.getB2B2CAreaInfo");
        mWhiteMap.put("https://mapi.ixtanix.cn/B2B2C/Seat/getSeatInfo.aspx", "mtop.damai.wireless.project.getB2B2CSeatInfo");
        mWhiteMap.put("https://mapi.ixtanix.cn/B2B2C/Order/BuySeatV2.aspx", "mtop.damai.wireless.order.buySeatB2B2C");
        mWhiteMap.put("https://mapi.ixtanix.cn/B2B2C/Order/CfmByOLSeatV4.aspx", "mtop.damai.wireless.order.paySeatB2B2C");

        mWhiteMap.put("https://gw.ixtanix.cn/buyseatV1.json", "mtop.damai.wireless.b2b2c.order.buy.seat");
        mWhiteMap.put("https://gw.ixtanix.cn/createOrderV2.json", "mtop.damai.wireless.b2b2c.order.create.seat");

        mWhiteMap.put("https://mapi.ixtanix.cn/B2B2C/Order/BuyNowV2.aspx", "mtop.damai.wireless.b2b2c.order.buy.now");

        mWhiteMap.put("https://mapi.ixtanix.cn/B2B2C/Order/CfmByBuyNowV4.aspx", "mtop.damai.wireless.b2b2c.order.create.now");

        mWhiteMap.put("https://mapi.ixtanix.cn/Order/OrderInfo.aspx", "mtop.damai.wireless.order.orderinfo");

        mWhiteMap.put("https://mapi.ixtanix.cn/order/ValidateOrderGesture.aspx", "mtop.damai.wireless.order.validateordergesture");

        mWhiteMap.put("https://mapi.ixtanix.cn/order/orderredboxV1.aspx", "mtop.damai.wireless.order.redpacket");

        mWhiteMap.put("https://gw.ixtanix.cn/user/realName/1/realNameSendSmsCode.json", "mtop.damai.wireless.my.realNameSendSmsCode");
        mWhiteMap.put("https://gw.ixtanix.cn/user/realName/1/saveRealNameInfo.json", "mtop.damai.wireless.my.saveRealNameInfo");

        mWhiteMap.put("https://mapi.ixtanix.cn/peraddr.aspx", "mtop.damai.wireless.my.perAddr");
        mWhiteMap.put("https://mapi.ixtanix.cn/PerAddrAdd.aspx", "mtop.damai.wireless.my.perAddrAdd");
        mWhiteMap.put("https://mapi.ixtanix.cn/PerAddrAddsave.aspx", "mtop.damai.wireless.my.perAddrAddSave");
        mWhiteMap.put("https://mapi.ixtanix.cn/Pay/GetPayParm.aspx", "mtop.damai.wireless.my.getPayParm");
        mWhiteMap.put("https://mapi.ixtanix.cn/CancelOrder.aspx", "mtop.damai.wireless.my.cancelOrder");
        mWhiteMap.put("https://mapi.ixtanix.cn/Eticket.aspx", "mtop.damai.wireless.my.eticket");
        mWhiteMap.put("https://mapi.ixtanix.cn/NMy.aspx", "mtop.damai.wireless.my.getPersonalInfo");

        mWhiteMap.put("https://mapi.ixtanix.cn/user/QuickLogin/SendMessageV1.aspx", "mtop.damai.wireless.login.sendMessageV1");
        mWhiteMap.put("https://mapi.ixtanix.cn/user/RegAndLoginByMobileV1.aspx", "mtop.damai.wireless.login.regAndLoginByMobileV1");

        mWhiteMap.put("https://mapi.ixtanix.cn/user/alipay/GetUserTokenURLV2.aspx", "mtop.damai.wireless.login.getUserTokenURLV2");
        mWhiteMap.put("https://mapi.ixtanix.cn/user/LoginVCodeV1.aspx", "mtop.damai.wireless.login.loginVCodeV1");
        mWhiteMap.put("https://gw.ixtanix.cn/channel/floatingAd/list.json", "mtop.damai.wireless.home.floatingAd");
        mWhiteMap.put("https://mapi.ixtanix.cn/proj/NalertLayer.aspx", "mtop.damai.wireless.home.alertLayer");
        mWhiteMap.put("https://mapi.ixtanix.cn/hot201303/movieNindex.aspx", "mtop.damai.wireless.home.movieIndex");
        mWhiteMap.put("https://mapi.ixtanix.cn/message/settokenV1.aspx", "mtop.damai.wireless.home.setToken");
        mWhiteMap.put("https://mapi.ixtanix.cn/hot201303/ActivityProject1.aspx", "mtop.damai.wireless.home.activityProject");
        mWhiteMap.put("https://gw.ixtanix.cn/project/1/list.json", "mtop.damai.wireless.panelprojectlist");
        mWhiteMap.put("https://mapi.ixtanix.cn/ncitylistv1.aspx", "mtop.damai.wireless.area.groupcity");
        mWhiteMap.put("https://mapi.ixtanix.cn/Other/WelcomePagePicv1.aspx", "mtop.damai.wireless.home.welcome");

        mWhiteMap.put("https://gw.ixtanix.cn/channel/190/list.json", "mtop.damai.wireless.home.channelList");
    }

    private void initMtopUrlListForToken() {
        mTokenUrlList.add("https://mapi.ixtanix.cn/B2B2C/Order/CfmByOLSeatV4.aspx");
    }

    /**
     * Matching uses contains, so a requested URL made of a key followed by a query string still
     * counts; with Mtop disabled in AppConfig every URL returns false.
     */
    public boolean isMtopRequest(String newUrl) {
        if (AppConfig.MtopEnabled()) {
            for (Map.Entry<String, String> entry : mWhiteMap.entrySet()) {
                String oldUrl = entry.getKey();
                if (newUrl.contains(oldUrl))
                    return true;
            }
            return false;
        }
        return false;
    }

    /**
     * When several keys are substrings of the URL, the value of whichever matching entry the
     * HashMap iterates last is returned; when none matches the result is an empty string.
     */
    private String getMtopApiName(String newUrl) {
        String mTopUrl = "";
        for (Map.Entry<String, String> entry : mWhiteMap.entrySet()) {
            String oldUrl = entry.getKey();
            if (newUrl.contains(oldUrl)) {
                mTopUrl = entry.getValue();
            }
        }
        return mTopUrl;
    }

    /**
     * Fixed to API version 1.0 with no ecode and no session; the URL's query parameters become
     * dataParams, which sendMtopRequest later turns into the data string.
     */
    public MtopRequest getMtopRequest(String newUrl) {
        MtopRequest request = new MtopRequest();
        request.setVersion("1.0");
        request.setNeedEcode(false);
        request.setNeedSession(false);
        request.setApiName(getMtopApiName(newUrl));
        Map<String, String> params = URLUtil.getUrlQueryToMap(newUrl);
        request.dataParams = params;
        return request;
    }

    /**
     * Explicit params win over the request's own dataParams; null or empty params fall back to
     * them.
     */
    public String sendMtopRequest(Context mContext, Map<String, String> params, MtopRequest request) {
        String result = "";
        if (params == null || params.size() == 0) {
            params = request.dataParams;
        }
        // dataParams is cleared before sending so the parameters travel only as the serialized
        // data string; with no parameters at all the data is an empty string.
        request.dataParams = null;
        if (params != null && params.size() > 0) {
            request.setData(ReflectUtil.converMapToDataStr(params));
        } else {
            request.setData("");
        }
        Map<String, String> mtopHs = Apn.getCommonHeaderMap();
        // Only the pay-seat API gets the URL-encoded user agent header; the API name is
        // lower-cased before comparing, so case differences still match, and an encoding failure
        // just skips the header.
        if (request.getApiName() != null && request.getApiName().toLowerCase().contains("mtop.damai.wireless.order.payseatb2b2c")) {
            try {
                mtopHs.put("x-hm-useragent", URLEncoder.encode(Apn.getUserAgent(), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When the stored project-tag flag is on, the tag is sent as an EagleEye-UserData header
        // of the form scm_project=<tag>.
        if (DamaiShareperfence.getMtopProjectTagCheck()) {
            mtopHs.put("EagleEye-UserData", "scm_project=" + DamaiShareperfence.getMtopProjectTag());
        }
        Mtop mtopins = AbsMtopRequest.getInstance(mContext);
        // A synchronous POST tagged with the app's ttid, so the calling thread waits for the
        // reply.
        MtopResponse operator = mtopins
                .build(request, AppConfig.getTtid())
                .headers(mtopHs)
                .reqMethod(MethodEnum.POST)
                .syncRequest();
        // Failure yields an empty string, except that a return message containing the fixed
        // queueing notice yields response_error_net_limit so callers can tell throttling apart
        // from other errors.
        if (operator == null || !operator.isApiSuccess()) {
            if (operator != null) {
                String errorMsg = operator.getRetMsg();
                if (errorMsg != null && errorMsg.contains("亲，大麦门口被挤爆啦，您已进入排队序列，请稍后重试")) {
                    result = "response_error_net_limit";
                }
            }
        } else {
            try {
                // On success the body is decoded as UTF-8 and reduced to data.result, which comes
                // back null when that field is absent.
                result = new String(operator.getBytedata(), "UTF-8");
                result = getInstance().parseResult(result);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Example: {"data":{"result":"ok"}} gives ok; null or blank input, malformed JSON, or a
     * missing data or result field gives null.
     */
    public String parseResult(String result) {
        String dataStr = null;
        if (result != null && !"".equals(result.trim())) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj != null && jsonObj.has("data")) {
                    JSONObject data = jsonObj.getJSONObject("data");
                    if (data != null && data.has("result")) {
                        dataStr = data.getString("result");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataStr;
    }

    /**
     * Writes into and returns the caller's map, or a new one when null, so the caller's own map
     * ends up holding source, version, channel_from, osType and appType plus any signing fields.
     */
    public Map<String, String> getParams(String urlAddress, Map<String, String> parmas) {
        Context mContext = Globals.getApplication();
        int versionCode = AppConfig.getVersionCode();
        if (parmas == null) {
            parmas = new HashMap<>();
        }
        parmas.put("source", "10101");
        parmas.put("version", versionCode + "");
        try {
            parmas.put("channel_from", AppChannelUtil.getChannel(mContext));
            parmas.put("osType", "2");
            parmas.put("appType", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        createSign(urlAddress, parmas, mContext);
        return parmas;
    }

    /**
     * Runs only when isUrlNeedSign is true; timestamp is whole seconds, e.g. 12345678 ms becomes
     * 12345, and clientGUID gets a literal 1 appended to the device id.
     */
    private void createSign(String urlAddress, Map<String, String> map, Context mContext) {
        boolean result = isUrlNeedSign(urlAddress, map);
        if (result) {
            // 时间戳
            map.put("timestamp", (System.currentTimeMillis() / 1000) + "");
            // 密钥
            map.put("appSecret", DamaiConnection.getappSecret());
            // 设备 id
            map.put("clientGUID", DevicesUtil.getClientGUID(Globals.getApplication()) + "1");
            // 设备系统版本
            map.put("systemVersion", DevicesUtil.getSystemVersion());
            // 设备型号
            map.put("phoneModels", DevicesUtil.getDeviceName());
            // appClientKey
            map.put("appClientKey", DamaiConnection.getExtraData("appClientKey"));

            // 申明map,保存整个签名map
            HashMap<String, String> MD5Map = new HashMap<String, String>();
            MD5Map.putAll(map);
            // 升序排列
            // 申明一个list,用来排序
            ArrayList<String> list = new ArrayList<String>();
            // Keys are sorted in String natural order, so the sign input does not depend on
            // HashMap iteration order.
            Set<String> keySet2 = map.keySet();
            list.addAll(keySet2);
            // 将list中的key值进行排序
            Collections.sort(list);

            // 生成sign
            String sign = DamaiConnection.setJavaStringBuilder(list, map);
            // The sign is stored lower-cased, whatever case setJavaStringBuilder returns.
            map.put("sign", sign.toLowerCase());
            // appSecret is removed only after the sign is built, so it feeds the sign but is not
            // left in the returned parameters.
            map.remove("appSecret");
        }
    }

    /**
     * A sign is needed when the exact URL is in mSignUrlList or the params carry a login key under
     * either spelling, loginkey or loginKey.
     */
    public boolean isUrlNeedSign(String urlAddress, Map<String, String> map) {
        return mSignUrlList.contains(urlAddress) || map.containsKey("loginkey") || map.containsKey("loginKey");
    }

}
