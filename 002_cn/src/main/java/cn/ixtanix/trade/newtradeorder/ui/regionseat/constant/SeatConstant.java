/*
 * Integer codes that mark the outcome of seat and region loading steps, such as success, error,
 * parse failure or limit, plus a default ticket limit, a default area color and string keys. Every
 * integer code is a distinct value, so codes from different steps can be handled in one dispatch
 * without clashing.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.constant;

/**
 * Description:
 * 座位常量声明
 */
public class SeatConstant {
    //数据加载
    public static final int SEATERROR = 2000;
    /**
     * Codes 1000, 2000 and 3000 cover price loading, general error and state loading.
     */
    public static final int SEATPRICE = 1000;
    public static final int SEATSTATE = 3000;

    /**
     * 默认的座位最大票数
     */
    public static final int DEFAULT_SEAT_SIZE = 20;

    /**
     * 默认区域填充颜色-灰色
     */
    public static final String DEFAULT_STAND_COLOR = "#E9E9E9";

    /**
     * 获取座位数据
     */
    public static final int TEXT_DATA_SUCCESS = 5000;
    /**
     * Values are not grouped by range: TEXT_DATA_ERROR 6000 lies below SVG_DATA_SUCCESS 6500, and
     * SVG_DATA_PARSE_FAILED 7500 lies above SEATSTATE_STATUS 7000. Compare codes by equality only.
     */
    public static final int TEXT_DATA_ERROR = 6000;

    public static final int SVG_DATA_SUCCESS = 6500;
    public static final int SVG_DATA_PARSE_FAILED = 7500;

    public static final int SEATSTATE_STATUS = 7000;
    public static final int SEATSTATE_STATUS_ERROR = 8000;
    public static final int SEAT_STATUS = 9000;
    public static final int SEAT_STATUS_REQUEST_TRAVEL = 9999;
    public static final int SEAT_STATUS_ERROR = 10000;
    public static final int SEAT_STATUS_LIMIT = 11000;

    /**
     * 座位数据包到座位图
     */
    public static final int SEAT_COMPRESS_DATA = 12000;
    /**
     * Failure codes for the compressed seat package: 13000 when it cannot be obtained, 14000 when
     * it cannot be parsed.
     */
    public static final int SEAT_COMPRESS_DATA_FAIL = 13000;
    public static final int SEAT_COMPRESS_DATA_PARSE_FAIL = 14000;

    //文本返回内容
    public static String TEXT_CONTENT = "text_data";
    //错误原因
    public static String SVG_ERROR_REASON = "svg_error_reason";
    /**
     * Key names for URLs; these static strings are not final, unlike the integer codes above.
     */
    public static String TEXT_DATA_URL = "text_data_url";
    public static String SEAT_STATIC_DATA_URL = "seat_static_data_url";

    /**
     * 座位超过限制时的状态
     */
    public static final int SEATE_LIMIT = 2500;
}
