/*
 * Creates view holders for ActivityModuleModel items by inflating the ticket-activity layout. Each
 * holder receives the same ActivityDownTimer and StarClubUTHelper that were passed to the
 * constructor.
 */
package cn.ixtanix.user.star.club.item.ticketactivity;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.user.star.club.item.ItemViewDelegate;
import cn.ixtanix.user.star.ut.StarClubUTHelper;

import com.android.alibaba.ip.runtime.IpChange;

public class TicketActivityDelegate extends ItemViewDelegate<ActivityModuleModel, TicketActivityViewHolder> {
    public transient static IpChange $ipChange;


    /**
     * A single timer instance, passed to every holder this delegate creates, so all holders
     * receive the same one.
     */
    public ActivityDownTimer mActivityDownTimer;
    private StarClubUTHelper mUTHelper;

    public TicketActivityDelegate(ActivityDownTimer activityDownTimer, StarClubUTHelper utHelper) {
        this.mActivityDownTimer = activityDownTimer;
        this.mUTHelper = utHelper;
    }

    @Override
    public TicketActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TicketActivityViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;)Lcn/ixtanix/user/star/club/item/ticketactivity/TicketActivityViewHolder;", new Object[]{this, parent});
        } else {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because the list attaches the item view itself; parent is
            // passed only to supply layout parameters.
            return new TicketActivityViewHolder(mActivityDownTimer, parent.getContext(), inflater.inflate(R.layout.layout_ticket_activity, parent, false), mUTHelper);
        }

    }
}
