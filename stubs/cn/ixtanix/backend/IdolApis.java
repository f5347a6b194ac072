// Backend stand-in (not part of the app): the idol circles a post can go to. A circle is an
// artist's club (circleId = the artist's id): community.circle.list pages through all of them,
// community.circle.mine through the clubs the user targetId joined (the maitianFollows table
// StarApis keeps); ten a page, pageIndex from 1.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IdolApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.community.circle.list", r -> page(BackendServer.store().rows("artists"), r));
        BackendServer.mtop("mtop.damai.wireless.community.circle.mine", IdolApis::mine);
    }

    static Object mine(BackendRequest r) {
        List<JSONObject> artists = new ArrayList<>();
        for (JSONObject f : BackendServer.store().where("maitianFollows", "userId", r.param("targetId"))) {
            JSONObject artist = BackendServer.store().find("artists", "id", f.get("maitianId"));
            if (artist != null) {
                artists.add(artist);
            }
        }
        return page(artists, r);
    }

    static Object page(List<JSONObject> artists, BackendRequest r) {
        List<JSONObject> circles = new ArrayList<>();
        for (JSONObject a : artists) {
            circles.add(new JSONObject(true).fluentPut("circleId", a.getString("id"))
                    .fluentPut("name", a.getString("name")).fluentPut("pic", a.getString("headPic")));
        }
        return new JSONObject().fluentPut("circles", BackendStore.page(circles, Math.max(1, r.intParam("pageIndex", 1)), 10));
    }
}
