/*
 * Holds one type value, defaulting to UserData.TYPE_COMMON.
 */
package cn.ixtanix.user.star.club.bean;

import cn.ixtanix.mine.userprofile.bean.UserData;

public class ArtistTypeBean {
    // 类型
    public int type = UserData.TYPE_COMMON;
}
