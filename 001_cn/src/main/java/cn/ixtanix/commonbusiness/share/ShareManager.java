package cn.ixtanix.commonbusiness.share;

/**
 * The share panel under its newer package name; the panel is cn.ixtanix.share.ShareManager.
 */
public class ShareManager extends cn.ixtanix.share.ShareManager {
}
