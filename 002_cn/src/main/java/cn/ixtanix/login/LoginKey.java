/*
 * Serializable holder of two public string fields, M and V.
 */
package cn.ixtanix.login;

import java.io.Serializable;

public class LoginKey implements Serializable {

    public String M;
    public String V;
}
