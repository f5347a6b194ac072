/*
 * Base for templates that are laid out ahead of display. setItem stores the item and resolves its
 * merged style through StyleUtil; getSpan reads the column span from the component configuration;
 * getAssistantLayout supplies an inflated layout. Assistant layouts are cached per thread in two
 * static maps keyed by thread id. One map holds a layout per layout resource id, the other holds
 * the visibility each view had when its layout was first inflated, so a reused layout can be
 * returned to that state. setItem must run before getSpan, getPageContext or getAssistantLayout,
 * because all three read iItem.
 */
package com.youku.arch.v2.view;

import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.light.TemplateInfo;
import com.alibaba.light.widget.PreRenderImageView;
import com.alibaba.light.widget.PreRenderTextView;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;
import com.youku.arch.util.LogUtil;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.util.StyleUtil;
import com.youku.arch.v2.view.config.ComponentConfigBean;
import com.youku.arch.v2.view.config.ComponentConfigManager;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.responsive.util.ResponsiveUtil;
import com.youku.responsive.util.SpanUtil;
import com.youku.style.StyleVisitor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p/>
 * 提前渲染模板基类
 */

public abstract class AbsBasePreRender<I extends ItemValue> extends TemplateInfo<I> {

    /**
     * Uses the same dispatch pattern as StyleUtil: a registered handler for a method id replaces
     * that method's body.
     */
    private static transient IpChange $ipChange;

    private static final String TAG = "AbsBasePreRender";

    protected IItem iItem;

    /**
     * Holds the result of StyleUtil.getStyle from setItem, or null when no scope has a style.
     */
    protected StyleVisitor styleVisitor;

    /**
     * The layout last returned by getAssistantLayout. A cached layout is shared by every instance
     * on the same thread that uses the same layout id.
     */
    protected ViewGroup mAssistantLayout;

    /**
     * Maps a thread id to a map from layout resource id to inflated layout. Entries stay until
     * releaseCaches removes them for that thread.
     */
    private static ConcurrentHashMap<Long, SparseArray<ViewGroup>> sAssistantLayoutCache = new ConcurrentHashMap<>();
    /**
     * Maps a thread id to the visibility recorded for every view of each layout that thread
     * cached.
     */
    private static ConcurrentHashMap<Long, Map<View, Integer>> sAssistantViewVisibleStates = new ConcurrentHashMap<>();

    /**
     * The first style lookup for an item merges the broader scopes into the item's own visitor and
     * flags it; later lookups reuse that visitor.
     */
    public void setItem(IItem iItem) {
        if (AndroidInstantRuntime.support($ipChange, "45203")) {
            $ipChange.ipc$dispatch("45203", new Object[]{this, iItem});
        } else {
            this.iItem = iItem;
            this.setStyleVisitor(StyleUtil.getStyle(iItem));
        }

    }

    @Override
    public void asyncPrepare(I d) {
        if (AndroidInstantRuntime.support($ipChange, "45231")) {
            $ipChange.ipc$dispatch("45231", new Object[]{this, d});
        } else {
            super.asyncPrepare(d);
        }

    }


    /**
     * No background drawable is supplied at this level.
     */
    @Override
    public Drawable getBackGroundDrawable() {
        if (AndroidInstantRuntime.support($ipChange, "45273")) {
            return (Drawable) $ipChange.ipc$dispatch("45273", new Object[]{this});
        } else {
            return null;
        }
    }

    public StyleVisitor getStyleVisitor() {
        if (AndroidInstantRuntime.support($ipChange, "45244")) {
            return (StyleVisitor) $ipChange.ipc$dispatch("45244", new Object[]{this});
        } else {
            return styleVisitor;
        }
    }

    public void setStyleVisitor(StyleVisitor styleVisitor) {
        if (AndroidInstantRuntime.support($ipChange, "45253")) {
            $ipChange.ipc$dispatch("45253", new Object[]{this, styleVisitor});
        } else {
            this.styleVisitor = styleVisitor;
        }
    }

    /**
     * Returns -1 unless a span is found. The config is looked up by component type when that type
     * is positive, and otherwise by item type; for example, component type 0 with item type 12
     * looks up 12. Any exception, such as a null page context or layout type, is rethrown wrapped
     * when isDebuggable() is true; otherwise it is swallowed and -1 is returned.
     */
    public int getSpan() {
        int result = -1;
        if (AndroidInstantRuntime.support($ipChange, "45298")) {
            return (Integer) $ipChange.ipc$dispatch("45298", new Object[]{this});
        } else {
            try {
                if (iItem != null) {
                    SparseArray<ComponentConfigBean.ComponentBean> componentConfigs = ComponentConfigManager.getInstance().getComponentConfigs(
                            AppInfoProviderProxy.getAppContext(),
                            iItem.getPageContext().getConfigManager().getPathConfig("component_config_file")
                    );

                    int itemType = iItem.getType();
                    int componentType = 0;
                    ComponentConfigBean.ComponentBean componentBean = null;

                    // 优先componentType，其次itemType
                    if (iItem.getComponent() != null && iItem.getComponent().getType() > 0) {
                        componentType = iItem.getComponent().getType();
                        componentBean = componentConfigs.get(componentType);
                    }
                    if (componentBean == null) {
                        componentBean = componentConfigs.get(itemType);
                    }
                    if (AppInfoProviderProxy.isDebuggable()) {
                        LogUtil.e(TAG, "getSpan() componentBean:" + componentBean + " itemType:" + itemType + " componentType:" + componentType);
                    }

                    // A missing config is logged whether or not the build is debuggable, and the
                    // method then returns -1.
                    if (componentBean == null) {
                        LogUtil.e(TAG, "getSpan() componentBean is null itemType:" + itemType + " componentType:" + componentType);
                        TLog.loge(TAG + "_TLOG", "getSpan() componentBean is null itemType:" + itemType + " componentType:" + componentType);
                    }

                    if (componentBean != null) {
                        if (componentBean.getLayout() != null && componentBean.getLayout().getParams() != null) {
                            //栅格布局或者瀑布流布局  支持 响应式span
                            if (ResponsiveUtil.isSupportResponsiveLayout() && iItem.getComponent() != null && iItem.getComponent().getResponsiveSpan() > 0 && (componentBean.getLayout().getLayoutType().equals("grid") || componentBean.getLayout().getLayoutType().equals("staggered"))) {
                                result = SpanUtil.getResponsiveSpanByScreenWidthDp(iItem.getPageContext().getActivity(), iItem.getComponent().getResponsiveSpan());
                            } else {
                                // A span param that is absent or not an Integer leaves the result
                                // at -1.
                                Object spanObj = componentBean.getLayout().getParams().get("span");
                                if (spanObj instanceof Integer) {
                                    result = (Integer) spanObj;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                if (AppInfoProviderProxy.isDebuggable()) {
                    throw new RuntimeException(e);
                }
            }
            return result;
        }
    }

    public IContext getPageContext() {
        if (AndroidInstantRuntime.support($ipChange, "45366")) {
            return (IContext) $ipChange.ipc$dispatch("45366", new Object[]{this});
        } else {
            // Throws NullPointerException if setItem has not been called.
            return iItem.getPageContext();
        }
    }

    /**
     * With regenerate false, the thread's cached layout for getAssistantLayoutId is reused after
     * its views are reset to their recorded visibility; on a cache miss, a layout is inflated and
     * cached. With regenerate true, a new layout is inflated and neither cache is touched. Keying
     * by thread id gives each thread its own copy.
     */
    public ViewGroup getAssistantLayout(boolean regenerate) {
        if (AndroidInstantRuntime.support($ipChange, "45382")) {
            return (ViewGroup) $ipChange.ipc$dispatch("45382", new Object[]{this, regenerate});
        } else {
            if (!regenerate) {
                SparseArray<ViewGroup> layouts = sAssistantLayoutCache.get(Thread.currentThread().getId());
                if (layouts == null) {
                    layouts = new SparseArray<>();
                    sAssistantLayoutCache.put(Thread.currentThread().getId(), layouts);
                }
                mAssistantLayout = layouts.get(getAssistantLayoutId());
                if (mAssistantLayout == null) {
                    mAssistantLayout = generateAssistantLayout(true);
                } else {
                    restoreVisibility(mAssistantLayout);
                }
            } else {
                mAssistantLayout = generateAssistantLayout(false);
            }

            return mAssistantLayout;
        }
    }

    @LayoutRes
    public abstract int getAssistantLayoutId();

    private ViewGroup generateAssistantLayout(boolean cached) {
        if (AndroidInstantRuntime.support($ipChange, "45427")) {
            return (ViewGroup) $ipChange.ipc$dispatch("45427", new Object[]{this, cached});
        } else {
            // The FrameLayout gives inflate a parent, so the root keeps its XML layout attributes;
            // attachToRoot false leaves the result detached from that parent.
            FrameLayout fakeParentLayout = new FrameLayout(getPageContext().getActivity());
            fakeParentLayout.setLayoutParams(new ViewGroup.LayoutParams(mItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            ViewGroup resultLayout = (ViewGroup) LayoutInflater.from(fakeParentLayout.getContext()).inflate(getAssistantLayoutId(), fakeParentLayout, false);
            if (cached) {
                // Visibility is recorded before caching, so the state just after inflation is the
                // one later restored.
                markVisibleStates(resultLayout);
                SparseArray<ViewGroup> layouts = sAssistantLayoutCache.get(Thread.currentThread().getId());
                if (layouts == null) {
                    layouts = new SparseArray<>();
                    sAssistantLayoutCache.put(Thread.currentThread().getId(), layouts);
                }
                layouts.put(getAssistantLayoutId(), resultLayout);
            }
            return resultLayout;
        }
    }

    /**
     * Walks the whole tree depth-first and records each view's visibility in this thread's map.
     * Only releaseCaches clears that map, so each newly cached layout adds entries.
     */
    private void markVisibleStates(View layout) {
        if (AndroidInstantRuntime.support($ipChange, "45434")) {
            $ipChange.ipc$dispatch("45434", new Object[]{this, layout});
        } else {
            Map<View, Integer> viewVisibleStateMap = sAssistantViewVisibleStates.get(Thread.currentThread().getId());
            if (viewVisibleStateMap == null) {
                viewVisibleStateMap = new HashMap<>();
                sAssistantViewVisibleStates.put(Thread.currentThread().getId(), viewVisibleStateMap);
            }
            viewVisibleStateMap.put(layout, layout.getVisibility());
            if (layout instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) layout).getChildCount(); i++) {
                    markVisibleStates(((ViewGroup) layout).getChildAt(i));
                }
            }
        }
    }

    /**
     * Resets a view's visibility only when a recorded value exists and differs from the current
     * one; views added after recording have no entry and keep their state. PreRenderImageView and
     * PreRenderTextView are reset only when they are not ViewGroups, because ViewGroups take the
     * recursion branch.
     */
    private void restoreVisibility(View layout) {
        if (AndroidInstantRuntime.support($ipChange, "45476")) {
            $ipChange.ipc$dispatch("45476", new Object[]{this, layout});
        } else {
            Map<View, Integer> viewVisibleStateMap = sAssistantViewVisibleStates.get(Thread.currentThread().getId());
            Integer state = null;
            if (viewVisibleStateMap != null) {
                state = viewVisibleStateMap.get(layout);
            }
            if (state != null && state != layout.getVisibility()) {
                layout.setVisibility(state);
            }
            if (layout instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) layout).getChildCount(); i++) {
                    restoreVisibility(((ViewGroup) layout).getChildAt(i));
                }
            } else if (layout instanceof PreRenderImageView) {
                ((PreRenderImageView) layout).reset();
            } else if (layout instanceof PreRenderTextView) {
                ((PreRenderTextView) layout).reset();
            }
        }
    }

    /**
     * A null id is ignored. A failure while removing is rethrown only when isDebuggable() is true.
     */
    public static void releaseCaches(Long threadId) {
        if (AndroidInstantRuntime.support($ipChange, "45513")) {
            $ipChange.ipc$dispatch("45513", new Object[]{threadId});
        } else {
            if (threadId != null) {
                try {
                    sAssistantLayoutCache.remove(threadId);
                    sAssistantViewVisibleStates.remove(threadId);
                } catch (Exception e) {
                    if (AppInfoProviderProxy.isDebuggable()) {
                        throw e;
                    }
                }
            }
        }
    }

}
