/*
 * Turns a JSON seat-map response into a SeatData. Gson first builds the NewSeatTicketInfo tree. A
 * first pass then copies the matching price entry's values onto each type-1 seat, and a second
 * pass copies seats and prices into the display models. parser returns 1 and fills resultData on
 * success. On any exception it prints the trace, sets resultData to null and returns 0, so callers
 * must check the return value before reading resultData.
 */
package cn.ixtanix.trade.seat;

import android.text.TextUtils;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionSeatInfo;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.Seat;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatData;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.oldtradeorder.model.chooseseat.SeatState;
import cn.ixtanix.trade.seat.model.NewSeatContainer;
import cn.ixtanix.trade.seat.model.NewSeatInfos;
import cn.ixtanix.trade.seat.model.NewSeatList;
import cn.ixtanix.trade.seat.model.NewSeatPrices;
import cn.ixtanix.trade.seat.model.NewSeatTicketInfo;
import cn.ixtanix.util.LogUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SeatActivityNewParser extends BaseJsonParser {

	/**
	 * Replaced on every parser call, and null after a failed parse.
	 */
	public SeatData resultData;
	
	@Override
	public int parser(String json) {
		LogUtil.i("aa", "json-->" + json);
		NewSeatTicketInfo bean;
		try {
			bean = gson.fromJson(json, NewSeatTicketInfo.class);
			NewSeatContainer seatContainer = bean.seatContainer;
			// A missing container or list throws NullPointerException here or in the loops below,
			// and the catch turns that into a failed parse.
			List<NewSeatList> SeatList = seatContainer.seatList;
			List<NewSeatPrices> priceList = seatContainer.seatPrice;
			resultData = new SeatData();
			SeatState seatState = new SeatState();
			ArrayList<SeatInfo> seatsForDg = new ArrayList<SeatInfo>();
			RegionSeatInfo regionSeatInfo = new RegionSeatInfo();

			// This pass copies the price string, c and the second price id from the matching price
			// entry onto each seat, so the second pass can read them from the seat alone. Seats
			// with no match keep whatever the JSON gave them.
			for (NewSeatList sl : SeatList) {
				if (sl.type == 1) {
					NewSeatInfos seat = sl.seatInfo;
					if (seat != null) {
						NewSeatPrices p = getSeatPrice(seat, priceList);
						if (null != p) {
							long maitixPriceId = p.maitixPriceId;
							String priceString = p.p;
							String color = p.c;
							seat.maitixPriceId = maitixPriceId;
							seat.p = priceString;
							seat.c = color;
						}
					}
				}
			}

			ArrayList<Seat> seatList = new ArrayList<Seat>();
			for (NewSeatList sl : SeatList) {
				if (sl.type == 1) {
					NewSeatInfos seat = sl.seatInfo;
					if (seat != null) {
						SeatInfo seatInfo = new SeatInfo();
						seatInfo.seatId = seat.seatId;
						seatInfo.seatState = seat.state;
						seatsForDg.add(seatInfo);

						Seat currentSeat = new Seat();
						currentSeat.id = seat.seatId;
						currentSeat.priceLevel = seat.dmPriceId;
						currentSeat.state = seat.state;
						currentSeat.x = seat.x;
						currentSeat.y = seat.y;
						currentSeat.rowNumber = seat.rowNo;
						currentSeat.seatNumber = seat.seatNo;
						String priceString = seat.p;
						String color = seat.c;
						long maitixPriceId = seat.maitixPriceId;
						// An empty or missing price leaves seatValue at its default. A non-numeric
						// price throws NumberFormatException and fails the whole parse.
						if (!TextUtils.isEmpty(seat.p)) {
							currentSeat.seatValue = Float.parseFloat(seat.p);
						}
						seatList.add(currentSeat);
						// Widens the region's bounds to take in this seat, one axis at a time.
						if (currentSeat.x > regionSeatInfo.maxx)
							regionSeatInfo.maxx = currentSeat.x;
						if (currentSeat.x < regionSeatInfo.minx)
							regionSeatInfo.minx = currentSeat.x;
						if (currentSeat.y > regionSeatInfo.maxy)
							regionSeatInfo.maxy = currentSeat.y;
						if (currentSeat.y < regionSeatInfo.miny)
							regionSeatInfo.miny = currentSeat.y;
					}
				}
			}

			seatState.seatInfo = seatsForDg;
			regionSeatInfo.seatList = seatList;

			resultData.regionSeatInfo = regionSeatInfo;

			LogUtil.e("a",
					"============seatState.seatInfo:"
							+ seatState.seatInfo.size());
			resultData.seatState = seatState;

			// The table is keyed by price-level id, so two entries sharing an id leave only the
			// later one here, while the list built next keeps both.
			Hashtable<Long, SeatPrice> ht = new Hashtable<Long, SeatPrice>();
			for (NewSeatPrices p : priceList) {
				SeatPrice price = new SeatPrice();
				price.priceColor = p.c;
				price.priceValue = Float.parseFloat(p.p);
				price.maitixPriceId = p.maitixPriceId;
				price.priceLevelId = p.damaiPriceId;
				ht.put(p.damaiPriceId, price);
			}
			resultData.priceColorHt = ht;

			ArrayList<SeatPrice> priceList2 = new ArrayList<SeatPrice>();
			for (NewSeatPrices p : priceList) {
				SeatPrice price = new SeatPrice();
				price.priceLevelId = p.damaiPriceId;
				price.maitixPriceId = p.maitixPriceId;
				price.priceColor = p.c;
				price.priceValue = Float.parseFloat(p.p);
				priceList2.add(price);
			}
			resultData.seatPriceList = priceList2;
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			resultData = null;
		}
		return 0;

	}
	
	/**
	 * A linear scan that returns the first price whose level id equals the seat's, or null if none
	 * matches. Inside parser, a null priceList throws and is caught as a failed parse.
	 */
	public NewSeatPrices getSeatPrice(NewSeatInfos seat, List<NewSeatPrices> priceList ){
		for(NewSeatPrices price : priceList){
			if(seat.dmPriceId == price.damaiPriceId){
				return price;
			}
		}
		return null;
	}
}
