/*
 * Builds the display data for one selected seat (row and number text, stand, price and an optional
 * crossed-out price) and wraps it in an ItemSeatInfo of type SEAT. The price comes from the
 * matching price level when one is found, and otherwise from the seat's own value.
 * getRowAndNumText joins the row and seat numbers, adding localized suffixes for numeric parts.
 */
package cn.ixtanix.seat.bean;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import cn.ixtanix.R;
import cn.ixtanix.common.AppContext;
import cn.ixtanix.common.util.NumberUtil;
import cn.ixtanix.common.util.StringResUtil;
import cn.ixtanix.commonbusiness.seatbiz.seat.common.bean.seat.SeatNew;
import cn.ixtanix.commonbusiness.seatbiz.seat.qilin.bean.PriceLevel;
import cn.ixtanix.common.util.ListUtil;

import com.android.alibaba.ip.runtime.IpChange;

public class ItemSeat {
    public static transient IpChange $ipChange;
    public String rowInfo;//排号
    //价格
    public String price;
    //虚线价格
    public String dashPrice;
    //看台
    public String kanTai;
    //座位号
    public long sid;
    //顶部是否显示关闭按钮
    public boolean showClose;
    //是否显示头部的半透明分割带
    public boolean showDivider;
    /**
     * Holds the package-ticket label only when create gets both isShowHeader and isShowTaoPiao;
     * otherwise it stays null.
     */
    public String taoPiao;
    /**
     * 不会展示的被自己保存起来当缓存
     */
    public SeatNew real;

    /**
     * When isShowHeader is false, price, dashPrice and taoPiao stay null and showClose and
     * showDivider are false. Only sid, rowInfo, kanTai and real are always filled.
     */
    public static ItemSeatInfo create(SeatNew seatNew, LongSparseArray<? extends PriceLevel> priceLevels, boolean isShowHeader,boolean isShowTaoPiao) {
        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            return (ItemSeatInfo) ipChange.ipc$dispatch("create.(Lcn/ixtanix/commonbusiness/seatbiz/seat/common/bean/seat/SeatNew;Landroid/support/v4/util/LongSparseArray;ZZ)Lcn/ixtanix/seat/bean/ItemSeatInfo;", new Object[]{seatNew, priceLevels, Boolean.valueOf(isShowHeader),Boolean.valueOf(isShowTaoPiao)});
        } else {


            ItemSeat itemSeat = new ItemSeat();
            itemSeat.sid = seatNew.sid;
            itemSeat.showClose = isShowHeader;
            itemSeat.showDivider = isShowHeader;
            if (isShowHeader) {
                String price = null;
                String dashPrice = null;
                if (!ListUtil.isEmpty(priceLevels)) {
                    // A packaged seat is priced by its packaged price index, any other seat by its
                    // own price level id. Both are used as keys into the sparse array.
                    long priceLevelId = seatNew.isPackaged ? seatNew.packagedPriceIndexId : seatNew.priceLevel;
                    PriceLevel priceLevel = priceLevels.get(priceLevelId);
                    if (priceLevel != null) {
                        price = "¥" + NumberUtil.formatPrice(priceLevel.skuPriceValue());
                        // A crossed-out price appears only when the sale price differs from the
                        // original. For example, with sku price 280 and original 380, price is "¥"
                        // plus formatPrice(280) and dashPrice is "¥" plus formatPrice(380).
                        if (priceLevel.skuPriceValue() != priceLevel.originalPrice()) {
                            dashPrice = "¥" + NumberUtil.formatPrice(priceLevel.originalPrice());
                        }
                    }
                }
                // Fallback when the map is empty or has no entry for the key. A packaged seat uses
                // seatTaoPiaoValue and any other seat uses seatValue, and no dashed price is
                // shown.
                if (price == null) {
                    if(seatNew.isPackaged){
                        price = "¥" + NumberUtil.formatPrice(seatNew.seatTaoPiaoValue);
                    }else{
                        price = "¥" + NumberUtil.formatPrice(seatNew.seatValue);
                    }
                }
                itemSeat.price = price;
                itemSeat.dashPrice = dashPrice;
            }
            if(isShowHeader&&isShowTaoPiao){
                itemSeat.taoPiao = "套票";
            }
            itemSeat.rowInfo = getRowAndNumText(seatNew);
            itemSeat.kanTai = seatNew.fn;
            itemSeat.real = seatNew;
            return new ItemSeatInfo(ItemSeatInfo.SEAT, itemSeat);
        }

    }

    /**
     * Row text comes first, then seat-number text. A numeric part gets its localized row or number
     * suffix, and a non-numeric part is used as is. For example, rn "5" and sn "12" give "5" plus
     * the row suffix, then "12" plus the number suffix. With neither part present the result is an
     * empty string.
     */
    private static String getRowAndNumText(SeatNew seat) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getRowAndNumText.(Lcn/ixtanix/commonbusiness/seatbiz/seat/common/bean/seat/SeatNew;)Ljava/lang/String;", new Object[]{seat});
        }
        String row = "";
        // The row is skipped when null or only whitespace. The seat number below is checked only
        // with isEmpty, so a whitespace-only sn is still appended.
        if (seat.rn != null && !seat.rn.trim().equals("")) {
            if (NumberUtil.isNumeric(seat.rn)) {
                row = row + seat.rn + StringResUtil.getString(AppContext.getContext(), R.string.damai_cinemaseat_row);
            } else {
                row = row + seat.rn;
            }

        }
        if (!TextUtils.isEmpty(seat.sn)) {
            if (NumberUtil.isNumeric(seat.sn)) {
                row = row + seat.sn + StringResUtil.getString(AppContext.getContext(), R.string.damai_cinemaseat_number);
            } else {
                row = row + seat.sn;
            }
        }
        return row;
    }
}
