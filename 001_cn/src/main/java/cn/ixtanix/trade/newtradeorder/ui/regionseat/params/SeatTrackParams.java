package cn.ixtanix.trade.newtradeorder.ui.regionseat.params;

/**
 * What the price list's exposure is reported with: the session and the skus its promotions cover.
 * The id tells one price list from another, so each is reported once.
 */
public class SeatTrackParams {
    public final long id;
    public final long itemId;
    public final long performId;
    public final String skuPromotionRelations;

    public SeatTrackParams(long itemId, long performId, String skuPromotionRelations) {
        this.itemId = itemId;
        this.performId = performId;
        this.skuPromotionRelations = skuPromotionRelations;
        this.id = performId * 31 + (skuPromotionRelations == null ? 0 : skuPromotionRelations.hashCode());
    }
}
