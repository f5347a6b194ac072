/*
 * Binds a GaiaX template to a feed item's view. On init it reads id, biz, version, JSON data and
 * options from the model, builds a GaiaX.Params and calls bindView, then registers a
 * responsive-size listener and reports monitoring. Each bind replaces mParams, and that latest
 * object is unbound when an "onRecycled" message arrives. A size change stores the new suggested
 * width and schedules a rebind on the page UI handler. The delegates handed to the engine are
 * cached and forward to protected do* hooks, which subclasses override along with the
 * get*Delegate, pipeline and before/after build hooks.
 */
package com.alibaba.vasecommon.gaiax.base;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import app.visly.stretch.b;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.responsive.widget.ResponsiveConstraintLayout;
import com.alibaba.responsive.widget.ResponsiveFrameLayout;
import com.alibaba.responsive.widget.ResponsiveLinearLayout;
import com.alibaba.responsive.widget.ResponsiveRelativeLayout;
import com.alibaba.responsive.widget.size.OnResponsiveListener;
import com.alibaba.vasecommon.utils.ReportDelegate;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.GridConfig;
import com.youku.gaiax.LoadType;
import com.youku.gaiax.common.utils.Log;
import com.youku.gaiax.container.GaiaXOneArchConfig;
import com.youku.gaiax.module.layout.GNodeData;
import com.youku.gaiax.module.layout.GViewData;
import com.youku.gaiax.module.render.light.view.LightView;
import com.youku.gaiax.provider.utils.MonitorUtils;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

import java.util.HashMap;
import java.util.Map;

import tb.aag;

@Keep
public class GaiaXBasePresenter<M extends GaiaXBaseModel, V extends GaiaXBaseView, D extends IItem> extends AbsPresenter<M, V, D> implements GaiaXBaseContract.Presenter<M, D> {

    private static final String TAG = "[GaiaX][MVP]";
    private static final String GAIAX_PRELOAD_LAYOUT_WIDTH = "GAIAX_PRELOAD_LAYOUT_WIDTH";
    private static final String GAIAX_PRELOAD_LAYOUT_HEIGHT = "GAIAX_PRELOAD_LAYOUT_HEIGHT";
    /**
     * Evaluated once, when the class loads, from the app context, and shared by all presenters.
     * When it is false, responsiveLayout registers nothing and mResponsiveWidth is not updated
     * here.
     */
    protected static boolean mSupportResponsiveLayout = aag.isSupportResponsiveLayout(AppInfoProviderProxy.getAppContext());

    private GaiaX.IStatusDelegate mStatusDelegate;

    private GaiaX.ITrackDelegate2 mTrackDelegate2;
    private GaiaX.IRouterDelegate2 mRouterDelegate2;
    private GaiaX.IRouterDelegate3 mRouterDelegate3;

    /**
     * Params of the latest bind, rebuilt on every bindViewAndRefresh call and null until the
     * first. onRecycled and the getDataPipelines* getters read it.
     */
    protected GaiaX.Params mParams;

    public GaiaXBasePresenter(String uuid, String type, View renderView, IService iService, String thirdPartyComponentId) {
        super(uuid, type, renderView, iService, thirdPartyComponentId);
    }

    @Override
    public void init(D data) {
        super.init(data);
        this.mModel.setContext(getContext());
        // The first bind uses mResponsiveWidth, which stays -1 until a responsive callback has
        // fired, so the viewport width falls back to the pre-render or model default. The listener
        // is registered only after this bind.
        bindViewAndRefresh(mResponsiveWidth, true);
        responsiveLayout();
        monitor();
    }

    private void monitor() {
        String id = mModel.getId();
        String biz = mModel.getBiz();
        MonitorUtils.INSTANCE.monitorCommonPluginBase(id, biz);
        // The base monitor is reported on every init, and the auto monitor only when the item's
        // type is recognised as a GaiaX type.
        if (mData != null && GaiaXOneArchConfig.isGaiaXType(mData.getType())) {
            MonitorUtils.INSTANCE.monitorCommonPluginAuto(id, biz);
        }
    }

    @Override
    public boolean onMessage(String messageType, Map data) {
        // Matched case-insensitively, and the message is still passed to super afterwards.
        if ("onRecycled".equalsIgnoreCase(messageType)) {
            onRecycled();
        }
        return super.onMessage(messageType, data);
    }

    protected void onRecycled() {
        if (mParams != null) {
            // Unbinds only the params of the most recent bind, because each bind overwrote the
            // earlier object.
            GaiaX.Companion.getInstance().unbindView(mParams);
        }
    }

    // 响应式相关
    protected int mResponsiveWidth = -1;
    /**
     * Created on the first responsiveLayout call and reused, so later calls register the same
     * listener instance again.
     */
    private OnResponsiveListener onResponsiveListener;
    protected void responsiveLayout(){
        if (mSupportResponsiveLayout) {
            if (onResponsiveListener == null) {
                onResponsiveListener = new OnResponsiveListener() {
                    @Override
                    public void onResponsive(com.alibaba.responsive.widget.size.a sizeInfo) {
                        if (sizeInfo != null) {
                            // The callback's value becomes the suggested width for later binds.
                            // Any value other than -1 takes the responsive path in
                            // getDesireViewPortWidth.
                            mResponsiveWidth = sizeInfo.a();
                            if (Log.INSTANCE.isLog()) {
                                Log.INSTANCE.d(TAG, "responsiveLayout() called with: mSuggestWidth = [" + mResponsiveWidth + "]");
                            }
                            if (mData != null && mData.getPageContext() != null) {
                                Handler handler = mData.getPageContext().getUIHandler();
                                if (handler != null) {
                                    // Removing the pending task before posting debounces bursts:
                                    // three callbacks 40 ms apart lead to one rebind 100 ms after
                                    // the last, using the last stored width. Without a page
                                    // context or UI handler the width is stored but no rebind is
                                    // scheduled.
                                    handler.removeCallbacks(mResponsiveTask);
                                    handler.postDelayed(mResponsiveTask, 100);
                                }
                            }
                        }
                    }
                };
            }
            // Only these four responsive container types are checked; any other render view gets
            // no listener and no responsive rebinds.
            if (mView.getRenderView() instanceof ResponsiveFrameLayout) {
                ((ResponsiveFrameLayout)mView.getRenderView()).setOnResponsiveListener(onResponsiveListener);
            } else if (mView.getRenderView() instanceof ResponsiveLinearLayout) {
                ((ResponsiveLinearLayout)mView.getRenderView()).setOnResponsiveListener(onResponsiveListener);
            } else if (mView.getRenderView() instanceof ResponsiveRelativeLayout) {
                ((ResponsiveRelativeLayout)mView.getRenderView()).setOnResponsiveListener(onResponsiveListener);
            } else if (mView.getRenderView() instanceof ResponsiveConstraintLayout) {
                ((ResponsiveConstraintLayout)mView.getRenderView()).setOnResponsiveListener(onResponsiveListener);
            }
        }
    }

    /**
     * Runs with reBind true, so each run replaces mParams and calls bindView again.
     */
    private Runnable mResponsiveTask = new Runnable() {
        @Override
        public void run() {
            bindViewAndRefresh(mResponsiveWidth, true);
        }
    };

    /**
     * Order matters. buildParamsBefore runs before the model is read, and preload handling runs
     * before Params is built so its result can be passed in. The pipeline hooks run after the new
     * mParams exists, and buildParamsAfter runs just before bindView. With reBind false the params
     * are built and stored but not bound.
     */
    protected void bindViewAndRefresh(float suggestWidth, boolean reBind) {
        buildParamsBefore();

        String id = this.mModel.getId();
        String biz = this.mModel.getBiz();
        String version = this.mModel.getVersion();
        JSONObject jsonObject = this.mModel.getDesireRawJson();
        // Subclasses may replace or adjust the raw JSON here. The returned object is where the
        // preload keys are written and is what the engine receives as data.
        jsonObject = getDesireRawJson(jsonObject);
        float viewPortWidth = getFinalViewPortWidth(suggestWidth);
        LoadType loadType = this.mModel.getLoadType();
        boolean openMinHeight = this.mModel.openMinHeight();
        boolean forceCreate = this.mModel.forceCreate();

        View container = this.mView.getGaiaXContainer();
        if (Log.INSTANCE.isLog()) {
            Log.INSTANCE.d(TAG, "bindViewAndRefresh() called with: id = [" + id + "] biz = [" + biz + "] version = [" + version + "] responsiveWidth = [" + suggestWidth + "] viewPortWidth = [" + viewPortWidth + "] isRefresh = [" + reBind + "]");
        }

        // May change the container's layout height as a side effect before binding.
        final GViewData preloadViewData = processPreload(jsonObject, container);

        mParams = new GaiaX.Params.Builder()
                .id(id)
                .templateId(id)
                .templateBiz(biz)
                .templateVersion(version)
                .container(container)
                .data(jsonObject)
                .width(viewPortWidth)
                .mode(loadType)
                .openMinHeight(openMinHeight)
                .preloadViewData(preloadViewData)
                .forceCreate(forceCreate)
                .build();

        // Grid config is set only when a subclass supplies one, since the default returns null.
        GridConfig gridConfig = getGridConfig();
        if (gridConfig != null) {
            mParams.setGridConfig(gridConfig);
        }

        // Each getter returns a cached delegate or, by default, null; getTrackDelegate fills the
        // TrackDelegate3 slot.
        mParams.setTrackDelegate2(getTrackDelegate2());
        mParams.setRouterDelegate2(getRouterDelegate2());
        mParams.setRouterDelegate3(getRouterDelegate3());
        mParams.setTrackDelegate3(getTrackDelegate());
        mParams.setEventDelegate(getEventDelegate());

        mParams.setStatusDelegate(getStatusDelegate());
        mParams.setAnimationDelegate(getAnimationDelegate());
        mParams.setScrollDelegate(getScrollDelegate());

        // The pipeline maps come from the freshly built mParams, so subclasses can inspect or
        // extend them before bindView.
        doDataPipelines2(getDataPipelines2());
        doDataPipelines3(getDataPipelines3());
        doDataPipelines4(getDataPipelines4());

        buildParamsAfter();

        if (reBind) {
            GaiaX.Companion.getInstance().bindView(mParams);
        }
    }

    /**
     * Preload is used only when the JSON exists, the model has a pre-render and it asks for
     * preloading. The pre-render result is taken once and reset, so a later bind gets null from
     * it. Its layout's two values are cast to int and written into the JSON under the preload
     * width and height keys.
     */
    private GViewData processPreload(JSONObject viewModuleParams, View container) {
        GViewData preloadViewData = null;
        GaiaXBasePreRender preRender = getPreRender();
        if (viewModuleParams != null && preRender != null && preRender.isNeedPreLoadTemplate()) {
            preloadViewData = preRender.getPreLoadResult();
            if (preloadViewData != null) {
                preRender.resetPreLoadResult();
                GNodeData nodeData = preloadViewData.getNodeData();
                if (nodeData != null) {
                    b root = nodeData.getLayout();
                    if (root != null) {
                        viewModuleParams.put(GAIAX_PRELOAD_LAYOUT_WIDTH, (int) root.d());
                        viewModuleParams.put(GAIAX_PRELOAD_LAYOUT_HEIGHT, (int) root.e());
                    }
                }
            }

            // The size is read back from the JSON, not from the fresh result, so values already
            // under these keys apply even without a new preload result; a missing key reads as 0.
            int preloadWidth = viewModuleParams.getIntValue(GAIAX_PRELOAD_LAYOUT_WIDTH);
            int preloadHeight = viewModuleParams.getIntValue(GAIAX_PRELOAD_LAYOUT_HEIGHT);
            // Both values must be non-zero, and only the height is applied, with the container's
            // vertical padding added: height 200 with top padding 10 and bottom padding 8 gives a
            // layout height of 218.
            if (preloadWidth != 0 && preloadHeight != 0) {
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.height = preloadHeight + container.getPaddingTop() + container.getPaddingBottom();
                container.setLayoutParams(layoutParams);
            }
        }
        return preloadViewData;
    }

    private GaiaXBasePreRender getPreRender() {
        if (mModel != null) {
            return (GaiaXBasePreRender) mModel.getPreRender();
        }
        return null;
    }

    private float getFinalViewPortWidth(float suggestWidth) {
        return getDesireViewPortWidth(suggestWidth);
    }

    /**
     * 获得viewportWidth
     */
    private float getDesireViewPortWidth(float suggestWidth) {
        // The fallback order is screen width without a context, then the model's responsive width
        // when a suggestion exists, then the pre-render's default (returned without a -1 check),
        // then the model default unless it is -1, and finally screen width. With suggestWidth -1,
        // no pre-render and a model default of -1, the result is screen width.
        Context context = getContext();
        if (context == null) {
            return this.mModel.getScreenWidth();
        }

        if (suggestWidth != -1) {// 适配建议的宽度
            return this.mModel.getResponsiveWidth(context, suggestWidth);
        }

        GaiaXBasePreRender preRender = getPreRender();
        if (preRender != null) {
            return preRender.getDefaultDesireWidth(context);
        }

        float viewPortWidth = this.mModel.getDefaultDesireWidth(context);
        if (viewPortWidth != -1) {
            return viewPortWidth;
        }
        return this.mModel.getScreenWidth();
    }

    /**
     * Null when the view or its render view is missing, which sends width resolution straight to
     * screen width.
     */
    private Context getContext() {
        if (mView != null) {
            View renderView = mView.getRenderView();
            if (renderView != null) {
                return renderView.getContext();
            }
        }
        return null;
    }

    /**
     * 子类可以覆写
     */
    protected GaiaX.IStatusDelegate getStatusDelegate() {
        // Created lazily and cached, so every bind passes the same instance; it forwards to
        // doViewUpdated and doViewInjected, which are the hooks to override.
        if (mStatusDelegate == null) {
            mStatusDelegate = new GaiaX.IStatusDelegate() {
                @Override
                public void onViewUpdated(@NonNull GaiaX.Params params, @NonNull View view) {
                    doViewUpdated(params, view);
                }

                @Override
                public void onViewInjected(@NonNull GaiaX.Params params, @NonNull View view) {
                    doViewInjected(params, view);
                }
            };
        }
        return mStatusDelegate;
    }

    protected GaiaX.ITrackDelegate3 getTrackDelegate() {
        return null;
    }

    protected GaiaX.ITrackDelegate2 getTrackDelegate2() {
        if (mTrackDelegate2 == null) {
            // Same caching pattern as the status delegate, forwarding each track event to doTrack.
            mTrackDelegate2 = new GaiaX.ITrackDelegate2() {
                @Override
                public void onTrack(@NonNull View view, @NonNull String contentName, int contentIndex, @NonNull JSONObject jsonObject) {
                    doTrack(view, contentName, contentIndex, jsonObject);
                }
            };
        }
        return mTrackDelegate2;
    }

    protected GaiaX.IEventDelegate getEventDelegate() {
        return null;
    }

    protected GaiaX.IRouterDelegate2 getRouterDelegate2() {
        if (mRouterDelegate2 == null) {
            // Both router delegates forward to doAction overloads, one taking an ordinary View and
            // one taking a LightView.
            mRouterDelegate2 = new GaiaX.IRouterDelegate2() {
                @Override
                public void onAction(@NonNull View view, @NonNull String contentName, int contentIndex, @NonNull JSONObject jsonObject, @NonNull GaiaX.Params params) {
                    doAction(view, contentName, contentIndex, jsonObject, params);
                }
            };
        }
        return mRouterDelegate2;
    }

    protected GaiaX.IRouterDelegate3 getRouterDelegate3() {
        if (mRouterDelegate3 == null) {
            mRouterDelegate3 = new GaiaX.IRouterDelegate3() {
                @Override
                public void onAction(@NonNull LightView view, @NonNull String contentName, int contentIndex, @NonNull JSONObject jsonObject, @NonNull GaiaX.Params params) {
                    doAction(view, contentName, contentIndex, jsonObject, params);
                }
            };
        }
        return mRouterDelegate3;
    }

    protected GaiaX.IAnimationDelegate getAnimationDelegate() {
        return null;
    }

    protected GaiaX.IScrollDelegate getScrollDelegate() {
        return null;
    }

    /**
     * Identity by default, so the model's JSON object is bound as is.
     */
    protected JSONObject getDesireRawJson(JSONObject rawJson) {
        return rawJson;
    }

    protected GridConfig getGridConfig() {
        return null;
    }

    // Params build走到这之前
    protected void buildParamsBefore() {

    }

    // Params build走到这之后
    protected void buildParamsAfter() {

    }

    /**
     * 可重载data pipeline
     */
    protected void doDataPipelines2(@Nullable Map<GaiaX.IRule, GaiaX.IDataPipeline2<Object>> dataPipelineMap) {

    }

    protected void doDataPipelines3(@Nullable Map<GaiaX.IRule, GaiaX.IDataPipeline3<Object>> dataPipelineMap) {

    }

    protected void doDataPipelines4(@Nullable Map<GaiaX.IRule, GaiaX.IDataPipeline4<Object>> dataPipelineMap) {

    }

    /**
     * 可重载处理步骤
     */
    protected void doViewUpdated(@NonNull GaiaX.Params params, @NonNull View otherContainer) {

    }

    protected void doViewInjected(@NonNull GaiaX.Params params, @NonNull View view) {

    }

    protected void doTrack(@NonNull View container, @NonNull String contentName, int contentIndex, @NonNull JSONObject jsonObject) {
    }

    protected void doAction(@NonNull View container, @NonNull String contentName, int contentIndex, @NonNull JSONObject jsonObject, @NonNull GaiaX.Params params) {
    }

    protected void doAction(@NonNull LightView container, @NonNull String contentName, int contentIndex, @NonNull JSONObject jsonObject, @NonNull GaiaX.Params params) {
    }

    /**
     * Returns null before the first bind; during bindViewAndRefresh it returns the maps of the
     * Params just built.
     */
    @Nullable
    protected Map<GaiaX.IRule, GaiaX.IDataPipeline2<Object>> getDataPipelines2() {
        if (mParams != null) {
            return mParams.getDataPipelines2();
        }
        return null;
    }

    @Nullable
    protected Map<GaiaX.IRule, GaiaX.IDataPipeline3<Object>> getDataPipelines3() {
        if (mParams != null) {
            return mParams.getDataPipelines3();
        }
        return null;
    }


    @Nullable
    protected Map<GaiaX.IRule, GaiaX.IDataPipeline4<Object>> getDataPipelines4() {
        if (mParams != null) {
            return mParams.getDataPipelines4();
        }
        return null;
    }

    /**
     * Converts the JSON to an Action with fastjson; on any conversion exception it prints the
     * stack trace and returns null.
     */
    @Nullable
    public static Action safeToAction(@NonNull JSONObject jsonObject) {
        Action action = null;
        try {
            action = jsonObject.toJavaObject(Action.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return action;
    }

    /**
     * Builds tracker params from the action's report extension with a null second argument, and
     * returns an empty mutable map when the JSON can't be converted.
     */
    public static Map<String, String> getTrackParams(@NonNull JSONObject jsonObject) {
        Action action = safeToAction(jsonObject);
        if (action != null) {
            return ReportDelegate.generateTrackerMap(action.getReportExtend(), null);
        }
        return new HashMap<>();
    }
}
