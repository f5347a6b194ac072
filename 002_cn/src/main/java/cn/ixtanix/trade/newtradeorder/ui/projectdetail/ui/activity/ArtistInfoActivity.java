/*
 * Shows an artist's profile screen: it reads the artist and city ids from the launching intent,
 * builds a scrolling list whose header holds the artist image, name, fan count, archives text and
 * two sort tabs, and asks the presenter for the artist info. The presenter answers through the
 * contract callbacks, which fill the header and list, show the error page, or report a subscribe
 * result. Scroll distance in the list drives the title bar's opacity, back icon and status bar
 * style. initView fixes the setup order: intent data first, then views, listener creation,
 * listener wiring, and finally the first request.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.commonbusiness.helper.StarCacheHelper;
import cn.ixtanix.util.ACache;
import cn.ixtanix.commonbusiness.model.SatrSubscribe;
import cn.ixtanix.h5container.H5MainActivity;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.errorpage.ErrorViewHolder;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ArtistInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ArtistInfoContract;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.model.ArtistInfoModel;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter.ArtistInfoPresenter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter.ArtistProjectAdapter;
import cn.ixtanix.uikit.irecycler.IRecyclerView;
import cn.ixtanix.common.statusbarcompat.niorgai.StatusBarCompat;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sina.weibo.sdk.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArtistInfoActivity extends DamaiBaseActivity<ArtistInfoPresenter, ArtistInfoModel> implements ArtistInfoContract.View {

    private static final String TAG = ArtistInfoActivity.class.getSimpleName();

    /**
     * Sort modes for the project list: each selects which of the two lists in the response (by
     * distance or by time) fills the adapter.
     */
    private static final int TYPE_DISTANCE_ARTIST_PROJECT = 1;
    private static final int TYPE_TIME_ARTIST_PROJECT = 2;

    private FrameLayout mArtistInfoLayout;
    private LinearLayout mTitleView;
    private LinearLayout mErrorPage;
    /**
     * Mirrors the cached subscription state; it decides whether a subscribe tap sends a request or
     * only shows a toast.
     */
    private boolean isSubscribed;
    /**
     * Guards against overlapping info requests; set when a request starts and cleared only in
     * stopLoading.
     */
    private boolean isLoading;
    private int mStatusBarHeight;
    private int mTitleHeight;
    private int mArtistImageHeight;
    private long mProjectId;
    private int mCityId;
    private String mArtistId;
    private String mArtistName;
    private String mArtistImageUrl;
    private List<ArtistInfoBean.ArtistProject> mArtistDetailProjects;
    private ArtistProjectAdapter mArtistDetailAdapter;
    private ErrorViewHolder mErrorViewHolder;
    /**
     * Running total of vertical scroll in pixels, built from each onScrolled delta and clamped at
     * zero in updateTitleBackground.
     */
    private float mScrollDistance;

    private View top_status_bar_space;
    private ImageView mLeftBackView;
    private TextView mTvArtistInfoTitleName;
    private View mTitleDividerLine;

    private IRecyclerView irc_artist_projects;
    private View mArtistDetailHeaderView;
    private ImageView mArtistImage;
    private ArtistInfoBean mArtistInfo;
    private TextView mArtistFans;
    private LinearLayout mArtistInfoView;
    private LinearLayout mArtistSubscribeAndFans;
    private TextView mSubscribeArtist;
    private TextView mTvArtistName;
    private TextView mArtistArchives;
    private TextView mArtistInfoMore;
    private TextView mArtistProjectByDist;
    private TextView mArtistProjectByTime;
    private RelativeLayout mArtistRecentPerform;
    private int mCurProjectType;

    private View.OnClickListener mOnBackClickListener;
    private View.OnClickListener mOnSubscribeClickListener;
    private View.OnClickListener mOnMoreInfoClickListener;
    private View.OnClickListener mOnOrderDistClickListener;
    private View.OnClickListener mOnOrderTimeClickListener;
    private View.OnClickListener mOnErrorReloadClickListener;
    private RecyclerView.OnScrollListener mOnScrollListener;
    private ArtistProjectAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Alpha values for the title background: at or above DEEPER the title switches to its solid
     * style, DEEPEST is fully opaque, NONE is fully transparent.
     */
    private static final int TITLE_BG_COLOR_DEEPER = 128;
    private static final int TITLE_BG_COLOR_DEEPEST = 255;
    private static final int TITLE_BG_COLOR_NONE = 0;

    public int getLayoutId() {
        return R.layout.activity_artist_info;
    }

    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * initData must run first because initHeaderView reads mCurProjectType and mArtistId;
     * listeners are created before setupListeners attaches them, and the request is sent last,
     * once every view it will fill exists.
     */
    public void initView() {
        initData();
        initViews();
        initListeners();
        setupListeners();
        executeArtistInfoRequest();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the tracking key from the project id and the artist name and id, joined as
        // name&id.
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getProjectArtistBuilder(mProjectId, mArtistName, mArtistName + "&" + mArtistId));
    }

    private void initData() {
        // A missing projectId falls back to 0 and a missing cityId to -1; the city id is sent as
        // text with the info request and put into the more-info page address.
        mProjectId = getIntent().getLongExtra("projectId", 0);
        mArtistId = getIntent().getStringExtra("artistId");
        mArtistName = getIntent().getStringExtra("artistName");
        mArtistImageUrl = getIntent().getStringExtra("artistImage");
        mCityId = getIntent().getIntExtra("cityId", -1);
        // The list starts sorted by distance, so initHeaderView marks the distance tab as
        // selected.
        mCurProjectType = TYPE_DISTANCE_ARTIST_PROJECT; // 初始值
        isLoading = false;
        // This height is the scroll threshold base: updateTitleBackground switches the title style
        // once the scroll total reaches half of it.
        mArtistImageHeight = UIUtils.a(320, this);
    }

    private void initHeaderView() {
        // The header is inflated with no parent because initViews places it in the recycler's
        // header container afterwards.
        mArtistDetailHeaderView = LayoutInflater.from(mContext).inflate(R.layout.header_artist_info, null);
        mArtistImage = (ImageView) mArtistDetailHeaderView.findViewById(R.id.iv_artist_image);
        mArtistSubscribeAndFans = (LinearLayout) mArtistDetailHeaderView.findViewById(R.id.ll_artist_subscribe_fans);
        mTvArtistName = (TextView) mArtistDetailHeaderView.findViewById(R.id.tv_artist_name);
        mSubscribeArtist = (TextView) mArtistDetailHeaderView.findViewById(R.id.tv_subscribe);
        mArtistFans = (TextView) mArtistDetailHeaderView.findViewById(R.id.tv_artist_fans);

        mArtistInfoView = (LinearLayout) mArtistDetailHeaderView.findViewById(R.id.ll_artist_info);
        mArtistInfoMore = (TextView) mArtistDetailHeaderView.findViewById(R.id.tv_artist_info_more);
        mArtistArchives = (TextView) mArtistDetailHeaderView.findViewById(R.id.tv_artist_archives);
        // The archives block and the recent-performance block start hidden and are shown only once
        // updateArtistInfo and updateArtistProjects find data for them.
        mArtistInfoView.setVisibility(View.INVISIBLE);

        mArtistRecentPerform = (RelativeLayout) mArtistDetailHeaderView.findViewById(R.id.rl_recent_perform);
        mArtistProjectByDist = (TextView) mArtistDetailHeaderView.findViewById(R.id.tv_order_by_distance);
        mArtistProjectByTime = (TextView) mArtistDetailHeaderView.findViewById(R.id.tv_order_by_time);
        mArtistRecentPerform.setVisibility(View.INVISIBLE);
        if (mCurProjectType == TYPE_DISTANCE_ARTIST_PROJECT) {
            mArtistProjectByDist.setSelected(true);
            mArtistProjectByTime.setSelected(false);
        } else if (mCurProjectType == TYPE_TIME_ARTIST_PROJECT) {
            mArtistProjectByDist.setSelected(false);
            mArtistProjectByTime.setSelected(true);
        }

        // Reads the locally cached subscription flag for this artist, so a subscription saved by
        // onReturnSubscribeArtist shows as subscribed the next time the screen opens.
        isSubscribed = StarCacheHelper.starGetCache(this, Long.valueOf(mArtistId), ACache.get(this), 2L, -1);
        if (isSubscribed) {
            mSubscribeArtist.setText("已订阅");
        } else {
            mSubscribeArtist.setText(getResources().getString(R.string.str_subscribe));
        }
    }

    private void initViews() {
        initTitleViews();
        initHeaderView();
        irc_artist_projects = (IRecyclerView) findViewById(R.id.irc_artist_projects);
        irc_artist_projects.setLayoutManager(new LinearLayoutManager(mContext));
        // The header container is cleared before the header is added so that it holds only this
        // one header view.
        irc_artist_projects.getHeaderContainer().removeAllViews();
        irc_artist_projects.getHeaderContainer().addView(mArtistDetailHeaderView);
        mArtistDetailProjects = new ArrayList<>();
        // The adapter gets the same list instance that updateArtistProjects clears and refills, so
        // a notifyDataSetChanged call is enough to show a new sort order.
        mArtistDetailAdapter = new ArtistProjectAdapter(this, mArtistDetailProjects);
        irc_artist_projects.setAdapter(mArtistDetailAdapter);
        // Pull-to-refresh and load-more are turned off and the footer hidden, because the response
        // is shown in full and nothing loads more pages.
        irc_artist_projects.setRefreshEnabled(false);
        irc_artist_projects.setIsAutoToDefault(false);
        irc_artist_projects.setOnLoadMoreListener(null);
        irc_artist_projects.setLoadMoreEnabled(false);
        irc_artist_projects.getLoadMoreFooterView().setVisibility(View.GONE);
        mErrorPage = (LinearLayout) findViewById(R.id.ll_error);
        mErrorPage.setVisibility(View.GONE);
        // The error holder wraps the error container; its reload click is wired in setupListeners
        // and calls executeArtistInfoRequest again.
        mErrorViewHolder = new ErrorViewHolder(this, mErrorPage);
        hideBaseLayout();
    }

    private void initTitleViews() {
        mTitleView = (LinearLayout) findViewById(R.id.ll_title_layout);
        // The title starts as a white background at alpha 0, so it looks transparent over the
        // artist image until setTitleStatusBarBackground raises the alpha.
        mTitleView.setBackgroundColor(getResources().getColor(R.color.white));
        mTitleView.getBackground().setAlpha(0);
        top_status_bar_space = findViewById(R.id.top_status_bar_space);
        mLeftBackView = (ImageView) findViewById(R.id.iv_left_back);
        mTvArtistInfoTitleName = (TextView) findViewById(R.id.artist_info_title_name);
        mTitleDividerLine = findViewById(R.id.title_divider_line);
        mTitleDividerLine.setVisibility(View.GONE);
        mStatusBarHeight = StatusBarCompat.getStatusBarHeight(this);

        // The height is read in a posted runnable because the view has no measured height until
        // its first layout pass has run.
        mTitleView.post(new Runnable() {
            @Override
            public void run() {
                mTitleHeight = mTitleView.getHeight();
            }
        });

        // From Android 6.0 the spacer is made as tall as the status bar so the title content sits
        // below it over the transparent bar; on older versions the spacer collapses to zero
        // height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0及以上的手机
            if (top_status_bar_space != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mStatusBarHeight);
                top_status_bar_space.setLayoutParams(params);
            }
            StatusBarCompat.translucentStatusBar(this, true, R.color.black);
            StatusBarCompat.setStatusBarDarkMode(true, this);
        } else {//6.0以下的手机
            if (top_status_bar_space != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                top_status_bar_space.setLayoutParams(params);
            }
            StatusBarCompat.translucentStatusBar(this, false, R.color.black);
        }
    }

    private void initListeners() {
        mOnBackClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        mOnSubscribeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before the login check, so a tap is tracked even when it
                // only opens the login screen.
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getArtistSubscribeClickBuild(mArtistName, mArtistName + "&" + mArtistId));
                // An empty login key counts as logged out and starts the login screen for a result
                // instead of subscribing.
                if (TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
                    Intent intent = new Intent();
                    intent.setClass(ArtistInfoActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 10002);
                } else {
                    if (isSubscribed) {
                        ToastUtil.getInstance().showToast(ArtistInfoActivity.this, TextFormatUtil.getTextFormat(ArtistInfoActivity.this, R.string.damai_wheatfield_already_subscribed));
                    } else {
                        // Clickability is turned back on only in onReturnSubscribeArtist or
                        // onSubscribeArtistError, so a repeated tap cannot send a second request
                        // while one is pending.
                        mSubscribeArtist.setClickable(false);//预防多次点击
                        Map<String, String> params = new HashMap<>();
                        params.put("id", mArtistId);
                        params.put("loginkey", DamaiShareperfence.getLoginKey());
                        params.put("name", mArtistName);
                        params.put("type", String.valueOf(2));
                        mPresenter.onSubscribeArtist(params);

                    }
                }
            }
        };

        mOnMoreInfoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getArtistInfoMoreClickBuilder(mArtistName, mArtistId));
                StringBuilder sb = new StringBuilder();
                // The profile page address carries the artist id and the city id; the city id is
                // -1 when the intent had none.
                sb.append("https://x.ixtanix.cn/markets/special/profile?")
                        .append("wh_ttid=phone")
                        .append("&artId=").append(mArtistId)
                        .append("&cityId=").append(mCityId);
                Intent intent = new Intent();
                intent.putExtra("url", sb.toString());
                intent.putExtra("from", "ArtistInfoActivity");
                intent.setClass(ArtistInfoActivity.this, H5MainActivity.class);
                startActivity(intent);
            }
        };
        mOnOrderDistClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getArtistPerformSortByClickBuilder("按距离", mArtistName, mArtistId));
                mCurProjectType = TYPE_DISTANCE_ARTIST_PROJECT;
                mArtistProjectByDist.setSelected(true);
                mArtistProjectByTime.setSelected(false);
                // Changing the sort only refills the list from the response already held in
                // mArtistInfo; no new request is sent.
                updateArtistProjects();
            }
        };
        mOnOrderTimeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getArtistPerformSortByClickBuilder("按时间", mArtistName, mArtistId));
                mCurProjectType = TYPE_TIME_ARTIST_PROJECT;
                mArtistProjectByDist.setSelected(false);
                mArtistProjectByTime.setSelected(true);
                updateArtistProjects();
            }
        };
        mOnErrorReloadClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeArtistInfoRequest();
            }
        };
        mOnItemClickListener = new ArtistProjectAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v) {
                // The item view's tag holds its adapter position; a tag that is not an int makes
                // the cast throw, and the click is then dropped.
                if (null != v.getTag()) {
                    int position = -1;
                    try {
                        position = (int) v.getTag();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // The position is checked against the adapter's current items, so a stale tag
                    // left over from before a re-sort cannot index past the end.
                    if (position >= 0 && position < mArtistDetailAdapter.getAll().size()) {
                        ArtistInfoBean.ArtistProject artistProject = mArtistDetailAdapter.getAll().get(position);
                        if (artistProject != null) {
                            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getArtistPerformItemClickBuilder(mCurProjectType, String.valueOf(artistProject.getProject_id()), position));
                            Intent intent = new Intent();
                            intent.setClassName(ArtistInfoActivity.this, AppBundle.TradeMainActivity());
                            intent.putExtra("ProjectID", artistProject.getProject_id());
                            startActivity(intent);
                        }
                    }
                }
            }
        };
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is negative when scrolling back up, so the total falls again; for example
                // deltas of +40, +60 and -30 leave it at 70.
                mScrollDistance += dy;
                updateTitleBackground();
            }
        };
    }

    private void displayTitleArtistName() {
        // Does nothing before a response has arrived, so the title stays as it was until
        // mArtistInfo is set.
        if (mArtistInfo != null) {
            String artistName = mArtistInfo.getArt_name();
            if (!StringUtil.isNullOrEmpty(artistName)) {
                mTvArtistInfoTitleName.setText(artistName);
            } else {
                mTvArtistInfoTitleName.setText("");
            }
        }
    }

    private void hideTitleArtistName() {
        mTvArtistInfoTitleName.setText("");
    }


    /**
     * 根据滚动距离进行导航栏背景颜色的处理, <b>注意: Android 6.0 以上在代码中设置状态栏沉浸</b>
     */
    private void updateTitleBackground() {
        // The clamp stops small overshoots at the top of the list from leaving a negative total.
        if (mScrollDistance < 0) {
            mScrollDistance = 0;
        }

        int color = 0;
        // With integer division, a stored height of 640 gives a threshold of 320: a scroll total
        // of 330 selects alpha 255 (opaque title, dark icon, name shown), while 300 selects alpha
        // 0.
        if (mScrollDistance >= mArtistImageHeight / 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarCompat.setStatusBarDarkMode(true, this);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Between 5.0 and 6.0 the status bar color is set directly, because the dark-mode
                // helper is only used from 6.0.
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
            }
            color = TITLE_BG_COLOR_DEEPEST;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarCompat.setStatusbarTransparent(this);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            color = TITLE_BG_COLOR_NONE;
        }
        // Only the two values 0 and 255 reach here, so the title jumps between clear and solid
        // with no fade.
        setTitleStatusBarBackground(color);
    }

    /**
     * 用于根据滚动距离动态的改变导航栏颜色
     *
     * @param scrollY 滚动Y轴的距离
     *                 <b>注意: 该方法在 Android 6.0 以上的手机, 在代码中设置沉浸式状态栏</b>
     */
    @SuppressWarnings("unused")
    private void updateTitleBackground(float scrollY) {

        // The scroll value is used directly as the alpha: 300 is above 255 and changes nothing, -5
        // is raised to 0, and 128 is applied as a half-opaque title.
        int color = (int) scrollY;
        if (color <= 0) {
            color = 0;
        }

        if (color <= 255) {
            setTitleStatusBarBackground(color);
        }
    }

    /**
     * 根据背景颜色进行图标、状态栏颜色的变化
     * <b>注意: 该方法在 Android 6.0 以上手机, 在代码中设置状态栏沉浸式</b>
     * @param color 背景颜色
     */
    private void setTitleStatusBarBackground(int color) {
        // From alpha 128 up, the title takes its solid style: black back icon, artist name and
        // divider line; below 128 it shows a white icon on the image with no name or divider.
        if (color >= TITLE_BG_COLOR_DEEPER) {
            mLeftBackView.setImageResource(R.drawable.icon_back_black);
            displayTitleArtistName();
            mTitleDividerLine.setVisibility(View.VISIBLE);
            StatusBarCompat.setStatusbarTransparent(this);
        } else {
            mLeftBackView.setImageResource(R.drawable.icon_back_white);
            mTitleDividerLine.setVisibility(View.GONE);
            hideTitleArtistName();
        }
        // setAlpha on this drawable takes 0 to 255, matching the constants used as color.
        mTitleView.getBackground().setAlpha(color);
        // This test uses a strict greater-than, so at exactly 128 the icon is already dark while
        // the status bar is still made transparent; at 255 the status bar turns dark or black.
        if (color > TITLE_BG_COLOR_DEEPER) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarCompat.setStatusBarDarkMode(true, this);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarCompat.setStatusbarTransparent(this);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    private void setupListeners(){
        mLeftBackView.setOnClickListener(mOnBackClickListener);
        mSubscribeArtist.setOnClickListener(mOnSubscribeClickListener);
        mArtistInfoMore.setOnClickListener(mOnMoreInfoClickListener);
        mArtistProjectByDist.setOnClickListener(mOnOrderDistClickListener);
        mArtistProjectByTime.setOnClickListener(mOnOrderTimeClickListener);
        mErrorViewHolder.setCickListener(mOnErrorReloadClickListener);
        // Scroll events feed mScrollDistance, which decides the title style on every scroll step.
        irc_artist_projects.setOnScrollListener(mOnScrollListener);
        mArtistDetailAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    private void executeArtistInfoRequest() {
        // A second call while a request is pending is ignored, so the error-page reload button
        // cannot start overlapping requests.
        if (!isLoading) {
            isLoading = true;
            onLoadStart();
            // Sends the version string, the artist id and the city id as text; a missing city id
            // goes out as "-1".
            mPresenter.getArtistInfo("v1", mArtistId, String.valueOf(mCityId));
        }
    }

    @Override
    public void onReturnArtistDetailInfo(ArtistInfoBean artistInfo) {
        // The title is reset to transparent first because showErrorPage makes it opaque; after a
        // successful reload the image is visible again beneath it.
        setTitleStatusBarBackground(TITLE_BG_COLOR_NONE);
        mArtistInfo = artistInfo;
        updateArtistInfo();
    }

    private void updateArtistInfo() {
        // A null response leaves the screen as it was, including any error page already shown.
        if (mArtistInfo != null) {
            irc_artist_projects.setVisibility(View.VISIBLE);
            mErrorPage.setVisibility(View.GONE);
            //艺人头像地址
            if (!StringUtil.isNullOrEmpty(mArtistImageUrl)) {
                Glide.with((Context) mContext)
                        .load(mArtistImageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.new_2)
                        .centerCrop()
                        .into(mArtistImage);
            }
            //艺人名称
            mArtistSubscribeAndFans.setVisibility(View.VISIBLE);
            String artistName = mArtistInfo.getArt_name();
            if (!StringUtil.isNullOrEmpty(artistName)) {
                mTvArtistName.setText(artistName);
                // The subscribe button is shown only when the response has a name, so a nameless
                // artist cannot be subscribed from here.
                mSubscribeArtist.setVisibility(View.VISIBLE);
            } else {
                mTvArtistName.setText("");
                mSubscribeArtist.setVisibility(View.GONE);
            }
            //艺人粉丝量
            String artFans = mArtistInfo.getArt_fans();
            StringBuilder sb = new StringBuilder();
            // A missing fan count is shown as 0, giving "0粉丝".
            if (!StringUtil.isNullOrEmpty(artFans)) {
                sb.append(artFans);
            } else {
                sb.append(0);
            }
            sb.append("粉丝");
            mArtistFans.setText(sb.toString());
            //艺人档案
            String archives = mArtistInfo.getArchives();
            if (!StringUtil.isNullOrEmpty(archives)) {
                mArtistArchives.setText(archives);
                mArtistInfoView.setVisibility(View.VISIBLE);
            } else {
                mArtistArchives.setText("");
                mArtistInfoView.setVisibility(View.GONE);
            }
            //更多艺人信息链接
            if (StringUtil.isNullOrEmpty(mArtistInfo.getCourse())
                    && StringUtil.isNullOrEmpty(mArtistInfo.getEducation())
                    && StringUtil.isNullOrEmpty(mArtistInfo.getHobby())
                    && StringUtil.isNullOrEmpty(mArtistInfo.getHonour())) {
                mArtistInfoMore.setVisibility(View.INVISIBLE);
            } else {
                mArtistInfoMore.setVisibility(View.VISIBLE);
            }
            //近期演出节目
            updateArtistProjects();
        }
    }

    private void updateArtistProjects() {
        // The shared list is cleared first, so switching tabs replaces the items instead of adding
        // to them.
        mArtistDetailProjects.clear();
        ArtistInfoBean.ArtistProjectList artistProjectList = mArtistInfo.getPro_list();
        if (artistProjectList != null) {
            List<ArtistInfoBean.ArtistProject> distList = artistProjectList.getDist();
            List<ArtistInfoBean.ArtistProject> timeList = artistProjectList.getTime();
            // The section is shown when either list has items; if only the other sort's list has
            // items, the section shows with an empty list after notifyDataSetChanged.
            if ((distList != null && distList.size() > 0) || (timeList != null && timeList.size() > 0)) {
                mArtistRecentPerform.setVisibility(View.VISIBLE);
                if (mCurProjectType == TYPE_DISTANCE_ARTIST_PROJECT) {
                    if (distList != null && distList.size() > 0) {
                        mArtistDetailProjects.addAll(distList);
                    }
                } else if (mCurProjectType == TYPE_TIME_ARTIST_PROJECT) {
                    if (timeList != null && timeList.size() > 0) {
                        mArtistDetailProjects.addAll(timeList);
                    }
                }
                mArtistDetailAdapter.notifyDataSetChanged();
            } else {
                mArtistRecentPerform.setVisibility(View.GONE);
            }
        } else {
            mArtistRecentPerform.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReturnNoData() {
        // Empty result code and message are passed through, so the error view handles a no-data
        // result with no details.
        showErrorPage("", "");
    }

    @Override
    public void onNetError(String resultCode, String resultMsg) {
        // The code and message swap places here and then swap back in showErrorPage, so
        // handleErrorView receives the code first.
        showErrorPage(resultMsg, resultCode);
    }

    private void showErrorPage(String resultMsg, String resultCode) {
        // An error page that is already visible is not redrawn, so repeated failures do not reset
        // it or the title.
        if (mErrorPage.getVisibility() != View.VISIBLE) {
            // The title is made opaque because no artist image is left behind it once the list is
            // hidden.
            setTitleStatusBarBackground(TITLE_BG_COLOR_DEEPEST);
            irc_artist_projects.setVisibility(View.GONE);
            mErrorPage.setVisibility(View.VISIBLE);
            mErrorViewHolder.handleErrorView(resultCode, resultMsg, "");
        }
    }

    @Override
    public void onReturnSubscribeArtist(SatrSubscribe satrSubscribe) {
        mSubscribeArtist.setClickable(true);//预防多次点击
        // Success needs both a non-null result and its os flag set; any other result leaves
        // isSubscribed false and shows a failure toast.
        if (satrSubscribe != null && satrSubscribe.os) {
            isSubscribed = true;
            mSubscribeArtist.setText("已订阅");
            // Caching the subscription under the artist id makes starGetCache report it as
            // subscribed on later visits.
            StarCacheHelper.starPutCache(mArtistName, Long.valueOf(mArtistId),
                    this, ACache.get(this), 2L);
        } else {
            Toast.makeText(this, "订阅失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSubscribeArtistError() {
        // Only clickability is restored on error; the label and flag keep their earlier values, so
        // the user can tap again.
        mSubscribeArtist.setClickable(true);//预防多次点击
    }

    @Override
    public void onNetSuccess() {

    }

    public void onLoadStart() {
        final LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The loading tip is placed against the title view using full width and wrapped height,
        // and stays until stopLoading hides it.
        showLoadingTip(mTitleView,rl);
    }

    public void onLoadFinish() {

    }

    public void showLoading(String text) {

    }

    @Override
    public void stopLoading() {
        // Clearing the flag here is what allows executeArtistInfoRequest to send another request.
        isLoading = false;
        hideLoadingTip(mTitleView);
    }

    @Override
    public void showErrorTips(String result) {

    }

    public void handleError(int what) {

    }

    public void showEmptyView() {

    }

    public void dealHeaderClick(int pos) {

    }

    protected String setTitle() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
