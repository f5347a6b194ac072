// Backend stand-in (not part of the app): buying from a show's buy page through the older order
// confirm screen: the confirm page (Order/BuyNowV2.aspx, and its B2B2C form with one price id and
// a count), creating the order (Order/CfmByBuyNowV4.aspx, B2B2C/Order/CfmByBuyNowV4.aspx,
// Order/SuperBuyNow.aspx) and the questions a show may ask before buying
// (ProjQuestion/QuestionList.aspx). Computed from the shows, sessions and prices of 001_core.json
// and the delivery, pay and invoice types of data/002_buy.json. An order is kept in the "orders" table in
// the shape OrderApis reads (order list and detail), waiting for payment: nothing here pays it.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BuyApis implements BackendModule {

    private final BackendStore db = BackendServer.store();
    private long tokenSeq = 770000;
    private long orderSeq = 6000000;

    @Override
    public void register() {
        BackendServer.rest("/Order/BuyNowV2.aspx", this::confirm);
        BackendServer.rest("/B2B2C/Order/BuyNowV2.aspx", this::confirm);
        BackendServer.rest("/Order/CfmByBuyNowV4.aspx", this::create);
        BackendServer.rest("/B2B2C/Order/CfmByBuyNowV4.aspx", this::create);
        BackendServer.rest("/Order/SuperBuyNow.aspx", this::create);
        BackendServer.rest("/ProjQuestion/QuestionList.aspx", this::questions);
    }

    /** The old answers' failure: os false, us 0 when the login key is unknown. */
    static JSONObject fail(int us, String error) {
        JSONObject out = new JSONObject(true);
        out.put("os", false);
        out.put("us", us);
        out.put("error", error);
        return out;
    }

    /**
     * The chosen prices with their counts: "priceid" and "sum" (B2B2C, one price), "priceId" and
     * "prosum", or "sd" = "id,id^count,count". Each line holds the price row and its count.
     */
    private List<JSONObject> lines(BackendRequest r) {
        List<String> ids = new ArrayList<>();
        List<String> counts = new ArrayList<>();
        String one = r.param(new String[]{"priceid", "priceId"});
        if (one != null) {
            ids.add(one);
            counts.add(r.param(new String[]{"sum", "prosum"}));
        } else {
            String sd = r.param("sd");
            if (sd == null || !sd.contains("^")) {
                throw new BackendError("ORDER_SD_EMPTY", "请选择票价");
            }
            String[] parts = sd.split("\\^");
            for (String id : parts[0].split(",")) {
                ids.add(id.trim());
            }
            for (String c : parts[1].split(",")) {
                counts.add(c.trim());
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            JSONObject price = db.find("prices", "id", ids.get(i));
            int count = i < counts.size() && counts.get(i) != null ? Integer.parseInt(counts.get(i)) : 0;
            if (price == null || count <= 0) {
                throw new BackendError("ORDER_PRICE_NONE", "票价不存在");
            }
            JSONObject line = new JSONObject(true);
            line.put("price", price);
            line.put("count", count);
            out.add(line);
        }
        return out;
    }

    static JSONObject deliveryMethod(BackendRequest r) {
        BackendStore db = BackendServer.store();
        String id = r.param(new String[]{"DelivMethodId", "delivmeth"});
        JSONObject m = id == null ? null : db.find("buyDeliveryMethods", "delivMethodId", id);
        return m != null ? m : db.rows("buyDeliveryMethods").get(0);
    }

    /** Why the order can't go to its receiver: no saved address for a post, no name or phone otherwise. */
    static String receiverError(JSONObject delivery, BackendRequest r) {
        if (delivery.getIntValue("delivMethodId") == 1) {
            return BackendServer.store().find("addresses", "addressId", r.param("addrPkid")) == null ? "请选择收货地址" : null;
        }
        return r.param("username") == null || r.param("phone") == null ? "请填写取票人姓名和手机号" : null;
    }

    /** The confirm page: the show and session of the first price, each price with its count. */
    private Object confirm(BackendRequest r) {
        JSONObject user = db.find("users", "loginKey", r.param(new String[]{"loginkey", "loginKey"}));
        if (user == null) {
            return fail(0, "登录已失效，请重新登录");
        }
        List<JSONObject> lines;
        try {
            lines = lines(r);
        } catch (BackendError e) {
            return fail(1, e.getMessage());
        }
        JSONObject first = lines.get(0).getJSONObject("price");
        JSONObject perform = db.find("performs", "id", first.get("performId"));
        JSONObject project = perform == null ? null : db.find("projects", "id", perform.get("projectId"));
        JSONObject venue = project == null ? null : db.find("venues", "id", project.get("venueId"));
        JSONArray items = new JSONArray();
        double amount = 0;
        int sum = 0;
        for (JSONObject line : lines) {
            JSONObject price = line.getJSONObject("price");
            int count = line.getIntValue("count");
            JSONObject item = new JSONObject(true);
            item.put("priceId", price.get("id"));
            item.put("priceName", price.getString("name"));
            item.put("price", price.getDoubleValue("price"));
            item.put("sellPrice", String.valueOf(price.get("price")));
            item.put("tickSum", count);
            item.put("sum", count);
            item.put("isPack", false);
            items.add(item);
            amount += price.getDoubleValue("price") * count;
            sum += count;
        }
        JSONObject delivery = deliveryMethod(r);
        JSONArray methods = new JSONArray();
        methods.addAll(db.rows("buyDeliveryMethods"));
        JSONArray adds = new JSONArray();
        for (JSONObject a : db.where("addresses", "userId", user.get("id"))) {
            JSONObject add = new JSONObject(true);
            add.put("pkid", a.get("addressId"));
            add.put("userName", a.get("userName"));
            add.put("phone", a.get("mobilePhone"));
            add.put("city", a.get("cityName"));
            add.put("regoin", a.get("countyName"));
            add.put("address", a.get("address"));
            add.put("cityId", a.get("cityId"));
            adds.add(add);
        }
        String token = "MT" + (++tokenSeq);
        JSONObject keep = new JSONObject(true);
        keep.put("mtoken", token);
        keep.put("userId", user.get("id"));
        db.insert("buyTokens", keep);
        JSONObject out = new JSONObject(true);
        out.put("os", true);
        out.put("us", 1);
        out.put("projectId", project == null ? 0 : project.get("id"));
        out.put("projectName", project == null ? "" : project.getString("name"));
        out.put("performId", first.get("performId"));
        out.put("startTime", perform == null ? "" : perform.getString("time"));
        out.put("venueId", venue == null ? 0 : venue.get("id"));
        out.put("venueName", venue == null ? "" : venue.getString("name"));
        out.put("sellPrice", String.valueOf(first.get("price")));
        out.put("priceItems", items);
        out.put("sum", sum);
        out.put("deliveryMethod", methods);
        out.put("deliveryAmount", delivery.getDoubleValue("freight"));
        out.put("projAmount", amount);
        out.put("payMethods", db.rows("buyPayMethods"));
        out.put("pInvoice", db.rows("buyInvoiceTypes"));
        out.put("adds", adds);
        out.put("mtoken", token);
        out.put("isIdentifyingCode", false);
        return out;
    }

    /**
     * Creates the order: the buyer's name and phone for a ticket not sent by post, an address for
     * one that is; takes the stock and keeps the order, waiting for payment.
     */
    private Object create(BackendRequest r) {
        JSONObject user = db.find("users", "loginKey", r.param(new String[]{"loginkey", "loginKey"}));
        if (user == null) {
            return fail(0, "登录已失效，请重新登录");
        }
        List<JSONObject> lines;
        try {
            lines = lines(r);
        } catch (BackendError e) {
            return fail(1, e.getMessage());
        }
        JSONObject delivery = deliveryMethod(r);
        if (receiverError(delivery, r) != null) {
            return fail(1, receiverError(delivery, r));
        }
        double amount = delivery.getDoubleValue("freight");
        int quantity = 0;
        for (JSONObject line : lines) {
            JSONObject price = line.getJSONObject("price");
            if (price.getIntValue("stock") < line.getIntValue("count")) {
                return fail(1, "库存不足");
            }
            amount += price.getDoubleValue("price") * line.getIntValue("count");
            quantity += line.getIntValue("count");
        }
        for (JSONObject line : lines) {
            JSONObject price = line.getJSONObject("price");
            price.put("stock", price.getIntValue("stock") - line.getIntValue("count"));
        }
        JSONObject first = lines.get(0).getJSONObject("price");
        return keepOrder(++orderSeq, user, db.find("performs", "id", first.get("performId")), quantity,
                amount, delivery, r);
    }

    /** The pay group (OrderApis's pay method ids, which "orders" keep) of the old pages' pay id "payid". */
    static int payGroup(BackendRequest r) {
        JSONObject method = BackendServer.store().find("buyPayMethods", "payId", r.intParam("payid", 0));
        return method == null ? 0 : method.getIntValue("groupId");
    }

    /** Keeps the buyer's order of the session in "orders", waiting for payment; returns the create answer. */
    static JSONObject keepOrder(long orderId, JSONObject user, JSONObject perform, int quantity, double amount,
            JSONObject delivery, BackendRequest r) {
        BackendStore db = BackendServer.store();
        JSONObject project = perform == null ? null : db.find("projects", "id", perform.get("projectId"));
        JSONObject venue = project == null ? null : db.find("venues", "id", project.get("venueId"));
        JSONObject city = project == null ? null : db.find("cities", "id", project.get("cityId"));
        JSONObject order = new JSONObject(true);
        order.put("id", orderId);
        order.put("orderId", orderId);
        order.put("userId", user.get("id"));
        order.put("projectId", project == null ? 0 : project.get("id"));
        order.put("performId", perform == null ? 0 : perform.get("id"));
        order.put("projectName", project == null ? "" : project.getString("name"));
        order.put("projectPicUrl", project == null ? "" : project.getString("pic"));
        order.put("playTime", perform == null ? "" : perform.getString("time"));
        order.put("venueName", venue == null ? "" : venue.getString("name"));
        order.put("projectCity", city == null ? "" : city.getString("name"));
        order.put("quantity", quantity);
        order.put("totalAmount", amount);
        order.put("payMethod", payGroup(r));
        order.put("deliveryMethod", delivery.get("delivMethodId"));
        order.put("buyerName", r.param("username"));
        order.put("buyerPhone", r.param("phone"));
        order.put("orderStatus", OrderApis.UNPAID);
        order.put("createTime", System.currentTimeMillis());
        db.insert("orders", order);
        if (r.param("pInvoice") != null) {
            // the invoice asked for with the order waits for review, as one applied for later (InvoiceApis)
            JSONObject invoice = new JSONObject(true);
            invoice.put("orderId", String.valueOf(orderId));
            invoice.put("userId", user.get("id"));
            invoice.put("invoiceStatusDesc", "审核中");
            invoice.put("invoiceTitle", r.param("invoiceTitle", ""));
            invoice.put("taxNumber", r.param("taxnum", ""));
            invoice.put("invoiceContent", "演出票");
            invoice.put("invoiceAmount", "¥" + String.format("%.2f", amount));
            invoice.put("status", "0");
            db.insert("invoices", invoice);
        }
        JSONObject out = new JSONObject(true);
        out.put("os", true);
        out.put("us", 1);
        out.put("orderid", orderId);
        out.put("PayParm", UnionPayApis.payParm(orderId, order.getLongValue("createTime"),
                "trade_no=" + orderId + "&total_fee=" + amount + "&payid=" + r.param("payid", "0"), payGroup(r)));
        out.put("isIdentifyingCode", false);
        return out;
    }

    /** The questions of show "id", each with its answers and which one is right. */
    private Object questions(BackendRequest r) {
        JSONArray out = new JSONArray();
        for (JSONObject q : db.where("buyQuestions", "projectId", r.longParam("id", 0))) {
            JSONObject item = new JSONObject(true);
            item.put("Question", q.getString("question"));
            item.put("projid", q.get("projectId"));
            JSONArray answers = new JSONArray();
            JSONArray texts = q.getJSONArray("answers");
            for (int i = 0; i < texts.size(); i++) {
                JSONObject a = new JSONObject(true);
                a.put("AnswerString", texts.getString(i));
                a.put("IsTrue", i == q.getIntValue("right"));
                answers.add(a);
            }
            item.put("list", answers);
            out.add(item);
        }
        return out;
    }
}
