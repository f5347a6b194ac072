package cn.ixtanix.gesture.model;

/**
 * The answer of the gesture check (ValidateOrderGesture.aspx): os, error and us as in the other
 * gesture beans, plus the gesture state.
 */
public class HasGestureSecurityBean {
    public boolean os;
    public String error;
    public int us;
    public GestureValidationBean gestureValidation;
}
