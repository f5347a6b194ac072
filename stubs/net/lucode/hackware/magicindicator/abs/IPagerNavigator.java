// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// what a MagicIndicator shows; it follows the pager's pages.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);
}
