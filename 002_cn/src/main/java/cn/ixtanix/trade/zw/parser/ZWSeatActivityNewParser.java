/*
 * Converts seat data into the app's seat models in two independent ways. setData parses a stream
 * of SeatZW records through ZWXmlParserPullUtil and maps each record to a SeatNew inside a
 * RegionSeatNew, scaling its coordinates down. parser reads a JSON NewSeatTicketInfo with Gson,
 * joins each seat to its price by price id, and fills resultData with the seats, their coordinate
 * bounds, a price table keyed by price id and a price list; callers read resultData after a return
 * of 1. The two methods share no fields, so no call order is required.
 */
package cn.ixtanix.trade.zw.parser;

import cn.ixtanix.trade.oldtradeorder.model.choosenewseat.seat.model.RegionSeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionSeatInfo;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.Seat;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatData;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.seat.model.NewSeatContainer;
import cn.ixtanix.trade.seat.model.NewSeatInfos;
import cn.ixtanix.trade.seat.model.NewSeatList;
import cn.ixtanix.trade.seat.model.NewSeatPrices;
import cn.ixtanix.trade.seat.model.NewSeatTicketInfo;
import cn.ixtanix.trade.utils.ZWXmlParserPullUtil;
import cn.ixtanix.trade.zw.model.SeatZW;
import cn.ixtanix.util.LogUtil;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ZWSeatActivityNewParser {
    Gson gson = new Gson();
    /**
     * Seats from the most recent setData call; empty if that parse failed.
     */
    List<SeatZW> mList;
    /**
     * Set by parser: filled on success, null after a failure.
     */
    public SeatData resultData;

    public RegionSeatNew setData(String content, int scales, String master_project_id) {
        RegionSeatNew obj = new RegionSeatNew();
        try {
            // Any failure while reading the content, including the UTF-8 conversion, yields an
            // empty list, so the returned RegionSeatNew has no seats instead of throwing.
            this.mList = new ZWXmlParserPullUtil().parse(new ByteArrayInputStream(content.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            this.mList = new ArrayList<>();
        }
        List<SeatNew> seatNews = new ArrayList();
        for (SeatZW sz : this.mList) {
            if (sz != null) {
                SeatNew s = new SeatNew();
                s.sid = sz.sid;
                s.priceLevel = sz.plid;
                s.packageCombinedId = sz.group_id;
                s.packagedPriceIndexId = sz.group_price_id;
                // Every converted seat gets state 2 and the same kanTaiId, which is the
                // master_project_id passed in.
                s.state = 2;
                s.kanTaiId = master_project_id;
                // Removes every 排 and 号 character, so "12排" becomes "12".
                s.rn = sz.rhint.replace("排", "");
                s.sn = sz.chint.replace("号", "");
                s.fn = sz.fn;
                // Integer division truncates, so x 250 with scales 100 gives 2. scales must be
                // nonzero, because this runs outside the try and a zero would throw.
                s.x = sz.x / scales;
                s.y = sz.y / scales;
                seatNews.add(s);
            }
        }
        obj.seatNewList = seatNews;
        return obj;
    }

    public int parser(String json) {
        LogUtil.i("aa", "json-->" + json);
        try {
            NewSeatTicketInfo newSeatInfo = this.gson.fromJson(json, NewSeatTicketInfo.class);
            NewSeatContainer seatContainer = newSeatInfo.seatContainer;
            List<NewSeatList> seatLists = seatContainer.seatList;
            List<NewSeatPrices> seatPrices = seatContainer.seatPrice;
            this.resultData = new SeatData();
            List<SeatInfo> seatInfos = new ArrayList();
            RegionSeatInfo regionSeatInfo = new RegionSeatInfo();
            // Copy the matching price data onto each seat
            for (NewSeatList list : seatLists) {
                // Only entries of type 1 that carry a seatInfo are used, here and in the second
                // loop.
                if (list.type == 1 && list.seatInfo != null) {
                    NewSeatInfos seat = list.seatInfo;
                    NewSeatPrices prices = getSeatPrice(seat, seatPrices);
                    // Without a matching price, the seat keeps the p, c and maitixPriceId it came
                    // with.
                    if (prices != null) {
                        seat.maitixPriceId = prices.maitixPriceId;
                        seat.p = prices.p;
                        seat.c = prices.c;
                    }
                }
            }
            ArrayList<Seat> seatList = new ArrayList<>();
            for (NewSeatList list : seatLists) {
                if (list.type == 1 && list.seatInfo != null) {
                    NewSeatInfos seat = list.seatInfo;
                    SeatInfo seatInfo = new SeatInfo();
                    seatInfo.seatId = seat.seatId;
                    seatInfo.seatState = seat.state;
                    seatInfos.add(seatInfo);
                    Seat seat2 = new Seat();
                    seat2.id = seat.seatId;
                    seat2.priceLevel = seat.dmPriceId;
                    seat2.state = seat.state;
                    seat2.x = seat.x;
                    seat2.y = seat.y;
                    seat2.rowNumber = seat.rowNo;
                    seat2.seatNumber = seat.seatNo;
                    String seatv = seat.p;
                    String seat_color = seat.c;
                    long maitixPriceId = seat.maitixPriceId;
                    // A seat whose p is null or not a number makes parseFloat throw, so the whole
                    // call returns 0.
                    seat2.seatValue = Float.parseFloat(seat.p);
                    seatList.add(seat2);
                    // Widens the region's x and y bounds so that they cover every seat added.
                    if (seat2.x > regionSeatInfo.maxx) {
                        regionSeatInfo.maxx = seat2.x;
                    }
                    if (seat2.x < regionSeatInfo.minx) {
                        regionSeatInfo.minx = seat2.x;
                    }
                    if (seat2.y > regionSeatInfo.maxy) {
                        regionSeatInfo.maxy = seat2.y;
                    }
                    if (seat2.y < regionSeatInfo.miny) {
                        regionSeatInfo.miny = seat2.y;
                    }
                }
            }
            regionSeatInfo.seatList = seatList;
            this.resultData.regionSeatInfo = regionSeatInfo;
            Hashtable<Long, SeatPrice> hashtable = new Hashtable<>();
            for (NewSeatPrices seatPrice : seatPrices) {
                SeatPrice item = new SeatPrice();
                item.priceColor = seatPrice.c;
                item.priceValue = Float.parseFloat(seatPrice.p);
                item.maitixPriceId = seatPrice.maitixPriceId;
                item.priceLevelId = seatPrice.damaiPriceId;
                // A repeated damaiPriceId replaces the earlier entry, so the table keeps the last
                // price for each id, while priceList below keeps every price in order.
                hashtable.put(Long.valueOf(seatPrice.damaiPriceId), item);
            }
            this.resultData.priceColorHt = hashtable;
            ArrayList<SeatPrice> priceList = new ArrayList<>();
            for (NewSeatPrices seatPrice2 : seatPrices) {
                SeatPrice seatPrice = new SeatPrice();
                seatPrice.priceLevelId = seatPrice2.damaiPriceId;
                seatPrice.maitixPriceId = seatPrice2.maitixPriceId;
                seatPrice.priceColor = seatPrice2.c;
                seatPrice.priceValue = Float.parseFloat(seatPrice2.p);
                priceList.add(seatPrice);
            }
            this.resultData.seatPriceList = priceList;
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            this.resultData = null;
            return 0;
        }
    }

    /**
     * Linear search that returns the first price whose damaiPriceId equals the seat's dmPriceId,
     * or null if none does; price must be non-null.
     */
    public NewSeatPrices getSeatPrice(NewSeatInfos seat, List<NewSeatPrices> price) {
        for (NewSeatPrices seatPrice : price) {
            if (seat.dmPriceId == seatPrice.damaiPriceId) {
                return seatPrice;
            }
        }
        return null;
    }
}
