// Backend stand-in (not part of the app): the signed-in user's purchasers (user.customerlist.get),
// read from the ticket holders table "ticklet_customers" that user.customer.add (TickletModule)
// writes, so a purchaser the app adds is listed on the next read.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class PurchaserApis implements BackendModule {
    private final BackendStore db = BackendServer.store();

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.user.customerlist.get", this::customers);
    }

    private JSONObject customers(BackendRequest r) {
        JSONObject u = db.find("users", "loginKey", r.param("loginKey"));
        if (u == null) {
            throw new BackendError("FAIL_SYS_SESSION_EXPIRED", "登录已失效，请重新登录");
        }
        JSONArray result = new JSONArray();
        for (JSONObject c : db.where("ticklet_customers", "userId", u.get("id"))) {
            JSONObject p = new JSONObject(true);
            p.put("name", c.containsKey("name") ? c.getString("name") : c.getString("maskedName"));
            p.put("identityType", c.getString("identityType"));
            p.put("identityTypeName", c.getString("identityTypeName"));
            p.put("identityNo", c.containsKey("identityNo") ? c.getString("identityNo") : c.getString("maskedIdentityNo"));
            p.put("maskedIdentityNo", c.getString("maskedIdentityNo"));
            p.put("identityHash", c.getString("identityHash"));
            result.add(p);
        }
        return new JSONObject().fluentPut("result", result);
    }
}
