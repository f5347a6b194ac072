package cn.ixtanix.commonbusiness.search.bean;

import java.io.Serializable;

/**
 * An artist as the search and category lists show it.
 */
public class StarBean implements Serializable {
    public String artId;
    public String artName;
    /** Head picture and background picture. */
    public String pic;
    public String bgPic;
    /** Number of fans. */
    public long artFans;
    /** 0 not followed, otherwise followed. */
    public int followStatus;
}
