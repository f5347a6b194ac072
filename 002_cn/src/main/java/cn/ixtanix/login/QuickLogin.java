/*
 * Result of the SMS quick-login request, filled by CommonParser from the server response.
 */
package cn.ixtanix.login;

import java.io.Serializable;

public class QuickLogin implements Serializable {
    public String loginkey;
    public boolean isRisks;
    public String error;
    public boolean os;
    public boolean needChangePwd;
}
