/*
 * Lays out a block for each selected seat, followed by the ticket-holder cards assigned to that
 * seat. It lets the user press and hold a card's drag button, then drop it on another card to swap
 * the two. initView inflates the children and fills the parallel arrays viewCard, btnCardView and
 * viewSeat, indexed by card position. dispatchTouchEvent reads those arrays to find the pressed
 * card and arms a delayed runnable that starts the drag. During the drag it moves a translucent
 * bitmap copy in a WindowManager window and auto-scrolls the host scroll view. On release it swaps
 * two cardArray entries and rebuilds. A long click on a card instead opens a dialog that removes
 * that holder and reports the shorter array through OnDeleteListener. setData must run before any
 * touch, because it stores the scroll view and builds the arrays the touch code reads.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.YPYZInfo;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatPromotionSeat;
import cn.ixtanix.trade.view.MyScrollViewOfMapview;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.common.util.Util;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Item选项拖拽的View
 */
@SuppressLint("NewApi")
public class OrderTradeDragLinearView extends LinearLayout {
    /**
     * Adds, moves and removes the floating drag image window.
     */
    private WindowManager mWindowManager;
    /**
     * Created in createDragImage and reused by onDragItem, so onDragItem may only run after a drag
     * has started.
     */
    private WindowManager.LayoutParams mWindowLayoutParams;
    /**
     * Snapshot of the pressed card, retaken on every ACTION_DOWN that hits a drag button and shown
     * once the long press fires.
     */
    private Bitmap mDragBitmap;
    /**
     * Subtracted from the screen-based y so the floating image sits over the card rather than a
     * status bar height lower.
     */
    private int mStatusHeight;

    /**
     * Press point in this layout's coordinates; later moves are compared against it to cancel the
     * pending drag, and it seeds the image position.
     */
    private int mDownX;
    private int mDownY;
    /**
     * Latest move point; mScrollRunnable reads moveY to choose the scroll direction.
     */
    private int moveX;
    private int moveY;

    /**
     * 正在拖拽的position
     */
    private int mDragPosition;

    /**
     * 刚开始拖拽的item对应的View
     */
    private View mStartDragItemView = null;

    /**
     * 用于拖拽的镜像，即可移动的
     */
    private ImageView mDragImageView;

    /**
     * 震动器
     */
    private Vibrator mVibrator;
    /**
     * One listener shared by every card; initView creates a new one on each rebuild.
     */
    MyOnLongClickListener longListener;
    MySCOnTouchListener scTouchListener;

    /**
     * 可拖拽的下边界offset值
     */
    private int mDownScrollBorder;

    /**
     * 上边界
     */
    private int mUpScrollBorder;

    /**
     * 滚动的速度
     */
    private static final int speed = 20;

    /**
     * 按下的点到所在item的上边缘的距离
     */
    private int mPoint2ItemTop;

    /**
     * 按下的点到所在item的左边的距离
     */
    private int mPoint2ItemLeft;

    /**
     * 本View距离屏幕顶部的偏移量
     */
    private int mOffset2Top;

    /**
     * 本View距离屏幕左边的偏移量
     */
    private int mOffset2Left;

    /**
     * 是否可以拖拽，默认不可以
     */
    private boolean isDrag = false;
    private boolean mAnimationEnd = true;
    /**
     * Host scroll view from setData; starting a drag makes it intercept touches, onStopDrag
     * releases it, and auto-scroll calls smoothScrollBy on it.
     */
    MyScrollViewOfMapview scView;
    LayoutInflater mInflater;
    /**
     * Arrays as last passed to initView; a drop reorders cardArray in place and a deletion
     * replaces it with a shorter array.
     */
    OrderConfirmInChooseSeatPromotionSeat[] seatArray;
    YPYZInfo[] cardArray;
    /**
     * Receives the new card array after each deletion.
     */
    public OnDeleteListener mDeleteListener;

    /**
     * All runnables are posted through this handler, so they run on the queue of the thread that
     * built the view.
     */
    private Handler mHandler = new Handler();

    /**
     * 设置响应拖拽的毫秒数，默认是1000毫秒
     */
    private long dragResponseMS = 1000;


    public OrderTradeDragLinearView(Context context) {
        this(context, null);
    }

    public OrderTradeDragLinearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getStatusHeight casts the context to Activity, so this view must be created with an Activity
     * context.
     */
    public OrderTradeDragLinearView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 获得状态栏的高度
        mStatusHeight = getStatusHeight(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Read on each ACTION_DOWN, so a new value applies from the next press.
     */
    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMS = dragResponseMS;
    }

    /**
     * dispatchTouchEvent 决定view和子view的onTouchEvent的第一手操作
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Becomes true only while a drag is moving; the event is then consumed here instead of
        // going to children and the scroll view.
        boolean intercepted = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) ev.getX();
                mDownY = (int) ev.getY();
                // 不是卡片，不进行处理
                mDragPosition = pointToPosition(mDownX, mDownY);
                if (mDragPosition == AdapterView.INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);
                }
                // 使用Handler延迟dragResponseMS执行mLongClickRunnable
                mHandler.postDelayed(mLongClickRunnable, dragResponseMS);
                // 获取可拖动的View
                mStartDragItemView = getShowView(mDragPosition);
                // Distance from the press to the card's top-left corner, kept so the image stays
                // under the finger at the same spot.
                mPoint2ItemTop = mDownY - mStartDragItemView.getTop();
                mPoint2ItemLeft = mDownX - mStartDragItemView.getLeft();
                // Raw minus local coordinates gives this layout's offset on screen.
                mOffset2Top = (int) (ev.getRawY() - mDownY);
                mOffset2Left = (int) (ev.getRawX() - mDownX);
                // The auto-scroll zones are the top and bottom fifths; for a height of 1000 the
                // borders are 200 and 800.
                mDownScrollBorder = getHeight() / 5;
                mUpScrollBorder = getHeight() * 4 / 5;

                // 获得View的镜像
                mStartDragItemView.setDrawingCacheEnabled(true);
                // 根据镜像生成Bitmap
                mDragBitmap = Bitmap.createBitmap(mStartDragItemView.getDrawingCache());
                // 释放镜像
                mStartDragItemView.destroyDrawingCache();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) ev.getX();
                moveY = (int) ev.getY();
                if (!isDrag) {
                    // Slop is 20 px: a press at (100,300) moved to (100,325) gives disY 25 > 20,
                    // so the pending drag is cancelled.
                    int disX = Math.abs(moveX - mDownX);
                    int disY = Math.abs(moveY - mDownY);
                    int disTouchSlop = 20;
                    // 如果移动的位置超过了默认的值则清空handler
                    if (disX > disTouchSlop || disY > disTouchSlop) {
                        mHandler.removeCallbacks(mLongClickRunnable);
                    }
                }

                // 不是卡片，不进行处理
                if (mDragPosition == AdapterView.INVALID_POSITION || !isTouchInItem(viewCard[mDragPosition], btnCardView[mDragPosition], moveX, moveY)) {
                    // 手指移出可拖动卡片区域时清空handler计时，无法拖动卡片
                    mHandler.removeCallbacks(mLongClickRunnable);
                }
                // The scroll runnable is removed before posting, so only one repost chain runs at
                // a time.
                if (isDrag) {
                    onDragItem(moveX, moveY);
                    mHandler.removeCallbacks(mScrollRunnable);
                    mHandler.post(mScrollRunnable);
                    intercepted = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                mHandler.removeCallbacks(mLongClickRunnable);
                mHandler.removeCallbacks(mScrollRunnable);
                if (isDrag) {
                    // Drops are matched against whole card bounds, not buttons; outside any card,
                    // or on the dragged card itself, the result is -1 and the drag ends with no
                    // change.
                    int endPosition = getUpIndex((int) ev.getX(), (int) ev.getY());
                    // 位置错误，拖拽结束
                    if (endPosition < 0) {
                        onStopDrag();
                        isDrag = false;
                        return true;
                    }
                    // 不是卡片，无法拿过去，不进行处理
                    if (mDragPosition == AdapterView.INVALID_POSITION) {
                        return super.dispatchTouchEvent(ev);
                    }
                    // Swaps the two holders; dragging 0 onto 2 turns [A,B,C] into [C,B,A]. The
                    // rebuild then binds them to seats in the new order.
                    YPYZInfo item = cardArray[mDragPosition];
                    YPYZInfo item2 = cardArray[endPosition];
                    cardArray[endPosition] = item;
                    cardArray[mDragPosition] = item2;
                    onStopDrag();
                    isDrag = false;
                    // 拖拽结束后刷新View
                    initView(seatArray, cardArray);
                } else {
                    // 移除可能存在的拖拽镜像
                    removeDragImage();
                }
                break;
            // A cancelled gesture gets the same cleanup as a release, but nothing is swapped.
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(mLongClickRunnable);
                mHandler.removeCallbacks(mScrollRunnable);
                if (isDrag) {
                    onStopDrag();
                    isDrag = false;
                } else {
                    removeDragImage();
                }
                break;
        }
        // Normal dispatch runs for every event not consumed by an active drag, including the
        // ACTION_DOWN that armed the timer.
        return intercepted ? true : super.dispatchTouchEvent(ev);
    }

    /**
     * 判断触摸点是否在卡片的拖动按钮内
     *
     * @param item    卡片View
     * @param btnView 卡片中的拖动按钮
     * @param moveX   触摸点X坐标
     * @param moveY   触摸点Y坐标
     *
     * @return 是否在按钮范围内
     */
    private boolean isTouchInItem(View item, View btnView, int moveX, int moveY) {
        // Cards without a drag button can never keep the drag timer alive.
        if (btnView == null) {
            return false;
        }
        // 按下的是否在可拖动卡片上
        RectF id = calcViewScreenLocation(btnView, item);
        // The rectangle is in this layout's coordinates, the same space as the local touch point.
        return id.contains(moveX, moveY);

    }

    /**
     * 创建拖动的镜像
     *
     * @param bitmap 截屏位图
     * @param downX  按下的点相对父控件的X坐标
     * @param downY  按下的点相对父控件的Y坐标
     */
    private void createDragImage(Bitmap bitmap, int downX, int downY) {
        mWindowLayoutParams = new WindowManager.LayoutParams();
        mWindowLayoutParams.format = PixelFormat.TRANSLUCENT;
        mWindowLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // With a press at y 300, a card top at 250 (mPoint2ItemTop 50), a layout offset of 400 and
        // a status bar of 60, y = 300-50+400-60 = 590.
        mWindowLayoutParams.x = downX - mPoint2ItemLeft + mOffset2Left;
        mWindowLayoutParams.y = downY - mPoint2ItemTop + mOffset2Top - mStatusHeight;
        mWindowLayoutParams.alpha = 0.55f; // 透明度
        mWindowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The image window takes no focus or touches, so the gesture keeps reaching this view.
        mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mDragImageView = new ImageView(getContext());
        mDragImageView.setImageBitmap(bitmap);
        mWindowManager.addView(mDragImageView, mWindowLayoutParams);
        // addList mirrors the images currently added to the window manager.
        addList.add(mDragImageView);
    }

    /**
     * 从界面上面移动拖动镜像
     */
    private void removeDragImage() {
        // The null check makes repeated calls harmless, as happens when both UP and CANCEL paths
        // clean up.
        if (mDragImageView != null) {
            mWindowManager.removeView(mDragImageView);
            addList.remove(mDragImageView);
            mDragImageView = null;
        }
    }

    /**
     * Position of the card last long-clicked, written by MyOnLongClickListener just before
     * showDelDialog.
     */
    int showLongIndex = 0;


    /**
     * Shows a one-item menu naming the holder; choosing it deletes that card, rebuilds the layout
     * and notifies the listener.
     */
    public void showDelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setItems(new String[]{"删除购票人  " + cardArray[showLongIndex].name}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A list copy is used because an array cannot shrink; remove(Object) drops the
                // first element equal to the chosen holder.
                List<YPYZInfo> tempList = new ArrayList<>();
                tempList.addAll(Arrays.asList(cardArray));
                if (showLongIndex < cardArray.length) {
                    // The holder is marked unselected before being removed from the array.
                    cardArray[showLongIndex].isChoose = false;
                    tempList.remove(cardArray[showLongIndex]);
                    cardArray = tempList.toArray(new YPYZInfo[tempList.size()]);
                }
                initView(seatArray, cardArray);
                if (mDeleteListener != null) {
                    mDeleteListener.onDelete(cardArray);
                }
            }

        });
        AlertDialog mCustomMenuDialog = builder.create();
        mCustomMenuDialog.setCanceledOnTouchOutside(true);
        mCustomMenuDialog.show();
    }


    /**
     * 拖动item
     *
     * @param moveX
     * @param moveY
     */
    private void onDragItem(int moveX, int moveY) {
        // Same formula as createDragImage, so the image keeps its offset from the finger while
        // moving.
        mWindowLayoutParams.x = moveX - mPoint2ItemLeft + mOffset2Left;
        mWindowLayoutParams.y = moveY - mPoint2ItemTop + mOffset2Top - mStatusHeight;
        mWindowManager.updateViewLayout(mDragImageView, mWindowLayoutParams); // 更新镜像的位置
        Log.i("aa", "move-->" + moveX + "~~" + moveY);
    }

    private void onSwapItem(int moveX, int moveY) {
        pointToPosition(moveX, moveY);
    }

    /**
     * 为拖拽Item的移动增加动画效果
     *
     * @param view   拖拽的View
     * @param startX X方向开始的位置
     * @param endX   X方向结束的位置
     * @param startY Y方向开始的位置
     * @param endY   Y方向结束的位置
     *
     * @return 返回动画集
     */
    private AnimatorSet createTranslationAnimations(View view, float startX, float endX, float startY, float endY) {
        // Both axes are animated together by one set that the caller must start.
        ObjectAnimator animX = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationY", startY, endY);

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animX, animY);
        return animSetXY;
    }

    /**
     * 停止拖动，显示交换后的item
     */
    private void onStopDrag() {
        // 解除scView的拦截
        mStartDragItemView.setVisibility(View.VISIBLE);
        // Restores the hidden card, lets the scroll view scroll normally again and removes the
        // floating image.
        scView.setIntercept(false);
        removeDragImage();
    }

    /**
     * 根据x,y的坐标，获得对应的卡片的position
     *
     * @param moveX
     * @param moveY
     *
     * @return 卡片的position，没有或是正在拖拽的卡片时为-1
     */
    public int getUpIndex(int moveX, int moveY) {
        // Each card's bounds come from its hit rect in this layout; positions with no card are
        // skipped.
        for (int i = 0; i < viewCard.length; i++) {
            View child = viewCard[i];
            if (child == null) {
                continue;
            }

            // 按下的是否在可拖动卡片上
            RectF id = calcViewScreenLocation(child);
            if (id.contains(moveX, moveY)) {
                // Dropping on the dragged card counts as no target.
                if (i == mDragPosition) {
                    return -1;
                }
                return i;
            }
        }
        return -1;
    }

    /**
     * 长按拖拽
     * 这里就是长按 执行拖拽事件
     */
    private Runnable mLongClickRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the handler after dragResponseMS unless cancelled; from here on ACTION_MOVE
            // moves the image and scrolls.
            isDrag = true; // 设置可以拖拽
            // 拦截ScrView的点击事件
            scView.setIntercept(true);

            // A 50 ms vibration signals that the drag has started.
            mVibrator.vibrate(50);
            // Hiding the original leaves only the floating copy visible.
            mStartDragItemView.setVisibility(View.INVISIBLE);// 隐藏该item
            createDragImage(mDragBitmap, mDownX, mDownY);
        }
    };

    /**
     * 获得状态栏的高度
     *
     * @param context
     *
     * @return 状态栏的高度
     */
    private static int getStatusHeight(Context context) {
        // Uses the top of the visible display frame; if that is 0, it falls back to the
        // framework's status bar dimension, and a failure there leaves 0.
        int statusHeight = 0;
        Rect localRect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        statusHeight = localRect.top;
        if (0 == statusHeight) {
            Class<?> localClass;
            try {
                localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                int statusBarHeightId = Integer.parseInt(localClass.getField("status_bar_height")
                        .get(localObject).toString());
                statusHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return statusHeight;
    }

    // 寻找点旳坐标所处的ID
    public int pointToPosition(int moveX, int moveY) {
        // Tests each card's drag button in position order and returns the first hit, or -1.
        for (int i = 0; i < btnCardView.length; i++) {
            View child = btnCardView[i];
            if (child == null) {
                continue;
            }

            // 按下的是否在可拖动卡片上
            RectF id = calcViewScreenLocation(child, viewCard[i]);
            Log.i("aa", "rect-->" + id.toShortString());
            if (id.contains(moveX, moveY)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * getHitRect gives the rectangle in the parent's coordinates; adding baseVIew's left and top
     * converts it to this layout's coordinates when that parent is baseVIew. Width and height come
     * from the view itself.
     */
    public static RectF calcViewScreenLocation(View view, View baseVIew) {
        int[] location = new int[2];
        Rect rec = new Rect();
        view.getHitRect(rec);
        location[0] = rec.left + baseVIew.getLeft();
        location[1] = rec.top + baseVIew.getTop();
        // Initialize the Rect with values
        RectF rect = new RectF(
                location[0],
                location[1],
                location[0] + view.getWidth(),
                location[1] + view.getHeight());

        return rect;
    }

    /**
     * The hit rect is relative to the view's parent, which is this layout for cards added by
     * initView.
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        Rect rec = new Rect();
        view.getHitRect(rec);
        location[0] = rec.left;
        location[1] = rec.top;
        // Initialize the Rect with values
        RectF rect = new RectF(
                location[0],
                location[1],
                location[0] + view.getWidth(),
                location[1] + view.getHeight());

        return rect;
    }

    /**
     * No bounds check; callers pass positions from pointToPosition.
     */
    public View getShowView(int index) {
        return viewCard[index];
    }

    public YPYZInfo[] getCardArray() {
        return cardArray;
    }

    /**
     * Stores the host scroll view and builds the layout; it must be called before the first touch.
     */
    public void setData(OrderConfirmInChooseSeatPromotionSeat[] selectedSeats, YPYZInfo[] selectedCountList, MyScrollViewOfMapview mySView) {
        scView = mySView;
        scTouchListener = new MySCOnTouchListener();
        scView.setOnScrollChangeListener(new MyScrollViewOfMapview.OnScrolChangeListener() {

            @Override
            public void onScrollChanged() {
                // Any scroll of the host cancels a pending long press, so scrolling the list never
                // starts a drag.
                mHandler.removeCallbacks(mLongClickRunnable);
            }
        });
        initView(selectedSeats, selectedCountList);
    }

    // 座位信息循环展示 循环卡片(可拖动) 视图集合
    View[] viewCard;
    // 座位信息循环展示 循环当前选择按钮(可拖动) 视图集合
    View[] btnCardView;
    // 座位信息循环展示 座位基本信息展示 视图集合
    View[] viewSeat;

    /**
     * Discards all children and rebuilds from the given arrays; both the drop and deletion paths
     * call it again after changing cardArray.
     */
    public void initView(OrderConfirmInChooseSeatPromotionSeat[] selectedSeats, YPYZInfo[] selectedCountList) {
        this.removeAllViews();
        longListener = new MyOnLongClickListener();
        seatArray = selectedSeats;
        cardArray = selectedCountList;
        mInflater = LayoutInflater.from(getContext());
        // A null card list becomes an array of nulls with one slot per seat, so seats still show;
        // the cardArray field stays null.
        if (selectedCountList == null) {
            selectedCountList = new YPYZInfo[selectedSeats.length];
        }
        // Slots whose card is skipped stay null, which the lookup loops skip.
        viewCard = new View[selectedCountList.length];
        viewSeat = new View[selectedSeats.length];
        btnCardView = new View[selectedCountList.length];
        int countIndex = 0;
        for (int i = 0; i < selectedSeats.length; i++) {
            // 座位信息展示块
            OrderConfirmInChooseSeatPromotionSeat seatItem = selectedSeats[i];
            View child = null;
            child = mInflater.inflate(R.layout.order_detail_new_seat_item, null);
            TextView tv_seat_name = (TextView) child.findViewById(R.id.tv_seat_name);
            TextView tv_area_name = (TextView) child.findViewById(R.id.tv_area_name);
            TextView tv_price = (TextView) child.findViewById(R.id.tv_price);
            StringBuilder builder = new StringBuilder("");
            String seatNo = StringUtil.isNullOrEmpty(seatItem.seatNo) ? TextFormatUtil.getTextFormat(getContext(), R.string.damai_orderdetailnew_no_seat) : seatItem.seatNo;
            tv_seat_name.setText(builder.append(seatNo).toString().replaceAll(" ", ""));
            tv_area_name.setText(seatItem.area);
            tv_price.setText(Util.getTotalPrice(seatItem.seatPrice));

            addView(child);
            viewSeat[i] = child;
            // A seat whose comboQuantity is not 1 takes that many consecutive cards. With
            // comboQuantity [2,1] and cards [A,B,C], seat 0 gets A and B at positions 0 and 1, and
            // seat 1 takes the else branch with C at 2.
            if (seatItem.comboQuantity != 1 || i >= selectedCountList.length) {
                // 表明一个座位 要 分配 多个 证件
                int index = countIndex;
                int end = countIndex + seatItem.comboQuantity;
                // 座位数量循环
                for (countIndex = index; countIndex < end; countIndex++) {
                    if (i >= selectedCountList.length) {
                        break;
                    }
                    // 证件数量循环
                    if (countIndex >= selectedCountList.length) {
                        break;
                    }
                    YPYZInfo cardItem = selectedCountList[countIndex];
                    if (cardItem == null) {
                        continue;
                    }
                    // 表明证件循环完毕,不再添加卡片
                    if (index == selectedCountList.length) {
                        break;
                    }
                    View cardChild = mInflater.inflate(R.layout.order_detail_new_seat_ypyzitem, null);
                    TextView tv_ypyz_id = (TextView) cardChild.findViewById(R.id.tv_ypyz_id);
                    TextView tv_ypyz_name = (TextView) cardChild.findViewById(R.id.tv_ypyz_name);
                    TextView card_type = (TextView) cardChild.findViewById(R.id.card_type);
                    Button btn_ypyz_drag = (Button) cardChild.findViewById(R.id.btn_ypyz_drag);
                    // With a single seat there is nothing to swap with, so the drag button is
                    // hidden.
                    if (selectedSeats.length == 1) {
                        btn_ypyz_drag.setVisibility(View.GONE);
                    }
                    btnCardView[countIndex] = btn_ypyz_drag;
                    card_type.setText(cardItem.typeName + "：");
                    tv_ypyz_id.setText(cardItem.identifier);
                    tv_ypyz_name.setText(cardItem.name);
                    addView(cardChild);
                    // The tag carries the card position that the long-click listener reads.
                    cardChild.setTag(countIndex);
                    cardChild.setOnLongClickListener(longListener);
                    viewCard[countIndex] = cardChild;
                    index++;
                }
                // 下一个座位从已添加的卡片数继续
                countIndex = index;
            } else {
                // A seat with comboQuantity 1 takes exactly the next card.
                if (i >= selectedCountList.length) {
                    break;
                }
                // 证件数量循环
                if (countIndex >= selectedCountList.length) {
                    break;
                }
                YPYZInfo cardItem = selectedCountList[countIndex];
                if (cardItem == null) {
                    continue;
                }
                // 表明证件循环完毕,不再添加卡片
                if (countIndex == selectedCountList.length) {
                    break;
                }
                View cardChild = mInflater.inflate(R.layout.order_detail_new_seat_ypyzitem, null);
                TextView tv_ypyz_id = (TextView) cardChild.findViewById(R.id.tv_ypyz_id);
                TextView tv_ypyz_name = (TextView) cardChild.findViewById(R.id.tv_ypyz_name);
                TextView card_type = (TextView) cardChild.findViewById(R.id.card_type);
                Button btn_ypyz_drag = (Button) cardChild.findViewById(R.id.btn_ypyz_drag);
                if (selectedSeats.length == 1) {
                    btn_ypyz_drag.setVisibility(View.GONE);
                }
                btnCardView[countIndex] = btn_ypyz_drag;
                card_type.setText(cardItem.typeName + "：");
                tv_ypyz_id.setText(cardItem.identifier);
                tv_ypyz_name.setText(cardItem.name);
                addView(cardChild);
                cardChild.setTag(countIndex);
                cardChild.setOnLongClickListener(longListener);
                viewCard[countIndex] = cardChild;

                countIndex++;
            }
        }
    }

    /**
     * Always returns false, so it never consumes a touch.
     */
    class MySCOnTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }

    // 移动 Handler ，具有自动移动效果
    private Runnable mScrollRunnable = new Runnable() {
        // While the finger stays in the bottom fifth it scrolls down by 20 and reposts every 25
        // ms; in the top fifth it scrolls up; in between, the chain stops.
        @Override
        public void run() {
            int scrollY;
            if (moveY > mUpScrollBorder) {
                scrollY = speed;
                mHandler.postDelayed(mScrollRunnable, 25);
            } else if (moveY < mDownScrollBorder) {
                scrollY = -speed;
                mHandler.postDelayed(mScrollRunnable, 25);
            } else {
                scrollY = 0;
                mHandler.removeCallbacks(mScrollRunnable);
            }
            // 移动的距离 10
            scView.smoothScrollBy(0, scrollY);
        }
    };
    /**
     * Drag images currently attached to the window manager.
     */
    ArrayList<View> addList = new ArrayList<View>();

    /**
     * A long click anywhere on a card opens the delete menu; returning false leaves the event
     * unconsumed.
     */
    class MyOnLongClickListener implements OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            showLongIndex = (Integer) v.getTag();
            showDelDialog();
            return false;
        }
    }

    /**
     * The listener is called with the shortened card array after each deletion.
     */
    public void setOnDeleteListener(OnDeleteListener listener) {
        this.mDeleteListener = listener;
    }

    /**
     * Receives the card array that remains after a holder is deleted.
     */
    public interface OnDeleteListener {
        public void onDelete(YPYZInfo[] selectedCountList);
    }

}
