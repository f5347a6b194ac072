package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling content of the show page's pull-to-refresh view.
 */
public class DamaiScrollerView extends ScrollView {

    public DamaiScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
