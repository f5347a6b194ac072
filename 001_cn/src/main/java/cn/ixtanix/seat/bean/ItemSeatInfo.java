/*
 * Wraps one list entry with an int type saying which bean it holds: ItemSeat for SEAT, ItemTitle
 * for TITLE and ItemPromotion for PROMOTION. The two convenience constructors build the title and
 * promotion beans themselves.
 */
package cn.ixtanix.seat.bean;

import cn.ixtanix.trade.newtradeorder.bean.PromotionInfo;

import com.android.alibaba.ip.runtime.IpChange;

public class ItemSeatInfo {
    public static transient IpChange $ipChange;
    public static final int SEAT = 51;
    public static final int TITLE = 52;
    public static final int PROMOTION = 53;
    /**
     * Fixed at construction, while bean stays public and can be replaced, so code that reads bean
     * must cast it by this type.
     */
    public final int type;
    public Object bean;

    /**
     * The caller must pass a bean that matches the type, since nothing here checks it.
     */
    public ItemSeatInfo(int type, Object bean) {

        this.type = type;
        this.bean = bean;
    }

    public Object getBean() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ipChange.ipc$dispatch("getBean.()Ljava/lang/Object;", new Object[]{this}) : this.bean;
    }

    public ItemSeatInfo(String title) {
        this.type = TITLE;
        this.bean = new ItemTitle(title);
    }

    public ItemSeatInfo(PromotionInfo promotionInfo) {
        this.type = PROMOTION;
        this.bean = new ItemPromotion(promotionInfo);

    }
}
