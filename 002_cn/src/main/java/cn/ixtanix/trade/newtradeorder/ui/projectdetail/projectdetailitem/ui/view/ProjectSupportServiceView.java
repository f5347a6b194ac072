/*
 * A FlowLayout subclass that adds no behaviour: its three constructors only forward to the
 * matching FlowLayout constructors, so FlowLayout alone lays out its children.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.ixtanix.uikit.flowlayout.FlowLayout;

public class ProjectSupportServiceView extends FlowLayout {

    public ProjectSupportServiceView(Context context) {
        super(context);
    }

    public ProjectSupportServiceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ProjectSupportServiceView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

}
