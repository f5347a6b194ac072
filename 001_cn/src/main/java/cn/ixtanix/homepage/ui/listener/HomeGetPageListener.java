package cn.ixtanix.homepage.ui.listener;

/**
 * A home tab's page that tells how far, in px, its list is scrolled from the top.
 */
public interface HomeGetPageListener {
    int getDistance();
}
