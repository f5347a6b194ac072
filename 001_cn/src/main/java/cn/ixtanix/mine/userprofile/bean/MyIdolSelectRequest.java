package cn.ixtanix.mine.userprofile.bean;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/** The idol circles a user joined, a page at a time. */
public class MyIdolSelectRequest extends DMBaseMtopRequest {

    public String targetId;
    public int pageIndex;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.community.circle.mine";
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
        return true;
    }
}
