package cn.ixtanix.venue.typeviewpager;

import android.support.v4.view.ViewPager;

/**
 * Extends OnPageChangeListener so the bound ViewPager can report page changes to the indicator;
 * other listeners get events forwarded through setOnPageChangeListener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * 
     * Bind the indicator to a ViewPager.
     * 
     * @param view
     */
    void setViewPager(ViewPager view);

    /**
     * 
     * Bind the indicator to a ViewPager.
     * 
     * @param view
     * @param initialPosition
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * 
     * Set the current page of the bound ViewPager.
     * 
     */
    void setCurrentItem(int item);

    /**
     * 
     * <p>
     * Set a page change listener which will receive forwarded events.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * 
     * <p>
     * Notify the indicator that the fragment list has changed.
     */
    void notifyDataSetChanged();

}
