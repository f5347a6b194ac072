// Backend stand-in (not part of the app): the seat files of a session whose seats come from the ZW
// seat system, as the old choose-seat pages of 002_cn read them (model.chooseseat.ZWSeatNetGetData,
// zw.parser.ZWSeatActivityNewParser, utils.ZWXmlParserPullUtil): the region map of such a session
// is marked "gzip/xml" with its seat file version (zwSeatMaps, data/002_zwseat.json); its seat list
// /xuanzuo/io/<city>/<session>/<version>/seatlist.zip holds one XML file per stand, named by the
// stand id; /stands?p1=<stand ids> answers the seats' sale state in the packed form the app reads;
// /Pay/GetPayParm.aspx the pay parameters of one of the buyer's unpaid orders (nothing is paid).
// The ZW confirm page's calls are OldSeatConfirmApis' confirm / create, to which this adds the
// session's preferential policies (zwPolicies) and the buyer's usable coupons, and which takes
// off the chosen policy's and coupon's amounts (the coupon is then used by the order);
// /Discount/addDiscount.aspx turns a coupon code (couponCodes) into one of the buyer's coupons, once.
// Seats, prices and sales come from SeatApis (venueStands, prices, soldSeats).
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class OldZWSeatApis implements BackendModule {

    @Override
    public void register() {
        // seatlist.zip shares its path shape with OldSeatMapApis' seat files, which hands it here
        BackendServer.rest("/stands", r -> standStates(r.param("p1", "")));
        BackendServer.rest("/Pay/GetPayParm.aspx", OldZWSeatApis::payParams);
        BackendServer.rest("/Discount/addDiscount.aspx", OldZWSeatApis::addCoupon);
    }

    /** Marks the region map of a ZW session (OldSeatApis.regionMap calls this). */
    static void mark(JSONObject perform, JSONObject seatQuYu) {
        JSONObject zw = BackendServer.store().find("zwSeatMaps", "performId", perform.getLongValue("id"));
        if (zw != null) {
            seatQuYu.put("compressMode", "gzip/xml");
            seatQuYu.put("ver", zw.getIntValue("ver"));
            // the region page loads this picture with the image library, which the host setting does
            // not reach: the answer names this stand-in itself
            seatQuYu.put("seatimg", BackendSettings.rewrite(seatQuYu.getString("seatimg")));
        }
    }

    private static JSONObject zwPerform(long performId) {
        if (BackendServer.store().find("zwSeatMaps", "performId", performId) == null) {
            throw new BackendError("404", "no ZW seat map for this session");
        }
        return BackendServer.store().find("performs", "id", performId);
    }

    /**
     * The zip of a session's seats: per stand a file named by its id with one s element a seat,
     * its attributes in the order the app reads them: sid, x, y, seat number, floor, row, price
     * id, package id, package price id.
     */
    static byte[] seatList(String path) throws Exception {
        String[] segs = path.split("/");
        JSONObject perform = zwPerform(Long.parseLong(segs[segs.length - 3]));
        if (perform == null || SeatApis.project(perform) == null) {
            throw new BackendError("404", "no such session");
        }
        List<String> standIds = new ArrayList<>();
        List<StringBuilder> files = new ArrayList<>();
        for (Object[] c : SeatApis.chairs(perform)) {
            int at = standIds.indexOf((String) c[0]);
            if (at < 0) {
                standIds.add((String) c[0]);
                files.add(new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><seats>"));
                at = standIds.size() - 1;
            }
            files.get(at).append("<s sid=\"").append(c[1]).append("\" x=\"").append(c[5]).append("\" y=\"")
                    .append(c[6]).append("\" chint=\"").append(c[4]).append("\" fn=\"").append(standName(c[0]))
                    .append("\" rhint=\"").append(c[3]).append("\" plid=\"").append(c[2])
                    .append("\" gid=\"0\" gpid=\"0\"></s>");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (int i = 0; i < standIds.size(); i++) {
            zip.putNextEntry(new ZipEntry(standIds.get(i)));
            zip.write(files.get(i).append("</seats>").toString().getBytes("UTF-8"));
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    private static String standName(Object standId) {
        JSONObject stand = BackendServer.store().find("venueStands", "id", Long.parseLong((String) standId));
        return stand == null ? "" : stand.getString("name");
    }

    /**
     * The sale state of every seat of the named stands ("201,202"), of the ZW session held in the
     * stands' venue: the lowest seat id (8 bytes, little-endian), then per seat its id less that
     * base (4 bytes) and its state (1 byte: 2 on sale, 8 sold).
     */
    static byte[] standStates(String p1) {
        List<String> wanted = new ArrayList<>();
        for (String id : p1.split(",")) {
            if (!id.trim().isEmpty()) {
                wanted.add(id.trim());
            }
        }
        JSONObject perform = null;
        for (JSONObject zw : BackendServer.store().rows("zwSeatMaps")) {
            JSONObject p = BackendServer.store().find("performs", "id", zw.getLongValue("performId"));
            for (JSONObject stand : SeatApis.stands(SeatApis.project(p).getLongValue("venueId"))) {
                if (wanted.contains(String.valueOf(stand.getLongValue("id")))) {
                    perform = p;
                }
            }
        }
        if (perform == null) {
            throw new BackendError("404", "no ZW session holds these stands");
        }
        Set<Long> sold = SeatApis.sold(perform);
        List<long[]> states = new ArrayList<>();
        long base = Long.MAX_VALUE;
        for (JSONObject s : SeatApis.stands(SeatApis.project(perform).getLongValue("venueId"))) {
            if (!wanted.contains(String.valueOf(s.getLongValue("id")))) {
                continue;
            }
            for (int row = 0; row < s.getIntValue("rows"); row++) {
                for (int col = 0; col < s.getIntValue("cols"); col++) {
                    long sid = SeatApis.seatBase(s) + row * 100 + col;
                    states.add(new long[]{sid, SeatApis.onSale(perform, s, sid, sold) ? SeatApis.SEAT_ON_SALE : SeatApis.SEAT_SOLD});
                    base = Math.min(base, sid);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 8; i++) {
            out.write((int) (base >> (8 * i)) & 0xFF);
        }
        for (long[] state : states) {
            long offset = state[0] - base;
            for (int i = 0; i < 4; i++) {
                out.write((int) (offset >> (8 * i)) & 0xFF);
            }
            out.write((int) state[1]);
        }
        return out.toByteArray();
    }

    /** The pay parameters of the buyer's unpaid order orderId for the pay method type. */
    static JSONObject payParams(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        JSONObject user = BackendServer.store().find("users", "loginKey", r.param("loginkey"));
        JSONObject order = BackendServer.store().find("orders", "id", r.longParam("orderId", 0));
        JSONObject method = BackendServer.store().find("buyPayMethods", "payId", r.intParam("type", 0));
        if (user == null) {
            out.put("os", false);
            out.put("us", 0);
            out.put("error", "登录已失效，请重新登录");
        } else if (order == null || !String.valueOf(order.get("userId")).equals(String.valueOf(user.get("id")))
                || order.getIntValue("orderStatus") != OrderApis.UNPAID) {
            out.put("os", false);
            out.put("us", 1);
            out.put("error", "订单不存在或无需支付");
        } else if (method == null) {
            out.put("os", false);
            out.put("us", 1);
            out.put("error", "不支持的支付方式");
        } else {
            out.put("os", true);
            out.put("us", 1);
            out.put("payId", method.getIntValue("payId"));
            out.put("payName", method.getString("payName"));
            out.put("payDesc", method.getString("payDesc"));
            out.put("payParm", UnionPayApis.payParm(order.getLongValue("id"), order.getLongValue("createTime"), "trade_no="
                    + order.getLongValue("id") + "&total_fee=" + order.getDoubleValue("totalAmount") + "&payid="
                    + method.getIntValue("payId"), method.getIntValue("groupId")));
        }
        return out;
    }

    private static JSONObject user(BackendRequest r) {
        return BackendServer.store().find("users", "loginKey", r.param("loginkey"));
    }

    /** The buyer's coupons not used yet and still valid. */
    static JSONArray usableCoupons(JSONObject user) {
        String today = new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date());
        JSONArray out = new JSONArray();
        for (JSONObject c : BackendServer.store().where("coupons", "userId", user.get("id"))) {
            String period = c.getString("validityPeriodStartAndEnd");
            String end = period == null ? "" : period.substring(period.lastIndexOf('-') + 1).trim();
            if (c.getLongValue("orderNo") == 0 && c.getString("consumptionTime") == null
                    && (end.isEmpty() || end.compareTo(today) >= 0)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Marks the coupon used by the order (orderNo) today, so that it is no longer usable. */
    static void useCoupon(JSONObject c, Object orderNo) {
        c.put("orderNo", orderNo);
        c.put("consumptionTime", new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date()));
    }

    /** The confirm answer of ZW seats, with the session's policies and the buyer's usable coupons. */
    static Object confirmed(BackendRequest r, Object answer) {
        JSONObject out = (JSONObject) answer;
        if (out.getBooleanValue("os")) {
            out.put("promotionInfoDto", BackendServer.store().where("zwPolicies", "performId", out.getLongValue("performId")));
            out.put("buyNowDiscount", usableCoupons(user(r)));
        }
        return out;
    }

    /** The ZW session whose venue holds the first of the seats (seatids), or 0. */
    static long sessionOf(BackendRequest r) {
        String ids = r.param("seatids", "");
        if (ids.trim().isEmpty() || ids.equals("null")) {
            return 0;
        }
        long sid = Long.parseLong(ids.split(",")[0].trim());
        for (JSONObject zw : BackendServer.store().rows("zwSeatMaps")) {
            JSONObject p = BackendServer.store().find("performs", "id", zw.getLongValue("performId"));
            for (JSONObject stand : SeatApis.stands(SeatApis.project(p).getLongValue("venueId"))) {
                long offset = sid - SeatApis.seatBase(stand);
                if (offset >= 0 && offset / 100 < stand.getIntValue("rows") && offset % 100 < stand.getIntValue("cols")) {
                    return p.getLongValue("id");
                }
            }
        }
        return 0;
    }

    /**
     * Why the policy (activeid) or coupon (couponno) named can't be taken for the seats, or null:
     * a policy must be one of the seats' session, a coupon one of the buyer's usable ones.
     */
    static JSONObject refused(BackendRequest r) {
        String activeId = r.param("activeid");
        String couponNo = r.param("couponno");
        String error = null;
        if (activeId != null && policy(sessionOf(r), activeId) == null) {
            error = "优惠政策不可用";
        } else if (couponNo != null && (user(r) == null || coupon(user(r), couponNo) == null)) {
            error = "优惠券不可用";
        }
        if (error == null) {
            return null;
        }
        JSONObject out = new JSONObject(true);
        out.put("os", false);
        out.put("us", 1);
        out.put("error", error);
        return out;
    }

    private static JSONObject policy(long performId, String activeId) {
        for (JSONObject p : BackendServer.store().where("zwPolicies", "performId", performId)) {
            if (activeId.equals(p.getString("ActivyId"))) {
                return p;
            }
        }
        return null;
    }

    private static JSONObject coupon(JSONObject user, String couponNo) {
        for (Object c : usableCoupons(user)) {
            if (couponNo.equals(((JSONObject) c).getString("couponNo"))) {
                return (JSONObject) c;
            }
        }
        return null;
    }

    /**
     * The created order of ZW seats, less the chosen policy's and coupon's amounts (never below its
     * delivery cost); the coupon is used by the order.
     */
    static Object created(BackendRequest r, Object answer) {
        JSONObject out = (JSONObject) answer;
        if (!out.getBooleanValue("os")) {
            return out;
        }
        JSONObject order = BackendServer.store().find("orders", "id", out.getLongValue("orderid"));
        double off = 0;
        if (r.param("activeid") != null) {
            off += policy(order.getLongValue("performId"), r.param("activeid")).getDoubleValue("PrivilegeAmount");
        }
        if (r.param("couponno") != null) {
            JSONObject c = coupon(user(r), r.param("couponno"));
            off += c.getDoubleValue("couponsPrice");
            useCoupon(c, order.getLongValue("id"));
        }
        JSONObject delivery = BackendServer.store().find("buyDeliveryMethods", "delivMethodId", order.get("deliveryMethod"));
        double freight = delivery == null ? 0 : delivery.getDoubleValue("freight");
        double amount = Math.max(order.getDoubleValue("totalAmount") - off, freight);
        order.put("totalAmount", amount);
        out.put("PayParm", UnionPayApis.payParm(order.getLongValue("id"), order.getLongValue("createTime"),
                "trade_no=" + order.getLongValue("id") + "&total_fee=" + amount + "&payid=" + r.param("payid", "0"), BuyApis.payGroup(r)));
        return out;
    }

    /** Redeems the coupon code couponCode for the buyer: once per buyer, as a coupon numbered by the code. */
    static JSONObject addCoupon(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        JSONObject user = user(r);
        String code = r.param("couponCode", "").trim();
        JSONObject def = BackendServer.store().find("couponCodes", "code", code);
        String error = null;
        if (user == null) {
            error = "请先登录";
        } else if (def == null) {
            error = "优惠码无效";
        } else {
            for (JSONObject c : BackendServer.store().where("coupons", "userId", user.get("id"))) {
                if (code.equals(c.getString("couponNo"))) {
                    error = "该优惠码已兑换";
                }
            }
        }
        out.put("os", error == null);
        if (error != null) {
            out.put("error", error);
            return out;
        }
        JSONObject coupon = new JSONObject(true);
        coupon.put("userId", user.get("id"));
        coupon.put("couponNo", code);
        coupon.put("couponName", def.getString("couponName"));
        coupon.put("couponsPrice", def.getString("couponsPrice"));
        coupon.put("validityPeriodStartAndEnd", def.getString("validityPeriodStartAndEnd"));
        coupon.put("desc", def.getString("desc"));
        BackendServer.store().insert("coupons", coupon);
        return out;
    }
}
