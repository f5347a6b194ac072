package cn.ixtanix.mine.userprofile.bean;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/** The idol circles a user can post to, a page at a time (targetType narrows them). */
public class IdolSelectRequest extends DMBaseMtopRequest {

    public String targetId;
    public String targetType;
    public int pageIndex;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.community.circle.list";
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
