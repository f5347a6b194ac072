/*
 * One entry of NewSeatContainer.seatList, pairing seat details with an integer type.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc;

import java.io.Serializable;

/**
 * Description:
 * 座位列表
 */
public class NewSeatList implements Serializable{

    /**
     * 单个座位详情
     */
    public NewSeatInfos seatInfo;

    public int type;
}
