package cn.ixtanix.commonbusiness.seatbiz.seat.qilin.bean;

import cn.ixtanix.commonbusiness.seatbiz.sku.qilin.bean.TradeInfo;
import cn.ixtanix.trade.sku.bean.BasicInfoBean;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PriceBean;

/**
 * The perform picked for the seat page: its item's basic info, the perform, the price picked (if
 * any), the interest ids and the trade info.
 */
public class ClickedPerform {
    public int fromType;
    public BasicInfoBean basicInfo;
    public PerformBean perform;
    public PriceBean price;
    public String interestIds;
    public TradeInfo tradeInfo;

    public ClickedPerform(int fromType, BasicInfoBean basicInfo, PerformBean perform, PriceBean price, String interestIds, TradeInfo tradeInfo) {
        this.fromType = fromType;
        this.basicInfo = basicInfo;
        this.perform = perform;
        this.price = price;
        this.interestIds = interestIds;
        this.tradeInfo = tradeInfo;
    }
}
