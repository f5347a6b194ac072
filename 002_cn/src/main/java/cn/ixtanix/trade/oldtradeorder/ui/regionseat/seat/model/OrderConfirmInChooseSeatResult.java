/*
 * Holds the order confirmation response for a seat-selection order, filled by a parser and read by
 * ZWSelectPreferentialPolicyActivity. That activity uses buyNowDiscount when the os flag inherited
 * from the superclass is true. The class gathers show, venue and city ids, address, delivery,
 * invoice and payment choices, the selected seats, bundle and insurance data, and promotions. It
 * also holds amounts, the ticket count, real-name and delivery bodies for map seating,
 * verification-code flags and member points coupon data. Every field is public, and unset fields
 * keep Java defaults of null, zero or false; placeMessage starts as an empty string instead.
 */
package cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model;

import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.trade.baoxian.model.PolicyBaoxian;
import cn.ixtanix.trade.model.BundleInfo;
import cn.ixtanix.trade.newtradeorder.bean.OrderAuthenctionInfo;
import cn.ixtanix.trade.newtradeorder.bean.OrderDeliveryBody;
import cn.ixtanix.trade.newtradeorder.bean.OrderFreightBody;
import cn.ixtanix.trade.oldtradeorder.model.BillInfo;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.DeliveryMethod;
import cn.ixtanix.trade.oldtradeorder.model.MemberPayScoreDto;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmAddress;
import cn.ixtanix.trade.oldtradeorder.model.OrderSelectYhzcItem;
import cn.ixtanix.trade.oldtradeorder.model.PayMethod;

import java.util.List;
import java.util.Map;

public class OrderConfirmInChooseSeatResult extends AfterLoginObject {
    public String title;//演出名称
    public long venueId;//场馆id
    public String venueName;//场馆名称
    public List<OrderConfirmAddress> adds; // 地址范围内的地址集合
    public List<CouponData.Coupon> buyNowDiscount;
    public List<DeliveryMethod> deliveryMethod;
    public List<BillInfo> pInvoice;
    public List<PayMethod> payMethods;
    public List<OrderConfirmInChooseSeatPromotionSeat> data;//选座的席位信息
    public Map<String, List<BundleInfo>> bundleInfos;
    public PolicyBaoxian policy;
    public List<OrderSelectYhzcItem> promotionInfoDto;
    public long projectId;
    public long performId;
    public long cityId;//城市ID
    public int projectByCityId; // 代表是哪个城市
    public boolean isIdentifyingCode;
    public boolean isValidateCode;
    public int identifyingCodeType;
    public String message;
    public float projAmount;//总金额
    public float deliveryAmount;//快递费
    public String charge;//服务费
    public int sum;//购票数量
    /**
     * This total is an int in the smallest currency unit, as its comment says, while projAmount
     * and deliveryAmount are floats and charge is a string.
     */
    public int tickSum;//订单票价和订单总价总和 分为单位
    public int companyId;
    public String projectName;
    public String startTime;//演出时间
    /**
     * 新增地图支持
     */
    public OrderFreightBody orderFreightBody;//地图选座需要的结构体
    public OrderAuthenctionInfo authenctionInfo;//实名制信息
    public OrderDeliveryBody orderDeliveryBody;//快递配送方式信息
    public int type; //0,普通购买1我要投票
    public String placeMessage="";
    public boolean isMessage;//控制备注，发票地址泡泡提示配置
    public String payMessage;//控制支付方式描述显示分期付款描述等
    public String deliveryPolicy;//预售项目描述

    public long deliveryTemplateId;//快递到家实名制选中地址所在的地址模版Id

    public MemberPayScoreDto memberPayScoreDto;//使用识货积分购买信息
    public int tickets;//可使用识货优惠券数量
    public String mtoken;//识货优惠券使用时需要的token
}
