// Stand-in for the PullToRefresh library's scroll view (the library is not served on Maven
// Central): a ScrollView. The buy page only declares a field of this type.
package cn.ixtanix.baseview.pull.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends ScrollView {
    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
