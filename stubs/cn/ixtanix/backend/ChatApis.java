// Backend stand-in (not part of the app): the group chats' own mtop calls (the IM server itself is
// not stood in). Groups are the "ticklet_tribes" rows, their members "ticklet_tribe_members".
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
    }

    /** One group's card: name, avatar, member count, the rule to join it and the followed artist. */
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
        out.put("followType", tribe.getString("ruleType"));
        JSONObject project = db.find("projects", "id", tribe.getString("ruleValue"));
        if (project != null) {
            out.put("artistName", project.getString("artist"));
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
            if (user != null) {
                row.put("nickName", user.getString("nickname"));
                row.put("img", user.getString("avatar"));
            }
            list.add(row);
        }
        return new JSONObject().fluentPut("pageIndex", page).fluentPut("count", String.valueOf(all.size())).fluentPut("list", list);
    }

    static final int PAGE_SIZE = 20;
}
