/*
 * Lays out a horizontal row of tappable title TextViews and paints a bitmap underline under the
 * selected title, which slides to a newly chosen title in two stages. setTitle builds the children
 * using the size, color and spacing fields, so those values apply only to titles built after the
 * setters are called. setFontSize(int) resets text sizes, then posts selectTitle, which works out
 * the new underline span and passes the old and new spans to startAnim. The animator there updates
 * mStartX/mStopX and grows the selected text; onDraw paints from those fields.
 */
package cn.ixtanix.category.category.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.uikit.snake.ScrollTitleBean;

import java.util.List;

public class ScrollLinearView extends LinearLayout{

    /**
     * Gap between titles in dp; half of it is padded on each side of every title.
     */
    private int mSpace;
    private Paint mPaint = new Paint();
    private Bitmap mLineBitmap;
    private Bitmap mShadleBitmap;
    /**
     * Current underline left and right edges in px, read by onDraw and changed by the animator.
     */
    private float mStartX;
    private float mStopX;
    /**
     * Span where the last finished move ended; both zero means nothing has been selected yet.
     */
    private float mLastStartX = 0;
    private float mLastStopX = 0;
    /**
     * True while an animator runs, which hides the shadow bitmap in onDraw.
     */
    private boolean mIsMove = false;
    private int mStartY = 0;
    private RectF mLineDstRect = new RectF();
    private RectF mShadleDstRect = new RectF();
    private Rect mLineSrcRect;
    private Rect mShadleSrcRect;
    private float mAnimatedValue;
    private Context mContext;
    /**
     * Selected and unselected text sizes in dp; the selected title grows from mXiaoSize to
     * mDaSize.
     */
    private int mDaSize;
    private int mXiaoSize;
    /**
     * Row height in dp; onDraw uses half of it as the reference y for both bitmaps.
     */
    private int mHeight;
    //字体颜色
    private int mFontColor;

    private TextView mTv;

    private TextView mLastTv;

    private int mIndex;

    private int mLastIndex;


    public ScrollLinearView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public ScrollLinearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public void setFontSize(int size, int daSize){
        mXiaoSize = size;
        mDaSize = daSize;
    }

    public void setFontColor(int color){
        mFontColor = color;
    }

    public void setHeight(int height){
        mHeight = height;
    }

    public void setSpace(int space){
        mSpace = space;
    }

    private List<ScrollTitleBean> mTitleList;

    /**
     * A null list keeps the existing children, and null beans are skipped, so a child index can
     * differ from its list index.
     */
    public void setTitle(List<ScrollTitleBean> list, final OnClickListener listener){
        if (list != null) {
            this.mTitleList = list;
            removeAllViews();
            for (int i =0;i < mTitleList.size(); i++) {
                ScrollTitleBean bean = mTitleList.get(i);
                if (bean != null){
                    TextView tv = new TextView(mContext);
                    tv.setText(bean.name);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mXiaoSize);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(mContext.getResources().getColor(mFontColor));
                    // The bean is stored as the tag so the wrapped listener can read it back from
                    // the clicked view.
                    tv.setTag(bean);
                    // Integer division drops odd remainders: mSpace 15 gives 7dp on each side.
                    tv.setPadding(dip2px(mSpace/2), 0, dip2px(mSpace/2), 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(params);
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClick(v);
                        }
                    });
                    addView(tv);
                }
            }
        }
    }

    public void setFontSize(final int index){
        if (getChildCount() != 0) {
            for (int j = 0 ;j < getChildCount(); j++) {
                TextView tv = (TextView) getChildAt(j);
                if (tv != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(params);
                    // The selected title is resized only when both sizes match, because otherwise
                    // startAnim sets its size.
                    if (index == j) {
                        // the selected title grows to mDaSize during the animation
                        if (mDaSize == mXiaoSize) {
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mXiaoSize);
                        }
                    } else {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mXiaoSize);
                    }
                }
            }
            // Posting defers selection until after layout, so selectTitle reads real child
            // positions from getLeft.
            post(new Runnable() {
                @Override
                public void run() {
                    selectTitle(index);
                }
            });
        }
    }

    private int selectTitle(int pos) {
        TextView view = (TextView) getChildAt(pos);
        if (view != null) {
            // Adds the left padding so the underline starts where the text starts.
            mStartX = view.getLeft()+ dip2px(mSpace/2);
            int firstWidth = 0;
            if (view.getText() != null && !TextUtils.isEmpty(view.getText().toString())) {
                // Width is estimated as character count times mDaSize in px, e.g. 4 characters at
                // 16dp on density 2 give 4 × 32 = 128px.
                firstWidth = view.getText().toString().length() *dip2px(mDaSize);
            }
            mStopX = mStartX + firstWidth;
            mTv = view;
            mIndex = pos;
            // On the first selection the old span is set to the new one, so startAnim jumps
            // instead of animating.
            if (mLastStartX == 0 && mLastStopX == 0) {
                mLastStartX = mStartX;
                mLastStopX = mStopX;
                mLastTv = view;
                mLastIndex = pos;
            }
            // When the old start equals the new start, startAnim places the underline directly.
            startAnim(mLastStartX, mLastStopX, mStartX, mStopX);
        }
        return pos;
    }

    private void initView() {
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mPaint.setStrokeWidth(1);
        mPaint.setAntiAlias(true);
        mLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.snake_line_rectangle);
        mShadleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.snake_line_shadle);
        mLineSrcRect = new Rect(0,0,mLineBitmap.getWidth(),mLineBitmap.getHeight());
        mShadleSrcRect = new Rect(0,0,mShadleBitmap.getWidth(),mShadleBitmap.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The underline is drawn from 7dp to 17dp below the midpoint of the row height.
        mStartY = dip2px(mHeight/2);
        mLineDstRect.left = mStartX;
        mLineDstRect.right = mStopX;
        mLineDstRect.top = mStartY + dip2px(7);
        mLineDstRect.bottom = mStartY + dip2px(17);
        canvas.drawBitmap(mLineBitmap, mLineSrcRect, mLineDstRect, mPaint);

        // The shadow is 5dp wider on each side and appears only when at rest with a selection
        // made.
        if(!mIsMove && mStartX != 0){
            mShadleDstRect.left = mStartX - dip2px(5);
            mShadleDstRect.right = mStopX + dip2px(5);
            mShadleDstRect.top = mStartY - dip2px(4);
            mShadleDstRect.bottom = mStartY + dip2px(21);
            canvas.drawBitmap(mShadleBitmap, mShadleSrcRect, mShadleDstRect, mPaint);
        }
    }

    public void startAnim(final float lastStart, final float lastStop, final float start, final float stop) {
        // With no horizontal movement the span and full text size are set at once.
        if (lastStart == start) {
            mStartX = start;
            mStopX = stop;
            mTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mDaSize);
            invalidate();
        } else {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
            valueAnimator.setDuration(250);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mAnimatedValue = (int) animation.getAnimatedValue();
                    // Text size is interpolated linearly; sizes 14 and 18 at value 50 give 16.
                    float price = mXiaoSize+(mDaSize-mXiaoSize) * mAnimatedValue / 100f;
                    mTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, price);
                    // When moving right the right edge leads. It reaches stop at value 75 (rate
                    // /75), while the left edge waits until 50 and reaches start at 100. For 0–100
                    // moving to 200–300: at 50 the right edge is about 233; at 75 the span is
                    // 100–300; at 100 it is 200–300.
                    if (lastStart < start) {//向右移
                        if (mAnimatedValue <= 50) {
                            mStartX = lastStart;
                            mStopX = lastStop + (stop - lastStop) * mAnimatedValue / 75f;

                        } else if (mAnimatedValue > 50 && mAnimatedValue <= 75) {
                            mStartX = lastStart + (start - lastStart) * (mAnimatedValue - 50)  / 50f;
                            mStopX = lastStop + (stop - lastStop) * mAnimatedValue / 75f;
                        } else if (mAnimatedValue > 75) {
                            mStartX = lastStart + (start - lastStart) * (mAnimatedValue - 50)  / 50f;
                            mStopX = stop;
                        }
                    }else{//向左移
                        if (mAnimatedValue <= 50) {
                            mStartX =  lastStart +(start - lastStart) * mAnimatedValue / 75f;
                            mStopX = lastStop;
                        } else if (mAnimatedValue > 50 && mAnimatedValue <= 75) {
                            mStartX =  lastStart +(start - lastStart) * mAnimatedValue / 75f;
                            mStopX = lastStop + (stop - lastStop) * (mAnimatedValue - 50 ) / 50f;
                        } else if (mAnimatedValue > 75) {
                            mStartX = start;
                            mStopX = lastStop + (stop - lastStop) * (mAnimatedValue - 50)  / 50f;
                        }

                    }
                    // The span is recorded only on the final frame, so the next selection animates
                    // from this resting position.
                    if (mAnimatedValue == 100) {
                        mIsMove = false;
                        mLastStartX = start;
                        mLastStopX = stop;
                        mLastTv = mTv;
                        mLastIndex = mIndex;
                    }
                    invalidate();
                }
            });
            valueAnimator.start();
            // Keeps the shadow hidden until the final frame clears the flag.
            mIsMove = true;
        }
    }

    /**
     * Converts dp to px and rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5, truncated to
     * 28.
     */
    private int dip2px(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
