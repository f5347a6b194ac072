/*
 * Plain holder that pairs the us flag with an error message.
 */
package cn.ixtanix.login.model;

public class FindPwdResultFlag {
    public boolean us;
    public String error;
}
