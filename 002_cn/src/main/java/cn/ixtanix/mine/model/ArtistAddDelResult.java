/*
 * Holds a follow-change response; UserStarListAdapter builds a CommonParser typed to it.
 */
package cn.ixtanix.mine.model;

/**
 * 加关注或者取消关注的返回对象
 */
public class ArtistAddDelResult {

    public boolean b;
    public boolean os;
    public String error;
    public String usercode;
    public boolean bindsina;

}
