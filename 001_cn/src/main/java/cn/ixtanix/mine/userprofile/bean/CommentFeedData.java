package cn.ixtanix.mine.userprofile.bean;

import java.io.Serializable;

/**
 * A feed item (dynamic, comment, follow or article); bizId is the id of the item it is about, name
 * (of a follow) the followed account's name.
 */
public class CommentFeedData implements Serializable {
    public String bizId;
    public String name;
}
