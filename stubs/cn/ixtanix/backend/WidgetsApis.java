// Backend stand-in (not part of the app): the shared screens' calls of part 001 (widgets area):
// proj/Calendar.aspx (the show calendar); the file
// store's /upload (a multipart form: bucket and file) keeps each file's name and size in uploads and
// answers where it is stored; rp.event keeps a real-person verification's events. The address
// editor: division.getChildren lists the children of a division (the divisions table: China 1, its provinces, cities, counties and streets);
// shippingaddress.add / .modify keep the signed-in user's address (loginKey) in addresses, named
// by the divisions' codes, with the app's city of each (damaiDivisionId), and answer it.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.TreeMap;

public class WidgetsApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.rest("/proj/Calendar.aspx", WidgetsApis::calendar);
        BackendServer.rest("/upload", WidgetsApis::upload);
        BackendServer.mtop("mtop.verifycenter.rp.event", WidgetsApis::verifyEvent);
        BackendServer.mtop("mtop.verifycenter.rp.event.sessionless", WidgetsApis::verifyEvent);
        BackendServer.mtop("mtop.damai.wireless.user.division.getChildren", r -> new JSONObject()
                .fluentPut("model", BackendServer.store().where("divisions", "parentId", r.param("divisionId"))));
        BackendServer.mtop("mtop.damai.wireless.user.shippingaddress.add", r -> saveAddress(r, false));
        BackendServer.mtop("mtop.damai.wireless.user.shippingaddress.modify", r -> saveAddress(r, true));
    }

    /**
     * The days with sessions of the city's shows (of category CategoryId when it is given and not
     * 0), by month: {item: [{name: "yyyy-MM", days: [{date: "yyyy-MM-dd", sum: sessions}]}]}.
     */
    static Object calendar(BackendRequest r) {
        long city = CoreApis.city(r);
        long category = r.longParam("CategoryId", 0);
        TreeMap<String, TreeMap<String, Integer>> months = new TreeMap<>();
        for (JSONObject p : BackendServer.store().where("projects", "cityId", city)) {
            if (category != 0 && p.getLongValue("categoryId") != category) {
                continue;
            }
            for (JSONObject s : BackendServer.store().where("performs", "projectId", p.getLongValue("id"))) {
                String day = s.getString("time").substring(0, 10);
                months.computeIfAbsent(day.substring(0, 7), k -> new TreeMap<>()).merge(day, 1, Integer::sum);
            }
        }
        JSONArray items = new JSONArray();
        for (Map.Entry<String, TreeMap<String, Integer>> m : months.entrySet()) {
            JSONArray days = new JSONArray();
            for (Map.Entry<String, Integer> d : m.getValue().entrySet()) {
                JSONObject o = new JSONObject(true);
                o.put("date", d.getKey());
                o.put("sum", d.getValue());
                days.add(o);
            }
            JSONObject month = new JSONObject(true);
            month.put("name", m.getKey());
            month.put("days", days);
            items.add(month);
        }
        JSONObject out = new JSONObject(true);
        out.put("item", items);
        return out;
    }

    /** A real-person verification's event (an uploaded video's url), kept in rp_events under its token. */
    static Object verifyEvent(BackendRequest r) {
        return BackendServer.store().insert("rp_events", new JSONObject(true).fluentPut("verifyToken", r.param("verifyToken"))
                .fluentPut("eventCode", r.param("eventCode")).fluentPut("eventData", r.param("eventData")));
    }

    static Object upload(BackendRequest r) {
        Map<String, String> form = MineApis.formFields(r);
        java.util.regex.Matcher file = java.util.regex.Pattern
                .compile("name=\"file\"; filename=\"([^\"]+)\"\r\n[^\r]*\r\n\r\n(.*?)\r\n--", java.util.regex.Pattern.DOTALL)
                .matcher(r.body == null ? "" : r.body);
        if (!file.find()) {
            throw new BackendError("UPLOAD_NO_FILE", "没有文件");
        }
        String bucket = form.getOrDefault("bucket", "default");
        JSONObject row = BackendServer.store().insert("uploads", new JSONObject(true)
                .fluentPut("bucket", bucket).fluentPut("name", file.group(1)).fluentPut("size", file.group(2).length()));
        return new JSONObject(true).fluentPut("ossBucketName", bucket).fluentPut("ossEndpoint", "https://oss.ticketing.example")
                .fluentPut("ossObjectKey", "upload/" + row.get("id") + "_" + file.group(1));
    }

    /** The division of code under parent, or an error when it is not one of parent's. */
    static JSONObject division(String code, Object parent) {
        JSONObject d = BackendServer.store().find("divisions", "divisionId", code);
        if (d == null || !String.valueOf(parent).equals(d.getString("parentId"))) {
            throw new BackendError("ADDRESS_DIVISION_INVALID", "所在地区不正确");
        }
        return d;
    }

    static Object saveAddress(BackendRequest r, boolean modify) {
        JSONObject user = CommentApis.signedIn(r);
        String[] required = {"consigneeName", "mobile", "provinceCode", "cityCode", "addressDetail"};
        for (String k : required) {
            if (r.param(k) == null || r.param(k).trim().isEmpty()) {
                throw new BackendError("ADDRESS_INCOMPLETE", "请填写完整的收货信息");
            }
        }
        JSONObject province = division(r.param("provinceCode"), "1");
        JSONObject city = division(r.param("cityCode"), province.get("divisionId"));
        JSONObject county = r.param("countyCode") == null ? null : division(r.param("countyCode"), city.get("divisionId"));
        JSONObject street = r.param("streetCode") == null ? null
                : division(r.param("streetCode"), county == null ? null : county.get("divisionId"));
        JSONObject row = null;
        if (modify) {
            for (JSONObject a : BackendServer.store().where("addresses", "userId", user.get("id"))) {
                if (String.valueOf(a.get("addressId")).equals(r.param("addressId"))) {
                    row = a;
                }
            }
            if (row == null) {
                throw new BackendError("ADDRESS_NOT_EXIST", "地址不存在");
            }
        } else {
            long max = 0;
            for (JSONObject a : BackendServer.store().rows("addresses")) {
                max = Math.max(max, a.getLongValue("addressId"));
            }
            row = BackendServer.store().insert("addresses", new JSONObject(true)
                    .fluentPut("addressId", max + 1).fluentPut("userId", user.get("id")).fluentPut("isDefault", "0"));
        }
        row.put("consigneeName", r.param("consigneeName"));
        row.put("mobile", r.param("mobile"));
        row.put("addressDetail", r.param("addressDetail"));
        String[] levels = {"province", "city", "county", "street"};
        JSONObject[] divisions = {province, city, county, street};
        for (int i = 0; i < levels.length; i++) {
            JSONObject d = divisions[i];
            row.put(levels[i], d == null ? "" : d.getString("divisionName"));
            // a level not picked (county, street) has the code -1, as the order page reads it
            row.put(levels[i] + "Code", d == null ? "-1" : d.getString("divisionId"));
            if (i < 3) {
                String dm = "dm" + Character.toUpperCase(levels[i].charAt(0)) + levels[i].substring(1);
                row.put(dm, d == null ? "" : d.getString("damaiDivisionName"));
                row.put(dm + "Code", d == null ? "-1" : d.getString("damaiDivisionId"));
            }
        }
        // the order page's address list reads these names
        row.put("userName", row.get("consigneeName"));
        row.put("mobilePhone", row.get("mobile"));
        row.put("cityId", row.get("dmCityCode"));
        row.put("cityName", row.get("city"));
        row.put("countyId", row.get("countyCode"));
        row.put("countyName", row.get("county"));
        row.put("address", row.get("addressDetail"));
        return new JSONObject().fluentPut("address", row);
    }
}
