// Backend stand-in (not part of the app): the calls of the old trade screens of 002_cn
// (trade.oldtradeorder, gesture): the venue page, the old order list and the gesture password
// that guards it. Venues come from 001_core.json (with the panoramas of data/002_oldtrade.json),
// orders from the "orders" table OrderApis keeps; the gesture passwords (their MD5, as the app
// sends them), their failed tries and the reset codes sent are kept in "orderGestures" and
// "gestureCodes". The privilege code check of the old buy page reads the privileges of
// data/002_trade.json.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class OldTradeApis implements BackendModule {
    /** Tries after which the order list stays locked until the gesture is reset. */
    static final int MAX_GESTURE_TRIES = 5;

    private final BackendStore db = BackendServer.store();
    private final Random random = new Random();

    @Override
    public void register() {
        BackendServer.rest("/Venue/VenueInfo.aspx", this::venue);
        BackendServer.rest("/Order/OrderList.aspx", this::orderList);
        BackendServer.rest("/order/ValidateOrderGesture.aspx", this::validateGesture);
        BackendServer.rest("/order/ResetOrderGesture.aspx", this::resetGesture);
        BackendServer.rest("/order/UserOrderGestureMobile.aspx", this::gestureMobile);
        BackendServer.rest("/order/ResetOrderGestureSendVCode.aspx", this::sendGestureCode);
        BackendServer.rest("/order/ValidateGestureVCode.aspx", this::validateGestureCode);
        BackendServer.rest("/proj/RightByVercode.aspx", this::rightByCode);
    }

    /** The venue page (old trade.parser.VenueParser / parser.VenueParser fields). */
    private Object venue(BackendRequest r) {
        JSONObject v = db.find("venues", "id", r.longParam("id", 0));
        if (v == null) {
            throw new BackendError("NOT_EXIST", "场馆不存在");
        }
        JSONObject city = db.find("cities", "id", v.get("cityId"));
        JSONObject out = new JSONObject(true);
        out.put("VenueID", v.getLongValue("id"));
        out.put("Name", v.getString("name"));
        out.put("AddRess", v.getString("address"));
        out.put("Lat", v.getDoubleValue("lat"));
        out.put("Lng", v.getDoubleValue("lng"));
        out.put("Text", v.getString("name") + "位于" + (city == null ? "" : city.getString("name"))
                + v.getString("address") + "，共有" + db.where("projects", "venueId", v.get("id")).size() + "场演出。");
        JSONArray pictures = new JSONArray();
        JSONArray panoramas = new JSONArray();
        for (JSONObject pano : db.where("venuePanoramas", "venueId", v.get("id"))) {
            pictures.add(BackendSettings.rewrite(pano.getString("pic")));
            JSONObject p = new JSONObject(true);
            p.put("name", pano.getString("name"));
            p.put("pic", BackendSettings.rewrite(pano.getString("pic")));
            panoramas.add(p);
        }
        out.put("Pic", pictures.isEmpty() ? "" : pictures.getString(0));
        out.put("picList", pictures);
        out.put("pic360List", panoramas);
        return out;
    }

    private JSONObject user(BackendRequest r) {
        return db.find("users", "loginKey", r.param("loginkey", "loginKey"));
    }

    /** The answer to a request whose login key names no user: us 0 sends the app to login. */
    private static JSONObject loggedOut() {
        JSONObject out = new JSONObject(true);
        out.put("os", false);
        out.put("us", 0);
        out.put("error", "登录已失效，请重新登录");
        return out;
    }

    private static JSONObject ok(JSONObject user) {
        JSONObject out = new JSONObject(true);
        out.put("os", true);
        out.put("us", 1);
        out.put("usercode", user.getLongValue("id"));
        out.put("error", "");
        return out;
    }

    /**
     * The gesture state for a user: a set gesture must be drawn again unless the request carries
     * it (the app keeps the last one drawn right).
     */
    private JSONObject gestureState(JSONObject user, String drawn) {
        JSONObject g = db.find("orderGestures", "userId", user.get("id"));
        JSONObject v = new JSONObject(true);
        v.put("isRegistered", g != null);
        v.put("failurecount", g == null ? 0 : g.getIntValue("failurecount"));
        v.put("needGesture", g != null && !g.getString("gesture").equals(drawn));
        v.put("success", false);
        return v;
    }

    private Object orderList(BackendRequest r) {
        JSONObject user = user(r);
        if (user == null) {
            return loggedOut();
        }
        JSONObject out = ok(user);
        out.put("gestureValidation", gestureState(user, r.param("gesture", "")));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Beijing time, as the shows' play times and the order detail's
        format.setTimeZone(OrderApis.beijing().getTimeZone());
        String now = format.format(new Date());
        int type = r.intParam("queryType", 0);
        List<JSONObject> coming = new ArrayList<>();
        List<JSONObject> past = new ArrayList<>();
        for (JSONObject o : db.where("orders", "userId", user.get("id"))) {
            int status = o.getIntValue("orderStatus");
            boolean ended = (o.getString("playTime") + ":00").compareTo(now) < 0;
            int commentState = status == OrderApis.PAID && ended ? 1 : 0;
            if (type == 0 || (type == 1 && status == OrderApis.UNPAID) || (type == 2 && status == OrderApis.PAID)
                    || (type == 3 && commentState == 1)) {
                JSONObject order = new JSONObject(true);
                order.put("ServerOrderID", o.getLongValue("orderId"));
                order.put("CreateTime", format.format(new Date(o.getLongValue("createTime"))));
                // the older list (fragment.OrderFragment) reads the same time as CreateTimeTempJson
                order.put("CreateTimeTempJson", order.get("CreateTime"));
                order.put("Amount", o.getDoubleValue("totalAmount"));
                order.put("Quantity", o.getIntValue("quantity"));
                order.put("OrderStatus", OrderApis.statusDesc(status));
                order.put("IsPay", status == OrderApis.PAID);
                order.put("commentState", commentState);
                order.put("isWorkflowOrder", status == OrderApis.REFUNDED ? 1 : 0);
                JSONObject project = new JSONObject(true);
                project.put("ProjectID", o.getLongValue("projectId"));
                project.put("ProjectName", o.getString("projectName"));
                project.put("PlayTime", o.getString("playTime"));
                project.put("VenueName", o.getString("venueName"));
                project.put("Quantity", o.getIntValue("quantity"));
                JSONArray p = new JSONArray();
                p.add(project);
                order.put("p", p);
                (ended ? past : coming).add(0, order);
            }
        }
        // One page of the list, the coming shows first.
        List<JSONObject> all = new ArrayList<>(coming);
        all.addAll(past);
        JSONArray nel = new JSONArray();
        JSONArray el = new JSONArray();
        List<JSONObject> page = BackendStore.page(all, Math.max(1, r.intParam("pi", r.intParam("p", 1))), r.intParam("ps", 10));
        for (JSONObject order : page) {
            (past.contains(order) ? el : nel).add(order);
        }
        out.put("nel", nel);
        out.put("el", el);
        // The older list (fragment.OrderFragment, page "p") reads the page as one list "l".
        out.put("l", page);
        out.put("c", all.size());
        out.put("serverDateTime", now);
        return out;
    }

    /** Draws the gesture (its MD5 in "gesture"): a wrong one counts a failed try. */
    private Object validateGesture(BackendRequest r) {
        JSONObject user = user(r);
        if (user == null) {
            return loggedOut();
        }
        String drawn = r.param("gesture", "");
        JSONObject v = gestureState(user, drawn);
        JSONObject g = db.find("orderGestures", "userId", user.get("id"));
        if (g != null && !drawn.isEmpty()) {
            boolean right = g.getString("gesture").equals(drawn) && g.getIntValue("failurecount") < MAX_GESTURE_TRIES;
            if (right) {
                g.put("failurecount", 0);
            } else {
                g.put("failurecount", g.getIntValue("failurecount") + 1);
            }
            v.put("success", right);
            v.put("failurecount", g.getIntValue("failurecount"));
        }
        JSONObject out = ok(user);
        out.put("gestureValidation", v);
        return out;
    }

    /**
     * Sets a new gesture ("newGesture"). A set one is replaced only with the old one ("gesture")
     * or the code last sent to the user's phone ("vCode").
     */
    private Object resetGesture(BackendRequest r) {
        JSONObject user = user(r);
        if (user == null) {
            return loggedOut();
        }
        String newGesture = r.param("newGesture", "");
        if (newGesture.isEmpty()) {
            throw new BackendError("GESTURE_EMPTY", "请绘制手势密码");
        }
        JSONObject g = db.find("orderGestures", "userId", user.get("id"));
        JSONObject code = db.find("gestureCodes", "userId", user.get("id"));
        boolean byCode = code != null && code.getString("code").equals(r.param("vCode", ""));
        if (g != null && !g.getString("gesture").equals(r.param("gesture", "")) && !byCode) {
            JSONObject out = ok(user);
            out.put("os", false);
            out.put("error", "原手势密码错误");
            return out;
        }
        if (g == null) {
            g = new JSONObject(true);
            g.put("userId", user.get("id"));
            db.insert("orderGestures", g);
        }
        g.put("gesture", newGesture);
        g.put("failurecount", 0);
        if (byCode) {
            db.delete("gestureCodes", "userId", user.get("id"));
        }
        return ok(user);
    }

    /** The phone the reset code goes to, its middle digits hidden. */
    private Object gestureMobile(BackendRequest r) {
        JSONObject user = user(r);
        if (user == null) {
            return loggedOut();
        }
        JSONObject out = ok(user);
        String mobile = user.getString("mobile");
        out.put("mobile", mobile == null || mobile.length() < 11 ? ""
                : mobile.substring(0, 3) + "****" + mobile.substring(7));
        out.put("mobilePrefix", "+86");
        return out;
    }

    /** Sends a new six-digit reset code to the user's phone (kept for the check). */
    private Object sendGestureCode(BackendRequest r) {
        JSONObject user = user(r);
        if (user == null) {
            return loggedOut();
        }
        db.delete("gestureCodes", "userId", user.get("id"));
        JSONObject code = new JSONObject(true);
        code.put("userId", user.get("id"));
        code.put("code", String.format("%06d", random.nextInt(1000000)));
        db.insert("gestureCodes", code);
        return ok(user);
    }

    private Object validateGestureCode(BackendRequest r) {
        JSONObject user = user(r);
        if (user == null) {
            return loggedOut();
        }
        JSONObject code = db.find("gestureCodes", "userId", user.get("id"));
        JSONObject out = ok(user);
        if (code == null || !code.getString("code").equals(r.param("vCode", ""))) {
            out.put("os", false);
            out.put("error", "验证码错误");
        }
        return out;
    }

    /**
     * May the user buy the project ("projid")? state 0 yes (no privilege guards it, or "vcode" is
     * its code), 1 no, with the reason in message.
     */
    private Object rightByCode(BackendRequest r) {
        JSONObject user = user(r);
        if (user == null) {
            return loggedOut();
        }
        JSONObject out = ok(user);
        List<JSONObject> privileges = db.where("privileges", "projectId", r.longParam("projid", 0));
        String code = r.param("vcode", "");
        boolean right = privileges.isEmpty();
        for (JSONObject p : privileges) {
            right |= p.getString("code").equals(code);
        }
        out.put("state", right ? 0 : 1);
        out.put("message", right ? "" : code.isEmpty() ? "该项目需凭特权码购买" : "特权码错误");
        return out;
    }
}
