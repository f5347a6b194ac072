/*
 * Shows the detail page for one ticketed project. It first works out the project id from a link, a
 * push extra or a plain extra. It then chains three requests: getData's main reply reaches
 * returnResponse, which fills the header and buttons through initUI and calls getMoreData; that
 * reply reaches returnProjectInfo, which fills the lower sections through initMoreUI and starts
 * loadUTList; MyHttpCallBack2 then fills the recommendation strip. The converted project sits in
 * the static field project and in ProjectHelper, and most click handlers read it from there. Buy,
 * seat choice, reminders, adding a favourite, artist pages and customer service check the login
 * key first; after login, onActivityResult resumes most of these through their request codes.
 * Projects with privileges send buy and seat clicks through two privilege fragments, whose buttons
 * and container PrivilegeHandler re-enables or hides after short delays.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.h5container.H5MainActivity;
import cn.ixtanix.star.WheatFieldActivity;
import cn.ixtanix.DamaiApplication;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.baseview.HorialListView;
import cn.ixtanix.view.SubDialog;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.baseview.imagedeal.CheckImage;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.commonbusiness.zoomimage.ZoomImageActivity;
import cn.ixtanix.common.model.SearchTipModel;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.adapter.MainHotAdapter;
import cn.ixtanix.commonbusiness.cache.StarCacheHelper;
import cn.ixtanix.commonbusiness.listview.MyListAdapter;
import cn.ixtanix.model.AdviseNewMainEntity;
import cn.ixtanix.commonbusiness.model.AliMeTokenInfo;
import cn.ixtanix.model.HotProject;
import cn.ixtanix.commonbusiness.model.ProjectNameAndImageId;
import cn.ixtanix.commonbusiness.model.SatrSubscribe;
import cn.ixtanix.model.UserData;
import cn.ixtanix.commonbusiness.parser.SatrSubscribeParser;
import cn.ixtanix.parser.UDIndexListParser;
import cn.ixtanix.commonbusiness.parser.UserDataParser;
import cn.ixtanix.commonbusiness.view.CommonScrollView;
import cn.ixtanix.login.AfterLoginParser;
import cn.ixtanix.login.MyLoginCallBack;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.im.AliMeUtil;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.DyHttpCallBack;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.callback.HttpDataCallBack;
import cn.ixtanix.net.callback.SubDataCallBack;
import cn.ixtanix.page.PageManager;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.trade.CommentsListActivity;
import cn.ixtanix.trade.GoodsRegisterActivity;
import cn.ixtanix.trade.MainNewBannerUtil;
import cn.ixtanix.trade.QuestionListActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.activity.JuZhaoListActivity;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.helper.ProjectHelper;
import cn.ixtanix.trade.newtradeorder.ui.buynow.ui.activity.ProjectBuyNewTradeActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.FavoriteResultBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PrivilegeVerifyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectBodyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailMoreBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsStaticBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDynamicDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectStaticDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.UserDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.UserVerifyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ProjectDetailContract;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.model.ProjectDetailModel;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter.ProjectDetailPresenter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.PrivilegeListFragment;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.PrivilegeVerifyResultFragment;
import cn.ixtanix.trade.oldtradeorder.model.Project;
import cn.ixtanix.trade.oldtradeorder.model.Session;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.ProjectItem;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity.ProjectDetailVenueDetailActivity;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity.ProjectDetailJupingActivity;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity.ProjectDetailProjectActivity;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity.ProjectDetailWebDescActivity;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.AdviseForProjectDetail;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.JuZhao;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.ProjPromotions;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.ProjectArtist;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.ProjectCollectionState;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.ProjectMore;
import cn.ixtanix.trade.view.MyTextView;
import cn.ixtanix.view.RoundImageTransformation;
import cn.ixtanix.util.ACache;
import cn.ixtanix.util.ImageCenterSpan;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.common.util.PhoneUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.util.LogUtil;

import cn.ixtanix.common.app.widget.DMProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.dplus.UMADplus;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Serves as the view of the project-detail contract; mPresenter and mModel come from the generic
 * base class, and initPresenter connects them. Most contract methods have empty bodies because
 * this page only reacts to the main, extended and privilege replies.
 */
public class ProjectDetailTradeActivity extends DamaiBaseActivity<ProjectDetailPresenter, ProjectDetailModel> implements HttpDataCallBack, SubDataCallBack, ProjectDetailContract.View {

   /**
    * Values of privilegeEntry. They tell privilegeVerify which flow to continue once a privilege
    * is accepted: start the purchase, open seat selection, or only close the privilege panels.
    */
   public static final String PRIVILEGEENTRY_BUYNOW = "buynow";
   public static final String PRIVILEGEENTRY_CHOOSESEAT = "chooseseat";
   public static final String PRIVILEGEENTRY_PROJECTDETAIL = "projectdetail";
   /**
    * Login request codes for seat choice and buy now. onActivityResult tests the literals 17 and
    * 34, which equal these, and then resumes btnChooseSet or btnBuyRightNow.
    */
   private static final int REQUEST_LOGIN = 17;
   private static final int REQUEST_LOGIN_RIGHT = 34;
   /**
    * Shared by every instance of this page. A recommended project opened from this page starts
    * another instance, which replaces it, so onRestart puts ownProject back.
    */
   public static Project project;
   /**
    * This instance's own copy of the last loaded project, kept so the shared static field can be
    * restored.
    */
   private Project ownProject;
   /**
    * Subscription type sent by loadSubscribeData and used as the type key for the StarCacheHelper
    * lookups.
    */
   public static int PROJECTID = 5;
   protected ACache aCache;
   public Activity activity;
   TextView addressNameTx;
   View address_view;
   TextView addressdetailTx;
   CommonParser<AdviseForProjectDetail> adviseNewPaneParser;
   AfterLoginParser afterLoginParser;
   private TextView asktext;
   private int backType;
   private MainNewBannerUtil bannerUtil;
   View btnBuyRightNow;
   View btnChooseSeat;
   private RelativeLayout btn_kefu;
   View buy_btnview;
   private CheckImage checkImage;
   TextView collect_btn;
   View current_bottom_line;
   private RelativeLayout detail_privilege_layout;
   View duanping_view;
   private FrameLayout fl_select_seat;
   private FragmentManager fm;
   View gotokefu;
   MainHotAdapter hotListAdapter;
   ImageView ivProjectImage_tag;
   ImageView iv_advertis_img;
   private ImageView iv_collect;
   private ImageView iv_share;
   ImageView iv_unread_msg;
   View jupingView;
   LinearLayout kefu_List;
   public View left_back;
   View line_show_btn;
   HorialListView listview;
   View llButtons_top;
   private LinearLayout ll_ProjPromotions;
   LinearLayout ll_add_star_list;
   private LinearLayout ll_collect;
   private LinearLayout ll_ertong_title;
   private LinearLayout ll_goumaixuzhi;
   private LinearLayout ll_jijiangkaishi;
   LinearLayout ll_juzhao;
   LinearLayout ll_juzhao_img;
   private LinearLayout ll_kehudayi;
   LinearLayout ll_project_detail_like;
   View ll_project_more;
   private LinearLayout ll_project_suport_seat;
   private LinearLayout ll_share;
   private LinearLayout ll_woyaopinglun;
   private LinearLayout ll_xiangou_title;
   LinearLayout ll_yancu_more;
   private LinearLayout ll_yudingtixing;
   private ProjectArtist mArtist;
   private Typeface mFace;
   MyHttpCallBack2 mMyHttpCallBack2;
   SatrSubscribeParser mSatrSubscribeParser;
   UDIndexListParser mUDIndexListParser;
   private UserData mUserData;
   private String mVisitType;
   ArrayList<View> moreView;
   public CommonScrollView my_scrollview;
   View onlineKefu;
   TextView opensum;
   private DisplayImageOptions options;
   View phoneKefu;
   TextView priceTx;
   private LinearLayout privilegeContainer;
   private String privilegeEntry;
   private PrivilegeHandler privilegeHandler;
   private int privilegeId;
   private PrivilegeListFragment privilegeListFragment;
   private PrivilegeVerifyResultFragment privilegeVerifyResultFragment;
   private ProjectActorAdapter projectActorAdapter;
   TextView projectDetail;
   ImageView projectIm;
   private List<HotProject> projectListHot;
   public ProjectMore projectMore;
   MyTextView projectNameTx;
   String projectTextInfoString;
   private HorialListView project_actor_listview;
   private LinearLayout project_detail_exhausted_llyt;
   private LinearLayout project_view;
   TextView projectduanping;
   PullToRefreshLayout pullDownView;
   View rl_ypyz_view;
   TextView seatTx;
   TextView share_btn;
   Button showSeatBtn;
   View show_more_star_view;
   ImageView star_image_btn;
   View star_view;
   TextView stateTx;
   TextView textBuyRightNow;
   TextView timeTx;
   private FragmentTransaction transaction;
   private TextView tv_daojishi;
   private TextView tv_ertong_sm;
   private TextView tv_gmxz_sm;
   TextView tv_juping_number;
   private TextView tv_kaishoutixing;
   private TextView tv_kaishoutixingtwo;
   private TextView tv_kehudayi;
   TextView tv_policy_seat;
   private TextView tv_project_jifen;
   TextView tv_sales_status;
   private TextView tv_woyaopinglun;
   private TextView tv_xiangou_sm;
   TextView tv_ypyz_des;
   private TextView tv_yuding;
   TextView venueTx;
   View detailInfoView;
   PowerManager.WakeLock wakeLock;
   TextView yanchu_address_text;
   View yanchu_address_text_view;
   View yanchu_address_view;
   /**
    * Zero means no id was found, and initView then finishes the activity. Every request sends it
    * as a decimal string.
    */
   public long projectId = 0;
   /**
    * IsSub mirrors whether the project is a favourite. returnProjectInfo sets it from projectMore,
    * and mCollectionCancelHandler flips it after each successful add or delete.
    */
   private ProjectCollectionState state = new ProjectCollectionState();
   boolean isFromPush = false;
   private OrderPreview orderPreview = new OrderPreview();
   /**
    * While false, initUI hides and unhooks the sale-reminder views before deciding whether to show
    * them again.
    */
   private Boolean isReadCacheSuccess = false;
   /**
    * Local path of the saved project image. The image listener in initUI fills it, and both share
    * paths pass it on; it stays empty until the image has loaded.
    */
   String sinaSharePath = "";
   /**
    * Set by TimeCount.onFinish when the countdown ends with seat choice or buy now open. The next
    * initUI then skips the reminder branch and clears the flag.
    */
   Boolean isCountDownAndBuy = false;
   /**
    * Seconds left until sales open, taken from project.OpenCountdown. startRun converts them to
    * milliseconds.
    */
   private int countTime = 0;
   /**
    * True once the choose-seat or buy-now button was made visible. The scroll listener reveals
    * llButtons_top only while it is set.
    */
   boolean btnIsShown = false;
   String customerConent = "";
   String targetname = "WebContentActivity";
   private String appkey = "YOUR_APP_KEY";
   String sellerid = "";
   String userlevel = "1";
   JSONObject itemparam = null;
   private UserDataParser mUserDataParser = new UserDataParser();
   boolean showMore = false;
   private ImageLoader imageLoader = ImageLoader.getInstance();
   /**
    * Checked when any request returns result 4000, to choose between seat selection and purchase.
    */
   String from = "";
   /**
    * Comma-separated ids of the shown recommendations, rebuilt on each recommendation reply.
    */
   String rec_list = "";
   /**
    * Countdown parts last computed by initUI. TimeCount redraws the text from its own arithmetic
    * and does not update them.
    */
   private long mDay = 0;
   private long mHour = 0;
   private long mMin = 0;
   private long mSecond = 0;
   /**
    * At most one timer runs: startRun and initUI both call stop() first, and onDestroy cancels the
    * timer so no reload fires after the page is gone.
    */
   TimeCount timeCount = null;


   /**
    * Reads the project id from the launching intent, then builds the page and requests data. Any
    * id text must parse as a long, or parseLong throws before any view exists.
    */
   public void initView() {
      removeHeadTitleView();

      // Display options shared by the project image, stills, artist portraits and seat-chart
      // loads, with the same placeholder for loading and failure.
      options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
      android.content.res.AssetManager mgr = getAssets();
      mFace = android.graphics.Typeface.createFromAsset(mgr, "fonts/digital.ttf");
      activity = this;
      aCache = ACache.get(this);
      android.content.Intent intent = getIntent();

      // A route that hands the id on as ProjectID (damai://projectdetail) is read by the final else.
      if (getIntent().getScheme() != null && "damai".equals(getIntent().getScheme()) && !getIntent().hasExtra("ProjectID")) {
         String url = getIntent().getDataString();
         // The link's "id" parameter (damai://V1/ProjectPage?id=12345), else the text after the
         // last '/', which must be a decimal project id. Example: ".../detail/12345" gives 12345.
         url = getIntent().getData().getQueryParameter("id") != null ? getIntent().getData().getQueryParameter("id") : url.substring(url.lastIndexOf("/") + 1);
         // Pages opened this way count as pushed, so both back paths later start the main activity
         // unless backType is 1.
         isFromPush = true;
         this.projectId = Long.parseLong(url);
         DplusManager.dplusDetailRegisterSupportProperty(this, getIntent().getDataString());
      } else if (getIntent().getScheme() != null && "dmextension".equals(getIntent().getScheme())) {
         String url = getIntent().getDataString();
         if (url != null) {
            // Only the code query parameter carries the id. A link without it makes parseLong
            // throw NumberFormatException.
            url = Uri.parse(url).getQueryParameter("code");
            projectId = Long.parseLong(url);
         }
         isFromPush = true;
         DplusManager.dplusDetailRegisterSupportProperty(this, getIntent().getDataString());
         // mVisitType labels the entry route and is sent with every UMADplus event the page
         // builds.
         mVisitType = getString(R.string.m_station);
      } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("PUSH_MSG_SUMMARY")) {
         isFromPush = true;
         // The summary extra holds the id as text, and backType arrives with it for the
         // back-navigation rule.
         this.projectId = Long.parseLong(getIntent().getExtras().getString("PUSH_MSG_SUMMARY"));
         backType = getIntent().getExtras().getInt("push_msg_back_type");
         mVisitType = getString(R.string.getui);
      } else if ("umeng".equals(intent.getStringExtra("push_from"))) {
         isFromPush = true;
         backType = intent.getExtras().getInt("push_msg_back_type");
         String projectId = this.getIntent().getExtras().getString("ProjectID");
         // An empty id only shows a toast. projectId stays 0, so the check below finishes the
         // activity.
         if (!TextUtils.isEmpty(projectId)) {
            this.projectId = Long.valueOf(projectId);
         } else {
            ToastUtil.getInstance().showToast(this, "获取项目信息失败");
         }
         mVisitType = getString(R.string.umeng);
      } else {
         // The page routes (damai://projectdetail) hand the id on as a String, the other callers as a long.
         Object id = getIntent().getExtras().get("ProjectID");
         this.projectId = id == null ? 0 : Long.parseLong(String.valueOf(id));
         mVisitType = getString(R.string.normal);
      }
      // Banner helper sized to the screen width; setAdvertisView uses it to load the ad image.
      bannerUtil = new MainNewBannerUtil(activity, DamaiApplication.getScreenWidth());
      // A projectId of 0 means no branch above produced an id (the field default and a missing
      // ProjectID are both 0), so the activity closes before any view is set up.
      if (projectId == 0) {
         finish();
      } else {
         // The order of these calls matters. initTitleView inflates detailInfoView and finds pullDownView
         // and my_scrollview. initView1 and initView2 look up views that those create. dealEvent
         // attaches listeners to views found in initView2, and getData starts the refresh spinner
         // on pullDownView.
         initTitleView();
         initView1();
         initView2();
         dealEvent();
         getData();
         // Starts the scroll view at the top of the freshly added body.
         my_scrollview.scrollTo(0, 0);
      }
   }

   public int getLayoutId() {
      return R.layout.new_project_detail_activity;
   }

   public void initPresenter() {
      mPresenter.setVM(this, mModel);
   }

   /**
    * Binds the artist list to the horizontal list view, or hides the view when the list is null or
    * empty. The click listener is replaced on each call so it captures the newest list. A
    * logged-out click stores the artist in mArtist and opens login with code 10004, which
    * onActivityResult uses to open that artist afterwards.
    */
   private void flushAdapter(final List<ProjectArtist> projectArtist) {
      if (null == projectArtist || projectArtist.size() == 0) {
         project_actor_listview.setVisibility(View.GONE);
         return;
      }
      project_actor_listview.setVisibility(View.VISIBLE);
      project_actor_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            if (projectArtist.get(position) != null) {
               mArtist = projectArtist.get(position);
               if (!TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
                  WheatFieldActivity.invoke(ProjectDetailTradeActivity.this, projectArtist.get(position).ArtistID, projectId);
               } else {
                  LoginActivity.invoke(ProjectDetailTradeActivity.this, 10004);
               }
            }
         }
      });
      // The adapter is created once; later calls only swap its list and notify, so the list view
      // keeps the same adapter instance.
      if (projectActorAdapter == null) {
         projectActorAdapter = new ProjectActorAdapter(projectArtist);
         project_actor_listview.setAdapter(projectActorAdapter);
      } else {
         projectActorAdapter.setArtistList(projectArtist);
         projectActorAdapter.notifyDataSetChanged();
      }
   }

   /**
    * Handles the subscribe reply that loadSubscribeData parses into mSatrSubscribeParser. An error
    * text is toasted; otherwise the project's name and id go into the star cache under type
    * PROJECTID and the confirmation dialog opens. A null result does nothing.
    */
   public void setSubData() {
      SatrSubscribe result = mSatrSubscribeParser.satrSubscribe;
      if (result != null) {
         if (!TextUtils.isEmpty(result.error)) {
            ToastUtil.getInstance().showToast(this, result.error);
         } else {
            ProjectItem item = project.p;
            StarCacheHelper.starPutCache(item.n, item.i, this, ACache.get(this), PROJECTID);
            startCouponDialog();
         }
      }
   }

   public void setSearchData(SearchTipModel searchTipModel, int type) {
   }

   /**
    * Shows the reminder-sent confirmation. Its only listener closes the dialog on cancel.
    */
   private void startCouponDialog() {
      final SubDialog mCouponDialog = new SubDialog(this, R.style.myDialogTheme);
      mCouponDialog.setContent(TextFormatUtil.getTextFormat(this, R.string.damai_projectdetail_project_send_reminder));
      mCouponDialog.show();
      mCouponDialog.setOnDialogClickListener(new SubDialog.OnDialogClickListener() {
         public void onCancel() {
            mCouponDialog.dismiss();
         }
      });
   }


   @Override
   public void onStart() {
      super.onStart();
   }


   @Override
   public void onStop() {
      super.onStop();
   }

   public void returnProjectStaticData(ProjectStaticDataBean projectStaticDataBean) {
   }

   @Override
   public void returnProjectStaticInfo(ProjectDetailsStaticBean projectDetailsStaticBean) {
   }

   public void returnProjectDynamicInfo(Response response, ProjectDynamicDataBean projectDynamicDataBean) {

   }

   @Override
   public void returnProjectExtendInfo(ProjectExtendInfoBean projectExtendInfoBean) {

   }

   /**
    * Handles the main project reply. The converted project passes through calculationPerform
    * before it is stored in the static field, in ProjectHelper and in ownProject. initUI reads
    * project, so it runs only after these assignments. getMoreData is chained here, so the
    * extended info is requested only once the base project exists.
    */
   @Override
   public void returnResponse(Response response, ProjectBodyBean projectBodyBean) {
      project = ProjectHelper.convertProject(projectBodyBean);
      project = ProjectHelper.calculationPerform(project);
      ProjectHelper.getInstance().setProject(project);
      ownProject = project;
      // Reveals the detail body that initUI is about to fill.
      detailInfoView.setVisibility(View.VISIBLE);
      initUI();
      getMoreData();
   }

   /**
    * Handles the extended-info reply, the second step of the chain started by getData. It syncs
    * the favourite icon and state.IsSub, fills the sections through initMoreUI, and ends the
    * refresh spinner and progress dialog. Only then does it request the recommendation list.
    */
   @Override
   public void returnProjectInfo(ProjectDetailMoreBean projectDetailMoreBean) {
      projectMore = ProjectHelper.convertProjectMore(projectDetailMoreBean, project);
      state.IsSub = projectMore.IsSub;
      if (projectMore.IsSub) {
         iv_collect.setImageResource(R.drawable.details_collection_true);
      } else {
         iv_collect.setImageResource(R.drawable.details_collection);
      }
      initMoreUI();
      pullDownView.setRefreshComplete();
      stopProgressDialog();
      setAdvertisView();
      loadUTList();
   }


   /**
    * Receives the check of whether the user may use privilegeId. A successful check of any type
    * other than 1 or 2 closes the privilege panels and goes straight on to privilegeVerify. Types
    * 1 and 2, or a failed check, open PrivilegeVerifyResultFragment over the list, with the whole
    * result as its argument and on the back stack.
    */
   @Override
   public void returnVerifyUserResult(UserVerifyBean result) {
      if (result != null) {
         privilegeId = result.getPrivilegeId();
         if (result.isSuccess() && result.getPrivilegeType() != 1 && result.getPrivilegeType() != 2) {
            dismissPrivilegeDialog();
            privilegeVerify(privilegeId);
            return;
         }
         fm = getSupportFragmentManager();
         transaction = fm.beginTransaction();
         privilegeVerifyResultFragment = new PrivilegeVerifyResultFragment();
         Bundle bundle = new Bundle();
         bundle.putParcelable("userVerifyModel", result);
         privilegeVerifyResultFragment.setArguments(bundle);
         transaction.setCustomAnimations(R.anim.slide_right_in, 0, 0, R.anim.slide_right_out);
         transaction.add(R.id.privilege_container, privilegeVerifyResultFragment);
         transaction.addToBackStack(null);
         transaction.commit();

      }
      // Unless the direct path returned above, message 200 re-enables the list fragment's
      // privilege clicks after 200 ms. This also happens when result is null.
      if (privilegeHandler == null) privilegeHandler = new PrivilegeHandler();
      privilegeHandler.sendEmptyMessageDelayed(200, 200);
   }

   /**
    * Continues the flow recorded in privilegeEntry once a privilege is accepted. Buy now starts
    * ProjectBuyNewTradeActivity with a privilegeId extra under request 2000. Choose seat stores
    * the id so gotoChooseseat can send it. The project-detail entry only closes the panels, and a
    * null entry does nothing.
    */
   public void privilegeVerify(int privilegeId) {
      if (privilegeEntry != null) if (privilegeEntry.equals(PRIVILEGEENTRY_BUYNOW)) {
         this.privilegeId = privilegeId;
         startActivityForResult(new android.content.Intent(this, ProjectBuyNewTradeActivity.class).putExtra("privilegeId", privilegeId), 2000);
      } else if (privilegeEntry.equals(PRIVILEGEENTRY_CHOOSESEAT)) {
         this.privilegeId = privilegeId;
         gotoChooseseat();
      } else if (privilegeEntry.equals(PRIVILEGEENTRY_PROJECTDETAIL)) {
         dismissAllPrivilege();
      }
   }

   /**
    * Sends the entered code and privilege id to the presenter. returnVerifyPrivilegeResult or
    * returnVerifyPrivilegeError handles the answer.
    */
   public void verifyPrivilegeCode(String code, int privilegeId) {
      Map<String, String> map = new HashMap<>();
      map.put("vCode", code);
      map.put("privilegeId", String.valueOf(privilegeId));
      mPresenter.verifyPrivilege(String.valueOf(projectId), map);
   }

   /**
    * On success, the panels close and the stored entry flow resumes with the privilegeId field
    * that returnVerifyUserResult set. The code button is re-enabled in either case, so the result
    * fragment must already exist.
    */
   @Override
   public void returnVerifyPrivilegeResult(PrivilegeVerifyBean result) {
      if (result.isSuccess()) {
         dismissAllPrivilege();
         privilegeVerify(privilegeId);
      }
      privilegeVerifyResultFragment.setVerifyCodeClickAble(true);

   }

   /**
    * Shows the server message, then uses message 300 to re-enable the code button on the result
    * fragment.
    */
   @Override
   public void returnVerifyPrivilegeError(String code, String msg) {
      android.widget.Toast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT).show();
      if (privilegeHandler == null) privilegeHandler = new PrivilegeHandler();
      privilegeHandler.sendEmptyMessage(300);
   }


   public void returnDoFavoriteResult(FavoriteResultBean favoriteResultBean) {
   }

   public void returnUnDoFavoriteResult(FavoriteResultBean favoriteResultBean) {
   }

   public void returnUserData(UserDataBean userDataBean) {
   }

   public void returnSubscribeArtist(SatrSubscribe satrSubscribe) {
   }

   public void returnAliMeToken(AliMeTokenInfo aliMeTokenInfo) {
   }

   public void returnAliMeTokenError() {
   }

   public void returnRegionData() {
   }

   public void returnRegionDataError() {
   }

   @Override
   public void returnPerformPriceList(Perform perform) {
   }

   @Override
   public void returnPerformPriceListError() {
   }

   public void showLoading(String content) {
   }

   @Override
   public void stopLoading() {
   }

   @Override
   public void showErrorTips(String error) {
   }

   public void showEmptyView() {
   }

   // The callbacks below answer requests of the newer detail page (ProjectDetailMainFragment);
   // this page never makes them.
   @Override
   public void returnProjectDynamicInfo(ProjectDynamicDataBean result) {
   }

   @Override
   public void onReturnProjectDynamicPageSwitch(ProjectDynamicDataBean dynamicDataBean) {
   }

   @Override
   public void onReturnProjectDynamicInfoError(String errorCode, String retMsg, String performIdList) {
   }

   @Override
   public void returnRegionData(cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionDataNew seatStateBean, boolean loadAll, long projectId) {
   }

   @Override
   public void returnRegionDataError(boolean loadAll, String errorCode, String retMsg) {
   }

   @Override
   public void onReturnTicketPurchaseListSuccess(cn.ixtanix.trade.newtradeorder.bean.CustomerListBean customerListBean) {
   }

   @Override
   public void onReturnTicketPurchaseListError(String errorCode, String errorMsg) {
   }

   @Override
   public void onReturnProjectExtendInfoError(String errorCode, String retMsg, String oldProjectItemId) {
   }

   @Override
   public void onRefreshComments(long commentCount) {
   }

   @Override
   public void onReturnProjectDetailCommentSuccess(cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailCommentBean projectDetailComment) {
   }

   @Override
   public void onReturnProjectDetailCommentError(String code, String msg) {
   }

   @Override
   public void onRetrieveDiscussionSuccess(cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailCommentBean projectDetailComment) {
   }

   @Override
   public void onRetrieveDiscussionError(String code, String msg) {
   }

   @Override
   public void onUpdateProjectFollowStatusSuccess(cn.ixtanix.commonbusiness.search.bean.FollowDataBean followDataBean) {
   }

   @Override
   public void onUpdateProjectFollowStatusError(String code, String msg) {
   }

   @Override
   public void onUpdateArtistFollowStatusSuccess(int itemPosition, long followAccId, String ipId, int positionSource, cn.ixtanix.commonbusiness.search.bean.FollowDataBean followDataBean) {
   }

   @Override
   public void onUpdateArtistFollowStatusError(String code, String msg, int itemPosition, long followAccId, String ipId, int positionSource) {
   }

   @Override
   public void onReturnRecommendProjectLis(cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.bean.ProjectRecommendResultBean.ProjectRecommendDataBean recommendProjectList) {
   }

   @Override
   public void onReturnRecommendProjectListError(String code, String msg) {
   }

   @Override
   public void onPraiseViewOnClick(cn.ixtanix.comment.bean.CommentsItemBean commentsBean) {
   }


   /**
    * Starts the page's load chain. It is also used by pull-to-refresh, the end of the countdown,
    * onNewIntent and request 5001. It sends the UTDevice visitor id with the project id, and
    * returnResponse handles the answer.
    */
   public void getData() {
      pullDownView.setRefreshing(true);
      java.util.Map map = new java.util.HashMap();
      map.put("visitorId", UTDevice.getUtdid(activity));
      mPresenter.getProjects(map, projectId + "");

   }


   /**
    * Re-enables buy now and restores the static project from ownProject, since another instance of
    * this page may have replaced it while this one was stopped.
    */
   @Override
   public void onRestart() {
      super.onRestart();
      btnBuyRightNow.setClickable(true);
      if (ownProject != null) {
         project = ownProject;
         ProjectHelper.getInstance().setProject(project);
      }
      LogUtil.i("aa", "onRestart---");
   }

   /**
    * Builds a map of page title, project id and mVisitType and hands it to UMADplus.a under the
    * same event name passed to MobclickAgent.a.
    */
   @Override
   protected void onResume() {
      super.onResume();
      MobclickAgent.a("页面浏览");
      MobclickAgent.b(this);
      java.util.Map map = new java.util.HashMap();
      map.put("页面标题", "项目页");
      map.put("项目ID", projectId + "");
      map.put(getString(R.string.visit_type), mVisitType);
      UMADplus.a(this, "页面浏览", map);
   }


   @Override
   protected void onPause() {
      super.onPause();
      MobclickAgent.a("页面浏览");
      MobclickAgent.a(this);

      LogUtil.i("DPlus", this.getClass().getSimpleName() + "---->onPause() ; ");

   }

   /**
    * Reloads the page for a new project when the activity is reused. Only intents with extras are
    * handled. A dmextension link reads its code parameter; other extras follow the same cases as
    * initView. The page then scrolls to the top and calls getData.
    */
   @Override
   protected void onNewIntent(android.content.Intent intent) {
      if (intent != null && intent.getExtras() != null) {
         if (intent.getScheme() != null && "dmextension".equals(intent.getScheme())) {
            String url = intent.getDataString();
            if (url != null) {
               url = Uri.parse(url).getQueryParameter("code");
               projectId = Long.parseLong(url);
            }
            isFromPush = true;

            DplusManager.dplusDetailRegisterSupportProperty(this, intent.getDataString());
            mVisitType = getString(R.string.m_station);
         } else if (intent.getExtras().containsKey("PUSH_MSG_SUMMARY")) {
            isFromPush = true;
            this.projectId = Long.parseLong(intent.getExtras().getString("PUSH_MSG_SUMMARY"));
            mVisitType = getString(R.string.getui);
         } else if ("umeng".equals(intent.getStringExtra("push_from"))) {
            // Only this branch replaces the stored intent, so later getIntent calls see the new
            // extras.
            setIntent(intent);
            isFromPush = true;
            backType = intent.getExtras().getInt("push_msg_back_type");
            String projectId = intent.getExtras().getString("ProjectID");
            if (!TextUtils.isEmpty(projectId)) {
               this.projectId = Long.valueOf(projectId);
            } else {
               ToastUtil.getInstance().showToast(this, "获取项目信息失败");
            }
            mVisitType = getString(R.string.umeng);
         } else {
            Object id = intent.getExtras().get("ProjectID");
            this.projectId = id == null ? 0 : Long.parseLong(String.valueOf(id));
            mVisitType = getString(R.string.normal);
         }
         if (my_scrollview != null) {
            my_scrollview.scrollTo(0, 0);
         }
         getData();
      }
   }

   /**
    * Second request of the chain, called from returnResponse. It sends an empty map with the
    * project id, and returnProjectInfo handles the answer.
    */
   public void getMoreData() {
      pullDownView.setRefreshing(true);
      java.util.Map map = new java.util.HashMap();
      mPresenter.getProjectMoreInfo(map, projectId + "");

   }


   /**
    * Updates an unread-message label from broadcasts of one fixed action. The total extra must be
    * present, because equals is called on it. A total of exactly "0" restores the default text;
    * any other value is formatted together with settingid.
    */
   public static class XNMsgBroadcastReceiver extends BroadcastReceiver {
      private String defaultstr;
      private TextView tv_unreadmsg;

      public XNMsgBroadcastReceiver(TextView tv_unreadmsg, String defaultStr) {
         this.tv_unreadmsg = tv_unreadmsg;
         defaultstr = defaultStr;
      }

      @Override
      public void onReceive(Context context, android.content.Intent intent) {
         String action = intent.getAction();
         if (action.equals("com.mitenia.msgbroadcast")) {
            String msgtotal = intent.getStringExtra("total");
            String unreadsettingid = intent.getStringExtra("settingid");
            if (!msgtotal.equals(String.valueOf(0))) {
               tv_unreadmsg.setText(TextFormatUtil.getTextFormat(context, R.string.damai_projectdetail_new_msg, new Object[]{unreadsettingid, msgtotal}));
            } else {
               tv_unreadmsg.setText(defaultstr);
            }
         }
      }
   }

   /**
    * Fills the header and the button area from project after each main reply. Everything runs
    * inside one try block, so an exception stops the remaining updates and is only printed. Later
    * blocks overwrite earlier ones: the buy button text is set first for status 7 or 8, then for
    * IsBuyRightNow, then for IsToBeAboutTo, and the last that applies wins.
    */
   public void initUI() {
      ll_collect.setOnClickListener(this);
      ll_share.setOnClickListener(this);
      try {
         final String urlCustom = ImageAddress.getProjectIdImage(projectId);
         LogUtil.i("aa", "urlCustom-->" + urlCustom);
         projectIm.setTag(urlCustom);

         imageLoader.displayImage(urlCustom, projectIm, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, android.view.View view) {
            }

            @Override
            public void onLoadingFailed(String s, android.view.View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String arg0, android.view.View view, Bitmap bitmap) {
               // The saved bitmap's path becomes sinaSharePath, so shares made before this
               // completes carry an empty path.
               sinaSharePath = ImageCacheManager.saveBmpToSD(urlCustom, bitmap, mContext);
            }

            @Override
            public void onLoadingCancelled(String s, android.view.View view) {
            }
         });


         String gouMai = "";

         // StatusDescn is HTML and fills tv_gmxz_sm. initMoreUI, which runs later, makes the final
         // decision on whether ll_goumaixuzhi stays visible.
         if (project.p != null) {
            gouMai = project.p.StatusDescn;
         }

         if (!TextUtils.isEmpty(gouMai)) {
            tv_gmxz_sm.setVisibility(View.VISIBLE);
            tv_gmxz_sm.setText(android.text.Html.fromHtml(gouMai));
            ll_goumaixuzhi.setVisibility(View.VISIBLE);
         } else {
            tv_gmxz_sm.setVisibility(View.GONE);
            tv_gmxz_sm.setText("");
         }

         // The sold-out overlay gets an empty click listener. That makes the overlay clickable, so
         // it consumes taps and the views under it do not react.
         if (project.p != null && project.p.isSellOut) {
            project_detail_exhausted_llyt.setVisibility(View.VISIBLE);
            project_detail_exhausted_llyt.setOnClickListener(new android.view.View.OnClickListener() {
               @Override
               public void onClick(android.view.View v) {
               }
            });
         } else {
            project_detail_exhausted_llyt.setVisibility(View.GONE);
         }

         // OpenCountdown is in seconds. For example, 90061 gives 1 day, 1 hour, 1 minute and 1
         // second: 90061/86400 = 1, 90061/3600 = 25 and 25 % 24 = 1, 90061/60 = 1501 and 1501 % 60
         // = 1, and 90061 % 60 = 1. The parts are not zero-padded, so 5 seconds shows as 5.
         long time = project.OpenCountdown;
         // Any running timer is cancelled first, so a refresh never leaves two timers counting.
         stop();
         if (time > 0) {
            // Narrowed to int; startRun multiplies by 1000L, so the millisecond value is computed
            // as a long.
            countTime = (int) time;
            ll_jijiangkaishi.setVisibility(View.VISIBLE);
            long day = time / 86400;
            long hour = (time / 3600) % 24;
            long min = (time / 60) % 60;
            long second = time % 60;
            mDay = day;
            mHour = hour;
            mMin = min;
            mSecond = second;
            tv_daojishi.setText(":" + mDay + TextFormatUtil.getTextFormat(this, R.string.damai_event_day) + " " + mHour + ":" + mMin + ":" + mSecond);
            startRun();
         } else {
            ll_jijiangkaishi.setVisibility(View.GONE);
         }

         // With a showTag, two spaces are prefixed, and a span puts the label bitmap over the
         // first of them. The tag image then sits in front of the name without covering its text.
         if (project.p != null) {
            String name = project.p.n;
            if (!TextUtils.isEmpty(project.p.showTag)) {
               name = "  " + name;
            }
            android.text.SpannableStringBuilder style = new android.text.SpannableStringBuilder(name);

            if (!TextUtils.isEmpty(project.p.showTag)) {
               int[] bgcolor = {0xffff8a00, 0xffff5400, 0xfff41c5e};
               int[] padding = {3, 1, 3, 1};

               String showTag = project.p.showTag;
               android.graphics.Bitmap mBitmap = cn.ixtanix.util.LabelUtil.getLabel(this, bgcolor, padding, getLayoutInflater(), showTag, 8);
               ImageCenterSpan span = new ImageCenterSpan(this, mBitmap);
               style.setSpan(span, 0, 1, android.text.Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            projectNameTx.setText(style);
         } else {
            projectNameTx.setText("");
         }

         timeTx.setText(project.p != null ? project.p.t : "");

         // The reservation-reminder row shows only when the server asks for it and the label
         // differs from the sale-reminder label, which the tv_kaishoutixing views below handle.
         if (project.p != null && project.p.showResrvButton && !"开售提醒".equals(project.p.ResrvBtnLabel)) {

            ll_yudingtixing.setVisibility(View.VISIBLE);
         } else {
            ll_yudingtixing.setVisibility(View.GONE);
         }

         if (project.p != null && project.p.IsGeneralAgent == 1) {
            ivProjectImage_tag.setVisibility(View.VISIBLE);
         } else {
            ivProjectImage_tag.setVisibility(View.GONE);
         }

         // getProjectState maps the status code to a label, a background and a text colour. For
         // codes it does not list, the fields stay unset.
         if (project.p != null) {
            ProjectNameAndImageId labelNameResourceId = getProjectState(project.p.s);
            if (labelNameResourceId.isAvailable()) {
               tv_sales_status.setText(labelNameResourceId.stateName);
               tv_sales_status.setBackgroundDrawable(this.mContext.getResources().getDrawable(labelNameResourceId.stateImageId));
               tv_sales_status.setTextColor(this.mContext.getResources().getColor(labelNameResourceId.stateTextId));
               tv_sales_status.setVisibility(View.VISIBLE);
            } else {
               tv_sales_status.setVisibility(View.GONE);
            }
         } else {
            tv_sales_status.setVisibility(View.GONE);
         }

         // A price that contains the resource text checked here is shown whole, without the unit
         // view. Otherwise the last character is cut off and tvPriceyuan shows instead; a
         // four-character price keeps its first three. An empty price makes substring throw, which
         // the outer catch absorbs, skipping the rest of initUI.
         if (project.p != null && project.p.p != null) {
            if (project.p.p.contains(TextFormatUtil.getTextFormat(this, R.string.damai_projectdetail_tbd))) {
               priceTx.setText(project.p.p);
               findViewById(R.id.tvPriceyuan).setVisibility(View.GONE);
            } else {
               priceTx.setText(project.p.p.substring(0, project.p.p.length() - 1));
               findViewById(R.id.tvPriceyuan).setVisibility(View.VISIBLE);
            }
         } else {
            priceTx.setText("");
            findViewById(R.id.tvPriceyuan).setVisibility(View.GONE);
         }
         // Reset on each fill. The choose-seat and buy-now branches below set it again if they
         // show their button.
         btnIsShown = false;

         if (project.p != null && project.p.IsXuanZuo) {
            seatTx.setVisibility(View.VISIBLE);
            btnChooseSeat.setVisibility(View.VISIBLE);
            llButtons_top.setVisibility(View.VISIBLE);
            btnIsShown = true;
         } else {
            seatTx.setVisibility(View.GONE);
            btnChooseSeat.setVisibility(View.GONE);
         }

         // The points label shows only for projects that allow points deduction and are not
         // IsB2B2C.
         if (project.p != null && project.p.SupportedDeductionIntegral && !project.p.IsB2B2C) {
            tv_project_jifen.setVisibility(View.VISIBLE);
         } else {
            tv_project_jifen.setVisibility(View.GONE);
         }

         // Joins the credential type names with commas: keys A and B build ",A,B", and
         // substring(1) stores "A,B". When Credentials is null, the stored preference is left
         // unchanged.
         String tv = "";
         if (project.Credentials != null) {
            Iterator iter = project.Credentials.keySet().iterator();
            while (iter.hasNext()) {
               String key = (String) iter.next();
               tv += "," + key;
            }
            DamaiShareperfence.setYpyzTypename(tv.length() > 0 ? tv.substring(1) : "");
         }
         // When the credentials policy applies, the flag is also stored in preferences. The row
         // opens login for a logged-out user, otherwise the common-users web page.
         if (project.CredentialsPolicyAvailable) {
            tv_policy_seat.setVisibility(View.VISIBLE);
            DamaiShareperfence.setYpyzNeed(true);
            rl_ypyz_view.setVisibility(View.VISIBLE);
            tv_ypyz_des.setText(project.CredentialsDesription);
            rl_ypyz_view.setOnClickListener(new android.view.View.OnClickListener() {
               @Override
               public void onClick(android.view.View v) {
                  if (TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
                     android.content.Intent intent_login = new android.content.Intent(ProjectDetailTradeActivity.this, LoginActivity.class);
                     startActivity(intent_login);
                  } else {
                     android.content.Intent intentMy = new android.content.Intent(mContext, H5MainActivity.class);
                     intentMy.putExtra("url", "https://msecurity.ticketing.example/securityCenter-front-wap/customerManage/customerManageIndex");
                     intentMy.putExtra("title", DamaiApplication.getInstance().getString(R.string.damai_usercenter_common_user));
                     startActivity(intentMy);
                  }

               }
            });
         } else {
            tv_policy_seat.setVisibility(View.GONE);
            DamaiShareperfence.setYpyzNeed(false);
            rl_ypyz_view.setVisibility(View.GONE);
         }
         // The seat-map button shows only when a Seating reference exists. Its click in dealEvent
         // repeats the same check.
         if (project.p == null || project.p.Seating == null || project.p.Seating.length() <= 0) {
            ll_project_suport_seat.setVisibility(View.GONE);
            showSeatBtn.setVisibility(View.GONE);
         } else {
            ll_project_suport_seat.setVisibility(View.VISIBLE);
            showSeatBtn.setVisibility(View.VISIBLE);
         }

         // Status 7 or 8 switches the button text to booking; the two blocks below may still
         // replace it.
         if (project.p != null && (project.p.s == 7 || project.p.s == 8)) {
            textBuyRightNow.setText(TextFormatUtil.getTextFormat(this, R.string.damai_projectdetail_immediate_booking));
         }

         LogUtil.i("aa", "project.p.IsBuyRightNow" + (project.p != null && project.p.IsBuyRightNow));
         // Buy now hides both sale-reminder views and removes the listeners from them and from the
         // coming-soon row.
         if (project.p != null && project.p.IsBuyRightNow) {
            textBuyRightNow.setText(TextFormatUtil.getTextFormat(this, R.string.project_buy));
            btnBuyRightNow.setVisibility(View.VISIBLE);
            llButtons_top.setVisibility(View.VISIBLE);
            tv_kaishoutixing.setVisibility(View.GONE);
            tv_kaishoutixingtwo.setVisibility(View.GONE);
            tv_kaishoutixingtwo.setOnClickListener(null);
            tv_kaishoutixing.setOnClickListener(null);
            ll_jijiangkaishi.setOnClickListener(null);

            btnIsShown = true;
         } else {
            btnBuyRightNow.setVisibility(View.GONE);
         }

         // About-to-open keeps the buy button visible with colour text_color_e41 and the
         // begin-soon text. onClick turns a tap on it into a reminder request when the
         // sale-reminder label applies.
         if (project.p != null && project.p.IsToBeAboutTo) {
            textBuyRightNow.setText(TextFormatUtil.getTextFormat(this, R.string.damai_projectdetail_about_begin));
            btnBuyRightNow.setBackgroundColor(mContext.getResources().getColor(R.color.text_color_e41));
            btnBuyRightNow.setVisibility(View.VISIBLE);
            llButtons_top.setVisibility(View.VISIBLE);
         } else {
            btnBuyRightNow.setBackgroundResource(R.drawable.c_buy_button);
            if (!isReadCacheSuccess) {
               tv_kaishoutixing.setVisibility(View.GONE);
               tv_kaishoutixingtwo.setVisibility(View.GONE);
               tv_kaishoutixingtwo.setOnClickListener(null);
               tv_kaishoutixing.setOnClickListener(null);
               ll_jijiangkaishi.setOnClickListener(null);
            }
         }


         // The reminder views are shown and hooked up when the label is the sale-reminder label,
         // unless a countdown has just ended with sales open. That case falls to the else branch,
         // which hides them and clears isCountDownAndBuy, so the skip lasts for one refresh only.
         if (!isCountDownAndBuy && project.p != null && project.p.ResrvBtnLabel != null && project.p.ResrvBtnLabel.equals("开售提醒")) {
            tv_kaishoutixing.setVisibility(View.VISIBLE);
            tv_kaishoutixingtwo.setVisibility(View.VISIBLE);
            tv_kaishoutixing.setOnClickListener(this);
            tv_kaishoutixingtwo.setOnClickListener(this);
            ll_jijiangkaishi.setOnClickListener(this);
         } else if (!isReadCacheSuccess) {
            isCountDownAndBuy = false;
            tv_kaishoutixing.setVisibility(View.GONE);
            tv_kaishoutixingtwo.setVisibility(View.GONE);
            tv_kaishoutixingtwo.setOnClickListener(null);
            tv_kaishoutixing.setOnClickListener(null);
            ll_jijiangkaishi.setOnClickListener(null);
         }

         // fl_select_seat is hidden only when buy now, the coming-soon row, choose seat and the
         // reservation row are all GONE; any one of them visible keeps it.
         int buyNowVisibility = btnBuyRightNow.getVisibility();
         int comingSoonVisibility = ll_jijiangkaishi.getVisibility();
         int chooseSeatVisibility = btnChooseSeat.getVisibility();
         int reminderVisibility = ll_yudingtixing.getVisibility();

         if (buyNowVisibility == android.view.View.GONE && comingSoonVisibility == android.view.View.GONE && chooseSeatVisibility == android.view.View.GONE && reminderVisibility == android.view.View.GONE) {
            fl_select_seat.setVisibility(android.view.View.GONE);
         } else {
            fl_select_seat.setVisibility(android.view.View.VISIBLE);
         }
         llButtons_top.setVisibility(android.view.View.VISIBLE);
         // Projects with privileges show the privilege row. It opens the list with the
         // project-detail entry, so picking a privilege there only closes the panels.
         if (project.p != null && project.p.privileges != null && project.p.privileges.size() > 0) {
            detail_privilege_layout.setVisibility(android.view.View.VISIBLE);
            detail_privilege_layout.setOnClickListener(new android.view.View.OnClickListener() {
               @Override
               public void onClick(android.view.View v) {
                  showPrivilegeListFragment(PRIVILEGEENTRY_PROJECTDETAIL);
               }
            });
         } else {
            detail_privilege_layout.setVisibility(android.view.View.GONE);
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Maps a status code to label text, background drawable and text colour. Only 2, 3, 5, 7, 8 and
    * 11 are listed. For any other code the returned object keeps its defaults, and initUI then
    * relies on isAvailable() to hide the label.
    */
   public ProjectNameAndImageId getProjectState(int state) {
      ProjectNameAndImageId info = new ProjectNameAndImageId();
      switch (state) {
         case 2:
            info.stateImageId = R.drawable.bg_border_corner_99;
            info.stateTextId = R.color.search_sale_99;
            info.stateName = "待定";
            break;
         case 3:
            info.stateImageId = R.drawable.bg_border_corner_f1;
            info.stateTextId = R.color.search_sale_f1;
            info.stateName = "售票中";
            break;
         case 5:
            info.stateImageId = R.drawable.bg_border_corner_bo;
            info.stateTextId = R.color.search_sale_b0;
            info.stateName = "宣传中";
            break;
         case 7:
            info.stateImageId = R.drawable.bg_border_corner_ff;
            info.stateTextId = R.color.search_sale_ff;
            info.stateName = "预订中";
            break;
         case 8:
            info.stateImageId = R.drawable.bg_border_corner_70;
            info.stateTextId = R.color.search_sale_70;
            info.stateName = "预售中";
            break;
         case 11:
            info.stateImageId = R.drawable.bg_border_corner_e0;
            info.stateTextId = R.color.search_sale_e0;
            info.stateName = "退票中";
            break;
      }

      return info;
   }

   /**
    * Shows ReviewCount in brackets, so 12 becomes (12). When projectMore or the count is null or
    * empty, it shows (0).
    */
   public void setProjectView() {
      if (projectMore != null && projectMore.ReviewCount != null && !"".equals(projectMore.ReviewCount)) {
         tv_woyaopinglun.setText("(" + projectMore.ReviewCount + ")");
      } else {
         tv_woyaopinglun.setText("(0)");
      }
   }

   /**
    * Looks tv_juping_number up again on each call. It then shows ProjCommentCount in brackets with
    * the row visible and enabled, or shows (0) with the row hidden and disabled.
    */
   public void setJcjpView() {
      tv_juping_number = (TextView) detailInfoView.findViewById(R.id.tv_juping_number);
      if (projectMore != null && projectMore.ProjCommentCount != null && !"".equals(projectMore.ProjCommentCount)) {
         jupingView.setVisibility(android.view.View.VISIBLE);
         jupingView.setEnabled(true);
         tv_juping_number.setText("(" + projectMore.ProjCommentCount + ")");
      } else {
         tv_juping_number.setText("(0)");
         jupingView.setVisibility(android.view.View.GONE);
         jupingView.setEnabled(false);
      }
   }

   /**
    * Fills the sections that depend on projectMore. It must run after projectMore is assigned, as
    * returnProjectInfo does, because several lines read projectMore without a null check. Each
    * dynamic container is emptied before it is filled, so a refresh replaces rows instead of
    * adding duplicates.
    */
   public void initMoreUI() {
      if (project != null) {
         if (project.basicInfo != null) {
            // C9 and C11 are HTML. Each fills its own section, or the section is hidden and its
            // text cleared.
            final String text = project.basicInfo.C9;
            String text11 = project.basicInfo.C11;

            if (!TextUtils.isEmpty(text)) {
               ll_xiangou_title.setVisibility(View.VISIBLE);
               tv_xiangou_sm.setText(Html.fromHtml(text));
            } else {
               ll_xiangou_title.setVisibility(View.GONE);
               tv_xiangou_sm.setText("");
            }

            if (!TextUtils.isEmpty(text11)) {
               ll_ertong_title.setVisibility(View.VISIBLE);
               tv_ertong_sm.setText(Html.fromHtml(text11));
            } else {
               ll_ertong_title.setVisibility(View.GONE);
               tv_ertong_sm.setText("");
            }
         } else {
            ll_xiangou_title.setVisibility(View.GONE);
            tv_xiangou_sm.setText("");
            ll_ertong_title.setVisibility(View.GONE);
            tv_ertong_sm.setText("");
         }


         // ll_goumaixuzhi, which initUI may have shown, is hidden here when the notes text,
         // ll_xiangou_title and ll_ertong_title are all GONE. This runs after initUI, so its
         // decision stands.
         int notesVisibility = tv_gmxz_sm.getVisibility();
         int limitVisibility = ll_xiangou_title.getVisibility();
         int childVisibility = ll_ertong_title.getVisibility();
         if (notesVisibility == android.view.View.GONE && limitVisibility == android.view.View.GONE && childVisibility == android.view.View.GONE) {
            ll_goumaixuzhi.setVisibility(View.GONE);
         } else {
            ll_goumaixuzhi.setVisibility(View.VISIBLE);
         }

         // collectionSum fills two format arguments of text_collect.
         collect_btn.setText(TextFormatUtil.getTextFormat(this, R.string.text_collect, new Object[]{projectMore.collectionSum, projectMore.collectionSum}));
         opensum.setText(TextFormatUtil.getTextFormat(this, R.string.damai_projectdetail_browse, new Object[]{projectMore.openSum}));
         if (!TextUtils.isEmpty(projectMore.ProjSummary)) {
            line_show_btn.setVisibility(android.view.View.VISIBLE);
         } else {
            line_show_btn.setVisibility(android.view.View.GONE);

         }
         MyListAdapter.setSummary(duanping_view, projectduanping, projectMore.ProjSummary, this);
         // Stills are added as thumbnails. Tapping the strip or ll_yancu_more opens
         // JuZhaoListActivity for this project.
         if (projectMore != null && projectMore.projPics != null && projectMore.projPics.size() > 0) {

            ll_juzhao.setVisibility(android.view.View.VISIBLE);
            ll_juzhao_img.removeAllViews();
            for (int i = 0; i < projectMore.projPics.size(); i++) {
               android.view.View view = getJuZhaoView(projectMore.projPics.get(i));
               ll_juzhao_img.addView(view);
            }
            ll_juzhao_img.setOnClickListener(new android.view.View.OnClickListener() {
               @Override
               public void onClick(android.view.View v) {
                  android.content.Intent intent = new android.content.Intent();
                  intent.setClass(mContext, JuZhaoListActivity.class);
                  intent.putExtra("projectId", projectId);
                  startActivity(intent);
               }
            });
            ll_yancu_more.setOnClickListener(new android.view.View.OnClickListener() {
               @Override
               public void onClick(android.view.View v) {
                  android.content.Intent intent = new android.content.Intent();
                  intent.setClass(mContext, JuZhaoListActivity.class);
                  intent.putExtra("projectId", projectId);
                  startActivity(intent);
               }
            });
         } else {
            ll_juzhao.setVisibility(android.view.View.GONE);
         }


         // Descriptions longer than 300 characters keep their first 299 and get "..." appended, so
         // a 350-character text becomes 302 characters.
         projectTextInfoString = projectMore.ProjDesc;
         if (projectTextInfoString != null && projectTextInfoString.length() > 300) {
            projectTextInfoString = projectTextInfoString.substring(0, 300 - 1) + "...";
         }
         if (!TextUtils.isEmpty(projectTextInfoString)) {
            projectDetail.setText(projectTextInfoString);
            projectDetail.setVisibility(android.view.View.VISIBLE);
            findViewById(R.id.v_project_detail_divider).setVisibility(android.view.View.VISIBLE);
         } else {
            projectDetail.setVisibility(android.view.View.GONE);
            findViewById(R.id.v_project_detail_divider).setVisibility(android.view.View.GONE);
         }

         // The artist row appears only for a non-empty ArtistList, which fillStarList then passes
         // to flushAdapter.
         if (null == projectMore.ArtistList || projectMore.ArtistList.size() == 0) {
            star_view.setVisibility(android.view.View.GONE);
         } else {
            star_view.setVisibility(android.view.View.VISIBLE);
            fillStarList();
         }


         if (projectMore.Venue != null) {
            addressNameTx.setText(projectMore.Venue.Name);
            addressdetailTx.setText(TextFormatUtil.getTextFormat(this, R.string.damai_projectdetailvenuedetail_address, new Object[]{projectMore.Venue.AddRess}));
            yanchu_address_text_view.setVisibility(android.view.View.VISIBLE);
         } else {
            yanchu_address_text_view.setVisibility(android.view.View.GONE);
         }


         // Inflates one projpromotions_item view per promotion, rebuilt on each call.
         List<ProjPromotions> projPromotionsList = projectMore.projPromotions;
         if (projPromotionsList != null && projPromotionsList.size() > 0) {
            ll_ProjPromotions.setVisibility(android.view.View.VISIBLE);
            ll_ProjPromotions.removeAllViews();

            for (int i = 0; i < projPromotionsList.size(); i++) {
               final ProjPromotions projPromotions = projPromotionsList.get(i);
               android.view.View view = activity.getLayoutInflater().inflate(R.layout.projpromotions_item, null);

               ll_ProjPromotions.addView(view);

               TextView policyDesc_tx = (TextView) view.findViewById(R.id.tv_policyDesc);
               TextView policyName_tx = (TextView) view.findViewById(R.id.tv_policyName);
               TextView policyName1_tx = (TextView) view.findViewById(R.id.tv_policyName1);
               TextView tv_app = (TextView) view.findViewById(R.id.tv_app);
               TextView top_view = (TextView) view.findViewById(R.id.top_view);

               // formatPolicyName shortens four known names to one character. policyName must not
               // be null, because a switch on a String dereferences it.
               policyName_tx.setText(formatPolicyName(projPromotions.policyName));

               // When the description contains the app-only marker, tv_app is shown and only the
               // text after the first marker is kept; anything before the marker is dropped.
               String descString = projPromotions.policyDesc;
               if (!TextUtils.isEmpty(descString)&&descString.contains("【客户端专享】")){
                  tv_app.setVisibility(android.view.View.VISIBLE);
                  descString = descString.substring(descString.indexOf("【客户端专享】")+"【客户端专享】".length(),descString.length());
               }else {
                  tv_app.setVisibility(android.view.View.GONE);
               }

               policyDesc_tx.setText(descString);
               // The top divider is hidden for the first row only.
               if (i == 0)
                  top_view.setVisibility(android.view.View.GONE);
               else
                  top_view.setVisibility(android.view.View.VISIBLE);
               if (projPromotions.isMember) {
                  policyName1_tx.setVisibility(android.view.View.VISIBLE);
               } else {
                  policyName1_tx.setVisibility(android.view.View.GONE);
               }
            }

         } else {
            ll_ProjPromotions.setVisibility(android.view.View.GONE);
         }
         // Review, comment and question counts are drawn from projectMore last.
         setProjectView();
         setJcjpView();
         kefudayi();

         final android.view.View pane_view = detailInfoView.findViewById(R.id.pane_view);

         // Pane rows are rebuilt from projPane.list on each call. Each element must be an
         // AdviseNewMainEntity, as the cast requires.
         if (projectMore.projPane != null && projectMore.projPane.list != null && projectMore.projPane.list.size() > 0) {
            pane_view.setVisibility(android.view.View.VISIBLE);
            ((TextView) detailInfoView.findViewById(R.id.pane_title_text)).setText(projectMore.projPane.title);
            ((LinearLayout) detailInfoView.findViewById(R.id.pane_addview)).removeAllViews();
            final List listPane = projectMore.projPane.list;
            for (int i = 0; i < listPane.size(); i++) {
               android.view.View view = getLayoutInflater().inflate(R.layout.project_detai_pane, null);

               final AdviseNewMainEntity entity = (AdviseNewMainEntity) listPane.get(i);

               TextView text = (TextView) view.findViewById(R.id.title_text);
               text.setText(entity.title);
               // Colours the title from the first 【 through the first 】, both included. In "【A】B",
               // indices 0 to 2 get main_color, since the end index 3 is exclusive.
               if (entity.title.contains("【") && entity.title.contains("】")) {
                  String title = entity.title;
                  int indstart = title.indexOf("【");
                  int indend = title.indexOf("】") + 1;
                  String strVal = entity.title;
                  android.text.SpannableStringBuilder textColor = new android.text.SpannableStringBuilder(strVal);
                  android.text.style.ForegroundColorSpan span = new android.text.style.ForegroundColorSpan(getResources().getColor(
                    R.color.main_color));
                  textColor.setSpan(span, indstart, indend,
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  text.setText(textColor);
               }
               view.setOnClickListener(new android.view.View.OnClickListener() {
                  @Override
                  public void onClick(android.view.View v) {
                     // Type 2 passes context as a string. Every other type parses context as a
                     // long, so it must be numeric or the click throws NumberFormatException.
                     if (entity.type == 2) {
                        PageManager.bannerJump(activity, entity.type, 1, "", entity.context);
                     } else {
                        PageManager.bannerJump(activity, entity.type, Long.parseLong(entity.context), "", "");
                     }
                  }
               });
               android.view.View line = view.findViewById(R.id.line);
               // The separator line is hidden under the last row only.
               if (i == listPane.size() - 1) {
                  line.setVisibility(android.view.View.GONE);
               } else {
                  line.setVisibility(android.view.View.VISIBLE);
               }
               ((LinearLayout) detailInfoView.findViewById(R.id.pane_addview)).addView(view);
            }
         } else {
            pane_view.setVisibility(android.view.View.GONE);
         }
      }
   }

   /**
    * Maps four known promotion names to one-character labels; any other name is returned
    * unchanged.
    */
   private String formatPolicyName(String yhName) {
        switch (yhName) {
            case "满减":
                yhName = "减";
                break;
            case "促销":
                yhName = "惠";
                break;
            case "0元":
                yhName = "零";
                break;
            case "折扣":
                yhName = "折";
                break;
        }
       return yhName;
   }

   /**
    * Runs the buy flow only while the project still allows buying now, then reports the click to
    * DplusManager and UTHelper. onActivityResult calls it again after a login under request 34.
    */
   private void btnBuyRightNow() {
      if (project != null && project.p != null && project.p.IsBuyRightNow) {
         buyNowButton();
         DplusManager.dplusClickBuyNow(mContext, projectId);
         UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getProjectSelectClickBuild(projectId));
      }
   }

   /**
    * Shared click handler for the views that registered this activity as their listener: the
    * reminder views, the reservation row, buy now, the favourite row and the share row.
    */
   @Override
   public void onClick(android.view.View view) {
      super.onClick(view);
      int id = view.getId();
      if (id == R.id.tv_kaishoutixing || id == R.id.tv_kaishoutixingtwo || id == R.id.ll_jijiangkaishi) {
         invokeSaleRemind();
      } else if (id == R.id.ll_yudingtixing) {
         invokeYudingRemind();
      } else if (id == R.id.btnBuyRightNow) {
         //立即购买
         if ((project != null && project.p != null && project.p.IsToBeAboutTo && !project.p.IsBuyRightNow && project.p.ResrvBtnLabel != null && project.p.ResrvBtnLabel.equals("开售提醒"))) {
            // A project that is about to open, cannot be bought yet and carries the sale-reminder
            // label turns a buy tap into a reminder request.
            invokeSaleRemind();
         } else if (project != null && project.p != null && project.p.IsBuyRightNow) {
            // A login key of "0" or empty counts as logged out. Login then returns through
            // REQUEST_LOGIN_RIGHT, and onActivityResult calls btnBuyRightNow.
            if (DamaiShareperfence.getLoginKey().equals("0") || DamaiShareperfence.getLoginKey().equals("")) {
               startActivityForResult(new android.content.Intent(this, LoginActivity.class), REQUEST_LOGIN_RIGHT);
            } else {
               btnBuyRightNow();
            }

         }
      } else if (id == R.id.ll_collect) {
         try {
            // Adding a favourite requires a login, and result 3000 then adds it; removing needs no
            // check. Only the add path sends the analytics event.
            if (!state.IsSub) {
               if (!DamaiShareperfence.getLoginKey().equals("")) {
                  addCollect();
                  java.util.Map map = new java.util.HashMap();
                  map.put("项目ID", "" + projectId);
                  map.put(getString(R.string.visit_type), mVisitType);
                  UMADplus.a(this, "项目收藏点击", map);
                  LogUtil.i("DPlus", this.getClass().getSimpleName() + "---->ll_collect-> onClick() ; mdplus = " + map);
               } else {
                  startActivityForResult(new android.content.Intent(this, LoginActivity.class), 3000);
               }
            } else {
               delCollect();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else if (id == R.id.ll_share && project != null) {
         //分享
         String urlCustom = ImageAddress.getProjectIdImage(projectId);
         String iurl = "http://m.ticketing.example/ticket/" + projectId + ".html";
         String projectname = "";
         String time = "";
         String venuename = "";
         String city = "";
         if (project != null && project.p != null) {
            projectname = project.p.n;
            time = project.p.t;
            city = project.p.CityName;
            venuename = project.p.VenName;
         }
         // Venue and time are joined with an HTML line break and converted to plain text, giving
         // two lines. With a city, the title becomes "[city]name", so city X and name Y give
         // "[X]Y".
         String textContent = Html.fromHtml(venuename + "<br/>" + time).toString();

         if (!TextUtils.isEmpty(city)) {
            projectname = String.format("[%1$s]%2$s", city, projectname);
         }
         android.os.Bundle dataForShare = new android.os.Bundle();
         dataForShare.putString("title", projectname);
         dataForShare.putString("message", textContent);
         dataForShare.putString("imageurl", urlCustom);
         dataForShare.putString("producturl", iurl);
         dataForShare.putString("fromWhere", "projectDetail");
         dataForShare.putString("sinaSharePath", sinaSharePath);
         ShareManager.getInstance().init(activity, dataForShare, R.layout.new_project_detail_activity);
      }
   }

   /**
    * Only header button 10003 is handled, and it closes the page.
    */
   public void dealHeaderClick(int buttonid) {
      if(buttonid==10003){
         finish();
      }
   }

   protected String setTitle() {
      return null;
   }

   /**
    * Opens GoodsRegisterActivity in sale-reminder mode with the project's name and id under
    * request 6001, or opens login with code 10006. After that login, onActivityResult repeats this
    * only while the project is still about to open and cannot be bought. project.p must be set
    * whenever project is.
    */
   private void invokeSaleRemind() {
      if (project != null) {
         if (!TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
            android.content.Intent intent = new android.content.Intent();
            intent.setClass(mContext, GoodsRegisterActivity.class);
            intent.putExtra("state", GoodsRegisterActivity.SaleRemind);
            intent.putExtra("title", project.p.n);
            intent.putExtra("id", project.p.i + "");
            startActivityForResult(intent, 6001);
         } else {
            LoginActivity.invoke(this, 10006);
         }
      }
   }

   /**
    * Same as invokeSaleRemind, but in reservation mode; login uses code 10005, and
    * onActivityResult repeats this call without further checks.
    */
   private void invokeYudingRemind() {
      if (project != null) {
         if (!TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
            android.content.Intent intent = new android.content.Intent();
            intent.setClass(mContext, GoodsRegisterActivity.class);
            intent.putExtra("state", GoodsRegisterActivity.YuyueRemind);
            intent.putExtra("title", project.p.n);
            intent.putExtra("id", project.p.i + "");
            startActivityForResult(intent, 6001);
         } else {
            LoginActivity.invoke(this, 10005);
         }
      }
   }

   /**
    * Shows ProjQACount in brackets, or (0) when projectMore or the count is null or empty.
    */
   public void kefudayi() {
      if (projectMore != null && projectMore.ProjQACount != null && !"".equals(projectMore.ProjQACount)) {
         tv_kehudayi.setText("(" + projectMore.ProjQACount + ")");
      } else {
         tv_kehudayi.setText("(0)");
      }

   }

   /**
    * Looks up the top-level views, builds the recommendation list, and attaches pull-to-refresh
    * (which re-runs getData) and the scroll listener. It depends on initTitleView having found
    * pullDownView and my_scrollview. Exceptions are printed, and the remaining steps are skipped.
    */
   public void initView1() {
      try {
         ll_yudingtixing = (LinearLayout) findViewById(R.id.ll_yudingtixing);
         project_detail_exhausted_llyt = (LinearLayout) findViewById(R.id.project_detail_exhausted_llyt);
         ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
         iv_collect = (android.widget.ImageView) findViewById(R.id.iv_collect);
         ll_share = (LinearLayout) findViewById(R.id.ll_share);
         iv_share = (android.widget.ImageView) findViewById(R.id.iv_share);
         ll_yudingtixing.setOnClickListener(this);
         initListView();
         ActionBarPullRefresh actionBarhelper = new ActionBarPullRefresh();
         actionBarhelper.init(this, pullDownView, my_scrollview, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
               getData();
            }
         });
         my_scrollview.setOnScrollYListener(new CommonScrollView.ScrollYListener() {
            @Override
            public void onScroll(View sv, int y) {
               // Reveals llButtons_top once the scroll position reaches buy_btnview's top plus
               // line_show_btn's top. It never hides the bar again.
               if (btnIsShown) {
                  if (y >= buy_btnview.getTop() + line_show_btn.getTop()) {
                     llButtons_top.setVisibility(android.view.View.VISIBLE);
                  }
               }
            }
         });
         iv_unread_msg = (android.widget.ImageView) findViewById(R.id.iv_unread_msg);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Posts a subscription for this project with a name and a type. The reply is parsed into a new
    * SatrSubscribeParser, which setSubData reads. project.p must be set.
    */
   private void loadSubscribeData(String name, int type) {
      startProgressDialog();
      mSatrSubscribeParser = new SatrSubscribeParser();
      String url = "https://mapi.ticketing.example/Subscribe/add.aspx";
      java.util.Map map = new java.util.HashMap();
      map.put("id", String.valueOf(project.p.i));
      map.put("loginkey", DamaiShareperfence.getLoginKey());
      map.put("name", String.valueOf(name));
      map.put("type", String.valueOf(type));
      DMHttpConnection.getData(this, url, map, mSatrSubscribeParser, new DyHttpCallBack(this, this, new DMProgressDialog(mContext)));
   }

   /**
    * Every lookup here goes through detailInfoView, so initTitleView must have inflated it first.
    */
   public void initView2() {
      ll_goumaixuzhi = (LinearLayout) detailInfoView.findViewById(R.id.ll_goumaixuzhi);
      ll_xiangou_title = (LinearLayout) detailInfoView.findViewById(R.id.ll_xiangou_title);
      ll_ertong_title = (LinearLayout) detailInfoView.findViewById(R.id.ll_ertong_title);
      tv_gmxz_sm = (TextView) detailInfoView.findViewById(R.id.tv_gmxz_sm);
      tv_xiangou_sm = (TextView) detailInfoView.findViewById(R.id.tv_xiangou_sm);
      tv_ertong_sm = (TextView) detailInfoView.findViewById(R.id.tv_ertong_sm);
      tv_yuding = (TextView) detailInfoView.findViewById(R.id.tv_yuding);
      tv_project_jifen = (TextView) detailInfoView.findViewById(R.id.tv_project_jifen);
      rl_ypyz_view = detailInfoView.findViewById(R.id.rl_ypyz_view);
      tv_ypyz_des = (TextView) detailInfoView.findViewById(R.id.tv_ypyz_des);
      ll_project_detail_like = (LinearLayout) detailInfoView.findViewById(R.id.ll_project_detail_like);
      projectIm = (android.widget.ImageView) detailInfoView.findViewById(R.id.ivProjectImage);
      projectNameTx = (MyTextView) detailInfoView.findViewById(R.id.tvProjectName1);

      // These three views come from the activity layout, not from detailInfoView.
      share_btn = (TextView) findViewById(R.id.btn_share);
      collect_btn = (TextView) findViewById(R.id.btn_collect);
      opensum = (TextView) findViewById(R.id.opensum);

      timeTx = (TextView) detailInfoView.findViewById(R.id.tvTime);

      stateTx = (TextView) detailInfoView.findViewById(R.id.tv_project_status);
      ivProjectImage_tag = (ImageView) detailInfoView.findViewById(R.id.ivProjectImage_tag);
      tv_sales_status = (TextView) detailInfoView.findViewById(R.id.tv_sales_status);
      tv_policy_seat = (TextView) detailInfoView.findViewById(R.id.tv_policy_seat);
      priceTx = (TextView) detailInfoView.findViewById(R.id.tvPrice);
      seatTx = (TextView) detailInfoView.findViewById(R.id.tv_project_seat);

      showSeatBtn = (Button) detailInfoView.findViewById(R.id.btn_project_suport_seat);
      ll_project_suport_seat = (LinearLayout) detailInfoView.findViewById(R.id.ll_project_suport_seat);

      projectDetail = (TextView) detailInfoView.findViewById(R.id.ProjectDetail);
      ll_project_more = detailInfoView.findViewById(R.id.ll_project_more);

      kefu_List = (LinearLayout) detailInfoView.findViewById(R.id.kefu_list);
      gotokefu = detailInfoView.findViewById(R.id.gotokefu);

      tv_kehudayi = (TextView) detailInfoView.findViewById(R.id.tv_kehudayi);
      ll_kehudayi = (LinearLayout) detailInfoView.findViewById(R.id.ll_kehudayi);
      asktext = (TextView) detailInfoView.findViewById(R.id.asktext);
      ll_ProjPromotions = (LinearLayout) detailInfoView.findViewById(R.id.ll_ProjPromotions);

      star_view = detailInfoView.findViewById(R.id.star_view);
      ll_add_star_list = (LinearLayout) detailInfoView.findViewById(R.id.ll_add_star_list_11);
      yanchu_address_text = (TextView) detailInfoView.findViewById(R.id.yanchu_address_text);
      yanchu_address_text_view = detailInfoView.findViewById(R.id.yanchu_address_text_view);
      yanchu_address_view = detailInfoView.findViewById(R.id.yanchu_address_view);


      address_view = detailInfoView.findViewById(R.id.ProjVenueView);
      addressNameTx = (TextView) detailInfoView.findViewById(R.id.vuenename);
      addressdetailTx = (TextView) detailInfoView.findViewById(R.id.vueneaddress);
      jupingView = detailInfoView.findViewById(R.id.juping_view);
      phoneKefu = detailInfoView.findViewById(R.id.to_phone_btn);

      project_view = (LinearLayout) detailInfoView.findViewById(R.id.project_view);

      // The bottom-bar views are also found in the activity layout.
      btnChooseSeat = findViewById(R.id.btnChooseSeat);
      btnBuyRightNow = findViewById(R.id.btnBuyRightNow);

      ll_jijiangkaishi = (LinearLayout) findViewById(R.id.ll_jijiangkaishi);
      tv_kaishoutixingtwo = (TextView) findViewById(R.id.tv_kaishoutixingtwo);
      tv_daojishi = (TextView) findViewById(R.id.tv_daojishi);
      // Countdown text shown before any project data arrives.
      String nullString = " 0" + TextFormatUtil.getTextFormat(this, R.string.damai_event_day) + " 0:0:0";
      tv_daojishi.setText(nullString);
      tv_kaishoutixing = (TextView) findViewById(R.id.tv_kaishoutixing);
      textBuyRightNow = (TextView) findViewById(R.id.textBuyRightNow);

      duanping_view = findViewById(R.id.duanping_view);
      projectduanping = (TextView) findViewById(R.id.Projectduanping);
      llButtons_top = findViewById(R.id.llButtons_top);
      line_show_btn = findViewById(R.id.line_show_btn);
      buy_btnview = findViewById(R.id.buy_btnview);

      ll_juzhao = (LinearLayout) detailInfoView.findViewById(R.id.ll_juzhao);
      ll_juzhao_img = (LinearLayout) detailInfoView.findViewById(R.id.ll_juzhao_img);
      ll_yancu_more = (LinearLayout) detailInfoView.findViewById(R.id.ll_yancu_more);

      // The coming-soon row also goes to onClick, which treats it like the reminder buttons.
      ll_jijiangkaishi.setOnClickListener(this);
      detail_privilege_layout = (RelativeLayout) detailInfoView.findViewById(R.id.detail_privilege_layout);

      // Second entry point for favourites. It follows the same rules as the ll_collect branch of
      // onClick but sends no analytics event.
      collect_btn.setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public void onClick(android.view.View v) {
            try {
               if (!state.IsSub) {
                  if (!DamaiShareperfence.getLoginKey().equals("")) {
                     addCollect();
                  } else {
                     android.content.Intent intent = new android.content.Intent(ProjectDetailTradeActivity.this, LoginActivity.class);
                     startActivityForResult(intent, 3000);
                  }
               } else {
                  delCollect();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });

      // Builds the share message from one format resource filled with name, time, venue and page
      // link. The ll_share path in onClick builds a different message from venue and time, with a
      // city-prefixed title.
      share_btn.setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public void onClick(android.view.View v) {
            if (project != null) {
               String urlCustom = ImageAddress.getProjectIdImage(projectId);
               String iurl = "http://m.ticketing.example/ticket/" + projectId + ".html";
               String projectname = "";
               String time = "";
               String venuename = "";
               if (project != null && project.p != null) {
                  projectname = project.p.n;
                  time = project.p.t;
                  venuename = project.p.VenName;
               }
               String textFormat = TextFormatUtil.getTextFormat(ProjectDetailTradeActivity.this, R.string.damai_projectdetail_share_detail, new Object[]{projectname, time, venuename, iurl});
               android.os.Bundle dataForShare = new android.os.Bundle();
               dataForShare.putString("title", projectname);
               dataForShare.putString("message", textFormat);
               dataForShare.putString("imageurl", urlCustom);
               dataForShare.putString("producturl", iurl);
               dataForShare.putString("fromWhere", "projectDetail");
               dataForShare.putString("sinaSharePath", sinaSharePath);
               ShareManager.getInstance().init(activity, dataForShare, R.layout.new_project_detail_activity);
            }

         }
      });

      iv_advertis_img = (android.widget.ImageView) detailInfoView.findViewById(R.id.iv_advertis_img);
   }


   /**
    * Inflates the detail body into the scroll view. Later setup steps look up their views through
    * detailInfoView.
    */
   public void initTitleView() {
      btn_kefu = (android.widget.RelativeLayout) findViewById(R.id.btn_kefu);

      fl_select_seat = (android.widget.FrameLayout) findViewById(R.id.fl_select_seat);
      pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);


      my_scrollview = (CommonScrollView) findViewById(R.id.my_scrollview);
      // Inflated without a parent, then added to the scroll view, which becomes its parent.
      detailInfoView = getLayoutInflater().inflate(R.layout.project_detail_info, null);

      project_actor_listview = (HorialListView) detailInfoView.findViewById(R.id.project_actor_listview);
      my_scrollview.addView(detailInfoView);

      // Customer service first checks the user through getUserData, which leads to httpDataOk.
      btn_kefu.setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public void onClick(android.view.View v) {
            getUserData();
         }
      });

      left_back = findViewById(R.id.ll_header_left);
      left_back.setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public void onClick(android.view.View v) {
            // Pages opened from a link or push start the main activity before closing, unless
            // backType is 1. onBackPressed applies the same rule.
            if (isFromPush && backType != 1) {
               android.content.Intent intent = new android.content.Intent();
               intent.setClassName(ProjectDetailTradeActivity.this, AppBundle.MainActivity());
               startActivity(intent);
            }
            finish();
         }
      });

   }

   /**
    * Sends an add-favourite request. The reply is parsed into a fresh afterLoginParser and
    * reported to mCollectionCancelHandler, which also serves delCollect.
    */
   public void addCollect() {
      startProgressDialog();
      java.util.Map map = new java.util.HashMap();
      map.put("projectid", "" + this.projectId);
      map.put("loginkey", DamaiShareperfence.getLoginKey());
      afterLoginParser = new AfterLoginParser();
      DamaiHttpUtil.getAddClooectById(this, map, afterLoginParser, mCollectionCancelHandler, false);
   }

   /**
    * Same as addCollect, but sends the id under pkid and uses the delete call.
    */
   public void delCollect() {
      startProgressDialog();
      java.util.Map map = new java.util.HashMap();

      map.put("pkid", "" + this.projectId);
      map.put("loginkey", DamaiShareperfence.getLoginKey());
      afterLoginParser = new AfterLoginParser();
      DamaiHttpUtil.getDelClooectById(this, map, afterLoginParser, mCollectionCancelHandler, false);
   }

   /**
    * Closes the progress dialog first, so it ends even on failure. For message 100 with a
    * successful result, the toast and icon follow the state before the toggle, and then IsSub
    * flips. Any other message, or an unsuccessful result, shows a network error. Exceptions are
    * swallowed.
    */
   private Handler mCollectionCancelHandler = new Handler() {
      @Override
      public void handleMessage(android.os.Message msg) {
         try {
            stopProgressDialog();

            if (msg.what == 100) {
               if (afterLoginParser.addCollectionResult.os) {
                  if (state.IsSub) {
                     ToastUtil.getInstance().showToast(ProjectDetailTradeActivity.this, getResources().getString(R.string.damai_projectdetail_has_canceled_toast));
                     iv_collect.setImageResource(R.drawable.details_collection);
                  } else {
                     ToastUtil.getInstance().showToast(ProjectDetailTradeActivity.this, getResources().getString(R.string.damai_projectdetail_collection_success_toast));
                     iv_collect.setImageResource(R.drawable.details_collection_true);
                  }
                  state.IsSub = !state.IsSub;
               } else {
                  ToastUtil.getInstance().showNetError(ProjectDetailTradeActivity.this);
               }
            } else {
               ToastUtil.getInstance().showNetError(ProjectDetailTradeActivity.this);
            }
         } catch (Exception e) {
         }
      }
   };


   /**
    * Attaches click listeners to views found by initTitleView and initView2, so both must run
    * first.
    */
   public void dealEvent() {
      showSeatBtn.setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public void onClick(android.view.View v) {
            if (project != null) {
               if (project.p == null || project.p.Seating == null || project.p.Seating.length() <= 0) {
                  LogUtil.i("msg", "choose seat  null");
               } else {
                  android.content.Intent intent = new android.content.Intent(ProjectDetailTradeActivity.this, ZoomImageActivity.class);
                  // The seat chart opens in ZoomImageActivity, with the Seating reference appended
                  // to the picture address.
                  intent.putExtra("imageurl", "https://mapi.ticketing.example/pic.aspx?w=600&m=1&url=" + project.p.Seating);
                  startActivity(intent);
               }
            }

         }
      });
      btnChooseSeat.setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public void onClick(android.view.View v) {
            if (project != null && project.p != null && project.p.IsXuanZuo) {
               // Choosing seats needs a login key other than "0" or empty. After login,
               // REQUEST_LOGIN brings the user back to btnChooseSet.
               if (DamaiShareperfence.getLoginKey().equals("0") || DamaiShareperfence.getLoginKey().equals("")) {
                  android.content.Intent intent = new android.content.Intent(mContext, LoginActivity.class);
                  startActivityForResult(intent, REQUEST_LOGIN);
               } else {
                  btnChooseSet();
               }

            }
         }
      });

      btnBuyRightNow.setOnClickListener(this);
      address_view.setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public void onClick(android.view.View v) {
            // Venue details need projectMore, so taps before the extended reply do nothing.
            if (projectMore != null && projectMore.Venue != null) {
               android.content.Intent intent = new android.content.Intent(ProjectDetailTradeActivity.this, ProjectDetailVenueDetailActivity.class);

               intent.putExtra("name", projectMore.Venue.Name);
               intent.putExtra("address", projectMore.Venue.AddRess);
               intent.putExtra("lat", projectMore.Venue.Lat);
               intent.putExtra("lng", projectMore.Venue.Lng);
               intent.putExtra("venueid", projectMore.Venue.VenueID);
               intent.putExtra("projectId", projectId);
               startActivity(intent);
            }
         }
      });

      ll_project_more.setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public void onClick(android.view.View v) {
            android.content.Intent intent = new android.content.Intent(ProjectDetailTradeActivity.this, ProjectDetailWebDescActivity.class);
            intent.putExtra("projectid", projectId);
            startActivity(intent);
         }
      });
      jupingView.setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public void onClick(android.view.View v) {
            android.content.Intent intent = new android.content.Intent(ProjectDetailTradeActivity.this, ProjectDetailJupingActivity.class);
            intent.putExtra("projectId", projectId);
            intent.putExtra("strType", "damai");
            startActivity(intent);
         }
      });
      tv_woyaopinglun = (TextView) detailInfoView.findViewById(R.id.tv_woyaopinglun);
      ll_woyaopinglun = (LinearLayout) detailInfoView.findViewById(R.id.ll_woyaopinglun);
      ll_woyaopinglun.setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public void onClick(android.view.View v) {
            android.content.Intent intent = new android.content.Intent(ProjectDetailTradeActivity.this, ProjectDetailProjectActivity.class);
            intent.putExtra("projectId", projectId);
            intent.putExtra("strType", "disanfang");
            startActivity(intent);
         }
      });

      ll_kehudayi.setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public void onClick(android.view.View v) {
            if (project != null && project.p != null) {
               android.content.Intent intent = new android.content.Intent();
               intent.setClass(mContext, QuestionListActivity.class);
               intent.putExtra("projectId", project.p.i);
               startActivity(intent);
            }
         }
      });
      phoneKefu.setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public void onClick(android.view.View v) {
            try {
               // Opens the dialer with a fixed number. If no dialer exists, the exception is
               // printed.
               android.content.Intent dialIntent = new android.content.Intent(android.content.Intent.ACTION_DIAL, android.net.Uri.parse("tel:10100000"));
               startActivity(dialIntent);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });
   }

   /**
    * Runs seat choice only while the project allows it, then reports the click to DplusManager and
    * UTHelper. onActivityResult calls it again after a login under request 17.
    */
   private void btnChooseSet() {
      if (project != null && project.p != null && project.p.IsXuanZuo) {
         chooseSeatButton();
         DplusManager.dplusClickSelectSeatBuyBtn(mContext, projectId);
         UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getProjectBuyClickBuild(projectId));
      }
   }

   /**
    * Two chained asynchronous calls: first a user code, then a token for that code. The chat opens
    * only when both succeed, and a failure at either step shows AliMeUtil's error toast.
    */
   public void daMaiKeFu() {
      AliMeUtil.getUserCode(new AliMeUtil.UserCodeListener() {
         @Override
         public void onSuccess(int code) {
            AliMeUtil.getAliMeToken(code, "damai_itemdetail", new AliMeUtil.AliMeTokenListener() {
               @Override
               public void onSuccess(String token) {
                  String aliMeParams = AliMeUtil.formatAliMeParams("damai_itemdetail", token);
                  AliMeUtil.entryAliMe(ProjectDetailTradeActivity.this, aliMeParams);
               }

               @Override
               public void onFailed() {
                  AliMeUtil.toastError();
               }
            });
         }

         @Override
         public void onFailed() {
            AliMeUtil.toastError();
         }
      });
   }

   /**
    * Handles the user-data reply from getUserData. A valid user goes on to daMaiKeFu. Otherwise
    * the stored login key is cleared and the server error is toasted. A null parse result does
    * nothing.
    */
   @Override
   public void httpDataOk() {
      mUserData = mUserDataParser.userData;
      if (mUserData != null) {
         if (mUserData.os) {
            daMaiKeFu();
         } else {
            DamaiShareperfence.setLoginKey("");
            ToastUtil.getInstance().showToast(this, mUserData.error);
         }
      }
   }

   /**
    * Without a login key, it opens login with code 10001, whose result onActivityResult ignores.
    * Otherwise it requests fresh user data with caching off.
    */
   private void getUserData() {
      String key = DamaiShareperfence.getLoginKey();
      if (TextUtils.isEmpty(key)) {
         LoginActivity.invoke(this, 10001);
         return;
      }
      startProgressDialog();
      java.util.Map m = new java.util.HashMap();
      m.put("loginKey", key);
      m.put("useCache", false + "");
      DMHttpConnection.getData(this, "https://mapi.ticketing.example/NMy.aspx", m, mUserDataParser, new MyLoginCallBack(this, this, new DMProgressDialog(this)));
   }


   /**
    * With privileges, purchase waits for the privilege panel. Without them,
    * ProjectBuyNewTradeActivity starts under request 2000, and a result of 1000 from it closes
    * this page.
    */
   public void buyNowButton() {
      if (project.p.privileges != null && project.p.privileges.size() != 0) {
         showPrivilegeListFragment(PRIVILEGEENTRY_BUYNOW);
      } else {
         startActivityForResult(new android.content.Intent(this, ProjectBuyNewTradeActivity.class), 2000);
      }
   }

   /**
    * Records which flow to continue, shows privilege_container, and adds PrivilegeListFragment to
    * the back stack with the project's privileges and the entry as arguments. The buttons are
    * disabled around the transaction and re-enabled right after commit, which only schedules the
    * change.
    */
   private void showPrivilegeListFragment(String privilegeEntry) {
      this.privilegeEntry = privilegeEntry;
      btnBuyRightNow.setClickable(false);
      btnChooseSeat.setClickable(false);
      detail_privilege_layout.setClickable(false);
      findViewById(R.id.privilege_container).setVisibility(android.view.View.VISIBLE);
      fm = getSupportFragmentManager();
      transaction = fm.beginTransaction();
      privilegeListFragment = new PrivilegeListFragment();
      Bundle bundle = new Bundle();
      bundle.putParcelableArrayList("privilegeModels", project.p.privileges);
      bundle.putString("privilegeEntry", privilegeEntry);
      privilegeListFragment.setArguments(bundle);
      transaction.setCustomAnimations(R.anim.slide_in_from_bottom, 0, 0, R.anim.slide_out_to_bottom);
      transaction.add(R.id.privilege_container, privilegeListFragment);
      transaction.addToBackStack(null);
      transaction.commit();

      btnBuyRightNow.setClickable(true);
      btnChooseSeat.setClickable(true);
      detail_privilege_layout.setClickable(true);
   }

   /**
    * Hides the container through message 100 after 200 ms. The delay lets the asynchronous
    * back-stack pop run before the handler checks the fragment state.
    */
   private void dismissPrivilegeContainer() {
      if (privilegeHandler == null) privilegeHandler = new PrivilegeHandler();
      privilegeHandler.sendEmptyMessageDelayed(100, 200);
   }

   @Override
   public void onNetError(String s, String s1) {

   }

   @Override
   public void onNetSuccess() {

   }

   public void handleError(int e) {

   }

   /**
    * Pops the top back-stack entry, then schedules the container hide.
    */
   public void dismissPrivilegeDialog() {
      fm.popBackStack(null, 0);
      dismissPrivilegeContainer();
   }

   /**
    * Back closes the privilege UI before the page. With the result fragment visible, it pops one
    * entry. With the list visible, it pops one entry and schedules the container hide. fm stays
    * null until a privilege panel has been opened, and in that case the key gets the default
    * handling.
    */
   @Override
   public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

      if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
         if (fm == null) return super.onKeyDown(keyCode, event);
         if (privilegeVerifyResultFragment != null  && privilegeVerifyResultFragment.isVisible()) {
            fm.popBackStack(null, 0);
            transaction = fm.beginTransaction();
            transaction.remove(privilegeVerifyResultFragment);
            return true;
         } else if (privilegeListFragment != null && privilegeListFragment.isVisible()){
            fm.popBackStack(null, 0);
            transaction = fm.beginTransaction();
            transaction.remove(privilegeListFragment);
            dismissPrivilegeContainer();
            return true;
         }
      }
      return super.onKeyDown(keyCode, event);
   }

   /**
    * Removes both privilege fragments in one animated transaction, then hides the container. It
    * needs fm, so a privilege panel must have been opened first.
    */
   public void dismissAllPrivilege() {
      FragmentTransaction transaction = fm.beginTransaction();
      transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
      if (privilegeVerifyResultFragment != null) transaction.remove(privilegeVerifyResultFragment);
      transaction.remove(privilegeListFragment);
      transaction.commit();
      dismissPrivilegeContainer();
   }

   /**
    * Asks the presenter whether the user may use this privilege; returnVerifyUserResult handles
    * the answer.
    */
   public void verifyUser(String privilegeId) {
      HashMap<String, String> map = new HashMap<>();
      map.put("privilegeId", privilegeId);
      mPresenter.verifyUser(String.valueOf(this.projectId), map);
   }

   /**
    * With privileges, seat choice waits for the privilege panel; without them, RegionActivity
    * opens directly.
    */
   public void chooseSeatButton() {
      if (project.p.privileges != null && project.p.privileges.size() != 0) {
         showPrivilegeListFragment(PRIVILEGEENTRY_CHOOSESEAT);
      } else {
         gotoChooseseat();
      }
   }

   /**
    * Collects the sessions whose isxz flag is set, keeping their order. project.f must not be
    * null.
    */
   public ArrayList<Session> getSessionArrayList(boolean b2b2c) {
      ArrayList<Session> array = new ArrayList<>();
      int len = project.f.size();
      for (int i = 0; i < len; i++) {
         Session s = project.f.get(i);
         if (s.isxz) {
            array.add(s);
         }
      }
      return array;
   }

   /**
    * Opens RegionActivity under request 2000 with the project name, city, project id, the filtered
    * sessions and the last stored privilegeId, which is 0 until one is accepted.
    */
   public void gotoChooseseat() {
      android.content.Intent intentChoose = new android.content.Intent(this, cn.ixtanix.trade.oldtradeorder.ui.regionseat.region.activity.RegionActivity.class);
      ArrayList<Session> alls = getSessionArrayList(project.p.IsB2B2C);
      intentChoose.putExtra("projectName", project.p.n);
      intentChoose.putExtra("cityId", project.p.CityId);
      intentChoose.putExtra("projectId", this.projectId);
      intentChoose.putExtra("periodList", alls);
      intentChoose.putExtra("privilegeId",privilegeId);
      startActivityForResult(intentChoose, 2000);
   }

   /**
    * Shows the seating chart in a dialog that can be dragged and pinch-zoomed.
    */
   public void run() {
      LogUtil.i("msg", "choose seat");
      // Nothing is shown without a Seating reference.
      if (project.p == null || project.p.Seating == null || project.p.Seating.length() <= 0) {
         LogUtil.i("msg", "choose seat  null");
      } else {
         LogUtil.i("msg", "choose seat  not null");
         Dialog dialog = new Dialog(this, R.style.myDialogTheme);
         dialog.setCanceledOnTouchOutside(true);
         dialog.show();
         View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.seat_pop_view, null);
         ImageView image = (ImageView) view.findViewById(R.id.myImageView);
         image.setOnTouchListener(new MulitPointTouchListener());
         Window window = dialog.getWindow();
         WindowManager.LayoutParams params = window.getAttributes();
         params.gravity = Gravity.CENTER;
         window.setAttributes(params);
         dialog.setContentView(view);
         String imageUrl = "https://mapi.ticketing.example/pic.aspx?w=600&m=1&url=" + project.p.Seating;
         imageLoader.displayImage(imageUrl, image, options);
      }
   }

   /**
    * Callback for the recommendation request from loadUTList. Only OnNetFinish adds behaviour, and
    * it reads mUDIndexListParser.
    */
   public class MyHttpCallBack2 extends HttpCallBack {
      int type = 0;


      public MyHttpCallBack2(int type) {
         this.type = type;
      }

      @Override
      public void OnReadCacheSuccess(int connectionId, String body) {
         super.OnReadCacheSuccess(connectionId, body);

      }

      @Override
      public void OnNetNewDataSuccess(int connectionId, String info) {
         super.OnNetNewDataSuccess(connectionId, info);
      }

      @Override
      public void OnNetFinish(int connectionId, String info) {
         super.OnNetFinish(connectionId, info);
         // Keeps at most the first three recommendations. The first one gets the section title in
         // typeName before the adapter is filled.
         if (mUDIndexListParser.hotProjectList != null && mUDIndexListParser.hotProjectList.list != null && mUDIndexListParser.hotProjectList.list.size() > 0) {
            projectListHot = new ArrayList<>();
            for (int i = 0; i < mUDIndexListParser.hotProjectList.list.size(); i++) {
               if (i < 3)
                  projectListHot.add(mUDIndexListParser.hotProjectList.list.get(i));
            }
            projectListHot.get(0).typeName = TextFormatUtil.getTextFormat(ProjectDetailTradeActivity.this, R.string.damai_projectdetail_like_project);

            setListData();
            rec_list = "";
            // Joins the ids with commas, so 11, 22 and 33 give "11,22,33".
            for (int i = 0; i < projectListHot.size(); i++) {
               rec_list += projectListHot.get(i).ProjectID;
               if (i != (projectListHot.size() - 1))
                  rec_list += ",";

            }

            java.util.Map map = new java.util.HashMap();

            map.put("城市站", DamaiShareperfence.getCityName());
            map.put("栏位名称", "终极页-猜你喜欢");
            map.put(ProjectDetailTradeActivity.this.getString(R.string.visit_type), mVisitType);
            UMADplus.a(ProjectDetailTradeActivity.this.activity, "模块加载", map);
         } else {
            // With no recommendations, the list is cleared, the like section hidden and the
            // adapter detached.
            if (projectListHot != null)
               projectListHot.clear();
            ll_project_detail_like.setVisibility(android.view.View.GONE);
            listview.setAdapter(null);
         }
      }

   }


   /**
    * Resumes whatever a sub-activity interrupted. Result 1000 from request 2000 closes this page.
    * Login codes with RESULT_OK repeat the action that asked for the login, and 5001 reloads.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      // Sina share SSO callback
      ShareManager.getInstance().sinaSsoHandler(requestCode, resultCode, data);

      if (requestCode == 2000 && resultCode == 1000) {
         finish();
      } else if (resultCode == 4000) {
         // When any request returns 4000, from decides between reopening seat choice and purchase.
         if (from.equals("xuanzuo")) {
            gotoChooseseat();
         } else if (from.equals("lijigoumai")) {
            startActivityForResult(new android.content.Intent(this, ProjectBuyNewTradeActivity.class), 2000);
         }
      } else if (requestCode == 3000 && resultCode == Activity.RESULT_OK) {
         addCollect();
      } else if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
      } else if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
         if (project != null && project.p != null) {
            // Subscribes only if the star cache does not already list this project; otherwise it
            // tells the user the project is already subscribed.
            boolean star = StarCacheHelper.starGetCache(this, project.p.i, ACache.get(this), PROJECTID, -1);
            if (!star) {
               loadSubscribeData(project.p.n, PROJECTID);
            } else {
               ToastUtil.getInstance().showToast(this, TextFormatUtil.getTextFormat(this, R.string.damai_wheatfield_already_subscribed));
            }
         }
      } else if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
         if (project != null && project.p != null) {
            android.content.Intent intent_login = new android.content.Intent();
            intent_login.setClass(mContext, CommentsListActivity.class);
            intent_login.putExtra("projectId", project.p.i);
            startActivity(intent_login);
         }
      } else if (requestCode == 10004 && resultCode == Activity.RESULT_OK) {
         // mArtist was stored by the artist click in flushAdapter before login.
         WheatFieldActivity.invoke(this, mArtist.ArtistID, projectId);
      } else if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {
         getData();
      } else if (requestCode == 10005 && resultCode == Activity.RESULT_OK) {
         invokeYudingRemind();
      } else if (requestCode == 10006 && resultCode == Activity.RESULT_OK) {
         if (project != null && project.p != null && project.p.IsToBeAboutTo && !project.p.IsBuyRightNow) {
            invokeSaleRemind();
         }
      } else if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
         btnChooseSet();
      } else if (requestCode == 34 && resultCode == Activity.RESULT_OK) {
         btnBuyRightNow();
      }
   }


   /**
    * A recommendation tap opens another instance of this page with that project's id. The
    * analytics position is 1-based.
    */
   public void initListView() {
      listview = (HorialListView) detailInfoView.findViewById(R.id.pull_down_listview);
      listview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
            android.content.Intent intent = new android.content.Intent(activity, ProjectDetailTradeActivity.class);
            intent.putExtra("ProjectID", projectListHot.get(position).ProjectID);

            startActivity(intent);

            java.util.Map map = new java.util.HashMap();
            map.put("位置", position + 1);
            map.put("项目ID", projectListHot.get(position).ProjectID);
            map.put("推荐标识", projectListHot.get(position).recommendation);
            map.put("栏位名称", "终极页猜你喜欢");
            map.put(getString(R.string.visit_type), mVisitType);
            UMADplus.a(ProjectDetailTradeActivity.this, "猜你喜欢点击", map);
            LogUtil.i("DPlus", "onItemClick: mdplus = " + map);
         }
      });
   }

   /**
    * Third request of the load chain. It sends city, device id, the last stored location, the
    * local IP and the project id, and gives the request a fresh parser and a fresh
    * MyHttpCallBack2.
    */
   public void loadUTList() {
      String ip = PhoneUtil.getLocalIpAddress();
      String visitorId = UTDevice.getUtdid(activity);
      double lat = DamaiShareperfence.getLocationLat();
      double lon = DamaiShareperfence.getLocationLng();
      String cityId = DamaiShareperfence.getCityId();
      java.util.Map map = new java.util.HashMap();
      map.put("cityId", cityId);
      map.put("visitorId",  visitorId);
      map.put("lat", lat + "");
      map.put("lon", lon + "");
      map.put("ip", ip);
      map.put("projectId", projectId + "");
      mUDIndexListParser = new UDIndexListParser();
      mMyHttpCallBack2 = new MyHttpCallBack2(0);
      DamaiHttpUtil.getUTListByProjectId(activity, map, mUDIndexListParser, mMyHttpCallBack2);
   }

   /**
    * Creates the adapter once, then refreshes the same adapter with each new list.
    */
   public void setListData() {
      if (hotListAdapter == null) {
         hotListAdapter = new MainHotAdapter(projectListHot, this, 0);
         listview.setAdapter(hotListAdapter);
      } else {
         hotListAdapter.setMainHotAdapter(projectListHot, this, 0);
         hotListAdapter.notifyDataSetChanged();
      }

   }

   /**
    * Sizes the list to fit every row: each item view is measured unconstrained and the heights are
    * summed, so three rows of 120 px give 360. hotListAdapter must exist.
    */
   public void setHeight() {
      int totalHeight = 0;
      int itemsCount = hotListAdapter.getCount();
      for (int i = 0; i < itemsCount; i++) {
         android.view.View listItem = hotListAdapter.getView(i, null, listview);
         listItem.measure(0, 0);
         totalHeight += listItem.getMeasuredHeight();
      }
      android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) listview.getLayoutParams();
      params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
      params.height = totalHeight;
      listview.setLayoutParams(params);
   }


   public void onLoadStart() {
   }

   public void onLoadFinish() {
   }


   @Override
   protected void onDestroy() {
      super.onDestroy();
      stop();
   }

   /**
    * Takes a dim-screen wake lock once; a call while a lock exists does nothing.
    */
   private void acquireWakeLock() {
      if (wakeLock == null) {
         wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, this.getClass().getCanonicalName());
         wakeLock.acquire();
      }
   }

   /**
    * Releases and forgets the lock only while it is held.
    */
   private void releaseWakeLock() {
      if (wakeLock != null && wakeLock.isHeld()) {
         wakeLock.release();
         wakeLock = null;
      }
   }

   /**
    * Screen-off timeout from system settings, or 0 when it cannot be read.
    */
   private int getScreenOffTime() {
      int screenOffTime = 0;
      try {
         screenOffTime = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
      } catch (Exception e) {
      }
      return screenOffTime;
   }

   /**
    * Replaces any running timer with one that lasts countTime seconds and ticks every second.
    */
   private void startRun() {
      stop();
      timeCount = new TimeCount(countTime * 1000L, 1000);
      timeCount.start();
   }

   /**
    * Cancels and drops the timer; safe to call when none runs.
    */
   public void stop() {
      if (timeCount != null) {
         timeCount.cancel();
         timeCount = null;
      }
   }

   /**
    * Countdown until sales open; refreshes the project when it runs out.
    */
   private class TimeCount extends CountDownTimer {
      public TimeCount(long millisInFuture, long countDownInterval) {
         super(millisInFuture, countDownInterval);
      }
      @Override
      public void onTick(long millisUntilFinished) {
         // Recomputes the parts from the remaining milliseconds as initUI does: 3725000 ms gives 0
         // days, 1 hour, 2 minutes and 5 seconds.
         int time = (int) (millisUntilFinished / 1000);
         int d = time / 86400;
         int h = time / 3600 % 24;
         int min = time / 60 % 60;
         int s = time % 60;
         tv_daojishi.setText(":" + d + TextFormatUtil.getTextFormat(ProjectDetailTradeActivity.this, R.string.damai_event_day) + " " + h + ":" + min + ":" + s);
      }

      @Override
      public void onFinish() {
         //判断是否开启预售
         if (project != null && project.p != null && (project.p.IsXuanZuo || project.p.IsBuyRightNow)) {

            // The check uses the project as it was before the reload. getData below then refreshes
            // the buttons, and the flag makes initUI skip the reminder branch once.
            isCountDownAndBuy = true;

         } else {
            isCountDownAndBuy = false;
         }
         getData();
      }
   }

   /**
    * Builds a banner entity from UltiAD and lets bannerUtil load it when the image URL is not
    * blank. Otherwise, or without UltiAD, the ad view is hidden.
    */
   public void setAdvertisView() {
      if (projectMore != null && projectMore.UltiAD != null) {
         AdviseNewMainEntity bannerData = new AdviseNewMainEntity();
         bannerData.type = projectMore.UltiAD.Type;
         bannerData.context = projectMore.UltiAD.Context;
         bannerData.title = projectMore.UltiAD.Caption;
         if (projectMore.UltiAD.ImageUrl != null && !"".equals(projectMore.UltiAD.ImageUrl.trim())) {
            bannerData.picUrl = projectMore.UltiAD.ImageUrl;
            iv_advertis_img.setVisibility(android.view.View.VISIBLE);
            bannerUtil.getImageView(iv_advertis_img, bannerData);
         } else {
            iv_advertis_img.setVisibility(android.view.View.GONE);
         }

      } else {
         iv_advertis_img.setVisibility(android.view.View.GONE);
      }
   }

   private void fillStarList() {
      flushAdapter(projectMore.ArtistList);
   }

   /**
    * Inflates one still thumbnail and loads it from the address ImageAddress builds for 110 by
    * 110.
    */
   public android.view.View getJuZhaoView(JuZhao mJuZhao) {
      android.view.View view = getLayoutInflater().inflate(R.layout.juzhao_img, null);
      ImageView image = (ImageView) view.findViewById(R.id.iv_juzhao);

      String imageUrl = ImageAddress.getCustomWidthAndHeightImageAddress(mJuZhao.pic, 110, 110, 3);
      image.setTag(imageUrl);
      imageLoader.displayImage(imageUrl, image, options);

      return view;

   }

   /**
    * Applies the same push rule as the header back button before finishing.
    */
   @Override
   public void onBackPressed() {
      super.onBackPressed();
      if (isFromPush && backType != 1) {
         android.content.Intent intent = new android.content.Intent();
         intent.setClassName(ProjectDetailTradeActivity.this, AppBundle.MainActivity());
         startActivity(intent);
      }
      finish();
   }

   /**
    * Inflates a fresh row on every getView call without reusing convertView. Loaded portraits are
    * rounded before display. getCount needs a non-null list, which flushAdapter guarantees.
    */
   class ProjectActorAdapter extends android.widget.BaseAdapter {

      List<ProjectArtist> ArtistList;

      public ProjectActorAdapter(List<ProjectArtist> artistList) {
         ArtistList = artistList;
      }

      public void setArtistList(List<ProjectArtist> aArtistList) {
         ArtistList = aArtistList;
      }

      @Override
      public int getCount() {
         return ArtistList.size();
      }

      @Override
      public Object getItem(int position) {
         return ArtistList.get(position);
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      @Override
      public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
         android.view.View view = mInflater.inflate(R.layout.project_detail_star_view, null);
         ProjectArtist merchListIterator = ArtistList.get(position);
         final android.widget.ImageView image = (android.widget.ImageView) view.findViewById(R.id.star_image1);
         android.widget.TextView star_me = (android.widget.TextView) view.findViewById(R.id.star_name1);
         if (merchListIterator != null) {

            if (merchListIterator.Name != null) {
               star_me.setText(merchListIterator.Name);
            }
            imageLoader.displayImage(merchListIterator.pic, image, options, new ImageLoadingListener() {
               @Override
               public void onLoadingStarted(String s, android.view.View view) {

               }

               @Override
               public void onLoadingFailed(String s, android.view.View view, FailReason failReason) {

               }

               @Override
               public void onLoadingComplete(String s, android.view.View view, Bitmap bitmap) {
                  // Replaces the loaded bitmap with a rounded version.
                  RoundImageTransformation transformation = new RoundImageTransformation();
                  bitmap = transformation.transform(bitmap);
                  image.setImageBitmap(bitmap);
               }



               @Override
               public void onLoadingCancelled(String s, android.view.View view) {

               }
            });
         }
         return view;

      }
   }

   /**
    * Pans with one finger and zooms with two. On each move it rebuilds the matrix from
    * savedMatrix, so changes do not compound between events.
    */
   class MulitPointTouchListener implements android.view.View.OnTouchListener {

      // These matrices will be used to move and zoom image
      android.graphics.Matrix matrix = new android.graphics.Matrix();
      android.graphics.Matrix savedMatrix = new android.graphics.Matrix();

      // We can be in one of these 3 states
      static final int NONE = 0;
      static final int DRAG = 1;
      static final int ZOOM = 2;
      int mode = NONE;

      // Remember some things for zooming
      android.graphics.PointF start = new android.graphics.PointF();
      android.graphics.PointF mid = new android.graphics.PointF();
      float oldDist = 1f;

      @Override
      public boolean onTouch(android.view.View v, android.view.MotionEvent event) {

         ImageView view = (ImageView) v;
         switch (event.getAction() & android.view.MotionEvent.ACTION_MASK) {
            case android.view.MotionEvent.ACTION_DOWN:
               // Starts from the view's current matrix, so a new gesture continues from where the
               // last one ended.
               matrix.set(view.getImageMatrix());
               savedMatrix.set(matrix);
               start.set(event.getX(), event.getY());
               mode = DRAG;
               break;

            case android.view.MotionEvent.ACTION_POINTER_UP:
            case android.view.MotionEvent.ACTION_UP:
               // Set the mode to stop zoom and pan.
               mode = NONE;
               break;

            case android.view.MotionEvent.ACTION_POINTER_DOWN:
               // Get the distance between the 2 points of touch
               oldDist = spacing(event);

               // A finger spacing of 10 px or less does not enter zoom mode, which keeps the ratio
               // below from dividing by a near-zero distance.
               if (oldDist > 10f) {
                  savedMatrix.set(matrix);
                  // Get the mid point of the 2 touch points to use as the
                  // starting point of the center when scaling the image.
                  midPoint(mid, event);
                  mode = ZOOM;
               }
               break;

            case android.view.MotionEvent.ACTION_MOVE:
               if (mode == DRAG) { // movement of 1 finger
                  // Set the matrix back to its previous state
                  matrix.set(savedMatrix);
                  // translate the image from the previous location to the new
                  // location.
                  matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
               } else if (mode == ZOOM) { // zoom mode (2 finger touch)

                  float newDist = spacing(event);
                  // For example, fingers 100 px apart at the second touch and 150 px apart now
                  // scale the image by 1.5 about the saved midpoint.
                  if (newDist > 10f) {
                     // Set the matrix back to its previous state
                     matrix.set(savedMatrix);
                     // Get the scale that should be applied at this point.
                     float xx = newDist/ oldDist;
                     // Apply the scale to the matrix.
                     matrix.postScale(xx, xx, mid.x, mid.y);
                  }
               }
               break;

         }
         // Display the matrix so that the image is shown with what
         // is currently set.
         view.setImageMatrix(matrix);
         return true;
      }

      // Calculate the distance between 2 points of touch
      private float spacing(android.view.MotionEvent event) {
         // Distance between the first two pointers: points (0,0) and (30,40) give 50.
         float x = event.getX(0) - event.getX(1);
         float y = event.getY(0) - event.getY(1);
         return (float) Math.sqrt(x*x + y*y);
      }

      // Sets the point where the scaling of the image should occur.
      private void midPoint(android.graphics.PointF point, android.view.MotionEvent event) {
         float x = event.getX(0) + event.getX(1);
         float y = event.getY(0) + event.getY(1);
         point.set(x/2, y/2);
      }

   }

   /**
    * Runs the delayed privilege UI steps. Message 100 hides the container, 200 re-enables the list
    * fragment's clicks, and 300 re-enables the result fragment's code button. It overrides
    * dispatchMessage and then lets the default dispatch run.
    */
   private class PrivilegeHandler extends android.os.Handler {
      @Override
      public void dispatchMessage(android.os.Message msg) {
         switch (msg.what) {
            case 100: {
               // The container stays only while the list fragment is visible and back-stack
               // entries remain.
               if (fm.getBackStackEntryCount() == 0 || privilegeListFragment == null || !privilegeListFragment.isVisible())
                  findViewById(R.id.privilege_container).setVisibility(android.view.View.GONE);
               break;
            }
            case 200: {
               privilegeListFragment.setPrivilegeClickAble(true);
               break;
            }
            case 300:
               privilegeVerifyResultFragment.setVerifyCodeClickAble(true);
               break;
         }
         super.dispatchMessage(msg);
      }
   }

}
