/*
 * Describes one API call as a mutable value object: API name and version, a data string, parameter
 * and header maps, flags for e-code, session, caching and synchronous execution, a strategy
 * number, a timeout, a cache tag, a custom domain, a ttid and an Mtop instance. A Request is made
 * either through the nested Builder, whose setters collect values and whose build() hands itself
 * to the Request(Builder) constructor, or by copying another Request. Every method except the
 * constructors first checks the shared static $ipChange hook. When AndroidInstantRuntime.support
 * accepts that method's key, the call goes to ipc$dispatch and its result is used instead of the
 * field. Each instance draws an id from IdGenerator when created, which the Builder or setId can
 * replace.
 */
package com.youku.arch.data;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.io.IRequest;
import com.youku.arch.util.IdGenerator;

import java.util.Map;

import mtopsdk.mtop.intf.Mtop;

public class Request implements IRequest {
    /**
     * Static, so one hook serves every Request instance and every method below checks the same
     * reference.
     */
    private static transient IpChange $ipChange;

    /**
     * the unique ID of the request.
     */
    private long requestId = IdGenerator.getId();

    /**
     * the name of the Api
     */
    private String apiName;

    /**
     * the version of the Api
     */
    private String version;

    /**
     * the parameters of the request
     */
    private String data = "{}";

    /**
     * whether the request needs an e-code.
     */
    private boolean needECode;

    /**
     * whether the request needs a user session.
     */
    private boolean needSession;

    /**
     * whether the request is executed synchronously.
     */
    private boolean isSync = false;

    /**
     * the network strategy used for the request.
     *
     * @see Request#setStrategy(long)
     *
     */
    private long strategy = 2L;

    /**
     * the data parameters of the request.
     */
    private Map<String, Object> dataParams;

    /**
     * Whether to cache the request results
     */
    private boolean needCache;

    /**
     * the callback notified about the data loading.
     */
    @Deprecated
    private DataLoadCallback callback;

    /**
     * context data of the request.
     */
    private Bundle bundle;

    /**
     * the timeout of the request.
     */
    private int timeout = 0;


    /**
     * the cache tag of the request.
     */
    private String cacheTag;

    /**
     * the custom domain of the request.
     */
    private String customDomain;

    /*the ttid of the request*/
    private String ttid;

    /*mtop instance */
    private Mtop mtop;

    @Override
    public int getRetryTimes() {
        // Copied to a local so the support check and the dispatch use one snapshot of the hook
        // even if the static field changes in between.
        IpChange change = $ipChange;
        // The dispatched result is unboxed from Integer, so a null result here would throw
        // NullPointerException; the same holds for the other primitive getters.
        if (AndroidInstantRuntime.support(change, "47584")) {
            return (Integer) change.ipc$dispatch("47584", new Object[]{this});
        }
        // Otherwise the retry count is a fixed 1 whatever the request holds, and there is no field
        // or setter that changes it.
        return 1;
    }

    /**
     * Null unless assigned by setHeaders, the Builder constructor or the copy constructor.
     */
    private Map<String, String> headers;

    /**
     * Creates the request from the fields of the given Builder.
     */
    public Request(Builder builder) {
        // The generated id from the field initializer is kept unless the Builder set a non-zero id.
        if (builder.mRequestId != 0) {
            requestId = builder.mRequestId;
        }
        // The other fields are taken from the Builder as they stand, so the Builder's unset values
        // replace this class's field defaults; for example, data becomes null rather than "{}"
        // unless Builder.setData was called.
        apiName = builder.mApiName;
        version = builder.mVersion;
        data = builder.mData;
        needECode = builder.mNeedECode;
        needSession = builder.mNeedSession;
        isSync= builder.mIsSync;
        // Builder and Request both default strategy to 2, so an untouched Builder yields the same
        // value the field initializer would.
        strategy = builder.mStrategy;
        // The maps, callback, Bundle and Mtop are assigned by reference, so the Request shares
        // them with the Builder and with every other Request built from it.
        dataParams = builder.mDataParams;
        needCache = builder.mNeedCache;
        callback = builder.mCallback;
        bundle = builder.mBundle;
        timeout = builder.mTimeout;
        cacheTag = builder.mCacheTag;
        customDomain = builder.mCustomDomain;
        ttid = builder.mTtid;
        mtop = builder.mMtop;
        // Stays null when Builder.setHeaders was never called, which is the case getHeaders passes
        // straight through.
        headers = builder.headers;
    }

    /**
     * Creates a copy of the given request.
     */
    public Request(Request builder) {
        // Reads through the getters, so a patched getter changes what gets copied.
        requestId = builder.getId();
        // The id assigned just above replaces the one the field initializer already drew from
        // IdGenerator, so the copy and its source end up with the same id.
        apiName = builder.getApiName();
        version = builder.getVersion();
        data = builder.getData();
        // The map, Bundle, callback and Mtop references are shared with the source, so putting an
        // entry into one request's map changes the other's as well.
        dataParams = builder.getDataParams();
        // Read from the field directly rather than through getHeaders, so unlike its neighbours
        // this value bypasses the dispatch hook.
        headers = builder.headers;
        isSync = builder.isSync();
        needECode = builder.isNeedECode();
        needSession = builder.isNeedSession();
        callback = builder.getCallBack();
        timeout = builder.getTimeout();
        cacheTag = builder.getCacheTag();
        customDomain = builder.getCustomDomain();
        strategy = builder.getStrategy();
        needCache = builder.isNeedCache();
        bundle = builder.getBundle();
        ttid = builder.getTTID();
        mtop = builder.getMtopInstance();
    }

    /**
     * Returns the id from IdGenerator, the Builder or setId; RequestContext copies it once in its
     * constructor.
     */
    @Override
    public long getId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47313")) {
            return (Long) change.ipc$dispatch("47313", new Object[]{this});
        }
        return requestId;
    }

    /**
     * Changes only this request; a RequestContext already made for it keeps the id it copied at
     * construction.
     */
    public void setId(long requestId){
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47328")) {
            change.ipc$dispatch("47328", new Object[]{this, requestId});
            return;
        }
        this.requestId = requestId;
    }

    @Override
    public String getApiName() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47350")) {
            return (String) change.ipc$dispatch("47350", new Object[]{this});
        }
        return apiName;
    }

    public void setApiName(String apiName){
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47361")) {
            change.ipc$dispatch("47361", new Object[]{this, apiName});
            return;
        }
        this.apiName = apiName;
    }

    @Override
    public String getVersion() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47383")) {
            return (String) change.ipc$dispatch("47383", new Object[]{this});
        }
        return version;
    }

    public void setVersion(String version){
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47387")) {
            change.ipc$dispatch("47387", new Object[]{this, version});
            return;
        }
        this.version = version;
    }

    /**
     * Returns what the constructor or setData stored; a request built from a Builder that never
     * had setData called returns null here.
     */
    @Override
    public String getData() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47395")) {
            return (String) change.ipc$dispatch("47395", new Object[]{this});
        }
        return data;
    }

    /**
     * Stored as given; nothing in this class checks that the string parses.
     */
    public void setData(String data){
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47419")) {
            change.ipc$dispatch("47419", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    @Override
    public boolean isNeedECode() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47447")) {
            return (Boolean) change.ipc$dispatch("47447", new Object[]{this});
        }
        return needECode;
    }

    /**
     * Only stored; nothing in this class acts on the flag.
     */
    public void setNeedECode(boolean needECode) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47452")) {
            change.ipc$dispatch("47452", new Object[]{this, needECode});
            return;
        }
        this.needECode = needECode;
    }

    @Override
    public boolean isNeedSession() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47478")) {
            return (Boolean) change.ipc$dispatch("47478", new Object[]{this});
        }
        return needSession;
    }

    /**
     * Only stored, like the e-code flag.
     */
    public void setNeedSession(boolean needSession){
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47482")) {
            change.ipc$dispatch("47482", new Object[]{this, needSession});
            return;
        }
        this.needSession = needSession;
    }

    /**
     * Only stored here; cacheTag is kept separately and is not consulted by this flag.
     */
    @Override
    public boolean isNeedCache() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47489")) {
            return (Boolean) change.ipc$dispatch("47489", new Object[]{this});
        }
        return needCache;
    }

    public void setNeedCache(boolean needCache){
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47502")) {
            change.ipc$dispatch("47502", new Object[]{this, needCache});
            return;
        }
        this.needCache = needCache;
    }

    /**
     * Defaults to false both in this class and in the Builder.
     */
    @Override
    public boolean isSync() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47523")) {
            return (Boolean) change.ipc$dispatch("47523", new Object[]{this});
        }
        return isSync;
    }

    /**
     * Overrides the value set through Builder.setIsSync or copied from another request.
     */
    public void setSync(boolean sync) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47535")) {
            change.ipc$dispatch("47535", new Object[]{this, sync});
            return;
        }
        isSync = sync;
    }

    @Override
    public long getStrategy() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47541")) {
            return (Long) change.ipc$dispatch("47541", new Object[]{this});
        }
        return strategy;
    }

    /**
     * 0 when never set, through either the field default or the Builder's own 0.
     */
    @Override
    public int getTimeout() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47565")) {
            return (Integer) change.ipc$dispatch("47565", new Object[]{this});
        }
        return timeout;
    }

    /**
     * Stored as given; zero and negative values are not rejected here.
     */
    public void setTimeout(int timeout) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47586")) {
            change.ipc$dispatch("47586", new Object[]{this, timeout});
            return;
        }
        this.timeout = timeout;
    }

    /**
     * the callback notified about the data loading.
     */
    @Deprecated
    @Override
    public DataLoadCallback getCallBack() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47611")) {
            return (DataLoadCallback) change.ipc$dispatch("47611", new Object[]{this});
        }
        // RequestContext keeps a callback of its own passed to its constructor; nothing in these
        // classes links that one to this field.
        return callback;
    }

    /**
     * the callback notified about the data loading.
     */
    @Deprecated
    public void setCallback(DataLoadCallback callback) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47636")) {
            change.ipc$dispatch("47636", new Object[]{this, callback});
            return;
        }
        // The Builder sets the same field through setCallBack, spelled with a capital B there.
        this.callback = callback;
    }

    /**
     * Replaces the value from the Builder, the copied request or the default of 2.
     */
    public void setStrategy(long strategy) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47685")) {
            change.ipc$dispatch("47685", new Object[]{this, strategy});
            return;
        }
        this.strategy = strategy;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller that changes it changes this request
     * and any Builder or copy sharing it.
     */
    @Override
    public Map<String, Object> getDataParams() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47724")) {
            return (Map) change.ipc$dispatch("47724", new Object[]{this});
        }
        return dataParams;
    }

    @Override
    public Map<String, String> getHeaders() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47763")) {
            return (Map) change.ipc$dispatch("47763", new Object[]{this});
        }
        // May be null when no headers were set.
        return headers;
    }

    /**
     * Returns the Bundle reference itself, shared with the Builder or source request it came from.
     */
    @Override
    public Bundle getBundle() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47781")) {
            return (Bundle) change.ipc$dispatch("47781", new Object[]{this});
        }
        return bundle;
    }

    /**
     * Request has no setter for ttid, so its value is fixed at construction from Builder.setTtid
     * or the source of a copy.
     */
    @Override
    public String getTTID(){
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47789")) {
            return (String) change.ipc$dispatch("47789", new Object[]{this});
        }
        return ttid;
    }

    /**
     * Likewise fixed at construction; null when neither Builder.setMtop nor the copied request
     * supplied one.
     */
    @Override
    public Mtop getMtopInstance(){
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47804")) {
            return (Mtop) change.ipc$dispatch("47804", new Object[]{this});
        }
        return mtop;
    }

    public void setBundle(Bundle bundle) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47823")) {
            change.ipc$dispatch("47823", new Object[]{this, bundle});
            return;
        }
        this.bundle = bundle;
    }

    /**
     * Replaces only the reference; a Builder or copy that shared the old map keeps the old one.
     */
    public void setDataParams(Map<String, Object> dataParams) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47827")) {
            change.ipc$dispatch("47827", new Object[]{this, dataParams});
            return;
        }
        this.dataParams = dataParams;
    }

    /**
     * Passing null returns the request to the no-headers state described at getHeaders.
     */
    public void setHeaders(Map<String, String> headers) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47834")) {
            change.ipc$dispatch("47834", new Object[]{this, headers});
            return;
        }
        this.headers = headers;
    }

    @Override
    public String getCacheTag() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47858")) {
            return (String) change.ipc$dispatch("47858", new Object[]{this});
        }
        return cacheTag;
    }

    /**
     * Stored as given; nothing here checks its format.
     */
    public void setCustomDomain(String customDomain) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47876")) {
            change.ipc$dispatch("47876", new Object[]{this, customDomain});
            return;
        }
        this.customDomain = customDomain;
    }

    @Override
    public String getCustomDomain() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47905")) {
            return (String) change.ipc$dispatch("47905", new Object[]{this});
        }
        return customDomain;
    }


    /**
     * Replaces the tag given through the Builder or copied from another request.
     */
    public void setCacheTag(String cacheTag) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "47914")) {
            change.ipc$dispatch("47914", new Object[]{this, cacheTag});
            return;
        }
        this.cacheTag = cacheTag;
    }

    /**
     * Builder
     */
    public static class Builder {
        /**
         * A separate static hook for the Builder, checked in the same way as the outer class's.
         */
        private static transient IpChange $ipChange;

        /**
         * Stays 0 unless setRequestId is called. The Request constructor uses it in place of the
         * generated id only when it is non-zero.
         */
        private long mRequestId;
        private String mApiName;
        private String mVersion;
        /**
         * Unlike Request's field, this has no default, so it is null until setData is called.
         */
        private String mData;
        private boolean mNeedECode;
        private boolean mNeedSession;
        private boolean mNeedCache;
        private boolean mIsSync;
        /**
         * Matches Request's default, so build() keeps strategy 2 when setStrategy is never called.
         */
        private long mStrategy = 2L;
        private Map<String, Object> mDataParams;
        private DataLoadCallback mCallback;
        private Bundle mBundle;
        /**
         * 0 unless setTimeout is called, which is also Request's field default.
         */
        private int mTimeout;
        private String mCacheTag;
        /**
         * Kept by setHeaders and copied by the Request(Builder) constructor.
         */
        private Map<String, String> headers;
        private String mCustomDomain;
        private String mTtid;
        private Mtop mMtop;

        public Builder() {
        }

        /**
         * Passing 0 has no effect on the built Request, because its constructor then keeps the id
         * it generated.
         */
        public Builder setRequestId(long requestId) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "46918")) {
                return (Builder) change.ipc$dispatch("46918", new Object[]{this, requestId});
            }
            this.mRequestId = requestId;
            return this;
        }

        public Builder setApiName(String apiName) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "46967")) {
                return (Builder) change.ipc$dispatch("46967", new Object[]{this, apiName});
            }
            this.mApiName = apiName;
            return this;
        }

        public Builder setVersion(String version) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "47005")) {
                return (Builder) change.ipc$dispatch("47005", new Object[]{this, version});
            }
            this.mVersion = version;
            return this;
        }

        /**
         * The string is not checked here or in build().
         */
        public Builder setData(String data) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "47035")) {
                return (Builder) change.ipc$dispatch("47035", new Object[]{this, data});
            }
            this.mData = data;
            return this;
        }

        public Builder setNeedCache(boolean needCache){
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "47065")) {
                return (Builder) change.ipc$dispatch("47065", new Object[]{this, needCache});
            }
            this.mNeedCache = needCache;
            return this;
        }

        public Builder setNeedECode(boolean needECode) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "47069")) {
                return (Builder) change.ipc$dispatch("47069", new Object[]{this, needECode});
            }
            this.mNeedECode = needECode;
            return this;
        }

        public Builder setNeedSession(boolean needSession){
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "47078")) {
                return (Builder) change.ipc$dispatch("47078", new Object[]{this, needSession});
            }
            this.mNeedSession = needSession;
            return this;
        }

        public Builder setIsSync(boolean isSync) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "47126")) {
                return (Builder) change.ipc$dispatch("47126", new Object[]{this, isSync});
            }
            this.mIsSync = isSync;
            return this;
        }

        /**
         * Any long is accepted; the value is passed through build() unchanged.
         */
        public Builder setStrategy(long strategy){
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "47142")) {
                return (Builder) change.ipc$dispatch("47142", new Object[]{this, strategy});
            }
            this.mStrategy = strategy;
            return this;
        }

        /**
         * Stores the reference; every Request built afterwards shares this same map.
         */
        public Builder setDataParams(Map<String, Object> dataParams) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "47164")) {
                return (Builder) change.ipc$dispatch("47164", new Object[]{this, dataParams});
            }
            this.mDataParams = dataParams;
            return this;
        }

        /**
         * Stores the reference; every Request built afterwards shares this same map.
         */
        public Builder setHeaders(Map<String, String> headers) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "47169")) {
                return (Builder) change.ipc$dispatch("47169", new Object[]{this, headers});
            }
            this.headers = headers;
            return this;
        }

        @Deprecated
        public Builder setCallBack(DataLoadCallback callback){
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "47175")) {
                return (Builder) change.ipc$dispatch("47175", new Object[]{this, callback});
            }
            this.mCallback = callback;
            return this;
        }

        /**
         * Returns void, so unlike most setters it cannot be chained and must be called as its own
         * statement before build().
         */
        public void setBundle(Bundle bundle) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "47178")) {
                change.ipc$dispatch("47178", new Object[]{this, bundle});
                return;
            }
            this.mBundle = bundle;
        }

        /**
         * Sets the timeout of the request.
         *
         * @param timeout the timeout
         * @return Builder
         */
        public Builder setTimeout(int timeout) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "47200")) {
                return (Builder) change.ipc$dispatch("47200", new Object[]{this, timeout});
            }
            this.mTimeout = timeout;
            return this;
        }

        public Builder setCacheTag(String cacheTag) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "47223")) {
                return (Builder) change.ipc$dispatch("47223", new Object[]{this, cacheTag});
            }
            this.mCacheTag = cacheTag;
            return this;
        }

        /**
         * Also returns void and cannot be chained; this is the only way ttid reaches a Request
         * other than copying one.
         */
        public void setTtid(String ttid) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "47242")) {
                change.ipc$dispatch("47242", new Object[]{this, ttid});
                return;
            }
            mTtid = ttid;
        }

        /**
         * Returns void like setBundle and setTtid; this is the only way an Mtop reaches a Request
         * other than copying one.
         */
        public void setMtop(Mtop mtop) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "47247")) {
                change.ipc$dispatch("47247", new Object[]{this, mtop});
                return;
            }
            this.mMtop = mtop;
        }

        public Builder setCustomDomain(String customDomain) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "47234")) {
                return (Builder) change.ipc$dispatch("47234", new Object[]{this, customDomain});
            }
            this.mCustomDomain = customDomain;
            return this;
        }

        /**
         * Each call makes a new Request, so two builds share the Builder's maps, Bundle and Mtop;
         * their ids differ unless setRequestId gave a non-zero id, which both then carry.
         */
        public Request build() {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "47271")) {
                return (Request) change.ipc$dispatch("47271", new Object[]{this});
            }
            return new Request(this);
        }
    }
}
