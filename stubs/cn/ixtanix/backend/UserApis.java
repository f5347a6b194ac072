// Backend stand-in (not part of the app): the artist club ("user.star") APIs. artist.module.get
// answers an artist's club page: the artist card from the artists table (artistVip when the
// signed-in viewer holds a row in artistVips, else false) and, for each asked module type, the
// product module (the artist's rows in artistGoods) and the content module (first page of
// artistContents); artist.content.search pages the artist's contents of one type, newest first.
// Fans' tasks (module 3) come from artistTasks.
// artist.index.get answers a star page: the artist card, its club card and its tour (the artist's
// projects, by city).
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.artist.module.get", UserApis::module);
        BackendServer.mtop("mtop.damai.wireless.artist.content.search", UserApis::contents);
        BackendServer.mtop("mtop.damai.wireless.artist.index.get", UserApis::index);
    }

    // the star page: the artist card, its club card and its tour (the artist's projects by city)
    static Object index(BackendRequest r) {
        JSONObject artist = artist(r);
        JSONObject vo = new JSONObject(true);
        vo.put("bid", artist.getLongValue("id"));
        vo.put("type", 2);
        vo.put("nickname", artist.getString("name"));
        vo.put("headImg", BackendSettings.rewrite(artist.getString("headPic")));
        vo.put("artistBgImg", BackendSettings.rewrite(artist.getString("bgImage")));
        JSONObject vip = new JSONObject(true);
        vip.put("name", artist.getString("name"));
        vip.put("headPic", vo.getString("headImg"));
        vip.put("desc", artist.getJSONArray("desc"));
        vip.put("artistVip", isArtistVip(r, artist.getString("id")));
        JSONArray projects = new JSONArray();
        String priceLow = null;
        for (JSONObject p : BackendServer.store().where("projects", "artist", artist.getString("name"))) {
            JSONObject city = BackendServer.store().find("cities", "id", p.get("cityId"));
            projects.add(new JSONObject(true).fluentPut("projectId", p.getString("id"))
                    .fluentPut("cityName", city == null ? "" : city.getString("name")).fluentPut("showTime", p.getString("showTime")));
            priceLow = priceLow == null || p.getIntValue("priceLow") < Integer.parseInt(priceLow) ? p.getString("priceLow") : priceLow;
        }
        JSONObject out = new JSONObject(true);
        out.put("artistVO", vo);
        out.put("artistVip", vip);
        if (!projects.isEmpty()) {
            JSONObject tour = new JSONObject(true);
            tour.put("tourName", artist.getString("name") + "巡回演出");
            tour.put("description", String.join(" ", artist.getJSONArray("desc").toJavaList(String.class)));
            tour.put("priceLow", priceLow);
            tour.put("tourPic", vo.getString("headImg"));
            tour.put("tourProjects", projects);
            out.put("tourVO", tour);
        }
        return out;
    }

    static JSONObject artist(BackendRequest r) {
        JSONObject artist = BackendServer.store().find("artists", "id", r.longParam("artistId", 0));
        if (artist == null) {
            throw new BackendError("ARTIST_NOT_EXIST", "艺人不存在");
        }
        return artist;
    }

    static boolean isArtistVip(BackendRequest r, String artistId) {
        JSONObject viewer = MineApis.viewer(r);
        if (viewer == null) {
            return false;
        }
        for (JSONObject v : BackendServer.store().where("artistVips", "userId", viewer.getString("id"))) {
            if (artistId.equals(v.getString("artistId"))) {
                return true;
            }
        }
        return false;
    }

    static Object module(BackendRequest r) {
        JSONObject artist = artist(r);
        String artistId = artist.getString("id");
        boolean artistVip = isArtistVip(r, artistId);
        JSONObject card = new JSONObject(true);
        card.put("name", artist.getString("name"));
        card.put("headPic", BackendSettings.rewrite(artist.getString("headPic")));
        card.put("bgImage", BackendSettings.rewrite(artist.getString("bgImage")));
        card.put("desc", artist.getJSONArray("desc"));
        card.put("damaiVip", false);
        card.put("artistVip", artistVip);
        List<String> types = new ArrayList<>();
        String asked = r.param("targetTypeList");
        if (asked != null && asked.startsWith("[")) {
            for (Object t : JSON.parseArray(asked)) {
                types.add(String.valueOf(t));
            }
        } else if (asked != null && !asked.isEmpty()) {
            for (String t : asked.split(",")) {
                types.add(t.trim());
            }
        }
        JSONArray list = new JSONArray();
        if (types.contains("2")) {
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject g : BackendServer.store().where("artistGoods", "artistId", artistId)) {
                JSONObject good = new JSONObject(true);
                good.putAll(g);
                good.remove("artistId");
                good.put("pic", BackendSettings.rewrite(g.getString("pic")));
                goods.add(good);
            }
            if (!goods.isEmpty()) {
                JSONObject product = new JSONObject(true);
                product.put("id", 2);
                product.put("name", "周边商品");
                product.put("goods", goods);
                list.add(product);
            }
        }
        List<JSONObject> tasks = BackendServer.store().where("artistTasks", "artistId", artistId);
        if (types.contains("3") && !tasks.isEmpty()) {
            JSONObject viewer = MineApis.viewer(r);
            JSONObject fans = new JSONObject(true);
            fans.put("id", 3);
            fans.put("name", "粉丝任务");
            fans.put("nickName", viewer == null ? "" : viewer.getString("nickname"));
            fans.put("task", tasks);
            list.add(fans);
        }
        if (types.contains("4")) {
            JSONObject content = contentPage(artistId, 0, artistVip, 1, 15);
            if (!content.getJSONArray("contents").isEmpty()) {
                content.put("id", 4);
                content.put("name", "动态");
                list.add(content);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("artistVipBean", card);
        // the modules twice: "module" as their ids and names (the page lists them), "list" whole
        out.put("module", list);
        out.put("list", list);
        return out;
    }

    static Object contents(BackendRequest r) {
        String artistId = artist(r).getString("id");
        return contentPage(artistId, r.intParam("type", 0), isArtistVip(r, artistId),
                Math.max(1, r.intParam("pageNo", 1)), CoreApis.pageSize(r, 15));
    }

    /** One page of an artist's contents (type 0: all), newest first. */
    static JSONObject contentPage(String artistId, int type, boolean artistVip, int pageNo, int pageSize) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject c : BackendServer.store().where("artistContents", "artistId", artistId)) {
            if (type == 0 || type == c.getIntValue("type")) {
                JSONObject item = new JSONObject(true);
                item.putAll(c);
                item.remove("artistId");
                item.put("artistVip", artistVip);
                all.add(item);
            }
        }
        all.sort((a, b) -> String.valueOf(b.getString("releaseTime")).compareTo(String.valueOf(a.getString("releaseTime"))));
        List<JSONObject> page = BackendStore.page(all, pageNo, pageSize);
        for (int i = 0; i < page.size(); i++) {
            page.get(i).put("endIndex", (pageNo - 1) * pageSize + i == all.size() - 1);
        }
        JSONObject out = new JSONObject(true);
        out.put("contents", page);
        out.put("hasNext", pageNo * pageSize < all.size());
        out.put("artistVip", artistVip);
        return out;
    }
}
