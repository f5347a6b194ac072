package cn.ixtanix.mine.userprofile.bean;

import java.io.Serializable;

/**
 * A feed item (dynamic, comment, follow or article); bizId is the id of the item it is about.
 */
public class CommentFeedData implements Serializable {
    public String bizId;
}
