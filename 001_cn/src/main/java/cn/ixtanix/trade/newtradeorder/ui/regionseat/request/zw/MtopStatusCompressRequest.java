package cn.ixtanix.trade.newtradeorder.ui.regionseat.request.zw;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * The seat states of every stand of a session in one answer, for the region map version the page
 * holds.
 */
public class MtopStatusCompressRequest extends DMBaseMtopRequest {
    public String projectId;
    public String pfId;
    public String version;

    public MtopStatusCompressRequest(String projectId, String pfId, String version) {
        this.projectId = projectId;
        this.pfId = pfId;
        this.version = version;
    }

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.seat.queryseatstatuscompress";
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
