/*
 * Plays a single video in a player view and shows a fixed list of five sample video entries below
 * it. The video id comes from the "vid" intent extra, and a built-in id is used when that extra is
 * missing or empty. Start, pause and destroy events and back presses are passed to the shared
 * VideoPlaybackManager singleton, so playback state is kept there rather than in the activity. The
 * report-listener callbacks have empty bodies.
 */
package cn.ixtanix.player.mock;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import cn.ixtanix.R;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.VideoInfo;
import cn.ixtanix.player.DMVideoPlayer;
import cn.ixtanix.player.base.DMBaseVideoController;
import cn.ixtanix.player.base.VideoPlaybackManager;
import cn.ixtanix.player.controller.home.DMVideoPlayerHomeController;
import cn.ixtanix.player.listener.OnPlayerUTReportListener;
import cn.ixtanix.player.mock.bean.VideoMockData;
import cn.ixtanix.uikit.irecycler.IRecyclerView;

import java.util.ArrayList;
import java.util.List;

import tb.VideoListAdapter;

public class YouKuPlayerTest extends DamaiBaseActivity implements OnPlayerUTReportListener {
    private DMVideoPlayer mPlayer;
    private IRecyclerView mRecyclerView;
    private VideoListAdapter mAdapter;
    /**
     * Declared as the base controller type, so the home controller's own setters need a cast.
     */
    private DMBaseVideoController mController;

    @Override
    public int getLayoutId() {
        return R.layout.youkuplayer;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // getExtras() returns null when the activity is started without extras, which is why the
        // next line checks for null before reading "vid".
        final Bundle bundle = getIntent().getExtras();
        String vid = bundle != null ? bundle.getString("vid") : null;
        // isEmpty covers both null and "": with no extras, or with an empty "vid" extra, the
        // built-in id below is used.
        if (TextUtils.isEmpty(vid)) {
            vid = "XMjY3MTQ2MDE0OA==";
        }
        final VideoInfo videoInfo;
        mPlayer = findViewById(R.id.player);
        initRecyclerView();
        videoInfo = new VideoInfo();
        videoInfo.setPicUrl("https://img.alicdn.com/tps/i4/TB1iZLobfWG3KVjSZFgSuvTspXa.jpg");
        videoInfo.setVid(vid);
        mController = new DMVideoPlayerHomeController(this);
        // The home controller is attached to the player first and then given a 20dp bottom
        // padding, converted to pixels for the current screen density.
        mPlayer.setController(mController);
        ((DMVideoPlayerHomeController)mController).setBottomPadding(DensityUtil.dip2px(this, 20.0F));
        // The player is given the video info before autoPlay is called, so playback starts with
        // the chosen vid.
        mPlayer.setUp(videoInfo);
        mPlayer.autoPlay();
    }

    /**
     * Sets up the list with pull-to-refresh and load-more turned off, then fills it with five
     * fixed entries in the order they are added.
     */
    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.video_irc);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setIsAutoToDefault(false);
        // A null listener is set and load-more is disabled, so scrolling to the end of the list
        // never triggers a load.
        mRecyclerView.setOnLoadMoreListener(null);
        mRecyclerView.setLoadMoreEnabled(false);
        mAdapter = new VideoListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        List<VideoMockData> list = new ArrayList<>();
        VideoMockData data1 = new VideoMockData();
        data1.setTitle("人民名义");
        data1.setVid("XMzc2ODA5NjAzNg==");

        VideoMockData data2 = new VideoMockData();
        data2.setVid("XMzYwODA2MTIyOA==");
        data2.setTitle("付费看");

        VideoMockData data3 = new VideoMockData();
        data3.setVid("XMTQ5NjI3MDA4NA==");
        data3.setTitle("VR");

        VideoMockData data4 = new VideoMockData();
        data4.setVid("XMzEyMTcwNjAyMA==");
        data4.setTitle("中英双语");

        VideoMockData data5 = new VideoMockData();
        data5.setVid("XMzExMDg4MDQ3Ng==");
        data5.setTitle("竖屏");
        list.add(data1);
        list.add(data2);
        list.add(data3);
        list.add(data4);
        list.add(data5);
        mAdapter.setData(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared manager's player after the activity's own teardown.
        VideoPlaybackManager.getInstance().release();
    }

    @Override
    public void dealHeaderClick(int which) {

    }

    @Override
    public String setTitle() {
        // Returns no title for this screen.
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the shared manager.
        VideoPlaybackManager.getInstance().onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwards the start to the shared manager.
        VideoPlaybackManager.getInstance().onStart();
    }

    @Override
    public void onBackPressed() {
        // The manager handles the press first. If it returns true the activity stays open;
        // otherwise the default behaviour finishes it.
        if (VideoPlaybackManager.getInstance().handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void handleError(int errorCode) {

    }

    @Override
    public void onPauseOrPlayClick(String mVid, int type) {

    }

    @Override
    public void onSeekBarClick(String mVid) {

    }

    @Override
    public void onMuteBtnClick(String mVid, int isChecked) {

    }

    @Override
    public void fullScreenBtnClick(String mVid) {

    }

    @Override
    public void returnSmallScreen(String mVid) {

    }

    @Override
    public void playEnd(String mVid, int episodeSize) {

    }

    @Override
    public void playStart(String mVid) {

    }

    /**
     * Passes new video info straight to the player. mPlayer is only assigned in initView, so this
     * must not be called before initView has run.
     */
    public void changeVideoData(VideoInfo data) {
        mPlayer.changeVideoData(data);
    }
}
