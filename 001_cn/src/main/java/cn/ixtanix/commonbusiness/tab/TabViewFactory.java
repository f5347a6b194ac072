/*
 * Default tab view factory that builds a plain TabView for every item, whatever the item holds.
 */
package cn.ixtanix.commonbusiness.tab;

import android.content.Context;

public class TabViewFactory {

    public ITabView crateTabView(Context context, TabItem item) {
        ITabView tabView;
        tabView = new TabView(context);
        return tabView;
    }
}
