/*
 * A fragment that inflates player_proj_new, holds a PlayerProjBtnsView3, and keeps a local volume
 * percentage that it changes in steps of VOLUME_INTERVAL. mProjListener is registered in
 * onViewCreated and unregistered in onDestroyView. A volume reported by the player overwrites the
 * local value without being sent back, and a projection exit resets it to 0. volumeUp and
 * volumeDown go through applyVolume, which acts only while playing with the volume attribute
 * available and optionally pushes the value to the player. Play speed is forwarded to the button
 * view only during playback.
 */
package com.yunos.tvhelper.ui.bridge.playerprojctrl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.Check;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.TextUtil;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;
import com.yunos.tvhelper.ui.bridge.UiBridgeDef;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

public class PlayerProjCtrlFragment3 extends BaseFragment {

	private PlayerProjBtnsView3 mBtnsView;
	private UiBridgeDef.IPlayerProjPlugin3 mPlugin;
	/**
	 * Step added or subtracted on each volume key press.
	 */
	private int VOLUME_INTERVAL = 5;
	/**
	 * Last volume known here, kept as the clamped percentage that applyVolume stored.
	 */
	private int mLocalVolume;
	
	@Override
	public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.player_proj_new, container, false);
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        mBtnsView = (PlayerProjBtnsView3)view().findViewById(R.id.player_proj_btns);
        // Registered once per view; onDestroyView removes it.
        DlnaApiProvider.api().proj().registerListener(mProjListener);
    }
	
	@Override
    public void onDestroyView() {
        super.onDestroyView();
        mBtnsView = null;
        mPlugin = null;
        DlnaApiProvider.api().proj().unregisterListenerIf(mProjListener);
    }
	
	public void setPlugin(UiBridgeDef.IPlayerProjPlugin3 plugin) {
        mPlugin = plugin;
    }

    public boolean havePlugin() {
        return (null != mPlugin);
    }

    /**
     * Precondition: havePlugin() is true; otherwise the assertion fails.
     */
    public UiBridgeDef.IPlayerProjPlugin3 plugin() {
        Check.assertTrue(null != mPlugin);
        return mPlugin;
    }

	private DlnaPublic.IDlnaProjListener mProjListener = new DlnaPublic.IDlnaProjListener() {

        @Override
        public void onProjReqStart() {
		}

        @Override
        public void onProjReqResult(int errCode) {

        }

        @Override
        public void onProjSucc(DlnaPublic.DlnaProjSuccReason emReason, DlnaPublic.DlnaProjSuccMode emMode) {

        }

        @Override
        public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr emAttr) {
            if (DlnaPublic.DlnaPlayerAttr.VOLUME == emAttr) {
            	// Passing false stores the player's value locally without sending it back to the
            	// player.
            	applyVolume(DlnaApiProvider.api().proj().getPlayerVolume(), false);
            }
        }

        @Override
        public void onProjExit(DlnaPublic.DlnaProjExitReason emReason) {
			// Resets so that the next projection starts counting from 0 until the player reports
			// its volume.
			mLocalVolume = 0;
        }

    };

	/**
	 * The step is applied to the local value, not to the player's; for example, a local value of
	 * 40 gives a request of 45.
	 */
	public void volumeUp(boolean bNeedSetRemote) {
        if (this.stat().haveView()) {
        	applyVolume(mLocalVolume + VOLUME_INTERVAL, bNeedSetRemote);
        }
    }

    public void volumeDown(boolean bNeedSetRemote) {
        if (this.stat().haveView()) {
        	applyVolume(mLocalVolume - VOLUME_INTERVAL, bNeedSetRemote);
        }
    }
    
    /**
     * Returns without any change unless the projection is PLAYING and volume is available.
     * Otherwise it stores the clamped value and, if asked, sends it to the player.
     */
    private void applyVolume(int value, boolean bNeedSetRemote) {
        if (DlnaPublic.DlnaProjStat.PLAYING != DlnaApiProvider.api().proj().stat()) {
            LogUtil.w(tag(), "not in proj");
            return;
        } else if (!DlnaApiProvider.api().proj().isPlayerAttrAvail(DlnaPublic.DlnaPlayerAttr.VOLUME)) {
            LogUtil.w(tag(), "volume not available");
            return;   
        }

        mLocalVolume = DlnaPublic.clampPercent(value);

        if (bNeedSetRemote) {
        	// at the bounds the volume is sent even if unchanged
        	if (DlnaApiProvider.api().proj().getPlayerVolume() != mLocalVolume 
        			|| mLocalVolume == 0 || mLocalVolume == 100) {
        		DlnaApiProvider.api().proj().setVolume(mLocalVolume);
            } else {
                // Between the bounds, a value equal to the player's current volume is not sent;
                // for example, a local 60 against a player at 60 is skipped.
                LogUtil.w(tag(), "skip set volume: " + value);
            }
        }
    }

    public void updatePlaySpeed(String playSpeedInfo) {
        Check.assertTrue(TextUtil.isValidStr(playSpeedInfo));
        // The speed text is forwarded only during playback and is dropped in any other state.
        if (this.stat().haveView() && DlnaPublic.DlnaProjStat.PLAYING == DlnaApiProvider.api().proj().stat()) {
            mBtnsView.updatePlaySpeed(playSpeedInfo);
        }
    }

    public void toggleInstallCibn(boolean bOn) {
        if (this.stat().haveView() && DlnaPublic.DlnaProjStat.PLAYING == DlnaApiProvider.api().proj().stat()) {
        }
    }
    
    private String tag() {
        return LogUtil.tag(this);
    }
    
    /**
     * Plain factory; no arguments are set.
     */
    public static PlayerProjCtrlFragment3 create() {
        return new PlayerProjCtrlFragment3();
    }
} // class PlayerProjCtrlFragment3
