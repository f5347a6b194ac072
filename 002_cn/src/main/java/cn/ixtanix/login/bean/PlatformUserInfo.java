package cn.ixtanix.login.bean;

import java.io.Serializable;

/**
 * The profile a third-party platform (Alipay, Weibo, WeChat, QQ) hands back for its user. It is
 * passed to the bind-phone screen as an intent extra, so it stays Serializable.
 */
public class PlatformUserInfo implements Serializable {
    private String thirdpartyUserId;
    private String nickname;
    private String headimgurl;
    private int sex;

    public String getThirdpartyUserId() {
        return thirdpartyUserId;
    }

    public void setThirdpartyUserId(String thirdpartyUserId) {
        this.thirdpartyUserId = thirdpartyUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
