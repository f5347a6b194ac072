/*
 * Holds the settings for one view type and resolves layout resources and classes from their
 * configured names only on first request, caching each result. For each layout id, a non-empty
 * resource name is looked up as a "layout" in the application's resources, and otherwise the
 * shared default id is used. The view holder class is loaded by reflection from its name, or else
 * the default class is used; the pre-render class has no default. A cached Integer or a set flag
 * stops any further lookup, so defaults and names must be set before the first getter call.
 * wrapParams copies this type's params into a map supplied by the caller, and the static helpers
 * classify view type numbers by range.
 */
package com.youku.arch.v2.adapter;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.util.ReflectionUtil;
import com.youku.arch.util.ViewUtil;
import com.youku.arch.v2.core.Config;
import com.youku.arch.v2.view.config.ComponentConfigBean;
import com.youku.gaiax.container.GaiaXOneArchConfig;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

import java.util.HashMap;
import java.util.List;

public class ViewTypeConfig {
    private static transient IpChange $ipChange;

    private String mViewHolderClassName;
    private Class mViewHolderClass;
    /**
     * Kept as a flag rather than a null check, so a class that resolved to null stays cached and
     * is not looked up again.
     */
    private boolean mIsInitViewHolderClass;
    private String mPreRenderClassName;
    private Class mPreRender;
    private boolean mIsInitPreRenderClass;
    /**
     * Extra params that wrapParams nests into a caller's map.
     */
    private HashMap<String, Object> mParams;

    @Deprecated
    public static boolean isGaiaXType(int viewType) {
        return GaiaXOneArchConfig.isGaiaXType(viewType);
    }

    /**
     * Both bounds are inclusive, so 12999 counts as a feed type and 13000 does not.
     */
    public static boolean isFeedType(int viewType) { // 12000 -- 12999
        return viewType >= 12000
                && viewType <= 12999;
    }

    /**
     * Both bounds are inclusive, so 30000 itself counts as a Weex type.
     */
    public static boolean isWeexType(int viewType) {// 20000 -- 30000
        return viewType >= 20000
                && viewType <= 30000;
    }

    /**
     * Calls isMerge on config directly, so a null config throws NullPointerException.
     */
    public static boolean isComponentMergeType(Config config) {
        return config.isMerge();
    }

    public ViewTypeConfig() {
    }

    public int getViewType() {
        return mViewType;
    }

    public void setDefaultLayoutResId(int defLayoutResId) {
        this.mDefaultLayoutResId = defLayoutResId;
    }
    /**
     * Resolves once, when mLayoutResId is still null. For example, with no layout name and a
     * default of 0, it caches and returns 0. Later changes to the name or the default take effect
     * only through setLayoutResId.
     */
    public int getLayoutResId() {
        if(mLayoutResId == null){
            int defLayoutResId = this.mDefaultLayoutResId;
            setLayoutResId(
                    !TextUtils.isEmpty(mLayoutResString) ?
                            ViewUtil.getIdentifier(
                                    AppInfoProviderProxy.getApplication(),
                                    mLayoutResString,
                                    "layout") : defLayoutResId
            );
        }
        return mLayoutResId;
    }
    /**
     * Falls back to the same default id as getLayoutResId, not to the id already resolved by that
     * method.
     */
    public int getLayoutResIdBigFont() {
        if(mLayoutResIdBigFont == null){
            int defLayoutResId = this.mDefaultLayoutResId;
            setLayoutResIdBigFont(
                    !TextUtils.isEmpty(mLayoutResStringBigFont)?
                            ViewUtil.getIdentifier(
                                    AppInfoProviderProxy.getApplication(),
                                    mLayoutResStringBigFont,
                                    "layout") : defLayoutResId
            );
        }
        return mLayoutResIdBigFont;
    }

    public void setDefaultHolderClass(Class defHolderClass) {
        this.mDefaultHolderClass = defHolderClass;
    }

    public void setViewHolderClassName(String viewHolderClassName){
        this.mViewHolderClassName = viewHolderClassName;
    }
    /**
     * An empty class name skips reflection and caches the default holder class. Whatever
     * tryGetClassForName returns is cached, null included.
     */
    public Class getViewHolderClass() {
        if (!mIsInitViewHolderClass) {
            Class defHolderClass = this.mDefaultHolderClass;
            setViewHolderClass(
                    !TextUtils.isEmpty(mViewHolderClassName) ?
                            ReflectionUtil.tryGetClassForName(mViewHolderClassName) : defHolderClass
            );
        }
        return mViewHolderClass;
    }

    /**
     * Setting the flag here means an explicit null is also kept and no lookup follows.
     */
    public void setViewHolderClass(Class viewHolderClass){
        this.mIsInitViewHolderClass = true;
        this.mViewHolderClass = viewHolderClass;
    }

    public String getLayoutHelper() {
        return mLayoutHelper;
    }

    public void setLayoutHelper(String layoutHelper) {
        this.mLayoutHelper = layoutHelper;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    public void setLayoutResId(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public String getModel() {
        return mModelClass;
    }

    public void setModel(String model) {
        this.mModelClass = model;
    }

    public String getPresent() {
        return mPresentClass;
    }

    public void setPresent(String present) {
        this.mPresentClass = present;
    }

    public String getView() {
        return mViewClass;
    }

    public void setView(String view) {
        this.mViewClass = view;
    }

    public HashMap<String, Object> getParams() {
        return mParams;
    }

    public void setParams(HashMap<String, Object> params) {
        this.mParams = params;
    }

    public String getRenderPluginFactory() {
        return mRenderPluginFactory;
    }

    public void setRenderPluginFactory(String renderPluginFactory) {
        this.mRenderPluginFactory = renderPluginFactory;
    }

    public void setStyle(List<ComponentConfigBean.StyleBean> style) {
        this.mStyle = style;
    }

    public List getStyle() {
        return mStyle;
    }

    public String getLayoutResString() {
        return mLayoutResString;
    }

    public void setLayoutResString(String layoutResString) {
        this.mLayoutResString = layoutResString;
    }

    public String getModelOpt() {
        return mModelClassOpt;
    }

    public void setModelOpt(String modelOpt) {
        this.mModelClassOpt = modelOpt;
    }

    public String getPresentOpt() {
        return mPresentClassOpt;
    }

    public void setPresentOpt(String presentOpt) {
        this.mPresentClassOpt = presentOpt;
    }

    public String getViewOpt() {
        return mViewClassOpt;
    }

    public void setViewOpt(String viewOpt) {
        this.mViewClassOpt = viewOpt;
    }

    /**
     * Follows the same lazy path as getLayoutResId, using the optional layout name and sharing the
     * same default id.
     */
    public int getLayoutResIdOpt() {
        if(mLayoutResIdOpt == null){
            int defLayoutResIdOpt = this.mDefaultLayoutResId;
            setLayoutResIdOpt(
                    !TextUtils.isEmpty(mLayoutResStringOpt) ?
                            ViewUtil.getIdentifier(
                                    AppInfoProviderProxy.getApplication(),
                                    mLayoutResStringOpt,
                                    "layout") : defLayoutResIdOpt
            );
        }
        return mLayoutResIdOpt;
    }

    public void setLayoutResIdOpt(int layoutResIdOpt) {
        mLayoutResIdOpt = layoutResIdOpt;
    }

    public String getLayoutResStringOpt() {
        return mLayoutResStringOpt;
    }

    public void setLayoutResStringOpt(String layoutResStringOpt) {
        this.mLayoutResStringOpt = layoutResStringOpt;
    }

    public String getLayoutResStringBigFont() {
        return mLayoutResStringBigFont;
    }

    /**
     * Takes an Integer, so passing null clears the cache and the next getter call resolves again.
     */
    public void setLayoutResIdBigFont(Integer layoutResIdBigFont) {
        mLayoutResIdBigFont = layoutResIdBigFont;
    }

    public void setLayoutResStringBigFont(String layoutResStringBigFont) {
        this.mLayoutResStringBigFont = layoutResStringBigFont;
    }

    public void setPreRenderClassName(String preRenderClassName){
        this.mPreRenderClassName = preRenderClassName;
    }

    /**
     * There is no fallback class, so an empty name caches null.
     */
    public Class getPreRenderClass(){
        if(!mIsInitPreRenderClass){
            Class renderClass = !TextUtils.isEmpty(mPreRenderClassName) ? ReflectionUtil.tryGetClassForName(mPreRenderClassName) : null;
            setPreRenderClass(renderClass);
        }
        return mPreRender;
    }
    public void setPreRenderClass(Class renderClass){
        this.mIsInitPreRenderClass = true;
        this.mPreRender = renderClass;
    }

    /**
     * Returns params unchanged, even when it is null, whenever this type has no params of its own.
     * A null params gets a new map only when there is something to add.
     */
    public HashMap<String, Object> wrapParams(HashMap<String, Object> params) {
        if (mParams == null || mParams.isEmpty()) {
            return params;
        }
        if (params == null) {
            params = new HashMap<>(4);
        }
        // The whole map goes in under "param", and the caller's existing "param" entry is
        // overwritten.
        params.put("param", mParams);
        // "span" is also copied to the top level. For example, mParams {span=2} turns an empty map
        // into {param={span=2}, span=2}.
        if (mParams.containsKey("span")) {
            params.put("span", mParams.get("span"));
        }
        return params;
    }

    private String mLayoutHelper;

    private int mViewType;
    private int mDefaultLayoutResId;
    /**
     * These layout ids are boxed so that null can mean not yet resolved.
     */
    private Integer mLayoutResId;
    private Integer mLayoutResIdOpt;
    private Integer mLayoutResIdBigFont;
    private String mModelClass;
    private String mPresentClass;
    private String mViewClass;
    private String mModelClassOpt;
    private String mPresentClassOpt;
    private String mViewClassOpt;
    private List mStyle;
    private String mLayoutResString;
    private String mLayoutResStringOpt;
    private String mLayoutResStringBigFont;

    private String mRenderPluginFactory;
    /**
     * Used by getViewHolderClass only when no holder class name is set.
     */
    private Class mDefaultHolderClass;


    /**
     * The full field dump appears only in debuggable builds, and other builds keep Object's
     * default string.
     */
    @Override
    public String toString() {
        if(!AppInfoProviderProxy.isDebuggable()){
            return super.toString();
        }
        return toLogString();
    }

    /**
     * Prints the cached mLayoutResId without resolving it, so it shows null until getLayoutResId
     * has run. The optional and big-font fields are left out.
     */
    public String toLogString(){
        return "ViewTypeConfig{" +
                "mViewType=" + mViewType +
                ", mLayoutResId=" + mLayoutResId +
                ", mViewHolderClass=" + mViewHolderClass +
                ", mLayoutHelper='" + mLayoutHelper + '\'' +
                ", mRenderPluginFactory='" + mRenderPluginFactory + '\'' +
                ", mModelClass='" + mModelClass + '\'' +
                ", mPresentClass='" + mPresentClass + '\'' +
                ", mViewClass='" + mViewClass + '\'' +
                ", mStyle=" + mStyle +
                '}';
    }
}
