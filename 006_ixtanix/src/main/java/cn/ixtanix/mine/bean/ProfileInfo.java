package cn.ixtanix.mine.bean;

/**
 * The profile that SavePofileBean holds; no caller reads a member of it.
 */
public class ProfileInfo {
}
