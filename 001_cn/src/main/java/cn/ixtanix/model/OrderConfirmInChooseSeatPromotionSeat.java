/*
 * Plain holder of one seat's seatPrice, seatNo and area strings.
 */
package cn.ixtanix.model;

public class OrderConfirmInChooseSeatPromotionSeat {
	public String seatPrice;
	public String seatNo;
	public String area;
}
