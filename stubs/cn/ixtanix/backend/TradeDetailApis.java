// Backend stand-in (not part of the app): the calls of a show's detail page (002_cn
// trade.newtradeorder.ui.projectdetail): the static detail, the sessions, one session's price
// levels, the extra info, the sku panel, the order price and the sale reminders. Answers are
// computed from the projects / performs / prices / venues tables (data/001_core.json) and the
// support tags and purchase notes of data/002_trade.json.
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
    static final int STATUS_SOLD_OUT = 302;
    /** Most tickets one order may take of a price level. */
    static final int MAX_PER_ORDER = 6;

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.project.detail", r -> BackendServer.result(staticDetail(project(r))));
        BackendServer.mtop("mtop.damai.wireless.projectinfo", r -> BackendServer.result(dynamicInfo(project(r))));
        BackendServer.mtop("mtop.damai.wireless.project.getprojectperform", r -> BackendServer.result(perform(performOf(r))));
        BackendServer.mtop("mtop.damai.wireless.projectexinfo", r -> BackendServer.result(extendInfo(project(r))));
        BackendServer.mtop("mtop.alibaba.detail.subpage.getdetail", r -> BackendServer.result(itemSku(r)));
        BackendServer.mtop("mtop.damai.wireless.mkt.promotion.calcOrderPromotion", TradeDetailApis::calcOrderPrice);
        // Old project ids and item ids are one id here: the answer is the project's own id.
        BackendServer.mtop("mtop.damai.item.oldproject.getitemid",
                r -> BackendServer.result(String.valueOf(byId("projects", r.longParam("oldProjectId", 0)).getLongValue("id"))));
        // The same answers on the REST paths of the older detail calls (net.retrofit1.DamaiService).
        BackendServer.rest("/*/proj/*", r -> staticDetail(byId("projects", segment(r, 3))));
        BackendServer.rest("DynamicStateWeb/project/v3/*/project", r -> dynamicInfo(byId("projects", segment(r, 4))));
        BackendServer.rest("DynamicStateWeb/project/v1/*/perform", r -> perform(byId("performs", segment(r, 4))));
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
        return out;
    }

    /** One session with its price levels; a level without stock is sold out (priceStatus 0). */
    static JSONObject perform(JSONObject row) {
        JSONObject perform = new JSONObject(true);
        perform.put("performId", row.getLongValue("id"));
        perform.put("performName", row.getString("name"));
        perform.put("performDate", row.getString("time"));
        perform.put("seatPickFlag", false);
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
                base.put("timeSpan", row.getString("name"));
                base.put("performs", new JSONArray());
                days.put(day, base);
            }
            base.getJSONArray("performs").add(perform);
        }
        JSONObject out = new JSONObject(true);
        out.put("cityId", p.getIntValue("cityId"));
        out.put("performBases", new ArrayList<>(days.values()));
        out.put("status", performs.isEmpty() ? STATUS_SHOW_ONLY : anyStock ? STATUS_ON_SALE : STATUS_SOLD_OUT);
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
                base.put("timeSpan", row.getString("name"));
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

    static JSONObject extendInfo(JSONObject p) {
        JSONObject out = new JSONObject(true);
        out.put("projQACount", 0);
        out.put("subProjectFlag", 0);
        JSONObject v = BackendServer.store().find("venues", "id", p.getLongValue("venueId"));
        out.put("venueTip", v == null ? "" : v.getString("address"));
        return out;
    }
}
