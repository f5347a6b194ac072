/*
 * Carries the data for one order task as a Serializable bean: payment kind and method, a user
 * code, order and task IDs, a consignee object, several lists of related info objects, the bought
 * items as BuyCommodityInfo, a sub business type, security check state and two base parameter
 * strings. Apart from the invoice pair, each getter, setter and toString checks the shared static
 * $ipChange first. When it is set, the call is sent to ipc$dispatch with a descriptor string and
 * an argument array that starts with this, and its return value becomes the result. When it is
 * null, the field is read or written directly. Setters only assign, so every list and nested
 * object is shared with whoever passed it in.
 */
package cn.ixtanix.trade.newtradeorder.bean.createorder;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes the consignee object and every list with its elements, so
 * all of them must be serializable as well or writeObject fails.
 */
public class BuyTaskDetailInfo implements Serializable {

    /**
     * Shared by every instance and left out of serialization; while it is null, accessors touch
     * only their own field.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * 购买方式（支付方式）
     */
    private int payKind;
    /**
     * 用户CODE
     */
    private long userCode;
    /**
     * 订单编号
     */
    private String orderId;
    /**
     * 任务Id
     */
    private String taskId;
    /**
     * 收货或者取票人
     */
    private ConsigneeInfo trader;
    /**
     * 提货方式
     */
    private List<DeliveryMethodInfo> deliveryMethod;
    /**
     * SKU限制
     */
    private List<SKULimitInfo> sKULimit;
    /**
     * 购买人特权
     */
    private List<PrivilegeInfo> privilege;
    /**
     * 保险信息
     */
    private List<InsuranceInfo> insurance;
    /**
     * 订单注意事项
     */
    private List<NoteInfo> note;
    /**
     * 订单标记
     */
    private List<CustomTagInfo> tradeSourceCustom;
    /**
     * 发票信息
     */
    private List<InvoiceDetailInfo> invoice;

    /**
     * 购买商品
     */
    private List<BuyCommodityInfo> buyCommodity;

    /**
     * 支付方式
     */
    private int payMethod;

    /**
     * 子业务类型
     */
    private int subBusinessType;
    /**
     * 安全校验相关
     */
    private boolean securityVerifySuccess = false;
    /**
     * Stored next to securityVerifyProjectId and securityVerifySuccess, and set only through its
     * setter; none of the three appears in toString.
     */
    private String securityVerifyCode;

    private String securityVerifyProjectId;

    /**
     * The getter is declared here, while its setter comes further down, after the base parameter
     * accessors.
     */
    public String getSecurityVerifyCode() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getSecurityVerifyCode.()Ljava/lang/String;",
                new Object[]{this}) : securityVerifyCode;
    }

    /**
     * Declared among the methods, as baseParamLoginkey is; both go through the hook like the other
     * accessors, and neither is printed by toString.
     */
    private String baseParamTdToken;

    public String getBaseParamTdToken() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getBaseParamTdToken.()Ljava/lang/String;",
                new Object[]{this}) : baseParamTdToken;
    }

    public void setBaseParamTdToken(String baseParamTdToken) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBaseParamTdToken.(Ljava/lang/String;)V", new Object[]{this, baseParamTdToken});
        } else {
            this.baseParamTdToken = baseParamTdToken;
        }
    }

    private String baseParamLoginkey;

    public String getBaseParamLoginkey() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getBaseParamLoginkey.()Ljava/lang/String;",
                new Object[]{this}) : baseParamLoginkey;
    }

    public void setBaseParamLoginkey(String baseParamLoginkey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBaseParamLoginkey.(Ljava/lang/String;)V", new Object[]{this, baseParamLoginkey});
        } else {
            this.baseParamLoginkey = baseParamLoginkey;
        }
    }

    public void setSecurityVerifyCode(String securityVerifyCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSecurityVerifyCode.(Ljava/lang/String;)V",
                    new Object[]{this, securityVerifyCode});
        } else {
            this.securityVerifyCode = securityVerifyCode;
        }
    }

    public String getSecurityVerifyProjectId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getSecurityVerifyProjectId.()Ljava/lang/String;",
                new Object[]{this}) : securityVerifyProjectId;
    }

    public void setSecurityVerifyProjectId(String securityVerifyProjectId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSecurityVerifyProjectId.(Ljava/lang/String;)V",
                    new Object[]{this, securityVerifyProjectId});
        } else {
            this.securityVerifyProjectId = securityVerifyProjectId;
        }
    }

    public boolean isSecurityVerifySuccess() {
        IpChange ipChange = $ipChange;
        // The hook's result is cast to Boolean and unboxed, so a null result throws
        // NullPointerException and any other type throws ClassCastException.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isSecurityVerifySuccess.()Z",
                new Object[]{this})).booleanValue() : securityVerifySuccess;
    }

    public void setSecurityVerifySuccess(boolean securityVerifySuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Boxed because the hook takes its arguments as an Object[].
            ipChange.ipc$dispatch("setSecurityVerifySuccess.(Z)V", new Object[]{this, new Boolean(securityVerifySuccess)});
        } else {
            this.securityVerifySuccess = securityVerifySuccess;
        }
    }

    /**
     * Kept fixed so that already serialized instances still deserialize; changing it breaks that.
     */
    private static final long serialVersionUID = -1013918585008652966L;

    public int getPayKind() {
        IpChange ipChange = $ipChange;
        // Casting to Number and calling intValue accepts any numeric wrapper returned by the hook;
        // a null result throws NullPointerException.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getPayKind.()I", new Object[]{this})).intValue() : payKind;
    }

    public void setPayKind(int payKind) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPayKind.(I)V", new Object[]{this, new Integer(payKind)});
        } else {
            this.payKind = payKind;
        }
    }

    public int getPayMethod() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getPayMethod.()I", new Object[]{this})).intValue() : payMethod;
    }

    public void setPayMethod(int payMethod) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPayMethod.(I)V", new Object[]{this, new Integer(payMethod)});
        } else {
            this.payMethod = payMethod;
        }
    }

    public long getUserCode() {
        IpChange ipChange = $ipChange;
        // Same unboxing as the int getters but through longValue, so the full 64-bit range is
        // kept.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getUserCode.()J", new Object[]{this})).longValue() : userCode;
    }

    public void setUserCode(long userCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUserCode.(J)V", new Object[]{this, new Long(userCode)});
        } else {
            this.userCode = userCode;
        }
    }

    public String getOrderId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getOrderId.()Ljava/lang/String;",
                new Object[]{this}) : orderId;
    }

    public void setOrderId(String orderId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOrderId.(Ljava/lang/String;)V", new Object[]{this, orderId});
        } else {
            this.orderId = orderId;
        }
    }

    public String getTaskId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getTaskId.()Ljava/lang/String;",
                new Object[]{this}) : taskId;
    }

    public void setTaskId(String taskId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTaskId.(Ljava/lang/String;)V", new Object[]{this, taskId});
        } else {
            this.taskId = taskId;
        }
    }

    public ConsigneeInfo getTrader() {
        IpChange ipChange = $ipChange;
        // The descriptor names ConsigneeInfo by its full package path as a literal string, so it
        // does not follow a rename or move of that class.
        return ipChange != null ? (ConsigneeInfo) ipChange.ipc$dispatch("getTrader.()Lcn/ixtanix/trade/newtradeorder/bean/createorder/ConsigneeInfo;",
                new Object[]{this}) : trader;
    }

    public void setTrader(ConsigneeInfo trader) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTrader.(Lcn/ixtanix/trade/newtradeorder/bean/createorder/ConsigneeInfo;)V",
                    new Object[]{this, trader});
        } else {
            // Stores the caller's object itself, so later changes made through that reference are
            // seen here.
            this.trader = trader;
        }
    }

    public List<DeliveryMethodInfo> getDeliveryMethod() {
        IpChange ipChange = $ipChange;
        // The cast to a generic List is unchecked at runtime, so elements of the wrong type from
        // the hook only fail with ClassCastException when they are read.
        return ipChange != null ? (List<DeliveryMethodInfo>) ipChange.ipc$dispatch("getDeliveryMethod.()Ljava/util/List;",
                new Object[]{this}) : deliveryMethod;
    }

    public void setDeliveryMethod(List<DeliveryMethodInfo> deliveryMethod) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDeliveryMethod.(Ljava/util/List;)V", new Object[]{this, deliveryMethod});
        } else {
            // Stores the passed list itself; adding to or clearing it elsewhere changes what this
            // bean holds.
            this.deliveryMethod = deliveryMethod;
        }
    }

    /**
     * The dispatch descriptor uses the same getsKULimit spelling as the method name.
     */
    public List<SKULimitInfo> getsKULimit() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List<SKULimitInfo>) ipChange.ipc$dispatch("getsKULimit.()Ljava/util/List;",
                new Object[]{this}) : sKULimit;
    }

    public void setsKULimit(List<SKULimitInfo> sKULimit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setsKULimit.(Ljava/util/List;)V", new Object[]{this, sKULimit});
        } else {
            this.sKULimit = sKULimit;
        }
    }

    public List<PrivilegeInfo> getPrivilege() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List<PrivilegeInfo>) ipChange.ipc$dispatch("getPrivilege.()Ljava/util/List;",
                new Object[]{this}) : privilege;
    }

    public void setPrivilege(List<PrivilegeInfo> privilege) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPrivilege.(Ljava/util/List;)V", new Object[]{this, privilege});
        } else {
            this.privilege = privilege;
        }
    }

    public List<InsuranceInfo> getInsurance() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List<InsuranceInfo>) ipChange.ipc$dispatch("getInsurance.()Ljava/util/List;",
                new Object[]{this}) : insurance;
    }

    public void setInsurance(List<InsuranceInfo> insurance) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setInsurance.(Ljava/util/List;)V", new Object[]{this, insurance});
        } else {
            this.insurance = insurance;
        }
    }

    public List<NoteInfo> getNote() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List<NoteInfo>) ipChange.ipc$dispatch("getNote.()Ljava/util/List;",
                new Object[]{this}) : note;
    }

    public void setNote(List<NoteInfo> note) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNote.(Ljava/util/List;)V", new Object[]{this, note});
        } else {
            this.note = note;
        }
    }

    public List<CustomTagInfo> getTradeSourceCustom() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List<CustomTagInfo>) ipChange.ipc$dispatch("getTradeSourceCustom.()Ljava/util/List;",
                new Object[]{this}) : tradeSourceCustom;
    }

    public void setTradeSourceCustom(List<CustomTagInfo> tradeSourceCustom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTradeSourceCustom.(Ljava/util/List;)V", new Object[]{this, tradeSourceCustom});
        } else {
            this.tradeSourceCustom = tradeSourceCustom;
        }
    }

    public List<BuyCommodityInfo> getBuyCommodity() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List<BuyCommodityInfo>) ipChange.ipc$dispatch("getBuyCommodity.()Ljava/util/List;",
                new Object[]{this}) : buyCommodity;
    }

    public void setBuyCommodity(List<BuyCommodityInfo> buyCommodity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBuyCommodity.(Ljava/util/List;)V", new Object[]{this, buyCommodity});
        } else {
            // Stores the caller's list of BuyCommodityInfo without copying, and a null list is
            // accepted and kept as null.
            this.buyCommodity = buyCommodity;
        }
    }

    public int getSubBusinessType() {
        IpChange ipChange = $ipChange;
        // Unboxed through Number.intValue like the other int getters.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getSubBusinessType.()I", new Object[]{this})).intValue() : subBusinessType;
    }

    public void setSubBusinessType(int subBusinessType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSubBusinessType.(I)V", new Object[]{this, new Integer(subBusinessType)});
        } else {
            this.subBusinessType = subBusinessType;
        }
    }

    /**
     * With no hook, prints the security flag, both payment ints, user code, IDs, consignee and all
     * lists except invoice; subBusinessType, the security code and project id and both base
     * parameter strings are left out.
     */
    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        // taskId is wrapped in single quotes while orderId is not; nested objects and lists are
        // printed through their own toString, so each BuyCommodityInfo prints as its own braces
        // block.
        return ipChange != null ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;",
                new Object[]{this}) : "BuyTaskDetailInfo{"
                + "securityVerifySuccess="
                + securityVerifySuccess
                + ", payKind="
                + payKind
                + ", payMethod="
                + payMethod
                + ", userCode="
                + userCode
                + ", orderId="
                + orderId
                + ", taskId='"
                + taskId
                + '\''
                + ", trader="
                + trader
                + ", deliveryMethod="
                + deliveryMethod
                + ", sKULimit="
                + sKULimit
                + ", privilege="
                + privilege
                + ", insurance="
                + insurance
                + ", note="
                + note
                + ", tradeSourceCustom="
                + tradeSourceCustom
                + ", buyCommodity="
                + buyCommodity
                + '}';
    }

    /**
     * Unlike the other accessors, this one never reads $ipChange and always returns the field,
     * even when the hook is set.
     */
    public List<InvoiceDetailInfo> getInvoice() {
        return invoice;
    }

    public void setInvoice(List<InvoiceDetailInfo> invoice) {
        // Also bypasses the hook and assigns the caller's list directly.
        this.invoice = invoice;
    }
}
