/*
 * Holds an e-ticket reply for a logged-in user: mobile number, order id, business type, order
 * source, an untyped TT value and two e-ticket lists.
 */
package cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model;

import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.eticket.model.ETicket;
import cn.ixtanix.eticket.model.ETicket2;

import java.util.List;

public class SecurityTicketEticket extends AfterLoginObject {

    public String Mobile;

    public long OrderId;

    public Object TT;

    public List<ETicket> ET;

    public String BusinessType;

    public String OrderSource;

    /**
     * Holds ETicket2 entries, a type separate from the ETicket list in ET.
     */
    public List<ETicket2> otherETicketInfoList;

}
