// Backend stand-in (not part of the app): the invoice of an order (invoice.queryInvoiceInfo): the
// signed-in user's (loginKey) invoice row of the orderId from the invoices table of
// 002_invoice.json, with its delivery tracking rows (invoiceTrans, newest first); the application of
// an order's invoice (invoice.applyInvoice: the user's order of invoiceOrders, or a paid one of the
// orders OrderApis keeps, with the title kinds and ways of handing it over;
// invoice.submitInvoiceApplication keeps it in invoices, under review); the invoice row of an
// order's detail (invoiceRow); the user's saved addresses (user.shippingaddress.getUserAddressList).
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class InvoiceApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.invoice.queryInvoiceInfo", InvoiceApis::invoice);
        BackendServer.mtop("mtop.damai.wireless.invoice.applyInvoice", InvoiceApis::apply);
        BackendServer.mtop("mtop.damai.wireless.invoice.submitInvoiceApplication", InvoiceApis::submit);
        BackendServer.mtop("mtop.damai.wireless.user.shippingaddress.getUserAddressList", InvoiceApis::addresses);
    }

    static Object invoice(BackendRequest r) {
        BackendStore db = BackendServer.store();
        JSONObject user = db.find("users", "loginKey", r.param("loginKey"));
        if (user == null) {
            throw new BackendError("FAIL_SYS_SESSION_EXPIRED", "登录已失效，请重新登录");
        }
        for (JSONObject invoice : db.where("invoices", "orderId", r.param("orderId"))) {
            if (invoice.getLongValue("userId") == user.getLongValue("id")) {
                JSONObject answer = invoice.clone();
                answer.put("transList", db.where("invoiceTrans", "orderId", r.param("orderId")));
                return answer;
            }
        }
        throw new BackendError("INVOICE_NONE", "该订单没有发票");
    }

    /** The signed-in user's order that may be invoiced and has no invoice yet. */
    static JSONObject invoiceOrder(BackendRequest r, JSONObject user) {
        BackendStore db = BackendServer.store();
        JSONObject invoiceable = null;
        for (JSONObject order : db.where("invoiceOrders", "orderId", r.param("orderId"))) {
            if (order.getLongValue("userId") == user.getLongValue("id")) {
                invoiceable = order;
            }
        }
        JSONObject placed = db.find("orders", "orderId", r.param("orderId"));
        if (invoiceable == null && placed != null && placed.getLongValue("userId") == user.getLongValue("id")
                && placed.getIntValue("orderStatus") == OrderApis.PAID) {
            invoiceable = new JSONObject(true);
            invoiceable.put("orderId", placed.getString("orderId"));
            invoiceable.put("amount", String.format("%.2f", placed.getDoubleValue("totalAmount")));
            invoiceable.put("itemMessage", placed.getString("projectName") + " ×" + placed.getIntValue("quantity") + "张");
        }
        if (invoiceable == null) {
            throw new BackendError("ORDER_NOT_INVOICEABLE", "该订单不支持开票");
        }
        if (!db.where("invoices", "orderId", r.param("orderId")).isEmpty()) {
            throw new BackendError("INVOICE_EXISTS", "该订单已申请发票");
        }
        return invoiceable;
    }

    /**
     * The invoice row of an order's detail (OrderDetailInvoiceViewHolder): 3 under review or 4
     * issued with its invoice's state, else 2 for a paid order, 1 for any other.
     */
    static void invoiceRow(JSONObject order, JSONObject out) {
        JSONObject invoice = BackendServer.store().find("invoices", "orderId", order.get("orderId"));
        if (invoice != null) {
            boolean review = "0".equals(invoice.getString("status"));
            out.put("invoiceStatus", review ? 3 : 4);
            out.put("invoiceStatusStr", invoice.getString("invoiceStatusDesc"));
            out.put("invoiceDesc", review ? "发票申请已提交，审核通过后开具" : "发票已开具");
        } else if (order.getIntValue("orderStatus") == OrderApis.PAID) {
            out.put("invoiceStatus", 2);
            out.put("invoiceStatusStr", "申请开票");
        } else {
            out.put("invoiceStatus", 1);
            out.put("invoiceDesc", order.getIntValue("orderStatus") == OrderApis.UNPAID ? "订单付款后可申请开票" : "该订单不支持开票");
        }
    }

    static Object apply(BackendRequest r) {
        BackendStore db = BackendServer.store();
        JSONObject answer = invoiceOrder(r, CommentApis.signedIn(r)).clone();
        answer.put("invoiceTitleList", db.rows("invoiceTitleTypes"));
        answer.put("transList", db.rows("invoiceWays"));
        answer.put("freight", db.find("invoiceWays", "transId", "1").getString("freight"));
        return answer;
    }

    static Object submit(BackendRequest r) {
        JSONObject user = CommentApis.signedIn(r);
        JSONObject order = invoiceOrder(r, user);
        boolean company = "2".equals(r.param("invoiceTitleType"));
        if (!company && !"1".equals(r.param("invoiceTitleType"))) {
            throw new BackendError("INVOICE_TITLE_NONE", "请选择发票抬头");
        }
        if (company && (empty(r.param("invoiceTitle")) || empty(r.param("taxNumber")))) {
            throw new BackendError("INVOICE_TITLE_INCOMPLETE", "请填写公司名称和税号");
        }
        JSONObject invoice = new JSONObject(true);
        if ("2".equals(r.param("transId"))) {
            if (empty(r.param("userName")) || empty(r.param("phone"))) {
                throw new BackendError("INVOICE_TAKER_INCOMPLETE", "请填写领取人姓名和手机号");
            }
            invoice.put("takerName", r.param("userName"));
            invoice.put("takerPhone", r.param("phone"));
        } else {
            JSONObject address = null;
            for (JSONObject a : BackendServer.store().where("addresses", "userId", user.get("id"))) {
                if (String.valueOf(a.get("addressId")).equals(r.param("addressId"))) {
                    address = a;
                }
            }
            if (address == null) {
                throw new BackendError("ADDRESS_NOT_EXIST", "请选择收货地址");
            }
            invoice.put("addressId", address.get("addressId"));
        }
        invoice.put("orderId", order.getString("orderId"));
        invoice.put("userId", user.get("id"));
        invoice.put("invoiceStatusDesc", "审核中");
        invoice.put("invoiceTitle", company ? r.param("invoiceTitle") : "个人");
        invoice.put("taxNumber", company ? r.param("taxNumber") : "");
        invoice.put("invoiceContent", "演出票");
        invoice.put("invoiceAmount", "¥" + order.getString("amount"));
        invoice.put("status", "0");
        BackendServer.store().insert("invoices", invoice);
        return new JSONObject().fluentPut("result", true);
    }

    /** The user's addresses in the app's address shape (those the order page keeps have other names). */
    static Object addresses(BackendRequest r) {
        JSONObject user = CommentApis.signedIn(r);
        JSONArray list = new JSONArray();
        for (JSONObject a : BackendServer.store().where("addresses", "userId", user.get("id"))) {
            JSONObject bean = new JSONObject(true);
            bean.put("addressId", String.valueOf(a.get("addressId")));
            bean.put("consigneeName", first(a, "consigneeName", "userName"));
            bean.put("mobile", first(a, "mobile", "mobilePhone"));
            bean.put("province", first(a, "province", "provinceName"));
            bean.put("city", first(a, "city", "cityName"));
            bean.put("county", first(a, "county", "countyName"));
            bean.put("street", a.getString("street"));
            bean.put("addressDetail", first(a, "addressDetail", "address"));
            bean.put("isDefault", a.getString("isDefault"));
            list.add(bean);
        }
        return new JSONObject().fluentPut("list", list);
    }

    private static String first(JSONObject row, String name, String other) {
        return row.containsKey(name) ? row.getString(name) : row.getString(other);
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
