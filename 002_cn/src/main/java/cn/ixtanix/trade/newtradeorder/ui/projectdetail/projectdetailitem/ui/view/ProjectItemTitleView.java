/*
 * Builds a title bar from an inflated layout that holds a status-bar gap, a title, a back icon and
 * a share icon, and styles the status bar when it is created. Callers set a base text colour with
 * setTitleTextColor; setSuccessTitle and setCurTitleTextAlpha both reuse that stored colour, so it
 * should be set first. The title and share icon start hidden, and the share icon cannot be clicked
 * until setShareVisibility shows it. The background colour is stored by setBgColor and only
 * applied when setBackGroundAlpha is called.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.statusbarcompat.niorgai.StatusBarCompat;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.util.ColorUtil;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

public class ProjectItemTitleView extends LinearLayout {
    private static final String TAG = ProjectItemTitleView.class.getSimpleName();

    private View mStatusBarGap;
    private TextView mTvTitle;
    private DMIconFontTextView mTvIconFontBack;
    private DMIconFontTextView mTvIconFontShare;
    private int mBackGroundColor;
    private int mTitleTextColor;
    private float mCurTitleTextAlpha;

    private int mBackgroundDefaultColor;
    private int mErrorColor;

    public ProjectItemTitleView(Context context) {
        super(context);
        init();
    }

    public ProjectItemTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProjectItemTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor, so a new instance starts with the title and share icon
     * INVISIBLE and the share icon unclickable.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.project_item_detail_title_layout, this);
        mStatusBarGap = findViewById(R.id.project_item_title_status_bar_gap);
        mTvTitle = (TextView) findViewById(R.id.project_item_title_bar_title_tv);
        mTvTitle.setVisibility(View.INVISIBLE);
        mTvIconFontShare = (DMIconFontTextView) findViewById(R.id.project_item_title_share_tv);
        mTvIconFontShare.setVisibility(View.INVISIBLE);
        mTvIconFontShare.setClickable(false);
        mTvIconFontBack = (DMIconFontTextView) findViewById(R.id.project_item_title_back_tv);

        setImmersionStyle();
    }

    /**
     * The context is cast to Activity, so this view must be created with an Activity context or
     * the cast throws ClassCastException. On API 23 (M) and above, the gap is sized to the status
     * bar height and shown, and the status bar is made translucent with white as the colour
     * argument. Below that, black is passed and the gap is GONE.
     */
    private void setImmersionStyle() {
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){
            if (mStatusBarGap != null) {
                mStatusBarGap.getLayoutParams().height = StatusBarCompat.getStatusBarHeight((Activity) getContext());
                mStatusBarGap.setVisibility(View.VISIBLE);
            }
            StatusBarCompat.translucentStatusBar((Activity) getContext(), true, Color.WHITE);
        }else{
            StatusBarCompat.translucentStatusBar((Activity) getContext(), false, Color.BLACK);
            if (mStatusBarGap != null) {
                mStatusBarGap.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same as the no-argument version, except that on API 23 and above the caller's colour is
     * passed instead of white.
     */
    private void setImmersionStyle(int textColor) {
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){
            if (mStatusBarGap != null) {
                mStatusBarGap.getLayoutParams().height = StatusBarCompat.getStatusBarHeight((Activity) getContext());
                mStatusBarGap.setVisibility(View.VISIBLE);
            }
            StatusBarCompat.translucentStatusBar((Activity) getContext(), true, textColor);
        }else{
            StatusBarCompat.translucentStatusBar((Activity) getContext(), false, Color.BLACK);
            if (mStatusBarGap != null) {
                mStatusBarGap.setVisibility(View.GONE);
            }
        }
    }

    public void setOnShareClickListener(OnClickListener onShareClickListener) {
        mTvIconFontShare.setOnClickListener(onShareClickListener);
    }

    public void setOnBackClickListener(OnClickListener onBackClickListener) {
        mTvIconFontBack.setOnClickListener(onBackClickListener);
    }

    /**
     * Stores the colour in mTitleTextColor for later use by setSuccessTitle and
     * setCurTitleTextAlpha, and applies it to all three texts.
     */
    public void setTitleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        mTvTitle.setTextColor(titleTextColor);
        mTvIconFontBack.setTextColor(titleTextColor);
        mTvIconFontShare.setTextColor(titleTextColor);
    }

    public void setTitleText(String titleText) {
        LogUtil.d(TAG, "titleText = " + titleText);
        mTvTitle.setText(titleText);
    }

    public void setSuccessTitle() {
        mTvTitle.setTextColor(mTitleTextColor);
        mTvIconFontBack.setTextColor(mTitleTextColor);
        mTvIconFontShare.setTextColor(mTitleTextColor);
    }

    /**
     * The share icon is clickable only when it is VISIBLE; INVISIBLE and GONE both make it
     * unclickable.
     */
    public void setShareVisibility(int visible) {
        if (visible == View.VISIBLE) {
            mTvIconFontShare.setClickable(true);
            mTvIconFontShare.setVisibility(visible);
        } else {
            mTvIconFontShare.setClickable(false);
            mTvIconFontShare.setVisibility(visible);
        }
    }

    /**
     * The stored alpha is clamped to 0..1, but the colour is built from the argument scaled by
     * 255. For example, 0.5 is stored as 0.5 and 127.5 is passed with mTitleTextColor, while 1.4
     * is stored as 1 and 357 is passed.
     */
    public void setCurTitleTextAlpha(float alpha) {
        if (alpha <= 0) {
            mCurTitleTextAlpha = 0;
        } else if (alpha >= 1) {
            mCurTitleTextAlpha = 1;
        } else {
            mCurTitleTextAlpha = alpha;
        }
        alpha *= 255;
        mTvTitle.setTextColor(ColorUtil.setAlphaComponent(alpha, mTitleTextColor));
    }

    /**
     * Returns the clamped value from the last setCurTitleTextAlpha call, or 0 if that method has
     * not been called.
     */
    public float getCurTitleTextAlpha(){
        return mCurTitleTextAlpha;
    }

    public void setTitleContentVisibility(int visible){
        mTvTitle.setVisibility(visible);
    }

    /**
     * Only stored here; the view's background changes when setBackGroundAlpha runs next.
     */
    public void setBgColor(int color) {
        mBackGroundColor = color;
    }

    public void setDefaultBackgroundColor(int color) {
        mBackgroundDefaultColor = color;
    }

    /**
     * Only the two ends change the background: alpha 0 or below applies mBackGroundColor with
     * alpha component 0, and 1 or above applies it with 255. Values strictly between 0 and 1 leave
     * the current background untouched.
     */
    public void setBackGroundAlpha(float alpha) {
        if (alpha <= 0) {
            setBackgroundColor(ColorUtil.setAlphaComponent(0 * 255, mBackGroundColor));
        } else if (alpha >= 1.0) {
            setBackgroundColor(ColorUtil.setAlphaComponent(1 * 255, mBackGroundColor));
        }
    }
}
