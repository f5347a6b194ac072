/*
 * A fragment that inflates the player_proj layout, finds its button view and volume view, and
 * forwards calls to them. Volume calls are passed on whenever the view exists. Play speed and
 * install toggles are passed on only when, in addition, the projection is PLAYING; otherwise they
 * are dropped. The host attaches a plugin through setPlugin, and callers check havePlugin before
 * using plugin(). Destroying the view clears both view references and the plugin.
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

public class PlayerProjCtrlFragment2 extends BaseFragment {

    private PlayerProjBtnsView mBtnsView;
    private PlayerProjVolView mVolView;
    private UiBridgeDef.IPlayerProjPlugin2 mPlugin;

    private String tag() {
        return LogUtil.tag(this);
    }

    /**
     * Plain factory; no arguments are set.
     */
    public static PlayerProjCtrlFragment2 create() {
        return new PlayerProjCtrlFragment2();
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.player_proj, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both views must exist in player_proj with these ids, or the forwarding methods would use
        // null references.
        mBtnsView = (PlayerProjBtnsView) view().findViewById(R.id.player_proj_btns);
        mVolView = (PlayerProjVolView) view().findViewById(R.id.player_proj_vol);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mVolView = null;
        mBtnsView = null;
        // The plugin is cleared with the view, so the host must call setPlugin again after the
        // view is recreated.
        mPlugin = null;
    }

    public void setPlugin(UiBridgeDef.IPlayerProjPlugin2 plugin) {
        mPlugin = plugin;
    }

    public boolean havePlugin() {
        return (null != mPlugin);
    }

    /**
     * Precondition: havePlugin() is true; otherwise the assertion fails.
     */
    public UiBridgeDef.IPlayerProjPlugin2 plugin() {
        Check.assertTrue(null != mPlugin);
        return mPlugin;
    }

    /**
     * Ignored when the fragment has no view.
     */
    public void volumeUp(boolean bNeedSetRemote) {
        if (this.stat().haveView()) {
            mVolView.volumeUp(bNeedSetRemote);
        }
    }

    public void volumeDown(boolean bNeedSetRemote) {
        if (this.stat().haveView()) {
            mVolView.volumeDown(bNeedSetRemote);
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
            mBtnsView.toggleInstallCibn(bOn);
        }
    }

} // class PlayerProjCtrlFragment2
