/*
 * FlowLayout subclass that adds no behaviour; its three constructors just forward to the parent,
 * and the (Context, AttributeSet) one is what Android layout inflation calls when the view is
 * declared in XML.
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
