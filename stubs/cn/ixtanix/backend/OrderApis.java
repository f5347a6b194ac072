// Backend stand-in (not part of the app): the trade order APIs of cn.ixtanix.trade (order page,
// placing an order, pay params, order list and order detail), computed from the shows, sessions,
// prices and venues of 001_core.json, the orderDeliveryMethods / addresses / orderPayGroups rows of
// 002_order.json, the seats of SeatApis, the real-name shows of 002_seatconfirm.json (credentialProjects)
// and the user's 购票人 (ticklet_customers). Placed orders are kept in the
// "orders" table (by userId) for later reads, with the chosen delivery's freight in their amount
// and their seats taken (soldSeats); a new order waits for payment (orderStatus 0) and the pay
// params never pay it: only a test's own write to the store may mark an order paid. A refunded
// order (3) offers its refund in the lists. The order page is offered the user's usable coupons
// (OldActApis' coupons), the session's promotion (zwPolicies) and the show's insurance
// (orderInsurances); a placed order takes off the coupon (then used by it) and the promotion it
// names, adds the insurance, and keeps both as sent.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class OrderApis implements BackendModule {
    /** Order states: waiting for payment, paid, cancelled, refunded. */
    static final int UNPAID = 0, PAID = 1, CANCELLED = 2, REFUNDED = 3;

    private final BackendStore db = BackendServer.store();
    private long tranSeq = 880000;
    private long orderSeq = 5000000;

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.order.transationno", r -> BackendServer.result(tranNo(r)));
        BackendServer.mtop("mtop.damai.wireless.order.orderpreview", r -> BackendServer.result(preview(r)));
        BackendServer.mtop("mtop.damai.wireless.order.securityid", r -> BackendServer.result(contacts(r)));
        BackendServer.mtop("mtop.damai.wireless.order.shippingcost", r -> BackendServer.result(freight(r)));
        BackendServer.mtop("mtop.damai.wireless.order.placeorder", r -> BackendServer.result(place(r)));
        BackendServer.mtop("mtop.damai.wireless.order.payparam", r -> BackendServer.result(payParam(r)));
        BackendServer.mtop("mtop.damai.wireless.order.orderlist", this::list);
        BackendServer.mtop("mtop.damai.wireless.order.orderinfo", this::detail);
    }

    private JSONObject user(BackendRequest r) {
        JSONObject user = db.find("users", "loginKey", r.param("loginKey", "loginkey", "baseParamLoginkey"));
        if (user == null) {
            throw new BackendError("FAIL_SYS_SESSION_EXPIRED", "登录已失效，请重新登录");
        }
        return user;
    }

    /**
     * The tickets "sd" names, comma-joined, in either form the pages send: the price grid's
     * kind#priceId#performId#projectId#cityId#count (kind 0 = by price), or the show page's and
     * the seat pages' business#cityId#projectId# head on the first item, each item then
     * performId^standId^priceId^seatId^count (by price: stand and seat 0; a seat: price 0, one).
     */
    private List<JSONObject> lines(String sd) {
        List<JSONObject> out = new ArrayList<>();
        if (sd == null || sd.isEmpty()) {
            throw new BackendError("ORDER_SD_EMPTY", "请选择票价");
        }
        String[] head = sd.split(",")[0].split("#");
        for (String item : sd.split(",")) {
            String[] f = item.split("#");
            String[] t = f[f.length - 1].split("\\^");
            if (head.length == 4 && t.length == 5) {
                // the new form, as the older one: kind, price, session, project, city, count
                f = new String[]{head[0], t[2], t[0], head[2], head[1], t[4]};
            } else if (f.length < 6) {
                throw new BackendError("ORDER_SD_ERROR", "票价信息有误");
            }
            JSONObject line = new JSONObject(true);
            JSONObject price = db.find("prices", "id", f[1]);
            if (f[1].equals("0") && t.length == 5) {
                // a seat: its stand's price, while the seat is still on sale in the session
                long sid = Long.parseLong(t[3]);
                JSONObject perform = db.find("performs", "id", f[2]);
                JSONObject stand = OldSeatConfirmApis.standOf(sid);
                if (perform == null || stand == null || !String.valueOf(stand.get("id")).equals(t[1])
                        || SeatApis.project(perform).getLongValue("venueId") != stand.getLongValue("venueId")
                        || !SeatApis.onSale(perform, stand, sid, SeatApis.sold(perform))) {
                    throw new BackendError("ORDER_SEAT_SOLD", "座位已售出，请重新选座");
                }
                price = OldSeatConfirmApis.priceOf(perform, stand);
                long offset = sid - SeatApis.seatBase(stand);
                line.put("seat", new JSONObject(true).fluentPut("id", sid).fluentPut("standName", stand.getString("name"))
                        .fluentPut("floorName", "").fluentPut("rowNo", String.valueOf(offset / 100 + 1))
                        .fluentPut("seatNo", String.valueOf(offset % 100 + 1)).fluentPut("price", price.getString("price")));
            }
            if (price == null || !String.valueOf(price.get("performId")).equals(f[2])) {
                throw new BackendError("ORDER_PRICE_NONE", "票价不存在");
            }
            line.put("price", price);
            line.put("performId", Long.parseLong(f[2]));
            line.put("projectId", Long.parseLong(f[3]));
            line.put("cityId", Long.parseLong(f[4]));
            line.put("count", Integer.parseInt(f[5]));
            out.add(line);
        }
        return out;
    }

    private Object tranNo(BackendRequest r) {
        JSONObject user = user(r);
        lines(r.param("sd"));
        JSONObject row = new JSONObject(true);
        row.put("tranNo", "TN" + (++tranSeq));
        row.put("userId", user.get("id"));
        row.put("sd", r.param("sd"));
        row.put("subBusinessType", r.param("subBusinessType", "0"));
        db.insert("orderTrans", row);
        JSONObject out = new JSONObject(true);
        out.put("tranNo", row.get("tranNo"));
        return out;
    }

    private JSONObject trans(BackendRequest r, JSONObject user) {
        JSONObject t = db.find("orderTrans", "tranNo", r.param("tranNo"));
        if (t == null || !String.valueOf(t.get("userId")).equals(String.valueOf(user.get("id")))) {
            throw new BackendError("ORDER_TRAN_NO_INVALID", "交易号已失效，请重新下单");
        }
        return t;
    }

    /** The order page: the chosen tickets by session, the user's addresses and delivery methods. */
    private Object preview(BackendRequest r) {
        JSONObject user = user(r);
        String sd = r.param("sd");
        if (sd == null) {
            sd = trans(r, user).getString("sd");
        }
        // one item: a commodity per session, a ticket per price line of it
        JSONObject sub = null;
        JSONArray commodities = new JSONArray();
        for (JSONObject line : lines(sd)) {
            JSONObject price = line.getJSONObject("price");
            JSONObject project = db.find("projects", "id", line.get("projectId"));
            JSONObject perform = db.find("performs", "id", line.get("performId"));
            JSONObject venue = project == null ? null : db.find("venues", "id", project.get("venueId"));
            int count = line.getIntValue("count");
            JSONObject ticket = new JSONObject(true);
            ticket.put("id", price.get("id"));
            ticket.put("quantity", count);
            ticket.put("price", price.getDoubleValue("price"));
            ticket.put("combo", false);
            if (line.containsKey("seat")) {
                ticket.put("ticketInfos", new JSONArray().fluentAdd(line.get("seat")));
            }
            JSONObject commodity = null;
            for (Object c : commodities) {
                if (((JSONObject) c).get("performId").equals(line.get("performId"))) {
                    commodity = (JSONObject) c;
                }
            }
            if (commodity != null) {
                commodity.put("ticketNum", commodity.getIntValue("ticketNum") + count);
                commodity.put("commodityAmount", commodity.getDoubleValue("commodityAmount") + price.getDoubleValue("price") * count);
                commodity.getJSONArray("tickets").add(ticket);
                continue;
            }
            commodity = new JSONObject(true);
            commodity.put("projectId", line.get("projectId"));
            commodity.put("performId", line.get("performId"));
            commodity.put("projectCityId", line.get("cityId"));
            commodity.put("projectName", project == null ? "" : project.getString("name"));
            commodity.put("venueId", venue == null ? 0 : venue.get("id"));
            commodity.put("venueName", venue == null ? "" : venue.getString("name"));
            commodity.put("showTime", perform == null ? "" : perform.getString("time"));
            commodity.put("ticketNum", count);
            commodity.put("commodityAmount", price.getDoubleValue("price") * count);
            commodity.put("tickets", new JSONArray().fluentAdd(ticket));
            // a real-name show (credentialProjects): the buyers' id types and how many (licenseType 2: one a ticket)
            JSONObject realName = db.find("credentialProjects", "projectId", line.get("projectId"));
            if (realName != null) {
                commodity.put("authenctionInfo", new JSONObject(true).fluentPut("needAuthentication", true)
                        .fluentPut("licenseType", realName.get("licenseType")).fluentPut("idTypes", realName.get("idTypes")));
            }
            commodities.add(commodity);
            if (sub != null) {
                continue;
            }
            sub = new JSONObject(true);
            sub.put("id", String.valueOf(price.get("id")));
            sub.put("commodities", commodities);
            JSONArray groups = new JSONArray();
            for (JSONObject m : db.rows("orderDeliveryMethods")) {
                JSONObject g = new JSONObject(true);
                g.put("typeId", m.get("typeId"));
                g.put("name", m.get("name"));
                JSONObject method = new JSONObject(true);
                method.put("id", m.get("id"));
                method.put("message", m.get("name"));
                g.put("deliveryMethod", new JSONArray().fluentAdd(method));
                groups.add(g);
            }
            sub.put("deliveryMethodGroup", groups);
            // The seat order page's form of the same methods, each sold by the show's city company.
            JSONArray methods = new JSONArray();
            JSONArray companies = new JSONArray();
            for (JSONObject m : db.rows("orderDeliveryMethods")) {
                methods.add(new JSONObject(true).fluentPut("id", m.get("typeId")).fluentPut("name", m.get("name")).fluentPut("message", m.get("name")));
                JSONObject company = new JSONObject(true).fluentPut("companyId", line.get("cityId"));
                companies.add(new JSONObject(true).fluentPut("deliveryMethod", m.get("typeId")).fluentPut("companyIds", new JSONArray().fluentAdd(company)));
            }
            sub.put("deliveryMethods", methods);
            sub.put("deliveryCompanyIds", companies);
            JSONObject policy = new JSONObject(true);
            policy.put("companyName", venue == null ? "" : venue.getString("name"));
            policy.put("payGroups", db.rows("orderPayGroups"));
            // the user's usable coupons, the session's promotion (zwPolicies) and the show's insurance
            JSONArray coupons = new JSONArray();
            for (Object o : OldZWSeatApis.usableCoupons(user)) {
                JSONObject c = (JSONObject) o;
                String period = c.getString("validityPeriodStartAndEnd");
                coupons.add(new JSONObject(true).fluentPut("couponNo", c.get("couponNo")).fluentPut("couponName", c.get("couponName"))
                        .fluentPut("couponsPrice", c.get("couponsPrice")).fluentPut("desc", c.get("desc"))
                        .fluentPut("dueDate", period == null ? "" : "有效期至" + period.substring(period.lastIndexOf('-') + 1)));
            }
            policy.put("coupons", coupons);
            JSONArray activities = new JSONArray();
            for (JSONObject a : db.where("zwPolicies", "performId", line.get("performId"))) {
                activities.add(new JSONObject(true).fluentPut("activityId", a.getString("ActivyId")).fluentPut("activityName", a.get("ActivyName"))
                        .fluentPut("activityDesc", a.get("PrivilegeName")).fluentPut("activityAmount", a.get("PrivilegeAmount")));
            }
            policy.put("activities", activities);
            sub.put("inscurances", db.where("orderInsurances", "projectId", line.get("projectId")));
            JSONObject policies = new JSONObject(true);
            policies.put("companyId", line.get("cityId"));
            policies.put("sellPolicy", policy);
            sub.put("sellPolicies", new JSONArray().fluentAdd(policies));
        }
        JSONObject out = new JSONObject(true);
        JSONArray addresses = new JSONArray();
        for (JSONObject a : db.where("addresses", "userId", user.get("id"))) {
            // the receiver's name and phone, as the order page reads them
            addresses.add(a.clone().fluentPut("realUserName", a.get("userName")).fluentPut("realmobilePhone", a.get("mobilePhone")));
        }
        out.put("addressList", addresses);
        out.put("subItems", new JSONArray().fluentAdd(sub));
        out.put("message", "");
        return out;
    }

    private Object contacts(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = new JSONObject(true);
        // the user's 购票人 (ticklet_customers, PurchaserApis's list); one of an id type the show takes ("idTypes", 1|4) is valid
        List<String> types = Arrays.asList(r.param("idTypes", "1").split("\\|"));
        JSONArray infos = new JSONArray();
        for (JSONObject c : db.where("ticklet_customers", "userId", user.get("id"))) {
            infos.add(new JSONObject(true).fluentPut("viewPeople", c.get("maskedName")).fluentPut("idCard", c.get("maskedIdentityNo"))
                    .fluentPut("hashIdCard", c.get("identityHash")).fluentPut("idType", c.getIntValue("identityType"))
                    .fluentPut("typeName", c.get("identityTypeName")).fluentPut("valid", types.contains(c.getString("identityType"))));
        }
        out.put("idInfos", infos);
        return out;
    }

    /**
     * Express delivery's freight for the address the order page sends in deliveryInfo
     * (company|count|prefix|province|city|total|template|project): one charge per order.
     */
    private Object freight(BackendRequest r) {
        user(r);
        String[] info = r.param("deliveryInfo", "").split("\\|");
        if (info.length < 8 || db.find("projects", "id", info[7]) == null || Integer.parseInt(info[1]) <= 0) {
            throw new BackendError("DELIVERY_INFO_ERROR", "配送信息有误");
        }
        JSONObject m = db.find("orderDeliveryMethods", "typeId", 1);
        JSONObject out = new JSONObject(true);
        out.put("deliveryAmount", m.getDoubleValue("freight"));
        out.put("desc", m.getString("name"));
        return out;
    }

    /** Places the order from buyData (the BuyTaskDetailInfo JSON): takes stock, keeps the order. */
    private Object place(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject t = trans(r, user);
        JSONObject buy = JSON.parseObject(r.param("buyData", "{}"));
        List<JSONObject> lines = lines(t.getString("sd"));
        JSONArray bought = buy.getJSONArray("buyCommodity");
        double amount = 0;
        int quantity = 0;
        for (JSONObject line : lines) {
            JSONObject price = line.getJSONObject("price");
            int count = line.getIntValue("count");
            if (bought != null) {
                for (int i = 0; i < bought.size(); i++) {
                    JSONObject b = bought.getJSONObject(i);
                    if (String.valueOf(price.get("id")).equals(String.valueOf(b.get("commodityID"))) && b.getIntValue("buyNum") > 0) {
                        count = b.getIntValue("buyNum");
                    }
                }
            }
            if (price.getIntValue("stock") < count) {
                throw new BackendError("ORDER_STOCK_LACK", "库存不足");
            }
            amount += price.getDoubleValue("price") * count;
            quantity += count;
        }
        // the buyers picked for a real-name show (sKULimit), each one of the user's 购票人
        JSONArray buyers = new JSONArray();
        JSONArray limits = buy.getJSONArray("sKULimit");
        for (int i = 0; limits != null && i < limits.size(); i++) {
            JSONObject c = db.find("ticklet_customers", "identityHash", limits.getJSONObject(i).get("hashIdCard"));
            if (c == null || !String.valueOf(c.get("userId")).equals(String.valueOf(user.get("id")))) {
                throw new BackendError("ORDER_BUYER_NONE", "购票人不存在");
            }
            buyers.add(new JSONObject(true).fluentPut("name", c.get("name")).fluentPut("identityType", c.get("identityType"))
                    .fluentPut("maskedIdentityNo", c.get("maskedIdentityNo")).fluentPut("identityHash", c.get("identityHash")));
        }
        // less the coupon (privilegeType 1, one of the user's usable ones) and the session's promotion (2)
        JSONObject coupon = null;
        JSONArray privileges = buy.getJSONArray("privilege");
        for (int i = 0; privileges != null && i < privileges.size(); i++) {
            JSONObject p = privileges.getJSONObject(i);
            boolean isCoupon = p.getIntValue("privilegeType") == 1;
            JSONObject found = null;
            for (Object o : isCoupon ? OldZWSeatApis.usableCoupons(user) : db.where("zwPolicies", "performId", lines.get(0).get("performId"))) {
                if (p.getString("privilegeId").equals(((JSONObject) o).getString(isCoupon ? "couponNo" : "ActivyId"))) {
                    found = (JSONObject) o;
                }
            }
            if (found == null) {
                throw new BackendError("ORDER_PRIVILEGE_NONE", "优惠不可用，请重新下单");
            }
            amount -= found.getDoubleValue(isCoupon ? "couponsPrice" : "PrivilegeAmount");
            coupon = isCoupon ? found : coupon;
        }
        amount = Math.max(0, amount);
        // and the chosen delivery's freight, once an order, and the show's insurance taken
        JSONArray delivery = buy.getJSONArray("deliveryMethod");
        JSONObject method = delivery == null || delivery.isEmpty() ? null
                : db.find("orderDeliveryMethods", "id", delivery.getJSONObject(0).get("deliveryType"));
        amount += method == null ? 0 : method.getDoubleValue("freight");
        JSONArray insurance = buy.getJSONArray("insurance");
        if (insurance != null && !insurance.isEmpty()) {
            JSONObject plan = db.find("orderInsurances", "projectId", lines.get(0).get("projectId"));
            if (plan == null || plan.getIntValue("id") != insurance.getJSONObject(0).getIntValue("insuranceId")) {
                throw new BackendError("ORDER_INSURANCE_NONE", "保险不可用，请重新下单");
            }
            amount += plan.getDoubleValue("amount");
        }
        for (JSONObject line : lines) {
            JSONObject price = line.getJSONObject("price");
            price.put("stock", price.getIntValue("stock") - line.getIntValue("count"));
            if (line.containsKey("seat")) {
                db.insert("soldSeats", new JSONObject(true).fluentPut("performId", line.get("performId")).fluentPut("sid", line.getJSONObject("seat").get("id")));
            }
        }
        JSONObject first = lines.get(0);
        JSONObject project = db.find("projects", "id", first.get("projectId"));
        JSONObject perform = db.find("performs", "id", first.get("performId"));
        JSONObject venue = project == null ? null : db.find("venues", "id", project.get("venueId"));
        JSONObject city = db.find("cities", "id", first.get("cityId"));
        JSONObject order = new JSONObject(true);
        long orderId = ++orderSeq;
        order.put("id", orderId);
        order.put("orderId", orderId);
        order.put("userId", user.get("id"));
        order.put("tranNo", t.get("tranNo"));
        order.put("projectId", first.get("projectId"));
        order.put("performId", first.get("performId"));
        order.put("projectName", project == null ? "" : project.getString("name"));
        order.put("projectPicUrl", project == null ? "" : project.getString("pic"));
        order.put("playTime", perform == null ? "" : perform.getString("time"));
        order.put("venueName", venue == null ? "" : venue.getString("name"));
        order.put("projectCity", city == null ? "" : city.getString("name"));
        order.put("quantity", quantity);
        order.put("totalAmount", amount);
        order.put("payMethod", buy.getIntValue("payMethod"));
        order.put("trader", buy.get("trader"));
        order.put("deliveryMethod", buy.get("deliveryMethod"));
        order.put("buyers", buyers);
        order.put("privilege", privileges);
        order.put("insurance", insurance);
        order.put("orderStatus", UNPAID);
        order.put("createTime", System.currentTimeMillis());
        db.insert("orders", order);
        if (coupon != null) {
            OldZWSeatApis.useCoupon(coupon, orderId);
        }
        db.delete("orderTrans", "tranNo", t.get("tranNo"));
        JSONObject out = new JSONObject(true);
        out.put("success", true);
        out.put("orderId", orderId);
        out.put("result", String.valueOf(orderId));
        out.put("message", "");
        return out;
    }

    private JSONObject order(BackendRequest r, JSONObject user) {
        JSONObject o = db.find("orders", "orderId", r.param(new String[]{"orderId", "tradeId"}));
        if (o == null || !String.valueOf(o.get("userId")).equals(String.valueOf(user.get("id")))) {
            throw new BackendError("ORDER_NOT_EXIST", "订单不存在");
        }
        return o;
    }

    /** What the payment SDK is handed for an unpaid order; paying is up to the SDK (a stand-in). */
    private Object payParam(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject o = order(r, user);
        if (o.getIntValue("orderStatus") != UNPAID) {
            throw new BackendError("ORDER_NOT_UNPAID", "订单状态已变更");
        }
        JSONObject out = new JSONObject(true);
        out.put("success", true);
        out.put("orderId", o.get("orderId"));
        out.put("result", UnionPayApis.payParm(o.getLongValue("orderId"), o.getLongValue("createTime"), "trade_no="
                + o.get("orderId") + "&total_fee=" + o.get("totalAmount") + "&paygroup=" + r.param("paygroupId", "0"),
                r.intParam("paygroupId", 0)));
        return out;
    }

    /** The user's orders, newest first; queryType 0 = all, 1 = waiting for payment, 2 = paid, 3 = paid and played (to review). */
    private Object list(BackendRequest r) {
        JSONObject user = user(r);
        int type = r.intParam("queryType", 0);
        String now = beijing().format(new Date());
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : db.where("orders", "userId", user.get("id"))) {
            int s = o.getIntValue("orderStatus");
            boolean played = String.valueOf(o.get("playTime")).compareTo(now) < 0;
            if (type == 0 || (type == 1 && s == UNPAID) || (type == 2 && s == PAID) || (type == 3 && s == PAID && played)) {
                mine.add(0, o);
            }
        }
        JSONArray rows = new JSONArray();
        for (JSONObject o : BackendStore.page(mine, CoreApis.page(r), CoreApis.pageSize(r, 10))) {
            JSONObject item = new JSONObject(true);
            for (String k : new String[]{"orderId", "projectName", "projectPicUrl", "playTime",
                    "venueName", "projectCity", "quantity"}) {
                item.put(k, o.get(k));
            }
            item.put("orderStatus", statusDesc(o.getIntValue("orderStatus")));
            item.put("totalAmount", "¥" + o.get("totalAmount"));
            item.put("showRefundDetailBtn", o.getIntValue("orderStatus") == REFUNDED ? 1 : 0);
            rows.add(item);
        }
        JSONObject out = new JSONObject(true);
        out.put("total", mine.size());
        out.put("serviceTime", System.currentTimeMillis());
        out.put("orderList", rows);
        return out;
    }

    /** The order detail page's rows: state (icon 1 to pay, 4 done, 5 closed), show, amount, times, invoice. */
    private Object detail(BackendRequest r) {
        JSONObject o = order(r, user(r));
        int status = o.getIntValue("orderStatus");
        int front = status == UNPAID ? 1 : status == PAID ? 4 : 5;
        JSONObject state = new JSONObject(true);
        state.put("orderStatusStr", statusDesc(status));
        state.put("frontendStatus", front);
        state.put("orderStatus", front);
        state.put("payStatus", status == UNPAID ? 0 : 2);
        JSONObject item = new JSONObject(true);
        item.put("projectName", o.get("projectName"));
        item.put("performImageUrl", o.get("projectPicUrl"));
        item.put("showTimeStr", o.get("playTime"));
        item.put("projectCityName", o.get("projectCity"));
        item.put("venueName", o.get("venueName"));
        JSONObject prices = new JSONObject(true);
        prices.put("itemAmount", "¥" + o.get("totalAmount"));
        prices.put("displayAmount", "¥" + o.get("totalAmount"));
        prices.put("displayAmountDesc", status == UNPAID ? "需付款" : "实付款");
        JSONObject out = new JSONObject(true);
        out.put("orderId", String.valueOf(o.get("orderId")));
        out.put("projectId", String.valueOf(o.get("projectId")));
        out.put("statusInfo", state);
        out.put("mecItemInfo", item);
        out.put("pricesInfo", prices);
        out.put("orderCount", o.get("quantity"));
        out.put("createTimeStr", beijing().format(new Date(o.getLongValue("createTime"))));
        InvoiceApis.invoiceRow(o, out);
        return out;
    }

    /** Times as the shows' own, Beijing time. */
    static SimpleDateFormat beijing() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f;
    }

    static String statusDesc(int status) {
        return status == UNPAID ? "待付款" : status == PAID ? "已付款" : status == REFUNDED ? "已退款" : "已取消";
    }
}
