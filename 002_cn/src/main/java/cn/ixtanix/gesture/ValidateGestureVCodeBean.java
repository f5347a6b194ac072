/*
 * Gson fills it from the code-validation reply, and sendVCodeToServer reads os, error and us.
 */
package cn.ixtanix.gesture;

public class ValidateGestureVCodeBean {
    public boolean os;
    public String error;
    public int us;
}
