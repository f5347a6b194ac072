/*
 * Turns a PromotionInfo into display fields, joining its price list into one newline-separated
 * string.
 */
package cn.ixtanix.seat.bean;

import cn.ixtanix.trade.newtradeorder.bean.PromotionInfo;
import cn.ixtanix.common.util.ListUtil;

public class ItemPromotion {
    public String promotionDesc;
    public String priceLevel;
    public String cutPrice;
    public String tag;
    public ItemPromotion(PromotionInfo promotionInfo){
        this.cutPrice = promotionInfo.promotionAmount;
        // priceLevel stays null when the price list is null or empty. Otherwise the entries are
        // joined and the last newline is removed, so ["A","B"] becomes "A\nB\n" and then "A\nB".
        if(!ListUtil.isEmpty(promotionInfo.priceList)){
            StringBuilder sb = new StringBuilder();
            for(String info:promotionInfo.priceList){
                // A null entry is appended as the text "null".
                sb.append(info).append("\n");
            }
            if(sb.length()>0){
                sb.deleteCharAt(sb.length()-1);
            }
            this.priceLevel = sb.toString();
        }
        this.promotionDesc = promotionInfo.promotionDesc;
        this.tag = promotionInfo.tag;


    }
}
