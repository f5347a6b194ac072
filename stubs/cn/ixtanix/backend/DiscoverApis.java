// Backend stand-in (not part of the app): the discover tab's calls. The feed's channels
// (mtop discovery.channels, REST channel/discovery/2/list.json) and its special columns by content
// type (mtop discovery.getByContentType, REST channel/specialcolumn/1/listByContentType.json); a
// column's page (SpecialColumnView.json) with its shows from the core projects table; its likes
// (favour.json); its comments (comment/specialcolumn/1/list.json, listV1.json), a comment's likes
// (favourComment.json) and posting a comment (publish.json, needs the loginkey of a user). Likes
// and comments are kept in the store (data/004_discover.json).
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DiscoverApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.discovery.channels", r -> BackendServer.result(channels()));
        BackendServer.rest("/channel/discovery/2/list.json", r -> channels());
        BackendServer.mtop("mtop.damai.wireless.discovery.getByContentType", r -> BackendServer.result(byContentType(r)));
        BackendServer.rest("/channel/specialcolumn/1/listByContentType.json", DiscoverApis::byContentType);
        BackendServer.rest("/channel/specialcolumn/1/SpecialColumnView.json", DiscoverApis::columnView);
        BackendServer.rest("/channel/specialcolumn/1/favour.json", DiscoverApis::favour);
        BackendServer.rest("/comment/specialcolumn/1/list.json", DiscoverApis::comments);
        BackendServer.rest("/comment/specialcolumn/1/listV1.json", DiscoverApis::comments);
        BackendServer.rest("/comment/specialcolumn/1/favourComment.json", DiscoverApis::favourComment);
        BackendServer.rest("/comment/specialcolumn/1/publish.json", DiscoverApis::publish);
    }

    static JSONObject user(BackendRequest r) {
        return BackendServer.store().find("users", "loginKey", r.param("loginkey", "loginKey"));
    }

    static JSONObject envelope(JSONObject user) {
        JSONObject out = new JSONObject(true);
        out.put("os", true);
        out.put("us", user == null ? 0 : 1);
        out.put("usercode", user == null ? 0 : user.getLongValue("id"));
        out.put("error", null);
        return out;
    }

    static JSONObject failure(int us, String error) {
        JSONObject out = new JSONObject(true);
        out.put("os", false);
        out.put("us", us);
        out.put("error", error);
        return out;
    }

    static String pic(String url) {
        return BackendSettings.rewrite(url);
    }

    /** The feed's header modules: banner rows (type 13) and flash sales (type 2). */
    static Object channels() {
        JSONArray data = new JSONArray();
        for (JSONObject row : BackendServer.store().rows("discoverChannels")) {
            JSONObject item = row.clone();
            item.remove("id");
            for (String list : new String[]{"scrollItems", "seckillItems"}) {
                JSONArray items = row.getJSONArray(list);
                if (items != null) {
                    JSONArray copy = new JSONArray();
                    for (Object o : items) {
                        JSONObject it = ((JSONObject) o).clone();
                        it.put("pic", pic(it.getString("pic")));
                        copy.add(it);
                    }
                    item.put(list, copy);
                }
            }
            data.add(item);
        }
        JSONObject out = envelope(null);
        out.put("data", data);
        return out;
    }

    static int favourCount(Object specialColId) {
        return BackendServer.store().where("columnFavours", "specialColId", specialColId).size();
    }

    /** A column as a feed row (DiscoveryItem.VerticalItem). */
    static JSONObject verticalItem(JSONObject c, JSONObject user) {
        JSONObject v = new JSONObject(true);
        v.put("specialColId", c.getLongValue("specialColId"));
        v.put("title", c.get("title"));
        v.put("summary", c.get("summary"));
        v.put("listViewPic", pic(c.getString("listViewPic")));
        v.put("url", c.get("url"));
        v.put("type", 4);
        v.put("templateType", c.getIntValue("templateType"));
        v.put("readingNum", c.get("readingNum"));
        v.put("favourCount", String.valueOf(favourCount(c.get("specialColId"))));
        v.put("isFavour", user != null && liked("columnFavours", "specialColId", c.get("specialColId"), user));
        return v;
    }

    static boolean liked(String table, String field, Object id, JSONObject user) {
        for (JSONObject f : BackendServer.store().where(table, field, id)) {
            if (String.valueOf(f.get("userCode")).equals(String.valueOf(user.get("id")))) {
                return true;
            }
        }
        return false;
    }

    /** One page of the columns of a content type (all types when none is given). */
    static Object byContentType(BackendRequest r) {
        String type = r.param("contentType");
        JSONObject user = user(r);
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject c : BackendServer.store().rows("specialColumns")) {
            if (type == null || type.equals(c.getString("contentType"))) {
                all.add(verticalItem(c, user));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("total", all.size());
        data.put("verticalItems", BackendStore.page(all, CoreApis.page(r), CoreApis.pageSize(r, 10)));
        JSONObject out = envelope(user);
        out.put("data", data);
        return out;
    }

    static JSONObject column(BackendRequest r) {
        JSONObject c = BackendServer.store().find("specialColumns", "specialColId", r.param("specialColId"));
        if (c == null) {
            throw new BackendError("404", "专栏不存在");
        }
        return c;
    }

    /** A column's page with the shows it names. */
    static Object columnView(BackendRequest r) {
        JSONObject c = column(r);
        JSONObject data = new JSONObject(true);
        for (String k : new String[]{"contentType", "title", "summary", "specialColId", "content", "templateType", "h5ShareURL", "shareContent"}) {
            data.put(k, c.get(k));
        }
        data.put("viewPic", pic(c.getString("viewPic")));
        JSONArray projects = new JSONArray();
        JSONArray ids = c.getJSONArray("projectIds");
        if (ids != null) {
            for (Object id : ids) {
                JSONObject p = BackendServer.store().find("projects", "id", id);
                if (p == null) {
                    continue;
                }
                JSONObject info = new JSONObject(true);
                info.put("projectId", p.getLongValue("id"));
                info.put("projectName", p.get("name"));
                JSONObject venue = BackendServer.store().find("venues", "id", p.get("venueId"));
                info.put("venueName", venue == null ? null : venue.get("name"));
                info.put("playTime", p.get("showTime"));
                projects.add(info);
            }
        }
        data.put("projectList", projects);
        JSONObject out = envelope(user(r));
        out.put("data", data);
        return out;
    }

    /** Likes a column: once per signed-in user; the app sends no login key here, so a like without one counts as a guest's. */
    static Object favour(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject c = column(r);
        if (user != null && liked("columnFavours", "specialColId", c.get("specialColId"), user)) {
            return failure(1, "已经喜欢过了");
        }
        JSONObject row = new JSONObject(true);
        row.put("specialColId", c.get("specialColId"));
        row.put("userCode", user == null ? 0 : user.get("id"));
        BackendServer.store().insert("columnFavours", row);
        return envelope(user);
    }

    /** A page of a column's comments, newest first, with the column's like and comment counts. */
    static Object comments(BackendRequest r) {
        JSONObject c = column(r);
        JSONObject user = user(r);
        List<JSONObject> all = BackendServer.store().where("columnComments", "specialColId", c.get("specialColId"));
        Collections.reverse(all);
        JSONArray list = new JSONArray();
        for (JSONObject row : BackendStore.page(all, CoreApis.page(r), CoreApis.pageSize(r, 10))) {
            JSONObject d = new JSONObject(true);
            d.put("commentId", row.getLongValue("id"));
            d.put("commentTime", row.get("commentTime"));
            d.put("commentText", row.get("commentText"));
            d.put("userCode", row.getIntValue("userCode"));
            d.put("userName", row.get("userName"));
            d.put("favourCount", String.valueOf(BackendServer.store().where("commentFavours", "commentId", row.get("id")).size()));
            d.put("isPraised", user != null && liked("commentFavours", "commentId", row.get("id"), user));
            list.add(d);
        }
        JSONObject statistics = new JSONObject(true);
        statistics.put("favourCount", favourCount(c.get("specialColId")));
        statistics.put("commentsCount", all.size());
        JSONObject data = new JSONObject(true);
        data.put("total", all.size());
        data.put("comments", list);
        data.put("statistics", statistics);
        JSONObject out = envelope(user);
        out.put("data", data);
        return out;
    }

    /** Likes a comment once per user. */
    static Object favourComment(BackendRequest r) {
        JSONObject user = user(r);
        if (user == null) {
            return failure(0, "请先登录");
        }
        String commentId = r.param("commentId");
        if (BackendServer.store().find("columnComments", "id", commentId) == null) {
            throw new BackendError("404", "评论不存在");
        }
        if (liked("commentFavours", "commentId", commentId, user)) {
            return failure(1, "已经赞过了");
        }
        JSONObject row = new JSONObject(true);
        row.put("commentId", Long.parseLong(commentId));
        row.put("userCode", user.get("id"));
        BackendServer.store().insert("commentFavours", row);
        return envelope(user);
    }

    /** Posts a comment on a column as the signed-in user. */
    static Object publish(BackendRequest r) {
        JSONObject user = user(r);
        if (user == null) {
            return failure(0, "请先登录");
        }
        JSONObject c = column(r);
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) {
            return failure(1, "评论内容不能为空");
        }
        JSONObject row = new JSONObject(true);
        row.put("specialColId", c.get("specialColId"));
        row.put("userCode", user.get("id"));
        row.put("userName", user.get("nickname"));
        row.put("commentText", content);
        row.put("commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        BackendServer.store().insert("columnComments", row);
        return envelope(user);
    }
}
