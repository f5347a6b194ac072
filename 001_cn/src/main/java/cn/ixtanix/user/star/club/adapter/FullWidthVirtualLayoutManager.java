/*
 * A PageLayoutManager whose default child layout parameters are vlayout's own, spanning the full
 * width with wrapped height.
 */
package cn.ixtanix.user.star.club.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.ixtanix.tetris.page.PageLayoutManager;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.android.alibaba.ip.runtime.IpChange;

public class FullWidthVirtualLayoutManager extends PageLayoutManager {

    public static transient IpChange $ipChange;

    public FullWidthVirtualLayoutManager(@NonNull Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        IpChange change = $ipChange;
        if (change != null) {
            return (RecyclerView.LayoutParams) change.ipc$dispatch("generateDefaultLayoutParams.()Landroid/support/v7/widget/RecyclerView$LayoutParams;",
                    new Object[]{this});
        }
        // RecyclerView falls back to these params for children added without their own, so such
        // rows fill the parent's width and size their height to their content.
        return new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
