// Backend stand-in (not part of the app): the message centre. mtop msgbox group list (the
// signed-in user's groups with their latest message and unread count) and the REST message calls
// under appmessage/message/mapi/user/1: byGroup.json (a page of a group's messages, newest first;
// reading them marks them read), findPreMsgByIndex.json (the messages after a given one) and
// remove.json (deletes one); the attention and reply group's follow / comment messages through
// mtop msgbox group.list / group.get (a page of one type, read once listed) and message.del.
// Rows: "messageGroups" and the users' "messages".
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MessageApis implements BackendModule {
    static final int PAGE_SIZE = 10;
    private final BackendStore db = BackendServer.store();

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.msgbox.user.message.group", this::groups);
        BackendServer.mtop("mtop.damai.msgbox.user.message.group.list", this::typed);
        BackendServer.mtop("mtop.damai.msgbox.user.message.group.get", this::typed);
        BackendServer.mtop("mtop.damai.msgbox.user.message.del", this::delete);
        BackendServer.rest("/appmessage/message/mapi/user/1/byGroup.json", this::byGroup);
        BackendServer.rest("/appmessage/message/mapi/user/1/findPreMsgByIndex.json", this::beforeIndex);
        BackendServer.rest("/appmessage/message/mapi/user/1/remove.json", this::remove);
    }

    private JSONObject user(BackendRequest r) {
        return db.find("users", "loginKey", r.param("loginkey", "loginKey"));
    }

    /** {us, os}: us 0 tells the app to sign in again. */
    private static JSONObject status(JSONObject user) {
        JSONObject out = new JSONObject(true);
        out.put("us", user == null ? 0 : 1);
        out.put("os", user != null);
        if (user == null) {
            out.put("error", "请先登录");
        }
        return out;
    }

    /** The user's messages of a group, newest (highest index) first. */
    private List<JSONObject> messages(JSONObject user, String groupId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : db.where("messages", "userId", user.get("id"))) {
            if (groupId == null || groupId.equals(m.getString("groupId"))) {
                out.add(m);
            }
        }
        out.sort((a, b) -> b.getIntValue("index") - a.getIntValue("index"));
        return out;
    }

    private static JSONObject bean(JSONObject m) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"index", "title", "content", "actionType", "contextValue", "datetime", "cover"}) {
            o.put(k, m.get(k));
        }
        return o;
    }

    private Object groups(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = status(user);
        if (user != null) {
            JSONArray groups = new JSONArray();
            for (JSONObject g : db.rows("messageGroups")) {
                List<JSONObject> msgs = messages(user, g.getString("groupId"));
                int unread = 0;
                for (JSONObject m : msgs) {
                    unread += m.getBooleanValue("read") ? 0 : 1;
                }
                JSONObject o = new JSONObject(true);
                o.put("groupId", g.getIntValue("groupId"));
                o.put("groupName", g.getString("groupName"));
                o.put("unReadCount", unread);
                if (!msgs.isEmpty()) {
                    o.put("topMsg", bean(msgs.get(0)));
                }
                groups.add(o);
            }
            out.put("msgGroups", groups);
        }
        return out;
    }

    private JSONObject signedIn(BackendRequest r) {
        JSONObject user = user(r);
        if (user == null) {
            throw new BackendError("FAIL_SYS_SESSION_EXPIRED", "请先登录");
        }
        return user;
    }

    /** A page (pageIndex from 1) of the group's messages of one type (follow / comment) as MessageItem rows. */
    private Object typed(BackendRequest r) {
        JSONObject user = signedIn(r);
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject m : messages(user, r.param("groupId"))) {
            if (r.param("type", "").equals(m.getString("type"))) {
                all.add(m);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject m : BackendStore.page(all, r.intParam("pageIndex", 1), r.intParam("pageSize", 20))) {
            m.put("read", true);
            JSONObject o = new JSONObject(true);
            o.put("title", m.get("title"));
            o.put("msgBody", m.get("content"));
            o.put("gmtCreate", m.get("datetime"));
            o.put("gmtCreateText", m.getString("datetime").substring(5, 16));
            o.put("imageUrl", m.get("cover"));
            o.put("actionType", m.get("actionType"));
            o.put("actionValue", m.get("contextValue"));
            o.put("extJson", m.get("extJson"));
            o.put("motion", m.get("motion"));
            o.put("vTag", m.getIntValue("vTag"));
            list.add(o);
        }
        return new JSONObject().fluentPut("data", list);
    }

    private Object delete(BackendRequest r) {
        JSONObject user = signedIn(r);
        for (JSONObject m : messages(user, null)) {
            if (m.getString("index").equals(r.param("msgId"))) {
                db.table("messages").remove(m);
            }
        }
        return new JSONObject();
    }

    private Object byGroup(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = status(user);
        if (user != null) {
            JSONArray list = new JSONArray();
            for (JSONObject m : BackendStore.page(messages(user, r.param("groupId")), r.intParam("page", 1), PAGE_SIZE)) {
                m.put("read", true);
                list.add(bean(m));
            }
            out.put("messages", list);
        }
        return out;
    }

    private Object beforeIndex(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = status(user);
        if (user != null) {
            long index = r.longParam("msgIndex", Long.MAX_VALUE);
            int limit = r.intParam("limite", PAGE_SIZE);
            JSONArray list = new JSONArray();
            for (JSONObject m : messages(user, r.param("groupId"))) {
                if (m.getLongValue("index") < index && list.size() < limit) {
                    list.add(bean(m));
                }
            }
            out.put("messages", list);
        }
        return out;
    }

    private Object remove(BackendRequest r) {
        JSONObject user = user(r);
        JSONObject out = status(user);
        if (user != null) {
            String index = r.param("msgIndex");
            for (JSONObject m : messages(user, null)) {
                if (m.getString("index").equals(index)) {
                    db.table("messages").remove(m);
                }
            }
        }
        return out;
    }
}
