package cn.ixtanix.ticklet.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Request for the mtop API "mtop.damai.wireless.ticklet.ticketlist.get": one performance's
 * detail with the user's tickets for it (TicketDeatilResult).
 */
public class TickletDetailRequest extends DMBaseMtopRequest {
    public String loginKey;
    public String performId;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.ticklet.ticketlist.get";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public boolean getNeedEcode() {
        return false;
    }

    @Override
    public boolean getNeedSession() {
        return false;
    }
}
