/*
 * Data holder for the result of the order-creation step: amounts for activities, coupons, combos,
 * commodities, freight and insurance, lists of addresses, delivery options, pay groups and sell
 * policies, and the basic order info. The class does no arithmetic on these amounts.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.bean;

import cn.ixtanix.trade.newtradeorder.bean.OrderActivities;
import cn.ixtanix.trade.newtradeorder.bean.OrderAddressList;
import cn.ixtanix.trade.newtradeorder.bean.OrderAuthenctionInfo;
import cn.ixtanix.trade.newtradeorder.bean.OrderCoupons;
import cn.ixtanix.trade.newtradeorder.bean.OrderInscurances;
import cn.ixtanix.trade.newtradeorder.bean.OrderPayGroups;
import cn.ixtanix.trade.newtradeorder.bean.OrderSellPolicies;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class OrderCreateBodyResult {
    public List<OrderActivities> activities;
    public float activityAmount;
    public List<OrderAddressList> addressList;
    public OrderAuthenctionInfo authenctionInfo;
    public double comboAmount;
    public float commodityAmount;
    public String companyName;
    public double couponAmount;
    public List<OrderCoupons> coupons;
    public float defaultDeliveryAmount;
    public List<OrderCreateDeliveryCompanyId> deliveryCompanyIds;
    public int deliveryMethodId;
    public List<OrderCreateDeliveryMethod> deliveryMethods;
    public long deliveryTemplateId;
    public float freightAmount;
    public OrderInscurances insurance;
    public float insuranceAmount;
    public String message;
    public OrderCreateBasic orderBasicInfo;
    public List<OrderPayGroups> payGroups;
    public int payId;
    public long performId;
    public long projectCityId;
    public String refundPolicy;
    public List<OrderSellPolicies> sellPolicies;
    public String sumItemId;
    public int ticketNum;

    /**
     * Discount entries keyed by an integer; as a ConcurrentHashMap it rejects null keys and values
     * and can be written from several threads.
     */
    public ConcurrentHashMap<Integer,OrderDisCountInfo> disCountInfoMap;

    /**
     * Each new instance gets its own empty map, so callers can put entries into disCountInfoMap
     * without a null check.
     */
    public OrderCreateBodyResult(){
        if(disCountInfoMap == null){
            disCountInfoMap = new ConcurrentHashMap<>();
        }

        disCountInfoMap.clear();
    }

}
