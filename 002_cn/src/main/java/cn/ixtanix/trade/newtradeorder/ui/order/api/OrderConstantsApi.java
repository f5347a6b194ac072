/*
 * Holds the MTOP API names for the order flow: order preview, placing an order, the transaction
 * number, pay parameters, shipping cost, the security id, three invoice calls for status, detail
 * and submit, the user's shipping address list, order info, and removing a saved contact.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.api;

/**
 * Every value is a public static final String literal, so javac copies it into each class that
 * uses it; changing a name means recompiling those classes too.
 */
public class OrderConstantsApi {
    /**
     * 订单创建确认页接口
     */
    public static final String ORDER_DAMAI_PREVIEW_MTOP_API = "mtop.damai.wireless.order.orderpreview";
    /**
     * 提交订单接口
     */
    public static final String ORDER_DAMAI_PLACE_MTOP_API = "mtop.damai.wireless.order.placeorder";
    /**
     * TransationNo接口
     */
    public static final String ORDER_DAMAI_TRANS_NO_MTOP_API = "mtop.damai.wireless.order.transationno";
    /**
     * 支付参数接口
     */
    public static final String ORDER_DAMAI_PAY_PARAM_MTOP_API = "mtop.damai.wireless.order.payparam";
    /**
     * 常用联系人删除
     */
    public static final String PROJECT_DETAIL_DELETE_SECURITY_API = "mtop.damai.wireless.user.customer.remove";
    /**
     * 订单运费接口
     */
    public static final String ORDER_DAMAI_FREIGHT_AMOUNT_MTOP_API = "mtop.damai.wireless.order.shippingcost";
    /**
     * 获取securityId接口
     */
    public static final String ORDER_DAMAI_SECURITY_MTOP_API = "mtop.damai.wireless.order.securityid";
    /**
     * 开发票获取当前状态接口
     */
    public static final String ORDER_INVOICE_MTOP_API = "mtop.damai.wireless.order.invoice.submitpre";
    /**
     * 开发票获取详情
     */
    public static final String ORDER_INVOICE_DETAIL_API = "mtop.damai.wireless.order.invoice.view";
    /**
     * 开发票提交api
     */
    public static final String ORDER_INVOICE_ADD_MTOP_API = "mtop.damai.wireless.order.invoice.submit";
    /**
     * 订单地址列表
     */
    public static final String ORDER_INVOICE_ADDRESS_LIST =
            "mtop.damai.wireless.user.shippingaddress.getUserAddressList";

    /**
     * 订单信息查询
     */
    public static final String ORDER_DETAIL_GET_MTOP_API = "mtop.damai.wireless.order.orderinfo";
}
