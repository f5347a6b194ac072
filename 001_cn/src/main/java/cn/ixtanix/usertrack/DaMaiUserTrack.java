/*
 * Reports page views, control clicks and custom events through UT's default tracker, keeping one
 * shared instance that carries page state between calls. pageEnter records the current page,
 * reports it as appeared, merges properties and sets the page's spm-cnt. pageLeave adds properties
 * and reports the page as gone. Click and custom events merge caller properties with the static
 * base and click maps before sending. mNextPageProperties links consecutive pages: spm updates and
 * spm clicks queue spm-url, onBackPressed queues isbk, and the next pageEnter merges and clears
 * them.
 */
package cn.ixtanix.usertrack;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import anet.channel.util.Utils;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;

import com.alibaba.analytics.core.ClientVariables;
import com.alibaba.fastjson.JSONObject;
import com.ta.utdid2.device.UTDevice;
import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于UT统一封装的接口
 *
 */
public class DaMaiUserTrack {
    /**
     * Created lazily by getInstance with double-checked locking; the context given to the
     * constructor is not kept.
     */
    private static DaMaiUserTrack mInstance;
    /**
     * Static base properties merged into page, click and custom-event properties; in this class
     * only setTagName writes to it.
     */
    private static Map<String, String> mBaseProperties = new HashMap<>();
    /**
     * Static extra click properties, stored URL-encoded by putClickProperty; merged last in
     * buildClickProperties, so they beat caller and base values with the same key.
     */
    private static Map<String, String> mClickProperties = new HashMap<>();
    private static String BASE_PROPERTIES = "base";
    private String mCurrentPageName;
    private WeakReference<Object> mCurrentObject = null;

    /**
     * Maps a lower-case page name to its spm-cnt; pageEnter looks the entered page up here only
     * when the map is non-null.
     */
    private JSONObject mPageSpmCntMap = null;
    /**
     * Merged into the props of the next successful pageEnter and then cleared, so each queued
     * value applies to one page only.
     */
    private HashMap<String, String> mNextPageProperties = new HashMap<>(); //进入下一个页面需要携带的pv

    private DaMaiUserTrack(final Context context) {
    }

    public static DaMaiUserTrack getInstance() {
        return getInstance(Globals.getApplication().getApplicationContext());
    }

    public static DaMaiUserTrack getInstance(Context context) {
        // Re-runs UT initialisation whenever ClientVariables.d().c() returns an empty string; this
        // check happens on every getInstance call, before the singleton is returned.
        if (TextUtils.isEmpty(ClientVariables.d().c())) {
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

    public void pageSkip(Object activity) {
        // Forwards the object to skipPage on the default tracker.
        UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
    }

    /**
     * 页面进入埋点
     */
    @Deprecated
    public void trackPageEnter(String pageName, String... keyValueNamePairs) {
        // Uses the last object recorded by pageEnter; if none was recorded or it has been
        // garbage-collected, getObject gives null and pageEnter does nothing.
        pageEnter(getObject(), pageName, UserTrackUtils.convertToUrlEncodedMap(keyValueNamePairs));
    }

    /**
     * 页面进入埋点
     */
    @Deprecated
    public void trackPageEnter(Activity activity, String pageName, String... keyValueNamePairs) {
        pageEnter(activity, pageName, UserTrackUtils.convertToUrlEncodedMap(keyValueNamePairs));
    }

    /**
     * 页面进入埋点
     */
    @Deprecated
    public void trackPageEnter(Activity activity, String pageName) {
        pageEnter(activity, pageName, null);
    }

    /**
     * 页面进入埋点
     */
    @Deprecated
    public void trackPageEnter(Activity activity, String pageName, Bundle pageProperties) {
        // Bundle values are turned to text, URL-encoded and rewritten; an empty bundle becomes
        // null, which pageEnter treats as having no properties.
        pageEnter(activity, pageName, UserTrackUtils.convertToUrlEncodedMap(pageProperties));
    }

    protected String getCurrentPageName() {
        return mCurrentPageName;
    }

    /**
     * Does nothing when obj is null or pageName is empty; otherwise the page object is kept only
     * weakly, so holding it here does not stop it being collected.
     */
    protected void pageEnter(Object obj, String pageName, Map<String, String> properties) {
        // 带入了页面名称
        if (obj != null && !TextUtils.isEmpty(pageName)) {
            //保存当前页面的信息
            mCurrentObject = new WeakReference<Object>(obj);
            Log.e("junxin_page", "trackPageEnter: "+pageName);
            this.mCurrentPageName = pageName;
            // The three tracker calls run in this order on the same object: pageAppear, then
            // pageAppearDonotSkip with the name, then updatePageName.
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(obj);
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(obj, pageName);
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(obj, pageName);

            //进入页面先更新进入页面的pv,需要包含上个页面传过来的pv
            Map<String, String> props = buildPageProperties(properties);
            // Queued next-page values go in after caller and base properties, so they win on a
            // duplicate key, and are cleared so the following page does not get them too.
            if (mNextPageProperties.size() > 0) {
                props.putAll(mNextPageProperties);
                mNextPageProperties.clear();
            }
            //如果有需要更新的pv  进入页面更新下
            if (props != null && props.size() > 0) {
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(obj, props);
            }

            //从列表mPageSpmCntMap中查找页面的spm 规则是spm.spm2.spm3.0.0
            String spm = null;
            if(mPageSpmCntMap != null){
                // The lookup uses the lower-cased page name, so map keys must be stored in lower
                // case.
                spm = (String) mPageSpmCntMap.get(pageName.toLowerCase());
            }

            //支持页面带入spm参数的方式
            if(properties != null && properties.containsKey("spm-cnt"))
            {
                // An spm-cnt in the caller's own properties takes precedence over the map entry.
                spm = properties.get("spm-cnt");
            }

            if(!TextUtils.isEmpty(spm)){
                // Besides setting spm-cnt on this page, updatePageSpmCnt queues the same value as
                // spm-url for the next page.
                updatePageSpmCnt(obj, spm);
                Log.d("junxin_spm",spm);
            }


        }

    }


    /**
     * 页面离开埋点
     */
    public void trackPageLeave(Activity activity, String pageName) {
        pageLeave(activity, pageName, null);
    }


    /**
     * 页面离开埋点
     */
    public void trackPageLeave(Object obj, Map<String, String> properties) {
        pageLeave(obj, null, UserTrackUtils.convertToUrlEncodedMap(properties));
    }

    public void trackPageLeave(Object obj) {
        pageLeave(obj, null, null);
    }

    protected void pageLeave(Object obj, String pageName, Map<String, String> properties) {

        if (obj != null) {
            if (TextUtils.isEmpty(pageName)) {
                pageName = getCurrentPageName();
            }
            // Properties are pushed before pageDisAppear, so they attach to the page being left;
            // nothing is sent when obj is null.
            Map<String, String> props = buildPageProperties(properties);
            if (props != null && props.size() > 0) {
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(obj, props);
            }
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(obj);
        }
    }

    public void updatePageSpmCnt(Object obj, String spmcnt) {
        if(!TextUtils.isEmpty(spmcnt)){
            // Only values ending in .0.0 are applied, e.g. a.b.c.0.0 sets spm-cnt and queues
            // spm-url; other non-empty values are ignored in release builds but throw in debug
            // builds, and an empty value does nothing.
            if(spmcnt.endsWith(".0.0")){
                Map<String, String> props = new HashMap<>();
                props.put("spm-cnt", spmcnt);
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(obj, props);
                mNextPageProperties.put("spm-url", spmcnt);
            }else{
                //抛出异常， 提示如果spm 不存的 format问题
                if(AppConfig.isDebugable()){
                    throw new RuntimeException("illegal spmCnt, spmCnt should endsWidth .0.0");
                }
            }
        }
    }

    /**
     * 刷新页面属性
     *
     * @param obj
     * @param properties
     */
    public void trackUpdatePageProperties(Object obj, Map<String, String> properties) {
        if (obj != null) {
            Map<String, String> props = UserTrackUtils.convertToUrlEncodedMap(properties);
            // 将基础属性加入到页面属性中
            Map<String, String> updateProps = new HashMap<String, String>(mBaseProperties);
            // Caller properties, URL-encoded, are put over a copy of the base properties, so
            // caller keys win on a clash.
            updateProps.putAll(props);

            if (updateProps.size() > 0) {
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(obj, updateProps);
            }
        }
    }

    public void onBackPressed() {
        // Marks the next page as reached by going back and drops any queued spm-url, so the next
        // pageEnter gets isbk=1 without spm-url.
        mNextPageProperties.put("isbk", "1");
        if(mNextPageProperties.containsKey("spm-url"))
        {
            mNextPageProperties.remove("spm-url");
        }
    }

    public void updateNextPageProperties(Map<String, String> nextPageProperties) {
        // Null or empty maps are ignored; the rest are URL-encoded and handed to the tracker's own
        // next-page store, which is separate from mNextPageProperties.
        if (nextPageProperties == null || nextPageProperties.size() == 0) {
            return;
        }

        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(UserTrackUtils.convertToUrlEncodedMap(nextPageProperties));
    }


    private String convert(String spm){
        final String prefix = "d";
        String[] spms = spm.split("\\.");
        String result = spm;
        // Only an spm with exactly four dot-separated parts is changed: a.b.c.8 becomes a.b.c.d8,
        // while a five-part a.b.c.0.0 is returned as is.
        if(spms.length == 4){
            result = spms[0] + "." + spms[1] + "." + spms[2] + "." + prefix + spms[3];
        }
        return result;
    }


    /**
     * 无PV埋点传递的code
     * 点击传递spm 格式 spm.spm2.spm3.dcode  例如169004.cloud_8.cloud_80.d8
     *
     * @param widget
     * @param pageName
     * @param properties
     * @param spm
     */
    public void trackCtrlClickedWithSpm(CT widget, String pageName, Map<String, String> properties,
                                                String spm) {
        if (properties == null) {
            properties = new HashMap<>();
        }
        if(!TextUtils.isEmpty(spm)){
            // A non-null caller map is changed in place: it gets the converted spm, while the raw
            // spm is queued as spm-url for the next page.
            properties.put("spm", convert(spm));
            mNextPageProperties.put("spm-url", spm); //如果需要 用于下个页面bd
        }

        ctrlClickedOnPage(widget, pageName, UserTrackUtils.convertToUrlEncodedMap(properties));
    }

    /**
     * 只传递spm code  不用于下个页面bd计算
     *
     * @param widget
     * @param pageName
     * @param properties
     * @param spm
     */
    public void trackCtrlClickedWithSpmWithoutJump(CT widget, String pageName, Map<String, String> properties,
                                                String spm) {
        if (properties == null) {
            properties = new HashMap<>();
        }
        if(!TextUtils.isEmpty(spm)){
            // Same as trackCtrlClickedWithSpm, except nothing is queued for the next page.
            properties.put("spm", convert(spm));
        }

        ctrlClickedOnPage(widget, pageName, UserTrackUtils.convertToUrlEncodedMap(properties));
    }

    /**
     * 控件点击事件接口
     */
    private void ctrlClickedOnPage(CT eventId, String pageName, Map<String, String> properties) {
        ctrlClickedOnPage(null, eventId, pageName, properties);
    }


    /**
     * 点击事件接口
     *
     * @param logTag
     * @param eventId
     * @param pageName
     * @param properties
     */
    private void ctrlClickedOnPage(String logTag, CT eventId, String pageName, Map<String, String> properties) {
        // Clicks without a page name are dropped without logging.
        if (TextUtils.isEmpty(pageName)) {
            // 必须传递页面名称
            return;
        }
        try{
            UTHitBuilders.UTControlHitBuilder ctrlClickBuilder = new UTHitBuilders.UTControlHitBuilder(pageName);
            Map<String, String> updateProps = buildClickProperties(properties);
            // The merged map is always new; the click is sent only when it has entries, so a click
            // with no caller, base or click properties is never sent.
            if (updateProps != null && updateProps.size() > 0) {
                ctrlClickBuilder.setProperties(updateProps);
                UTAnalytics.getInstance().getDefaultTracker().send(ctrlClickBuilder.build());
            }

        }catch (Exception e){
            // Exceptions from building or sending are logged with Log.w, preceded by logTag via
            // Log.e when one is given; the three-argument overload passes null.
            if (!TextUtils.isEmpty(logTag)) {
                Log.e("junxin", logTag);
            }
            Log.w("junxin", e);
        }
    }

    /**
     * Merge order sets precedence: caller properties first, then base, then click properties, so a
     * click property wins on a duplicate key.
     */
    private Map<String, String> buildClickProperties(Map<String, String> properties) {
        Map<String, String> clickProperties = new HashMap<>();
        if (properties != null && properties.size() > 0) {
            clickProperties.putAll(properties);
        }
        clickProperties.putAll(mBaseProperties);
        clickProperties.putAll(mClickProperties);
        return clickProperties;
    }


    /**
     * 设置点击事件的基础属性
     *
     * @param key
     * @param value
     */
    public void putClickProperty(String key, String value) {
        // Empty keys or values are ignored; values are stored URL-encoded, so "a b" is stored as
        // "a+b".
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            mClickProperties.put(key, UserTrackUtils.convertToUTF8(value));
        }
    }
    public void removeClickPropery(String key){
        mClickProperties.remove(key);
    }


    /**
     * 提交自定义事件
     *
     * @param eventId
     * @param properties
     * @param duration
     */
    public void trackCommitEvent(String eventId, Map<String, String> properties, long duration) {
        UTHitBuilders.UTCustomHitBuilder eventBuilder = new UTHitBuilders.UTCustomHitBuilder(eventId);
        // Caller properties overwrite base ones here, the reverse of the click merge, and their
        // values are sent without encoding; a duration of zero or less is left off the event.
        HashMap<String, String> eventProperties = new HashMap<String, String>(mBaseProperties);
        if (properties != null && properties.size() > 0) {
            eventProperties.putAll(properties);
        }
        eventBuilder.setProperties(eventProperties);
        if (duration > 0) {
            eventBuilder.setDurationOnEvent(duration);
        }

        UTAnalytics.getInstance().getDefaultTracker().send(eventBuilder.build());
    }


    public void trackEvent(Context context, String type, String syncFlag, String errorCode) {

        // Device and sync details are sent as one custom event with no duration; the false flag
        // skips URL encoding but still rewrites values, turning a null errorCode into an empty
        // string.
        Map<String, String> properties = new HashMap<>();
        properties.put("Ostype", "android");
        properties.put("utdid", UTDevice.a(context));
        properties.put("model", Build.MODEL);
        properties.put("version", AppConfig.getVersion());
        properties.put("deviceid", Utils.getDeviceId(context));
        properties.put("flag", syncFlag);
        properties.put("type", type);
        properties.put("errorCode", errorCode);
        this.trackCommitEvent("trip_accs_sync_login", UserTrackUtils.convertToUrlEncodedMap(false, properties), 0);
    }

    private Map<String, String> buildPageProperties(Map<String, String> properties) {
        // Returns a new map, never null, where base properties overwrite caller properties with
        // the same key.
        Map<String, String> pageProperties = new HashMap<>();
        if (properties != null && properties.size() > 0) {
            pageProperties.putAll(properties);
        }
        pageProperties.putAll(mBaseProperties);
        return pageProperties;
    }

    /**
     * 获取首页打印Tag
     *
     * @return
     */
    public String getTagName() {
        return mBaseProperties.get(BASE_PROPERTIES);
    }

    /**
     * 设置首页打印Tag
     *
     * @param tagName
     */
    public void setTagName(String tagName) {
        // The tag lives in the static base map, so it is added to every later page, click and
        // custom event built from that map.
        mBaseProperties.put(BASE_PROPERTIES, tagName);
    }


    public Object getObject() {
        // Null when no page has been entered yet or the last page object has been
        // garbage-collected.
        return mCurrentObject == null ? null : mCurrentObject.get();
    }
}
