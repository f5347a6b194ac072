/*
 * One ticket line: id, quantity, price as a double and as a display string, a combo flag and combo
 * count, and per-seat infos.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import java.util.List;

public class OrderTickets {

    public int id;
    public int quantity;
    public double price;
    public boolean combo;
    public List<OrderTicketsInfos> ticketInfos;
    public String name;
    public String priceStr;
    public int comboQuantity;
}
