/*
 * Maps each buy-button state to a numeric status code and a display text, both held in mutable
 * fields of the shared enum constants. Every accessor first checks the static $ipChange hook. When
 * the hook is set, the accessor returns whatever the hook's dispatch gives for that method
 * signature instead of reading or writing the field.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.constants;

import com.android.alibaba.ip.runtime.IpChange;

public enum BuyBtnStatusEnum {
    FOR_SALE_REGISTRATION(90, "开售登记"),
    SOLD_OUT_REGISTRATION(91, "缺货登记"),
    PREBOOK_IMMEDIATE(92, "立即预订"),
    SALE_PRE_NOT_AVAILABLE_FOR_SALE(99, "暂不可售"),
    CHANNEL_NOT_AVAILABLE_FOR_SALE(100, "该渠道不支持购买"),
    SALE_PRE_REMIND_ME(105, "关注并提醒"),
    SALE_PRE_ABOUT_TO_START(106, "即将开抢"),
    SALE_BUY_NOW(204, "立即购买"),
    SALE_BUY_CHOOSE_SEAT(206, "选座购买"),
    /**
     * Several statuses reuse the same text as 204 or 206, so the text alone cannot tell which
     * status a button is in; compare getStatus instead.
     */
    PRIVILEGE_USER_YES_BUY_NOW(216, "立即购买"),
    PRIVILEGE_USER_YES_BUY_CHOOSE_SEAT(217, "选座购买"),
    PRIVILEGE_USER_NO_BUY_NOW(223, "立即购买"),
    PRIVILEGE_USER_NO_BUY_CHOOSE_SEAT(224, "选座购买"),
    PRIVILEGE_CODE_BUY_NOW(230, "立即购买"),
    PRIVILEGE_CODE_BUY_CHOOSE_SEAT(231, "选座购买"),
    /**
     * Codes 87 and 88 are declared after 231, so ordinal order does not follow numeric status
     * order.
     */
    PRIVILEGE_EXCEPTION_BUY_CHOOSE_SEAT(87, "选座购买"),
    PRIVILEGE_EXCEPTION_BUY_NOW(88, "立即购买"),
    SALE_AFTER_DOWN_SHELF(303, "已下架"),
    /**
     * This is the only constant whose text is empty.
     */
    ITEM_NOT_EXIST(401, "");
    
    public static transient IpChange $ipChange;
    private int status;
    private String text;

    BuyBtnStatusEnum(int status, String text) {
        this.status = status;
        this.text = text;
    }

    public int getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getStatus.()I", new Object[]{this})).intValue();
        }
        return this.status;
    }

    /**
     * Each constant is a single instance, so when the hook is unset a change made here is seen by
     * every holder of that constant for the rest of the process.
     */
    public void setStatus(int status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setStatus.(I)V", new Object[]{this, Integer.valueOf(status)});
        } else {
            this.status = status;
        }
    }

    public String getText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getText.()Ljava/lang/String;", new Object[]{this});
        }
        return this.text;
    }

    public void setText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setText.(Ljava/lang/String;)V", new Object[]{this, text});
        } else {
            this.text = text;
        }
    }
}
