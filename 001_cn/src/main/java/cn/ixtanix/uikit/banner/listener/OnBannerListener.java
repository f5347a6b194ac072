package cn.ixtanix.uikit.banner.listener;

/**
 * A tap on the banner's page at position.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
