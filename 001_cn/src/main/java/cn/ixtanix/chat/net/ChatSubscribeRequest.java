package cn.ixtanix.chat.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Request for the mtop API "mtop.damai.wireless.follow.relation.update": operateType 1 follows
 * the target (targetType, targetId), 0 unfollows it.
 */
public class ChatSubscribeRequest extends DMBaseMtopRequest {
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
