/*
 * Binds one activity button: it shows the button's name and reports an exposure. On click it posts
 * a refresh message, opens the destination and tracks the click. getStatus turns the VIP flags and
 * login state into the label sent with both tracking events.
 */
package cn.ixtanix.user.star.club.item.activity_button;

import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.message.MessageBus;
import cn.ixtanix.user.star.club.Star4ClubBaseViewHolder;
import cn.ixtanix.user.star.club.item.ticketactivity.ActivityBtnBean;
import cn.ixtanix.user.star.ut.StarClubUTHelper;

import com.android.alibaba.ip.runtime.IpChange;

public class ActivityButtonViewHolder extends Star4ClubBaseViewHolder<ActivityBtnBean> {
    public static transient IpChange $ipChange;
    private StarClubUTHelper mUTHelper;

    public ActivityButtonViewHolder(View itemView, StarClubUTHelper utHelper) {
        super(itemView);
        this.mUTHelper = utHelper;
    }

    /**
     * Needs a non-null data and a holder built with a non-null helper, because both are used
     * without checks.
     */
    @Override
    public void updateView(ActivityBtnBean data) {
        if($ipChange != null){
            $ipChange.ipc$dispatch("updateView.(Lcn/ixtanix/user/star/club/item/ticketactivity/ActivityBtnBean;)V",new Object[]{this , data});
            return;
        }
        ((TextView) itemView.findViewById(R.id.no_vip_goto)).setText(data.name);
        // Status is computed here at bind time and again at click time, so a login change in
        // between gives different values in the two events.
        mUTHelper.setShouHuInVipExposure(itemView, getStatus(data));
        itemView.findViewById(R.id.no_vip_goto).setOnClickListener(v -> {
            //跳转之前发送一个标识，用来刷新页面
            MessageBus.post("ACTION_NEED_REFRESH", (Object) null);
            DMNav.from(itemView.getContext()).toUri(data.destination);
            UserTrackManager.getInstance().track(mUTHelper.getShouHuInVipBuild(getStatus(data)));
        });

    }

    /**
     * artistVip wins over damaiVip, which wins over login. artistVip and damaiVip both true gives
     * "已购买"; both false while logged out gives an empty string.
     */
    private String getStatus(ActivityBtnBean data) {
        if($ipChange != null){
            return (String) $ipChange.ipc$dispatch("getStatus.(Lcn/ixtanix/user/star/club/item/ticketactivity/ActivityBtnBean;)Ljava/lang/String;",new Object[]{this , data});
        }
        if (data.artistVip) {
            return "已购买";
        } else if (data.damaiVip) {
            return "是VIP";
        } else {
            return LoginManager.getInstance().isLogin() ? "已登录" : "";
        }

    }
}
