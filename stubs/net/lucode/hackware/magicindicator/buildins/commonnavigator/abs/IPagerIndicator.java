// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// the mark under the selected tab of a CommonNavigator, told how many tabs there are and which
// one is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onTabCount(int count);

    void onPageSelected(int position);
}
