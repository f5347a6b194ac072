/*
 * Plain holder with public fields: flag os, text error and integer us.
 */
package cn.ixtanix.gesture;

public class SetGestureSecurityBean {
    public boolean os;
    public String error;
    public int us;
}
