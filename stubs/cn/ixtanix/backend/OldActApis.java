// Backend stand-in (not part of the app): the calls of the older screens of 001_cn
// (cn.ixtanix.activity.*, fragment.*) and 002_cn (mine.activity.*, location, venue, channel).
// Answers are computed from the request and the tables (subscriptions kept by Subscribe/add.aspx,
// projects, venues, cities of data/001_core.json).
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OldActApis implements BackendModule {

    /** The subscription kinds the screens send as "type" (TYPEYANCHU, WHEATFIELD, venueTYPE, PROJECTID). */
    static final Map<Integer, String> SUBSCRIPTION_TYPES = new LinkedHashMap<>();

    static {
        SUBSCRIPTION_TYPES.put(1, "演出类别");
        SUBSCRIPTION_TYPES.put(2, "艺人");
        SUBSCRIPTION_TYPES.put(3, "场馆");
        SUBSCRIPTION_TYPES.put(5, "演出");
    }

    @Override
    public void register() {
        BackendServer.rest("/Subscribe/list.aspx", OldActApis::subscriptions);
        BackendServer.rest("/Subscribe/del.aspx", OldActApis::unsubscribe);
        BackendServer.rest("/channel/190/list.json", r -> channels());
        BackendServer.rest("/project/1/list.json", OldActApis::channelProjects);
        BackendServer.rest("/City/GetCityByLatLng.aspx", OldActApis::cityByLatLng);
        BackendServer.rest("/Venue/NearVenue.aspx", OldActApis::nearVenues);
        BackendServer.rest("/user/info/getUserInfo.aspx", OldActApis::userInfo);
        BackendServer.rest("/t/maitianProj.aspx", OldActApis::clubProjects);
        BackendServer.rest("/Discount/DiscountList.aspx", OldActApis::coupons);
    }

    /** The signed-in user's coupons of one page (type 0 unused, 1 used, 2 expired, by the end of their validity). */
    static JSONObject coupons(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = new JSONObject(true);
        out.put("os", user != null);
        if (user == null) {
            out.put("error", "请先登录");
            return out;
        }
        int type = r.intParam("type", 0);
        String today = new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date());
        JSONArray list = new JSONArray();
        for (JSONObject c : BackendServer.store().where("coupons", "userId", user.get("id"))) {
            boolean used = c.getLongValue("orderNo") != 0 || c.getString("consumptionTime") != null;
            String period = c.getString("validityPeriodStartAndEnd");
            String end = period == null ? "" : period.substring(period.lastIndexOf('-') + 1).trim();
            int page = used ? 1 : (!end.isEmpty() && end.compareTo(today) < 0 ? 2 : 0);
            if (page == type) {
                list.add(c);
            }
        }
        JSONObject container = new JSONObject(true);
        container.put("count", list.size());
        container.put("list", list);
        out.put("discountContainer", container);
        return out;
    }

    /** The tour of a star club's artist (maitianId = the artist's id): the projects naming the artist. */
    static JSONObject clubProjects(BackendRequest r) {
        JSONObject artist = BackendServer.store().find("artists", "id", r.longParam("maitianId", 0));
        JSONArray list = new JSONArray();
        if (artist != null) {
            for (JSONObject p : BackendServer.store().where("projects", "artist", artist.getString("name"))) {
                JSONObject venue = BackendServer.store().find("venues", "id", p.get("venueId"));
                JSONObject o = new JSONObject(true);
                o.put("projectID", p.getLongValue("id"));
                o.put("name", p.getString("name"));
                o.put("cityname", CategoryApis.cityName(p.get("cityId")));
                o.put("venName", venue == null ? "" : venue.getString("name"));
                o.put("showTime", p.getString("showTime"));
                list.add(o);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("os", artist != null);
        out.put("us", list.isEmpty() ? 0 : 1);
        out.put("projList", list);
        return out;
    }

    /** The signed-in user's profile as the old profile screen reads it (getUserInfo.aspx). */
    static JSONObject userInfo(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = new JSONObject(true);
        out.put("os", user != null);
        if (user == null) {
            out.put("error", "请先登录");
            return out;
        }
        out.put("userHeadPhoto", user.getString("avatar"));
        out.put("nickName", user.getString("nickname"));
        out.put("realName", user.getString("realName"));
        out.put("birthday", user.getString("birthday"));
        out.put("sex", user.getIntValue("sex"));
        return out;
    }

    /** The city nearest to lat/lng ({"i": id}). */
    static JSONObject cityByLatLng(BackendRequest r) {
        double lat = Double.parseDouble(r.param("lat", "0"));
        double lng = Double.parseDouble(r.param("lng", "0"));
        JSONObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JSONObject c : BackendServer.store().rows("cities")) {
            double d = Math.pow(c.getDoubleValue("lat") - lat, 2) + Math.pow(c.getDoubleValue("lng") - lng, 2);
            if (d < best) {
                best = d;
                nearest = c;
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("i", nearest == null ? 0 : nearest.getIntValue("id"));
        return out;
    }

    /** The venues of the city, each with how many projects of the category (0 = all) it holds. */
    static JSONObject nearVenues(BackendRequest r) {
        long city = CoreApis.city(r);
        long category = r.longParam("categoryId", 0);
        JSONArray venues = new JSONArray();
        for (JSONObject v : BackendServer.store().where("venues", "cityId", city)) {
            int count = 0;
            for (JSONObject p : CategoryApis.projects(category, null)) {
                if (p.getLongValue("venueId") == v.getLongValue("id")) {
                    count++;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("VenueID", v.getLongValue("id"));
            o.put("Name", v.getString("name"));
            o.put("Lat", v.getDoubleValue("lat"));
            o.put("Lng", v.getDoubleValue("lng"));
            o.put("Pic", v.getString("pic"));
            o.put("AddRess", v.getString("address"));
            o.put("c", count);
            venues.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("venue", venues);
        return out;
    }

    /**
     * The channel pages (ChannelMainActivity): one sub-channel a category (pkid = its id) with the
     * banners, its most popular projects as the activity list and the hot pane (headed by the most
     * popular one's picture), after a type 30 pane
     * whose context ("categoryId=N") is the query of the project list below.
     */
    static JSONObject channels() {
        JSONArray data = new JSONArray();
        for (JSONObject c : BackendServer.store().rows("categories")) {
            List<JSONObject> projects = CategoryApis.projects(c.getLongValue("id"), null);
            CategoryApis.sort(projects, "0");
            JSONObject sub = new JSONObject(true);
            sub.put("pkid", c.getLongValue("id"));
            sub.put("name", c.getString("name"));
            sub.put("activityTitle", c.getString("name") + "热门活动");
            JSONArray activities = new JSONArray();
            JSONArray sports = new JSONArray();
            for (JSONObject p : BackendStore.page(projects, 1, 4)) {
                JSONObject venue = BackendServer.store().find("venues", "id", p.get("venueId"));
                JSONObject a = new JSONObject(true);
                a.put("projectId", p.getLongValue("id"));
                a.put("title", p.getString("name"));
                a.put("priceStr", String.valueOf(p.get("priceLow")));
                a.put("picUrl", CoreApis.pic(p));
                a.put("source", 1); // a whole picture address, loaded as it is
                a.put("venueName", venue == null ? "" : venue.getString("name"));
                a.put("playTimeStr", p.getString("showTime"));
                activities.add(a);
                JSONObject sp = new JSONObject(true);
                sp.put("projectId", p.getLongValue("id"));
                sp.put("projectName", p.getString("name"));
                sp.put("playTime", p.getString("showTime"));
                sports.add(sp);
            }
            sub.put("activityList", activities);
            JSONArray banners = new JSONArray();
            for (JSONObject b : BackendServer.store().rows("banners")) {
                JSONObject o = new JSONObject(true);
                o.put("type", 2);
                o.put("context", b.getString("schema"));
                o.put("image", CoreApis.pic(b));
                o.put("name", b.getString("title"));
                banners.add(o);
            }
            sub.put("bannerList", banners);
            JSONArray panes = new JSONArray();
            JSONObject hot = new JSONObject(true);
            hot.put("title", "热门推荐");
            hot.put("type", 6);
            JSONArray top = new JSONArray();
            for (JSONObject p : BackendStore.page(projects, 1, 1)) {
                // the category's most popular show heads the hot pane with its picture (type 0 opens it)
                top.add(new JSONObject(true).fluentPut("type", 0).fluentPut("context", p.getString("id")).fluentPut("picUrl", CoreApis.pic(p)));
            }
            hot.put("paneItemList", top);
            hot.put("sports", sports);
            JSONObject list = new JSONObject(true);
            list.put("title", "全部" + c.getString("name"));
            list.put("type", 30);
            JSONObject item = new JSONObject(true);
            item.put("context", "categoryId=" + c.getLongValue("id"));
            list.put("paneItemList", new JSONArray().fluentAdd(item));
            panes.add(list);
            panes.add(hot);
            sub.put("paneList", panes);
            data.add(sub);
        }
        JSONObject out = new JSONObject(true);
        out.put("os", true);
        out.put("data", data);
        return out;
    }

    /**
     * One page (pageIndex, pageSize) of a channel's projects in the city: context names the
     * category ("categoryId=N"); type 1 by popularity, 2 newest, 3 by show time.
     */
    static JSONObject channelProjects(BackendRequest r) {
        long category = 0;
        for (String kv : r.param("context", "").split("&")) {
            if (kv.startsWith("categoryId=")) {
                category = Long.parseLong(kv.substring("categoryId=".length()).trim());
            }
        }
        long city = CoreApis.city(r);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : CategoryApis.projects(category, null)) {
            if (city == 0 || p.getLongValue("cityId") == city) {
                rows.add(p);
            }
        }
        int type = r.intParam("type", 1);
        CategoryApis.sort(rows, type == 2 ? "2" : type == 3 ? "1" : "0");
        JSONArray page = new JSONArray();
        for (JSONObject p : BackendStore.page(rows, r.intParam("pageIndex", 1), r.intParam("pageSize", 20))) {
            JSONObject venue = BackendServer.store().find("venues", "id", p.get("venueId"));
            JSONObject o = new JSONObject(true);
            o.put("i", p.getLongValue("id"));
            o.put("n", p.getString("name"));
            o.put("p", p.get("priceLow") + "-" + p.get("priceHigh"));
            o.put("priceName", p.get("priceLow") + "元");
            o.put("t", p.getString("showTime"));
            o.put("s", p.getIntValue("status"));
            o.put("VenId", venue == null ? 0 : venue.getIntValue("id"));
            o.put("VenName", venue == null ? "" : venue.getString("name"));
            o.put("CityId", p.getIntValue("cityId"));
            o.put("CityName", CategoryApis.cityName(p.get("cityId")));
            o.put("showTag", p.getString("tag"));
            page.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("pageData", page);
        out.put("total", rows.size());
        return out;
    }

    /** The signed-in user of the request's loginkey, or null. */
    static JSONObject user(BackendRequest r) {
        String key = r.param("loginkey", r.param("loginKey", ""));
        return key.isEmpty() ? null : BackendServer.store().find("users", "loginKey", key);
    }

    /**
     * The user's subscriptions, one group a kind (SubscriptionType / SubscriptionList /
     * Subscription); asked for by page (p, ps), the user's favourite shows (收藏 / 想看, kept by
     * proj/AddCollect.aspx and follow.relation.update) as the collection list (CollectionListResult: list of CollectionProject, count).
     */
    static JSONObject subscriptions(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        JSONObject user = user(r);
        if (user == null) {
            out.put("os", false);
            out.put("us", 98);
            return out;
        }
        if (r.param("p") != null) {
            List<JSONObject> projects = new ArrayList<>();
            for (JSONObject s : BackendServer.store().where("favorites", "loginkey", user.getString("loginKey"))) {
                JSONObject p = BackendServer.store().find("projects", "id", s.getLongValue("projectId"));
                if (p == null) {
                    continue;
                }
                JSONObject venue = BackendServer.store().find("venues", "id", p.get("venueId"));
                JSONObject o = new JSONObject(true);
                o.put("ProjectID", p.getLongValue("id"));
                o.put("Name", p.getString("name"));
                o.put("ShowTime", p.getString("showTime"));
                o.put("VenName", venue == null ? "" : venue.getString("name"));
                o.put("VenId", venue == null ? "" : venue.getString("id"));
                o.put("PriceStr", p.get("priceLow") + "-" + p.get("priceHigh"));
                o.put("priceName", p.get("priceLow") + "元");
                o.put("openSum", p.getIntValue("hot"));
                o.put("cityname", CategoryApis.cityName(p.get("cityId")));
                projects.add(o);
            }
            out.put("os", true);
            out.put("count", projects.size());
            out.put("list", BackendStore.page(projects, r.intParam("p", 1), r.intParam("ps", 10)));
            return out;
        }
        String key = user.getString("loginKey");
        Map<Integer, JSONArray> groups = new LinkedHashMap<>();
        for (JSONObject s : BackendServer.store().where("subscriptions", "loginkey", key)) {
            int type = parseInt(s.getString("type"));
            JSONObject item = new JSONObject(true);
            item.put("SubscriptionId", s.getLongValue("id"));
            item.put("SubscriptionContentId", s.getLongValue("targetId"));
            item.put("SubscriptionContentName", s.getString("targetName"));
            item.put("SubscriptionDate", s.getString("date"));
            JSONObject project = type == 5 ? BackendServer.store().find("projects", "id", s.getLongValue("targetId")) : null;
            if (project != null) {
                JSONObject city = BackendServer.store().find("cities", "id", project.getLongValue("cityId"));
                item.put("cityId", project.getLongValue("cityId"));
                item.put("cityName", city == null ? "" : city.getString("name"));
            } else if (s.get("cityId") != null) {
                item.put("cityId", s.getLongValue("cityId"));
            }
            groups.computeIfAbsent(type, t -> new JSONArray()).add(item);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, JSONArray> g : groups.entrySet()) {
            JSONObject group = new JSONObject(true);
            group.put("SubscriptionTypeId", g.getKey());
            group.put("SubscriptionTypeName", SUBSCRIPTION_TYPES.getOrDefault(g.getKey(), "其他"));
            group.put("Subscription", g.getValue());
            list.add(group);
        }
        out.put("os", true);
        out.put("us", 0);
        out.put("usercode", user.getLongValue("id"));
        out.put("list", list);
        return out;
    }

    /**
     * Drops one of the user's subscriptions by its id (subId), or a show of the collection list,
     * a favourite (Pkid). os is true and the error empty when it was there.
     */
    static JSONObject unsubscribe(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        JSONObject user = user(r);
        long id = r.longParam("subId", 0);
        long project = r.longParam("Pkid", 0);
        if (id == 0 && project != 0 && user != null) {
            return TradeDetailApis.favourite(r, project, false).fluentPut("error", "");
        }
        List<JSONObject> mine = new ArrayList<>();
        if (user != null) {
            for (JSONObject s : BackendServer.store().where("subscriptions", "loginkey", user.getString("loginKey"))) {
                if (id != 0 && s.getLongValue("id") == id) {
                    mine.add(s);
                }
            }
        }
        out.put("os", !mine.isEmpty());
        if (mine.isEmpty()) {
            out.put("error", user == null ? "请先登录" : "订阅不存在");
            return out;
        }
        BackendServer.store().table("subscriptions").removeAll(mine);
        out.put("error", "");
        return out;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
