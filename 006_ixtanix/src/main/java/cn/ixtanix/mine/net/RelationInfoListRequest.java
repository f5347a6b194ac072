package cn.ixtanix.mine.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * One page of the accounts, artists and shows a user follows (the following list).
 */
public class RelationInfoListRequest extends DMBaseMtopRequest {
    public int pageNo;
    public int pageSize;
    /** The kinds of followed targets to list, as a JSON array ("[1,2,3,4,9]"). */
    public String targetTypeList;
    /** Whose follows to list; 0 for the signed-in user. */
    public long sourceId;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.community.account.relationship.list";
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
        return false;
    }
}
