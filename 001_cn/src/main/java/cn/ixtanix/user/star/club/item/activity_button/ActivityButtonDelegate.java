/*
 * Creates activity-button view holders by inflating layout_activity_button against the given
 * parent.
 */
package cn.ixtanix.user.star.club.item.activity_button;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.user.star.club.item.ItemViewDelegate;
import cn.ixtanix.user.star.club.item.ticketactivity.ActivityBtnBean;
import cn.ixtanix.user.star.ut.StarClubUTHelper;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Delegate for the activity button row; every holder it creates shares the same StarClubUTHelper.
 */
public class ActivityButtonDelegate extends ItemViewDelegate<ActivityBtnBean, ActivityButtonViewHolder> {
    /**
     * When set, onCreateViewHolder hands its call to this hook instead of inflating.
     */
    public static transient IpChange $ipChange;
    /**
     * Passed unchanged into each holder, which uses it for exposure and click tracking.
     */
    private StarClubUTHelper mUTHelper;

    public ActivityButtonDelegate(StarClubUTHelper utHelper) {
        this.mUTHelper = utHelper;
    }

    @Override
    public ActivityButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        if ($ipChange != null) {
            return (ActivityButtonViewHolder) $ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;)Lcn/ixtanix/user/star/club/item/activity_button/ActivityButtonViewHolder;", new Object[]{this, parent});
        }
        // Inflating with attachToRoot false uses the parent only for layout params, so the view is
        // returned unattached.
        return new ActivityButtonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_activity_button, parent, false), mUTHelper);
    }
}
