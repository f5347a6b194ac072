package cn.ixtanix.chat.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Request for leaving a group chat (tribeId); the answer is a ChatTribeExitResponse.
 */
public class ChatTribeExitRequest extends DMBaseMtopRequest {
    public String tribeId;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.talk.tribe.exit";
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
