package cn.ixtanix.homepage.ui.listener;

/**
 * The host of a home tab's page, which moves the top background with the list's scroll (px) and
 * shows the page's top background picture.
 */
public interface HomeTopBgListener {
    void scrollY(int distance);

    void onUpdateBg(String topBg);
}
