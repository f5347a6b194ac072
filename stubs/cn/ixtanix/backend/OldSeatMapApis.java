// Backend stand-in (not part of the app): the old seat map of one stand (002_cn
// trade.oldtradeorder.ui.regionseat.seat.activity.SeatActivity through model.chooseseat.SeatNetGetData):
// /xuanzuo/io/<cityId>/<pfId>[/<version>]/{Versions.txt, <standId>.txt, standlist.xml} (the version,
// the packed seat file SeatApis writes, the session's prices / floors / areas as SeatStandHandler
// reads them), /Interface.aspx?t=9|10&p1=<pfId>&p2=<standId> (the stand's seat states, packed) and
// /GetInvalidSeat.aspx?seatIds=.. (the picked seats that can no longer be bought), and a B2B2C stand's
// whole seat list /B2B2C/Seat/getSeatInfo.aspx?pfId&standId (trade.seat.SeatActivityNewParser),
// computed from the same venue stands, sessions, prices and sold seats as SeatApis.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;

public class OldSeatMapApis implements BackendModule {

    /** Seat states the old map draws: on sale, sold. */
    static final int OLD_ON_SALE = 2;
    static final int OLD_SOLD = 4;
    /** The seat files' version (Versions.txt answers "<version>@<pfId>"). */
    static final int VERSION = 1;

    @Override
    public void register() {
        BackendServer.rest("/xuanzuo/io/*/*/*", OldSeatMapApis::seatMapFile);
        BackendServer.rest("/xuanzuo/io/*/*/*/*", OldSeatMapApis::seatMapFile);
        BackendServer.rest("/Interface.aspx", r -> seatStates(BackendServer.store().find("performs", "id",
                r.longParam("p1", 0)), r.longParam("p2", 0)));
        BackendServer.rest("/GetInvalidSeat.aspx", r -> invalidSeats(r.param("seatIds")));
        BackendServer.rest("/B2B2C/Seat/getSeatInfo.aspx", r -> standSeats(SeatApis.perform(r), r.longParam("standId", 0)));
    }

    static Object seatMapFile(BackendRequest r) throws Exception {
        String[] segs = r.path.split("/");
        // "", xuanzuo, io, cityId, pfId, [version,] file
        JSONObject perform = BackendServer.store().find("performs", "id", Long.parseLong(segs[4]));
        if (perform == null) {
            throw new BackendError("404", "no such session");
        }
        String file = segs[segs.length - 1];
        if (file.equalsIgnoreCase("Versions.txt")) {
            return VERSION + "@" + perform.getLongValue("id");
        }
        if (file.equalsIgnoreCase("seatlist.zip")) {
            return OldZWSeatApis.seatList(r.path);
        }
        if (file.equalsIgnoreCase("standlist.xml")) {
            return standList(perform);
        }
        if (file.endsWith(".txt")) {
            return SeatApis.seatFile("/seat/data/" + perform.getLongValue("id") + "/" + file);
        }
        throw new BackendError("404", "no such file: " + file);
    }

    /**
     * The session's prices (in the order the packed seat files index them), the venue's floors and
     * its areas (no row / number zones: the seat files carry them).
     */
    static String standList(JSONObject perform) {
        long venueId = SeatApis.project(perform).getLongValue("venueId");
        StringBuilder xml = new StringBuilder("<standlist id=\"").append(perform.getLongValue("id")).append("\"><prices>");
        for (JSONObject price : SeatApis.prices(perform)) {
            xml.append("<ch id=\"").append(price.getLongValue("id")).append("\" c=\"")
                    .append(SeatApis.colorOf(venueId, price.getString("name"))).append("\" dn=\"")
                    .append(price.getString("name")).append("\" p=\"").append(price.getFloatValue("price"))
                    .append("\"/>");
        }
        xml.append("</prices><floors>");
        for (JSONObject floor : BackendServer.store().where("venueFloors", "venueId", venueId)) {
            xml.append("<f n=\"").append(floor.getString("name")).append("\"/>");
        }
        xml.append("</floors><areas>");
        for (JSONObject stand : SeatApis.stands(venueId)) {
            xml.append("<a id=\"").append(stand.getLongValue("id")).append("\" zh=\"0\"/>");
        }
        return xml.append("</areas></standlist>").toString();
    }

    static JSONObject stand(JSONObject perform, long standId) {
        for (JSONObject s : SeatApis.stands(SeatApis.project(perform).getLongValue("venueId"))) {
            if (s.getLongValue("id") == standId) {
                return s;
            }
        }
        throw new BackendError("404", "no such stand");
    }

    /** The stand's seats (x the row, y the number) with their states and prices, and the session's prices. */
    static JSONObject standSeats(JSONObject perform, long standId) {
        JSONObject stand = stand(perform, standId);
        long venueId = stand.getLongValue("venueId");
        long priceId = 0;
        JSONArray seatPrice = new JSONArray();
        for (JSONObject price : SeatApis.prices(perform)) {
            JSONObject p = new JSONObject(true);
            p.put("damaiPriceId", price.getLongValue("id"));
            p.put("maitixPriceId", price.getLongValue("id"));
            p.put("c", SeatApis.colorOf(venueId, price.getString("name")));
            p.put("p", String.valueOf(price.getFloatValue("price")));
            seatPrice.add(p);
            if (price.getString("name").equals(stand.getString("priceName"))) {
                priceId = price.getLongValue("id");
            }
        }
        Set<Long> sold = SeatApis.sold(perform);
        JSONArray seatList = new JSONArray();
        for (int row = 0; row < stand.getIntValue("rows"); row++) {
            for (int col = 0; col < stand.getIntValue("cols"); col++) {
                long sid = SeatApis.seatBase(stand) + row * 100 + col;
                JSONObject seat = new JSONObject(true);
                seat.put("x", row + 1);
                seat.put("y", col + 1);
                seat.put("seatId", sid);
                seat.put("rowNo", String.valueOf(row + 1));
                seat.put("seatNo", String.valueOf(col + 1));
                seat.put("dmPriceId", priceId);
                seat.put("state", SeatApis.onSale(perform, stand, sid, sold) ? OLD_ON_SALE : OLD_SOLD);
                JSONObject item = new JSONObject(true);
                item.put("type", 1);
                item.put("seatInfo", seat);
                seatList.add(item);
            }
        }
        JSONObject container = new JSONObject(true);
        container.put("seatList", seatList);
        container.put("seatPrice", seatPrice);
        JSONObject out = new JSONObject(true);
        out.put("os", true);
        out.put("seatContainer", container);
        return out;
    }

    /** 8-byte base seat id, then per seat a 4-byte offset and its state byte (little-endian). */
    static byte[] seatStates(JSONObject perform, long standId) {
        if (perform == null) {
            throw new BackendError("404", "no such session");
        }
        JSONObject stand = stand(perform, standId);
        Set<Long> sold = SeatApis.sold(perform);
        long base = SeatApis.seatBase(stand);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 8; i++) {
            out.write((int) (base >> (8 * i)) & 0xFF);
        }
        for (int row = 0; row < stand.getIntValue("rows"); row++) {
            for (int col = 0; col < stand.getIntValue("cols"); col++) {
                int offset = row * 100 + col;
                for (int i = 0; i < 4; i++) {
                    out.write((offset >> (8 * i)) & 0xFF);
                }
                out.write(SeatApis.onSale(perform, stand, base + offset, sold) ? OLD_ON_SALE : OLD_SOLD);
            }
        }
        return out.toByteArray();
    }

    /**
     * The named seats that can't be bought: no stand holds them, or they are sold (the call names no
     * session, and a seat id names its venue and stand only).
     */
    static JSONObject invalidSeats(String seatIds) {
        JSONArray invalid = new JSONArray();
        for (String id : seatIds == null ? new String[0] : seatIds.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            long sid = Long.parseLong(id.trim());
            boolean known = false;
            for (JSONObject stand : BackendServer.store().rows("venueStands")) {
                long offset = sid - SeatApis.seatBase(stand);
                known |= offset >= 0 && offset / 100 < stand.getIntValue("rows") && offset % 100 < stand.getIntValue("cols");
            }
            if (!known || BackendServer.store().find("soldSeats", "sid", sid) != null) {
                invalid.add(sid);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("seatIds", invalid);
        return out;
    }
}
