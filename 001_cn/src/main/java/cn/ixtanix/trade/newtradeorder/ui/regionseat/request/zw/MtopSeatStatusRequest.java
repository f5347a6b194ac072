/*
 * Request object for the seat-status query. The constructor takes the project, pfId, city and
 * standIds strings, while channel, dmChannel and lessFirst keep fixed defaults. The ecode and
 * session flags are off.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.request.zw;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

public class MtopSeatStatusRequest extends DMBaseMtopRequest {
    /**
     * These defaults are the same for every instance unless a caller overwrites these public
     * fields after construction.
     */
    public String channel = "1001000100020002";
    public String dmChannel = "*@damai_android_*";
    public String lessFirst = "true";
    public String projectId;
    public String pfId;//场次id
    public String cityId;
    public String standIds;


    public MtopSeatStatusRequest(String projectId, String pfId, String cityId,String standIds) {
        this.projectId = projectId;
        this.pfId = pfId;
        this.cityId = cityId;
        this.standIds = standIds;
    }

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.seat.queryseatstatus";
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
