/*
 * String and integer constants used by the seat pages when talking to remote services: mtop API
 * names, version strings paired with some of them, channel identifiers, test host URLs, and the
 * seat data source codes. Each version constant sits directly after the API name it belongs to.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.constant;

/**
 * Description:
 * 座位的API 常量
 */
public class SeatApi {
    /**
     * 常量-接口信息
     */

    public static final String REGION_COLOR_INFO_API = "mtop.damai.wireless.seat.querymaxcolorprice";

    /**
     * 大麦 正式版本的 渠道信息
     */
    public static final String CHANNEL_ANDROID = "1001000100020002";
    /**
     * Second channel identifier, in a pattern form rather than the numeric form of
     * CHANNEL_ANDROID.
     */
    public static final String DM_CHANNEL_ANDROID = "*@damai_android_*";

    //test
    public static final String SEAT_DATA_TEST_URL = "http://seat.test.example";
    // test https
    public static final String SEAT_DATA_TEST_HTTPS_URL = "https://seat.test.example";

    /**
     * Data source codes form a chain starting at 0, each one greater than the last: CLOUD is 0,
     * BBC 1, MAITIX 2 and ZWBBC 3. Inserting a code in the middle would shift every later value.
     */
    public static final int SEAT_DATASOURCE_CLOUD = 0;
    public static final int SEAT_DATASOURCE_BBC = SEAT_DATASOURCE_CLOUD + 1;
    public static final int SEAT_DATASOURCE_MAITIX = SEAT_DATASOURCE_BBC + 1;

    /**
     * ZW BBC 的座位数据
     */
    public static final int SEAT_DATASOURCE_ZWBBC = SEAT_DATASOURCE_MAITIX + 1;


    /**
     * BBC区域信息API
     */
    public static final String REGION_INFO_BBC_API = "mtop.damai.wireless.project.getB2B2CAreaInfo";
    /**
     * Version string sent with REGION_INFO_BBC_API.
     */
    public static final String REGION_INFO_BBC_API_LEVEL = "1.2";


    /**
     * 价格颜色列表API
     */
    public static final String REGION_PRICE_COLOR_LIST_API = "mtop.damai.wireless.seat.querypricecolor";
    /**
     * Version string sent with REGION_PRICE_COLOR_LIST_API.
     */
    public static final String REGION_PRICE_COLOR_LIST_API_LEVEL = "1.2";


    /**
     * 大麦-非座位区域状态
     */
    public static final String REGION_STATUS_INFO_API = "mtop.damai.wireless.seat.querystandstatus";

    /**
     * 大麦 总站座位接口
     */
    public static final String REGION_INFO_API = "mtop.damai.wireless.project.getSeatInfo";

    /**
     * API name for querying seat status; the status of non-seat areas uses REGION_STATUS_INFO_API
     * instead.
     */
    public static final String SEAT_STATUS_API = "mtop.damai.wireless.seat.queryseatstatus";


    /**
     * Perform 接口 ： getPerform
     */
    public static final String PERFORM_INFO_API = "mtop.damai.wireless.project.getprojectperform";

    /**
     * BBC座位信息接口
     */
    public static final String BBC_SEAT_INFO_API = "mtop.damai.wireless.project.getB2B2CSeatInfo";


    /**
     * 选座后生成订单的接口
     */
    public static final String FIRST_PAY_AFTER_CHOOSE_SEAT_API = "mtop.damai.wireless.order.orderAfterChooseSeat";

    /**
     * 订单价格计算接口
     */
    public static final String ORDER_PRICE_CALCULATE_API = "mtop.damai.wireless.mkt.promotion.calcOrderPromotion";

}
