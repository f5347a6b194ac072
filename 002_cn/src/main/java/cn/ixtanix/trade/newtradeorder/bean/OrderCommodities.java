/*
 * One commodity in an order sub item: project, performance, venue and show time, the ticket lines
 * with quantities and amount, the refund policy text, authentication needs and available invoice
 * types.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import java.util.List;

public class OrderCommodities {

    public String refundPolicy;
    public int projectCityId;
    public float commodityAmount;
    public int ticketNum;
    public int performId;
    public String projectName;
    public int projectId;
    public int venueId;
    public String venueName;
    public String showTime;
    public List<OrderTickets> tickets;
    public OrderAuthenctionInfo authenctionInfo;
    public String performName;
    public String startTime;
    public boolean isComboTicketProject;
    public boolean identifyingCode;
    public List<OrderInvoiceTypes> invoiceTypes;
    public int categoryId;
}
