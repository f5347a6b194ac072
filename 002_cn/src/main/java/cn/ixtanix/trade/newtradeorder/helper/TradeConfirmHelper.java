/*
 * Turns order-confirmation response beans into the older trade model objects used by the confirm
 * screen, and builds the request parts (delivery, insurance, invoice, note, privileges, consignee,
 * commodities) sent when an order is created. Two static fields hold state shared by every caller:
 * a current Address and a set of addresses. getConsigneedInfo reads the current Address's id to
 * choose a consignee, so setAddress must run before it if that fallback match matters. Most
 * request builders take the OrderSubItems from getOrderSubItems, copy its id as the group id and
 * return a one-element list. The instance converters keep no state of their own.
 */
package cn.ixtanix.trade.newtradeorder.helper;

import cn.ixtanix.mine.model.Address;
import cn.ixtanix.trade.baoxian.model.PolicyBaoxian;
import cn.ixtanix.trade.newtradeorder.bean.OrderActivities;
import cn.ixtanix.trade.newtradeorder.bean.OrderAddressList;
import cn.ixtanix.trade.newtradeorder.bean.OrderAuthenctionInfo;
import cn.ixtanix.trade.newtradeorder.bean.OrderConfirmBodyModel;
import cn.ixtanix.trade.newtradeorder.bean.OrderCoupons;
import cn.ixtanix.trade.newtradeorder.bean.OrderDeliveryMethods;
import cn.ixtanix.trade.newtradeorder.bean.OrderIdTypes;
import cn.ixtanix.trade.newtradeorder.bean.OrderInscurances;
import cn.ixtanix.trade.newtradeorder.bean.OrderInvoiceItem;
import cn.ixtanix.trade.newtradeorder.bean.OrderInvoiceTypes;
import cn.ixtanix.trade.newtradeorder.bean.OrderPayGroups;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.OrderSecurityId;
import cn.ixtanix.trade.newtradeorder.bean.OrderSubItems;
import cn.ixtanix.trade.newtradeorder.bean.createorder.Commodities;
import cn.ixtanix.trade.newtradeorder.bean.createorder.ConsigneeInfo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.DeliveryMethodInfo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.InsuranceInfo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.InvoiceDetailInfo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.NoteInfo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.PrivilegeInfo;
import cn.ixtanix.trade.oldtradeorder.model.BillInfo;
import cn.ixtanix.trade.oldtradeorder.model.BillItem;
import cn.ixtanix.trade.oldtradeorder.model.CouponData.Coupon;
import cn.ixtanix.trade.oldtradeorder.model.DeliveryMethod;
import cn.ixtanix.trade.oldtradeorder.model.MemberPayScoreDto;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmAddress;
import cn.ixtanix.trade.oldtradeorder.model.OrderSelectYhzcItem;
import cn.ixtanix.trade.oldtradeorder.model.PayMethod;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.YPYZInfo;
import cn.ixtanix.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TradeConfirmHelper {
    /**
     * Static, so one set is shared by the whole process. It changes only through setAddressSet and
     * clearAddressSet, and it merges two entries only when Address's equals and hashCode treat
     * them as equal.
     */
    private static HashSet<Address> addressesSet = new HashSet();
    /**
     * Starts as an empty Address, so getAddress returns non-null until setAddress(null) is called.
     * getConsigneedInfo matches list items against this object's id.
     */
    private static Address address = new Address();

    public static Address getAddress() {
        return address;
    }

    /**
     * Null is accepted. getConsigneedInfo then uses 0 as the selected id, and because it skips
     * items whose id is 0, the current-address match can never succeed.
     */
    public static void setAddress(Address newAddress) {
        address = newAddress;
    }

    /**
     * Returns the shared set itself, so a caller that changes the result changes the state every
     * other caller sees.
     */
    public static HashSet<Address> getAddressesSet() {
        return addressesSet;
    }

    /**
     * Adds one address to the shared set rather than replacing it.
     */
    public static void setAddressSet(Address newAddress) {
        addressesSet.add(newAddress);
    }

    public static void clearAddressSet() {
        if (addressesSet.size() != 0) {
            addressesSet.clear();
        }
    }

    /**
     * Keeps only the pay methods whose payId equals one of the group ids, in the order of
     * limitPayGroups. For example, limits ["2","1"] over methods with ids 1, 2 and 3 give [2, 1].
     * With null or empty limits, the input is returned unchanged and may be null. Each string goes
     * through Integer.parseInt, so a non-numeric id throws. A repeated id adds the same method
     * twice. If there are limits but method is null or empty, the result is an empty list.
     */
    public List<PayMethod> getLimitPayMethod(List<String> limitPayGroups, List<PayMethod> method) {
        if (limitPayGroups != null && limitPayGroups.size() != 0) {
            List<PayMethod> payMethods = new ArrayList<>();
            for (String str : limitPayGroups) {
                if (!(method == null || method.size() == 0)) {
                    for (PayMethod payMethod : method) {
                        if (payMethod.payId == Integer.parseInt(str)) {
                            payMethods.add(payMethod);
                            // Only the first method with a matching id is taken for each group id.
                            break;
                        }
                    }
                }
            }
            method = payMethods;
        }
        return method;
    }

    /**
     * Copies each activity into an OrderSelectYhzcItem. The activity id is parsed to an int, so a
     * null or non-numeric activityId throws NumberFormatException. The limit list is the same list
     * object, not a copy. A null or empty input gives an empty list.
     */
    protected List<OrderSelectYhzcItem> getOrderSelectYhzcItems(List<OrderActivities> orderActivities) {
        List<OrderSelectYhzcItem> orderSelectYhzcItems = new ArrayList<>();
        if (orderActivities == null || orderActivities.size() == 0) {
            return orderSelectYhzcItems;
        }
        for (OrderActivities activity : orderActivities) {
            OrderSelectYhzcItem yhzcitem = new OrderSelectYhzcItem();
            yhzcitem.ActivyId = Integer.parseInt(activity.activityId);
            yhzcitem.PrivilegeName = activity.activityName;
            yhzcitem.PrivilegeAmount = activity.activityAmount;
            yhzcitem.activityLimits = activity.limitPayGroups;
            orderSelectYhzcItems.add(yhzcitem);
        }
        return orderSelectYhzcItems;
    }

    /**
     * Only the first insurance entry is used and later ones are ignored. Returns null when the
     * list is null, empty, or starts with a null entry, so callers must handle a missing policy.
     */
    protected PolicyBaoxian getPolicy(List<OrderInscurances> orderInscurances) {
        if (orderInscurances == null || orderInscurances.size() == 0) {
            return null;
        }
        OrderInscurances inscurances = orderInscurances.get(0);
        if (inscurances == null) {
            return null;
        }
        PolicyBaoxian baoxian = new PolicyBaoxian();
        baoxian.attachInsuranceId = inscurances.id;
        baoxian.policyAmount = inscurances.amount;
        baoxian.inscuranceName = inscurances.name;
        return baoxian;
    }

    /**
     * Field-by-field copy into Coupon, with limitPayGroups carried into couponLimits by reference.
     * Always returns a list, which is empty when there is no input.
     */
    public static List<Coupon> getCouponList(List<OrderCoupons> orderCoupons) {
        List<Coupon> coupons = new ArrayList<>();
        if (orderCoupons == null || orderCoupons.size() == 0) {
            return coupons;
        }
        for (OrderCoupons orderCoupon : orderCoupons) {
            Coupon coupon = new Coupon();
            coupon.couponName = orderCoupon.couponName;
            coupon.couponNo = orderCoupon.couponNo;
            coupon.couponsPrice = orderCoupon.couponsPrice;
            coupon.desc = orderCoupon.desc;
            coupon.couponLimits = orderCoupon.limitPayGroups;
            coupons.add(coupon);
        }
        return coupons;
    }

    /**
     * Copies each invoice type and its hint/parm items. When a type has no items, invoiceItem on
     * the BillInfo is left unassigned instead of being set to an empty list.
     */
    public List<BillInfo> getBillInfoList(List<OrderInvoiceTypes> t) {
        List<BillInfo> info = new ArrayList<>();
        if (t == null || t.size() == 0) {
            return info;
        }
        for (OrderInvoiceTypes invoice : t) {
            BillInfo billInfo = new BillInfo();
            billInfo.name = invoice.name;
            billInfo.pInvoice = invoice.pInvoice;
            if (!(invoice.invoiceItem == null || invoice.invoiceItem.size() == 0)) {
                List<BillItem> billItems = new ArrayList<>();
                for (OrderInvoiceItem item : invoice.invoiceItem) {
                    BillItem billItem = new BillItem();
                    billItem.hint = item.hint;
                    billItem.parm = item.parm;
                    billItems.add(billItem);
                }
                billInfo.invoiceItem = billItems;
            }
            info.add(billInfo);
        }
        return info;
    }

    /**
     * The group id becomes payId, which is the value getLimitPayMethod compares with the limit
     * strings.
     */
    protected List<PayMethod> getPayMethod(List<OrderPayGroups> orderPayGroups) {
        List<PayMethod> method = new ArrayList<>();
        if (orderPayGroups == null || orderPayGroups.size() == 0) {
            return method;
        }
        for (OrderPayGroups paygroup : orderPayGroups) {
            PayMethod payMethod = new PayMethod();
            payMethod.payColor = paygroup.payColor;
            payMethod.payName = paygroup.groupName;
            payMethod.payId = paygroup.groupId;
            payMethod.payDesc = paygroup.payDesc;
            method.add(payMethod);
        }
        return method;
    }

    /**
     * Maps each response delivery method onto the older DeliveryMethod. needIdCard goes to
     * isVcard. A null or empty list gives an empty result.
     */
    public List<DeliveryMethod> getDeliveryMehodList(List<OrderDeliveryMethods> t) {
        List<DeliveryMethod> method = new ArrayList<>();
        if (t == null || t.size() == 0) {
            return method;
        }
        for (OrderDeliveryMethods orderMethod : t) {
            DeliveryMethod deliveryMethod = new DeliveryMethod();
            deliveryMethod.delivMethodId = orderMethod.id;
            deliveryMethod.isVcard = orderMethod.needIdCard;
            deliveryMethod.message = orderMethod.message;
            deliveryMethod.name = orderMethod.name;
            method.add(deliveryMethod);
        }
        return method;
    }

    /**
     * districtName is stored in the Regoin field and addressId in PKID, which isContainsAddress
     * later compares.
     */
    public List<OrderConfirmAddress> getAddressList(List<OrderAddressList> t) {
        List<OrderConfirmAddress> confirm = new ArrayList<>();
        if (t == null || t.size() == 0) {
            return confirm;
        }
        for (OrderAddressList addressItem : t) {
            OrderConfirmAddress confirmAddress = new OrderConfirmAddress();
            confirmAddress.Address = addressItem.address;
            confirmAddress.PKID = addressItem.addressId;
            confirmAddress.UserName = addressItem.userName;
            confirmAddress.City = addressItem.cityName;
            confirmAddress.Province = addressItem.pronviceName;
            confirmAddress.Regoin = addressItem.districtName;
            confirmAddress.Phone = addressItem.mobilePhone;
            confirmAddress.cityId = addressItem.cityId;
            confirm.add(confirmAddress);
        }
        return confirm;
    }

    /**
     * Returns the first sub-item, or null when the model, the list or that first entry is missing.
     * The builders below read subItems.id without a check, so callers must test this result for
     * null first.
     */
    public static OrderSubItems getOrderSubItems(OrderConfirmBodyModel model) {
        if (model == null) {
            return null;
        }
        if (model.subItems == null || model.subItems.size() == 0) {
            return null;
        }
        OrderSubItems subitems = model.subItems.get(0);
        if (subitems == null) {
            return null;
        }
        return subitems;
    }

    /**
     * subItems must be non-null. The delivery type id and the group id go into a single-entry
     * list.
     */
    public static List<DeliveryMethodInfo> getDeliveryMethod(OrderSubItems subItems, int delieveryMthId) {
        List<DeliveryMethodInfo> list = new ArrayList<>();
        DeliveryMethodInfo info = new DeliveryMethodInfo();
        info.setDeliveryType(delieveryMthId);
        info.setGroupId(subItems.id);
        list.add(info);
        return list;
    }

    /**
     * subItems must be non-null. One insurance choice is tied to the group id.
     */
    public static List<InsuranceInfo> getInsuranceInfo(OrderSubItems subItems, int insuranceId, String insuranceName) {
        List<InsuranceInfo> list = new ArrayList<>();
        InsuranceInfo info = new InsuranceInfo();
        info.setGroupId(subItems.id);
        info.setInsuranceId(insuranceId);
        info.setInsuranceName(insuranceName);
        list.add(info);
        return list;
    }

    /**
     * invoiceInfo must hold at least three values in the order title, department code, tax number.
     * With fewer values, the index access throws ArrayIndexOutOfBoundsException.
     */
    public static List<InvoiceDetailInfo> getInvoiceDetailInfos(OrderSubItems subItems, int invoiceType, String... invoiceInfo) {
        List<InvoiceDetailInfo> list = new ArrayList<>();
        InvoiceDetailInfo info = new InvoiceDetailInfo();
        info.setGroupId(subItems.id);
        info.setInvoiceType(invoiceType);
        info.setInvoiceTitle(invoiceInfo[0]);
        info.setInvoiceDeptCode(invoiceInfo[1]);
        info.setInvoiceTaxNo(invoiceInfo[2]);
        list.add(info);
        return list;
    }

    /**
     * subItems must be non-null. The note text is stored as given, including null.
     */
    public static List<NoteInfo> getNoteInfos(OrderSubItems subItems, String note) {
        List<NoteInfo> list = new ArrayList<>();
        NoteInfo info = new NoteInfo();
        info.setGroupId(subItems.id);
        info.setNote(note);
        list.add(info);
        return list;
    }

    /**
     * adderess must be non-null because size() is called on it. Items are checked in list order,
     * and the first item that matches wins. For each item, a non-zero checdAddressId matching its
     * addressId is tested first, then a non-zero item id matching the current static Address id.
     * For example, with checdAddressId 0 and current Address id 7, the first item whose id is 7 is
     * converted. If the list is non-empty but nothing matches, an empty ConsigneeInfo is returned
     * without even name or phone. If the list is empty, only the order name and phone are set,
     * plus the id card from mCurrId when it is present.
     */
    public static ConsigneeInfo getConsigneedInfo(List<OrderAddressList> adderess, long checdAddressId, YPYZInfo mCurrId, String oderName, String orderPhone, int orderIdType) {
        ConsigneeInfo addressInfo = new ConsigneeInfo();
        if (adderess.size() != 0) {
            for (OrderAddressList addressItem : adderess) {
                if (checdAddressId != 0 && checdAddressId == addressItem.addressId) {
                    return convertAddress(addressItem, mCurrId, orderIdType, oderName, orderPhone);
                }
                // Read again on every iteration, so the value comes from the static address as it
                // is at that moment.
                long selectSetAddressId = 0;
                if (getAddress() != null) {
                    selectSetAddressId = getAddress().id;
                }
                if (addressItem.id != 0 && addressItem.id == selectSetAddressId) {
                    return convertAddress(addressItem, mCurrId, orderIdType, oderName, orderPhone);
                }
            }
        } else if (mCurrId != null) {
            addressInfo.setIdCard(mCurrId.identifier);
            // certificateType is a string, and a null or non-numeric value throws here.
            addressInfo.setIdType(Integer.parseInt(mCurrId.certificateType));
            addressInfo.setUserName(oderName);
            addressInfo.setMobilePhone(orderPhone);
        } else {
            addressInfo.setUserName(oderName);
            addressInfo.setMobilePhone(orderPhone);
        }
        return addressInfo;
    }

    /**
     * countyId is a string and goes through Long.parseLong, so a null or non-numeric county id
     * throws. The identity comes from mCurrId when it is given; otherwise it comes from the
     * address, with idType 0 when that is blank. When orderIdType is 1, the name and mobile come
     * from the address; for any other value they come from the order. The address's phone goes to
     * tel, separate from mobilePhone.
     */
    private static ConsigneeInfo convertAddress(OrderAddressList address, YPYZInfo mCurrId, int orderIdType, String orderName, String orderPhone) {
        ConsigneeInfo addressInfo = new ConsigneeInfo();
        addressInfo.setAddress(address.address);
        addressInfo.setAddressId(address.addressId);
        addressInfo.setCityId(address.cityId);
        addressInfo.setCountyName(address.countyName);
        addressInfo.setCountyId(Long.parseLong(address.countyId));
        addressInfo.setDistrictId(address.districtId);
        addressInfo.setDistrictName(address.districtName);
        addressInfo.setEmail(address.email);
        if (mCurrId == null) {
            addressInfo.setIdCard(address.idCard);
            if (!StringUtil.isNullOrEmpty(address.idType)) {
                addressInfo.setIdType(Integer.parseInt(address.idType));
            } else {
                addressInfo.setIdType(0);
            }
        } else {
            addressInfo.setIdCard(mCurrId.identifier);
            addressInfo.setIdType(Integer.parseInt(mCurrId.certificateType));
        }
        if (orderIdType != 1) {
            addressInfo.setMobilePhone(orderPhone);
            addressInfo.setUserName(orderName);
        } else {
            addressInfo.setMobilePhone(address.mobilePhone);
            addressInfo.setUserName(address.userName);
        }
        addressInfo.setPostcode(address.postcode);
        addressInfo.setPrefix(address.prefix);
        addressInfo.setProvinceId(address.pronviceId);
        addressInfo.setProvinceName(address.pronviceName);
        addressInfo.setRealMobilePhone(address.realmobilePhone);
        addressInfo.setRealUserName(address.realUserName);
        addressInfo.setUserCode(address.userCode);
        addressInfo.setTel(address.phone);
        return addressInfo;
    }

    /**
     * Privilege type 3 marks a score deduction, where 2 is the activity item and 1 is the coupon.
     * payRuleId is turned into a string by concatenation. subItems and self must be non-null.
     */
    public static List<PrivilegeInfo> getScorePrivilegeInfos(OrderSubItems subItems, MemberPayScoreDto self, String supplyId) {
        List<PrivilegeInfo> list = new ArrayList<>();
        PrivilegeInfo info = new PrivilegeInfo();
        info.setGroupId(subItems.id);
        info.setPrivilegeAmount(self.deductionAmountProject);
        info.setPrivilegeId(self.payRuleId + "");
        info.setPrivilegeType(3);
        info.setProviderId(supplyId);
        list.add(info);
        return list;
    }

    /**
     * Privilege type 2, using the activity id from getOrderSelectYhzcItems as a string, together
     * with its name and amount.
     */
    public static List<PrivilegeInfo> getYHZCPrivilegeInfos(OrderSubItems subItems, OrderSelectYhzcItem self, String supplyId) {
        List<PrivilegeInfo> list = new ArrayList<>();
        PrivilegeInfo info = new PrivilegeInfo();
        info.setGroupId(subItems.id);
        info.setPrivilegeAmount(self.PrivilegeAmount);
        info.setPrivilegeId(self.ActivyId + "");
        info.setPrivilegeType(2);
        info.setPrivilegeName(self.PrivilegeName);
        info.setProviderId(supplyId);
        list.add(info);
        return list;
    }

    /**
     * Privilege type 1. The coupon number is used as the privilege id, so it is the key that
     * identifies the coupon.
     */
    public static List<PrivilegeInfo> getCouponPrivilegeInfos(OrderSubItems subItems, Coupon self, String supplyId) {
        List<PrivilegeInfo> list = new ArrayList<>();
        PrivilegeInfo info = new PrivilegeInfo();
        info.setGroupId(subItems.id);
        // A null or empty couponsPrice counts as 0; a non-numeric price throws.
        info.setPrivilegeAmount(StringUtil.isNullOrEmpty(self.couponsPrice)
                ? 0.00 : Double.parseDouble(self.couponsPrice));
        info.setProviderId(supplyId);
        info.setPrivilegeType(1);
        info.setPrivilegeName(self.couponName);
        info.setPrivilegeId(self.couponNo);
        list.add(info);
        return list;
    }

    /**
     * Joins the id types with "|". For ids 1, 2 and 4, the builder holds "1|2|4|" and deleteCharAt
     * drops the trailing bar to give "1|2|4". With no info or no id types, it returns "1".
     */
    public static String getIdTypes(OrderAuthenctionInfo authenctionInfo) {
        StringBuilder builder = new StringBuilder();
        if (authenctionInfo == null || authenctionInfo.idTypes == null || authenctionInfo.idTypes.size() == 0) {
            return builder.append("1").toString();
        }
        for (OrderIdTypes idType : authenctionInfo.idTypes) {
            builder.append(idType.id + "|");
        }
        return builder.deleteCharAt(builder.length() - 1).toString();
    }

    /**
     * Copies an Address into an OrderConfirmAddress, with Region going into Regoin and the id and
     * PKID kept so isContainsAddress can match the result later. Null input gives null.
     */
    public static OrderConfirmAddress getOrderAddress(Address source) {
        if (source == null) {
            return null;
        }
        OrderConfirmAddress order = new OrderConfirmAddress();
        order.City = source.City;
        order.Phone = source.Phone;
        order.Address = source.Address;
        order.Regoin = source.Region;
        order.Province = source.Province;
        order.PKID = source.PKID;
        order.UserName = source.UserName;
        order.id = source.id;
        order.cityId = source.CityId;
        return order;
    }

    /**
     * Fills the county and district fields from Region or RegionId when the source leaves them
     * null or 0. For example, with districtId 0, countyId 0 and RegionId 310, the result gets
     * districtId 310 and countyId "310". countyId is stored as a string, which convertAddress
     * parses back with Long.parseLong.
     */
    public static OrderAddressList getOrderAddressList(Address source) {
        if (source == null) {
            return null;
        }
        OrderAddressList add = new OrderAddressList();
        add.cityId = source.CityId;
        add.mobilePhone = source.Phone;
        add.address = source.Address;
        if (source.countyName == null) {
            add.countyName = source.Region;
        } else {
            add.countyName = source.countyName;
        }
        add.pronviceName = source.Province;
        add.addressId = source.PKID;
        add.userName = source.UserName;
        add.cityName = source.City;
        add.pronviceId = source.ProvinceId;
        if (source.districtId == 0) {
            add.districtId = source.RegionId;
        } else {
            add.districtId = source.districtId;
        }
        if (source.countyId == 0) {
            add.countyId = source.RegionId + "";
        } else {
            add.countyId = source.countyId + "";
        }
        if (source.districtName == null) {
            add.districtName = source.Region;
        } else {
            add.districtName = source.districtName;
        }
        add.id = source.id;
        return add;
    }

    /**
     * Matches on couponNo only. selectedCoupon must be non-null, and a selected coupon with a null
     * couponNo throws NullPointerException.
     */
    public static boolean isContainsCoupon(List<Coupon> selectedCoupon, Coupon coupon) {
        for (Coupon selected : selectedCoupon) {
            if (selected.couponNo.equals(coupon.couponNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both id and PKID must be equal to count as a match. target must be non-null whenever the
     * list has entries.
     */
    public static boolean isContainsAddress(List<OrderConfirmAddress> selectedAddresses, Address target) {
        if (selectedAddresses == null || selectedAddresses.isEmpty()) {
            return false;
        }
        for (OrderConfirmAddress selected : selectedAddresses) {
            if (selected.id == target.id && selected.PKID == target.PKID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the list of YPYZInfo entries from the id info. Returns an empty list when t is null.
     * When t is non-null, mPreviewData must be non-null. When deliverType is 3, only entries with
     * idType 1 are kept; otherwise every entry is copied. certificateType is stored as a string,
     * and getConsigneedInfo and convertAddress later parse it back with Integer.parseInt.
     */
    public static ArrayList<YPYZInfo> getYpyzInfos(OrderSecurityId t, OrderPreview mPreviewData) {
        ArrayList<YPYZInfo> ypyzInfos = new ArrayList<>();
        if (t != null) {
            if (mPreviewData.deliverType == 3) {
                for (OrderSecurityId.IdInfosEntity info : t.getIdInfos()) {
                    if (info.getIdType() == 1) {
                        YPYZInfo ypyzInfo = new YPYZInfo();
                        ypyzInfo.identifier = info.getIdCard();
                        ypyzInfo.name = info.getViewPeople();
                        ypyzInfo.certificateType = info.getIdType() + "";
                        ypyzInfo.identifierHash = info.getHashIdCard();
                        ypyzInfo.typeName = info.getTypeName();
                        ypyzInfos.add(ypyzInfo);
                    }
                }
            } else {
                for (OrderSecurityId.IdInfosEntity info : t.getIdInfos()) {
                    YPYZInfo ypyzInfo = new YPYZInfo();
                    ypyzInfo.identifier = info.getIdCard();
                    ypyzInfo.name = info.getViewPeople();
                    ypyzInfo.certificateType = info.getIdType() + "";
                    ypyzInfo.identifierHash = info.getHashIdCard();
                    ypyzInfo.typeName = info.getTypeName();
                    ypyzInfos.add(ypyzInfo);
                }
            }
        }
        return ypyzInfos;
    }

    /**
     * Each string is split on "#". Index 0 is the product type, 1 the product id, 2 the perform
     * id, 4 the city id and 5 the count; index 3 is not read. For example, "0#11#22#x#310#2" gives
     * type "0", product "11", perform "22", city "310" and num "2". Fewer than six parts throws
     * ArrayIndexOutOfBoundsException.
     */
    public static List<Commodities> convertCommodities(String[] commodtKenthreeData, OrderPreview mPreviewData) {
        List<Commodities> cmodities = new ArrayList<>();
        if (commodtKenthreeData == null || commodtKenthreeData.length == 0) {
            return cmodities;
        }
        int length = commodtKenthreeData.length;
        for (int i = 0; i < length; i++) {
            Commodities commodities = new Commodities();
            String[] datas = commodtKenthreeData[i].split("#");
            if (datas[0].toString().equals("0")) {
                commodities.productType = datas[0].toString();
            } else {
                commodities.productType = datas[0].toString();
            }
            // Prices are matched by position, so priceList must have at least as many entries as
            // the input array, in the same order.
            commodities.price = mPreviewData.priceList.get(i).p + "";
            commodities.productId = datas[1].toString();
            commodities.performId = datas[2].toString();
            commodities.cityId = datas[4].toString();
            commodities.num = datas[5].toString();
            cmodities.add(commodities);
        }
        return cmodities;
    }
}
