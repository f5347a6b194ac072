/*
 * Shows the projection target's device name, a status line and a shadow image whose alpha pulses
 * while a DLNA projection request is being set up. The hosting fragment drives the lifecycle:
 * onFragmentViewCreated replays the previous request if the projector is idle and then registers
 * the projection listener, and onFragmentDestroyView removes that listener. The listener's
 * callbacks set the texts and colours and switch mIsAnimOn. computeScroll reads mIsAnimOn on each
 * draw, steps the SymScroller and turns its progress into the shadow alpha. The children must be
 * found in onFinishInflate before any callback runs.
 */
package com.yunos.tvhelper.ui.bridge.playerprojctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.SymScroller;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;
import com.yunos.tvhelper.ui.app.view.FrameLayoutWithBgIntrinsicSize;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

public class PlayerProjTitleView extends FrameLayoutWithBgIntrinsicSize implements UiAppDef.IFragmentEvtListener {
    /**
     * Length of one sweep passed to SymScroller; computeScroll chains sweeps in alternate
     * directions, so one full pulse takes two of them.
     */
    private static final int BREATH_DURATION = 1000;
    private static final Interpolator BREATH_INTERPOLATOR = new LinearInterpolator();
    /**
     * Alpha limits are percents, not 0-255: the pulse runs from 30 to 100 percent, and 60 is used
     * whenever no animation runs; computeScroll scales them to 0-255 at its end.
     */
    private static final int BREATH_ALPHA_MAX = 100;
    private static final int BREATH_ALPHA_MIN = 30;
    private static final int BREATH_ALPHA_NORMAL = 60;
    /**
     * Keeps the child lookups in onFinishInflate to a single run.
     */
    private boolean mOnFinishInflateCalled;
    private TextView mDevNameView;
    private TextView mStatView;
    private ImageView mShadowView;
    private SymScroller mSymScroller = new SymScroller(BREATH_DURATION, false);
    /**
     * True from startBreathAnim until stopBreathAnim; computeScroll only advances the scroller
     * while it is set, and startBreathAnim asserts that it is clear.
     */
    private boolean mIsAnimOn;

    private String tag() {
        return LogUtil.tag(this);
    }

    public PlayerProjTitleView(Context context) {
        super(context);
        constructor();
    }

    public PlayerProjTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public PlayerProjTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        constructor();
    }

    private void constructor() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (mOnFinishInflateCalled) {
            return;
        }

        mOnFinishInflateCalled = true;
        // The listener and computeScroll use mDevNameView and mShadowView without a null test, so
        // the layout must contain these ids.
        this.mDevNameView = (TextView) this.findViewById(R.id.player_proj_devname);
        this.mStatView = (TextView) this.findViewById(R.id.player_proj_stat);
        this.mShadowView = (ImageView) this.findViewById(R.id.player_proj_title_shadow);
    }

    /**
     * The framework calls this while drawing, and each breathing pass calls invalidate, which
     * brings another draw and so another call; this loop ends once mIsAnimOn is cleared. Worked
     * example: progress 0.5 gives 30 + round(70 × 0.5) = 65 percent, and 65 × 255 / 100 = 165 in
     * integer maths.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();

        int alpha = BREATH_ALPHA_NORMAL;

        if (this.mIsAnimOn) {
            this.mSymScroller.computeScrollOffset();

            // An inactive scroller returns before the image is touched, so the previous alpha
            // stays.
            if (!this.mSymScroller.isActive()) {
                return;
            }

            alpha = BREATH_ALPHA_MIN + Math.round((BREATH_ALPHA_MAX - BREATH_ALPHA_MIN)
                    * this.mSymScroller.getProgress());
            this.invalidate();

            // reverse direction at each end to keep the shadow breathing
            if (this.mSymScroller.isFinished()) {
                this.mSymScroller.start(!this.mSymScroller.isForward(), true, BREATH_INTERPOLATOR);
            }
        }

        // Integer division truncates: 30 percent maps to 76, 60 to 153 and 100 to 255.
        this.mShadowView.setImageAlpha(alpha * 255 / 100);
    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        // When the projector is idle but a previous request exists, calling start and then exit
        // shows that request's device name and the disconnected state. The exit call also clears
        // mIsAnimOn again, so the assertion in startBreathAnim holds when the next real request
        // starts.
        if (DlnaPublic.DlnaProjStat.IDLE == DlnaApiProvider.get().proj().stat()
                && DlnaApiProvider.get().proj().preReq() != null) {
            this.mProjListener.onProjReqStart();
            this.mProjListener.onProjExit(DlnaApiProvider.get().proj().preReq().runtime().mExitReason);
        }

        DlnaApiProvider.get().proj().registerListener(this.mProjListener);
    }

    @Override
    public void onFragmentDestroyView(BaseFragment fragment) {
        // Pairs with registerListener in onFragmentViewCreated, so no projection callbacks reach
        // this view after its fragment view is gone.
        DlnaApiProvider.get().proj().unregisterListenerIf(this.mProjListener);
    }

    @Override
    public void onFragmentResume(BaseFragment fragment) {
    }

    @Override
    public void onFragmentPause(BaseFragment fragment) {
    }

    /**
     * Maps projection events to the display: connecting on request start, connected or error on
     * the result, projecting on a STAT_OR_PROG success, and disconnected on exit. Breathing starts
     * on request start and stops on a failed result, a STAT_OR_PROG success or exit.
     */
    private DlnaPublic.IDlnaProjListener mProjListener = new DlnaPublic.IDlnaProjListener() {
        @Override
        public void onProjReqStart() {
            // While a request is under way, the current req() names the device; when idle, as in
            // the replay from onFragmentViewCreated, preReq() is used instead.
            DlnaPublic.DlnaProjReq req = DlnaApiProvider.get().proj().stat() != DlnaPublic.DlnaProjStat.IDLE
                    ? DlnaApiProvider.get().proj().req() : DlnaApiProvider.get().proj().preReq();
            PlayerProjTitleView.this.mDevNameView.setText(req.mDev.getName());
            this.showStatus(R.string.player_proj_stat_connecting, true);
            this.startBreathAnim();
        }

        @Override
        public void onProjReqResult(int errCode) {
            // An errCode of 0 is success: the status turns to connected, but the breathing keeps
            // running until onProjSucc or onProjExit.
            if (errCode == 0) {
                this.showStatus(R.string.player_proj_stat_connected, true);
            }
            else {
                this.showStatus(R.string.player_proj_stat_connecterr, false);
                this.stopBreathAnim();
            }
        }

        @Override
        public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr emAttr) {
        }

        @Override
        public void onProjSucc(DlnaPublic.DlnaProjSuccReason emReason, DlnaPublic.DlnaProjSuccMode emMode) {
            // Other success modes leave both the status and the breathing as they are.
            if (DlnaPublic.DlnaProjSuccMode.STAT_OR_PROG == emMode) {
                this.showStatus(R.string.player_proj_stat_projecting, true);
                this.stopBreathAnim();
            }
        }

        @Override
        public void onProjExit(DlnaPublic.DlnaProjExitReason emReason) {
            this.showStatus(R.string.player_proj_stat_disconnected, false);
            this.stopBreathAnim();
        }

        // normal selects the normal text colour and shadow image, and false the failure colour and
        // error shadow; nothing changes while mStatView is still null.
        private void showStatus(int statResId, boolean normal) {
            if (PlayerProjTitleView.this.mStatView != null) {
                PlayerProjTitleView.this.mStatView.setText(statResId);

                if (normal) {
                    PlayerProjTitleView.this.mStatView.setTextColor(PlayerProjTitleView.this
                            .getResources().getColor(R.color.textcolor_player_proj_stat_normal));
                    PlayerProjTitleView.this.mShadowView
                            .setImageResource(R.mipmap.player_proj_title_shadow_normal);
                } else {
                    PlayerProjTitleView.this.mStatView.setTextColor(PlayerProjTitleView.this
                            .getResources().getColor(R.color.textcolor_player_proj_stat_fail));
                    PlayerProjTitleView.this.mShadowView
                            .setImageResource(R.mipmap.player_proj_title_shadow_err);
                }
            }
        }

        private void startBreathAnim() {
            // Fails if breathing is already on, so each start must be matched by a stop before the
            // next onProjReqStart.
            AssertUtil.check(!PlayerProjTitleView.this.mIsAnimOn);
            PlayerProjTitleView.this.mIsAnimOn = true;
            // Begins with a forward sweep; the invalidate brings the first computeScroll.
            PlayerProjTitleView.this.mSymScroller.start(true, true, BREATH_INTERPOLATOR);
            PlayerProjTitleView.this.invalidate();
        }

        private void stopBreathAnim() {
            // Does nothing when breathing is off, so both a failed result and exit can call it;
            // the invalidate lets computeScroll reset the alpha to its 60 percent resting value.
            if (PlayerProjTitleView.this.mIsAnimOn) {
                PlayerProjTitleView.this.mIsAnimOn = false;
                PlayerProjTitleView.this.mSymScroller.stop();
                PlayerProjTitleView.this.invalidate();
            }
        }
    };
}
