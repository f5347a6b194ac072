package cn.ixtanix.commonbusiness.model;

import java.io.Serializable;

/** The signed-in user as the user store keeps it (UserInfoUtil). */
public class UserData implements Serializable {
    private UserBaseInfoBean userBaseInfo;
    private UserVipBean userVipInfo;

    public UserBaseInfoBean getUserBaseInfo() {
        return userBaseInfo;
    }

    public void setUserBaseInfo(UserBaseInfoBean userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
    }

    public UserVipBean getUserVipInfo() {
        return userVipInfo;
    }

    public void setUserVipInfo(UserVipBean userVipInfo) {
        this.userVipInfo = userVipInfo;
    }
}
