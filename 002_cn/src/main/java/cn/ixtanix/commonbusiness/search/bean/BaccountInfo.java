package cn.ixtanix.commonbusiness.search.bean;

import java.io.Serializable;

/**
 * A B-account (brand / organiser account) as the account search shows it: its head picture and
 * background, name, its follower count, the "more" line, the verified badge (vTag, shown above zero) and whether the
 * user follows it.
 */
public class BaccountInfo implements Serializable {
    public String name;
    public String headPic;
    public String backgroundPic;
    public String moreMessage;
    public long fansCount;
    public int vTag;
    public boolean hasFollow;

    public boolean isShowVTag() {
        return vTag > 0;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }
}
