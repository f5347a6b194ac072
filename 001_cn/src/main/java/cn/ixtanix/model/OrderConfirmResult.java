/*
 * AfterLoginObject result for confirming an order. It holds project, venue, perform and price ids,
 * names and start time, the ticket count and float amounts. It also holds lists of promotions,
 * delivery methods, addresses, payment methods, coupons and invoices.
 */
package cn.ixtanix.model;

import java.util.List;

public class OrderConfirmResult extends AfterLoginObject {

	public String projectType;
	public long projectId;
	public long venueId;
	public long performId;
	public long priceId;
	public String projectName;
	public String venueName;
	public String startTime;
	public int sum;// 几张票

	public float deliveryAmount; // 运费
	public float projAmount;// 商品总价

	public String deliveryPolicy;// 配送策略
	public List<OrderSelectYhzcItem> promotionInfoDto;// 优惠政策信息
	/**
	 * sellPrice is a String, unlike the float deliveryAmount and projAmount, so it needs parsing
	 * before any arithmetic with them.
	 */
	public String sellPrice;// 出票价格
	public List<DeliveryMethod> deliveryMethod;// 配送方式
	public List<OrderConfirmAddress> adds;// 地址列表
	public List<PayMethod> payMethods;// 支付方式
	public PolicyBaoxian policy;// 保险信息
	public List<CouponData.Coupon> buyNowDiscount;// 提交订单顶部优惠投政策 在提交订单处要显示出来的.
    public String title;
    public int type;
    public List<BillInfo> pInvoice;//发票内容
    public String payMessage;//提交订单抬头
    public boolean isMessage;//是否领取奖品
    // 1 : 手机验证码
    public boolean isValidateCode; // 手机验证码
	/**
	 * isIdentifyingCode and isValidateCode are separate booleans, so both can be true at once.
	 */
	public boolean isIdentifyingCode;// 2 : 图形验证码
	public boolean isPack;
	public String message;
}
