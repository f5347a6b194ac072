/*
 * Lets a page supply its own tracking page name and spm-cnt value.
 */
package cn.ixtanix.common.user.usertrack.track;

public interface TrackParams {

    public String getPageName();

    public String getPageSpmCnt();
}
