package cn.ixtanix.chat.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Request for the mtop API "mtop.damai.wireless.talk.tribe.join": the user joins the group chat
 * tribeId. A user who must follow the group's target first gets TRIBE_JION_ERROR_NOT_FOLLOW.
 */
public class ChatTribeApplyRequest extends DMBaseMtopRequest {
    public String tribeId;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.talk.tribe.join";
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
