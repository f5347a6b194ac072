/*
 * Shows one film's details. onCreate reads the project id and list position from the launching
 * intent, wires views and listeners, then init starts the first load. loadListData posts the id
 * through DMHttpConnection with mFilmParser as the parser, and MyHttpCallBack's OnNetFinish calls
 * handleFilmData, which reads the parsed FilmDataInfo from mFilmParser.t and fills the header,
 * poster and text fields. Pull-to-refresh reruns the same load. mEntity stays null until a
 * response carries movieInfo, and the share buttons do nothing until then; the buy button opens
 * ChooseMovieActivity with the same id.
 */
package cn.ixtanix.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.model.FilmDataInfo;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.login.AfterLoginParser;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.app.ActivityManager;
import cn.ixtanix.utils.DateAndTimeUtil;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.view.ExpandableTextView;
import cn.ixtanix.commonbusiness.view.CommonScrollView;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

public class FilmDetailActivity extends BaseActivity {

   private Activity			mActivity					= null;
   private LinearLayout		mView_back					= null;//返回
   private ImageView		mIvShare					= null;//分享
   private PullToRefreshLayout		mPullDownView				= null;//刷新View
   private CommonScrollView			mScrollview					= null;//容器scrollView
   private View					mViewDetail					= null;//绑定容器头部
   private View					mView_buy					= null;//立即购买按钮
   private ImageView				mImageView					= null;//头部image
   private TextView				mTvDirector					= null;//导演
   private TextView				mTvPerson					= null;//主演
   private TextView				mTvSort						= null;//类别
   private TextView				mTvDuration					= null;//时长
   private TextView				mTvShowTime					= null;//上映时间
   private TextView				mTvCollect					= null;//红心收藏
   private TextView				mTvOpensum					= null;
   private TextView				mTvShare					= null;//分享
   private ExpandableTextView	mViewDesc					= null;//详情
   private RelativeLayout 		mViewFold					= null;
   private ImageView			mArrowImage					= null;

   private DisplayImageOptions	options;
   private AfterLoginParser	mAfterLoginParser			= null;
   /**
    * A shared singleton loader, used by handleFilmData together with the options built in
    * onCreate.
    */
   private com.nostra13.universalimageloader.core.ImageLoader imageLoader									= ImageLoader.getInstance();
   /**
    * Null until a load returns a movieInfo; the share case of ButtonListener checks it before
    * reading name and pic.
    */
   private FilmDataInfo.FilmInfoEntity		mEntity						= null;
   private CommonParser<FilmDataInfo>	mFilmParser						= null;
   /**
    * Comes from the "ProjectID" extra; it is sent as the "id" request parameter and passed on as
    * "movieId" when buying.
    */
   private long				mProjectId					= 0;
   /**
    * Comes from the "position" extra; init maps it to the buy bar's visibility.
    */
   private int mPosition = 0;
   /**
    * Path of the saved poster, filled only after the image finishes loading; until then the share
    * intent carries "".
    */
   private String mSinaSharePath = "";
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
            R.drawable.damai_imagebg, ImageViewUtil.booleanImage);

      setContentView(R.layout.film_detail_activity);
      mActivity = this;
      ActivityManager.getSingleInstance().push(this);

      // getExtras() must be non-null, so the activity needs an extras bundle; a missing
      // "ProjectID" or "position" key falls back to the Bundle default of 0.
      mProjectId = this.getIntent().getExtras().getLong("ProjectID");
      mPosition = this.getIntent().getExtras().getInt("position");
      // Order matters: setListener needs the views found here, and init starts a load whose
      // callback writes into them.
      findView();
      setListener();
      init();
   }

   @Override
   public void dealHeaderClick(int index) {

   }

   private void findView() {
      mView_back = (LinearLayout) findViewById(R.id.ll_header_left);
      mIvShare = (ImageView) findViewById(R.id.iv_share);
      mPullDownView = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
      mScrollview = (CommonScrollView) findViewById(R.id.my_scrollview);
      mView_buy = (LinearLayout) findViewById(R.id.btnBuyRightNow);

      // 容器
      mViewDetail = getLayoutInflater().inflate(R.layout.film_detail_info,
            null);
      // The inflated detail layout must be attached to the scroll view before the findViewById
      // calls below, because those ids live inside it and the activity lookup only searches the
      // attached hierarchy.
      mScrollview.addView(mViewDetail);

      mImageView = (ImageView)findViewById(R.id.iv_image);
      mTvDirector = (TextView)findViewById(R.id.tv_director);
      mTvPerson = (TextView)findViewById(R.id.tv_person);
      mTvSort = (TextView)findViewById(R.id.tv_sort);
      mTvDuration = (TextView)findViewById(R.id.tv_duration);
      mTvShowTime = (TextView)findViewById(R.id.tv_showTime);
      mTvCollect = (TextView)findViewById(R.id.btn_collect);
      mTvShare = (TextView)findViewById(R.id.btn_share);
      mViewDesc = (ExpandableTextView)findViewById(R.id.tv_desc);
      mViewFold = (RelativeLayout)findViewById(R.id.show_more_star_view);
      // The fold row starts hidden; its second child is kept as mArrowImage and handed to the
      // description view when toggling.
      mViewFold.setVisibility(View.GONE);
      mArrowImage = (ImageView)mViewFold.getChildAt(1);
   }

   private void setListener() {
      // Each clickable view gets its own ButtonListener instance; they share no state, and
      // dispatch is by view id.
      mView_back.setOnClickListener(new ButtonListener());
      mIvShare.setOnClickListener(new ButtonListener());
      mTvCollect.setOnClickListener(new ButtonListener());
      mTvShare.setOnClickListener(new ButtonListener());
      mView_buy.setOnClickListener(new ButtonListener());

      ActionBarPullRefresh actionBarPullRefresh = new ActionBarPullRefresh();
      // A pull gesture reruns the same request; MyHttpCallBack.OnNetFinish signals completion.
      actionBarPullRefresh.init(this, mPullDownView, mScrollview, new OnRefreshListener() {

         @Override
         public void onRefreshStarted(View view) {
            loadListData();
         }
      });
   }

   @SuppressWarnings("deprecation")
   private void init() {
      //控制当前按钮状态
      //位置为0时显示立即购买，为1时不显示
      int showNum = 2 - mPosition;
      switch(showNum){
      case 2:
         mView_buy.setVisibility(View.VISIBLE);
         ((LinearLayout)mView_buy.getParent()).setVisibility(View.VISIBLE);
         break;
      case 1:
         mView_buy.setVisibility(View.GONE);
         ((LinearLayout)mView_buy.getParent()).setVisibility(View.GONE);
         break;
      }

      // The parser must exist before the first request because the callback reads its result
      // field.
      mFilmParser = new CommonParser<FilmDataInfo>(FilmDataInfo.class);
      // Shows the refresh indicator for the initial load; OnNetFinish clears it.
      mPullDownView.setRefreshing(true);
      loadListData();
   }

   private void loadListData() {
      // 下载数据及缓存
      HashMap<String, String> map = new HashMap<String, String>();
      // The numeric id is sent as its decimal string, e.g. 1234 becomes "1234".
      map.put("id", mProjectId+"");
      DMHttpConnection.getData(mActivity, "http://movieapi.m.ixtanix.cn/Movie/Show/MovieInfo.aspx", map,
            mFilmParser, new MyHttpCallBack(EVENT_FILM_DATA));
   }

   private void handleFilmData() {
      // The response is read from the parser's t field. A null entity or a null movieInfo returns
      // early and leaves the views as they were, while OnNetFinish still stops the refresh
      // indicator.
      FilmDataInfo entity = mFilmParser.t;
      if (entity == null) {
         return;
      }
      mEntity = entity.movieInfo;
      if (mEntity == null) {
         return;
      }
      LogUtil.e("a","===============pic:"+mEntity.pic);
      ((TextView)mView_back.getChildAt(1)).setText(mEntity.name);
      mImageView.setTag(mEntity.pic);
      imageLoader.displayImage(mEntity.pic, mImageView, options,new ImageLoadingListener() {
         @Override
         public void onLoadingStarted(String imageUri, View view) {

         }

         @Override
         public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

         }

         @Override
         public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Once the bitmap arrives it is saved through ImageCacheManager.saveBmpToSD, and the
            // returned path is kept for the share intent.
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
      // fmtDate reformats showTime from the yyyy-MM-dd pattern to the year/month/day pattern, then
      // the area is appended after a space.
      mTvShowTime.setText(DateAndTimeUtil.fmtDate(mEntity.showTime, "yyyy-MM-dd", "yyyy年MM月dd日")+" "+mEntity.area);
      // The description arrives as HTML markup and is rendered with no image getter or tag
      // handler.
      mViewDesc.setText(Html.fromHtml(mEntity.desc, null, null));
   }

   private void addCollect() {
      startProgressDialog();
      HashMap<String, String> parmas = new HashMap<String, String>();
      parmas.put("projectid", "" + mProjectId);
      parmas.put("loginkey", ShareperfenceUtil.getLoginKey(this));
      mAfterLoginParser = new AfterLoginParser();
   }

   private void delCollect() {
      startProgressDialog();
      HashMap<String, String> parmas = new HashMap<String, String>();
      parmas.put("pkid", "" + mProjectId);
      parmas.put("loginkey", ShareperfenceUtil.getLoginKey(this));
      mAfterLoginParser = new AfterLoginParser();
   }

   private final static int			EVENT_FILM_DATA		= 0;
   /**
    * Carries a request type so one callback class can route different responses; only
    * EVENT_FILM_DATA is handled here.
    */
   private class MyHttpCallBack extends HttpCallBack {
      int type = EVENT_FILM_DATA;

      public MyHttpCallBack(int _type) {
         type = _type;
      }

      @Override
      public void OnReadCacheSuccess(int requestCode, String result) {
         super.OnReadCacheSuccess(requestCode, result);
      }

      @Override
      public void OnNetNewDataSuccess(int requestCode, String result) {
         super.OnNetNewDataSuccess(requestCode, result);
      }

      @Override
      public void OnNetFail(int requestCode, String result) {
         super.OnNetFail(requestCode, result);
         // Failures only toast; the view update and the indicator reset happen in OnNetFinish.
         toast();
      }

      @Override
      public void OnNetFinish(int requestCode, String result) {
         super.OnNetFinish(requestCode, result);
         switch (type) {
            case EVENT_FILM_DATA:
               handleFilmData();
               // Runs after handleFilmData so the indicator stops even when the response held no
               // film.
               mPullDownView.setRefreshComplete();
               break;
         }
      }
   }

   private class ButtonListener implements View.OnClickListener {

      @Override
      public void onClick(View v) {
         switch (v.getId()) {
            case R.id.ll_header_left:
               finish();
               break;
            case R.id.iv_share:
            case R.id.btn_share:// 分享
               // Share is ignored until a film has loaded, since the title, message and image URL
               // all come from mEntity.
               if (mEntity != null) {
                  String producturl = "http://m.ixtanix.cn/download.aspx";
                  String detail = "我在大麦客户端发现了一个很棒的电影#"+mEntity.name+"#"+producturl;
                  Intent intent = new Intent(mActivity, ShareActivity.class);
                  intent.putExtra("title", mEntity.name);
                  intent.putExtra("message", detail);
                  intent.putExtra("imageurl", mEntity.pic);
                  intent.putExtra("producturl", producturl);
                  intent.putExtra("fromWhere", "FilmDetailActivity");
                  intent.putExtra("sinaSharePath", mSinaSharePath);
                  startActivity(intent);
               }
               break;
            case R.id.btnBuyRightNow:
               // The project id is passed on as a string extra named "movieId".
               Intent intent = new Intent(FilmDetailActivity.this, ChooseMovieActivity.class);
               intent.putExtra("movieId", mProjectId + "");
               startActivity(intent);
               break;
            case R.id.tv_desc:
            case R.id.show_more_star_view:
               // Toggles the description's folded state and hands it the arrow image to update.
               mViewDesc.setTextClick();
               mViewDesc.setChangeImage(mArrowImage);
               break;
         }
      }
   }

   @Override
   public void onProgressDialogDismiss(DialogInterface dialog) {
   }
}
