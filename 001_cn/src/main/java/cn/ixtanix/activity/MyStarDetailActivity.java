/*
 * Shows one artist's detail screen: a five-tab ViewPager whose first page is a pull-to-refresh
 * list of the artist's projects and whose other four pages are web views. onCreate reads the
 * artist id, builds the pages, wires the listeners and then requests the detail. mHandler copies
 * the parsed result into mList, mDetail and the title. Changing tabs slides a cursor image by
 * multiples of one tab width and loads that tab's URL from mDetail. Header clicks send add or
 * delete follow requests, and ArtistDelHandler flips the local follow flag and the title when one
 * succeeds.
 */
package cn.ixtanix.activity;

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
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.adapter.MyCollectAdapter;
import cn.ixtanix.model.ArtistAddDelResult;
import cn.ixtanix.model.ArtistDetailObjNew;
import cn.ixtanix.model.CollectionProject;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.baseview.pull.refresh.PullDownView;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.mine.view.StarDetailWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyStarDetailActivity extends BaseActivity {

    /**
     * Tab labels; label i is wired to page i by MyOnClickListener in registerLinster.
     */
    private TextView t1, t2, t3, t4, t5;

    private ImageView cursor;

    /**
     * Pixel width of the rank_line drawable, measured once in initView.
     */
    private int bmpW;

    /**
     * Left margin that centers the cursor inside one fifth of the screen width; it stays 0 until
     * initView runs.
     */
    private int offset = 0;

    /**
     * Page the cursor currently sits under, used as the start point of the next cursor animation.
     */
    private int currIndex = 0;

    private ViewPager mPager;

    /**
     * Page order is the list page, then page2 to page5; it must match the tab indices and the
     * cases in onPageSelected.
     */
    private List<View> listViews;

    MyPagerAdapter adapter;

    /**
     * page2 to page5 start with an empty URL and get a real one only when their tab is selected.
     */
    StarDetailWebView page2;

    StarDetailWebView page3;

    StarDetailWebView page4;

    StarDetailWebView page5;

    /**
     * Shared with mAdapter and refilled in place by mHandler, so the adapter always reads this
     * same list object.
     */
    private List<CollectionProject> mList;

    ListView listView;

    PullDownView pullDownView;

    private MyCollectAdapter mAdapter;

    private CommonParser<ArtistDetailObjNew> mCollectionParser;

    private CommonParser<ArtistAddDelResult> addDelResultParser;

    private View none_view;

    /**
     * Overwritten with the parser's result on every detail response; it stays null until a
     * response arrives.
     */
    private ArtistDetailObjNew mDetail;

    private String artistId = "";

    private String starName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.my_star_detail_activity, 1);
        initData();
        // initData calls finish() when the id is missing, but finish() does not stop onCreate;
        // this return keeps initView from adding to a null listViews.
        if (isFinishing()) {
            return;
        }
        initView();
        registerLinster();
        display();
    }

    private void initData() {

        artistId = getIntent().getStringExtra("artistId");
        if (StringUtil.isNullOrEmpty(artistId)) {
            // The toast still shows after finish(), because finish only schedules the close.
            finish();
            toast("明星id为空!");
        } else {

            mList = new ArrayList<>();
            mCollectionParser = new CommonParser<>(ArtistDetailObjNew.class);
            addDelResultParser = new CommonParser<>(ArtistAddDelResult.class);
            // All four web pages share myProgressDialog, so their loading drives the activity's
            // own progress dialog.
            page2 = new StarDetailWebView(mContext, "", myProgressDialog);
            page3 = new StarDetailWebView(mContext, "", myProgressDialog);
            page4 = new StarDetailWebView(mContext, "", myProgressDialog);
            page5 = new StarDetailWebView(mContext, "", myProgressDialog);

            listViews = new ArrayList<>();

            mAdapter = new MyCollectAdapter(mContext, mList);
        }

    }

    private void initView() {
        t1 = (TextView) findViewById(R.id.text1);
        t2 = (TextView) findViewById(R.id.text2);
        t3 = (TextView) findViewById(R.id.text3);
        t4 = (TextView) findViewById(R.id.text4);
        t5 = (TextView) findViewById(R.id.text5);

        cursor = (ImageView) findViewById(R.id.cursor);
        // The bitmap is decoded only to measure its width.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.rank_line).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Integer arithmetic; for example, screenW 1080 and bmpW 100 give (216 - 100) / 2 = 58.
        offset = (screenW / 5 - bmpW) / 2;
        Matrix matrix = new Matrix();
        // Puts the cursor under the first tab before any animation runs.
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);

        mPager = (ViewPager) findViewById(R.id.vPager);

        View view1 = mInflater.inflate(R.layout.pull_down_view, null);
        pullDownView = (PullDownView) view1.findViewById(R.id.pull_down_view);
        pullDownView.init();
        pullDownView.setFooterView(R.layout.footer_item);
        listView = pullDownView.getListView();
        // The footer stays hidden because the whole list comes back in a single request.
        pullDownView.showFooterView(false);
        // Placeholder that mHandler adds as a list header when the artist has no projects.
        none_view = mInflater.inflate(R.layout.null_page, null);

        listViews.add(view1);
        listViews.add(page2.getview());
        listViews.add(page3.getview());
        listViews.add(page4.getview());
        listViews.add(page5.getview());
    }

    private void registerLinster() {
        t1.setOnClickListener(new MyOnClickListener(0));
        t2.setOnClickListener(new MyOnClickListener(1));
        t3.setOnClickListener(new MyOnClickListener(2));
        t4.setOnClickListener(new MyOnClickListener(3));
        t5.setOnClickListener(new MyOnClickListener(4));

        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // A pull-to-refresh re-requests the whole artist detail, not just the list.
        pullDownView.setOnRefreshListener(new PullDownView.OnRefreshListener() {

            @Override
            public void onRefresh() {

                requestData();
            }

        });

        pullDownView.setPullDownViewOnItemClickListener(new PullDownView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips any clicked position that has no matching project in mList.
                if (position < mList.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("ProjectID", mList.get(position).ProjectID);
                    intent.setClassName(mContext, AppBundle.TradeMainActivity());
                    startActivity(intent);
                }

            }
        });
    }

    private void display() {
        starName = getIntent().getStringExtra("name");
        // The title shows the not-followed label until the first response reports the real follow
        // state.
        setTitle(starName, 1, "关注");

        adapter = new MyPagerAdapter(listViews);
        mPager.setAdapter(adapter);
        mPager.setCurrentItem(0);
        requestData();
    }

    /**
     * Sends the artist id and the stored login key; the reply reaches mHandler, and its parsed
     * value is read from mCollectionParser.t.
     */
    private void requestData() {
        startProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", artistId);
        map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
        DamaiHttpUtil2.getArtistDetail(map, mCollectionParser, mHandler);
    }

    /**
     * Reads the detail result; it is created while the activity is being constructed, so it uses
     * that thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, so the refresh indicator stops on failure too.
            pullDownView.notifyRefreshComplete();
            mDetail = mCollectionParser.t;
            // Only what == 100 with a parsed detail updates the screen; any other message only
            // stops the indicators.
            if (msg.what == 100 && mDetail != null) {
                // Clear followed by addAll keeps the list instance that mAdapter holds.
                mList.clear();
                if (mDetail.projList != null) {
                    mList.addAll(mDetail.projList);
                }

                if (mList.size() > 0) {
                    mList.get(0).showFirst = "true";
                }

                if (mList.size() <= 0) {
                    // The header-count check stops none_view from being added again on repeated
                    // empty refreshes.
                    if (listView.getHeaderViewsCount() <= 0) {
                        listView.addHeaderView(none_view);
                        // 150 density-independent units converted to pixels, for example 300 px at
                        // density 2.
                        none_view.setPadding(0, ((int) (150 * DamaiApplication.metrics.density)), 0, 0);
                    }
                } else {
                    if (listView.getHeaderViewsCount() > 0) {
                        listView.removeHeaderView(none_view);
                    }
                }

                if (mAdapter != null) {
                    // The adapter is attached again on each response, so the list redraws from the
                    // refilled mList.
                    listView.setAdapter(mAdapter);
                }

                LogUtil.i("msg", "guanzhu:");

                // The follow state from the server sets the title button label.
                if (mDetail.artist != null && mDetail.artist.guanzhu) {
                    setTitle(starName, 1, "已关注");
                } else {
                    setTitle(starName, 1, "关注");
                }
            }
            // Called whether or not the response succeeded.
            stopProgressDialog();
            super.handleMessage(msg);
        }
    };

    /**
     * Callback that lets each StarDetailWebView start and stop this activity's progress dialog.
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

    /**
     * Pages a fixed list of views that are built in advance; views are attached and detached but
     * never recreated.
     */
    public class MyPagerAdapter extends PagerAdapter {

        public List<View> mListViews;

        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        /**
         * The view stays in mListViews, so instantiateItem can attach the same instance again
         * later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mListViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {

            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            View view = mListViews.get(position);

            ((ViewPager) container).addView(view, 0);

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so restoreState has nothing to restore.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

    }

    /**
     * A tab click only changes the page; the cursor move and URL loading happen in onPageSelected.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int position) {
            index = position;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    };

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Width of one tab slot, offset * 2 + bmpW, for example 58 * 2 + 100 = 216; it is
         * evaluated when the listener is built in registerLinster, after initView has set offset
         * and bmpW.
         */
        int one = offset * 2 + bmpW;

        int two = one * 2;

        int three = one * 3;

        int four = one * 4;

        /**
         * X offset of the cursor for each tab, relative to its starting matrix position, so
         * position must be 0 to 4.
         */
        int arr[] = {0, one, two, three, four};

        @Override
        public void onPageSelected(int position) {

            Log.i("aa", "onpageselect" + position);
            // Selecting the current page again does nothing.
            if (currIndex != position) {
                // Slides from the old tab to the new one; for example, moving from 0 to 2 with a
                // slot of 216 goes from 0 to 432.
                Animation animation = new TranslateAnimation(arr[currIndex], arr[position], 0, 0);
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        // The URL loads again each time the tab is selected; if the detail has not
                        // arrived yet, the page is left as it is.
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
                    default:
                        break;
                }

                // setFillAfter keeps the cursor at arr[position], which matches currIndex as the
                // start of the next animation.
                currIndex = position;
                animation.setFillAfter(true);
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

    @Override
    public void dealHeaderClick(int type) {
        // Type 4 closes the screen; any other header type toggles following, but only once a
        // detail has loaded.
        if (type == 4) {
            finish();
        } else {
            if (mDetail != null) {
                // The current follow flag decides between delete and add; both send the same
                // parameters and report to ArtistDelHandler.
                if (mDetail.artist != null && mDetail.artist.guanzhu) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
                    map.put("pkid", artistId + "");
                    startProgressDialog();
                    DamaiHttpUtil2.delArtist(map, addDelResultParser, ArtistDelHandler);

                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
                    map.put("pkid", artistId + "");
                    startProgressDialog();
                    DamaiHttpUtil2.addArtist(map, addDelResultParser, ArtistDelHandler);
                }
            }

        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * Handles both add and delete replies; on success it flips the local flag and the label
     * instead of requesting the detail again.
     */
    private Handler ArtistDelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopProgressDialog();
            ArtistAddDelResult obj = addDelResultParser.t;
            if (obj != null && obj.os) {

                if (mDetail != null) {
                    // Uses the same test as dealHeaderClick to tell which request was sent.
                    if (mDetail.artist != null && mDetail.artist.guanzhu) {
                        toast("取消关注成功!");
                        mDetail.artist.guanzhu = false;
                        setTitle(starName, 1, "关注");

                    } else {
                        toast("关注成功!");
                        // The flag is stored only when artist data exists, but the followed label
                        // is shown either way.
                        if (mDetail.artist != null) {
                            mDetail.artist.guanzhu = true;
                        }
                        setTitle(starName, 1, "已关注");
                    }
                }

            } else if (obj != null) {
                // A failure with a parsed result shows its error and opens the login screen.
                toast(obj.error);
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                startActivity(intent);

            } else {
                // This branch runs when nothing could be parsed.
                toast();
            }

        }
    };

}
