/*
 * Base for delegates that create a view holder for one item type and bind items to it. Subclasses
 * build the holder; binding by default passes the item to the holder's updateView.
 */
package cn.ixtanix.user.star.club.item;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.ixtanix.user.star.club.Star4ClubBaseViewHolder;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class ItemViewDelegate<T, VH extends Star4ClubBaseViewHolder> {

    public static transient IpChange $ipChange;

    public abstract VH onCreateViewHolder(@NonNull ViewGroup parent);

    public void onBindViewHolder(@NonNull VH holder, @NonNull T item) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onBindViewHolder.(Lcn/ixtanix/user/star/club/Star4ClubBaseViewHolder;Ljava/lang/Object;)V", new Object[]{this, holder, item});
            return;
        }
        holder.updateView(item);
    }


}
