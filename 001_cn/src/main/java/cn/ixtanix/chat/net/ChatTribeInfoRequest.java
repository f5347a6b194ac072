package cn.ixtanix.chat.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Request for one group chat's card (tribeId): name, avatar, member count and the rule for
 * joining it; the answer is a ChatTribeInfoResponse.
 */
public class ChatTribeInfoRequest extends DMBaseMtopRequest {
    public String tribeId;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.talk.tribe.info";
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
