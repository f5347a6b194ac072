/*
 * Shows one artist's screen: a header with a blurred logo image and a subscribe button, above a
 * list of that artist's projects. onCreate builds the views, reads the artist id from the intent,
 * and requests the artist's info. When that info arrives from cache or network, MyCallBack stores
 * the artist's ids and starts the project list request, which depends on the maitianId taken from
 * the info. Logo bitmaps and scroll-driven header fading reach the views through two Handlers. The
 * subscribe button checks a local cache before posting a request, and setSubData records a
 * successful subscription in that same cache.
 */
package cn.ixtanix.star;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.view.SubDialog;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.model.SearchTipModel;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.util.BitmapUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ACache;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.utils.CommonUtils;
import cn.ixtanix.commonbusiness.cache.StarCacheHelper;
import cn.ixtanix.commonbusiness.model.SatrSubscribe;
import cn.ixtanix.commonbusiness.parser.SatrSubscribeParser;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DyHttpCallBack;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.callback.SubDataCallBack;
import cn.ixtanix.star.adapter.StarTravelAdapter;
import cn.ixtanix.model.StarInfo;
import cn.ixtanix.model.StarTravel;
import cn.ixtanix.model.StarTravelList;
import cn.ixtanix.star.parser.StarDetailParser;
import cn.ixtanix.star.parser.StarTravelParser;
import cn.ixtanix.star.view.FlurImageView;
import cn.ixtanix.trade.R;

import java.util.HashMap;
import java.util.List;

public class WheatFieldActivity extends BaseActivity implements SubDataCallBack {

    private PullToRefreshLayout pull_refresh_layout;
    private ListView list_view;
    private View mView;
    private TextView tv_star_name;
    private Button bt_dingyue;
    private ImageView pro_head_big1;
    private FlurImageView pro_head_big;
    private RelativeLayout header_bar;
    private TextView tv_header_title;
    private StarTravelAdapter starTravelAdapter;
    private long orderType = 1;
    private static final int LOAD_STAR_INFO = 0;
    private static final int LOAD_TRIP_LIST = 2;
    private ImageView iv_left_icon;
    private String maitian = "cn.maitian";
    private long maitianId;
    private long mArtistId;
    private StarTravelParser<StarTravel> travelParser;
    private StarDetailParser mStarDetailParser;
    private SatrSubscribeParser mSatrSubscribeParser;

    /**
     * Only the artist id is read back, by initExtras under the "starId" key. The project id
     * travels in the intent but nothing in this class reads it.
     */
    public static void invoke(Context context, long artistId, long projectId) {
        Intent intent = new Intent(context, WheatFieldActivity.class);
        intent.putExtra("starId", artistId);
        intent.putExtra("projectId", projectId);
        context.startActivity(intent);
    }

    /**
     * Routes HTTP results by the request type passed in. With LOAD_STAR_INFO, the info is handled
     * and then the trip list is requested. With LOAD_TRIP_LIST, the list is shown.
     */
    public class MyCallBack extends HttpCallBack {
        int type = 0;

        public MyCallBack(int type) {
            this.type = type;
        }


        @Override
        public void OnReadCacheSuccess(int code, String result) {
            super.OnReadCacheSuccess(code, result);
            switch (type) {
                case LOAD_STAR_INFO:
                    handleStarInfoData();
                    loadTripListData();//同时加载工程信息
                    break;
                case LOAD_TRIP_LIST:
                    handleTripListData();
                    break;
            }
        }

        @Override
        public void OnNetNewDataSuccess(int code, String result) {
            super.OnNetNewDataSuccess(code, result);
            stopProgressDialog();
            switch (type) {
                case LOAD_STAR_INFO:
                    handleStarInfoData();
                    loadTripListData();//同时加载工程信息
                    break;
                case LOAD_TRIP_LIST:
                    handleTripListData();
                    break;
            }
        }

        @Override
        public void OnNetFinish(int code, String result) {
            super.OnNetFinish(code, result);
            stopProgressDialog();
            switch (type) {
                case LOAD_STAR_INFO:

                    break;
                case LOAD_TRIP_LIST:

                    break;
            }
        }

        @Override
        public void OnNetFail(int code, String result) {
            // Any failure closes the progress dialog and shows the base class toast, whatever the
            // request type. The adapter keeps whatever list it already had.
            super.OnNetFail(code, result);
            stopProgressDialog();
            toast();
        }

        @Override
        public void OnNetNotModifySuccess(int code, String result) {
            super.OnNetNotModifySuccess(code, result);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initView must create bt_dingyue and the adapter before responses
        // arrive, and initExtras must set mArtistId and travelParser before initHeadData sends the
        // id.
        setContentView(R.layout.starfacilities);
        initView();
        initExtras();
        initHeadData();
    }

    public void initView() {
        pull_refresh_layout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
        list_view = (ListView) findViewById(R.id.list_view);
        // The header is inflated with no parent and added as a list header. Its getTop() therefore
        // moves as the list scrolls, which is what the scroll listener measures.
        mView = getLayoutInflater().inflate(R.layout.star_header, null);
        tv_star_name = (TextView) mView.findViewById(R.id.tv_star_name);
        bt_dingyue = (Button) mView.findViewById(R.id.bt_dingyue);
        bt_dingyue.setOnClickListener(this);

        pro_head_big = (FlurImageView) mView.findViewById(R.id.pro_head_big);
        pro_head_big1 = (ImageView) mView.findViewById(R.id.pro_head_big1);

        header_bar = (RelativeLayout) findViewById(R.id.header_bar);
        tv_header_title = (TextView) findViewById(R.id.tv_header_title);
        iv_left_icon = (ImageView) findViewById(R.id.iv_left_icon);
        iv_left_icon.setOnClickListener(this);

        list_view.addHeaderView(mView);
        starTravelAdapter = new StarTravelAdapter(this);
        list_view.setAdapter(starTravelAdapter);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header was added with addHeaderView(View), so its item data is null. Tapping
                // the header lands in the null check and does nothing.
                StarTravelList starTravelList = (StarTravelList) parent.getItemAtPosition(position);
                if (starTravelList != null) {
                    Bundle projectBundle = new Bundle();
                    projectBundle.putLong("ProjectID", starTravelList.getProjectID());
                    //点击后跳转到演出详情
                    DMNav.from(mContext).withExtras(projectBundle).toUri(NavUri.page("projectdetail"));
                }
            }
        });

        list_view.setOnScrollListener(
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int i) {
                    }

                    @Override
                    public void onScroll(AbsListView absListView, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        // Computes the header-bar alpha from how far the header has scrolled. For
                        // example, at a density of 2 the threshold is 400 px, and mTop = 100 gives
                        // (255 * 100) / 400 = 63 by integer division. Any mTop of 400 or more sets
                        // the alpha to 0.
                        final int head_hight = DensityUtil.dip2px(WheatFieldActivity.this, 200);
                        int mTop = Math.abs(mView.getTop());
                        if (mTop >= head_hight) {
                            image_alpha = 0;
                        } else {
                            image_alpha = (255 * mTop) / head_hight;
                        }
                        //判断 是否滑过 Item
                        int headchooseview_hight = DensityUtil.dip2px(WheatFieldActivity.this, 48);
                        // pointToPosition returns 0 while the header is under the point 48 dp from
                        // the top, and -1 over no row. Only a list row (position above 0) switches
                        // to the solid bar with the title.
                        int nEndPos = list_view.pointToPosition(0, headchooseview_hight);
                        if (nEndPos > 0) {
                            tv_header_title.setVisibility(View.VISIBLE);
                            header_bar.setBackgroundColor(0xffe41b46);
                        } else {
                            if (pro_head_big != null) {
                                // The message content is ignored. mHandler only applies the
                                // current image_alpha to the bar background.
                                mHandler.sendEmptyMessage(1);
                            }
                            tv_header_title.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left_icon) {
            finish();
        } else if (id == R.id.bt_dingyue) {
            // mStarDetailParser is created in onCreate, but starInfo stays null until a response
            // is parsed. Until then, taps on the button do nothing.
            StarInfo mStarInfo = mStarDetailParser.starInfo;
            if (mStarInfo != null && mStarInfo.artist != null) {
                // The cache is keyed by artist id and the WHEATFIELD type. A hit means the artist
                // was already subscribed on this device, so no request is sent.
                boolean bCache = StarCacheHelper.starGetCache(this, mStarInfo.artist.artistId,
                        ACache.get(this), WHEATFIELD, -1);
                if (!bCache) {
                    loadSubscribeData(mStarInfo.artist.name, WHEATFIELD);
                } else {
                    ToastUtil.getInstance().showToast(this, TextFormatUtil.getTextFormat(this, R.string
                            .damai_wheatfield_already_subscribed));
                }
            }
        }
    }


    /**
     * Compares each installed package's name with the maitian field and stops at the first match.
     * It returns false when the list is empty or nothing matches.
     */
    private boolean isInstallMaiTian() {
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        boolean bFind = false;
        for (PackageInfo pi : pinfo) {
            if (maitian.equals(pi.applicationInfo.packageName)) {
                bFind = true;
                break;
            }
        }
        return bFind;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    /**
     * Sends maitianId, which is 0 unless handleStarInfoData has already copied it from the artist
     * info, together with the stored login key. The response fills travelParser, which
     * handleTripListData reads.
     */
    private void loadTripListData() {
        startProgressDialog();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("maitianId", maitianId + "");
        map.put("loginkey", DamaiShareperfence.getLoginKey());

        DMHttpConnection.getData(this, "https://wxapi.app" +
                ".example/t/maitianProj.aspx", map, travelParser, new MyCallBack(LOAD_TRIP_LIST));

    }

    private void loadSubscribeData(String name, int iType) {
        startProgressDialog();
        // A new parser is made for each request, so setSubData reads the result of the latest
        // subscribe call. The id is mArtistId, which handleStarInfoData may have replaced with the
        // server's artist id.
        mSatrSubscribeParser = new SatrSubscribeParser();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(mArtistId));
        map.put("loginkey", DamaiShareperfence.getLoginKey());
        map.put("name", String.valueOf(name));
        map.put("type", String.valueOf(iType));
        DMHttpConnection.getData(this, "https://mapi.app" +
                ".example/Subscribe/add.aspx", map, mSatrSubscribeParser, new DyHttpCallBack(this, this, progressDialog));
    }


    /**
     * Fetches the artist info with the id taken from the intent, which is -1 when the extra is
     * missing. MyCallBack(LOAD_STAR_INFO) then drives the rest of the loading.
     */
    private void initHeadData() {
        mStarDetailParser = new StarDetailParser();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        params.put("artistId", mArtistId + "");
        DMHttpConnection.getData(this, "https://wxapi.app.example/T/info.aspx",
                params, mStarDetailParser, new MyCallBack(LOAD_STAR_INFO));
    }


    private void initExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // travelParser is created only when an intent exists. handleTripListData therefore
            // checks it for null.
            mArtistId = intent.getLongExtra("starId", -1);
            travelParser = new StarTravelParser<StarTravel>(StarTravel.class);
        }
    }

    @Override
    public void setSearchData(SearchTipModel serachTipModel, int position) {
    }

    @Override
    public void dealHeaderClick(int headerView) {
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface p1) {
    }

    Bitmap bigBitmap;

    /**
     * The logo's success listener does not touch views. It sends the bitmap as message 1 to
     * handler, and handler blurs it and sets it on the thread that created handler. The artist's
     * ids are copied into fields, and the button state is set from the subscription cache.
     */
    private void handleStarInfoData() {
        StarInfo mStarInfo = mStarDetailParser.starInfo;
        if (mStarInfo != null && mStarInfo.artist != null) {
            DMImageLoader.instance().load(mStarInfo.artist.maitianLogoUrl).placeholder(R.drawable.damai_imagebg)
                    .error(R.drawable.damai_imagebg).succListener(new
                    DMImageCreator.DMImageSuccListener() {
                        @Override
                        public void onSuccess(DMImageCreator.SuccessEvent successEvent) {
                            if (successEvent != null && successEvent.drawable != null) {
                                Bitmap bitmap = successEvent.drawable.getBitmap();
                                Message message = new Message();
                                message.what = 1;
                                message.getData().putParcelable("bitmap", bitmap);
                                handler.sendMessage(message);
                            }
                        }
                    }).fetch();
            maitianId = mStarInfo.artist.maitianId;
            mArtistId = mStarInfo.artist.artistId;
            setBtEnabled(mStarInfo);
        }
    }

    /**
     * Expects mStarInfo.artist to be non-null, as handleStarInfoData checks before calling. A
     * cached subscription disables the button and shows the subscribed text. Otherwise the button
     * is enabled with the normal look.
     */
    public void setBtEnabled(StarInfo mStarInfo) {
        boolean bCache = StarCacheHelper.starGetCache(this, mStarInfo.artist.artistId, ACache.get(this), WHEATFIELD, -1);
        if (bCache) {
            bt_dingyue.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_feed_press_3x));
            bt_dingyue.setTextColor(0x80ffffff);
            bt_dingyue.setEnabled(false);
            bt_dingyue.setText(TextFormatUtil.getTextFormat(this, R.string.damai_main_subscribed));
        } else {
            bt_dingyue.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_feed_normal_3x));
            bt_dingyue.setTextColor(0xffffffff);
            bt_dingyue.setEnabled(true);
        }
    }

    /**
     * Created in a field initializer, so it runs on the activity's main thread. mutate() gives the
     * bar its own drawable state, so changing the alpha does not change other users of the same
     * background resource.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            header_bar.getBackground().mutate().setAlpha(image_alpha);
        }
    };

    /**
     * Written by the scroll listener and read by mHandler, both on the main thread. The range is 0
     * to 255.
     */
    int image_alpha = 0;

    String key = "star_s";

    /**
     * Used as the subscription type sent to the server and as the type key for every subscription
     * cache read and write.
     */
    private int WHEATFIELD = 2;

    /**
     * Handles message 1 from the logo loader. It blurs the bitmap with radius 40 and shows the
     * result in pro_head_big. Any other message is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Bitmap bitmap = msg.getData().getParcelable("bitmap");
                    // The blurred copy is kept in bigBitmap so onDestroy can recycle it.
                    bigBitmap = CommonUtils.fastblur(WheatFieldActivity.this, bitmap, 40);
                    if (bigBitmap != null) {
                        pro_head_big.setImageBitmap(bigBitmap);
                    }
                    break;
            }
        }
    };


    /**
     * Shows a dialog with the subscription text. Its cancel callback only dismisses it.
     */
    private void startCouponDialog() {
        final SubDialog mCouponDialog = new SubDialog(this, R.style.myDialogTheme);
        String strContent = TextFormatUtil.getTextFormat(this, R.string.damai_wheatfield_star);
        mCouponDialog.setContent(strContent);
        mCouponDialog.show();

        mCouponDialog.setOnDialogClickListener(new SubDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                mCouponDialog.dismiss();
            }
        });

    }

    @Override
    public void setSubData() {
        SatrSubscribe satrSubscribe = mSatrSubscribeParser.satrSubscribe;
        if (satrSubscribe != null) {
            if (!TextUtils.isEmpty(satrSubscribe.error)) {
                ToastUtil.getInstance().showToast(this, satrSubscribe.error);
            } else {
                StarInfo mStarInfo = mStarDetailParser.starInfo;
                StarCacheHelper.starPutCache(mStarInfo.artist.name,
                        mStarInfo.artist.artistId,
                        this, ACache.get(this), WHEATFIELD);//保存关注对象

                bt_dingyue.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_feed_press_3x));
                bt_dingyue.setTextColor(0x80ffffff);
                bt_dingyue.setEnabled(false);
                bt_dingyue.setText(TextFormatUtil.getTextFormat(this, R.string.damai_main_subscribed));
                startCouponDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the blurred bitmap's pixels when the screen is destroyed. Clearing the field keeps
        // it from being recycled twice.
        if (bigBitmap != null && !bigBitmap.isRecycled()) {
            bigBitmap.recycle();
            bigBitmap = null;
        }
    }

    private void handleTripListData() {
        // An empty or missing project list leaves the adapter's current rows in place, so an
        // earlier cached list is not cleared by an empty response.
        stopProgressDialog();
        StarTravel artistDetail = travelParser == null ? null : travelParser.t;
        List<StarTravelList> list = artistDetail == null ? null : artistDetail.getProjList();

        if (list != null && list.size() > 0) {
            starTravelAdapter.setList(artistDetail.getProjList());
            starTravelAdapter.notifyDataSetChanged();
        }
    }
}
