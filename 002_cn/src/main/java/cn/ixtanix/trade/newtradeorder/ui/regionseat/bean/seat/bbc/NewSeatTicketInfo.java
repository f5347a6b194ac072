package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc;

import cn.ixtanix.base.BaseAfterLoginModel;

import java.io.Serializable;

/**
 * Description:
 * 一张票的数据模型
 */
public class NewSeatTicketInfo extends BaseAfterLoginModel implements Serializable {

    /**
     * Holds the price list and seat list for this ticket. It stays null unless it is filled in, so
     * check before reading either list.
     */
    public NewSeatContainer seatContainer;
}
