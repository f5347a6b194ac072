/*
 * Builds a title bar as a LinearLayout that inflates its own layout, holding a title, a message
 * icon with a badge dot, a settings icon and a spacer for the status bar. init colors the title
 * and icons black and stores black as the title text and icon colors. As alpha goes from 0 to 1,
 * setTitleAlpha fades in a white background and the title through updateTitleAlpha and
 * calculateAlpha. It switches the icons to the stored icon color at full alpha and, on Android M
 * and later, changes the status bar style. setImmersionStyle and updateTitleAlpha cast the context
 * to Activity, so the view must be created with one.
 */
package cn.ixtanix.mine.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.android.alibaba.ip.runtime.IpChange;

import tb.StatusBarHelper;

public class MineUserCenterTitleView extends LinearLayout {
    /**
     * When non-null, each method passes its receiver and arguments to ipc$dispatch and skips its
     * own body.
     */
    public static transient IpChange $ipChange;
    /**
     * The simple class name, used as the log tag by updateTitleAlpha.
     */
    private static final String TAG;
    private LinearLayout mLvMessageContainer;
    private TextView mTvTitle;
    private DMIconFontTextView mTvTitleMessage;
    private DMIconFontTextView mTvTitleSetting;
    private View mViewMsgBadgePoint;
    private View mViewTitleBarSpace;
    /**
     * Both colors start as opaque black in init. updateTitleAlpha fades the title from
     * mTitleTextColor and gives the icons mTitleIconColor at full alpha.
     */
    private int mTitleTextColor;
    private int mTitleIconColor;

    /**
     * All three constructors run init, so the child views exist as soon as construction ends.
     */
    public MineUserCenterTitleView(final Context context) {
        super(context);
        this.init();
    }

    public MineUserCenterTitleView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public MineUserCenterTitleView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init() {
        final IpChange $ipChange = MineUserCenterTitleView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("init.()V", new Object[] { this });
        }
        else {
            // Inflates into this layout itself, so findViewById below searches the inflated
            // children. Each id below must be present in that layout.
            LayoutInflater.from(this.getContext()).inflate(R.layout.mine_user_center_title_layout, this);
            this.mViewTitleBarSpace = this.findViewById(R.id.mine_title_bar_space);
            this.mLvMessageContainer = (LinearLayout)this.findViewById(R.id.mine_title_message_lv);
            this.mViewMsgBadgePoint = this.findViewById(R.id.mine_title_msg_badge);
            this.mTvTitleMessage = (DMIconFontTextView)this.findViewById(R.id.mine_title_message_tv);
            this.mTvTitleSetting = (DMIconFontTextView)this.findViewById(R.id.mine_title_setting_tv);
            (this.mTvTitle = (TextView)this.findViewById(R.id.mine_title_tv)).setTextColor(Color.BLACK);
            this.mTvTitleMessage.setTextColor(Color.BLACK);
            this.mTvTitleSetting.setTextColor(Color.BLACK);
            // -16777216 is 0xFF000000, the same value as Color.BLACK.
            this.mTitleTextColor = -16777216;
            this.mTitleIconColor = -16777216;
        }
    }

    public void setOnSettingClickListener(final View.OnClickListener onClickListener) {
        final IpChange $ipChange = MineUserCenterTitleView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setOnSettingClickListener.(Landroid/view/View$OnClickListener;)V", new Object[] { this, onClickListener });
        }
        else {
            this.mTvTitleSetting.setOnClickListener(onClickListener);
        }
    }

    public void setOnMessageClickListener(final View.OnClickListener onClickListener) {
        final IpChange $ipChange = MineUserCenterTitleView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setOnMessageClickListener.(Landroid/view/View$OnClickListener;)V", new Object[] { this, onClickListener });
        }
        else {
            // The listener is attached to the message container view rather than to
            // mTvTitleMessage.
            this.mLvMessageContainer.setOnClickListener(onClickListener);
        }
    }

    public void setImmersionStyle() {
        final IpChange $ipChange = MineUserCenterTitleView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setImmersionStyle.()V", new Object[] { this });
        }
        else {
            // White for the replacement status bar color, black for the fallback.
            this.setImmersionStyle(Color.WHITE, Color.BLACK);
        }
    }

    /**
     * The context must be an Activity because of the cast. On Android M and later, the spacer is
     * shown at full width and the status bar's height, and the style is set with true and the
     * replace color. Below M, the style is set with false and the default color, and the spacer is
     * removed from layout.
     */
    public void setImmersionStyle(final int statusBarReplaceColor, final int statusBarDefaultColor) {
        final IpChange $ipChange = MineUserCenterTitleView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setImmersionStyle.(II)V", new Object[] { this, statusBarReplaceColor, statusBarDefaultColor });
        }
        else {
            final Activity activity = (Activity)this.getContext();
            final int statusBarHeight = StatusBarHelper.getStatusBarHeight(activity);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (this.mViewTitleBarSpace != null) {
                    // -1 is LayoutParams.MATCH_PARENT for the width.
                    this.mViewTitleBarSpace.setLayoutParams(new LinearLayout.LayoutParams(-1, statusBarHeight));
                    this.mViewTitleBarSpace.setVisibility(View.VISIBLE);
                }
                StatusBarHelper.setStatusBarStyle(activity, true, statusBarReplaceColor);
            }
            else {
                StatusBarHelper.setStatusBarStyle(activity, false, statusBarDefaultColor);
                if (this.mViewTitleBarSpace != null) {
                    this.mViewTitleBarSpace.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setTitleContentVisible() {
        final IpChange $ipChange = MineUserCenterTitleView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setTitleContentVisible.()V", new Object[] { this });
        }
        else {
            this.mTvTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleContentDisappear() {
        final IpChange $ipChange = MineUserCenterTitleView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setTitleContentDisappear.()V", new Object[] { this });
        }
        else {
            this.mTvTitle.setVisibility(View.GONE);
        }
    }

    public void setMessageContentDisappear() {
        final IpChange $ipChange = MineUserCenterTitleView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setMessageContentDisappear.()V", new Object[] { this });
        }
        else {
            this.mLvMessageContainer.setVisibility(View.GONE);
        }
    }

    public void setSettingContentDisappear() {
        final IpChange $ipChange = MineUserCenterTitleView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setSettingContentDisappear.()V", new Object[] { this });
        }
        else {
            this.mTvTitleSetting.setVisibility(View.GONE);
        }
    }

    public void setSettingViewColor(final int textColor) {
        final IpChange $ipChange = MineUserCenterTitleView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setSettingViewColor.(I)V", new Object[] { this, textColor });
        }
        else {
            this.mTvTitleSetting.setTextColor(textColor);
        }
    }

    public void setMessageViewColor(final int textColor) {
        final IpChange $ipChange = MineUserCenterTitleView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setMessageViewColor.(I)V", new Object[] { this, textColor });
        }
        else {
            this.mTvTitleMessage.setTextColor(textColor);
        }
    }

    public void setMsgBadgePointBackground(final int backgroundResource) {
        final IpChange $ipChange = MineUserCenterTitleView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setMsgBadgePointBackground.(I)V", new Object[] { this, backgroundResource });
        }
        else {
            this.mViewMsgBadgePoint.setBackgroundResource(backgroundResource);
        }
    }

    /**
     * Public entry for the fade; all the work happens in updateTitleAlpha.
     */
    public void setTitleAlpha(final float alpha) {
        final IpChange $ipChange = MineUserCenterTitleView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setTitleAlpha.(F)V", new Object[] { this, alpha });
        }
        else {
            this.updateTitleAlpha(alpha);
        }
    }

    public void setMessageBadgePointVisible() {
        final IpChange $ipChange = MineUserCenterTitleView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setMessageBadgePointVisible.()V", new Object[] { this });
        }
        else {
            this.mViewMsgBadgePoint.setVisibility(View.VISIBLE);
        }
    }

    public void setMessageBadgePointDisappear() {
        final IpChange $ipChange = MineUserCenterTitleView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setMessageBadgePointDisappear.()V", new Object[] { this });
        }
        else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            this.mViewMsgBadgePoint.setVisibility(View.INVISIBLE);
        }
    }

    public void setBackGroundAlpha(final float alpha) {
        final IpChange $ipChange = MineUserCenterTitleView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setBackGroundAlpha.(F)V", new Object[] { this, alpha });
        }
        else {
            // Changes the alpha of the current background Drawable, so 0.5 gives 127, and does
            // nothing when there is no background. updateTitleAlpha replaces the background with a
            // color, so this acts on whichever drawable is current.
            final Drawable background = this.getBackground();
            if (background != null) {
                background.setAlpha((int)(255.0f * alpha));
            }
        }
    }

    /**
     * Fades the bar by alpha, normally 0 to 1. On Android M and later it first handles the status
     * bar: at or below 0 it clamps to 0 and clears the style, and from 0.5 up it sets the style
     * and dark status bar text, clamping at 1. Values between 0 and 0.5 leave the status bar as it
     * is. Clamping happens only in that branch, so below M the raw value reaches calculateAlpha.
     */
    private void updateTitleAlpha(float alpha) {
        final IpChange $ipChange = MineUserCenterTitleView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("updateTitleAlpha.(F)V", new Object[] { this, alpha });
        }
        else {
            LogUtil.log(MineUserCenterTitleView.TAG, "updateTitleAlpha(), alpha = " + alpha);
            final Activity activity = (Activity)this.getContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (alpha <= 0.0f) {
                    alpha = 0.0f;
                    StatusBarHelper.clearStatusBarStyle(activity);
                }
                else if (alpha >= 0.5f) {
                    StatusBarHelper.setStatusBarStyle(activity, true, R.color.black);
                    StatusBarHelper.setDarkStatusBarText(true, activity);
                    if (alpha >= 1.0f) {
                        alpha = 1.0f;
                    }
                }
            }
            // The background is white (-1 is 0xFFFFFFFF) with the given alpha. For example, alpha
            // 0.4 gives 255 × 0.4 = 102, so argb(102, 255, 255, 255).
            final int backgroundColor = this.calculateAlpha(255.0f * alpha, -1);
            LogUtil.log(MineUserCenterTitleView.TAG, "backgroundColor =" + backgroundColor);
            // The title keeps the RGB of mTitleTextColor with the same alpha, so black becomes
            // argb(102, 0, 0, 0) at 0.4.
            final int titleColor = this.calculateAlpha(255.0f * alpha, this.mTitleTextColor);
            // The icons are opaque black when the bar is fully transparent and take
            // mTitleIconColor at full alpha. In between they fade with the title color.
            if (alpha <= 0.0f) {
                this.mTvTitleMessage.setTextColor(Color.BLACK);
                this.mTvTitleSetting.setTextColor(Color.BLACK);
            }
            else if (alpha >= 1.0f) {
                this.mTvTitleMessage.setTextColor(this.mTitleIconColor);
                this.mTvTitleSetting.setTextColor(this.mTitleIconColor);
            }
            else {
                this.mTvTitleMessage.setTextColor(titleColor);
                this.mTvTitleSetting.setTextColor(titleColor);
            }
            this.mTvTitle.setTextColor(titleColor);
            this.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Keeps the low 24 bits of color as red, green and blue, and replaces its alpha with the alpha
     * argument truncated to int. For example, 127.5 and 0xFF123456 give argb(127, 0x12, 0x34,
     * 0x56). The alpha argument is already on the 0 to 255 scale.
     */
    private int calculateAlpha(final float alpha, final int color) {
        final IpChange $ipChange = MineUserCenterTitleView.$ipChange;
        if ($ipChange != null) {
            return (int)$ipChange.ipc$dispatch("calculateAlpha.(FI)I", new Object[] { this, alpha, color });
        }
        final int alphaValue = (int)alpha;
        final int red = (color & 0xFF0000) >> 16;
        final int green = (color & 0xFF00) >> 8;
        final int blue = color & 0xFF;
        return Color.argb(alphaValue, red, green, blue);
    }

    static {
        TAG = MineUserCenterTitleView.class.getSimpleName();
    }
}
