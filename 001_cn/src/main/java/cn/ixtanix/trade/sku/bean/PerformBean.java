package cn.ixtanix.trade.sku.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A session of the show as the sku panel holds it: its name, its seat and buying limits and its
 * prices.
 */
public class PerformBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public long itemId;
    public long projectId;
    public long performId;
    public String performName;
    public int limitQuantity;
    public boolean hasPromotion;
    public List<PriceBean> skuList;
    /** 1: the session sells by seat (the seat page), else by price level. */
    public int chooseSeatType;
    public boolean performSalable;
    public String performBeginDTStr;
    public String performTimeDetailStr;
    public String performDesc;

    public boolean containSkuId(long skuId) {
        if (skuList != null) {
            for (PriceBean price : skuList) {
                if (price.skuId == skuId) {
                    return true;
                }
            }
        }
        return false;
    }
}
