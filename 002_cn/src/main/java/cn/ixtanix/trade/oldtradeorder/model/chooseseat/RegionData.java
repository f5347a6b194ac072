/*
 * Bundles what belongs to one region display: a bitmap, a jinPaiEntity list, the RegionView,
 * region info and a seat price list. ri and seatPriceList start as null.
 */
package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

import android.graphics.Bitmap;

import cn.ixtanix.trade.oldtradeorder.model.chooseseat.RegionInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.model.jinPaiEntity;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.view.RegionView;

import java.util.ArrayList;

public class RegionData {
    public Bitmap bitmap;
    public ArrayList<jinPaiEntity> listEntity;
    public RegionView regionView;
    public RegionInfo ri = null;
    public ArrayList<SeatPrice> seatPriceList = null;
}
