/*
 * Shows a city's calendar for one category month by month, with a drop-down month picker. onCreate
 * wires the back and date-title clicks, then requests the month list with the saved city id and
 * mCategoryId. handlerCalendar takes the parsed result, sets the title to the current month and
 * hands the list to TypeCalendarHelpView2. Tapping the title builds the picker once from mDateList
 * and shows it; picking a row moves the highlight, updates mCurrentPosition_date and redraws the
 * help view for that month. The title text, in year-month display form, is the state both paths
 * convert back to yyyy-MM.
 */
package cn.ixtanix.commonbusiness.calendar;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.baseview.PinnedSectionListView;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.calendar.model.CalendarItem;
import cn.ixtanix.commonbusiness.calendar.model.CalendarItemList;
import cn.ixtanix.commonbusiness.calendar.parser.CalendarListParser;
import cn.ixtanix.commonbusiness.calendar.view.MyCalendarView;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.net.DamaiHttpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 日历
 */
public class TypeCalendarActivity extends DamaiBaseActivity {
    private LinearLayout mLayout_date = null;
    private PinnedSectionListView mLv_data = null;

    private ImageView mIv_back = null;
    private TextView mTv_date = null;

    private PopupWindow mPopupWindow_date = null;
    private PopupWindow mPopupWindow_type = null;
    /**
     * Package-visible so CalendarClickViewListener in this package can hide it.
     */
    View mCalendar_clickview = null;

    private CalendarListParser mCalendarListParser = null;// 解析

    private TypeCalendarHelpView2 mTypeCalendarHelpView = null;// 日历维护
    /**
     * Months from the last successful load; it stays null until then, which showPopupwindow checks
     * before doing anything.
     */
    private List<CalendarItemList> mDateList = null;// 时间列表
    /**
     * Starts true and turns false once initPopupComponent has filled the picker, so its rows are
     * never added twice.
     */
    private boolean mIsPopupInit = true;// 是否要初始化里面的数据

    public String mCategoryId = "";// 类型 category
    /**
     * Index into mDateList of the month shown; 0 selects the first month after loading, and a
     * picked row sets it from that row's tag.
     */
    private int mCurrentPosition_date = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setListener dereferences mIv_back and mLayout_date, so findView must already have run;
        // init then starts the network load.
        setListener();
        init();

        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getFindCalendarBuilder());
    }

    @Override
    public int getLayoutId() {
        return R.layout.type_calendar_content;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        hideBaseLayout();
        findView();
    }

    @Override
    public void dealHeaderClick(int type) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void handleError(int taskCode) {
    }

    @Override
    public void finish() {
        mPopupWindow_date = null;
        mPopupWindow_type = null;

        super.finish();
    }

    /**
     * 查找控件
     */
    private void findView() {
        mLayout_date = (LinearLayout) findViewById(R.id.layout_date);
        mLv_data = (PinnedSectionListView) findViewById(R.id.popu_star_pro_list);
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mTv_date = (TextView) findViewById(R.id.tv_title_date);
        mCalendar_clickview = findViewById(R.id.calendar_clickview);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        mIv_back.setOnClickListener(new ButtonListener());
        mLayout_date.setOnClickListener(new ButtonListener());
    }

    /**
     * 初始化数据
     */
    private void init() {
        loadCalendarData();
    }

    /**
     * 加载日历数据
     */
    private void loadCalendarData() {
        // The dialog is stopped at the top of handlerCalendar whatever the result, so it never
        // outlives the reply.
        startProgressDialog();
        String cityId = DamaiShareperfence.getCityId();
        mCalendarListParser = new CalendarListParser();

        // mCategoryId defaults to an empty string, so without a category the request still sends
        // CategoryId with an empty value.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cityId", cityId);
        map.put("CategoryId", mCategoryId);
        // The parser fills mCalendarListParser.calendarItem, which handlerCalendar reads when the
        // reply arrives.
        DamaiHttpUtil.getCalendarList(TypeCalendarActivity.this, map, mCalendarListParser, handlerCalendar, true);
    }

    /**
     * 日历列表加载数据回调
     */
    Handler handlerCalendar = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                stopProgressDialog();
                // 100 is the success code checked here; any other what value shows the
                // network-error toast instead.
                if (msg.what == 100) {
                    // Created on the first successful reply and reused for later ones.
                    if (mTypeCalendarHelpView == null) {
                        mTypeCalendarHelpView = new TypeCalendarHelpView2(TypeCalendarActivity.this, mLv_data);
                    }
                    CalendarItem item = mCalendarListParser.calendarItem;
                    // This may be null or empty. It is still passed to the help view, but the
                    // title only changes when it has entries; the grid then shows the title's month.
                    mDateList = item.item;

                    if (mDateList != null && mDateList.size() > 0) {
                        // Converts the current entry's name from yyyy-MM to the display form: year
                        // digits, the localized year label, month digits, the month label. With
                        // mCurrentPosition_date at 0 this is the first month in the list.
                        String title = DateAndTimeUtil.fmtDate(mDateList.get(mCurrentPosition_date).name, "yyyy-MM",
                                "yyyy" + TextFormatUtil.getTextFormat(TypeCalendarActivity.this, R.string.damai_modifyuserdata_year) + "MM" + TextFormatUtil.getTextFormat(TypeCalendarActivity.this, R.string.damai_modifyuserdata_month));
                        mTv_date.setText(title);
                    }
                    // Reading the title back keeps an earlier title when the new list is empty; an
                    // empty title sends null to initView, otherwise the text is turned back into
                    // yyyy-MM.
                    String date = mTv_date.getText().toString();
                    if (StringUtil.isNullOrEmpty(date)) {
                        mTypeCalendarHelpView
                                .initView(null);
                    } else {
                        mTypeCalendarHelpView.initView(DateAndTimeUtil.fmtDate(date,
                                "yyyy" + TextFormatUtil.getTextFormat(TypeCalendarActivity.this, R.string.damai_modifyuserdata_year) + "MM" + TextFormatUtil.getTextFormat(TypeCalendarActivity.this, R.string.damai_modifyuserdata_month),
                                "yyyy-MM"));
                    }

                    // Passes the list even when null or empty, together with the selected index.
                    mTypeCalendarHelpView.setCanlendarData(mDateList, mCurrentPosition_date);// 设置日历数据
                } else {
                    ToastUtil.getInstance().showNetError(TypeCalendarActivity.this);
                }
            } catch (Exception ex) {
                // Any exception, such as one from a null calendarItem, is printed and dropped,
                // leaving the screen as it was.
                ex.printStackTrace();
            }
        }
    };

    /**
     * 显示弹出框
     *
     * @param v    锚点控件
     * @param flag 0:日期,1:类型
     */
    private void showPopupwindow(View v, int flag) {
        // Nothing to show until a successful load has set mDateList.
        if (mDateList == null) {
            return;
        }

        // The picker is built lazily on the first tap, from whatever mDateList holds at that
        // moment.
        if (mIsPopupInit) {
            initPopupComponent();
        }

        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // The y offset is the visible frame's top plus 48dp in pixels, so the popup sits just
        // under a 48dp header; at density 2 a frame top of 50px gives 50 + 96 = 146px.
        int heightHeader = MyCalendarView.dip2px(mContext, 48);// 48dp

        if (flag == 0) {
            mPopupWindow_date.showAtLocation(v, Gravity.LEFT | Gravity.TOP, 0, outRect.top + heightHeader);
        } else {
            mPopupWindow_type.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, 0, outRect.top + heightHeader);
        }
    }

    /**
     * 初始化弹出框控件
     */
    private void initPopupComponent() {
        LinearLayout popView_date = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_view, null);

        // date
        mPopupWindow_date = new PopupWindow(popView_date, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // The background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it; focusable true in the constructor also lets it take key events.
        mPopupWindow_date.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow_date.setOutsideTouchable(true);
        // One row per month; each row's tag is its index, later parsed into mCurrentPosition_date.
        for (int i = 0; i < mDateList.size(); i++) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_view_sub, null);
            view.setOnClickListener(new ButtonListener());

            view.setTag(i);
            String date = DateAndTimeUtil.fmtDate(mDateList.get(i).name, "yyyy-MM",
                    "yyyy" + TextFormatUtil.getTextFormat(this, R.string.damai_modifyuserdata_year) + "MM" + TextFormatUtil.getTextFormat(this, R.string.damai_modifyuserdata_month));
            ((TextView) view.getChildAt(0)).setText(date);

            // The first row starts highlighted: white background, pink text and the second child
            // shown as a marker.
            if (i == 0) {
                view.setBackgroundColor(getResources().getColor(R.color.white));
                ((TextView) view.getChildAt(0)).setTextColor(Color.parseColor("#ff1268"));
                view.getChildAt(1).setVisibility(View.VISIBLE);
                // The container's tag holds the currently highlighted row, so ButtonListener can
                // reset it when another row is picked.
                popView_date.setTag(view);
            }
            popView_date.addView(view);
        }

        mIsPopupInit = false;
    }

    /**
     * Shared by the back button, the date title and every picker row; a row is recognised as any
     * view whose id matches neither of the other two.
     */
    private class ButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_back) {
                finish();
            } else if (v.getId() == R.id.layout_date) {
                // Tapping the title toggles: a visible picker is dismissed, otherwise it is shown,
                // and built first if needed.
                if (mPopupWindow_date != null && mPopupWindow_date.isShowing()) {
                    mPopupWindow_date.dismiss();
                } else {
                    showPopupwindow(v, 0);
                }

            } else {
                // Highlights the tapped row, then resets the previously highlighted row taken from
                // the parent's tag, and stores the new row there.
                LinearLayout layout_new = (LinearLayout) v;
                layout_new.setBackgroundColor(getResources().getColor(R.color.white));
                ((TextView) layout_new.getChildAt(0)).setTextColor(Color.parseColor("#ff1268"));
                layout_new.getChildAt(1).setVisibility(View.VISIBLE);

                LinearLayout fatherLayout = (LinearLayout) layout_new.getParent();

                LinearLayout layout_old = (LinearLayout) fatherLayout.getTag();
                layout_old.setBackgroundColor(getResources().getColor(R.color.transparent));
                ((TextView) layout_old.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_color_34));
                layout_old.getChildAt(1).setVisibility(View.INVISIBLE);

                fatherLayout.setTag(layout_new);

                // Only while the picker is showing does a pick update the title, close the picker
                // and redraw the calendar.
                if (mPopupWindow_date.isShowing()) {
                    String date = ((TextView) layout_new.getChildAt(0)).getText().toString();
                    mTv_date.setText(date);
                    mPopupWindow_date.dismiss();

                    // The row's tag holds its index as an Integer, so toString then valueOf
                    // recovers it; the third row gives 2.
                    mCurrentPosition_date = Integer.valueOf(layout_new.getTag().toString());
                    // The displayed text is converted back from the localized year-month form to
                    // yyyy-MM for initView, the same way handlerCalendar does it.
                    mTypeCalendarHelpView.initView(DateAndTimeUtil.fmtDate(date,
                            "yyyy" + TextFormatUtil.getTextFormat(TypeCalendarActivity.this, R.string.damai_modifyuserdata_year) + "MM" + TextFormatUtil.getTextFormat(TypeCalendarActivity.this, R.string.damai_modifyuserdata_month),
                            "yyyy-MM"));
                    mTypeCalendarHelpView.setCanlendarData(mDateList, mCurrentPosition_date);
                }
            }
        }
    }

}
