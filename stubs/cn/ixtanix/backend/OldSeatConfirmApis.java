// Backend stand-in (not part of the app): the order confirm of seats picked on the old seat map (002_cn
// trade.oldtradeorder.ui.regionseat.seat.activity.OrderConfirmChooseSeatActivity): the confirm page
// (Order/BuySeatV2.aspx and its B2B2C form), creating the order (Order/CfmByOLSeatV4.aspx, B2B2C too)
// and the buyer's saved ticket holders of one id type (Order/YPYZInfo.aspx, read from the
// "ticklet_customers" table PurchaserApis lists). A seat id names its venue, stand, row and number
// (SeatApis.seatBase); the calls name no session, so a seat's session is the first one (by id) of
// the venue's shows in the call's city in which that seat is still on sale. Delivery and pay
// methods are BuyApis's tables. Seats that make one of the session's packages (seatPackages) cost
// the package's price. A created order takes its seats (soldSeats) and the prices' stock
// and is kept in "orders", waiting for payment: nothing here pays it.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OldSeatConfirmApis implements BackendModule {

    private final BackendStore db = BackendServer.store();
    private long orderSeq = 6500000;

    @Override
    public void register() {
        BackendServer.rest("/Order/BuySeatV2.aspx", this::confirm);
        BackendServer.rest("/B2B2C/Order/BuySeatV2.aspx", this::confirm);
        BackendServer.rest("/Order/CfmByOLSeatV4.aspx", this::create);
        BackendServer.rest("/B2B2C/Order/CfmByOLSeatV4.aspx", this::create);
        BackendServer.rest("/Order/YPYZInfo.aspx", this::holders);
        // the same for seats of the ZW seat system (OrderConfirmChooseSeatZWActivity)
        BackendServer.rest("/buyseatV1.json", r -> OldZWSeatApis.confirmed(r, confirm(r)));
        BackendServer.rest("/createOrderV2.json", r -> OldZWSeatApis.refused(r) != null ? OldZWSeatApis.refused(r)
                : OldZWSeatApis.created(r, create(r)));
    }

    /** The picked seats: per seat its stand, row, number and price, all in one session. */
    private static final class Pick {
        JSONObject perform;
        final List<JSONObject> seats = new ArrayList<>();
        double amount;
    }

    static JSONObject standOf(long sid) {
        for (JSONObject stand : BackendServer.store().rows("venueStands")) {
            long offset = sid - SeatApis.seatBase(stand);
            if (offset >= 0 && offset / 100 < stand.getIntValue("rows") && offset % 100 < stand.getIntValue("cols")) {
                return stand;
            }
        }
        return null;
    }

    static JSONObject priceOf(JSONObject perform, JSONObject stand) {
        for (JSONObject price : SeatApis.standPrices(perform, stand)) {
            if (price.getIntValue("stock") > 0) {
                return price;
            }
        }
        return null;
    }

    private Pick pick(BackendRequest r) {
        String ids = r.param("seatids");
        if (ids == null || ids.trim().isEmpty() || ids.equals("null")) {
            throw new BackendError("1", "请选择座位");
        }
        long cityId = r.longParam("cityid", 0);
        Pick pick = new Pick();
        // the ZW confirm page's seats are of the ZW session whose venue holds them
        if (r.path.endsWith(".json") && OldZWSeatApis.sessionOf(r) != 0) {
            pick.perform = db.find("performs", "id", OldZWSeatApis.sessionOf(r));
        }
        for (String id : ids.split(",")) {
            long sid = Long.parseLong(id.trim());
            JSONObject stand = standOf(sid);
            if (stand == null) {
                throw new BackendError("1", "座位不存在");
            }
            if (pick.perform == null) {
                for (JSONObject project : db.where("projects", "venueId", stand.get("venueId"))) {
                    if (cityId != 0 && project.getLongValue("cityId") != cityId) {
                        continue;
                    }
                    for (JSONObject perform : db.where("performs", "projectId", project.get("id"))) {
                        // a ZW session's seats are sold through the ZW pages only
                        if (db.find("zwSeatMaps", "performId", perform.get("id")) == null
                                && SeatApis.onSale(perform, stand, sid, SeatApis.sold(perform))
                                && (pick.perform == null || perform.getLongValue("id") < pick.perform.getLongValue("id"))) {
                            pick.perform = perform;
                        }
                    }
                }
            }
            if (pick.perform == null || SeatApis.project(pick.perform).getLongValue("venueId") != stand.getLongValue("venueId")
                    || !SeatApis.onSale(pick.perform, stand, sid, SeatApis.sold(pick.perform))) {
                throw new BackendError("1", "座位已售出，请重新选座");
            }
            JSONObject price = priceOf(pick.perform, stand);
            long offset = sid - SeatApis.seatBase(stand);
            JSONObject seat = new JSONObject(true);
            seat.put("sid", sid);
            seat.put("area", stand.getString("name"));
            seat.put("seatNo", (offset / 100 + 1) + "排" + (offset % 100 + 1) + "号");
            seat.put("seatPrice", String.valueOf(price.getDoubleValue("price")));
            seat.put("priceId", price.get("id"));
            pick.seats.add(seat);
            pick.amount += price.getDoubleValue("price");
        }
        // the session's packages (the region map's tpList) take as many sets of their seats as the pick holds
        Map<Long, Integer> left = new HashMap<>();
        for (JSONObject seat : pick.seats) {
            left.merge(seat.getLongValue("priceId"), 1, Integer::sum);
        }
        for (JSONObject tp : db.where("seatPackages", "performId", pick.perform.get("id"))) {
            while (true) {
                Map<Long, Integer> after = new HashMap<>(left);
                double singles = 0;
                for (JSONObject part : tp.getJSONArray("detail").toJavaList(JSONObject.class)) {
                    after.merge(part.getLongValue("priceId"), -part.getIntValue("q"), Integer::sum);
                    singles += part.getIntValue("q") * db.find("prices", "id", part.get("priceId")).getDoubleValue("price");
                }
                if (Collections.min(after.values()) < 0) {
                    break;
                }
                left = after;
                pick.amount += tp.getDoubleValue("tpPrice") - singles;
            }
        }
        return pick;
    }

    /** The confirm page of the picked seats: the show, each seat with its price, delivery and pay. */
    private Object confirm(BackendRequest r) {
        JSONObject user = db.find("users", "loginKey", r.param("loginkey"));
        if (user == null) {
            return BuyApis.fail(0, "登录已失效，请重新登录");
        }
        Pick pick;
        try {
            pick = pick(r);
        } catch (BackendError e) {
            return BuyApis.fail(1, e.getMessage());
        }
        JSONObject project = SeatApis.project(pick.perform);
        JSONObject venue = db.find("venues", "id", project.get("venueId"));
        JSONObject delivery = BuyApis.deliveryMethod(r);
        double freight = delivery.getDoubleValue("freight");
        JSONArray data = new JSONArray();
        for (JSONObject seat : pick.seats) {
            JSONObject item = new JSONObject(true);
            item.putAll(seat);
            item.remove("priceId");
            data.add(item);
        }
        JSONArray adds = new JSONArray();
        for (JSONObject a : db.where("addresses", "userId", user.get("id"))) {
            JSONObject add = new JSONObject(true);
            add.put("PKID", a.get("addressId"));
            add.put("UserName", a.get("userName"));
            add.put("Phone", a.get("mobilePhone"));
            add.put("Province", a.containsKey("provinceName") ? a.get("provinceName") : "");
            add.put("City", a.get("cityName"));
            add.put("Regoin", a.get("countyName"));
            add.put("Address", a.get("address"));
            add.put("cityId", a.get("cityId"));
            adds.add(add);
        }
        JSONObject out = new JSONObject(true);
        out.put("os", true);
        out.put("us", 1);
        out.put("projectId", project.get("id"));
        out.put("projectName", project.getString("name"));
        out.put("performId", pick.perform.get("id"));
        out.put("cityId", project.get("cityId"));
        out.put("startTime", pick.perform.getString("time"));
        out.put("venueId", project.get("venueId"));
        out.put("venueName", venue == null ? "" : venue.getString("name"));
        out.put("data", data);
        out.put("sum", data.size());
        out.put("projAmount", pick.amount);
        out.put("deliveryAmount", freight);
        out.put("message", "票价" + pick.amount + "元运费" + freight + "元");
        out.put("deliveryMethod", db.rows("buyDeliveryMethods"));
        out.put("payMethods", db.rows("buyPayMethods"));
        out.put("pInvoice", db.rows("buyInvoiceTypes"));
        out.put("adds", adds);
        out.put("isIdentifyingCode", false);
        return out;
    }

    /**
     * Creates the order: the name and phone for a ticket not sent by post, an address for one that
     * is, and, where holders are named ("type:hash|..."), one saved holder of the buyer per seat.
     */
    private Object create(BackendRequest r) {
        JSONObject user = db.find("users", "loginKey", r.param("loginkey"));
        if (user == null) {
            return BuyApis.fail(0, "登录已失效，请重新登录");
        }
        Pick pick;
        try {
            pick = pick(r);
        } catch (BackendError e) {
            return BuyApis.fail(1, e.getMessage());
        }
        JSONObject delivery = BuyApis.deliveryMethod(r);
        if (BuyApis.receiverError(delivery, r) != null) {
            return BuyApis.fail(1, BuyApis.receiverError(delivery, r));
        }
        String credentials = r.param("credentials");
        if (credentials != null) {
            String[] holders = credentials.split("\\|");
            if (holders.length != pick.seats.size()) {
                return BuyApis.fail(1, "购票人数与座位数不符");
            }
            for (String holder : holders) {
                JSONObject c = db.find("ticklet_customers", "identityHash", holder.substring(holder.indexOf(':') + 1));
                if (c == null || !String.valueOf(c.get("userId")).equals(String.valueOf(user.get("id")))) {
                    return BuyApis.fail(1, "购票人不存在");
                }
            }
        }
        Set<Long> sold = SeatApis.sold(pick.perform);
        for (JSONObject seat : pick.seats) {
            if (!sold.add(seat.getLongValue("sid"))) {
                return BuyApis.fail(1, "座位重复");
            }
        }
        for (JSONObject seat : pick.seats) {
            JSONObject row = new JSONObject(true);
            row.put("performId", pick.perform.getLongValue("id"));
            row.put("sid", seat.getLongValue("sid"));
            db.insert("soldSeats", row);
            JSONObject price = db.find("prices", "id", seat.get("priceId"));
            price.put("stock", price.getIntValue("stock") - 1);
        }
        long orderId = ++orderSeq;
        JSONObject out = BuyApis.keepOrder(orderId, user, pick.perform, pick.seats.size(),
                pick.amount + delivery.getDoubleValue("freight"), delivery, r);
        db.find("orders", "orderId", orderId).put("seatIds", r.param("seatids"));
        return out;
    }

    /** The buyer's saved holders whose id type is one of "type" (comma separated). */
    private Object holders(BackendRequest r) {
        JSONObject user = db.find("users", "loginKey", r.param("loginkey"));
        if (user == null) {
            throw new BackendError("0", "登录已失效，请重新登录");
        }
        List<String> types = new ArrayList<>();
        for (String t : r.param("type", "1").split(",")) {
            types.add(t.trim());
        }
        JSONArray out = new JSONArray();
        for (JSONObject c : db.where("ticklet_customers", "userId", user.get("id"))) {
            if (!types.contains(c.getString("identityType"))) {
                continue;
            }
            JSONObject info = new JSONObject(true);
            info.put("name", c.containsKey("name") ? c.getString("name") : c.getString("maskedName"));
            info.put("identifier", c.getString("maskedIdentityNo"));
            info.put("identifierHash", c.getString("identityHash"));
            info.put("certificateType", c.getString("identityType"));
            info.put("typeName", c.getString("identityTypeName"));
            out.add(info);
        }
        return out;
    }
}
