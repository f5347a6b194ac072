package cn.ixtanix.mine.relationship.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/** Follows (operateType 1) or unfollows (0) one target of a type, as the signed-in user. */
public class RelationItemRequest extends DMBaseMtopRequest {

    public int operateType;
    public String targetId;
    public String targetType;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.follow.relation.update";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public boolean getNeedEcode() {
        return true;
    }

    @Override
    public boolean getNeedSession() {
        return true;
    }
}
