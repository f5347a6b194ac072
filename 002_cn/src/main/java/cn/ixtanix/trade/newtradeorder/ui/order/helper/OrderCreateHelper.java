/*
 * Turns the order-preview response into the single result object an order screen binds to, and
 * builds the request pieces sent back when the order is submitted. convertOrderCreateModel reads
 * only the first sub-item: ticket rows are flattened into seat entries, a sell policy is chosen by
 * city, its pay groups are filtered against a fixed allow-list, a delivery method is defaulted and
 * freight is derived from it. changeInsuranceInfo later turns the stored amounts into display
 * lines, and the getXxxInfo builders wrap chosen values into request beans. One lazily created
 * instance holds the allow-list, an error-code message table and a cached input-method manager.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import cn.ixtanix.util.StringUtil;
import cn.ixtanix.common.util.Util;
import cn.ixtanix.trade.newtradeorder.bean.OrderActivities;
import cn.ixtanix.trade.newtradeorder.bean.OrderAddressList;
import cn.ixtanix.trade.newtradeorder.bean.OrderAuthenctionInfo;
import cn.ixtanix.trade.newtradeorder.bean.OrderCommodities;
import cn.ixtanix.trade.newtradeorder.bean.OrderCoupons;
import cn.ixtanix.trade.newtradeorder.bean.OrderIdTypes;
import cn.ixtanix.trade.newtradeorder.bean.OrderPayGroups;
import cn.ixtanix.trade.newtradeorder.bean.OrderSecurityId;
import cn.ixtanix.trade.newtradeorder.bean.OrderSellPolicies;
import cn.ixtanix.trade.newtradeorder.bean.OrderSellPolicy;
import cn.ixtanix.trade.newtradeorder.bean.OrderTickets;
import cn.ixtanix.trade.newtradeorder.bean.OrderTicketsInfos;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyCommodityInfo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.ConsigneeInfo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.DeliveryMethodInfo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.InsuranceInfo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.PrivilegeInfo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.SKULimitInfo;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateBasic;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateBodyModel;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateBodyResult;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateDelivery;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateSeat;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateSubItems;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderDisCountInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide helper reached through getInstance; the two collections below are filled once in
 * the constructor and then only read by the conversion code.
 */
public class OrderCreateHelper {

    /**
     * Lazily created shared instance; it stays null until the first getInstance call.
     */
    private static OrderCreateHelper orderCreateHelper;

    /**
     * Cached on the first inputMethodHide call with a non-null activity and reused on every later
     * call.
     */
    private InputMethodManager mInputMethodManager;

    /**
     * Maps server error codes to messages for display; filled by loadErrorCode and handed out as
     * the same map instance by getErrorCodeMap.
     */
    private HashMap<String, String> mErrorCodes = new HashMap<>();

    /**
     * Pay group ids the client accepts; getSupportPayMethodGroup drops any group whose groupId is
     * not in this list.
     */
    private List<Integer> mSupportPayMethod = new ArrayList<>();

    /**
     * Runs once per instance: fills the pay allow-list, then the error table, so both are complete
     * before getInstance returns the object.
     */
    private OrderCreateHelper() {
        mSupportPayMethod.clear();
        mSupportPayMethod.add(5);
        mSupportPayMethod.add(8);
        mSupportPayMethod.add(71);
        mSupportPayMethod.add(74);
        mSupportPayMethod.add(96);
        mSupportPayMethod.add(98);
        mSupportPayMethod.add(103);
        mSupportPayMethod.add(106);
        mSupportPayMethod.add(108);
        mSupportPayMethod.add(111);
        mSupportPayMethod.add(114);
        mSupportPayMethod.add(117);
        mSupportPayMethod.add(118);
        mSupportPayMethod.add(120);
        mSupportPayMethod.add(123);
        mSupportPayMethod.add(125);
        mSupportPayMethod.add(132);
        loadErrorCode();
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each building one.
     */
    public static OrderCreateHelper getInstance() {
        if (orderCreateHelper == null) {
            synchronized (OrderCreateHelper.class) {
                if (orderCreateHelper == null) {
                    orderCreateHelper = new OrderCreateHelper();
                }
            }
        }
        return orderCreateHelper;
    }

    /*
    将返回的Model转化为提单的Model
     */
    public OrderCreateBodyResult convertOrderCreateModel(OrderCreateBodyModel orderCreateBodyModel,
            String subBusinessType) {
        // Stays null, and null is returned, when the model is null or has no usable first
        // sub-item, so callers must null-check the result.
        OrderCreateBodyResult orderCreateResult = null;

        if (orderCreateBodyModel != null) {

            OrderCreateSubItems subItems = null;

            // Only the first sub-item is used; any others in the response are ignored.
            if (StringUtil.getListSize(orderCreateBodyModel.subItems) != 0) {
                //取第一个subItem
                subItems = orderCreateBodyModel.subItems.get(0);
            }

            if (subItems != null) {
                orderCreateResult = new OrderCreateBodyResult();
                orderCreateResult.addressList = orderCreateBodyModel.addressList;
                orderCreateResult.message = orderCreateBodyModel.message;

                //项目底层Model
                orderCreateResult = getOrderCreateCommodities(orderCreateResult, subItems.commodities, subBusinessType);
                // getOrderCreateCommodities has just filled projectCityId, and getOrderSellPolicy
                // below needs it to pick a policy, so the two calls must stay in this order.
                orderCreateResult.deliveryCompanyIds = subItems.deliveryCompanyIds;
                orderCreateResult.sumItemId = subItems.id;

                if (StringUtil.getListSize(subItems.inscurances) > 0) {
                    orderCreateResult.insurance = subItems.inscurances.get(0);
                }
                //默认地址的邮费
                try {
                    // A missing cost means free delivery; text that does not parse also falls back
                    // to 0 through the catch, e.g. "12.5" gives 12.5f and "abc" gives 0f.
                    if (StringUtil.isNullOrEmpty(subItems.deliveryCostWithDefaultAddress)) {
                        orderCreateResult.defaultDeliveryAmount = 0.00f;
                    } else {
                        orderCreateResult.defaultDeliveryAmount
                                = Float.parseFloat(subItems.deliveryCostWithDefaultAddress);
                    }
                } catch (Exception e) {
                    orderCreateResult.defaultDeliveryAmount = 0.00f;
                }

                // Freight starts as the default-address cost and is kept only if the chosen
                // delivery method id turns out to be 1.
                orderCreateResult.freightAmount = orderCreateResult.defaultDeliveryAmount;
                //优惠信息 金额
                orderCreateResult = getOrderSellPolicy(orderCreateResult, subItems.sellPolicies);
                //取得获取的配送方式Group
                orderCreateResult.deliveryMethods = subItems.deliveryMethodGroup;
                //取出配送方式列表
                if (StringUtil.getListSize(orderCreateResult.deliveryMethods) > 0) {
                    // Only the first delivery group is read; its list supplies the default method.
                    List<OrderCreateDelivery> deliveryList
                            = orderCreateResult.deliveryMethods.get(0).deliveryMethod;

                    if (StringUtil.getListSize(deliveryList) > 0) {
                        OrderCreateDelivery delivery = getDeliveryMethodType(deliveryList);
                        orderCreateResult.deliveryMethodId = delivery == null ? 0 : delivery.id;
                    }

                    // Any method other than id 1, including 0 when no method could be chosen,
                    // zeroes the freight, e.g. a cost of 10 with method 3 ends as 0.
                    if (orderCreateResult.deliveryMethodId != 1) {
                        orderCreateResult.freightAmount = 0;
                    }

                } else {
                    // With no delivery groups, no method is selected; freight keeps the
                    // default-address amount in this branch.
                    orderCreateResult.deliveryMethodId = 0;
                }
            }
        }

        return orderCreateResult;
    }


    /**
     * Joins the allowed id-type ids with "|" after dropping the trailing separator, e.g. ids 1, 2
     * and 5 give "1|2|5"; a null info or an empty or null list gives "1".
     */
    public static String getIdTypes(OrderAuthenctionInfo mAuthenctionInfo) {
        StringBuilder builder = new StringBuilder();

        if (mAuthenctionInfo != null && mAuthenctionInfo.idTypes != null && mAuthenctionInfo.idTypes.size() != 0) {
            for (OrderIdTypes orderIdTypes : mAuthenctionInfo.idTypes) {
                builder.append(orderIdTypes.id + "|");
            }
            return builder.deleteCharAt(builder.length() - 1).toString();
        } else {
            builder.append("1");
            return builder.toString();
        }


    }

    /**
     * Fills the result from the first commodity only, and only when it has tickets; otherwise the
     * result comes back with orderBasicInfo and the project fields unset.
     */
    private OrderCreateBodyResult getOrderCreateCommodities(OrderCreateBodyResult orderCreateResult,
            List<OrderCommodities> orderCommoditiesList,
            String subBusinessType) {
        OrderCreateBasic orderProjectInfo;

        if (StringUtil.getListSize(orderCommoditiesList) > 0) {
            OrderCommodities orderCommodities = orderCommoditiesList.get(0);
            if (orderCommodities != null
                    && StringUtil.getListSize(orderCommodities.tickets) > 0) {

                // Sub-business type "1" takes the seat path, which builds one entry per seat and
                // works out package discounts; every other value keeps one entry per ticket row
                // with no discount.
                if (subBusinessType.equals("1")) {
                    orderProjectInfo = getOrderSeatInfo(orderCommodities.tickets);
                } else {
                    orderProjectInfo = getOrderBasicInfo(orderCommodities.tickets);
                }

                // Project, venue and show fields are copied onto the basic info object so the
                // display model has them alongside the seat list.
                orderProjectInfo.projectId = orderCommodities.projectId;
                orderProjectInfo.projectName = orderCommodities.projectName;
                orderProjectInfo.venueId = orderCommodities.venueId;
                orderProjectInfo.venueName = orderCommodities.venueName;
                orderProjectInfo.performId = orderCommodities.performId;
                orderProjectInfo.showTime = orderCommodities.showTime;
                orderProjectInfo.ticketNum = orderCommodities.ticketNum;
                orderProjectInfo.projectByCityId = orderCommodities.projectCityId;

                orderCreateResult.refundPolicy = orderCommodities.refundPolicy;
                orderCreateResult.ticketNum = orderCommodities.ticketNum;
                orderCreateResult.projectCityId = orderCommodities.projectCityId;
                orderCreateResult.performId = orderCommodities.performId;
                orderCreateResult.commodityAmount = orderCommodities.commodityAmount;
                // The combo amount shown as a discount is the total package saving from the seat
                // path, which is always 0 on the non-seat path.
                orderCreateResult.comboAmount = orderProjectInfo.ticketDiscountPrice;
                orderCreateResult.orderBasicInfo = orderProjectInfo;
                orderCreateResult.authenctionInfo = orderCommodities.authenctionInfo;

            }
        }

        return orderCreateResult;
    }

    /*
    是座位的，才需要做组合处理
     */
    private OrderCreateBasic getOrderSeatInfo(List<OrderTickets> orderTicketsList) {
        // Running sum of package savings over all ticket rows, kept with BigDecimal-backed add and
        // sub to avoid binary rounding drift.
        double totalDiscount = 0.0;
        List<OrderCreateSeat> promotionSeats = new ArrayList<>();
        OrderCreateBasic orderProjectInfo = new OrderCreateBasic();

        if (StringUtil.getListSize(orderTicketsList) > 0) {
            for (OrderTickets orderTickets : orderTicketsList) {
                // Reset for each ticket row, so the saving is measured per row against that row's
                // package price.
                double ticketAmount = 0.0;

                if (StringUtil.getListSize(orderTickets.ticketInfos) > 0) {
                    for (OrderTicketsInfos orderTicketsInfo : orderTickets.ticketInfos) {
                        OrderCreateSeat orderCreateSeat = new OrderCreateSeat();
                        orderCreateSeat.id = orderTicketsInfo.id;
                        // Area is floor name followed by stand name with no separator, and the
                        // seat label puts the row and seat numbers around the 排 and 号 markers.
                        orderCreateSeat.area = orderTicketsInfo.floorName + orderTicketsInfo.standName;
                        orderCreateSeat.seatPrice = orderTicketsInfo.price;
                        orderCreateSeat.seatNo = orderTicketsInfo.rowNo + "排"
                                + orderTicketsInfo.seatNo + "号";
                        orderCreateSeat.comboQuantity = 1;
                        // Seat prices arrive as text and are summed here; Double.parseDouble
                        // throws on null or non-numeric text.
                        ticketAmount += Double.parseDouble(orderTicketsInfo.price);
                        promotionSeats.add(orderCreateSeat);
                    }
                }

                // For a package row the saving is the sum of its seat prices minus the row price,
                // e.g. two seats at 280 with a package price of 480 give 560 - 480 = 80, added to
                // the total.
                if (orderTickets.combo) {
                    double comboAmount = sub(ticketAmount, orderTickets.price);
                    totalDiscount = add(totalDiscount, comboAmount);
                }
            }
        }

        // Only seat rows feed seatInfo; the row-level quantities are not carried over, since each
        // seat entry has comboQuantity 1.
        orderProjectInfo.ticketDiscountPrice = totalDiscount;
        orderProjectInfo.seatInfo = promotionSeats;

        return orderProjectInfo;
    }

    /**
     * 提供（相对）精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public double add(double v1, double v2) {
        // Going through Double.toString keeps the shortest decimal form of each value, so 0.1 +
        // 0.2 gives 0.3 rather than 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public double sub(double v1, double v2) {
        // Same decimal conversion as add, so 560.0 - 479.9 gives 80.1 without the tiny binary
        // error a plain double subtraction leaves.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /*
    不是座位的票都是一对一的情况
     */
    private OrderCreateBasic getOrderBasicInfo(List<OrderTickets> orderTicketsList) {
        // Each ticket row becomes one entry carrying its own quantity, and its total is unit price
        // times quantity, e.g. 180 and 3 give 540.
        List<OrderCreateSeat> promotionSeats = new ArrayList<>();
        OrderCreateBasic orderProjectInfo = new OrderCreateBasic();

        if (StringUtil.getListSize(orderTicketsList) > 0) {
            for (OrderTickets orderTickets : orderTicketsList) {
                OrderCreateSeat orderCreateSeat = new OrderCreateSeat();
                orderCreateSeat.seatPrice = String.valueOf(orderTickets.price);
                orderCreateSeat.combo = orderTickets.combo;
                orderCreateSeat.quantity = orderTickets.quantity;
                orderCreateSeat.id = orderTickets.id;
                orderCreateSeat.totalPrice = String.valueOf(orderTickets.price * orderTickets.quantity);
                promotionSeats.add(orderCreateSeat);
            }
        }

        // Non-seat tickets never produce a package discount here, so the combo amount derived from
        // this is always 0.
        orderProjectInfo.ticketDiscountPrice = 0.0;
        orderProjectInfo.seatInfo = promotionSeats;

        return orderProjectInfo;
    }

    /*
    获取SellPolicy 优惠活动 优惠券
     */
    private OrderCreateBodyResult getOrderSellPolicy(OrderCreateBodyResult orderCreateResult,
            List<OrderSellPolicies> orderSellPoliciesList) {

        // Stays null until a policy is picked; when none is found the result keeps only the raw
        // policy list.
        OrderSellPolicy orderSellPolicy = null;

        if (orderCreateResult != null) {
            // The full policy list is stored even when a single one is chosen below, so the screen
            // can still reach the others.
            orderCreateResult.sellPolicies = orderSellPoliciesList;

            if (StringUtil.getListSize(orderSellPoliciesList) > 0) {

                //优先取与项目城市匹配的售卖策略，没有则取第一个
                for (OrderSellPolicies orderSellPolicies : orderSellPoliciesList) {
                    // The first policy whose companyId equals the project city id wins; if none
                    // match, the first entry in the list is used instead.
                    if (orderCreateResult.projectCityId == orderSellPolicies.companyId) {
                        orderSellPolicy = orderSellPolicies.sellPolicy;
                        break;
                    }
                }

                if (orderSellPolicy == null) {
                    OrderSellPolicies orderSellPolicies = orderSellPoliciesList.get(0);

                    if (orderSellPolicies != null) {
                        orderSellPolicy = orderSellPolicies.sellPolicy;
                    }
                }

                if (orderSellPolicy != null) {
                    orderCreateResult.companyName = orderSellPolicy.companyName;
                    // Pay groups are filtered against the allow-list; the first surviving group is
                    // pre-selected and its id becomes the default payId.
                    orderCreateResult.payGroups = getSupportPayMethodGroup(orderSellPolicy.payGroups);

                    if (StringUtil.getListSize(orderCreateResult.payGroups) > 0) {
                        orderCreateResult.payGroups.get(0).isSelected = true;
                        orderCreateResult.payId = orderCreateResult.payGroups.get(0).groupId;
                    }

                    orderCreateResult.coupons = orderSellPolicy.coupons;
                    orderCreateResult.activities = orderSellPolicy.activities;
                    orderCreateResult.deliveryTemplateId = orderSellPolicy.deliveryTemplateId;

                    // Only the first activity's amount is taken as the displayed activity
                    // discount; later activities are kept in the list but not summed.
                    if (StringUtil.getListSize(orderSellPolicy.activities) > 0) {
                        OrderActivities orderActivities = orderSellPolicy.activities.get(0);

                        if (orderActivities != null) {
                            orderCreateResult.activityAmount = orderActivities.activityAmount;
                        }
                    }

                    // Likewise only the first coupon's price counts; empty price text gives 0, and
                    // non-numeric text makes Double.parseDouble throw.
                    if (StringUtil.getListSize(orderSellPolicy.coupons) > 0) {
                        OrderCoupons orderCoupons = orderSellPolicy.coupons.get(0);

                        if (orderCoupons != null) {
                            orderCreateResult.couponAmount = StringUtil.isNullOrEmpty(orderCoupons.couponsPrice)
                                    ? 0.00 : Double.parseDouble(orderCoupons.couponsPrice);
                        }
                    }
                }
            }
        }

        return orderCreateResult;
    }

    /**
     * Picks the default delivery method: null for an empty or null list, the only entry when there
     * is one, otherwise the first with id 3, then the first with id 4, else the first entry.
     */
    public OrderCreateDelivery getDeliveryMethodType(List<OrderCreateDelivery> deliveryList) {
        int deliveryMethod = StringUtil.getListSize(deliveryList);

        if (deliveryMethod == 0) {
            return null;
        }
        if (deliveryMethod == 1) {
            return deliveryList.get(0);
        } else {
            //优先 id 为 3，其次 id 为 4
            for (OrderCreateDelivery delivery : deliveryList) {
                if (delivery.id == 3) {
                    return delivery;
                }
            }
            for (OrderCreateDelivery delivery : deliveryList) {
                if (delivery.id == 4) {
                    return delivery;
                }
            }
            return deliveryList.get(0);  //都没有 取默认
        }
    }

    //查找 id 为 2 的配送方式
    public OrderCreateDelivery getSpecialDeliveryMethodType(List<OrderCreateDelivery> deliveryList) {
        // Returns the first entry with id 2, or null when the list is empty, null or has no such
        // entry.
        if (StringUtil.getListSize(deliveryList) > 0) {
            for (OrderCreateDelivery delivery : deliveryList) {
                if (delivery.id == 2) {
                    return delivery;
                }
            }

            return null;
        }
        return null;
    }

    /**
     * Returns null when there are no groups at all, but an empty list when groups exist and none
     * are allowed, so callers must handle both.
     */
    private List<OrderPayGroups> getSupportPayMethodGroup(List<OrderPayGroups> payGroups) {
        List<OrderPayGroups> payGroupsList = null;

        if (StringUtil.getListSize(payGroups) <= 0) {
            return null;
        } else {
            payGroupsList = new ArrayList<>();
            payGroupsList.clear();
        }

        int index = 0;
        // Kept groups get a new index counting only kept entries, e.g. groups 5, 7 and 8 end with
        // 5 at index 0 and 8 at index 1; the index is written onto the caller's objects
        // themselves.
        for (int i = 0; i < payGroups.size(); i++) {
            if (mSupportPayMethod.contains(payGroups.get(i).groupId)) {
                payGroups.get(i).index = index;
                payGroupsList.add(payGroups.get(i));
                index++;
            }
        }

        return payGroupsList;
    }

    /**
     * Rebuilds the price-breakdown map from the stored amounts; nothing happens when the map is
     * null, so the caller must create it first.
     */
    public void changeInsuranceInfo(OrderCreateBodyResult orderCreateBodyResult) {
        if (orderCreateBodyResult != null) {
            if (orderCreateBodyResult.disCountInfoMap != null) {
                // Cleared first so an amount that has dropped to 0 no longer leaves a stale line
                // behind.
                orderCreateBodyResult.disCountInfoMap.clear();

                // Fixed keys 0 to 4 give each line a set slot and order: package, activity,
                // coupon, freight, insurance, each present only when its amount is above 0.
                if (orderCreateBodyResult.comboAmount > 0.00) {
                    OrderDisCountInfo disCountInfo = new OrderDisCountInfo();
                    disCountInfo.price = "-" + Util.getPriceString(String.valueOf(orderCreateBodyResult.comboAmount));
                    disCountInfo.name = "套票优惠";

                    orderCreateBodyResult.disCountInfoMap.put(0, disCountInfo);
                }

                if (orderCreateBodyResult.activityAmount > 0.00f) {
                    OrderDisCountInfo disCountInfo = new OrderDisCountInfo();
                    disCountInfo.price = "-" + Util.getPriceString(String.valueOf(orderCreateBodyResult.activityAmount));
                    disCountInfo.name = "优惠活动";

                    orderCreateBodyResult.disCountInfoMap.put(1, disCountInfo);
                }

                if (orderCreateBodyResult.couponAmount > 0.00) {
                    OrderDisCountInfo disCountInfo = new OrderDisCountInfo();
                    disCountInfo.price = "-" + Util.getPriceString(String.valueOf(orderCreateBodyResult.couponAmount));
                    disCountInfo.name = "优惠券";

                    orderCreateBodyResult.disCountInfoMap.put(2, disCountInfo);
                }

                // Freight and insurance add to the total, so they get a "+" sign while the three
                // discounts above get "-".
                if (orderCreateBodyResult.freightAmount > 0.00f) {
                    OrderDisCountInfo disCountInfo = new OrderDisCountInfo();
                    disCountInfo.price = "+" + Util.getPriceString(String.valueOf(orderCreateBodyResult.freightAmount));
                    disCountInfo.name = "票品运费";

                    orderCreateBodyResult.disCountInfoMap.put(3, disCountInfo);
                }

                if (orderCreateBodyResult.insuranceAmount > 0.00f) {
                    OrderDisCountInfo disCountInfo = new OrderDisCountInfo();
                    disCountInfo.price = "+" + Util.getPriceString(String.valueOf(orderCreateBodyResult.insuranceAmount));
                    disCountInfo.name = "票品保险";

                    orderCreateBodyResult.disCountInfoMap.put(4, disCountInfo);
                }
            }
        }
    }

    /*
     * 获得 对应的提单的BuyCommodityInfo Model
     */
    public List<BuyCommodityInfo> getBuyCommodityInfo(OrderCreateBodyResult orderCreateBodyResult,
            String subBusinessType, long projectCityId) {
        // Builds one request entry per seat entry; a missing result, basic info or seat list
        // yields an empty list, not null.
        List<BuyCommodityInfo> buyCommodityList = new ArrayList<>();

        if (orderCreateBodyResult != null) {
            if (orderCreateBodyResult.orderBasicInfo != null) {
                if (orderCreateBodyResult.orderBasicInfo.seatInfo != null) {
                    List<OrderCreateSeat> seatList = orderCreateBodyResult.orderBasicInfo.seatInfo;

                    for (OrderCreateSeat orderCreateSeat : seatList) {
                        BuyCommodityInfo buyCommodityInfo = new BuyCommodityInfo();
                        buyCommodityInfo.setBatchID(orderCreateBodyResult.performId + "");
                        buyCommodityInfo.setCityID(projectCityId);

                        // In seat mode each entry stands for one seat, so the count is 1 and the
                        // seat id goes in as a GUID string; otherwise the row quantity and numeric
                        // commodity id are sent.
                        if (subBusinessType.equals("1")) {
                            buyCommodityInfo.setBuyNum(1);
                            buyCommodityInfo.setCommodityGUID(orderCreateSeat.id + "");
                        } else {
                            buyCommodityInfo.setBuyNum(orderCreateSeat.quantity);
                            buyCommodityInfo.setCommodityID(orderCreateSeat.id);
                        }
                        buyCommodityList.add(buyCommodityInfo);
                    }
                }
            }
        }

        return buyCommodityList;
    }

    /*
获取 对应的提单的DeliveryMethodInfo Model
 */
    public List<DeliveryMethodInfo> getDeliveryMethod(String id, int type) {
        // Wraps one delivery choice, keyed by the group id, in a single-element list.
        List<DeliveryMethodInfo> deliveryMethodList = new ArrayList<>();
        DeliveryMethodInfo deliveryMethodInfo = new DeliveryMethodInfo();
        deliveryMethodInfo.setDeliveryType(type);
        deliveryMethodInfo.setGroupId(id);

        deliveryMethodList.add(deliveryMethodInfo);

        return deliveryMethodList;
    }

    /*
    获取 对应的提单的insurance Model
     */
    public List<InsuranceInfo> getInsuranceInfo(String id, int insurancesId, String insurancesName
            , String insurant) {
        // Wraps one insurance choice, keyed by the group id, in a single-element list.
        List<InsuranceInfo> insuranceInfoList = new ArrayList<>();
        InsuranceInfo insuranceInfo = new InsuranceInfo();

        insuranceInfo.setGroupId(id);
        insuranceInfo.setInsuranceId(insurancesId);
        insuranceInfo.setInsuranceName(insurancesName);
        insuranceInfo.setInsurant(insurant);

        insuranceInfoList.add(insuranceInfo);

        return insuranceInfoList;
    }

    /*
    获取 对应的提单的 优惠券 Model
     */
    public List<PrivilegeInfo> getCouponPrivilegeInfo(String id, OrderCoupons orderCoupons,
            OrderActivities orderActivities, long projectId) {
        // Produces up to two entries, the coupon first as type 1 and the activity second as type
        // 2; either is skipped when its argument is null.
        List<PrivilegeInfo> privilegeInfoList = new ArrayList<>();

        if (orderCoupons != null) {
            PrivilegeInfo privilegeInfo = new PrivilegeInfo();
            privilegeInfo.setGroupId(id);
            // Empty coupon price text is sent as 0; non-numeric text makes Double.parseDouble
            // throw.
            privilegeInfo.setPrivilegeAmount(StringUtil.isNullOrEmpty(orderCoupons.couponsPrice)
                    ? 0.00 : Double.parseDouble(orderCoupons.couponsPrice));
            privilegeInfo.setPrivilegeId(orderCoupons.couponNo);
            privilegeInfo.setPrivilegeName(orderCoupons.couponName);
            privilegeInfo.setProviderId(String.valueOf(projectId));
            privilegeInfo.setPrivilegeType(1);

            privilegeInfoList.add(privilegeInfo);
        }
        if (orderActivities != null) {
            PrivilegeInfo privilegeInfo = new PrivilegeInfo();
            privilegeInfo.setGroupId(id);
            privilegeInfo.setPrivilegeAmount(orderActivities.activityAmount);
            privilegeInfo.setPrivilegeId(orderActivities.activityId);
            privilegeInfo.setPrivilegeName(orderActivities.activityName);
            privilegeInfo.setProviderId(String.valueOf(projectId));
            privilegeInfo.setPrivilegeType(2);

            privilegeInfoList.add(privilegeInfo);
        }

        return privilegeInfoList;
    }

    /**
     * Pairs each identity entry with a seat by position; with no identities or no seats the list
     * comes back empty.
     */
    public List<SKULimitInfo> getSkuLimitInfo(String subItemId, List<OrderSecurityId.IdInfosEntity> idInfosEntities,
            List<OrderCreateSeat> seatList) {
        List<SKULimitInfo> skuLimitInfoList = new ArrayList<>();

        if (StringUtil.getListSize(idInfosEntities) > 0) {
            int seatSize = StringUtil.getListSize(seatList);

            if (seatSize > 0) {
                for (int i = 0; i < idInfosEntities.size(); i++) {
                    SKULimitInfo skuLimitInfo = new SKULimitInfo();
                    skuLimitInfo.setGroupId(subItemId);

                    //座位落位
                    if (i < seatSize) {
                        skuLimitInfo.setCommodityGUID(String.valueOf(seatList.get(i).id));
                    } else {
                        skuLimitInfo.setCommodityGUID("" + seatList.get(seatList.size() - 1).id);
                    }

                    OrderSecurityId.IdInfosEntity idInfosEntity = idInfosEntities.get(i);

                    // A null identity entry is skipped but still uses up its index, so later
                    // entries keep their seat pairing.
                    if (idInfosEntity != null) {
                        if (!StringUtil.isNullOrEmpty(idInfosEntity.getHashIdCard())) {
                            skuLimitInfo.setHashIdCard(idInfosEntity.getHashIdCard());
                        }

                        if (!StringUtil.isNullOrEmpty(idInfosEntity.getIdType() + "")) {
                            skuLimitInfo.setIdType(idInfosEntity.getIdType());
                        }

                        if (!StringUtil.isNullOrEmpty(idInfosEntity.getIdCard() + "")) {
                            skuLimitInfo.setIdCard(idInfosEntity.getIdCard());
                        }

                        skuLimitInfoList.add(skuLimitInfo);
                    }
                }
            }
        }

        return skuLimitInfoList;
    }

    /*
    获取 对应的提单的 ConsigneeInfo Model
     */
    public ConsigneeInfo getConsignedInfo(OrderAddressList orderAddressList, int deliveryType,
            OrderSecurityId.IdInfosEntity idInfosEntity, String userPhone, String name, String email) {
        // Without a delivery address the consignee is built from the identity entry and the
        // caller's phone, name and email; with an address, convertAddress does the work.
        ConsigneeInfo consigneeInfo = new ConsigneeInfo();

        if (orderAddressList == null) {
            if (idInfosEntity != null) {
                consigneeInfo.setIdCard(idInfosEntity.getIdCard());
                consigneeInfo.setIdType(idInfosEntity.getIdType());

                // A non-empty name from the caller wins over the viewer name stored on the
                // identity entry.
                if (!TextUtils.isEmpty(name)) {
                    consigneeInfo.setUserName(name);
                } else {
                    consigneeInfo.setUserName(idInfosEntity.getViewPeople());
                }

            } else {
                consigneeInfo.setUserName(name);
            }

            // Email is set only when non-empty; the phone is always the caller's value, even when
            // null.
            if (!TextUtils.isEmpty(email)) {
                consigneeInfo.setEmail(email);
            }
            consigneeInfo.setMobilePhone(userPhone);
        } else {
            consigneeInfo = convertAddress(orderAddressList, deliveryType, idInfosEntity, userPhone, name);
        }

        return consigneeInfo;
    }

    //普通的配送方式 多做一层判断方式
    private ConsigneeInfo convertAddress(OrderAddressList orderAddressList, int deliveryType,
            OrderSecurityId.IdInfosEntity idInfosEntity, String userPhone, String name) {
        // Copies both the old and the new region code and name sets from the address.
        ConsigneeInfo consigneeInfo = new ConsigneeInfo();

        consigneeInfo.setAddress(orderAddressList.address);
        consigneeInfo.setAddressId(orderAddressList.addressId);
        consigneeInfo.setCityId(orderAddressList.cityId);

        // countyId is held as text and must be a decimal number here; Long.parseLong throws
        // NumberFormatException otherwise.
        consigneeInfo.setCountyId(Long.parseLong(orderAddressList.countyId));
        consigneeInfo.setDistrictId(orderAddressList.districtId);
        consigneeInfo.setProvinceId(orderAddressList.pronviceId);
        consigneeInfo.setCountyName(orderAddressList.countyName);
        consigneeInfo.setDistrictName(orderAddressList.districtName);
        consigneeInfo.setProvinceName(orderAddressList.pronviceName);

        consigneeInfo.setNewCityId(orderAddressList.newCityId);
        consigneeInfo.setNewCountyId(orderAddressList.newCountyId);
        consigneeInfo.setNewProvinceId(orderAddressList.newProvinceId);
        consigneeInfo.setNewStreetCode(orderAddressList.newStreetCode);
        consigneeInfo.setNewCityName(orderAddressList.newCityName);
        consigneeInfo.setNewCountyName(orderAddressList.newCountyName);
        consigneeInfo.setNewProvinceName(orderAddressList.newProvinceName);
        consigneeInfo.setNewStreet(orderAddressList.newStreet);

        // An identity entry, when given, overrides the id stored on the address; without one, a
        // blank id card becomes "" and a blank id type becomes 0.
        if (idInfosEntity == null) {
            if (StringUtil.isNullOrEmpty(orderAddressList.idCard)) {
                consigneeInfo.setIdCard("");
            } else {
                consigneeInfo.setIdCard(orderAddressList.idCard);
            }
            if (StringUtil.isNullOrEmpty(orderAddressList.idType)) {
                consigneeInfo.setIdType(0);
            } else {  //非空时候 可以转换
                consigneeInfo.setIdType(Integer.parseInt(orderAddressList.idType));
            }
        } else {
            consigneeInfo.setIdCard(idInfosEntity.getIdCard());
            consigneeInfo.setIdType(idInfosEntity.getIdType());
        }

        //对应的是 只要不是普通的类型的 传的需要一致
        if (deliveryType != 1) {
            consigneeInfo.setMobilePhone(userPhone);
            consigneeInfo.setUserName(name);
        } else {
            consigneeInfo.setMobilePhone(orderAddressList.mobilePhone);
            consigneeInfo.setUserName(orderAddressList.userName);
        }

        consigneeInfo.setEmail(orderAddressList.email);
        consigneeInfo.setPostcode(orderAddressList.postcode);
        consigneeInfo.setPrefix(orderAddressList.prefix);
        consigneeInfo.setRealMobilePhone(orderAddressList.realmobilePhone);
        consigneeInfo.setRealUserName(orderAddressList.realUserName);
        consigneeInfo.setUserCode(orderAddressList.userCode);
        consigneeInfo.setTel(orderAddressList.phone);

        return consigneeInfo;
    }

    /**
     * A null activity is ignored; otherwise the keyboard is hidden using the window token of the
     * activity's decor view.
     */
    public void inputMethodHide(Activity activity) {
        if (activity == null) {
            return;
        }
        // The manager is fetched from the first activity passed in and reused afterwards for every
        // later activity.
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        }
        mInputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Returns the live shared map, so any change a caller makes is seen by every later caller.
     */
    public HashMap<String, String> getErrorCodeMap() {
        return mErrorCodes;
    }

    /**
     * Cleared before filling so a repeat call leaves exactly this set of entries; keys are server
     * error codes, values the text to show for each.
     */
    private void loadErrorCode() {
        mErrorCodes.clear();
        mErrorCodes.put("MAPIE98009", "黑名单限购");
        mErrorCodes.put("MAPIE98014", "交易失败，商品信息异常");
        mErrorCodes.put("MAPIE98015", "交易失败，商品库存不足");
        mErrorCodes.put("FAIL_SYS_TRAFFIC_LIMIT", "限流");
        mErrorCodes.put("MAPIE98016", "交易失败，您的证件已购买过同一时间的演出");
        mErrorCodes.put("MAPIE98019", "优先抢座特权已失效，若有疑问请联系客服");
        mErrorCodes.put("MAPIE98029", "固定电话错误，请重新下单");
        mErrorCodes.put("MAPIE98032", "对不起，您选购的座位被锁定或已售，请重新选购");
        mErrorCodes.put("MAPIE98033", "对不起，抢座已结束，若有疑问请联系客服");
        mErrorCodes.put("MAPIE98034", "对不起，抢座阶段不可购买商品，若有需要请联系客服");
        mErrorCodes.put("MAPIE98035", "您的帐号有风险，请稍后重试");
        mErrorCodes.put("MAPIE98036", "您的账号没有权限购买该项目");
        mErrorCodes.put("MAPIE98037", "您购买的商品，已经超过单次限购数量");
        mErrorCodes.put("MAPIE98038", "您购买的商品，已经超过限购数量");
        mErrorCodes.put("MAPIE98039", "您选购的商品不可购买，请稍后重试");
        mErrorCodes.put("MAPIE98040", "您选购的商品库存不足，交易失败，请查看购买其他商品");
        mErrorCodes.put("MAPIE98041", "您长时间停留，商品已失效，请重新尝试");
        mErrorCodes.put("MAPIE98043", "操作太快，请稍后再试");
        mErrorCodes.put("MAPIE98050", "暂不支持当前业务");
        mErrorCodes.put("MAPIE98060", "订单已完成付款，请勿多次付款");
        mErrorCodes.put("MAPIE98061", "订单留言异常，请重新下单");
        mErrorCodes.put("MAPIE98062", "请完成答题完成后再购票");
        mErrorCodes.put("MAPIE98066", "验证码错误");
        mErrorCodes.put("MAPIE98075", "商品未授权不可购买，请联系客服");
        mErrorCodes.put("MAPIE98085", "麦麦未能查找到您的特权或您的特权已失效");
        mErrorCodes.put("MAPIE98087", "商品不可购买，请稍后重试");
        mErrorCodes.put("MAPIE98090", "手机号码错误");

        mErrorCodes.put("MAPIW04012", "需要同盾验证-方式1");
        mErrorCodes.put("MAPIW04013", "需要同盾验证-方式2");
        mErrorCodes.put("MAPIE04014", "VerifyCodeError");
        mErrorCodes.put("MAPIW04016", "LolQualificationError");
        mErrorCodes.put("MAPIW04017", "InvoiceTitleEmptyError");
        mErrorCodes.put("MAPIW04018", "InvoiceTitleFormateError");
        mErrorCodes.put("MAPIW04019", "InvoiceTitleLengthOverError");
        mErrorCodes.put("MAPIW04020", "InvoiceTaxNoEmptyError");
        mErrorCodes.put("MAPIW04021", "InvoiceTaxNoFormateError");
        mErrorCodes.put("MAPIW04022", "InvoiceTaxNoLengthError");
        mErrorCodes.put("MAPIW04023", "LolQualification302Error");
    }

}
