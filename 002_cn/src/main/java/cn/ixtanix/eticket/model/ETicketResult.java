/*
 * Order result holding the order id, business type, electronic tickets in ET and other ticket data
 * in TT.
 */
package cn.ixtanix.eticket.model;

import cn.ixtanix.model.AfterLoginObject;

import java.util.List;

public class ETicketResult extends AfterLoginObject {
    public long OrderId;            //演出订单ID
    public String BusinessType;     //业务类型，2.电子票
    public Object TT;               //非电子票
    public List<ETicket> ET;        //电子票
}
