package cn.ixtanix.mine.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * One page of the users who follow a target (the followers list).
 */
public class RelationSelfRequest extends DMBaseMtopRequest {
    public int pageNo;
    public int pageSize;
    /** The followed target whose followers are listed, and its kind. */
    public long targetId;
    public int targetType;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.community.account.relationship.fans";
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
