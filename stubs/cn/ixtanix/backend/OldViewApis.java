// Backend stand-in (not part of the app): the REST calls of the oldest screens (cn.ixtanix.view.*,
// their controllers and util.dao): the version files, the main page's banners and hot shows, the
// city list and a city by name, feedback, signing in and registering, finding a password, the
// shop's filters, a show, its description, venue, questions before buying and sale reminder,
// collections, buying now (confirm page, delivery addresses, amount and pay ways, placing the
// order), the user's orders (list, detail, cancel, electronic tickets, payment details), paying
// (Alipay and the wallet, which are outside here: nothing is ever paid), checking a ticket by its
// entry code, artist news, lyrics, read messages and the push poll. Computed from the tables of
// 001_core.json, 002_buy.json, 006_ixtanix.json and data/001_oldviews.json; writes are kept.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class OldViewApis implements BackendModule {

    private final BackendStore db = BackendServer.store();
    private long orderSeq = 8000000;

    @Override
    public void register() {
        BackendServer.rest("/staticfile/version/10101/version.htm", r -> String.valueOf(newest().getIntValue("code")));
        BackendServer.rest("/staticfile/version/10101/update.htm", r -> newest().getString("notes"));
        BackendServer.rest("/hot201303/nindex.aspx", this::banners);
        BackendServer.rest("/proj/HotProj.aspx", this::hotProjects);
        BackendServer.rest("/NCityList.ASPX", r -> cities());
        BackendServer.rest("/gpscity.aspx", this::cityByName);
        BackendServer.rest("/AddFeedback.aspx", this::feedback);
        BackendServer.rest("/user/Login.aspx", LoginApis::loginByPassword);
        BackendServer.rest("/user/SinaUserLogin.aspx", r -> LoginApis.failed("新浪微博账号暂不能登录"));
        BackendServer.rest("/reg.aspx", this::register);
        BackendServer.rest("/user/GetUserName.aspx", LoginApis::findPassword);
        BackendServer.rest("/user/IsUserCode.aspx", this::isUserCode);
        BackendServer.rest("/user/ReSetPass.aspx", LoginApis::resetPassword);
        BackendServer.rest("/NProjFilter.aspx", this::filters);
        BackendServer.rest("/nProj.aspx", this::project);
        BackendServer.rest("/NProjdesc.aspx", this::description);
        BackendServer.rest("/Ven.aspx", this::venue);
        BackendServer.rest("/Answer/Answer.aspx", this::questions);
        BackendServer.rest("/OpenNotice/SubscribeOpenNotice.aspx", this::sellNotice);
        BackendServer.rest("/GetUserSubProjByProjId.aspx", this::isCollected);
        BackendServer.rest("/UserSubProjAdd.aspx", this::collect);
        BackendServer.rest("/GetUserSubList.aspx", this::collections);
        BackendServer.rest("/DelUserSubProj.aspx", this::uncollect);
        BackendServer.rest("/NGetProjInfoAndDeliveryByBuyNow1.aspx", this::confirm);
        BackendServer.rest("/NGetDeliveryAddress.aspx", this::deliveryAddresses);
        BackendServer.rest("/NGetTotalPriceAndPayMethodByBuyNow.aspx", this::amount);
        BackendServer.rest("/NOdCfmByBuyNow.aspx", this::createOrder);
        BackendServer.rest("/PerOrder.aspx", this::orders);
        BackendServer.rest("/OdInfoAll.aspx", this::orderDetail);
        BackendServer.rest("/CancelOrder.aspx", this::cancelOrder);
        BackendServer.rest("/Eticket.aspx", this::eticket);
        BackendServer.rest("/odcfm.aspx", this::payParams);
        BackendServer.rest("/AlipayOrder.aspx", this::pay);
        BackendServer.rest("/DamaipayOrder.aspx", this::pay);
        BackendServer.rest("/CheckTicket.aspx", this::checkTicket);
        BackendServer.rest("/Artist/News.aspx", this::artistNews);
        BackendServer.rest("/Lyrics/getProjLyrics.aspx", r -> lyricProjects());
        BackendServer.rest("/Lyrics/getProjLyricsList.aspx", this::lyrics);
        BackendServer.rest("/message/ReadMessage1.aspx", this::readMessage);
        BackendServer.rest("/message/settoken.aspx", r -> { CoreApis.setPushToken(r); return "true"; });
        BackendServer.rest("/g.aspx", this::pushPoll);
        BackendServer.rest("/ArtistProjectList.aspx", r -> artistPage(db.rows("artists"), r));
        BackendServer.rest("/ArtistSearch.aspx", r -> artistPage(artistsNamed(r.param("word", ""), false), r));
        BackendServer.rest("/Artist/ArtistSync.aspx", r -> artistPage(artistsNamed(r.param("names", ""), true), r));
        BackendServer.rest("/Artist/info.aspx", this::artistInfo);
        BackendServer.rest("/hotkeyword.aspx", r -> hotKeywords());
        BackendServer.rest("/lenovowords.aspx", this::suggestions);
        BackendServer.rest("/up.aspx", this::recognize);
        BackendServer.rest("/nearvenue.aspx", this::nearVenues);
        BackendServer.rest("/venue/getsearchvenue.aspx", this::searchVenues);
        BackendServer.rest("/Artist/artistadduser.aspx", r -> followArtist(r, true));
        BackendServer.rest("/Artist/artistdeluser.aspx", r -> followArtist(r, false));
    }

    private JSONObject user(BackendRequest r) {
        return db.find("users", "loginKey", r.param("loginkey", "loginKey"));
    }

    private static JSONObject envelope(JSONObject user) {
        return MineApis.legacy(user);
    }

    private JSONObject newest() {
        JSONObject best = new JSONObject();
        for (JSONObject v : db.rows("appVersions")) {
            if (v.getIntValue("code") >= best.getIntValue("code")) {
                best = v;
            }
        }
        return best;
    }

    private List<JSONObject> cityProjects(int cityId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : db.rows("projects")) {
            if (cityId == 0 || p.getIntValue("cityId") == cityId) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("hot")).reversed());
        return list;
    }

    private String venueName(JSONObject p) {
        JSONObject v = db.find("venues", "id", p.get("venueId"));
        return v == null ? "" : v.getString("name");
    }

    private String cityName(Object id) {
        JSONObject c = db.find("cities", "id", id);
        return c == null ? "" : c.getString("name");
    }

    private static String priceRange(JSONObject p) {
        return p.getString("priceLow") + "-" + p.getString("priceHigh");
    }

    /** The city's three hottest shows as banners. */
    private Object banners(BackendRequest r) {
        JSONArray out = new JSONArray();
        for (JSONObject p : BackendStore.page(cityProjects(r.intParam("cityid", 0)), 1, 3)) {
            JSONObject b = new JSONObject(true);
            b.put("ProjectID", p.get("id"));
            b.put("Name", p.get("name"));
            b.put("Pic", BackendSettings.rewrite(p.getString("pic")));
            b.put("Summary", p.get("tag"));
            b.put("ProjType", 0);
            out.add(b);
        }
        return out;
    }

    private Object hotProjects(BackendRequest r) {
        JSONArray list = new JSONArray();
        for (JSONObject p : cityProjects(r.intParam("CityId", 0))) {
            list.add(project(p));
        }
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        return out;
    }

    /** A show as the old lists read it (CollectionProject). */
    private JSONObject project(JSONObject p) {
        JSONObject o = new JSONObject(true);
        o.put("ProjectID", p.get("id"));
        o.put("Name", p.get("name"));
        o.put("VenId", p.get("venueId"));
        o.put("VenName", venueName(p));
        o.put("ShowTime", p.get("showTime"));
        o.put("PriceStr", priceRange(p));
        o.put("cityname", cityName(p.get("cityId")));
        o.put("SiteStatus", p.get("status"));
        return o;
    }

    private static JSONObject city(JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("i", c.get("id"));
        o.put("n", c.get("name"));
        o.put("lat", c.get("lat"));
        o.put("lng", c.get("lng"));
        o.put("PinYin", c.get("pinyin"));
        return o;
    }

    private Object cities() {
        JSONArray out = new JSONArray();
        for (JSONObject c : db.rows("cities")) {
            out.add(city(c));
        }
        return out;
    }

    /** The city of that name ("北京" or "北京市"); an unknown name gives an empty city. */
    private Object cityByName(BackendRequest r) {
        String name = r.param("cityname", "");
        for (JSONObject c : db.rows("cities")) {
            if (name.equals(c.getString("name")) || name.equals(c.getString("name") + "市")) {
                return city(c);
            }
        }
        return new JSONObject();
    }

    /** Keeps the feedback; "true" when there was something to keep. */
    private Object feedback(BackendRequest r) {
        String content = r.param("content", "").trim();
        if (content.isEmpty()) {
            return "false";
        }
        JSONObject row = new JSONObject(true);
        row.put("contact", r.param("contact", ""));
        row.put("content", content);
        row.put("time", System.currentTimeMillis());
        db.insert("oldFeedback", row);
        return "true";
    }

    private Object register(BackendRequest r) {
        String account = r.param("account");
        String pwd = r.param("pwd");
        if (account == null || account.trim().isEmpty() || pwd == null || pwd.isEmpty()) {
            return LoginApis.failed("请填写账号和密码");
        }
        if (LoginApis.userByAccount(account) != null) {
            return LoginApis.failed("该账号已注册，请直接登录");
        }
        JSONObject user = LoginApis.newUser(account);
        user.put("nickname", r.param("nick", account));
        LoginApis.setPassword(user, pwd);
        return LoginApis.signedIn(user);
    }

    /** Whether the code is the one last sent to the account (it stays usable for the reset). */
    private Object isUserCode(BackendRequest r) {
        JSONObject sent = db.find("smsCodes", "mobile", r.param("name"));
        boolean ok = sent != null && sent.getString("code").equals(r.param("code", "").trim());
        JSONObject out = new JSONObject(true);
        out.put("us", ok);
        out.put("error", ok ? "" : "验证码错误，请重新输入");
        return out;
    }

    private Object filters(BackendRequest r) {
        JSONArray categories = new JSONArray();
        JSONObject all = new JSONObject(true);
        all.put("CategoryID", 0);
        all.put("CategoryName", "全部");
        categories.add(all);
        for (JSONObject c : db.rows("categories")) {
            JSONObject o = new JSONObject(true);
            o.put("CategoryID", c.get("id"));
            o.put("CategoryName", c.get("name"));
            categories.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("CategoryList", categories);
        out.put("TimeList", db.rows("oldTimeRanges"));
        out.put("SortTypeList", db.rows("oldSortTypes"));
        return out;
    }

    private JSONObject projectItem(JSONObject p) {
        JSONObject o = new JSONObject(true);
        o.put("i", p.get("id"));
        o.put("n", p.get("name"));
        o.put("p", priceRange(p) + "元");
        o.put("s", p.get("status"));
        o.put("t", p.get("showTime"));
        o.put("CityId", p.get("cityId"));
        o.put("CityName", cityName(p.get("cityId")));
        o.put("VenId", p.get("venueId"));
        o.put("VenName", venueName(p));
        o.put("CategoryID", p.get("categoryId"));
        o.put("IsXuanZuo", SeatApis.bySeat(p));
        o.put("IsBuyRightNow", true);
        o.put("IsOpenNotice", true);
        o.put("IsToBeAboutTo", false);
        return o;
    }

    /** A show with its sessions and their prices (s: 0 on sale, 1 sold out). */
    private Object project(BackendRequest r) {
        JSONObject p = db.find("projects", "id", r.longParam("id", 0));
        if (p == null) {
            return new JSONObject();
        }
        JSONArray sessions = new JSONArray();
        for (JSONObject perform : db.where("performs", "projectId", p.get("id"))) {
            JSONArray prices = new JSONArray();
            int most = 0;
            for (JSONObject price : db.where("prices", "performId", perform.get("id"))) {
                JSONObject o = new JSONObject(true);
                o.put("i", price.get("id"));
                o.put("n", price.get("name"));
                o.put("p", price.get("price"));
                o.put("s", price.getIntValue("stock") > 0 ? 0 : 1);
                prices.add(o);
                most = Math.max(most, Math.min(6, price.getIntValue("stock")));
            }
            JSONObject s = new JSONObject(true);
            s.put("i", perform.get("id"));
            s.put("n", perform.get("name"));
            s.put("t", perform.get("time"));
            s.put("lsum", most);
            s.put("sum", most);
            s.put("isxz", SeatApis.bySeat(p));
            s.put("l", prices);
            sessions.add(s);
        }
        JSONObject out = new JSONObject(true);
        out.put("p", projectItem(p));
        out.put("f", sessions);
        out.put("IsAnswer", !db.where("buyQuestions", "projectId", p.get("id")).isEmpty());
        return out;
    }

    private Object description(BackendRequest r) {
        JSONObject p = db.find("projects", "id", r.longParam("id", 0));
        return p == null ? "" : "<p>" + p.getString("name") + "</p><p>" + p.getString("artist") + " · "
                + p.getString("showTime") + " · " + venueName(p) + "</p>";
    }

    private Object venue(BackendRequest r) {
        JSONObject v = db.find("venues", "id", r.longParam("id", 0));
        JSONObject out = new JSONObject(true);
        if (v != null) {
            out.put("VenueID", v.get("id"));
            out.put("Name", v.get("name"));
            out.put("AddRess", v.get("address"));
            out.put("Lat", v.get("lat"));
            out.put("Lng", v.get("lng"));
            out.put("Text", v.getString("name") + "：" + v.getString("address"));
            // its pictures: the 360° ones, each also a live picture, the first one its own
            JSONArray pictures = new JSONArray();
            JSONArray panoramas = new JSONArray();
            for (JSONObject pano : db.where("venuePanoramas", "venueId", v.get("id"))) {
                pictures.add(BackendSettings.rewrite(pano.getString("pic")));
                panoramas.add(new JSONObject(true).fluentPut("name", pano.get("name")).fluentPut("pic", BackendSettings.rewrite(pano.getString("pic"))));
            }
            out.put("Pic", pictures.isEmpty() ? "" : pictures.getString(0));
            out.put("picList", pictures);
            out.put("pic360List", panoramas);
        }
        return out;
    }

    /** The questions a buyer of the show answers first (one true answer each). */
    private Object questions(BackendRequest r) {
        JSONArray out = new JSONArray();
        for (JSONObject q : db.where("buyQuestions", "projectId", r.longParam("id", 0))) {
            JSONArray answers = new JSONArray();
            JSONArray texts = q.getJSONArray("answers");
            for (int i = 0; i < texts.size(); i++) {
                JSONObject a = new JSONObject(true);
                a.put("QuestionId", i);
                a.put("AnswerString", texts.get(i));
                a.put("IsTrue", i == q.getIntValue("right"));
                answers.add(a);
            }
            JSONObject o = new JSONObject(true);
            o.put("projid", q.get("projectId"));
            o.put("Question", q.get("question"));
            o.put("list", answers);
            out.add(o);
        }
        return out;
    }

    private Object sellNotice(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = envelope(user);
        if (user != null) {
            JSONObject row = new JSONObject(true);
            row.put("userId", user.get("id"));
            row.put("projectId", r.longParam("projid", 0));
            db.insert("oldSellNotices", row);
        }
        return out;
    }

    private JSONObject collection(JSONObject user, long projectId) {
        for (JSONObject c : db.where("oldCollections", "userId", user.get("id"))) {
            if (c.getLongValue("projectId") == projectId) {
                return c;
            }
        }
        return null;
    }

    private Object isCollected(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = envelope(user);
        out.put("IsSub", user != null && collection(user, r.longParam("projid", 0)) != null);
        return out;
    }

    private Object collect(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = envelope(user);
        long id = r.longParam("projectid", 0);
        if (user != null && db.find("projects", "id", id) != null && collection(user, id) == null) {
            JSONObject row = new JSONObject(true);
            row.put("userId", user.get("id"));
            row.put("projectId", id);
            db.insert("oldCollections", row);
        }
        return out;
    }

    private Object uncollect(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = envelope(user);
        JSONObject c = user == null ? null : collection(user, r.longParam("pkid", 0));
        if (c != null) {
            db.table("oldCollections").remove(c);
        }
        out.put("os", c != null);
        return out;
    }

    private Object collections(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = envelope(user);
        List<JSONObject> all = new ArrayList<>();
        if (user != null) {
            for (JSONObject c : db.where("oldCollections", "userId", user.get("id"))) {
                JSONObject p = db.find("projects", "id", c.get("projectId"));
                if (p != null) {
                    JSONObject o = new JSONObject(true);
                    o.put("ProjectID", p.get("id"));
                    o.put("Name", p.get("name"));
                    o.put("VenName", venueName(p));
                    o.put("ShowTime", p.get("showTime"));
                    o.put("PriceStr", priceRange(p));
                    o.put("cityname", cityName(p.get("cityId")));
                    all.add(o);
                }
            }
        }
        out.put("count", all.size());
        out.put("list", BackendStore.page(all, r.intParam("p", 1), r.intParam("ps", 10)));
        return out;
    }

    private JSONArray deliveryMethods() {
        JSONArray out = new JSONArray();
        for (JSONObject d : db.rows("buyDeliveryMethods")) {
            JSONObject o = new JSONObject(true);
            o.put("delivMethodId", d.get("delivMethodId"));
            o.put("name", d.get("name"));
            o.put("message", d.get("message"));
            o.put("isVcard", d.get("isVcard"));
            out.add(o);
        }
        return out;
    }

    /** The order confirmation of a price and a count: the show, the session and the ways to deliver. */
    private Object confirm(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = envelope(user);
        JSONObject price = db.find("prices", "id", r.longParam("priceid", 0));
        int sum = r.intParam("sum", 0);
        if (user == null) {
            return out;
        }
        if (price == null || sum <= 0 || price.getIntValue("stock") < sum) {
            out.put("os", false);
            out.put("error", price == null ? "票价不存在" : "库存不足");
            return out;
        }
        JSONObject perform = db.find("performs", "id", price.get("performId"));
        JSONObject p = db.find("projects", "id", perform.get("projectId"));
        out.put("projectId", p.get("id"));
        out.put("projectName", p.get("name"));
        out.put("venueName", venueName(p));
        out.put("startTime", perform.get("time"));
        out.put("performId", perform.get("id"));
        out.put("priceId", price.get("id"));
        out.put("sellPrice", price.getString("price"));
        out.put("sum", sum);
        out.put("projAmount", price.getDoubleValue("price") * sum);
        out.put("deliveryMethod", deliveryMethods());
        return out;
    }

    private JSONObject delivery(int id) {
        return db.find("buyDeliveryMethods", "delivMethodId", id);
    }

    /**
     * A delivery way's addresses: the user's saved addresses (those PerAddrAddsave keeps) for post
     * (type 0), the ticket taker otherwise (type 1).
     */
    private Object deliveryAddresses(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = envelope(user);
        JSONObject d = delivery(r.intParam("DelivMethodId", 0));
        boolean post = d != null && d.getDoubleValue("freight") > 0;
        out.put("type", post ? 0 : 1);
        out.put("title", d == null ? "" : d.get("name"));
        JSONArray ad = new JSONArray();
        if (user != null) {
            if (post) {
                for (JSONObject a : db.where("addresses", "userId", user.get("id"))) {
                    if (a.get("PKID") == null) {
                        continue;
                    }
                    JSONObject o = new JSONObject(true);
                    o.put("PKID", a.get("PKID"));
                    o.put("UserName", a.get("UserName"));
                    o.put("Phone", a.get("Phone"));
                    o.put("Province", a.get("Province"));
                    o.put("City", a.get("City"));
                    o.put("Regoin", a.get("Region"));
                    o.put("Address", a.get("Address"));
                    ad.add(o);
                }
            } else {
                JSONObject o = new JSONObject(true);
                o.put("PKID", 0);
                o.put("UserName", user.get("nickname"));
                o.put("Phone", user.get("mobile"));
                ad.add(o);
            }
        }
        out.put("ad", ad.isEmpty() ? null : ad);
        return out;
    }

    private Object amount(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = envelope(user);
        JSONObject price = db.find("prices", "id", r.longParam("PriceId", 0));
        JSONObject d = delivery(r.intParam("DelivMethodId", 0));
        if (price == null || d == null) {
            out.put("message", "请选择票价和配送方式");
            return out;
        }
        double total = price.getDoubleValue("price") * r.intParam("sum", 1) + d.getDoubleValue("freight");
        out.put("deliverypolicy", String.format("合计：￥%.2f（含运费￥%.2f）", total, d.getDoubleValue("freight")));
        out.put("PayMethods", db.rows("buyPayMethods"));
        return out;
    }

    /** Places the order, waiting for payment, in the shape the other order calls read. */
    private Object createOrder(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = envelope(user);
        JSONObject price = db.find("prices", "id", r.longParam("priceId", 0));
        JSONObject d = delivery(r.intParam("delivmeth", 0));
        int sum = r.intParam("prosum", 0);
        if (user == null) {
            return out;
        }
        if (price == null || d == null || sum <= 0 || price.getIntValue("stock") < sum) {
            out.put("os", false);
            out.put("error", price == null || d == null ? "请选择票价和配送方式" : "库存不足");
            return out;
        }
        if (d.getDoubleValue("freight") > 0 && r.longParam("addrPkid", 0) == 0) {
            out.put("os", false);
            out.put("error", "请选择收货地址");
            return out;
        }
        price.put("stock", price.getIntValue("stock") - sum);
        JSONObject perform = db.find("performs", "id", price.get("performId"));
        JSONObject p = db.find("projects", "id", perform.get("projectId"));
        long id = ++orderSeq;
        JSONObject order = new JSONObject(true);
        order.put("id", id);
        order.put("orderId", id);
        order.put("userId", user.get("id"));
        order.put("projectId", p.get("id"));
        order.put("performId", perform.get("id"));
        order.put("priceId", price.get("id"));
        order.put("projectName", p.get("name"));
        order.put("playTime", perform.get("time"));
        order.put("venueName", venueName(p));
        order.put("projectCity", cityName(p.get("cityId")));
        order.put("quantity", sum);
        order.put("unitPrice", price.getDoubleValue("price"));
        order.put("totalAmount", price.getDoubleValue("price") * sum + d.getDoubleValue("freight"));
        order.put("payMethod", BuyApis.payGroup(r));
        order.put("deliveryMethod", d.get("delivMethodId"));
        order.put("addressId", r.longParam("addrPkid", 0));
        order.put("buyerName", r.param("username"));
        order.put("buyerPhone", r.param("phone"));
        order.put("orderStatus", OrderApis.UNPAID);
        order.put("createTime", System.currentTimeMillis());
        db.insert("orders", order);
        out.put("orderid", id);
        return out;
    }

    private static String status(JSONObject o) {
        switch (o.getIntValue("orderStatus")) {
        case OrderApis.PAID:
            return "已支付";
        case OrderApis.CANCELLED:
            return "已取消";
        case OrderApis.REFUNDED:
            return "已退款";
        default:
            return "待支付";
        }
    }

    private static String time(JSONObject o) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.getLongValue("createTime")));
    }

    private JSONObject ownOrder(BackendRequest r, JSONObject user) {
        JSONObject o = db.find("orders", "orderId", r.longParam("id", r.longParam("orderid", 0)));
        return o != null && user != null && o.getString("userId").equals(user.getString("id")) ? o : null;
    }

    /** The user's orders, newest first, ten a page (t: 0 all, 1 waiting for payment, 2 paid). */
    private Object orders(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = envelope(user);
        List<JSONObject> all = new ArrayList<>();
        int t = r.intParam("t", 0);
        if (user != null) {
            for (JSONObject o : db.where("orders", "userId", user.get("id"))) {
                if (t == 0 || (t == 1 && o.getIntValue("orderStatus") == OrderApis.UNPAID)
                        || (t == 2 && o.getIntValue("orderStatus") == OrderApis.PAID)) {
                    all.add(o);
                }
            }
        }
        all.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createTime"))
                .thenComparingLong(o -> o.getLongValue("orderId")).reversed());
        JSONArray l = new JSONArray();
        for (JSONObject o : BackendStore.page(all, r.intParam("p", 1), 10)) {
            JSONObject line = new JSONObject(true);
            line.put("ProjectID", o.get("projectId"));
            line.put("ProjectName", o.get("projectName"));
            line.put("PlayTime", o.get("playTime"));
            line.put("VenueName", o.get("venueName"));
            line.put("Quantity", o.get("quantity"));
            line.put("SinglePrice", o.get("unitPrice"));
            JSONObject item = new JSONObject(true);
            item.put("ServerOrderID", o.get("orderId"));
            item.put("OrderStatus", status(o));
            item.put("Amount", o.get("totalAmount"));
            item.put("CreateTime", time(o));
            item.put("Quantity", o.get("quantity"));
            item.put("IsPay", o.getIntValue("orderStatus") == OrderApis.PAID);
            JSONArray p = new JSONArray();
            p.add(line);
            item.put("p", p);
            l.add(item);
        }
        out.put("c", all.size());
        out.put("l", l);
        return out;
    }

    private Object orderDetail(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = envelope(user);
        JSONObject o = ownOrder(r, user);
        if (o == null) {
            if (user != null) {
                out.put("os", false);
                out.put("error", "订单不存在");
            }
            return out;
        }
        boolean unpaid = o.getIntValue("orderStatus") == OrderApis.UNPAID;
        out.put("ServerOrderID", o.get("orderId"));
        out.put("SerialNumber", String.valueOf(o.get("orderId")));
        out.put("ProjectID", o.get("projectId"));
        out.put("ProjectName", o.get("projectName"));
        out.put("VenueName", o.get("venueName"));
        out.put("PlayTime", o.get("playTime"));
        out.put("OrderStatus", status(o));
        out.put("CreateTimeString", time(o));
        out.put("Quantity", o.get("quantity"));
        out.put("Amount", o.get("totalAmount"));
        out.put("PayAmount", String.format("%.2f", o.getDoubleValue("totalAmount")));
        out.put("UserName", o.get("buyerName"));
        out.put("Mobilephone", o.get("buyerPhone"));
        JSONObject address = db.find("addresses", "PKID", o.get("addressId"));
        out.put("FullAdd", address == null ? "" : address.getString("Province") + address.getString("City")
                + address.getString("Region") + address.getString("Address"));
        out.put("isPayoff", !unpaid);
        out.put("P", unpaid);
        out.put("C", unpaid);
        return out;
    }

    private Object cancelOrder(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = envelope(user);
        JSONObject o = ownOrder(r, user);
        boolean done = o != null && o.getIntValue("orderStatus") == OrderApis.UNPAID;
        if (done) {
            o.put("orderStatus", OrderApis.CANCELLED);
            JSONObject price = db.find("prices", "id", o.get("priceId"));
            if (price != null) {
                price.put("stock", price.getIntValue("stock") + o.getIntValue("quantity"));
            }
        }
        out.put("s", done);
        if (!done && user != null) {
            out.put("error", "该订单不能取消");
        }
        return out;
    }

    /** A paid order's electronic tickets; an unpaid one has none yet. */
    private Object eticket(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = envelope(user);
        JSONObject o = ownOrder(r, user);
        JSONArray tickets = new JSONArray();
        if (o != null && o.getIntValue("orderStatus") == OrderApis.PAID) {
            tickets.addAll(db.where("tickets", "orderId", o.get("orderId")));
        }
        out.put("OrderId", o == null ? 0 : o.get("orderId"));
        out.put("ET", tickets);
        return out;
    }

    /** What the payment screen shows for an unpaid order; the wallet is never active here. */
    private Object payParams(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = envelope(user);
        JSONObject o = ownOrder(r, user);
        if (o == null || o.getIntValue("orderStatus") != OrderApis.UNPAID) {
            if (user != null) {
                out.put("os", false);
                out.put("error", "订单无需支付");
            }
            return out;
        }
        out.put("tradeNO", o.get("orderId"));
        out.put("proname", o.get("projectName"));
        out.put("Amount", o.get("totalAmount"));
        out.put("ProductAmount", o.getDoubleValue("unitPrice") * o.getIntValue("quantity"));
        out.put("Freight", o.getDoubleValue("totalAmount") - o.getDoubleValue("unitPrice") * o.getIntValue("quantity"));
        out.put("IsActive", false);
        out.put("IsSuportEpay", false);
        out.put("ordertime", time(o));
        return out;
    }

    /** Payment (Alipay or the wallet) is outside here: the order stays unpaid. */
    private Object pay(BackendRequest r) {
        JSONObject out = envelope(user(r));
        out.put("ps", false);
        out.put("error", "支付未完成，订单仍待支付");
        return out;
    }

    /** A ticket by its entry code: its show, place and seat, counting each check. */
    private Object checkTicket(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        JSONObject t = db.find("oldEntryCodes", "code", r.param("Tcode", "").trim());
        if (t == null) {
            out.put("os", false);
            out.put("text", "验证码无效，未找到对应的票");
            return out;
        }
        t.put("count", t.getIntValue("count") + 1);
        JSONObject p = db.find("projects", "id", t.get("projectId"));
        out.put("os", true);
        out.put("projname", p == null ? "" : p.get("name"));
        out.put("p", t.get("time"));
        out.put("floorNo", t.get("area"));
        out.put("seatinfo", t.get("seat"));
        out.put("count", t.getIntValue("count"));
        out.put("text", t.getIntValue("count") > 1 ? "该票已验过，请核对" : "有效票");
        out.put("type", 1);
        return out;
    }

    /** Artist news whose title or body has the word (all of them without one), a page at a time. */
    private Object artistNews(BackendRequest r) {
        String word = r.param("word", "");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject n : db.rows("oldArtistNews")) {
            if (word.isEmpty() || "null".equals(word) || n.getString("title").contains(word)
                    || n.getString("body").contains(word)) {
                all.add(n);
            }
        }
        JSONObject pageInfo = new JSONObject(true);
        pageInfo.put("currentPage", r.intParam("p", 1));
        pageInfo.put("totalResults", all.size());
        JSONObject pageData = new JSONObject(true);
        pageData.put("data", BackendStore.page(all, r.intParam("p", 1), r.intParam("ps", 10)));
        JSONObject resp = new JSONObject(true);
        resp.put("infoCode", 0);
        resp.put("pageData", pageData);
        resp.put("pageInfo", pageInfo);
        JSONObject out = new JSONObject(true);
        out.put("resp", resp);
        return out;
    }

    private Object lyricProjects() {
        JSONArray list = new JSONArray();
        List<Object> seen = new ArrayList<>();
        for (JSONObject l : db.rows("oldLyrics")) {
            JSONObject p = db.find("projects", "id", l.get("ProjId"));
            if (p != null && !seen.contains(p.get("id"))) {
                seen.add(p.get("id"));
                JSONObject o = new JSONObject(true);
                o.put("ProjId", p.get("id"));
                o.put("ProjName", p.get("name"));
                o.put("CityId", p.get("cityId"));
                o.put("CityName", cityName(p.get("cityId")));
                o.put("Date", p.get("showTime"));
                list.add(o);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("List", list);
        return out;
    }

    private Object lyrics(BackendRequest r) {
        JSONObject p = db.find("projects", "id", r.longParam("projid", 0));
        JSONObject out = new JSONObject(true);
        out.put("pname", p == null ? "" : p.get("name"));
        out.put("list", db.where("oldLyrics", "ProjId", r.longParam("projid", 0)));
        return out;
    }

    private Object readMessage(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = envelope(user);
        JSONObject m = db.find("oldPushMessages", "pkid", r.intParam("messageid", 0));
        if (m != null) {
            m.put("isread", 1);
            out.putAll(m);
        }
        return out;
    }

    /** The oldest pushed message this device hasn't been given yet, or none (messageid 0). */
    private Object pushPoll(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        for (JSONObject m : db.rows("oldPushMessages")) {
            JSONArray given = m.getJSONArray("givenTo");
            if (given == null) {
                given = new JSONArray();
                m.put("givenTo", given);
            }
            if (!given.contains(r.param("key"))) {
                given.add(r.param("key"));
                out.put("type", m.get("type"));
                out.put("messageid", m.get("pkid"));
                out.put("message", m.get("text"));
                out.put("time", m.get("time"));
                out.put("s", "1");
                return out;
            }
        }
        out.put("messageid", 0);
        return out;
    }

    /** Artists whose name holds the word (or, exact, equals one of the names). */
    private List<JSONObject> artistsNamed(String words, boolean exact) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : db.rows("artists")) {
            String name = a.getString("name");
            if (exact ? java.util.Arrays.asList(words.split(",")).contains(name)
                    : !words.isEmpty() && name.contains(words)) {
                out.add(a);
            }
        }
        return out;
    }

    /** A page of artists, each with the shows that name it. */
    private Object artistPage(List<JSONObject> artists, BackendRequest r) {
        JSONArray list = new JSONArray();
        for (JSONObject a : BackendStore.page(artists, r.intParam("p", 1), r.intParam("ps", 10))) {
            JSONObject o = new JSONObject(true);
            o.put("ArtistID", a.get("id"));
            o.put("Name", a.get("name"));
            o.put("Pic", BackendSettings.rewrite(a.getString("headPic")));
            JSONArray shows = new JSONArray();
            for (JSONObject p : db.rows("projects")) {
                if (a.getString("name").equals(p.getString("artist"))) {
                    shows.add(project(p));
                }
            }
            o.put("PorjList", shows);
            list.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("ListArtist", list);
        out.put("totalCount", artists.size());
        return out;
    }

    private Object artistInfo(BackendRequest r) {
        JSONObject a = db.find("artists", "id", r.intParam("id", 0));
        JSONObject o = new JSONObject(true);
        if (a == null) {
            return o;
        }
        JSONObject u = user(r);
        o.put("ArtistID", a.get("id"));
        o.put("name", a.get("name"));
        o.put("description", String.join("，", a.getJSONArray("desc").toJavaList(String.class)));
        o.put("pic", BackendSettings.rewrite(a.getString("headPic")));
        o.put("guanzhu", u != null && !oldFollows(u, a.getIntValue("id")).isEmpty());
        // the club page reads the same answer as {artist, projList}: the artist and its shows (行程)
        JSONArray shows = new JSONArray();
        for (JSONObject p : db.where("projects", "artist", a.getString("name"))) {
            shows.add(project(p));
        }
        o.put("artist", o.clone());
        o.put("projList", shows);
        return o;
    }

    private List<JSONObject> oldFollows(JSONObject u, int artistId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : db.where("oldArtistFollows", "userId", u.get("id"))) {
            if (f.getIntValue("artistId") == artistId) {
                out.add(f);
            }
        }
        return out;
    }

    private Object followArtist(BackendRequest r, boolean add) {
        JSONObject u = user(r);
        JSONObject o = new JSONObject(true);
        int artistId = r.intParam("pkid", 0);
        if (u == null || db.find("artists", "id", artistId) == null) {
            o.put("error", u == null ? "请先登录" : "艺人不存在");
            o.put("b", false);
            return o;
        }
        List<JSONObject> had = oldFollows(u, artistId);
        if (add && had.isEmpty()) {
            JSONObject f = new JSONObject(true);
            f.put("userId", u.get("id"));
            f.put("artistId", artistId);
            db.insert("oldArtistFollows", f);
        } else if (!add) {
            db.table("oldArtistFollows").removeAll(had);
        }
        o.put("b", true);
        return o;
    }

    /** The hot words of every city, each once. */
    private Object hotKeywords() {
        JSONArray words = new JSONArray();
        for (JSONObject w : db.rows("hotWords")) {
            if (!words.contains(w.getString("keyword"))) {
                words.add(w.getString("keyword"));
            }
        }
        return words;
    }

    /** The shows whose name holds the typed word, as suggestions. */
    private Object suggestions(BackendRequest r) {
        String word = r.param("word", "");
        JSONArray list = new JSONArray();
        for (JSONObject p : db.rows("projects")) {
            if (!word.isEmpty() && p.getString("name").contains(word)) {
                JSONObject o = new JSONObject(true);
                o.put("Projid", p.get("id"));
                o.put("ProjName", p.get("name"));
                list.add(o);
            }
        }
        return list;
    }

    /**
     * The picture recognition service is outside here: an uploaded picture is matched with the
     * hottest shows on sale, the hottest first, none without a picture.
     */
    private Object recognize(BackendRequest r) {
        List<JSONObject> shows = new ArrayList<>();
        if (r.body != null && r.body.length() > 0) {
            shows.addAll(db.rows("projects"));
            shows.sort(Comparator.comparingInt((JSONObject p) -> -p.getIntValue("hot")));
        }
        JSONArray list = new JSONArray();
        for (JSONObject p : shows.subList(0, Math.min(3, shows.size()))) {
            JSONObject o = new JSONObject(true);
            o.put("ProjectID", p.get("id"));
            o.put("Name", p.get("name"));
            o.put("VenName", venueName(p));
            o.put("Time", p.get("showTime"));
            o.put("Price", priceRange(p));
            o.put("CityName", cityName(p.get("cityId")));
            o.put("CityId", p.get("cityId"));
            o.put("Status", p.get("status"));
            o.put("IsXuanZuo", p.getIntValue("xuanzuo") == 1);
            o.put("Similarity", 100 - 10 * list.size());
            list.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("ProjS", list);
        return out;
    }

    /** Kilometres between two points (haversine). */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The venues by distance from the point, those with a name holding the key (if given). */
    private List<JSONObject> venuesNear(BackendRequest r, String key, double withinKm) {
        double lat = Double.parseDouble(r.param("lat", "0"));
        double lng = Double.parseDouble(r.param("lng", "0"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : db.rows("venues")) {
            double d = km(lat, lng, v.getDoubleValue("lat"), v.getDoubleValue("lng"));
            if ((key.isEmpty() || v.getString("name").contains(key)) && d <= withinKm) {
                JSONObject c = new JSONObject(v);
                c.put("km", d);
                out.add(c);
            }
        }
        out.sort(Comparator.comparingDouble(v -> v.getDoubleValue("km")));
        return out;
    }

    private Object nearVenues(BackendRequest r) {
        JSONArray spots = new JSONArray();
        for (JSONObject v : venuesNear(r, "", 10)) {
            JSONArray shows = new JSONArray();
            for (JSONObject p : db.where("projects", "venueId", v.get("id"))) {
                JSONObject s = new JSONObject(true);
                s.put("Name", p.get("name"));
                s.put("catId", p.get("categoryId"));
                s.put("ProjectID", p.get("id"));
                shows.add(s);
            }
            JSONObject o = new JSONObject(true);
            o.put("id", v.get("id"));
            o.put("venname", v.get("name"));
            o.put("lat", v.get("lat"));
            o.put("lng", v.get("lng"));
            o.put("sum", shows.size());
            o.put("projlist", shows);
            spots.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("hotspots", spots);
        return out;
    }

    private Object searchVenues(BackendRequest r) {
        List<JSONObject> all = venuesNear(r, r.param("key", ""), Double.MAX_VALUE);
        JSONArray list = new JSONArray();
        for (JSONObject v : BackendStore.page(all, r.intParam("p", 1), r.intParam("ps", 10))) {
            JSONObject o = new JSONObject(true);
            o.put("VenueID", v.get("id"));
            o.put("Name", v.get("name"));
            o.put("AddRess", v.get("address"));
            o.put("JL", String.format("%.1fkm", v.getDoubleValue("km")));
            o.put("Lat", v.get("lat"));
            o.put("Lng", v.get("lng"));
            o.put("ProjSum", db.where("projects", "venueId", v.get("id")).size());
            o.put("CityID", v.get("cityId"));
            list.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("totle", all.size());
        out.put("VenueList", list);
        return out;
    }
}
