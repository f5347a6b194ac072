package cn.ixtanix.chat.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Request for a chat partner's card (otherUserId), with name, avatar, intro, gender and whether the user
 * follows them; the answer is a ChatPersonalInfoResponse.
 */
public class ChatPersonalInfoRequest extends DMBaseMtopRequest {
    public String otherUserId;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.talk.user.info";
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
