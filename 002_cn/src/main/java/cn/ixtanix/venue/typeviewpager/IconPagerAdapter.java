package cn.ixtanix.venue.typeviewpager;

/**
 * The <code>IconPagerAdapter</code> interface allows you to pass an icon
 * resource to a {@link PageIndicator} between each page change.
 */
public interface IconPagerAdapter {

    /**
     * 
     * Get icon representing the page at <code>index</code> in the adapter.
     */
    int getIconResId(int index);

    /**
     * Returns the number of pages to be displayed in the ViewPager.
     */
    int getCount();
}
