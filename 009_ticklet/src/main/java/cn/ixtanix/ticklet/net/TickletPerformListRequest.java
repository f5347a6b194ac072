package cn.ixtanix.ticklet.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Request for the mtop API "mtop.damai.wireless.ticklet.performs.get": one page of the
 * performances the user holds tickets for that are not over yet (QueryPerformListResultEntryData).
 */
public class TickletPerformListRequest extends DMBaseMtopRequest {
    public String loginKey;
    public String pagingKey;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.ticklet.performs.get";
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
