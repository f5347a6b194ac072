/*
 * Holds the whole payload of one buy task as a serializable bean: the security-verify flag, code
 * and project id, pay kind and method, user code, the items bought, the consignee, lists of
 * delivery methods, purchase limits, privileges, insurance, notes and custom tags, a sub-business
 * type, two base-param strings, and the order and task IDs. Each field has its own getter and
 * setter. Every list getter hands back the stored list itself, so changes made through it show in
 * this object.
 */
package cn.ixtanix.trade.newtradeorder.bean.createorder;

import java.io.Serializable;
import java.util.List;

public class BuyTaskDetailInfo implements Serializable {

    /**
     * Fixed serial version, so serialized copies keep loading while the fields stay compatible.
     */
    private static final long serialVersionUID = -1013918585008652966L;

    private boolean securityVerifySuccess;//安全验证是否成功
    private int payKind;
    private int payMethod;
    private long userCode;
    /**
     * Items being bought, one BuyCommodityInfo each; null until set.
     */
    private List<BuyCommodityInfo> buyCommodity;

    public String getSecurityVerifyCode() {
        return securityVerifyCode;
    }

    /**
     * The consignee of the order, typed ConsigneeInfo.
     */
    private ConsigneeInfo trader;
    private List<DeliveryMethodInfo> deliveryMethod;
    /**
     * One SKULimitInfo per limit entry; its commodityGUID field has the same name and type as the
     * one in BuyCommodityInfo.
     */
    private List<SKULimitInfo> sKULimit;
    private List<PrivilegeInfo> privilege;
    private List<InsuranceInfo> insurance;
    private List<NoteInfo> note;
    private List<CustomTagInfo> tradeSourceCustom;
    /**
     * An int here, while OrderRequestCoupon keeps its subBusinessType as a String, so copying
     * between them needs a conversion.
     */
    private int subBusinessType;
    private String securityVerifyCode;
    private String securityVerifyProjectId;
    private String baseParamTdToken;
    private String baseParamLoginkey;

    public String getBaseParamTdToken() {
        return baseParamTdToken;
    }

    public void setBaseParamTdToken(String baseParamTdToken) {
        this.baseParamTdToken = baseParamTdToken;
    }

    public String getBaseParamLoginkey() {
        return baseParamLoginkey;
    }

    public void setBaseParamLoginkey(String baseParamLoginkey) {
        this.baseParamLoginkey = baseParamLoginkey;
    }

    public void setSecurityVerifyCode(String securityVerifyCode) {
        this.securityVerifyCode = securityVerifyCode;
    }

    public String getSecurityVerifyProjectId() {
        return securityVerifyProjectId;
    }

    public void setSecurityVerifyProjectId(String securityVerifyProjectId) {
        this.securityVerifyProjectId = securityVerifyProjectId;
    }

    public boolean isSecurityVerifySuccess() {
        return securityVerifySuccess;
    }

    public void setSecurityVerifySuccess(boolean securityVerifySuccess) {
        this.securityVerifySuccess = securityVerifySuccess;
    }

    public int getPayKind() {
        return payKind;
    }

    public void setPayKind(int payKind) {
        this.payKind = payKind;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * Order and task IDs are declared between the accessors; both stay null until set.
     */
    private String orderId;

    private String taskId;

    public long getUserCode() {
        return userCode;
    }

    public void setUserCode(long userCode) {
        this.userCode = userCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public ConsigneeInfo getTrader() {
        return trader;
    }

    public void setTrader(ConsigneeInfo trader) {
        this.trader = trader;
    }

    public List<DeliveryMethodInfo> getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(List<DeliveryMethodInfo> deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    /**
     * Accessor names keep the field's lower-case s (getsKULimit, setsKULimit), so bean tooling
     * that derives names from accessors sees the property as sKULimit.
     */
    public List<SKULimitInfo> getsKULimit() {
        return sKULimit;
    }

    public void setsKULimit(List<SKULimitInfo> sKULimit) {
        this.sKULimit = sKULimit;
    }

    public List<PrivilegeInfo> getPrivilege() {
        return privilege;
    }

    public void setPrivilege(List<PrivilegeInfo> privilege) {
        this.privilege = privilege;
    }

    public List<InsuranceInfo> getInsurance() {
        return insurance;
    }

    public void setInsurance(List<InsuranceInfo> insurance) {
        this.insurance = insurance;
    }

    public List<NoteInfo> getNote() {
        return note;
    }

    public void setNote(List<NoteInfo> note) {
        this.note = note;
    }

    public List<CustomTagInfo> getTradeSourceCustom() {
        return tradeSourceCustom;
    }

    public void setTradeSourceCustom(List<CustomTagInfo> tradeSourceCustom) {
        this.tradeSourceCustom = tradeSourceCustom;
    }

    public List<BuyCommodityInfo> getBuyCommodity() {
        return buyCommodity;
    }

    public void setBuyCommodity(List<BuyCommodityInfo> buyCommodity) {
        this.buyCommodity = buyCommodity;
    }

    public int getSubBusinessType() {
        return subBusinessType;
    }

    public void setSubBusinessType(int subBusinessType) {
        this.subBusinessType = subBusinessType;
    }

    @Override
    public String toString() {
        // Prints every field except subBusinessType, the security-verify code and project id, and
        // the two base-param strings; orderId is printed without the quotes that taskId gets.
        return "BuyTaskDetailInfo{" +
                "securityVerifySuccess=" + securityVerifySuccess +
                ", payKind=" + payKind +
                ", payMethod=" + payMethod +
                ", userCode=" + userCode +
                ", orderId=" + orderId +
                ", taskId='" + taskId + '\'' +
                ", trader=" + trader +
                ", deliveryMethod=" + deliveryMethod +
                ", sKULimit=" + sKULimit +
                ", privilege=" + privilege +
                ", insurance=" + insurance +
                ", note=" + note +
                ", tradeSourceCustom=" + tradeSourceCustom +
                ", buyCommodity=" + buyCommodity +
                '}';
    }
}
