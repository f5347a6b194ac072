/*
 * Converts a seat ticket response into SeatData for the seat map. Each seat entry of type 1 is
 * joined to its price by matching dmPriceId against damaiPriceId. It is then copied into a
 * SeatInfo state record and a Seat with coordinates, and the region's x/y bounds are widened to
 * include it. Every price also becomes a SeatPrice, stored both in a list and in a map keyed by
 * damaiPriceId. parser takes JSON text and keeps its output in resultData, while parseNewSeatInfo
 * takes an already parsed object and returns its result.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.parser.maitix;

import android.text.TextUtils;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatState;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc.NewSeatContainer;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc.NewSeatInfos;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc.NewSeatList;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc.NewSeatPrices;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc.NewSeatTicketInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BBCSeatParser extends BaseJsonParser {
    /**
     * Set by parser: the parsed data on success, null after a failure.
     */
    public SeatData resultData;

    /**
     * Returns 1 on success and 0 when anything throws, for example null or malformed JSON, a
     * missing container or list, or a price string that Float.parseFloat rejects. On failure
     * resultData is reset to null, so a partly filled result is not left behind.
     */
    public int parser(String content) {
		int result;
		try {

			NewSeatTicketInfo newseatinfo = gson.fromJson(content, NewSeatTicketInfo.class);

			NewSeatContainer container = newseatinfo.seatContainer;
			List<NewSeatList> mSeatList = container.seatList;
			List<NewSeatPrices> mPriceList = container.seatPrice;
			// 封装数据
			resultData = new SeatData();
			SeatState state = new SeatState();
			ArrayList<SeatInfo> infos = new ArrayList<SeatInfo>();

			RegionSeatInfo seatinfo = new RegionSeatInfo();
			ArrayList<Seat> seatList = new ArrayList<Seat>();
			for (NewSeatList newlist : mSeatList) {
				// Only entries of type 1 become seats. Entries of other types, and entries with a
				// null seatInfo, are skipped and do not affect the bounds.
				if(newlist.type==1){
					NewSeatInfos mSeat = newlist.seatInfo;
					if(mSeat!=null){
						// Copies the matched price's id, price text and color onto the seat entry;
						// with no match the seat keeps whatever p and c it already had.
						NewSeatPrices mPrice = getSeatPrice(mSeat, mPriceList);
						if(mPrice!=null){
							mSeat.maitixPriceId = mPrice.maitixPriceId;
							mSeat.p = mPrice.p;
							mSeat.c = mPrice.c;
						}

						SeatInfo info = new SeatInfo();
						info.seatId = mSeat.seatId;
						info.seatState = mSeat.state;
						infos.add(info);

						Seat seat = new Seat();
						seat.id = mSeat.seatId;
						seat.priceLevel = mSeat.dmPriceId;
						seat.state = mSeat.state;
						seat.x = mSeat.x;
						seat.y = mSeat.y;
						seat.rowNumber = mSeat.rowNo;
						seat.seatNumber = mSeat.seatNo;
						// seatValue is set only when there is price text, so an unmatched seat
						// without its own p keeps the default value of Seat.
						if(!TextUtils.isEmpty(mSeat.p)){
							seat.seatValue = Float.parseFloat(mSeat.p);
						}
						seatList.add(seat);

						// Widens the bounding box from the starting values of RegionSeatInfo; for
						// example, seats at x 4 and x 9 leave maxx at 9 or more.
						if (seat.x > seatinfo.maxx) {
							seatinfo.maxx = seat.x;
						}
						if (seat.x < seatinfo.minx) {
							seatinfo.minx = seat.x;
						}
						if (seat.y > seatinfo.maxy) {
							seatinfo.maxy = seat.y;
						}
						if (seat.y < seatinfo.miny) {
							seatinfo.miny = seat.y;
						}
					}
				}
			}

			state.seatInfo = infos;
			seatinfo.seatList = seatList;

			// 座位数据
			resultData.regionSeatInfo = seatinfo;
			// 状态数据
			resultData.seatState = state;

			// 颜色数据
			HashMap<Long, SeatPrice> priceColorHt = new HashMap<Long, SeatPrice>();
			ArrayList<SeatPrice> priceList = new ArrayList<SeatPrice>();
			// Every price is converted, whether or not any seat uses it.
			for (NewSeatPrices price : mPriceList) {
				SeatPrice Price = new SeatPrice();
				Price.priceColor = price.c;
				Price.priceValue = Float.parseFloat(price.p);
				Price.maitixPriceId = price.maitixPriceId;
				Price.priceLevelId = price.damaiPriceId;
				// When two prices share a damaiPriceId, the map keeps the last one while the list
				// keeps both.
				priceColorHt.put(price.damaiPriceId, Price);
				priceList.add(Price);
			}
			resultData.priceColorHt = priceColorHt;
			resultData.seatPriceList = priceList;
			result = 1;

		} catch (Exception e) {
			e.printStackTrace();
			resultData = null;
			result = 0;
		}
    	return result;
	}

	/**
	 * Performs the same mapping as parser, but the result is held in a local variable that shadows
	 * the field, so the parser's resultData is not changed. Returns null if anything throws.
	 */
	public SeatData parseNewSeatInfo(NewSeatTicketInfo newseatinfo) {

		SeatData resultData = null;

		try {
			NewSeatContainer container = newseatinfo.seatContainer;

			List<NewSeatList> mSeatList = container.seatList;
			List<NewSeatPrices> mPriceList = container.seatPrice;
			// 封装数据
			resultData = new SeatData();
			SeatState state = new SeatState();
			ArrayList<SeatInfo> infos = new ArrayList<SeatInfo>();

			RegionSeatInfo seatinfo = new RegionSeatInfo();
			ArrayList<Seat> seatList = new ArrayList<Seat>();
			for (NewSeatList newlist : mSeatList) {
				if(newlist.type==1){
					NewSeatInfos mSeat = newlist.seatInfo;
					if(mSeat!=null){
						NewSeatPrices mPrice = getSeatPrice(mSeat, mPriceList);
						if(mPrice!=null){
							mSeat.maitixPriceId = mPrice.maitixPriceId;
							mSeat.p = mPrice.p;
							mSeat.c = mPrice.c;
						}

						SeatInfo info = new SeatInfo();
						info.seatId = mSeat.seatId;
						info.seatState = mSeat.state;
						infos.add(info);

						Seat seat = new Seat();
						seat.id = mSeat.seatId;
						seat.priceLevel = mSeat.dmPriceId;
						seat.state = mSeat.state;
						seat.x = mSeat.x;
						seat.y = mSeat.y;
						seat.rowNumber = mSeat.rowNo;
						seat.seatNumber = mSeat.seatNo;
						if(!TextUtils.isEmpty(mSeat.p)){
							seat.seatValue = Float.parseFloat(mSeat.p);
						}
						seatList.add(seat);

						if (seat.x > seatinfo.maxx) {
							seatinfo.maxx = seat.x;
						}
						if (seat.x < seatinfo.minx) {
							seatinfo.minx = seat.x;
						}
						if (seat.y > seatinfo.maxy) {
							seatinfo.maxy = seat.y;
						}
						if (seat.y < seatinfo.miny) {
							seatinfo.miny = seat.y;
						}
					}
				}
			}

			state.seatInfo = infos;
			seatinfo.seatList = seatList;

			// 座位数据
			resultData.regionSeatInfo = seatinfo;
			// 状态数据
			resultData.seatState = state;

			// 颜色数据
			HashMap<Long, SeatPrice> priceColorHt = new HashMap<Long, SeatPrice>();
			ArrayList<SeatPrice> priceList = new ArrayList<SeatPrice>();
			for (NewSeatPrices price : mPriceList) {
				SeatPrice Price = new SeatPrice();
				Price.priceColor = price.c;
				Price.priceValue = Float.parseFloat(price.p);
				Price.maitixPriceId = price.maitixPriceId;
				Price.priceLevelId = price.damaiPriceId;
				priceColorHt.put(price.damaiPriceId, Price);
				priceList.add(Price);
			}
			resultData.priceColorHt = priceColorHt;
			resultData.seatPriceList = priceList;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return resultData;
	}

    /**
     * A linear scan that returns the first price whose damaiPriceId equals the seat's dmPriceId,
     * or null if none does. A null price list throws, and the callers' catch turns that into a
     * failure.
     */
    public NewSeatPrices getSeatPrice(NewSeatInfos mSeat, List<NewSeatPrices> mPriceList) {
        for (NewSeatPrices mPrice : mPriceList) {
            long price = mPrice.damaiPriceId;
            if (mSeat.dmPriceId == price) {
                return mPrice;
            }
        }
        return null;
    }
}
