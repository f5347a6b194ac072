/*
 * Manages one page's pop-up layers. It builds layer objects from a config, which is either parsed
 * from the page's raw resource or passed in. On each page event it decides which waiting layers
 * should show. allPoplayers holds every created layer, and poplayersOnShow holds the subset
 * currently showing. A matched layer moves into the showing list and its info goes to the
 * ActualHandler's open; the shared CloseCb takes it back out. destroy tears layers down through
 * the handler and sends them an ON_POP_DESTROY event.
 */
package com.youku.arch.v2.poplayer;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.youku.arch.util.ConfigParser;
import com.youku.arch.util.DataUtils;
import com.youku.arch.util.LogUtil;
import com.youku.arch.util.ReflectionUtil;
import com.youku.arch.util.Util;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tb.aae;

/**
 * 功能：管理弹窗
 * 原则：统一处理单个page相关弹窗显示逻辑
 */
public class PopLayerManager<IP extends IPoplayerBase, PromptControlLayerInfo> {
    private final String TAG = "OneArch.PopLayerManager";
    private final GenericFragment fragment;
    private final String pageName;
    /**
     * Every layer created from the config, in config order; layers that are showing stay in this
     * list too.
     */
    private final ArrayList<IP> allPoplayers = new ArrayList<>();
    /**
     * Layers that matched and have not yet closed; the synchronized wrapper locks single add and
     * remove calls, such as the one from CloseCb.
     */
    private final List<IP> poplayersOnShow = Collections.synchronizedList(new ArrayList());
    /**
     * One callback instance shared by all layers; closing a layer removes it from poplayersOnShow.
     */
    private final CloseCb closeCb = new CloseCb();
    private ActualHandler actualHandler;

    /**
     * Loads the config from the raw resource named after the page, e.g. pageName "home" reads
     * raw/home_poplayer_config; a null fragment or context leaves no layers.
     */
    public PopLayerManager(String pageName, GenericFragment fragment) {
        this.fragment = fragment;
        this.pageName = pageName;
        getPoplayerBeans();
    }

    /**
     * Uses an already parsed config instead of reading a resource.
     */
    public PopLayerManager(String pageName, GenericFragment fragment,
            PoplayerConfigure configure) {
        this.fragment = fragment;
        this.pageName = pageName;
        allPoplayers.addAll(getPoplayersWaitShow(configure));
    }

    public void setActualHandler(ActualHandler actualHandler) {
        this.actualHandler = actualHandler;
    }

    /**
     * With fromFragmentDesctroy true, only layers whose needRemovedOnFragmentDestroy is true get
     * handler.destroy; with false, all do. A handler exception is logged so the remaining layers
     * are still processed.
     */
    void destroy(boolean fromFragmentDesctroy) {
        Event event = new Event("ON_POP_DESTROY");
        for (IP poplayerBase : allPoplayers) {
            if (poplayerBase == null) {
                continue;
            }
            if (fromFragmentDesctroy && !poplayerBase.needRemovedOnFragmentDestroy()) {
                continue;
            }
            try {
                if (actualHandler != null) {
                    actualHandler.destroy(poplayerBase);
                }
            } catch (Exception e) {
                Log.e(TAG, DataUtils.getErrorInfoFromException(e));
            }
            poplayerBase.onReceiveEvent(event);
        }
        // The list is emptied whatever the flag, so later events find no layers until they are
        // loaded again.
        allPoplayers.clear();


        for (int i = 0, size = poplayersOnShow.size(); i < size; i++) {
            IPoplayerBase poplayerBase = poplayersOnShow.get(i);
            if (poplayerBase != null
                    && (!fromFragmentDesctroy || poplayerBase.needRemovedOnFragmentDestroy())) {
                try {
                    if (actualHandler != null) {
                        actualHandler.destroy(poplayerBase);
                    }
                } catch (Exception e) {
                    Log.e(TAG, DataUtils.getErrorInfoFromException(e));
                }
            }
            // every showing poplayer receives the destroy event
            poplayerBase.onReceiveEvent(event);
        }
        poplayersOnShow.clear();
    }

    /**
     * Tears down every layer, then rebuilds from the raw resource, even when this manager was
     * built from a passed config.
     */
    public void resetPoplayerBeans() {
        destroy(false);
        getPoplayerBeans();
    }

    /**
     * Static form of the resource lookup for callers without a manager instance; returns null when
     * parsing yields nothing.
     */
    public static PoplayerConfigure getPoplayerBeans(Context context, String packageName
            , String pageName) {
        PoplayerConfigure s = new ConfigParser<PoplayerConfigure>().parse
                (context, Uri.parse("android.resource://" + packageName
                        + "/raw/" + pageName + "_poplayer_config"), PoplayerConfigure.class);
        if (s == null) {
            return null;
        }
        return s;
    }

    /**
     * Returns a new list and leaves allPoplayers untouched; beans whose class cannot be
     * instantiated are dropped.
     */
    public ArrayList<IP> getPoplayersWaitShow(PoplayerConfigure configure) {
        ArrayList<IP> poplayersWaitShow = new ArrayList<>();
        List<PoplayerConfigure.PoplayersBean> poplayers = configure.getPoplayers();
        for (PoplayerConfigure.PoplayersBean poplayersBean : poplayers) {
            IP poplayer = newInstance(getClass().getClassLoader(),
                    poplayersBean.getClassName(), poplayersBean);
            if (poplayer != null) {
                poplayer.setCloseCb(closeCb);
                poplayersWaitShow.add(poplayer);
            }
        }
        return poplayersWaitShow;
    }

    /**
     * Appends to allPoplayers, so calling it again without the clear in destroy would add a second
     * instance per bean.
     */
    private void getPoplayerBeans() {
        PoplayerConfigure s = null;
        if (fragment != null && fragment.getContext() != null) {
            s = new ConfigParser<PoplayerConfigure>().parse
                    (fragment.getContext(), Uri.parse("android.resource://" + fragment.getContext().getPackageName()
                            + "/raw/" + pageName + "_poplayer_config"), PoplayerConfigure.class);
        }
        if (s == null) {
            return;
        }
        List<PoplayerConfigure.PoplayersBean> poplayers = s.getPoplayers();
        for (PoplayerConfigure.PoplayersBean poplayersBean : poplayers) {
            IP poplayer = newInstance(getClass().getClassLoader(),
                    poplayersBean.getClassName(), poplayersBean);
            if (poplayer != null) {
                poplayer.setCloseCb(closeCb);
                allPoplayers.add(poplayer);
            }
        }
    }

    public void onReceiveEvent(Event event) {
        // an event without message is rejected here
        event.message.hashCode();
        filterPoplayer(event);
    }

    /**
     * Collects the layer infos first and opens them only after both loops, so handler callbacks
     * run once the lists are settled.
     */
    private void filterPoplayer(Event event) {
        if (aae.f()) {
            return;
        }
        ArrayList<PromptControlLayerInfo> controlLayerInfos = new ArrayList<>();
        ArrayList<IP> poplayersWaitShow = new ArrayList<>();
        poplayersWaitShow.addAll(allPoplayers);
        // Layers already showing are excluded, so a layer cannot match again until CloseCb removes
        // it.
        poplayersWaitShow.removeAll(poplayersOnShow);
        for (IP poplayerBase : poplayersWaitShow) {
            String mesString = poplayerBase.getShowEvent();
            // Every waiting layer receives the event, whether or not it matches.
            poplayerBase.onReceiveEvent(event);
            // The match ignores case and is then gated by preRequest; e.g. show event "page_ready"
            // matches message "PAGE_READY", and the layer shows only if preRequest returns true.
            if (mesString != null && mesString.equalsIgnoreCase(event.message)
                    && poplayerBase.preRequest()) {
                controlLayerInfos.add((PromptControlLayerInfo) poplayerBase.getLayerInfo());
                poplayersOnShow.add(poplayerBase);
            }
        }

        // Layers that were showing before this call get the event here; layers just moved from the
        // waiting copy already got it above, so each layer sees it once.
        for (IP poplayerBase : poplayersOnShow) {
            if (!poplayersWaitShow.contains(poplayerBase)) {
                poplayerBase.onReceiveEvent(event);
            }
        }

        if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.d(TAG, toString() + "message " + event.message
                    + " poplayersWaitShow count "
                    + (allPoplayers != null ? allPoplayers.size() : 0)
                    + " poplayersOnShow count "
                    + (poplayersOnShow != null ? poplayersOnShow.size() : 0));
        }

        // With no handler set, matched layers stay in the showing list without being opened.
        for (Object info : controlLayerInfos) {
            if (actualHandler != null) {
                actualHandler.open((PromptControlLayerInfo) info);
            }
        }
    }

    /**
     * Needs a constructor taking (PoplayersBean, GenericFragment); any Throwable or a missing
     * constructor ends in null, and the caller then skips that bean.
     */
    private IP newInstance(ClassLoader loader, String className,
                           PoplayerConfigure.PoplayersBean poplayersBean) {
        Class clazz;
        try {
            clazz = ReflectionUtil.tryGetClassForName(className, true, loader);
            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.e(TAG, "IPoplayer newInstance clazz reflection failed");
                Util.throwIf(clazz == null);
            }
            Constructor ctor = ReflectionUtil.tryGetConstructor(clazz, PoplayerConfigure.PoplayersBean.class,
                    GenericFragment.class);
            if (ctor != null) {
                return (IP) ctor.newInstance(poplayersBean, fragment);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface ActualHandler<IP, PromptControlLayerInfo> {
        void open(PromptControlLayerInfo info);

        void destroy(IP poplayerBase);
    }

    public class CloseCb {
        public void onClose(IP poplayerBase) {
            poplayersOnShow.remove(poplayerBase);
        }
    }
}
