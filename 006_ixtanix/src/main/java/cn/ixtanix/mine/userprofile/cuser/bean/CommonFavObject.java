package cn.ixtanix.mine.userprofile.cuser.bean;

import java.io.Serializable;

/**
 * One entry that the viewer and the profile's owner share: a project both want to see, or an
 * artist both follow.
 */
public class CommonFavObject implements Serializable {
    public String id;
    public String name;
    public String pic;
}
