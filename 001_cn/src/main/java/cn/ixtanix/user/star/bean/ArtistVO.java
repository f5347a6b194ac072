package cn.ixtanix.user.star.bean;

import java.io.Serializable;

/** The artist card of a star page. */
public class ArtistVO implements Serializable {
    public long bid;
    public long userId;
    public int type;
    public boolean mySelf;
    public boolean makeComment;
    public String nickname;
    public String headImg;
    public String artistBgImg;
}
