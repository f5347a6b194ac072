/*
 * Describes one banner entry by its link URL and its picture URL.
 */
package cn.ixtanix.homepage.banner.sub;

public interface BannerItem {

    public String bannerUrl();

    public String bannerPicUrl();
}
