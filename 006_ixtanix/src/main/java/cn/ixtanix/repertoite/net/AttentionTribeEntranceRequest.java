package cn.ixtanix.repertoite.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Follows (operateType "1") or unfollows ("0") a profile or repertoire (targetType, targetId)
 * through mtop.damai.wireless.follow.relation.update; the answer is a UserAttentionBean.DataBean.
 */
public class AttentionTribeEntranceRequest extends DMBaseMtopRequest {
    public String operateType;
    public String targetId;
    public String targetType;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.follow.relation.update";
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
