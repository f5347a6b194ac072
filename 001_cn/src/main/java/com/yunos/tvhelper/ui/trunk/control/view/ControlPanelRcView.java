/*
 * A circular remote-control pad for a DLNA projection session. Each touch on the ring image is
 * mapped, by its distance and angle from the center, to one of five zones. Each change of zone
 * then triggers a volume step, a 15-second seek, play/pause, or a re-projection from the last
 * known position. The view keeps local copies of volume and progress, which both its own actions
 * and a projection listener update; the owner must call registerDlnaListener and
 * unRegisterListener. Holding left or right starts a self-reposting handler task that keeps
 * seeking and speeds up, until another zone is reached.
 */
package com.yunos.tvhelper.ui.trunk.control.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtil;
import com.yunos.lego.LegoApp;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import tb.DlnaSupport;

public class ControlPanelRcView extends FrameLayout {
    /**
     * A ratio of 1 makes the outer ring's radius exactly half the wrapper width.
     */
    final private double bigDiamRatio = 1;  //直径比
    /**
     * Radius of the center button as a fraction of half the width; for a width of 246 px the
     * center zone reaches about 58 px from the middle.
     */
    final private double smallDiamRatio = 0.47154471278190613;

    private View mWrapView;  //按钮背景
    private ImageView mDirectionView;   //方向键
    private ImageView mCenterView;  //中间键
    boolean mIsFinishInflated = false;

    /**
     * A view built in code never gets onFinishInflate from the framework, so it is called here to
     * bind the child views. The XML constructors below rely on the framework call instead.
     */
    public ControlPanelRcView(@NonNull Context context) {
        super(context);
        constructor();
        onFinishInflate();
    }

    public void constructor() {
        // Inflating with this as root attaches the layout's views directly as children of this
        // frame.
        LayoutInflater.from(getContext()).inflate(R.layout.dlna_rc_control_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // maybe duplicated, but it's ok
        if (mIsFinishInflated) {
            return;
        }

        mWrapView = this.findViewById(R.id.iv_control_wrapper);
        mDirectionView = (ImageView) this.findViewById(R.id.iv_control_direction);
        mCenterView = (ImageView) this.findViewById(R.id.iv_control_center);
        // The listener sits on the wrapper, so touch coordinates are relative to it and the zone
        // math uses the wrapper's own size.
        mWrapView.setOnTouchListener(mTouchListener);

        //停止状态时中间键显示播放
        if(DlnaApiProvider.api().proj().getPlayerStat() == DlnaPublic.DlnaPlayerStat.STOPPED){
            mCenterView.setImageResource(R.mipmap.rc_center_play);
        }
    }

    public void registerDlnaListener() {
        // When DLNA is unsupported, no listener is attached, so local volume and progress are only
        // changed by this view's own actions.
        if (DlnaSupport.isSupported()) {
            DlnaApiProvider.api().proj().registerListener(mDlnaProjListener);
        }
    }

    public void unRegisterListener() {
        if (DlnaSupport.isSupported()) {
            DlnaApiProvider.api().proj().unregisterListenerIf(mDlnaProjListener);
        }
    }

    private void onDirectionBtnClick(ControlBtn direction, boolean isDown) {
        LogUtil.debug("'", "onControlBtnClick:" + direction + " down:" + isDown);
        handleDirectionBtnClick(direction, isDown);
    }

    /**
     * UP, DOWN, CENTER and NULL first cancel any running seek repeat. LEFT and RIGHT get isDown,
     * which the touch listener sets true for every non-NULL zone.
     */
    private void handleDirectionBtnClick(ControlBtn direction, boolean isDown) {
        switch (direction) {
            case UP:
                doLeftRightReset();
                volumeUpClick();
                break;
            case DOWN:
                doLeftRightReset();
                volumeDownClick();
                break;
            case LEFT:
                doLeftClick(isDown);
                break;
            case RIGHT:
                doRightClick(isDown);
                break;
            case CENTER:
                doLeftRightReset();
                doCenterClick();
                break;
            case NULL:
                doLeftRightReset();
                break;
        }
    }

    //音量+5
    public void volumeUpClick() {
        // Passing true also pushes the new volume to the renderer.
        volumeUp(true);
    }

    //音量-5
    public void volumeDownClick() {
        volumeDown(true);
    }

    public void doLeftRightReset() {
        // Runs on NULL, whether released or outside the ring, and on UP, DOWN and CENTER, and
        // cancels both repeats and the speed-up count.
        mLongClickCount = 0;
        LegoApp.handler().removeCallbacks(mLongClickLeftRunnable);
        LegoApp.handler().removeCallbacks(mLongClickRightRunnable);
    }

    //向左后退15秒
    private void doLeftClick(boolean isDown) {
        // The seek is blocked only when a request exists in the AD_PROJ scene while not idle. When
        // idle, applyProgress still returns early because the projection is not playing.
        if(DlnaApiProvider.api().proj().stat() == DlnaPublic.DlnaProjStat.IDLE || DlnaApiProvider.api().proj().req() == null || DlnaApiProvider.api().proj().req().mScene != DlnaPublic.DlnaProjScene.AD_PROJ){
            // For example, a local progress of 100 s seeks to 85 s.
            applyProgress(mLocalProgress - PROG_INTERVAL);
            LegoApp.handler().removeCallbacks(mLongClickRightRunnable);
            if(isDown){
                // The first repeat waits 500 ms, so a short tap that leaves the zone sooner seeks
                // only once.
                LegoApp.handler().postDelayed(mLongClickLeftRunnable, 500);
            }
        }

    }

    //向右前进15秒
    private void doRightClick(boolean isDown) {
        if(DlnaApiProvider.api().proj().stat() == DlnaPublic.DlnaProjStat.IDLE || DlnaApiProvider.api().proj().req() == null || DlnaApiProvider.api().proj().req().mScene != DlnaPublic.DlnaProjScene.AD_PROJ){
            applyProgress(mLocalProgress + PROG_INTERVAL);
            LegoApp.handler().removeCallbacks(mLongClickLeftRunnable);
            if(isDown){
                LegoApp.handler().postDelayed(mLongClickRightRunnable, 500);
            }
        }

    }

    //开始，暂停播放
    private void doCenterClick() {
        if(DlnaApiProvider.api().proj().stat() == DlnaPublic.DlnaProjStat.IDLE || DlnaApiProvider.api().proj().req() == null || DlnaApiProvider.api().proj().req().mScene != DlnaPublic.DlnaProjScene.AD_PROJ){
            // The icon is switched immediately from the renderer's reported state, rather than
            // after the next STAT update.
            if (DlnaApiProvider.api().proj().getPlayerStat() == DlnaPublic.DlnaPlayerStat.PAUSED_PLAYBACK) {
                DlnaApiProvider.api().proj().play();
                mCenterView.setImageResource(R.mipmap.rc_center_pause);
            }
            else if (DlnaApiProvider.api().proj().getPlayerStat() == DlnaPublic.DlnaPlayerStat.PLAYING) {
                DlnaApiProvider.api().proj().pause();
                mCenterView.setImageResource(R.mipmap.rc_center_play);
            }
            //已停止时，点击中间键从本地记录的进度重新投屏
            else if (DlnaApiProvider.api().proj().getPlayerStat() == DlnaPublic.DlnaPlayerStat.STOPPED) {
                doRetry();
            }
        }

    }

    private void doRetry() {
        // Re-projection needs the previous request; with none there is nothing to replay.
        DlnaPublic.DlnaProjReq req = DlnaApiProvider.api().proj().preReq();
        if (req == null) {
            return;
        }

        // Copies the previous request's fields but restarts at the locally tracked progress,
        // converted to milliseconds, and marks the scene as RETRY.
        DlnaPublic.DlnaProjReq newReq = new DlnaPublic.DlnaProjReqBuilder()
                .setDev(req.mDev)
                .setDefinition(req.mDefinition)
                .setDrmType(req.mDrmType)
                .setDuration(req.mDuration)
                .setDrmCopyrightKey(req.mDrmCopyrightKey)
                .setLang(req.mLang)
                .setMode(req.mMode)
                .setStartPos(mLocalProgress * 1000)
                .setUrl(req.mUrl)
                .setScene(DlnaPublic.DlnaProjScene.RETRY)
                .setTitle(req.mTitle)
                .setShowTitle(req.mShowTitle)
                .setVid(req.mVid)
                .setShowEpisode(req.mShowEpisode)
                .setVid(req.mVid)
                .build();


        DlnaApiProvider.api().proj().start(newReq);
    }

    public static enum ControlBtn {
        NULL, LEFT, RIGHT, UP, DOWN, CENTER,
    }

    /**
     * Actions fire only when the zone changes, so move events within one zone do not repeat a
     * click.
     */
    private ControlBtn lastBtn = ControlBtn.NULL;

    /**
     * CENTER and NULL both show the plain ring; only the four arrows have a pressed image.
     */
    private void setControlPress(ControlBtn btn) {
        switch (btn) {
            case UP:
                mDirectionView.setImageResource(R.mipmap.rc_up_img);
                break;
            case DOWN:
                mDirectionView.setImageResource(R.mipmap.rc_down_img);
                break;
            case LEFT:
                mDirectionView.setImageResource(R.mipmap.rc_left_img);
                break;
            case RIGHT:
                mDirectionView.setImageResource(R.mipmap.rc_right_img);
                break;
            case CENTER:
                mDirectionView.setImageResource(R.mipmap.rc_normal);
                break;
            case NULL:
                mDirectionView.setImageResource(R.mipmap.rc_normal);
                break;
        }
    }

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int width = mWrapView.getWidth();
            final int height = mWrapView.getHeight();

            final double bigRadius = width / 2.0f * bigDiamRatio;

            // y is flipped so that up is positive, matching the UP branch below.
            final double x = event.getX() - (double) (width / 2.0f);
            final double y = (double) (height / 2.0f) - event.getY();

            final double touchRadius = Math.sqrt(x * x + y * y);

            ControlBtn btn;
            // Example on a 200×200 wrapper: the outer radius is 100 and the inner is about 47.15.
            // A touch at (150,100) gives x=50, y=0, r=50, which falls in RIGHT.
            if (touchRadius > bigRadius) {
                btn = ControlBtn.NULL;
            } else if (touchRadius <= smallDiamRatio * width / 2.0f) {
                btn = ControlBtn.CENTER;
            } else if (Math.abs(x) > Math.abs(y)) {
                if (x > 0) {
                    btn = ControlBtn.RIGHT;
                } else {
                    btn = ControlBtn.LEFT;
                }
            } else {
                if (y > 0) {
                    btn = ControlBtn.UP;
                } else {
                    btn = ControlBtn.DOWN;
                }
            }
            // Lifting the finger always counts as NULL, so release runs doLeftRightReset and stops
            // any seek repeat.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                btn = ControlBtn.NULL;
            }

            if (lastBtn != btn) {
                setControlPress(btn);

                if (btn != null) {
                    LogUtil.debug("", "ControlBtnClick:" + btn);
                    if(btn != ControlBtn.NULL){
                        onDirectionBtnClick(btn, true);
                    }else{
                        onDirectionBtnClick(btn, false);
                    }
                }

                lastBtn = btn;
            }

            // Consuming every event keeps move and up events coming to this listener for the whole
            // gesture.
            return true;
        }
    };


    /**
     * Counts repeats since the last reset; doLeftRightReset sets it back to 0.
     */
    private int mLongClickCount = 0;
    private Runnable mLongClickRightRunnable = new Runnable() {
        @Override
        public void run(){
            mLongClickCount ++;
            applyProgress(mLocalProgress + PROG_INTERVAL);
            // Delays after each repeat: repeats 1–5 wait 300 ms, 6–10 wait 150 ms, and from the
            // 11th on 100 ms. Each repeat seeks another 15 s.
            int time = 300;
            if(mLongClickCount > 10){
                time = 100;
            }else if(mLongClickCount > 5){
                time = 150;
            }
            // Reposts itself until removeCallbacks runs in doLeftRightReset or in the opposite
            // direction's click.
            LegoApp.handler().postDelayed(mLongClickRightRunnable, time);
        }
    };

    private Runnable mLongClickLeftRunnable = new Runnable() {
        @Override
        public void run(){
            mLongClickCount ++;
            applyProgress(mLocalProgress - PROG_INTERVAL);
            int time = 300;
            if(mLongClickCount > 10){
                time = 100;
            }else if(mLongClickCount > 5){
                time = 150;
            }
            LegoApp.handler().postDelayed(mLongClickLeftRunnable, time);
        }
    };

    /**
     * Volume last applied or reported, as a percent step target for the ±5 buttons.
     */
    private int mLocalVolume = 0;
    /**
     * Playback position in whole seconds; -1 until the first progress update or seek.
     */
    private int mLocalProgress = -1;

    /**
     * Volume step per press, in percent.
     */
    private int VOLUME_INTERVAL = 5;
    /**
     * Seek step per press or repeat, in seconds.
     */
    private int PROG_INTERVAL = 15;

    public ControlPanelRcView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        constructor();

    }

    public ControlPanelRcView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor();
    }

    public void volumeUp(boolean bNeedSetRemote) {
        volumeAdjust(VOLUME_INTERVAL, bNeedSetRemote);

    }

    public void volumeDown(boolean bNeedSetRemote) {
        volumeAdjust(-VOLUME_INTERVAL, bNeedSetRemote);
    }

    void volumeAdjust(int delta, boolean bNeedSetRemote) {
        // For example, a local volume of 40 with a delta of +5 requests 45.
        applyVolume(mLocalVolume + delta, bNeedSetRemote);
    }

    private void applyVolume(int newVolume, boolean bNeedSetRemote) {
        // Outside a playing projection, or when the renderer lacks a volume attribute, the local
        // value stays unchanged.
        if (DlnaApiProvider.api().proj().stat() != DlnaPublic.DlnaProjStat.PLAYING) {
            LogUtil.warn("", "not in proj");
            return;
        }
        if (!DlnaApiProvider.api().proj().isPlayerAttrAvail(DlnaPublic.DlnaPlayerAttr.VOLUME)) {
            LogUtil.warn("", "volume not available");
            return;
        }

        mLocalVolume = DlnaPublic.clampPercent(newVolume);

        if(bNeedSetRemote){
            int volume = DlnaApiProvider.api().proj().getPlayerVolume();
            // The set is skipped when the renderer already reports the same value, except at 0 or
            // 100, which are always sent. For example, renderer 45 and local 45 means no call.
            if (volume != mLocalVolume || mLocalVolume == 0 || mLocalVolume == 100) {
                DlnaApiProvider.api().proj().setVolume(mLocalVolume);
            }else{
                LogUtil.warn("", "skip set volume: " + newVolume);
            }
        }

    }

    /**
     * Maps renderer state to the center icon: pause while playing, play when paused or stopped;
     * other states leave the icon as it is.
     */
    private void applyState() {
        if (DlnaApiProvider.api().proj().getPlayerStat() == DlnaPublic.DlnaPlayerStat.PLAYING) {
            mCenterView.setImageResource(R.mipmap.rc_center_pause);
        }  else if (DlnaApiProvider.api().proj().getPlayerStat() == DlnaPublic.DlnaPlayerStat.PAUSED_PLAYBACK) {
            mCenterView.setImageResource(R.mipmap.rc_center_play);
        }else if (DlnaApiProvider.api().proj().getPlayerStat() == DlnaPublic.DlnaPlayerStat.STOPPED) {
            mCenterView.setImageResource(R.mipmap.rc_center_play);
        }
    }

    private void applyProgress(int newProgress) {
        // Seeks are ignored unless a projection is playing, which also guarantees a current
        // request for the duration below.
        if (DlnaApiProvider.api().proj().stat() != DlnaPublic.DlnaProjStat.PLAYING) {
            LogUtil.warn("", "not in proj");
            return;
        }

        DlnaPublic.DlnaProjReq req = DlnaApiProvider.api().proj().req();

        // Progress and duration are in seconds here. With a duration of 600, a target of 610
        // becomes 595, and a target of -10 becomes 5.
        if (newProgress >= req.mDuration) {
            newProgress = req.mDuration - 5;
        } else if (newProgress < 0) {
            newProgress = 5;
        }

        mLocalProgress = newProgress;
        // The player's seek takes milliseconds.
        DlnaApiProvider.api().proj().seek(newProgress * 1000);
    }

    private DlnaPublic.IDlnaProjListener mDlnaProjListener = new DlnaPublic.IDlnaProjListener() {

        @Override
        public void onProjReqStart() {
        }

        @Override
        public void onProjReqResult(int code) {
        }

        @Override
        public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr attr) {
            if (DlnaPublic.DlnaPlayerAttr.VOLUME == attr) {
                // Uses false so a renderer-side change only syncs the local copy and is not echoed
                // back.
                applyVolume(DlnaApiProvider.api().proj().getPlayerVolume(),false);
            } else if(DlnaPublic.DlnaPlayerAttr.STAT == attr){
                applyState();
            }else if(DlnaPublic.DlnaPlayerAttr.PROGRESS == attr){
                // Integer division drops the milliseconds, e.g. 125900 becomes 125 s.
                mLocalProgress =  DlnaApiProvider.api().proj().getPlayerProgress() / 1000;
            }
        }

        @Override
        public void onProjSucc(DlnaPublic.DlnaProjSuccReason reason, DlnaPublic.DlnaProjSuccMode mode) {
        }

        @Override
        public void onProjExit(DlnaPublic.DlnaProjExitReason reason) {

            // On these exit reasons the center icon is refreshed from the player state.
            if (reason == DlnaPublic.DlnaProjExitReason.PLAYER_TERMINATE
                    || reason == DlnaPublic.DlnaProjExitReason.PLAYER_KICKOUT) {
                applyState();
            }
        }
    };

}
