/*
 * Extends ListView to track a header image while the list is touched. The view passed to
 * addHeaderView is kept as the header. Each touch event dispatched while the Scroller is idle
 * looks up the img_star_head_big child again and reads its height. ACTION_DOWN records where the
 * touch started and the image's left and bottom edges. computeScroll uses each Scroller offset to
 * resize that image and then notifies OnScrollYListener. pullEvent reports to OnPullListener how
 * far the finger moved down, divided by FRICTION, as a fraction of the header height.
 */
package cn.ixtanix.star.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.ixtanix.trade.R;

public class PullHeaderListView extends ListView {

    /**
     * Defaults to true and is read and written only through its getter and setter here.
     */
    private boolean enablePullTorefresh = true;

    /**
     * pullEvent measures the pull as the difference between this Y and mInitialMotionY, which both
     * come from dispatchTouchEvent.
     */
    private float mLastMotionY;

    private float mInitialMotionY;

    /**
     * Becomes true when a gesture ends with ACTION_UP or ACTION_CANCEL; computeScroll replaces the
     * image's layout params only while it is true.
     */
    boolean scrollerType;

    private boolean isRefresh;

    private boolean isRefreshing;

    private OnScrollYListener mOnScrollYListener;

    private int firstVisibleItemPosition;

    private int totalItemCountPosition;

    private int visibleItemCountPosition;

    private OnRefreshListener mOnRefreshListener;

    private OnPullListener mOnPullListener;

    private View headView;

    int       left, top, rootW, rootH;

    int       imageWidth;

    float startY;

    int TAG=0;

    private Scroller mScroller;

    /**
     * Pixel distance below the image's bottom edge for TouchTool's end point, and the height
     * computeScroll must exceed before it sets new layout params.
     */
    static final int len = 200;
    TouchTool tool;


    public PullHeaderListView(Context context) {
        super(context);
        mScroller = new Scroller(context);
    }

    public PullHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    public View getHeadView() {
        return headView;
    }

    public void setHeadView(View headView) {
        this.headView = headView;
    }

    public boolean isEnablePullTorefresh() {
        return enablePullTorefresh;
    }

    public void setEnablePullTorefresh(boolean enablePullTorefresh) {
        this.enablePullTorefresh = enablePullTorefresh;
    }

    @Override
    public void addHeaderView(View v) {
        // Recorded before the superclass call so that dispatchTouchEvent can find the image inside
        // this view.
        setHeadView(v);
        super.addHeaderView(v);
    }

    /**
     * headerHeight is the image's current laid-out height, so it is 0 until the header has been
     * laid out.
     */
    private void initHeadView() {
        mExpandBg = headView.findViewById(R.id.img_star_head_big);
        headerHeight = mExpandBg.getHeight();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        float y = ev.getY();
        int action = ev.getAction();

        // While a scroll animation is still running, the event skips the bookkeeping below.
        if(!mScroller.isFinished()){
            return super.dispatchTouchEvent(ev);
        }

        // Without a header there is no image to track, so the event goes straight to ListView.
        if(headView==null){
            return super.dispatchTouchEvent(ev);
        }

        // Runs on every tracked event, so mExpandBg and headerHeight follow a header that has been
        // replaced or resized.
        initHeadView();
        headView.getTop();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = y;
                mLastMotionY = y;

                // Snapshot at gesture start of the image's left and bottom edges and of this
                // list's size.
                left   = mExpandBg.getLeft();
                this.top    = mExpandBg.getBottom();
                rootW  = getWidth();
                rootH  = getHeight();

                mExpandBgHeight = mExpandBg.getHeight();
                startY = y;
                // TouchTool spans from the image's bottom-left corner to a point len (200) pixels
                // straight below it.
                tool = new TouchTool(mExpandBg.getLeft(), mExpandBg.getBottom(), mExpandBg.getLeft(), mExpandBg.getBottom()+len);

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollerType = true;
                break;
            default:
                break;
        }

        // Every branch still hands the event to ListView, so normal list scrolling and item clicks
        // keep working.
        return super.dispatchTouchEvent(ev);
    }


    private void pullEvent() {

        final float initialMotionValue, lastMotionValue;

        initialMotionValue = mInitialMotionY;
        lastMotionValue = mLastMotionY;

        // Only a downward pull counts: with initial 100 and last 300, min(-200, 0) / 2 gives -100,
        // while an upward move gives 0 and no callback.
        int newScrollValue = Math.round(Math.min(initialMotionValue - lastMotionValue, 0) / FRICTION);

        if (newScrollValue != 0) {

            // Pulled distance over header height, for example 100 / 400 = 0.25.
            float scale = Math.abs(newScrollValue) / (float) headerHeight;

            if (mOnPullListener != null)
                mOnPullListener.onPull(scale);
        }

    }


    public void onRefreshFinish() {
        isRefreshing = false;
    }

    private boolean isPull(float start, float now) {
        return (now - start > 0);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation has ended, so the image is laid out
        // only while offsets are still advancing.
        if (mScroller.computeScrollOffset()) {

            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();

            // The image stays anchored at the top-left; its width grows by the current X offset
            // and its height is set to the current Y offset.
            mExpandBg.layout(0, 0, mExpandBg.getWidth() + x, y);
            invalidate();
            if (!mScroller.isFinished() && scrollerType) {

                // The params are RelativeLayout.LayoutParams, so the image must sit inside a
                // RelativeLayout.
                if (y> PullHeaderListView.len) {
                    mExpandBg.setLayoutParams(new RelativeLayout.LayoutParams(mExpandBg.getWidth(), y));
                }
            }
        }

        // The listener receives 0 on every call rather than the Scroller's offset.
        if (mOnScrollYListener != null) {
            mOnScrollYListener.onScrollY(0);
        }
    }

    public void setOnRefreshListener(OnRefreshListener mOnRefreshListener) {
        this.mOnRefreshListener = mOnRefreshListener;
    }

    public void setOnScrollYListener(OnScrollYListener listener) {
        mOnScrollYListener = listener;
    }

    public void setOnPullListener(OnPullListener listener) {
        mOnPullListener = listener;
    }

    public interface OnPullListener {

        public void onPull(float scrollY);
    }

    public interface OnRefreshListener {
        public void onPullDownRefresh();
    }

    public interface OnScrollYListener {
        public void onScrollY(int scrollY);
    }


    // 控件的属性
    int        mExpandBgHeight;


    /**
     * Divisor that damps the pull distance; a value of 2 halves it.
     */
    static final int FRICTION = 2;

    View       mExpandBg;

    int headerHeight;

    class TouchTool {
        private int startX;
        private int startY;
        private int endX;
        private int endY;

        public TouchTool(int startX, int startY, int endX, int endY) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
        }
    }
}
