package cn.ixtanix.gesture.model;

/**
 * 手势验证：the gesture password state the order screens read (whether one is set, whether this
 * visit must draw it, whether the last drawing matched, and the failed attempts so far).
 */
public class GestureValidationBean {
    public boolean isRegistered;
    public boolean needGesture;
    public boolean success;
    public int failurecount;
}
