package cn.ixtanix.chat.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Registers a user (otherUserId, or the signed-in user when empty) with the IM server, so that a chat with
 * them can open; the answer is a ChatWangXinRegisterReponse.
 */
public class ChatWangXinRegisterRequest extends DMBaseMtopRequest {
    public String otherUserId;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.talk.user.register";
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
