package cn.ixtanix.mine.userprofile.cuser.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A consumer's profile as the older profile page (CUserProfileFragment) reads it: the follow and
 * fan counts come with up to a few avatars each.
 */
public class CUser implements Serializable {
    public String userNick;
    public boolean vaccount;
    public String summary;
    public String headBgImg;
    public String birthday;
    private String address;
    private String headImg;
    private String sex;
    private int favoriteFlag;
    private long followNum;
    private List<String> followImg;
    private long fansNum;
    private List<String> fansImg;
    private DynamicsList dynamicsList;
    private FocusList focusList;
    private List<CommonFavObject> commonArtist;
    private List<CommonFavObject> commonProject;

    public String getAddress() {
        return address;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getSex() {
        return sex;
    }

    public int getFavoriteFlag() {
        return favoriteFlag;
    }

    public long getFollowNum() {
        return followNum;
    }

    public List<String> getFollowImg() {
        return followImg;
    }

    public long getFansNum() {
        return fansNum;
    }

    public List<String> getFansImg() {
        return fansImg;
    }

    public DynamicsList getDynamicsList() {
        return dynamicsList;
    }

    public FocusList getFocusList() {
        return focusList;
    }

    public List<CommonFavObject> getCommonArtist() {
        return commonArtist;
    }

    public List<CommonFavObject> getCommonProject() {
        return commonProject;
    }
}
