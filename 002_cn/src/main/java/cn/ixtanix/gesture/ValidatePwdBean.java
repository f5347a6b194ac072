/*
 * Same os, error and us fields, plus a nested GestureValidationBean in gestureValidation.
 */
package cn.ixtanix.gesture;

import cn.ixtanix.gesture.model.GestureValidationBean;

public class ValidatePwdBean {
    public boolean os;
    public String error;
    public int us;
    public GestureValidationBean gestureValidation;
}
