package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc;

import java.io.Serializable;

/**
 * Description:
 * 座位详细数据
 */
public class NewSeatInfos implements Serializable{
    /**
     * 座位在座位图上的横坐标
     */
    public int x;
    /**
     * 座位在座位图上的纵坐标
     */
    public int y;
    /**
     * 座位id
     */
    public long seatId;
    /**
     * 票id
     */
    public int ticketId;
    /**
     * 麦田价格id
     */
    public long maitixPriceId;
    /**
     * 大麦价格id
     */
    public long dmPriceId;
    /**
     * 票序
     */
    public int ticketIndex;
    /**
     * 座位状态值
     */
    public short state;
    /**
     * 排
     */
    public String rowNo;
    /**
     * 座位号
     */
    public String seatNo;
    /**
     * 颜色（字段名与服务端数据一致）
     */
    public String c;
    /**
     * 价格名称（字段名与服务端数据一致）
     */
    public String p;
}
