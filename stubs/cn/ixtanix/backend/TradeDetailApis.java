// Backend stand-in (not part of the app): the calls of a show's detail page (002_cn
// trade.newtradeorder.ui.projectdetail): the static detail, the sessions, one session's price
// levels, the extra info, the sku panel, the order price and the sale reminders. Answers are
// computed from the projects / performs / prices / venues tables (data/001_core.json) and the
// support tags, purchase notes and privileges (with their conditions) of data/002_trade.json.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class TradeDetailApis implements BackendModule {

    /** Sale states the detail page's buy button reads (ProjectStatusHelper). */
    static final int STATUS_SHOW_ONLY = 101;
    static final int STATUS_ON_SALE = 204;
    /** On sale, by seat or by price: both buttons. */
    static final int STATUS_SEAT_OR_BUY = 208;
    static final int STATUS_SOLD_OUT = 302;
    /** Most tickets one order may take of a price level. */
    static final int MAX_PER_ORDER = 6;

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.project.detail", r -> BackendServer.result(staticDetail(project(r))));
        BackendServer.mtop("mtop.damai.wireless.projectinfo", r -> BackendServer.result(dynamicInfo(project(r))));
        BackendServer.mtop("mtop.damai.wireless.project.getprojectperform", r -> BackendServer.result(perform(performOf(r))));
        BackendServer.mtop("mtop.damai.wireless.projectexinfo", r -> BackendServer.result(extendInfo(project(r), r.param("loginKey", ""), MineApis.viewer(r))));
        BackendServer.mtop("mtop.damai.wireless.search.projectlist.byrecommend.get", TradeDetailApis::recommendedBeside);
        BackendServer.mtop("mtop.alibaba.detail.subpage.getdetail", r -> BackendServer.result(itemSku(r)));
        BackendServer.mtop("mtop.alibaba.damai.detail.getdetail", r -> BackendServer.result(itemDetail(project(r))));
        BackendServer.mtop("mtop.damai.wireless.mkt.promotion.calcOrderPromotion", TradeDetailApis::calcOrderPrice);
        // Old project ids and item ids are one id here: the answer is the project's own id.
        BackendServer.mtop("mtop.damai.item.oldproject.getitemid",
                r -> BackendServer.result(String.valueOf(byId("projects", r.longParam("oldProjectId", 0)).getLongValue("id"))));
        // The same answers on the REST paths of the older detail calls (net.retrofit1.DamaiService).
        BackendServer.rest("/*/proj/*", r -> staticDetail(byId("projects", segment(r, 3))));
        BackendServer.rest("DynamicStateWeb/project/v3/*/project", r -> dynamicInfo(byId("projects", segment(r, 4))));
        BackendServer.rest("DynamicStateWeb/project/v1/*/perform", r -> perform(byId("performs", segment(r, 4))));
        BackendServer.rest("DynamicStateWeb/project/v1/*/project", r -> projectBody(byId("projects", segment(r, 4))));
        BackendServer.rest("DynamicStateWeb/project/v1/*/more", r -> projectMore(byId("projects", segment(r, 4))));
        BackendServer.rest("DynamicStateWeb/project/v1/*/privilege/user", TradeDetailApis::privilegeUser);
        BackendServer.rest("DynamicStateWeb/project/v1/*/privilege/code", TradeDetailApis::privilegeCode);
        // A show's coupon activities (data/002_projectcoupon.json) and taking one: a user may take
        // each activity perUser times; what is taken is kept as userCoupons.
        BackendServer.mtop("mtop.damai.wireless.mkt.coupon.queryCouponActsOfItem", TradeDetailApis::couponActs);
        BackendServer.mtop("mtop.damai.wireless.mkt.coupon.applyCoupon4User", TradeDetailApis::applyCoupon);
        // The introduction page and the artist page (net.retrofit1.DamaiService).
        BackendServer.rest("/*/proj/*/introduce", r -> introduce(byId("projects", segment(r, 3))));
        BackendServer.rest("/*/artist/*", r -> artistInfo(byId("artists", segment(r, 3)), r.longParam("cityId", -1)));
        // The detail page's older calls (DamaiHttpUtil): favourites, reminders, subscriptions and
        // the projects recommended beside it.
        BackendServer.rest("/proj/AddCollect.aspx", r -> favourite(r, r.longParam("projectid", 0), true));
        BackendServer.rest("/proj/DelCollect.aspx", r -> favourite(r, r.longParam("pkid", 0), false));
        BackendServer.rest("/proj/Reming.aspx", r -> remind(r));
        BackendServer.rest("/Subscribe/add.aspx", r -> subscribe(r));
        BackendServer.rest("/UT/UTListByProject.aspx", r -> recommended(r));
        BackendServer.rest("/ProjComment.aspx", r -> questions(r));
        BackendServer.rest("/ProjReviewSend.aspx", r -> review(r));
        BackendServer.mtop("mtop.damai.wireless.follow.relation.reserve", r -> keep("reservations", r, "mobile"));
        BackendServer.mtop("mtop.damai.wireless.follow.relation.subscribe", r -> keep("subscriptions", r, "targetName"));
    }

    static JSONObject project(BackendRequest r) {
        long id = r.longParam("projectId", r.longParam("itemId", r.longParam("id", 0)));
        JSONObject p = BackendServer.store().find("projects", "id", id);
        if (p == null) {
            throw new BackendError("PROJECT_NOT_EXIST", "项目不存在");
        }
        return p;
    }

    /** The item detail's component map: the show's static item base (its ticket split and city). */
    static JSONObject itemDetail(JSONObject p) {
        JSONObject itemBase = new JSONObject(true);
        itemBase.put("itemId", p.getLongValue("id"));
        itemBase.put("atomSplit", p.getIntValue("atomSplit"));
        itemBase.put("nationalStandardCityId", p.getIntValue("cityId"));
        JSONObject staticData = new JSONObject();
        staticData.put("itemBase", itemBase);
        JSONObject item = new JSONObject();
        item.put("staticData", staticData);
        JSONObject map = new JSONObject();
        map.put("item", item);
        JSONObject out = new JSONObject();
        out.put("detailViewComponentMap", map);
        return out;
    }

    /** The n-th segment of the request path (1-based: "/v4/proj/101" has "101" at 3). */
    static long segment(BackendRequest r, int n) {
        return Long.parseLong(r.path.split("/")[n].trim());
    }

    static JSONObject byId(String table, long id) {
        JSONObject row = BackendServer.store().find(table, "id", id);
        if (row == null) {
            throw new BackendError("NOT_EXIST", "不存在: " + id);
        }
        return row;
    }

    static JSONObject performOf(BackendRequest r) {
        long id = r.longParam("perform_id", r.longParam("performId", 0));
        JSONObject p = BackendServer.store().find("performs", "id", id);
        if (p == null) {
            throw new BackendError("PERFORM_NOT_EXIST", "场次不存在");
        }
        return p;
    }

    /** Rows of a table meant for the category, plus those for every category (categoryId 0). */
    static List<JSONObject> forCategory(String table, long category) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : BackendServer.store().rows(table)) {
            long c = row.getLongValue("categoryId");
            if (c == 0 || c == category) {
                out.add(row);
            }
        }
        return out;
    }

    static JSONObject staticDetail(JSONObject p) {
        long category = p.getLongValue("categoryId");
        JSONObject basic = new JSONObject(true);
        basic.put("id", String.valueOf(p.getLongValue("id")));
        basic.put("categoryId", category);
        basic.put("title", p.getString("name"));
        basic.put("subTitle", p.getString("artist"));
        basic.put("poster", p.getString("pic"));
        basic.put("time", p.getString("showTime"));
        JSONObject city = BackendServer.store().find("cities", "id", p.getLongValue("cityId"));
        basic.put("city", city == null ? "" : city.getString("name"));
        basic.put("parentCategoryId", category);
        basic.put("ipId", 0);
        JSONObject out = new JSONObject(true);
        out.put("project_basic_info", basic);
        JSONObject v = BackendServer.store().find("venues", "id", p.getLongValue("venueId"));
        if (v != null) {
            JSONObject venue = new JSONObject(true);
            venue.put("venueId", v.getLongValue("id"));
            venue.put("venueName", v.getString("name"));
            venue.put("venueAddress", v.getString("address"));
            venue.put("venueCityName", city == null ? "" : city.getString("name"));
            out.put("venue", venue);
        }
        JSONArray tags = new JSONArray();
        for (JSONObject t : forCategory("projectFeatures", category)) {
            JSONObject tag = new JSONObject(true);
            tag.put("name", t.getString("name"));
            tag.put("description", t.getString("description"));
            tags.add(tag);
        }
        out.put("features", tags);
        JSONArray notes = new JSONArray();
        for (JSONObject n : forCategory("projectNotes", category)) {
            JSONObject note = new JSONObject(true);
            note.put("noteName", n.getString("noteName"));
            note.put("noteDesc", n.getString("noteDesc"));
            notes.add(note);
        }
        out.put("ticket_notes", notes);
        JSONObject summary = new JSONObject();
        summary.put("summary", p.getString("name") + (p.getString("artist").isEmpty() ? "" : " / " + p.getString("artist")));
        out.put("project_summary", summary);
        // the introduction as HTML: each section of the introduction page, the poster after the first
        StringBuilder html = new StringBuilder();
        for (Object o : introduce(p).getJSONArray("data")) {
            JSONObject section = (JSONObject) o;
            html.append("<p><b>").append(section.getString("title")).append("</b><br/>").append(section.getString("description")).append("</p>");
            if (html.indexOf("<img") < 0) {
                html.append("<img align=\"center\" src=\"").append(CoreApis.pic(p)).append("\"/>");
            }
        }
        JSONObject extend = new JSONObject();
        extend.put("proj_extend", html.toString());
        out.put("extend_info", extend);
        return out;
    }

    /** One session with its price levels; a level without stock is sold out (priceStatus 0). */
    static JSONObject perform(JSONObject row) {
        JSONObject perform = new JSONObject(true);
        perform.put("performId", row.getLongValue("id"));
        perform.put("performName", row.getString("name"));
        perform.put("performDate", epochMillis(row.getString("time")));
        // a session of a show that the seat data maps sells by seat, as on the sku panel
        perform.put("seatPickFlag", SeatApis.bySeat(BackendServer.store().find("projects", "id", row.getLongValue("projectId"))));
        perform.put("seatPickSum", MAX_PER_ORDER);
        perform.put("buyNuwSum", MAX_PER_ORDER);
        JSONArray prices = new JSONArray();
        for (JSONObject pr : BackendServer.store().where("prices", "performId", row.getLongValue("id"))) {
            int stock = pr.getIntValue("stock");
            JSONObject price = new JSONObject(true);
            price.put("priceId", pr.getLongValue("id"));
            price.put("priceName", pr.getString("name"));
            price.put("price", pr.getDoubleValue("price"));
            price.put("priceStatus", stock > 0 ? 1 : 0);
            price.put("buyNowSum", Math.min(stock, MAX_PER_ORDER));
            prices.add(price);
        }
        perform.put("priceList", prices);
        return perform;
    }

    /** The sessions grouped by day (type 0), and the sale state of the whole project. */
    static JSONObject dynamicInfo(JSONObject p) {
        List<JSONObject> performs = BackendServer.store().where("performs", "projectId", p.getLongValue("id"));
        Map<String, JSONObject> days = new LinkedHashMap<>();
        boolean anyStock = false;
        double low = Double.MAX_VALUE;
        double high = 0;
        for (JSONObject row : performs) {
            JSONObject perform = perform(row);
            for (Object o : perform.getJSONArray("priceList")) {
                JSONObject price = (JSONObject) o;
                anyStock |= price.getIntValue("priceStatus") == 1;
                low = Math.min(low, price.getDoubleValue("price"));
                high = Math.max(high, price.getDoubleValue("price"));
            }
            String day = row.getString("time").split(" ")[0];
            JSONObject base = days.get(day);
            if (base == null) {
                base = new JSONObject(true);
                base.put("performId", row.getLongValue("id"));
                base.put("name", day);
                base.put("type", 0);
                base.put("timeSpan", epochMillis(row.getString("time")));
                base.put("performs", new JSONArray());
                days.put(day, base);
            }
            base.getJSONArray("performs").add(perform);
        }
        JSONObject out = new JSONObject(true);
        out.put("cityId", p.getIntValue("cityId"));
        out.put("performBases", new ArrayList<>(days.values()));
        out.put("status", performs.isEmpty() ? STATUS_SHOW_ONLY : !anyStock ? STATUS_SOLD_OUT
                : SeatApis.bySeat(p) ? STATUS_SEAT_OR_BUY : STATUS_ON_SALE);
        out.put("priceRange", performs.isEmpty() ? p.getString("priceLow") + "-" + p.getString("priceHigh")
                : (long) low + "-" + (long) high);
        return out;
    }

    /**
     * The sku panel's answer: the item (project) with its sessions grouped by day, each session
     * with its price levels. exParams.dataId narrows it to one session.
     */
    static JSONObject itemSku(BackendRequest r) {
        JSONObject p = BackendServer.store().find("projects", "id", r.longParam("itemId", 0));
        if (p == null) {
            throw new BackendError("PROJECT_NOT_EXIST", "项目不存在");
        }
        String ex = r.param("exParams");
        long only = 0;
        if (ex != null && !ex.isEmpty()) {
            only = JSON.parseObject(ex).getLongValue("dataId");
        }
        Map<String, JSONObject> days = new LinkedHashMap<>();
        for (JSONObject row : BackendServer.store().where("performs", "projectId", p.getLongValue("id"))) {
            if (only != 0 && only != row.getLongValue("id")) {
                continue;
            }
            JSONObject perform = new JSONObject(true);
            perform.put("performId", row.getLongValue("id"));
            perform.put("performName", row.getString("name"));
            perform.put("performDate", epochMillis(row.getString("time")));
            perform.put("chooseSeatType", 0);
            perform.put("singleLimit", MAX_PER_ORDER);
            perform.put("privilegeLimitBuy", MAX_PER_ORDER);
            JSONArray skus = new JSONArray();
            for (JSONObject pr : BackendServer.store().where("prices", "performId", row.getLongValue("id"))) {
                int stock = pr.getIntValue("stock");
                JSONObject sku = new JSONObject(true);
                sku.put("skuId", pr.getLongValue("id"));
                sku.put("priceId", pr.getLongValue("id"));
                sku.put("skuName", pr.getString("name"));
                sku.put("price", pr.getDoubleValue("price"));
                sku.put("priceValue", pr.getString("price"));
                sku.put("skuEnable", stock > 0);
                sku.put("quantitySellAble", stock);
                sku.put("quantityWithHolding", stock);
                skus.add(sku);
            }
            perform.put("skuList", skus);
            String day = row.getString("time").split(" ")[0];
            JSONObject base = days.get(day);
            if (base == null) {
                base = new JSONObject(true);
                base.put("name", day);
                base.put("type", 0);
                base.put("timeSpan", epochMillis(row.getString("time")));
                base.put("performs", new JSONArray());
                days.put(day, base);
            }
            base.getJSONArray("performs").add(perform);
        }
        JSONObject item = new JSONObject(true);
        item.put("itemId", p.getLongValue("id"));
        item.put("itemTitle", p.getString("name"));
        item.put("itemPerforms", new ArrayList<>(days.values()));
        JSONObject map = new JSONObject();
        map.put("itemSku", item);
        JSONObject out = new JSONObject();
        out.put("detailViewComponentMap", map);
        return out;
    }

    static long epochMillis(String time) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            return f.parse(time).getTime();
        } catch (ParseException e) {
            throw new BackendError("BAD_PERFORM_TIME", time);
        }
    }

    /**
     * The price of the picked tickets (itemsJson: item, sku, price in fen and count), taken from the
     * prices table; the stand-in has no promotions, so the amount to pay is the full price.
     */
    static JSONObject calcOrderPrice(BackendRequest r) {
        long total = 0;
        for (Object o : JSON.parseArray(r.param("itemsJson", "[]"))) {
            JSONObject item = (JSONObject) o;
            JSONObject price = BackendServer.store().find("prices", "id", item.getLongValue("skuId"));
            if (price == null) {
                throw new BackendError("SKU_NOT_EXIST", "票档不存在");
            }
            total += Math.round(price.getDoubleValue("price") * 100) * item.getIntValue("quantity");
        }
        JSONObject out = new JSONObject(true);
        out.put("realAmount", total);
        out.put("promotionAmount", 0);
        out.put("promotionAmountTag", "");
        return out;
    }

    /**
     * A sale reminder (缺货登记 / 开售提醒) or a subscription to a show: kept once per target, type and
     * the given field, for later reads; the answer (the envelope's data) is {"success": "true"}.
     */
    static JSONObject keep(String table, BackendRequest r, String field) {
        long target = r.longParam("targetId", 0);
        if (BackendServer.store().find("projects", "id", target) == null) {
            throw new BackendError("PROJECT_NOT_EXIST", "项目不存在");
        }
        String type = r.param("type", "");
        String value = r.param(field, "");
        boolean kept = false;
        for (JSONObject row : BackendServer.store().where(table, "targetId", target)) {
            kept |= type.equals(row.getString("type")) && value.equals(row.getString(field));
        }
        if (!kept) {
            JSONObject row = new JSONObject(true);
            row.put("targetId", target);
            row.put("type", type);
            row.put(field, value);
            BackendServer.store().insert(table, row);
        }
        JSONObject data = new JSONObject();
        data.put("success", "true");
        return data;
    }

    /**
     * The extra info: the venue's address, subProjectFlag 1 where the signed-in user marked the show
     * 想看 (a favourite), and the show's artists (the artists named as its artist,
     * data/001_user.json), each followed or not by the signed-in viewer.
     */
    static JSONObject extendInfo(JSONObject p, String loginKey, JSONObject viewer) {
        JSONObject out = new JSONObject(true);
        out.put("projQACount", 0);
        out.put("subProjectFlag", !loginKey.isEmpty() && isFavourite(p.getLongValue("id"), BackendServer.store().rows("favorites"), loginKey) ? 1 : 0);
        JSONObject v = BackendServer.store().find("venues", "id", p.getLongValue("venueId"));
        out.put("venueTip", v == null ? "" : v.getString("address"));
        JSONArray arts = new JSONArray();
        for (JSONObject a : BackendServer.store().where("artists", "name", p.getString("artist"))) {
            JSONObject art = new JSONObject(true);
            art.put("art_id", a.getLongValue("id"));
            art.put("art_name", a.getString("name"));
            art.put("pic", BackendSettings.rewrite(a.getString("headPic")));
            art.put("archives", String.join(" ", a.getJSONArray("desc").toJavaList(String.class)));
            // 2 an artist (5 would be a brand), followed with target type 2
            art.put("type", "2");
            art.put("subFlag", viewer != null && MineApis.follows(viewer.getString("id"), "2", a.getString("id")));
            arts.add(art);
        }
        out.put("arts", arts);
        return out;
    }

    /** The projects recommended beside the shows of projectIdList: the others of their categories. */
    static JSONObject recommendedBeside(BackendRequest r) {
        List<Long> shown = new ArrayList<>();
        List<Long> categories = new ArrayList<>();
        for (Object id : JSON.parseArray(r.param("projectIdList", "[]"))) {
            JSONObject p = BackendServer.store().find("projects", "id", Long.parseLong(String.valueOf(id)));
            if (p != null) {
                shown.add(p.getLongValue("id"));
                categories.add(p.getLongValue("categoryId"));
            }
        }
        JSONArray items = new JSONArray();
        for (JSONObject p : BackendServer.store().table("projects").toJavaList(JSONObject.class)) {
            if (items.size() < r.intParam("pageSize", 10) && categories.contains(p.getLongValue("categoryId")) && !shown.contains(p.getLongValue("id"))) {
                items.add(CategoryApis.projectItem(p));
            }
        }
        return new JSONObject().fluentPut("projectInfo", items);
    }

    /** The note of a project's category (or of all categories) with the given name, or "". */
    static String note(long category, String name) {
        for (JSONObject n : forCategory("projectNotes", category)) {
            if (name.equals(n.getString("noteName"))) {
                return n.getString("noteDesc");
            }
        }
        return "";
    }

    /**
     * The older detail call (ProjectBodyBean): the project's own data with its sale flags, and its
     * sessions each with their price levels; the flags follow the stock of the prices.
     */
    static JSONObject projectBody(JSONObject p) {
        long category = p.getLongValue("categoryId");
        JSONArray performs = new JSONArray();
        boolean anyStock = false;
        boolean bySeat = false;
        double low = Double.MAX_VALUE;
        double high = 0;
        for (JSONObject row : BackendServer.store().where("performs", "projectId", p.getLongValue("id"))) {
            JSONObject perform = perform(row);
            bySeat |= perform.getBooleanValue("seatPickFlag");
            int sum = 0;
            for (Object o : perform.getJSONArray("priceList")) {
                JSONObject price = (JSONObject) o;
                anyStock |= price.getIntValue("priceStatus") == 1;
                sum += price.getIntValue("buyNowSum");
                low = Math.min(low, price.getDoubleValue("price"));
                high = Math.max(high, price.getDoubleValue("price"));
                price.put("packagesFlag", false);
            }
            String[] time = row.getString("time").split(" ");
            perform.put("performDate", time[0]);
            perform.put("performTime", time.length > 1 ? time[1] : "");
            perform.put("buyNuwSum", sum);
            perform.put("prePayFlag", false);
            perform.put("seatPickSum", 0);
            performs.add(perform);
        }
        boolean soldOut = !performs.isEmpty() && !anyStock;
        JSONObject info = new JSONObject(true);
        info.put("projectId", p.getLongValue("id"));
        info.put("projectName", p.getString("name"));
        info.put("showTime", p.getString("showTime"));
        info.put("priceRange", (performs.isEmpty() ? p.getString("priceLow") + "-" + p.getString("priceHigh")
                : (long) low + "-" + (long) high) + "元");
        // 3 on sale, 2 pending (no session yet)
        info.put("sellStatus", performs.isEmpty() ? 2 : 3);
        info.put("cityId", p.getIntValue("cityId"));
        JSONObject city = BackendServer.store().find("cities", "id", p.getLongValue("cityId"));
        info.put("cityName", city == null ? "" : city.getString("name"));
        info.put("venueId", p.getIntValue("venueId"));
        JSONObject venue = BackendServer.store().find("venues", "id", p.getLongValue("venueId"));
        info.put("venueName", venue == null ? "" : venue.getString("name"));
        info.put("categoryID", category);
        info.put("b2b2cFlag", BackendServer.store().find("b2b2cProjects", "projectId", p.get("id")) != null);
        info.put("parentCategoryID", category);
        info.put("showTag", p.getString("tag"));
        info.put("buyRightNowFlag", anyStock);
        info.put("xuanzuoFlag", bySeat);
        info.put("sellOutFlag", soldOut);
        info.put("showResrvButtonFlag", soldOut);
        info.put("resrvBtnLabel", soldOut ? "缺货登记" : "");
        info.put("quotaNotice", note(category, "限购说明"));
        info.put("childrenAdmissionNotice", note(category, "儿童入场"));
        info.put("statusDescn", note(category, "入场时间"));
        JSONObject out = new JSONObject(true);
        out.put("projectInfo", info);
        out.put("performs", performs);
        JSONArray privileges = new JSONArray();
        for (JSONObject row : BackendServer.store().where("privileges", "projectId", p.getLongValue("id"))) {
            JSONObject privilege = new JSONObject(true);
            privilege.put("privilegeId", row.getIntValue("id"));
            privilege.put("privilegeName", row.getString("name"));
            privilege.put("privilegeDesc", row.getString("desc"));
            privilege.put("privilegeType", row.getIntValue("type"));
            privileges.add(privilege);
        }
        out.put("privileges", privileges);
        out.put("countDown", 0);
        out.put("answerFlag", !BackendServer.store().where("buyQuestions", "projectId", p.get("id")).isEmpty());
        // real-name shows (data/002_seatconfirm.json): one saved ticket holder per seat
        JSONObject realName = BackendServer.store().find("credentialProjects", "projectId", p.get("id"));
        out.put("credentialsPolicyAvailableFlag", realName != null);
        out.put("credentialsDesription", realName == null ? "" : realName.getString("desc"));
        return out;
    }

    /**
     * The rest of an older detail (ProjectDetailMoreBean): the counts kept for the project
     * (favourites, comments, questions), its venue and its artist.
     */
    static JSONObject projectMore(JSONObject p) {
        long id = p.getLongValue("id");
        JSONObject out = new JSONObject(true);
        out.put("openSum", p.getIntValue("hot"));
        out.put("collectionSum", BackendServer.store().where("favorites", "projectId", id).size());
        out.put("subFlag", isFavourite(id, BackendServer.store().rows("favorites"), ""));
        out.put("projSummary", p.getString("artist"));
        out.put("projDesc", p.getString("name") + (p.getString("artist").isEmpty() ? "" : "，" + p.getString("artist")));
        out.put("commentCount", BackendServer.store().where("comments", "projectId", id).size());
        out.put("reviewCount", BackendServer.store().where("comments", "projectId", id).size());
        out.put("qaCount", BackendServer.store().where("questions", "projectId", id).size());
        JSONObject v = BackendServer.store().find("venues", "id", p.getLongValue("venueId"));
        if (v != null) {
            JSONObject venue = new JSONObject(true);
            venue.put("VenueID", v.getLongValue("id"));
            venue.put("Name", v.getString("name"));
            venue.put("AddRess", v.getString("address"));
            venue.put("Lat", v.getDoubleValue("lat"));
            venue.put("Lng", v.getDoubleValue("lng"));
            out.put("venue", venue);
        }
        JSONArray artists = new JSONArray();
        for (JSONObject a : BackendServer.store().rows("artists")) {
            if (a.getString("name").equals(p.getString("artist"))) {
                JSONObject artist = new JSONObject(true);
                artist.put("ArtistID", a.getLongValue("id"));
                artist.put("Name", a.getString("name"));
                artist.put("pic", a.getString("headPic"));
                artists.add(artist);
            }
        }
        out.put("artists", artists);
        return out;
    }

    static boolean isFavourite(long projectId, List<JSONObject> favourites, String loginKey) {
        for (JSONObject f : favourites) {
            if (f.getLongValue("projectId") == projectId && (loginKey.isEmpty() || loginKey.equals(f.getString("loginkey")))) {
                return true;
            }
        }
        return false;
    }

    /** Adds or removes the signed-in user's favourite; an unknown project is refused. */
    static JSONObject favourite(BackendRequest r, long projectId, boolean add) {
        JSONObject out = new JSONObject(true);
        String loginKey = r.param("loginkey", "");
        if (BackendServer.store().find("projects", "id", projectId) == null || loginKey.isEmpty()) {
            out.put("os", false);
            out.put("error", "项目不存在或未登录");
            return out;
        }
        boolean kept = isFavourite(projectId, BackendServer.store().where("favorites", "loginkey", loginKey), loginKey);
        if (add && !kept) {
            JSONObject row = new JSONObject(true);
            row.put("projectId", projectId);
            row.put("loginkey", loginKey);
            BackendServer.store().insert("favorites", row);
        } else if (!add) {
            for (JSONObject f : BackendServer.store().where("favorites", "projectId", projectId)) {
                if (loginKey.equals(f.getString("loginkey"))) {
                    BackendServer.store().delete("favorites", "id", f.get("id"));
                }
            }
        }
        out.put("os", true);
        return out;
    }

    /** A sale or booking reminder for a mobile number, kept once (proj/Reming.aspx). */
    static JSONObject remind(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        long target = r.longParam("projectId", 0);
        String mobile = r.param("mobile", "");
        if (BackendServer.store().find("projects", "id", target) == null || mobile.isEmpty()) {
            out.put("os", false);
            out.put("error", "项目不存在或手机号为空");
            return out;
        }
        boolean kept = false;
        for (JSONObject row : BackendServer.store().where("reservations", "targetId", target)) {
            kept |= mobile.equals(row.getString("mobile"));
        }
        if (!kept) {
            JSONObject row = new JSONObject(true);
            row.put("targetId", target);
            row.put("type", r.param("type", ""));
            row.put("mobile", mobile);
            BackendServer.store().insert("reservations", row);
        }
        out.put("os", true);
        return out;
    }

    /** A subscription to a project's, an artist's or a venue's news (Subscribe/add.aspx); the error is empty when kept. */
    static JSONObject subscribe(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        long target = r.longParam("id", 0);
        // Type 2 is an artist (the artist page), 3 a venue (the old venue page), anything else a project.
        String type = r.param("type", "");
        String table = "2".equals(type) ? "artists" : "3".equals(type) ? "venues" : "projects";
        if (BackendServer.store().find(table, "id", target) == null) {
            out.put("error", "2".equals(type) ? "艺人不存在" : "3".equals(type) ? "场馆不存在" : "项目不存在");
            return out;
        }
        JSONObject row = new JSONObject(true);
        row.put("targetId", target);
        row.put("type", r.param("type", ""));
        row.put("targetName", r.param("name", ""));
        row.put("loginkey", r.param("loginkey", ""));
        if (!r.param("cityId", "").isEmpty()) {
            row.put("cityId", r.longParam("cityId", 0));
        }
        BackendServer.store().insert("subscriptions", row);
        out.put("error", "");
        out.put("os", true);
        return out;
    }

    /** The other projects of the city (a bare array), most popular first: the "猜你喜欢" row. */
    static JSONArray recommended(BackendRequest r) {
        long self = r.longParam("projectId", 0);
        JSONObject project = BackendServer.store().find("projects", "id", self);
        String city = r.param("cityId", "");
        if (city.isEmpty() && project != null) {
            city = project.getString("cityId");
        }
        List<JSONObject> rows = new ArrayList<>(BackendServer.store().where("projects", "cityId", city));
        rows.sort((a, b) -> b.getIntValue("hot") - a.getIntValue("hot"));
        JSONArray out = new JSONArray();
        for (JSONObject p : rows) {
            if (p.getLongValue("id") == self) {
                continue;
            }
            JSONObject venue = BackendServer.store().find("venues", "id", p.getLongValue("venueId"));
            JSONObject o = new JSONObject(true);
            o.put("id", p.getString("id"));
            o.put("name", p.getString("name"));
            o.put("price", p.getString("priceLow"));
            o.put("show_time", p.getString("showTime"));
            o.put("city_name", CategoryApis.cityName(p.get("cityId")));
            o.put("status", String.valueOf(p.getIntValue("status")));
            o.put("venue_name", venue == null ? "" : venue.getString("name"));
            o.put("venue_id", String.valueOf(p.getLongValue("venueId")));
            out.add(o);
        }
        return out;
    }

    /**
     * Whether the user may use the privilege (privilegeId) on the project: a known privilege of the
     * project passes, with its type, when the signed-in user meets each of its conditions (103: the
     * user has passed the real-name check); each condition comes back with whether it is met.
     */
    static JSONObject privilegeUser(BackendRequest r) {
        JSONObject privilege = privilegeOf(r);
        JSONObject user = BackendServer.store().find("users", "loginKey", r.param("loginkey", "loginKey"));
        JSONArray results = new JSONArray();
        boolean success = true;
        for (Object c : privilege.containsKey("conditions") ? privilege.getJSONArray("conditions") : new JSONArray()) {
            JSONObject result = ((JSONObject) c).clone();
            result.put("success", user != null && user.getString("realName") != null);
            success &= result.getBooleanValue("success");
            results.add(result);
        }
        JSONObject out = new JSONObject(true);
        out.put("privilegeId", privilege.getIntValue("id"));
        out.put("privilegeType", privilege.getIntValue("type"));
        out.put("success", success);
        out.put("conditionResult", results);
        return out;
    }

    /** The check of a privilege code (vCode) against the privilege's code. */
    static JSONObject privilegeCode(BackendRequest r) {
        JSONObject privilege = privilegeOf(r);
        JSONObject out = new JSONObject(true);
        out.put("success", privilege.getString("code").equals(r.param("vCode", "")));
        return out;
    }

    static JSONObject privilegeOf(BackendRequest r) {
        long projectId = segment(r, 4);
        for (JSONObject p : BackendServer.store().where("privileges", "projectId", projectId)) {
            if (p.getString("id").equals(r.param("privilegeId", ""))) {
                return p;
            }
        }
        throw new BackendError("PRIVILEGE_NOT_EXIST", "特权不存在");
    }

    /**
     * One page (p, 1-based, of ps) of a project's questions (id) with their answers, newest first,
     * and the count of all of them (ProjComment.aspx).
     */
    static JSONObject questions(BackendRequest r) {
        List<JSONObject> rows = new ArrayList<>(BackendServer.store().where("questions", "projectId", r.longParam("id", 0)));
        rows.sort((a, b) -> String.valueOf(b.get("questionTime")).compareTo(String.valueOf(a.get("questionTime"))));
        int size = Math.max(1, r.intParam("ps", 10));
        int from = Math.max(0, r.intParam("p", 1) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            JSONObject q = rows.get(i);
            JSONObject user = BackendServer.store().find("users", "id", q.get("userId"));
            JSONObject o = new JSONObject(true);
            o.put("qn", user == null ? "" : user.getString("nickname"));
            o.put("qs", q.getString("question"));
            o.put("qdstring", q.getString("questionTime"));
            o.put("As", q.getString("answer"));
            o.put("adstring", q.getString("answerTime"));
            page.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("os", true);
        out.put("c", rows.size());
        out.put("p", page);
        return out;
    }

    /** A signed-in user's review of a project (content, score 1-10), kept with the comments. */
    static JSONObject review(BackendRequest r) {
        JSONObject user = BackendServer.store().find("users", "loginKey", r.param("loginkey", ""));
        long project = r.longParam("id", 0);
        JSONObject out = new JSONObject(true);
        if (user == null || BackendServer.store().find("projects", "id", project) == null) {
            out.put("os", false);
            out.put("error", user == null ? "登录已失效，请重新登录" : "项目不存在");
            return out;
        }
        JSONObject row = new JSONObject(true);
        row.put("targetId", project);
        row.put("projectId", project);
        row.put("userId", user.getLongValue("id"));
        // a scored review is an evaluation (commentType 32), as the show page's evaluation module asks
        row.put("commentType", "32");
        row.put("text", r.param("content", ""));
        row.put("score", r.intParam("score", 0));
        row.put("gmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        BackendServer.store().insert("comments", row);
        out.put("os", true);
        return out;
    }

    /** A show's introduction: the show itself, then the notes of its category, one section each. */
    static JSONObject introduce(JSONObject p) {
        JSONArray sections = new JSONArray();
        JSONObject v = BackendServer.store().find("venues", "id", p.getLongValue("venueId"));
        sections.add(section("演出介绍", p.getString("name") + (p.getString("artist").isEmpty() ? "" : "<br/>" + p.getString("artist"))
                + "<br/>" + p.getString("showTime") + (v == null ? "" : "<br/>" + v.getString("name"))));
        for (JSONObject n : forCategory("projectNotes", p.getLongValue("categoryId"))) {
            sections.add(section(n.getString("noteName"), n.getString("noteDesc")));
        }
        JSONObject out = new JSONObject(true);
        out.put("data", sections);
        return out;
    }

    static JSONObject section(String title, String description) {
        JSONObject s = new JSONObject(true);
        s.put("title", title);
        s.put("description", description);
        return s;
    }

    /**
     * An artist's profile: fans are the users subscribed to it; its shows are the projects it
     * plays, those in the given city first ("dist") and by date ("time").
     */
    static JSONObject artistInfo(JSONObject a, long cityId) {
        JSONObject out = new JSONObject(true);
        out.put("art_id", a.getLongValue("id"));
        out.put("art_name", a.getString("name"));
        JSONArray desc = a.getJSONArray("desc");
        out.put("archives", desc == null ? "" : String.join("，", desc.toJavaList(String.class)));
        int fans = 0;
        for (JSONObject s : BackendServer.store().rows("subscriptions")) {
            if ("2".equals(s.getString("type")) && s.getLongValue("targetId") == a.getLongValue("id")) {
                fans++;
            }
        }
        out.put("art_fans", String.valueOf(fans));
        List<JSONObject> shows = new ArrayList<>();
        for (JSONObject p : BackendServer.store().rows("projects")) {
            if (a.getString("name").equals(p.getString("artist"))) {
                JSONObject show = new JSONObject(true);
                JSONObject city = BackendServer.store().find("cities", "id", p.getLongValue("cityId"));
                JSONObject venue = BackendServer.store().find("venues", "id", p.getLongValue("venueId"));
                show.put("project_id", p.getLongValue("id"));
                show.put("project_name", p.getString("name"));
                show.put("city_name", city == null ? "" : city.getString("name"));
                show.put("show_time", p.getString("showTime"));
                show.put("venue_name", venue == null ? "" : venue.getString("name"));
                show.put("cityId", p.getLongValue("cityId"));
                shows.add(show);
            }
        }
        List<JSONObject> byTime = new ArrayList<>(shows);
        byTime.sort((x, y) -> x.getString("show_time").compareTo(y.getString("show_time")));
        List<JSONObject> byDistance = new ArrayList<>(byTime);
        byDistance.sort((x, y) -> Boolean.compare(x.getLongValue("cityId") != cityId, y.getLongValue("cityId") != cityId));
        JSONObject list = new JSONObject(true);
        list.put("dist", byDistance);
        list.put("time", byTime);
        out.put("pro_list", list);
        return out;
    }

    static JSONObject couponActs(BackendRequest r) {
        String user = r.param("userId", "");
        JSONArray acts = new JSONArray();
        for (JSONObject a : BackendServer.store().where("couponActs", "projectId", r.longParam("itemId", 0))) {
            JSONObject sub = new JSONObject(true);
            for (String k : new String[] {"name", "decreaseMoneyTag", "tag", "effectiveTimeText"}) {
                sub.put(k, a.getString(k));
            }
            JSONObject act = new JSONObject(true);
            act.put("id", a.getString("id"));
            act.put("applicable", String.valueOf(taken(a, user) < a.getIntValue("perUser")));
            act.put("subCouponActExs", new JSONArray(java.util.Collections.singletonList(sub)));
            acts.add(act);
        }
        JSONObject out = new JSONObject(true);
        out.put("couponActivities", acts);
        return out;
    }

    static JSONObject applyCoupon(BackendRequest r) {
        String user = r.param("buyerId", "");
        JSONObject act = BackendServer.store().find("couponActs", "id", r.longParam("couponActivityId", 0));
        if (act == null) {
            throw new BackendError("COUPON_ACT_NOT_EXIST", "优惠活动不存在");
        }
        if (user.isEmpty()) {
            throw new BackendError("FAIL_SYS_SESSION_EXPIRED", "请先登录");
        }
        if (taken(act, user) >= act.getIntValue("perUser")) {
            throw new BackendError("COUPON_APPLY_LIMIT", "已领过该券");
        }
        JSONObject row = new JSONObject(true);
        row.put("id", act.getString("id") + "-" + user + "-" + (taken(act, user) + 1));
        row.put("activityId", act.getLongValue("id"));
        row.put("userId", user);
        BackendServer.store().insert("userCoupons", row);
        JSONObject out = new JSONObject(true);
        out.put("successCoupons", new JSONArray(java.util.Collections.singletonList(row)));
        out.put("nextApplicable", String.valueOf(taken(act, user) < act.getIntValue("perUser")));
        return out;
    }

    static int taken(JSONObject act, String user) {
        int n = 0;
        for (JSONObject c : BackendServer.store().where("userCoupons", "activityId", act.getLongValue("id"))) {
            n += user.equals(c.getString("userId")) ? 1 : 0;
        }
        return n;
    }
}
