// Backend stand-in (not part of the app): the MINE tab's user centre, signed in
// (user.my.content.get: the user's name and picture, counts of wanted shows, follows, comments to
// write and coupons, the notice, the latest delivery, the e-wallet link and the server-given
// entries) and signed out (user.my.unlogin.get: the VIP offer and the entries). Counts are
// computed from the tables the other calls write.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MineTabApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.user.my.content.get", MineTabApis::content);
        BackendServer.mtop("mtop.damai.wireless.user.my.unlogin.get", r -> unlogin());
    }

    static JSONObject menu() {
        JSONObject menu = new JSONObject(true);
        menu.put("itemList", BackendServer.store().rows("userCenterMenus"));
        return menu;
    }

    static JSONObject vipCardInfo() {
        List<JSONObject> cards = BackendServer.store().rows("vipCards");
        if (cards.isEmpty()) {
            return null;
        }
        JSONObject card = cards.get(0);
        JSONObject info = new JSONObject(true);
        info.put("targetUrl", card.get("targetUrl"));
        info.put("buttonText", card.get("buttonText"));
        info.put("vipTextList", card.get("vipTextList"));
        JSONArray list = new JSONArray();
        JSONObject one = new JSONObject();
        one.put("remainTime", card.get("remainTime"));
        list.add(one);
        info.put("cardList", list);
        return info;
    }

    static Object unlogin() {
        JSONObject out = new JSONObject(true);
        out.put("showVip", true);
        out.put("vipCardInfo", vipCardInfo());
        out.put("needReversalColor", false);
        out.put("dynamicMenu", menu());
        return out;
    }

    static Object content(BackendRequest r) {
        JSONObject user = BackendServer.store().find("users", "loginKey", r.param("loginKey", "loginkey"));
        if (user == null) {
            throw new BackendError("FAIL_SYS_SESSION_EXPIRED", "登录已失效，请重新登录");
        }
        Object id = user.get("id");
        BackendStore db = BackendServer.store();
        JSONObject info = new JSONObject(true);
        info.put("userNick", user.get("nickname"));
        info.put("imgUrl", BackendSettings.rewrite(user.getString("avatar")));
        info.put("vtag", "0");
        info.put("isVip", false);
        info.put("vipLevel", "0");
        JSONObject out = new JSONObject(true);
        out.put("userInfo", info);
        out.put("seeShowCount", db.where("favorites", "loginkey", user.get("loginKey")).size());
        out.put("myFollowCount", db.where("follows", "userId", id).size());
        // 待评价: the shows over of the user's tickets, the cards of the ticket wallet's history
        Set<String> over = new HashSet<>();
        for (JSONObject t : db.where(WalletModule.TICKETS, "user_id", id)) {
            if (t.getLongValue("perform_end_time") < System.currentTimeMillis()) {
                over.add(t.getString("perform_id"));
            }
        }
        out.put("commentCount", over.size());
        out.put("couponCount", db.where("coupons", "userId", id).size());
        out.put("showVip", true);
        out.put("vipCardInfo", vipCardInfo());
        List<JSONObject> notices = db.rows("userCenterNotices");
        out.put("notice", notices.isEmpty() ? "" : notices.get(0).get("notice"));
        JSONArray links = new JSONArray();
        JSONObject wallet = new JSONObject(true);
        wallet.put("url", "https://mwallet.ticketing.example/ewallet-front-web-wap/accountAccess/myEwallet?loginkey="
                + user.get("loginKey"));
        links.add(wallet);
        out.put("linkAddr", links);
        out.put("dynamicMenu", menu());
        return out;
    }
}
