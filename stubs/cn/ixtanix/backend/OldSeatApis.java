// Backend stand-in (not part of the app): the region map of the old choose-seat page (002_cn
// trade.oldtradeorder.ui.regionseat.region.activity.RegionActivity through model.chooseseat.SeatNetGetData
// and trade.parser.RegionActivityNewParser): Seat/getSeatInfo.aspx and b2b2c/seat/getAreaInfo.aspx
// by cityId and pfId, in the older field names (seatPriceList c / damaiPriceId / maitixPriceId / dm / p),
// computed from the same venue stands, sessions and prices as SeatApis, with the session's package
// tickets (seatPackages: tpPrice for q seats of each part's price).
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class OldSeatApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.rest("/Seat/getSeatInfo.aspx", r -> regionMap(SeatApis.perform(r)));
        BackendServer.rest("/b2b2c/seat/getAreaInfo.aspx", r -> regionMap(SeatApis.perform(r)));
    }

    static JSONObject regionMap(JSONObject perform) {
        long venueId = SeatApis.project(perform).getLongValue("venueId");
        JSONArray quyu = new JSONArray();
        for (JSONObject stand : SeatApis.stands(venueId)) {
            JSONObject q = new JSONObject(true);
            q.put("i", stand.getLongValue("id"));
            q.put("n", stand.getString("name"));
            q.put("c", stand.getString("color"));
            q.put("pis", SeatApis.points(stand));
            StringBuilder ids = new StringBuilder();
            for (JSONObject price : SeatApis.standPrices(perform, stand)) {
                ids.append(ids.length() == 0 ? "" : ",").append(price.getLongValue("id"));
            }
            q.put("j", ids.toString());
            // a stand no price of this session sells in is not on sale (the map covers it)
            q.put("s", ids.length() == 0 ? 0 : 1);
            quyu.add(q);
        }
        JSONArray prices = new JSONArray();
        for (JSONObject price : SeatApis.prices(perform)) {
            JSONObject p = new JSONObject(true);
            p.put("damaiPriceId", price.getLongValue("id"));
            p.put("maitixPriceId", price.getLongValue("id"));
            p.put("dm", price.getString("name"));
            p.put("p", price.getFloatValue("price"));
            p.put("c", SeatApis.colorOf(venueId, price.getString("name")));
            p.put("sum", price.getIntValue("stock"));
            prices.add(p);
        }
        JSONObject seatQuYu = new JSONObject(true);
        seatQuYu.put("seatimg", SeatApis.SEAT_HOST + "/seat/venue/" + venueId + ".png");
        seatQuYu.put("var", 1);
        seatQuYu.put("maitixPfId", perform.getLongValue("id"));
        seatQuYu.put("seatPriceList", prices);
        seatQuYu.put("quyu", quyu);
        OldZWSeatApis.mark(perform, seatQuYu);
        JSONObject out = new JSONObject(true);
        out.put("seatQuYu", seatQuYu);
        // the session's package tickets, each part naming its price by its index in seatPriceList
        JSONArray tpList = new JSONArray();
        for (JSONObject tp : BackendServer.store().where("seatPackages", "performId", perform.get("id"))) {
            JSONObject t = new JSONObject(true);
            t.putAll(tp);
            JSONArray detail = new JSONArray();
            for (JSONObject part : tp.getJSONArray("detail").toJavaList(JSONObject.class)) {
                int pref = SeatApis.prices(perform).indexOf(BackendServer.store().find("prices", "id", part.get("priceId")));
                detail.add(new JSONObject(true).fluentPut("pref", String.valueOf(pref)).fluentPut("q", part.getString("q")));
            }
            t.put("detail", detail);
            tpList.add(t);
        }
        out.put("tpList", tpList);
        return out;
    }
}
