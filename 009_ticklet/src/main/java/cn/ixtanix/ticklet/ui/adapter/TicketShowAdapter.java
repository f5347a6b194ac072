/*
 * Shows each TicketTable as one page of a VerticalViewPager. The ticket type decides the layout,
 * which is filled with the position number, tips, seats and a state badge, plus a code image or
 * holder details for some types. Changes arrive through setTicketTableList or updateTicket, and
 * both call notifyDataSetChanged, after which getItemPosition makes the pager rebuild every page.
 * A TimeDown timer started in the constructor finishes every 60 seconds. On each finish it walks
 * the container's current children, redraws the code image of qualifying pages built by
 * initZxingTicket, and starts a fresh timer. closeCountTime ends that cycle.
 */
package cn.ixtanix.ticklet.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.member.R;
import cn.ixtanix.ticklet.bean.SeatInfo;
import cn.ixtanix.ticklet.bean.TicketTable;
import cn.ixtanix.ralberel.utils.DateUtils;
import cn.ixtanix.ticklet.utils.ImageLoader;
import cn.ixtanix.ticklet.utils.StringUtils;
import cn.ixtanix.ticklet.utils.ViewUtils;
import cn.ixtanix.homepage.ui.widgets.BebasNeueTextView;
import cn.ixtanix.ticklet.view.VerticalScrollView;
import cn.ixtanix.ticklet.view.VerticalViewPager;

import java.util.List;

/**********************
 * 铁票pagerAdapter
 */
public class TicketShowAdapter extends PagerAdapter {

    Context context;
    VerticalViewPager viewPager;
    private List<TicketTable> ticketTableList;

    /**
     * Length of each timer round in milliseconds: 60 * 1000 = 60000, so code images refresh once a
     * minute.
     */
    private final int downTime = 60 * 1000;
    /**
     * Tick interval of 30000 ms; onTick is empty, so this value has no visible effect.
     */
    private final int intervalTime = 30 * 1000;

    //定时器
    public TimeDown timeDown;
    /**
     * The last container that received a typed ticket page. The timer reads its children, so this
     * stays null until such a page has been built.
     */
    public ViewGroup mContainer;

    /**
     * The count recorded at the last notifyDataSetChanged. While it is above zero, every page is
     * reported as POSITION_NONE.
     */
    int mChildCount;

    /**
     * The timer starts before any list is set. Until a page is built, its rounds find mContainer
     * null and just restart.
     */
    public TicketShowAdapter(Context context, VerticalViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;

        timeDown = new TimeDown(downTime, intervalTime);
        timeDown.start();
    }

    /**
     * The reference is stored, not copied, and all pages are rebuilt.
     */
    public void setTicketTableList(List<TicketTable> ticketTableList) {
        this.ticketTableList = ticketTableList;
        notifyDataSetChanged();
    }

    public List<TicketTable> getTicketTableList() {
        return ticketTableList;
    }


    /**
     * 更新票(状态改变)
     */
    public void updateTicket(TicketTable ticketUpdate) {
        // An unset or empty list has nothing to update.
        if (ticketTableList == null || ticketTableList.size() <= 0)
            return;

        // A ticket with no id cannot be matched, so it is ignored.
        if (ticketUpdate == null || StringUtils.isEmpty(ticketUpdate.ticketId))
            return;

        // Set only when an id matches. Updating id "A" with state "2" and an empty performId
        // changes only A's state and refreshes; an unknown id leaves the pager untouched.
        Boolean isOver = false;
        for (int i = 0; i < ticketTableList.size(); i++) {
            TicketTable ticket = ticketTableList.get(i);
            // Only the first ticket with this id is changed, because the loop breaks on it.
            if (ticket.ticketId.equals(ticketUpdate.ticketId)) {
                // Empty fields in the update keep the stored values, so a partial update never
                // blanks them.
                if (!StringUtils.isEmpty(ticketUpdate.performId)) {
                    ticket.setPerformId(ticketUpdate.performId);
                }
                if (!StringUtils.isEmpty(ticketUpdate.state)) {
                    ticket.setState(ticketUpdate.state);
                }
                isOver = true;
                break;
            }
        }
        if (isOver)
            notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return ticketTableList == null ? 0 : ticketTableList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 有子项时返回POSITION_NONE，使刷新时重建所有子项
     */
    @Override
    public int getItemPosition(Object object) {
        // The pager then destroys and re-instantiates every page, which is how updated states and
        // a replaced list become visible.
        if (mChildCount > 0) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * 记录当前子项数量后刷新
     */
    @Override
    public void notifyDataSetChanged() {
        // The count is recorded before super, because the pager calls getItemPosition during that
        // refresh. Once the list is empty the count is 0 and the default position is used.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }


    /**
     * @position 当前索引  初始化view显示
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position must be within the list; the pager asks only for indices below getCount.
        TicketTable ticket = ticketTableList.get(position);
        View view = null;
        // A ticket with no type gets an empty placeholder View.
        if (StringUtil.isNullOrEmpty(ticket.getTicketType())) {
            view = new View(context);
        } else {
            // Types "1", "2" and "6" share the code-image layout, "3" uses the holder layout, "5"
            // uses the number layout, and any other value gets the minimal layout.
            switch (ticket.getTicketType()) {
                case "1":
                case "2":
                case "6":
                    //item条码
                    view = initZxingTicket(ticket, position);
                    break;
                case "3":
                    //item证件票
                    view = initCardTicket(ticket, position);
                    break;
                case "5":
                    //item虚拟码
                    view = initImeiTicket(ticket, position);
                    break;
                default:
                    view = initOtherTicket(ticket, position);
                    break;
            }

            // Only typed pages are added to the container and recorded in mContainer for the
            // timer.
            container.addView(view);
            mContainer = container;
        }

        return view;
    }

    //虚拟码item
    private View initImeiTicket(TicketTable ticket, final int position) {
        // Fills position, tips, an optional number code, seats and the state badge. It has no code
        // image, so the timer never refreshes these pages.
        View view = View.inflate(context, R.layout.ticket_imei_item, null);
        VerticalScrollView vsv_view = (VerticalScrollView) view.findViewById(R.id.vsv_view);
        vsv_view.setViewPager(viewPager);
        vsv_view.smoothScrollBy(0, 0);

        BebasNeueTextView bnt_position = (BebasNeueTextView) view.findViewById(R.id.bnt_position);//条形码下标
        // position is zero-based, so the first page is labelled 1, formatted by
        // StringUtils.intChangeTwo.
        bnt_position.setText(StringUtils.intChangeTwo(position + 1));
        TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        if (ticket.getTipsBean() != null) {
            tv_tips.setText(ticket.getTipsBean().getText());
        }

        //证件号
        BebasNeueTextView bnt_number = (BebasNeueTextView) view.findViewById(R.id.bnt_number);
        // With no number code the line is hidden rather than left blank.
        if (StringUtils.isEmpty(ticket.getNumberCode())) {
            bnt_number.setVisibility(View.GONE);
        } else {
            bnt_number.setVisibility(View.VISIBLE);
            bnt_number.setText(ticket.getNumberCode());
        }

        //座位列表
        LinearLayout ll_deatil_seat = (LinearLayout) view.findViewById(R.id.ll_deatil_seat);
        // The row is cleared first so that setSeatList starts from an empty container.
        ll_deatil_seat.removeAllViews();
        setSeatList(ticket, ll_deatil_seat);

        //标签
        ImageView iv_zxing_state = (ImageView) view.findViewById(R.id.iv_zxing_state);
        // ViewUtils picks the badge from the ticket state.
        ViewUtils.setTicketState(ticket.getState(), iv_zxing_state);
        return view;
    }


    //实名票item
    private View initCardTicket(TicketTable ticket, final int position) {
        // Like the number layout, but it shows the holder's name and id instead of a number code.
        // It stores no code-image tag, so the timer skips these pages.
        View view = View.inflate(context, R.layout.detail_seat_card_item, null);
        VerticalScrollView vsv_view = (VerticalScrollView) view.findViewById(R.id.vsv_view);
        vsv_view.setViewPager(viewPager);
        vsv_view.smoothScrollBy(0, 0);

        BebasNeueTextView bnt_position = (BebasNeueTextView) view.findViewById(R.id.bnt_position);//条形码下标
        bnt_position.setText(StringUtils.intChangeTwo(position + 1));
        TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        if (ticket.getTipsBean() != null) {
            tv_tips.setText(ticket.getTipsBean().getText());
        }

        //名字  身份证
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_card_number = (TextView) view.findViewById(R.id.tv_card_number);
        tv_name.setText(ticket.getCertName());
        tv_card_number.setText(ticket.getCertId());


        //座位列表
        LinearLayout ll_deatil_seat = (LinearLayout) view.findViewById(R.id.ll_deatil_seat);
        ll_deatil_seat.removeAllViews();
        setSeatList(ticket, ll_deatil_seat);

        //标签
        ImageView iv_zxing_state = (ImageView) view.findViewById(R.id.iv_zxing_state);
        ViewUtils.setTicketState(ticket.getState(), iv_zxing_state);
        return view;

    }


    //二维码item
    private View initZxingTicket(TicketTable ticket, final int position) {
        // The only builder that tags its view with a refreshable code image, so TimeDown redraws
        // only these pages.
        final View view = View.inflate(context, R.layout.detail_seat_zxing_item, null);
        VerticalScrollView vsv_view = (VerticalScrollView) view.findViewById(R.id.vsv_view);
        vsv_view.setViewPager(viewPager);
        vsv_view.smoothScrollBy(0, 0);


        BebasNeueTextView bnt_position = (BebasNeueTextView) view.findViewById(R.id.bnt_position);//条形码下标
        bnt_position.setText(StringUtils.intChangeTwo(position + 1));
        TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        if (ticket.getTipsBean() != null) {
            tv_tips.setText(ticket.getTipsBean().getText());
        }

        //二维码
        ImageView iv_zxing = (ImageView) view.findViewById(R.id.iv_zxing);
        // The timer repeats this same call when it redraws the image.
        ImageLoader.displayZxing(context, ticket, iv_zxing);
        // The ticket is stored on the image view so the timer can find which ticket to redraw
        // without looking it up by position.
        iv_zxing.setTag(ticket);


        //证件号
        BebasNeueTextView bnt_number = (BebasNeueTextView) view.findViewById(R.id.bnt_number);
        if (StringUtils.isEmpty(ticket.getNumberCode())) {
            bnt_number.setVisibility(View.GONE);
        } else {
            bnt_number.setVisibility(View.VISIBLE);
            bnt_number.setText(ticket.getNumberCode());
        }

        //座位列表
        LinearLayout ll_deatil_seat = (LinearLayout) view.findViewById(R.id.ll_deatil_seat);
        ll_deatil_seat.removeAllViews();
        setSeatList(ticket, ll_deatil_seat);


        //标签
        ImageView iv_zxing_state = (ImageView) view.findViewById(R.id.iv_zxing_state);
        ViewUtils.setTicketState(ticket.getState(), iv_zxing_state);

        //保存二维码ImageView，供定时器刷新
        view.setTag(R.id.tag_one, iv_zxing);

        return view;

    }


    //其他类型item
    private View initOtherTicket(TicketTable ticket, int position) {
        // Fallback page showing only the position number.
        View view = View.inflate(context, R.layout.ticket_other_item, null);
        BebasNeueTextView bnt_position = (BebasNeueTextView) view.findViewById(R.id.bnt_position);//条形码下标
        bnt_position.setText(StringUtils.intChangeTwo(position + 1));
        return view;
    }


    /*****座位列表
     */
    public void setSeatList(TicketTable ticket, LinearLayout ll_deatil_seat) {
        // A ticket without seats leaves the row empty.
        if (ticket.getSeatInfoList() != null && ticket.getSeatInfoList().size() > 0) {
            int ticketSeatSize = ticket.getSeatInfoList().size();
            for (int j = 0; j < ticketSeatSize; j++) {
                SeatInfo seatInfo = ticket.getSeatInfoList().get(j);
                // Each seat gets one centred 15dp dark text line, with its text built by
                // StringUtils.getSeatStr.
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                textView.setTextColor(Color.parseColor("#0E0E0E"));
                textView.setText(StringUtils.getSeatStr(seatInfo));
                ll_deatil_seat.addView(textView);
                // The margin is set after addView, because the TextView only receives LinearLayout
                // params once it has been added. Each row after the first gets a 9dp gap, so three
                // seats produce two gaps.
                if (j > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    layoutParams.topMargin = DensityUtil.dip2px(context, 9);
                    textView.setLayoutParams(layoutParams);
                }
            }
        }
    }


    /**
     * Cancelling stops the pending onFinish, which is the only place a new round starts, so the
     * refresh cycle ends.
     */
    public void closeCountTime() {
        if (timeDown != null) {
            timeDown.cancel();
            timeDown = null;
        }
    }

    /**
     * A one-shot countdown used as a repeating timer, since each onFinish starts a replacement.
     */
    public class TimeDown extends CountDownTimer {

        public TimeDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            Log.e("TimeDown", "current time = " + DateUtils.str2Value(System.currentTimeMillis()));
            //当前ViewGroup
            if (mContainer != null && mContainer.getChildCount() > 0) {
                // Only views still attached to the container are visited; pages the pager has
                // already destroyed are not.
                for (int i = 0; i < mContainer.getChildCount(); i++) {
                    View view = mContainer.getChildAt(i);
                    if (view != null) {
                        // Views without the tag_one entry, meaning every page not built by
                        // initZxingTicket, are skipped.
                        ImageView iv_zxing = (ImageView) view.getTag(R.id.tag_one);
                        if (iv_zxing != null) {
                            TicketTable ticket = (TicketTable) iv_zxing.getTag();
                            // Only tickets in state "1" that have a voucher code are redrawn; for
                            // example, a page whose ticket is in state "2" keeps its current
                            // image.
                            if (ticket != null && ticket.getState().equals("1") && !StringUtils.isEmpty(ticket.getVoucherCode())) {
                                Log.e("TimeDown", "ticklet time");
                                ImageLoader.displayZxing(context, ticket, iv_zxing);
                            }
                        }
                    }
                }
            }

            // Here timeDown normally refers to this finished timer, so cancelling it has no
            // further effect before it is replaced.
            if (timeDown != null) {
                timeDown.cancel();
                timeDown = null;
            }

            // Each finish starts a fresh 60000 ms round, giving one refresh per minute until
            // closeCountTime is called.
            timeDown = new TimeDown(downTime, intervalTime);
            timeDown.start();

        }
    }


}
