/*
 * Shows the seats chosen in one stand of one performance, keeps the bottom panel in step with
 * them, and opens order confirmation for the chosen seats. init reads the city, performance and
 * stand from the arguments, hides the panel, requests active seat data through
 * ChooseSeatController with seatActiveHandler, and starts a SeatDataLoadThread. Selected seats
 * live in the static RegionFragment.selectedList, which other fragments also reach;
 * addSelectedSeat and removeSelectedSeat edit it, and drawSelectedListView rebuilds the panel list
 * from it. Coming back after onStop or after being hidden deselects every seat and empties that
 * list. Static accessors read and write private fields from outside the instance.
 */
package cn.ixtanix.view.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.ChooseSeatController;
import cn.ixtanix.activity.choose_seat.Seat;
import cn.ixtanix.activity.choose_seat.SeatPrice;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.view.SeatView;
import cn.ixtanix.view.TouchView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import unnamed.SeatRefreshTask;
import unnamed.MenuShowAnimationListener;
import unnamed.MenuHideAnimationListener;
import unnamed.SeatFragmentBackClickListener;
import unnamed.SeatDataLoadThread;
import unnamed.SeatGroupExpandClickListener;
import unnamed.SeatRemoveClickListener;
import unnamed.SeatActiveDataHandler;
import unnamed.SeatLockHandler;
import unnamed.SeatTouchHandler;
import unnamed.OrderSubmitClickListener;
import unnamed.SeatCountClickListener;
import unnamed.SeatSummaryClickListener;
import unnamed.ClearSeatsClickListener;
import unnamed.MenuToggleClickListener;

/**
 * 选座页面
 * 
 */
public class SeatFragment extends DamaiSuperFragment {
    public int initLeft;

    public int initRight;

    public int initTop;

    public int initBottom;

    private View rootView;

    public boolean flag = true;

    /**
     * Gets the "0.#" pattern in init, so 80.0 formats as "80" and 80.5 as "80.5"; before init it
     * keeps the default pattern.
     */
    private DecimalFormat priceFormat = new DecimalFormat();

    private String pricePattern = "0.#";

    private String seatsId;

    private boolean moving = false;

    private boolean menuVisible = true;

    private float downX = 0f;

    private float downY = 0f;

    public LinearLayout selectedListLayout;

    private SeatView seatView;

    private TouchView touchView;

    /**
     * Maps a seat's priceLevel to its SeatPrice; drawSelectedListView reads priceColor from it for
     * every selected seat, so it must hold each level in use before the list is drawn.
     */
    private Hashtable<Long, SeatPrice> priceMap;

    /**
     * Shared live map that outside code reaches through getSeatStatusMap; nothing in this class
     * writes it.
     */
    private Hashtable<Long, Short> seatStatusMap = new Hashtable<Long, Short>();

    private MotionEvent lastMotionEvent;

    private long touchDownTime = 0;

    private long touchUpTime = 0;

    private long touchMoveTime = 0;

    /**
     * Last mode given to showMenu: 0 for the selection summary, anything else for the function
     * menu.
     */
    private int menuMode = 0;

    /**
     * Set to false only in onDestroy, so code holding the fragment can tell that it has been
     * destroyed.
     */
    private boolean alive = true;

    /**
     * False between onStop or a hide and the next restoreSelection that finds isStopped set.
     */
    private boolean visible = true;

    /**
     * Set by onStop and by hiding, cleared by onPause; a pause followed by a resume without a stop
     * leaves it false, so the selection is kept.
     */
    private boolean isStopped = false;

    /**
     * Starts true, and onStop and hiding both set it to false.
     */
    private boolean skipFirstRefresh = true;

    /**
     * Top of the window's visible display frame, in pixels, taken from onWindowFocusChanged.
     */
    private int windowTop;

    private String seatAreaName;// 看台名字

    private long performanceId;// 当前场次id

    private long seatAreaId;// 当前场次看台id

    private int cityId;

    public int currentScale = 0;

    /**
     * Created on the thread that builds the fragment, so posted work runs on that thread's looper.
     */
    private Handler mainHandler = new Handler();

    private Runnable refreshTask = new SeatRefreshTask(this);

    /**
     * Passed to ChooseSeatController.getSeatActiveData in init to receive the result of that
     * request.
     */
    private Handler seatActiveHandler = new SeatActiveDataHandler(this);

    private Handler seatLockHandler = new SeatLockHandler(this);

    private Handler touchHandler = new SeatTouchHandler(this);

    /**
     * 设置座位id
     * 
     * @param seatsId
     */
    public static void setSeatsId(SeatFragment seatFragment, String seatsId) {
        // Static accessors like this one take the fragment as an argument and touch its private
        // fields directly, with no checks or copies.
        seatFragment.seatsId = seatsId;
    }

    public static String getSeatsId(SeatFragment seatFragment) {
        return seatFragment.seatsId;
    }

    public static long getPerformanceId(SeatFragment seatFragment) {
        return seatFragment.performanceId;
    }

    public static long getSeatAreaId(SeatFragment seatFragment) {
        return seatFragment.seatAreaId;
    }

    public static int getCityId(SeatFragment seatFragment) {
        return seatFragment.cityId;
    }

    public static DecimalFormat getPriceFormat(SeatFragment seatFragment) {
        return seatFragment.priceFormat;
    }

    public static boolean isAlive(SeatFragment seatFragment) {
        return seatFragment.alive;
    }

    public static boolean isVisible(SeatFragment seatFragment) {
        return seatFragment.visible;
    }

    public static void setSeatView(SeatFragment seatFragment, SeatView seatView) {
        seatFragment.seatView = seatView;
    }

    public static SeatView getSeatView(SeatFragment seatFragment) {
        return seatFragment.seatView;
    }

    public static void setTouchDownTime(SeatFragment seatFragment,
            long touchDownTime) {
        seatFragment.touchDownTime = touchDownTime;
    }

    public static long getTouchDownTime(SeatFragment seatFragment) {
        return seatFragment.touchDownTime;
    }

    public static void setTouchUpTime(SeatFragment seatFragment,
            long touchUpTime) {
        seatFragment.touchUpTime = touchUpTime;
    }

    public static long getTouchUpTime(SeatFragment seatFragment) {
        return seatFragment.touchUpTime;
    }

    public static void setTouchMoveTime(SeatFragment seatFragment,
            long touchMoveTime) {
        seatFragment.touchMoveTime = touchMoveTime;
    }

    public static long getTouchMoveTime(SeatFragment seatFragment) {
        return seatFragment.touchMoveTime;
    }

    public static int getWindowTop(SeatFragment seatFragment) {
        return seatFragment.windowTop;
    }

    public static void setPriceMap(SeatFragment seatFragment,
            Hashtable priceMap) {
        // The raw Hashtable is stored unchecked; it must map Long price levels to SeatPrice
        // values, or the casts in drawSelectedListView fail.
        seatFragment.priceMap = priceMap;
    }

    public static Hashtable getSeatStatusMap(SeatFragment seatFragment) {
        // Returns the live map, not a copy, so changes made by the caller are seen here.
        return seatFragment.seatStatusMap;
    }

    public static String getSeatAreaName(SeatFragment seatFragment) {
        return seatFragment.seatAreaName;
    }

    public static void setMoving(SeatFragment seatFragment, boolean moving) {
        seatFragment.moving = moving;
    }

    public static boolean isMoving(SeatFragment seatFragment) {
        return seatFragment.moving;
    }

    public static void setDownX(SeatFragment seatFragment, float downX) {
        seatFragment.downX = downX;
    }

    public static float getDownX(SeatFragment seatFragment) {
        return seatFragment.downX;
    }

    public static void setDownY(SeatFragment seatFragment, float downY) {
        seatFragment.downY = downY;
    }

    public static float getDownY(SeatFragment seatFragment) {
        return seatFragment.downY;
    }

    public static void setTouchView(SeatFragment seatFragment,
            TouchView touchView) {
        seatFragment.touchView = touchView;
    }

    public static TouchView getTouchView(SeatFragment seatFragment) {
        return seatFragment.touchView;
    }

    public static View getRootView(SeatFragment seatFragment) {
        return seatFragment.rootView;
    }

    public static void setLastMotionEvent(SeatFragment seatFragment,
            MotionEvent lastMotionEvent) {
        seatFragment.lastMotionEvent = lastMotionEvent;
    }

    public static MotionEvent getLastMotionEvent(SeatFragment seatFragment) {
        return seatFragment.lastMotionEvent;
    }

    public static int getMenuMode(SeatFragment seatFragment) {
        return seatFragment.menuMode;
    }

    public static Handler getMainHandler(SeatFragment seatFragment) {
        return seatFragment.mainHandler;
    }

    public static Runnable getRefreshTask(SeatFragment seatFragment) {
        return seatFragment.refreshTask;
    }

    public static Handler getSeatLockHandler(SeatFragment seatFragment) {
        return seatFragment.seatLockHandler;
    }

    public static Handler getTouchHandler(SeatFragment seatFragment) {
        return seatFragment.touchHandler;
    }

    public static void bindClickListeners(SeatFragment seatFragment) {
        // rootView must already be inflated, so this can only run after onCreateView.
        seatFragment.rootView.findViewById(R.id.submit_layout).setOnClickListener(
                new OrderSubmitClickListener(seatFragment));
        seatFragment.rootView.findViewById(R.id.choose_seat_count_layout)
                .setOnClickListener(new SeatCountClickListener(seatFragment));
        seatFragment.rootView.findViewById(R.id.choose_seat_summary)
                .setOnClickListener(new SeatSummaryClickListener(seatFragment));
        seatFragment.rootView.findViewById(R.id.clear_seats)
                .setOnClickListener(new ClearSeatsClickListener(seatFragment));
        seatFragment.rootView.findViewById(R.id.choose_seat_menu)
                .setOnClickListener(new MenuToggleClickListener(seatFragment));
    }

    public static void openOrderConfirmFragment(SeatFragment seatFragment) {
        try {
            // The transaction slides the new page in from the right and the current one out to the
            // left.
            FragmentTransaction ft = seatFragment.getFragmentManager()
                    .beginTransaction();
            AnimationUtil
                    .startFragmentsAnimationWithRightInLeftOut(ft);
            OrderConfirmChooseSeatFragment fragment = new OrderConfirmChooseSeatFragment();
            Bundle b = new Bundle();
            // The new page receives this fragment's cityId and seatsId; seatsId stays null unless
            // setSeatsId was called.
            b.putInt("cityId", seatFragment.cityId);
            b.putString("seatsId", seatFragment.seatsId);
            fragment.setArguments(b);
            // Only a fragment added with the tag "seatFragment" is hidden; it stays in memory
            // behind the new page.
            Fragment showFragment = seatFragment.getFragmentManager()
                    .findFragmentByTag("seatFragment");
            ft.hide(showFragment);
            ft.add(R.id.damai_details, fragment, "orderConfirmChooseSeatFragment");
            // Putting the add on the back stack lets Back remove the confirmation page and show
            // the hidden seat page again.
            ft.addToBackStack("orderConfirmChooseSeatFragment");
            ft.commit();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the fragment as gone so later callbacks can check isAlive.
        alive = false;
    }

    /**
     * 显示底部"跳转面板"
     * 
     * @param mode
     *            0 : 显示选座结果信息 其他 : 操作功能菜单
     */
    public void showMenu(int mode) {
        try {
            // Recorded before either branch, so getMenuMode reports the requested mode even while
            // the show animation is still running.
            menuMode = mode;
            // Hidden panel: slide it in and leave the mode-specific view changes to
            // MenuShowAnimationListener, which gets the mode.
            if (!menuVisible) {
                menuVisible = true;
                DisplayMetrics metrics = DensityUtil
                        .getScreenInfo(getActivity());
                // Animates Y from the full screen height to 0, so the panel rises from below the
                // screen into its layout position over 300 ms.
                TranslateAnimation ta = new TranslateAnimation(0, 0,
                        metrics.heightPixels, 0);
                // Fill-after keeps the panel where the animation ends instead of snapping back to
                // its start.
                ta.setFillAfter(true);
                ta.setDuration(300);
                ta.setInterpolator(new DecelerateInterpolator());
                ta.setAnimationListener(new MenuShowAnimationListener(this, mode));
                rootView.findViewById(R.id.show_panel)
                        .startAnimation(ta);
            } else {
                // Panel already visible: switch its content at once without animating.
                if (mode == 0) {
                    rootView.findViewById(R.id.choose_seat_menu_status)
                            .setVisibility(View.GONE);
                    rootView.findViewById(R.id.choose_seat_focus)
                            .setVisibility(View.GONE);
                    rootView.findViewById(R.id.choose_seat_info)
                            .setVisibility(View.VISIBLE);
                    LinearLayout ll = (LinearLayout) rootView
                            .findViewById(R.id.choose_seat_summary);
                    ll.setBackgroundResource(R.drawable.tab_tap_msg_on);
                    Button btn = (Button) rootView
                            .findViewById(R.id.choose_seat_count);
                    // Shows how many seats are in the shared selection, e.g. "3" for three seats.
                    btn.setText(RegionFragment.selectedList.size() + "");

                    LinearLayout clear = (LinearLayout) rootView
                            .findViewById(R.id.clear_seats);
                    clear.setBackgroundResource(R.drawable.tab_tap_del_again);
                    return;
                } else {
                    // Any non-zero mode shows the menu status and focus views and hides the seat
                    // info.
                    rootView.findViewById(R.id.choose_seat_menu_status)
                            .setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.choose_seat_focus)
                            .setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.choose_seat_info)
                            .setVisibility(View.GONE);
                    LinearLayout ll = (LinearLayout) rootView
                            .findViewById(R.id.choose_seat_summary);
                    ll.setBackgroundResource(R.drawable.tab_tap_msg);
                    LinearLayout clear = (LinearLayout) rootView
                            .findViewById(R.id.clear_seats);
                    clear.setBackgroundResource(R.drawable.tab_tap_del);
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 隐藏底部跳转面板
     */
    public void hideMenu() {
        // Does nothing when already hidden, so repeated calls do not start a second slide.
        if (menuVisible) {
            menuVisible = false;
            DisplayMetrics metrics = DensityUtil
                    .getScreenInfo(getActivity());
            // Moves the panel from 0 down by the screen height, which takes it fully below the
            // visible area.
            TranslateAnimation ta = new TranslateAnimation(0, 0, 0,
                    metrics.heightPixels);
            ta.setFillAfter(true);
            ta.setDuration(300);
            ta.setInterpolator(new DecelerateInterpolator());
            ta.setAnimationListener(new MenuHideAnimationListener(this));
            rootView.findViewById(R.id.show_panel).startAnimation(ta);
        }
    }

    public void onWindowFocusChanged() {
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        // rect.top is the first pixel row not covered by system decorations, e.g. below the status
        // bar.
        windowTop = rect.top;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Kept in rootView because every later step finds its child views through it.
        rootView = inflater.inflate(R.layout.activity_damai_seat, container,
                false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Run before init so windowTop is set before data loading and touch handling begin.
        onWindowFocusChanged();
        rootView.findViewById(R.id.backguanzhu).setOnClickListener(
                new SeatFragmentBackClickListener(this));
        // Arguments are read here rather than in onCreate, so they are first used once the
        // activity exists.
        init();
    }

    public void addSelectedSeat(Seat seat) {
        try {
            boolean exists = false;
            // Scans the whole list with no early exit; exists ends true if any entry has the same
            // id.
            for (int i = 0; i < RegionFragment.selectedList.size(); i++) {
                exists = RegionFragment.selectedList.get(i).id == seat.id ? true
                        : exists;
            }
            if (!exists) {
                // Tags the seat with this stand's name, which drawSelectedListView uses to group
                // seats under a heading per stand.
                seat.kanTaiName = seatAreaName;
                RegionFragment.selectedList.add(seat);
            }
        } catch (Exception e) {
        }
    }

    public void removeSelectedSeat(Seat seat) {
        try {
            // Removes only the first entry with a matching id and returns at once; a seat not in
            // the list leaves the list unchanged.
            for (int i = 0; i < RegionFragment.selectedList.size(); i++) {
                if (RegionFragment.selectedList.get(i).id == seat.id) {
                    RegionFragment.selectedList
                            .remove(RegionFragment.selectedList.get(i));
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    public void init() {
        try {
            TextView tv = (TextView) rootView.findViewById(R.id.navigator);
            tv.setText(RegionFragment.projectName);
            // Must come before any price is formatted through getPriceFormat.
            priceFormat.applyPattern(this.pricePattern);
            Bundle b = this.getArguments();
            // Reads "cityid", "changCiId", "kanTaiId" and "kanTaiName"; Bundle returns 0 or null
            // for a missing key, and an exception here skips the rest of the try block.
            cityId = b.getInt("cityid");
            performanceId = b.getLong("changCiId");
            seatAreaId = b.getLong("kanTaiId");
            seatAreaName = b.getString("kanTaiName");
            Toastutil.showToast(this.getActivity(),
                    "您已进入“" + seatAreaName + "”!");
            TextView tv1 = (TextView) rootView
                    .findViewById(R.id.choose_seat_title);
            tv1.setText(seatAreaName);
            // menuVisible starts true, so this first call really slides the panel away and the
            // next showMenu animates it back in.
            hideMenu();
            ChooseSeatController.getInstance().getSeatActiveData(cityId,
                    performanceId, seatAreaId, getActivity(), seatActiveHandler);
        } catch (Exception e) {
        }
        // Started outside the try block, so the seat data load begins even if reading the
        // arguments or starting the request failed.
        SeatDataLoadThread thread = new SeatDataLoadThread(this);
        thread.start();
    }

    private void restoreSelection() {
        try {
            // Acts only after onStop or a hide; a resume following a plain pause leaves the
            // selection alone.
            if (isStopped)
            {
                visible = true;
                // onStop and hiding both clear this flag when they set isStopped, so on return the
                // else branch runs.
                if (skipFirstRefresh) {
                    skipFirstRefresh = false;
                }
                else {
                    // Each chosen seat is deselected on seatView first, then the shared list is
                    // emptied, so the view and the list agree.
                    if (RegionFragment.selectedList != null) {
                        for (int i = 0; i < RegionFragment.selectedList.size(); i++) {
                            Seat seat = RegionFragment.selectedList.get(i);
                            seatView.removeSelect(seat.id);
                        }
                    }
                    if (RegionFragment.selectedList != null) {
                        RegionFragment.selectedList.clear();
                    }
                    // Redrawn from the now empty list, so the panel shows the no-seat hint and
                    // both counters read 0.
                    drawSelectedListView();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding is treated the same as onStop: the next show clears the selection through
        // restoreSelection.
        if (hidden) {
            isStopped = true;
            skipFirstRefresh = false;
            visible = false;
        }
        else {
            // Becoming visible again takes the same path as onResume.
            restoreSelection();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Together with skipFirstRefresh going false, this makes the next onResume clear the
        // selection.
        isStopped = true;
        skipFirstRefresh = false;
        visible = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the flag on every pause; onStop sets it again if the fragment really goes to the
        // background.
        isStopped = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume as well, but then isStopped is false and nothing changes.
        restoreSelection();
    }

    public void drawSelectedListView() {
        try {
            // 记录当前已经添加到页面的捆绑订单对应的选座编号
            List<Integer> mS = new ArrayList<Integer>();
            // 当前捆绑订单内的选座
            List<Seat> processedSeats = new ArrayList<Seat>();

            // selectedListLayout is public and set from outside; when it is null the old rows are
            // not removed.
            if (selectedListLayout != null) {
                selectedListLayout.removeAllViews();
            }

            //选座数目为0时显示提示
            if (RegionFragment.selectedList.size() == 0) {
                // With an empty selection the hint row is the only child, and the grouping below
                // adds nothing.
                TextView text = new TextView(getActivity());
                text.setTextColor(getResources().getColor(R.color.damai_red));
                text.setText("目前您还未选定座位");
                text.setPadding(0, 5, 0, 5);
                text.setGravity(Gravity.CENTER);
                selectedListLayout.addView(text);
            }
            //遍历选座集合,按照所处看台的名称来区分
            Hashtable<String, List<Seat>> seatkeys = new Hashtable<String, List<Seat>>();
            // Groups seats by kanTaiName, e.g. two seats from stand A and one from stand B give
            // keys A and B with lists of two and one.
            for (int i = 0; i < RegionFragment.selectedList.size(); i++) {
                if (seatkeys.containsKey(RegionFragment.selectedList.get(i).kanTaiName)) {
                    seatkeys.get(RegionFragment.selectedList.get(i).kanTaiName).add(RegionFragment.selectedList.get(i));
                } else {
                    List<Seat> seats = new ArrayList<Seat>();
                    seats.add(RegionFragment.selectedList.get(i));
                    seatkeys.put(RegionFragment.selectedList.get(i).kanTaiName, seats);
                }
            }
            //遍历已选座位,以看台名分类显示
            Enumeration<String> keys = seatkeys.keys();
            // Hashtable enumeration order is not defined, so stands may appear in any order.
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                //依照指定看台对座位集合再次按照捆绑编号进行划分
                List<Seat> seatList = seatkeys.get(key);
                //设置看台布局
                RelativeLayout seatAreaLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.selected_seat_name, null);
                // Each stand gets its own header layout, and its rows are added to that layout's
                // kantailayout child.
                seatAreaLayout.setVisibility(View.VISIBLE);
                selectedListLayout.addView(seatAreaLayout);
                TextView kanTaiTv = (TextView) seatAreaLayout.findViewById(R.id.kantai_name);
                kanTaiTv.setText(key);
                //当前捆绑订单的选座编号
                int a = 0;
                //遍历已选座位集合
                for (int i = 0; i < seatList.size(); i++) {
                    Seat seat = seatList.get(i);
                    //判断当前选座是否是捆绑订单的选座
                    if (seat.combineTaoPiaoId != 0) {
                        //判断当前捆绑订单是否已经加入到了页面中
                        processedSeats.clear();
                        // mS is shared by all stands, so a bundle id is drawn only once in the
                        // whole list, by the first seat found with that id; later seats with the
                        // same id skip this block.
                        if (!mS.contains(seat.combineTaoPiaoId)) {
                            if (a != seat.combineTaoPiaoId) {
                                a = seat.combineTaoPiaoId;
                            }
                            //捆绑订单内的选座
                            processedSeats.add(seat);
                            //查出相同选座编号的捆绑订单
                            for (int j = i + 1; j < seatList.size(); j++) {
                                // Only seats after position i in this stand are checked, since
                                // seats before i with the same id would already have drawn the
                                // bundle.
                                Seat s = seatList.get(j);
                                if (a == s.combineTaoPiaoId) {
                                    processedSeats.add(s);
                                }
                            }
                            //将当前捆绑订单的选座编号放入已经添加到页面的选座订单集合中
                            mS.add(seat.combineTaoPiaoId);
                            //保存捆绑订单下所有选座编号集合
                            List<Long> seats = new ArrayList<Long>();
                            //将相同的选座捆绑订单分别加入到页面
                            for (int j = 0; j < processedSeats.size(); j++) {
                                // Every bundle row gets a SeatGroupExpandClickListener bound to
                                // the stand layout, not to the single seat.
                                Seat s = processedSeats.get(j);
                                seats.add(s.id);
                                RelativeLayout tv = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.selected_seat, null);
                                ImageView iv = (ImageView) tv.findViewById(R.id.seat_color);
                                // priceColor is a hex string without '#', e.g. "FF0000" becomes
                                // "#FF0000"; a level missing from priceMap throws here.
                                iv.setBackgroundColor(Color.parseColor("#".concat(priceMap.get(s.priceLevel).priceColor)));
                                String str = "";
                                // Blank floor and row values are left out, e.g. floor "A", row "3"
                                // and seat 12 give "A3排12号", while an empty floor gives "3排12号".
                                if (s.louName != null && !s.louName.trim().equals("")) {
                                    str = str + s.louName;
                                }
                                if (s.rowNumber != null && !s.rowNumber.trim().equals("")) {
                                    str = str + s.rowNumber + "排";
                                }
                                str = str + s.seatNumber + "号";
                                TextView tv1 = (TextView) tv.findViewById(R.id.seat_info);
                                tv1.setText(str);
                                TextView tv2 = (TextView) tv.findViewById(R.id.seat_price);
                                tv2.setText(String.valueOf(s.seatValue));
                                TextView tv3 = (TextView) tv.findViewById(R.id.taopiao_count);
                                // A seat without a package count is labelled as an ordinary
                                // ticket.
                                tv3.setText(s.taoPiaoCount == null ? "普通票" : s.taoPiaoCount);
                                tv.findViewById(R.id.seat_remove).setOnClickListener(
                                        new SeatGroupExpandClickListener(this, seatAreaLayout));
                                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lParams.setMargins(0, 5, 0, 5);
                                tv.setLayoutParams(lParams);
                                LinearLayout contenetLayout = (LinearLayout) seatAreaLayout.findViewById(R.id.kantailayout);
                                contenetLayout.addView(tv);
                            }
                            //把捆绑订单的选座编号集合存入看台布局的tag
                            seatAreaLayout.setTag(seats);
                            // The stand layout was added to a LinearLayout, so its params are
                            // margin params; only when the bundle's first seat is not the stand's
                            // first seat does the top margin change to 1.
                            if (i != 0) {
                                ViewGroup.MarginLayoutParams marginLParams = (ViewGroup.MarginLayoutParams) seatAreaLayout
                                        .getLayoutParams();
                                marginLParams.topMargin = 1;
                                seatAreaLayout.setLayoutParams(marginLParams);
                            }
                        }

                    } else {
                        //获得选座页面布局
                        RelativeLayout tv = (RelativeLayout) getActivity().getLayoutInflater().inflate(
                                R.layout.selected_seat, null);
                        //使用线性布局进行加载选座页
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        //设置此选座页的距上下边距为5
                        lp.setMargins(0, 5, 0, 5);
                        //把选座页布局加入到属性中去
                        tv.setLayoutParams(lp);
                        //在看台布局中加载选座页
                        LinearLayout contenetLayout = (LinearLayout) seatAreaLayout.findViewById(R.id.kantailayout);
                        // A non-bundle seat gets its own row, added before its fields are filled
                        // in.
                        contenetLayout.addView(tv);
                        //设置该选座的点击监听
                        tv.findViewById(R.id.seat_remove).setOnClickListener(
                                new SeatRemoveClickListener(this, seat));
                        //设置该选座的价位对应颜色
                        ImageView iv = (ImageView) tv.findViewById(R.id.seat_color);
                        // Same color rule as bundle rows: "#" plus the price level's priceColor.
                        iv.setBackgroundColor(Color.parseColor("#".concat(priceMap.get(seat.priceLevel).priceColor)));
                        //设置该选座的座位信息
                        String str = "";
                        if (seat.louName != null && !seat.louName.trim().equals("")) {
                            str = str + seat.louName;
                        }
                        if (seat.rowNumber != null && !seat.rowNumber.trim().equals("")) {
                            str = str + seat.rowNumber + "排";
                        }
                        // Same label rule as bundle rows: floor, then row with "排" when present,
                        // then seat number with "号".
                        str = str + seat.seatNumber + "号";
                        TextView tv1 = (TextView) tv.findViewById(R.id.seat_info);
                        tv1.setText(str);
                        //设置该选座的票价
                        TextView tv2 = (TextView) tv.findViewById(R.id.seat_price);
                        tv2.setText(String.valueOf(seat.seatValue));
                        //设置该选座的套票信息
                        TextView tv3 = (TextView) tv.findViewById(R.id.taopiao_count);
                        // Unlike bundle rows, this row's remove button gets a
                        // SeatRemoveClickListener bound to this single seat.
                        tv3.setText(seat.taoPiaoCount == null ? "普通票" : seat.taoPiaoCount);

                    }
                }
            }
            //刷新显示的选座的数目
            Button btn = (Button) rootView.findViewById(R.id.choose_seat_count);
            // Both the panel counter and the submit button show the size of the shared list.
            btn.setText(RegionFragment.selectedList.size() + "");
            Button btn1 = (Button) rootView.findViewById(R.id.submit);
            btn1.setText(RegionFragment.selectedList.size() + "");
        } catch (Exception ex) {
        }
    }
}
