// Backend stand-in (not part of the app): the ticket wallet's mtop APIs (ticklet.*), the show
// fan group (talk.tribe.join, follow.relation.update; a show's 想看 is kept as a favourite) and
// ticket holders (user.customer.add).
// The tickets are the e-ticket wallet's (wallet_tickets of data/007_wallet.json): the user signed
// in with loginKey (users.id) holds those whose user_id is that id.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class TickletModule implements BackendModule {
    static final int PAGE_SIZE = 10;
    private final BackendStore db = BackendServer.store();

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.ticklet.performs.get", r -> performs(r, false));
        BackendServer.mtop("mtop.damai.wireless.ticklet.historyperforms.get", r -> performs(r, true));
        BackendServer.mtop("mtop.damai.wireless.ticklet.ticketlist.get", this::detail);
        BackendServer.mtop("mtop.damai.wireless.ticklet.exchangesite.list", this::exchangeSites);
        BackendServer.mtop("mtop.damai.wireless.talk.tribe.join", this::joinTribe);
        BackendServer.mtop("mtop.damai.wireless.follow.relation.update", this::follow);
        BackendServer.mtop("mtop.damai.wireless.user.customer.add", this::addCustomer);
    }

    /** The signed-in user's id, or the session-expired failure. */
    private String user(BackendRequest r) {
        JSONObject u = db.find("users", "loginKey", r.param("loginKey", "loginkey"));
        if (u == null) {
            throw new BackendError("FAIL_SYS_SESSION_EXPIRED", "登录已失效，请重新登录");
        }
        return u.getString("id");
    }

    private List<JSONObject> tickets(String user) {
        return db.where(WalletModule.TICKETS, "user_id", user);
    }

    /** Performance cards: those not over yet, or (history) those over, 10 a page. */
    private JSONObject performs(BackendRequest r, boolean history) {
        long now = System.currentTimeMillis();
        Map<String, JSONObject> cards = new LinkedHashMap<>();
        for (JSONObject t : tickets(user(r))) {
            boolean over = t.getLongValue("perform_end_time") < now;
            if (over != history) {
                continue;
            }
            JSONObject card = cards.get(t.getString("perform_id"));
            if (card == null) {
                card = new JSONObject(true);
                card.put("performId", t.getString("perform_id"));
                card.put("projectId", projectId(t));
                card.put("projectName", t.getString("name"));
                card.put("projectImage", t.getString("project_image"));
                card.put("performName", performName(t));
                card.put("venueName", t.getString("venue_name"));
                card.put("venueId", t.getString("venue_id"));
                card.put("performStartTime", t.getLongValue("perform_start_time"));
                card.put("ticketCount", 0);
                cards.put(t.getString("perform_id"), card);
            }
            card.put("ticketCount", card.getIntValue("ticketCount") + 1);
        }
        List<JSONObject> all = new ArrayList<>(cards.values());
        int page = 1;
        String key = r.param("pagingKey");
        if (key != null && key.matches("\\d+")) {
            page = Integer.parseInt(key);
        }
        JSONObject out = new JSONObject(true);
        out.put("performCardInfoList", BackendStore.page(all, page, PAGE_SIZE));
        boolean more = page * PAGE_SIZE < all.size();
        out.put("hasMore", more ? "1" : "0");
        out.put("pagingKey", more ? String.valueOf(page + 1) : "");
        return out;
    }

    private static String projectId(JSONObject t) {
        String performId = t.getString("perform_id");
        return performId.length() > 3 ? performId.substring(0, performId.length() - 2) : performId;
    }

    private static String performName(JSONObject t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.CHINA);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(t.getLongValue("perform_start_time")));
    }

    /** One performance with the user's tickets for it. */
    private JSONObject detail(BackendRequest r) {
        String user = user(r);
        String performId = r.param("performId");
        JSONObject out = new JSONObject(true);
        JSONArray tickets = new JSONArray();
        for (JSONObject t : tickets(user)) {
            if (!t.getString("perform_id").equals(performId)) {
                continue;
            }
            if (out.isEmpty()) {
                out.put("performId", performId);
                out.put("projectId", projectId(t));
                out.put("projectName", t.getString("name"));
                out.put("projectImage", t.getString("project_image"));
                out.put("performName", performName(t));
                out.put("venueName", t.getString("venue_name"));
                out.put("venueId", t.getString("venue_id"));
                out.put("longtermProject", "0");
                out.put("noticeShow", "1");
            }
            tickets.add(ticket(t));
        }
        if (out.isEmpty()) {
            throw new BackendError("TICKLET_NOT_FOUND", "没有该场次的电子票");
        }
        out.put("ticketInfoList", tickets);
        JSONArray tribes = new JSONArray();
        for (JSONObject tribe : db.where("ticklet_tribes", "performId", performId)) {
            // the wallet follows the group's (ruleType, ruleValue): its ruleType is the follow's type
            tribes.add(tribe.clone().fluentPut("ruleType", tribe.getString("followType")));
        }
        out.put("tribeItemInfoList", tribes);
        return out;
    }

    /** A wallet ticket as the ticket wallet shows it (TicketTable). */
    private static JSONObject ticket(JSONObject t) {
        JSONObject o = new JSONObject(true);
        o.put("ticketId", t.getString("voucher_id"));
        o.put("performId", t.getString("perform_id"));
        boolean realName = "3".equals(t.getString("voucher_type"));
        o.put("ticketType", realName ? "3" : "1");
        o.put("state", state(t.getString("voucher_status")));
        o.put("voucherCode", WalletModule.voucher(t));
        o.put("numberCode", t.getString("voucher_id"));
        if (realName) {
            o.put("certName", t.getString("cert_name"));
            o.put("certId", t.getString("cert_id"));
        }
        JSONObject seat = new JSONObject(true);
        seat.put("areaName", t.getString("seat_area"));
        String desc = t.getString("seat_desc");
        if (desc != null && desc.matches("\\d+排\\d+座")) {
            seat.put("rowNo", desc.substring(0, desc.indexOf('排')));
            seat.put("seatNo", desc.substring(desc.indexOf('排') + 1, desc.length() - 1));
        } else {
            seat.put("seatDesc", desc);
        }
        JSONArray seats = new JSONArray();
        seats.add(seat);
        o.put("seatInfoList", seats);
        o.put("tipsBean", new JSONObject().fluentPut("text", realName ? "凭证件入场" : "凭二维码入场"));
        return o;
    }

    /** Wallet voucher states as ticket states: usable, transferring, transferred, refunded. */
    private static String state(String voucherStatus) {
        if (WalletModule.TRANSFERRING.equals(voucherStatus)) {
            return "3";
        }
        if (WalletModule.OUT.equals(voucherStatus)) {
            return "4";
        }
        if ("010".equals(voucherStatus)) {
            return "5";
        }
        return "1";
    }

    /** Exchange sites of the venue (type 0); car parks (1) and stations (2) are not kept: none. */
    private JSONObject exchangeSites(BackendRequest r) {
        JSONArray sites = new JSONArray();
        if ("0".equals(r.param("type", "0"))) {
            for (JSONObject p : db.where(WalletModule.POINTS, "venue_id", r.param("venueId"))) {
                JSONObject s = new JSONObject(true);
                s.put("name", p.getString("name"));
                s.put("address", p.getString("adress"));
                s.put("lat", p.getString("latitude"));
                s.put("lng", p.getString("longitude"));
                s.put("businessHours", p.getString("opening_time") + "-" + p.getString("ending_time"));
                sites.add(s);
            }
        }
        return new JSONObject().fluentPut("exchangeSiteInfoList", sites);
    }

    private boolean follows(String user, String targetType, String targetId) {
        for (JSONObject f : db.where("follows", "userId", user)) {
            if (targetId.equals(f.getString("targetId")) && targetType.equals(f.getString("targetType"))) {
                return true;
            }
        }
        return false;
    }

    /** Joining needs following the group's target first; exists tells a user already in it. */
    private JSONObject joinTribe(BackendRequest r) {
        String user = user(r);
        JSONObject tribe = db.find("ticklet_tribes", "tribeId", r.param("tribeId"));
        if (tribe == null) {
            throw new BackendError("TRIBE_NOT_EXIST", "群不存在");
        }
        if (!follows(user, tribe.getString("followType"), tribe.getString("ruleValue"))) {
            throw new BackendError("TRIBE_JION_ERROR_NOT_FOLLOW", "请先关注后再加入粉丝群");
        }
        boolean exists = false;
        for (JSONObject m : db.where("ticklet_tribe_members", "tribeId", tribe.getString("tribeId"))) {
            exists |= user.equals(m.getString("userId"));
        }
        if (!exists) {
            db.insert("ticklet_tribe_members", new JSONObject().fluentPut("tribeId", tribe.getString("tribeId")).fluentPut("userId", user));
        }
        return new JSONObject().fluentPut("exists", exists).fluentPut("tribeId", tribe.getString("tribeId"));
    }

    /** operateType 1 follows the target, 0 unfollows it; status is the new state. */
    private JSONObject follow(BackendRequest r) {
        String user = user(r);
        String type = r.param("targetType", "");
        String id = r.param("targetId", "");
        boolean on = r.intParam("operateType", 1) == 1;
        if ("6".equals(type)) {
            // a show's 想看 (targetType 6) is the user's favourite, which the 想看 count and list read
            TradeDetailApis.favourite(r, Long.parseLong(id), on);
        } else if (on && !follows(user, type, id)) {
            db.insert("follows", new JSONObject().fluentPut("userId", user).fluentPut("targetType", type).fluentPut("targetId", id));
        } else if (!on) {
            db.table("follows").removeIf(o -> user.equals(((JSONObject) o).getString("userId"))
                    && type.equals(((JSONObject) o).getString("targetType")) && id.equals(((JSONObject) o).getString("targetId")));
        }
        return new JSONObject().fluentPut("status", on ? 1 : 0);
    }

    private JSONObject addCustomer(BackendRequest r) {
        String user = user(r);
        String name = r.param("idName");
        String no = r.param("idNumber");
        String type = r.param("cardType", "1");
        if (name == null || no == null) {
            throw new BackendError("PARAM_ERROR", "请填写姓名和证件号");
        }
        if ("1".equals(type) && !no.matches("\\d{17}[\\dXx]")) {
            throw new BackendError("ID_NUMBER_ERROR", "身份证号码格式不正确");
        }
        String hash;
        try {
            hash = new BigInteger(1, MessageDigest.getInstance("MD5").digest((user + "|" + type + "|" + no)
                    .getBytes(StandardCharsets.UTF_8))).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (db.find("ticklet_customers", "identityHash", hash) != null) {
            throw new BackendError("CUSTOMER_EXIST", "该观演人已存在");
        }
        JSONObject c = new JSONObject(true);
        c.put("userId", user);
        c.put("name", name);
        c.put("identityNo", no);
        c.put("maskedName", name.charAt(0) + "*");
        c.put("maskedIdentityNo", no.length() > 8 ? no.substring(0, 4) + "**********" + no.substring(no.length() - 4) : no);
        c.put("identityType", type);
        c.put("identityTypeName", "1".equals(type) ? "身份证" : "其他证件");
        c.put("identityHash", hash);
        db.insert("ticklet_customers", c);
        JSONObject out = c.clone();
        out.remove("name");
        out.remove("identityNo");
        return out;
    }
}
