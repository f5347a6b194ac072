/*
 * Turns the order-confirm response model into the seat-selection confirm result, and builds
 * purchase, ID-limit and coupon request pieces from that result. convertOrderConfirmModel fills
 * project, seat, delivery, address and insurance data from the sub items. getOrderPolicy then
 * resolves a company id for the chosen delivery method and applies that company's sell policy:
 * activities, coupons, score deduction and pay methods. The static builders read the same result
 * object, so the seat list, performId, companyId and projectByCityId they use are whatever the
 * earlier conversion and policy steps left in it.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper;

import cn.ixtanix.trade.newtradeorder.bean.OrderCommodities;
import cn.ixtanix.trade.newtradeorder.bean.OrderConfirmBodyModel;
import cn.ixtanix.trade.newtradeorder.bean.OrderDeliveryCompanyIds;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.OrderScrores;
import cn.ixtanix.trade.newtradeorder.bean.OrderSellPolicies;
import cn.ixtanix.trade.newtradeorder.bean.OrderSellPolicy;
import cn.ixtanix.trade.newtradeorder.bean.OrderSubItems;
import cn.ixtanix.trade.newtradeorder.bean.OrderTickets;
import cn.ixtanix.trade.newtradeorder.bean.OrderTicketsInfos;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyCommodityInfo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.OrderRequestCoupon;
import cn.ixtanix.trade.newtradeorder.bean.createorder.SKULimitInfo;
import cn.ixtanix.trade.newtradeorder.helper.TradeConfirmHelper;
import cn.ixtanix.trade.oldtradeorder.model.MemberPayScoreDto;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.YPYZInfo;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatPromotionSeat;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Singleton helper that declares no instance fields of its own, so each converted state lives only
 * in the result objects it fills and returns.
 */
public class OrderConfirmSeatHelper extends TradeConfirmHelper {

    /**
     * The shared instance, created on the first getInstance call and reused afterwards.
     */
    private static OrderConfirmSeatHelper orderConfirmHelper;

    private OrderConfirmSeatHelper() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static OrderConfirmSeatHelper getInstance() {
        if (orderConfirmHelper == null) {
            orderConfirmHelper = new OrderConfirmSeatHelper();
        }
        return orderConfirmHelper;
    }

    /**
     * Returns null when the body model is null or no sub items are found. Otherwise it returns a
     * new result filled first from the commodities and then with delivery cost, addresses,
     * delivery methods, insurance policy and message. Company id and sell-policy fields are not
     * set here; getOrderPolicy sets them afterwards.
     */
    public OrderConfirmInChooseSeatResult convertOrderConfirmModel(OrderConfirmBodyModel orderConfirmBodyModel) {
        OrderConfirmInChooseSeatResult orderConfirmInChooseSeatResult = null;
        if (orderConfirmBodyModel != null) {
            OrderConfirmInChooseSeatResult newConfirmResult = new OrderConfirmInChooseSeatResult();
            OrderSubItems orderSubItems = getOrderSubItems(orderConfirmBodyModel);
            if (orderSubItems != null) {
                // getConfirmResult returns the object it was given, so the result is non-null
                // below. When commodities are null or empty, it comes back with no commodity
                // fields set.
                orderConfirmInChooseSeatResult = getConfirmResult(newConfirmResult, orderSubItems.commodities);
                // 默认的快递价格
                try {
                    // Any parse failure, such as a null or non-numeric string, falls back to 0;
                    // for example "12.5" gives 12.5f.
                    orderConfirmInChooseSeatResult.deliveryAmount = Float.parseFloat(orderSubItems.deliveryCostWithDefaultAddress);
                } catch (Exception e) {
                    orderConfirmInChooseSeatResult.deliveryAmount = 0;
                }
                orderConfirmInChooseSeatResult.adds = getAddressList(orderConfirmBodyModel.addressList);
                orderConfirmInChooseSeatResult.deliveryMethod = getDeliveryMehodList(orderSubItems.deliveryMethods);
                orderConfirmInChooseSeatResult.policy = getPolicy(orderSubItems.inscurances);
                orderConfirmInChooseSeatResult.placeMessage = orderConfirmBodyModel.message;
            }
        }
        return orderConfirmInChooseSeatResult;
    }

    /**
     * Flattens every ticket info of every ticket into one seat entry. For example, two tickets
     * holding 3 and 2 infos give 5 seats, while result.tickets becomes 2. For null or empty
     * tickets it returns an empty list and leaves result.tickets untouched.
     */
    private List<OrderConfirmInChooseSeatPromotionSeat> getPromotionSeat(List<OrderTickets> tickets, OrderConfirmInChooseSeatResult orderConfirmInChooseSeatResult) {
        List<OrderConfirmInChooseSeatPromotionSeat> orderConfirmInChooseSeatPromotionSeats = new ArrayList<>();
        if (tickets != null && tickets.size() != 0) {
            for (OrderTickets orderTickets : tickets) {
                List<OrderTicketsInfos> ticketsInfos = orderTickets.ticketInfos;
                if (ticketsInfos != null && ticketsInfos.size() != 0) {
                    for (OrderTicketsInfos orderTicketsInfos : ticketsInfos) {
                        OrderConfirmInChooseSeatPromotionSeat orderConfirmInChooseSeatPromotionSeat = new OrderConfirmInChooseSeatPromotionSeat();
                        orderConfirmInChooseSeatPromotionSeat.sid = orderTicketsInfos.id;
                        // Floor and stand names are joined with no separator between them.
                        orderConfirmInChooseSeatPromotionSeat.area = orderTicketsInfos.floorName + orderTicketsInfos.standName;
                        orderConfirmInChooseSeatPromotionSeat.seatPrice = orderTicketsInfos.price;
                        // Builds the row and seat label, for example row 5 and seat 12 give
                        // "5排12号". Each seat counts as a single unit.
                        orderConfirmInChooseSeatPromotionSeat.seatNo = orderTicketsInfos.rowNo + "排" + orderTicketsInfos.seatNo + "号";
                        orderConfirmInChooseSeatPromotionSeat.comboQuantity = 1;
                        orderConfirmInChooseSeatPromotionSeats.add(orderConfirmInChooseSeatPromotionSeat);
                    }
                }
            }
            // Counts ticket groups, not the individual ticket infos added above.
            orderConfirmInChooseSeatResult.tickets = tickets.size();
        }
        return orderConfirmInChooseSeatPromotionSeats;
    }

    /**
     * Only the first commodity is read; any further commodities are ignored.
     */
    private OrderConfirmInChooseSeatResult getConfirmResult(OrderConfirmInChooseSeatResult orderConfirmInChooseSeatResult, List<OrderCommodities> coommodities) {
        if (coommodities != null && coommodities.size() != 0) {
            OrderCommodities orderCommodities = coommodities.get(0);
            orderConfirmInChooseSeatResult.projectId = orderCommodities.projectId;
            orderConfirmInChooseSeatResult.performId = orderCommodities.performId;
            orderConfirmInChooseSeatResult.venueId = orderCommodities.venueId;
            orderConfirmInChooseSeatResult.venueName = orderCommodities.venueName;
            orderConfirmInChooseSeatResult.projectName = orderCommodities.projectName;
            // performName is shown in the start-time slot when present; the raw startTime is used
            // only when performName is null or empty.
            if (StringUtil.isNullOrEmpty(orderCommodities.performName)) {
                orderConfirmInChooseSeatResult.startTime = orderCommodities.startTime;
            } else {
                orderConfirmInChooseSeatResult.startTime = orderCommodities.performName;
            }
            orderConfirmInChooseSeatResult.isIdentifyingCode = orderCommodities.identifyingCode;//是否需要实名认证
            orderConfirmInChooseSeatResult.pInvoice = getBillInfoList(orderCommodities.invoiceTypes);
            orderConfirmInChooseSeatResult.projAmount = orderCommodities.commodityAmount;
            // The result is passed along so getPromotionSeat can record the ticket-group count on
            // it.
            orderConfirmInChooseSeatResult.data = getPromotionSeat(orderCommodities.tickets, orderConfirmInChooseSeatResult);
            orderConfirmInChooseSeatResult.projectByCityId = orderCommodities.projectCityId;
            orderConfirmInChooseSeatResult.tickSum = orderCommodities.ticketNum;
            orderConfirmInChooseSeatResult.authenctionInfo = orderCommodities.authenctionInfo;
        }
        return orderConfirmInChooseSeatResult;
    }


    /**
     * Emits one purchase line per seat in data, each with quantity 1 and the seat id as commodity
     * GUID. The city id comes from companyId, so this gives the resolved company only after
     * getOrderPolicy has run.
     */
    public static List<BuyCommodityInfo> getBuyCommodityInfos(OrderSubItems orderSubItems, OrderConfirmInChooseSeatResult orderConfirmInChooseSeatResult) {
        List<BuyCommodityInfo> buyCommodityInfos = new ArrayList<>();
        List<OrderConfirmInChooseSeatPromotionSeat> seatResultData = orderConfirmInChooseSeatResult.data;
        for (OrderConfirmInChooseSeatPromotionSeat orderConfirmInChooseSeatPromotionSeat : seatResultData) {
            BuyCommodityInfo buyCommodityInfo = new BuyCommodityInfo();
            // String concatenation turns the numeric ids into text, for example 1001 becomes
            // "1001".
            buyCommodityInfo.setBatchID("" + orderConfirmInChooseSeatResult.performId);
            buyCommodityInfo.setCityID(orderConfirmInChooseSeatResult.companyId);
            buyCommodityInfo.setBuyNum(1);
            buyCommodityInfo.setCommodityGUID("" + orderConfirmInChooseSeatPromotionSeat.sid);
            buyCommodityInfos.add(buyCommodityInfo);
        }
        return buyCommodityInfos;
    }

    /**
     * Resolves the company id for a delivery method, and the first entry matching deliveryWay
     * decides. If that entry's companyIds is null or empty, the project city id is returned. If
     * proprietyCompanyId is listed, it is kept. Otherwise projectByCityId is returned, or the
     * first listed company when that is 0. For example, with ids [10, 20]: proprietyCompanyId 20
     * gives 20; 30 with projectByCityId 0 gives 10; 30 with projectByCityId 5 gives 5. An empty
     * list gives 0.
     */
    protected int getCompanyId(int deliveryWay, int proprietyCompanyId, List<OrderDeliveryCompanyIds> list, OrderConfirmInChooseSeatResult orderConfirmInChooseSeatResult) {
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            boolean isNeedProjectByCity = false;
            for (OrderDeliveryCompanyIds orderDeliveryCompanyIds : list) {
                if (orderDeliveryCompanyIds.deliveryMethod == deliveryWay) {
                    if (orderDeliveryCompanyIds.companyIds != null) {
                        if (orderDeliveryCompanyIds.companyIds.size() == 0) {
                            return orderConfirmInChooseSeatResult.projectByCityId; // current product cityId
                        } else {
                            for (OrderDeliveryCompanyIds.OrderCompanyIds orderCompanyIds : orderDeliveryCompanyIds.companyIds) {
                                if (proprietyCompanyId == orderCompanyIds.companyId) {
                                    return orderCompanyIds.companyId;
                                } else {
                                    isNeedProjectByCity = true;
                                }
                            }
                            // This is reached only after a non-empty id list had no match, so the
                            // flag is always true at this point.
                            if (isNeedProjectByCity) {
                                return orderConfirmInChooseSeatResult.projectByCityId == 0 ? orderDeliveryCompanyIds.companyIds.get(0).companyId : orderConfirmInChooseSeatResult.projectByCityId;
                            }
                        }
                    } else {
                        return orderConfirmInChooseSeatResult.projectByCityId;// current product cityId
                    }
                }
            }
        }
        // No entry matched the delivery method.
        return 0;
    }


    /**
     * 根据选中的收货地址，快递方式，选择对应的 公司ID,
     *
     * @param devliveryWay
     * @param orderConfirmInChooseSeatResult
     * @param orderSubItems
     * @return
     */
    public OrderConfirmInChooseSeatResult getOrderPolicy(int devliveryWay, OrderConfirmInChooseSeatResult orderConfirmInChooseSeatResult, OrderSubItems orderSubItems) {
        // The result's current companyId is passed as the preferred company, so a previous choice
        // survives a delivery change when it is still listed. getOrderSellpolicy then overwrites
        // companyId with the resolved value.
        return getOrderSellpolicy(getCompanyId(devliveryWay, orderConfirmInChooseSeatResult.companyId, orderSubItems.deliveryCompanyIds, orderConfirmInChooseSeatResult), orderSubItems, orderConfirmInChooseSeatResult);
    }


    /**
     * companyId is stored even when no sell policy matches it. In that case the promotion, coupon,
     * score and pay-method fields keep their earlier values. The first policy whose companyId
     * equals the resolved id is used.
     */
    private OrderConfirmInChooseSeatResult getOrderSellpolicy(int companyId, OrderSubItems orderSubItems, OrderConfirmInChooseSeatResult orderConfirmInChooseSeatResult) {
        orderConfirmInChooseSeatResult.companyId = companyId;
        if (orderSubItems.sellPolicies == null || orderSubItems.sellPolicies.size() == 0) {
            return orderConfirmInChooseSeatResult;
        } else {
            OrderSellPolicy orderSellPolicy = null;
            for (OrderSellPolicies orderSellPolicies : orderSubItems.sellPolicies) {
                if (orderSellPolicies.companyId == companyId) {
                    orderSellPolicy = orderSellPolicies.sellPolicy;
                    break;
                }
            }
            if (orderSellPolicy != null) {
                // 选择营销活动
                if (orderSellPolicy.activities != null && orderSellPolicy.activities.size() != 0) {
                    // Activities and coupons are replaced only when the policy lists some;
                    // otherwise earlier selections stay on the result.
                    orderConfirmInChooseSeatResult.promotionInfoDto = getOrderSelectYhzcItems(orderSellPolicy.activities);
                }
                // 选择优惠
                if (orderSellPolicy.coupons != null && orderSellPolicy.coupons.size() != 0) {
                    orderConfirmInChooseSeatResult.buyNowDiscount = getCouponList(orderSellPolicy.coupons);
                }
                if (orderSellPolicy.scores != null && orderSellPolicy.scores.size() != 0) {
                    // Only the first score entry is used. A null first entry still installs an
                    // empty MemberPayScoreDto.
                    OrderScrores orderScrores = orderSellPolicy.scores.get(0);
                    MemberPayScoreDto memberPayScoreDto = new MemberPayScoreDto();
                    if (orderScrores != null) {
                        memberPayScoreDto.deductionScoreProject = orderScrores.getUserScore();
                        memberPayScoreDto.deductionAmountProject = orderScrores.getDeductionAmount();
                        memberPayScoreDto.limitPayGroups = orderScrores.getLimitPayGroups();
                        String privilegeId = orderScrores.getPrivilegeId();
                        if (!StringUtil.isNullOrEmpty(privilegeId)) {
                            // The privilege id must be numeric, for example "42" becomes 42L; a
                            // non-numeric value throws NumberFormatException, which is not caught
                            // here.
                            memberPayScoreDto.payRuleId = Long.parseLong(privilegeId);
                        }
                    }
                    orderConfirmInChooseSeatResult.memberPayScoreDto = memberPayScoreDto;
                }
                // Pay methods and delivery template are replaced whenever a matching policy was
                // found.
                orderConfirmInChooseSeatResult.payMethods = getPayMethod(orderSellPolicy.payGroups);
                orderConfirmInChooseSeatResult.deliveryTemplateId = orderSellPolicy.deliveryTemplateId;
            }
        }
        return orderConfirmInChooseSeatResult;
    }


    /**
     * Builds one ID-limit entry per non-null ID card and pairs card i with seat i. With a single
     * seat, every card uses it. With 2 seats and 3 cards, the third card reuses the last seat.
     * Null cards are skipped but still use up an index, so the next card pairs with the following
     * seat. The seat list must be non-empty whenever cards are given.
     */
    public static List<SKULimitInfo> getSkuLimitInfos(OrderSubItems orderSubItems, YPYZInfo[] idCardinfos, OrderConfirmInChooseSeatResult orderConfirmInChooseSeatResult) {
        List<SKULimitInfo> skuLimitInfos = new ArrayList<>();
        if (idCardinfos != null) {
            List<YPYZInfo> ypyzInfos = new ArrayList<>();
            // The array is copied into a list so it can be read by index.
            ypyzInfos.addAll(Arrays.asList(idCardinfos));
            for (int i = 0; i < ypyzInfos.size(); i++) {
                SKULimitInfo skuLimitInfo = new SKULimitInfo();
                skuLimitInfo.setGroupId(orderSubItems.id);
                if (orderConfirmInChooseSeatResult.data.size() == 1) {
                    skuLimitInfo.setCommodityGUID("" + orderConfirmInChooseSeatResult.data.get(0).sid);
                } else {
                    if (i < orderConfirmInChooseSeatResult.data.size()) {
                        skuLimitInfo.setCommodityGUID("" + orderConfirmInChooseSeatResult.data.get(i).sid);
                    } else {
                        skuLimitInfo.setCommodityGUID("" + orderConfirmInChooseSeatResult.data.get(orderConfirmInChooseSeatResult.data.size() - 1).sid);
                    }
                }
                YPYZInfo info = ypyzInfos.get(i);
                if (info != null) {
                    if (!StringUtil.isNullOrEmpty(info.identifierHash)) {
                        skuLimitInfo.setHashIdCard(info.identifierHash);
                    }
                    if (!StringUtil.isNullOrEmpty(info.certificateType)) {
                        // certificateType must parse as an int; a non-numeric value throws
                        // NumberFormatException.
                        skuLimitInfo.setIdType(Integer.parseInt(info.certificateType));
                    }
                    skuLimitInfos.add(skuLimitInfo);
                }
            }
        }
        return skuLimitInfos;
    }


    /**
     * The category id comes from the first sub-item commodity. Project, perform, company and city
     * ids come from the confirm result, and order, transaction and business type come from the
     * preview.
     */
    public static OrderRequestCoupon getOrderRequestCoupon(OrderSubItems orderSubItems, OrderConfirmInChooseSeatResult orderConfirmInChooseSeatResult, OrderPreview orderPreview) {
        OrderRequestCoupon orderRequestCoupon = new OrderRequestCoupon();
        orderRequestCoupon.categoryId = orderSubItems.commodities.get(0).categoryId;
        orderRequestCoupon.groupId = orderSubItems.id;
        orderRequestCoupon.orderId = orderPreview.orderId;
        orderRequestCoupon.performId = orderConfirmInChooseSeatResult.performId;
        orderRequestCoupon.projectId = orderConfirmInChooseSeatResult.projectId;
        orderRequestCoupon.subBusinessType = orderPreview.subBusinessType;
        orderRequestCoupon.tranNo = orderPreview.tranNo;
        orderRequestCoupon.companyId = "" + orderConfirmInChooseSeatResult.companyId;
        orderRequestCoupon.projectSite = orderConfirmInChooseSeatResult.projectByCityId;
        // The preview's sd string is split on commas, for example "a,b" gives two elements, before
        // it is converted into commodity entries.
        orderRequestCoupon.commodities = convertCommodities(orderPreview.sd.split(","), orderPreview);
        return orderRequestCoupon;
    }
}
