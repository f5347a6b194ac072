package cn.ixtanix.trade.newtradeorder.ui.projectdetail.xflush;

import android.text.TextUtils;

import cn.ixtanix.common.app.xflush.XFlushUtil;

/**
 * Error reports of the show detail page and its pop-up layers: "projectdetail:jsonData={...}"
 * with each non-empty part as name:value, committed under one code per kind of failure.
 */
public class ProjectDetailXFlushUtil {

    /** The pop-up layer that failed. */
    public enum PopLayerErrorType {
        TYPE_SKU_LOAD_FAIL("-5001", "sku层加载失败"),
        TYPE_COUPON_LIST("-5002", "优惠券列表加载失败"),
        TYPE_COUPON_APPLY("-5003", "优惠券领取失败");

        final String code;
        final String msg;

        PopLayerErrorType(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    /** Why the buy button could not be set up. */
    public enum BuyBtnErrorType {
        TYPE_LINK_NULL_ERROR("-5011", "购买按钮跳转链接为空"),
        TYPE_COUNT_DOWN_ERROR("-5012", "购买按钮倒计时异常");

        final String code;
        final String msg;

        BuyBtnErrorType(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public static void reportPopLayerLoadFail(PopLayerErrorType type, String projectId, String errorCode, String errorMsg) {
        XFlushUtil.commit(arg(new String[]{"projectId", "retCode", "retMsg"}, projectId, errorCode, errorMsg), type.code, type.msg);
    }

    public static void reportPopLayerError(PopLayerErrorType type, String projectId, String errorCode, String errorMsg) {
        reportPopLayerLoadFail(type, projectId, errorCode, errorMsg);
    }

    public static void reportError(PopLayerErrorType type, String projectId, String errorCode, String errorMsg) {
        reportPopLayerLoadFail(type, projectId, errorCode, errorMsg);
    }

    public static void reportBuyBtnStatusError(BuyBtnErrorType type, String projectId) {
        XFlushUtil.commit(arg(new String[]{"projectId"}, projectId), type.code, type.msg);
    }

    public static void reportProjectDetailLoadFailure(String apiName, String projectId, String errorCode, String errorMsg,
                                                      String projectName) {
        XFlushUtil.commit(arg(new String[]{"apiName", "projectId", "retCode", "retMsg", "projectName"},
                apiName, projectId, errorCode, errorMsg, projectName), "-5020", "项目详情加载失败");
    }

    public static void reportProjectNotExist(String projectId, String projectName, String apiName, String errorCode,
                                             String errorMsg) {
        XFlushUtil.commit(arg(new String[]{"projectId", "projectName", "apiName", "retCode", "retMsg"},
                projectId, projectName, apiName, errorCode, errorMsg), "-5021", "项目不存在");
    }

    public static void reportProjectDetailRenderFail(String code, String imageUrl, String projectId) {
        XFlushUtil.commit(arg(new String[]{"retCode", "imageUrl", "projectId"}, code, imageUrl, projectId), "-5022", "项目详情渲染失败");
    }

    public static void reportRecommendLoadFail(String projectId, String errorCode, String errorMsg) {
        XFlushUtil.commit(arg(new String[]{"projectId", "retCode", "retMsg"}, projectId, errorCode, errorMsg), "-5023", "推荐加载失败");
    }

    public static void reportEvaluateLoadFail(String projectId, String errorCode, String errorMsg) {
        XFlushUtil.commit(arg(new String[]{"projectId", "retCode", "retMsg"}, projectId, errorCode, errorMsg), "-5024", "评价加载失败");
    }

    public static void reportDiscussionLoadFail(String projectId, String errorCode, String errorMsg) {
        XFlushUtil.commit(arg(new String[]{"projectId", "retCode", "retMsg"}, projectId, errorCode, errorMsg), "-5025", "讨论加载失败");
    }

    public static void reportFollowRelationLoadFail(String projectId, String errorCode, String errorMsg) {
        XFlushUtil.commit(arg(new String[]{"projectId", "retCode", "retMsg"}, projectId, errorCode, errorMsg), "-5026", "关注状态加载失败");
    }

    public static void reportFollowArtistRelationLoadFail(String projectId, String artistId, int operateType, String errorCode,
                                                          String errorMsg) {
        XFlushUtil.commit(arg(new String[]{"projectId", "artistId", "operateType", "retCode", "retMsg"},
                projectId, artistId, String.valueOf(operateType), errorCode, errorMsg), "-5027", "关注艺人失败");
    }

    public static void reportAliMeTokenLoadFail(String projectId, String errorCode, String errorMsg) {
        XFlushUtil.commit(arg(new String[]{"projectId", "retCode", "retMsg"}, projectId, errorCode, errorMsg), "-5028", "客服入口加载失败");
    }

    public static void reportGroupChatLoadFail(String projectId, String apiName, String errorCode, String errorMsg) {
        XFlushUtil.commit(arg(new String[]{"projectId", "apiName", "retCode", "retMsg"}, projectId, apiName, errorCode, errorMsg),
                "-5029", "群聊入口加载失败");
    }

    private static String arg(String[] names, String... values) {
        StringBuilder builder = new StringBuilder("projectdetail:jsonData={");
        String comma = "";
        for (int i = 0; i < names.length; i++) {
            if (!TextUtils.isEmpty(values[i])) {
                builder.append(comma).append(names[i]).append(":").append(values[i]);
                comma = ",";
            }
        }
        return builder.append("}").toString();
    }
}
