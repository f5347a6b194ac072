/*
 * Shows the details of one film. The film id, and a list position for normal launches, come from
 * an "event" deep link or from the launch extras. The film record is fetched through
 * DMHttpConnection into a CommonParser; when MyHttpCallBack finishes it, handleFilmData fills the
 * header, poster, text fields, description and coupon list. The first load starts from onCreate
 * through initialize and init, and pull-to-refresh reloads with the same loadListData. Share and
 * buy clicks read mEntity, so they do nothing until a record has been parsed. Pressing back after
 * a deep-link launch also opens the main screen.
 */
package cn.ixtanix.movie;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.ActivityManager;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.view.ExpandableTextView;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.view.CommonScrollView;
import cn.ixtanix.commonbusiness.view.MainListView;
import cn.ixtanix.login.AfterLoginParser;
import cn.ixtanix.login.LoginUtils;
import cn.ixtanix.movie.adapter.FilmDetailCouponAdapter;
import cn.ixtanix.movie.model.FilmDataInfo;
import cn.ixtanix.movie.ui.activity.ChooseMovieActivity;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.trade.R;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.TextFormatUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;

public class MovieMainActivity extends BaseActivity{
	
	/**
	 * Set to this activity in initialize. It is the context for the network request and the coupon
	 * call after login.
	 */
	private Activity mActivity = null;
	
	private LinearLayout mView_back = null;
	private ImageView	 mIvShare = null;
	
	private PullToRefreshLayout mPullDownView = null;
	private CommonScrollView	mScrollview	  = null;
	
	/**
	 * Inflated with no parent, then added to the scroll view in findView. The coupon list is
	 * looked up inside it.
	 */
	private View 				mViewDetail = null;
	private View 				mView_buy  = null;
	
	private ImageView   		mImageView = null;
	private TextView		 	mTvDirector = null;
	private TextView		 	mTvPerson = null;
	private TextView		 	mTvSort = null;
	private TextView		 	mTvDuration = null;	
	private TextView		 	mTvShowTime = null;
	private TextView		 	mTvCollect = null;
	private TextView		 	mTvOpensum = null;
	private TextView		 	mTvShare = null;

	private ExpandableTextView  	mViewDesc = null;
	private RelativeLayout		mViewFold = null;
    private ImageView mArrowImage = null;
	
	/**
	 * The last film record taken from the parser. It stays null until a response parses, and it
	 * becomes null again if a response has no movieInfo.
	 */
	private FilmDataInfo.FilmInfoEntity mEntity = null;
	/**
	 * Created in init before the first request. After each request finishes, its field t holds the
	 * parsed FilmDataInfo that handleFilmData reads.
	 */
	private CommonParser<FilmDataInfo>   mFilmParser = null;
    private FilmDetailCouponAdapter     filmDetailCouponAdapter;
    private MainListView  		film_detail_info_lv;
	
	/**
	 * Sent as "id" on every request. It stays 0 when the intent gives no id or a movieId that is
	 * not a number.
	 */
	private long mProjectId = 0;
	/**
	 * init uses 0 to show the buy bar and 1 to hide it. Any other value leaves the layout's own
	 * visibility.
	 */
	private int mPosition = 0;
	
	/**
	 * Holds the path of the poster saved once the image loads. It stays empty until then and is
	 * passed to sharing as "sinaSharePath".
	 */
	private String mSinaSharePath = "";
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	private AfterLoginParser    mAfterLoginParser;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.film_detail_activity);
		initialize();
	}
	
	/**
	 * The order matters. getIntentData must run before init so the id and position are set before
	 * the buy bar is chosen and the first request goes out. findView must run before setListener,
	 * which attaches to the views it finds.
	 */
	private void initialize () {
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
		mActivity = this;

        ActivityManager.getSingleInstance().push(this);
		
		// reads the project id and position from either a deep link or the extras
		getIntentData();
		
		findView();
		setListener();
		init();
	}
	
	public void dealHeaderClick(int 	index) {
	}
	
    /**
     * Set only for "event" deep links. onBackPressed reads it to decide whether to also start the
     * main screen.
     */
    private boolean isBackPressHref = false;

    private void getIntentData() {
        if (getIntent() != null) {
            // Only an "event" scheme counts as a deep link. Such a link gives no position, so
            // mPosition stays 0 and init() shows the buy bar. A movieId that is absent or not
            // numeric leaves mProjectId at 0.
            if (getIntent().getScheme() != null && "event".equals(getIntent().getScheme())) {
                isBackPressHref = true;
                String hrefValue = getIntent().getDataString();
                if (hrefValue != null) {
                    Uri mUri = Uri.parse(hrefValue);
                    try {
                        mProjectId = Long.parseLong(mUri.getQueryParameter("movieId"));
                    } catch (NumberFormatException e) {
                        mProjectId = 0;
                    }
                }
            } else {
                isBackPressHref = false;
                // Both extras default to 0. An intent without them loads id 0 with the buy bar
                // shown.
                mProjectId = getIntent().getLongExtra("ProjectID", 0);
                mPosition = getIntent().getIntExtra("position", 0);
            }
        }
    }
	
	public void onProgressDialogDismiss (final DialogInterface dialog) {
	
	}
	
	private void findView() {
		mView_back = (LinearLayout) findViewById(R.id.ll_header_left);
		mIvShare   = (ImageView)    findViewById(R.id.iv_share);
		
		mPullDownView  = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		mScrollview    = (CommonScrollView)	   findViewById(R.id.my_scrollview);
		mView_buy      = 						   findViewById(R.id.btnBuyRightNow);

		mViewDetail      =     getLayoutInflater().inflate(R.layout.film_detail_info, null);

        film_detail_info_lv = (MainListView)   mViewDetail.findViewById(R.id.film_detail_info_lv);

		// The detail view is attached before the lookups below. They use the activity's
		// findViewById, which finds views inside mViewDetail only once it is part of the content
		// hierarchy.
		mScrollview.addView(mViewDetail);
		
		mImageView = (ImageView) findViewById(R.id.iv_image);
		mTvDirector = (TextView) findViewById(R.id.tv_director);
		mTvPerson = (TextView) findViewById(R.id.tv_person);
		mTvSort = (TextView) findViewById(R.id.tv_sort);
		mTvDuration = (TextView) findViewById(R.id.tv_duration);
		mTvShowTime = (TextView) findViewById(R.id.tv_showTime);
		mTvCollect = (TextView) findViewById(R.id.btn_collect);
		mTvShare = (TextView) findViewById(R.id.btn_share);

		mViewDesc = (ExpandableTextView) findViewById(R.id.tv_desc);
        mViewFold = (RelativeLayout) findViewById(R.id.show_more_star_view);
        // The fold row starts hidden. Its second child is the arrow image that the description
        // view turns when it is toggled.
        mViewFold.setVisibility(View.GONE);
        mArrowImage = (ImageView) mViewFold.getChildAt(1);
	}


    /**
     * The adapter is created and bound to the list on the first call only. Every call, the first
     * included, hands over the list again and notifies, so a refresh reuses the same adapter.
     */
    private void flushCouponData(List<FilmDataInfo.FilmCoupons> filmCoupons){

        if (filmDetailCouponAdapter == null){
            filmDetailCouponAdapter = new FilmDetailCouponAdapter(this , filmCoupons);
            film_detail_info_lv.setAdapter(filmDetailCouponAdapter);
        }

        filmDetailCouponAdapter.setFilmDetailCouponAdapter(this ,filmCoupons);
        filmDetailCouponAdapter.notifyDataSetChanged();

    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ShareManager.getInstance().sinaSsoHandler(requestCode, resultCode, data);
        if(requestCode == 1 && resultCode == RESULT_OK){
            if(LoginUtils.INVOKE_MOVIE_FLAG != -1){
                //打开电影院优惠券-----登录
                if(LoginUtils.INVOKE_MOVIE_FLAG == 3){
                    if(LoginUtils.filmCoupons != null){
                        LoginUtils.invokeMovieCouon(mActivity,3,LoginUtils.filmCoupons, null);
                    }
                }
            }
        }
	}
	
	private void setListener () {

        // Each view gets its own ButtonListener instance. All of them dispatch on the clicked
        // view's id.
        mView_back.setOnClickListener(new ButtonListener());
	
	    mIvShare.setOnClickListener(new ButtonListener());

	    mTvCollect.setOnClickListener(new ButtonListener());
	    
	    mTvShare.setOnClickListener(new ButtonListener());
	    
	    mView_buy.setOnClickListener(new ButtonListener());
	    
	    ActionBarPullRefresh actionbar = new ActionBarPullRefresh();
	    
	    // A pull gesture runs the same request as the first load. The indicator is cleared in
	    // MyHttpCallBack.OnNetFinish.
	    actionbar.init(this, mPullDownView, mScrollview, new OnRefreshListener() {
			@Override
			public void onRefreshStarted(View view) {
                loadListData();
			}
		});
	}
	
	private void init() {
        // This works as a lookup on position. Position 0 gives 2 - 0 = 2, which shows the button
        // and its row; position 1 gives 1, which hides both. The button's parent must be a
        // LinearLayout for the cast to succeed.
        if (2 - mPosition == 2) {
            //正在热映---购票
            mView_buy.setVisibility(View.VISIBLE);
            ((LinearLayout)mView_buy.getParent()).setVisibility(View.VISIBLE);
        } else if(2 - mPosition == 1){
            //即将上映
            mView_buy.setVisibility(View.GONE);
            ((LinearLayout)mView_buy.getParent()).setVisibility(View.GONE);
        }

        mFilmParser   = new CommonParser<FilmDataInfo>(FilmDataInfo.class);
        // The indicator is turned on by hand here because this first load does not come from a
        // pull gesture.
        mPullDownView.setRefreshing(true);
        loadListData();
	}

	private void loadListData() {
		HashMap<String, String> params = new HashMap<String, String>();
        // The id is sent as text; for example, an mProjectId of 0 is sent as "0".
        params.put("id", "" + mProjectId);
        String url = "https://movieapi.ticketing.example/Movie/Show/MovieInfo.aspx";
        // Type 0 is the only type OnNetFinish routes to handleFilmData.
        MyHttpCallBack httpCallBack = new MyHttpCallBack(0);
        DMHttpConnection.getData(mActivity, url, params, mFilmParser, httpCallBack);
	}

	/**
	 * Does nothing when the parser holds no result, so the previous display remains. A result
	 * without movieInfo sets mEntity to null but leaves the shown text as it was.
	 */
	private void handleFilmData() {
        final FilmDataInfo filmDataInfo = mFilmParser.t;
        if (filmDataInfo != null){
            mEntity = filmDataInfo.movieInfo;
            if (mEntity != null){

                // The coupon list is hidden when there are no coupons. Otherwise it is shown and
                // its adapter is refreshed.
                if (mEntity.filmCoupons == null || mEntity.filmCoupons.size() == 0 ){
                    film_detail_info_lv.setVisibility(View.GONE);
                }else{
                    film_detail_info_lv.setVisibility(View.VISIBLE);
                    flushCouponData(mEntity.filmCoupons);
                }

                // Reports a browse event with the id as text and the film name.
                DplusManager.dplusBrowserCinemaDetail(MovieMainActivity.this, mProjectId+"", mEntity.name);

                ((TextView)mView_back.getChildAt(1)).setText(mEntity.name);

                // The view is tagged with the picture URL before the load starts.
                mImageView.setTag(mEntity.pic);

                imageLoader.displayImage(mEntity.pic, mImageView, options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Runs only after the bitmap arrives. A share made before that sends an
                        // empty path.
                        mSinaSharePath = ImageCacheManager.saveBmpToSD(mEntity.pic, loadedImage, mContext);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }

                });
                mTvDirector.setText(mEntity.director);
                mTvPerson.setText(mEntity.mainPerson);
                mTvSort.setText(mEntity.sort);
                mTvDuration.setText(mEntity.duration);
                // A showTime in yyyy-MM-dd form is rewritten with the 年, 月 and 日 markers, then a
                // space and the area are appended.
                mTvShowTime.setText(DateAndTimeUtil.fmtDate(mEntity.showTime, "yyyy-MM-dd", "yyyy年MM月dd日") + " " + mEntity.area);

                // The description is HTML. It is rendered without an image getter or tag handler.
                mViewDesc.setText(Html.fromHtml(mEntity.desc, null, null));

            }
        }
	}

	private void addCollect() {
        startProgressDialog();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("projectid", "" + mProjectId);
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        mAfterLoginParser = new AfterLoginParser();
	}

	private void delCollect() {
        startProgressDialog();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pkid", "" + mProjectId);
        params.put("loginkey",  DamaiShareperfence.getLoginKey());
        mAfterLoginParser = new AfterLoginParser();
    }
	
    /**
     * The type is fixed when the callback is built. OnNetFinish acts only on type 0; other types
     * get the base class behavior alone.
     */
    private class MyHttpCallBack extends HttpCallBack {

        int type = 0;

        public MyHttpCallBack(int type) {
            super();
            this.type = type;
        }

        @Override
        public void OnReadCacheSuccess(int method, String param1) {
            super.OnReadCacheSuccess(method, param1);
        }

        @Override
        public void OnNetNewDataSuccess(int method, String param1) {
            super.OnNetNewDataSuccess(method, param1);
        }

        @Override
        public void OnNetFail(int method, String param0) {
            super.OnNetFail(method, param0);
            // On a network failure, a toast is shown after the base handling.
            toast();
        }

        @Override
        public void OnNetFinish(int method, String param1) {
            super.OnNetFinish(method, param1);
            switch (type) {
                case 0:
                    handleFilmData();
                    // The indicator is cleared after the data is applied, for both the first load
                    // and later pulls.
                    mPullDownView.setRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    }

	private class ButtonListener implements 
		android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.ll_header_left) {
				finish();
			} else if (id == R.id.btn_collect) {
				// collecting does nothing here
			} else if (id == R.id.iv_share || id == R.id.btn_share) {

				// Nothing is shared until a film record exists. The message is built from a string
				// resource with the film name and the download link, and the bundle also carries
				// the poster URL and the saved poster path.
				if (mEntity != null) {
					String str_shareContent = TextFormatUtil.getTextFormat(MovieMainActivity.this, R.string.damai_filmdetail_share, 
							new Object[]{mEntity.name, "http://m.ticketing.example/download.aspx"});
					Bundle my_shareBundle = new Bundle();
					my_shareBundle.putString("title", mEntity.name);
					my_shareBundle.putString("message", str_shareContent);
					my_shareBundle.putString("imageurl", mEntity.pic);
					my_shareBundle.putString("producturl", "http://m.ticketing.example/download.aspx");
					my_shareBundle.putString("fromWhere", "MovieMainActivity");
					my_shareBundle.putString("sinaSharePath", mSinaSharePath);
					ShareManager.getInstance().init(MovieMainActivity.this, my_shareBundle, R.layout.film_detail_activity);
				}

			} else if (id == R.id.tv_desc || id == R.id.show_more_star_view) {
				// Toggles the expanded state of the description and turns the arrow image to
				// match.
				mViewDesc.setTextClick();
                mViewDesc.setChangeImage(mArrowImage);
			} else if (id == R.id.btnBuyRightNow) {
                // The id is passed as a string extra, and the entity is passed whole as
                // "movieEntry". The click is reported only after the activity starts.
                if (mEntity != null) {
                    Intent intent = new Intent(MovieMainActivity.this, ChooseMovieActivity.class);
                    intent.putExtra("movieId", mProjectId + "");
                    intent.putExtra("movieEntry", mEntity);
                    startActivity(intent);
                    DplusManager.dplusClickCinemaDetail(MovieMainActivity.this, mProjectId+"" , mEntity.name);
                }
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
        if(isBackPressHref){
            Intent intent = new Intent();
            String baseURL = AppBundle.MainActivity();
            intent.setClassName(this,baseURL);
            startActivity(intent);
        }
		finish();
	}
}
