package cn.ixtanix.commonbusiness.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's ViewPager.
 */
public class DmViewPager extends ViewPager {
    public DmViewPager(Context context) {
        super(context);
    }

    public DmViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
