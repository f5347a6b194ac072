/*
 * Top-level status fields sit beside a nested AuthenticateData holding a url, success flag and
 * error details.
 */
package cn.ixtanix.mine.model;

import java.io.Serializable;

/**
 * 类说明： 实名认证/绑定手机返回结果集
 */
public class AuthenticateResult implements Serializable {

    public boolean os;
    public int us;
    public String usercode;// 账号
    public String error;
    /**
     * Kept as a String, so its 0 or 1 value must be compared as text.
     */
    public String isIdentifyingCode;// 是否需要图形验证 0是有效, 1是无效
    public AuthenticateData data;

    public class AuthenticateData {

        public String url;
        public boolean success;
        public String errorMessage;// 错误提示
        public int errorCode;// 错误码
    }
}
