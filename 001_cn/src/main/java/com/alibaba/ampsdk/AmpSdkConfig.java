package com.alibaba.ampsdk;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.config.ConfigManager;
import com.alibaba.mobileim.utility.UserContext;
import com.alibaba.mobileim.xplugin.tribe.interfacex.IXTribeItem;

/**
 * Amp SDK configuration.
 */
public class AmpSdkConfig {
    private static final String TAG = "AmpSdkConfig";
    /**
     * Enable amp tribe
     *
     * @param userContext used to access config
     * @param tribeItem tribe whose ampBizSubType is checked
     * @return enable / disable
     */
    public static boolean isEnableAmpTribe(UserContext userContext, IXTribeItem tribeItem) {
        // Both must pass: the user-level switch first, then the tribe's subtype.
        if (!isEnableAmpTribe(userContext)) {
            return false;
        }
        return isSellerAmpTribe(tribeItem);
    }

    /**
     * Enable amp tribe
     *
     * @param userContext used to access config
     * @return enable / disable
     */
    public static boolean isEnableAmpTribe(UserContext userContext) {
        // Non-sellers always get false, and their config is never read.
        if(userContext.isSeller()) {
            if(getEnableFromConfigFile(userContext)) {
                // user ids containing ':' are not enabled
                if(userContext.getLongUserId().indexOf(":") != -1) {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        } else {
            return false;

        }

    }

    /**
     * Reads the enable switch from config; empty or "1" means enabled.
     *
     * @param userContext used to access config
     * @return enable / disable
     */
    private static boolean getEnableFromConfigFile(UserContext userContext) {
        // The switch is read per user id from the qn_common group.
        String value = ConfigManager.getConfig(userContext.getLongUserId(), "qn_common", "enable_amp_tribe_android");
        WxLog.d(TAG, "getEnableFromConfigFile value = " + value);

        // A missing or empty value counts as enabled, so the feature is on by default. Any value
        // other than "1" turns it off.
        if (TextUtils.isEmpty(value) || "1".equals(value)) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isSellerAmpTribe(IXTribeItem tribeItem) {
        // A null tribe counts as eligible, so only the user-level switch decides.
        if (tribeItem == null) {
            return true;
        } else {
            // Comparing from the constant keeps a null subtype from throwing. A null subtype means
            // the tribe is not an amp tribe.
            return "1".equals(tribeItem.getAmpBizSubType());
        }
    }
}
