// Backend stand-in (not part of the app): the IM server's expression store calls that the IM SDK
// stand-in makes (/im/expression_pkgs: a page of the store's packages; /im/expression_pkg: one
// package's expressions; /im/roam: a user's roamed package, kept as "im_roam_pkgs"). Packages are
// the "im_expression_pkgs" rows.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ExpressionApis implements BackendModule {
    private final BackendStore db = BackendServer.store();

    @Override
    public void register() {
        BackendServer.rest("/im/expression_pkgs", this::pkgs);
        BackendServer.rest("/im/expression_pkg", this::pkg);
        BackendServer.rest("/im/roam", this::roam);
    }

    /** One page of the store (name and logo of each package) and whether more follow. */
    private JSONObject pkgs(BackendRequest r) {
        List<JSONObject> all = db.rows("im_expression_pkgs");
        int pageNo = r.intParam("page", 1);
        int pageSize = r.intParam("pageSize", 20);
        JSONArray list = new JSONArray();
        for (JSONObject row : BackendStore.page(all, pageNo, pageSize)) {
            list.add(new JSONObject().fluentPut("shopId", row.get("shopId")).fluentPut("name", row.get("name"))
                    .fluentPut("logoUrl", row.get("logoUrl")));
        }
        return new JSONObject().fluentPut("list", list).fluentPut("hasMore", pageNo * pageSize < all.size());
    }

    /** The expressions of the package shopId. */
    private JSONObject pkg(BackendRequest r) {
        JSONObject row = db.find("im_expression_pkgs", "shopId", r.longParam("shopId", -1));
        if (row == null) {
            throw new BackendError("PKG_NOT_EXIST", "表情包不存在");
        }
        return new JSONObject().fluentPut("list", row.getJSONArray("expressions"));
    }

    /** Keeps the user's packed package, replacing an earlier one of the same id. */
    private JSONObject roam(BackendRequest r) {
        for (JSONObject row : db.where("im_roam_pkgs", "userId", r.param("userId"))) {
            if (row.getString("pid").equals(r.param("pid"))) {
                row.put("pack", r.param("pack"));
                return new JSONObject().fluentPut("success", true);
            }
        }
        db.insert("im_roam_pkgs", new JSONObject().fluentPut("userId", r.param("userId")).fluentPut("pid", r.param("pid"))
                .fluentPut("pack", r.param("pack")));
        return new JSONObject().fluentPut("success", true);
    }
}
