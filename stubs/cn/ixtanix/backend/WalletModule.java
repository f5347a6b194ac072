// Backend stand-in (not part of the app): the e-ticket wallet's REST server (twsdk.example/...),
// answering the calls of cn.ixtanix.ralberel from the wallet_* tables of data/007_wallet.json.
// The user is the "user_id" of the JSON the wallet sends as its User-Agent; without one the
// answer is code "102" (token lost). Every change to a ticket gives it the next update_id, so the
// wallet's incremental download (ticket/different_download) picks it up.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletModule implements BackendModule {
    static final String TICKETS = "wallet_tickets";
    static final String USERS = "wallet_users";
    static final String TRANSFERS = "wallet_transfers";
    static final String CUSTOMERS = "wallet_customers";
    static final String POINTS = "wallet_exchange_points";
    /** Ticket states: usable, transferred out, being transferred, refunded. */
    static final String USABLE = "000", OUT = "001", TRANSFERRING = "002";

    private long updateSeq;
    private long transferSeq = 700000;
    private String publicKey;

    private final BackendStore db = BackendServer.store();

    @Override
    public void register() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            KeyPair pair = g.generateKeyPair();
            RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
            publicKey = pub.getModulus() + "|" + pub.getPublicExponent();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (JSONObject t : db.rows(TICKETS)) {
            bump(t);
        }
        rest("common/fetch_server_time", r -> ok(null).fluentPut("time", String.valueOf(System.currentTimeMillis())));
        rest("ticket/different_download", r -> r.params.containsKey("id") ? legacyDownload(r) : download(r, "update_id", false));
        rest("ticket/new_top_vouche", r -> download(r, "update_id", true));
        // with the user, whom the older wallet SDK (com.ralberel.WalletDetailActivity) encrypts the tickets for
        rest("order/order_download", r -> ok(list(tickets(user(r), t -> r.param("show_group_id", "").equals(t.getString("show_group_id")))))
                .fluentPut("user", user(r)));
        rest("ticket/query_perform_group", r -> ok(page(r, groups(user(r), false))));
        rest("ticket/query_unuse_perform_group", r -> ok(page(r, groups(user(r), true))));
        rest("ticket/query_perform_group_ticket", r -> ok(group(user(r), r.param("perform_group_id"))));
        rest("ticket/query_available_voucher_count", r -> ok(tickets(user(r), t -> USABLE.equals(t.getString("voucher_status"))).size()));
        rest("ticket/query_ids_by_gid", r -> ok(ids(tickets(user(r), t -> t.getString("perform_group_id").equals(r.param("perform_group_id"))), "voucher_id")));
        rest("ticket/query_ticket_by_voucherid", r -> ok(ticket(mine(user(r), r.param("voucher_id")))));
        rest("transfer/find_transfer_info_voucher_id", r -> {
            JSONObject t = mine(user(r), r.param("voucher_id"));
            // a ticket being given away comes with its transfer and the other party
            return ok(t != null && t.containsKey("transfer_form_id") ? transferTicket(user(r), t.getString("transfer_form_id")) : ticket(t));
        });
        rest("transfer/is_allow_transfer", r -> {
            JSONObject t = mine(user(r), r.param("voucher_id"));
            return t != null && USABLE.equals(t.getString("voucher_status")) ? ok(null) : fail("该票不能转赠");
        });
        rest("transfer/fetch_user_by_mobile", this::userByMobile);
        rest("transfer/fetch_user_transfer_record", r -> userList(recentReceivers(user(r))));
        rest("transfer/to_transfer", this::toTransfer);
        rest("transfer/launch_friend_transfer", this::launchTransfer);
        rest("transfer/cancel_transfer", this::cancelTransfer);
        rest("transfer/receive_friend_transfer", this::receiveTransfer);
        rest("transfer/find_transfer_in_num", r -> ok(new JSONObject().fluentPut("num", String.valueOf(pending(user(r), true).size()))));
        rest("transfer/query_transfer_out", r -> ok(new JSONObject().fluentPut("transfer_list", switchList(pending(user(r), false)))));
        rest("transfer/query_transfer_in", r -> ok(new JSONObject().fluentPut("transfer_list", switchList(pending(user(r), true)))));
        rest("ticket/query_transfer_out_group", r -> ok(page(r, switchList(done(user(r), false)))));
        rest("ticket/query_transfer_in_group", r -> ok(page(r, switchList(done(user(r), true)))));
        rest("transfer/find_transfer_info_out", r -> ok(transferTicket(user(r), r.param("transfer_form_id"))));
        rest("transfer/find_transfer_info_in", r -> ok(transferTicket(user(r), r.param("transfer_form_id"))));
        rest("ticket/query_transferout_ids_by_gid", r -> ok(ids(groupTransfers(user(r), r.param("perform_group_id"), false), "transfer_form_id")));
        rest("ticket/query_transferin_ids_by_gid", r -> ok(ids(groupTransfers(user(r), r.param("perform_group_id"), true), "transfer_form_id")));
        rest("ticket/query_transferout_perform_group_ticket", r -> ok(transferredTickets(r, false)));
        rest("ticket/query_transferin_perform_group_ticket", r -> ok(transferredTickets(r, true)));
        rest("identity/find_customers", r -> ok(customers(user(r))));
        rest("identity/add_customer", this::addCustomer);
        rest("identity/delete_customer", r -> {
            String user = user(r);
            db.table(CUSTOMERS).removeIf(o -> user.equals(((JSONObject) o).getString("user_id"))
                    && ((JSONObject) o).getString("identityHash").equals(r.param("identity_hash")));
            return ok(null).fluentPut("status", "200");
        });
        rest("identity/set_default", r -> {
            for (JSONObject c : db.where(CUSTOMERS, "user_id", user(r))) {
                c.put("defaultStatus", c.getString("identityHash").equals(r.param("identity_hash")) ? "1" : "0");
            }
            return ok(null).fluentPut("status", "200");
        });
        rest("common/fetch_exchange_point", r -> {
            JSONObject t = mine(user(r), r.param("voucher_id"));
            return ok(t == null ? new JSONArray() : db.where(POINTS, "venue_id", t.getString("venue_id")));
        });
    }

    interface Call {
        Object answer(BackendRequest r) throws Exception;
    }

    interface Filter {
        boolean test(JSONObject ticket);
    }

    private void rest(String path, Call call) {
        BackendServer.rest("/" + path, r -> {
            if (user(r) == null) {
                return new JSONObject().fluentPut("code", "102").fluentPut("msg", "token lost");
            }
            synchronized (WalletModule.this) {
                return call.answer(r);
            }
        });
    }

    /** The wallet user: "user_id" of the User-Agent JSON. */
    static String user(BackendRequest r) {
        try {
            JSONObject ua = JSON.parseObject(r.header("User-Agent"));
            String id = ua == null ? null : ua.getString("user_id");
            return id == null || id.isEmpty() ? null : id;
        } catch (Exception e) {
            return null;
        }
    }

    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", "0");
        o.put("msg", "success");
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    static JSONObject fail(String msg) {
        return new JSONObject().fluentPut("code", "1").fluentPut("msg", msg);
    }

    private void bump(JSONObject ticket) {
        ticket.put("update_id", String.valueOf(++updateSeq));
    }

    private List<JSONObject> tickets(String user, Filter f) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : db.rows(TICKETS)) {
            if (user.equals(t.getString("user_id")) && f.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    private JSONObject mine(String user, String voucherId) {
        JSONObject t = db.find(TICKETS, "voucher_id", voucherId);
        return t != null && (user.equals(t.getString("user_id")) || user.equals(t.getString("to_user_id"))) ? t : null;
    }

    /** A ticket as the wallet stores it: the voucher for its QR code comes with the RSA key. */
    private JSONObject ticket(JSONObject t) {
        if (t == null) {
            return null;
        }
        JSONObject o = new JSONObject(true);
        o.putAll(t);
        o.put("secret_key", publicKey);
        o.put("encrypt_voucher", voucher(t));
        // the time left to accept a gift: until the show ends
        o.put("end_of_perform_time", String.valueOf(Math.max(0, t.getLongValue("perform_end_time") - System.currentTimeMillis())));
        // a real-name ticket's holder, under the names the wallet reads
        o.put("credential_name", t.getString("cert_name"));
        o.put("credential_no", t.getString("cert_id"));
        return o;
    }

    /** "<base64 of 16 bytes>|voucher_id|seat": the first part is what the QR code encrypts. */
    static String voucher(JSONObject t) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(t.getString("voucher_id").getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d) + "|" + t.getString("voucher_id") + "|" + t.getString("ticket_seat");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONArray list(List<JSONObject> tickets) {
        JSONArray a = new JSONArray();
        for (JSONObject t : tickets) {
            a.add(ticket(t));
        }
        return a;
    }

    /** Tickets changed after update_id, oldest change first, at most 10 a batch. */
    private JSONObject download(BackendRequest r, String cursor, boolean newestFirst) {
        String user = user(r);
        long after = r.longParam(cursor, 0);
        List<JSONObject> changed = new ArrayList<>();
        for (JSONObject t : db.rows(TICKETS)) {
            boolean involved = user.equals(t.getString("user_id")) || user.equals(t.getString("from_user_id"));
            if (involved && t.getLongValue("update_id") > after) {
                changed.add(t);
            }
        }
        changed.sort(Comparator.comparingLong(t -> t.getLongValue("update_id")));
        if (newestFirst) {
            java.util.Collections.reverse(changed);
        }
        JSONArray out = new JSONArray();
        for (JSONObject t : BackendStore.page(changed, 1, 10)) {
            JSONObject o = ticket(t);
            if (!user.equals(t.getString("user_id"))) {
                o.put("voucher_status", OUT);
            }
            out.add(o);
        }
        return ok(out).fluentPut("token", "wallet-" + user);
    }

    /**
     * The older wallet SDK's download (com.ralberel.WalletSdk sends "id", the highest voucher id
     * it holds): the user's tickets above it, 10 a batch, "data_status" "1" on the last one,
     * answered with msg "done" and the batch as the text of "data".
     */
    private JSONObject legacyDownload(BackendRequest r) {
        String user = user(r);
        String id = r.param("id");
        long after = id == null || id.trim().isEmpty() ? 0 : Long.parseLong(id.trim());
        List<JSONObject> above = tickets(user, t -> Long.parseLong(t.getString("voucher_id")) > after);
        above.sort(Comparator.comparingLong(t -> Long.parseLong(t.getString("voucher_id"))));
        List<JSONObject> batch = BackendStore.page(above, 1, 10);
        JSONArray data = new JSONArray();
        for (JSONObject t : batch) {
            JSONObject o = ticket(t);
            o.put("data_status", above.size() <= batch.size() ? "1" : "0");
            o.put("read_status", "0");
            o.put("sort_time", String.valueOf(t.get("perform_start_time")));
            data.add(o);
        }
        return new JSONObject(true).fluentPut("code", "0").fluentPut("msg", "done").fluentPut("token", "wallet-" + user)
                .fluentPut("user", user).fluentPut("data", data.toJSONString());
    }

    private static <T> List<T> page(BackendRequest r, List<T> all) {
        return BackendStore.page(all, r.intParam("page", 1), r.intParam("pageSize", 10));
    }

    private List<JSONObject> groups(String user, boolean unusedOnly) {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject t : tickets(user, t -> !unusedOnly || USABLE.equals(t.getString("voucher_status")))) {
            JSONObject g = groups.get(t.getString("perform_group_id"));
            if (g == null) {
                g = perform(t);
                g.put("perform_num", 0);
                groups.put(t.getString("perform_group_id"), g);
            }
            g.put("perform_num", g.getIntValue("perform_num") + 1);
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : groups.values()) {
            g.put("perform_num", String.valueOf(g.getIntValue("perform_num")));
            out.add(g);
        }
        return out;
    }

    private static JSONObject perform(JSONObject t) {
        JSONObject g = new JSONObject(true);
        for (String k : new String[]{"perform_group_id", "perform_id", "name", "project_image", "venue_name",
                "perform_start_time", "perform_end_time"}) {
            g.put(k, t.get(k));
        }
        return g;
    }

    private JSONObject group(String user, String groupId) {
        List<JSONObject> l = tickets(user, t -> t.getString("perform_group_id").equals(groupId));
        if (l.isEmpty()) {
            return null;
        }
        JSONObject g = perform(l.get(0));
        g.put("perform_num", String.valueOf(l.size()));
        g.put("list", list(l));
        return g;
    }

    private static JSONArray ids(List<JSONObject> rows, String field) {
        JSONArray a = new JSONArray();
        for (JSONObject o : rows) {
            a.add(o.getString(field));
        }
        return a;
    }

    private JSONObject userByMobile(BackendRequest r) {
        String mobile = r.param("mobile");
        JSONObject u = db.find(USERS, "user_mobile", mobile);
        if (u == null || u.getString("user_id").equals(user(r))) {
            return fail(u == null ? "该手机号未注册" : "不能转赠给自己");
        }
        List<JSONObject> one = new ArrayList<>();
        one.add(u);
        return userList(one);
    }

    private static JSONObject userList(List<JSONObject> users) {
        return ok(new JSONObject().fluentPut("user_list", users));
    }

    private List<JSONObject> recentReceivers(String user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject tr : db.where(TRANSFERS, "from_user_id", user)) {
            JSONObject u = db.find(USERS, "user_id", tr.getString("to_user_id"));
            if (u != null && !out.contains(u)) {
                out.add(u);
            }
        }
        return out;
    }

    private JSONObject toTransfer(BackendRequest r) {
        JSONObject u = db.find(USERS, "user_id", r.param("merchant_user_id"));
        if (u == null) {
            return fail("用户不存在");
        }
        return ok(u);
    }

    private JSONObject launchTransfer(BackendRequest r) {
        String user = user(r);
        JSONObject t = mine(user, r.param("voucher_id"));
        JSONObject to = db.find(USERS, "user_id", r.param("merchant_user_id"));
        if (t == null || to == null) {
            return fail("转赠失败");
        }
        if (!USABLE.equals(t.getString("voucher_status"))) {
            return fail("该票不能转赠");
        }
        JSONObject tr = new JSONObject(true);
        tr.put("transfer_form_id", String.valueOf(++transferSeq));
        tr.put("voucher_id", t.getString("voucher_id"));
        tr.put("from_user_id", user);
        tr.put("to_user_id", to.getString("user_id"));
        tr.put("transfer_type", 1);
        tr.put("transfer_status", 1);
        db.insert(TRANSFERS, tr);
        t.put("voucher_status", TRANSFERRING);
        t.put("transfer_type", "1");
        t.put("transfer_status", "1");
        t.put("transfer_form_id", tr.getString("transfer_form_id"));
        bump(t);
        return ok(tr);
    }

    private JSONObject cancelTransfer(BackendRequest r) {
        JSONObject tr = db.find(TRANSFERS, "transfer_form_id", r.param("transfer_form_id"));
        if (tr == null || !waiting(tr) || !tr.getString("from_user_id").equals(user(r))) {
            return fail("无法取消");
        }
        tr.put("transfer_status", 4);
        JSONObject t = db.find(TICKETS, "voucher_id", tr.getString("voucher_id"));
        t.put("voucher_status", USABLE);
        t.remove("transfer_type");
        t.remove("transfer_status");
        t.remove("transfer_form_id");
        bump(t);
        return ok(null);
    }

    private JSONObject receiveTransfer(BackendRequest r) {
        JSONObject tr = db.find(TRANSFERS, "transfer_form_id", r.param("transfer_form_id"));
        if (tr == null || !waiting(tr) || !tr.getString("to_user_id").equals(user(r))) {
            return fail("无法接收");
        }
        tr.put("received", true);
        JSONObject t = db.find(TICKETS, "voucher_id", tr.getString("voucher_id"));
        t.put("from_user_id", t.getString("user_id"));
        t.put("user_id", tr.getString("to_user_id"));
        t.put("voucher_status", USABLE);
        t.remove("transfer_type");
        t.remove("transfer_status");
        // a real-name ticket now names the receiver's card it was accepted with
        for (JSONObject c : customers(user(r))) {
            if (c.getString("identityNo").equals(r.param("credential_no"))) {
                t.put("cert_name", c.getString("maskedIdentityName"));
                t.put("cert_id", c.getString("maskedIdentityNo"));
            }
        }
        bump(t);
        return ok(new JSONObject().fluentPut("voucher_id", t.getString("voucher_id")));
    }

    /** A transfer in force (status 1: 2 and 3 have lapsed, 4 is cancelled) not yet received. */
    private static boolean waiting(JSONObject tr) {
        return tr.getIntValue("transfer_status") == 1 && !tr.getBooleanValue("received");
    }

    /** Transfers still waiting to be received: sent by the user (in=false) or to the user. */
    private List<JSONObject> pending(String user, boolean in) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject tr : db.where(TRANSFERS, in ? "to_user_id" : "from_user_id", user)) {
            if (waiting(tr)) {
                out.add(tr);
            }
        }
        return out;
    }

    private List<JSONObject> done(String user, boolean in) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject tr : db.where(TRANSFERS, in ? "to_user_id" : "from_user_id", user)) {
            if (tr.getBooleanValue("received")) {
                out.add(tr);
            }
        }
        return out;
    }

    private List<JSONObject> groupTransfers(String user, String groupId, boolean in) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject tr : done(user, in)) {
            JSONObject t = db.find(TICKETS, "voucher_id", tr.getString("voucher_id"));
            if (t != null && t.getString("perform_group_id").equals(groupId)) {
                out.add(tr);
            }
        }
        return out;
    }

    /** A page of one show's tickets the user gave (in=false) or received, as the show's seat popup lists them. */
    private JSONObject transferredTickets(BackendRequest r, boolean in) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject tr : groupTransfers(user(r), r.param("perform_group_id"), in)) {
            l.add(db.find(TICKETS, "voucher_id", tr.getString("voucher_id")));
        }
        return new JSONObject().fluentPut("perform_group_id", r.param("perform_group_id")).fluentPut("list", list(page(r, l)));
    }

    /** Transfer records as the wallet's SwitchOutModel: the ticket's perform, seat and the transfer. */
    private JSONArray switchList(List<JSONObject> transfers) {
        JSONArray a = new JSONArray();
        for (JSONObject tr : transfers) {
            JSONObject t = db.find(TICKETS, "voucher_id", tr.getString("voucher_id"));
            JSONObject o = perform(t);
            o.put("perform_num", "1");
            for (String k : new String[]{"seat_area", "seat_desc", "price", "voucher_id", "voucher_type"}) {
                o.put(k, t.get(k));
            }
            o.put("transfer_form_id", tr.getString("transfer_form_id"));
            o.put("transfer_type", tr.getIntValue("transfer_type"));
            o.put("transfer_status", tr.getIntValue("transfer_status"));
            JSONArray l = new JSONArray();
            l.add(ticket(t));
            o.put("list", l);
            a.add(o);
        }
        return a;
    }

    private JSONObject transferTicket(String user, String transferFormId) {
        JSONObject tr = db.find(TRANSFERS, "transfer_form_id", transferFormId);
        if (tr == null || !(user.equals(tr.getString("from_user_id")) || user.equals(tr.getString("to_user_id")))) {
            return null;
        }
        JSONObject o = ticket(db.find(TICKETS, "voucher_id", tr.getString("voucher_id")));
        o.put("transfer_form_id", transferFormId);
        o.put("transfer_type", tr.getString("transfer_type"));
        o.put("transfer_status", tr.getString("transfer_status"));
        JSONObject other = db.find(USERS, "user_id", user.equals(tr.getString("from_user_id"))
                ? tr.getString("to_user_id") : tr.getString("from_user_id"));
        if (other != null) {
            o.put("user_name", other.getString("user_name"));
            o.put("user_mobile", other.getString("user_mobile"));
            o.put("user_pic", other.getString("user_pic"));
        }
        return o;
    }

    private List<JSONObject> customers(String user) {
        return db.where(CUSTOMERS, "user_id", user);
    }

    private JSONObject addCustomer(BackendRequest r) {
        String user = user(r);
        String name = r.param("credential_name");
        String no = r.param("credential_no");
        if (name == null || no == null) {
            return fail("请填写姓名和证件号");
        }
        String hash = new BigInteger(1, md5(user + "|" + no)).toString(16);
        if (db.where(CUSTOMERS, "identityHash", hash).size() > 0) {
            return fail("该证件已添加");
        }
        JSONObject c = new JSONObject(true);
        c.put("user_id", user);
        c.put("identityHash", hash);
        c.put("identityType", r.param("credential_type", "1"));
        c.put("identityName", name);
        c.put("identityNo", no);
        c.put("maskedIdentityName", "*" + name.substring(Math.min(1, name.length())));
        c.put("maskedIdentityNo", no.length() > 8 ? no.substring(0, 4) + "**********" + no.substring(no.length() - 4) : no);
        c.put("defaultStatus", customers(user).isEmpty() ? "1" : "0");
        db.insert(CUSTOMERS, c);
        return ok(c).fluentPut("status", "200");
    }

    private static byte[] md5(String s) {
        try {
            return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
