// Backend stand-in (not part of the app): the sku sheet of a show (001_cn trade.sku.ui.NewSkuFragment,
// SkuRequest): its days, the sessions of the picked day, the picked session with its prices, the
// show's basic info and the holidays (003_category.json) of the months its days fall in. Computed
// from the projects / performs / prices tables (data/001_core.json) and data/002_seat.json: a session
// sells by seat where the seat data maps its show (seatProjects) onto its venue's stands. The sheet's
// price call and its registrations are TradeDetailApis' and TickletModule's.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SkuApis implements BackendModule {

    @Override
    public void register() {
        // Wrapped as data.result, where the sku panels and the seat test screen read it.
        BackendServer.mtop("mtop.damai.item.detail.getsku", r -> BackendServer.result(sku(r)));
    }

    /**
     * exParams: dataType "2" picks the session dataId, "4" the day dataId (yyyy-MM-dd); otherwise
     * the first day. The picked session is the one asked for, else the day's first on sale, else
     * the day's first.
     */
    static JSONObject sku(BackendRequest r) {
        JSONObject project = TradeDetailApis.project(r);
        JSONObject ex = JSON.parseObject(r.param("exParams", "{}"));
        String dataId = ex == null ? null : ex.getString("dataId");
        String dataType = ex == null ? null : ex.getString("dataType");
        boolean bySeat = SeatApis.bySeat(project);
        Map<String, List<JSONObject>> days = new LinkedHashMap<>();
        JSONObject picked = null;
        for (JSONObject row : BackendServer.store().where("performs", "projectId", project.getLongValue("id"))) {
            days.computeIfAbsent(day(row), k -> new ArrayList<>()).add(row);
            if ("2".equals(dataType) && String.valueOf(row.getLongValue("id")).equals(dataId)) {
                picked = row;
            }
        }
        if (days.isEmpty()) {
            throw new BackendError("PERFORM_NOT_EXIST", "场次不存在");
        }
        String pickedDay = picked != null ? day(picked)
                : "4".equals(dataType) && days.containsKey(dataId) ? dataId : days.keySet().iterator().next();
        List<JSONObject> dayPerforms = days.get(pickedDay);
        if (picked == null) {
            picked = dayPerforms.get(0);
            for (JSONObject row : dayPerforms) {
                if (salable(row)) {
                    picked = row;
                    break;
                }
            }
        }
        boolean showDates = days.size() > 1;
        JSONArray dateViews = new JSONArray();
        for (String day : days.keySet()) {
            dateViews.add(new JSONObject(true).fluentPut("dateId", day).fluentPut("buyPermission", true)
                    .fluentPut("checked", day.equals(pickedDay)));
        }
        JSONArray performViews = new JSONArray();
        for (List<JSONObject> rows : days.values()) {
            for (JSONObject row : rows) {
                if (showDates && !day(row).equals(pickedDay)) {
                    continue;
                }
                JSONObject summary = new JSONObject(true);
                summary.put("performId", row.getLongValue("id"));
                summary.put("performName", row.getString("name"));
                summary.put("performBeginDTStr", row.getString("time") + ":00");
                summary.put("chooseSeatType", bySeat ? 1 : 0);
                summary.put("salable", salable(row));
                summary.put("buyPermission", true);
                summary.put("checked", row == picked);
                summary.put("clickable", true);
                performViews.add(summary);
            }
        }
        JSONObject calendar = new JSONObject(true);
        calendar.put("dateViews", dateViews);
        calendar.put("showDates", showDates);
        calendar.put("performViews", performViews);
        calendar.put("today", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date()));

        JSONObject basic = new JSONObject(true);
        basic.put("itemId", project.getLongValue("id"));
        basic.put("projectId", project.getLongValue("id"));
        basic.put("itemTitle", project.getString("name"));
        basic.put("projectTitle", project.getString("name"));
        basic.put("categoryId", project.getString("categoryId"));
        basic.put("nationalStandardCityId", project.getString("cityId"));
        basic.put("mainImageUrl", project.getString("pic"));
        basic.put("priceRange", project.getString("priceLow") + "-" + project.getString("priceHigh"));
        basic.put("chooseService", bySeat ? "PART_SUPPORT_CHOOSE" : "NOT_SUPPORT_CHOOSE");

        JSONObject out = new JSONObject(true);
        out.put("itemBasicInfo", basic);
        out.put("itemAdditionalInfo", new JSONObject(true).fluentPut("unpaidNotice", "订单提交后请在15分钟内完成支付"));
        out.put("perform", perform(project, picked, bySeat));
        out.put("performCalendar", calendar);
        JSONArray holidays = new JSONArray();
        for (JSONObject holiday : BackendServer.store().rows("holidays")) {
            // the holidays (the category calendar's) of the months the show's days fall in
            String date = holiday.getString("date");
            if (days.keySet().stream().anyMatch(d -> d.startsWith(date.substring(0, 7)))) {
                holidays.add(new JSONObject(true).fluentPut("dateStr", date).fluentPut("desc", holiday.getString("desc")));
            }
        }
        out.put("holidayCalendar", holidays);
        return out;
    }

    static JSONObject perform(JSONObject project, JSONObject row, boolean bySeat) {
        JSONObject perform = new JSONObject(true);
        perform.put("itemId", project.getLongValue("id"));
        perform.put("projectId", project.getLongValue("id"));
        perform.put("performId", row.getLongValue("id"));
        perform.put("performName", row.getString("name"));
        perform.put("performBeginDTStr", row.getString("time") + ":00");
        perform.put("chooseSeatType", bySeat ? 1 : 0);
        perform.put("performSalable", salable(row));
        perform.put("limitQuantity", TradeDetailApis.MAX_PER_ORDER);
        JSONArray skus = new JSONArray();
        for (JSONObject price : SeatApis.prices(row)) {
            int stock = price.getIntValue("stock");
            JSONObject sku = new JSONObject(true);
            sku.put("skuId", price.getLongValue("id"));
            sku.put("priceId", price.getLongValue("id"));
            sku.put("priceName", price.getString("name"));
            sku.put("price", price.getDoubleValue("price"));
            sku.put("dashPrice", price.getDoubleValue("price"));
            sku.put("skuSalable", stock > 0);
            sku.put("salableQuantity", stock);
            sku.put("buyPermission", true);
            sku.put("clickable", true);
            sku.put("frontEndStatus", stock > 0 ? 1 : 2);
            sku.put("status", 1);
            sku.put("mq", Math.min(stock, TradeDetailApis.MAX_PER_ORDER));
            if (stock <= 0) {
                sku.put("tags", new JSONArray().fluentAdd(new JSONObject(true).fluentPut("tag", 1).fluentPut("tagDesc", "缺货登记")));
            }
            skus.add(sku);
        }
        perform.put("skuList", skus);
        return perform;
    }

    static String day(JSONObject perform) {
        return perform.getString("time").split(" ")[0];
    }

    static boolean salable(JSONObject perform) {
        for (JSONObject price : SeatApis.prices(perform)) {
            if (price.getIntValue("stock") > 0) {
                return true;
            }
        }
        return false;
    }
}
