package cn.ixtanix.mine.relationship.bean;

import java.io.Serializable;

/**
 * One row of a following or followers list: the account (or artist, show) with its picture, a
 * line about it, and whether the viewer follows it.
 */
public class RelationItemData implements Serializable {
    public long targetId;
    /** 1 user, 2 artist, 3 show, 4 venue, 9 brand. */
    public int targetType;
    public String name;
    public String headPic;
    public String desc;
    public boolean followed;
}
