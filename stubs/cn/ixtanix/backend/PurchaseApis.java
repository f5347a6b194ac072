// Backend stand-in (not part of the app): the purchase kit's order APIs (mtop.trade.buildOrder,
// adjustBuildOrder, createOrder) that the order page (com.taobao.tao.purchase.PurchaseCoreActivity)
// calls. The order is computed from "buyParam" (itemId_count_skuId: a show of 001_core.json and
// one of its prices), the user's ticket holders (ticklet_customers), addresses (addresses) and the
// delivery ways of data/001_purchase.json, as the page's components. Adjusting and creating read
// the components the page sends back (gzipped, base64: the page's "gzip" feature). A created
// order is kept in "orders" in the shape OrderApis reads, waiting for payment: nothing here pays.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

public class PurchaseApis implements BackendModule {

    private final BackendStore db = BackendServer.store();
    private long orderSeq = 7000000;

    @Override
    public void register() {
        BackendServer.mtop("mtop.trade.buildOrder", r -> build(r, null));
        BackendServer.mtop("mtop.trade.adjustBuildOrder", r -> {
            JSONObject sent = unzip(r.param("params")).getJSONObject("data");
            return build(r, sent);
        });
        BackendServer.mtop("mtop.trade.createOrder", this::create);
    }

    private JSONObject user(BackendRequest r) {
        JSONObject user = db.find("users", "loginKey", r.param("loginKey"));
        if (user == null) {
            throw new BackendError("FAIL_SYS_SESSION_EXPIRED", "登录已失效，请重新登录");
        }
        return user;
    }

    /** The page's components back from "params": {"data": {tag_id: component}, "operator": tag_id}. */
    private static JSONObject unzip(String params) {
        if (params == null) {
            throw new BackendError("TRADE_PARAMS_EMPTY", "订单信息有误");
        }
        try {
            InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(params)));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), "UTF-8"));
        } catch (Exception e) {
            throw new BackendError("TRADE_PARAMS_ERROR", "订单信息有误");
        }
    }

    private static JSONObject fields(JSONObject sent, String tag) {
        JSONObject c = sent == null ? null : sent.getJSONObject(tag + "_1");
        return c == null ? null : c.getJSONObject("fields");
    }

    private static JSONObject component(String tag, JSONObject fields) {
        JSONObject c = new JSONObject(true);
        c.put("id", "1");
        c.put("tag", tag);
        c.put("type", "biz");
        c.put("fields", fields);
        return c;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    /**
     * The order of buyParam (or, adjusting, of the item the page sends back), with the delivery
     * way the page chose (the default one at first) and what the buyer typed kept.
     */
    private JSONObject build(BackendRequest r, JSONObject sent) {
        JSONObject user = user(r);
        String itemId;
        String skuId;
        int count;
        JSONObject sentItem = fields(sent, "dmItem");
        if (sentItem != null) {
            itemId = sentItem.getString("itemId");
            skuId = sentItem.getString("skuId");
            count = sentItem.getIntValue("quantity");
        } else {
            String[] p = String.valueOf(r.param("buyParam")).split("_");
            if (p.length < 3) {
                throw new BackendError("TRADE_BUY_PARAM_ERROR", "购买信息有误");
            }
            itemId = p[0];
            count = Integer.parseInt(p[1]);
            skuId = p[2];
        }
        JSONObject price = db.find("prices", "id", skuId);
        JSONObject project = db.find("projects", "id", itemId);
        if (price == null || project == null || count <= 0) {
            throw new BackendError("TRADE_ITEM_NOT_EXIST", "商品不存在");
        }
        if (price.getIntValue("stock") < count) {
            throw new BackendError("TRADE_STOCK_LACK", "库存不足");
        }
        JSONObject perform = db.find("performs", "id", price.get("performId"));
        JSONObject venue = db.find("venues", "id", project.get("venueId"));
        JSONObject city = db.find("cities", "id", project.get("cityId"));
        double ticketsFee = price.getDoubleValue("price") * count;

        JSONObject item = new JSONObject(true);
        item.put("itemId", project.getLongValue("id"));
        item.put("skuId", price.getLongValue("id"));
        item.put("picUrl", project.getString("pic"));
        item.put("projectName", project.getString("name"));
        item.put("performShowTime", perform == null ? "" : perform.getString("time"));
        item.put("venueName", venue == null ? "" : venue.getString("name"));
        item.put("liveCity", city == null ? "" : city.getString("name"));
        item.put("quantity", count);
        item.put("unit", "张");
        item.put("currency", "¥");
        item.put("ticketPrice", money(price.getDoubleValue("price")));
        item.put("ticketQuantity", String.valueOf(count));
        item.put("totalPrice", money(ticketsFee));
        item.put("seatTitle", price.getString("name"));

        JSONObject buyer = fields(sent, "dmTicketBuyer");
        if (buyer == null) {
            JSONArray holders = new JSONArray();
            for (JSONObject c : db.where("ticklet_customers", "userId", user.get("id"))) {
                JSONObject h = new JSONObject(true);
                h.put("ticketBuyerId", c.getString("identityHash"));
                h.put("ticketBuyerName", c.getString("name"));
                h.put("idType", c.getString("identityType"));
                h.put("idTypeDesc", c.getString("identityTypeName"));
                h.put("hashIdentityNo", c.getString("maskedIdentityNo"));
                h.put("isUsed", false);
                holders.add(h);
            }
            buyer = new JSONObject(true);
            buyer.put("title", "观演人");
            buyer.put("selectBuyerBtnText", "观演人");
            buyer.put("isDisplay", true);
            buyer.put("buyerTotalNum", count);
            buyer.put("idTypes", "1,4,5,6");
            buyer.put("ticketBuyerList", holders);
        }

        JSONObject delivery = fields(sent, "dmDeliverway");
        if (delivery == null) {
            JSONArray ways = new JSONArray();
            JSONObject address = null;
            for (JSONObject a : db.where("addresses", "userId", user.get("id"))) {
                if (address == null || "1".equals(a.getString("isDefault"))) {
                    address = a;
                }
            }
            for (JSONObject w : db.where("purchaseDeliveryWays", "enabled", true)) {
                JSONObject way = new JSONObject(true);
                way.put("title", w.getString("title"));
                way.put("deliveryTip", w.getString("tip"));
                way.put("deliveryType", w.getString("deliveryType"));
                way.put("isDefault", String.valueOf(ways.isEmpty()));
                way.put("isRefresh", w.getDoubleValue("fee") > 0);
                if ("2".equals(w.getString("deliveryType"))) {
                    JSONObject ship = new JSONObject(true);
                    ship.put("isDisplay", true);
                    ship.put("addAddressTip", "添加收货地址");
                    if (address != null) {
                        ship.put("addressId", address.getString("addressId"));
                        ship.put("name", address.getString("userName"));
                        ship.put("phone", address.getString("mobilePhone"));
                        ship.put("title", address.getString("cityName") + address.getString("countyName"));
                        ship.put("addressDetail", address.getString("address"));
                    }
                    way.put("dmShippingAddress", ship);
                    JSONObject fee = new JSONObject(true);
                    fee.put("isDisplay", true);
                    fee.put("title", "快递费");
                    fee.put("currency", "¥");
                    fee.put("amount", money(w.getDoubleValue("fee")));
                    way.put("dmPostFee", fee);
                } else {
                    way.put("dmContact", new JSONObject(true).fluentPut("title", "联系人").fluentPut("isDisplay", true));
                    way.put("dmPhone", new JSONObject(true).fluentPut("title", "手机号").fluentPut("isDisplay", true)
                            .fluentPut("code", "中国大陆|+86;中国香港|+852;中国澳门|+853;中国台湾|+886").fluentPut("value", user.getString("mobile")));
                }
                ways.add(way);
            }
            delivery = new JSONObject(true);
            delivery.put("title", "配送方式");
            delivery.put("dmDeliveryWayList", ways);
        }
        double postFee = 0;
        for (Object o : delivery.getJSONArray("dmDeliveryWayList")) {
            JSONObject way = (JSONObject) o;
            if ("true".equalsIgnoreCase(way.getString("isDefault")) && way.getJSONObject("dmPostFee") != null) {
                postFee = way.getJSONObject("dmPostFee").getDoubleValue("amount");
            }
        }

        JSONObject term = fields(sent, "dmTerm");
        if (term == null) {
            term = new JSONObject(true);
            term.put("isAgree", false);
            term.put("termTip", "我已阅读并同意");
            term.put("termList", new JSONArray().fluentAdd(new JSONObject(true)
                    .fluentPut("termName", "《购票须知》").fluentPut("termURL", BackendSettings.baseUrl() + "/notice.html")));
        }

        JSONArray payDetails = new JSONArray();
        payDetails.add(new JSONObject(true).fluentPut("comment", "票款").fluentPut("price", "¥" + money(ticketsFee)));
        if (postFee > 0) {
            payDetails.add(new JSONObject(true).fluentPut("comment", "快递费").fluentPut("price", "¥" + money(postFee)));
        }
        JSONObject payDetail = new JSONObject(true);
        payDetail.put("title", "明细");
        payDetail.put("isDisplayEticketItem", false);
        payDetail.put("isDisplayEticketPay", false);
        payDetail.put("isDisplayPayDetail", true);
        payDetail.put("payDetailTitle", "支付明细");
        payDetail.put("dmPayDetailList", payDetails);

        JSONObject orderPay = new JSONObject(true);
        orderPay.put("title", "合计");
        orderPay.put("quantity", String.valueOf(count));
        orderPay.put("currency", "¥");
        orderPay.put("totalFee", money(ticketsFee + postFee));

        JSONObject submit = new JSONObject(true);
        submit.put("title", "提交订单");
        submit.put("fontColor", "#FFFFFF");
        submit.put("fontSize", "16");

        JSONArray components = new JSONArray();
        components.add(component("dmItem", item));
        components.add(component("dmTicketBuyer", buyer));
        components.add(component("dmDeliverway", delivery));
        components.add(component("dmTerm", term));
        components.add(component("dmPayDetail", payDetail));
        components.add(component("dmOrderPay", orderPay));
        components.add(component("dmSubmitOrder", submit));
        JSONObject out = new JSONObject(true);
        out.put("components", components);
        out.put("linkage", new JSONObject().fluentPut("input", new JSONArray().fluentAdd("dmDeliverway_1")));
        return out;
    }

    /** Creates the order the page sends back, once its buyers, contact and address are complete. */
    private Object create(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject sent = unzip(r.param("params")).getJSONObject("data");
        JSONObject order = build(r, sent);
        JSONObject item = null;
        JSONObject buyer = null;
        JSONObject delivery = null;
        JSONObject orderPay = null;
        for (Object o : order.getJSONArray("components")) {
            JSONObject c = (JSONObject) o;
            switch (c.getString("tag")) {
                case "dmItem": item = c.getJSONObject("fields"); break;
                case "dmTicketBuyer": buyer = c.getJSONObject("fields"); break;
                case "dmDeliverway": delivery = c.getJSONObject("fields"); break;
                case "dmOrderPay": orderPay = c.getJSONObject("fields"); break;
                default: break;
            }
        }
        int used = 0;
        for (Object o : buyer.getJSONArray("ticketBuyerList")) {
            used += ((JSONObject) o).getBooleanValue("isUsed") ? 1 : 0;
        }
        if (used < buyer.getIntValue("buyerTotalNum")) {
            throw new BackendError("TRADE_BUYER_LACK", "请选择观演人");
        }
        JSONObject way = null;
        for (Object o : delivery.getJSONArray("dmDeliveryWayList")) {
            if ("true".equalsIgnoreCase(((JSONObject) o).getString("isDefault"))) {
                way = (JSONObject) o;
            }
        }
        if (way == null || ("2".equals(way.getString("deliveryType"))
                ? way.getJSONObject("dmShippingAddress").getString("addressId") == null
                : way.getJSONObject("dmPhone") == null || way.getJSONObject("dmPhone").getString("value") == null)) {
            throw new BackendError("TRADE_DELIVERY_LACK", "请完善配送信息");
        }
        JSONObject price = db.find("prices", "id", item.get("skuId"));
        int count = item.getIntValue("quantity");
        price.put("stock", price.getIntValue("stock") - count);
        long orderId = ++orderSeq;
        JSONObject row = new JSONObject(true);
        row.put("id", orderId);
        row.put("orderId", orderId);
        row.put("userId", user.get("id"));
        row.put("projectId", item.get("itemId"));
        row.put("performId", price.get("performId"));
        row.put("projectName", item.getString("projectName"));
        row.put("projectPicUrl", item.getString("picUrl"));
        row.put("playTime", item.getString("performShowTime"));
        row.put("venueName", item.getString("venueName"));
        row.put("projectCity", item.getString("liveCity"));
        row.put("quantity", count);
        row.put("totalAmount", orderPay.getDoubleValue("totalFee"));
        row.put("deliveryMethod", way.getString("title"));
        row.put("orderStatus", OrderApis.UNPAID);
        row.put("createTime", System.currentTimeMillis());
        db.insert("orders", row);
        JSONObject out = new JSONObject(true);
        out.put("bizOrderId", String.valueOf(orderId));
        out.put("partSuccess", false);
        return out;
    }
}
