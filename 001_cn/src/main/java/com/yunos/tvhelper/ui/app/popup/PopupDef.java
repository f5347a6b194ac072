/*
 * Shared popup types: the state and dismiss-reason enums, the cancel callback, display options and
 * dismiss info built through factories.
 */
package com.yunos.tvhelper.ui.app.popup;

public class PopupDef {

    public enum PopupStat {

        IDLE,
        READY,
        SHOW;
    }

    public enum PopupDismissReason {

        NORMAL,
        CANCELLED,
        ;
    }

    public static interface IPopupCancelEvtListener {

        void onPopupCancelEvt();
    }

    public static class PopupOptions {

        public boolean outsideCancelable;
        public boolean backCancelable;
        public int timeout;
        public int animStyle;

        /**
         * Both cancel paths are on by default, and timeout starts at -1; animStyle stays 0.
         */
        public PopupOptions() {
            outsideCancelable = true;
            backCancelable = true;
            timeout = -1;
        }

        /**
         * Returns this so that calls can be chained on a new PopupOptions.
         */
        public PopupOptions setOutsideCancelable(boolean flag) {
            outsideCancelable = flag;
            return this;
        }

    }

    public static class DismissInfo {

        /**
         * Private and fixed when the object is built, and read only through isNormal and toString;
         * code and extra are left for callers to fill in.
         */
        private PopupDismissReason reason;
        public int code;
        public Object extra;

        public static DismissInfo ofNormal() {
            return new DismissInfo(PopupDismissReason.NORMAL);
        }

        public static DismissInfo ofCancelled() {
            return new DismissInfo(PopupDismissReason.CANCELLED);
        }

        /**
         * Private, so instances come only from ofNormal or ofCancelled and reason is never null.
         */
        private DismissInfo(PopupDismissReason reason) {
            this.reason = reason;
        }

        @Override
        public String toString() {
            return "[dismiss reason: " + reason + "]";
        }

        public boolean isNormal() {
            return PopupDismissReason.NORMAL == reason;
        }

    }

}
