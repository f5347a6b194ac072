/*
 * Turns an order-confirmation response into an OrderConfirmResult for the buy-now confirm screen,
 * then builds order request parts from that result. convertOrderConfirmModel fills the result from
 * the sub-item's first commodity and from the address, delivery-method and insurance lists.
 * getOrderPolicy then resolves a delivery company id and copies that company's sell policy
 * (promotions, coupons, score deduction, pay methods) into the same result object. The static
 * builders read priceItems, data, performId, companyId and projectByCityId from that result, so
 * they must run after it has been filled. A single lazily created instance is shared through
 * getInstance.
 */
package cn.ixtanix.trade.newtradeorder.ui.buynow.ui.helper;

import cn.ixtanix.trade.newtradeorder.bean.OrderCommodities;
import cn.ixtanix.trade.newtradeorder.bean.OrderConfirmBodyModel;
import cn.ixtanix.trade.newtradeorder.bean.OrderDeliveryCompanyIds;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.OrderScrores;
import cn.ixtanix.trade.newtradeorder.bean.OrderSellPolicies;
import cn.ixtanix.trade.newtradeorder.bean.OrderSellPolicy;
import cn.ixtanix.trade.newtradeorder.bean.OrderSubItems;
import cn.ixtanix.trade.newtradeorder.bean.OrderTickets;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyCommodityInfo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.OrderRequestCoupon;
import cn.ixtanix.trade.newtradeorder.bean.createorder.SKULimitInfo;
import cn.ixtanix.trade.newtradeorder.helper.TradeConfirmHelper;
import cn.ixtanix.trade.oldtradeorder.model.MemberPayScoreDto;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmResult;
import cn.ixtanix.trade.oldtradeorder.model.PriceItem;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.YPYZInfo;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatPromotionSeat;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.common.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderConfirmHelper extends TradeConfirmHelper {
    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static OrderConfirmHelper orderConfirmHelper;

    private OrderConfirmHelper() {
    }

    public static OrderConfirmHelper getInstance() {
        if (null == orderConfirmHelper) {
            orderConfirmHelper = new OrderConfirmHelper();
        }
        return orderConfirmHelper;
    }

    /**
     * Returns null when the model is null or no sub-item can be taken from it; otherwise returns
     * the same object that getConfirmResult filled in.
     */
    public OrderConfirmResult convertOrderConfirmModel(OrderConfirmBodyModel orderConfirmModel) {
        OrderConfirmResult result = null;
        if (orderConfirmModel != null) {
            OrderConfirmResult confirmResult = new OrderConfirmResult();
            OrderSubItems subItem = getOrderSubItems(orderConfirmModel);
            if (subItem != null) {
                result = getConfirmResult(confirmResult, subItem.commodities);
                result.placeMessage = orderConfirmModel.message;
                result.adds = getAddressList(orderConfirmModel.addressList);
                result.deliveryMethod = getDeliveryMehodList(subItem.deliveryMethods);
                result.policy = getPolicy(subItem.inscurances);
                // A delivery cost that is null or not numeric falls back to 0. For example, "12.5"
                // gives 12.5f and "" gives 0.
                try {
                    result.deliveryAmount = Float.parseFloat(subItem.deliveryCostWithDefaultAddress);
                } catch (Exception e) {
                    result.deliveryAmount = 0;
                }
            }
        }
        return result;
    }

    /**
     * Mutates and returns confirmResult. Its current companyId is passed in as the preferred
     * company, so calling this again after the delivery method changes keeps that company when the
     * new method still allows it.
     */
    public OrderConfirmResult getOrderPolicy(int deliverMethod, OrderConfirmResult confirmResult, OrderSubItems subItems) {
        int companyId = confirmResult.companyId;
        companyId = getCompanyId(deliverMethod, companyId, subItems.deliveryCompanyIds, confirmResult);
        return getOrderSellpolicy(companyId, subItems, confirmResult);
    }

    /**
     * Only the first entry whose deliveryMethod matches is used. An empty or null company list
     * yields projectByCityId, and no matching entry yields 0. If the preferred companyId is listed
     * it is kept. Otherwise projectByCityId wins when non-zero, else the first listed company. For
     * example, with companies [5, 7]: preferred 7 gives 7; preferred 3 with projectByCityId 0
     * gives 5; preferred 3 with projectByCityId 9 gives 9.
     */
    protected int getCompanyId(int deliverMethod, int companyId, List<OrderDeliveryCompanyIds> listCompanyIds, OrderConfirmResult confirmResult) {
        if (null != listCompanyIds && listCompanyIds.size() != 0) {
            for (OrderDeliveryCompanyIds listCompanyId : listCompanyIds) {
                if (listCompanyId.deliveryMethod == deliverMethod) {
                    if (listCompanyId.companyIds != null) {
                        if (listCompanyId.companyIds.size() == 0) {
                            return confirmResult.projectByCityId;
                        } else {
                            boolean hasCompanyId = true;
                            for (OrderDeliveryCompanyIds.OrderCompanyIds orderCompanyIds : listCompanyId.companyIds) {
                                if (companyId == orderCompanyIds.companyId) {
                                    return orderCompanyIds.companyId;
                                } else {
                                    hasCompanyId = false;
                                }
                            }
                            // Any match returns inside the loop, so this is reached only with a
                            // non-empty list and no match, when hasCompanyId is false.
                            if (!hasCompanyId) {
                                if (confirmResult.projectByCityId == 0) {
                                    return listCompanyId.companyIds.get(0).companyId;
                                } else {
                                    return confirmResult.projectByCityId;
                                }
                            }
                        }
                    } else {
                        return confirmResult.projectByCityId;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * companyId is stored before the policy check, so it is set even when there are no sell
     * policies. The first policy whose companyId matches is used.
     */
    private OrderConfirmResult getOrderSellpolicy(int companyId, OrderSubItems subitems, OrderConfirmResult result) {
        result.companyId = companyId;
        if (subitems.sellPolicies == null || subitems.sellPolicies.size() == 0) {
            return result;
        }
        OrderSellPolicy sellPolicy = null;
        for (OrderSellPolicies policies : subitems.sellPolicies) {
            if (policies.companyId == companyId) {
                sellPolicy = policies.sellPolicy;
                break;
            }
        }

        // Promotion, coupon and score fields are only written when their lists are non-empty.
        // Values left by an earlier call stay in place when the newly chosen company has none.
        if (sellPolicy != null) {
            if (sellPolicy.activities != null && sellPolicy.activities.size() != 0) {
                result.promotionInfoDto = getOrderSelectYhzcItems(sellPolicy.activities);
            }
            if (sellPolicy.coupons != null && sellPolicy.coupons.size() != 0) {
                result.buyNowDiscount = getCouponList(sellPolicy.coupons);
            }
            if (sellPolicy.scores != null && sellPolicy.scores.size() != 0) {
                // Only the first score entry is read. A null entry still produces an empty
                // MemberPayScoreDto.
                OrderScrores scores = sellPolicy.scores.get(0);
                MemberPayScoreDto memberPayScoreDto = new MemberPayScoreDto();
                if (scores != null) {
                    memberPayScoreDto.deductionScoreProject = scores.getUserScore();
                    memberPayScoreDto.deductionAmountProject = scores.getDeductionAmount();
                    memberPayScoreDto.limitPayGroups = scores.getLimitPayGroups();
                    String privilegeId = scores.getPrivilegeId();
                    if (!StringUtil.isNullOrEmpty(privilegeId)) {
                        // A privilegeId that is not numeric throws NumberFormatException, which is
                        // not caught here.
                        memberPayScoreDto.payRuleId = Long.parseLong(privilegeId);
                    }
                }
                result.memberPayScoreDto = memberPayScoreDto;
            }
            // Pay methods and the delivery template are assigned whenever a matching policy
            // exists, even if its payGroups is empty.
            result.payMethods = getPayMethod(sellPolicy.payGroups);
            result.deliveryTemplateId = sellPolicy.deliveryTemplateId;
        }
        return result;
    }

    /**
     * Only the first commodity is read. A null or empty list returns the result untouched.
     */
    private OrderConfirmResult getConfirmResult(OrderConfirmResult result, List<OrderCommodities> commoditieses) {
        if (commoditieses != null && commoditieses.size() != 0) {
            OrderCommodities commodities = commoditieses.get(0);
            result.projectId = commodities.projectId;
            result.performId = commodities.performId;
            result.venueId = commodities.venueId;
            result.venueName = commodities.venueName;
            result.projectName = commodities.projectName;
            // The perform name, when present, is used as the display time in place of startTime.
            if (StringUtil.isNullOrEmpty(commodities.performName)) {
                result.startTime = commodities.startTime;
            } else {
                result.startTime = commodities.performName;
            }
            result.isPack = commodities.isComboTicketProject;
            result.isIdentifyingCode = commodities.identifyingCode;
            result.pInvoice = getBillInfoList(commodities.invoiceTypes);
            result.priceItems = getPriceItemList(commodities.tickets);
            // data is derived from priceItems, so this line has to follow the price-item
            // conversion above.
            result.data = getOrderSeats(result.priceItems);
            result.projAmount = commodities.commodityAmount;
            result.projectByCityId = commodities.projectCityId;
            result.sum = commodities.ticketNum;
            result.authenctionInfo = commodities.authenctionInfo;
        }
        return result;
    }

    // 将用户选定的票档数据集合转成价格项集合，只是赋值而已，没有其他逻辑关系
    private List<PriceItem> getPriceItemList(List<OrderTickets> ticketses) {
        List<PriceItem> priceItemList = new ArrayList<>();
        if (ticketses == null || ticketses.size() == 0) {
            return priceItemList;
        }

        PriceItem priceItem = null;
        for (OrderTickets tickets : ticketses) {
            priceItem = new PriceItem();
            // sum and tickSum both take the ticket quantity.
            priceItem.isPack = tickets.combo;
            priceItem.priceId = tickets.id;
            priceItem.priceName = tickets.name;
            priceItem.price = tickets.price;
            priceItem.sum = tickets.quantity;
            priceItem.tickSum = tickets.quantity;
            priceItem.sellPrice = tickets.priceStr;
            // Combo tickets keep their own comboQuantity. Other tickets use quantity, so a plain
            // ticket with quantity 3 gets comboQuantity 3.
            if (tickets.combo) {
                priceItem.comboQuantity = tickets.comboQuantity;
            } else {
                priceItem.comboQuantity = tickets.quantity;
            }
            priceItemList.add(priceItem);
        }
        return priceItemList;
    }

    /**
     * A subBusinessType of "2" or "3" gives one entry per price item, with buy count = sum and
     * city = companyId. Any other type gives one entry per seat, with buy count 1, the seat sid as
     * GUID and city = projectByCityId. A null subBusinessType throws NullPointerException.
     */
    public static List<BuyCommodityInfo> getBuyCommodityInfos(OrderSubItems subItems, OrderConfirmResult confirmResult, OrderPreview preview) {
        List<BuyCommodityInfo> list = new ArrayList<>();
        if (preview.subBusinessType.equals("3") || preview.subBusinessType.equals("2")) {
            for (PriceItem priceItem : confirmResult.priceItems) {
                BuyCommodityInfo buyCommodityInfo = new BuyCommodityInfo();
                buyCommodityInfo.setBatchID(confirmResult.performId + "");
                buyCommodityInfo.setCityID(confirmResult.companyId);
                buyCommodityInfo.setBuyNum(priceItem.sum);
                buyCommodityInfo.setCommodityID(priceItem.priceId);
                list.add(buyCommodityInfo);
            }
        } else {
            // Rebuilds confirmResult.data from the current price items and overwrites it, so the
            // seats match the latest quantities.
            confirmResult.data = getOrderSeats(confirmResult.priceItems);
            for (OrderConfirmInChooseSeatPromotionSeat seat : confirmResult.data) {
                BuyCommodityInfo buyCommodityInfo = new BuyCommodityInfo();
                buyCommodityInfo.setBatchID(confirmResult.performId + "");
                buyCommodityInfo.setCityID(confirmResult.projectByCityId);
                buyCommodityInfo.setBuyNum(1);
                buyCommodityInfo.setCommodityGUID(seat.sid + "");
                list.add(buyCommodityInfo);
            }
        }

        return list;
    }

    /**
     * Yields one display seat per non-null price item, in order; null items are skipped. Seat
     * price is price × sum, passed to Util.getTotalPrice as a string. The area label is "x" plus
     * the count, with "套" added for packs.
     */
    public static List<OrderConfirmInChooseSeatPromotionSeat> getOrderSeats(List<PriceItem> priceItems) {
        List<OrderConfirmInChooseSeatPromotionSeat> list = new ArrayList<OrderConfirmInChooseSeatPromotionSeat>();
        for (PriceItem pric : priceItems) {
            OrderConfirmInChooseSeatPromotionSeat seat = new OrderConfirmInChooseSeatPromotionSeat();
            if (pric != null) {
                try {
                    if (pric.isPack) {
                        seat.seatPrice = Util.getTotalPrice(pric.price * pric.sum + "");
                        seat.area = "x" + pric.sum + "套";
                        seat.seatNo = pric.priceName;
                        // For a pack bought more than once, the per-pack quantity is multiplied by
                        // the pack count. For example, comboQuantity 2 and sum 3 gives 6.
                        if (pric.sum > 1) {
                            seat.comboQuantity = pric.comboQuantity * pric.sum;
                        } else {
                            seat.comboQuantity = pric.comboQuantity;
                        }
                        seat.sid = pric.priceId;
                        list.add(seat);
                    } else {
                        seat.seatPrice = Util.getTotalPrice(pric.price * pric.sum + "");
                        seat.area = "x" + pric.sum;
                        seat.seatNo = pric.priceName;
                        seat.comboQuantity = pric.comboQuantity;
                        seat.sid = pric.priceId;
                        list.add(seat);
                    }
                } catch (Exception e) {
                    if (pric.isPack) {
                        seat.seatPrice = Util.getTotalPrice(pric.price * pric.sum + "");
                        seat.area = "x" + pric.sum + "套";
                        if (pric.sum > 1) {
                            seat.comboQuantity = pric.comboQuantity * pric.sum;
                        } else {
                            seat.comboQuantity = pric.comboQuantity;
                        }
                    } else {
                        seat.seatPrice = Util.getTotalPrice(pric.price * pric.sum + "");
                        seat.area = "x" + pric.sum;
                        seat.comboQuantity = pric.comboQuantity;
                    }
                    seat.sid = pric.priceId;
                    seat.seatNo = pric.priceName;
                    list.add(seat);
                }
            }
        }
        return list;
    }

    /**
     * Pairs the identity records in ypyzInfos, in order, with the seats in confirmResult.data. k
     * is the cursor into the records. A seat with comboQuantity 1 takes one record; any other seat
     * takes comboQuantity records starting at k, so a comboQuantity of 0 takes none. Each record
     * used gives one SKULimitInfo with this group id and the seat's sid. For example, seats
     * [single, combo of 2] with records [A, B, C] map A to seat 0 and B, C to seat 1.
     */
    public static List<SKULimitInfo> getSkuLimitInfos(OrderSubItems subitem, YPYZInfo[] ypyzInfos, OrderConfirmResult confirmResult) {
        List<SKULimitInfo> list = new ArrayList<>();
        if (ypyzInfos != null) {
            List<YPYZInfo> ys = new ArrayList<>();
            ys.addAll(Arrays.asList(ypyzInfos));
            int k = 0;
            for (int i = 0; i < confirmResult.data.size(); i++) {
                OrderConfirmInChooseSeatPromotionSeat seat = confirmResult.data.get(i);
                if (seat.comboQuantity == 1) {
                    // Stops and returns what has been built so far once the seat index or the
                    // cursor passes the last record.
                    if (i >= ys.size()) {
                        return list;
                    }
                    if (k >= ys.size()) {
                        return list;
                    }
                    YPYZInfo ypyzInfo = ys.get(k);
                    // The cursor only advances past non-null records, so a null record at k is
                    // tried again for the next seat.
                    if (ypyzInfo != null) {
                        if (k == ys.size()) {
                            return list;
                        }
                        SKULimitInfo info = new SKULimitInfo();
                        info.setGroupId(subitem.id);
                        info.setCommodityGUID(seat.sid + "");
                        if (ypyzInfo != null) {
                            if (!StringUtil.isNullOrEmpty(ypyzInfo.identifierHash)) {
                                info.setHashIdCard(ypyzInfo.identifierHash);
                            }
                            if (!StringUtil.isNullOrEmpty(ypyzInfo.certificateType)) {
                                // A certificateType that is not numeric throws
                                // NumberFormatException.
                                info.setIdType(Integer.parseInt(ypyzInfo.certificateType));
                            }
                            list.add(info);
                        }
                        k++;
                    }
                } else {
                    // l counts the non-null records taken for this combo seat. Copying it back
                    // into k afterwards moves the shared cursor past them.
                    int l = k;
                    for (int j = k; j < seat.comboQuantity + k; j++) {
                        // Leaves the combo loop early, without failing, when the seat index or
                        // record index runs past the records.
                        if (i >= ys.size()) {
                            break;
                        }
                        if (j >= ys.size()) {
                            break;
                        }
                        YPYZInfo ypyzInfo = ys.get(j);
                        if (ypyzInfo != null) {
                            if (l == ys.size()) {
                                break;
                            }
                            SKULimitInfo info = new SKULimitInfo();
                            info.setGroupId(subitem.id);
                            info.setCommodityGUID(seat.sid + "");
                            if (ypyzInfo != null) {
                                if (!StringUtil.isNullOrEmpty(ypyzInfo.identifierHash)) {
                                    info.setHashIdCard(ypyzInfo.identifierHash);
                                }
                                if (!StringUtil.isNullOrEmpty(ypyzInfo.certificateType)) {
                                    info.setIdType(Integer.parseInt(ypyzInfo.certificateType));
                                }
                                list.add(info);
                            }
                            l++;
                        }
                    }
                    k = l;
                }
            }
        }
        return list;
    }

    public static OrderRequestCoupon getOrderRequestCoupon(OrderSubItems subItems, OrderConfirmResult confirmResult, OrderPreview preview) {
        OrderRequestCoupon requestCoupon = new OrderRequestCoupon();
        // Reads the first commodity, so a null or empty commodities list throws here.
        requestCoupon.categoryId = subItems.commodities.get(0).categoryId;
        requestCoupon.groupId = subItems.id;
        requestCoupon.orderId = preview.orderId;
        requestCoupon.performId = confirmResult.performId;
        requestCoupon.projectId = confirmResult.projectId;
        requestCoupon.subBusinessType = preview.subBusinessType;
        requestCoupon.tranNo = preview.tranNo;
        requestCoupon.companyId = confirmResult.companyId + "";
        requestCoupon.projectSite = confirmResult.projectByCityId;
        String sd = preview.sd;
        // sd is split on commas before conversion. "1,2" gives two elements, and trailing empty
        // elements are dropped by String.split. A null sd throws NullPointerException.
        String[] sds = sd.split(",");
        requestCoupon.commodities = convertCommodities(sds, preview);
        return requestCoupon;
    }

}
