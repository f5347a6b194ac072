/*
 * Routes a named message with a data map either to the whole page container or to handlers picked
 * by coordinates in the page's module, component and item tree. The coordinate form first resolves
 * each non-null coordinate to an EventHandler through getTarget and getEventHandlers. It then
 * offers the message to those handlers in list order until one returns true from onMessage. On the
 * main thread the tree is read under the container's monitor; on any other thread the walk runs
 * inside a runnable given to the context's runOnDomThreadLocked.
 */
package com.youku.arch.v2.core;

import android.os.Looper;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.core.Coordinate;
import com.youku.arch.event.EventHandler;
import com.youku.arch.util.LogUtil;
import com.youku.arch.util.Util;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.IContainer;
import com.youku.arch.v2.IModule;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventDispatcher {
    private static transient IpChange $ipChange;
    private static final String TAG = "OneArch.EventDispatcher";
    /**
     * Set once at construction; it supplies the page container for every dispatch and the
     * dom-thread runner used by getTarget.
     */
    private final IContext mPageContext;

    public EventDispatcher(IContext pageContext) {
        mPageContext = pageContext;
    }

    /**
     * dispatch page event
     */
    public void dispatchEvent(String eventType, Map<String, Object> data) {
        // If the static IpChange hook supports this method's key, the receiver and arguments go to
        // ipc$dispatch and the body below is skipped; every method here opens with the same check.
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45362")) {
            change.ipc$dispatch("45362", new Object[]{this, eventType, data});
            return;
        }
        IContainer pageContainer = mPageContext.getPageContainer();
        // Page-level dispatch: the container gets the message directly, with no coordinate lookup
        // and no stop rule.
        pageContainer.onMessage(eventType, data);
    }

    public void dispatchEvent(List<Coordinate> eventCoordinates, String eventType, Map<String, Object> data) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45388")) {
            change.ipc$dispatch("45388", new Object[]{this, eventCoordinates, eventType, data});
            return;
        }
        IContainer pageContainer = mPageContext.getPageContainer();
        // Targets come back in coordinate order with null coordinates dropped, so a null or empty
        // coordinate list dispatches nothing.
        List<EventHandler> target = getTarget(pageContainer, eventCoordinates);
        if (!target.isEmpty()) {
            final Iterator<EventHandler> it = target.iterator();
            while (it.hasNext()) {
                // The first handler that returns true consumes the event and later targets never
                // see it; for coordinates [module 0, module 1], module 1 gets the message only if
                // module 0 returns false.
                if (dispatchEvent(it.next(), eventType, data)) {
                    break;
                }
            }
        }
    }

    public boolean dispatchEvent(EventHandler eventHandler, String eventType, Map<String, Object> data) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45398")) {
            return (Boolean) change.ipc$dispatch("45398", new Object[]{this, eventHandler, eventType, data});
        }
        // A null handler counts as not handled, so the caller's loop moves on to the next target.
        return eventHandler != null && eventHandler.onMessage(eventType, data);
    }

    /**
     * 解析事件目标
     */
    private List<EventHandler> getTarget(final IContainer pageContainer, final List<Coordinate> coordinates) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45417")) {
            return (List) change.ipc$dispatch("45417", new Object[]{this, pageContainer, coordinates});
        }
        final List<EventHandler> targets = new ArrayList<>();
        // Main thread: resolve right here while holding the container's monitor. Any other thread:
        // hand the walk to the context's dom-thread runner.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            synchronized (pageContainer) {
                // There is no catch on this branch, so an out-of-range coordinate throws to the
                // caller and finally only writes the debug log.
                try {
                    if (AppInfoProviderProxy.isDebuggable()) {
                        LogUtil.v(TAG, "getTarget from UI thread， setSyncBarrier on dom thread " + -1);
                    }
                    if (coordinates != null && !coordinates.isEmpty()) {
                        for (Coordinate coordinate : coordinates) {
                            if (coordinate != null) {
                                targets.add(getEventHandlers(pageContainer, coordinate));
                            }
                        }
                    }
                } finally {
                    if (AppInfoProviderProxy.isDebuggable()) {
                        LogUtil.v(TAG, "getTarget from UI thread， removeSyncBarrier on dom thread " + -1);
                    }
                }
            }
        } else {
            // On this branch the runnable fills the list, and a failing coordinate is caught and
            // logged only in debuggable builds, so handlers resolved before it stay in the list.
            mPageContext.runOnDomThreadLocked(new Runnable() {
                private static transient IpChange $ipChange;

                @Override
                public void run() {
                    IpChange change = $ipChange;
                    if (AndroidInstantRuntime.support(change, "45546")) {
                        change.ipc$dispatch("45546", new Object[]{this});
                        return;
                    }
                    try {
                        if (coordinates != null && !coordinates.isEmpty()) {
                            for (Coordinate coordinate : coordinates) {
                                if (coordinate != null) {
                                    targets.add(getEventHandlers(pageContainer, coordinate));
                                }
                            }
                        }
                    } catch (Exception e) {
                        if (AppInfoProviderProxy.isDebuggable()) {
                            LogUtil.e(TAG, "getTarget error" + coordinates);
                        }
                    }
                }
            });
        }
        return targets;
    }

    /**
     * 解析事件目标
     *
     * @param pageContainer 父容器
     * @return 找到事件对应的处理对象
     */
    private EventHandler getEventHandlers(IContainer pageContainer, Coordinate coordinate) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45433")) {
            return (EventHandler) change.ipc$dispatch("45433", new Object[]{this, pageContainer, coordinate});
        }
        // The walk starts at the container, which is returned as is for a container coordinate.
        EventHandler eventHandler = pageContainer;
        if (!coordinate.isContainerCoordinate()) {
            // Util.throwIf gets the out-of-range test for this level: an index at or beyond the
            // child count, or an index below -1.
            Util.throwIf(pageContainer.getChildCount() <= coordinate.moduleIndex ||
                    coordinate.moduleIndex < -1);
            //解析 module
            IModule module = pageContainer.getModules().get(coordinate.moduleIndex);
            if (coordinate.isModuleCoordinate()) {
                eventHandler = module;
            } else {
                Util.throwIf(module.getChildCount() <= coordinate.componentIndex ||
                        coordinate.componentIndex < -1);
                //解析 component
                IComponent component = (IComponent) module.getComponents().get(coordinate.componentIndex);
                if (coordinate.isComponentCoordinate()) {
                    eventHandler = component;
                } else {
                    Util.throwIf(component.getChildCount() <= coordinate.itemIndex ||
                            coordinate.itemIndex < -1);
                    // If this is not an item coordinate at this depth, eventHandler still holds
                    // the container set at the start, and that is what is returned.
                    if (coordinate.isItemCoordinate()) {
                        eventHandler = component.getItems().get(coordinate.itemIndex);
                    }
                }
            }
        }
        return eventHandler;
    }


}
