/*
 * Ticket data model that inherits AfterLoginObject's members and adds the seat container.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc;

import cn.ixtanix.model.AfterLoginObject;

import java.io.Serializable;

/**
 * Description:
 * 一张票的数据模型
 */
public class NewSeatTicketInfo extends AfterLoginObject implements Serializable {

    /**
     * Holds both the price list and the seat list.
     */
    public NewSeatContainer seatContainer;
}
