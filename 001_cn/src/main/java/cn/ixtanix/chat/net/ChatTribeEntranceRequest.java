package cn.ixtanix.chat.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Request for the group-chat entrances shown beside a business object (bizType, bizData); the
 * answer is a ChatTribeEntranceResponse. Signed-in users only, without the login prompt.
 */
public class ChatTribeEntranceRequest extends DMBaseMtopRequest {
    public String bizType;
    public String bizData;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.talk.tribe.entrance";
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
