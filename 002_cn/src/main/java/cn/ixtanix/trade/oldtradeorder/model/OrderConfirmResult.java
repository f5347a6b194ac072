/*
 * Holds the data needed to confirm an order before it is created: project, session and venue
 * identifiers, price items, payment and delivery methods, saved addresses, delivery cost, invoice
 * options, coupons, promotion policies, insurance policy, point-payment data and several
 * verification and message settings. Lists stay null unless filled, so readers must check them
 * before use.
 */
package cn.ixtanix.trade.oldtradeorder.model;

import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.trade.baoxian.model.PolicyBaoxian;
import cn.ixtanix.trade.newtradeorder.bean.OrderAuthenctionInfo;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatPromotionSeat;

import java.util.List;

public class OrderConfirmResult extends AfterLoginObject {
    public String sellPrice;
    public long performId;//场次id
    public String projectName;//项目名称
    public String title;
    public int type;
    public long projectId;//:项目id
    public String projectType;//项目类型  项目分类(该字段决定购票限制，比如中型项目不能大于4张
    public long venueId;
    public String deliveryPolicy;
    public List<PayMethod> payMethods;
    public List<PriceItem> priceItems;
    public List<DeliveryMethod> deliveryMethod;
    public List<OrderConfirmAddress> adds;
    public float deliveryAmount;
    public long deliveryTemplateId;//:邮寄设置id 有邮寄的时候安排
    public List<OrderConfirmInChooseSeatPromotionSeat> data;
    public int companyId;
    public boolean isPack;
    public boolean isIdentifyingCode;
    public int identifyingCodeType;
    public float projAmount;
    public boolean charge4me;
    public OrderAuthenctionInfo authenctionInfo;
    public boolean isValidateCode;
    public int sum;
    /**
     * Same item type that OrderSelectYhzcItemAdapter displays, so this list can feed that adapter
     * directly.
     */
    public List<OrderSelectYhzcItem> promotionInfoDto;//业务政策
    public PolicyBaoxian policy;
    public String mtoken;
    public List<BillInfo> pInvoice;//发票信息
    /**
     * Holds Coupon entries directly, without the DiscountContainer wrapper.
     */
    public List<CouponData.Coupon> buyNowDiscount;//优惠券
    public boolean isMessage;
    public String payMessage;
    /**
     * Starts non-null, unlike the other String fields, so it can be read without a null check when
     * no value was set.
     */
    public String placeMessage = "";
    public String message;
    public int projectByCityId;
    public String startTime;
    public String venueName;
    public MemberPayScoreDto memberPayScoreDto;
}
