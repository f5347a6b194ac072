/*
 * Static facade that forwards purchase-flow timing and tracking hooks to a ProfileProtocol held in
 * the public static field profiler. Nothing in this class assigns that field. Every method checks
 * it for null and does nothing while it is unset, so callers can fire these hooks at any time,
 * including before a profiler has been provided or when none is ever set.
 */
package com.taobao.android.purchase.protocol.inject.wrapper;

import com.taobao.android.purchase.protocol.event.PurchaseEvent;
import com.taobao.android.purchase.protocol.inject.definition.ProfileProtocol;
import com.taobao.tao.purchase.inject.ExternalInject;

import java.util.HashMap;

public class ProfileWrapper {

    /**
     * Read afresh on each call, so replacing or clearing it changes where later calls go; while it
     * is null every method here is a no-op.
     */
    @ExternalInject
    public static ProfileProtocol profiler;

    public static void watchBuildOrderLoadEnd() {
        if (profiler != null) {
            profiler.watchBuildOrderLoadEnd();
        }
    }

    public static void watchBuildOrderRefreshStart() {
        if (profiler != null) {
            profiler.watchBuildOrderRefreshStart();
        }
    }

    public static void watchBuildOrderRefreshEnd() {
        if (profiler != null) {
            profiler.watchBuildOrderRefreshEnd();
        }
    }

    public static void watchCreateOrderGenerateStart() {
        if (profiler != null) {
            profiler.watchCreateOrderGenerateStart();
        }
    }

    public static void watchCreateOrderGenerateEnd() {
        if (profiler != null) {
            profiler.watchCreateOrderGenerateEnd();
        }
    }

    /**
     * Forwards to the profiler's watchCreateOrderQueryStart; this is the only wrapper here whose
     * name differs from the method it calls.
     */
    public static void watchCreateOrderRequestStart() {
        if (profiler != null) {
            profiler.watchCreateOrderQueryStart();
        }
    }

    public static void commitChangeShipAddressEvent() {
        if (profiler != null) {
            profiler.commitChangeShipAddressEvent();
        }
    }

    public static void commitDatePickerClickedEvent() {
        if (profiler != null) {
            profiler.commitDatePickerClickedEvent();
        }
    }

    /**
     * The event and map are handed over as they are, with no copy or null check, so the profiler
     * receives exactly what the caller passed.
     */
    public static void commitEvent(PurchaseEvent event, HashMap<String, Object> map) {
        if (profiler != null) {
            profiler.commitEvent(event, map);
        }
    }

    public static void addressFloatTipHasBeenClick() {
        if (profiler != null) {
            profiler.addressFloatTipHasBeenClick();
        }
    }

    public static void addressFloatTipHasBeenShow() {
        if (profiler != null) {
            profiler.addressFloatTipHasBeenShow();
        }
    }

    public static void showHelpPayersExposure() {
        if (profiler != null) {
            profiler.showHelpPayersExposure();
        }
    }

    public static void dump() {
        if (profiler != null) {
            profiler.dump();
        }
    }
}
