/*
 * Holds a paged electronic-ticket response: errorCode plus obj, which wraps elecTicketPageDto,
 * which holds one page of elecTickets and the total count. Each ElecTicket carries its code,
 * two-dimensional code, status, project, price, buyer name and mobile, place, and perform and
 * check times, all as plain serializable fields.
 */
package cn.ixtanix.eticket.model;

import java.io.Serializable;
import java.util.List;

public class TicketInfoData implements Serializable{
    public ElecTicketPageDto obj;
    public int errorCode;

    public static class ElecTicketPageDto implements Serializable{
        public ElecTickets elecTicketPageDto;
    }
    public static class ElecTickets implements Serializable{
        public List<ElecTicket> elecTickets;
        public int total;
    }
    public static class ElecTicket implements Serializable{
        public int performId;
        public String elecTicketCode;
        public String twoDimensionalCode;
        public int elecTicketStatus;
        public int projectId;
        public String projectName;
        public String price;
        public String mobile;
        public String userName;
        public int ticketId;
        public String ticketName;
        public String performEndTime;
        public String activityAddr;
        public String performStartTime;
        public int projectType;
        public String checkTicketTime;
    }
}
