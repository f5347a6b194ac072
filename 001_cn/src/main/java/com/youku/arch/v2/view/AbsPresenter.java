/*
 * Base presenter for a model-view-presenter triple: it builds its view by reflection from a class
 * name and a root view, and builds or refills its model from a data item in init. It keeps that
 * item so later calls can reach the page context, the component and the module. Config may arrive
 * as a JSONObject, a JSON string or a Map, and always ends up as a non-null JSONObject. Calls that
 * read mData or mModel (setViewStyle, onMessage, initDebugInfo and the ReportExtend
 * bindAutoTracker) rely on init or preAsyncInit having run first. Styling, scroll-idle fan-out,
 * tracker binding and debug tags all work on the view's render view.
 */
package com.youku.arch.v2.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.R;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.util.LogUtil;
import com.youku.arch.util.ReflectionUtil;
import com.youku.arch.util.UIUtils;
import com.youku.arch.util.ViewUtil;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.component.GenericComponent;
import com.youku.arch.v2.view.config.ComponentConfigBean;
import com.youku.arch.view.IService;
import com.youku.middlewareservice.provider.analytics.AnalyticsProviderProxy;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * M is the model filled from the data item, V is the view built around a root view, and D is the
 * item whose component, page context and level drive the work below.
 */
public abstract class AbsPresenter<M extends IContract.Model, V extends IContract.View, D extends IItem> implements IContract.Presenter<M, D> {
    public static final String TAG = "OneArch.AbsPresenter.v2";
    private static final String STYLE_COMMON_SET_BACKGROUND_COLOR = "setBackgroundColor";
    private static final String STYLE_DEFAULT_ID = "id";
    private static final String STYLE_TEXT_VIEW_SET_TEXT_COLOR = "setTextColor";
    private static final String STYLE_T_URL_IMAGE_VIEW_SET_COLOR_FILTER = "setColorFilter";
    /**
     * Model class name handed to createModel; it is null when the presenter was built with a ready
     * model.
     */
    protected final String mClassName;
    /**
     * Never null after construction; updateConfig swaps its contents in place rather than
     * replacing the object.
     */
    protected final JSONObject mConfig;
    protected M mModel;
    protected V mView;
    protected D mData;

    @Override
    public M createModel(D data, String modelClassName) {
        // The created model is used only if reflection gave a non-null instance, and it is parsed
        // only when data is also present.
        M m = (M) ReflectionUtil.newInstance(modelClassName, this.getClass().getClassLoader());
        if (m != null && data != null) {
            m.parseModel(data);
        }
        return m;
    }

    protected IService mService;

    public AbsPresenter(String className, String viewClassName, View rootView, IService service, JSONObject config) {
        this.mClassName = className;
        // Only a Boolean TRUE under "IPresenterCreator.inAdvance" skips view creation, and the
        // string "true" does not. In that case mView stays null until updateView supplies one.
        if (config == null || !Boolean.TRUE.equals(config.get("IPresenterCreator.inAdvance"))) {
            this.mView = createView(viewClassName, rootView);
            if (mView != null) {
                mView.setPresenter(this);
            } else {
                // A failed reflective build is turned into an exception, so a presenter never
                // continues with a null view from this path.
                throw new IllegalStateException("createView null " + viewClassName);
            }
        }
        this.mService = service;

        if (config != null) {
            this.mConfig = config;
        } else {
            this.mConfig = new JSONObject();
        }
    }

    public AbsPresenter(String className, String viewClassName, View rootView, IService service, String config) {
        // If parsing gives null, the main constructor falls back to an empty JSONObject.
        this(className, viewClassName, rootView, service, JSONObject.parseObject(config));
    }

    public AbsPresenter(String className, String viewClassName, View rootView, IService service, Map config) {
        // The Map is converted through fastjson, and a null result again falls back to an empty
        // JSONObject.
        this(className, viewClassName, rootView, service, (JSONObject) JSONObject.toJSON(config));
    }

    /**
     * Builds the presenter from ready parts. Because mClassName is null here, init refills the
     * given model instead of creating one.
     */
    public AbsPresenter(M model, V view, IService service, String config) {
        mClassName = null;
        this.mModel = model;
        this.mView = view;
        if (mView != null) {
            this.mView.setPresenter(this);
        } else {
            throw new IllegalStateException("mView is null");
        }
        this.mService = service;

        // A null or empty string gives an empty config rather than a parse attempt.
        if (!TextUtils.isEmpty(config)) {
            this.mConfig = JSONObject.parseObject(config);
        } else {
            this.mConfig = new JSONObject();
        }
    }

    /**
     * Looks up the class, finds its constructor that takes a single View, and invokes it with
     * rootView. It returns null if the class or the constructor is missing or if one of the three
     * caught reflective exceptions occurs, and callers turn that null into IllegalStateException.
     */
    V createView(String viewClassName, View rootView) {
        V view = null;
        try {
            Class clazz = ReflectionUtil.tryGetClassForName(viewClassName, true, getClass().getClassLoader());
            if (clazz != null) {
                Constructor constructor = ReflectionUtil.tryGetConstructor(clazz, View.class);
                if (constructor != null) {
                    view = (V) constructor.newInstance(rootView);
                }
            } else {
                LogUtil.e(TAG, "creatView [" + viewClassName + "]creatView clazz reflection failed");
            }
        } catch (InstantiationException e) {
            LogUtil.e(TAG, "creatView [" + viewClassName + "]" + e.toString());
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, "creatView [" + viewClassName + "]" + e.toString());
        } catch (InvocationTargetException e) {
            LogUtil.e(TAG, "creatView [" + viewClassName + "]" + e.toString());
        }
        return view;
    }

    @Override
    public void init(D data) {
        // The item is stored before model work, because the later methods read mData. data must be
        // non-null, since its component is read below.
        mData = data;

        // The first call creates the model, and later calls reuse it and only reparse, so a
        // rebound presenter keeps the same model object.
        if (mModel == null) {
            mModel = createModel(data, mClassName);
        } else {
            mModel.parseModel(data);
        }

        /**
         * 标记 组件 已经 dataBound 过
         */
        if ((data.getComponent()) instanceof GenericComponent) {
            ((GenericComponent) data.getComponent()).setDataBound(true);
        }
    }

    /**
     * In debug builds this only logs the item's level, and only when the render view is a
     * ViewGroup.
     */
    private void showErrorInfo(D data) {
        if (data == null)
            return;

        View view = mView.getRenderView();
        if (view != null && view instanceof ViewGroup) {
            int errCode = data.getLevel();
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.d(TAG, "DebugViewManager,level:" + errCode);
            }
        } else if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.d(TAG, "showErrorInfo,view null");
        }
    }

    /**
     * Creates and fills the model early but does not set mData, so init is still needed. When init
     * runs it finds the model present and parses the data again.
     */
    public void preAsyncInit(final D data) {
        if (mModel == null)
            mModel = createModel(data, mClassName);
    }

    @Override
    public void saveState() {
    }

    @Override
    public boolean onMessage(String eventType, Map params) {
        boolean handled = false;
        // Only the scroll-idle notification is handled, and every other event returns false.
        if ("kubus://fragment/notification/on_fragment_recyclerview_scroll_idle".equals(eventType)) {
            if (mData != null && mData.getComponent() != null && mData.getComponent() != null && mData.getComponent().getInnerAdapter() != null && mView != null && mView.getRenderView() != null) {

                // The target is the render view itself if it is a RecyclerView, otherwise the
                // first RecyclerView found inside it.
                View view = mView.getRenderView();
                RecyclerView rv = null;
                if (view instanceof RecyclerView) {
                    rv = (RecyclerView) view;
                } else if (view instanceof ViewGroup) {
                    rv = findInnerRecyclerView((ViewGroup) view);
                }
                // Only LinearLayoutManager and its subclasses are handled, because the
                // visible-range lookups come from that type.
                if (rv != null && rv.getLayoutManager() instanceof LinearLayoutManager) {

                    // When nothing is visible, both positions are NO_POSITION (-1), so the loop
                    // makes a single pass for -1.
                    int first = ((LinearLayoutManager) (rv.getLayoutManager())).findFirstVisibleItemPosition();
                    int last = ((LinearLayoutManager) (rv.getLayoutManager())).findLastVisibleItemPosition();
                    for (int i = first; i <= last; i++) {
                        View itemView = rv.getLayoutManager().findViewByPosition(i);
                        // Every visible VBaseHolder gets the message, with no early exit. For
                        // three holders where the second returns true, the result is true and the
                        // third still receives the call.
                        if (itemView != null && rv.getChildViewHolder(itemView) instanceof VBaseHolder && ((VBaseHolder) (rv.getChildViewHolder(itemView))).onMessage(eventType, params)) {
                            handled = true;
                        }
                    }
                }
            }
        }
        return handled;
    }

    /**
     * Depth-first search in child order: each child is tested, then searched inside before its
     * next sibling is examined. The ViewGroup passed in is not itself tested.
     */
    private RecyclerView findInnerRecyclerView(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }

            if (child instanceof ViewGroup) {
                RecyclerView recyclerView = findInnerRecyclerView((ViewGroup) child);
                if (recyclerView != null) {
                    return recyclerView;
                }
            }
        }
        return null;
    }

    @Override
    public M getModel() {
        return mModel;
    }

    /**
     * 给当前presenter 对应的View 设置样式
     */
    @Override
    public void setViewStyle(List<ComponentConfigBean.StyleBean> styles) {
        // Before init there is no page context to read, so no styles are applied. styles itself
        // must be non-null for the loop.
        if (mData == null){
            return;
        }
        for (ComponentConfigBean.StyleBean style : styles) {
            try {
                //获取style
                HashMap pageStyle = mData.getPageContext().getStyle();
                String cssKey = style.getCssKey();
                if (pageStyle == null || !pageStyle.containsKey(cssKey) || pageStyle.get(cssKey) == null)
                    continue;

                // The style's view ID is a resource name resolved as an "id" in the render view's
                // context and then looked up inside the render view.
                int id = ViewUtil.getIdentifier(mView.getRenderView().getContext(), style.getViewID(), STYLE_DEFAULT_ID);
                View targetView = mView.getRenderView().findViewById(id);
                if (targetView == null) {
                    if (AppInfoProviderProxy.isDebuggable())
                        LogUtil.d(TAG, "setViewStyle,view null" + style.getViewID());
                    continue;
                }
                String methodName = style.getCallMethod();

                Class<? extends View> clazz = targetView.getClass();
                // Any value type is turned into text here. The colour helpers below then parse it,
                // for example "#FF0000".
                String value = String.valueOf(pageStyle.get(cssKey));

                //当value 为空或者funname 为空的时候 直接跳过
                if (TextUtils.isEmpty(value) || TextUtils.isEmpty(methodName)) {
                    continue;
                }

                // A background colour can apply to any View. The type checks that follow add the
                // text-colour and colour-filter cases, and unknown method names change nothing.
                switch (methodName) {
                    case STYLE_COMMON_SET_BACKGROUND_COLOR:
                        setViewBackgroundColor(targetView, value);
                        break;
                    default:
                }

                // isAssignableFrom lets subclasses match, so a view that extends TextView can take
                // setTextColor.
                if (TextView.class.isAssignableFrom(clazz)) {
                    switch (methodName) {
                        case STYLE_TEXT_VIEW_SET_TEXT_COLOR:
                            setTextViewTextColor((TextView) targetView, value);
                            break;
                        default:
                    }
                } else if (ImageView.class.isAssignableFrom(clazz)) {
                    switch (methodName) {
                        case STYLE_T_URL_IMAGE_VIEW_SET_COLOR_FILTER:
                            setTUrlImageViewColorFilter((ImageView) targetView, value);
                            break;
                        default:
                    }
                }
            } catch (Exception e) {
                // Debug builds rethrow to surface bad style data. Release builds swallow the
                // exception, so only the failing entry is skipped.
                if (AppInfoProviderProxy.isDebuggable())
                    throw e;
            }
        }
    }

    /**
     * 设置 ImageView#setColorFilter 颜色
     */
    private void setTUrlImageViewColorFilter(@NonNull ImageView view, @NonNull String value) {
        try {
            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour name, and
            // throws IllegalArgumentException otherwise, which is rethrown only in debug builds.
            view.setColorFilter(Color.parseColor(value));
        } catch (Throwable t) {
            if (AppInfoProviderProxy.isDebuggable()) {
                throw t;
            }
        }
    }

    /**
     * 设置 textView 字体颜色
     */
    private void setTextViewTextColor(@NonNull TextView view, @NonNull String value) {
        try {
            view.setTextColor(Color.parseColor(value));
            // Compound drawables come in the order left, top, right, bottom. The index i is passed
            // on so that each tinted drawable returns to the same slot.
            Drawable[] drawables = view.getCompoundDrawables();
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                if (drawable != null) {
                    // mutate() keeps the tint from reaching other drawables that share the same
                    // state. SRC_ATOP colours only the drawable's opaque pixels.
                    Drawable newDrawable = drawable.mutate();
                    newDrawable.setColorFilter(Color.parseColor(value), PorterDuff.Mode.SRC_ATOP);
                    UIUtils.seTextViewDrawable(view, newDrawable, i);
                }
            }
        } catch (Throwable t) {
            if (AppInfoProviderProxy.isDebuggable()) {
                throw t;
            }
        }
    }

    /**
     * 设置背景颜色
     */
    private void setViewBackgroundColor(@NonNull View view, @NonNull String value) {
        try {
            Drawable oldDrawable = view.getBackground();
            int backgroundColor = Color.parseColor(value);
            // A GradientDrawable background keeps its shape and corners, and only its fill
            // changes. Any other background is replaced by a plain colour.
            if (oldDrawable instanceof GradientDrawable) {
                GradientDrawable gd = (GradientDrawable) oldDrawable.mutate();
                gd.setColor(backgroundColor);
                ViewCompat.setBackground(view, gd);
            } else {
                view.setBackgroundColor(backgroundColor);
            }
        } catch (Throwable t) {
            if (AppInfoProviderProxy.isDebuggable()) {
                throw t;
            }
        }
    }

    /**
     * When arg1 is empty it is copied from spm into the caller's map, so {spm:"a.b.c"} gains arg1
     * "a.b.c". A missing spm yields the text "null".
     */
    public static void bindAutoTracker(View view, Map<String, String> extraTrack, String spmpre) {

        if (extraTrack != null) {
            if (TextUtils.isEmpty(extraTrack.get("arg1"))) {
                extraTrack.put("arg1", "" + extraTrack.get("spm"));
            }
        }

        AnalyticsProviderProxy.setTrackerTagParam(view, extraTrack, spmpre);
    }

    /**
     * Same arg1 fill as above, then the scm is passed to the index-aware tracker call.
     */
    public static void bindAutoTracker(View view, String scm, Map<String, String> extraTrack, String spmpre) {

        if (extraTrack != null) {
            if (TextUtils.isEmpty(extraTrack.get("arg1"))) {
                extraTrack.put("arg1", "" + extraTrack.get("spm"));
            }
        }

        AnalyticsProviderProxy.setTrackerTagParamWithIndex(view, scm, extraTrack, spmpre);
    }

    /**
     * Fills data.arg1 from spmD when it is empty, then builds the tracker map through the model.
     * Entries in extraTrack are added last and so override the same keys.
     */
    public void bindAutoTracker(View view, ReportExtend data, Map<String, String> extraTrack, String spmpre) {

        if (data != null) {
            if (TextUtils.isEmpty(data.arg1)) {
                data.arg1 = data.spmD + "";
            }
        }

        Map<String, String> trackerMap = mModel.translateTrackMap(data);
        if (extraTrack != null) {
            trackerMap.putAll(extraTrack);
        }
        bindAutoTracker(view, trackerMap, spmpre);
    }

    /**
     * Clears and refills the existing object, so code holding the mConfig reference sees the new
     * values.
     */
    public void updateConfig(Map config) {
        mConfig.clear();
        mConfig.putAll(config);
    }

    public void updateService(IService service) {
        this.mService = service;
    }

    /**
     * A null rootView leaves the current view unchanged. This is how a presenter created with the
     * in-advance flag receives its view later.
     */
    public void updateView(String viewClassName, View rootView) {
        if (rootView != null) {
            this.mView = createView(viewClassName, rootView);
            if (mView != null) {
                mView.setPresenter(this);
            } else {
                throw new IllegalStateException("createView null " + viewClassName);
            }
        }

    }

    /**
     * Attaches raw JSON to the render view as tags, chosen by the item's level. Level 3 sets the
     * item, component and module tags, level 2 sets the component and module tags, and any other
     * level clears all three. Throwables are printed instead of being propagated.
     */
    public void initDebugInfo(boolean debugEnabled) {
        try {
            if (mData == null)
                return;
            View view = mView.getRenderView();
            if (view == null)
                return;

            switch (mData.getLevel()) {
                case 3:
                    if (mData.getProperty() != null)
                        view.setTag(R.id.id_item_data, mData.getProperty().rawJson);
                    if (mData.getComponent() != null && (mData.getComponent().getProperty() != null)) {
                        view.setTag(R.id.id_compontent_data, mData.getComponent().getProperty().rawJson);
                        if (mData.getComponent().getModule() != null && (mData.getComponent().getModule().getProperty() != null))
                            view.setTag(R.id.id_module_data, mData.getComponent().getModule().getProperty().rawJson);
                    }
                    break;
                case 2:
                    if (mData.getComponent() != null && (mData.getComponent().getProperty() != null)) {
                        view.setTag(R.id.id_compontent_data, mData.getComponent().getProperty().rawJson);
                        if (mData.getComponent().getModule() != null && (mData.getComponent().getModule().getProperty() != null))
                            view.setTag(R.id.id_module_data, mData.getComponent().getModule().getProperty().rawJson);
                    }
                    break;
                default:
                    view.setTag(R.id.id_item_data, null);
                    view.setTag(R.id.id_compontent_data, null);
                    view.setTag(R.id.id_module_data, null);
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
