/*
 * Base RecyclerView holder for the club rows; each subclass implements updateView to fill its
 * views from one item of type T.
 */
package cn.ixtanix.user.star.club;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class Star4ClubBaseViewHolder<T> extends RecyclerView.ViewHolder {

    public transient static IpChange $ipChange;

    public Star4ClubBaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void updateView(T data);
}
