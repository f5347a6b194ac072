/*
 * Shows one venue's detail page. Name and address come from the launching intent when it has them;
 * then the full venue record is fetched, and venueHandler fills the description, 360 pictures and
 * coordinates and embeds a map tab. The subscribe button reports a click and sends a logged-out
 * user to login. A logged-in user is checked against a local cache, and if not yet subscribed a
 * subscribe request is posted whose answer comes back through setSubData. The venue load and the
 * subscribe request share one progress dialog, which startProgressDialog creates or reuses and
 * stopProgressDialog dismisses and clears.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.view.SubDialog;
import cn.ixtanix.common.model.SearchTipModel;
import cn.ixtanix.commonbusiness.cache.StarCacheHelper;
import cn.ixtanix.commonbusiness.model.SatrSubscribe;
import cn.ixtanix.commonbusiness.parser.SatrSubscribeParser;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.DyHttpCallBack;
import cn.ixtanix.net.callback.SubDataCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.Venue;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.Venue360Pic;
import cn.ixtanix.trade.parser.VenueParser;
import cn.ixtanix.trade.view.MyGallery;
import cn.ixtanix.trade.view.MyScrollViewOfMapview;
import cn.ixtanix.util.ACache;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.venue.VenueDetailProjectListactivity;

import cn.ixtanix.common.app.widget.DMProgressDialog;

import java.util.HashMap;
import java.util.List;

/**
 * ActivityGroup lets initMapView host another activity inside a TabHost through
 * getLocalActivityManager, and SubDataCallBack delivers the subscribe response to setSubData.
 */
public class ProjectDetailVenueDetailActivity extends ActivityGroup implements SubDataCallBack {
    MyGallery myGallery;
    public List<Venue360Pic> pic360List;
    LinearLayout bannerLinear;
    VenueParser projectParser;
    TextView vueneName;
    TextView vueneAddress;
    View vueneView;
    String venueDesc;
    TextView descript;
    long venueId;
    BaseActivity baseActivity;
    View calendar_clickview;
    protected ACache aCache;
    View index_view;
    View second_view;
    View third_view;
    TabHost mTabHost;
    String venueName;
    String venueAddress;
    /**
     * Both stay 0 until set from the intent or the venue response, and the map tap treats a lat of
     * 0 as no location.
     */
    double lat, lng;
    /**
     * Static, so it is shared by every instance and reassigned whenever initMapView runs.
     */
    public static MyScrollViewOfMapview scrollview;
    public ProjectDetailVenueDetailActivity mActivity;
    public Activity mContext;
    DMProgressDialog progressDialog;
    TextView tv_city;
    private LinearLayout lay_dingyue;
    private DamaiUTKey.Builder builder;
    /**
     * 场馆信息
     */
    private Handler venueHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                // Stopped before the code is checked so the dialog closes on success and failure
                // alike.
                stopProgressDialog();
                if (msg.what == 100) {
                    venueDesc = projectParser.venue.Text;
                    descript.setText(projectParser.venue.Text);
                    pic360List = projectParser.venue.pic360List;

                    // These overwrite any name, address and coordinates that initData took from
                    // the intent.
                    venueName = projectParser.venue.Name;
                    venueAddress = projectParser.venue.AddRess;
                    lat = projectParser.venue.Lat;
                    lng = projectParser.venue.Lng;
                    vueneName.setText(venueName);
                    vueneAddress.setText(TextFormatUtil.getTextFormat(
                            ProjectDetailVenueDetailActivity.this,
                            R.string.damai_projectdetailvenuedetail_address, venueAddress));
                    // initMapView reads projectParser.venue again, so it may only run after a
                    // successful parse.
                    initMapView();
                } else {
                    ToastUtil.getInstance().showNetError(ProjectDetailVenueDetailActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        aCache = ACache.get(this);
        mContext = this;
        setContentView(R.layout.project_venue_activity);
        mActivity = this;
        // initView must come first because initData and the handler write to the views it finds;
        // display starts the network load last.
        initView();
        initData();
        initTitle();
        display();
        builder = DamaiUTKeyBuilder.getInstance().getProjectVenueBuilder(getIntent());
    }

    public void initTitle() {
        TextView tv = (TextView) findViewById(R.id.tv_header_title);
        tv.setText(TextFormatUtil.getTextFormat(this, R.string.damai_projectdetailvenuedetail_v_m));

        findViewById(R.id.ll_header_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lay_dingyue = (LinearLayout) findViewById(R.id.lay_dingyue);
        lay_dingyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // projectParser is set in display, but its venue can still be null until the
                // response arrives, hence the null checks below.
                Venue venue = projectParser.venue;
                if (venue != null && !StringUtil.isNullOrEmpty(venue.Name)) {
                    DamaiUTKey.Builder builder = DamaiUTKeyBuilder.getInstance().getVenueSubscribeClickBuilder(venue.Name);
                    UTHelper.getInstance().reportClick(builder);
                }

                // An empty stored login key means nobody is logged in, so the login screen opens
                // with request code 10001 instead.
                if (!TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
                    if (venue != null && venue.Name != null) {
                        // A true result means this venue id is already cached under type VENUE
                        // (3), and the already-subscribed toast is shown instead of a new request.
                        boolean state = StarCacheHelper.starGetCache(
                                ProjectDetailVenueDetailActivity.this, venue.VenueID,
                                ACache.get(ProjectDetailVenueDetailActivity.this), VENUE, -1L);
                        if (!state) {
                            loadSubscribeData(venue, VENUE);
                        } else {
                            ToastUtil.getInstance().showToast(ProjectDetailVenueDetailActivity.this,
                                    TextFormatUtil.getTextFormat(
                                            ProjectDetailVenueDetailActivity.this,
                                            R.string.damai_wheatfield_already_subscribed));
                        }
                    }
                } else {
                    LoginActivity.invoke(ProjectDetailVenueDetailActivity.this, 10001);
                }
            }
        });

        ImageView leftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        leftIcon.setImageResource(R.drawable.icon_back_black);
    }

    SatrSubscribeParser mSatrSubscribeParser;

    /**
     * The VENUE parameter hides the field of the same name; the only caller passes the field, 3.
     */
    private void loadSubscribeData(Venue venue, int VENUE) {
        startProgressDialog();
        // A fresh parser per request. setSubData reads this field's result, so it must not be
        // replaced before the callback arrives.
        mSatrSubscribeParser = new SatrSubscribeParser();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(venue.VenueID));
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        params.put("name", String.valueOf(venue.Name));
        params.put("type", String.valueOf(VENUE));
        // The callback gets this activity as its SubDataCallBack together with the shared progress
        // dialog.
        DMHttpConnection.getData(ProjectDetailVenueDetailActivity.this, "https://mapi.ticketing.example/Subscribe/add.aspx",
                params, mSatrSubscribeParser, new DyHttpCallBack(ProjectDetailVenueDetailActivity.this,
                        this, progressDialog));
    }

    String currentCity = "";
    /**
     * Type code for a venue, sent as the "type" parameter and used as the cache type for
     * subscriptions.
     */
    private int VENUE = 3;

    /**
     * When the intent has "name", the header shows name and address at once, before the network
     * load. Otherwise an "sRemind" extra is kept in from for onBackPressed.
     */
    public void initData() {
        Bundle ex = getIntent().getExtras();
        venueId = ex.getLong("venueid");

        if (ex.containsKey("name")) {
            venueName = ex.getString("name");
            venueAddress = ex.getString("address");
            lat = ex.getDouble("lat");
            lng = ex.getDouble("lng");

            vueneName.setText(venueName);
            vueneAddress.setText(TextFormatUtil.getTextFormat(ProjectDetailVenueDetailActivity.this,
                    R.string.damai_projectdetailvenuedetail_address, venueAddress));
        } else {
            if (ex.containsKey("sRemind")) {
                from = ex.getString("sRemind");
            }
        }
    }

    public void initView() {
        myGallery = (MyGallery) findViewById(R.id.big_gallery);
        bannerLinear = (LinearLayout) findViewById(R.id.bannerIndexLayout);
        vueneName = (TextView) findViewById(R.id.vuene_name);
        vueneAddress = (TextView) findViewById(R.id.vueneaddress);
        vueneView = findViewById(R.id.vuene_view);
        index_view = findViewById(R.id.index_view);
        second_view = findViewById(R.id.second_view);
        third_view = findViewById(R.id.third_view);
        descript = ((TextView) this.findViewById(R.id.venueDetail));
        third_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With lat 39.9 and lng 116.4 the URI is "geo:39.9,116.4". If no app can open it,
                // startActivity throws and the catch shows the install-a-map toast.
                if (lat != 0) {
                    try {
                        Uri uri = Uri.parse("geo:" + lat + "," + lng);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().showToast(mContext,
                                TextFormatUtil.getTextFormat(
                                        ProjectDetailVenueDetailActivity.this,
                                        R.string.damai_projectdetailvenuedetail_Installation_map_toast));
                    }
                }
            }
        });

        second_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Acts only once a venue name is known, from the intent or the response. The id is
                // passed as a string.
                if (!TextUtils.isEmpty(venueName)) {
                    Intent i = new Intent(mContext, VenueDetailProjectListactivity.class);
                    i.putExtra("venuename", venueName);
                    i.putExtra("venueid", "" + venueId);
                    startActivity(i);
                }
            }
        });
        index_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A missing class or field only prints the error and the tap does nothing more.
                if (pic360List != null && pic360List.size() != 0) {
                    // venue.Venue360Activity is not built yet: it is reached by name, its
                    // pictures handed over in its static list as before.
                    try {
                        Class<?> venue360 = Class.forName("cn.ixtanix.venue.Venue360Activity");
                        venue360.getField("pic360List").set(null, pic360List);
                        startActivity(new Intent(mContext, venue360));
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                } else {
                    toast(TextFormatUtil.getTextFormat(ProjectDetailVenueDetailActivity.this,
                            R.string.damai_projectdetailvenuedetail_no_map_toast));
                }
            }
        });

    }

    /**
     * Requests the venue by venueId; the result arrives in venueHandler, which also stops the
     * dialog started here.
     */
    public void display() {
        startProgressDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", "" + venueId);

        projectParser = new VenueParser();
        DamaiHttpUtil.getProjectVenueDetailById(this, params, projectParser, venueHandler,
                false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // builder is set at the end of onCreate, which always runs before onResume.
        UTHelper.getInstance().onActivityResume(this, builder);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UTHelper.getInstance().onActivityPause(this, builder);
    }

    /**
     * Creates the map tab: setup must receive the local activity manager before an intent-based
     * tab can be added. The height is the screen height minus 24 pixels, e.g. 1920 gives 1896. The
     * embedded activity gets the venue coordinates and the launching intent's projectId,
     * defaulting to 0.
     */
    public void initMapView() {
        scrollview = (MyScrollViewOfMapview) findViewById(R.id.temp);
        mTabHost = (TabHost) findViewById(R.id.tabhost);
        mTabHost.setup(this.getLocalActivityManager());// 初始化TabHost容器
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                DensityUtil.getScreenInfo(ProjectDetailVenueDetailActivity.this).heightPixels - 24);
        mTabHost.setLayoutParams(params);
        Intent intent = new Intent(this, ProjectVenueActivity.class);
        intent.putExtra("lat", projectParser.venue.Lat);
        intent.putExtra("lng", projectParser.venue.Lng);
        intent.putExtra("projectId", getIntent().getLongExtra("projectId", 0));
        TabHost.TabSpec tabspec = mTabHost.newTabSpec("map").setIndicator("map")
                .setContent(intent);
        mTabHost.addTab(tabspec);
    }

    /**
     * Skipped while the activity is finishing. An existing dialog is reused, so overlapping loads
     * show one dialog.
     */
    public void startProgressDialog() {
        if (!mContext.isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new DMProgressDialog(mContext).createDialog();
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface arg0) {
                    }
                });
            }
            progressDialog.show();
        }
    }

    /**
     * Set by initData from the "sRemind" extra; onBackPressed compares it with "sRemind".
     */
    String from = "";

    /**
     * When opened from a reminder, the main screen is started by class name so that going back
     * does not leave the app.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if ("sRemind".equals(from)) {
            Intent intent = new Intent();
            intent.setClassName(this, AppBundle.MainActivity());
            startActivity(intent);
        }
        finish();
    }

    /**
     * Clearing the reference makes the next startProgressDialog build a new dialog. While
     * finishing, nothing is dismissed.
     */
    public void stopProgressDialog() {
        if (!mContext.isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * 显示Toast提示
     *
     * @param message 提示的信息
     */
    public void toast(String message) {
        ToastUtil.getInstance().showToast(mContext, message);
    }

    @Override
    public void setSubData() {
        // A null result does nothing. A non-empty error is shown as a toast. Otherwise the venue
        // is cached as subscribed, so the next tap takes the already-subscribed branch, and the
        // confirmation dialog opens.
        SatrSubscribe ss = mSatrSubscribeParser.satrSubscribe;
        if (ss != null) {
            if (!TextUtils.isEmpty(ss.error)) {
                ToastUtil.getInstance().showToast(ProjectDetailVenueDetailActivity.this, ss.error);
            } else {
                Venue venue = projectParser.venue;
                if (venue != null && venue.Name != null) {
                    StarCacheHelper.starPutCache(venue.Name, venueId,
                            ProjectDetailVenueDetailActivity.this,
                            ACache.get(ProjectDetailVenueDetailActivity.this),
                            VENUE);
                }
                startCouponDialog();
            }
        }
    }

    /**
     * The dialog closes only through its cancel callback.
     */
    private void startCouponDialog() {
        final SubDialog mCouponDialog = new SubDialog(this, R.style.myDialogTheme);
        mCouponDialog.setContent(TextFormatUtil.getTextFormat(this,
                R.string.damai_projectdetailvenuedetail_v_s_r_toast));
        mCouponDialog.show();
        mCouponDialog.setOnDialogClickListener(new SubDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                mCouponDialog.dismiss();
            }
        });
    }

    /**
     * Search tips are not used on this screen.
     */
    @Override
    public void setSearchData(SearchTipModel searchTipModel, int flag) {
    }
}
