// Backend stand-in (not part of the app): the invoice of an order (invoice.queryInvoiceInfo): the
// signed-in user's (loginKey) invoice row of the orderId from the invoices table of
// 002_invoice.json, with its delivery tracking rows (invoiceTrans, newest first).
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONObject;

public class InvoiceApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.invoice.queryInvoiceInfo", InvoiceApis::invoice);
    }

    static Object invoice(BackendRequest r) {
        BackendStore db = BackendServer.store();
        JSONObject user = db.find("users", "loginKey", r.param("loginKey"));
        if (user == null) {
            throw new BackendError("FAIL_SYS_SESSION_EXPIRED", "登录已失效，请重新登录");
        }
        for (JSONObject invoice : db.where("invoices", "orderId", r.param("orderId"))) {
            if (invoice.getLongValue("userId") == user.getLongValue("id")) {
                JSONObject answer = (JSONObject) invoice.clone();
                answer.put("transList", db.where("invoiceTrans", "orderId", r.param("orderId")));
                return answer;
            }
        }
        throw new BackendError("INVOICE_NONE", "该订单没有发票");
    }
}
