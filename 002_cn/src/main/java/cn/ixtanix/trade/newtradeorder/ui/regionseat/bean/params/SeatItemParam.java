package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.params;

/**
 * One line of the promotion price request (itemsJson): the item, the sku, how many, and the
 * original price of one in fen.
 */
public class SeatItemParam {
    public long itemId;
    public int originalPrice;
    public int quantity;
    public long skuId;

    public SeatItemParam(long itemId, int originalPrice, int quantity, long skuId) {
        this.itemId = itemId;
        this.originalPrice = originalPrice;
        this.quantity = quantity;
        this.skuId = skuId;
    }
}
