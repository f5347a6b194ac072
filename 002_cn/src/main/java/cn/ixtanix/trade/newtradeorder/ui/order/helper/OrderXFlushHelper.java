/*
 * Turns order, payment and order-list failures into one-line text reports and passes each to
 * XFlushUtil.commit or commitUrgent, together with a fixed numeric code and a label. Most
 * reporters first build their context fields (sd, tranNo, tradeId, payId, idType, fromWhere) in
 * the shared static builder. They then pass that text as the others argument of orderFailArg,
 * which wraps it with the API name, return code and message inside "trade:jsonData={...}". Each
 * reporter that uses the shared builder empties it before appending, so no text from the previous
 * report carries over. Null or empty context values are left out instead of being written as blank
 * fields.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.helper;

import android.text.TextUtils;

import cn.ixtanix.common.app.xflush.XFlushUtil;

public class OrderXFlushHelper {

    /**
     * Shared scratch buffer for the context part of a report. orderFailArg uses its own local
     * builder and receives this buffer's content already converted by toString().
     */
    static StringBuilder builder = new StringBuilder();

    /**
     * The context becomes "sd:<sd>,fromWhere:<label>", with the label chosen by MClickOrder. When
     * sd is empty, comma stays "" and the text starts directly with fromWhere.
     */
    public static void XFlushTransNoError(String apiName, String
            apiCode, String apiErr, boolean MClickOrder, String sd) {
        builder.delete(0, builder.length());
        String comma = "";
        if (!TextUtils.isEmpty(sd)) {
            builder.append("sd:" + sd);
            comma = ",";
        }
        // Example: sd "9" and MClickOrder true give "sd:9,fromWhere:" followed by the first label.
        // With sd null and false, only "fromWhere:" and the second label remain.
        builder.append(comma).append("fromWhere:" + (MClickOrder ? "先付先抢下单" : "战狼下单"));
        String apiError = orderFailArg(apiName, apiCode, apiErr, builder.toString());
        XFlushUtil.commitUrgent(apiError, "-4300",
                "战狼事物号接口失败");
    }

    public static void XFlushTransNoEmpty(String apiName, String sd) {
        builder.delete(0, builder.length());
        if (!TextUtils.isEmpty(sd)) {
            builder.append("sd:" + sd);
        }

        // apiCode is null and the message is fixed text, so the report never contains retCode, and
        // sd is the only context.
        String apiError = orderFailArg(apiName, null, "战狼下单获取事物号为空", builder.toString());
        XFlushUtil.commit(apiError, "-4301",
                "战狼事物号渲染失败");
    }

    public static void XFlushOrderInfoError(String apiName, String
            apiCode, String apiErr, String tranNo) {
        builder.delete(0, builder.length());
        String comma = "";
        // Same optional-field-then-comma pattern as XFlushTransNoError, but keyed by tranNo.
        if (!TextUtils.isEmpty(tranNo)) {
            builder.append("tranNo:" + tranNo);
            comma = ",";
        }
        builder.append(comma).append("fromWhere:战狼下单获取信息接口失败");
        String apiError = orderFailArg(apiName, apiCode, apiErr, builder.toString());
        XFlushUtil.commitUrgent(apiError, "-4310",
                "下单接口失败");

    }

    public static void XFlushBuyerListError(String apiName, String apiCode,
                                            String apiErr, String sd, String idType) {
        builder.delete(0, builder.length());
        String comma = "";
        if (!TextUtils.isEmpty(sd)) {
            builder.append("sd:" + sd);
            comma = ",";
        }
        // Both fields are optional, and the comma is set after any field that is written. Example:
        // sd empty and idType "2" give "idType:2,fromWhere:...".
        if (!TextUtils.isEmpty(idType)) {
            builder.append(comma).append("idType:" + idType);
            comma = ",";
        }
        builder.append(comma).append("fromWhere:战狼下单购票人列表接口失败");
        String apiError = orderFailArg(apiName, apiCode, apiErr, builder.toString());
        XFlushUtil.commitUrgent(apiError, "-4310",
                "下单接口失败");
    }

    public static void XFlushDeliveryWayEmpty(String apiName, String sd) {
         builder.delete(0, builder.length());
        if (!TextUtils.isEmpty(sd)) {
            // The comma is appended right after sd because a fromWhere field always follows it.
            builder.append("sd:" + sd).append(",");
        }
        builder.append("fromWhere:").append("战狼下单配送方式空");
        // Code and message are both null, so the report holds only apiName, when present, and the
        // context.
        String apiError = orderFailArg(apiName, null, null,  builder.toString());
        XFlushUtil.commit(apiError, "-4311",
                "下单渲染失败");
    }

    public static void XFlushPayListEmpty(String apiName, String sd) {
        builder.delete(0, builder.length());
        if (!TextUtils.isEmpty(sd)) {
            builder.append("sd:" + sd).append(",");
        }
        builder.append("fromWhere:").append("战狼下单支付方式空");
        String apiError = orderFailArg(apiName, null, null, builder.toString());
        XFlushUtil.commit(apiError, "-4311",
                "下单渲染失败");
    }

    public static void XFlushFreightError(String apiName, String apiCode,
                                          String apiErr, String tranNo) {
        builder.delete(0, builder.length());
        // The context is only tranNo, with no fromWhere. If tranNo is empty, the builder stays
        // empty and orderFailArg leaves the context out.
        if (!TextUtils.isEmpty(tranNo)) {
            builder.append("tranNo:" + tranNo);
        }
        String apiError = orderFailArg(apiName, apiCode, apiErr, builder.toString());
        XFlushUtil.commit(apiError, "-4321",
                "战狼下单获取运费接口失败");
    }

    public static void XFlushSubmitOrderError(String apiName, String
            apiCode, String apiErr, String tranNo, boolean MClickOrder) {
        builder.delete(0, builder.length());
        if (!TextUtils.isEmpty(tranNo)) {
            builder.append("tranNo:" + tranNo).append(",");
        }

        // The two branches differ only in the fromWhere text. The code "-4330" and the label are
        // the same in both.
        if (!MClickOrder) {
            builder.append("fromWhere:战狼提交订单接口失败");
            String apiError = orderFailArg(apiName, apiCode, apiErr, builder.toString());
            XFlushUtil.commitUrgent(apiError, "-4330",
                    "提交订单接口失败");
        } else {
            builder.append("fromWhere:(先付先抢）战狼提交订单接口失败");
            String apiError = orderFailArg(apiName, apiCode, apiErr, builder.toString());
            XFlushUtil.commitUrgent(apiError, "-4330",
          "提交订单接口失败");
        }

    }


    public static void XFlushSubmitPayError(String apiName, String
            apiCode, String apiErr, String tradeId, String payId) {
        builder.delete(0, builder.length());
        // Each id is followed by a comma because the fromWhere field always closes the list.
        if (!TextUtils.isEmpty(tradeId)) {
            builder.append("tradeId:" + tradeId).append(",");
        }
        if (!TextUtils.isEmpty(payId)) {
            builder.append("payId:" + payId).append(",");
        }
        builder.append("fromWhere:战狼提交订单支付回调接口失败");
        String apiError = orderFailArg(apiName, apiCode, apiErr, builder.toString());
        XFlushUtil.commitUrgent(apiError, "-4330",
                "提交订单接口失败");
    }

    public static void XFlushAuthCodeError(String errCode, String errRet) {
        builder.delete(0, builder.length());
        builder.append("fromWhere:战狼提交订单安全校验失败");
        // apiName is null, so the report starts with retCode when errCode is non-empty, or
        // otherwise with retMsg or fromWhere.
        String apiError = orderFailArg(null, errCode, errRet, builder.toString());
        XFlushUtil.commit(apiError, "-4331",
                "提交订单渲染失败");
    }

    public static void XFlushSubmitOrderIdEmpty(String apiName, String tran) {
        builder.delete(0, builder.length());

        String comma = "";
        if (!TextUtils.isEmpty(tran)) {
            builder.append("tranNo:" + tran);
            comma = ",";
        }
        builder.append(comma).append("fromWhere:战狼提交订单获取订单号为空");
        String apiError = orderFailArg(apiName, null, null, builder.toString());
        XFlushUtil.commit(apiError, "-4331",
                "提交订单渲染失败");
    }


    public static void XFlushSubmitPayUrlEmpty(String apiName, String
            tradeId, String payId) {
        builder.delete(0, builder.length());
        // There is no fromWhere here. If both ids are empty, the report carries only apiName.
        String comma = "";
        if (!TextUtils.isEmpty(tradeId)) {
            builder.append("tradeId:").append(tradeId);
            comma = ",";
        }
        if (!TextUtils.isEmpty(payId)) {
            builder.append(comma).append("payId:").append(payId);
        }
        String apiError = orderFailArg(apiName, null, null, builder.toString());
        XFlushUtil.commitUrgent(apiError, "-4341",
                "支付失败—业务错误");
    }

    public static void unionPayFail(String errCode, String errRet, String ordid) {
         // Uses a local builder and the "pay:" prefix instead of orderFailArg. An empty errCode is
         // written as "0", while errRet and ordid are appended unchecked, so a null becomes
         // "null".
         StringBuilder build = new StringBuilder();
        build.append("pay:jsonData={").append("retCode:").append(
                TextUtils.isEmpty(errCode) ? "0" : errCode).append(",retMsg:")
                .append(errRet).append(",orderId:").append(ordid)
                .append(",fromWhere:战狼-银联支付失败").append("}");

        XFlushUtil.commit(build.toString(), "-4340",
                "支付失败—SDK错误");
    }

    /**
     * 订单列表接口错误
     */
    public static void orderListFail(String apiName, String apiCode, String apiErr) {
        String apiError = orderFailArg(apiName, apiCode, apiErr, null);
        XFlushUtil.commitUrgent(apiError, "-4400",
                "订单列表接口错误");
    }

    /**
     * 订单详情-详情页接口错误
     */
    public static void orderDetailFail(String apiName, String apiCode, String apiErr, String orderId) {
        // orderId is concatenated without a check, so a null id appears as "orderId:null".
        String apiError = orderFailArg(apiName, apiCode, apiErr, "orderId:"+ orderId);
        XFlushUtil.commitUrgent(apiError, "-4420",
                "订单详情接口错误");
    }

    /**
     * 订单详情-底部按键接口错误
     */
    public static void orderDetailBottomFail(String apiName, String apiCode, String apiErr, String orderId, String desc) {
        // The context is always non-empty here, so it is never dropped. orderId and desc are
        // written as given, including "null".
        String addDesc = "orderId:"+ orderId + ",fromWhere:" + desc;
        String apiError = orderFailArg(apiName, apiCode, apiErr, addDesc);
        XFlushUtil.commitUrgent(apiError, "-4431",
                "订单详情底部按键接口错误");
    }


    /**
     * 发票模块接口错误
     */
    public static void orderInvoiceFail(String apiName, String apiCode, String apiErr, String desc) {
        // desc is passed through unchanged as the context. If it is empty, only the API fields are
        // reported.
        String apiError = orderFailArg(apiName, apiCode, apiErr, desc);
        XFlushUtil.commitUrgent(apiError, "-4450",
                "发票模块");
    }


    /**
     * 配送地址模块接口错误
     */
    public static void orderModifyAddressFail(String apiName, String apiCode, String apiErr, String desc) {
        String apiError = orderFailArg(apiName, apiCode, apiErr, desc);
        XFlushUtil.commitUrgent(apiError, "-4460",
                "修改配送地址模块");
    }

    /**
     * Joins the present parts in a fixed order: apiName, retCode, retMsg, then others. The comma
     * variable turns "," only after something is written, so no leading or doubled separators
     * appear. Example: ("a", null, "e", "sd:1") gives "trade:jsonData={apiName:a,retMsg:e,sd:1}".
     */
    private static String orderFailArg(String apiName, String apiCode, String apiErr, String others) {
        StringBuilder builder = new StringBuilder();
        builder.append("trade:jsonData={");
        String comma = "";
        if (!TextUtils.isEmpty(apiName)) {
            builder.append("apiName:").append(apiName);
            comma = ",";
        }
        // retCode is written only for a non-empty apiCode. A missing code leaves the field out
        // instead of writing a default.
        if (!TextUtils.isEmpty(apiCode)) {
            builder.append(comma).append("retCode:").append(
                    TextUtils.isEmpty(apiCode) ? "0" : apiCode);
            comma = ",";
        }

        if (!TextUtils.isEmpty(apiErr)) {
            builder.append(comma).append("retMsg:").append(apiErr);
            comma = ",";
        }

        if (!TextUtils.isEmpty(others)) {
            builder.append(comma).append(others);
        }

        // The closing brace is always appended, so all-empty input yields "trade:jsonData={}".
        builder.append("}");
        return builder.toString();
    }
}
