/*
 * String constants shared by trade code: a coupon-change name, plus switch names paired with key
 * names for seat data preloading, seat data compression, seat requests and venue image URLs.
 */
package cn.ixtanix.trade;

/**
 * trade中使用的常量
 */

public class TradeConstants {

    public static final String COUPONS_CHANGED = "COUPONS_CHANGED";

    public static final String SEAT_DATA_PRELOAD_SWITCH = "damai_seat_data_preload_switch";
    public static final String SEAT_DATA_PRELOAD_SWITCH_KEY = "damai_seat_data_preload";

    public static final String SEAT_STATIC_DATA_COMPRESSION_SWITCH = "damai_seat_data_compression_switch";
    public static final String SEAT_STATIC_DATA_COMPRESSION_SWITCH_KEY = "seat_static_data_compression";

    public static final String SEAT_DATA_MTOP_SWITCH = "damai_seat_mtop";
    public static final String SEAT_DATA_MTOP_SWITCH_KEY = "seat_mtop_enable";

    public static final String VENUE_IMAGE_OSS_SWITCH = "damai_venue_image_url";
    public static final String VENUE_IMAGE_OSS_SWITCH_KEY = "venue_image_new_url_enable";
}
