// Backend stand-in (not part of the app): the user profile page (006_ixtanix userprofile). The
// profile head (community.account.head) of a user, or of an artist (targetType 2), by targetId
// (or userId) and targetType, with its follow and fan counts and whether the signed-in viewer
// follows it, from the users, artists and follows tables; the profile's feed
// (follow.feed.project.query): on the dynamic tab (feedType 1) an artist's shows (projects whose artist it is), the accounts the user followed (with their names) and
// the comments the user wrote, newest first, a page at a time by the startRow cursor; the circle
// tab (feedType 3) has no entries here; changing the signed-in user's avatar or cover
// (user.uploadHeadImg), which later heads show (data/006_profile.json).
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProfileApis implements BackendModule {
    static final int FEED_PAGE = 10;

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.community.account.head", ProfileApis::head);
        BackendServer.mtop("mtop.damai.wireless.follow.feed.project.query", ProfileApis::feeds);
        BackendServer.mtop("mtop.damai.wireless.user.uploadHeadImg", ProfileApis::uploadHeadImg);
    }

    /** A profile's account, or null: an artist's (type 2) from the artists in a user's fields, else a user's. */
    static JSONObject account(String targetType, String id) {
        JSONObject a = "2".equals(targetType) && id != null ? BackendServer.store().find("artists", "id", id) : null;
        if (a == null) {
            return id == null ? null : BackendServer.store().find("users", "id", id);
        }
        JSONObject u = new JSONObject(true);
        u.put("id", a.get("id"));
        u.put("nickname", a.get("name"));
        u.put("avatar", a.get("headPic"));
        u.put("headBgImg", a.get("bgImage"));
        u.put("desc", String.join(" ", a.getJSONArray("desc").toJavaList(String.class)));
        return u;
    }

    static JSONObject user(String targetType, String id) {
        JSONObject u = account(targetType, id);
        if (u == null) {
            throw new BackendError("USER_NOT_EXIST", "用户不存在");
        }
        return u;
    }

    static Object head(BackendRequest r) {
        String targetId = r.param(new String[]{"targetId", "userId"});
        // a commenter's page is asked for as type 0 (CommentDetailActivity): the account is a user's, type 1
        String targetType = "0".equals(r.param("targetType")) ? "1" : r.param("targetType", "1");
        JSONObject viewer = MineApis.viewer(r);
        if (targetId == null || targetId.isEmpty()) {
            if (viewer == null) {
                throw new BackendError("FAIL_SYS_SESSION_EXPIRED", "登录已失效，请重新登录");
            }
            targetId = viewer.getString("id");
        }
        JSONObject u = user(targetType, targetId);
        int focus = BackendServer.store().where("follows", "userId", targetId).size();
        int fans = 0;
        for (JSONObject f : BackendServer.store().where("follows", "targetId", targetId)) {
            if (targetType.equals(f.getString("targetType"))) {
                fans++;
            }
        }
        boolean self = viewer != null && targetId.equals(viewer.getString("id"));
        JSONObject out = new JSONObject(true);
        out.put("userId", u.getLongValue("id"));
        out.put("bid", u.getLongValue("id"));
        out.put("type", Integer.parseInt(targetType));
        out.put("nickname", u.getString("nickname"));
        out.put("headImg", BackendSettings.rewrite(u.getString("avatar")));
        out.put("headBgImg", BackendSettings.rewrite(u.getString("headBgImg")));
        out.put("summary", u.getString("desc"));
        out.put("sex", u.getIntValue("sex"));
        out.put("city", u.getString("city"));
        out.put("birthday", u.getString("birthday"));
        out.put("mySelf", self);
        out.put("favoriteFlag", !self && viewer != null && MineApis.follows(viewer.getString("id"), targetType, targetId) ? 1 : 0);
        out.put("focusNum", focus);
        out.put("fansNum", fans);
        out.put("vaccount", u.getBooleanValue("vaccount"));
        return out;
    }

    static JSONObject entry(String list, String bizId) {
        JSONObject item = new JSONObject(true);
        item.put("bizId", bizId);
        JSONArray one = new JSONArray();
        one.add(item);
        return new JSONObject(true).fluentPut(list, one);
    }

    static Object feeds(BackendRequest r) {
        String userId = r.param(new String[]{"sourceId", "targetId"});
        JSONObject account = user(r.param("targetType"), userId);
        List<JSONObject> all = new ArrayList<>();
        JSONArray projects = new JSONArray();
        if (r.intParam("feedType", 1) == 1 && "2".equals(r.param("targetType"))) {
            // an artist's dynamic tab heads with the artist's shows, each by its first session
            for (JSONObject p : BackendServer.store().where("projects", "artist", account.getString("nickname"))) {
                JSONObject venue = BackendServer.store().find("venues", "id", p.get("venueId"));
                JSONObject first = BackendServer.store().find("performs", "projectId", p.get("id"));
                JSONObject o = new JSONObject(true);
                o.put("id", p.getString("id"));
                o.put("name", p.getString("name"));
                o.put("nearestPerformTime", first == null ? 0 : java.time.LocalDateTime.parse(first.getString("time").replace(' ', 'T'))
                        .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
                o.put("venueCity", CategoryApis.cityName(p.get("cityId")));
                o.put("venueName", venue == null ? "" : venue.getString("name"));
                projects.add(o);
            }
        }
        if (r.intParam("feedType", 1) == 1) {
            for (JSONObject f : BackendServer.store().where("follows", "userId", userId)) {
                JSONObject follow = entry("followData", f.getString("targetId"));
                follow.getJSONArray("followData").getJSONObject(0).put("name",
                        MineApis.row(f.getString("targetType"), f.getString("targetId"), null).getString("name"));
                all.add(follow);
            }
            for (JSONObject c : BackendServer.store().where("comments", "userId", userId)) {
                all.add(entry("commentData", c.getString("projectId")));
            }
            Collections.reverse(all);
        }
        int start = (int) r.longParam("startRow", 0);
        int end = Math.min(all.size(), start + FEED_PAGE);
        JSONObject out = new JSONObject(true);
        out.put("feedMergeDataList", start < end ? new JSONArray(new ArrayList<Object>(all.subList(start, end))) : new JSONArray());
        out.put("projects", projects);
        out.put("nextRow", end < all.size() ? String.valueOf(end) : null);
        return out;
    }

    static Object uploadHeadImg(BackendRequest r) {
        JSONObject viewer = MineApis.viewer(r);
        if (viewer == null) {
            throw new BackendError("FAIL_SYS_SESSION_EXPIRED", "登录已失效，请重新登录");
        }
        String cover = r.param("headBgImg");
        String img = cover != null ? cover : r.param("headImg", "url", "img");
        if (img == null || img.isEmpty()) {
            throw new BackendError("PARAM_ERROR", "请选择图片");
        }
        viewer.put(cover != null ? "headBgImg" : "avatar", img);
        return new JSONObject(true).fluentPut(cover != null ? "headBgImg" : "headImg", BackendSettings.rewrite(img));
    }
}
