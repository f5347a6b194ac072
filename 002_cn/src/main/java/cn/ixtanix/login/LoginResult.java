/*
 * Public-field holder for a login reply, including the login key, status flags, security-center
 * URL and error text.
 */
package cn.ixtanix.login;

/**
 * Description: 登陆返回
 */
public class LoginResult {
    public String access_token;
    public String mobile;
    public Boolean os;
    public String loginkey;
    public long code;

    public boolean isnew;
    public boolean isRisks;

    /** 是否需要修改密码 */
    public boolean needChangePwd;

    public boolean needBindingSecuCenter;
    public String securityCenterURL;

    public String error;
    public int root;
}
