package cn.ixtanix.chat.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Request by the group's owner to remove the member removeUserId from the group chat tribeId;
 * the answer is a ChatRemoveTribeMemberResponse.
 */
public class ChatRemoveTribeMemberRequest extends DMBaseMtopRequest {
    public String tribeId;
    public String removeUserId;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.talk.tribe.member.remove";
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
