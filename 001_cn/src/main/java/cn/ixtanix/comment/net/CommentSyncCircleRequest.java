package cn.ixtanix.comment.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Shares one of the user's comments (targetId, targetType "1") to a circle (circleId); the answer
 * is a CommentSyncCircleReponse.
 */
public class CommentSyncCircleRequest extends DMBaseMtopRequest {
    public String targetId;
    public String targetType;
    public String circleId;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.comment.sync.circle";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public boolean getNeedEcode() {
        return false;
    }

    @Override
    public boolean getNeedSession() {
        return true;
    }
}
