package cn.ixtanix.chat.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Replaces a group's notice and its link (tribeId, notice, noticeUrl); the answer is a
 * ChatEditNoticeResponse.
 */
public class ChatEditNoticeRequest extends DMBaseMtopRequest {
    public String tribeId;
    public String notice;
    public String noticeUrl;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.talk.tribe.notice.edit";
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
