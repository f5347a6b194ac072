/*
 * View holder for the empty-content row. Binding only writes a debug log line, so the inflated
 * layout shows unchanged whatever NullBean is passed.
 */
package cn.ixtanix.user.star.club.item.nullContent;

import android.content.Context;
import android.util.Log;
import android.view.View;

import cn.ixtanix.user.star.club.Star4ClubBaseViewHolder;

import com.android.alibaba.ip.runtime.IpChange;

public class NullViewHolder extends Star4ClubBaseViewHolder<NullBean> {

    public transient static IpChange $ipChange;

    public NullViewHolder(Context context, View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(NullBean data) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("updateView.(Lcn/ixtanix/user/star/club/item/nullContent/NullBean;)V", new Object[]{this, data});
            return;
        }
        // Nothing from the bean is bound; the row's look comes entirely from its layout.
        Log.d("NullBean", "NullBean");
    }
}
