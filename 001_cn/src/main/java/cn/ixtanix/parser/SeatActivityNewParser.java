/*
 * Builds a SeatData for the seat picker from a seat-ticket response. After gson reads
 * NewSeatTicketInfo, the first pass copies price id, price text and colour from the matching
 * NewSeatPrices onto each type-1 seat's info via getSeatPrice. The second pass turns those seats
 * into SeatInfo state entries and positioned Seat objects while widening the x/y bounds in
 * RegionSeatInfo. The price list then fills both a Hashtable keyed by damaiPriceId and an ordered
 * SeatPrice list.
 */
package cn.ixtanix.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import android.util.Log;

import cn.ixtanix.activity.choose_seat.RegionSeatInfo;
import cn.ixtanix.activity.choose_seat.Seat;
import cn.ixtanix.activity.choose_seat.SeatData;
import cn.ixtanix.activity.choose_seat.SeatInfo;
import cn.ixtanix.activity.choose_seat.SeatPrice;
import cn.ixtanix.activity.choose_seat.SeatState;
import cn.ixtanix.model.NewSeatContainer;
import cn.ixtanix.model.NewSeatInfos;
import cn.ixtanix.model.NewSeatList;
import cn.ixtanix.model.NewSeatPrices;
import cn.ixtanix.model.NewSeatTicketInfo;
import cn.ixtanix.util.LogUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SeatActivityNewParser extends BaseJsonParser {

	public SeatData resultData;

	@Override
	public int parser(String json) {
		Log.i("aa", "json-->"+json);
		try {
			NewSeatTicketInfo newSeatTicketInfo = gson.fromJson(json, NewSeatTicketInfo.class);
			NewSeatContainer newSeatContainer = newSeatTicketInfo.seatContainer;
			List<NewSeatList> newSeatLists = newSeatContainer.seatList;
			
			List<NewSeatPrices> newSeatPrices = newSeatContainer.seatPrice;
			
			
			NewSeatInfos seatInfo;

			SeatState st;
			RegionSeatInfo rdi;
			resultData = new SeatData();
			st = new SeatState();
			ArrayList<SeatInfo> seats = new ArrayList<SeatInfo>();
			rdi = new RegionSeatInfo();
			// copy the matching price data onto each seat
			for(int i = 0 ;i <newSeatLists.size() ;i ++){
				NewSeatList newSeat = newSeatLists.get(i);
				// Only type-1 entries with a seatInfo are used, and both passes apply the same
				// filter, so seats and siList stay in the same order.
				if(newSeat.type!=1){
					continue;
				}
				seatInfo = newSeat.seatInfo;
				if(seatInfo == null){
					continue;
				}
				// With no matching price, the seat keeps whatever p it was deserialized with, and
				// Float.parseFloat below then needs that value to be a number, or the parse
				// returns 0.
				NewSeatPrices np = getSeatPrice(seatInfo,newSeatPrices);
				if(np!=null){
					long maitixPriceId = np.maitixPriceId;
					String p = np.p;
					String c = np.c;
					seatInfo.maitixPriceId = maitixPriceId;
					seatInfo.p = p;
					seatInfo.c = c;
				}
			}
			
			ArrayList<Seat> siList = new ArrayList<Seat>();

			for(NewSeatList newlist :newSeatLists){
				
				
				
				if(newlist.type!=1){
					continue;
				}
				
				seatInfo = newlist.seatInfo;
				if(seatInfo == null){
					continue;
				}
				SeatInfo sii = new SeatInfo();
				sii.seatId = seatInfo.seatId;
				sii.seatState = seatInfo.state;
				seats.add(sii);
				Seat s = new Seat();
				s.id = seatInfo.seatId;
				s.priceLevel = seatInfo.dmPriceId;
				s.state = seatInfo.state;
				s.x = seatInfo.x;
				s.y = seatInfo.y;
				s.rowNumber = seatInfo.rowNo;
				s.seatNumber = seatInfo.seatNo;
				String p = seatInfo.p;
				String c = seatInfo.c;
				long maitixPriceId = seatInfo.maitixPriceId;
				s.seatValue = Float.parseFloat(seatInfo.p);
				siList.add(s);
				// Each seat widens rdi's bounding box, so after the loop minx..maxx and miny..maxy
				// cover every kept seat.
				if(s.x > rdi.maxx){
					rdi.maxx = s.x;
				}
				if(s.x < rdi.minx){
					rdi.minx = s.x;
				}
				if(s.y > rdi.maxy){
					rdi.maxy = s.y;
				}
				if(s.y < rdi.miny){
					rdi.miny = s.y;
				}
			}
			
			st.seatInfo = seats;
			rdi.seatList = siList;
			resultData.regionSeatInfo = rdi;
			LogUtil.e("a", "============seatState.seatInfo:"+st.seatInfo.size());
			resultData.seatState = st;

				
			

			// Keyed by damaiPriceId, so when two prices share an id, the later one replaces the
			// earlier one.
			Hashtable<Long, SeatPrice> priceColorHt = new Hashtable<Long, SeatPrice>();


			
			for(NewSeatPrices np :newSeatPrices){
				SeatPrice ssp = new SeatPrice();
				ssp.priceColor = np.c;
				ssp.priceValue = Float.parseFloat(np.p);
				ssp.maitixPriceId = np.maitixPriceId;
				ssp.priceLevelId = np.damaiPriceId;
				priceColorHt.put(np.damaiPriceId, ssp);
			}
			

			resultData.priceColorHt = priceColorHt;

			
			// Unlike the table, this list keeps the response order and any duplicate ids.
			ArrayList<SeatPrice> seatPriceList = new ArrayList<SeatPrice>();

			for(NewSeatPrices np :newSeatPrices){
				SeatPrice sp = new SeatPrice();
				sp.priceLevelId = np.damaiPriceId;
				sp.maitixPriceId = np.maitixPriceId;
				sp.priceColor = np.c;
				sp.priceValue = Float.parseFloat(np.p);
				seatPriceList.add(sp);
			}
			
			resultData.seatPriceList = seatPriceList;
				

			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			// Cleared so a caller never sees a partly built result after a failure.
			resultData = null;
			return 0;
		}
	}
	
	/**
	 * Linear search returning the first price whose damaiPriceId equals the seat's dmPriceId, or
	 * null; a seat with dmPriceId 7 gets the first entry whose id is 7.
	 */
	public NewSeatPrices getSeatPrice(NewSeatInfos seatInfo,List<NewSeatPrices> newSeatPrices){
		for(NewSeatPrices np : newSeatPrices){
			long damaiPriceId = np.damaiPriceId;
			if(seatInfo.dmPriceId == damaiPriceId){
				return np;
			}
		}
		return null;
	}

}
