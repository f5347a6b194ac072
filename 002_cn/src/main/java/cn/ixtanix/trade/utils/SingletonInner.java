/*
 * Shared holder for the current seat selection. It keeps selected seats, selected seats grouped by
 * key, the season ticket model and a running count. createComputePriceParams turns the grouped
 * selection and a SkuPerform into a price request parameter, and computeSeatCountAndTao derives
 * the seat and bundle counts. Only the count changes and getTaskId are synchronized. The lists and
 * maps are public and have no locking.
 */
package cn.ixtanix.trade.utils;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.params.SeatItemParam;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.SeasonTicketModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SingletonInner {
	public ArrayList<Seat> selectedList = new ArrayList<>();
	/**
	 * Selected seats grouped by a string key. The price parameters and the counts are built from
	 * this map.
	 */
	public ArrayMap<String,ArrayList<SeatNew>> selectedSeatList = new ArrayMap<>();
    public List<Seat> seatHashSet = new ArrayList<>();
	public SeasonTicketModel seasonTicketModel;
    public int num;
    /**
     * Time of the last change to num, so a caller can compare it with an earlier reading to tell
     * whether the count changed.
     */
    private long taskId;

    public int totalCount = 0;
    /**
     * 套票数量
     */
    public int taoPiaoSetCount = 0;

	//使用同步关键字synchronized修饰；
    public synchronized void seatNumIncrease(){
        // The timestamp changes on every increment, so an older task id no longer matches.
        taskId = System.currentTimeMillis();
        num++;
    }

    public synchronized void seatNumReduce(){
        taskId = System.currentTimeMillis();
        num--;
    }

    public synchronized long getTaskId(){
        return taskId;
    }

    @Nullable
    public HashMap<String, String> createComputePriceParams(long mItemId, SkuPerform skuPerform) {
        HashMap<String, String> m = null;

        if (skuPerform == null || SetUtil.isEmpty(skuPerform.skuList)) {
            return null;
        }

        if (selectedSeatList == null || selectedSeatList.size() == 0) {// 普通选座 没有选择任何座位
            return null;
        }
        LongSparseArray<SkuPrice> skuIdPriceMap = new LongSparseArray<>();
        for (SkuPrice p : skuPerform.skuList) {
            // If skuList repeats a skuId, the later entry replaces the earlier one.
            skuIdPriceMap.put(p.skuId, p);
        }
        LongSparseArray<Integer> skuIdCountMap = new LongSparseArray<>();
        LongSparseArray<SeatNew> groupIdTaoPiao = new LongSparseArray<>();
        for (int i = 0; i < selectedSeatList.size(); i++) {
            List<SeatNew> seats = selectedSeatList.valueAt(i);
            for (SeatNew seat : seats) {
                // Seats in a bundle are kept once per packageCombinedId. Only the first seat seen
                // for each group is stored, and the rest are skipped.
                if (seat.isPackaged) {
                    long gid = seat.packageCombinedId;
                    SeatNew seatNew = groupIdTaoPiao.get(gid);
                    if (seatNew == null) {
                        groupIdTaoPiao.put(gid, seat);
                    }
                } else {
                    // Each non-bundled seat adds one to the count of the sku found from its price
                    // level.
                    long skuId = skuPerform.getSkuId(seat.priceLevel);
                    Integer count = skuIdCountMap.get(skuId);
                    if (count != null) {
                        count++;
                        skuIdCountMap.put(skuId, count);
                    } else {
                        skuIdCountMap.put(skuId, 1);
                    }
                }
            }
        }

        // Each bundle group adds one to its sku, looked up from packagedPriceIndexId. Example: two
        // seats in group 7 and one regular seat at sku 5 give sku 5 a count of 1 and the bundle
        // sku a count of 1.
        for (int i = 0; i < groupIdTaoPiao.size(); i++) {
            SeatNew seat = groupIdTaoPiao.valueAt(i);
            long skuId = skuPerform.getSkuId(seat.packagedPriceIndexId);
            Integer count = skuIdCountMap.get(skuId);
            if (count != null) {
                count++;
                skuIdCountMap.put(skuId, count);
            } else {
                skuIdCountMap.put(skuId, 1);
            }
        }
        List<SeatItemParam> params = new ArrayList<>();
        for (int i = 0; i < skuIdCountMap.size(); i++) {
            Integer count = skuIdCountMap.valueAt(i);
            long skuId = skuIdCountMap.keyAt(i);
            SkuPrice price = skuIdPriceMap.get(skuId);
            // A single unpriced sku discards the whole result rather than sending a partial
            // request.
            if (price == null) {
                return null;
            }
            // Converts the price to cents, rounding to the nearest cent: 280.5 gives 28050.
            int priceFen = (int) Math.round(price.getOriginPrice() * 100);
            SeatItemParam p = new SeatItemParam(mItemId, priceFen, count, skuId);
            params.add(p);
        }
        m = new HashMap<>();
        m.put("itemsJson", new Gson().toJson(params));
        return m;
    }

    /**
     * 计算选座数量，计算选择套票数量
     */
    public void computeSeatCountAndTao() {
        // Counts are zeroed before the null check, so a null map leaves both at 0.
        totalCount = 0;
        taoPiaoSetCount = 0;
        if (selectedSeatList == null) {
            return;
        }
        HashSet<Long> taoPiaoSet = new HashSet<>();
        for (int i = 0; i < selectedSeatList.size(); i++) {
            ArrayList<SeatNew> seatNews = selectedSeatList.valueAt(i);
            if (!SetUtil.isEmpty(seatNews)) {
            	// Every seat adds to totalCount, whether bundled or not.
            	totalCount += seatNews.size();
                for (SeatNew s : seatNews) {
                	if (s.isPackaged) {
                        taoPiaoSet.add(s.packageCombinedId);
                    }
                }
            }
        }
        // Number of distinct bundle groups. For example, four bundled seats in groups 7, 7, 9 and
        // 9 give 2.
        taoPiaoSetCount = taoPiaoSet.size();
    }

    public ArrayList<Seat> getSelectedList() {
		return selectedList;
	}

	public ArrayMap<String,ArrayList<SeatNew>> getSelectedSeatList() {
		return selectedSeatList;
	}


	public void clearSeasonTicket(){
		if(seasonTicketModel != null){
			seasonTicketModel = null;
		}
	}
	
	public void clearSelectedNormalSeat(){
		seatHashSet.clear();
	}
	
	/**
	 * Clears the selections and num. totalCount, taoPiaoSetCount and taskId keep their values
	 * until they are next computed or changed.
	 */
	public void clearAll(){
        getSelectedList().clear();
        getSelectedSeatList().clear();
		clearSeasonTicket();
		clearSelectedNormalSeat();
        num = 0;
	}
}
