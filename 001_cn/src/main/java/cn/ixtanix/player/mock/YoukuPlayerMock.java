/*
 * Shows a list of the same five sample video entries together with a text field for typing a video
 * id. Tapping Go trims the typed text, rejects an empty value with a toast, and otherwise opens
 * the "player" page with the id in the "vid" extra, which is the key YouKuPlayerTest reads. The
 * header's left button closes the activity; it is handled both in onClick and in dealHeaderClick.
 */
package cn.ixtanix.player.mock;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.player.mock.bean.VideoMockData;
import cn.ixtanix.uikit.irecycler.IRecyclerView;

import java.util.ArrayList;
import java.util.List;

import tb.VideoListAdapter;

public class YoukuPlayerMock extends DamaiBaseActivity {
    private EditText mVidEdit;
    private TextView mGoBtn;
    private VideoListAdapter mAdapter;
    private IRecyclerView irc;

    @Override
    public int getLayoutId() {
        return R.layout.yk_mock_test;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mVidEdit = (EditText)findViewById(R.id.vid_edittext);
        mGoBtn = (TextView)findViewById(R.id.video_go);
        irc = findViewById(R.id.mock_irc);
        // The list keeps only a plain vertical layout, with refresh, auto-reset and load-more all
        // switched off.
        irc.setLayoutManager(new LinearLayoutManager(this));
        irc.setRefreshEnabled(false);
        irc.setIsAutoToDefault(false);
        irc.setOnLoadMoreListener(null);
        irc.setLoadMoreEnabled(false);
        mAdapter = new VideoListAdapter(this);
        irc.setAdapter(mAdapter);
        // The activity itself is the click listener for both views, and onClick tells them apart
        // by view id.
        findViewById(R.id.base_header_left).setOnClickListener(this);
        mGoBtn.setOnClickListener(this);
        // Fills the adapter once, when the view is created.
        handleResult();
    }

    /**
     * Builds five entries, each with a title and a vid, and gives them to the adapter in insertion
     * order.
     */
    private void handleResult() {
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
    public void onClick(View v) {
        // Lets the base activity handle the click first, before this screen checks the id.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.video_go) {
            // Trimming means whitespace-only input such as "   " turns into an empty string and
            // gets the toast instead of opening the player.
            String string = mVidEdit.getText().toString().trim();
            goPlayerPage(string);
        } else if (id == R.id.base_header_left) {
            finish();
        }
    }

    public void goPlayerPage(String vid) {
        if (TextUtils.isEmpty(vid)) {
            // Shows a prompt asking the user to enter a vid; no navigation happens.
            ToastUtil.getInstance().showToast(this, "请输入vid");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("vid", vid);
            // The vid is passed under the key "vid", the key the player activity reads in
            // initView.
            DMNav.from(this).withExtras(bundle).toUri(NavUri.page("player"));
        }
    }

    @Override
    public void dealHeaderClick(int which) {
        // Only the left header button is handled; any other header id is ignored.
        if (which == R.id.base_header_left) {
            finish();
        }
    }

    @Override
    public String setTitle() {
        // The screen title, meaning "video list".
        return "视频列表";
    }

    @Override
    public void handleError(int errorCode) {

    }
}
