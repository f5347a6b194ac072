package cn.ixtanix.chat.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Request for the avatars of the user's groups (tribeIds, comma separated); the answer is a
 * ChatGetTribeAvatarListReponse mapping each group id to its avatar.
 */
public class ChatGetTribeAvatarListRequest extends DMBaseMtopRequest {
    public String tribeIds;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.talk.tribe.avatar.list";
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
