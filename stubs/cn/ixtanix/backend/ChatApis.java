// Backend stand-in (not part of the app): the group chats' own mtop calls, the IM server's calls
// the IM SDK stand-in makes (/im/*: a user's conversations, a conversation's messages, sending
// one, a contact's profile, a group's name), the customer service's left messages (/queryservice.php) and its
// chat token (/alime/getToken).
// Groups are the "ticklet_tribes" rows, their members "ticklet_tribe_members"; messages
// "im_messages" (conversationId "tribe_<id>" or "p2p_<a>_<b>").
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ChatApis implements BackendModule {
    private final BackendStore db = BackendServer.store();

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.talk.tribe.info", this::tribeInfo);
        BackendServer.mtop("mtop.damai.wireless.talk.tribe.member.list", this::members);
        BackendServer.mtop("mtop.damai.wireless.talk.tribe.notice", this::notice);
        BackendServer.mtop("mtop.damai.wireless.talk.tribe.notice.edit", this::editNotice);
        BackendServer.mtop("mtop.damai.wireless.talk.tribe.member.rename", this::rename);
        BackendServer.mtop("mtop.damai.wireless.talk.tribe.avatar.list", this::avatars);
        BackendServer.mtop("mtop.damai.wireless.talk.user.register", this::register);
        BackendServer.mtop("mtop.damai.wireless.talk.user.info", this::userInfo);
        BackendServer.mtop("mtop.damai.wireless.talk.tribe.create", this::createTribe);
        BackendServer.mtop("mtop.damai.wireless.talk.tribe.exit", this::exitTribe);
        BackendServer.mtop("mtop.damai.wireless.talk.tribe.member.remove", this::removeMember);
        BackendServer.rest("/im/conversations", this::conversations);
        BackendServer.rest("/im/messages", this::messages);
        BackendServer.rest("/im/send", this::send);
        BackendServer.rest("/im/contact", this::contact);
        BackendServer.rest("/im/tribe", this::tribe);
        BackendServer.rest("/queryservice.php", this::leaveMessage);
        BackendServer.rest("/alime/getToken", this::aliMeToken);
    }

    /** The customer service chat's token of a user (userCode) for an entry (from); none for an unknown user. */
    private JSONObject aliMeToken(BackendRequest r) {
        JSONObject user = db.find("users", "id", r.longParam("userCode", 0));
        return user == null ? new JSONObject() : new JSONObject().fluentPut("token", "alime-" + user.get("id") + "-" + r.param("from", ""));
    }

    /** The customer service's left message (name, content, phone or e-mail), kept as "leave_msgs". */
    private JSONObject leaveMessage(BackendRequest r) {
        db.insert("leave_msgs", new JSONObject().fluentPut("name", r.param("msg_name")).fluentPut("tel", r.param("msg_tel", ""))
                .fluentPut("email", r.param("msg_email", "")).fluentPut("content", r.param("msg_content")));
        return new JSONObject().fluentPut("success", true);
    }

    /** A group's notice and link, with its avatar. */
    private JSONObject notice(BackendRequest r) {
        JSONObject tribe = db.find("ticklet_tribes", "tribeId", r.param("tribeId"));
        if (tribe == null) {
            throw new BackendError("TRIBE_NOT_EXIST", "群不存在");
        }
        return new JSONObject().fluentPut("tribeAvatar", tribe.getString("tribeAvatar"))
                .fluentPut("notice", tribe.getString("notice")).fluentPut("noticeUrl", tribe.getString("noticeUrl"));
    }

    /** Replaces the group's notice and link. */
    private JSONObject editNotice(BackendRequest r) {
        JSONObject tribe = db.find("ticklet_tribes", "tribeId", r.param("tribeId"));
        if (tribe == null) {
            throw new BackendError("TRIBE_NOT_EXIST", "群不存在");
        }
        tribe.put("notice", r.param("notice", ""));
        tribe.put("noticeUrl", r.param("noticeUrl", ""));
        return new JSONObject().fluentPut("success", true);
    }

    /** Sets the signed-in member's nickname in the group. */
    private JSONObject rename(BackendRequest r) {
        JSONObject me = db.find("users", "loginKey", r.param("loginKey"));
        for (JSONObject m : db.where("ticklet_tribe_members", "tribeId", r.param("tribeId"))) {
            if (me != null && me.getString("id").equals(m.getString("userId"))) {
                m.put("nickName", r.param("nickName"));
                return new JSONObject().fluentPut("success", true);
            }
        }
        throw new BackendError("TRIBE_MEMBER_NOT_EXIST", "你不在该群中");
    }

    /** The avatars of the groups named in tribeIds (comma separated), by group id. */
    private JSONObject avatars(BackendRequest r) {
        JSONObject imgs = new JSONObject();
        for (String id : r.param("tribeIds", "").split(",")) {
            JSONObject tribe = db.find("ticklet_tribes", "tribeId", id.trim());
            if (tribe != null) {
                imgs.put(tribe.getString("tribeId"), tribe.getString("tribeAvatar"));
            }
        }
        return new JSONObject().fluentPut("imgs", imgs);
    }

    /** Registers the signed-in user (or otherUserId) with the IM server. */
    private JSONObject register(BackendRequest r) {
        JSONObject me = db.find("users", "loginKey", r.param("loginKey"));
        String id = r.param("otherUserId", "").isEmpty() ? (me == null ? null : me.getString("id")) : r.param("otherUserId");
        if (id == null || db.find("users", "id", id) == null) {
            throw new BackendError("USER_NOT_EXIST", "用户不存在");
        }
        if (db.find("im_users", "userId", id) == null) {
            db.insert("im_users", new JSONObject().fluentPut("userId", id));
        }
        return new JSONObject();
    }

    private JSONObject contact(BackendRequest r) {
        return profile(r.param("userId"));
    }

    /** A group's id and name; empty for an unknown group. */
    private JSONObject tribe(BackendRequest r) {
        JSONObject tribe = db.find("ticklet_tribes", "tribeId", r.param("tribeId"));
        return tribe == null ? new JSONObject()
                : new JSONObject().fluentPut("tribeId", tribe.getString("tribeId")).fluentPut("name", tribe.getString("tribeName"));
    }

    private JSONObject profile(String userId) {
        JSONObject user = db.find("users", "id", userId);
        JSONObject out = new JSONObject();
        if (user != null) {
            out.put("userId", user.getString("id"));
            out.put("name", user.getString("nickname"));
            out.put("avatar", user.getString("avatar"));
        }
        return out;
    }

    /** The user's groups, then the people they have talked with, each with its latest message. */
    private JSONObject conversations(BackendRequest r) {
        String me = r.param("userId");
        JSONArray list = new JSONArray();
        for (JSONObject m : db.where("ticklet_tribe_members", "userId", me)) {
            JSONObject tribe = db.find("ticklet_tribes", "tribeId", m.getString("tribeId"));
            if (tribe != null) {
                String id = "tribe_" + tribe.getString("tribeId");
                list.add(new JSONObject().fluentPut("conversationId", id).fluentPut("type", "tribe")
                        .fluentPut("tribeId", tribe.getString("tribeId")).fluentPut("name", tribe.getString("tribeName"))
                        .fluentPut("latest", latest(id)));
            }
        }
        List<String> peers = new java.util.ArrayList<>();
        for (JSONObject m : db.rows("im_messages")) {
            String[] p = m.getString("conversationId").split("_");
            if (p.length == 3 && "p2p".equals(p[0]) && (p[1].equals(me) || p[2].equals(me))) {
                String peer = p[1].equals(me) ? p[2] : p[1];
                if (!peers.contains(peer)) {
                    peers.add(peer);
                    JSONObject c = profile(peer);
                    list.add(new JSONObject().fluentPut("conversationId", m.getString("conversationId")).fluentPut("type", "p2p")
                            .fluentPut("peerId", peer).fluentPut("name", c.getString("name")).fluentPut("avatar", c.getString("avatar"))
                            .fluentPut("latest", latest(m.getString("conversationId"))));
                }
            }
        }
        return new JSONObject().fluentPut("list", list);
    }

    private String latest(String conversationId) {
        List<JSONObject> all = db.where("im_messages", "conversationId", conversationId);
        return all.isEmpty() ? "" : shown(all.get(all.size() - 1));
    }

    /** What a message shows: a custom (share) or picture message its summary, a text its content. */
    private static String shown(JSONObject m) {
        String summary = m.getString("summary");
        return summary == null || summary.isEmpty() ? m.getString("content") : summary;
    }

    /** A conversation's messages, oldest first, with each sender's name and what each shows. */
    private JSONObject messages(BackendRequest r) {
        JSONArray list = new JSONArray();
        for (JSONObject m : db.where("im_messages", "conversationId", r.param("conversationId"))) {
            JSONObject user = db.find("users", "id", m.getString("from"));
            list.add(new JSONObject().fluentPut("from", m.getString("from")).fluentPut("content", shown(m))
                    .fluentPut("fromName", user == null ? m.getString("from") : user.getString("nickname")));
        }
        return new JSONObject().fluentPut("list", list);
    }

    /** Stores the user's message in the conversation; answers with its messages. */
    private JSONObject send(BackendRequest r) {
        db.insert("im_messages", new JSONObject().fluentPut("conversationId", r.param("conversationId"))
                .fluentPut("from", r.param("userId")).fluentPut("content", r.param("content")).fluentPut("summary", r.param("summary"))
                .fluentPut("time", System.currentTimeMillis()));
        return messages(r);
    }

    private JSONObject signedIn(BackendRequest r) {
        JSONObject me = db.find("users", "loginKey", r.param("loginKey"));
        if (me == null) {
            throw new BackendError("FAIL_SYS_SESSION_EXPIRED", "请先登录");
        }
        return me;
    }

    /** A chat partner's card, and whether the signed-in user follows them. */
    private JSONObject userInfo(BackendRequest r) {
        JSONObject user = db.find("users", "id", r.param("otherUserId"));
        if (user == null) {
            throw new BackendError("USER_NOT_EXIST", "用户不存在");
        }
        JSONObject me = db.find("users", "loginKey", r.param("loginKey"));
        int follow = 0;
        for (JSONObject f : db.where("follows", "targetId", user.getString("id"))) {
            if (me != null && me.getString("id").equals(f.getString("userId"))) {
                follow = 1;
            }
        }
        return new JSONObject().fluentPut("nickName", user.getString("nickname")).fluentPut("avatar", user.getString("avatar"))
                .fluentPut("desc", user.getString("desc")).fluentPut("gender", user.getIntValue("gender"))
                .fluentPut("follow", follow).fluentPut("targetType", "1").fluentPut("vtag", "0");
    }

    /** A new group with the signed-in user as its owner (member role 1). */
    private JSONObject createTribe(BackendRequest r) {
        JSONObject me = signedIn(r);
        String name = r.param("tribeName", "").trim();
        if (name.isEmpty()) {
            throw new BackendError("TRIBE_NAME_EMPTY", "请填写群名称");
        }
        String id = String.valueOf(10101 + db.rows("ticklet_tribes").size());
        while (db.find("ticklet_tribes", "tribeId", id) != null) {
            id = String.valueOf(Long.parseLong(id) + 1);
        }
        db.insert("ticklet_tribes", new JSONObject().fluentPut("tribeId", id).fluentPut("tribeName", name)
                .fluentPut("notice", r.param("tribeDesc", "")).fluentPut("tribeAvatar", r.param("tribePic", "")));
        db.insert("ticklet_tribe_members", new JSONObject().fluentPut("tribeId", id).fluentPut("userId", me.getString("id")).fluentPut("role", 1));
        return new JSONObject().fluentPut("tribeId", id).fluentPut("success", true);
    }

    /** The signed-in user leaves the group. */
    private JSONObject exitTribe(BackendRequest r) {
        JSONObject me = signedIn(r);
        for (JSONObject m : db.where("ticklet_tribe_members", "tribeId", r.param("tribeId"))) {
            if (me.getString("id").equals(m.getString("userId"))) {
                db.table("ticklet_tribe_members").remove(m);
                return new JSONObject().fluentPut("success", true);
            }
        }
        throw new BackendError("TRIBE_MEMBER_NOT_EXIST", "你不在该群中");
    }

    /** The signed-in owner removes the member removeUserId; success is false when they are no longer in the group. */
    private JSONObject removeMember(BackendRequest r) {
        signedIn(r);
        for (JSONObject m : db.where("ticklet_tribe_members", "tribeId", r.param("tribeId"))) {
            if (m.getString("userId").equals(r.param("removeUserId"))) {
                db.table("ticklet_tribe_members").remove(m);
                return new JSONObject().fluentPut("success", true);
            }
        }
        return new JSONObject().fluentPut("success", false);
    }

    /** One group's card: name, avatar, member count, the rule to join it and the account to follow (followType, ruleValue). */
    private JSONObject tribeInfo(BackendRequest r) {
        JSONObject tribe = db.find("ticklet_tribes", "tribeId", r.param("tribeId"));
        if (tribe == null) {
            throw new BackendError("TRIBE_NOT_EXIST", "群不存在");
        }
        JSONObject out = new JSONObject();
        out.put("tribeName", tribe.getString("tribeName"));
        out.put("tribeAvatar", tribe.getString("tribeAvatar"));
        out.put("pcount", String.valueOf(db.where("ticklet_tribe_members", "tribeId", tribe.getString("tribeId")).size()));
        out.put("ruleType", tribe.getString("ruleType"));
        out.put("ruleValue", tribe.getString("ruleValue"));
        out.put("followType", tribe.getString("followType"));
        out.put("notice", tribe.getString("notice"));
        out.put("noticeUrl", tribe.getString("noticeUrl"));
        JSONObject me = db.find("users", "loginKey", r.param("loginKey"));
        for (JSONObject m : db.where("ticklet_tribe_members", "tribeId", tribe.getString("tribeId"))) {
            if (me != null && me.getString("id").equals(m.getString("userId"))) {
                out.put("master", m.getIntValue("role"));
            }
        }
        JSONObject artist = ProfileApis.account(tribe.getString("followType"), tribe.getString("ruleValue"));
        if (artist != null) {
            out.put("artistId", artist.getString("id"));
            out.put("artistName", artist.getString("nickname"));
            out.put("artistImg", BackendSettings.rewrite(artist.getString("avatar")));
        }
        return out;
    }

    /** One page (pageIndex from 0, PAGE_SIZE rows) of a group's members, with the total count. */
    private JSONObject members(BackendRequest r) {
        List<JSONObject> all = db.where("ticklet_tribe_members", "tribeId", r.param("tribeId"));
        int page = (int) r.longParam("pageIndex", 0);
        JSONArray list = new JSONArray();
        for (int i = page * PAGE_SIZE; i < all.size() && i < (page + 1) * PAGE_SIZE; i++) {
            JSONObject user = db.find("users", "id", all.get(i).getString("userId"));
            JSONObject row = new JSONObject();
            row.put("UserCode", all.get(i).getString("userId"));
            row.put("vtag", "0");
            if (user != null) {
                row.put("nickName", user.getString("nickname"));
                row.put("img", user.getString("avatar"));
            }
            if (all.get(i).getString("nickName") != null) {
                row.put("nickName", all.get(i).getString("nickName")); // the name set in this group
            }
            list.add(row);
        }
        return new JSONObject().fluentPut("pageIndex", page).fluentPut("count", String.valueOf(all.size())).fluentPut("list", list);
    }

    static final int PAGE_SIZE = 20;
}
