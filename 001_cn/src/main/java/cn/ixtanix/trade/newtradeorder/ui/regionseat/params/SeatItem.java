package cn.ixtanix.trade.newtradeorder.ui.regionseat.params;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;

import java.util.List;

/**
 * A seat row of the chosen-seat list. The first seat of a package carries the price, the package
 * tag and the button that takes the package off; a single seat carries price and button.
 */
public class SeatItem {
    public final boolean showPriceDivider;
    public final boolean removable;
    public final boolean showTaopiaoTag;
    public final SeatNew seat;
    @Nullable
    private final List<SkuPrice> skuPrices;
    public String priceText;
    /** The price before the promotion, struck through; empty when the sku has none. */
    public String dashPriceText;

    public SeatItem(boolean showPriceDivider, boolean removable, boolean showTaopiaoTag, SeatNew seat, @Nullable List<SkuPrice> skuPrices) {
        this.showPriceDivider = showPriceDivider;
        this.removable = removable;
        this.showTaopiaoTag = showTaopiaoTag;
        this.seat = seat;
        this.skuPrices = skuPrices;
    }

    public void formatPrice() {
        double value = seat.isPackaged ? seat.seatTaoPiaoValue : seat.seatValue;
        dashPriceText = null;
        long priceId = seat.isPackaged ? seat.packagedPriceIndexId : seat.priceLevel;
        if (skuPrices != null) {
            for (SkuPrice sku : skuPrices) {
                if (sku.priceId == priceId && !TextUtils.isEmpty(sku.priceValue)) {
                    try {
                        double promoted = Double.parseDouble(sku.priceValue);
                        if (promoted < sku.getOriginPrice()) {
                            dashPriceText = "¥" + ListUtil.formatPrice(sku.getOriginPrice());
                            value = promoted;
                        }
                    } catch (NumberFormatException ignored) {
                        // a price text that is no number shows no promotion
                    }
                    break;
                }
            }
        }
        priceText = "¥" + ListUtil.formatPrice(value);
    }

    /** "3排12号", or the number alone when the seat has no row. */
    public String getSeatNumberText() {
        String row = TextUtils.isEmpty(seat.rn) ? "" : seat.rn + "排";
        String number = TextUtils.isEmpty(seat.sn) ? "" : seat.sn + "号";
        return row + number;
    }

    public String getKantaiName() {
        return seat.kanTaiName == null ? "" : seat.kanTaiName;
    }
}
