/*
 * Tab view factory that gives the tab keyed exactly "CENTER" a CenterTabView and hands every other
 * tab to the base factory.
 */
package cn.ixtanix.commonbusiness.tab;

import android.content.Context;
import android.text.TextUtils;

public class DamaiTabViewFactory extends TabViewFactory {

    @Override
    public ITabView crateTabView(Context context, TabItem item) {
        return TextUtils.equals(item.tab, "CENTER")
                ? new CenterTabView(context)
                : super.crateTabView(context, item);
    }
}
