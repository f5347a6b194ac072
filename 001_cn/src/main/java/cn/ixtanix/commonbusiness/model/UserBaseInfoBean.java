package cn.ixtanix.commonbusiness.model;

import java.io.Serializable;

/** The signed-in user's name, picture and membership, kept in the user store (UserData). */
public class UserBaseInfoBean implements Serializable {
    private String vtag;
    private String headImg;
    private String nickname;
    private boolean vip;
    private String vipLevel;
    private String vipLevelIcon;

    public String getVtag() {
        return vtag;
    }

    public void setVtag(String vtag) {
        this.vtag = vtag;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getVipLevelIcon() {
        return vipLevelIcon;
    }

    public void setVipLevelIcon(String vipLevelIcon) {
        this.vipLevelIcon = vipLevelIcon;
    }
}
