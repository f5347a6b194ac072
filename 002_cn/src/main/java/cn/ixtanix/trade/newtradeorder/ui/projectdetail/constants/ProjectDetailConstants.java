/*
 * Constants for the project detail page: load kinds, a notice limit, and string keys for sharing
 * and push-permission preferences.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.constants;

/**
 * 项目详情的常量
 */

public final class ProjectDetailConstants {
    /**
     * This page switch code is 1, while LoadType.TYPE_PAGE_SWITCH is 2, so the two sets cannot be
     * swapped.
     */
    public static final int TYPE_DYNAMIC_LOAD_PAGE_SWITCH = 1;
    public static final int TYPE_DYNAMIC_LOAD_NORMAL = 0;
    public static final int MAX_NOTICE_NUM = 3;
    public static final String PRODETAIL_ARTIST_SUBSCRIBR = "PRODETAIL_ARTIST_SUBSCRIBR";
    public static final String TYPE_SHARE = "chat_perform";
    /**
     * This is a preference file name, and the next constant is a key string.
     */
    public static final String TRADE_PUSH_PERMISSION_PREFERENCE = "trade_push_permission_preference";
    public static final String TRADE_PUSH_PERMISSION_DIALOG_SHOW = "trade_push_dialog_show";

    public static final class LoadType {
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_REFRESH = 1;
        public static final int TYPE_PAGE_SWITCH = 2;

    }
}
