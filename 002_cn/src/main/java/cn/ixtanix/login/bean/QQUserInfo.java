package cn.ixtanix.login.bean;

import java.io.Serializable;

/**
 * The QQ user's profile as QQ's get_user_info answers it.
 */
public class QQUserInfo implements Serializable {
    private String nickname;
    private String figureurl;
    private String gender;

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl() {
        return figureurl;
    }

    public String getGender() {
        return gender;
    }
}
