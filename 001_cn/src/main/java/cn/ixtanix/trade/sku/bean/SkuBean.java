package cn.ixtanix.trade.sku.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 演出详情数据
 */
public class SkuBean implements Serializable {
    /**
     * Same number as HolidayBean's; the check is per class, so the match has no effect.
     */
    private static final long serialVersionUID = 4648665742827969616L;

    /**
     * Serializing this bean writes every nested bean, so each must stay Serializable or
     * writeObject throws NotSerializableException.
     */
    public BasicInfoBean itemBasicInfo; //基本信息
    public BusinessInfo itemAdditionalInfo; //业务字段
    public PerformBean perform; //演出信息
    public CalendarBean performCalendar; //日历中间态
    public List<HolidayBean> holidayCalendar; // 节假日日历
    public PromotionBean mktPromotion; //促销信息
    /** The panel's dialog texts, and the trade info handed on with the selection. */
    public cn.ixtanix.commonbusiness.seatbiz.sku.qilin.bean.DialogBean skuRelatedText;
    public cn.ixtanix.commonbusiness.seatbiz.sku.qilin.bean.TradeInfo tradeinfo;
}
