package cn.ixtanix.commonbusiness.model;

import java.io.Serializable;

/** The user's membership as the user store keeps it (UserInfoUtil.saveVipInfo). */
public class UserVipBean implements Serializable {
    public boolean isVip;
    public String vipLevel;
    public String vipLevelIcon;

    public UserVipBean() {
    }

    public UserVipBean(boolean isVip, String vipLevel, String vipLevelIcon) {
        this.isVip = isVip;
        this.vipLevel = vipLevel;
        this.vipLevelIcon = vipLevelIcon;
    }
}
