/*
 * Serializable AfterLoginObject subclass holding a full order. It covers buyer and delivery data,
 * venue and project, status and payment strings, and amounts. It also carries the tracking list,
 * seat list, jinPai and reward objects, a PayInfo list and display flags.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

public class OrderDetail extends AfterLoginObject implements Serializable {

	public String FullAdd;

	public String IdCard;

	public String FromCity;

	public String UserName;

	public String UserEmail;

	public int Quantity;

	public String SerialNumber;

	public String VenueName;

	public String DeliveryMethod;

	public String OrderStatus;

	public String CreateTime;

	public String PayStatus;

	public String Payment;

	public String VenueID;

	public String ProjectName;

	public String CreateTimeString;

	public String Note;

	/**
	 * Amount, DeliveryPrice and couponsPrice are doubles while policyAmount is a float; mixing
	 * them in arithmetic widens the float to double.
	 */
	public double Amount;

	public long ProjectID;

	public int DeliveryMethodId;

	public String ExpressID;

	public String OrderType;

	public String Telephoone;

	public String InvoiceTitle;

	public String ExpressCompanyName;

	public List<String> CompanyAddr;

	public long ServerOrderID;

	public String PayAmount;

	public List<TrackInfo> TrackInfo;

	public String Mobilephone;

	public double DeliveryPrice;

	public String PlayTime;

	/**
	 * PayTime is an int here, unlike the long payTime in MovieOrderDetail.
	 */
	public int PayTime;

	public boolean IsPayTime;

	public String PayTimeMessage;
	
	public boolean P;
	public boolean C;
	public float policyAmount;
	public boolean isPayoff;// 是否已支付
	/**
	 * The field shares its name with its type; in an expression the bare name jinPai resolves to
	 * the field, not the type.
	 */
	public jinPai jinPai;
	public String policyId;
	public double couponsPrice;
	public OrderReward orderReward;
	public List<SeatItem> seatList;
	public int jinPaiStatus;

	public List<PayInfo> list;
	public boolean isShowEticket ;
	public boolean isShowSerialNumber ;
	public OrderSelectYhzcItem promotionInfoDto;
}
