/*
 * One seat-container price entry: a color, a price name and two price ids.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc;

import java.io.Serializable;

/**
 * Description:
 * 座位容器价格列表
 */
public class NewSeatPrices implements Serializable{
    /**
     * 颜色（字段名与服务端数据一致）
     */
    public String c;
    /**
     * 麦田价格id
     */
    public long maitixPriceId;
    /**
     * Counterpart of NewSeatInfos.dmPriceId, kept under a different field name.
     */
    public long damaiPriceId;
    /**
     * 价格名称（字段名与服务端数据一致）
     */
    public String p;

}
