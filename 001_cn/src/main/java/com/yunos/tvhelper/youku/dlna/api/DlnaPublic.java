/*
 * Defines the public contract of a DLNA casting layer: listener and service interfaces for device
 * discovery, recent devices, URI tracking, projection control, ad projection, branding and
 * metadata parsing, plus the enums and value objects they exchange. Most types carry no logic; the
 * real rules sit in projection requests. A caller fills a DlnaProjReqBuilder, and its build()
 * hands the builder to the DlnaProjReq constructor, which validates it, writes defaults and
 * corrected positions back into it, and either copies it into immutable fields or marks the
 * request invalid. Each request also owns a DlnaProjRuntimeInfo whose timestamps checkTick()
 * verifies for ordering.
 */
package com.yunos.tvhelper.youku.dlna.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.DataObj;
import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.IDataObj;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.youku.dlna.api.branding.DlnaBranding_preBiz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import tb.AppConfig;

public class DlnaPublic {

    public interface IDlnaDevsListener {
        void onDevsChanged();
    }

    /**
     * Adds per-device and search-phase callbacks to the plain change notification, so a listener
     * of this type can be registered wherever an IDlnaDevsListener is accepted.
     */
    public interface IDlnaDevsListenerEx extends IDlnaDevsListener {
        void onDevAdded(Client dev);
        void onDevRemoved(Client dev);
        void onDevSearchStart();
        void onSimulatedDevSearchStop();
    }

    /**
     * getDevByUuidIf is annotated nullable and can return null for an unknown uuid, while devs()
     * carries no such annotation.
     */
    public interface IDlnaDevs {
        void registerListener(IDlnaDevsListener listener);
        void unregisterListenerIf(IDlnaDevsListener listener);

        void searchDevDesUrl(DlnaDiscoverSource from, List<String> desUrls);
        @Nullable Client getDevByUuidIf(String uuid);
        List<Client> devs();

        void checkDeviceOnline();

        boolean isInSimulatedSearching();

        boolean searchCloudCastDev(String targetUri);
        boolean isCloudCastRunning();
        Client getCloudCastDev();
        Client tryGetCloudCastDev();
        boolean isCloudCastDevAlived();
        void prepareCloudCastDev();
        void resetCloudCastDev();

        void searchSSDP();
        void search();
    }

    public enum DlnaDiscoverSource {
        SSDP,
        SERVER,
        RECENT,
        RCS,
        ARP;

        // enabled when the configured source list contains "all" or this source's name
        public boolean isEnabled() {
            // The config string is lowercased and matched by substring. For example, "SSDP,Arp"
            // becomes "ssdp,arp", so SSDP and ARP report enabled while SERVER, RECENT and RCS do
            // not. Any value containing "all" enables every source, and "all" is passed as the
            // default when the key is read.
            String cfg = AppConfig.getInst().getString("DLNA_DISCOVER_SOURCES", "all").toLowerCase();
            return cfg.contains("all") || cfg.contains(name().toLowerCase());
        }
    }

    /**
     * Immutable usage snapshot for a device: all four fields are final and are set only by the
     * constructor.
     */
    public static class DlnaDevUsage implements Serializable {
        public DlnaDevUsage(long firstDiscoverTick, long lastDiscoverTick, long lastUseTick, int usedCnt) {
            this.mFirstDiscoverTick = firstDiscoverTick;
            this.mLastDiscoverTick = lastDiscoverTick;
            this.mLastUseTick = lastUseTick;
            this.mUsedCnt = usedCnt;
        }

        @NonNull
        @Override
        public String toString() {
            // Serialized with fastjson, so the log form is a JSON object built from this object's
            // properties.
            return JSON.toJSONString(this);
        }

        public final long mFirstDiscoverTick;

        public final long mLastDiscoverTick;

        public final long mLastUseTick;

        public final int mUsedCnt;
    }

    public interface IDlnaRecentDevs {
        List<Client> devs();
        void clear();

        boolean isRecentDev(Client dev);
        @Nullable DlnaDevUsage getRecentDevUsageIf(Client dev);

        @Nullable Client recentDev2OnlineDev(Client dev);
    }

    public interface IDlnaTracking {
        boolean start(Client dev, IDlnaTrackingListener listener);
        void stop();
    }

    public static class DlnaUriInfo {
        public String uri;

        public String metadata;

        public int duration;

        @NonNull
        @Override
        public String toString() {
            // Renders a three-line debug string in the order uri, duration, metadata, separated by
            // the platform line separator from StrUtil.
            return ""
                    + "uri: " + uri + StrUtil.LINE_SEPARATOR
                    + "duration: " + duration + StrUtil.LINE_SEPARATOR
                    + "metadata: " + metadata;
        }
    }

    public interface IDlnaTrackingListener {
        void onTrackingResult(Client dev, @NonNull DlnaUriInfo uriInfo);
        void onTrackingFailed(Client dev);
    }

    public enum DlnaPlayerStat {

        NONE (false),
        STOPPED (false),
        PAUSED_PLAYBACK (true),
        PLAYING (true),
        TRANSITIONING (false),

        ;

        DlnaPlayerStat(boolean bIsStatSucc) {
            this.mIsStatSucc = bIsStatSucc;
        }

        @NonNull
        public static DlnaPlayerStat safeValueOf(String name) {
            DlnaPlayerStat stat = null;

            if (StrUtil.isValidStr(name)) {
                for (DlnaPlayerStat c : DlnaPlayerStat.values()) {
                    if (name.equalsIgnoreCase(c.name())) {
                        stat = c;
                        break;
                    }
                }
            }

            return null != stat ? stat : NONE;
        }

        /**
         * True only for PAUSED_PLAYBACK and PLAYING. The other three states are not counted as a
         * successful player state.
         */
        public final boolean mIsStatSucc;
    }

    public enum DlnaProjStat {

        IDLE,
        STARTING,
        PLAYING,

        ;

    }

    public enum DlnaProjExitReason {

        // Need Retry?   // Can deal with fast req?

        PRE_BIZ_FAILED      (true,            false),
        NEW_REQ             (false,           true),
        STOP_REQ            (false,           true),
        DETACH_REQ          (false,           true),
        PLAYER_TERMINATE    (true,            false),
        PLAYER_COMPLETE     (false,           false),
        PLAYER_KICKOUT      (true,            true),
        NO_WIFI             (false,           true),
        UNREGISTER_LISTENER (false,           false),

        ;

        /**
         * The first flag feeds mNeedRetry and the second feeds mProcessFastReq, following the
         * column order of the table above.
         */
        DlnaProjExitReason(boolean needRetry, boolean processFastReq) {
            this.mNeedRetry = needRetry;
            this.mProcessFastReq = processFastReq;
        }

        public final boolean mNeedRetry;
        public final boolean mProcessFastReq;

    }

    public interface IDlnaProjListener {
        void onProjReqStart();
        void onProjReqResult(int respCode);

        void onProjExit(DlnaProjExitReason reason);
        void onUpdatePlayerAttr(DlnaPlayerAttr attr);

        /**
         * proj success
         */
        void onProjSucc(DlnaProjSuccReason reason, DlnaProjSuccMode mode);
    }

    public enum DlnaProjSuccReason {
        STAT,
        PROG,
    }

    public enum DlnaProjSuccMode {
        STAT_OR_PROG,
        STAT_AND_PROG,
    }

    public interface IDlnaProj {
        void registerListener(IDlnaProjListener listener);
        void unregisterListenerIf(IDlnaProjListener listener);
        boolean isPlayerStatReady();
        DlnaProjStat stat();
        DlnaPlayerStat getPlayerStat();
        boolean isPlayerProgReady();
        String getPlayerUri();
        String getPlayerMetadata();
        int getPlayerProgress();
        int getPlayerVolume();
        long getPlayerDuration();
        boolean isPlayerAttrAvail(DlnaPlayerAttr attr);
        void start(DlnaProjReq req);
        void stop();
        @NonNull DlnaProjReq req();
        @Nullable DlnaProjReq preReq();
        void play();
        void pause();
        void seek(int offset);
        void setVolume(int volume);
        void setDanmakuOn(boolean bOn);
        void detach();
        boolean needShowPayment();
        void setNeedShowPayment(boolean bNeed);
        void setPlaySpeed(int playSpeed);
        int getPlayerPlaySpeed();
        void addUtPropIf(Properties props);
    }

    public enum DlnaPlayerAttr {
        STAT,
        PROGRESS,
        VOLUME,
        URI,
        METADATA,
        DURATION,
        PLAYSPEED,
    }

    /**
     * Holds timestamps for one projection request. Each tick left at 0 means that step has not
     * been recorded. checkValid always returns true.
     */
    public static class DlnaProjRuntimeInfo extends DataObj {
        @Override public boolean checkValid() {
            return true;
        }

        /**
         * Returns false on the first out-of-order pair it finds and logs only that pair. Every
         * later tick is skipped while it is still 0. For example, mPreReqTick=1200 and
         * mReqTick=1000 gives 1000-1200 < 0 and returns false. With mReqTick=1500,
         * mReqRespTick=1600 and the rest 0, every check passes and it returns true.
         */
        public boolean checkTick() {
            boolean ret = false;

            // The test is written as a difference below zero, not a direct comparison. mPreReqTick
            // is never tested for 0 itself, so it serves as the baseline for both mReqTick and
            // mExitTick.
            if (0 != mReqTick && mReqTick - mPreReqTick < 0) {
                LogEx.w("", "req tick < pre req tick");
            } else if (0 != mReqRespTick && mReqRespTick - mReqTick < 0) {
                LogEx.w("", "req resp tick < req tick");
            } else if (0 != mStatSuccTick && mStatSuccTick - mReqRespTick < 0) {
                LogEx.w("", "req stat succ tick < req resp tick");
            } else if (0 != mProgSuccTick && mProgSuccTick - mReqRespTick < 0) {
                LogEx.w("", "req prog succ tick < req resp tick");
            } else if (0 != mExitTick && mExitTick - mPreReqTick < 0) {
                LogEx.w("", "req exit tick < pre req tick");
            } else {
                ret = true;
            }

            return ret;
        }

        /**
         * Baseline tick. The request tick and the exit tick must each be no earlier than this
         * value.
         */
        public long mPreReqTick;

        public long mReqTick;
        public long mReqRespTick;

        /**
         * The stat and prog success ticks are each compared only with mReqRespTick, not with each
         * other, so either may come first.
         */
        public long mStatSuccTick;
        public long mProgSuccTick;

        public long mExitTick;

        public int mReqRespCode;
        public DlnaProjExitReason mExitReason;
    }

    public static class DlnaProjReq implements Serializable {
        /**
         * Validation stops at the first failure, in this order: missing or invalid device, invalid
         * url, missing mode. Normalization runs only when all three pass. That normalization
         * writes its defaults and corrections into the passed builder, so a builder reused after
         * build() already holds the adjusted values.
         */
        DlnaProjReq(DlnaProjReqBuilder builder) {
            AssertEx.logic(builder != null);

            boolean bValid = false;

            if (null == builder.dev || !builder.dev.checkValid()) {
                LogEx.e("", "invalid dev");
            } else if (!StrUtil.isValidStr(builder.url)) {
                LogEx.e("", "null url");
            } else if (null == builder.mode) {
                LogEx.e("", "no proj mode");
            } else {
                // Missing text fields are replaced here rather than left null. The title falls
                // back to the app name, and vid, showTitle, showId and definition fall back to the
                // literal "NULL".
                if (null == builder.scene) {
                    builder.scene = DlnaProjScene.UNKNOWN;
                }

                if (!StrUtil.isValidStr(builder.title)) {
                    builder.title = com.yunos.lego.LegoApp.appName();
                }

                if (!StrUtil.isValidStr(builder.vid)) {
                    builder.vid = "NULL";
                }

                if (!StrUtil.isValidStr(builder.showTitle)) {
                    builder.showTitle = "NULL";
                }

                if (!StrUtil.isValidStr(builder.showId)) {
                    builder.showId = "NULL";
                }

                // Live modes (only LIVE_WEEX has mIsLive set) and non-positive durations both
                // force duration, start and stop to 0. Range checks apply only to on-demand
                // content with a real duration.
                if (builder.mode.mIsLive) {
                    builder.duration = 0;
                    builder.startPos = 0;
                    builder.stopPos = 0;
                } else if (builder.duration <= 0) {
                    LogEx.e("", "invalid duration: " + builder.duration);
                    builder.duration = 0;
                    builder.startPos = 0;
                    builder.stopPos = 0;
                } else {
                    // Example: duration=600000 with startPos=700000 is out of range, so startPos
                    // becomes 0. Then stopPos=0 <= 0 leaves stopPos at 0.
                    if (builder.startPos < 0 || builder.startPos >= builder.duration) {
                        LogEx.e("", "invalid start pos: " + builder.startPos + ", duration: " + builder.duration);
                        builder.startPos = 0;
                    }

                    // This check uses the start position before the small-value drop below. For
                    // example, start=25000 and stop=28000 keeps stop at 28000, and start is then
                    // zeroed because 25000 < 30000.
                    if (builder.stopPos <= builder.startPos) {
                        LogEx.e("", "invalid stop pos: " + builder.stopPos + ", start pos: " + builder.startPos);
                        builder.stopPos = 0;
                    }
                }

                // start positions below 30000 are dropped
                if (builder.startPos < 30000) {
                    LogEx.i("", "ignore small start pos");
                    builder.startPos = 0;
                }

                if (!StrUtil.isValidStr(builder.definition)) {
                    builder.definition = "NULL";
                }

                bValid = true;
            }

            if (bValid) {
                this.mDev = builder.dev;
                // The decorator receives the builder after all defaults and corrections above, so
                // the URL is produced from the normalized values. It is called before getReqSeq,
                // and mReqSeq is taken from the same decorator instance.
                this.mUrl = mUrlDecorator.decorate(builder);
                this.mMode = builder.mode;
                this.mScene = builder.scene;

                this.mTitle = builder.title;
                this.mVid = builder.vid;
                this.mShowTitle = builder.showTitle;
                this.mShowId = builder.showId;

                this.mDuration = builder.duration;
                this.mStartPos = builder.startPos;
                this.mStopPos = builder.stopPos;

                this.mDefinition = builder.definition;
                this.mDefinitionInnerDef = builder.definitionInnerDef;
                this.mLang = builder.lang;

                this.mDrmType = builder.drmType;
                this.mDrmCopyrightKey = builder.drmCopyrightKey;

                this.mLiveTracker = builder.liveTracker;
                this.mShowEpisode = builder.showEpisode;

                this.mReqSeq = mUrlDecorator.getReqSeq();

                this.mAdInfo = builder.adInfo;

                this.mPreRealStartPos = builder.preRealStartPos;
            } else {
                // An invalid request still gets constructed. Every copied field is null, 0 or
                // false, so callers must consult checkValid() before reading the fields.
                this.mDev = null;
                this.mUrl = null;
                this.mMode = null;
                this.mScene = null;

                this.mTitle = null;
                this.mVid = null;
                this.mShowTitle = null;
                this.mShowId = null;

                this.mDuration = 0;
                this.mStartPos = 0;
                this.mStopPos = 0;

                this.mDefinition = null;
                this.mDefinitionInnerDef = null;
                this.mLang = null;

                this.mDrmType = 0;
                this.mDrmCopyrightKey = null;

                this.mLiveTracker = null;
                this.mShowEpisode = false;

                this.mReqSeq = 0;
                this.mAdInfo = null;

                this.mPreRealStartPos = 0;
            }

            this.mValid = bValid;
        }

        @NonNull
        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }

        /**
         * True only when the request was built with the TRACKING scene.
         */
        public boolean isTracking() {
            return DlnaProjScene.TRACKING == this.mScene;
        }

        public boolean checkValid() {
            return this.mValid;
        }

        public DlnaProjRuntimeInfo runtime() {
            return this.mRuntimeInfo;
        }

        public Map<String, Serializable> atts() {
            return this.mAtts;
        }

        /**
         * One-shot guard: the first call marks the request used, and a second call fails the
         * AssertEx logic check with "duplicated called".
         */
        public void setUsed() {
            AssertEx.logic("duplicated called", !this.mUsed);
            this.mUsed = true;
        }

        public final Client mDev;
        public final String mUrl;
        public final DlnaProjMode mMode;
        public final DlnaProjScene mScene;

        public final String mTitle;
        public final String mVid;
        public final String mShowTitle;
        public final String mShowId;
        public final String mLiveTracker;
        public final boolean mShowEpisode;

        public final int mDuration;
        public final int mStartPos;
        public final int mStopPos;

        public final String mDefinition;
        public final String mDefinitionInnerDef;
        public final String mLang;

        public final int mDrmType;
        public final String mDrmCopyrightKey;

        public final ProjAdInfo mAdInfo;

        public final int mReqSeq;
        /**
         * Field initializers run before the constructor body, so mRuntimeInfo, mAtts and
         * mUrlDecorator already exist when the constructor uses the decorator. They also exist for
         * invalid requests.
         */
        private final DlnaProjRuntimeInfo mRuntimeInfo = new DlnaProjRuntimeInfo();

        /**
         * Free-form attribute map exposed by reference through atts(), so callers can add entries
         * after construction even though the request's other fields are final.
         */
        private final Map<String, Serializable> mAtts = new HashMap<>();

        public final int mPreRealStartPos;

        private final DlnaUrlDecorator mUrlDecorator = new DlnaUrlDecorator();
        private boolean mValid;
        private boolean mUsed;
    }

    /**
     * Fields are package-private. Those without a setter here (showId, stopPos,
     * definitionInnerDef, liveTracker, adInfo, preRealStartPos) can only be assigned by code in
     * this package.
     */
    public static class DlnaProjReqBuilder {
        Client dev;
        String url;
        DlnaProjMode mode;
        DlnaProjScene scene;

        String title;
        String vid;

        String showTitle;
        String showId;

        int duration;
        int startPos;
        int stopPos;

        String definition;
        String definitionInnerDef;

        String lang;

        int drmType;
        String drmCopyrightKey;

        String liveTracker;

        boolean showEpisode;

        ProjAdInfo adInfo;

        int preRealStartPos;

        public DlnaProjReqBuilder() {
        }

        public DlnaProjReqBuilder setDev(Client dev) {
            this.dev = dev;
            return this;
        }

        public DlnaProjReqBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public DlnaProjReqBuilder setMode(DlnaProjMode mode) {
            this.mode = mode;
            return this;
        }

        public DlnaProjReqBuilder setScene(DlnaProjScene scene) {
            this.scene = scene;
            return this;
        }

        public DlnaProjReqBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DlnaProjReqBuilder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public DlnaProjReqBuilder setShowTitle(String showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public DlnaProjReqBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public DlnaProjReqBuilder setStartPos(int startPos) {
            this.startPos = startPos;
            return this;
        }

        public DlnaProjReqBuilder setDefinition(String definition) {
            this.definition = definition;
            return this;
        }

        public DlnaProjReqBuilder setLang(String lang) {
            this.lang = lang;
            return this;
        }

        public DlnaProjReqBuilder setDrmType(int type) {
            drmType = type;
            return this;
        }

        public DlnaProjReqBuilder setDrmCopyrightKey(String key) {
            drmCopyrightKey = key;
            return this;
        }

        public DlnaProjReqBuilder setShowEpisode(boolean isShowEpisode) {
            showEpisode = isShowEpisode;
            return this;
        }

        /**
         * Does not throw on bad input. It always returns a request, which may be marked invalid,
         * so the result's checkValid() is the success signal.
         */
        public DlnaProjReq build() {
            return new DlnaProjReq(this);
        }
    }

    public enum DlnaProjScene {
        UNKNOWN,
        DEVPICKER,
        DEVPICKER_AD,
        LASTUSEDEV,
        LASTUSEDEV_AD,
        AUTOSELECT,
        AUTOSELECT_AD,
        CHANGE_DEFINITION,
        CHANGE_LANGUAGE,
        RETRY,
        AUTO,
        AUTO_2,
        TRACKING,
        BOOSTER,
        OTT_SCAN,
        REPEAT,
        AD_PROJ,
        REAL_PROJ,
    }

    public enum DlnaProjMode {

        /**
         * The first flag is mSupportNowbar and the second is mIsLive. Only NORMAL_2 supports the
         * nowbar, and only LIVE_WEEX is treated as live, which makes DlnaProjReq zero its duration
         * and positions.
         */
        NORMAL_2 (true, false),
        LIVE_WEEX (false, true),
        LIVE_PLAYBACK_WEEX (false, false),
        SMALL_VIDEO (false, false),
        CLOUD_CAST (false, false),
        AD_PROJ (false, false),

        ;

        DlnaProjMode(boolean bSupportNowbar, boolean bIsLive) {
            this.mSupportNowbar = bSupportNowbar;
            this.mIsLive = bIsLive;
        }

        @Nullable
        public static DlnaProjMode safeValueOf(String name) {
            if (StrUtil.isValidStr(name)) {
                for (DlnaProjMode mode : DlnaProjMode.values()) {
                    if (name.equalsIgnoreCase(mode.name())) {
                        return mode;
                    }
                }
            }

            return null;
        }

        public final boolean mSupportNowbar;
        public final boolean mIsLive;
    }

    public static class ProjAdInfo implements Serializable {
        public String adVid;
        public String btntext;
        public String title;
        public int videotime;
        public String link;
    }

    public interface ProjAdInfoListener {
        void onAdInfoSuccess(ProjAdInfo info);

        public void onADInfoError(int code, String msg);
    }

    public interface IDlnaAdProj {
        void requestAdInfo(DlnaAdParam adParam, ProjAdInfoListener l);
        boolean shouldProjAd(Client dev);
    }

    public interface IDlnaBranding {
        DlnaBranding_preBiz preBiz(Client dev);
        String getUrlDlnaopt(Client dev);
        boolean shouldIgnoreUt(Client dev);

        String rchannelType(Client dev);

        boolean shouldUseMp4(Client dev);
        int getFastReqInterval(Client dev);

        String getBrandingDesc(Client dev);
    }

    public interface IDlnaMetadata {
        @Nullable DlnaMetadataInfo parseMetadata(String metedata);
    }

    public interface IDlnaPlugin {

        public ArrayList<DlnaSerialsInfo> getDlnaSeriesInfo();

    }

    public static class DlnaAdParam implements Serializable {

        /**
         * Only userId and appkey are set here. The remaining device and app fields stay null until
         * assigned directly.
         */
        public DlnaAdParam(String userId, String appKey){
            this.userId = userId;
            this.appkey = appKey;
        }

        public String userId;
        public String appkey;

        /**
         * Created empty at construction, so extMap is non-null unless a caller replaces it.
         */
        public HashMap<String, String> extMap = new HashMap<String, String>();
        public String utdid;
        public String deviceId;
        public String appVersion;
        public String deviceOS;
        public String deviceOSVersion;
    }

    /**
     * Bounds the value to 0..100: -5 gives 0, 150 gives 100, and 42 is returned unchanged.
     */
    public static int clampPercent(int newProgress) {
        newProgress = newProgress < 0 ? 0 : newProgress;
        newProgress = newProgress > 100 ? 100 : newProgress;
        return newProgress;
    }

    public static class DlnaSerialsInfo implements Serializable{
        /**
         * 显示信息
         */
        String stage;

        /**
         * 角标文本信息
         */
        String markText;

        /**
         * 角标背景色
         */
        int markBgColor;

        public DlnaSerialsInfo(String stage, String markText, int markBgColor) {
            this.stage = stage;
            this.markText = markText;
            this.markBgColor = markBgColor;
        }

        @NonNull
        public String toString() {
            // Writes exactly the three fields under the keys stage, markText and markBgColor into
            // a fastjson JSONObject and returns its JSON text.
            JSONObject obj = new JSONObject();
            obj.put("stage", stage);
            obj.put("markText", markText);
            obj.put("markBgColor", markBgColor);
            return obj.toJSONString();
        }
    }

    public interface IDlnaBrandingDo extends IDataObj {
        String desc();
    }

    /**
     * Parsed result returned by IDlnaMetadata.parseMetadata, which is annotated nullable. Its
     * fields mirror those of DlnaProjReq, and toString serializes it with fastjson.
     */
    public static class DlnaMetadataInfo  implements Serializable {
        public String mShowId;
        public String mVid;
        public String mShowTitle;
        public String mTitle;
        public String mUri;
        public String mDefinition;
        public String mLang;
        public int mDuration;
        public int mStartPos;

        public DlnaProjMode mProjMode;

        @NonNull
        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

}
