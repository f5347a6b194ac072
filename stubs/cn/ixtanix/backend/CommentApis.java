// Backend stand-in (not part of the app): the show comments (评价 / 讨论) of cn.ixtanix.comment
// and cn.ixtanix.evaluate. mtop comment.list.get lists a show's comments (targetId / itemId,
// commentType, pageIndex) or, with a commentId, that comment and its replies; comment.publish
// posts a comment (or a reply, with parentId / commentId) as the user of loginKey;
// comment.delete removes the user's own comment; comment.sync.circle shares the user's own
// comment (targetId) to a circle (circleId, an artist's club). A post of the issue page (commentType 23) keeps
// its circleId and picture urls (images); a repost (24) its forwardId and forwardType. Comments
// are kept in the core "comments" table (userId, projectId as ProfileApis reads them for the
// user's feed).
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommentApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.comment.list.get", CommentApis::list);
        BackendServer.mtop("mtop.damai.wireless.comment.publish", CommentApis::publish);
        BackendServer.mtop("mtop.damai.wireless.comment.delete", CommentApis::delete);
        BackendServer.mtop("mtop.damai.wireless.comment.sync.circle", CommentApis::syncCircle);
        BackendServer.mtop("mtop.damai.wireless.comment.module.get", CommentApis::module);
    }

    static JSONObject user(BackendRequest r) {
        return BackendServer.store().find("users", "loginKey", r.param(new String[]{"loginKey", "loginkey"}));
    }

    static JSONObject signedIn(BackendRequest r) {
        JSONObject user = user(r);
        if (user == null) {
            throw new BackendError("FAIL_SYS_SESSION_EXPIRED", "请先登录");
        }
        return user;
    }

    static String target(BackendRequest r) {
        String t = r.param("targetId", "itemId", "projectId");
        return t == null ? null : t.trim();
    }

    /** A comment row as the app's CommentsItemBean reads it. */
    static JSONObject item(JSONObject row, JSONObject viewer) {
        JSONObject author = BackendServer.store().find("users", "id", row.get("userId"));
        JSONObject userDO = new JSONObject(true);
        userDO.put("userId", String.valueOf(row.get("userId")));
        userDO.put("nickname", author == null ? row.get("nickname") : author.get("nickname"));
        userDO.put("headerImage", author == null ? null : BackendSettings.rewrite(author.getString("avatar")));
        userDO.put("vTag", "0");
        JSONObject text = new JSONObject(true);
        text.put("type", "1");
        text.put("value", row.get("text"));
        JSONArray texts = new JSONArray();
        texts.add(text);
        JSONObject d = new JSONObject(true);
        d.put("commentId", String.valueOf(row.get("id")));
        d.put("commentType", String.valueOf(row.get("commentType")));
        d.put("targetId", String.valueOf(row.get("targetId")));
        d.put("gmtDisplay", row.get("gmtCreate"));
        // the comment's own page, as the app's nav opens it
        d.put("url", "damai://comment_detail?commentId=" + row.get("id") + "&itemId=" + row.get("targetId"));
        d.put("userDO", userDO);
        d.put("textDOList", texts);
        // a scored review (ProjReviewSend) carries its score out of 10 as its grade
        if (row.get("score") != null) {
            d.put("gradeDOList", new JSONArray().fluentAdd(new JSONObject().fluentPut("value", row.getString("score"))));
        }
        d.put("isOwner", String.valueOf(viewer != null && String.valueOf(viewer.get("id")).equals(String.valueOf(row.get("userId")))));
        // a reply to a reply quotes the comment it answers; gone, it shows as deleted
        d.put("hasAppend", String.valueOf(row.get("replyTo") != null));
        JSONObject quoted = BackendServer.store().find("comments", "id", row.get("replyTo"));
        if (quoted != null) {
            d.put("appendComments", new JSONArray().fluentAdd(item(quoted, viewer)));
        }
        d.put("replyTotal", String.valueOf(BackendServer.store().where("comments", "parentId", row.get("id")).size()));
        return d;
    }

    /** A page of a show's comments of one type (newest first), or one comment with its replies. */
    static Object list(BackendRequest r) {
        JSONObject viewer = user(r);
        String commentId = r.param(new String[]{"commentId", "mainCommentId"});
        List<JSONObject> rows = new ArrayList<>();
        JSONObject data = new JSONObject(true);
        String targetId;
        if (commentId != null) {
            JSONObject main = BackendServer.store().find("comments", "id", commentId);
            if (main == null) {
                throw new BackendError("COMMENT_NOT_EXIST", "评论不存在");
            }
            data.put("mainComment", item(main, viewer));
            rows.addAll(BackendServer.store().where("comments", "parentId", main.get("id")));
            targetId = main.getString("targetId");
        } else {
            targetId = target(r);
            String type = r.param("commentType");
            for (JSONObject row : BackendServer.store().where("comments", "targetId", targetId)) {
                if (row.get("parentId") == null && (type == null || type.equals(row.getString("commentType")))) {
                    rows.add(row);
                }
            }
            Collections.reverse(rows);
        }
        JSONArray list = new JSONArray();
        for (JSONObject row : BackendStore.page(rows, CoreApis.page(r), CoreApis.pageSize(r, 10))) {
            list.add(item(row, viewer));
        }
        data.put("total", rows.size());
        data.put("data", list);
        JSONObject project = targetId == null ? null : BackendServer.store().find("projects", "id", targetId);
        if (project != null) {
            JSONObject info = new JSONObject(true);
            info.put("projectId", String.valueOf(project.get("id")));
            info.put("projectName", project.get("name"));
            info.put("projectPoster", BackendSettings.rewrite(project.getString("pic")));
            data.put("projectInfo", info);
        }
        return data;
    }

    /**
     * A show's comment module on its page (moduleType 3 evaluations, 1 discussion): the newest
     * comments of the commentType asked, the signed-in user's own among them, and whether the
     * module shows, which it does for any show (去抢沙发 while it has none).
     */
    static Object module(BackendRequest r) {
        JSONObject viewer = user(r);
        String type = r.param("commentType");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : BackendServer.store().where("comments", "targetId", target(r))) {
            if (row.get("parentId") == null && (type == null || type.equals(row.getString("commentType")))) {
                rows.add(row);
            }
        }
        Collections.reverse(rows);
        JSONArray shown = new JSONArray();
        for (JSONObject row : BackendStore.page(rows, CoreApis.page(r), CoreApis.pageSize(r, 3))) {
            shown.add(item(row, viewer));
        }
        JSONArray own = new JSONArray();
        for (JSONObject row : rows) {
            if (viewer != null && String.valueOf(viewer.get("id")).equals(String.valueOf(row.get("userId")))) {
                own.add(item(row, viewer));
            }
        }
        JSONObject module = new JSONObject(true);
        module.put("total", String.valueOf(rows.size()));
        module.put("config", new JSONObject().fluentPut("showModule", BackendServer.store().find("projects", "id", target(r)) != null));
        module.put("moduleComments", shown);
        module.put("userComments", own);
        return module;
    }

    /** Posts a comment on a show, or a reply to a comment, as the signed-in user. */
    static Object publish(BackendRequest r) {
        JSONObject user = signedIn(r);
        String text = r.param(new String[]{"text", "content"});
        // a repost (forwardId) may go without words of its own
        if ((text == null || text.trim().isEmpty()) && r.param("forwardId") == null) {
            throw new BackendError("COMMENT_EMPTY", "评论内容不能为空");
        }
        JSONObject row = new JSONObject(true);
        String parentId = r.param(new String[]{"parentId", "mainCommentId"});
        if (parentId != null) {
            JSONObject parent = BackendServer.store().find("comments", "id", parentId);
            if (parent == null) {
                throw new BackendError("COMMENT_NOT_EXIST", "评论不存在");
            }
            // replies stand under the main comment; one to a reply keeps whom it answers
            if (parent.get("parentId") != null) {
                row.put("replyTo", parent.get("id"));
            }
            row.put("parentId", parent.get("parentId") != null ? parent.get("parentId") : parent.get("id"));
            row.put("targetId", parent.get("targetId"));
        } else {
            row.put("targetId", target(r));
        }
        row.put("projectId", row.get("targetId"));
        row.put("commentType", r.param("commentType", "0"));
        row.put("userId", user.get("id"));
        row.put("text", text);
        for (String k : new String[]{"circleId", "images", "forwardId", "forwardType"}) {
            if (r.param(k) != null) {
                row.put(k, r.param(k));
            }
        }
        row.put("gmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        BackendServer.store().insert("comments", row);
        JSONObject d = item(row, user);
        JSONObject out = new JSONObject(true);
        out.put("commentId", d.get("commentId"));
        out.put("userDO", d.get("userDO"));
        return out;
    }

    /** Deletes one of the signed-in user's own comments, with its replies. */
    static Object delete(BackendRequest r) {
        JSONObject user = signedIn(r);
        JSONObject row = BackendServer.store().find("comments", "id", r.param("commentId"));
        if (row == null) {
            throw new BackendError("COMMENT_NOT_EXIST", "评论不存在");
        }
        if (!String.valueOf(user.get("id")).equals(String.valueOf(row.get("userId")))) {
            throw new BackendError("NO_PERMISSION", "只能删除自己的评论");
        }
        BackendServer.store().delete("comments", "parentId", row.get("id"));
        BackendServer.store().delete("comments", "id", row.get("id"));
        return new JSONObject();
    }

    /** Shares one of the signed-in user's own comments (targetId) to a circle (an artist's club). */
    static Object syncCircle(BackendRequest r) {
        JSONObject user = signedIn(r);
        JSONObject row = BackendServer.store().find("comments", "id", r.param("targetId"));
        if (row == null) {
            throw new BackendError("COMMENT_NOT_EXIST", "评论不存在");
        }
        if (!String.valueOf(user.get("id")).equals(String.valueOf(row.get("userId")))) {
            throw new BackendError("NO_PERMISSION", "只能分享自己的评论");
        }
        if (BackendServer.store().find("artists", "id", r.param("circleId")) == null) {
            throw new BackendError("CIRCLE_NOT_EXIST", "圈子不存在");
        }
        row.put("circleId", r.param("circleId"));
        row.put("syncStatus", "1");
        return new JSONObject();
    }
}
