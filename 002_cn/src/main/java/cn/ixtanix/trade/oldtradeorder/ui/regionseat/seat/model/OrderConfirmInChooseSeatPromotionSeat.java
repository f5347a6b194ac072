/*
 * Plain data for one selected seat in an order confirmation: id, area, number, price and combo
 * count.
 */
package cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model;

public class OrderConfirmInChooseSeatPromotionSeat {
    public long sid;
    public String area;
    public String seatNo;
    public String seatPrice;
    public int comboQuantity;//在组合促销中商品数量
}
