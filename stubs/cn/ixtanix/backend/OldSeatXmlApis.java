// Backend stand-in (not part of the app): the oldest seat map files (001_cn
// activity.choose_seat.SeatNetGetData and util.dao.ChooseSeatDao): /xuanzuo/xml/<cityId>/<pfId>[/<version>]/
// {Versions.txt, standlist.xml, <standId>.xml} (the version, the session's prices, one stand's seats
// as <s v="offset,priceId,state,row,col,rowNo,seatNo,price,package,packageId,floor,packageNote"/>
// under its base seat id) and /StandData.aspx?t=8&p3=<pfId> (each stand's seats on sale,
// "standId,count|..."), computed from the same venue stands, sessions, prices and sold seats as
// OldSeatMapApis.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Set;

public class OldSeatXmlApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.rest("/xuanzuo/xml/*/*/*", OldSeatXmlApis::seatXmlFile);
        BackendServer.rest("/xuanzuo/xml/*/*/*/*", OldSeatXmlApis::seatXmlFile);
        BackendServer.rest("/StandData.aspx", r -> {
            JSONObject perform = BackendServer.store().find("performs", "id", r.longParam("p3", 0));
            if (perform == null) {
                throw new BackendError("404", "no such session");
            }
            return SeatApis.standStatus(perform).getString("stand");
        });
    }

    static Object seatXmlFile(BackendRequest r) throws Exception {
        String[] segs = r.path.split("/");
        // "", xuanzuo, xml, cityId, pfId, [version,] file
        JSONObject perform = BackendServer.store().find("performs", "id", Long.parseLong(segs[4]));
        if (perform == null) {
            throw new BackendError("404", "no such session");
        }
        String file = segs[segs.length - 1];
        if (file.equalsIgnoreCase("Versions.txt")) {
            return OldSeatMapApis.VERSION + "@" + perform.getLongValue("id");
        }
        if (file.equalsIgnoreCase("standlist.xml")) {
            return OldSeatMapApis.standList(perform);
        }
        if (file.endsWith(".xml")) {
            return standSeats(perform, OldSeatMapApis.stand(perform, Long.parseLong(file.substring(0, file.length() - 4))));
        }
        throw new BackendError("404", "no such file: " + file);
    }

    static String standSeats(JSONObject perform, JSONObject stand) {
        long base = SeatApis.seatBase(stand);
        List<JSONObject> prices = SeatApis.standPrices(perform, stand);
        long priceId = prices.isEmpty() ? 0 : prices.get(0).getLongValue("id");
        float value = prices.isEmpty() ? 0 : prices.get(0).getFloatValue("price");
        StringBuilder floors = new StringBuilder();
        for (JSONObject floor : BackendServer.store().where("venueFloors", "venueId", stand.getLongValue("venueId"))) {
            floors.append(floors.length() == 0 ? "" : "@").append(floor.getString("name"));
        }
        Set<Long> sold = SeatApis.sold(perform);
        StringBuilder xml = new StringBuilder("<seats psid=\"").append(perform.getLongValue("id"))
                .append("\" basesid=\"").append(base).append("\" basegid=\"0\" fnames=\"").append(floors).append("\">");
        for (int row = 0; row < stand.getIntValue("rows"); row++) {
            for (int col = 0; col < stand.getIntValue("cols"); col++) {
                long offset = row * 100 + col;
                int state = SeatApis.onSale(perform, stand, base + offset, sold) ? OldSeatMapApis.OLD_ON_SALE : OldSeatMapApis.OLD_SOLD;
                xml.append("<s v=\"").append(offset).append(',').append(priceId).append(',').append(state).append(',')
                        .append(row + 1).append(',').append(col + 1).append(',').append(row + 1).append(',').append(col + 1)
                        .append(',').append(value).append(",0,0,0,\"/>");
            }
        }
        return xml.append("</seats>").toString();
    }
}
