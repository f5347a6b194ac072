package cn.ixtanix.mine.userprofile.bean;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/** The head of an account's page (a user, artist or brand); answered as UserResponse. */
public class UserRequest extends DMBaseMtopRequest {
    public String targetId;
    public String targetType;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.community.account.head";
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
