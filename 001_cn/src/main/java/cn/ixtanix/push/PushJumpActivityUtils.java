package cn.ixtanix.push;

/**
 * Declares no fields or methods.
 */
public class PushJumpActivityUtils {
}
