package cn.ixtanix.gesture.model;

/**
 * The answer of the security code request that resets the gesture password: os true starts the
 * countdown, us 0 opens login.
 */
public class SecurityCodeBean {
    public boolean os;
    public String error;
    public int us;
}
