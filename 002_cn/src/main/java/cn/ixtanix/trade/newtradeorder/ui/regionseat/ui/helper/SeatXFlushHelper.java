/*
 * Reports seat-map and venue-image failures through XFlushUtil.commit. Each method builds a report
 * string with a TradeXFlushHelper argument builder, then commits it with a fixed code string and a
 * fixed message, so each kind of failure can be told apart by its code. All methods are static and
 * share no state, so callers may invoke them in any order. The Perform overloads send nothing when
 * perform is null, while the overloads taking a performId string always send.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper;

import cn.ixtanix.common.app.xflush.XFlushUtil;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.xflush.TradeXFlushHelper;

public class SeatXFlushHelper {

    /***
     *
     *     看台静态数据无效时上报
     *
     */
    public static void reportInvalidRegionData(String apiName,
                                                String errorCode,
                                                String errorMsg,
                                                Perform perform, String source) {
        // A null Perform means no report at all. Whatever getPerformId returns is turned into text
        // by appending an empty string.
        if (perform != null){
            String content = TradeXFlushHelper.seatFailArg(apiName,
                    errorCode,
                    errorMsg,
                    source, perform.getPerformId() + "");
            // Shares code -4010 with the performId overload below, so both overloads produce the
            // same kind of report.
            XFlushUtil.commit(content, "-4010",
                    "\u770b\u53f0\u9759\u6001\u6570\u636e\u5f02\u5e38");
        }
    }

    /***
     *
     *    看台静态数据无效时上报
     *
     */
    public static void reportInvalidRegionData(String apiName,
                                                String errorCode,
                                                String errorMsg,
                                               String performId, String source) {
        // Unlike the Perform overload, this one always commits and passes performId to seatFailArg
        // exactly as given.
        String content = TradeXFlushHelper.seatFailArg(apiName,
                errorCode,
                errorMsg,
                source, performId);
        XFlushUtil.commit(content, "-4010",
                "\u770b\u53f0\u9759\u6001\u6570\u636e\u5f02\u5e38");
    }

    /***
     *
     * 静态的看台信息里面存在不完整数据
     *
     */
    public static void reportIncompleteRegionData(String apiName,
                                                String performId,String source){
        // Has no error code of its own: it passes an empty code and a fixed English message, so
        // only apiName, source and performId vary between these reports.
        String content = TradeXFlushHelper.seatFailArg(apiName, "", "Region info has missing", source
        , performId);
        XFlushUtil.commit(content, "-4017",
                "\u770b\u53f0\u6570\u636e\u6709\u7f3a\u5931");
    }

    /***
     *
     * 实时的看台信息获取失败
     *
     */
    public static void reportRegionStatusDataError(String errCode, String errorMsg,
                                                    String performId,
                                                    String source){
        // The API name is fixed inside the method, so callers cannot name another endpoint; the
        // Perform overload below uses the same name and code -4011.
        String content = TradeXFlushHelper.seatFailArg("mtop.damai.wireless.seat.querystandstatus",
                errCode,
                errorMsg,
                source, performId);
        XFlushUtil.commit(content, "-4011",
                "\u770b\u53f0\u72b6\u6001\u6570\u636e\u5f02\u5e38");
    }

    /***
     *
     * 实时的看台信息获取失败
     *
     */
    public static void reportRegionStatusDataError(String errCode, String errorMsg,
                                                    Perform perform,
                                                    String source){
        // Builds the same report as the performId overload but is skipped entirely when perform is
        // null.
        if (perform != null){
            String content = TradeXFlushHelper.seatFailArg("mtop.damai.wireless.seat.querystandstatus",
                    errCode,
                    errorMsg,
                    source,perform.getPerformId() + "");
            XFlushUtil.commit(content,
                    "-4011",
                    "\u770b\u53f0\u72b6\u6001\u6570\u636e\u5f02\u5e38");
        }
    }

    /***
     *
     *  看台颜色数据获取失败
     *
     */
    public static void reportRegionColorDataError(String errCode, String errorMsg,
                                                   String performId,
                                                   String source){
        // The API name is also fixed here; only errCode, errorMsg, source and performId come from
        // the caller, and the report is committed under code -4012.
        String content = TradeXFlushHelper.seatFailArg("mtop.damai.wireless.seat.querypricecolor", errCode,
                errorMsg,
                source, performId);
        XFlushUtil.commit(content, "-4012",
                "\u770b\u53f0\u989c\u8272\u6570\u636e\u5f02\u5e38");
    }

    /***
     *
     * JPG场馆图加载失败
     *
     */
    public static void reportLoadRegionJPGImageError(String apiName, String errCode,
                                                    String errorMsg,
                                                    String projectId , String performId){
        // Uses the image-failure builder instead of seatFailArg and passes performId before
        // projectId, the reverse of this method's parameter order.
        String content = TradeXFlushHelper.regionImgFailArg(apiName,
                errCode,
                errorMsg
        ,performId, projectId);
        // The JPG and SVG image reports differ only in their code, -4013 versus -4014, and their
        // message.
        XFlushUtil.commit(content, "-4013",
                "JPG\u573a\u9986\u56fe\u4e0b\u8f7d\u5931\u8d25");
    }

    /***
     *
     * SVG场馆图加载失败
     *
     */
    public static void reportLoadRegionSVGImageError(String apiName,
                                                    String errorCode,
                                                    String errorMsg, String projectId,
                                                    String performId){
        // Same argument order as the JPG report, with performId first and then projectId.
        String content = TradeXFlushHelper.regionImgFailArg(apiName,
                errorCode,errorMsg,performId, projectId);
        XFlushUtil.commit(content, "-4014",
                "SVG\u573a\u9986\u56fe\u4e0b\u8f7d\u5931\u8d25");
    }


    /***
     *
     *    座位静态数据获取失败
     *
     * @param apiName
     * @param errorCode
     * @param errorMsg
     * @param projectId
     * @param performId
     */
    public static void reportSeatDataError(String apiName,
                                           String errorCode,
                                           String errorMsg,
                                           String projectId,
                                           String performId){

        // Passes projectId as the fourth argument, the slot where region reports pass source, and
        // performId last.
        String content = TradeXFlushHelper.seatFailArg(apiName,
                errorCode,
                errorMsg,
                projectId,performId);
        // Code -4030 separates static seat-data failures from the -4031 status failures below,
        // whose content is built the same way.
        XFlushUtil.commit(content, "-4030",
                "\u5ea7\u4f4d\u9759\u6001\u6570\u636e\u5f02\u5e38");

    }

    /***
     *
     *      实时的座位状态数据获取失败
     *
     * @param apiName
     * @param errorCode
     * @param errorMsg
     * @param projectId
     * @param performId
     */
    public static void reportSeatStatusDataError(String apiName,
                                           String errorCode,
                                           String errorMsg,
                                           String projectId,
                                           String performId){

        // The content has the same form as in reportSeatDataError; only the code and message
        // differ.
        String content = TradeXFlushHelper.seatFailArg(apiName,
                errorCode,
                errorMsg,
                projectId,performId);
        XFlushUtil.commit(content, "-4031",
                "\u5ea7\u4f4d\u72b6\u6001\u6570\u636e\u5f02\u5e38");

    }

    /***
     *
     * 先付后选补选座失败
     *
     * @param apiName
     * @param errorCode
     * @param errorMsg
     * @param projectId
     * @param performId
     */
    public static void reportAfterChooseSeatError(String apiName,
                                                  String errorCode,
                                                  String errorMsg,
                                                  String projectId,
                                                  String performId){

        // Built with the same argument layout as the other seat reports and marked by code -4032.
        String content = TradeXFlushHelper.seatFailArg(apiName,
                errorCode,
                errorMsg,
                projectId,performId);
        XFlushUtil.commit(content, "-4032",
                "\u5148\u4ed8\u540e\u9009\u8865\u9009\u5ea7\u5931\u8d25");

    }

    /**
     *
     *   座位数据解压失败
     * @param apiName
     * @param errorCode
     * @param errorMsg
     * @param projectId
     * @param performId
     */
    public static void reportDecompressionSeatDataError(String apiName,
                                                        String errorCode,
                                                        String errorMsg,
                                                        String projectId,
                                                        String performId){

        // Uses the same argument layout as the other seat reports, under code -4033.
        String content = TradeXFlushHelper.seatFailArg(apiName,
                errorCode,
                errorMsg,
                projectId,performId);
        XFlushUtil.commit(content, "-4033",
                "\u5ea7\u4f4d\u6570\u636e\u89e3\u538b\u5931\u8d25");
    }

    /**
     *
     *    SVG图数据解析错误
     *
     * @param apiName
     * @param errorCode
     * @param errorMsg
     * @param projectId
     * @param performId
     */
    public static void reportSVGDataParseError(String apiName,
                                               String errorCode,
                                               String errorMsg,String projectId, String performId){
        // Parse failures commit code -4016, while SVG business-data errors below commit -4018, so
        // the two are counted separately.
        String content = TradeXFlushHelper.seatFailArg(apiName,
                errorCode,errorMsg,projectId, performId);
        XFlushUtil.commit(content, "-4016",
                "SVG\u89e3\u6790\u5931\u8d25");
    }

    /***
     *
     *  SVG图业务数据错误
     *
     */
    public static void reportSVGDataError(String apiName, String errorCode, String errorMsg,
                                           String projectId,
                                           String performId){
        // Same argument order as the parse report; only the code and message differ.
        String content = TradeXFlushHelper.seatFailArg(apiName, errorCode,
                errorMsg,
                projectId, performId);
        XFlushUtil.commit(content, "-4018",
                "SVG\u56fe\u4e1a\u52a1\u6570\u636e\u9519\u8bef");
    }
}
