/*
 * Steps the volume of an active DLNA projection up and down and keeps a local copy of it in
 * mLocalVolume. Button taps change that copy by 5 and send the clamped value to the projector.
 * VOLUME attribute updates from the projector overwrite the copy without sending anything back.
 * The hosting fragment must call onFragmentViewCreated with a PlayerProjCtrlFragment2 before the
 * buttons are used; that call registers the listener, which also hides the control until a request
 * succeeds and hides it again on exit.
 */
package com.yunos.tvhelper.ui.bridge.playerprojctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtil;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

public class PlayerProjVolView extends LinearLayout implements UiAppDef.IFragmentEvtListener {
    /**
     * Step, in volume percent, applied per button press.
     */
    private static final int VOLUME_INTERVAL = 5;
    private boolean mOnFinishInflateCalled;
    private PlayerProjCtrlFragment2 mFragment;
    /**
     * Last known volume; it starts at 0 and is reset to 0 on exit, so a tap before any VOLUME
     * update steps from 0, and up then gives 5.
     */
    private int mLocalVolume;

    private String tag() {
        return LogUtil.tag(this);
    }

    public PlayerProjVolView(Context context) {
        super(context);
        constructor();
    }

    public PlayerProjVolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public PlayerProjVolView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        constructor();
    }

    private void constructor() {
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (this.mOnFinishInflateCalled) {
            return;
        }

        this.mOnFinishInflateCalled = true;
        this.findViewById(R.id.player_proj_vol_up).setOnClickListener(this.mClickListener);
        this.findViewById(R.id.player_proj_vol_down).setOnClickListener(this.mClickListener);
    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        // The cast requires a PlayerProjCtrlFragment2; applyVolume refuses to act while this field
        // is null.
        this.mFragment = (PlayerProjCtrlFragment2) fragment;
        DlnaApiProvider.get().proj().registerListener(this.mProjListener);
    }

    @Override
    public void onFragmentDestroyView(BaseFragment fragment) {
        DlnaApiProvider.get().proj().unregisterListenerIf(this.mProjListener);
        // Cleared so that later volume changes stop at the null-fragment check in applyVolume.
        this.mFragment = null;
    }

    @Override
    public void onFragmentResume(BaseFragment fragment) {
    }

    @Override
    public void onFragmentPause(BaseFragment fragment) {
    }

    /**
     * Package-private; with bNeedSetRemote false, only mLocalVolume changes.
     */
    void volumeUp(boolean bNeedSetRemote) {
        this.volumeAdjust(VOLUME_INTERVAL, bNeedSetRemote);
    }

    void volumeDown(boolean bNeedSetRemote) {
        this.volumeAdjust(-VOLUME_INTERVAL, bNeedSetRemote);
    }

    void volumeAdjust(int offset, boolean bNeedSetRemote) {
        this.applyVolume(this.mLocalVolume + offset, bNeedSetRemote);
    }

    /**
     * The guards run in order: a fragment is present, the projector is PLAYING, and the VOLUME
     * attribute is available. Any failed guard logs a warning and leaves mLocalVolume unchanged.
     */
    private void applyVolume(int volume, boolean bNeedSetRemote) {
        if (this.mFragment == null) {
            LogUtil.w(tag(), "null fragment");
            return;
        }

        if (DlnaApiProvider.get().proj().stat() != DlnaPublic.DlnaProjStat.PLAYING) {
            LogUtil.w(tag(), "not in proj");
            return;
        }

        if (!DlnaApiProvider.get().proj().isPlayerAttrAvail(DlnaPublic.DlnaPlayerAttr.VOLUME)) {
            LogUtil.w(tag(), "volume not available");
            return;
        }

        this.mLocalVolume = DlnaPublic.clampPercent(volume);

        if (bNeedSetRemote) {
            // at the bounds the volume is sent again even when unchanged
            if (DlnaApiProvider.get().proj().getPlayerVolume() == this.mLocalVolume
                    && this.mLocalVolume != 0 && this.mLocalVolume != 100) {
                // Example: a local value of 40 goes up to 45; if the projector already reports 45,
                // nothing is sent, but a clamped value of 0 or 100 is always sent.
                LogUtil.w(tag(), "skip set volume: " + volume);
                return;
            }

            DlnaApiProvider.get().proj().setVolume(this.mLocalVolume);
        }
    }

    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps are ignored unless the fragment currently has its view.
            if (!mFragment.stat().haveView()) {
                return;
            }

            if (R.id.player_proj_vol_up == v.getId()) {
                volumeUp(true);
            } else if (R.id.player_proj_vol_down == v.getId()) {
                volumeDown(true);
            }
        }
    };

    private DlnaPublic.IDlnaProjListener mProjListener = new DlnaPublic.IDlnaProjListener() {
        @Override
        public void onProjReqStart() {
            // Hidden while a request is pending, and shown again on a 0 result or a STAT_OR_PROG
            // success.
            PlayerProjVolView.this.setVisibility(GONE);
        }

        @Override
        public void onProjReqResult(int errCode) {
            if (errCode == 0) {
                PlayerProjVolView.this.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr emAttr) {
            if (DlnaPublic.DlnaPlayerAttr.VOLUME == emAttr) {
                // Passing false syncs the local copy to the projector's volume without sending it
                // back, and the update still goes through the PLAYING and availability guards.
                PlayerProjVolView.this.applyVolume(DlnaApiProvider.get().proj().getPlayerVolume(), false);
            }
        }

        @Override
        public void onProjSucc(DlnaPublic.DlnaProjSuccReason emReason, DlnaPublic.DlnaProjSuccMode emMode) {
            if (DlnaPublic.DlnaProjSuccMode.STAT_OR_PROG == emMode) {
                PlayerProjVolView.this.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onProjExit(DlnaPublic.DlnaProjExitReason emReason) {
            PlayerProjVolView.this.setVisibility(GONE);
            // Reset so that the next session counts from 0 until the projector reports its volume.
            PlayerProjVolView.this.mLocalVolume = 0;
        }
    };
}
