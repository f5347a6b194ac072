/*
 * Binds an ActivityModuleModel to one card in a star club list. It chooses between a single
 * clickable banner and a ticket layout, loads the artist picture scaled to the screen width, and
 * sets up an action button whose label, tag and countdown depend on the button type. The JumpPage
 * tag that updateView stores on the button is what itemClickListener later reads to choose between
 * login, VIP, project or order navigation. Countdowns run through the ActivityDownTimer passed in,
 * and timerImp is the callback that replaces the timer with a draw-time text when the countdown
 * ends. Exposure and click tracking go through the StarClubUTHelper and use getStatus for the
 * user's state.
 */
package cn.ixtanix.user.star.club.item.ticketactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.message.MessageBus;
import cn.ixtanix.user.star.club.Star4ClubBaseViewHolder;
import cn.ixtanix.user.star.ut.StarClubUTHelper;

import com.android.alibaba.ip.runtime.IpChange;

import cn.ixtanix.common.nav.DMNav;

public class TicketActivityViewHolder extends Star4ClubBaseViewHolder<ActivityModuleModel> {
    /**
     * Every method here and in the inner listeners checks this hook first; when it is set, the
     * call and its arguments go to ipc$dispatch and the normal body is skipped.
     */
    public static transient IpChange $ipChange;
    private Context mContext;
    private StarClubUTHelper mUTHelper;
    private ImageView mArtistImage;
    private TextView mTicketStateDescTv;
    private LinearLayout mVipTicketLayout;
    private ImageView mArtistBanner;
    private TextView mBtnVipState;
    /**
     * Countdown view: registered with mActivityDownTimer while a countdown runs, otherwise hidden
     * and unregistered.
     */
    private AtistClubTimer mTimeLayout;
    private TextView mTimeTextView;
    /**
     * The most recently bound model; the click handlers, timerImp and getStatus read this field,
     * not the updateView parameter.
     */
    private ActivityModuleModel mActivityModuleModel;
    private View mView;
    /**
     * Timer supplied by the owner; showTime and timerImp add mTimeLayout to it or remove it, and a
     * null timer just skips that step.
     */
    private ActivityDownTimer mActivityDownTimer;
    /**
     * Fallback button label for types 1 and 2 when the server gives no name; VIP_TICKET serves
     * type 3 and VIP_TICKE_ORDER serves type 4.
     */
    private final String ADD_VIP = "加入SVIP会员 获取抢购特权";
    private final String VIP_TICKET = "SVIP会员尊享 立即抢购";
    private final String VIP_TICKE_ORDER = "您已抢购 查看礼包";

    /**
     * Looks up the card's views once and wires two fixed click handlers; the artist image opens
     * the project and sends a card click event with the itemId as text.
     */
    public TicketActivityViewHolder(ActivityDownTimer activityDownTimer, Context context, View itemView, StarClubUTHelper club_UTHelper) {
        super(itemView);
        mView = itemView;
        mContext = context;
        mUTHelper = club_UTHelper;
        mActivityDownTimer = activityDownTimer;
        mTicketStateDescTv = itemView.findViewById(R.id.tv_ticket_state);
        mArtistImage = itemView.findViewById(R.id.iv_artist_icon);
        mVipTicketLayout = itemView.findViewById(R.id.vip_ticket_layout);
        mArtistBanner = itemView.findViewById(R.id.iv_artist_banner);
        mBtnVipState = itemView.findViewById(R.id.btn_vip_state);
        // Attached only once; what a click does is decided on each bind by the JumpPage tag set in
        // updateView.
        mBtnVipState.setOnClickListener(itemClickListener);
        mTimeTextView = itemView.findViewById(R.id.tv_time_time_time);
        mTimeLayout = itemView.findViewById(R.id.ll_timer);
        mArtistImage.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                jumpProjectPage();
                UserTrackManager.getInstance().track(mUTHelper.getQianggouCardClickBuild(mActivityModuleModel.itemId + ""));
            }
        });
    }

    /**
     * Writes the size straight into the image's current layout params; the success callback sets
     * the drawable right after this.
     */
    private void setImageViewWidthHeight(int width, int height) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setImageViewWidthHeight.(II)V", new Object[]{this, width, height});
            return;
        }
        mArtistImage.getLayoutParams().width = width;
        mArtistImage.getLayoutParams().height = height;
    }


    @Override
    public void updateView(ActivityModuleModel data) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("updateView.(Lcn/ixtanix/user/star/club/item/ticketactivity/ActivityModuleModel;)V", new Object[]{this, data});
            return;
        }
        if (data == null) {
            return;
        }
        // subType 2 shows only the banner, built from the first entry of banners; any other value
        // hides the banner and shows the ticket layout.
        if (data.subType == 2) {
            mArtistBanner.setVisibility(View.VISIBLE);
            mVipTicketLayout.setVisibility(View.GONE);
            if (data.banners != null && data.banners.size() > 0) {
                DMImageLoader.instance().load(data.banners.get(0).picUrl)
                        .placeholder(R.drawable.uikit_default_image_bg_trans_white)
                        .error(R.drawable.uikit_default_image_bg_trans_white)
                        .succListener(new DMImageCreator.DMImageSuccListener() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void onSuccess(DMImageCreator.SuccessEvent event) {
                                if (null != $ipChange) {
                                    $ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/common/image/DMImageCreator$c;)V", new Object[]{this, event});
                                    return;
                                }
                                // A callback without a drawable falls back to the grey placeholder
                                // instead of keeping the white one.
                                if (event != null && event.drawable != null) {
                                    mArtistBanner.setImageDrawable(event.drawable);
                                } else {
                                    mArtistBanner.setImageResource(R.drawable.uikit_default_image_bg_grey);
                                }
                            }
                        })
                        .failListener(new DMImageCreator.DMImageFailListener() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void onFail(DMImageCreator.FailEvent failEvent) {
                                if (null != $ipChange) {
                                    $ipChange.ipc$dispatch("onFail.(Lcn/ixtanix/common/image/DMImageCreator$b;)V", new Object[]{this, failEvent});
                                    return;
                                }
                                mArtistBanner.setImageResource(R.drawable.uikit_default_image_bg_grey);
                            }
                        })
                        .fetch();
                mArtistBanner.setOnClickListener(new View.OnClickListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        if (null != $ipChange) {
                            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        // Reads the banner list again at click time, does nothing when the first
                        // targetUrl is empty, and otherwise opens that url in the webview page.
                        if (ListUtil.isEmpty(data.banners.get(0).targetUrl)) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("url", data.banners.get(0).targetUrl);
                        DMNav.from(mContext).withExtras(bundle).toUri(NavUri.page("webview"));
                    }
                });

            } else {
                // Clears the handler so a reused card without banners does not open the previous
                // item's link.
                mArtistBanner.setOnClickListener(null);
                mArtistBanner.setImageResource(R.drawable.uikit_default_image_bg_grey);
            }

        } else {
            mArtistBanner.setVisibility(View.GONE);
            mVipTicketLayout.setVisibility(View.VISIBLE);

        }
        // Must be stored before the exposure calls, because getStatus reads this field.
        mActivityModuleModel = data;
        mUTHelper.setQianggouCardExposure(mView, mActivityModuleModel.itemId + "");
        mUTHelper.setQianggouBtnExposure(mView, getStatus());
        int imageHorizontalMargin = DensityUtil.dip2px(mContext, 21.0F);
        // The image is the screen width minus 21dp on each side; for example, a 1080px screen at
        // density 3 gives 1080 - 2 * 63 = 954px.
        int imageWidthMax = mContext.getResources().getDisplayMetrics().widthPixels - 2 * imageHorizontalMargin;
        DMImageLoader.instance().load(data.pic)
                .placeholder(R.drawable.uikit_default_image_bg_trans_white)
                .error(R.drawable.uikit_default_image_bg_trans_white)
                .succListener(new DMImageCreator.DMImageSuccListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onSuccess(DMImageCreator.SuccessEvent event) {
                        if (null != $ipChange) {
                            $ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/common/image/DMImageCreator$c;)V", new Object[]{this, event});
                            return;
                        }
                        if (event != null && event.drawable != null) {
                            int drawableWidth = event.drawable.getIntrinsicWidth();
                            int drawableHeight = event.drawable.getIntrinsicHeight();
                            // Keeps the drawable's aspect ratio at the fixed width: a 750x500
                            // drawable at 954px wide gets 954 * 500 / 750 = 636px.
                            int height1 = (int) (imageWidthMax * 1.0f * drawableHeight / drawableWidth);
                            setImageViewWidthHeight(imageWidthMax, height1);
                            mArtistImage.setImageDrawable(event.drawable);
                        } else {
                            mArtistImage.setImageResource(R.drawable.uikit_default_image_bg_grey);
                        }
                    }
                })
                .failListener(new DMImageCreator.DMImageFailListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onFail(DMImageCreator.FailEvent failEvent) {
                        if (null != $ipChange) {
                            $ipChange.ipc$dispatch("onFail.(Lcn/ixtanix/common/image/DMImageCreator$b;)V", new Object[]{this, failEvent});
                            return;
                        }
                        mArtistImage.setImageResource(R.drawable.uikit_default_image_bg_grey);
                    }
                })
                .fetch();
        // With no button, the description, label and tag are cleared and the timer is stopped.
        ActivityBtnBean activityBtnBean = null;
        if (mActivityModuleModel.button != null) {
            activityBtnBean = mActivityModuleModel.button;
        }
        if (activityBtnBean != null) {
            // The description is shown only when no countdown is running and the text is
            // non-empty.
            if (mActivityModuleModel.countDownTime > 0 || TextUtils.isEmpty(data.desc)) {
                mTicketStateDescTv.setVisibility(View.GONE);
            } else {
                mTicketStateDescTv.setVisibility(View.VISIBLE);
                mTicketStateDescTv.setText(data.desc);
            }
            // Each type sets a label with its own fallback and the JumpPage tag the click handler
            // dispatches on. Types 1 to 3 keep the model's countdown, while type 4 passes -1 to
            // force the path without a countdown. An unlisted type changes neither the label, the
            // tag nor the timer.
            switch (activityBtnBean.type) {
                case 1:
                    setBtnTextAddVip(activityBtnBean.name);
                    mBtnVipState.setTag(JumpPage.JUMP_LOGIN_PAGE);
                    showTime(mActivityModuleModel.countDownTime, mActivityModuleModel.currentTime);
                    break;
                case 2:
                    setBtnTextAddVip(activityBtnBean.name);
                    mBtnVipState.setTag(JumpPage.JUMP_VIP_PAGE);
                    showTime(mActivityModuleModel.countDownTime, mActivityModuleModel.currentTime);
                    break;
                case 3:
                    setBtnTextTicketBuy(activityBtnBean.name);
                    mBtnVipState.setTag(JumpPage.JUMP_PROJECT_DETAIL_PAGE);
                    showTime(mActivityModuleModel.countDownTime, mActivityModuleModel.currentTime);
                    break;
                case 4:
                    setBtnTextTicketOrder(activityBtnBean.name);
                    mBtnVipState.setTag(JumpPage.JUMP_OREDER_DETAIL_PAGE);
                    showTime(-1, -1);
                    break;
            }

        } else {
            mTicketStateDescTv.setVisibility(View.GONE);
            mBtnVipState.setText("");
            mBtnVipState.setTag(null);
            showTime(-1, -1);
        }
    }

    /**
     * Switches between the live countdown and a static draw-time line. A positive countDownTime
     * shows mTimeLayout, primes it with both times and registers it with the shared timer together
     * with timerImp. Zero or less hides it, shows drawTime plus a fixed suffix when drawTime is
     * non-empty, and unregisters the layout so a reused card stops ticking.
     */
    private void showTime(long countDownTime, long currentTime) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("showTime.(JJ)V", new Object[]{this, countDownTime, currentTime});
            return;
        }
        if (mActivityModuleModel == null) {
            return;
        }
        // Hidden up front so that only the no-countdown branch, with a non-empty drawTime, makes
        // it visible again.
        mTimeTextView.setVisibility(View.GONE);
        if (countDownTime > 0) {
            mTimeLayout.setVisibility(View.VISIBLE);
            mTimeLayout.updateDownTimeInfo(countDownTime, currentTime);
            if (mActivityDownTimer != null) {
                mActivityDownTimer.setDownTimeInfo(countDownTime, currentTime, timerImp);
                mActivityDownTimer.addTimer(mTimeLayout);
            }
        } else {
            mTimeLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mActivityModuleModel.drawTime)) {
                mTimeTextView.setVisibility(View.VISIBLE);
                mTimeTextView.setText(mActivityModuleModel.drawTime + "已开抢");
            }
            if (mActivityDownTimer != null) {
                mActivityDownTimer.removeTimer(mTimeLayout);
            }
        }
    }

    /**
     * The three setBtnText methods differ only in the constant used when the server name is null
     * or empty.
     */
    private void setBtnTextAddVip(String text) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setBtnTextAddVip.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            mBtnVipState.setText(text);
        } else {
            mBtnVipState.setText(ADD_VIP);
        }
    }

    private void setBtnTextTicketBuy(String text) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setBtnTextTicketBuy.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            mBtnVipState.setText(text);
        } else {
            mBtnVipState.setText(VIP_TICKET);
        }
    }

    private void setBtnTextTicketOrder(String text) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setBtnTextTicketOrder.(Ljava/lang/String;)V", new Object[]{this, text});
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            mBtnVipState.setText(text);
        } else {
            mBtnVipState.setText(VIP_TICKE_ORDER);
        }
    }

    /**
     * Invoked through mActivityDownTimer when the countdown ends. It unregisters the layout, then
     * shows the draw-time line, or an empty text view when the model or drawTime is missing.
     */
    public ActivityTimerFinishImp timerImp = new ActivityTimerFinishImp() {
        public static transient IpChange $ipChange;

        @Override
        public void timeFinish() {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("timeFinish.()V", new Object[]{this});
                return;
            }
            if (mActivityDownTimer != null) {
                mActivityDownTimer.removeTimer(mTimeLayout);
            }
            mTimeLayout.setVisibility(View.GONE);
            if (mActivityModuleModel != null && !TextUtils.isEmpty(mActivityModuleModel.drawTime)) {
                mTimeTextView.setText(mActivityModuleModel.drawTime + "已开抢");
            } else {
                mTimeTextView.setText("");
            }
            mTimeTextView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Button action, stored as the button's view tag by updateView and compared by identity in
     * itemClickListener.
     */
    public enum JumpPage {
        JUMP_LOGIN_PAGE, JUMP_VIP_PAGE, JUMP_PROJECT_DETAIL_PAGE, JUMP_OREDER_DETAIL_PAGE;
        public static transient IpChange $ipChange;

    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        public static transient IpChange $ipChange;

        @Override
        public void onClick(View v) {
            if (null != $ipChange) {
                $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            // A null tag, which is set when the model has no button, matches no branch, so only
            // the tracking call below runs.
            Enum jumpPage = (Enum) v.getTag();
            if (jumpPage == JumpPage.JUMP_LOGIN_PAGE) {
                //登录
                if (mContext != null && mContext instanceof Activity) {
                    // Login is requested only when the context is an Activity, with an empty
                    // Intent and 1000 as the request value.
                    LoginManager.getInstance().notifyLoginForResult((Activity) mContext, new Intent(), 1000);
                }
            } else if (jumpPage == JumpPage.JUMP_VIP_PAGE) {
                //加入vip

                if (mContext != null && mActivityModuleModel != null && mActivityModuleModel.button != null && !TextUtils.isEmpty(mActivityModuleModel.button.destination)) {
                    // Requires a non-empty destination, and posts ACTION_NEED_REFRESH before
                    // navigating to it.
                    MessageBus.post("ACTION_NEED_REFRESH", null);
                    DMNav.from(mContext).toUri(mActivityModuleModel.button.destination);
                }

            } else if (jumpPage == JumpPage.JUMP_PROJECT_DETAIL_PAGE) {
                //跳转到项目页
                jumpProjectPage();
            } else if (jumpPage == JumpPage.JUMP_OREDER_DETAIL_PAGE) {
                //跳转到我的订单中的详情页
                jumpOrderDetailPage();
            }
            // Every click, whatever the tag, sends a button event carrying the current getStatus
            // value.
            UserTrackManager.getInstance().track(mUTHelper.getQianggouBtnBuild(getStatus()));
        }
    };

    /**
     * Tracking label checked in order: artistVip wins over damaiVip, which wins over a logged-in
     * user, and a guest gets an empty string. mActivityModuleModel must already be set.
     */
    private String getStatus() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getStatus.()Ljava/lang/String;", new Object[]{this});
        }
        if (mActivityModuleModel.artistVip) {
            return "已购买";
        } else if (mActivityModuleModel.damaiVip) {
            return "是VIP";
        } else if (LoginManager.getInstance().isLogin()) {
            return "已登录";
        } else {
            return "";
        }
    }

    /**
     * Opens the order detail page with the button destination as orderId and backPage set to true;
     * it returns early when the context, model or button is missing.
     */
    private void jumpOrderDetailPage() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("jumpOrderDetailPage.()V", new Object[]{this});
            return;
        }
        if (mContext == null || mActivityModuleModel == null || mActivityModuleModel.button == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderId", String.valueOf(mActivityModuleModel.button.destination));
        bundle.putBoolean("backPage", true);
        DMNav.from(mContext).withExtras(bundle).toUri(NavUri.page("my_hn_orderdetails"));
    }

    /**
     * Navigates to the model's schema with ProjectID set to itemId as text; an itemId of 0 counts
     * as no project and does nothing.
     */
    private void jumpProjectPage() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("jumpProjectPage.()V", new Object[]{this});
            return;
        }
        if (mContext == null || mActivityModuleModel == null || mActivityModuleModel.itemId == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ProjectID", mActivityModuleModel.itemId + "");
        DMNav.from(mContext).withExtras(bundle).toUri(mActivityModuleModel.schema);
    }

}
