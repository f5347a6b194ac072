/*
 * Keeps per-user unit prefixes in StrategyCenter and a cached ApiUnit that is also serialized into
 * the app's files directory. loadApiUnitInfo fills the cache from disk once, while
 * updateAndStoreUnitInfo reads two response headers: x-m-update-unitinfo stores a new prefix for
 * the user, and x-m-update-unitapi names a version and URL from which a newer ApiUnit JSON is
 * fetched over HTTPS on the SDK thread pool. The apiUnit field is shared between request threads
 * and those background tasks; it is volatile, and the background replacement is done under the
 * instance lock.
 */
package mtopsdk.mtop.unit;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.Pair;

import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.strategy.StrategyCenter;

import com.alibaba.fastjson.JSON;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.HeaderHandlerUtil;
import mtopsdk.common.util.MtopUtils;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.framework.domain.MtopContext;

import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;
import mtopsdk.network.domain.Request;
import mtopsdk.network.domain.Response;

/**
 * 单元化信息服务.Unit service impl.
 */
public class UnitServiceImpl implements UnitService {

    private static final String TAG = "mtopsdk.UnitServiceImpl";

    /**
     * Name of the file under context.getFilesDir() that loadApiUnitInfo reads and storeApiUnitInfo
     * writes.
     */
    private static final String API_UNIT_FILE_NAME = "UNIT_SETTING_STORE.API_UNIT_ITEM";  //永久存储的api版本

    /**
     * Keys matched inside the comma-separated header items; the value is the rest of the item
     * after the key's length, e.g. "v=3" gives "3".
     */
    private static final String API_UNIT_URL = "url=";

    private static final String API_UNIT_V = "v=";

    private static final String USER_UNIT_TYPE = "type=";

    private static final String USER_UNIT_PREFIX = "prefix=";

    /**
     * Null until loaded from disk or fetched; read without locking by getApiUnit and the version
     * checks.
     */
    private volatile ApiUnit apiUnit;


    @Override
    public ApiUnit getApiUnit() {
        return apiUnit;
    }

    @Override
    public String getUnitPrefix(String userId, String utdid, String seqNo) {
        // May return a blank prefix, which UnitDuplexFilter turns into a CENTER unit.
        String unitPrefix = StrategyCenter.getInstance().getUnitPrefix(userId, utdid);
        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
            TBSdkLog.i(TAG, seqNo,
                    String.format("[getUnitPrefix] get unit prefix succeed.userid=%s ;utdid=%s ;unitPrefix=%s", userId, utdid, unitPrefix));
        }
        return unitPrefix;
    }

    @Override
    public void setUnitPrefix(String userId, String utdid, String unitPrefix, String seqNo) {
        StrategyCenter.getInstance().setUnitPrefix(userId, utdid, unitPrefix);
        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
            TBSdkLog.i(TAG, seqNo,
                    String.format("[setUnitPrefix] set unit prefix succeed.userid=%s ;utdid=%s ;unitPrefix=%s", userId, utdid, unitPrefix));
        }
    }


    @Override
    public void setUserId(final String userId) {
        // Runs asynchronously, and any exception from GlobalAppRuntimeInfo is only logged, so the
        // caller cannot tell whether the id was set.
        MtopSDKThreadPoolExecutorFactory.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    GlobalAppRuntimeInfo.setUserId(userId);
                } catch (Exception e) {
                    TBSdkLog.e(TAG, "[setUserId] call GlobalAppRuntimeInfo setUserId error.", e);
                }
            }
        });

    }

    @Override
    public void loadApiUnitInfo(Context context, String seqNo) {
        // Only loads while nothing is cached, so a version already fetched from the network is not
        // replaced by the stored copy; a null result leaves the field null and exceptions are only
        // logged.
        if (apiUnit == null) {
            try {
                ApiUnit _apiUnit = (ApiUnit) MtopUtils.readObject(context.getFilesDir(), API_UNIT_FILE_NAME);
                if (_apiUnit != null) {
                    this.apiUnit = _apiUnit;
                    if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
                        TBSdkLog.i(TAG, seqNo, "[loadApiUnitInfo] load ApiUnit info from local Storage succeed.");
                    }
                }
            } catch (Exception e) {
                TBSdkLog.e(TAG, seqNo, "[loadApiUnitInfo] parse apiUnit from local Storage error.", e);
            }
        }
    }


    @Override
    @TargetApi(5)
    public void updateAndStoreUnitInfo(MtopContext mtopContext) {
        String seqNo = mtopContext.h;
        Mtop mtopInstance = mtopContext.a;
        Map<String, List<String>> respHeaders = mtopContext.c.getHeaderFields();
        // Without response headers there is nothing to update.
        if (respHeaders == null || respHeaders.isEmpty()) {
            return;
        }
        // 更新单元化规则
        String updateUnitRule = HeaderHandlerUtil.getSingleHeaderFieldByKey(respHeaders, "x-m-update-unitinfo");
        if (StringUtils.isNotBlank(updateUnitRule)) {
            // The user id comes from the Mtop instance, not from the request's reqUserId, and the
            // new prefix is stored under that id together with the utdid.
            UserUnit userUnit = parseUserUnitInfo(mtopInstance.getUserId(), updateUnitRule, seqNo);
            if (userUnit != null) {
                setUnitPrefix(userUnit.userId, mtopInstance.getUtdid(), userUnit.unitPrefix, seqNo);
            }
        }

        // 更新api单元化版本信息
        String apiUnitInfo = HeaderHandlerUtil.getSingleHeaderFieldByKey(respHeaders, "x-m-update-unitapi");
        if (StringUtils.isNotBlank(apiUnitInfo)) {
            // Null unless both a v= item and a url= item were found.
            Pair<String, String> apiUnitParams = parseApiUnitInfoParams(apiUnitInfo, seqNo);
            if (apiUnitParams != null) {
                updateAndStoreApiUnitInfo(apiUnitParams.first, apiUnitParams.second, mtopContext);
            }
        }

    }

    private UserUnit parseUserUnitInfo(String userId, String updateUnitInfo, String seqNo) {
        UserUnit userUnit = null;
        UserUnit.UnitType unitType = null;
        String unitPrefix = null;
        // Each item is matched with contains and its value is cut at the key's length from the
        // item's start, so "type=...,prefix=abc" gives prefix "abc". A type value that does not
        // equal UNIT's type string, ignoring case, becomes CENTER. A later item with the same key
        // overrides an earlier one.
        String[] items = updateUnitInfo.split(",");
        if (items != null && items.length > 0) {
            for (String item : items) {
                try {
                    if (item.contains(USER_UNIT_TYPE)) {
                        String types = item.substring(USER_UNIT_TYPE.length());
                        unitType = UserUnit.UnitType.UNIT.getUnitType().equalsIgnoreCase(types) ? UserUnit.UnitType.UNIT : UserUnit.UnitType.CENTER;
                    } else if (item.contains(USER_UNIT_PREFIX)) {
                        unitPrefix = item.substring(USER_UNIT_PREFIX.length());
                    }
                } catch (Exception e) {
                    TBSdkLog.e(TAG, seqNo, "[parseUserUnitInfo] parse x-m-update-unitinfo  header error,userUnitInfo=" + updateUnitInfo, e);
                }
            }
            // Built even when no type or prefix item was found, leaving those fields null; an
            // input such as "," splits to an empty array, so the method returns null.
            userUnit = new UserUnit(userId, unitType, unitPrefix);
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
                TBSdkLog.i(TAG, seqNo, "[parseUserUnitInfo]parse user unit info succeed. userUnit=" + userUnit);
            }
        }
        return userUnit;
    }


    @TargetApi(5)
    private Pair<String, String> parseApiUnitInfoParams(String apiUnitInfo, String seqNo) {
        Pair<String, String> pair = null;
        String apiUnitV = null;
        String url = null;
        //v=v1,url=url
        String[] items = apiUnitInfo.split(",");
        if (items != null && items.length > 0) {
            for (String item : items) {
                try {
                    if (item.contains(API_UNIT_V)) {
                        apiUnitV = item.substring(API_UNIT_V.length());
                    } else if (item.contains(API_UNIT_URL)) {
                        url = item.substring(API_UNIT_URL.length());
                    }
                } catch (Exception e) {
                    TBSdkLog.e(TAG, seqNo, "[parseApiUnitInfoParams] parse x-m-update-unitapi  header error.", e);
                }
            }
        }
        if (apiUnitV != null && url != null) {
            pair = new Pair<String, String>(apiUnitV, url);
        }
        return pair;
    }

    private void updateAndStoreApiUnitInfo(final String version, final String url, MtopContext mtopContext) {
        String seqNo = mtopContext.h;
        final Mtop mtopInstance = mtopContext.a;
        // Rejects items that are present but empty, such as "v=".
        if (StringUtils.isBlank(version) || StringUtils.isBlank(url)) {
            TBSdkLog.w(TAG, seqNo, "[updateAndStoreApiUnitInfo] invalid apiUnitInfo,version=" + version + ",url=" + url);
            return;
        }
        // same version
        if (apiUnit != null && version.equals(apiUnit.version)) {
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
                TBSdkLog.d(TAG, seqNo, "[updateAndStoreApiUnitInfo] current apiUnit version is up-to-date,version=" + version);
            }
            return;
        }
        MtopSDKThreadPoolExecutorFactory.submit(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                String cdnUrl = toHttpsUrl(url);
                // get data from cdn
                try {
                    // Executed synchronously on the pool thread through the configured call
                    // factory; only an HTTP 200 response with a body yields data.
                    Request request = new Request.Builder().d(4099).a(cdnUrl).a();
                    Response response = mtopInstance.getMtopConfig().callFactory.a(request).b();
                    if (response != null && HttpURLConnection.HTTP_OK == response.b && response.e != null) {
                        data = response.e.c();
                    }
                } catch (Exception e) {
                    // Network failures are logged and leave data null, so the cache and file are
                    // unchanged.
                    TBSdkLog.e(TAG, seqNo, "query api unit from cdn url failed.cdnUrl=" + cdnUrl);
                }
                if (data != null) {
                    ApiUnit newApiUnit;
                    try {
                        // The body is decoded as UTF-8 JSON into ApiUnit; a parse error ends the
                        // task without touching the cache.
                        newApiUnit = JSON.parseObject(new String(data, "utf-8"), ApiUnit.class);
                    } catch (Exception e) {
                        TBSdkLog.e(TAG, seqNo, "[updateAndStoreApiUnitInfo]parse apiUnit json from cdn error ---" + e.toString());
                        return;
                    }
                    // A blank version is rejected so that later version comparisons stay
                    // meaningful.
                    if (newApiUnit != null && StringUtils.isNotBlank(newApiUnit.version)) {
                        // Comparing and replacing under the instance lock stops two concurrent
                        // downloads from both writing the file; the version stored is the one in
                        // the JSON, which may differ from the header's version.
                        synchronized (UnitServiceImpl.this) {
                            ApiUnit currentApiUnit = apiUnit;
                            if (currentApiUnit == null || !newApiUnit.version.equals(currentApiUnit.version)) {
                                //update cache
                                apiUnit = newApiUnit;
                                //store local file
                                storeApiUnitInfo(mtopInstance.getMtopConfig().context, newApiUnit, seqNo);
                            }
                        }
                    }
                }
            }
        });
    }


    private static String toHttpsUrl(String url) {
        if (url.regionMatches(true, 0, "https://", 0, 8)) {
            return url;
        }
        String hostAndPath = url.regionMatches(true, 0, "http://", 0, 7) ? url.substring(7) : url;
        return "https://" + hostAndPath;
    }

    private void storeApiUnitInfo(Context context, ApiUnit info, String seqNo) {
        try {
            // Write failures are only logged, so the in-memory apiUnit may then differ from the
            // stored copy.
            MtopUtils.writeObject(info, context.getFilesDir(), API_UNIT_FILE_NAME);
            if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
                TBSdkLog.i(TAG, seqNo, "[storeApiUnitInfo] store apiUnit succeed.apiUnit=" + info);
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, seqNo, "[storeApiUnitInfo] store apiUnit failed.apiUnit=" + info, e);
        }
    }

}
