/*
 * Creates the view holder for an empty-content list entry by inflating a fixed layout. The
 * delegate is keyed on NullBean, so entries of that type get a static placeholder row rather than
 * bound data.
 */
package cn.ixtanix.user.star.club.item.nullContent;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.user.star.club.item.ItemViewDelegate;

import com.android.alibaba.ip.runtime.IpChange;

public class NullDelegate extends ItemViewDelegate<NullBean, NullViewHolder> {

    /**
     * While this static hook is non-null, each method forwards its call and returns the hook's
     * result instead of running its own body.
     */
    public transient static IpChange $ipChange;

    @Override
    public NullViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        if ($ipChange != null) {
            return (NullViewHolder) $ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;)Lcn/ixtanix/user/star/club/item/nullContent/NullViewHolder;", new Object[]{this, parent});
        }
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        return new NullViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_content_null, parent, false));
    }
}
