// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// gives a CommonNavigator its tab titles and indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    private Runnable mObserver;

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /** Rebuilds the navigator's titles. */
    public final void notifyDataSetChanged() {
        if (mObserver != null) {
            mObserver.run();
        }
    }

    public final void registerObserver(Runnable observer) {
        mObserver = observer;
    }
}
