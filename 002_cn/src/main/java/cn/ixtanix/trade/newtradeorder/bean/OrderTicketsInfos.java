/*
 * One seat's details: stand, floor, row and seat number, with the price as a string.
 */
package cn.ixtanix.trade.newtradeorder.bean;

public class OrderTicketsInfos {
    public int id;
    public String rowNo;
    public String price;
    public String standName;
    public String seatNo;
    public String floorName;
}
