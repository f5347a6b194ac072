// Backend stand-in (not part of the app): the region and seat calls of choosing seats (002_cn
// trade.newtradeorder.ui.regionseat): a session's region map (stands, prices, floors, map image,
// seat data path), the stands' sale state, the seats of a stand (the packed seat file the app's own
// parser reads), the seats' sale state, the price colours of each stand, and the seats chosen for an
// order paid before choosing. Computed from the venueStands table (data/002_seat.json), the
// venueFloors table (data/002_oldseatmap.json) and the projects / performs / prices of
// data/001_core.json; seats sold are kept in soldSeats.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

public class SeatApis implements BackendModule {
    /** Host the seat files and map images are named under; BackendSettings points it here. */
    static final String SEAT_HOST = "https://sseat.ixtanix.cn";
    static final int MAP_W = 600;
    static final int MAP_H = 400;
    /** Seat states the seat pages read: 2 on sale, 8 sold. */
    static final int SEAT_ON_SALE = 2;
    static final int SEAT_SOLD = 8;

    @Override
    public void register() {
        BackendServer.mtop("mtop.damai.wireless.project.getSeatInfo", r -> BackendServer.result(regionData(perform(r))));
        BackendServer.mtop("mtop.damai.wireless.project.getB2B2CAreaInfo", r -> BackendServer.result(regionData(perform(r))));
        BackendServer.mtop("mtop.damai.wireless.seat.querystandstatus", r -> standStatus(perform(r)));
        BackendServer.mtop("mtop.damai.wireless.seat.queryseatstatus", r -> seatStatus(perform(r), r.param("standIds")));
        BackendServer.mtop("mtop.damai.wireless.seat.querypricecolor", r -> priceColor(perform(r)));
        BackendServer.mtop("mtop.damai.wireless.seat.queryseatstatuscompress", r -> compressStatus(perform(r)));
        BackendServer.mtop("mtop.damai.wireless.order.orderAfterChooseSeat", SeatApis::chooseSeatsForOrder);
        BackendServer.rest("/seat/venue/*", r -> mapImage(venueOf(r.path)));
        BackendServer.rest("/seat/data/*/*", r -> seatFile(r.path));
    }

    /** The session a call names (pfId, performanceId or perform_id, plain or B2B2C). */
    static JSONObject perform(BackendRequest r) {
        long id = r.longParam("pfId", r.longParam("performanceId", r.longParam("perform_id", 0)));
        JSONObject perform = BackendServer.store().find("performs", "id", id);
        if (perform == null) {
            // B2B2C calls name the session by its id with the low 31 bits flipped
            perform = BackendServer.store().find("performs", "id", id ^ 0x7FFFFFFFL);
        }
        if (perform == null) {
            throw new BackendError("PERFORM_NOT_EXIST", "场次不存在");
        }
        return perform;
    }

    static JSONObject project(JSONObject perform) {
        return BackendServer.store().find("projects", "id", perform.getLongValue("projectId"));
    }

    static List<JSONObject> stands(long venueId) {
        return BackendServer.store().where("venueStands", "venueId", venueId);
    }

    /** Whether the show sells by seat: the seat data maps it (seatProjects) onto its venue's stands. */
    static boolean bySeat(JSONObject project) {
        return project != null && BackendServer.store().find("seatProjects", "projectId", project.getLongValue("id")) != null
                && !stands(project.getLongValue("venueId")).isEmpty();
    }

    static List<JSONObject> prices(JSONObject perform) {
        return BackendServer.store().where("prices", "performId", perform.getLongValue("id"));
    }

    /** The session's prices sold in the stand (those named like the stand's price). */
    static List<JSONObject> standPrices(JSONObject perform, JSONObject stand) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject price : prices(perform)) {
            if (price.getString("name").equals(stand.getString("priceName"))) {
                out.add(price);
            }
        }
        return out;
    }

    static long seatBase(JSONObject stand) {
        return stand.getLongValue("venueId") * 1000000L + stand.getLongValue("id") * 1000L;
    }

    static Set<Long> sold(JSONObject perform) {
        Set<Long> sold = new HashSet<>();
        for (JSONObject row : BackendServer.store().where("soldSeats", "performId", perform.getLongValue("id"))) {
            sold.add(row.getLongValue("sid"));
        }
        return sold;
    }

    /** Whether a seat of the stand can still be bought: its price has stock and it is not sold. */
    static boolean onSale(JSONObject perform, JSONObject stand, long sid, Set<Long> sold) {
        boolean stock = false;
        for (JSONObject price : standPrices(perform, stand)) {
            stock |= price.getIntValue("stock") > 0;
        }
        return stock && !sold.contains(sid);
    }

    static String points(JSONObject s) {
        int x = s.getIntValue("x"), y = s.getIntValue("y"), w = s.getIntValue("w"), h = s.getIntValue("h");
        return x + "," + y + "|" + (x + w) + "," + y + "|" + (x + w) + "," + (y + h) + "|" + x + "," + (y + h);
    }

    /** The region map of a session, in the shape RegionDataNew reads. */
    static JSONObject regionData(JSONObject perform) {
        JSONObject project = project(perform);
        long venueId = project.getLongValue("venueId");
        long pfId = perform.getLongValue("id");
        JSONArray quyu = new JSONArray();
        for (JSONObject stand : stands(venueId)) {
            JSONObject q = new JSONObject(true);
            q.put("i", stand.getLongValue("id"));
            q.put("vid", String.valueOf(stand.getLongValue("id")));
            q.put("n", stand.getString("name"));
            q.put("c", stand.getString("color"));
            q.put("s", 1);
            q.put("pis", points(stand));
            StringBuilder ids = new StringBuilder();
            for (JSONObject price : standPrices(perform, stand)) {
                ids.append(ids.length() == 0 ? "" : ",").append(price.getLongValue("id"));
            }
            q.put("j", ids.toString());
            quyu.add(q);
        }
        JSONArray priceList = new JSONArray();
        for (JSONObject price : prices(perform)) {
            JSONObject p = new JSONObject(true);
            p.put("priceLevelId", price.getLongValue("id"));
            p.put("maitixPriceId", price.getLongValue("id"));
            p.put("priceLevelName", price.getString("name"));
            p.put("priceValue", price.getFloatValue("price"));
            p.put("priceColor", colorOf(venueId, price.getString("name")));
            p.put("priceEnable", price.getIntValue("stock") > 0);
            priceList.add(p);
        }
        JSONObject seatQuYu = new JSONObject(true);
        seatQuYu.put("seatimg", SEAT_HOST + "/seat/venue/" + venueId + ".png");
        seatQuYu.put("seatOssImg", SEAT_HOST + "/seat/venue/" + venueId + ".png");
        seatQuYu.put("quyu", quyu);
        seatQuYu.put("var", 1);
        seatQuYu.put("maitixPfId", pfId);
        seatQuYu.put("seatPriceList", priceList);
        seatQuYu.put("resourcesPath", SEAT_HOST + "/seat/data/" + pfId + "/");
        seatQuYu.put("intervalTime", 5000);
        seatQuYu.put("sameRowNotify", true);
        // the seat states of all stands are asked in one group
        JSONArray group = new JSONArray();
        for (JSONObject stand : stands(venueId)) {
            group.add(String.valueOf(stand.getLongValue("id")));
        }
        JSONArray groups = new JSONArray();
        groups.add(group);
        seatQuYu.put("regionIdGroup", groups);
        // the venue's floors, which the seat file's floor index names
        JSONArray floors = new JSONArray();
        for (JSONObject floor : BackendServer.store().where("venueFloors", "venueId", venueId)) {
            floors.add(floor.getString("name"));
        }
        seatQuYu.put("floors", floors);
        seatQuYu.put("statusCompress", false);
        JSONObject out = new JSONObject(true);
        out.put("cityId", project.getLongValue("cityId"));
        out.put("xorPerfromId", pfId);
        out.put("seatQuYu", seatQuYu);
        return out;
    }

    static String colorOf(long venueId, String priceName) {
        for (JSONObject stand : stands(venueId)) {
            if (stand.getString("priceName").equals(priceName)) {
                return stand.getString("color");
            }
        }
        return "999999";
    }

    /** "standId,seatsOnSale|..." of every stand of the session's venue. */
    static JSONObject standStatus(JSONObject perform) {
        Set<Long> sold = sold(perform);
        StringBuilder stand = new StringBuilder();
        for (JSONObject s : stands(project(perform).getLongValue("venueId"))) {
            int onSale = 0;
            for (int row = 0; row < s.getIntValue("rows"); row++) {
                for (int col = 0; col < s.getIntValue("cols"); col++) {
                    onSale += onSale(perform, s, seatBase(s) + row * 100 + col, sold) ? 1 : 0;
                }
            }
            stand.append(stand.length() == 0 ? "" : "|").append(s.getLongValue("id")).append(',').append(onSale);
        }
        JSONObject data = new JSONObject(true);
        data.put("stand", stand.toString());
        return data;
    }

    /** The state of every seat of the named stands ("101,102"; all stands when none is named). */
    static JSONObject seatStatus(JSONObject perform, String standIds) {
        Set<String> wanted = new HashSet<>();
        if (standIds != null && !standIds.isEmpty()) {
            for (String id : standIds.split(",")) {
                wanted.add(id.trim());
            }
        }
        Set<Long> sold = sold(perform);
        JSONArray seats = new JSONArray();
        JSONArray noSeats = new JSONArray();
        for (JSONObject s : stands(project(perform).getLongValue("venueId"))) {
            if (!wanted.isEmpty() && !wanted.contains(String.valueOf(s.getLongValue("id")))) {
                continue;
            }
            for (int row = 0; row < s.getIntValue("rows"); row++) {
                for (int col = 0; col < s.getIntValue("cols"); col++) {
                    long sid = seatBase(s) + row * 100 + col;
                    JSONObject seat = new JSONObject(true);
                    seat.put("sid", sid);
                    seat.put("s", onSale(perform, s, sid, sold) ? SEAT_ON_SALE : SEAT_SOLD);
                    seats.add(seat);
                    if (seat.getIntValue("s") != SEAT_ON_SALE) {
                        noSeats.add(seat);
                    }
                }
            }
        }
        // "noseat" lists the seats that can't be bought; the app takes every other seat as on sale
        JSONObject data = new JSONObject(true);
        data.put("seat", seats);
        data.put("noseat", noSeats);
        return data;
    }

    /** The state of every seat of the session at once: per stand id, "sid:state,sid:state". */
    static JSONObject compressStatus(JSONObject perform) {
        Set<Long> sold = sold(perform);
        JSONObject standSeats = new JSONObject(true);
        for (JSONObject s : stands(project(perform).getLongValue("venueId"))) {
            StringBuilder seats = new StringBuilder();
            for (int row = 0; row < s.getIntValue("rows"); row++) {
                for (int col = 0; col < s.getIntValue("cols"); col++) {
                    long sid = seatBase(s) + row * 100 + col;
                    seats.append(seats.length() == 0 ? "" : ",").append(sid).append(':')
                            .append(onSale(perform, s, sid, sold) ? SEAT_ON_SALE : SEAT_SOLD);
                }
            }
            standSeats.put(String.valueOf(s.getLongValue("id")), seats.toString());
        }
        JSONObject data = new JSONObject(true);
        data.put("version", "1");
        data.put("standSeats", standSeats);
        return data;
    }

    /** For each stand id, the prices with stock sold there and their colours. */
    static JSONObject priceColor(JSONObject perform) {
        long venueId = project(perform).getLongValue("venueId");
        JSONObject standColor = new JSONObject(true);
        for (JSONObject s : stands(venueId)) {
            JSONArray colors = new JSONArray();
            for (JSONObject price : standPrices(perform, s)) {
                if (price.getIntValue("stock") > 0) {
                    JSONObject c = new JSONObject(true);
                    c.put("priceId", String.valueOf(price.getLongValue("id")));
                    c.put("color", "#" + s.getString("color"));
                    c.put("status", "1");
                    colors.add(c);
                }
            }
            standColor.put(String.valueOf(s.getLongValue("id")), colors);
        }
        JSONObject data = new JSONObject(true);
        data.put("standColor", standColor);
        return data;
    }

    /** Seats chosen for a paid order: "standId:sid,sid;..."; a seat already sold is refused. */
    static Object chooseSeatsForOrder(BackendRequest r) {
        JSONObject order = BackendServer.store().find("orders", "id", r.longParam("orderId", 0));
        if (order == null) {
            throw new BackendError("1", "订单不存在");
        }
        JSONObject perform = BackendServer.store().find("performs", "id", order.getLongValue("performId"));
        Set<Long> sold = perform == null ? new HashSet<Long>() : sold(perform);
        List<Long> chosen = new ArrayList<>();
        for (String group : r.param("seatInfo", "").split(";")) {
            int colon = group.indexOf(':');
            if (colon < 0) {
                continue;
            }
            for (String sid : group.substring(colon + 1).split(",")) {
                long id = Long.parseLong(sid.trim());
                if (sold.contains(id)) {
                    throw new BackendError("2", "座位已被选走，请重新选座");
                }
                chosen.add(id);
            }
        }
        for (Long id : chosen) {
            JSONObject row = new JSONObject(true);
            row.put("performId", order.getLongValue("performId"));
            row.put("sid", id);
            BackendServer.store().insert("soldSeats", row);
        }
        JSONObject info = new JSONObject(true);
        info.put("toast", "选座成功");
        return BackendServer.result(info);
    }

    static long venueOf(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1);
        return Long.parseLong(last.replace(".png", ""));
    }

    /** A plain map picture of the venue: the stage and each stand in its colour. */
    static byte[] mapImage(long venueId) throws Exception {
        BufferedImage image = new BufferedImage(MAP_W, MAP_H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, MAP_W, MAP_H);
        g.setColor(new Color(0x99, 0x99, 0x99));
        g.fillRect(MAP_W / 2 - 60, MAP_H - 30, 120, 20);
        for (JSONObject s : stands(venueId)) {
            g.setColor(new Color(Integer.parseInt(s.getString("color"), 16)));
            g.fillRect(s.getIntValue("x"), s.getIntValue("y"), s.getIntValue("w"), s.getIntValue("h"));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The chairs of a venue's stands: id, price, row, number and place on the map (twice its scale). */
    static List<Object[]> chairs(JSONObject perform) {
        List<Object[]> out = new ArrayList<>();
        List<JSONObject> prices = prices(perform);
        for (JSONObject s : stands(project(perform).getLongValue("venueId"))) {
            long priceId = 0;
            for (JSONObject price : prices) {
                if (price.getString("name").equals(s.getString("priceName"))) {
                    priceId = price.getLongValue("id");
                }
            }
            int rows = s.getIntValue("rows"), cols = s.getIntValue("cols");
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < cols; col++) {
                    int x = 2 * (s.getIntValue("x") + (2 * col + 1) * s.getIntValue("w") / (2 * cols));
                    int y = 2 * (s.getIntValue("y") + (2 * row + 1) * s.getIntValue("h") / (2 * rows));
                    out.add(new Object[]{String.valueOf(s.getLongValue("id")), seatBase(s) + row * 100 + col, priceId,
                            (row + 1) + "排", (col + 1) + "号", x, y});
                }
            }
        }
        return out;
    }

    /** The plain seat list of a ZW venue (ZWSeatInfoRequester reads it). */
    static String chairXml(JSONObject perform) {
        StringBuilder xml = new StringBuilder("<regions>");
        String open = null;
        for (Object[] c : chairs(perform)) {
            if (!c[0].equals(open)) {
                xml.append(open == null ? "" : "</region>").append("<region id=\"").append(c[0]).append("\">");
                open = (String) c[0];
            }
            xml.append("<chair sid=\"").append(c[1]).append("\" price=\"").append(c[2])
                    .append("\" group=\"0\" groupPrice=\"0\" row=\"").append(c[3]).append("\" no=\"").append(c[4])
                    .append("\" floor=\"\" x=\"").append(c[5]).append("\" y=\"").append(c[6]).append("\"/>");
        }
        return xml.append(open == null ? "" : "</region>").append("</regions>").toString();
    }

    /**
     * The compressed seat list of a ZW venue, as the app's BinDecoder reads it (big-endian): the
     * header "dadafeed", version "0.4", the venue id, the row / number dictionary, then per region
     * its id and chairs (sid, price, group, group price, row, number, floor, x, y).
     */
    static byte[] chairFile(JSONObject perform) throws Exception {
        List<Object[]> chairs = chairs(perform);
        List<String> dict = new ArrayList<>();
        for (Object[] c : chairs) {
            for (int i = 3; i <= 4; i++) {
                if (!dict.contains((String) c[i])) {
                    dict.add((String) c[i]);
                }
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.write("dadafeed".getBytes("UTF-8"));
        out.writeUTF("0.4");
        out.writeLong(project(perform).getLongValue("venueId"));
        out.writeInt(dict.size());
        for (String word : dict) {
            out.writeUTF(word);
        }
        List<String> regions = new ArrayList<>();
        for (Object[] c : chairs) {
            if (!regions.contains((String) c[0])) {
                regions.add((String) c[0]);
            }
        }
        out.writeInt(regions.size());
        for (String region : regions) {
            List<Object[]> in = new ArrayList<>();
            for (Object[] c : chairs) {
                if (c[0].equals(region)) {
                    in.add(c);
                }
            }
            out.writeUTF(region);
            out.writeInt(in.size());
            for (Object[] c : in) {
                out.writeLong((Long) c[1]);
                out.writeLong((Long) c[2]);
                out.writeLong(0);
                out.writeLong(0);
                out.writeInt(dict.indexOf((String) c[3]));
                out.writeInt(dict.indexOf((String) c[4]));
                out.writeInt(-1);
                out.writeInt((Integer) c[5]);
                out.writeInt((Integer) c[6]);
            }
        }
        out.flush();
        return bytes.toByteArray();
    }

    /**
     * The packed seat file of one stand ("/seat/data/<pfId>/<standId>.txt"), as the app's IParse
     * reads it (little-endian): the 4-byte seat id base, the 2-byte seat count, then per row its
     * seats and a line break. A seat is 0xC0, row << 1, a 2-byte id offset, the price index (in the
     * session's price list), seat number << 1 and the floor. "seatlist.xml" and "seatlist.zip"
     * are a ZW venue's whole seat list.
     */
    static Object seatFile(String path) throws Exception {
        String[] segs = path.split("/");
        long pfId = Long.parseLong(segs[segs.length - 2]);
        if (segs[segs.length - 1].startsWith("seatlist.")) {
            JSONObject perform = BackendServer.store().find("performs", "id", pfId);
            if (perform == null) {
                throw new BackendError("404", "no such session");
            }
            return segs[segs.length - 1].endsWith(".zip") ? chairFile(perform) : chairXml(perform);
        }
        long standId = Long.parseLong(segs[segs.length - 1].replace(".txt", ""));
        JSONObject perform = BackendServer.store().find("performs", "id", pfId);
        if (perform == null) {
            throw new BackendError("404", "no such session");
        }
        JSONObject stand = null;
        for (JSONObject s : stands(project(perform).getLongValue("venueId"))) {
            if (s.getLongValue("id") == standId) {
                stand = s;
            }
        }
        if (stand == null) {
            throw new BackendError("404", "no such stand");
        }
        List<JSONObject> prices = prices(perform);
        int priceIndex = 0;
        for (int i = 0; i < prices.size(); i++) {
            if (prices.get(i).getString("name").equals(stand.getString("priceName"))) {
                priceIndex = i;
            }
        }
        int rows = stand.getIntValue("rows");
        int cols = stand.getIntValue("cols");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int base = (int) seatBase(stand);
        out.write(base & 0xFF);
        out.write((base >> 8) & 0xFF);
        out.write((base >> 16) & 0xFF);
        out.write((base >> 24) & 0xFF);
        int count = rows * cols;
        out.write(count & 0xFF);
        out.write((count >> 8) & 0xFF);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                int offset = row * 100 + col;
                out.write(0xC0);
                out.write((row + 1) << 1);
                out.write(offset & 0xFF);
                out.write((offset >> 8) & 0xFF);
                out.write(priceIndex & 0x7F);
                out.write((col + 1) << 1);
                out.write(0);
            }
            out.write(0x40 | 1);
        }
        return out.toByteArray();
    }
}
