package com.yunos.tvhelper.support.api;

import android.util.Log;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.yunos.tvhelper.support.biz.orange.Orange;

import java.util.Properties;

/**
 * The support module's api: remote config (orange), UT tracking and TLog, one instance under the
 * names its callers use.
 */
public class SupportApi {
    private static final SupportApi INSTANCE = new SupportApi();

    public static SupportApi api() {
        return INSTANCE;
    }

    public static SupportApi instance() {
        return INSTANCE;
    }

    public static SupportApi getInstance() {
        return INSTANCE;
    }

    public static SupportApi getInst() {
        return INSTANCE;
    }

    public static SupportApi get() {
        return INSTANCE;
    }

    private final Orange mOrange = new Orange();

    public OrangePublic.IOrange orange() {
        return mOrange;
    }

    private final UtPublic.IUt mUt = new UtPublic.IUt() {
        @Override
        public String utdid() {
            return "";
        }

        @Override
        public int bucket() {
            return 0;
        }

        @Override
        public boolean inBucket(int bucket) {
            return bucket == bucket();
        }

        @Override
        public void enterPage(Object pageClassOrObj, UtPublic.UtPage ut) {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(pageClassOrObj);
        }

        @Override
        public void leavePage(Object pageClassOrObj) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(pageClassOrObj);
        }

        @Override
        public void commitExposureEvt(String event, Properties args) {
            commitEvt(event, args);
        }

        @Override
        public void commitEvt(String event, Properties args) {
            UTHitBuilders.UTCustomHitBuilder hit = new UTHitBuilders.UTCustomHitBuilder(event);
            if (args != null) {
                for (String key : args.stringPropertyNames()) {
                    hit.setProperty(key, args.getProperty(key));
                }
            }
            UTAnalytics.getInstance().getDefaultTracker().send(hit.build());
        }

        @Override
        public void ctrlClicked(String event, Properties args) {
            commitEvt(event, args);
        }
    };

    public UtPublic.IUt ut() {
        return mUt;
    }

    private final TLogPublic.ITlog mTlog = new TLogPublic.ITlog() {
        public void logv(String tag, String msg) { Log.v(TLogPublic.logTag, tag + ": " + msg); }
        public void logd(String tag, String msg) { Log.d(TLogPublic.logTag, tag + ": " + msg); }
        public void logi(String tag, String msg) { Log.i(TLogPublic.logTag, tag + ": " + msg); }
        public void logw(String tag, String msg) { Log.w(TLogPublic.logTag, tag + ": " + msg); }
        public void loge(String tag, String msg) { Log.e(TLogPublic.logTag, tag + ": " + msg); }
    };

    public TLogPublic.ITlog tlog() {
        return mTlog;
    }

    private final MtopPublic.IMtoper mMtop = new com.yunos.tvhelper.support.biz.mtop.Mtoper();

    public MtopPublic.IMtoper mtop() {
        return mMtop;
    }
}
