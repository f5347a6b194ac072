/*
 * Builds and drives the bottom purchase bar of a project detail page from the numeric status in a
 * ProjectDynamicDataBean. The constructor inflates the layout once and renders the bean.
 * updateProjectData resets the status flags, stops any running timer and renders again. Rendering
 * is one large switch that chooses which of the left, right and remind areas show, with their
 * text, background and click handler, and it sets flags that callers read back through the is and
 * get methods. Clicks go to an OnBottomViewClickListener, while a nested CountDownTimer subclass
 * refreshes the day, hour, minute and second fields, writes the remaining seconds back into the
 * bean and reports its end through a listener.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDynamicDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.ProjectDetailsHelper;

/**
 * 项目购买按钮
 */

public class ProjectStatusHelper {
    /**
     * 去选座
     */
    public final static int BUY_TYPE_CHOOSE_SEAT = 200;
    /**
     * 立即买
     */
    public final static int BUY_TYPE_BUY_RIGHT_NOW = 300;
    /**
     * 去抢
     */
    public final static int BUY_TYPE_ROB_RIGHT_NOW = 400;
    /**
     * 立即预定
     */
    public final static int BUY_TYPE_SCHEDULE_RIGHT_NOW = 500;

    /**
     * Kept for the toasts of statuses 211 and 212 and for updateProjectData, which takes no
     * context of its own and reuses this one to render.
     */
    private Context mContext;
    /**
     * Root view inflated once in initProjectStatusButtonView. Every other view field below is
     * looked up from it, and the host gets it through getProjectStatusView.
     */
    private View mProjectStatusView;
    /**
     * Left button area. It is used alone in the single-button statuses and beside mRightLayout in
     * the two-button ones such as 207 and 208.
     */
    private View mLeftLayout;
    /**
     * Main label of the left button. Most purchase statuses write a fixed text here, and status
     * 247 writes the bean's button label.
     */
    private TextView mLeftMainTextTv;
    /**
     * Second line under the left label. Most statuses hide it, and it carries a hint only in 203,
     * 221 to 227 and 232 to 234.
     */
    private TextView mLeftSubTextTv;
    /**
     * Right button area, shown only in two-button statuses. There it always leads to seat
     * selection, either directly through onSelectSeat or through onNeedPrivilege with
     * BUY_TYPE_CHOOSE_SEAT.
     */
    private View mRightLayout;
    /**
     * Main label of the right button, set to the seat-purchase text in every status that shows the
     * right area.
     */
    private TextView mRightMainTextTv;
    /**
     * Second line of the right button, visible only in the privilege-code statuses 232 to 234.
     */
    private TextView mRightSubTextTv;
    /**
     * Wide alternative button used when a time hint or countdown goes with the action (103, 105,
     * 106, 201, 202). Every branch that shows it hides mLeftLayout, so the two never appear
     * together.
     */
    private View mRemindLayout;
    /**
     * Label inside mRemindLayout, written only by the branches that show that layout.
     */
    private TextView mRemindTv;
    /**
     * Hint line used with the remind layout. It holds either a formatted start time followed by 开抢
     * or a fixed VIP text.
     */
    private TextView mTipContentTv;
    //计时器布局
    private View mCountDownLayout;
    //计时器日期
    private TextView mCountDownDayTv;
    //计时器日期-天
    private TextView mDayTv;
    //计时器时
    private TextView mCountDownHourTv;
    //计时器分
    private TextView mCountDownMinuteTv;
    //计时器秒
    private TextView mCountDownSecondTv;
    //项目状态
    private int mCurStatus;
    /**
     * Last status that differed from mCurStatus. Both fields start at 0, so the first render
     * records 0 here. Only reportBuyButtonXFlushError reads it.
     */
    private int mPreviousStatus;
    // 是否为vip项目
    private boolean mIsVip = false;
    // 是否为特权项目
    private boolean mIsPrivilegeCustomer = false;
    //项目是否有效
    private boolean mIsPorjectValid = true;
    /*是否开启购买*/
    private boolean mIsOpenPurchase = true;
    /**项目是否选座*/
    private boolean mIsSupportChooseSeat = false;
    /**购买状态的类型 立即购买/去选座*/
    private int mBuyRightNowType;

    /**
     * Bean that is currently rendered. TimeCount writes its remaining seconds into countDown on
     * every tick, so whoever holds this bean sees the live value.
     */
    private ProjectDynamicDataBean mProjectDynamicDataBean;

    //计时器
    private TimeCount mTimeCountDown;
    //按钮事件回调
    private OnBottomViewClickListener mOnBottomViewClickListener;
    //计时器结束回调
    private OnTimeCountFinishedListener mOnTimeCountFinishedListener;
    //项目状态报错回调
    private OnReportStatusErrorListener mOnReportStatusErrorListener;
    /**
     * Notified when a render meets status 401. It may stay null, in which case the notice is
     * dropped.
     */
    private OnProjectNotExistsListener mOnProjectNotExistsListener;


    /**
     * Inflation has to come first because the render writes into the view fields it fills.
     * Listeners can only be set after this returns, so any report made during this first render
     * reaches no one. The status-error report cannot fire here in any case, since the previous
     * status is still 0.
     */
    public ProjectStatusHelper(Context context, ProjectDynamicDataBean dynamicDataBean) {
        mContext = context;
        mProjectDynamicDataBean = dynamicDataBean;
        initProjectStatusButtonView(context);
        refreshProjectStatusButtonView(context, dynamicDataBean);
    }

    /**
     * Returns the root created in the constructor. It was inflated without a parent, so the caller
     * adds it to its own layout to show it.
     */
    public View getProjectStatusView() {
        return mProjectStatusView;
    }

    /**
     * Resets the boolean flags that the switch only ever moves away from their defaults, so a flag
     * set for the old status does not carry into the new one. mBuyRightNowType is not reset, so
     * statuses that leave it untouched keep the value from an earlier render.
     */
    public void updateProjectData(ProjectDynamicDataBean dynamicDataBean) {
        mIsVip = false;
        mIsPrivilegeCustomer = false;
        mIsPorjectValid = true;
        mIsOpenPurchase = true;
        mIsSupportChooseSeat = false;
        mProjectDynamicDataBean = dynamicDataBean;
        // Stopping and dropping the old timer before rendering matters. Otherwise it would keep
        // ticking, overwrite countDown in whatever bean the helper now holds, and let
        // setElapsedTime restart it even when the new status shows no countdown.
        cancelCountDown();
        mTimeCountDown = null;
        refreshProjectStatusButtonView(mContext, dynamicDataBean);
    }

    /**
     * 初始化按钮布局
     */
    private View initProjectStatusButtonView(Context context) {
        // Inflating with a null root returns the layout's own top view, not attached to any
        // parent.
        LayoutInflater inflater = LayoutInflater.from(context);
        mProjectStatusView = inflater.inflate(R.layout.project_detail_project_status_view, null);
        // Each view field is looked up here once and then reused by every render, so the layout
        // must contain all of these ids.
        mLeftLayout = mProjectStatusView.findViewById(R.id.layout_left);
        mLeftMainTextTv = (TextView) mProjectStatusView.findViewById(R.id.tv_left_main_text);
        mLeftSubTextTv = (TextView) mProjectStatusView.findViewById(R.id.tv_left_sub_text);
        mRightLayout = mProjectStatusView.findViewById(R.id.layout_right);
        mRightMainTextTv = (TextView) mProjectStatusView.findViewById(R.id.tv_right_main_text);
        mRightSubTextTv = (TextView) mProjectStatusView.findViewById(R.id.tv_right_sub_text);
        mRemindLayout = mProjectStatusView.findViewById(R.id.layout_remind);
        mRemindTv = (TextView) mProjectStatusView.findViewById(R.id.tv_remind_text);
        mTipContentTv = (TextView) mProjectStatusView.findViewById(R.id.tv_tips_content);
        mCountDownLayout = mProjectStatusView.findViewById(R.id.layout_count_down);
        mCountDownDayTv = (TextView) mProjectStatusView.findViewById(R.id.tv_count_down_day);
        mDayTv = (TextView) mProjectStatusView.findViewById(R.id.tv_day);
        mCountDownHourTv = (TextView) mProjectStatusView.findViewById(R.id.tv_count_down_hour);
        mCountDownMinuteTv = (TextView) mProjectStatusView.findViewById(R.id.tv_count_down_minute);
        mCountDownSecondTv = (TextView) mProjectStatusView.findViewById(R.id.tv_count_down_second);
        return mProjectStatusView;
    }


    /**
     * 刷新项目按钮状态
     */
    private void refreshProjectStatusButtonView(Context context, ProjectDynamicDataBean dataBean) {
        // A null bean leaves every view, flag and status record as they were.
        if (dataBean != null) {
            // Recorded before the switch so that status 400 below can compare against the status
            // shown before this one.
            recordPreviousStatus(dataBean.status);

            // Each branch sets the visibility of the areas it uses. Views a branch does not touch
            // keep the state left by the previous render.
            switch (dataBean.status) {
                //该渠道不支持购买
                case 100:
                    // Channel does not sell. A grey fill and setClickable(false) make a dead
                    // button, and turning clickability off also keeps a listener from an earlier
                    // status from firing.
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_cccccc));
                    mLeftLayout.setClickable(false);
                    mLeftMainTextTv.setText("该渠道不支持购买");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                //展示宣传
                case 101:
                    // Display-only project. The layout is the same as 100 but with the normal
                    // drawable, and it also clears mIsOpenPurchase.
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(false);
                    mLeftMainTextTv.setText("展示宣传，不支持购买");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    mIsOpenPurchase = false;
                    break;
                //vip优先开抢 提醒我
                case 103:
                    // VIP pre-sale. Only the gold remind button shows, and its click asks for a
                    // sale reminder.
                    mIsVip = true;
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setVisibility(View.GONE);
                    mRemindLayout.setBackgroundResource(R.drawable.project_status_gold_bg);
                    mRemindLayout.setClickable(true);
                    mRemindLayout.setOnClickListener(new OnRemindSaleViewClickListener());
                    mRemindTv.setText("提醒我");
                    mTipContentTv.setVisibility(View.VISIBLE);
                    // The tip has three forms. With a start time and a countdown it reads
                    // "<date>开抢". With a start time and no countdown it gains a VIP prefix.
                    // Without a start time it is a fixed VIP text.
                    if (!TextUtils.isEmpty(dataBean.startTicketTimeStr)) {
                        if (dataBean.countDown != 0) {
                            mTipContentTv.setText(ProjectDetailsHelper.formatDateString(dataBean.startTicketTimeStr) + "开抢");
                        } else {
                            mTipContentTv.setText("VIP优先" + ProjectDetailsHelper.formatDateString(dataBean.startTicketTimeStr) + "开抢");
                        }
                    } else {
                        mTipContentTv.setText("VIP优先开抢");
                    }
                    // countDown is a number of seconds, where 0 means no timer and any other value
                    // starts one. For example, 3725 becomes a timer of 3725000 ms that ticks every
                    // 1000 ms.
                    if (dataBean.countDown != 0) {
                        mCountDownLayout.setVisibility(View.VISIBLE);
                        // Cancelling first keeps two timers from running at once. The direct
                        // setCountDownTimeData call fills the digits at once instead of waiting
                        // for the first tick.
                        cancelCountDown();
                        mTimeCountDown = new TimeCount(this, dataBean.countDown);
                        mTimeCountDown.start();
                        setCountDownTimeData(dataBean.countDown);
                    } else {
                        mCountDownLayout.setVisibility(View.GONE);
                    }
                    mIsOpenPurchase = false;
                    break;
                //预定登记
                case 104:
                    // Reservation sign-up. The click goes to onRemindSchedule, not to any purchase
                    // callback, and purchasing is flagged as closed.
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnRemindScheduleViewClickListener());
                    mLeftMainTextTv.setText("预定登记");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    mIsOpenPurchase = false;
                    break;
                //等待开售
                case 105:
                    // Waiting for sale. Purchasing is closed, and the right area is never used
                    // here.
                    mRightLayout.setVisibility(View.GONE);
                    mIsOpenPurchase = false;
                    // With neither a start time nor a countdown there is nothing to show under the
                    // button, so the plain left button is used. Either one switches to the remind
                    // layout with its hint and timer. For example, an empty start time with
                    // countDown 600 takes the else branch, hides the tip and shows only the timer.
                    if (TextUtils.isEmpty(dataBean.startTicketTimeStr) && dataBean.countDown == 0) {
                        mLeftLayout.setVisibility(View.VISIBLE);
                        mRemindLayout.setVisibility(View.GONE);
                        mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                        mLeftLayout.setClickable(true);
                        mLeftLayout.setOnClickListener(new OnRemindSaleViewClickListener());
                        mLeftMainTextTv.setText("开售提醒");
                        mLeftSubTextTv.setVisibility(View.GONE);
                    } else {
                        mRemindLayout.setVisibility(View.VISIBLE);
                        mLeftLayout.setVisibility(View.GONE);
                        mRemindLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                        mRemindLayout.setClickable(true);
                        mRemindLayout.setOnClickListener(new OnRemindSaleViewClickListener());
                        mRemindTv.setText("开售提醒");
                        if (!TextUtils.isEmpty(dataBean.startTicketTimeStr)) {
                            mTipContentTv.setText(ProjectDetailsHelper.formatDateString(dataBean.startTicketTimeStr) + "开抢");
                            mTipContentTv.setVisibility(View.VISIBLE);
                        } else {
                            mTipContentTv.setText("");
                            mTipContentTv.setVisibility(View.GONE);
                        }
                        if (dataBean.countDown != 0) {
                            mCountDownLayout.setVisibility(View.VISIBLE);
                            cancelCountDown();
                            mTimeCountDown = new TimeCount(this, dataBean.countDown);
                            mTimeCountDown.start();
                            setCountDownTimeData(dataBean.countDown);
                        } else {
                            mCountDownLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                //即将开始
                case 106:
                    // About to start. The split is the same as in 105, but the button shown is
                    // made unclickable, so this state only announces that sales are near.
                    mIsOpenPurchase = false;
                    mRightLayout.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(dataBean.startTicketTimeStr) && dataBean.countDown == 0) {
                        mLeftLayout.setVisibility(View.VISIBLE);
                        mRemindLayout.setVisibility(View.GONE);
                        mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                        mLeftLayout.setClickable(false);
                        mLeftMainTextTv.setText("即将开抢");
                        mLeftSubTextTv.setVisibility(View.GONE);
                    } else {
                        mRemindLayout.setVisibility(View.VISIBLE);
                        mLeftLayout.setVisibility(View.GONE);
                        mRemindLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                        // setClickable(false) keeps the remind listener bound by an earlier status
                        // such as 105 from firing.
                        mRemindLayout.setClickable(false);
                        mRemindTv.setText("即将开抢");
                        mLeftSubTextTv.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(dataBean.startTicketTimeStr)) {
                            mTipContentTv.setText(ProjectDetailsHelper.formatDateString(dataBean.startTicketTimeStr) + "开抢");
                            mTipContentTv.setVisibility(View.VISIBLE);
                        } else {
                            mTipContentTv.setText("");
                            mTipContentTv.setVisibility(View.GONE);
                        }
                        if (dataBean.countDown != 0) {
                            mCountDownLayout.setVisibility(View.VISIBLE);
                            cancelCountDown();
                            mTimeCountDown = new TimeCount(this, dataBean.countDown);
                            mTimeCountDown.start();
                            setCountDownTimeData(dataBean.countDown);
                        } else {
                            mCountDownLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                //vip优先 立即购买
                case 201:
                    // VIP sale window. With no countdown, the gold left button buys at once. With
                    // a countdown, the remind layout shows how long the VIP window lasts and keeps
                    // the same buy action.
                    mBuyRightNowType = BUY_TYPE_BUY_RIGHT_NOW;
                    mIsVip = true;
                    mRightLayout.setVisibility(View.GONE);
                    if (dataBean.countDown == 0) {
                        mLeftLayout.setVisibility(View.VISIBLE);
                        mRemindLayout.setVisibility(View.GONE);
                        mLeftLayout.setBackgroundResource(R.drawable.project_status_gold_bg);
                        mLeftLayout.setClickable(true);
                        mLeftLayout.setOnClickListener(new OnBuyRightNowViewClickListener(BUY_TYPE_BUY_RIGHT_NOW));
                        mLeftMainTextTv.setText("立即购买");
                        mLeftSubTextTv.setVisibility(View.GONE);
                    } else {
                        mRemindLayout.setVisibility(View.VISIBLE);
                        mLeftLayout.setVisibility(View.GONE);
                        mRemindLayout.setBackgroundResource(R.drawable.project_status_gold_bg);
                        mRemindLayout.setClickable(true);
                        mRemindLayout.setOnClickListener(new OnBuyRightNowViewClickListener(BUY_TYPE_BUY_RIGHT_NOW));
                        mRemindTv.setText("立即购买");
                        mLeftSubTextTv.setVisibility(View.GONE);
                        // The countdown here measures the time left in the VIP window, not the
                        // time until a start.
                        mTipContentTv.setText("VIP抢票时间还剩下");
                        mTipContentTv.setVisibility(View.VISIBLE);
                        if (dataBean.countDown != 0) {
                            mCountDownLayout.setVisibility(View.VISIBLE);
                            cancelCountDown();
                            mTimeCountDown = new TimeCount(this, dataBean.countDown);
                            mTimeCountDown.start();
                            setCountDownTimeData(dataBean.countDown);
                        } else {
                            mCountDownLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                //vip优先 选座购买
                case 202:
                    // Same as 201 but routed to seat selection. It does not assign
                    // mBuyRightNowType.
                    mIsVip = true;
                    mRightLayout.setVisibility(View.GONE);
                    if (dataBean.countDown == 0) {
                        mLeftLayout.setVisibility(View.VISIBLE);
                        mRemindLayout.setVisibility(View.GONE);
                        mLeftLayout.setBackgroundResource(R.drawable.project_status_gold_bg);
                        mLeftLayout.setClickable(true);
                        mLeftLayout.setOnClickListener(new OnSelectSeatViewClickListener());
                        mLeftMainTextTv.setText("选座购买");
                        mLeftSubTextTv.setVisibility(View.GONE);
                    } else {
                        mRemindLayout.setVisibility(View.VISIBLE);
                        mLeftLayout.setVisibility(View.GONE);
                        mRemindLayout.setBackgroundResource(R.drawable.project_status_gold_bg);
                        mRemindLayout.setClickable(true);
                        mRemindLayout.setOnClickListener(new OnSelectSeatViewClickListener());
                        mRemindTv.setText("选座购买");
                        mLeftSubTextTv.setVisibility(View.GONE);
                        mTipContentTv.setText("VIP抢票时间还剩下");
                        mTipContentTv.setVisibility(View.VISIBLE);
                        if (dataBean.countDown != 0) {
                            mCountDownLayout.setVisibility(View.VISIBLE);
                            cancelCountDown();
                            mTimeCountDown = new TimeCount(this, dataBean.countDown);
                            mTimeCountDown.start();
                            setCountDownTimeData(dataBean.countDown);
                        } else {
                            mCountDownLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                //正在开售-先付先选座
                case 203:
                    // Pay-first sale, where seats are picked in payment order. It shows a buy
                    // button with that order hint in the sub text.
                    mBuyRightNowType = BUY_TYPE_BUY_RIGHT_NOW;
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnBuyRightNowViewClickListener(BUY_TYPE_BUY_RIGHT_NOW));
                    mLeftMainTextTv.setText("立即购买");
                    mLeftSubTextTv.setVisibility(View.VISIBLE);
                    mLeftSubTextTv.setText("根据购买顺序，先付先选座");
                    break;
                //正在开售-非选座
                case 204:
                    // Plain buy without seat selection. It is a single button, and the stored type
                    // matches the type the click passes.
                    mBuyRightNowType = BUY_TYPE_BUY_RIGHT_NOW;
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnBuyRightNowViewClickListener(BUY_TYPE_BUY_RIGHT_NOW));
                    mLeftMainTextTv.setText("立即购买");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                //正在开售-立即预定
                case 205:
                    // Reservation. Both the stored type and the click argument are
                    // BUY_TYPE_SCHEDULE_RIGHT_NOW.
                    mBuyRightNowType = BUY_TYPE_SCHEDULE_RIGHT_NOW;
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnBuyRightNowViewClickListener(BUY_TYPE_SCHEDULE_RIGHT_NOW));
                    mLeftMainTextTv.setText("立即预定");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                //正在开售-选座
                case 206:
                    // Seat-only sale. mBuyRightNowType keeps its previous value, and
                    // mIsSupportChooseSeat stays false.
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnSelectSeatViewClickListener());
                    mLeftMainTextTv.setText("选座购买");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                //既支持选座, 也支持立即预定
                case 207:
                    // Two-button layout. The left button reserves and the right opens seat
                    // selection, each with its own drawable in place of the normal one.
                    mBuyRightNowType = BUY_TYPE_SCHEDULE_RIGHT_NOW;
                    mRightLayout.setVisibility(View.VISIBLE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.project_buy_right_now_bg);
                    mRightLayout.setBackgroundResource(R.drawable.project_choose_seat_bg);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnBuyRightNowViewClickListener(BUY_TYPE_SCHEDULE_RIGHT_NOW));
                    mRightLayout.setClickable(true);
                    mRightLayout.setOnClickListener(new OnSelectSeatViewClickListener());
                    mLeftMainTextTv.setText("立即预定");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    mRightMainTextTv.setText("选座购买");
                    mRightSubTextTv.setVisibility(View.GONE);
                    break;
                //既支持选座, 也支持立即购买
                case 208:
                    // Same two-button layout as 207, but the left button buys at once with
                    // BUY_TYPE_BUY_RIGHT_NOW.
                    mBuyRightNowType = BUY_TYPE_BUY_RIGHT_NOW;
                    mRightLayout.setVisibility(View.VISIBLE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.project_buy_right_now_bg);
                    mRightLayout.setBackgroundResource(R.drawable.project_choose_seat_bg);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnBuyRightNowViewClickListener(BUY_TYPE_BUY_RIGHT_NOW));
                    mRightLayout.setClickable(true);
                    mRightLayout.setOnClickListener(new OnSelectSeatViewClickListener());
                    mLeftMainTextTv.setText("立即购买");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    mRightMainTextTv.setText("选座购买");
                    mRightSubTextTv.setVisibility(View.GONE);
                    break;
                //正在开售-可去抢
                case 209:
                    // The stored type is BUY_TYPE_BUY_RIGHT_NOW, while the click passes
                    // BUY_TYPE_ROB_RIGHT_NOW. So onBuyRightNow receives 400, and
                    // getBuyRightNowType returns 300.
                    mBuyRightNowType = BUY_TYPE_BUY_RIGHT_NOW;
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnBuyRightNowViewClickListener(BUY_TYPE_ROB_RIGHT_NOW));
                    mLeftMainTextTv.setText("立即购买");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                //既支持选座, 也支持非选座 去抢
                case 210:
                    // Two-button form of 209. The left click passes BUY_TYPE_ROB_RIGHT_NOW, and
                    // the right opens seat selection.
                    mBuyRightNowType = BUY_TYPE_BUY_RIGHT_NOW;
                    mRightLayout.setVisibility(View.VISIBLE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.project_buy_right_now_bg);
                    mRightLayout.setBackgroundResource(R.drawable.project_choose_seat_bg);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnBuyRightNowViewClickListener(BUY_TYPE_ROB_RIGHT_NOW));
                    mRightLayout.setClickable(true);
                    mRightLayout.setOnClickListener(new OnSelectSeatViewClickListener());
                    mLeftMainTextTv.setText("立即购买");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    mRightMainTextTv.setText("选座购买");
                    mRightSubTextTv.setVisibility(View.GONE);
                    break;
                //先付先抢，等待抢座
                case 211:
                    // Waiting for a seat after paying. The button stays clickable only to show a
                    // long toast and calls no callback.
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Toast.makeText(mContext, R.string.project_detail_priorpay_waiting_seat, Toast.LENGTH_LONG).show();
                        }
                    });
                    mLeftMainTextTv.setText("先付先抢，等待抢座");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                //先付先抢，正在抢座中
                case 212:
                    // Seat grab in progress. As in 211, the click only shows a toast, here with
                    // the in-progress message.
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Toast.makeText(mContext, R.string.project_detail_priorpay_rob_seat, Toast.LENGTH_LONG).show();
                        }
                    });
                    mLeftMainTextTv.setText("先付先抢，正在抢座中");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                //正在开售-特权-立即预定
                case 214:
                    // Privilege statuses 214 to 220 mirror 205, 209, 204, 206, 207, 210 and 208 in
                    // that order, and they also set mIsPrivilegeCustomer.
                    mBuyRightNowType = BUY_TYPE_SCHEDULE_RIGHT_NOW;
                    mIsPrivilegeCustomer = true;
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnBuyRightNowViewClickListener(BUY_TYPE_SCHEDULE_RIGHT_NOW));
                    mLeftMainTextTv.setText("立即预定");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                //正在开售-特权-去抢
                case 215:
                    mBuyRightNowType = BUY_TYPE_BUY_RIGHT_NOW;
                    mIsPrivilegeCustomer = true;
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnBuyRightNowViewClickListener(BUY_TYPE_ROB_RIGHT_NOW));
                    mLeftMainTextTv.setText("立即购买");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                //正在开售-特权-立即购买
                case 216:
                    mBuyRightNowType = BUY_TYPE_BUY_RIGHT_NOW;
                    mIsPrivilegeCustomer = true;
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnBuyRightNowViewClickListener(BUY_TYPE_BUY_RIGHT_NOW));
                    mLeftMainTextTv.setText("立即购买");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                //正在开售-特权-去选座
                case 217:
                    mIsPrivilegeCustomer = true;
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnSelectSeatViewClickListener());
                    mLeftMainTextTv.setText("选座购买");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                //既支持选座, 也支持立即预定-特权
                case 218:
                    mBuyRightNowType = BUY_TYPE_SCHEDULE_RIGHT_NOW;
                    mIsPrivilegeCustomer = true;
                    mRightLayout.setVisibility(View.VISIBLE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.project_buy_right_now_bg);
                    mRightLayout.setBackgroundResource(R.drawable.project_choose_seat_bg);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnBuyRightNowViewClickListener(BUY_TYPE_SCHEDULE_RIGHT_NOW));
                    mRightLayout.setClickable(true);
                    mRightLayout.setOnClickListener(new OnSelectSeatViewClickListener());
                    mLeftMainTextTv.setText("立即预定");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    mRightMainTextTv.setText("选座购买");
                    mRightSubTextTv.setVisibility(View.GONE);
                    break;
                //既支持选座, 也支持非选座-特权 去抢
                case 219:
                    mBuyRightNowType = BUY_TYPE_BUY_RIGHT_NOW;
                    mIsPrivilegeCustomer = true;
                    mRightLayout.setVisibility(View.VISIBLE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.project_buy_right_now_bg);
                    mRightLayout.setBackgroundResource(R.drawable.project_choose_seat_bg);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnBuyRightNowViewClickListener(BUY_TYPE_ROB_RIGHT_NOW));
                    mRightLayout.setClickable(true);
                    mRightLayout.setOnClickListener(new OnSelectSeatViewClickListener());
                    mLeftMainTextTv.setText("立即购买");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    mRightMainTextTv.setText("选座购买");
                    mRightSubTextTv.setVisibility(View.GONE);
                    break;
                //既支持选座, 也支持立即购买-特权
                case 220:
                    mBuyRightNowType = BUY_TYPE_BUY_RIGHT_NOW;
                    mIsPrivilegeCustomer = true;
                    mRightLayout.setVisibility(View.VISIBLE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.project_buy_right_now_bg);
                    mRightLayout.setBackgroundResource(R.drawable.project_choose_seat_bg);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnBuyRightNowViewClickListener(BUY_TYPE_BUY_RIGHT_NOW));
                    mRightLayout.setClickable(true);
                    mRightLayout.setOnClickListener(new OnSelectSeatViewClickListener());
                    mLeftMainTextTv.setText("立即购买");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    mRightMainTextTv.setText("选座购买");
                    mRightSubTextTv.setVisibility(View.GONE);
                    break;
                //特权项目，没有特权-立即预定
                case 221:
                    // Statuses 221 to 227 all show a grey, unclickable left button with the
                    // no-privilege sub text. Only the main label and mBuyRightNowType differ
                    // between them.
                    mBuyRightNowType = BUY_TYPE_SCHEDULE_RIGHT_NOW;
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_cccccc));
                    mLeftLayout.setClickable(false);
                    mLeftMainTextTv.setText("立即预定");
                    mLeftSubTextTv.setVisibility(View.VISIBLE);
                    mLeftSubTextTv.setText("该项目为特权项目，您没有特权");
                    break;
                //特权项目，没有特权-立即购买
                case 222:
                // 222 and 223 share this branch.
                case 223:
                    mBuyRightNowType = BUY_TYPE_BUY_RIGHT_NOW;
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_cccccc));
                    mLeftLayout.setClickable(false);
                    mLeftMainTextTv.setText("立即购买");
                    mLeftSubTextTv.setVisibility(View.VISIBLE);
                    mLeftSubTextTv.setText("该项目为特权项目，您没有特权");
                    break;
                //特权项目，没有特权-选座购买
                case 224:
                // 224 to 227 share this branch and leave mBuyRightNowType untouched.
                case 225:
                case 226:
                case 227:
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_cccccc));
                    mLeftLayout.setClickable(false);
                    mLeftMainTextTv.setText("选座购买");
                    mLeftSubTextTv.setVisibility(View.VISIBLE);
                    mLeftSubTextTv.setText("该项目为特权项目，您没有特权");
                    break;
                //输入特权码立即预定
                case 228:
                    // Privilege-code statuses 228 to 234 send clicks to onNeedPrivilege so the
                    // host can ask for a code before any purchase.
                    mBuyRightNowType = BUY_TYPE_SCHEDULE_RIGHT_NOW;
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnGetPrivilegeListener(BUY_TYPE_BUY_RIGHT_NOW));
                    mLeftMainTextTv.setText("输入特权码立即预定");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                //输入特权码立即购买
                case 229:
                    // 229 and 230 render the same way: one button that asks for a privilege code
                    // before buying.
                    mBuyRightNowType = BUY_TYPE_BUY_RIGHT_NOW;
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnGetPrivilegeListener(BUY_TYPE_BUY_RIGHT_NOW));
                    mLeftMainTextTv.setText("输入特权码立即购买");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                //输入特权码立即购买
                case 230:
                    mBuyRightNowType = BUY_TYPE_BUY_RIGHT_NOW;
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnGetPrivilegeListener(BUY_TYPE_BUY_RIGHT_NOW));
                    mLeftMainTextTv.setText("输入特权码立即购买");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                //输入特权码选座购买
                case 231:
                    // Seat-only privilege code. The callback gets BUY_TYPE_CHOOSE_SEAT,
                    // mIsSupportChooseSeat becomes true, and mBuyRightNowType is left untouched.
                    mIsSupportChooseSeat = true;
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnGetPrivilegeListener(BUY_TYPE_CHOOSE_SEAT));
                    mLeftMainTextTv.setText("输入特权码选座购买");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                //输入特权码 立即预定/选座购买
                case 232:
                    // Two privilege buttons, both with the 输入特权码 sub text. The left passes
                    // BUY_TYPE_BUY_RIGHT_NOW and the right passes BUY_TYPE_CHOOSE_SEAT to
                    // onNeedPrivilege.
                    mBuyRightNowType = BUY_TYPE_SCHEDULE_RIGHT_NOW;
                    mIsSupportChooseSeat = true;
                    mRightLayout.setVisibility(View.VISIBLE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.project_buy_right_now_bg);
                    mRightLayout.setBackgroundResource(R.drawable.project_choose_seat_bg);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnGetPrivilegeListener(BUY_TYPE_BUY_RIGHT_NOW));
                    mRightLayout.setClickable(true);
                    mRightLayout.setOnClickListener(new OnGetPrivilegeListener(BUY_TYPE_CHOOSE_SEAT));
                    mLeftMainTextTv.setText("立即预定");
                    mLeftSubTextTv.setVisibility(View.VISIBLE);
                    mLeftSubTextTv.setText("输入特权码");
                    mRightMainTextTv.setText("选座购买");
                    mRightSubTextTv.setVisibility(View.VISIBLE);
                    mRightSubTextTv.setText("输入特权码");
                    break;
                //输入特权码 立即购买/选座购买
                case 233:
                // 233 and 234 share this branch. It differs from 232 only in the stored type and
                // the left label.
                case 234:
                    mBuyRightNowType = BUY_TYPE_BUY_RIGHT_NOW;
                    mIsSupportChooseSeat = true;
                    mRightLayout.setVisibility(View.VISIBLE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.project_buy_right_now_bg);
                    mRightLayout.setBackgroundResource(R.drawable.project_choose_seat_bg);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnGetPrivilegeListener(BUY_TYPE_BUY_RIGHT_NOW));
                    mRightLayout.setClickable(true);
                    mRightLayout.setOnClickListener(new OnGetPrivilegeListener(BUY_TYPE_CHOOSE_SEAT));
                    mLeftMainTextTv.setText("立即购买");
                    mLeftSubTextTv.setVisibility(View.VISIBLE);
                    mLeftSubTextTv.setText("输入特权码");
                    mRightMainTextTv.setText("选座购买");
                    mRightSubTextTv.setVisibility(View.VISIBLE);
                    mRightSubTextTv.setText("输入特权码");
                    break;
                //外链
                case 247:
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(true);
                    mLeftLayout.setOnClickListener(new OnPurchaseLinkClickListener());
                    // External link. The label comes from the bean, and mProjectDynamicDataBean is
                    // the same object as dataBean here, since both callers assign it before
                    // rendering. A null or empty label becomes an empty string.
                    String content_1 = mProjectDynamicDataBean.getButtonLabel();
                    mLeftMainTextTv.setText(TextUtils.isEmpty(content_1) ? "" : content_1);
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                //退票中
                case 301:
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundResource(R.drawable.bg_submit_button_normal);
                    mLeftLayout.setClickable(true);
                    // Refund in progress. The button stays clickable and forwards to
                    // onRefundTicket.
                    mLeftLayout.setOnClickListener(new OnRefundTicketClickListener());
                    mLeftMainTextTv.setText("退票中");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                //已售罄
                case 302:
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    // Sold out. The button is grey and unclickable, with no sub text.
                    mLeftLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_cccccc));
                    mLeftLayout.setClickable(false);
                    mLeftMainTextTv.setText("已售罄");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                //已下架
                case 303:
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    // Taken off sale. It looks the same as sold out, and only the label differs.
                    mLeftLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_cccccc));
                    mLeftLayout.setClickable(false);
                    mLeftMainTextTv.setText("已下架");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    break;
                case 304:
                    // Only marks the project invalid. No view is changed, so the bar keeps its
                    // previous look.
                    mIsPorjectValid = false;
                    break;
                //不可售
                case 400:
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.VISIBLE);
                    mLeftLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_cccccc));
                    mLeftLayout.setClickable(false);
                    mLeftMainTextTv.setText("暂不可售");
                    mLeftSubTextTv.setVisibility(View.GONE);
                    // Called after the views are set. It raises the status error only when the
                    // status shown before this one was 105 or 106.
                    reportBuyButtonXFlushError();
                    break;
                //项目不存在
                case 401:
                    // Marks the project invalid and notifies the host at once, while the views are
                    // left unchanged.
                    mIsPorjectValid = false;
                    reportProjectNotExists();
                    break;
                default:
                    // Unknown statuses, including gaps such as 102, 213 and 235 to 246, hide all
                    // three areas. The boolean flags keep their reset values.
                    mRightLayout.setVisibility(View.GONE);
                    mRemindLayout.setVisibility(View.GONE);
                    mLeftLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 保存之前的状态
     */
    private void recordPreviousStatus(int curStatus) {
        // mPreviousStatus only moves when the status actually changes, so repeated renders of one
        // status keep the real earlier state. For example, statuses 105, 105 and then 400 leave
        // previous at 0, 0 and then 105, and the third render reports an error.
        if (mCurStatus != curStatus) {
            mPreviousStatus = mCurStatus;
        }
        mCurStatus = curStatus;
    }


    //检查前一个状态, 报告按钮x秒更新后的错误
    private void reportBuyButtonXFlushError() {
        // The error belongs to a change from a pre-sale status (105 or 106) straight to
        // unavailable (400). A change to 400 from any other status is not reported.
        if (mPreviousStatus == 105
                || mPreviousStatus == 106) {
            if (mOnReportStatusErrorListener != null) {
                mOnReportStatusErrorListener.onReportError();
            }
        }
    }

    private void reportProjectNotExists() {
        // Without a listener, the 401 notice is dropped.
        if (mOnProjectNotExistsListener != null) {
            mOnProjectNotExistsListener.onProjectNotExists();
        }
    }

    //设置计时器时间返回的数据
    private void setCountDownTimeData(long second) {
        // Entries 0 to 3 are used as day, hour, minute and second, so the helper must return at
        // least four. An empty day entry is shown as 00. This is the only place that changes the
        // day view's visibility, and it only turns it on.
        String[] formatTime = ProjectDetailsHelper.formatSecondToStringArray(second);
        if (!TextUtils.isEmpty(formatTime[0])) {
            mCountDownDayTv.setText(formatTime[0]);
            mCountDownDayTv.setVisibility(View.VISIBLE);
        } else {
            mCountDownDayTv.setText("00");
        }
        mCountDownHourTv.setText(formatTime[1]);
        mCountDownMinuteTv.setText(formatTime[2]);
        mCountDownSecondTv.setText(formatTime[3]);
    }

    /**
     * 设置后台回到前台时间流走了多少秒
     */
    public void setElapsedTime(long elapsedMillisTime) {
        // This does nothing when no countdown is pending.
        if (mTimeCountDown != null) {
            // The running timer is stopped first. updateLeftTime then either ends the countdown or
            // replaces mTimeCountDown with a new timer for the rest. Milliseconds are cut to whole
            // seconds, so 2500 becomes 2.
            mTimeCountDown.cancel();
            long second = elapsedMillisTime / 1000;
            mTimeCountDown.updateLeftTime(second);
        }
    }

    /**
     * 关闭计时器
     */
    public void cancelCountDown() {
        // Stops ticks and onFinish but keeps the reference, so a later setElapsedTime can still
        // start a timer for the remaining time. updateProjectData clears the reference itself
        // after calling this.
        if (mTimeCountDown != null) {
            mTimeCountDown.cancel();
        }
    }

    //计时器结束回调
    private void countDownFinished() {
        // Dropping the reference first makes later cancelCountDown and setElapsedTime calls do
        // nothing. No view is changed here, so the digits keep the values from the last tick.
        mTimeCountDown = null;
        if (mOnTimeCountFinishedListener != null) {
            mOnTimeCountFinishedListener.onTimeCountFinish();
        }
    }

    //是否为Vip状态
    public boolean isVip() {
        // Reflects the last rendered status: true after 103, 201 or 202.
        return mIsVip;
    }

    //项目是否有效
    public boolean isProjectValid() {
        // False after 304 or 401. A null bean passed to updateProjectData resets this to true and
        // leaves it there.
        return mIsPorjectValid;
    }

    //是否为特权项目
    public boolean isPrivilegeCustomer() {
        // True after any of the privilege statuses 214 to 220.
        return mIsPrivilegeCustomer;
    }

    //是否开启购买
    public boolean isOpenPurchase() {
        // False after 101 and 103 to 106, and true after every other status once the flags are
        // reset.
        return mIsOpenPurchase;
    }

    /**
     * 获取是否支持去选座
     */
    public boolean isSupportChooseSeat() {
        // True after the privilege-code statuses 231 to 234, which offer seat selection.
        return mIsSupportChooseSeat;
    }

    /**
     * 获取购买类型
     */
    public int getBuyRightNowType() {
        // Set by most purchase statuses. Statuses that do not assign it return the value from an
        // earlier render, or 0 if no render has assigned it yet.
        return mBuyRightNowType;
    }


    /**
     * 设置点击事件管理
     *
     * @param listener
     */
    public void setOnButtomViewClickListener(OnBottomViewClickListener listener) {
        // Click handlers read this field at click time, so it can be set or replaced after
        // construction. While it is null, clicks do nothing.
        mOnBottomViewClickListener = listener;
    }

    /**
     * 设置计时器结束监听
     *
     * @param listener
     */
    public void setOnTimeCountFinishedListener(OnTimeCountFinishedListener listener) {
        // Read only when the timer finishes, so it must be set before then for the end to be
        // noticed.
        mOnTimeCountFinishedListener = listener;
    }

    /**
     * 设置项目状态报错监听
     *
     * @param listener
     */
    public void setOnReportStatusErrorListener(OnReportStatusErrorListener listener) {
        // Only status changes made through updateProjectData can reach this listener, since the
        // constructor's render runs before it can be set.
        mOnReportStatusErrorListener = listener;
    }

    /**
     * 设置项目不存在监听
     *
     * @param listener
     */
    public void setOnProjectNotExistsListener(OnProjectNotExistsListener listener) {
        // Read on each render of status 401, including renders caused by updateProjectData after
        // it is set.
        mOnProjectNotExistsListener = listener;
    }


    //计时器结束监听
    public interface OnTimeCountFinishedListener {
        /**
         * Called once the countdown reaches zero, or when setElapsedTime reports at least the time
         * that is left.
         */
        public void onTimeCountFinish();
    }

    // 底部按钮事件回调
    public interface OnBottomViewClickListener {
        /**
         * 立即购买按钮点击
         */
        public void onBuyRightNow(int buyType);

        /**
         * 选座按钮点击
         */
        public void onSelectSeat();

        /**
         * 退票按钮点击
         */
        public void onRefundTicket();

        /**
         * 提醒开售按钮点击
         */
        public void onRemindSale();

        /**
         * 提醒场次按钮点击
         */
        public void onRemindSchedule();

        /**
         * 点击链接
         */
        public void onLinkClick();

        /**
         * 点击需要特权链接
         */
        public void onNeedPrivilege(int buyType);
    }

    //报告状态错误回调
    public interface OnReportStatusErrorListener {
        /**
         * Called when a render of status 400 follows a render of 105 or 106.
         */
        public void onReportError();
    }

    //项目不存在回调
    public interface OnProjectNotExistsListener {
        /**
         * Called on each render of status 401 while a listener is set.
         */
        public void onProjectNotExists();
    }

    /**
     * 点击外链按钮
     */
    class OnPurchaseLinkClickListener implements View.OnClickListener {
        /**
         * Forwards to onLinkClick. It is bound only for status 247.
         */
        @Override
        public void onClick(View v) {
            if (mOnBottomViewClickListener != null) {
                mOnBottomViewClickListener.onLinkClick();
            }
        }
    }


    /**
     * 退票按钮点击
     */
    class OnRefundTicketClickListener implements View.OnClickListener {

        /**
         * Forwards to onRefundTicket. It is bound only for status 301.
         */
        @Override
        public void onClick(View v) {
            if (mOnBottomViewClickListener != null) {
                mOnBottomViewClickListener.onRefundTicket();
            }
        }
    }

    //需要特权的点击事件
    class OnGetPrivilegeListener implements View.OnClickListener {
        /**
         * Fixed when the listener is made: BUY_TYPE_BUY_RIGHT_NOW for the left button and
         * BUY_TYPE_CHOOSE_SEAT for seat buttons, independent of mBuyRightNowType.
         */
        private int buyType;

        public OnGetPrivilegeListener(int buyType) {
            this.buyType = buyType;
        }

        /**
         * Passes the stored type to onNeedPrivilege so the host knows which path to resume after
         * the code is entered.
         */
        @Override
        public void onClick(View v) {
            if (mOnBottomViewClickListener != null) {
                mOnBottomViewClickListener.onNeedPrivilege(buyType);
            }
        }
    }

    //选座的点击事件
    class OnSelectSeatViewClickListener implements View.OnClickListener {

        /**
         * Seat selection carries no type argument. The same handler serves the direct statuses
         * 202, 206, 217 and the right button of the two-button statuses.
         */
        @Override
        public void onClick(View v) {
            if (mOnBottomViewClickListener != null) {
                mOnBottomViewClickListener.onSelectSeat();
            }
        }
    }

    //立即购买的点击事件
    class OnBuyRightNowViewClickListener implements View.OnClickListener {
        /**
         * Chosen per status: 500 for 205, 207, 214 and 218, 400 for the 去抢 statuses 209, 210, 215
         * and 219, and 300 otherwise.
         */
        private int buyType;

        public OnBuyRightNowViewClickListener(int buyType) {
            this.buyType = buyType;
        }

        /**
         * The callback receives the type given at creation, not the current mBuyRightNowType.
         */
        @Override
        public void onClick(View v) {
            if (mOnBottomViewClickListener != null) {
                mOnBottomViewClickListener.onBuyRightNow(buyType);
            }
        }
    }

    //提醒我的点击事件
    class OnRemindSaleViewClickListener implements View.OnClickListener {

        /**
         * Used by statuses 103 and 105, on whichever button those branches show.
         */
        @Override
        public void onClick(View v) {
            if (mOnBottomViewClickListener != null) {
                mOnBottomViewClickListener.onRemindSale();
            }
        }
    }

    //提醒场次的点击事件
    class OnRemindScheduleViewClickListener implements View.OnClickListener {

        /**
         * Used only by status 104.
         */
        @Override
        public void onClick(View v) {
            if (mOnBottomViewClickListener != null) {
                mOnBottomViewClickListener.onRemindSchedule();
            }
        }
    }


    /*自定义计时*/
    private static class TimeCount extends CountDownTimer {
        /**
         * Seconds still to go, as counted by this class. Each tick subtracts one instead of
         * reading millisUntilFinished.
         */
        private long mSecondsLeft;
        /**
         * Explicit back reference, needed because the class is static. It also lets the timer
         * reach the helper's private fields and its current bean.
         */
        private ProjectStatusHelper mProjectStatusHelper;

        public TimeCount(ProjectStatusHelper statusHelper, long secondsInFuture) {
            // The Android timer works in milliseconds, so the seconds are multiplied by 1000. For
            // example, 90 becomes 90000 ms with a tick every 1000 ms.
            super(secondsInFuture * 1000, 1000); // 参数依次为总时长,和计时的时间间隔
            mSecondsLeft = secondsInFuture;
            mProjectStatusHelper = statusHelper;
        }

        @Override
        public void onFinish() { // 计时完毕时触发
            // Runs the helper's end-of-countdown handling, which clears its reference and notifies
            // the finish listener.
            mProjectStatusHelper.countDownFinished();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Keeping the bean's countDown equal to mSecondsLeft means a later render of the same
            // bean restarts from the remaining time instead of the original value.
            if (mProjectStatusHelper != null) {
                --mSecondsLeft;
                mProjectStatusHelper.mProjectDynamicDataBean.countDown = mSecondsLeft;
                mProjectStatusHelper.setCountDownTimeData(mSecondsLeft);
            }
        }

        public void updateLeftTime(long secondsGone) {
            // If the time gone covers the rest, the countdown ends now: onFinish runs the helper's
            // finish handling before cancel stops this timer. For example, 90 left and 90 gone
            // finishes at once.
            if (mSecondsLeft <= secondsGone) {
                this.onFinish();
                this.cancel();
            } else {
                // Otherwise the remainder shrinks and a new timer for it takes the helper's
                // reference, while this instance stays stopped by the cancel in setElapsedTime.
                // For example, 90 left and 30 gone gives a new 60-second timer. The new timer's
                // ticks fill its digits, since nothing here calls setCountDownTimeData.
                mSecondsLeft -= secondsGone;
                mProjectStatusHelper.mTimeCountDown = new TimeCount(mProjectStatusHelper, mSecondsLeft);
                mProjectStatusHelper.mTimeCountDown.start();
            }
        }
    }
}
