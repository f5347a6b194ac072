// Backend stand-in (not part of the app): the star club ("maitian") community's REST paths. Each
// artist of the artists table has a club (maitianId = the artist's id); joining a club
// (/t/addFollow.aspx) and leaving it (/t/delFollow.aspx) keep a maitianFollows row per user;
// /t/getTopFansMaitian.aspx lists the clubs by member count, each marked isExist when the signed-in
// user joined it; /t/searchMaitian.aspx finds clubs by name, a page (p) of 10 at a time;
// /T/fandom.aspx lists the clubs a user (oUserCode, else the signed-in one) joined. A club's page:
// /T/info.aspx (the club's artist card, by maitianId or artistId), /T/topic.aspx (its topics,
// newest first, 10 after the minId cursor) and /T/addTopic.aspx (a signed-in user posts a topic,
// sent as a multipart form; kept in maitianTopics). A topic: /t/topicInfo.aspx, its comments
// (/T/topicComment.aspx, newest first, 10 after minId) and /T/addComment.aspx (multipart; kept in
// maitianComments). A member's fan page: /t/userInfo.aspx (its card), /t/topicByUser.aspx (its
// topics) and /t/followerUser.aspx (the signed-in user follows it, in the follows table).
// Fans grids, 20 members a page (p): /t/getMaitianUser.aspx a club's members (maitianId),
// /t/getFollower.aspx the members a member (userCode) follows (type 2) or is followed by (type 1).
// The club card's projCount counts its artist's shows. A member's 观演 tab, 10 shows a page (p):
// /t/userOrderList.aspx the shows of the member's (userCode) orders.
// Events (the events table, shared with WebApis): /Activity/ActivityList.aspx lists a page
// (pageIndex, pageSize) with each event's state at the server's time.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StarApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.rest("/t/getTopFansMaitian.aspx", StarApis::top);
        BackendServer.rest("/t/searchMaitian.aspx", StarApis::search);
        BackendServer.rest("/t/addFollow.aspx", r -> follow(r, true));
        BackendServer.rest("/t/delFollow.aspx", r -> follow(r, false));
        BackendServer.rest("/T/fandom.aspx", StarApis::fandom);
        BackendServer.rest("/T/info.aspx", StarApis::info);
        BackendServer.rest("/T/topic.aspx", StarApis::topics);
        BackendServer.rest("/t/topicByUser.aspx", StarApis::topics);
        BackendServer.rest("/t/userInfo.aspx", StarApis::member);
        BackendServer.rest("/t/followerUser.aspx", StarApis::followMember);
        BackendServer.rest("/t/getMaitianUser.aspx", StarApis::fans);
        BackendServer.rest("/t/getFollower.aspx", StarApis::fans);
        BackendServer.rest("/t/userOrderList.aspx", StarApis::trips);
        BackendServer.rest("/T/addTopic.aspx", StarApis::addTopic);
        BackendServer.rest("/t/topicInfo.aspx", StarApis::topicInfo);
        BackendServer.rest("/T/topicComment.aspx", StarApis::comments);
        BackendServer.rest("/T/addComment.aspx", StarApis::addComment);
        BackendServer.rest("/Activity/ActivityList.aspx", StarApis::events);
    }

    static JSONObject viewer(BackendRequest r) {
        return BackendServer.store().find("users", "loginKey", r.param(new String[]{"loginkey", "loginKey"}));
    }

    static boolean joined(JSONObject user, Object maitianId) {
        if (user == null) {
            return false;
        }
        for (JSONObject f : BackendServer.store().where("maitianFollows", "userId", user.get("id"))) {
            if (String.valueOf(maitianId).equals(f.getString("maitianId"))) {
                return true;
            }
        }
        return false;
    }

    static JSONObject club(JSONObject artist) {
        JSONObject out = new JSONObject(true);
        out.put("maitianName", artist.getString("name"));
        out.put("maitianId", artist.getLongValue("id"));
        out.put("maitianLogoUrl", BackendSettings.rewrite(artist.getString("headPic")));
        out.put("maitianUserCount", BackendServer.store().where("maitianFollows", "maitianId", artist.get("id")).size());
        return out;
    }

    static Object top(BackendRequest r) {
        JSONObject user = viewer(r);
        List<JSONObject> clubs = new ArrayList<>();
        for (Object o : BackendServer.store().table("artists")) {
            JSONObject c = club((JSONObject) o);
            c.put("isExist", joined(user, c.get("maitianId")) ? 1 : 0);
            clubs.add(c);
        }
        clubs.sort((a, b) -> b.getIntValue("maitianUserCount") - a.getIntValue("maitianUserCount"));
        return new JSONObject().fluentPut("list", clubs);
    }

    static Object search(BackendRequest r) {
        String word = r.param("keyWord", "");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : BackendServer.store().table("artists")) {
            JSONObject a = (JSONObject) o;
            if (!word.isEmpty() && a.getString("name").contains(word)) {
                found.add(new JSONObject(true).fluentPut("ArtistID", a.getLongValue("id")).fluentPut("Name", a.getString("name"))
                        .fluentPut("pic", BackendSettings.rewrite(a.getString("headPic"))));
            }
        }
        return new JSONObject().fluentPut("list", BackendStore.page(found, Math.max(1, r.intParam("p", 1)), 10));
    }

    static Object follow(BackendRequest r, boolean join) {
        JSONObject user = viewer(r);
        JSONObject out = new JSONObject(true);
        JSONObject artist = BackendServer.store().find("artists", "id", r.param("maitianId", ""));
        if (user == null || artist == null) {
            out.put("os", false);
            out.put("error", user == null ? "登录已失效，请重新登录" : "麦田不存在");
            return out;
        }
        String uid = user.getString("id");
        String mid = artist.getString("id");
        if (join && !joined(user, mid)) {
            BackendServer.store().insert("maitianFollows", new JSONObject().fluentPut("userId", uid).fluentPut("maitianId", mid));
        } else if (!join) {
            JSONArray rows = BackendServer.store().table("maitianFollows");
            synchronized (BackendServer.store()) {
                rows.removeIf(o -> uid.equals(((JSONObject) o).getString("userId")) && mid.equals(((JSONObject) o).getString("maitianId")));
            }
        }
        out.put("os", true);
        out.put("usercode", uid);
        out.put("error", "");
        return out;
    }

    static Object fandom(BackendRequest r) {
        long code = r.longParam("oUserCode", 0);
        JSONObject user = code > 0 ? BackendServer.store().find("users", "id", code) : viewer(r);
        List<JSONObject> clubs = new ArrayList<>();
        if (user != null) {
            for (JSONObject f : BackendServer.store().where("maitianFollows", "userId", user.get("id"))) {
                JSONObject artist = BackendServer.store().find("artists", "id", f.get("maitianId"));
                if (artist != null) {
                    clubs.add(club(artist));
                }
            }
        }
        return new JSONObject().fluentPut("list", BackendStore.page(clubs, Math.max(1, r.intParam("p", 1)), 10));
    }

    static Object info(BackendRequest r) {
        JSONObject artist = BackendServer.store().find("artists", "id", r.param(new String[]{"maitianId", "artistId"}));
        JSONObject out = new JSONObject(true);
        if (artist == null) {
            out.put("os", false);
            out.put("error", "麦田不存在");
            return out;
        }
        JSONObject star = club(artist);
        star.put("artistId", artist.getLongValue("id"));
        star.put("name", artist.getString("name"));
        star.put("description", artist.getJSONArray("desc") == null ? null : String.join(" ", artist.getJSONArray("desc").toJavaList(String.class)));
        star.put("topicCount", BackendServer.store().where("maitianTopics", "maitianId", artist.get("id")).size());
        star.put("projCount", BackendServer.store().where("projects", "artist", artist.getString("name")).size());
        star.put("isExist", joined(viewer(r), artist.get("id")) ? 1 : 0);
        out.put("os", true);
        out.put("us", 1);
        out.put("artist", star);
        return out;
    }

    static Object topics(BackendRequest r) {
        // a club's topics, or (userCode) those a member posted
        String member = r.param("userCode");
        List<JSONObject> all = BackendServer.store().where("maitianTopics", member != null ? "memberId" : "maitianId",
                member != null ? member : r.param("maitianId", ""));
        long minId = r.longParam("minId", Long.MAX_VALUE);
        List<JSONObject> page = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && page.size() < 10; i--) {
            if (all.get(i).getLongValue("topicId") < minId) {
                page.add(withCommentCount(all.get(i)));
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("os", true);
        out.put("totalCount", all.size());
        out.put("list", page);
        return out;
    }

    /** A member's card on the fan page (oUserCode): whom the member follows, its fans and its topics. */
    static Object member(BackendRequest r) {
        JSONObject u = BackendServer.store().find("users", "id", r.param("oUserCode", ""));
        JSONObject viewer = viewer(r);
        JSONObject out = new JSONObject(true).fluentPut("os", u != null);
        if (u != null) {
            String id = u.getString("id");
            JSONObject info = new JSONObject(true);
            info.put("memberId", u.getLongValue("id"));
            info.put("memberNickname", u.getString("nickname"));
            info.put("memberHeadImg", BackendSettings.rewrite(u.getString("avatar")));
            info.put("isMySelf", viewer != null && id.equals(viewer.getString("id")));
            info.put("topicCount", BackendServer.store().where("maitianTopics", "memberId", id).size());
            info.put("memberFavorotherCount", BackendServer.store().where("follows", "userId", id).stream().filter(f -> "1".equals(f.getString("targetType"))).count());
            int fans = 0;
            for (JSONObject f : BackendServer.store().where("follows", "targetId", id)) {
                fans += "1".equals(f.getString("targetType")) ? 1 : 0;
            }
            info.put("memberFavorCount", fans);
            out.put("userInfo", info);
        }
        return out;
    }

    /** A club's members (maitianId), or the members a member (userCode) follows (type 2) or is followed by (type 1). */
    static Object fans(BackendRequest r) {
        String club = r.param("maitianId", "");
        boolean toMe = "1".equals(r.param("type", ""));
        List<JSONObject> links = !club.isEmpty() ? BackendServer.store().where("maitianFollows", "maitianId", club)
                : BackendServer.store().where("follows", toMe ? "targetId" : "userId", r.param("userCode", ""));
        List<JSONObject> members = new ArrayList<>();
        for (JSONObject f : links) {
            JSONObject u = BackendServer.store().find("users", "id", f.getString(club.isEmpty() && !toMe ? "targetId" : "userId"));
            if (u != null && (!club.isEmpty() || "1".equals(f.getString("targetType")))) {
                members.add(new JSONObject(true).fluentPut("memberId", u.getLongValue("id")).fluentPut("memberNickname", u.getString("nickname"))
                        .fluentPut("memberHeadImg", BackendSettings.rewrite(u.getString("avatar"))));
            }
        }
        return new JSONObject(true).fluentPut("os", true).fluentPut("list", BackendStore.page(members, Math.max(1, r.intParam("p", 1)), 20));
    }

    /** The shows of a member's (userCode) orders, 10 a page (p). */
    static Object trips(BackendRequest r) {
        List<JSONObject> trips = new ArrayList<>();
        for (JSONObject o : BackendServer.store().where("orders", "userId", r.param("userCode", ""))) {
            trips.add(new JSONObject(true).fluentPut("projName", o.get("projectName")).fluentPut("date", o.get("playTime"))
                    .fluentPut("venueName", o.get("venueName")).fluentPut("cityName", o.get("projectCity")));
        }
        return new JSONObject(true).fluentPut("os", true).fluentPut("list", BackendStore.page(trips, Math.max(1, r.intParam("p", 1)), 10));
    }

    /** The signed-in user follows the member desUserCode (a user, type 1 of the follows). */
    static Object followMember(BackendRequest r) {
        JSONObject viewer = viewer(r);
        JSONObject u = BackendServer.store().find("users", "id", r.param("desUserCode", ""));
        if (viewer == null || u == null) {
            return new JSONObject(true).fluentPut("os", false).fluentPut("error", viewer == null ? "请先登录" : "用户不存在");
        }
        if (!MineApis.follows(viewer.getString("id"), "1", u.getString("id"))) {
            BackendServer.store().insert("follows", new JSONObject(true).fluentPut("userId", viewer.getString("id"))
                    .fluentPut("targetType", "1").fluentPut("targetId", u.getString("id")));
        }
        return new JSONObject(true).fluentPut("os", true).fluentPut("error", "");
    }

    /** The text fields of a multipart/form-data body ("name" -> value); file parts are left out. */
    static java.util.Map<String, String> formFields(String body) {
        java.util.Map<String, String> fields = new java.util.HashMap<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("name=\"([^\"]+)\"\r\n\r\n(.*?)\r\n--", java.util.regex.Pattern.DOTALL).matcher(body == null ? "" : body);
        while (m.find()) {
            fields.put(m.group(1), m.group(2));
        }
        return fields;
    }

    static Object addTopic(BackendRequest r) {
        java.util.Map<String, String> form = formFields(r.body);
        JSONObject user = BackendServer.store().find("users", "loginKey", form.getOrDefault("loginkey", r.param("loginkey", "")));
        JSONObject artist = BackendServer.store().find("artists", "id", form.getOrDefault("maitianId", ""));
        JSONObject out = new JSONObject(true);
        if (user == null || artist == null) {
            out.put("os", false);
            out.put("us", 0);
            out.put("error", user == null ? "登录已失效，请重新登录" : "麦田不存在");
            return out;
        }
        JSONObject topic = new JSONObject(true);
        topic.put("maitianId", artist.getLongValue("id"));
        topic.put("memberId", user.getLongValue("id"));
        topic.put("memberName", user.getString("nickname"));
        topic.put("memberHeadImg", BackendSettings.rewrite(user.getString("avatar")));
        topic.put("topicContent", form.getOrDefault("content", ""));
        topic.put("topicClass", Integer.parseInt(form.getOrDefault("topicClass", "0")));
        topic.put("coordinate", form.get("Coordinate"));
        topic.put("publishTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        BackendServer.store().insert("maitianTopics", topic);
        topic.put("topicId", topic.getLongValue("id"));
        out.put("os", true);
        out.put("us", 1);
        out.put("error", "");
        return out;
    }

    static Object topicInfo(BackendRequest r) {
        JSONObject topic = BackendServer.store().find("maitianTopics", "id", r.param("topicId", ""));
        JSONObject out = new JSONObject(true);
        out.put("os", topic != null);
        if (topic != null) {
            out.put("topicInfo", withCommentCount(topic));
        }
        return out;
    }

    /** A topic as it is read: its row and its comment count (recoveryCount). */
    static JSONObject withCommentCount(JSONObject topic) {
        JSONObject info = new JSONObject(true);
        info.putAll(topic);
        info.put("recoveryCount", BackendServer.store().where("maitianComments", "topicId", topic.get("id")).size());
        return info;
    }

    static Object comments(BackendRequest r) {
        List<JSONObject> all = BackendServer.store().where("maitianComments", "topicId", r.param("tid", ""));
        long minId = r.longParam("minId", Long.MAX_VALUE);
        List<JSONObject> page = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && page.size() < 10; i--) {
            if (all.get(i).getLongValue("commentId") < minId) {
                page.add(all.get(i));
            }
        }
        return new JSONObject(true).fluentPut("os", true).fluentPut("list", page);
    }

    static Object addComment(BackendRequest r) {
        java.util.Map<String, String> form = formFields(r.body);
        JSONObject user = BackendServer.store().find("users", "loginKey", form.getOrDefault("loginkey", ""));
        JSONObject topic = BackendServer.store().find("maitianTopics", "id", form.getOrDefault("topicId", ""));
        JSONObject out = new JSONObject(true);
        if (user == null || topic == null) {
            out.put("os", false);
            out.put("us", 0);
            out.put("error", user == null ? "登录已失效，请重新登录" : "帖子不存在");
            return out;
        }
        JSONObject comment = new JSONObject(true);
        comment.put("topicId", topic.getLongValue("id"));
        comment.put("maitianId", topic.getLongValue("maitianId"));
        comment.put("authorMemberId", topic.getLongValue("memberId"));
        comment.put("memberId", user.getLongValue("id"));
        comment.put("memberName", user.getString("nickname"));
        comment.put("memberHeadImg", BackendSettings.rewrite(user.getString("avatar")));
        comment.put("commentContent", form.getOrDefault("content", ""));
        comment.put("commentTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        // every comment carries replyComment: the answered comment's author and text, else empty
        JSONObject to = BackendServer.store().find("maitianComments", "id", form.getOrDefault("toCommentId", ""));
        JSONObject reply = new JSONObject(true);
        if (to != null) {
            reply.put("tomid", to.getLongValue("memberId"));
            reply.put("tomn", to.getString("memberName"));
            reply.put("toct", to.getString("commentContent"));
            reply.put("tomh", to.getString("memberHeadImg"));
        }
        comment.put("replyComment", reply);
        BackendServer.store().insert("maitianComments", comment);
        comment.put("commentId", comment.getLongValue("id"));
        out.put("os", true);
        out.put("us", 1);
        out.put("error", "");
        return out;
    }

    static Object events(BackendRequest r) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date now = new Date();
        JSONArray list = new JSONArray();
        for (JSONObject e : BackendStore.page(BackendServer.store().rows("events"),
                r.intParam("pageIndex", 1), r.intParam("pageSize", 10))) {
            JSONObject item = new JSONObject(true);
            item.putAll(e);
            item.put("pic", BackendSettings.rewrite(e.getString("pic")));
            // 0 running, 1 not started yet, 2 ended.
            item.put("state", now.before(format.parse(e.getString("startTime"))) ? 1
                    : now.after(format.parse(e.getString("endTime"))) ? 2 : 0);
            list.add(item);
        }
        return new JSONObject(true).fluentPut("list", list).fluentPut("serverTime", format.format(now));
    }
}
