/*
 * A horizontal tab strip that builds one item per title, each showing the text plus an optional
 * Lottie animation or loaded image, with optional fixed-width spacer views at both ends. It
 * highlights the selected title and draws a short rounded bar under it. The bar's ends live in
 * mStartX and mStopX, which onDraw reads. Three things write them: selectTitle, the slide animator
 * started by startAnim, and PageListener while a ViewPager is swiped. Because the spacers shift
 * every title's child index by one, setDefaultPadding must run before setTitle and before any
 * index-based call.
 */
package cn.ixtanix.homepage.ui.view.tabview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.homepage.R;
import cn.ixtanix.uikit.snake.ScrollTitleBean;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

import java.util.List;

/**
 * 带动画的选项栏
 */
public class ScrollLottieLinearView extends ScrollLinearView {

    /**
     * Where the bar started before the current slide; both at zero means no earlier position, so
     * the first selection snaps instead of sliding.
     */
    private float mLastStartX = 0;
    private float mLastStopX = 0;
    /**
     * Animator progress from 0 to 100. It is a float, so the ratio computed from it keeps its
     * fraction instead of being 0 until the end.
     */
    private float mAnimatedValue;
    private int mStartY = 0;
    private float mStartX;
    private float mStopX;
    private Paint mPaint;
    /**
     * Bar length in pixels, 18dp from initView; the bar is always centred on an item using this
     * length.
     */
    private float mLineWidth = 0;
    /**
     * Title text of the current selection, set by setFontSize and restyled by startAnim when the
     * bar snaps.
     */
    private TextView mTv;
    /**
     * Stays -1 until setFontSize, so updateFontColor then paints every title unselected.
     */
    public int mSelectIndex = -1;
    private ViewPager pager;
    private PageListener pageListener = new PageListener();
    /**
     * Spacer width in pixels. When above zero, title i sits at child i + 1 and the last child is a
     * spacer.
     */
    private int mPaddingLeftRight = 0;
    /**
     * True from setFontSize until the bar settles, either on a snap or when a slide reaches 100.
     */
    public boolean mSrcollStart;
    /**
     * Most recent slide, kept so a newer selection can cancel it mid-way.
     */
    private ValueAnimator mAnimator;

    /**
     * Both constructors store the context before initView, which reads the paint colour through
     * mContext.
     */
    public ScrollLottieLinearView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public ScrollLottieLinearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * Takes effect only on the next setTitle, which is where the spacers are created.
     */
    @Override
    public void setDefaultPadding(int mPaddingLeftRight) {
        this.mPaddingLeftRight = mPaddingLeftRight;
    }

    @Override
    public void setTitle(List<ScrollTitleBean> titleList, final OnClickListener listener) {
        // A null list leaves the current children in place.
        if(titleList == null) {
            return;
        }
        this.mTitleList = titleList;
        removeAllViews();
        // The leading spacer is mPaddingLeftRight wide and full height. The
        // trailing one below mirrors it.
        if(mPaddingLeftRight > 0) {
            View view = new View(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mPaddingLeftRight, LinearLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            addView(view);
        }
        for(int i = 0; i < mTitleList.size(); i++) {
            ScrollTitleBean bean = mTitleList.get(i);
            // A null entry adds no child, so later titles sit one child lower than their list
            // index.
            if(bean == null) {
                continue;
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.common_scroll_title, null);
            final TextView tv = view.findViewById(R.id.tv_title);
            final LottieAnimationView lottieView = view.findViewById(R.id.lottie_view);
            view.setTag(bean);
            tv.setText(bean.name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mXiaoSize);
            tv.setTextColor(mContext.getResources().getColor(mUnSelectedFontColor));
            LinearLayout.LayoutParams pieceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pieceParams.gravity = Gravity.CENTER_VERTICAL;
            // Each item gets mSpace / 2 dip on both sides, so two neighbouring titles are mSpace
            // dip apart, for example 10 + 10 = 20 when mSpace is 20.
            view.setPadding(dip2px(mSpace / 2), 0, dip2px(mSpace / 2), 0);
            view.setLayoutParams(pieceParams);
            // The animation area is hidden when there is neither source; picJson wins over picUrl
            // when both are set.
            if (TextUtils.isEmpty(bean.picUrl) && TextUtils.isEmpty(bean.picJson)) {
                lottieView.setVisibility(View.GONE);
            } else {
                lottieView.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(bean.picJson)){
                    // The factory call parses the JSON string and hands the result to the
                    // listener, which sets it on this item's view and starts playback.
                    LottieCompositionFactory.a(bean.picJson, null).a(new LottieListener() {

                        @Override
                        public void onResult(Object o) {
                            applyComposition((LottieComposition) o);
                        }

                        public void applyComposition(LottieComposition composition) {
                            lottieView.setComposition(composition);
                            lottieView.playAnimation();
                        }
                    });
                }else if(!TextUtils.isEmpty(bean.picUrl)){
                    // The fetched image replaces the view's content only on success with a
                    // non-null drawable; a failure leaves it empty.
                    DMImageLoader.instance().with(mContext).load(bean.picUrl).succListener(new DMImageCreator.DMImageSuccListener() {
                        @Override
                        public void onSuccess(DMImageCreator.SuccessEvent result) {
                            if(result != null && result.drawable != null) {
                                lottieView.setImageDrawable(result.drawable);
                            }
                        }
                    }).fetch();
                }
            }
            // The caller's listener gets the item view, whose tag holds its ScrollTitleBean.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
            addView(view);
        }
        if(mPaddingLeftRight > 0) {
            View view = new View(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mPaddingLeftRight, LinearLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            addView(view);
        }
    }

    /**
     * Restyles every title, enlarges the chosen one to mDaSize, then moves the bar. Child 0 of
     * each item must be the TextView from the inflated layout.
     */
    @Override
    public void setFontSize(final int index) {
        mSrcollStart = true;
        mSelectIndex = index;
        TextView childAT;
        // The bounds skip both spacers, which are plain Views and would fail the ViewGroup cast.
        if(mPaddingLeftRight > 0) {
            for (int i = 1; i < getChildCount() - 1; i++) {
                ViewGroup linearLayout = (ViewGroup) getChildAt(i);
                TextView child = (TextView) linearLayout.getChildAt(0);
                if (index == i - 1) {
                    // The selected title's size is set here only when both sizes match; otherwise
                    // the mDaSize call below sets it anyway.
                    if(mDaSize == mXiaoSize){
                        child.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mXiaoSize);
                    }
                    child.getPaint().setFakeBoldText(mFakeBoldText);
                    child.setTextColor(mContext.getResources().getColor(mSelectedFontColor));
                } else {
                    child.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mXiaoSize);
                    child.getPaint().setFakeBoldText(false);
                    child.setTextColor(mContext.getResources().getColor(mUnSelectedFontColor));
                }
            }
        }else {
            for (int i = 0; i < getChildCount(); i++) {
                ViewGroup linearLayout = (ViewGroup) getChildAt(i);
                TextView child = (TextView) linearLayout.getChildAt(0);
                if (index == i) {
                    if(mDaSize == mXiaoSize){
                        child.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mXiaoSize);
                    }
                    child.getPaint().setFakeBoldText(mFakeBoldText);
                    child.setTextColor(mContext.getResources().getColor(mSelectedFontColor));
                } else {
                    child.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mXiaoSize);
                    child.getPaint().setFakeBoldText(false);
                    child.setTextColor(mContext.getResources().getColor(mUnSelectedFontColor));
                }
            }
        }
        if(mPaddingLeftRight > 0) {
            // Index 2 maps to child 3 when the leading spacer is present.
            ViewGroup parent = (ViewGroup) getChildAt(index + 1);
            childAT = (TextView) parent.getChildAt(0);
        }else {
            ViewGroup parent = (ViewGroup) getChildAt(index);
            childAT = (TextView) parent.getChildAt(0);
        }
        mTv = childAT;
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mDaSize);
        // selectTitle reads the item's left and right edges, and it runs after this 50 ms delay
        // rather than at once.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                selectTitle(index);
            }

        }, 50);
    }

    /**
     * Reapplies only the two colours from mSelectIndex, leaving text sizes and boldness as they
     * are.
     */
    @Override
    public void updateFontColor() {
        if(mPaddingLeftRight > 0) {
            for (int i = 1; i < getChildCount() - 1; i++) {
                ViewGroup linearLayout = (ViewGroup) getChildAt(i);
                TextView child = (TextView) linearLayout.getChildAt(0);
                if (mSelectIndex == i - 1) {
                    child.setTextColor(mContext.getResources().getColor(mSelectedFontColor));
                } else {
                    child.setTextColor(mContext.getResources().getColor(mUnSelectedFontColor));
                }
            }
        }else {
            for (int i = 0; i < getChildCount(); i++) {
                ViewGroup linearLayout = (ViewGroup) getChildAt(i);
                TextView child = (TextView) linearLayout.getChildAt(0);
                if (mSelectIndex == i) {
                    child.setTextColor(mContext.getResources().getColor(mSelectedFontColor));
                } else {
                    child.setTextColor(mContext.getResources().getColor(mUnSelectedFontColor));
                }
            }
        }
    }

    /**
     * Computes the bar's target ends under the item, then passes the old and new ends to
     * startAnim, which either snaps or slides. The returned position is the argument unchanged.
     */
    private int selectTitle(int position) {
        ViewGroup parent;
        if(mPaddingLeftRight > 0) {
            parent = (ViewGroup) getChildAt(position + 1);
        }else {
           parent = (ViewGroup) getChildAt(position);
        }
        // A slide still running is stopped, and the next one starts where the bar is drawn now.
        if(mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
            mLastStartX = mStartX;
            mLastStopX = mStopX;
        }
        if(parent != null) {
            float left = parent.getLeft();
            float width = parent.getRight() - parent.getLeft();
            // Item left 100, width 60, bar 54 px: start 100 + 3 = 103, stop 157.
            mStartX = left + (width - mLineWidth) / 2;
            mStopX = mStartX + mLineWidth;
        }
        // On the first selection the old ends equal the target, so startAnim snaps there without
        // sliding from x = 0.
        if(mLastStartX == 0 && mLastStopX == 0){
            mLastStartX = mStartX;
            mLastStopX = mStopX;
        }
        startAnim(position, mLastStartX, mLastStopX, mStartX, mStopX);
        return position;
    }

    @Override
    public void initView() {
        // A LinearLayout skips onDraw unless this flag is cleared, and the bar would never be
        // drawn.
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mPaint = new Paint();
        // Round caps add half the 4dp stroke past each end, so the visible bar is about 22dp long.
        mPaint.setStrokeWidth(dip2px(4f));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mContext.getResources().getColor(R.color.color_FF2869));
        mPaint.setAntiAlias(true);
        mLineWidth = dip2px(18f);
    }

    @Override
    public void setLineColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With the line turned off, only the children are drawn.
        if(!mIsShowLine){
            return;
        }
        // The bar's y is the vertical middle plus half the large font size plus 8, all in dp; for
        // example mHeight 44 and mDaSize 18 give 22 + 17 = 39dp.
        mStartY = dip2px(mHeight / 2) + dip2px(mDaSize/2 + 8);
        if (mPaint != null) {
            canvas.drawLine(mStartX, mStartY, mStopX, mStartY, mPaint);
        }
    }

    /**
     * The parameters shadow the fields of the same names, so fields are written through this or
     * ScrollLottieLinearView.this. Only the start x decides between a snap and a slide; the stop
     * is always start plus mLineWidth.
     */
    @Override
    public void startAnim(int position, float mLastStartX, float mLastStopX, final float mStartX, final float mStopX) {
        // Same start: the bar is already under this title, so it is placed directly and the title
        // is styled without animating.
        if(mLastStartX == mStartX) {
            this.mStartX = mStartX;
            this.mStopX = mStopX;
            mTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mDaSize);
            mTv.setTextColor(mContext.getResources().getColor(mSelectedFontColor));
            invalidate();
            mSrcollStart = false;
            return;
        }
        final float lastStartX = mLastStartX;
        // Progress runs from 0 to 100 over 200 ms. Each frame moves the start linearly from
        // lastStartX toward the target.
        final ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        mAnimator = animator;
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimatedValue = (int) animation.getAnimatedValue();
                // From 103 to 283 at progress 50: ratio 0.5, start 103 + 90 = 193, stop 193 + 54 =
                // 247. Both branches compute the same linear path.
                float ratio = mAnimatedValue / 100;
                if(lastStartX < mStartX) {
                    ScrollLottieLinearView.this.mStartX = lastStartX + (mStartX - lastStartX) * ratio;
                    ScrollLottieLinearView.this.mStopX = ScrollLottieLinearView.this.mStartX + mLineWidth;
                }else {
                    ScrollLottieLinearView.this.mStartX = lastStartX - (lastStartX - mStartX) * ratio;
                    ScrollLottieLinearView.this.mStopX = ScrollLottieLinearView.this.mStartX + mLineWidth;
                }
                // Only a slide that completes records its target as the next starting point; a
                // cancelled one is recorded by selectTitle instead.
                if(mAnimatedValue == 100) {
                    ScrollLottieLinearView.this.mLastStartX = mStartX;
                    ScrollLottieLinearView.this.mLastStopX = mStopX;
                    mSrcollStart = false;
                }
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * The listener is added only when the pager already has an adapter.
     */
    public void setViewPager(ViewPager pager){
        this.pager = pager;
        if(pager != null && pager.getAdapter() != null) {
            pager.addOnPageChangeListener(pageListener);
        }
    }

    /**
     * Makes the bar follow a swipe frame by frame. It writes mStartX and mStopX directly and
     * leaves mLastStartX untouched.
     */
    public class PageListener implements ViewPager.OnPageChangeListener {

        private PageListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Skips the leading spacer so that page n maps to title child n.
            int base = mPaddingLeftRight > 0 ? 1 : 0;
            View cur = getChildAt(position + base);
            if(cur == null) {
                return;
            }
            View next = getChildAt(position + base + 1);
            float curStart = cur.getLeft() + (cur.getWidth() - mLineWidth) / 2;
            // With no following child, the bar stays centred on the current item.
            float nextStart = next != null ? next.getLeft() + (next.getWidth() - mLineWidth) / 2 : curStart;
            // Current start 103, next start 283, offset 0.25: start 103 + 45 = 148.
            mStartX = curStart + (nextStart - curStart) * positionOffset;
            mStopX = mStartX + mLineWidth;
            invalidate();
        }

        /**
         * Scroll-state changes and page selection take no action here; selection styling comes
         * only from setFontSize.
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {

        }
    }

}
