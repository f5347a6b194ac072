// Backend stand-in (not part of the app): a brand account's page (001_cn mine.brand.BrandActivity).
// brand.info answers a brand (brandId, a row of the brands table, whose account head is its row in
// users) with its three best projects, banners, albums (images and videos), what the audience said
// of its projects (their comments) and its projects in the asked city; brand.nearby pages (10 a
// page, pageIndex from 1) through the city's other projects (data/001_brand.json).
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BrandApis implements BackendModule {
    static final int NEARBY_PAGE = 10;

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.brand.info", BrandApis::info);
        BackendServer.mtop("mtop.damai.wireless.brand.nearby", BrandApis::nearby);
    }

    static JSONObject brand(BackendRequest r) {
        JSONObject brand = BackendServer.store().find("brands", "id", r.param("brandId", ""));
        if (brand == null) {
            throw new BackendError("BRAND_NOT_EXIST", "品牌不存在");
        }
        return brand;
    }

    static JSONObject project(Object id) {
        return BackendServer.store().find("projects", "id", id);
    }

    static Object info(BackendRequest r) {
        JSONObject brand = brand(r);
        long city = r.longParam("cityId", 0);
        JSONObject out = new JSONObject(true);
        JSONArray best = new JSONArray();
        for (Object id : brand.getJSONArray("bestProjects")) {
            JSONObject p = project(id);
            if (p != null) {
                best.add(new JSONObject(true).fluentPut("id", String.valueOf(p.get("id"))).fluentPut("itemName", p.get("name"))
                        .fluentPut("lable", p.get("tag")).fluentPut("verticalPic", CoreApis.pic(p)));
            }
        }
        out.put("brandOptimization", best);
        JSONArray banners = new JSONArray();
        for (Object o : brand.getJSONArray("banners")) {
            JSONObject b = (JSONObject) o;
            banners.add(new JSONObject(true).fluentPut("cover", BackendSettings.rewrite(b.getString("cover"))).fluentPut("url", b.get("url")));
        }
        out.put("banner", banners);
        JSONArray albums = new JSONArray();
        for (Object o : brand.getJSONArray("albums")) {
            albums.add(album((JSONObject) o));
        }
        out.put("wonderfulMoment", albums);
        JSONArray talks = new JSONArray();
        JSONArray shows = new JSONArray();
        for (Object id : brand.getJSONArray("projects")) {
            JSONObject p = project(id);
            if (p == null) {
                continue;
            }
            List<String> said = new ArrayList<>();
            for (JSONObject c : BackendServer.store().where("comments", "projectId", p.get("id"))) {
                said.add(c.getString("text"));
            }
            if (!said.isEmpty()) {
                JSONObject venue = BackendServer.store().find("venues", "id", p.get("venueId"));
                talks.add(new JSONObject(true).fluentPut("id", String.valueOf(p.get("id"))).fluentPut("itemName", p.get("name"))
                        .fluentPut("showTime", p.get("showTime")).fluentPut("venue", venue == null ? "" : venue.get("name"))
                        .fluentPut("icon", CoreApis.pic(p)).fluentPut("comments", said));
            }
            if (city == 0 || city == p.getLongValue("cityId")) {
                shows.add(CategoryApis.projectItem(p));
            }
        }
        out.put("projectComments", talks);
        out.put("excellentRepresentation", shows);
        return out;
    }

    static JSONObject album(JSONObject a) {
        JSONArray images = new JSONArray();
        for (Object o : a.getJSONArray("images")) {
            JSONObject i = (JSONObject) o;
            images.add(new JSONObject(true).fluentPut("name", i.get("name")).fluentPut("picUrl", BackendSettings.rewrite(i.getString("picUrl"))));
        }
        JSONArray videos = new JSONArray();
        for (Object o : a.getJSONArray("videos")) {
            JSONObject v = (JSONObject) o;
            videos.add(new JSONObject(true).fluentPut("title", v.get("title")).fluentPut("vid", v.get("vid"))
                    .fluentPut("picUrl", BackendSettings.rewrite(v.getString("picUrl"))));
        }
        JSONObject out = new JSONObject(true);
        out.put("name", a.get("name"));
        out.put("imageCount", images.size());
        out.put("videoCount", videos.size());
        out.put("image", images);
        out.put("video", videos.isEmpty() ? null : videos.get(0));
        out.put("detail", new JSONObject(true).fluentPut("image", images).fluentPut("video", videos));
        return out;
    }

    static Object nearby(BackendRequest r) {
        JSONObject brand = brand(r);
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject p : CoreApis.projectsInCity(r.longParam("cityId", 0))) {
            if (!brand.getJSONArray("projects").contains(p.getIntValue("id"))) {
                others.add(p);
            }
        }
        int start = (Math.max(1, r.intParam("pageIndex", 1)) - 1) * NEARBY_PAGE;
        int end = Math.min(others.size(), start + NEARBY_PAGE);
        JSONArray page = new JSONArray();
        for (int i = start; i < end; i++) {
            page.add(CategoryApis.projectItem(others.get(i)));
        }
        return new JSONObject(true).fluentPut("nearRepresentation", page).fluentPut("hasMore", end < others.size());
    }
}
