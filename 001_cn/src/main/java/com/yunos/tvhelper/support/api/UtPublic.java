/*
 * Declares the user-tracking interface for device id, bucket checks, page enter and leave, and
 * event commits, plus the UtPage values that enterPage accepts.
 */
package com.yunos.tvhelper.support.api;

import android.support.annotation.Nullable;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;

import java.util.Properties;

public class UtPublic {

    public static interface IUt {
        String utdid();
        int bucket();
        boolean inBucket(int bucket);
        void enterPage(Object pageClassOrObj, UtPage ut);
        void leavePage(Object pageClassOrObj);
        void commitExposureEvt(String event, @Nullable Properties args);
        void commitEvt(String event, @Nullable Properties args);
        void ctrlClicked(String event, @Nullable Properties args);
    }

    // -----------------------------------------------------------------------------------------------------------------

    public static enum UtPage {
        NONE,
        RC_KEYPAD,
        PROJ_TIPS,
        PROJ_DEVPICKER,
        PROJ_BOOSTER,
        CIBN_INSTALLER,
        DEBUG,
        ;

        /**
         * Unlike valueOf, this matches ignoring case and returns null instead of throwing:
         * "rc_keypad" gives RC_KEYPAD, while an unknown name or one that StrUtil.isValidStr
         * rejects gives null.
         */
        @Nullable public static UtPage safeValueOf(String name) {
            if (StrUtil.isValidStr(name)) {
                for (UtPage v : UtPage.values()) {
                    if (v.name().equalsIgnoreCase(name)) {
                        return v;
                    }
                }
            }
            return null;
        }
    }

}
