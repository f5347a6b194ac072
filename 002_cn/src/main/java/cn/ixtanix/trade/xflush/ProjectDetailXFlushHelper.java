/*
 * Builds the failure strings logged when parts of a project detail page fail to load: the detail
 * interfaces, images and venue data. Each string is the branch name, the marker ":jsondata=" and
 * then braces holding comma-separated key and value pairs, with the values left unquoted.
 * InterfaceType selects the interface name through getApiName. The code and message constants pair
 * a code with the text used for each failure.
 */
package cn.ixtanix.trade.xflush;

import android.text.TextUtils;

public class ProjectDetailXFlushHelper {

    /**
     * This name starts every string built here.
     */
    public static final String BRANCH_NAME = "projectdetail";

    /**
     * Passed to projectDetailFailArg. getApiName maps each constant to the interface name written
     * into the string.
     */
    public enum InterfaceType {
        /**
         * 静态接口
         */
        TYPE_STATIC,
        /**
         * 静态扩展接口
         */
        TYPE_EXTEND,
        /**
         * 动态接口
         */
        TYPE_DYNAMIC,
        /**
         * 节目单接口
         */
        TYPE_PROJECT_ITEM
    }

    /* -------------------------- 详情加载失败 -------------------------- */

    /**
     * 详情不显示
     */
    public static final String PROJECT_DETAIL_ERROR_CODE = "-3000";
    public static final String PROJECT_DETAIL_ERROR_MSG = "详情页不显示";

    /**
     * 节目单不显示
     */
    public static final String PROJECT_ITEM_DETAIL_ERROR_CODE = "-3050";

    /**
     * banner图加载失败
     */
    public static final String PROJECT_DETAIL_BANNER_ERROR_CODE = "-3001";
    public static final String PROJECT_DETAIL_BANNER_ERROR_MSG = "banner图加载失败";

    /**
     * 节目单的banner图加载失败
     */
    public static final String PROJECT_ITEM_DETAIL_BANNER_ERROR_CODE = "-3051";

    /**
     * 项目的状态获取不到，项目状态
     */
    public static final String PROJECT_DETAIL_STATE_ERROR_CODE = "-3003";
    public static final String PROJECT_DETAIL_STATE_ERROR_MSG = "项目状态加载失败";

    /**
     * 没有场馆信息
     */
    public static final String PROJECT_DETAIL_VENUE_ERROR_CODE = "-3100";
    public static final String PROJECT_DETAIL_VENUE_ERROR_MSG = "场馆信息加载异常";

    /**
     * 详情接口加载失败
     *
     * @param type
     * @param projectId
     * @return
     */
    public static String projectDetailFailArg(InterfaceType type, String errorCode, String errorMsg, long projectId) {
        // An empty errorCode is written as "0" and an empty message as "". For example,
        // TYPE_DYNAMIC with code "-3000", an empty message and id 42 gives
        // "projectdetail:jsondata={apiName: <dynamic name>, retCode: -3000, retMsg:,
        // projectId:42}".
        String apiName = getApiName(type, projectId);
        StringBuilder sb = new StringBuilder();
        sb.append(BRANCH_NAME).append(":jsondata={").append("apiName: ")
                .append(TextUtils.isEmpty(apiName) ? "" : apiName)
                .append(", retCode: ").append(TextUtils.isEmpty(errorCode) ? "0" : errorCode)
                .append(", retMsg:").append(TextUtils.isEmpty(errorMsg) ? "" : errorMsg)
                .append(", projectId:").append(projectId)
                .append("}");
        return sb.toString();
    }

    /**
     * 详情图片加载异常
     *
     * @param imgUrl
     * @param errorCode
     * @param projectId
     * @return
     */
    public static String projectImageLoadFailArg(String imgUrl, String errorCode, long projectId) {
        // The defaults here are the reverse of projectDetailFailArg: an empty image URL becomes
        // "0" and an empty error code becomes "".
        StringBuilder sb = new StringBuilder();
        sb.append(BRANCH_NAME).append(":jsondata={").append("imgUrl: ")
                .append(TextUtils.isEmpty(imgUrl) ? "0" : imgUrl)
                .append(", retCode:").append(TextUtils.isEmpty(errorCode) ? "" : errorCode)
                .append(", projectId:").append(projectId)
                .append("}");
        return sb.toString();
    }

    /**
     * 场馆获取失败
     *
     * @param venueId
     * @param retCode
     * @param retMsg
     * @param projectId
     * @return
     */
    public static String projectVenueLoadFailure(long venueId, String retCode, String retMsg, long projectId) {
        // The name here is a fixed endpoint string that does not depend on venueId.
        String venueName = new StringBuilder().append("https://api.example").append("/Ven.aspx").toString();
        StringBuilder sb = new StringBuilder();
        sb.append(BRANCH_NAME).append(":jsondata={")
                .append("apiName: ").append(TextUtils.isEmpty(venueName) ? "" : venueName)
                .append(", retCode:").append(retCode)
                .append(", retMsg:").append(TextUtils.isEmpty(retMsg) ? "" : retMsg)
                .append(", projectId:").append(projectId)
                .append(", venueId:").append(venueId)
                .append("}");

        return sb.toString();
    }

    /**
     * Switching on a null type throws NullPointerException. Only the static type uses projectId.
     * The other types map to fixed names.
     */
    private static String getApiName(InterfaceType type, long projectId) {
        String apiName = "";
        switch (type) {
            case TYPE_STATIC:
                apiName = getProjectDetailStaticApiName(projectId);
                break;
            case TYPE_EXTEND:
                apiName = getProjectDetailExtendApiName();
                break;
            case TYPE_DYNAMIC:
                apiName = getProjectDetailDynamicApiName();
                break;
            case TYPE_PROJECT_ITEM:
                apiName = "mtop.alibaba.damai.detail.getdetail";
                break;
        }
        return apiName;
    }

    /**
     * The project id is added after the fixed path, so id 42 gives the prefix followed by
     * "/v1/proj/42".
     */
    private static final String getProjectDetailStaticApiName(long projectId) {
        return new StringBuilder().append("https://static.example").append("/v1/proj/")
                .append(projectId).toString();
    }

    private static final String getProjectDetailDynamicApiName() {
        return "mtop.damai.wireless.projectinfo";
    }

    private static final String getProjectDetailExtendApiName() {
        return "mtop.damai.wireless.projectexinfo";
    }
}
