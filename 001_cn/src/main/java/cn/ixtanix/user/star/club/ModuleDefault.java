/*
 * Wraps one MultiTypeAdapter as a section of a vlayout DelegateAdapter page. The constructor gives
 * the adapter a layout helper and the shared MultiTypePool, and getAdapter hands the adapter to
 * the page. Data passes straight through to the adapter: setData replaces the list, while addData
 * appends and notifies. Subclasses change the layout by overriding getLayoutHelper. As in the
 * other classes here, a non-null static $ipChange takes over each method through ipc$dispatch.
 */
package cn.ixtanix.user.star.club;

import cn.ixtanix.user.star.club.adapter.MultiTypeAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.h;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ModuleDefault {
    public static transient IpChange $ipChange;

    public MultiTypeAdapter mSubAdapter = new MultiTypeAdapter();

    /**
     * getLayoutHelper can be overridden and runs here, before any subclass constructor body or
     * field initializer, so an override must not depend on subclass state.
     */
    public ModuleDefault(MultiTypePool typePool, int top) {
        mSubAdapter.setLayoutHelper(getLayoutHelper(top)).setMultiTypePool(typePool);
    }

    public DelegateAdapter.Adapter getAdapter() {
        IpChange change = $ipChange;
        if (change != null) {
            return (DelegateAdapter.Adapter) change.ipc$dispatch("getAdapter.()Lcom/alibaba/android/vlayout/b$a;",
                    new Object[]{this});
        }
        return mSubAdapter;
    }

    public void setData(List dataList) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, dataList});
            return;
        }
        mSubAdapter.setData(dataList);
    }

    public List getData() {
        IpChange change = $ipChange;
        if (change != null) {
            return (List) change.ipc$dispatch("getData.()Ljava/util/List;", new Object[]{this});
        }
        return mSubAdapter == null ? null : mSubAdapter.getData();
    }

    public void addData(List dataList) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("addData.(Ljava/util/List;)V", new Object[]{this, dataList});
            return;
        }
        mSubAdapter.addData(dataList);
    }

    public LayoutHelper getLayoutHelper(int top) {
        IpChange change = $ipChange;
        if (change != null) {
            return (LayoutHelper) change.ipc$dispatch("getLayoutHelper.(I)Lcom/alibaba/android/vlayout/c;",
                    new Object[]{this, new Integer(top)});
        }
        // This default ignores the top argument.
        return new h();
    }
}
