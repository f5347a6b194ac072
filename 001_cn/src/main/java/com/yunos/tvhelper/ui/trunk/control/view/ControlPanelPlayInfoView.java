/*
 * Shows the state of the current projection: a scrolling title, a play or pause icon, elapsed time
 * with a progress bar, and the total duration. It switches between a success panel and an error
 * panel. initData sets the first state at inflation. After registerDlnaListener, mDlnaProjListener
 * keeps it current: a new request sets the duration and the bar's maximum, result and exit events
 * switch panels, and player attribute updates refresh the icon and progress. Times are formatted
 * by getFormathourTime as milliseconds.
 */
package com.yunos.tvhelper.ui.trunk.control.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixtanix.R;

import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import tb.ApiAvailability;

/**
 * 播放信息
 */
public class ControlPanelPlayInfoView extends FrameLayout {

    private ImageView mBtnPlay;
    private TextView mTvTitle;
    private TextView mTvProg;
    private TextView mTvDuration;
    private ProgressBar mProgressBar;
    private LinearLayout mPlayInfoSucc;
    private LinearLayout mPlayInfoError;
    private boolean mFinishInflated = false;

    public ControlPanelPlayInfoView(Context context) {
        super(context);
        construct();
    }

    public ControlPanelPlayInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        construct();
    }

    public ControlPanelPlayInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        construct();
    }

    private void construct() {
        LayoutInflater.from(getContext()).inflate(R.layout.dlna_play_info_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The views must be bound before setTextMarqueen and initData, which both write to them.
        if (!mFinishInflated) {
            mBtnPlay = (ImageView) findViewById(R.id.iv_play_btn);
            mTvTitle = (TextView) findViewById(R.id.tv_play_title);
            mTvProg = (TextView) findViewById(R.id.tv_progress);
            mTvDuration = (TextView) findViewById(R.id.tv_duration);
            mPlayInfoSucc = (LinearLayout) findViewById(R.id.ll_play_info_succ);
            mPlayInfoError = (LinearLayout) findViewById(R.id.ll_play_info_error);
            mProgressBar = (ProgressBar) findViewById(R.id.pb_player);

            setTextMarqueen(mTvTitle);
            initData();
        }
    }

    /**
     * A TextView marquee scrolls only on a single line while the view is selected or focused,
     * which is why both are set here.
     */
    private void setTextMarqueen(TextView tview) {
        tview.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tview.setSingleLine(true);
        tview.setSelected(true);
        tview.setFocusable(true);
        tview.setFocusableInTouchMode(true);
    }

    /**
     * An IDLE projection shows the error panel. Otherwise the title comes from the current
     * request, and the panels keep their layout defaults.
     */
    private void initData() {
        if (!ApiAvailability.isAvailable()) {
            return;
        }

        if (DlnaApiProvider.api().proj().stat() == DlnaPublic.DlnaProjStat.IDLE) {
            handlProjResult(false);
        } else {
            DlnaPublic.DlnaProjReq preReq = DlnaApiProvider.api().proj().req();
            if (preReq != null) {
                mTvTitle.setText(preReq.mTitle);
            }
        }
    }

    public void registerDlnaListener() {
        if (!ApiAvailability.isAvailable()) {
            return;
        }

        // The unregister call comes first so that calling this method again does not add the same
        // listener a second time.
        DlnaApiProvider.api().proj().unregisterListenerIf(mDlnaProjListener);
        DlnaApiProvider.api().proj().registerListener(mDlnaProjListener);
    }

    public void unregisterDlnaListener() {
        if (!ApiAvailability.isAvailable()) {
            return;
        }

        DlnaApiProvider.api().proj().unregisterListenerIf(mDlnaProjListener);
    }

    /**
     * Only PLAYING and PAUSED_PLAYBACK change the icon; any other player state leaves the last
     * icon showing.
     */
    private void updatePlayState() {
        if (DlnaApiProvider.api().proj().getPlayerStat() == DlnaPublic.DlnaPlayerStat.PLAYING) {
            mBtnPlay.setImageResource(R.mipmap.dlna_play_info_play_btn);
        } else if (DlnaApiProvider.api().proj().getPlayerStat() == DlnaPublic.DlnaPlayerStat.PAUSED_PLAYBACK) {
            mBtnPlay.setImageResource(R.mipmap.dlna_play_info_pasue_btn);
        }
    }

    /**
     * The bar's position and the elapsed text use the same value. This fits the bar's maximum,
     * which onProjReqStart sets from the duration in the same unit.
     */
    private void updateProgress() {
        DlnaPublic.DlnaProjStat stat = DlnaApiProvider.api().proj().stat();
        if (stat != DlnaPublic.DlnaProjStat.IDLE) {
            int progress = DlnaApiProvider.api().proj().getPlayerProgress();
            String progStr = getFormathourTime(progress);

            mTvProg.setText(progStr);
            mProgressBar.setProgress(progress);
        }
    }

    /**
     * true shows the success panel and refreshes the title from the current request. false shows
     * the error panel and leaves the title as it is.
     */
    private void handlProjResult(boolean succ) {
        if (succ) {
            mPlayInfoError.setVisibility(View.GONE);
            mPlayInfoSucc.setVisibility(View.VISIBLE);

            if (DlnaApiProvider.api().proj().req() != null) {
                mTvTitle.setText(DlnaApiProvider.api().proj().req().mTitle);
            }

        } else {
            mPlayInfoError.setVisibility(View.VISIBLE);
            mPlayInfoSucc.setVisibility(View.GONE);
        }
    }

    //播放或暂停,时长处理
    private DlnaPublic.IDlnaProjListener mDlnaProjListener = new DlnaPublic.IDlnaProjListener() {

        @Override
        public void onProjReqStart() {
            // With no current request the previous duration and bar maximum stay.
            DlnaPublic.DlnaProjReq req = DlnaApiProvider.api().proj().req();

            if (req == null) {
                return;
            }

            // 广告投屏时使用广告时长
            int duration = req.mDuration;
            if (req.mScene == DlnaPublic.DlnaProjScene.AD_PROJ && req.mAdInfo != null) {
                duration = req.mAdInfo.videotime;
            }

            mTvDuration.setText(getFormathourTime(duration));
            mProgressBar.setMax(duration);
        }

        @Override
        public void onProjSucc(DlnaPublic.DlnaProjSuccReason reason, DlnaPublic.DlnaProjSuccMode mode) {
        }

        @Override
        public void onProjReqResult(int code) {
            // Only result code 0 switches to the success panel; any other code leaves the panels
            // unchanged.
            if (code == 0) {
                handlProjResult(true);
            }
        }

        @Override
        public void onProjExit(DlnaPublic.DlnaProjExitReason reason) {
            // Only these three exit reasons show the error panel; on any other exit the display
            // stays as it was.
            if (reason == DlnaPublic.DlnaProjExitReason.PLAYER_KICKOUT
                    || reason == DlnaPublic.DlnaProjExitReason.PRE_BIZ_FAILED
                    || reason == DlnaPublic.DlnaProjExitReason.PLAYER_TERMINATE) {
                handlProjResult(false);
            }
        }

        @Override
        public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr attr) {
            if (attr == DlnaPublic.DlnaPlayerAttr.STAT) {
                updatePlayState();
            } else if (attr == DlnaPublic.DlnaPlayerAttr.PROGRESS) {
                updateProgress();
            }
        }
    };


    /**
     * Truncates to whole seconds and splits out hours, minutes and seconds. 3725000 gives 3725 s,
     * which is 1 h, 62 − 60 = 2 min and 5 s, so "01:02:05". 65000 gives "01:05".
     */
    public String getFormathourTime(long millseconds) {
        long second = millseconds / 1000;
        StringBuffer sb = new StringBuffer();
        long hour = second / 3600;
        long min = second / 60 - 60 * hour;
        long sec = second - 3600 * hour - 60 * min;

        // The hour field appears only for durations of an hour or more; shorter times show as
        // mm:ss.
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0");
            }

            sb.append(hour).append(":");
        }

        if (min < 10) {
            sb.append("0");
        }

        sb.append(min).append(":");

        if (sec < 10) {
            sb.append("0");
        }

        sb.append(sec);

        return sb.toString();
    }

}
