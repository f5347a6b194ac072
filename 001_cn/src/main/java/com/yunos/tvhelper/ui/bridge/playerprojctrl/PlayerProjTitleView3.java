/*
 * Shows the projection target's device name and a shadow image whose alpha pulses while a request
 * is pending, and a tap on the change-device area opens the device picker. The hosting fragment
 * calls onFragmentViewCreated, which replays the last request when the projector is idle, stores
 * the fragment and registers the projection listener; onFragmentDestroyView unregisters that
 * listener. The listener's callbacks toggle mIsAnimOn, and computeScroll turns the SymScroller's
 * progress into the shadow alpha on each draw.
 */
package com.yunos.tvhelper.ui.bridge.playerprojctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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

public class PlayerProjTitleView3 extends FrameLayoutWithBgIntrinsicSize implements UiAppDef.IFragmentEvtListener {
    /**
     * Length of one sweep; computeScroll chains sweeps in alternate directions to form the pulse.
     */
    private static final int BREATH_DURATION = 1000;
    private static final Interpolator BREATH_INTERPOLATOR = new LinearInterpolator();
    /**
     * Alpha limits are in percent: the pulse runs between 30 and 100, and the view rests at 60
     * while not breathing.
     */
    private static final int BREATH_ALPHA_MAX = 100;
    private static final int BREATH_ALPHA_MIN = 30;
    private static final int BREATH_ALPHA_NORMAL = 60;
    private boolean mOnFinishInflateCalled;
    private TextView mDevNameView;
    private ImageView mShadowView;
    private SymScroller mSymScroller = new SymScroller(BREATH_DURATION, false);
    /**
     * Set by startBreathAnim and cleared by stopBreathAnim; it gates the scroller work in
     * computeScroll.
     */
    private boolean mIsAnimOn;

    private String tag() {
        return LogUtil.tag(this);
    }

    public PlayerProjTitleView3(Context context) {
        super(context);
        constructor();
    }

    public PlayerProjTitleView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public PlayerProjTitleView3(Context context, AttributeSet attrs, int defStyle) {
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
        // The click handler reaches the fragment through mFragment, which is set only in
        // onFragmentViewCreated, so taps before that do nothing.
        this.findViewById(R.id.change_dev_container).setOnClickListener(this.mOnClickListener);
        this.mDevNameView = (TextView) this.findViewById(R.id.player_proj_devname);
        this.mShadowView = (ImageView) this.findViewById(R.id.player_proj_title_shadow);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        int alpha = BREATH_ALPHA_NORMAL;

        // Each breathing pass calls invalidate, so drawing calls this again until mIsAnimOn is
        // cleared. Example: progress 0.25 gives 30 + round(17.5) = 48 percent, which is 48 × 255 /
        // 100 = 122.
        if (this.mIsAnimOn) {
            this.mSymScroller.computeScrollOffset();

            // An inactive scroller returns early, and the previous alpha stays.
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

        // With breathing off, this resets the alpha to 60 percent, which is 153 of 255.
        this.mShadowView.setImageAlpha(alpha * 255 / 100);
    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        // When the projector is idle but a previous request exists, replaying start and exit fills
        // in the last device name and leaves mIsAnimOn cleared, so startBreathAnim's assertion
        // holds later.
        if (DlnaPublic.DlnaProjStat.IDLE == DlnaApiProvider.get().proj().stat()
                && DlnaApiProvider.get().proj().preReq() != null) {
            this.mProjListener.onProjReqStart();
            this.mProjListener.onProjExit(DlnaApiProvider.get().proj().preReq().runtime().mExitReason);
        }

        // The cast fails unless the hosting fragment is a PlayerProjCtrlFragment3.
        this.mFragment = (PlayerProjCtrlFragment3) fragment;
        DlnaApiProvider.get().proj().registerListener(this.mProjListener);
    }

    @Override
    public void onFragmentDestroyView(BaseFragment fragment) {
        DlnaApiProvider.get().proj().unregisterListenerIf(this.mProjListener);
    }

    @Override
    public void onFragmentResume(BaseFragment fragment) {
    }

    @Override
    public void onFragmentPause(BaseFragment fragment) {
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The device picker opens only when a fragment is stored and that fragment has a
            // plugin; otherwise the tap is ignored.
            if (PlayerProjTitleView3.this.mFragment != null
                    && PlayerProjTitleView3.this.mFragment.havePlugin()) {
                PlayerProjTitleView3.this.mFragment.plugin().onProjDevPicker();
            }
        }
    };

    private PlayerProjCtrlFragment3 mFragment;

    private DlnaPublic.IDlnaProjListener mProjListener = new DlnaPublic.IDlnaProjListener() {
        @Override
        public void onProjReqStart() {
            // req() is read while a projection is active, and preReq() when idle, as in the replay
            // from onFragmentViewCreated.
            DlnaPublic.DlnaProjReq req = DlnaApiProvider.get().proj().stat() != DlnaPublic.DlnaProjStat.IDLE
                    ? DlnaApiProvider.get().proj().req() : DlnaApiProvider.get().proj().preReq();
            PlayerProjTitleView3.this.mDevNameView.setText(req.mDev.getName());
            this.startBreathAnim();
        }

        // The request result does not stop the breathing; it continues until a STAT_OR_PROG
        // onProjSucc or an onProjExit.
        @Override
        public void onProjReqResult(int errCode) {

        }

        @Override
        public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr emAttr) {
        }

        @Override
        public void onProjSucc(DlnaPublic.DlnaProjSuccReason emReason, DlnaPublic.DlnaProjSuccMode emMode) {
            if (DlnaPublic.DlnaProjSuccMode.STAT_OR_PROG == emMode) {
                this.stopBreathAnim();
            }
        }

        @Override
        public void onProjExit(DlnaPublic.DlnaProjExitReason emReason) {
            this.stopBreathAnim();
        }

        private void startBreathAnim() {
            // Starting twice without a stop in between fails this check.
            AssertUtil.check(!PlayerProjTitleView3.this.mIsAnimOn);
            PlayerProjTitleView3.this.mIsAnimOn = true;
            PlayerProjTitleView3.this.mSymScroller.start(true, true, BREATH_INTERPOLATOR);
            PlayerProjTitleView3.this.invalidate();
        }

        private void stopBreathAnim() {
            // Does nothing when breathing is off; the invalidate lets computeScroll restore the
            // resting alpha.
            if (PlayerProjTitleView3.this.mIsAnimOn) {
                PlayerProjTitleView3.this.mIsAnimOn = false;
                PlayerProjTitleView3.this.mSymScroller.stop();
                PlayerProjTitleView3.this.invalidate();
            }
        }
    };
}
