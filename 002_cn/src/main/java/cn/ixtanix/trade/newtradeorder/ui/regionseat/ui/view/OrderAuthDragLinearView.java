/*
 * A vertical layout shows one row per seat that has an assigned ticket-holder card. Pressing a
 * row's drag button for dragResponseMS lifts a translucent copy of the row into its own window,
 * and dropping it on another row swaps the two cards; a long click on a row offers to delete its
 * card instead. setData must be called before any touch: it builds the rows through initView and
 * stores the outer scroll view, which the drag code scrolls and toggles. viewCard, btnCardView and
 * viewSeat are parallel arrays indexed by seat position, rebuilt each time initView runs.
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
import android.view.ViewGroup;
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

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class OrderAuthDragLinearView extends LinearLayout {

    /**
     * Pixels scrolled per tick of mScrollRunnable, which re-posts itself every 25 ms while the
     * finger stays near an edge.
     */
    private static final int speed = 20;
    /**
     * Row view for each seat index, or null where that seat has no card and so no row was
     * inflated.
     */
    View[] viewCard;
    View[] viewSeat;
    /**
     * Drag button inside each row, null where no row exists; only touches on these buttons can
     * start a drag.
     */
    View[] btnCardView;

    MySCOnTouchListener scTouchListener;
    MyOnLongClickListener longListener;

    LayoutInflater mInflater;
    public OnDeleteListener mDeleteListener;
    OrderConfirmInChooseSeatPromotionSeat[] seatArray;
    /**
     * Card per seat index, swapped by a drop and set to null by deletion; the views are rebuilt
     * from it after each change.
     */
    YPYZInfo[] cardArray;

    /**
     * Milliseconds between ACTION_DOWN on a drag button and the start of the drag.
     */
    private long dragResponseMS = 1000;

    /**
     * True from the moment mLongClickRunnable runs until ACTION_UP or ACTION_CANCEL ends the drag.
     */
    private boolean isDrag = false;

    /**
     * Down and latest move coordinates, in this layout's own coordinate space as given by
     * getX/getY.
     */
    private int mDownX;
    private int mDownY;
    private int moveY;
    private int moveX;

    // 正在拖拽的position
    private int mDragPosition;

    // 正在拖拽的item视图
    private View mStartDragItemView = null;

    // 手指按下的位置到item左边和顶部的距离
    private int mPoint2ItemTop;
    private int mPoint2ItemLeft;

    // 本视图在屏幕中的左边和顶部偏移
    private int mOffset2Top;
    private int mOffset2Left;

    // 状态栏的高度
    private int mStatusHeight;

    // 自动向下滚动的边界值
    private int mDownScrollBorder;
    // 自动向上滚动的边界值
    private int mUpScrollBorder;

    private boolean mAnimationEnd = true;

    /**
     * Snapshot of the pressed row taken at ACTION_DOWN and shown by the floating image once the
     * drag begins.
     */
    private Bitmap mDragBitmap;

    private Vibrator mVibrator;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowLayoutParams;

    private ImageView mDragImageView;

    private Handler mHandler = new Handler();

    /**
     * Runs only if nothing cancelled it first: moving over 20 px, leaving the drag button, the
     * outer view scrolling, or the finger lifting. It turns the outer view's intercept flag on
     * (turned off again in onStopDrag), hides the real row so only the floating copy shows, and
     * vibrates for 50 ms.
     */
    private Runnable mLongClickRunnable = new Runnable() {

        @Override
        public void run() {
            isDrag = true; // 设置可以拖动
            scView.setIntercept(true);
            mVibrator.vibrate(50);
            mStartDragItemView.setVisibility(View.INVISIBLE);// 隐藏该item
            createDragImage(mDragBitmap, mDownX, mDownY);
        }

    };

    /**
     * Edge auto-scroll: with a height of 500 the borders are 100 and 400, so moveY 450 scrolls by
     * +20 and re-posts, moveY 50 scrolls by -20 and re-posts, and moveY 250 stops the loop.
     */
    private Runnable mScrollRunnable = new Runnable() {

        @Override
        public void run() {
            int speed = 0;
            if (moveY > mUpScrollBorder) {
                speed = OrderAuthDragLinearView.speed;
                mHandler.postDelayed(mScrollRunnable, 25);
            } else if (moveY < mDownScrollBorder) {
                speed = -OrderAuthDragLinearView.speed;
                mHandler.postDelayed(mScrollRunnable, 25);
            } else {
                speed = 0;
                mHandler.removeCallbacks(mScrollRunnable);
            }

            scView.smoothScrollBy(0, speed);
        }

    };
    MyScrollViewOfMapview scView;
    ArrayList<View> addList = new ArrayList<View>();

    public OrderAuthDragLinearView(Context context) {
        this(context, null);
    }

    public OrderAuthDragLinearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getStatusHeight casts the context to Activity, so this view must be created with an Activity
     * context.
     */
    public OrderAuthDragLinearView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mStatusHeight = getStatusHeight(context); // 获取状态栏的高度
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMS = dragResponseMS;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                mDownX = (int) ev.getX();
                mDownY = (int) ev.getY();
                // A press only arms the drag when it lands on a drag button; anything else is
                // passed straight to the children.
                mDragPosition = pointToPosition(mDownX, mDownY);
                if (mDragPosition == AdapterView.INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);
                }
                mHandler.postDelayed(mLongClickRunnable, dragResponseMS);
                mStartDragItemView = getShowView(mDragPosition);

                // 计算按下的位置距离所在item上下左右的距离
                mPoint2ItemTop = mDownY - mStartDragItemView.getTop();
                mPoint2ItemLeft = mDownX - mStartDragItemView.getLeft();

                // 获得本视图在屏幕中的左边和顶部偏移
                mOffset2Top = (int) (ev.getRawY() - mDownY);
                mOffset2Left = (int) (ev.getRawX() - mDownX);

                // 向上、下滚动的临界值
                mDownScrollBorder = getHeight() / 5;;
                mUpScrollBorder = getHeight() * 4 / 5;;

                // 生成bitmap
                mStartDragItemView.setDrawingCacheEnabled(true);
                // A copy is made because destroyDrawingCache on the next line releases the cached
                // bitmap.
                mDragBitmap = Bitmap.createBitmap(mStartDragItemView.getDrawingCache());
                mStartDragItemView.destroyDrawingCache();

                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) ev.getX();
                moveY = (int) ev.getY();

                if (!isDrag) { // 移动距离过大时取消长按拖动
                    int disX = Math.abs(moveX - mDownX);
                    int disY = Math.abs(moveY - mDownY);
                    if (disX > 20 || disY > 20) {
                        mHandler.removeCallbacks(mLongClickRunnable);
                    }
                }
                // Leaving the drag button's area also cancels the pending drag, so the finger must
                // stay on the button for the whole delay.
                if (mDragPosition != AdapterView.INVALID_POSITION) {
                    View view = viewCard[mDragPosition];
                    View dragButton = btnCardView[mDragPosition];
                    if (!isTouchInItem(view, dragButton, moveX, moveY)) {
                        mHandler.removeCallbacks(mLongClickRunnable);
                    }
                } else {
                    mHandler.removeCallbacks(mLongClickRunnable);
                }
                // While dragging, the floating copy follows the finger and the scroll loop
                // restarts; returning true keeps these moves from reaching the children.
                if (isDrag) {
                    onDragItem(moveX, moveY);
                    mHandler.removeCallbacks(mScrollRunnable);
                    mHandler.post(mScrollRunnable);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                mHandler.removeCallbacks(mLongClickRunnable);
                mHandler.removeCallbacks(mScrollRunnable);
                if (isDrag) {
                    // -1 means the drop landed on no row or back on the row being dragged, so
                    // nothing is swapped.
                    int upIndex = getUpIndex((int) ev.getX(), (int) ev.getY());
                    if (upIndex < 0) {
                        onStopDrag();
                        isDrag = false;
                        return true;
                    }

                    // Swap, e.g. dragging row 0 onto row 2 puts the old card 0 at index 2 and the
                    // old card 2 at index 0, then rebuilds every row.
                    YPYZInfo info = cardArray[mDragPosition];
                    YPYZInfo info1 = cardArray[upIndex];

                    cardArray[upIndex] = info;
                    cardArray[mDragPosition] = info1;

                    onStopDrag();
                    isDrag = false;
                    initView(seatArray, cardArray);
                } else {
                    // No drag started, so any floating copy is removed; removeDragImage does
                    // nothing when none exists.
                    removeDragImage();
                }
                break;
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
        // Every event that was not consumed above is still dispatched, so child clicks and long
        // clicks keep working.
        flag = super.dispatchTouchEvent(ev);
        return flag;
    }

    /**
     * True when (x, y) in this layout's coordinates falls inside the button; a null button never
     * matches.
     */
    private boolean isTouchInItem(View dragView, View item, int x, int y) {
        if (item == null) {
            return false;
        }
        RectF rect = calcViewScreenLocation(item, dragView);
        return rect.contains(x, y);
    }

    /**
     * Window position is the row's top-left on screen minus the status bar: down y 300, finger 20
     * px below the row top, layout 250 px from the screen top and a 50 px bar give y 480. The
     * window is neither focusable nor touchable, so touches keep reaching this layout.
     */
    private void createDragImage(Bitmap bitmap, int downX, int downY) {
        mWindowLayoutParams = new WindowManager.LayoutParams();
        mWindowLayoutParams.format = PixelFormat.TRANSLUCENT; // 图片之外的其他地方透明
        mWindowLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        mWindowLayoutParams.x = downX - mPoint2ItemLeft + mOffset2Left;
        mWindowLayoutParams.y = downY - mPoint2ItemTop + mOffset2Top - mStatusHeight;

        mWindowLayoutParams.alpha = 0.55f; // 透明度
        mWindowLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mDragImageView = new ImageView(getContext());
        mDragImageView.setImageBitmap(bitmap);
        mWindowManager.addView(mDragImageView, mWindowLayoutParams);
        addList.add(mDragImageView);
    }

    /**
     * Removes the floating copy from the window manager and from addList, then clears the field so
     * a second call is harmless.
     */
    private void removeDragImage() {
        if (mDragImageView != null) {
            mWindowManager.removeView(mDragImageView);
            addList.remove(mDragImageView);
            mDragImageView = null;
        }

    }

    /**
     * 拖动item
     */
    private void onDragItem(int x, int y) {
        // Same position formula as createDragImage, applied to the current finger point.
        mWindowLayoutParams.x = x - mPoint2ItemLeft + mOffset2Left;
        mWindowLayoutParams.y = y - mPoint2ItemTop + mOffset2Top - mStatusHeight;
        mWindowManager.updateViewLayout(mDragImageView, mWindowLayoutParams); // 更新镜像的位置

        Log.i("aa", "move-->" + x + "~~" + y);
    }

    private void onSwapItem(int x, int y) {
        pointToPosition(x, y);
    }

    /**
     * 移动View
     */
    private AnimatorSet createTranslationAnimations(View view, float fromX, float toX, float fromY, float toY) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        AnimatorSet animSet = new AnimatorSet();

        animSet.playTogether(animatorX, animatorY);
        return animSet;
    }

    /**
     * Needs mStartDragItemView from the ACTION_DOWN that began the drag; it shows the real row
     * again, releases the outer view and drops the floating copy.
     */
    private void onStopDrag() {
        mStartDragItemView.setVisibility(View.VISIBLE);

        scView.setIntercept(false);

        removeDragImage();
    }

    /**
     * Hit-tests each seat index, checking viewSeat and then viewCard, against rectangles in this
     * layout's coordinates, and takes the first match. If that match is the dragged row, -1 is
     * returned.
     */
    public int getUpIndex(int moveX, int moveY) {
        int temIndex = -1;
        for (int index = 0; index < viewSeat.length; index++) {
            View view = viewSeat[index];
            if (view != null && calcViewScreenLocation(view).contains(moveX, moveY)) {
                temIndex = index;
                break;
            }
            View cardView = viewCard[index];
            if (cardView != null && calcViewScreenLocation(cardView).contains(moveX, moveY)) {
                temIndex = index;
                break;
            }
        }
        if (temIndex != mDragPosition) {
            return temIndex;
        }
        return -1;

    }

    /**
     * Uses the top of the visible display frame; when that is 0 it reads the platform
     * status_bar_height dimension by reflection, and any exception leaves the result at 0.
     */
    private static int getStatusHeight(Context context) {
        int statusHeight = 0;
        Rect localRect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        statusHeight = localRect.top;
        if (0 == statusHeight) {
            Class<?> localClass;
            try {
                localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                int statusBarHeightId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
                statusHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }

    /**
     * Returns the index of the first drag button containing (x, y), or
     * AdapterView.INVALID_POSITION (-1); seats without a row are skipped.
     */
    public int pointToPosition(int x, int y) {
        for (int i = 0; i < btnCardView.length; i++) {
            View view = btnCardView[i];
            if (view != null) {
                RectF rect = calcViewScreenLocation(view, viewCard[i]);
                Log.i("aa", "rect-->" + rect.toShortString());
                if (rect.contains(x, y)) {
                    return i;
                }
            }

        }
        return AdapterView.INVALID_POSITION;
    }

    /**
     * getHitRect is relative to the button's parent row, so adding the row's left and top gives a
     * rectangle in this layout's coordinates, sized by the view's width and height.
     */
    public static RectF calcViewScreenLocation(View view, View parent) {
        int[] location = new int[2];

        Rect rect = new Rect();
        view.getHitRect(rect);
        location[0] = rect.left + parent.getLeft();
        location[1] = rect.top + parent.getTop();
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * The rectangle is in the coordinates of the view's direct parent, which for rows is this
     * layout.
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];

        Rect rect = new Rect();
        view.getHitRect(rect);
        location[0] = rect.left;
        location[1] = rect.top;
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Returns the row for the seat index, or null when that seat has no card.
     */
    public View getShowView(int index) {
        View view = null;
        view = viewCard[index];
        return view;
    }

    /**
     * Returns the live array, so it reflects every swap and deletion made so far.
     */
    public YPYZInfo[] getCardArray() {
        return cardArray;
    }

    /**
     * The rows are built before scView is stored, and the listener cancels a pending drag whenever
     * the outer view scrolls, so a scroll gesture cannot also start a drag.
     */
    public void setData(OrderConfirmInChooseSeatPromotionSeat[] seatArray, YPYZInfo[] cardArray,
                        MyScrollViewOfMapview scView) {
        initView(seatArray, cardArray);
        this.scView = scView;
        scTouchListener = new MySCOnTouchListener();
        scView.setOnScrollChangeListener(new MyScrollViewOfMapview.OnScrolChangeListener() {
            @Override
            public void onScrollChanged() {
                mHandler.removeCallbacks(mLongClickRunnable);
            }
        });
    }

    /**
     * Never consumes a touch, so events continue to the target view.
     */
    class MySCOnTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }

    /**
     * The row's tag holds its seat index, set in initView; that index is saved for the delete
     * dialog, which opens at once.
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
     * Seat index of the last long-clicked row, read later by the dialog's click handler.
     */
    int showLongIndex = 0;

    /**
     * Clears all children and the view arrays, then inflates one row per seat that has a card, so
     * the rows always match the current seatArray and cardArray.
     */
    public void initView(OrderConfirmInChooseSeatPromotionSeat[] seatArray, YPYZInfo[] cardArray) {
        this.removeAllViews();
        longListener = new MyOnLongClickListener();

        this.seatArray = seatArray;
        this.cardArray = cardArray;

        mInflater = LayoutInflater.from(getContext());
        viewCard = new View[seatArray.length];
        viewSeat = new View[seatArray.length];
        btnCardView = new View[seatArray.length];

        // Without cards, a local all-null array of seat length is used, so no rows are inflated
        // and every viewCard entry stays null.
        if (cardArray == null) {
            cardArray = new YPYZInfo[seatArray.length];
        }

        for (int i = 0; i < seatArray.length; i++) {
            View view = null;

            YPYZInfo info = cardArray[i];
            if (info != null) {
                view = mInflater.inflate(R.layout.order_detail_new_seat_ypyzitem, null);
                TextView tv_ypyz_id = (TextView) view.findViewById(R.id.tv_ypyz_id);
                TextView tv_ypyz_name = (TextView) view.findViewById(R.id.tv_ypyz_name);
                TextView card_type = (TextView) view.findViewById(R.id.card_type);
                Button btn_ypyz_drag = (Button) view.findViewById(R.id.btn_ypyz_drag);
                // With a single seat there is nothing to swap with, so its drag button is hidden.
                if (seatArray.length == 1) {
                    btn_ypyz_drag.setVisibility(GONE);
                }
                btnCardView[i] = btn_ypyz_drag;
                card_type.setText(info.typeName + "：");
                tv_ypyz_id.setText(info.identifier);
                tv_ypyz_name.setText(info.name);

                this.addView(view);
                // The tag is the seat index, not the child position, because seats without cards
                // add no child.
                view.setTag(i);
                view.setOnLongClickListener(longListener);
            }

            viewCard[i] = view;
        }
    }


    /**
     * Offers one item naming the card's holder; choosing it clears that seat's card, rebuilds the
     * rows and then notifies mDeleteListener if one is set.
     */
    public void showDelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setItems(new String[]{"删除观演人" + "  " + cardArray[showLongIndex].name}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                cardArray[showLongIndex] = null;
                initView(seatArray, cardArray);
                if (mDeleteListener != null) {
                    mDeleteListener.onDelete();
                }
            }
        });
        AlertDialog ad = builder.create();
        ad.setCanceledOnTouchOutside(true);
        ad.show();
    }

    public void setOnDeleteListener(OnDeleteListener mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }

    /**
     * Called after a card is deleted from the dialog, once the rows have been rebuilt.
     */
    public interface OnDeleteListener {
        void onDelete();
    }
}
