/*
 * Turns a seat-map region response into a RegionData for seat selection. Gson first reads a
 * RegionDataNew, and its seatQuYu section is then copied into SeatPrice entries and Region
 * objects, each region getting a closed outline and a list of price level ids. The seat-map bitmap
 * is then fetched through SeatNetGetData. The public seatQuYu and rd fields carry the results to
 * the caller.
 */
package cn.ixtanix.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.activity.choose_seat.Region;
import cn.ixtanix.activity.choose_seat.RegionData;
import cn.ixtanix.activity.choose_seat.RegionDataNew;
import cn.ixtanix.activity.choose_seat.RegionDataQuYu;
import cn.ixtanix.activity.choose_seat.RegionDataQuYuInfo;
import cn.ixtanix.activity.choose_seat.RegionDataSeatPrice;
import cn.ixtanix.activity.choose_seat.RegionInfo;
import cn.ixtanix.activity.choose_seat.RegionLocation;
import cn.ixtanix.activity.choose_seat.SeatNetGetData;
import cn.ixtanix.activity.choose_seat.SeatPrice;
import cn.ixtanix.util.LogUtil;

import java.util.ArrayList;

public class RegionActivityNewParser extends BaseJsonParser {

	/**
	 * Raw deserialized response, kept package-private, from which seatQuYu is taken.
	 */
	RegionDataNew regionData;
	
	public RegionDataQuYu seatQuYu;
	
	public RegionData rd;
	
	@Override
	public int parser(String json) {
		int result = 0;
		try {
			regionData = gson.fromJson(json, RegionDataNew.class);
			Log.i("aa", "json-->"+json);
			// set before the region data is built; a failure while building it returns 0 below
			result = 1;
			seatQuYu = regionData.seatQuYu;
			rd = new RegionData();
			rd.seatPriceList = new ArrayList<SeatPrice>();
			// Each RegionDataSeatPrice is copied field by field: c becomes the colour, dm the
			// level name and p the value.
			for(int i = 0 ; i <seatQuYu.seatPriceList.size() ;i ++){
				SeatPrice sp = new SeatPrice();
				RegionDataSeatPrice rdsp = seatQuYu.seatPriceList.get(i);
				sp.priceColor = rdsp.c;
				sp.priceLevelId = rdsp.damaiPriceId;
				sp.maitixPriceId = rdsp.maitixPriceId;
				sp.priceLevelName = rdsp.dm;
				sp.priceValue = rdsp.p;
				rd.seatPriceList.add(sp);
			}
			
			RegionInfo ri = new RegionInfo();
			rd.ri = ri;
			ri.vesion = seatQuYu.var;
			ri.performanceId = seatQuYu.maitixPfId;
			ri.regionList = new ArrayList<Region>();

			
			for(int i = 0 ;i <seatQuYu.quyu.size() ;i ++){
				Region re = new Region();
				RegionDataQuYuInfo info = seatQuYu.quyu.get(i);
				
				// A one-character colour code is replaced with white, so the region colour becomes
				// "#cfffffff".
				if(info.c.length() == 1){
					info.c = "ffffff";
				}
				
				
				
				// The "#cf" prefix adds an alpha byte to the six-digit RGB code, so "ff0000"
				// becomes "#cfff0000".
				re.color = "#cf"+info.c;
				re.id = info.i;
				re.name = info.n;
				re.state = info.s;
				// The pipe is escaped because split takes a regular expression, and "10,20|30,40"
				// yields the pieces "10,20" and "30,40".
				String [] pxpy = info.pis.split("\\|");
				LogUtil.e("a", "============length:"+pxpy.length);
				re.regionLocationList = new ArrayList<RegionLocation>();
				for(String string : pxpy){
					LogUtil.e("a", "============string:"+string);
					// Empty pieces are skipped, and a piece without a comma makes pxy[1] throw,
					// which fails the whole parse.
					if(!TextUtils.isEmpty(string)){
						String [] pxy = string.split(",");
						RegionLocation regionLocation = new RegionLocation();
						float x = Float.parseFloat(pxy[0]);
						float y = Float.parseFloat(pxy[1]);
						regionLocation.x = x;
						regionLocation.y = y;
						re.regionLocationList.add(regionLocation);
					}
				}
				// Appending the first point again closes the outline: (10,20),(30,40) becomes
				// (10,20),(30,40),(10,20); with no points, get(0) throws and the parse returns 0.
				re.regionLocationList.add(re.regionLocationList.get(0));
				re.priceLevelIdList = new ArrayList<Float>();
				// Comma-separated ids such as "3,5" become [3.0, 5.0], a single id becomes one
				// entry, and an empty string leaves the list empty.
				if(info.j.contains(",")){
					String [] s = info.j.split(",");
					for(String string : s){
						re.priceLevelIdList.add(Float.parseFloat(string));
					}
				}else{
					if(!TextUtils.isEmpty(info.j))
						re.priceLevelIdList.add(Float.parseFloat(info.j));
				}
				ri.regionList.add(re);
			}
			
			// The image is loaded with the application context during parsing, and any exception
			// it throws also makes the method return 0.
			Bitmap bt = SeatNetGetData.GetPerformanceBitmap(seatQuYu.seatimg, DamaiApplication.getSelf());
			rd.bitmap = bt;
			
		} catch (Exception e) {
			e.printStackTrace();
			result = 0;
		}
		return result;
	}

}
