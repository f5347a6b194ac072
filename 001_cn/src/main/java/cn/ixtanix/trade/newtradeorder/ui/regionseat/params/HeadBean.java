/*
 * Serializable holder for a header's display data: an item title, a perform name, a flag for
 * showing promotion and a flag for having several performs, all set through the one constructor.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.params;

import java.io.Serializable;

public class HeadBean implements Serializable {
    private static final long serialVersionUID = 1432L;
    public String itemTitle;
    public String performName;
    public boolean isShowPromotion;
    public boolean isMultiplePerform;

    public HeadBean(String itemTitle, String performName, boolean isShowPromotion, boolean isMultiplePerform) {
        this.itemTitle = itemTitle;
        this.performName = performName;
        this.isShowPromotion = isShowPromotion;
        this.isMultiplePerform = isMultiplePerform;
    }
}
