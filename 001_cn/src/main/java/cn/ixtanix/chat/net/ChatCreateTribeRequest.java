package cn.ixtanix.chat.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Request for creating a group chat with its name, notice and picture; the answer is a ChatCreateTribeResponse.
 */
public class ChatCreateTribeRequest extends DMBaseMtopRequest {
    public String tribeName;
    public String tribeDesc;
    public String tribePic;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.talk.tribe.create";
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
