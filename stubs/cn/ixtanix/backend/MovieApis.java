// Backend stand-in (not part of the app): the film calls. REST Movie/City/CityList.aspx (the cities
// that sell film tickets), Movie/Show/MovieList.aspx (the films of a city with their coupons, or one
// cinema's films, sessions for today and the next two days and exchange vouchers), Movie/Show/MovieInfo.aspx
// (one film; a film coupon's page is movie/coupons.html),
// Movie/Cinema/CinemaList.aspx and District.aspx (a city's cinemas and districts),
// Movie/Show/GetSeatDate.aspx (a session's seat map), Movie/Order/ConfirmOrderSeat.aspx (holds the
// chosen seats for the user: kept in filmSeatHolds, taken on the others' seat maps),
// Movie/Order/SubmitOrderSeat.aspx (the user's held seats become an unpaid film order, in filmOrders;
// the seats are sold), Movie/Order/ConfirmOrderCoupon.aspx and SubmitOrderCoupon.aspx (a cinema's
// exchange voucher, of filmVouchers, confirmed for the user, then bought as an unpaid film order with
// Isbool 0), Movie/Pay/GetPayParm.aspx (the pay parameters of one unpaid film order: nothing
// is paid), Movie/Order/CancelOrder.aspx (the user's unpaid film order becomes 交易取消, its seats free
// again), Movie/order/v1/orders.aspx, the older Movie/Order/OrderList.aspx and
// Movie/Order/OrderInfo.aspx (the signed-in user's film orders). Answers come from the tables of
// data/002_movie.json; session dates are counted from the server's day.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MovieApis implements BackendModule {

    @Override
    public void register() {
        BackendServer.rest("/Movie/City/CityList.aspx", MovieApis::cityList);
        BackendServer.rest("/Movie/Show/MovieList.aspx", MovieApis::movieList);
        BackendServer.rest("/Movie/Show/MovieInfo.aspx", MovieApis::movieInfo);
        BackendServer.rest("/Movie/Show/Banner.aspx", MovieApis::banners);
        BackendServer.rest("/Movie/Cinema/CinemaList.aspx", MovieApis::cinemaList);
        BackendServer.rest("/Movie/Cinema/District.aspx", MovieApis::districts);
        BackendServer.rest("/Movie/Show/GetSeatDate.aspx", MovieApis::seats);
        BackendServer.rest("/Movie/order/v1/orders.aspx", MovieApis::orders);
        BackendServer.rest("/Movie/Order/OrderInfo.aspx", MovieApis::orderInfo);
        BackendServer.rest("/Movie/Order/ConfirmOrderSeat.aspx", MovieApis::confirmSeats);
        BackendServer.rest("/Movie/Order/SubmitOrderSeat.aspx", MovieApis::submitOrder);
        BackendServer.rest("/Movie/Order/ConfirmOrderCoupon.aspx", MovieApis::confirmVoucher);
        BackendServer.rest("/Movie/Order/SubmitOrderCoupon.aspx", MovieApis::submitVoucher);
        BackendServer.rest("/Movie/Pay/GetPayParm.aspx", MovieApis::payParams);
        BackendServer.rest("/Movie/Order/CancelOrder.aspx", MovieApis::cancelOrder);
        BackendServer.rest("/Movie/Order/OrderList.aspx", MovieApis::orderList);
        BackendServer.rest("/user/bind/TaobaoMovie.aspx", MovieApis::bindPartner);
        BackendServer.rest("/app/movie/pages/index/seat.html", MovieApis::seatPage);
        BackendServer.rest("/movie/coupons.html", MovieApis::couponPage);
    }

    /** CityList.aspx: {"cityList": [{cityId, cityName}]}, the hot cities first. */
    static Object cityList(BackendRequest r) {
        JSONArray list = new JSONArray();
        for (boolean hot : new boolean[] {true, false}) {
            for (JSONObject c : BackendServer.store().rows("cities")) {
                if (c.getBooleanValue("hot") == hot) {
                    JSONObject o = new JSONObject(true);
                    o.put("cityId", c.getIntValue("id"));
                    o.put("cityName", c.getString("name"));
                    list.add(o);
                }
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("cityList", list);
        return body;
    }

    /**
     * MovieList.aspx. With a cinemaId: that cinema, its films, its sessions per day
     * (projShowList0..2) and its exchange vouchers (couponList). Without: the films of the city,
     * showing (type 2) or coming (type 1), 10 a page, each with its coupons (filmCoupons), and the
     * coupon entrance shown while a film of the page has one.
     */
    static Object movieList(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        String cinemaId = r.param("cinemaId", "");
        if (!cinemaId.isEmpty()) {
            JSONObject cinema = BackendServer.store().find("cinemas", "id", cinemaId);
            if (cinema == null) {
                return out;
            }
            JSONObject c = new JSONObject(true);
            c.put("city_id", cinema.getIntValue("cityId"));
            c.put("cinema_id", cinema.getString("id"));
            c.put("cinema_name", cinema.getString("name"));
            c.put("cinema_address", cinema.getString("add"));
            c.put("cinema_lat", cinema.getFloatValue("lat"));
            c.put("cinema_log", cinema.getFloatValue("lng"));
            out.put("cinema", c);
            List<JSONObject> shows = BackendServer.store().where("filmShows", "cinemaId", cinemaId);
            JSONArray films = new JSONArray();
            for (JSONObject f : BackendServer.store().rows("films")) {
                for (JSONObject s : shows) {
                    if (s.getLongValue("movieId") == f.getLongValue("id")) {
                        films.add(filmItem(f));
                        break;
                    }
                }
            }
            out.put("movieList", films);
            String movieId = r.param("movieId", "");
            if (movieId.isEmpty() && !films.isEmpty()) {
                movieId = films.getJSONObject(0).getString("id");
            }
            SimpleDateFormat day = new SimpleDateFormat("yy-MM-dd", Locale.CHINA);
            for (int d = 0; d < 3; d++) {
                JSONArray list = new JSONArray();
                String date = day.format(new Date(System.currentTimeMillis() + d * 24L * 60 * 60 * 1000));
                for (JSONObject s : shows) {
                    if (s.getIntValue("day") == d && s.getString("movieId").equals(movieId)) {
                        JSONObject f = BackendServer.store().find("films", "id", s.get("movieId"));
                        JSONObject o = new JSONObject(true);
                        for (String k : Arrays.asList("show_index", "hall_name", "language", "dimensinal",
                                "price", "cprice", "source")) {
                            o.put(k, s.get(k));
                        }
                        o.put("duration", f == null ? null : f.getString("duration"));
                        o.put("seat_count", s.getIntValue("rows") * s.getIntValue("cols") - soldSeats(s).size());
                        o.put("show_time", date + " " + s.getString("time"));
                        list.add(o);
                    }
                }
                out.put("projShowList" + d, list);
            }
            JSONArray vouchers = new JSONArray();
            for (JSONObject v : BackendServer.store().where("filmVouchers", "cinemaId", cinemaId)) {
                vouchers.add(new JSONObject(true).fluentPut("vendor_id", v.get("vendor_id")).fluentPut("coupon_id", v.get("coupon_id"))
                        .fluentPut("coupon_name", v.get("coupon_name")).fluentPut("damaiPrice", v.getIntValue("price") + "元")
                        .fluentPut("source", v.get("source")));
            }
            out.put("couponList", vouchers);
            return out;
        }
        boolean showing = r.intParam("type", 2) == 2;
        String city = r.param("cityId", "");
        JSONArray list = new JSONArray();
        for (JSONObject f : BackendServer.store().rows("films")) {
            if (f.getBooleanValue("showing") == showing && (!showing || city.isEmpty() || showsIn(f, city))) {
                JSONObject o = filmItem(f);
                for (String k : Arrays.asList("showTime", "director", "mainPerson", "grade")) {
                    o.put(k, f.get(k));
                }
                o.put("s_pic", o.get("pic"));
                o.put("filmCoupons", coupons(f));
                list.add(o);
            }
        }
        out.put("movieList", new JSONArray(new java.util.ArrayList<Object>(
                BackendStore.page(list, r.intParam("page", 1), 10))));
        boolean any = false;
        for (Object o : out.getJSONArray("movieList")) {
            any |= !((JSONObject) o).getJSONArray("filmCoupons").isEmpty();
        }
        out.put("couponEntrance", new JSONObject(true).fluentPut("isShow", any).fluentPut("title", "电影优惠券")
                .fluentPut("url", BackendSettings.rewrite("https://m.ixtanix.cn/movie/coupons.html")));
        return out;
    }

    /** Whether a cinema of the city has a session of the film. */
    private static boolean showsIn(JSONObject film, String cityId) {
        for (JSONObject s : BackendServer.store().where("filmShows", "movieId", film.get("id"))) {
            JSONObject c = BackendServer.store().find("cinemas", "id", s.get("cinemaId"));
            if (c != null && cityId.equals(c.getString("cityId"))) {
                return true;
            }
        }
        return false;
    }

    /** The film's coupons (its coupons in the data, none for most), their pages pointed at the stand-in. */
    private static JSONArray coupons(JSONObject f) {
        JSONArray list = new JSONArray();
        for (Object c : f.containsKey("coupons") ? f.getJSONArray("coupons") : new JSONArray()) {
            JSONObject o = new JSONObject(true);
            o.putAll((JSONObject) c);
            o.put("url", BackendSettings.rewrite(o.getString("url")));
            list.add(o);
        }
        return list;
    }

    private static JSONObject filmItem(JSONObject f) {
        JSONObject o = new JSONObject(true);
        o.put("id", f.getLongValue("id"));
        o.put("name", f.getString("name"));
        o.put("pic", BackendSettings.rewrite(f.getString("pic")));
        return o;
    }

    /** Banner.aspx: [{Name, ProjectID, ProjType 6 (a film), Pic, Url}] of the films showing. */
    static Object banners(BackendRequest r) {
        JSONArray list = new JSONArray();
        for (JSONObject f : BackendServer.store().rows("films")) {
            if (f.getBooleanValue("showing")) {
                JSONObject b = new JSONObject(true);
                b.put("Name", f.getString("name"));
                b.put("ProjectID", f.getLongValue("id"));
                b.put("ProjType", 6);
                b.put("Pic", BackendSettings.rewrite(f.getString("pic")));
                b.put("Url", "");
                list.add(b);
            }
        }
        return list;
    }

    /** MovieInfo.aspx: {"movieInfo": the film}. */
    static Object movieInfo(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        JSONObject f = BackendServer.store().find("films", "id", r.param("id"));
        if (f != null) {
            JSONObject o = new JSONObject(true);
            o.put("film_id", f.getString("id"));
            for (String k : Arrays.asList("name", "director", "mainPerson", "area", "sort", "showTime",
                    "duration", "desc", "pageView")) {
                o.put(k, f.get(k));
            }
            o.put("pic", BackendSettings.rewrite(f.getString("pic")));
            o.put("filmCoupons", coupons(f));
            out.put("movieInfo", o);
        }
        return out;
    }

    /**
     * CinemaList.aspx: {"cityList": the city's cinemas showing the film (filmID), of one district
     * (distID, 0 all)}, each with its lowest price, sessions and distance from (lat, lng).
     */
    static Object cinemaList(BackendRequest r) {
        JSONArray list = new JSONArray();
        String film = r.param("filmID", "");
        int dist = r.intParam("distID", 0);
        double lat = Double.parseDouble(r.param("lat", "0"));
        double lng = Double.parseDouble(r.param("lng", "0"));
        int day = 0; // the day of beginTime, counted from the server's day
        for (int d = 0; d < 3; d++) {
            if (r.param("beginTime", "").startsWith(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(
                    new Date(System.currentTimeMillis() + d * 24L * 60 * 60 * 1000)))) {
                day = d;
            }
        }
        for (JSONObject c : BackendServer.store().where("cinemas", "cityId", r.param("cityID", "852"))) {
            if (dist != 0 && c.getIntValue("districtId") != dist) {
                continue;
            }
            double price = 0;
            int total = 0;
            for (JSONObject s : BackendServer.store().where("filmShows", "cinemaId", c.get("id"))) {
                if ((film.isEmpty() || "0".equals(film) || film.equals(s.getString("movieId"))) && s.getIntValue("day") == day) {
                    total++;
                    price = price == 0 ? s.getDoubleValue("price") : Math.min(price, s.getDoubleValue("price"));
                }
            }
            if (total == 0) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("id", c.getLongValue("id"));
            o.put("name", c.getString("name"));
            o.put("add", c.getString("add"));
            o.put("len", lat == 0 && lng == 0 ? 0 : distance(lat, lng, c.getDoubleValue("lat"), c.getDoubleValue("lng")));
            o.put("price", price);
            o.put("total", total);
            o.put("juan", c.getIntValue("juan"));
            o.put("xuan", c.getIntValue("xuan"));
            list.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("cityList", list);
        return out;
    }

    /** Metres between two points (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** District.aspx: {"districtList": the city's districts}. */
    static Object districts(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        out.put("districtList", new JSONArray(new java.util.ArrayList<Object>(
                BackendServer.store().where("districts", "cityId", r.param("cityId", "852")))));
        return out;
    }

    /**
     * GetSeatDate.aspx: the session's hall row by row; Status 1 free, 0 sold; a love seat pair
     * shares LoveIndex "1"/"2".
     */
    static Object seats(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        JSONObject s = BackendServer.store().find("filmShows", "show_index", r.param("showIndex"));
        if (s == null) {
            out.put("errCode", 1);
            out.put("errMsg", "场次不存在");
            return out;
        }
        List<String> sold = taken(s, user(r));
        List<String> love = Arrays.asList(s.getString("love").split(","));
        JSONArray rows = new JSONArray();
        for (int row = 1; row <= s.getIntValue("rows"); row++) {
            JSONArray cols = new JSONArray();
            for (int col = 1; col <= s.getIntValue("cols"); col++) {
                String key = row + "-" + col;
                JSONObject seat = new JSONObject(true);
                seat.put("Row", String.valueOf(row));
                seat.put("Column", String.valueOf(col));
                seat.put("SeatNum", s.getString("show_index") + ":" + key);
                seat.put("Status", sold.contains(key) ? 0 : 1);
                int li = love.indexOf(key);
                seat.put("LoveIndex", li < 0 ? "0" : String.valueOf(li % 2 + 1));
                cols.add(seat);
            }
            JSONObject line = new JSONObject(true);
            line.put("LineNumber", String.valueOf(row));
            line.put("Columns", cols);
            rows.add(line);
        }
        out.put("errCode", 0);
        out.put("seatList", rows);
        return out;
    }

    private static List<String> soldSeats(JSONObject show) {
        String sold = show.getString("sold");
        return sold == null || sold.isEmpty() ? java.util.Collections.<String>emptyList() : Arrays.asList(sold.split(","));
    }

    /** The session's seats ("row-col") sold, or held by a user other than the one given. */
    private static List<String> taken(JSONObject show, JSONObject user) {
        List<String> taken = new ArrayList<>(soldSeats(show));
        for (JSONObject hold : BackendServer.store().where("filmSeatHolds", "show_index", show.get("show_index"))) {
            if (user == null || !user.getString("id").equals(hold.getString("userId"))) {
                taken.addAll(Arrays.asList(hold.getString("seats").split(",")));
            }
        }
        return taken;
    }

    /** The session the request names (showIndex) for a signed-in user, or null with out's refusal (errCode 1 stays until a success). */
    private static JSONObject session(BackendRequest r, JSONObject user, JSONObject out) {
        JSONObject s = BackendServer.store().find("filmShows", "show_index", r.param("showIndex"));
        out.put("errCode", 1);
        if (user == null || s == null) {
            out.put("errMsg", user == null ? "登录已失效，请重新登录" : "场次不存在");
            return null;
        }
        return s;
    }

    /**
     * ConfirmOrderSeat.aspx: holds the seats of seatInfo ("SeatNum^SeatNum^") of the session
     * (showIndex) for the signed-in user, in place of the user's earlier hold on it, and answers the
     * ways to pay (list) and the user's usable coupons (buyNowDiscount). A seat sold, held by another
     * user or not of the session is refused.
     */
    static Object confirmSeats(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        JSONObject user = user(r);
        JSONObject s = session(r, user, out);
        if (s == null) {
            return out;
        }
        List<String> taken = taken(s, user);
        List<String> seats = new ArrayList<>();
        for (String seat : r.param("seatInfo", "").split("\\^")) {
            String key = seat.substring(seat.indexOf(':') + 1);
            if (!seat.startsWith(s.getString("show_index") + ":") || taken.contains(key)) {
                out.put("errMsg", "座位已被选，请重新选座");
                return out;
            }
            seats.add(key);
        }
        String holdId = s.getString("show_index") + "/" + user.getString("id");
        BackendServer.store().delete("filmSeatHolds", "holdId", holdId);
        BackendServer.store().insert("filmSeatHolds", new JSONObject(true).fluentPut("holdId", holdId)
                .fluentPut("show_index", s.get("show_index")).fluentPut("userId", user.getString("id"))
                .fluentPut("seats", String.join(",", seats)));
        out.put("errCode", 0);
        out.put("list", new JSONArray(new ArrayList<Object>(BackendServer.store().rows("filmPayMethods"))));
        out.put("buyNowDiscount", OldZWSeatApis.usableCoupons(user));
        return out;
    }

    /**
     * SubmitOrderSeat.aspx: the seats the user holds on the session (showIndex), named again in
     * seatInfo, become the user's film order, unpaid, at the session's price less the chosen coupon
     * (couponNo, one of the user's usable ones, then used by the order, which keeps what it took off as
     * couponsPrice); the seats are sold. Answers the order id and its pay parameters for payId.
     */
    static Object submitOrder(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        JSONObject user = user(r);
        JSONObject s = session(r, user, out);
        if (s == null) {
            return out;
        }
        String holdId = s.getString("show_index") + "/" + user.getString("id");
        JSONObject hold = BackendServer.store().find("filmSeatHolds", "holdId", holdId);
        List<String> asked = new ArrayList<>();
        for (String seat : r.param("seatInfo", "").split("\\^")) {
            asked.add(seat.substring(seat.indexOf(':') + 1));
        }
        if (hold == null || !new java.util.HashSet<>(asked).equals(
                new java.util.HashSet<>(Arrays.asList(hold.getString("seats").split(","))))) {
            out.put("errMsg", "座位已失效，请重新选座");
            return out;
        }
        JSONObject coupon = null;
        for (Object c : OldZWSeatApis.usableCoupons(user)) {
            if (((JSONObject) c).getString("couponNo").equals(r.param("couponNo"))) {
                coupon = (JSONObject) c;
            }
        }
        if (coupon == null && !r.param("couponNo", "").isEmpty()) {
            out.put("errMsg", "优惠券不可用");
            return out;
        }
        long id = nextOrderId();
        long amount = Math.round(s.getDoubleValue("price") * 100) * asked.size();
        long full = amount;
        if (coupon != null) {
            amount = Math.max(0, amount - Math.round(coupon.getDoubleValue("couponsPrice") * 100));
            OldZWSeatApis.useCoupon(coupon, id);
        }
        List<String> names = new ArrayList<>();
        for (String key : asked) {
            names.add(key.replace("-", "排") + "座");
        }
        JSONObject cinema = BackendServer.store().find("cinemas", "id", s.get("cinemaId"));
        JSONObject film = BackendServer.store().find("films", "id", s.get("movieId"));
        List<String> sold = new ArrayList<>(soldSeats(s));
        sold.addAll(asked);
        s.put("sold", String.join(",", sold));
        BackendServer.store().delete("filmSeatHolds", "holdId", holdId);
        return placed(r, user, id, amount, new JSONObject(true).fluentPut("projName", film.getString("name"))
                .fluentPut("VenueName", cinema.getString("name")).fluentPut("hallName", s.getString("hall_name"))
                .fluentPut("PlayTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis()
                        + s.getIntValue("day") * 24L * 60 * 60 * 1000)) + " " + s.getString("time").substring(0, 5))
                .fluentPut("Isbool", 1).fluentPut("quantity", asked.size()).fluentPut("SeatNum", String.join(",", names))
                .fluentPut("show_index", s.getString("show_index")).fluentPut("couponsPrice", (full - amount) / 100.0), out);
    }

    /** Keeps order (id, amount in fen) as the user's unpaid film order and answers its id and its pay parameters for payId. */
    private static Object placed(BackendRequest r, JSONObject user, long id, long amount, JSONObject order, JSONObject out) {
        BackendServer.store().table("filmOrders").add(order.fluentPut("orderID", id).fluentPut("userId", user.getLongValue("id"))
                .fluentPut("Status", "等待付款").fluentPut("amount", amount).fluentPut("Code", "").fluentPut("Info", "")
                .fluentPut("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()))
                .fluentPut("UserPhone", r.param("mobile")));
        out.put("errCode", 0);
        out.put("orderId", id);
        out.put("payParm", "trade_no=" + id + "&total_fee=" + amount / 100.0 + "&payid=" + r.param("payId", "0"));
        return out;
    }

    private static long nextOrderId() {
        long id = 0;
        for (JSONObject o : BackendServer.store().rows("filmOrders")) {
            id = Math.max(id, o.getLongValue("orderID"));
        }
        return id + 1;
    }

    /**
     * The exchange voucher the request names (sid) of the cinema it names (cinemaId, where sent) for a
     * signed-in user, or null with out's refusal (errCode 1 stays until a success).
     */
    private static JSONObject voucher(BackendRequest r, JSONObject user, JSONObject out) {
        JSONObject v = BackendServer.store().find("filmVouchers", "coupon_id", r.param("sid"));
        out.put("errCode", 1);
        if (user == null || v == null || !r.param("cinemaId", v.getString("cinemaId")).equals(v.getString("cinemaId"))) {
            out.put("errMsg", user == null ? "登录已失效，请重新登录" : "该影院不出售此兑换券");
            return null;
        }
        return v;
    }

    /** ConfirmOrderCoupon.aspx: the cinema's voucher (sid) for the signed-in user: the ways to pay (list) and the user's phone. */
    static Object confirmVoucher(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        JSONObject user = user(r);
        if (voucher(r, user, out) != null) {
            out.put("errCode", 0);
            out.put("mobile", user.getString("mobile"));
            out.put("list", new JSONArray(new ArrayList<Object>(BackendServer.store().rows("filmPayMethods"))));
        }
        return out;
    }

    /**
     * SubmitOrderCoupon.aspx: quantity of the voucher (sid) become the user's film order (Isbool 0,
     * valid until the voucher's expiry), unpaid, at the voucher's price times the quantity. Answers
     * the order id and its pay parameters for payId.
     */
    static Object submitVoucher(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        JSONObject user = user(r);
        JSONObject v = voucher(r, user, out);
        if (v == null) {
            return out;
        }
        long id = nextOrderId();
        int quantity = r.intParam("quantity", 1);
        long amount = v.getLongValue("price") * 100 * quantity;
        String cinema = BackendServer.store().find("cinemas", "id", v.get("cinemaId")).getString("name");
        return placed(r, user, id, amount, new JSONObject(true).fluentPut("projName", v.getString("coupon_name"))
                .fluentPut("VenueName", cinema).fluentPut("hallName", cinema + " " + v.getString("coupon_name"))
                .fluentPut("PlayTime", v.getString("expire")).fluentPut("Isbool", 0).fluentPut("quantity", quantity)
                .fluentPut("PriceOne", v.getString("price")).fluentPut("SeatNum", ""), out);
    }

    /** The signed-in user's own unpaid film order that the request names by idParam, or null. */
    private static JSONObject unpaidOrder(BackendRequest r, String idParam) {
        JSONObject user = user(r);
        JSONObject o = BackendServer.store().find("filmOrders", "orderID", r.param(idParam));
        boolean own = user != null && o != null && o.getString("userId").equals(user.getString("id"));
        return own && "等待付款".equals(o.getString("Status")) ? o : null;
    }

    /** GetPayParm.aspx: the pay parameters of the user's unpaid film order (orderId) for payId. */
    static Object payParams(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        JSONObject o = unpaidOrder(r, "orderId");
        if (o == null) {
            out.put("errCode", 1);
            out.put("errMsg", "订单不存在或无需支付");
            return out;
        }
        out.put("errCode", 0);
        out.put("orderId", o.getLongValue("orderID"));
        out.put("payParm", "trade_no=" + o.getLongValue("orderID") + "&total_fee=" + o.getLongValue("amount") / 100.0
                + "&payid=" + r.param("payId", "0"));
        return out;
    }

    /** CancelOrder.aspx: the user's unpaid film order (id) becomes 交易取消 and its seats (a voucher order has none) are free again. */
    static Object cancelOrder(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        JSONObject o = unpaidOrder(r, "id");
        if (o == null) {
            out.put("errCode", 1);
            out.put("errMsg", "该订单不能取消");
            return out;
        }
        o.put("Status", "交易取消");
        JSONObject s = BackendServer.store().find("filmShows", "show_index", o.get("show_index"));
        if (s != null) {
            List<String> sold = new ArrayList<>(soldSeats(s));
            for (String name : o.getString("SeatNum").split(",")) {
                sold.remove(name.replace("排", "-").replace("座", ""));
            }
            s.put("sold", String.join(",", sold));
        }
        out.put("errCode", 0);
        out.put("orderId", o.getLongValue("orderID"));
        return out;
    }

    private static JSONObject user(BackendRequest r) {
        return BackendServer.store().find("users", "loginKey", r.param("loginKey", "loginkey"));
    }

    /** orders.aspx: {c, l: the user's film orders, newest first}; an unknown key gets errCode 1. */
    static Object orders(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        JSONObject user = user(r);
        if (user == null) {
            out.put("errCode", 1);
            return out;
        }
        List<JSONObject> mine = BackendServer.store().where("filmOrders", "userId", user.get("id"));
        mine.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        out.put("errCode", 0);
        out.put("c", mine.size());
        JSONArray l = new JSONArray();
        for (JSONObject o : mine) {
            JSONObject item = new JSONObject(true);
            item.putAll(o);
            item.put("SeatNum", o.getString("SeatNum").replace(",", "|")); // the result page opened from this list splits the seats on "|"
            item.put("orderStatus", o.getString("Status")); // which that page reads the status from
            l.add(item);
        }
        out.put("l", l);
        return out;
    }

    /** OrderList.aspx, the older list: the orders of orders.aspx, ten a page (p), their amounts in yuan. */
    static Object orderList(BackendRequest r) {
        JSONObject out = (JSONObject) orders(r);
        if (out.getIntValue("errCode") == 0) {
            JSONArray page = new JSONArray();
            for (Object o : BackendStore.page(out.getJSONArray("l"), r.intParam("p", 1), 10)) {
                JSONObject item = new JSONObject(true);
                item.putAll((JSONObject) o);
                item.put("amount", item.getLongValue("amount") / 100.0);
                page.add(item);
            }
            out.put("l", page);
        }
        return out;
    }

    /** OrderInfo.aspx: one of the user's film orders (id), as the order detail; an unpaid one lists its ways to pay. */
    static Object orderInfo(BackendRequest r) {
        JSONObject out = new JSONObject(true);
        JSONObject user = user(r);
        JSONObject o = BackendServer.store().find("filmOrders", "orderID", r.param("id"));
        if (user == null || o == null || !o.getString("userId").equals(user.getString("id"))) {
            out.put("errCode", 1);
            out.put("errMsg", "订单不存在");
            return out;
        }
        out.put("errCode", 0);
        out.put("orderStatus", o.getString("Status"));
        out.put("projectName", o.getString("projName"));
        out.put("venueName", o.getString("VenueName"));
        out.put("hallname", o.getString("hallName"));
        out.put("showTime", o.getString("PlayTime"));
        out.put("PlayTime", o.getString("PlayTime"));
        out.put("seatNum", o.getString("SeatNum"));
        out.put("phone", o.getString("UserPhone"));
        out.put("Code", o.getString("Code"));
        out.put("Info", o.getString("Info"));
        out.put("quantity", o.getIntValue("quantity"));
        out.put("PriceOne", o.getString("PriceOne")); // a voucher's price, in yuan
        double goods = o.getLongValue("amount") / 100.0 + o.getDoubleValue("couponsPrice"); // in yuan, before the coupon
        out.put("amount", goods);
        out.put("couponsPrice", o.getDoubleValue("couponsPrice"));
        out.put("Isbool", o.getIntValue("Isbool"));
        out.put("serverOrderID", o.getLongValue("orderID"));
        out.put("createTimeString", o.getString("createTime"));
        out.put("payAmount", String.valueOf(goods)); // in yuan, as the order page and its result page read it
        out.put("pwd", o.getString("Code"));
        if ("等待付款".equals(o.getString("Status"))) {
            // an unpaid order can still be paid: the ways the film orders take
            out.put("list", new JSONArray(new java.util.ArrayList<Object>(BackendServer.store().rows("filmPayMethods"))));
        }
        return out;
    }

    /** TaobaoMovie.aspx: binds the film partner's account (taobaoUserId) to the signed-in user; us 0 when signed out. */
    static Object bindPartner(BackendRequest r) {
        JSONObject user = BackendServer.store().find("users", "loginKey", r.param("loginkey"));
        JSONObject out = new JSONObject(true);
        out.put("us", user == null ? 0 : 1);
        String partner = r.param("taobaoUserId", "");
        out.put("os", user != null && !partner.isEmpty());
        if (user != null && !partner.isEmpty()) {
            BackendServer.store().insert("movieBindings", new JSONObject(true).fluentPut("userId", user.get("id"))
                    .fluentPut("taobaoUserId", partner).fluentPut("source", r.param("source")));
            out.put("usercode", user.getLongValue("id"));
        } else if (user != null) {
            out.put("error", "授权失败");
        }
        return out;
    }

    /** The film partner's seat page: a plain page naming the chosen session. */
    static Object seatPage(BackendRequest r) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>选座</title></head><body>" + r.param("showname", "") + " "
                + r.param("cinemaname", "") + " " + r.param("hallname", "") + " " + r.param("showtime", "") + "</body></html>";
    }

    /** The film coupons' page: the coupon the request names (couponId), or every film's coupons, each with its rule. */
    static Object couponPage(BackendRequest r) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>电影优惠券</title></head><body>");
        for (JSONObject f : BackendServer.store().rows("films")) {
            for (Object c : coupons(f)) {
                JSONObject o = (JSONObject) c;
                if (r.param("couponId", o.getString("couponId")).equals(o.getString("couponId"))) {
                    page.append("<p>").append(f.getString("name")).append(" ").append(o.getString("name")).append("：")
                            .append(o.getString("ruleDes")).append("</p>");
                }
            }
        }
        return page.append("</body></html>").toString();
    }
}
