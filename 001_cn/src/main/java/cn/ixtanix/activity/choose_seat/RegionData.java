/*
 * Bundles what is known about one selected area, as public mutable fields: its bitmap, region
 * info, view, parsed price entities and seat prices.
 */
package cn.ixtanix.activity.choose_seat;

import android.graphics.Bitmap;

import cn.ixtanix.model.jinPaiEntity;
import cn.ixtanix.view.RegionView;

import java.util.ArrayList;

/**
 * <p>
 * Title:RegionData
 * </p>
 * <p>
 * Description: 已选区域的整体信息，包括区域图片，区域信息
 * </p>
 */
public class RegionData {

    public Bitmap bitmap;
    public RegionInfo ri;
    public RegionView regionView;
    public ArrayList<jinPaiEntity> listEntity;
    public ArrayList<SeatPrice> seatPriceList;

}
