/*
 * Hosts one rendered template inside a FrameLayout. From a list of configs it creates the first
 * render plugin that the registry can build for the module, renders it, then binds the data for
 * that config type, and it falls back to the next usable config when a plugin reports failure.
 * Callers set the context, module name, configs and data, then call creatView and bindData; the
 * plugin reports back through the OnLoadListener methods this class implements. An int state gates
 * which callbacks fire, and every change goes through setStateInternal, which runs onStateChanged
 * before storing the new value. Each event is forwarded to one optional user listener and to the
 * listeners registered for the module name.
 */
package com.alibaba.kaleidoscope.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.kaleidoscope.KaleidoscopeSwitches;
import com.alibaba.kaleidoscope.dto.KaleidoscopeConfigDTO;
import com.alibaba.kaleidoscope.dto.KaleidoscopeError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import tb.CacheManager;
import tb.LoadListenerRegistry;
import tb.RenderPlugin;
import tb.RenderPluginRegistry;

public class KaleidoscopeView<D, C extends KaleidoscopeConfigDTO> extends FrameLayout implements OnLoadListener {
    private static final String TAG = "Kaleidoscope.KSView";

    private String typeCode;
    private String cacheGroup;
    private String moduleName;
    private boolean isUsedExternal;
    private boolean useKSVasRootView;
    private boolean recycleEnable;
    /**
     * Always this; it is handed to listeners whenever the KaleidoscopeView itself is reported as
     * the view.
     */
    private KaleidoscopeView instance;
    /**
     * Read by isLoading and onStateChanged, and changed only through setStateInternal, which
     * assigns it after onStateChanged has seen the old value.
     */
    private int stateInternal;

    private HashMap<String, D> datas;
    /**
     * Data set while isLoading is true lands here, and onRenderSuccess swaps it into datas; only
     * the latest value is kept.
     */
    private HashMap<String, D> datasWaiting;
    private HashMap<String, Object> userInfoString;
    private HashMap<String, Object> userInfoStringWaiting;

    private ArrayList<C> configs;
    /**
     * Reference to configs taken by creatView and scanned again on every downgrade; entries that
     * have failed carry isAble 0.
     */
    private ArrayList<C> kaleidoscopeConfigDTOList;

    /**
     * The constructors do not set this; setContext must supply it before creatView, since it is
     * the context passed to the plugin for render and bind.
     */
    private Context context;

    private OnLoadListener userLoadListener;

    private Handler handler;

    private RenderPlugin kaleidoscopeRenderPlugin = null;
    /**
     * Config behind the current plugin; creatViewImp skips it when choosing, so a downgrade never
     * picks the same entry again.
     */
    private C kaleidoscopeConfigDTOInUse;

    /**
     * Copy-on-write, so each dispatch loop iterates over a snapshot, and listeners can change
     * during a callback without ConcurrentModificationException.
     */
    private List<OnLoadListener> pluginLoadListeners;

    public KaleidoscopeView(@NonNull Context context) {
        super(context);
        instance = this;
        // Goes through setStateInternal, so onStateChanged runs with the default state 0; it has
        // no case for 1, so nothing fires.
        setStateInternal(1);
        pluginLoadListeners = new CopyOnWriteArrayList<>();
        // moduleName is still null here, so the lookup uses a null key; setModuleName clears this
        // list and reloads it for the real module.
        if (LoadListenerRegistry.getInstance().getListeners(moduleName) != null) {
            pluginLoadListeners.addAll(LoadListenerRegistry.getInstance().getListeners(moduleName));
        }
    }

    public KaleidoscopeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        instance = this;
        setStateInternal(1);
        pluginLoadListeners = new CopyOnWriteArrayList<>();
        if (LoadListenerRegistry.getInstance().getListeners(moduleName) != null) {
            pluginLoadListeners.addAll(LoadListenerRegistry.getInstance().getListeners(moduleName));
        }
    }

    public KaleidoscopeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        instance = this;
        setStateInternal(1);
        pluginLoadListeners = new CopyOnWriteArrayList<>();
        if (LoadListenerRegistry.getInstance().getListeners(moduleName) != null) {
            pluginLoadListeners.addAll(LoadListenerRegistry.getInstance().getListeners(moduleName));
        }
    }

    /**
     * Needs setConfigs first, because iterating a null list in creatViewImp throws
     * NullPointerException.
     */
    public void creatView() {
        kaleidoscopeConfigDTOList = configs;
        creatViewImp();
    }

    /**
     * Binds only if creatView produced a plugin; otherwise it moves to state 5, which sends the
     * failure callback.
     */
    public void bindData() {
        bindDataImp();
    }

    private void creatViewImp() {
        // Takes the first config in list order that the registry can create for this module, that
        // is not disabled and that is not already in use; for example, configs [A with isAble 0, B
        // in use, C] select C.
        for (C kaleidoscopeConfigDTO : kaleidoscopeConfigDTOList) {
            if (RenderPluginRegistry.getInstance().canCreate(moduleName, kaleidoscopeConfigDTO.type)
                    && kaleidoscopeConfigDTO.isAble != 0
                    && kaleidoscopeConfigDTO != kaleidoscopeConfigDTOInUse) {
                kaleidoscopeRenderPlugin = RenderPluginRegistry.getInstance().create(moduleName, kaleidoscopeConfigDTO.type)
                        .bind(this);
                kaleidoscopeRenderPlugin.setLoadListener(this);
                // onRenderFailed later sets this to 0, so no later scan chooses the config again.
                kaleidoscopeConfigDTO.isAble = 1;
                kaleidoscopeConfigDTOInUse = kaleidoscopeConfigDTO;
                break;
            }
        }
        // Tests the field, not a local, so a plugin left from an earlier call also leads to
        // rendering; downgraded clears the field first so that only a fresh pick counts.
        if (kaleidoscopeRenderPlugin != null) {
            setStateInternal(2);
            kaleidoscopeRenderPlugin.render(context, kaleidoscopeConfigDTOInUse);
        } else {
            // No usable config is left, so state 5 reports the failure to all listeners.
            setStateInternal(5);
        }
    }

    private void bindDataImp() {
        if (kaleidoscopeRenderPlugin != null) {
            // State 3 fires onRenderStart again only when the previous state was 6.
            setStateInternal(3);
            Log.d(TAG, "bindDataImp type " + kaleidoscopeConfigDTOInUse.type + "\n---------\n" + datas);
            // Each config type selects its own entry in datas. datas must be non-null here or the
            // get call throws NullPointerException, and a type with no entry passes null to the
            // plugin.
            kaleidoscopeRenderPlugin.bindData(context, kaleidoscopeConfigDTOInUse, datas.get(kaleidoscopeConfigDTOInUse.type));
        } else {
            setStateInternal(5);
        }
    }

    @Override
    public void onRenderStart(RenderPlugin renderPlugin, View view) {
        //do nothing
    }

    @Override
    public void onRenderSuccess(RenderPlugin renderPlugin, View view, int width, int height) {
        // The plugin's view replaces all children, and listeners then receive this
        // KaleidoscopeView instead of the plugin's view.
        if (useKSVasRootView) {
            this.removeAllViews();
            this.addView(view);
        }
        // Waiting data triggers another bind instead of a success report; the waiting fields are
        // cleared first, so a later success with nothing pending reaches state 4.
        if (datasWaiting != null || userInfoStringWaiting != null) {
            //如果渲染过程中有多次动态绑定数据，取最后一次
            if (datasWaiting != null) {
                datas = datasWaiting;
            }
            if (userInfoStringWaiting != null) {
                userInfoString = userInfoStringWaiting;
            }
            datasWaiting = null;
            userInfoStringWaiting = null;
            bindDataImp();
        } else {
            if (useKSVasRootView) {
                setStateInternal(4, instance, width, height);
            } else {
                setStateInternal(4, view, width, height);
            }
        }
    }

    @Override
    public void onRenderFailed(RenderPlugin renderPlugin, View view, KaleidoscopeError kaleidoscopeError) {
        // Disabling the failed config keeps every later scan from choosing it, which lets repeated
        // downgrades walk down the list.
        kaleidoscopeConfigDTOInUse.isAble = 0;
        this.removeAllViews();
        downgraded(kaleidoscopeError);
    }

    @Override
    public void onLayoutChange(RenderPlugin renderPlugin, View view, int width, int height) {
        if (userLoadListener != null) {
            // Listeners receive this view rather than the plugin's view, with width and height
            // passed through unchanged.
            userLoadListener.onLayoutChange(renderPlugin, instance, width, height);
        }
        for (OnLoadListener pluginLoadListener : pluginLoadListeners) {
            if (pluginLoadListener != null) {
                pluginLoadListener.onLayoutChange(renderPlugin, instance, width, height);
            }
        }
    }

    @Override
    public void onReceiveEvent(RenderPlugin renderPlugin, View view, String eventName, Map<String, Object> params) {
        if (userLoadListener != null) {
            userLoadListener.onReceiveEvent(renderPlugin, instance, eventName, params);
        }
        for (OnLoadListener pluginLoadListener : pluginLoadListeners) {
            if (pluginLoadListener != null) {
                // AbstractMethodError, which the JVM throws when a listener's class lacks this
                // method, is logged so that one such listener does not stop the loop.
                try {
                    pluginLoadListener.onReceiveEvent(renderPlugin, instance, eventName, params);
                } catch (AbstractMethodError e) {
                    Log.e(TAG, "AbstractMethodError onReceiveEvent");
                }
            }
        }
    }

    @Override
    public void onRenderSuccess(RenderPlugin renderPlugin, Fragment fragment, int width, int height) {
        // A fragment result leaves no child views in this container.
        this.removeAllViews();
        setStateInternal(4, fragment, width, height);
    }

    @Override
    public void onKSDestroy() {
        //do nothing
    }

    public void fireEvent(String eventType, Map<String, Object> params) {
        // Module listeners see the outgoing event first, through the same onReceiveEvent used for
        // plugin events, and only then the plugin; they get a null plugin if none was created.
        for (OnLoadListener pluginLoadListener : pluginLoadListeners) {
            if (pluginLoadListener != null) {
                try {
                    pluginLoadListener.onReceiveEvent(kaleidoscopeRenderPlugin, instance, eventType, params);
                } catch (AbstractMethodError e) {
                    Log.e(TAG, "AbstractMethodError onReceiveEvent");
                }
            }
        }

        if (kaleidoscopeRenderPlugin != null) {
            kaleidoscopeRenderPlugin.fireEvent(eventType, params);
        }
    }

    @Override
    public void onRenderDowngrade(RenderPlugin currentRenderPlugin, RenderPlugin downgradeRenderPlugin, View view, KaleidoscopeError e) {
        //do nothing
    }

    /**
     * Clearing the plugin before creatViewImp forces a fresh pick. If one is found, listeners get
     * the old and new plugins, and existing data is bound to the new one at once. If none is
     * found, creatViewImp has already entered state 5 and sent the failure callback.
     */
    public void downgraded(KaleidoscopeError kaleidoscopeError) {
        RenderPlugin outRenderPlugin = kaleidoscopeRenderPlugin;
        kaleidoscopeRenderPlugin = null;
        creatViewImp();
        if (kaleidoscopeRenderPlugin != null) {
            if (userLoadListener != null) {
                userLoadListener.onRenderDowngrade(outRenderPlugin, kaleidoscopeRenderPlugin, instance, kaleidoscopeError);
            }
            for (OnLoadListener pluginLoadListener : pluginLoadListeners) {
                if (pluginLoadListener != null) {
                    pluginLoadListener.onRenderDowngrade(outRenderPlugin, kaleidoscopeRenderPlugin, instance, kaleidoscopeError);
                }
            }
        }
        if (datas != null && kaleidoscopeRenderPlugin != null) {
            bindDataImp();
        }
    }

    /**
     * Listeners hear of the destruction before the plugin is destroyed; the plugin field stays set
     * afterwards.
     */
    public void destory() {
        if (userLoadListener != null) {
            userLoadListener.onKSDestroy();
        }
        for (OnLoadListener pluginLoadListener : pluginLoadListeners) {
            if (pluginLoadListener != null) {
                try {
                    pluginLoadListener.onKSDestroy();
                } catch (AbstractMethodError e) {
                    Log.e(TAG, "AbstractMethodError onKSDestroy");
                }
            }
        }

        if (kaleidoscopeRenderPlugin != null) {
            kaleidoscopeRenderPlugin.destroy();
        }
    }

    // states: 1 init, 2 rendering, 3 binding, 4 render success, 5 render failed, 6 rendered and handled
    public void onStateChanged(int toState, Object obj, int width, int height) {
        // Runs before setStateInternal stores toState, so stateInternal still holds the previous
        // state in every case below.
        switch (toState) {
            case 2:
                // Start is reported only when leaving state 1, so a re-render after a downgrade (2
                // to 2 or 3 to 2) does not report it again.
                if (stateInternal == 1) {
                    if (userLoadListener != null) {
                        // setStateInternal(int) passes a null obj, so without useKSVasRootView the
                        // listeners receive a null view here.
                        userLoadListener.onRenderStart(kaleidoscopeRenderPlugin, useKSVasRootView ? instance : (View) obj);
                    }
                    for (OnLoadListener pluginLoadListener : pluginLoadListeners) {
                        if (pluginLoadListener != null) {
                            pluginLoadListener.onRenderStart(kaleidoscopeRenderPlugin, useKSVasRootView ? instance : (View) obj);
                        }
                    }
                }
                break;
            case 3:
                if (stateInternal == 6) {
                    if (userLoadListener != null) {
                        userLoadListener.onRenderStart(kaleidoscopeRenderPlugin, useKSVasRootView ? instance : (View) obj);
                    }
                    for (OnLoadListener pluginLoadListener : pluginLoadListeners) {
                        if (pluginLoadListener != null) {
                            pluginLoadListener.onRenderStart(kaleidoscopeRenderPlugin, useKSVasRootView ? instance : (View) obj);
                        }
                    }
                }
                break;
            case 4:
                // Skips the report if the state is already 4, so repeated success calls do not
                // repeat the callback.
                if (stateInternal != 4) {
                    if (obj instanceof Fragment) {
                        if (userLoadListener != null) {
                            userLoadListener.onRenderSuccess(kaleidoscopeRenderPlugin, (Fragment) obj, width, height);
                        } else {
                            CacheManager.getInstance().put(typeCode, instance, cacheGroup);
                            setStateInternal(6);
                        }
                        for (OnLoadListener pluginLoadListener : pluginLoadListeners) {
                            if (pluginLoadListener != null) {
                                pluginLoadListener.onRenderSuccess(kaleidoscopeRenderPlugin, (Fragment) obj, width, height);
                            }
                        }
                    } else if (obj instanceof View) {
                        if (userLoadListener != null) {
                            userLoadListener.onRenderSuccess(kaleidoscopeRenderPlugin, (View) obj, width, height);
                        } else {
                            CacheManager.getInstance().put(typeCode, instance, cacheGroup);
                            setStateInternal(6);
                        }
                        for (OnLoadListener pluginLoadListener : pluginLoadListeners) {
                            if (pluginLoadListener != null) {
                                pluginLoadListener.onRenderSuccess(kaleidoscopeRenderPlugin, (View) obj, width, height);
                            }
                        }
                    }
                }
                break;
            case 5:
                if (userLoadListener != null) {
                    // The same error, built from 4 and null, is sent whatever caused the failure,
                    // and the view reported is this instance.
                    userLoadListener.onRenderFailed(kaleidoscopeRenderPlugin, instance, new KaleidoscopeError(4, null));
                }
                for (OnLoadListener pluginLoadListener : pluginLoadListeners) {
                    if (pluginLoadListener != null) {
                        pluginLoadListener.onRenderFailed(kaleidoscopeRenderPlugin, instance, new KaleidoscopeError(4, null));
                    }
                }
                break;
            default:
                break;
        }
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getCacheGroup() {
        return cacheGroup;
    }

    public void setCacheGroup(String cacheGroup) {
        this.cacheGroup = cacheGroup;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
        // Replaces the module listeners rather than merging them; because the constructor looked
        // up a null name, this call is what loads the module's listeners.
        pluginLoadListeners.clear();
        if (LoadListenerRegistry.getInstance().getListeners(moduleName) != null) {
            pluginLoadListeners.addAll(LoadListenerRegistry.getInstance().getListeners(moduleName));
        }
    }

    public int getStateInternal() {
        return stateInternal;
    }

    public void setStateInternal(int stateInternal) {
        // Shortcut for states that carry no view or size: obj is null, and width and height are 0.
        setStateInternal(stateInternal, null, 0, 0);
    }

    @Override
    public Handler getHandler() {
        // Overrides View.getHandler to return only the Handler given to setHandler, which is null
        // before that call.
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setUseKSVasRootView(boolean useKSVasRootView) {
        this.useKSVasRootView = useKSVasRootView;
    }

    public void setDatas(HashMap<String, D> datas) {
        // While loading, the map is parked in datasWaiting; two calls during one render keep only
        // the second map.
        if (isLoading()) {
            datasWaiting = datas;
        } else {
            this.datas = datas;
        }
    }

    public void setStateInternal(int stateTowards, Object obj, int widht, int height) {
        if (KaleidoscopeSwitches.debug) {
            Log.d(TAG, "setStateInternal " + stateInternal + " to " + stateTowards);
        }
        // The old state must still be in stateInternal when onStateChanged runs; assigning first
        // would break the 1-to-2 and 6-to-3 checks.
        onStateChanged(stateTowards, obj, widht, height);
        stateInternal = stateTowards;
    }

    public void setRecycleEnable(boolean recycleEnable) {
        this.recycleEnable = recycleEnable;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public HashMap<String, Object> getUserInfoString() {
        return userInfoString;
    }

    public void setUserInfoString(HashMap<String, Object> userInfoString) {
        if (isLoading()) {
            userInfoStringWaiting = userInfoString;
        } else {
            this.userInfoString = userInfoString;
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.userLoadListener = listener;
    }

    public void removeOnLoadListener(OnLoadListener listener) {
        // Ignores its argument and clears whichever listener is set.
        this.userLoadListener = null;
    }

    public boolean isLoading() {
        // True in states 2, 3 and 6, which sends data setters to the waiting fields.
        return stateInternal != 1 && stateInternal != 4 && stateInternal != 5;
    }

    public void setConfigs(ArrayList configs) {
        this.configs = configs;
    }
}
