/*
 * Shows one artist's detail screen as a five-page ViewPager: page 0 is a pull-to-refresh list of
 * that artist's projects, and pages 1 to 4 are web pages. onCreate runs initData, initView,
 * registerLinster and display in that order, and display sends the first detail request. The reply
 * lands in mHandler, which stores it in mDetail, refills the list and sets the title's follow
 * text. mDetail is shared state: page switches read its URLs, and dealHeaderClick reads its follow
 * flag to choose an add or delete request. ArtistDelHandler then flips that flag and the title,
 * while a cursor image slides under the five tab labels.
 */
package cn.ixtanix.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.pull.refresh.PullDownView;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.mine.adapter.MyCollectAdapter;
import cn.ixtanix.mine.model.ArtistAddDelResult;
import cn.ixtanix.mine.model.ArtistDetailObjNew;
import cn.ixtanix.mine.model.CollectionProject;
import cn.ixtanix.mine.view.StarDetailWebView;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.TradeManager;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyStarDetailActivity extends BaseActivity {
    private TextView t1, t2, t3, t4, t5;
    private ImageView cursor;
    private int offset = 0;// 动画图片偏移量
    private int bmpW;// 动画图片宽度
    private int currIndex = 0;// 当前页卡编号
    private ViewPager mPager;// 页卡内容
    private List<View> listViews;
    private String starName;
    StarDetailWebView page2, page3, page4, page5;
    private String artistId = "";
    private ArtistDetailObjNew mDetail;

    private CommonParser<ArtistAddDelResult> addDelResultParser;

    private List<CollectionProject> mList;
    private MyCollectAdapter mAdapter;

    private CommonParser<ArtistDetailObjNew> mCollectionParser;
    private View none_view;
    ListView listView;
    PullDownView pullDownView;

    MyPagerAdapter adapter;

    /**
     * Passed to every web page so that each page can open and close this activity's progress
     * dialog while it loads.
     */
    StarDetailWebView.MyDialogInterface myProgressDialog = new StarDetailWebView.MyDialogInterface() {

        @Override
        public void startMyDialog() {
            startProgressDialog();
            LogUtil.i("msg", "start progress!");
        }

        @Override
        public void stopMyDialog() {
            stopProgressDialog();
            LogUtil.i("msg", "stop progress!");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.my_star_detail_activity, 1);
        initData();
        // initData finishes the activity when no artist id was passed
        if (isFinishing()) {
            return;
        }
        // Order matters: initView needs the page objects and list built in initData, and
        // registerLinster builds the page listener from the offset and bmpW that initView sets.
        initView();
        registerLinster();
        display();
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    private void initData() {
        artistId = getIntent().getStringExtra("artistId");
        if (StringUtil.isNullOrEmpty(artistId)) {
            // Returns before any list, parser or page is created, so the rest of setup must not
            // run; onCreate checks isFinishing for this.
            finish();
            toast(TextFormatUtil.getTextFormat(this, R.string.damai_mystardetail_id_null));
            return;
        }
        mList = new ArrayList<CollectionProject>();
        mCollectionParser = new CommonParser<ArtistDetailObjNew>(ArtistDetailObjNew.class);
        addDelResultParser = new CommonParser<ArtistAddDelResult>(ArtistAddDelResult.class);
        // Pages start with an empty URL; onPageSelected gives each its real address from mDetail.
        page2 = new StarDetailWebView(mContext, "",myProgressDialog);
        page3 = new StarDetailWebView(mContext, "",myProgressDialog);
        page4 = new StarDetailWebView(mContext, "",myProgressDialog);
        page5 = new StarDetailWebView(mContext, "",myProgressDialog);
        listViews = new ArrayList<View>();
        mAdapter = new MyCollectAdapter(mContext, mList);
    }

    private void initView() {
        t1 = (TextView) findViewById(R.id.text1);
        t2 = (TextView) findViewById(R.id.text2);
        t3 = (TextView) findViewById(R.id.text3);
        t4 = (TextView) findViewById(R.id.text4);
        t5 = (TextView) findViewById(R.id.text5);

        cursor = (ImageView) findViewById(R.id.cursor);
        // The bitmap is decoded only to read its width, which sizes the cursor and its steps.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.rank_line).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Centres the cursor inside the first of five equal tab widths, e.g. a 1080 px screen and
        // a 100 px bitmap give (216 - 100) / 2 = 58.
        offset = (screenW / 5 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
        mPager = (ViewPager) findViewById(R.id.vPager);

        // The pull-down list is page 0, so it is added to listViews first.
        View view = mInflater.inflate(R.layout.pull_down_view, null);
        pullDownView = (PullDownView) view.findViewById(R.id.pull_down_view);
        pullDownView.init();

        pullDownView.setFooterView(R.layout.footer_item);
        listView = pullDownView.getListView();
        // The footer stays hidden, so the list is refreshed by pulling down, not paged.
        pullDownView.showFooterView(false);

        none_view = mInflater.inflate(R.layout.null_page, null);
        // The order of additions gives each view its pager index, and onPageSelected maps indexes
        // 1 to 4 to page2 through page5 on that basis.
        if (view != null) {
            listViews.add(view);
        }
        if (page2.getview() != null) {
            listViews.add(page2.getview());
        }
        if (page3.getview() != null) {
            listViews.add(page3.getview());
        }
        if (page4.getview() != null) {
            listViews.add(page4.getview());
        }
        if (page5.getview() != null) {
            listViews.add(page5.getview());
        }
    }

    private void registerLinster() {

        // Tab labels and pager pages share indexes 0 to 4; a click only moves the pager, and the
        // page listener does the loading and animation.
        t1.setOnClickListener(new MyOnClickListener(0));
        t2.setOnClickListener(new MyOnClickListener(1));
        t3.setOnClickListener(new MyOnClickListener(2));
        t4.setOnClickListener(new MyOnClickListener(3));
        t5.setOnClickListener(new MyOnClickListener(4));

        // The listener is created here, after initView has set offset and bmpW, because its step
        // fields are computed once when it is built.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

        pullDownView.setOnRefreshListener(new PullDownView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull reloads the whole artist detail, not just the list.
                requestData();
            }
        });
        pullDownView.setPullDownViewOnItemClickListener(new PullDownView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions at or past the loaded data do nothing; only real project rows open the
                // detail screen.
                if (position < mList.size()) {
                    Intent in = new Intent();
                    in.putExtra("ProjectID", mList.get(position).ProjectID);
                    in.setClass(mContext, TradeManager.getInstance().getConvertDetailCls());
                    startActivity(in);
                }

            }
        });
    }

    private void display() {
        starName = getIntent().getStringExtra("name");
        // The title starts with the not-followed text until the first reply shows the real follow
        // state.
        setTitle(starName, 1, TextFormatUtil.getTextFormat(this, R.string.damai_mystardetail_attention));
        adapter = new MyPagerAdapter(listViews);
        mPager.setAdapter(adapter);
        // currIndex is already 0, so selecting page 0 here neither animates the cursor nor loads a
        // web page.
        mPager.setCurrentItem(0);
        requestData();
    }

    private void requestData() {
        startProgressDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", artistId);
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        // The parser keeps the parsed result in its t field, and mHandler reads it from there when
        // the reply message arrives.
        DamaiHttpUtil2.getArtistDetail(params, mCollectionParser, mHandler);
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Runs for every reply, so the spinner and the progress dialog are closed even when
            // msg.what is not 100.
            pullDownView.notifyRefreshComplete();
            mDetail = mCollectionParser.t;
            // The list and title are updated only for msg.what 100 with a parsed detail; otherwise
            // the old list stays on screen.
            if (msg.what == 100) {
                if (mDetail != null) {
                    mList.clear();
                    if (mDetail.projList != null) {
                        mList.addAll(mDetail.projList);
                    }
                    if (mList.size() > 0) {
                        // Marks only the first project, so the adapter can treat that row
                        // differently.
                        mList.get(0).showFirst = "true";
                    }
                    if (mList.size() <= 0) {
                        // The header-count check keeps the empty-page view from being added twice
                        // across refreshes.
                        if (listView.getHeaderViewsCount() <= 0) {
                            listView.addHeaderView(none_view);
                            // The 150 dp top padding is scaled by screen density, e.g. density 2
                            // gives 300 px.
                            none_view.setPadding(0, (int) (150 * DamaiApplication.getScreenDensity()), 0, 0);
                        }
                    } else {
                        if (listView.getHeaderViewsCount() > 0)
                            listView.removeHeaderView(none_view);
                    }
                    if (mAdapter != null) {
                        // The adapter is set again after each reply so the list redraws with the
                        // header added or removed.
                        listView.setAdapter(mAdapter);
                    }

                    LogUtil.i("msg", "guanzhu:");

                    // The right-hand title text shows the follow state that the next header click
                    // will toggle.
                    if (mDetail.artist != null && mDetail.artist.guanzhu) {
                        setTitle(starName, 1,
                                TextFormatUtil.getTextFormat(MyStarDetailActivity.this, R.string.damai_userattend_has_concerned));

                    } else {
                        setTitle(starName, 1,
                                TextFormatUtil.getTextFormat(MyStarDetailActivity.this, R.string.damai_mystardetail_attention));
                    }
                }
            }
            stopProgressDialog();
            super.handleMessage(msg);
        }

    };

    /**
     * Position 4 closes the screen; any other position toggles follow. Nothing is sent before the
     * first detail reply, because mDetail is still null.
     */
    public void dealHeaderClick(int position) {
        if (position == 4) {
            finish();
        } else {

            if (mDetail != null) {
                if (mDetail.artist != null && mDetail.artist.guanzhu) {// 已关注

                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("loginkey", DamaiShareperfence.getLoginKey());
                    params.put("pkid", "" + artistId);
                    startProgressDialog();
                    // Add and delete share one parser and one handler, so ArtistDelHandler works
                    // out which request ran from the current follow flag.
                    DamaiHttpUtil2.delArtist(params, addDelResultParser, ArtistDelHandler);

                } else {// 未关注

                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("loginkey", DamaiShareperfence.getLoginKey());
                    params.put("pkid", "" + artistId);
                    startProgressDialog();
                    DamaiHttpUtil2.addArtist(params, addDelResultParser, ArtistDelHandler);
                }
            }
        }
    }

    private Handler ArtistDelHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The dialog is closed first so it also disappears on failure.
            stopProgressDialog();

            ArtistAddDelResult result = addDelResultParser.t;

            if (result != null && result.os) {
                if (mDetail != null) {
                    // The flag still holds its state from before the request, so true here means
                    // an unfollow just succeeded.
                    if (mDetail.artist != null && mDetail.artist.guanzhu) {// 已关注
                        toast(TextFormatUtil.getTextFormat(MyStarDetailActivity.this,
                                R.string.damai_mystardetail_cancel_attention));
                        mDetail.artist.guanzhu = false;
                        setTitle(starName, 1,
                                TextFormatUtil.getTextFormat(MyStarDetailActivity.this, R.string.damai_mystardetail_attention));
                    } else {
                        toast(TextFormatUtil.getTextFormat(MyStarDetailActivity.this,
                                R.string.damai_userattend_focus_success_toast));
                        // A missing artist object skips the flag update, but the title still
                        // switches to followed.
                        if (mDetail.artist != null) {
                            mDetail.artist.guanzhu = true;
                        }
                        setTitle(starName, 1,
                                TextFormatUtil.getTextFormat(MyStarDetailActivity.this, R.string.damai_userattend_has_concerned));
                    }
                }
            } else {
                if (result != null) {
                    // A failed result shows the server's error and then opens the login screen;
                    // with no parsed result, only a generic toast is shown.
                    toast(result.error);
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    toast();
                }
            }
        }
    };

    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    };

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * one is one tab width, e.g. 58 * 2 + 100 = 216 on a 1080 px screen, so arr holds each
         * tab's x shift from tab 0: {0, 216, 432, 648, 864}.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;// 页卡1 -> 页卡3 偏移量

        int three = one * 3;// 页卡1 -> 页卡4偏移量
        int four = one * 4;

        int[] arr = new int[] {0, one, two, three,four };

        @Override
        public void onPageSelected(int arg0) {
            LogUtil.i("aa", "onpageselect" + arg0);
            // Reselecting the current page does nothing; any other page reloads its web content
            // each time it is selected.
            if (currIndex != arg0) {
                // The animation is built from the old index before currIndex is updated below, so
                // it runs from the previous tab to the new one.
                Animation animation = new TranslateAnimation(arr[currIndex], arr[arg0], 0, 0);

                switch (arg0) {
                    case 1:
                        // Web pages load only once a detail reply exists; before that they stay
                        // blank.
                        if (mDetail != null && mDetail.artist != null) {
                            page2.setUrl(mDetail.artist.picUrl);
                            page2.loadUrl();
                        }
                        break;
                    case 2:
                        if (mDetail != null && mDetail.artist != null) {
                            page3.setUrl(mDetail.artist.videoUrl);
                            page3.loadUrl();
                        }
                        break;
                    case 3:
                        if (mDetail != null && mDetail.artist != null) {
                            page4.setUrl(mDetail.artist.musicUrl);
                            page4.loadUrl();
                        }
                        break;
                    case 4:
                        if (mDetail != null && mDetail.artist != null) {
                            page5.setUrl(mDetail.artist.newsUrl);
                            page5.loadUrl();
                        }
                        break;
                }
                currIndex = arg0;
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(300);
                cursor.startAnimation(animation);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
    }

    /**
     * Each page is a ready-made view from the shared list; the view is its own key, so
     * isViewFromObject checks identity.
     */
    public class MyPagerAdapter extends PagerAdapter {
        public List<View> mListViews;

        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(mListViews.get(arg1));

        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            View view = mListViews.get(arg1);
            ((ViewPager) arg0).addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no pager state is saved or restored.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

}
