/*
 * Serializable reply: int errorCode, error text, and a LoginKey in data.
 */
package cn.ixtanix.login;

import java.io.Serializable;

public class LoginModel implements Serializable {

    public int errorCode;
    public String error;
    public LoginKey data;
}
