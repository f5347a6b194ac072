package cn.ixtanix.chat.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Request for a group's notice (tribeId): its text, link and the group's avatar; the answer is a
 * ChatTribeNoticeResponse.
 */
public class ChatTribeNoticeRequest extends DMBaseMtopRequest {
    public String tribeId;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.talk.tribe.notice";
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
