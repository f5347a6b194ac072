/*
 * Lays out one seat row per entry of seatArray, each followed by a viewer card when the matching
 * cardArray slot is non-null, and lets the user rearrange or remove viewers. Holding a card's drag
 * button for dragResponseMS hides the card and floats a translucent snapshot in a WindowManager
 * overlay that follows the finger. Releasing it over another index swaps the two cardArray slots
 * and rebuilds every child through initView. Long-pressing a card instead offers to delete its
 * viewer, then notifies OnDeleteListener. setData must run before any touch, because
 * dispatchTouchEvent reads the arrays and scView that it sets up.
 */
package cn.ixtanix.trade.view;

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
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.common.util.Util;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class OrderDragLinearView extends LinearLayout{
    /**
     * Pixels scrolled per tick of mScrollRunnable, which reposts itself every 25 ms.
     */
    private static final int speed = 20;//每次移动的距离
    /**
     * Delay in ms between pressing a drag button and the start of dragging; changeable through
     * setDragResponseMS.
     */
    private long dragResponseMS = 1000;//长按判断时间
    private WindowManager.LayoutParams mWindowLayoutParams;
    private Bitmap mDragBitmap;
    private int mStatusHeight;
    private Vibrator mVibrator;
    private WindowManager mWindowManager;
    private ImageView mDragImageView;
    /**
     * Index of the card whose drag button was pressed, or -1 when the press missed every button.
     */
    private int mDragPosition;
    private boolean isDrag = false;
    private int mDownX;
    private int mDownY;
    private int moveY;
    private int moveX;
    /**
     * Distance from the press point to the card's top-left corner, and from this layout's origin
     * to the screen origin; together they place the overlay so the snapshot stays under the finger
     * at the same spot.
     */
    private int mPoint2ItemTop;
    private int mPoint2ItemLeft;
    private int mOffset2Top;
    private int mOffset2Left;
    /**
     * Set on each press to one fifth and four fifths of this layout's height; above the first or
     * below the second, mScrollRunnable scrolls scView.
     */
    private int mDownScrollBorder;//向下滚动的边界
    private int mUpScrollBorder;//向上滚动的边界
    private View mStartDragItemView = null; // 被拖动的item对应的View对象
    private boolean mAnimationEnd = true;
    private Handler mHandler = new Handler();

    /**
     * Parallel arrays indexed by seat position and rebuilt by initView: seat rows, cards (null
     * where there is no viewer), viewers, seats, and each card's drag button (null where there is
     * no card).
     */
    View[] viewSeat;
    View[] viewCard;
    YPYZInfo cardArray[];
    OrderConfirmInChooseSeatPromotionSeat seatArray[];
    MyScrollViewOfMapview scView;
    View[] btnCardView;
    
    
    public OrderDragLinearView(Context context) {
        this(context, null);
    }

    public OrderDragLinearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDragLinearView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        mVibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getStatusHeight casts context to Activity, so this view must be created with an Activity
        // context.
        mStatusHeight = getStatusHeight(context); // 获取状况栏高度
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * @description 设置响应拖动的毫秒数
     * @param dragResponseMS
     */
    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMS = dragResponseMS;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
        case MotionEvent.ACTION_DOWN:
            mDownX = (int) ev.getX();
            mDownY = (int) ev.getY();

            // pointToPosition only hits drag buttons, so presses anywhere else return early and
            // leave normal child handling alone.
            mDragPosition = pointToPosition(mDownX, mDownY); // 获得被拖拽item的position
            if(mDragPosition == AdapterView.INVALID_POSITION) {
                return super.dispatchTouchEvent(ev);
            }
            // Starts the long-press timer. A move beyond 20 px, leaving the button, scrolling
            // scView, lifting or cancelling removes it before it fires.
            mHandler.postDelayed(mLongClickRunnable, dragResponseMS);
            // 根据position获得该item所对应的View
            mStartDragItemView = getShowView(mDragPosition);

            // Offsets of the press within the card and of this layout on screen, later used by
            // createDragImage and onDragItem.
            mPoint2ItemTop = mDownY - mStartDragItemView.getTop();
            mPoint2ItemLeft = mDownX - mStartDragItemView.getLeft();
            mOffset2Top = (int) (ev.getRawY() - mDownY);
            mOffset2Left = (int) (ev.getRawX() - mDownX);

            // Example: a height of 1000 gives borders of 200 and 800, so the drag auto-scrolls
            // when the finger is above y 200 or below y 800.
            mDownScrollBorder = getHeight() / 5;
            mUpScrollBorder = getHeight() * 4 / 5;

            // 获取在长按之后生成的镜像
            mStartDragItemView.setDrawingCacheEnabled(true);
            mDragBitmap = Bitmap.createBitmap(mStartDragItemView.getDrawingCache());
            mStartDragItemView.destroyDrawingCache();
            break;
        case MotionEvent.ACTION_MOVE:
            
            moveX = (int) ev.getX();
            moveY = (int) ev.getY();
            // Before dragging starts, a move of more than 20 px on either axis counts as a scroll
            // or swipe, not a long press.
            if(!isDrag) {
                int nX = Math.abs(moveX - mDownX);
                int nY = Math.abs(moveY - mDownY);
                if(nX > 20 || nY > 20) {
                    mHandler.removeCallbacks(mLongClickRunnable);
                }
            }
            // mDragPosition is checked first, so -1 never indexes the arrays; moving off the drag
            // button's rectangle also cancels the pending long press.
            if(mDragPosition==-1 || !isTouchInItem(viewCard[mDragPosition], btnCardView[mDragPosition], moveX, moveY)){
                mHandler.removeCallbacks(mLongClickRunnable);
            }
            // While dragging, the overlay follows the finger and the scroll loop is restarted, so
            // only one chain of mScrollRunnable runs. Returning true keeps the move from reaching
            // children.
            if(isDrag) {
                onDragItem(moveX, moveY);
                mHandler.removeCallbacks(mScrollRunnable);
                mHandler.post(mScrollRunnable);
                return true;
            }
            break;
        // Cancel ends the drag without changing cardArray.
        case MotionEvent.ACTION_CANCEL:
            mHandler.removeCallbacks(mLongClickRunnable);
            mHandler.removeCallbacks(mScrollRunnable);
            if(isDrag) {
                onStopDrag();
                isDrag = false;
            }
            break;
        case MotionEvent.ACTION_UP:
            mHandler.removeCallbacks(mLongClickRunnable);
            mHandler.removeCallbacks(mScrollRunnable);
            if(isDrag) {

                int x = (int) ev.getX();
                int y = (int) ev.getY();
                
                // -1 when the finger is over no seat row or card, or over the dragged card's own
                // index; the drag then ends with nothing changed.
                int nDragPosition = getUpIndex(x, y);
                if(nDragPosition<0) {
                    onStopDrag();
                    isDrag = false;
                    return true;
                }
                
                // Swaps the two slots. Example: dragging card 0 onto seat 2 puts card 0's viewer
                // in slot 2 and slot 2's viewer, possibly null, in slot 0, so a card can also move
                // to an empty seat.
                YPYZInfo temDrag = cardArray[mDragPosition];
                YPYZInfo temAnim = cardArray[nDragPosition];
                
                cardArray[nDragPosition] = temDrag;
                cardArray[mDragPosition] = temAnim;
                
                // onStopDrag restores the old card and removes the overlay before initView
                // rebuilds every child from the swapped array.
                onStopDrag();
                isDrag = false;
                initView(seatArray, cardArray);
                
            }else{
               // No drag took place; removeDragImage does nothing when no overlay exists.
               removeDragImage();
            }

            break;
        }
        // Every other event still reaches children; only the drag moves and a release that hits
        // nothing return early above.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断触摸点是否落在指定卡片的拖动按钮上
     * 
     * @param cardView
     * @param view
     * @param x
     * @param y
     */
    private boolean isTouchInItem(View cardView, View view, int x, int y) {
        // Returns false for cards without a drag button.
        if (view == null) {
            return false;
        }
        // The button's hit rect is in cardView's coordinates, so cardView's offset is added to
        // compare it with touch points in this layout's coordinates.
        RectF viewScreenLocation = calcViewScreenLocation(view, cardView);
        return viewScreenLocation.contains(x, y);
    }

    /**
     * Overlay image views currently added to mWindowManager; createDragImage adds to it and
     * removeDragImage removes from it.
     */
    ArrayList<View> addList = new ArrayList<View>();

    /**
     * 创建拖动的镜像
     * 
     * @param bitmap
     * @param downX
     *            按下的点相对父控件的X坐标
     * @param downY
     *            按下的点相对父控件的Y坐标
     */
    private void createDragImage(Bitmap bitmap, int downX, int downY) {
        mWindowLayoutParams = new WindowManager.LayoutParams();
        mWindowLayoutParams.format = PixelFormat.TRANSLUCENT; // 图片之外的其他地方透明
        mWindowLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Example: a press at x 300 in this layout with the card's left at 100 gives
        // mPoint2ItemLeft 200, and a raw x of 320 gives mOffset2Left 20, so window x = 300 - 200 +
        // 20 = 120, the card's left edge on screen. The y formula also subtracts mStatusHeight.
        mWindowLayoutParams.x = downX - mPoint2ItemLeft + mOffset2Left;
        mWindowLayoutParams.y = downY - mPoint2ItemTop + mOffset2Top - mStatusHeight;
        mWindowLayoutParams.alpha = 0.55f; // 透明度
        mWindowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touchable, so touches pass through the overlay and this layout
        // keeps receiving the move and up events.
        mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mDragImageView = new ImageView(getContext());
        mDragImageView.setImageBitmap(bitmap);
        mWindowManager.addView(mDragImageView, mWindowLayoutParams);

        addList.add(mDragImageView);
    }

    /**
     * 从界面上面移动拖动镜像
     */
    private void removeDragImage() {
        // Guarded so it can also be called when no overlay exists, as on a plain tap.
        if(mDragImageView != null) {
            mWindowManager.removeView(mDragImageView);
            addList.remove(mDragImageView);
            mDragImageView = null;
        }
    }

    /**
     * 拖动item，更新item镜像的位置
     * 
     * @param x
     * @param y
     */
    private void onDragItem(int x, int y) {
        // Same formula as createDragImage, applied to the current finger position.
        mWindowLayoutParams.x = x - mPoint2ItemLeft + mOffset2Left;
        mWindowLayoutParams.y = y - mPoint2ItemTop + mOffset2Top - mStatusHeight;
        mWindowManager.updateViewLayout(mDragImageView, mWindowLayoutParams); // 更新镜像的位置
    }

    /**
     * 计算触摸点所在的位置，结果未被使用
     * 
     * @param x
     * @param y
     */
    private void onSwapItem(int x, int y) {
        int tempPosition = pointToPosition(x, y);
    }

    /**
     * Builds an AnimatorSet that moves translationX and translationY together between the given
     * start and end values; the caller must start it.
     */
    private AnimatorSet createTranslationAnimations(View view, float startX,
            float endX, float startY, float endY) {
        ObjectAnimator animX = ObjectAnimator.ofFloat(view, "translationX", startX,
                endX);
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationY", startY,
                endY);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(new Animator[]{animX, animY});
        return animSetXY;
    }

    /**
     * 对拖动完毕的item进行处理
     * 
     */
    private void onStopDrag() {
        // Restores the card hidden by mLongClickRunnable and switches scView's intercept flag back
        // off.
        mStartDragItemView.setVisibility(View.VISIBLE);
        scView.setIntercept(false);
        removeDragImage();
    }

    MyOnLongClickListener longListener;
    MySCOnTouchListener scTouchListener;

    /**
     * Maps a release point to a target index by testing each index in order, first its seat row
     * and then its card if any; the first hit wins. Returns -1 on no hit, or when the hit is the
     * dragged index itself.
     */
    public int getUpIndex(int x, int y) {
        
        int nDragPosition = -1;

        for (int i = 0; i < viewSeat.length; i++) {
            RectF calcViewScreenLocation = calcViewScreenLocation(viewSeat[i]);
            if (calcViewScreenLocation.contains(x, y)) {
                nDragPosition = i;
                break;
            } else {
                View view = viewCard[i];
                if (view == null || !calcViewScreenLocation(view).contains(x, y)) {
                    continue;
                } else {
                    nDragPosition = i;
                    break;
                }

            }
        }
        
        return nDragPosition==mDragPosition?-1:nDragPosition;
    }

    /**
     * @description 获取状态栏的高度
     * @param context
     * @return
     */
    private static int getStatusHeight(Context context) {

        // Uses the top of the window's visible frame. When that is 0, it reads the framework's
        // status_bar_height dimension by reflection, and returns 0 if that fails.
        int statusHeight = 0;
        Rect localRect = new Rect();
        ((Activity) context).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(localRect);
        statusHeight = localRect.top;
        if(0 == statusHeight) {
            Class<?> localClass;
            try {
                localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                int statusBarHeightId = Integer.parseInt(localClass
                        .getField("status_bar_height").get(localObject)
                        .toString());
                statusHeight = context.getResources()
                        .getDimensionPixelSize(statusBarHeightId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }

    /**
     * Posted by the down event and run after dragResponseMS unless removed first. It starts the
     * drag, turns on scView's intercept flag, vibrates for 50 ms, hides the card and shows its
     * snapshot at the press point.
     */
    private Runnable mLongClickRunnable = new Runnable() {
        public void run() {
            isDrag = true; // 设置可以拖动
            scView.setIntercept(true);
            mVibrator.vibrate(50);
            mStartDragItemView.setVisibility(View.INVISIBLE); // 隐藏该item
            createDragImage(mDragBitmap, mDownX, mDownY); // 创建镜像
        }
    };

    // 拖动到上下边界时自动滚动
    private Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 25 ms while moveY stays in a border zone, scrolling by speed
            // each time; in the middle zone it stops the chain and scrolls by 0. Each move event
            // refreshes moveY.
            int scrollDistance;
            if (moveY > mUpScrollBorder) {
                scrollDistance = speed;
                mHandler.postDelayed(mScrollRunnable, 25);
            } else if (moveY < mDownScrollBorder) {
                scrollDistance = -speed;
                mHandler.postDelayed(mScrollRunnable, 25);
            } else {
                scrollDistance = 0;
                mHandler.removeCallbacks(mScrollRunnable);
            }
            scView.smoothScrollBy(0, scrollDistance);
        }
    };

    /**
     * Returns the index of the first card whose drag button contains the point (in this layout's
     * coordinates), or -1, the value dispatchTouchEvent compares with
     * AdapterView.INVALID_POSITION.
     */
    public int pointToPosition(int x, int y) {
        int nDragPosition = -1;

        for (int i = 0; i < btnCardView.length; i++) {
            View view = btnCardView[i];
            if (view != null && calcViewScreenLocation(view, viewCard[i]).contains(x, y)) {
                nDragPosition = i;
                break;
            }
        }

        return nDragPosition;

    }

    /**
     * Despite the name, the result is relative to the parent, not the screen. container supplies the
     * offset of the view's container.
     */
    public static RectF calcViewScreenLocation(View view,View container) {
        int[] location = new int[2];
        Rect frame = new Rect();
        view.getHitRect(frame);

        location[0] = frame.left+container.getLeft();
        location[1] = frame.top+container.getTop();
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }
    
    /**
     * Hit rectangle of view in its parent's coordinates, used for seat rows and cards, which are
     * direct children of this layout.
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        Rect frame = new Rect();
        view.getHitRect(frame);

        location[0] = frame.left;
        location[1] = frame.top;
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    /**
     * 获取指定位置的观演人卡片View
     * 
     * @param location
     * @return
     */
    public View getShowView(int location) {

        // Returns null for a seat without a viewer.
        return viewCard[location];
    }

    /**
     * Returns the array this view swaps and clears in place.
     */
    public YPYZInfo[] getCardArray() {
        return cardArray;
    }

    public void setData(OrderConfirmInChooseSeatPromotionSeat[] seatArray,
            YPYZInfo[] cardArray, MyScrollViewOfMapview scView) {

        // initView runs before scView is stored. From then on, any scroll of scView cancels a
        // pending long press.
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
     * Returns false, so it consumes no touch.
     */
    class MySCOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }

    }

    /**
     * Reads the card index from the tag set in initView and asks whether to delete that viewer.
     */
    class MyOnLongClickListener implements OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            showLongIndex = (Integer) v.getTag();
            showDelDialog();
            return false;
        }

    }
    
    
    public void initView(OrderConfirmInChooseSeatPromotionSeat seatArray[],
            YPYZInfo[] cardArray) {
        
        // Every child is rebuilt from scratch, so after a swap or deletion no old view remains.
        removeAllViews();

        longListener = new MyOnLongClickListener();

        this.seatArray = seatArray;
        this.cardArray = cardArray;
        mInflater = LayoutInflater.from(getContext());
        // The arrays are sized by seatArray, and slot i of cardArray is read for every seat, so
        // cardArray needs at least as many slots.
        viewCard = new View[seatArray.length];
        viewSeat = new View[seatArray.length];
        btnCardView = new View[seatArray.length];
        if (cardArray == null) {
            cardArray = new YPYZInfo[seatArray.length];
        }

        for (int i = 0; i < seatArray.length; i++) {
            OrderConfirmInChooseSeatPromotionSeat orderConfirmInChooseSeatPromotionSeat = seatArray[i];
            View seatView = mInflater.inflate(
                    R.layout.order_detail_new_seat_item, null);
            TextView tvSeatName = (TextView) seatView
                    .findViewById(R.id.tv_seat_name);
            TextView tvTicketType = (TextView) seatView
                    .findViewById(R.id.tv_area_name);
            TextView tvPrice = (TextView) seatView.findViewById(R.id.tv_price);

            // Shows the seat number with all spaces removed, or the no-seat string when seatNo is
            // null or empty.
            String replaceAll = ("" + (StringUtil.isNullOrEmpty(orderConfirmInChooseSeatPromotionSeat.seatNo)?
                            TextFormatUtil.getTextFormat(getContext(), R.string.damai_orderdetailnew_no_seat)
                            :orderConfirmInChooseSeatPromotionSeat.seatNo))
                    .replaceAll(" ", "");
            replaceAll.trim();
            tvSeatName.setText(replaceAll);
            tvTicketType.setText(orderConfirmInChooseSeatPromotionSeat.area);
            tvPrice.setText(Util.getTotalPrice(orderConfirmInChooseSeatPromotionSeat.seatPrice));
            addView(seatView);
            View iteView = null;

            viewSeat[i] = seatView;

            YPYZInfo yInfo = cardArray[i];
            // Seats without a viewer get no card and leave viewCard[i] and btnCardView[i] null,
            // which pointToPosition, isTouchInItem and getUpIndex test for.
            if (yInfo != null) {
                View iteView2 = mInflater.inflate(
                        R.layout.order_detail_new_seat_ypyzitem, null);
                iteView = iteView2;
                TextView tv_ypyz_id = (TextView) iteView
                        .findViewById(R.id.tv_ypyz_id);
                TextView tv_ypyz_name = (TextView) iteView
                        .findViewById(R.id.tv_ypyz_name);
                TextView aTextView = (TextView) iteView
                        .findViewById(R.id.card_type);
                Button btn = (Button) iteView.findViewById(R.id.btn_ypyz_drag);
                // With a single seat there is nothing to swap with, so the drag button is hidden.
                if(seatArray.length==1){
                    btn.setVisibility(View.GONE);
                }
                btnCardView[i] = btn;
                tv_ypyz_id.setText(yInfo.identifier);
                tv_ypyz_name.setText(yInfo.name);
                aTextView.setText(yInfo.typeName+"：");
                // The tag carries the index i that MyOnLongClickListener reads back.
                iteView.setTag(i);

                addView(iteView);
                
                iteView.setOnLongClickListener(longListener);
            }
            viewCard[i] = iteView;

        }

    }

    /**
     * Index of the card whose deletion dialog is open.
     */
    int showLongIndex = 0;

    /**
     * Requires cardArray[showLongIndex] to be non-null, as it is for every card that received the
     * long-press listener. Choosing the single item clears that slot, rebuilds the layout and then
     * calls mDeleteListener if one is set.
     */
    public void showDelDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setItems(
                new String[] { "删除观演人  " + cardArray[showLongIndex].name },
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cardArray[showLongIndex] = null;
                        initView(seatArray, cardArray);
                        if(mDeleteListener!=null){
                            mDeleteListener.onDelete();
                        }
                    }
                });
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    LayoutInflater mInflater;
    
    
    /**
     * Notified after a viewer has been removed and the layout rebuilt.
     */
    public OnDeleteListener mDeleteListener;
    
    public void setOnDeleteListener(OnDeleteListener listener){
        mDeleteListener = listener;
    }
    
    public interface OnDeleteListener{
        public void onDelete();
    }

}
