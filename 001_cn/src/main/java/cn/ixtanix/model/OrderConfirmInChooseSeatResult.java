package cn.ixtanix.model;

import java.util.List;

/**
 * Like OrderConfirmResult but not a subclass of it, so changes to one do not reach the other.
 */
public class OrderConfirmInChooseSeatResult extends AfterLoginObject {

	
	// 一下数据为选座支付的内容
	public List<BillInfo> pInvoice;//发票内容
	public String payMessage;//提交订单抬头
	public String projectName;//演出名称
	public long venueId;//演出场馆ID
	public String venueName;//场馆名称
	public long cityId;//城市ID
	public String startTime;//演出时间
	public boolean isMessage;//是否领取奖品
	public String message;// 提交订单底部提醒
	/**
	 * tickSum and sum carry the same label; each is filled on its own and nothing here keeps them
	 * equal.
	 */
	public int tickSum;//门票数量
	public List<OrderSelectYhzcItem> promotionInfoDto;//优惠组合
	public String charge;
	public int sum;//门票数量
	public long projectId;//演出ID

	/**
	 * Freight and total are floats, so cent values are approximate.
	 */
	public float deliveryAmount; // 运费
	public float projAmount;// 商品总价

	public String deliveryPolicy;// 配送策略
	public List<OrderConfirmInChooseSeatPromotionSeat> data;//选座信息
	public List<DeliveryMethod> deliveryMethod;// 配送方式
	public List<OrderConfirmAddress> adds;// 地址列表
	public List<PayMethod> payMethods;// 支付方式
	public PolicyBaoxian policy;// 保险信息
	public List<CouponData.Coupon> buyNowDiscount;// 提交订单顶部优惠投政策 在提交订单处要显示出来的.
	public String title;
	public int type;
	// 1 : 手机验证码
	public boolean isValidateCode; // 手机验证码
	public boolean isIdentifyingCode;// 2 : 图形验证码

}
