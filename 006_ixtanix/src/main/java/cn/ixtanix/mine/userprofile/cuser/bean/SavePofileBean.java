package cn.ixtanix.mine.userprofile.cuser.bean;

import cn.ixtanix.mine.bean.ProfileInfo;

/**
 * Holds one ProfileInfo, which is null until setProfileInfo is called.
 */
public class SavePofileBean {

    private ProfileInfo profileInfo;

    public void setProfileInfo(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
    }

    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }
}
