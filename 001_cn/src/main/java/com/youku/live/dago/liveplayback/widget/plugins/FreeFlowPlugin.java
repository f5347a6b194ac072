/*
 * Holds video playback on mobile data until the user agrees to it. As an interceptor it stores the
 * play request chain instead of proceeding when the device is on a cellular connection and the
 * warning has not been dismissed. It then shows a prompt through FreeFlowView and posts a
 * show_free_flow event. The view's buttons call back into onContinue or onRefresh, which resume
 * the stored chain or replay the container's current PlayVideoInfo. Network broadcasts are
 * debounced, then either stop playback with the cellular prompt or stop all players and show the
 * offline error.
 */
package com.youku.live.dago.liveplayback.widget.plugins;

import android.content.Context;
import android.view.ViewGroup;

import com.youku.alixplayer.IAlixPlayer;
import com.youku.alixplayer.OnInfoListener;
import com.youku.alixplayer.opensdk.IPlayer;
import com.youku.alixplayer.opensdk.IPlayerContainer;
import com.youku.alixplayer.opensdk.OnVideoStreamListener;
import com.youku.alixplayer.opensdk.PlayVideoInfo;
import com.youku.alixplayer.opensdk.PlayerConfig;
import com.youku.alixplayer.opensdk.VideoRequestError;
import com.youku.alixplayer.opensdk.YoukuVideoInfo;
import com.youku.alixplayer.opensdk.interceptor.Chain;
import com.youku.alixplayer.opensdk.interceptor.Interceptor;
import com.youku.alixplayer.opensdk.utils.Logger;
import com.youku.alixplayer.opensdk.utils.NetworkUtil;
import com.youku.alixplayer.opensdk.utils.PlayerUtil;
import com.youku.alixplayer.opensdk.utils.TLogUtil;
import com.youku.alixplugin.AlixPlayerContext;
import com.youku.alixplugin.Callable;
import com.youku.alixplugin.base.AbsPlugin;
import com.youku.alixplugin.base.PluginConfig;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

public class FreeFlowPlugin extends AbsPlugin implements OnInfoListener, OnVideoStreamListener, Interceptor,
        NetworkBroadcastReceiver.OnNetworkChangeListener {
    /**
     * Static, so once onContinue clears it the prompt stays off for every instance in the process;
     * no code here sets it back to true.
     */
    private static boolean mNeedShowFreeFlow = true;
    public static final String TAG = "FreeFlowPlugin";
    public static final String NET_ERROR_MSG = "世界上最遥远的距离就是断网";
    public static final String FREE_FLOW_MSG = "继续观看将消耗移动流量";
    private FreeFlowView mView;
    private IPlayerContainer mPlayerContainer;
    private PlayerConfig mPlayerConfig;
    /**
     * Stored only between an intercepted request and onContinue; null when the prompt was raised
     * by a network change instead.
     */
    private Chain<Object> mChain;
    private EventBus mEventBus;
    private IPlayer mPlayer;
    private NetworkBroadcastReceiver mNetworkBroadcastReceiver;

    public FreeFlowPlugin(AlixPlayerContext instance, PluginConfig config, ViewGroup parent) {
        super(instance, config, parent);
        mPlayerContainer = instance.getPlayerContainer();
        mPlayerContainer.addVideoStreamListener(this);
        mPlayerConfig = instance.getPlayerConfig();
        mEventBus = instance.getEventBus();
        mPlayer = instance.getPlayerContainer().getPlayer();
        mPlayer.addOnInfoListener(this);
        mView = new FreeFlowView(instance.getContext(), this);
        mHolderView = mView.getHolderView();
        Context context = instance.getContext();
        // The application context is used when available; a null context is passed through to the
        // receiver unchanged.
        if (context != null)
            context = context.getApplicationContext();
        mNetworkBroadcastReceiver = new NetworkBroadcastReceiver(context);
        mNetworkBroadcastReceiver.registerNetworkChangeBroadcast();
        mNetworkBroadcastReceiver.setOnNetworkChangeListener(this);
        // Added last, so intercept can only run once mView, mPlayerConfig and mEventBus are set.
        instance.getPlayerContainer().addInterceptor(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mNetworkBroadcastReceiver.unRegisterNetworkChangeBroadcast();
    }

    private boolean isFreeFlow() {
        return true;
    }

    /**
     * True only when the config extras map "playerSource" to exactly "11"; a missing key gives
     * false.
     */
    private boolean isSupportFreeFlow() {
        boolean b = false;
        String valueString = mPlayerConfig.getExtras().getString(
                "playerSource", null);
        if (valueString != null && "11".equals(valueString)) {
            b = true;
        }
        return b;
    }

    @Override
    public void intercept(Chain<Object> chain) {
        // Only chains whose action is 0 are examined here.
        if (chain.getAction() == 0) {
            boolean freeFlow = false;
            // Because isFreeFlow returns true, freeFlow equals isSupportFreeFlow(): with
            // playerSource "11" on cellular the request proceeds with no prompt.
            if (isSupportFreeFlow()) {
                freeFlow = isFreeFlow();
            }
            boolean isConnectedCellular = NetworkUtil.isConnectedCellular(mContext);

            if (mNeedShowFreeFlow && isConnectedCellular && !freeFlow) {
                // The chain is kept rather than proceeded, so playback waits until onContinue
                // resumes it.
                mChain = chain;
                PlayVideoInfo param = (PlayVideoInfo) chain.getParam();
                param.putString("isIntercept", "1");
                TLogUtil.playLog("4G流量打断");
                // The prompt is reached only when isSupportFreeFlow() is false, so this argument
                // is false and the free-flow button stays hidden.
                mView.showFreeFlow(FREE_FLOW_MSG, isSupportFreeFlow());
                mEventBus.post(new Event("kubus://player/notification/show_free_flow"));
            } else {
                chain.proceed();
            }

        }
    }

    /**
     * Clears the static flag first so later requests pass straight through. It resumes the stored
     * chain once and nulls it so it cannot proceed twice. With no stored chain, as after a
     * network-change prompt, it replays the container's current request.
     */
    public void onContinue() {
        mNeedShowFreeFlow = false;
        if (mChain != null) {
            mChain.proceed();
            mChain = null;
        } else {
            PlayVideoInfo playVideoInfo = mPlayerContainer.getPlayVideoInfo();
            mPlayerContainer.play(playVideoInfo);
        }
        mView.hide();
    }

    private Runnable mNetworkChangeRunnable = new Runnable() {
        @Override
        public void run() {
            onNetworkChanged();
        }
    };

    @Override
    public void onNetworkChange() {
        // Removing before posting collapses a burst of broadcasts into one check, made 1500 ms
        // after the last one.
        mHolderView.removeCallbacks(mNetworkChangeRunnable);
        mHolderView.postDelayed(mNetworkChangeRunnable, 1500);
    }

    private void onNetworkChanged() {
        boolean isConnectedNet = NetworkUtil.isConnectedNet(mContext);
        Logger.d(TAG, "网络切换 isConnectedNed=" + isConnectedNet);
        if (isConnectedNet) {
            boolean freeFlow = false;
            if (isSupportFreeFlow()) {
                freeFlow = isFreeFlow();
            }
            boolean isConnectedCellular = NetworkUtil.isConnectedCellular(mContext);
            if (mNeedShowFreeFlow && isConnectedCellular && !freeFlow) {
                // No chain is stored on this path, so a later onContinue takes its replay branch.
                if (mPlayer.getCurrentState() != IAlixPlayer.State.STATE_STOPPED) {
                    mPlayer.stop();
                }
                mView.showFreeFlow(FREE_FLOW_MSG, isSupportFreeFlow());
                mEventBus.post(new Event("kubus://player/notification/show_free_flow"));
            }
        } else if (!NetworkUtil.isConnectedNet(mContext)) {
            if (mPlayer.getCurrentState() != IAlixPlayer.State.STATE_STOPPED) {
                mPlayer.stop();
            }
            // When offline, the main player and each player in the multi-player set are stopped
            // unless already stopped.
            for (IPlayer player : mPlayerContainer.getMultiPlayer().getPlayers()) {
                if (player.getCurrentState() != IAlixPlayer.State.STATE_STOPPED) {
                    player.stop();
                }
            }
            mView.showError(NET_ERROR_MSG);
            // The same show_free_flow event is posted for the offline error as for the cellular
            // prompt.
            mEventBus.post(new Event("kubus://player/notification/show_free_flow"));
        }
    }

    /**
     * Replays only when PlayerUtil reports internet. It does not recheck cellular or the static
     * flag, so refreshing on mobile data plays without a prompt.
     */
    public void onRefresh() {
        if (PlayerUtil.hasInternet(mContext)) {
            PlayVideoInfo playVideoInfo = mPlayerContainer.getPlayVideoInfo();
            mPlayerContainer.play(playVideoInfo);
            mView.hide();
        } else {
            mView.showError(NET_ERROR_MSG);
            mEventBus.post(new Event("kubus://player/notification/show_free_flow"));
        }
    }

    /**
     * Called by the view's free-flow button; it performs no action.
     */
    public void onFreeFlow() {
    }

    @Override
    public void onInfo(int what, int extra1, int extra2, Object result) {
        switch (what) {
            default:
                break;
        }

    }

    /**
     * True only when a callable exists and its "screenMode" call returns "2"; FreeFlowView uses
     * this to decide the finish button's visibility in landscape.
     */
    public boolean isFullScreen() {
        Callable<String> callable = mPlayerContext.getCallable();
        return callable != null && "2".equals((String) callable.call("screenMode"));
    }

    @Override
    public void onNewRequest(PlayVideoInfo video) {
        // Any new request hides the overlay, but a stored mChain is left as it is.
        mView.hide();
    }

    @Override
    public void onDataReady(YoukuVideoInfo data) {
    }


    @Override
    public void onDataFail(VideoRequestError error) {

    }
}
