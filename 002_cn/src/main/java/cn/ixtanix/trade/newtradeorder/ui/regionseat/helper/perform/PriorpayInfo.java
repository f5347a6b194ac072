/*
 * Holds the ticket count and summary text of a prior-pay order in a single lazily built instance.
 * dealPriorpayTicketInfo recomputes both from the order's price entries and the region price list,
 * and the getters read the result, so it must run before they are read.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.perform;

import android.content.Context;
import android.text.TextUtils;

import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.model.jinPaiEntity;

import java.util.List;

public class PriorpayInfo {

    private int priorpayTicketSum;
    private String priorpayTip;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static PriorpayInfo mInstance = null;

    private PriorpayInfo() {
    }

    public static PriorpayInfo getInstance() {
        if (mInstance == null) {
            synchronized (PriorpayInfo.class) {
                if (mInstance == null) {
                    mInstance = new PriorpayInfo();
                }
            }
        }
        return mInstance;
    }

    public void dealPriorpayTicketInfo(Context context, List<jinPaiEntity> list, RegionData regionData) {
        // Reset first, so an early return below leaves a count of 0 and an empty tip rather than
        // stale values.
        priorpayTicketSum = 0;
        priorpayTip = "";
        List<SeatPrice> prices = null;
        if (regionData != null && regionData.regionPriceList != null) {
            prices = regionData.regionPriceList;
        } else {
            return;
        }

        if (list == null) {
            return;
        }
        int i = 0;
        // Copies maitixPriceId onto each entry whose priceId equals a price level; if several
        // levels match, the last one wins.
        for (i = 0; i < list.size(); i++) {
            jinPaiEntity bean = list.get(i);
            for (int j = 0; j < prices.size(); j++) {
                SeatPrice pr = prices.get(j);
                if (bean.priceId == pr.priceLevelId) {
                    bean.showPriceId = pr.maitixPriceId;
                }
            }
        }
        // Walks prices in list order, so the tip follows price order: entries {level 2, sum 3} and
        // {level 1, sum 2} against prices [1, 2] give a count of 5 with the level-1 text first. An
        // entry matching two prices counts twice.
        for (i = 0; i < prices.size(); i++) {
            long priceId = prices.get(i).priceLevelId;
            for (int j = 0; j < list.size(); j++) {
                long priceId2 = list.get(j).priceId;
                if (priceId2 == priceId) {
                    priorpayTicketSum = priorpayTicketSum + list.get(j).sum;
                    priorpayTip = priorpayTip + TextFormatUtil.getTextFormat(context, R.string.damai_orderregion_a_y, new Object[]{list.get(j).sum, prices.get(i).priceValue}) + "、";
                }
            }
        }
        // drop the trailing separator
        if (!TextUtils.isEmpty(priorpayTip)) {
            priorpayTip = priorpayTip.substring(0, priorpayTip.length() - 1);
        }
    }

    public String getPriorpayTip() {
        return priorpayTip;
    }

    public void setPriorpayTip(String priorpayTip) {
        this.priorpayTip = priorpayTip;
    }

    public int getPriorpayTicketSum() {
        return priorpayTicketSum;
    }
}
