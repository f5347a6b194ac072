/*
 * Builds the view holder for the horizontal title index row. The title-click listener and tracking
 * helper given at construction are passed into every holder it creates, so all index rows share
 * the same callbacks.
 */
package cn.ixtanix.user.star.club.item.index;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.ixtanix.uikit.snake.HorScrollView;
import cn.ixtanix.user.star.club.item.ItemViewDelegate;
import cn.ixtanix.user.star.ut.StarClubUTHelper;

import com.android.alibaba.ip.runtime.IpChange;

public class Star4ClubIndexDelegate extends ItemViewDelegate<Star4ClubIndexModel, Star4ClubIndexViewHolder> {
    public static transient IpChange $ipChange;
    private Star4ClubIndexViewHolder.OnTitleClickListener mListener;
    private StarClubUTHelper mUTHelper;

    public Star4ClubIndexDelegate(Star4ClubIndexViewHolder.OnTitleClickListener onTitleClickListener,
                                  StarClubUTHelper uTHelper) {
        this.mListener = onTitleClickListener;
        this.mUTHelper = uTHelper;
    }

    @Override // cn.ixtanix.user.star.club.item.ItemViewDelegate
    public Star4ClubIndexViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // When the static $ipChange hook is set, the whole call goes to its ipc$dispatch with the
        // method signature and arguments, and the local body is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Star4ClubIndexViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;)Lcn/ixtanix/user/star/club/item/index/Star4ClubIndexViewHolder;", new Object[]{this, viewGroup});
        }
        HorScrollView horScrollView = new HorScrollView(viewGroup.getContext());
        return new Star4ClubIndexViewHolder(horScrollView, this.mListener, this.mUTHelper);
    }
}
