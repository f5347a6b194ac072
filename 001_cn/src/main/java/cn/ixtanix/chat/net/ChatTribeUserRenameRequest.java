package cn.ixtanix.chat.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Sets the signed-in user's nickname in a group (tribeId, nickName); the answer is a
 * ChatTribeUserRenameResponse.
 */
public class ChatTribeUserRenameRequest extends DMBaseMtopRequest {
    public String tribeId;
    public String nickName;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.talk.tribe.member.rename";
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
