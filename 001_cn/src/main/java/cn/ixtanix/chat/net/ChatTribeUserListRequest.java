package cn.ixtanix.chat.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Request for one page (pageIndex, from 0) of a group chat's members; the answer is a
 * ChatTribeUserListResponse.
 */
public class ChatTribeUserListRequest extends DMBaseMtopRequest {
    public String tribeId;
    public int pageIndex;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.talk.tribe.member.list";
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
