/*
 * Decides whether the nowbar is shown and in which mode. It uses the screen orientation, the DLNA
 * projection state and device list, a remote config value and a stored click time. updateMode
 * computes a mode, and applyMode fades the whole bar in or out through a 1000 ms SymScroller on
 * alpha, then forwards the mode to the expand and tray children. Fragment resume attaches the
 * fragment and registers the DLNA listeners whose callbacks re-run updateMode. Fragment pause
 * unregisters them. Clicks open the video detail page in projection mode. In new-device mode they
 * open a booster page and record the time, which hides that mode for 30 days (5 minutes in debug
 * builds).
 */
package com.yunos.tvhelper.ui.app.uielem.nowbar;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.PropUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.SharedPrefUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.SymScroller;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.TimeUtil;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.ui.api.UiApi;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.util.Properties;

import tb.EnvConfig;

public class NowbarView extends FrameLayout implements UiAppDef.IFragmentEvtListenerEx {

    // ===========================================================
    // Constants
    // ===========================================================

    private static final String SP_KEY_DEV_MODE_CLICK_TIME = "pre_dev_mode_click";

    // ===========================================================
    // Members
    // ===========================================================

    private SymScroller mSymScroller = new SymScroller(1000, false);

    /**
     * Assigned in onFinishInflate from child 0. The tray view is taken from child 1.
     */
    private NowbarExpandView mExpandView;
    private NowbarTrayView mTrayView;

    /**
     * Null until the first applyMode. Because applyMode compares against it, the first call with
     * NONE still counts as a change.
     */
    private NowbarDef.NowbarMode mNowbarMode;

    /**
     * True only while onFragmentResume or onFragmentPause runs. setPositive then starts the fade
     * non-smoothly, so lifecycle-driven changes apply at once.
     */
    private boolean mIsInlineCb;
    /**
     * Non-null only between resume and pause. The click handler and setForceHide do nothing
     * fragment-dependent while it is null.
     */
    private BaseFragment mFragment;

    /**
     * Kept across pause and resume. onFragmentResume re-applies it through setForceHide.
     */
    private boolean mIsForceHide;

    private SharedPrefUtil mSharePrefUtil = new SharedPrefUtil(
            "nowbar", 1);

    private OnClickListener mClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            LogEx.i(tag(), "nowbar mode: " + mNowbarMode);

            // maybe no fragment attached
            if (mFragment != null && NowbarDef.NowbarMode.NONE != mNowbarMode) {

                // One property set, holding the mode name, is sent both as a control-click and as
                // a custom event.
                Properties properties = new Properties();
                PropUtil.append(properties, new String[]{"nowbar_mode", mNowbarMode.name()});
                SupportApi.api().ut().ctrlClicked(
                        "tp_nowbar", properties);
                SupportApi.api().ut().commitEvt("tp_nowbar_clk", properties);

                if (NowbarDef.NowbarMode.PROJ_MODE == mNowbarMode) {
                    startDetail();

                } else if (NowbarDef.NowbarMode.NEW_DEV_MODE == mNowbarMode) {
                    // With no booster configured, the click is only logged and no click time is
                    // stored, so the new-device mode is not suppressed.
                    if (!StrUtil.isValidStr(SupportApi.api().orange().multiscreen().nowbar_newdev_booster)) {
                        LogEx.w(tag(), "no nowbar_newdev_booster");

                    } else {
                        UiApi.app().openProjBooster(mFragment.activity(),
                                SupportApi.api().orange().multiscreen().nowbar_newdev_booster);
                        // The click time is stored only after the booster opens. This starts the
                        // suppression window checked in isNewDevMode.
                        mSharePrefUtil.edit().putLong(SP_KEY_DEV_MODE_CLICK_TIME,
                                System.currentTimeMillis()).commit();
                    }

                } else {
                    // NONE is filtered out above, so this is reached only by a mode with no branch
                    // here.
                    AssertEx.logic(false);
                }
            }
        }

        // Passes the vid of the current projection request. isProjMode required that vid to be
        // valid before PROJ_MODE was entered.
        private void startDetail() {
            LogEx.i(tag(), "hit");

            Bundle bundle = new Bundle();
            bundle.putString("video_id", DlnaApiProvider.api().proj().req().mVid);
            bundle.putBoolean("isNoAdv", true);
            bundle.putBoolean("from_nowbar", true);
            // The detail activity is resolved by class name within this view's context package.
            mFragment.activity()
                    .startActivity(
                            new Intent()
                                    .setClassName(getContext(), "com.youku.ui.activity.DetailActivity")
                                    .putExtras(bundle));
        }

    };

    /**
     * A device list change re-evaluates the mode with the application's current orientation.
     */
    private DlnaPublic.IDlnaDevsListener mDlnaDevsListener = new DlnaPublic.IDlnaDevsListener() {

        @Override
        public void onDevsChanged() {
            updateMode(com.yunos.lego.LegoApp.ctx().getResources().getConfiguration().orientation);
        }

    };

    /**
     * Of the projection callbacks, only request start and exit can change the mode; result,
     * success and player-attribute updates leave it alone.
     */
    private DlnaPublic.IDlnaProjListener mDlnaProjListener = new DlnaPublic.IDlnaProjListener() {

        @Override
        public void onProjReqStart() {
            updateMode(com.yunos.lego.LegoApp.ctx().getResources().getConfiguration().orientation);
        }

        @Override
        public void onProjReqResult(int errCode) {
        }

        @Override
        public void onProjSucc(DlnaPublic.DlnaProjSuccReason emReason, DlnaPublic.DlnaProjSuccMode emMode) {
        }

        @Override
        public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr emAttr) {
        }

        @Override
        public void onProjExit(DlnaPublic.DlnaProjExitReason emReason) {
            // An exit with reason UNREGISTER_LISTENER leaves the mode as it is; every other exit
            // re-evaluates it.
            if (emReason != DlnaPublic.DlnaProjExitReason.UNREGISTER_LISTENER) {
                updateMode(com.yunos.lego.LegoApp.ctx().getResources().getConfiguration().orientation);
            }
        }

    };

    // ===========================================================
    // Constructors
    // ===========================================================

    public NowbarView(Context context) {
        super(context);
        constructor();
    }

    public NowbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public NowbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        constructor();
    }

    private void constructor() {
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    private boolean mOnFinishInflateCalled;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;

            // The layout must place the expand view first and the tray view second, or these casts
            // throw.
            mExpandView = (NowbarExpandView) this.getChildAt(0);
            mTrayView = (NowbarTrayView) this.getChildAt(1);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // While the scroller runs, alpha follows its ratio, for example 0.4 partway through a
        // fade-in, and invalidate keeps frames coming until it stops.
        mSymScroller.computeScroll();
        if (mSymScroller.isRunning()) {
            float ratio = mSymScroller.getPercent();
            this.invalidate();

            this.setAlpha(ratio);
        }
    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
    }

    @Override
    public void onFragmentDestroyView(BaseFragment fragment) {
    }

    @Override
    public void onFragmentResume(BaseFragment fragment) {
        // Resume shows nothing, without a fade, and then re-applies any force hide, which
        // re-evaluates the mode when the flag is clear. After that the mode changes when a
        // listener fires or the configuration changes. On the first resume mNowbarMode is null,
        // so NONE is always applied.
        mFragment = fragment;

        mIsInlineCb = true;
        applyMode(NowbarDef.NowbarMode.NONE);
        setForceHide(mIsForceHide);

        // The listeners are registered after the initial mode is applied. Later device or
        // projection changes then re-run updateMode.
        DlnaApiProvider.api().devs().registerListener(mDlnaDevsListener);
        DlnaApiProvider.api().proj().registerListener(mDlnaProjListener);

        // Cleared once resume work is done, so mode changes from later callbacks fade smoothly.
        mIsInlineCb = false;
    }

    @Override
    public void onFragmentPause(BaseFragment fragment) {
        // Set so that any mode change triggered while the listeners are removed applies
        // immediately instead of fading.
        mIsInlineCb = true;

        DlnaApiProvider.api().proj().unregisterListenerIf(mDlnaProjListener);
        DlnaApiProvider.api().devs().unregisterListenerIf(mDlnaDevsListener);

        mIsInlineCb = false;
        // Cleared last, so the click handler and setForceHide treat the bar as detached from now
        // on.
        mFragment = null;
    }

    @Override
    public void onFragmentConfigurationChanged(BaseFragment fragment, Configuration newConfig) {
        LogEx.i(tag(), "screen orient: "
                + com.yunos.lego.LegoApp.ctx().getResources().getConfiguration().orientation
                + ", new cfg: " + newConfig.orientation);
        // Uses the new configuration's orientation; any non-portrait orientation yields NONE.
        updateMode(newConfig.orientation);
    }

    @Override
    public void onFragmentSaveStateToActivity(BaseFragment fragment, @NonNull Bundle outState) {
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void setForceHide(boolean needForceHide) {
        LogEx.i(tag(), "need force hide: " + needForceHide);

        // Force hide fades the bar out now but keeps mNowbarMode. Clearing the flag re-evaluates
        // the mode while a fragment is attached, and shows the bar again if the kept mode applies.
        if (needForceHide) {
            mIsForceHide = true;
            // Only the fade goes out. mNowbarMode is unchanged, so a later applyMode with the same
            // mode will not call setPositive on its own.
            this.setPositive(false);

        } else {
            boolean wasForceHide = mIsForceHide;
            mIsForceHide = false;
            if (mFragment != null) {
                NowbarDef.NowbarMode prevMode = mNowbarMode;
                updateMode(com.yunos.lego.LegoApp.ctx().getResources().getConfiguration().orientation);
                // When the recomputed mode equals the kept one, applyMode did nothing, so the bar
                // is faded back in here. For example, force-hidden in PROJ_MODE and recomputed as
                // PROJ_MODE gives setPositive(true). If the mode changed, applyMode already
                // handled the fade.
                if (wasForceHide && prevMode == mNowbarMode && NowbarDef.NowbarMode.NONE != mNowbarMode) {
                    this.setPositive(true);
                }
            }
        }
    }

    // smoothly or not: controlled by mIsInlineCb
    private void setPositive(boolean positive) {
        LogEx.d(tag(), "positive: " + positive + ", smoothly: " + !mIsInlineCb);

        // Starts the scroller toward shown or hidden, animated unless inside a lifecycle callback;
        // invalidate triggers computeScroll.
        mSymScroller.start(positive, !mIsInlineCb, NowbarDef.linearInterpolator);
        this.invalidate();

        if (positive) {
            // Click listeners are attached only while the bar is shown.
            mExpandView.setOnClickListener(mClickListener);
            mTrayView.setOnClickListener(mClickListener);

        } else {
            mExpandView.setOnClickListener(null);
            // A null listener alone does not make a view unclickable, so clickability is cleared
            // explicitly. On the expand view both calls go to its layers.
            mExpandView.setClickable(false);
            mTrayView.setOnClickListener(null);
            mTrayView.setClickable(false);
        }
    }

    /**
     * The order sets the priority. Outside portrait the mode is always NONE. In portrait, an
     * eligible projection wins over new-device mode. Force hide is checked only in the projection
     * branch, where it yields NONE instead of falling through to new-device mode.
     */
    private void updateMode(int screenOrient) {
        NowbarDef.NowbarMode newMode = NowbarDef.NowbarMode.NONE;

        if (screenOrient != Configuration.ORIENTATION_PORTRAIT) {
            LogEx.d(tag(), "orientation not support: " + screenOrient);

        } else {
            if (isProjMode()) {
                if (mIsForceHide) {
                    LogEx.d(tag(), "force hide");

                } else {
                    newMode = NowbarDef.NowbarMode.PROJ_MODE;
                }

            } else if (isNewDevMode()) {
                newMode = NowbarDef.NowbarMode.NEW_DEV_MODE;
            }
        }

        LogEx.d(tag(), "mode: " + newMode + ", caller: " + LogEx.getCaller());
        applyMode(newMode);
    }

    /**
     * Calling with the current mode is a no-op, so repeated callbacks do not restart the fade.
     * requestLayout follows the child updates because the expand view's width depends on the
     * content of the new layer.
     */
    private void applyMode(final NowbarDef.NowbarMode mode) {
        if (mode != mNowbarMode) {
            LogEx.i(tag(), "change mode from " + mNowbarMode + " to " + mode
                    + ", smoothly: " + !mIsInlineCb);

            mNowbarMode = mode;
            this.setPositive(mNowbarMode != NowbarDef.NowbarMode.NONE);
            mExpandView.updateMode(mNowbarMode);
            mTrayView.updateMode(mNowbarMode);
            this.requestLayout();
        }
    }

    private boolean isProjMode() {
        boolean result = false;

        // Projection mode needs, in order: a non-idle projection, a request mode that supports the
        // nowbar, and a valid vid. The first failed check is logged and returns false.
        if (DlnaPublic.DlnaProjStat.IDLE == DlnaApiProvider.api().proj().stat()) {
            LogEx.d(tag(), "not in proj");

        } else if (!DlnaApiProvider.api().proj().req().mMode.mSupportNowbar) {
            LogEx.d(tag(), "mode not support nowbar: " + DlnaApiProvider.api().proj().req().mMode);

        } else if (!StrUtil.isValidStr(DlnaApiProvider.api().proj().req().mVid)) {
            LogEx.d(tag(), "no vid");

        } else {
            result = true;
        }

        return result;
    }

    private boolean isNewDevMode() {
        boolean result = false;

        // New-device mode needs a configured booster and at least one DLNA device before the
        // stored click time is considered.
        if (!StrUtil.isValidStr(SupportApi.api().orange().multiscreen().nowbar_newdev_booster)) {
            LogEx.d(tag(), "no nowbar_newdev_booster");

        } else if (DlnaApiProvider.api().devs().devs().isEmpty()) {
            LogEx.d(tag(), "no devs");

        } else {
            // The default of 0 means no click was ever recorded, which makes the mode available at
            // once.
            long preDevModeClickTime = mSharePrefUtil.getLong(SP_KEY_DEV_MODE_CLICK_TIME, 0L);

            if (0 == preDevModeClickTime) {
                result = true;

            } else {
                TimeUtil.ElapsedTimer elapsed = new TimeUtil.ElapsedTimer();
                elapsed.setStartTick(preDevModeClickTime);

                // Debug builds use a 5 minute threshold and others use 30 days. For example, a
                // click 31 days ago gives true, and one 10 days ago gives false.
                if (EnvConfig.getInstance().isDebug()) {
                    LogEx.i(tag(), "elapsed minutes: " + elapsed.elapsedMinutes());
                    result = elapsed.elapsedMinutes() >= 5;

                } else {
                    LogEx.w(tag(), "elapsed days: " + elapsed.elapsedDays());
                    result = elapsed.elapsedDays() >= 30;
                }

                // The timer only measures time since the stored click, so it is stopped once the
                // decision is made.
                elapsed.stop();
            }
        }

        return result;
    }

    /**
     * The log tag includes the simple class name of the hosting context.
     */
    private String tag() {
        return LogEx.tag(this, getContext().getClass().getSimpleName());
    }

}
