/*
 * A module whose adapter lays out with a StickyLayoutHelper built from the top value. It keeps
 * that helper so callers can reach it through getStickyLayoutHelper.
 */
package cn.ixtanix.user.star.club;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.android.alibaba.ip.runtime.IpChange;

public class ModuleSticky extends ModuleDefault {

    public static transient IpChange $ipChange;

    /**
     * Must keep no initializer: field initializers run after the super constructor, so one would
     * overwrite the helper that getLayoutHelper stores during that constructor.
     */
    public StickyLayoutHelper mLayoutHelper;

    public ModuleSticky(MultiTypePool typePool, int top) {
        super(typePool, top);
    }

    // Called from the super constructor, so the helper is created here rather than in a field initializer.
    @Override
    public LayoutHelper getLayoutHelper(int top) {
        IpChange change = $ipChange;
        if (change != null) {
            return (LayoutHelper) change.ipc$dispatch("getLayoutHelper.(I)Lcom/alibaba/android/vlayout/c;",
                    new Object[]{this, new Integer(top)});
        }
        mLayoutHelper = new StickyLayoutHelper();
        mLayoutHelper.a(top);
        return mLayoutHelper;
    }

    public StickyLayoutHelper getStickyLayoutHelper() {
        IpChange change = $ipChange;
        if (change != null) {
            return (StickyLayoutHelper) change.ipc$dispatch("getStickyLayoutHelper.()Lcom/alibaba/android/vlayout/layout/StickyLayoutHelper;",
                    new Object[]{this});
        }
        // Null if the hook answered getLayoutHelper, because the field is then never assigned.
        return mLayoutHelper;
    }
}
