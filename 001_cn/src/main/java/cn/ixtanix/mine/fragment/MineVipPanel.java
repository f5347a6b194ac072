/*
 * Drives a VIP promotion panel inside a given root view. The constructor finds the panel's views
 * and sets up the AutoTextSwitcher with a factory for its text lines, slide animations and an
 * exposure listener, then registers this object as the root's click listener. bindVipInfo stores
 * the premium flag, countdown and jump URI that the listener and onClick read later, then shows or
 * hides the root and styles it by VIP level. A countdown is handed to an
 * OnCountDownTimerController, which must be set before binding. Whenever the static $ipChange
 * field is set, each method forwards to it instead of running its body.
 */
package cn.ixtanix.mine.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.ixtanix.R;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.TimeFormatUtil;
import cn.ixtanix.mine.interfaces.OnCountDownTimerController;
import cn.ixtanix.uikit.view.autoScroll.AutoTextSwitcher;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import tb.LoginChecker;
import tb.NavUriPaths;
import tb.UtTracker;

public class MineVipPanel implements View.OnClickListener {
    /**
     * When non-null, each method of this class passes its receiver and arguments to ipc$dispatch
     * with a signature string and returns without running its own body. The anonymous classes
     * below check their own field the same way.
     */
    public static transient IpChange $ipChange;
    private AutoTextSwitcher textSwitcher;
    private ImageView levelTagView;
    private ImageView levelBgView;
    private Activity activity;
    private View rootView;
    /**
     * These three fields hold the values from the latest bindVipInfo call. Until the first call
     * they stay false, 0 and null, and the exposure listener and onClick would use those defaults.
     */
    private boolean permanentVip = false;
    private long countdownMillis;
    /**
     * Null until setCountDownController is called; bindVipInfo starts or refreshes a countdown
     * only while this is set.
     */
    private OnCountDownTimerController countDownController;
    private String jumpUri;
    private TextView actionButton;

    /**
     * rootView must hold views with the ids vip_level_bg, vip_text_switcher, vip_ui_btn and
     * vip_level_tag, of the types they are cast to.
     */
    public MineVipPanel(final Activity activity, final View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        this.levelBgView = (ImageView)rootView.findViewById(R.id.vip_level_bg);
        this.textSwitcher = (AutoTextSwitcher)rootView.findViewById(R.id.vip_text_switcher);
        this.actionButton = (TextView)rootView.findViewById(R.id.vip_ui_btn);
        this.levelTagView = (ImageView)rootView.findViewById(R.id.vip_level_tag);
        // ViewSwitcher.setFactory builds the switcher's two child views at once, which is why
        // bindVipInfo later finds children to recolor.
        this.textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            public static transient IpChange $ipChange;
            
            @Override
            public View makeView() {
                final IpChange change = $ipChange;
                View textView;
                if (change != null) {
                    textView = (View)change.ipc$dispatch("makeView.()Landroid/view/View;", new Object[] { this });
                }
                else {
                    // Each rotating line is single-line, ellipsized at the end, black and 12sp.
                    // bindVipInfo(...) later recolors these children to the level's text color.
                    textView = new TextView(MineVipPanel.this.activity);
                    ((TextView)textView).setSingleLine();
                    ((TextView)textView).setEllipsize(TextUtils.TruncateAt.END);
                    ((TextView)textView).setTextColor(Color.BLACK);
                    ((TextView)textView).setTextSize(12.0f);
                    // The line sits vertically centered in the switcher's frame.
                    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    ((TextView)textView).setLayoutParams(layoutParams);
                }
                return textView;
            }
        });
        // Each line change slides in and out using these two animation resources.
        this.textSwitcher.setInAnimation(activity, R.anim.translate_y_in);
        this.textSwitcher.setOutAnimation(activity, R.anim.translate_y_out);
        // Called each time the switcher shows a new line.
        this.textSwitcher.setListener(new AutoTextSwitcher.OnNextTextShowListener() {
            public static transient IpChange $ipChange;
            
            @Override
            public void onNext(final String text) {
                final IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onNext.(Ljava/lang/String;)V", new Object[] { this, text });
                }
                else if (!TextUtils.isEmpty(text)) {
                    // Empty lines are not reported. The report carries the premium flag and
                    // countdown from the last bind, not values tied to the line itself.
                    UtTracker.getInstance().trackVipTextExposure(MineVipPanel.this.textSwitcher, text, MineVipPanel.this.permanentVip, MineVipPanel.this.countdownMillis);
                }
            }
        });
        // The whole root receives clicks, but onClick acts only when the clicked view's id is
        // vip_ui_layout.
        rootView.setOnClickListener(this);
    }

    /**
     * Applies one snapshot of VIP data. timerRunning chooses between starting the controller and
     * only refreshing the button label, and visible false hides the root and skips all styling.
     * list feeds the switcher, and buttonText may be null or empty, in which case the default
     * label is used. vipLevel picks the colors, and jumpUri is the click target for logged-in
     * users.
     */
    public void bindVipInfo(final boolean timerRunning, final long countdownMillis, final boolean visible, final List<String> list, final String buttonText, final boolean permanentVip, final int vipLevel, final String jumpUri) {
        final IpChange $ipChange = MineVipPanel.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(ZJZLjava/util/List;Ljava/lang/String;ZILjava/lang/String;)V", new Object[] { this, timerRunning, countdownMillis, visible, list, buttonText, permanentVip, vipLevel, jumpUri });
        }
        else {
            // These are stored before the visibility check, so later clicks and exposures on a
            // hidden panel still use these values.
            this.permanentVip = permanentVip;
            this.countdownMillis = countdownMillis;
            this.jumpUri = jumpUri;
            if (!visible) {
                this.rootView.setVisibility(View.GONE);
            }
            else {
                this.rootView.setVisibility(View.VISIBLE);
                int bgRes;
                int tagRes;
                int textColor;
                int buttonBgRes;
                int buttonTextColor;
                // Levels 1, 2 and 3 each have their own background, tag and button with a light
                // text color and dark button text. Any other value, such as 0 or 4, falls to the
                // base set with brown text and brown button text.
                switch (vipLevel) {
                    case 1: {
                        bgRes = R.drawable.vip_level_bg_1;
                        tagRes = R.drawable.vip_level_tag_1;
                        textColor = Color.parseColor("#F8D2B2");
                        buttonBgRes = R.drawable.vip_level_1_btn_bg;
                        buttonTextColor = Color.parseColor("#333333");
                        break;
                    }
                    case 2: {
                        bgRes = R.drawable.vip_level_bg_2;
                        tagRes = R.drawable.vip_level_tag_2;
                        textColor = Color.parseColor("#F0E9E4");
                        buttonBgRes = R.drawable.vip_level_2_btn_bg;
                        buttonTextColor = Color.parseColor("#333333");
                        break;
                    }
                    case 3: {
                        bgRes = R.drawable.vip_level_bg_3;
                        tagRes = R.drawable.vip_level_tag_3;
                        textColor = Color.parseColor("#F2E1E5");
                        buttonBgRes = R.drawable.vip_level_3_btn_bg;
                        buttonTextColor = Color.parseColor("#333333");
                        break;
                    }
                    default: {
                        bgRes = R.drawable.vip_level_bg;
                        tagRes = R.drawable.vip_level_tag;
                        textColor = Color.parseColor("#8A5834");
                        buttonBgRes = R.drawable.vip_level_btn_bg;
                        buttonTextColor = Color.parseColor("#855736");
                        break;
                    }
                }
                this.levelTagView.setImageResource(tagRes);
                this.levelBgView.setImageResource(bgRes);
                // The new lines go to the switcher first. The loop below then recolors the
                // TextView children it holds at this point, since the factory creates them black.
                this.textSwitcher.update(list);
                this.actionButton.setBackgroundResource(buttonBgRes);
                this.actionButton.setTextColor(buttonTextColor);
                final int childCount = this.textSwitcher.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; ++i) {
                        final View child = this.textSwitcher.getChildAt(i);
                        if (child instanceof TextView) {
                            ((TextView)child).setTextColor(textColor);
                        }
                    }
                }
                // Only a positive countdown takes the timer path; 0 or a negative value falls
                // through to a static label.
                if (countdownMillis > 0L) {
                    // Gives the button a minimum width of 92 dp, converted to pixels for the
                    // screen density. The static-label path does not reset this minimum.
                    this.actionButton.setMinWidth(DensityUtil.dip2px(this.activity, 92.0f));
                    // Without a controller neither branch runs, so the button keeps whatever text
                    // it already had.
                    if (this.countDownController != null) {
                        // When timerRunning is false the controller is started; otherwise only the
                        // label is redrawn.
                        if (!timerRunning) {
                            String startText = buttonText;
                            if (TextUtils.isEmpty(buttonText)) {
                                startText = "\u9650\u65f6\u7279\u60e0";
                            }
                            // The controller receives one extra second: 30,000 ms is passed as
                            // 31,000 ms, together with buttonText or, when that is empty, the
                            // default label.
                            this.countDownController.onStart(countdownMillis + 1000L, startText);
                        }
                        else {
                            // The timer is already running, so the text is only refreshed. Seconds
                            // are truncated: 65,400 ms becomes 65 s, formatted after buttonText or,
                            // when it is empty, the default label.
                            this.setButtonText((TextUtils.isEmpty(buttonText) ? "\u9650\u65f6\u7279\u60e0" : buttonText) + TimeFormatUtil.formatSeconds((int)(countdownMillis / 1000L)));
                        }
                    }
                }
                else if (!TextUtils.isEmpty(buttonText)) {
                    // Static label: buttonText when it is non-empty, else the same default label
                    // the timer path uses.
                    this.actionButton.setText(buttonText);
                }
                else {
                    this.actionButton.setText("\u9650\u65f6\u7279\u60e0");
                }
            }
        }
    }

    /**
     * Sets the action button text directly. bindVipInfo(...) uses this while a countdown is running.
     */
    public void setButtonText(final String text) {
        final IpChange $ipChange = MineVipPanel.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[] { this, text });
        }
        else {
            this.actionButton.setText(text);
        }
    }

    /**
     * Only hides the root. Stored values and the controller stay, and a later bindVipInfo with
     * visible true shows the panel again.
     */
    public void hide() {
        final IpChange $ipChange = MineVipPanel.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.()V", new Object[] { this });
        }
        else {
            this.rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(final View view) {
        final IpChange $ipChange = MineVipPanel.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, view });
        }
        else if (view.getId() == R.id.vip_ui_layout) {
            // The line currently on screen is sent with the click event, or an empty string when
            // the switcher's current child is not a TextView.
            final View currentView = this.textSwitcher.getCurrentView();
            String text = "";
            if (currentView instanceof TextView) {
                text = ((TextView)currentView).getText().toString();
            }
            // Login state decides between a tracked jump to jumpUri and the login page.
            if (LoginChecker.getInstance().isLogin()) {
                DamaiUTKey.Builder userTrackItem;
                // A permanent VIP's click item is built from the text only; otherwise the
                // countdown is included.
                if (this.permanentVip) {
                    userTrackItem = UtTracker.getInstance().buildPermanentVipClickItem(text);
                }
                else {
                    userTrackItem = UtTracker.getInstance().buildVipClickItem(text, this.countdownMillis);
                }
                UserTrackManager.getInstance().trackClick(userTrackItem);
                // Navigates to the jumpUri from the last bindVipInfo, which is still null if no
                // bind has happened yet.
                DMNav.from(this.activity).toUri(this.jumpUri);
            }
            else {
                // not logged in: open the login page and wait for its result
                UserTrackManager.getInstance().trackClick(UtTracker.getInstance().buildVipClickItem(text, this.countdownMillis));
                // Clicks from users who are not logged in always use the non-permanent click item.
                // The login URI opens with an empty extras Bundle and request code 2012, so its
                // result comes back to the activity under that code.
                DMNav.from(this.activity).withExtras(new Bundle()).forResult(2012).toUri(NavUriPaths.getLoginUri());
            }
        }
    }

    /**
     * This must be called before bindVipInfo(...) for a countdown to start or be shown.
     */
    public void setCountDownController(final OnCountDownTimerController countDownController) {
        final IpChange $ipChange = MineVipPanel.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Lcn/ixtanix/mine/interfaces/OnCountDownTimerController;)V", new Object[] { this, countDownController });
        }
        else {
            this.countDownController = countDownController;
        }
    }

    /**
     * Supplies a list of VIP text lines; the list may be null.
     */
    public interface VipTextListProvider
    {
        @Nullable
        List<String> getVipTextList();
    }
}
