/*
 * Holds chat notification preferences (quiet, vibrate, sound) as in-memory flags on one shared
 * instance; the quiet check also consults a remote config switch and the system notification
 * permission.
 */
package cn.ixtanix.chat.manager;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.OrangeConfigCenter;
import cn.ixtanix.commonbusiness.base.PermissionsHelper;

/**
 * 消息通知管理
 */

public class ChatIMNotificationManager {
    private static ChatIMNotificationManager instance;
    /**
     * These plain fields start as false and are not persisted, so they reset when the process
     * restarts.
     */
    private boolean needQuiet;
    private boolean needVibrator;
    private boolean needSound;

    public static synchronized ChatIMNotificationManager instance() {
        if (instance == null) {
            instance = new ChatIMNotificationManager();
        }
        return instance;
    }

    /**
     * 是否勿扰
     */
    public boolean isNeedQuiet() {
        // Returns the stored flag only when system notifications are enabled and the config
        // open_im_push/push_open is nonzero (default 1); otherwise it unregisters the config and
        // forces true. Any exception falls back to the stored flag.
        boolean isNeed = true;
        try {
            OrangeConfigCenter.getInstance().register("open_im_push");
            int openPush = OrangeConfigCenter.getInstance().getConfig("open_im_push", "push_open", 1);
            boolean isOpen = PermissionsHelper.isNotificationEnabled(Globals.getApplication().getApplicationContext());
            if (isOpen && openPush != 0){
                isNeed = needQuiet;
            } else {
                OrangeConfigCenter.getInstance().unRegister("open_im_push");
                isNeed = true;
            }
            return isNeed;
        } catch (Exception e) {
            return needQuiet;
        }
    }

    /**
     * 是否勿扰
     *
     * @param needQuiet
     */
    public void setNeedQuiet(boolean needQuiet) {
        this.needQuiet = needQuiet;
    }

    /**
     * 是否振动
     */
    public boolean isNeedVibrator() {
        return needVibrator;
    }

    /**
     * 是否振动
     *
     * @param needVibrator
     */
    public void setNeedVibrator(boolean needVibrator) {
        this.needVibrator = needVibrator;
    }

    /**
     * 是否有声音
     */
    public boolean isNeedSound() {
        return needSound;
    }

    /**
     * 是否有声音
     */
    public void setNeedSound(boolean needSound) {
        this.needSound = needSound;
    }
}
