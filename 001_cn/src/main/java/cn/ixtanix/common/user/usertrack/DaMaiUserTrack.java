/*
 * Lazily created singleton that forwards page appear and disappear events and custom events to the
 * UT analytics tracker, merging shared base properties into each. Entering a page weakly records
 * the page object and its name, builds properties from caller input plus the base map, adds any
 * properties queued by an earlier spm update, then applies an spm-cnt taken from a page map or
 * from the caller. updatePageSpmCnt both sets spm-cnt on the current page and queues it as spm-url
 * for the next page entered, so consecutive page entries chain together. Custom events start from
 * the base properties and let event properties override them.
 */
package cn.ixtanix.common.user.usertrack;

import cn.ixtanix.usertrack.UserTrackUtils;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import anet.channel.util.Utils;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.user.AnalyticsAgent;

import com.alibaba.analytics.core.ClientVariables;
import com.alibaba.fastjson.JSONObject;
import com.ta.utdid2.device.UTDevice;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Desc 埋点 管理类
 */

public class DaMaiUserTrack {

    /**
     * Created once in getInstance, under a class lock after a second null check.
     */
    private static DaMaiUserTrack mInstance;
    /**
     * Shared by all calls; only the "base" key is written here, by setTagName, and it is merged
     * into every page and event payload.
     */
    private static Map<String, String> mBaseProperties = new HashMap<String, String>();
    private static Map<String, String> mClickProperties = new HashMap<String, String>();
    private static String BASE_PROPERTIES = "base";
    /**
     * Held weakly, so remembering the last page does not by itself keep that object reachable.
     */
    private WeakReference<Object> mCurrentObject = null;
    private String mCurrentPageName;
    /**
     * Maps lower-cased page names to spm-cnt values; while it is null, only a caller-supplied
     * spm-cnt is used.
     */
    private JSONObject mPageSpmCntMap = null;
    /**
     * Properties queued for the next pageEnter; they are merged in once and then cleared.
     */
    private HashMap<String, String> mNextPageProperties = new HashMap<String, String>();

    private DaMaiUserTrack(Context context) {
    }

    public static DaMaiUserTrack getInstance() {
        Context context = Globals.getApplication().getApplicationContext();
        return getInstance(context);
    }

    /**
     * Re-initializes UT analytics whenever the app key is empty, even after the instance already
     * exists, and only then returns the singleton.
     */
    public static DaMaiUserTrack getInstance(Context context) {

        if (TextUtils.isEmpty(ClientVariables.getInstance().getAppKey())) {
            Log.e("test", "appkey null");
            AnalyticsAgent.initUtanalytics(context);
        }
        if (mInstance == null) {
            synchronized (DaMaiUserTrack.class) {
                if (mInstance == null) {
                    mInstance = new DaMaiUserTrack(context);
                }
            }
        }
        return mInstance;
    }

    @Deprecated
    public void trackPageEnter(Activity currentActivity, String pageName, Bundle bundle) {
        Map<String, String> properties = UserTrackUtils.convertToUrlEncodedMap(bundle);
        pageEnter(currentActivity, pageName, properties);
    }

    protected void pageEnter(Object object, String pageName, Map<String, String> properties) {
        // A null object or an empty name is ignored entirely, which leaves the current page and
        // the queued properties unchanged.
        if (object != null && !TextUtils.isEmpty(pageName)) {
            mCurrentObject = new WeakReference<Object>(object);
            Log.e("junxin_page", "trackPageEnter: " + pageName);
            mCurrentPageName = pageName;

            UTAnalytics.getInstance().getDefaultTracker().pageAppear(object);
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(object, pageName);
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(object, pageName);
            Map<String, String> pgProperties = buildPageProperties(properties);
            // Queued keys override same-named built keys; e.g. after updatePageSpmCnt(p,
            // "a.b.0.0"), the next page entered gets spm-url=a.b.0.0.
            if (this.mNextPageProperties.size() > 0) {
                pgProperties.putAll(this.mNextPageProperties);
                this.mNextPageProperties.clear();
            }

            if (pgProperties != null && pgProperties.size() > 0) {
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(object, pgProperties);
            }

            // A caller's spm-cnt wins over the map; e.g. map x.y.0.0 and properties a.b.0.0 result
            // in a.b.0.0 being applied.
            String spmCnt = null;
            if (this.mPageSpmCntMap != null) {
                spmCnt = (String) mPageSpmCntMap.get(pageName.toLowerCase());
            }
            if (properties != null && properties.containsKey("spm-cnt")) {
                spmCnt = properties.get("spm-cnt");
            }
            // Applying the spm-cnt here also queues it as spm-url for the following page.
            if (!TextUtils.isEmpty(spmCnt)) {
                updatePageSpmCnt(object, spmCnt);
                Log.d("junxin_spm", spmCnt);
            }

        }
    }

    public void trackPageLeave(Activity currentActivity, String pageName) {
        pageLeave(currentActivity, pageName, null);
    }

    protected void pageLeave(Object object, String pageName, Map<String, String> properties) {
        if (object != null) {
            if (TextUtils.isEmpty(pageName)) {
                pageName = getCurrentPageName();
            }

            // Properties are attached before pageDisAppear, so they are recorded for the page that
            // is leaving.
            Map<String, String> pgProperties = buildPageProperties(properties);
            if (pgProperties != null && pgProperties.size() > 0) {
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(object, pgProperties);
            }
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(object);
        }
    }

    /**
     * A value not ending in .0.0 throws in debug builds and is dropped silently otherwise; e.g.
     * a.b.0.0 is applied, while a.b.c.d is ignored in release.
     */
    public void updatePageSpmCnt(Object pageObject, String spmCnt) {
        if (!TextUtils.isEmpty(spmCnt)) {
            if (!spmCnt.endsWith(".0.0")) {
                if (AppConfig.isDebugable()) {
                    throw new RuntimeException("illegal spmCnt, spmCnt should endsWidth .0.0");
                }
            } else {
                Map<String, String> properties = new HashMap<>();
                properties.put("spm-cnt", spmCnt);
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObject, properties);
                // Replaces any earlier queued spm-url, so only the latest value reaches the next
                // page.
                mNextPageProperties.put("spm-url", spmCnt);
            }
        }
    }

    public void trackCommitEvent(String eventName, Map<String, String> eventProperties, long interval) {

        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventName);

        // Copying the base map lets event properties override base keys without changing the
        // shared state.
        Map<String, String> finalProperties = new HashMap<>(mBaseProperties);

        if (eventProperties != null && eventProperties.size() > 0) {
            finalProperties.putAll(eventProperties);
        }

        builder.setProperties(finalProperties);
        // A zero or negative interval sends no duration.
        if (interval > 0) {
            builder.setDurationOnEvent(interval);
        }
        Map builderMap = builder.build();
        UTAnalytics.getInstance().getDefaultTracker().send(builderMap);
    }

    /**
     * 上报 trip_accs_sync_login 事件，附带设备信息及 flag、type、errorCode
     */
    public void trackEvent(Context mContext, String type, String flag, String errorCode) {
        String eventName = "trip_accs_sync_login";

        Map<String, String> event = new HashMap<>();
        event.put("Ostype", "android");
        event.put("utdid", UTDevice.getUtdid(mContext));
        event.put("model", Build.MODEL);
        event.put("version", AppConfig.getVersion());
        event.put("deviceid", Utils.getDeviceId(mContext));

        event.put("flag", flag);
        event.put("type", type);
        event.put("errorCode", errorCode);
        // Sent with interval 0, so no duration is attached.
        trackCommitEvent(eventName, UserTrackUtils.convertToUrlEncodedMap(false, event), 0);
    }



    /**
     * Caller properties are added first and base properties last, so base keys win; e.g. caller
     * base=x with tag y gives base=y.
     */
    private Map<String, String> buildPageProperties(Map<String, String> pgProperties) {
        Map<String, String> finalProperties = new HashMap<>();

        if (pgProperties != null && pgProperties.size() > 0) {
            finalProperties.putAll(pgProperties);
        }

        finalProperties.putAll(mBaseProperties);
        return finalProperties;
    }

    /**
     * Returns null until setTagName has been called.
     */
    public String getTagName() {
        return mBaseProperties.get(BASE_PROPERTIES);
    }

    /**
     * Once stored, the tag is added to every page and event sent afterwards.
     */
    public void setTagName(String tagName) {
        mBaseProperties.put(BASE_PROPERTIES, tagName);
    }

    /**
     * Null if no page has been entered yet or if the page object has been collected.
     */
    public Object getObject() {
        return mCurrentObject == null ? null : mCurrentObject.get();
    }

    /**
     * The last name accepted by pageEnter; it is not cleared when the page is left.
     */
    protected String getCurrentPageName() {
        return mCurrentPageName;
    }
}
