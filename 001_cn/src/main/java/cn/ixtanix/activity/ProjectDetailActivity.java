/*
 * Shows one project's detail page, keyed by a numeric id from a deep link's last path segment or
 * from intent extras, and closes when that id is 0. Loading is a chain. getData fetches the base
 * record through a type 0 MyHttpCallBack, whose handlers fill the header with initUI and start
 * getMoreData. The type 1 callback then fills the extended sections with initMoreUI, and when it
 * finishes, loadUTList fetches up to three recommendations. A countdown from the base record ticks
 * through a Timer and the shared DetailHandler into getHandleMessage, and reloads at zero.
 * Collect, subscribe, review, artist and chat taps may detour through login, and onActivityResult
 * resumes them by request code.
 */
package cn.ixtanix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.FloatMath;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity.ProjectDetailWebDescActivity;
import cn.ixtanix.adapter.MyHotListAdapter;
import cn.ixtanix.callback.DataCallBack;
import cn.ixtanix.imagedeal.CheckImage;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.model.AdviseNewMainEntity;
import cn.ixtanix.model.Comment;
import cn.ixtanix.model.HotProject;
import cn.ixtanix.model.JuZhao;
import cn.ixtanix.model.MyLoginCallBack;
import cn.ixtanix.model.ProjPromotions;
import cn.ixtanix.model.Project;
import cn.ixtanix.model.ProjectArtist;
import cn.ixtanix.model.ProjectCollectionState;
import cn.ixtanix.model.ProjectItem;
import cn.ixtanix.model.ProjectMore;
import cn.ixtanix.model.ProjectNameAndImageId;
import cn.ixtanix.model.ProjectReview;
import cn.ixtanix.model.ReviewProjectList;
import cn.ixtanix.model.SatrSubscribe;
import cn.ixtanix.model.Session;
import cn.ixtanix.model.UserData;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.DyHttpCallBack;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.callback.DetailHandler;
import cn.ixtanix.login.AfterLoginParser;
import cn.ixtanix.parser.ProjectByIdMoreParser;
import cn.ixtanix.parser.ProjectByIdParser;
import cn.ixtanix.parser.SatrSubscribeParser;
import cn.ixtanix.parser.UDIndexListParser;
import cn.ixtanix.parser.UserDataParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.tools.ToolForListView;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.CacheUtils;
import cn.ixtanix.utils.HttpDataCallBack;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.JumpClassUtil;
import cn.ixtanix.utils.PhoneUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.SubDataCallBack;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.utils.UTTrackerlTrackerUtils;
import cn.ixtanix.utils.WdmUtils;
import cn.ixtanix.commonbusiness.view.CommonScrollView;
import cn.ixtanix.trade.view.MyTextView;
import cn.ixtanix.view.RoundImageTransformation;
import cn.ixtanix.view.SubDialog;
import cn.ixtanix.baseview.HorialListView;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.wxapi.ShareUtil;
import cn.ixtanix.commonbusiness.zoomimage.ZoomImageActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.ut.device.UTDevice;
import com.ut.mini.UTPageHitHelper;
import com.mitenia.activity.ChatActivity;
import com.mitenia.menu.XNMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 项目详情
 */
@SuppressLint({ "NewApi", "FloatMath", "HandlerLeak", "InlinedApi" })
@SuppressWarnings({ "deprecation", "unchecked" })
public class ProjectDetailActivity extends BaseActivity implements
		SubDataCallBack, HttpDataCallBack, DataCallBack {
	// Static, so it is shared with any other detail page open on the back stack. Whichever
	// instance loaded or resumed last owns the value. Click handlers read it directly.
	public static Project project;
	// This page's own copy of the loaded base record. onResume copies it back into the static
	// project field, so returning from another detail page makes the shared field point at this
	// page's data again.
	private Project mProject;
	// Set by setProjectView from the extended data's ReviewList. Being static, it is shared across
	// every open detail page and holds whichever page rendered reviews last.
	public static List<ReviewProjectList> reviewList;
	static int minute = -1;
	static int second = -1;

	public Activity activity;

	PullToRefreshLayout pullDownView;// 添加了一个布局
	public CommonScrollView my_scrollview;
	public ProjectMore projectMore;
	View view2;
	// 0 means no valid id: onCreate finishes the page instead of loading. onNewIntent overwrites
	// it for a new project, and every request and event map reads it as a string.
	public long projectId =0;
	ImageView projectIm;
	MyTextView projectNameTx;
	TextView tv_sales_status, venueTx, priceTx, timeTx,
			stateTx, share_btn, collect_btn, opensum, seatTx;
	ImageView ivProjectImage_tag;
	private TextView asktext;

	Button showSeatBtn;
	TextView projectDetail, yanchu_address_text, addressNameTx, addressdetailTx;
	View yanchu_address_text_view;
	View yanchu_address_view;
	View address_view;
	View projDescWeb;
	View jupingView;
	View jupingMoreView;
	View buy_btnview;
	View onlineKefu;
	// Replaced on every getData call. The type 0 callback reads this field, not a captured copy,
	// when a response arrives.
	ProjectByIdParser projectParser;
	public View left_back;

	TextView projectduanping;

	View btnBuyRightNow;
	View btnChooseSeat;
	View kefuView;
	LinearLayout kefu_List;
	HorialListView listview;
	LinearLayout ll_add_star_list;
	LinearLayout juping_list;
	TextView juping_num_text;
	View projmorekefu, gotokefu;

	private LinearLayout ll_project, project_list;
	private TextView project_num_text, tv_woyaopinglun;
	private RelativeLayout projmoreproject;

	private LinearLayout project_view;
	private LinearLayout ll_tiwen_pinglun,ll_jijiangkaishi;
	private TextView tv_daojishi;

	private LinearLayout ll_zaixiankefu;
	// IsSub records whether the project is currently collected. It is first copied from
	// projectMore.IsSub when the extended data arrives and is flipped only by
	// mCollectionCancelHandler after a successful request. The collect button reads it to choose
	// between add and delete.
	private ProjectCollectionState state = new ProjectCollectionState();
	// True when the page was opened from a deep link or a push extra. Both back paths then start
	// MainActivity before finishing, so the user does not fall out of the app.
	boolean isFromPush = false;
	TextView textBuyRightNow;
	View no_tiwen_text;
	View space_view;
	View duanping_view;
	LinearLayout ll_juzhao, ll_juzhao_img;
	RelativeLayout rl_juzhao;
	// Local file path of the saved header image, written once the image finishes loading. It stays
	// empty until then, and the share screen receives whatever value it holds at tap time.
	String sinaSharePath = "";
	private LinearLayout ll_ProjPromotions;
	Timer timer;
	TimerTask timerTask;
	// True only when initUI made the seat or buy-now button visible. The scroll listener reveals
	// the top button bar only while this holds.
	boolean btnIsShown = false;
	// Remaining countdown split into mixed-radix digits. initUI derives them from OpenCountdown,
	// and computeTime decrements them one second per tick.
	private long mDay=0,mHour=0,mMin=0,mSecond=0;
	View line_show_btn;
	View llButtons_top;
	private Typeface mFace;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ProjectArtist mArtist;
	// Result of an add or delete collect request. what == 100 means the request completed.
	// state.IsSub still holds the state from before the request, so the IsSub branch is the
	// successful delete and the other branch is the successful add. The flag is flipped only after
	// the icon and, once the details are loaded, the count have changed. Any exception thrown here
	// is swallowed.
	private Handler mCollectionCancelHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				stopProgressDialog();
				if (msg.what == 100) {
					if (afterLoginParser.addCollectionResult.os) {
						if (state.IsSub) {

							toast("已经取消收藏");
							Drawable dr = getResources().getDrawable(
									R.drawable.c_collect_button_normal);
							dr.setBounds(0, 0, dr.getMinimumWidth(),
									dr.getMinimumHeight());
							collect_btn.setCompoundDrawables(dr, null, null,
									null);
							if (projectMore != null) {
								projectMore.collectionSum--;
								collect_btn.setText("收藏" + projectMore.collectionSum);
							}

						} else {
							// 收藏成功
							toast("收藏成功");

							Drawable dr = getResources().getDrawable(
									R.drawable.c_collect_button_press);
							dr.setBounds(0, 0, dr.getMinimumWidth(),
									dr.getMinimumHeight());
							collect_btn.setCompoundDrawables(dr, null, null,
									null);
							if (projectMore != null) {
								projectMore.collectionSum++;
								collect_btn.setText("收藏" + projectMore.collectionSum);
							}

						}
						state.IsSub = !state.IsSub;
					} else {
						Toastutil.showToastNetError(ProjectDetailActivity.this);
					}
				} else {
					Toastutil.showToastNetError(ProjectDetailActivity.this);
				}
			} catch (Exception e) {
			}
		}
	};
	View phoneKefu;
	private CheckImage checkImage;

	// Replaced on every getMoreData call. The type 1 callback reads this field when the extended
	// response arrives.
	ProjectByIdMoreParser projectMoreParser;
	String projectTextInfoString;

	// 在线客服
	String customerConent = "";
	String targetname = "WebContentActivity";
	private String appkey = "YOUR_XIAONENG_APP_KEY";
	private UserData mUserData;
	private UserDataParser mUserDataParser = new UserDataParser();
	SatrSubscribeParser mSatrSubscribeParser;
	boolean showMore = false;
	View star_view;
	ImageView star_image_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onCreate(savedInstanceState);

		
		// One options object serves every image load on this page, with the same drawable shown
		// while loading and on failure.
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg,ImageViewUtil.booleanImage);
		setContentView(R.layout.new_project_detail_activity);
		mFace = Typeface.createFromAsset(getAssets(), "fonts/digital.ttf");
		activity = this;

		// A deep link carries the id as the last path segment. The segment must be a decimal
		// number, or the id stays 0 and the page closes. "…/12345" gives 12345.
		if (getIntent().getScheme() != null) {
			String url = getIntent().getDataString();
			String id = url.substring(url.lastIndexOf("/") + 1);
			isFromPush = true;
			try {
				projectId = Long.parseLong(id);
			} catch (NumberFormatException e) {
				projectId = 0;
			}
		} else {
			// A launch without a scheme must carry extras. PUSH_MSG_SUMMARY must hold decimal
			// digits, since its parse is not guarded. Otherwise ProjectID is read as a long, and a
			// missing key reads as 0, which closes the page below.
			if (getIntent().getExtras().containsKey("PUSH_MSG_SUMMARY")) {
				isFromPush = true;
				String summary = getIntent().getExtras().getString(
						"PUSH_MSG_SUMMARY");
				projectId = Long.parseLong(summary);
			} else {
				projectId = getIntent().getExtras().getLong("ProjectID");
			}
		}
		// The init calls run in this order because initTitleView inflates view2 and finds the pull
		// layout and scroll view. initView and initView2 look up views inside them, and dealEvent
		// attaches listeners to views that initView2 found.
		if (projectId == 0) {// 如果projectId等于0,传参有误，返回前一个页面或者闪屏页面
			finish();
		} else {
			initTitleView();
			initView();
			initView2();
			dealEvent();
			// 获取项目详情
			getData();
		}

	}
	// Subscription type code. It is sent as the request's type and is also the cache kind in
	// CacheUtils, so starPutCache here and starGetCache in the subscribe paths must use the same
	// value for the already-subscribed check to match.
	private int PROJECTID = 5;
	// 提交数据
	@Override
	public void setSubData() {
		SatrSubscribe satrSubscribe = mSatrSubscribeParser.satrSubscribe;
		if (satrSubscribe != null) {
			if (!TextUtils.isEmpty(satrSubscribe.error)) {
				Toastutil.showToast(this, satrSubscribe.error);
			} else {
				ProjectItem tempProjItem = project.p;
				CacheUtils.starPutCache(tempProjItem.n, tempProjItem.i, this,
						aCache, PROJECTID);
				startCouponDialog();
			}
		}

	}

	// Shows a SubDialog with a fixed reminder message. The only listener action is dismissing it.
	private void startCouponDialog() {

		final SubDialog mCouponDialog = new SubDialog(
				this, R.style.myDialogTheme);
		String strContent = "该项目有新演出时会发送提醒";
		mCouponDialog.setContent(strContent);
		mCouponDialog.show();
		mCouponDialog
				.setOnDialogClickListener(new SubDialog.OnDialogClickListener() {

					@Override
					public void onCancel() {
						mCouponDialog.dismiss();
					}
				});

	}

	// 获取数据
	public void getData() {
		Log.i("aa", "projectDetail--projectid--" + projectId);
		pullDownView.setRefreshing(true);
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("id", String.valueOf(projectId));
		projectParser = new ProjectByIdParser();
		mMyHttpCallBack = new MyHttpCallBack(0);
		DamaiHttpUtil.getProjectById(activity, parmas, projectParser,
				mMyHttpCallBack);
		
	}

	@Override
	public void onRestart() {
		super.onRestart();
		btnBuyRightNow.setClickable(true);
		Log.i("aa", "onRestart---");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (mProject != null) {
			project = mProject;
		}
		if (timer != null && detailHandler != null) {
			detailHandler.setDataCallBack(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Only logs the system screen-off timeout; nothing depends on the value.
		LogUtil.e("a", "===================getScreenOffTime:" + getScreenOffTime());
	}


	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("aa", "onNewIntent---");
		if (intent.getExtras().containsKey("PUSH_MSG_SUMMARY")) {
			isFromPush = true;
			String summary = intent.getExtras().getString("PUSH_MSG_SUMMARY");
			projectId = Long.parseLong(summary);
		} else {
			projectId = intent.getExtras().getLong("ProjectID");
		}
		if (my_scrollview != null)
			my_scrollview.scrollTo(0, 0);
		getData();

	}

	// 获取项目更多信息
	public void getMoreData() {

		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("id", ""+projectId);
		if (!ShareperfenceUtil.getLoginKey(this).equals("")) {
			parmas.put("loginkey", ShareperfenceUtil.getLoginKey(this));
		}
		projectMoreParser = new ProjectByIdMoreParser();
		mMyHttpCallBackMore = new MyHttpCallBack(1);
		DamaiHttpUtil.getProjectMoreById(activity, parmas, projectMoreParser,
				mMyHttpCallBackMore);
	}

	MyHotListAdapter hotListAdapter;// 项目

	MyHttpCallBack mMyHttpCallBack,mMyHttpCallBackMore;
	// Response handler shared by both loads: type 0 is the base record from getData, type 1 the
	// extended record from getMoreData. readCashSuccess notes that a cached base record was
	// already shown and getMoreData was already started, so the later network copy only re-renders
	// the header.
	public class MyHttpCallBack extends HttpCallBack{
		boolean readCashSuccess = false;
		int type = 0;
		public MyHttpCallBack(int type) {
			this.type=type;
			readCashSuccess = false;
		}
		@Override
		public void OnReadCacheSuccess(int code, String result) {
			super.OnReadCacheSuccess(code, result);
			
			// A cached base record is shown at once: the content view appears, both project fields
			// point at the parsed record, the header renders, and the extended request starts
			// without waiting for the network copy.
			if (type == 0) {
				readCashSuccess = true;
			
				view2.setVisibility(View.VISIBLE);

				project = mProject = projectParser.project;
				initUI();
				getMoreData();
			}else if(type==1){
				// Cached extended data sets the collect state and icon and renders the extended
				// sections. Any exception, for example a null parsed project, is only printed.
				try {
					projectMore = projectMoreParser.project;
					state.IsSub = projectMore.IsSub;
					if (projectMore.IsSub) {
						Drawable dr = getResources().getDrawable(
								R.drawable.c_collect_button_press);
						dr.setBounds(0, 0, dr.getMinimumWidth(),
								dr.getMinimumHeight());
						collect_btn.setCompoundDrawables(dr, null, null, null);
					} else {
						Drawable dr = getResources().getDrawable(
								R.drawable.c_collect_button_normal);
						dr.setBounds(0, 0, dr.getMinimumWidth(),
								dr.getMinimumHeight());
						collect_btn.setCompoundDrawables(dr, null, null, null);
					}
					initMoreUI();
				} catch (Exception e) {
					e.printStackTrace();
				}
			 }
			
		}
		@Override
		public void OnNetNewDataSuccess(int code, String result) {
			super.OnNetNewDataSuccess(code, result);
			try {
				if (type == 0) {
					// If the cache path already ran, fresh network data only re-renders the
					// header. getMoreData is not repeated, so each getData call triggers exactly
					// one extended request.
					if (readCashSuccess) {
						// 判断是否要刷新
						project = mProject = projectParser.project;
						initUI();
						return;
					} else {
						view2.setVisibility(View.VISIBLE);
						project = mProject = projectParser.project;
						initUI();
						getMoreData();
					}
				} else if (type == 1) {
					// Network extended data replaces projectMore, syncs the collect state and
					// icon, renders the sections, then hides both the refresh spinner and the
					// progress dialog.
					projectMore = projectMoreParser.project;
					state.IsSub = projectMore.IsSub;
					if (projectMore.IsSub) {
						Drawable dr = getResources().getDrawable(
								R.drawable.c_collect_button_press);
						dr.setBounds(0, 0, dr.getMinimumWidth(),
								dr.getMinimumHeight());
						collect_btn.setCompoundDrawables(dr, null, null, null);
					} else {
						Drawable dr = getResources().getDrawable(
								R.drawable.c_collect_button_normal);
						dr.setBounds(0, 0, dr.getMinimumWidth(),
								dr.getMinimumHeight());
						collect_btn.setCompoundDrawables(dr, null, null, null);
					}
					
					initMoreUI();
					pullDownView.setRefreshComplete();
					stopProgressDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void OnNetNotModifySuccess(int code, String result) {
			super.OnNetNotModifySuccess(code, result);
			// A not-modified answer means the cached copy already on screen stands. Only the
			// extended load ends its spinner and dialog here.
			if (type == 1) {
				pullDownView.setRefreshComplete();
				stopProgressDialog();
			}
			
		}
		@Override
		public void OnNetFail(int code, String result) {
			super.OnNetFail(code, result);
			// Only a failed base load shows the network error toast; a failed extended load leaves
			// the header as it is.
			if (type == 0) {
				toast();
				pullDownView.setRefreshComplete();
				stopProgressDialog();
			}
		}
		@Override
		public void OnNetFinish(int code, String result) {
			// Runs after either load ends. It always clears the spinner and dialog, and once the
			// extended load has finished, successful or not, it starts the recommendations
			// request.
			super.OnNetFinish(code, result);
			pullDownView.setRefreshComplete();
			stopProgressDialog();
			if (type == 1) {
				loadUTList();
			}
			
		}
	}
	// Fills the header from the static project, which must already be set. The whole body is in
	// one try, so an exception part way through, such as a null field, leaves the later header
	// views as they were and only prints the trace.
	public void initUI() {
		try {

			// 加载项目图片
			final String urlCustom = ImageAddress.getProjectIdImage(projectId);
			Log.i("aa", "urlCustom-->" + urlCustom);
			projectIm.setTag(urlCustom);
			imageLoader.displayImage(urlCustom, projectIm, options,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String arg0, View arg1) {

						}
						@Override
						public void onLoadingFailed(String arg0, View arg1,
								FailReason arg2) {

						}
						@Override
						public void onLoadingComplete(String arg0, View arg1,
								Bitmap b) {
							// Saves the finished bitmap locally so the share screen can attach the
							// file through sinaSharePath.
							sinaSharePath = ImageCacheManager.saveBmpToSD(urlCustom,
									b,mContext);
						}
						@Override
						public void onLoadingCancelled(String arg0, View arg1) {

						}
					});
			
			// OpenCountdown is treated as seconds. For example, 90061 gives 1 day (90061/86400),
			// then 3661 left gives 1 hour, 61 left gives 1 minute and 1 second. startRun then
			// ticks it down.
			long mOpenCountdown = project.OpenCountdown;
			LogUtil.e("a", "===========mOpenCountdown:" + mOpenCountdown);
			if (mOpenCountdown > 0) {
				long time = mOpenCountdown;
				if (time>0) {
					ll_jijiangkaishi.setVisibility(View.VISIBLE);
					LogUtil.e("a", "===========time:" + time);
					mDay = time / (24 * 60 * 60);
					mHour = (time % (24 * 60 * 60)) / (60 * 60);
					mMin = ((time % (24 * 60 * 60)) % (60 * 60)) / 60;
					mSecond = ((time % (24 * 60 * 60)) % (60 * 60)) % 60;
					LogUtil.e("a", "===========mDay:" + mDay);
					LogUtil.e("a", "===========mHour:" + mHour);
					LogUtil.e("a", "===========mMin:" + mMin);
					LogUtil.e("a", "===========mSecond:" + mSecond);
					startRun();
				}else {
					ll_jijiangkaishi.setVisibility(View.GONE);
				}
			} else {
				ll_jijiangkaishi.setVisibility(View.GONE);
			}

			projectNameTx.setText(project.p.n);
			timeTx.setText(project.p.t);

			// The subscription row appears for status code 2 or for projects flagged as about to
			// start, and is hidden otherwise.
			if (project.p.s == 2 || project.p.IsToBeAboutTo) {
				ll_project.setVisibility(View.VISIBLE);
			} else {
				ll_project.setVisibility(View.GONE);
			}

			// Maps the status code to a colour resource and a label for the status badge below.
			ProjectNameAndImageId p = ToolForListView.getProjectDetailStateDrawableId(project.p.s);
			if (project.p.IsGeneralAgent == 1) {
				ivProjectImage_tag.setVisibility(View.VISIBLE);
			} else {
				ivProjectImage_tag.setVisibility(View.GONE);
			}
			// The badge background must be a GradientDrawable, or the cast throws and the rest of
			// the header is skipped by the catch.
			GradientDrawable bgShape = (GradientDrawable) tv_sales_status.getBackground();
			bgShape.setColor(getResources().getColor(p.stateImageId));
			tv_sales_status.setText(p.stateName);
			venueTx.setText(project.p.VenName.trim());
			// A price containing the pending marker is shown whole with the unit label hidden. Any
			// other price loses its last character, e.g. a five-character price string shows its
			// first four, and the separate unit label is shown. An empty price makes substring
			// throw.
			if (project.p.p.contains("待定")) {
				priceTx.setText(project.p.p);
				findViewById(R.id.tvPriceyuan).setVisibility(View.GONE);
			} else {
				priceTx.setText(project.p.p.substring(0, project.p.p.length()-1));
				findViewById(R.id.tvPriceyuan).setVisibility(View.VISIBLE);
			}

			// The top bar and flag are reset first, then each available action turns them back on.
			// Order matters: a false IsBuyRightNow hides space_view even when choose-seat showed
			// it, and IsToBeAboutTo, checked last, overrides the label and shows the buy button
			// without setting btnIsShown.
			llButtons_top.setVisibility(View.GONE);
			btnIsShown = false;
			if (project.p.IsXuanZuo) {
				seatTx.setVisibility(View.VISIBLE);
				btnChooseSeat.setVisibility(View.VISIBLE);
				space_view.setVisibility(View.VISIBLE);
				llButtons_top.setVisibility(View.VISIBLE);
				btnIsShown = true;
			} else {
				seatTx.setVisibility(View.GONE);
				btnChooseSeat.setVisibility(View.GONE);
				space_view.setVisibility(View.GONE);
			}

			if (project.p.Seating != null && project.p.Seating.length() > 0) {
				showSeatBtn.setVisibility(View.VISIBLE);
			} else {
				showSeatBtn.setVisibility(View.GONE);
			}
			// Status codes 7 and 8 relabel the buy button. The about-to-start check below still
			// replaces this label when that flag is set.
			if(project.p.s==7 || project.p.s==8){
				textBuyRightNow.setText("立即预订");
			}
			Log.i("aa", "project.p.IsBuyRightNow" + project.p.IsBuyRightNow);
			if (project.p.IsBuyRightNow) {
				btnBuyRightNow.setVisibility(View.VISIBLE);
				llButtons_top.setVisibility(View.VISIBLE);
				btnIsShown = true;
			} else {
				btnBuyRightNow.setVisibility(View.GONE);
				space_view.setVisibility(View.GONE);
			}
			if (project.p.IsToBeAboutTo) {
				textBuyRightNow.setText("即将开始");
				btnBuyRightNow.setVisibility(View.VISIBLE);
				llButtons_top.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Fills the user-review section from projectMore. Tapping write-review needs a login key:
	// without one, the login screen opens with 10003, and onActivityResult then opens the comment
	// list. With one, the comment list opens for result 5001, and a successful return reloads the
	// page.
	public void setProjectView() {
		project_num_text = (TextView) view2.findViewById(R.id.project_num_text);
		tv_woyaopinglun = (TextView) view2.findViewById(R.id.tv_woyaopinglun);
		tv_woyaopinglun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(ShareperfenceUtil.getLoginKey(ProjectDetailActivity.this))) {
					if (project != null && project.p != null) {
						Intent intent = new Intent();
						intent.setClass(mContext, CommentsListActivity.class);
						intent.putExtra("projectId", project.p.i);
						startActivityForResult(intent, 5001);
					}
				} else {
					LoginActivity.invoke(ProjectDetailActivity.this, 10003);
				}
			}
		});
		// Stored in the static field, so other classes can read the list of the page that rendered
		// last.
		reviewList = projectMore.ReviewList;
		Log.i("aa", "reviewList.size--->" + (reviewList == null ? 0 : reviewList.size()));
		projmoreproject.setVisibility(View.GONE);
		ll_tiwen_pinglun.setVisibility(View.GONE);

		// No reviews shows the prompt to write one and hides the list and the more link.
		if (reviewList == null || reviewList.size() == 0) {
			projmoreproject.setVisibility(View.GONE);
			ll_tiwen_pinglun.setVisibility(View.VISIBLE);
			project_list.setVisibility(View.GONE);
		} else {
			ll_tiwen_pinglun.setVisibility(View.GONE);
			projmoreproject.setVisibility(View.VISIBLE);
			project_list.setVisibility(View.VISIBLE);

			// At most three rows are added, breaking after index 2. The first and last of the
			// whole list get no divider: with three reviews only row 1 has one, and with five,
			// rows 1 and 2 do. The more link appears only for three or more reviews.
			project_list.removeAllViews();
			for (int i = 0; i < reviewList.size(); i++) {
				boolean showLine = true;
				if (i == reviewList.size() - 1 || i == 0) {
					showLine = false;

				}
				View view = getProjectView(reviewList.get(i), showLine);
				project_list.addView(view);
				if (i == 2) {
					break;
				}
			}
			if (reviewList.size() <= 2) {
				projmoreproject.setVisibility(View.GONE);

			} else {
				projmoreproject.setVisibility(View.VISIBLE);
				project_num_text.setText("查看更多点评");
			}

		}
	}

	// Fills the critic-review section the same way as setProjectView: up to three rows, dividers
	// hidden on the first and last list index, more link for three or more. A null entry adds no
	// row but still uses up its index. no_tiwen_text is looked up at the end, and kefudayi uses
	// it, which is why initMoreUI calls this method before kefudayi.
	public void setJcjpView() {
		juping_num_text = (TextView) view2.findViewById(R.id.juping_num_text);
		if (projectMore.projReview == null
				|| projectMore.projReview.size() == 0) {
			jupingView.setVisibility(View.GONE);
		} else {
			jupingView.setVisibility(View.VISIBLE);
			juping_list.removeAllViews();
			if (projectMore != null && projectMore.projReview != null) {
				for (int i = 0; i < projectMore.projReview.size(); i++) {
					boolean showLine = true;
					if (i == projectMore.projReview.size() - 1 || i == 0) {
						showLine = false;

					}
					ProjectReview projectReview = projectMore.projReview.get(i);
					if (projectReview != null) {
						View view = getJupingView(projectReview, showLine);
						juping_list.addView(view);
					}
					if (i == 2) {
						break;
					}
				}
				if (projectMore.projReview.size() <= 2) {
					jupingMoreView.setVisibility(View.GONE);

				} else {
					jupingMoreView.setVisibility(View.VISIBLE);
					juping_num_text.setText("查看更多剧评");
				}

			}
		}
		no_tiwen_text = view2.findViewById(R.id.no_tiwen_text);
	}

	// Renders every extended section from projectMore, which must be non-null; the type 1 callback
	// calls it only after assigning it. Exceptions propagate to that callback's catch, so a
	// failure in one section leaves the later sections unrendered.
	public void initMoreUI() {
		collect_btn.setText("收藏" + projectMore.collectionSum);
		opensum.setText("浏览" + projectMore.openSum);
		// The summary divider follows whether a summary exists, and ToolForListView.setSummary
		// handles the summary view itself.
		if (TextUtils.isEmpty(projectMore.ProjSummary)) {
			line_show_btn.setVisibility(View.GONE);
		} else {
			line_show_btn.setVisibility(View.VISIBLE);
		}
		ToolForListView.setSummary(duanping_view, projectduanping,
				projectMore.ProjSummary);

		// Every stage photo becomes a thumbnail row. Both the thumbnail strip and its header open
		// the full photo list, and each logs a different event name.
		if (projectMore != null && projectMore.projPics != null
				&& projectMore.projPics.size() > 0) {
			ll_juzhao.setVisibility(View.VISIBLE);
			ll_juzhao_img.removeAllViews();
			for (int i = 0; i < projectMore.projPics.size(); i++) {
				View juzhao = getJuZhaoView(projectMore.projPics.get(i));
				ll_juzhao_img.addView(juzhao);
			}
			ll_juzhao_img
					.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							WdmUtils.projecDaMaiEvent(
									ProjectDetailActivity.this,
									"projectArtistsTravel",
									null);
							Intent it = new Intent();
							it.setClass(mContext, JuZhaoListActivity.class);
							it.putExtra("projectId", projectId);
							startActivity(it);
						}
					});
			rl_juzhao
					.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							WdmUtils.projecDaMaiEvent(
									ProjectDetailActivity.this,
									"projectSeeDetails",
									null);
							Intent it = new Intent();
							it.setClass(mContext, JuZhaoListActivity.class);
							it.putExtra("projectId", projectId);
							startActivity(it);
						}
					});

		} else {
			ll_juzhao.setVisibility(View.GONE);
		}

		projectTextInfoString = projectMore.ProjDesc;
		// Descriptions longer than 300 characters are cut to their first 299 plus an ellipsis, so
		// a 450-character text shows 302 characters.
		if (projectTextInfoString != null && projectTextInfoString.length() > 300) {
			projectTextInfoString = projectTextInfoString.substring(0, 299) + "...";
		}
		projectDetail.setText(projectTextInfoString);

		if (projectMore.ArtistList == null
				|| projectMore.ArtistList.size() == 0) {
			star_view.setVisibility(View.GONE);
		} else {
			star_view.setVisibility(View.VISIBLE);
			fillStarList();
		}

		if (projectMore.Venue != null) {
			addressNameTx.setText(projectMore.Venue.Name);
			addressdetailTx.setText("    地址：" + projectMore.Venue.AddRess);
			yanchu_address_text_view.setVisibility(View.VISIBLE);
		} else {
			yanchu_address_text_view.setVisibility(View.GONE);
		}

		List<ProjPromotions> projPromotionsList = projectMore.projPromotions;
		if (projPromotionsList != null && projPromotionsList.size() > 0) {
			ll_ProjPromotions.setVisibility(View.VISIBLE);
			// Sorting uses ProjPromotions' own ordering and reorders projectMore's list in place.
			// The loop then shows a policy name only on the first row of each run with the same
			// ProductTypeId. INVISIBLE keeps the space so descriptions stay aligned, and id starts
			// at -1 so the first row shows its name unless its type id is -1.
			Collections.sort(projPromotionsList);
			ll_ProjPromotions.removeAllViews();
			int id = -1;
			for (int i = 0; i < projPromotionsList.size(); i++) {
				ProjPromotions projPromotions = projPromotionsList.get(i);
				View projPromotionsView = getLayoutInflater().inflate(
						R.layout.projpromotions_item, null);
				ll_ProjPromotions.addView(projPromotionsView);

				TextView tv_policyDesc = (TextView) projPromotionsView
						.findViewById(R.id.tv_policyDesc);
				TextView tv_policyName = (TextView) projPromotionsView
						.findViewById(R.id.tv_policyName);
				tv_policyName.setText(projPromotions.policyName);
				tv_policyDesc.setText(projPromotions.policyDesc);
				if (id != projPromotions.ProductTypeId) {
					tv_policyName.setVisibility(View.VISIBLE);
				} else {
					tv_policyName.setVisibility(View.INVISIBLE);
				}
				id = projPromotions.ProductTypeId;
			}
		} else {
			ll_ProjPromotions.setVisibility(View.GONE);
		}

		// setJcjpView must run before kefudayi, because it assigns no_tiwen_text, which kefudayi
		// toggles.
		setProjectView();
		setJcjpView();
		kefudayi();
		
		View pane_view = view2.findViewById(R.id.pane_view);
		if (projectMore.projPane != null && projectMore.projPane.list != null
				&& projectMore.projPane.list.size() > 0) {
			pane_view.setVisibility(View.VISIBLE);
			TextView title = (TextView) view2
					.findViewById(R.id.pane_title_text);
			title.setText(projectMore.projPane.title);
			LinearLayout pane_addview = (LinearLayout) view2
					.findViewById(R.id.pane_addview);
			pane_addview.removeAllViews();
			final List<AdviseNewMainEntity> entityList = projectMore.projPane.list;
			for (int i = 0; i < entityList.size(); i++) {
				View paneView = getLayoutInflater().inflate(
						R.layout.project_detai_pane, null);
				final AdviseNewMainEntity entity = entityList.get(i);
				TextView title_pane = (TextView) paneView
						.findViewById(R.id.title_text);
				title_pane.setText(entity.title);
				// Colours the text from the first opening bracket through the first closing
				// bracket, inclusive. With the brackets at indices 0 and 3, the span is 0 to 4
				// (end exclusive). If the first closing bracket comes before the first opening
				// one, setSpan rejects the range and the exception ends initMoreUI.
				if (entity.title.contains("【") && entity.title.contains("】")) {
					String summary = entity.title;
					int start = summary.indexOf("【");
					int end = summary.indexOf("】") + 1;
					String content = entity.title;
					SpannableStringBuilder style = new SpannableStringBuilder(
							content);
					style.setSpan(new ForegroundColorSpan(getResources()
							.getColor(R.color.damai_red)), start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					title_pane.setText(style);
				}

				paneView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Type 2 passes the entity's context as a string with a placeholder id of
						// 1. Every other type parses context as a long id, so a non-numeric
						// context throws NumberFormatException on tap.
						if (entity.type == 2) {
							JumpClassUtil.bannerJump(mContext, entity.type, 1L,
									"", entity.context);
						} else {
							JumpClassUtil.bannerJump(mContext, entity.type,
									Long.parseLong(entity.context), "", "");
						}
					}
				});
				View line = paneView.findViewById(R.id.line);
				// Only the last panel row drops its divider.
				if (i == entityList.size() - 1) {
					line.setVisibility(View.GONE);
				} else {
					line.setVisibility(View.VISIBLE);
				}
				pane_addview.addView(paneView);
			}
		} else {
			pane_view.setVisibility(View.GONE);
		}
	}

	// Fills the Q&A preview with at most two entries, breaking after index 1, and shows the more
	// link only for three or more. No entries hides the section and shows the empty-state text
	// found by setJcjpView. Inside the loop, kefuView and timeTx are locals that shadow the fields
	// of the same names; the field kefuView is the section container toggled here.
	public void kefudayi() {
		if (projectMore.ProjectQA == null
				|| projectMore.ProjectQA.size() == 0) {
			kefuView.setVisibility(View.GONE);
			no_tiwen_text.setVisibility(View.VISIBLE);

		} else {
			kefuView.setVisibility(View.VISIBLE);
			kefu_List.removeAllViews();
			no_tiwen_text.setVisibility(View.GONE);
			for (int i = 0; i < projectMore.ProjectQA.size(); i++) {
				View kefuView = getLayoutInflater().inflate(
						R.layout.project_detail_kefu_view, null);
				TextView QNameTx = (TextView) kefuView
						.findViewById(R.id.kefu_qname);
				TextView QNameTx_right = (TextView) kefuView
						.findViewById(R.id.kefu_qname_right);
				TextView QTimeTx = (TextView) kefuView
						.findViewById(R.id.kefu_qtime);
				TextView QcontentTx = (TextView) kefuView
						.findViewById(R.id.kefu_qcontent);

				TextView contentTx = (TextView) kefuView
						.findViewById(R.id.kefu_acontent);
				TextView timeTx = (TextView) kefuView
						.findViewById(R.id.kefu_atime);
				View bot_line = kefuView.findViewById(R.id.bot_line);
				View no_answer_icon = kefuView.findViewById(R.id.no_answer_icon);
				View aView = kefuView.findViewById(R.id.aView);
				Comment c = projectMore.ProjectQA.get(i);
				QNameTx.setText(c.qn.trim());
				float f = QNameTx.getTextSize();
				if (f > 16) {
					
				}
				String time = c.qdstring;
				QTimeTx.setText(time);
				String content = c.qs;
				// Only the text after the first colon is kept. With no colon the index is -1, and
				// substring(0) keeps the whole question.
				int index = content.indexOf(":");
				content = content.substring(index + 1);
				QcontentTx.setText(content);

				// An unanswered question hides both the answer block and the icon. An answered one
				// fills the answer text and time and shows the icon.
				if (TextUtils.isEmpty(c.As)) {
					aView.setVisibility(View.GONE);
					no_answer_icon.setVisibility(View.GONE);
				} else {
					contentTx.setText(c.As);
					timeTx.setText(c.adstring);
					no_answer_icon.setVisibility(View.VISIBLE);
				}

				kefu_List.addView(kefuView);
				if (i == 1) {
					break;
				}
			}
			if (projectMore.ProjectQA.size() <= 2) {
				projmorekefu.setVisibility(View.GONE);

			} else {
				projmorekefu.setVisibility(View.VISIBLE);

			}
		}

	}

	// Wires the subscription row, the recommendation list, pull-to-refresh and the scroll
	// listener. Subscribing needs a login key. Without one, login opens with 10002, and
	// onActivityResult repeats the same cache check and request. With one, a cached subscription
	// only shows a toast, and otherwise the request is sent.
	public void initView() {
		try {
			ll_project = (LinearLayout) findViewById(R.id.lay_dingyue);
			ll_project.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(ShareperfenceUtil.getLoginKey(ProjectDetailActivity.this)))
					{
						if (project != null && project.p != null) {
							boolean bCache = CacheUtils.starGetCache(ProjectDetailActivity.this,
									project.p.i, aCache, PROJECTID, -1L);
							if (!bCache) {
								// 提交数据
								loadSubscribeData(project.p.n, PROJECTID);
							} else {
								Toastutil.showToast(ProjectDetailActivity.this,
										"您已经订阅");
							}
						}
					} else {
						LoginActivity.invoke(ProjectDetailActivity.this, 10002);
					}
				}
			});
			initListView();
			
			new ActionBarPullRefresh().init(this,pullDownView,my_scrollview,new OnRefreshListener() {
				@Override
				public void onRefreshStarted(View view) {
					getData();
				}
			});
			// Once the scroll passes the sum of the two views' top offsets, the top button bar is
			// shown. This listener never hides it again, and it does nothing while btnIsShown is
			// false.
			my_scrollview.setOnScrollYListener(new CommonScrollView.ScrollYListener() {
				@Override
				public void onScroll(View view, int scrollY) {
					if (btnIsShown) {
						int top = buy_btnview.getTop()+line_show_btn.getTop();
						if (scrollY>=top) {
							llButtons_top.setVisibility(View.VISIBLE);
						}
					}
				}
			});
			}catch (Exception e) {
				e.printStackTrace();
			}
	}
	/**
	 * 订阅项目 提交数据到服务器
	 */
	private void loadSubscribeData(String name, int iType) {
		startProgressDialog();
		mSatrSubscribeParser = new SatrSubscribeParser();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", String.valueOf(project.p.i));
		map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
		map.put("name", String.valueOf(name));
		map.put("type", String.valueOf(iType));

		// 异步提交
		String subUrl = "https://api.ticketing.example/Subscribe/add.aspx";
		DMHttpConnection.getData(this,
				subUrl, map, mSatrSubscribeParser, new DyHttpCallBack(this,this,progressDialog));
	}
	@Override
	public void httpDataOk() {

		mUserData = mUserDataParser.userData;

		if (mUserData != null) {
			if (mUserData.os) {
				daMaiKeFu();
			} else {
				ShareperfenceUtil.setLoginKey(this, "");
				toast(mUserData.error);
			}
		}
	}

	// Online support first refreshes the user record, without the cache, so the chat gets a
	// current user code and name. Without a login key, login opens with 10001, whose result branch
	// does nothing, so the user must tap again.
	private void getUserData() {
		String loginkey = ShareperfenceUtil.getLoginKey(this);
		if (!TextUtils.isEmpty(loginkey)) {
			startProgressDialog();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("loginkey", loginkey);
			map.put("useCash", "false");
			DMHttpConnection.getData(this, "https://api.ticketing.example/NMy.aspx", map, mUserDataParser,
					new MyLoginCallBack(this, this, progressDialog));
		} else {
			// 转入登录界面
			LoginActivity.invoke(ProjectDetailActivity.this, 10001);
		}
	}

	// Needs mUserData, which is only set and checked in httpDataOk before this is called.
	// itemparam is JSON text built by string concatenation, carrying the project id, name, price,
	// image URL and page URLs. XNMethod.getInitParams receives it before ChatActivity starts.
	public void daMaiKeFu() {
		if (project != null && project.p != null) {
			String userid = String.valueOf(mUserData.usercode);
			String username = String.valueOf(mUserData.name);
			LogUtil.e("a","____________usercode__________"+mUserData.usercode);
			LogUtil.e("a","____________name______________"+mUserData.name);
			String sellerid = "YOUR_SELLER_ID";
			String settingid = "YOUR_SETTING_ID";
			String group = "票趣网客服";
			long goods_id = project.p.i;
			String goods_name = project.p.n;
			String url = ImageAddress.getProjectIdImage(projectId);
			String erpparam = null;
			String itemparam = "{\"appgoodsinfo_type\":\"3\",\"clientgoodsinfo_type\":\"2\",\"goods_id\":\""
					+ goods_id
					+ "\""+ ",\"goods_name\":\""
					+ goods_name
					+ "\",\"goods_price\":\"￥："
					+ project.p.p
					+ "\",\"goods_image\":\""
					+ url
					+ "\",\"goods_url\":\"http://item.ticketing.example/"
					+ goods_id
					+ ".html\",\"goods_showurl\":\"http://item.ticketing.example/"
					+ goods_id + ".html\"}";
			LogUtil.e("a","____________________itemparam:"+itemparam);
			LogUtil.e("a","____________________url:"+url);
			XNMethod.getInitParams(ProjectDetailActivity.this, appkey, userid,
					username, sellerid, settingid, group, itemparam, erpparam,
					customerConent, targetname);
			Intent intent = new Intent(ProjectDetailActivity.this,
					ChatActivity.class);
			startActivity(intent);
		}

	}

	// Binds views from two places: the inflated content view2 for most sections, and the activity
	// layout for the share, collect and count bar, the buttons and the countdown. It then attaches
	// the collect and share handlers.
	public void initView2() {
		projectIm = (ImageView) view2.findViewById(R.id.ivProjectImage);
		projectNameTx = (MyTextView) view2.findViewById(R.id.tvProjectName1);
		share_btn = (TextView) findViewById(R.id.btn_share);
		collect_btn = (TextView) findViewById(R.id.btn_collect);
		opensum = (TextView) findViewById(R.id.opensum);
		timeTx = (TextView) view2.findViewById(R.id.tvTime);
		stateTx = (TextView) view2.findViewById(R.id.tv_project_status);
		ivProjectImage_tag = (ImageView) view2.findViewById(R.id.ivProjectImage_tag);
		tv_sales_status = (TextView) view2.findViewById(R.id.tv_sales_status);
		venueTx = (TextView) view2.findViewById(R.id.tvVenue);
		priceTx = (TextView) view2.findViewById(R.id.tvPrice);
		seatTx = (TextView) view2.findViewById(R.id.tv_project_seat);
		showSeatBtn = (Button) view2.findViewById(R.id.btn_project_suport_seat);
		projectDetail = (TextView) view2.findViewById(R.id.ProjectDetail);
		projDescWeb = view2.findViewById(R.id.ProjDescWeb);
		kefuView = view2.findViewById(R.id.kefu_view);
		kefu_List = (LinearLayout) view2.findViewById(R.id.kefu_list);
		projmorekefu = view2.findViewById(R.id.Projmorekefu);
		gotokefu = view2.findViewById(R.id.gotokefu);
		ll_zaixiankefu = (LinearLayout) view2
				.findViewById(R.id.ll_zaixiankefu);

		asktext = (TextView) view2.findViewById(R.id.asktext);
		ll_ProjPromotions = (LinearLayout) view2
				.findViewById(R.id.ll_ProjPromotions);

		star_view = view2.findViewById(R.id.star_view);
		ll_add_star_list = (LinearLayout) view2
				.findViewById(R.id.ll_add_star_list_11);
		yanchu_address_text = (TextView) view2
				.findViewById(R.id.yanchu_address_text);
		yanchu_address_text_view = view2
				.findViewById(R.id.yanchu_address_text_view);
		yanchu_address_view = view2.findViewById(R.id.yanchu_address_view);
		address_view = view2.findViewById(R.id.ProjVenueView);
		addressNameTx = (TextView) view2.findViewById(R.id.vuenename);
		addressdetailTx = (TextView) view2.findViewById(R.id.vueneaddress);

		jupingView = view2.findViewById(R.id.juping_view);
		juping_list = (LinearLayout) view2.findViewById(R.id.juping_list);
		jupingMoreView = view2.findViewById(R.id.Projmorejuqing);

		duanping_view = findViewById(R.id.duanping_view);
		phoneKefu = view2.findViewById(R.id.to_phone_btn);

		project_view = (LinearLayout) view2.findViewById(R.id.project_view);
		ll_tiwen_pinglun = (LinearLayout) view2
				.findViewById(R.id.ll_tiwen_pinglun);

		project_list = (LinearLayout) view2.findViewById(R.id.project_list);
		projmoreproject = (RelativeLayout) view2
				.findViewById(R.id.projmoreproject);
		btnChooseSeat = findViewById(R.id.btnChooseSeat);
		btnBuyRightNow = findViewById(R.id.btnBuyRightNow);
		ll_jijiangkaishi = (LinearLayout)findViewById(R.id.ll_jijiangkaishi);
		tv_daojishi = (TextView)findViewById(R.id.tv_daojishi);
		// Placeholder until the first countdown tick replaces it.
		String s = " 0天 0:0:0";
		tv_daojishi.setText(s);
		textBuyRightNow = (TextView) findViewById(R.id.textBuyRightNow);
		projectduanping = (TextView) findViewById(R.id.Projectduanping);
		space_view = findViewById(R.id.space_view);
		llButtons_top = findViewById(R.id.llButtons_top);
		line_show_btn = findViewById(R.id.line_show_btn);
		buy_btnview = findViewById(R.id.buy_btnview);

		ll_juzhao = (LinearLayout) view2.findViewById(R.id.ll_juzhao);
		ll_juzhao_img = (LinearLayout) view2.findViewById(R.id.ll_juzhao_img);
		rl_juzhao = (RelativeLayout) view2.findViewById(R.id.rl_juzhao);
		
		ll_jijiangkaishi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Not collected means add: with a login key it adds directly, without one it opens login
		// for 3000, and onActivityResult then adds. Collected means delete, with no login check.
		// The event is logged with the chosen action even when only the login screen opened.
		collect_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String action_type;
					if (!state.IsSub) {
						action_type = "collect";
						if (!ShareperfenceUtil.getLoginKey(ProjectDetailActivity.this).equals("")) {
							addCollect();
						} else {
							Intent intent = new Intent(ProjectDetailActivity.this, LoginActivity.class);
							startActivityForResult(intent, 3000);
						}
					} else {
						action_type = "delCollect";
						delCollect();
					}
					collectProEvent(action_type);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// Needs the static project. The share message embeds name, time, venue and the mobile page
		// URL, and sinaSharePath is passed as is, so it is empty if the header image has not
		// finished loading.
		share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (project != null) {
					projectShare();
					String imageurl = ImageAddress
							.getProjectIdImage(projectId);
					String producturl = "http://m.ticketing.example/ticket/"
							+ projectId + ".html";
					 LogUtil.e("a", "=================ProjectDetailActivity==============producturl: "
					 + producturl);
					String text = "我在票趣客户端发现了一个非常棒的演出：『"
							+ project.p.n + "』,时间是" + project.p.t + ",场馆在"
							+ project.p.VenName + ",你们也赶快过来看看吧!"
							+ producturl;
					Intent intent = new Intent(ProjectDetailActivity.this,
							ShareActivity.class);
					intent.putExtra("title", project.p.n);
					intent.putExtra("message", text);
					intent.putExtra("imageurl", imageurl);
					intent.putExtra("producturl", producturl);
					intent.putExtra("fromWhere", "projectDetail");
					intent.putExtra("sinaSharePath", sinaSharePath);
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * 详情页收藏
	 * 
	 * @param action_type
	 */
	public void collectProEvent(String action_type) {
		Map<String, String> lMap = new HashMap<String, String>();
		lMap.put("tag", "cdo_rp");
		lMap.put("action_type", action_type);
		lMap.put("itemid", String.valueOf(projectId));
		WdmUtils
				.projecDaMaiEvent(
						ProjectDetailActivity.this, "CollectProEvent", lMap);
	}

	/**
	 * 详情页分享
	 */
	public void projectShare() {
		Map<String, String> lMap = new HashMap<String, String>();
		lMap.put("ProjectId", String.valueOf(projectId));
		WdmUtils.projecDaMaiEvent(ProjectDetailActivity.this,
				"projectShare", lMap);
	}

	/**
	 * 详情页查看座位
	 */
	public void projectSeatShowEvent() {
		Map<String, String> lMap = new HashMap<String, String>();
		lMap.put("ProjectId", String.valueOf(projectId));
		WdmUtils.projecDaMaiEvent(ProjectDetailActivity.this,
				"projectSeatShowEvent", lMap);
	}

	// Inflates project_detail_info into the scroll view as view2. Every later lookup through view2
	// depends on this running first. The header back button returns to MainActivity when the page
	// came from a push.
	public void initTitleView() {
		pullDownView = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		my_scrollview = (CommonScrollView) findViewById(R.id.my_scrollview);
		view2 = getLayoutInflater().inflate(R.layout.project_detail_info, null);
		my_scrollview.addView(view2);

		left_back = findViewById(R.id.ll_header_left);// 返回图标
		left_back.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isFromPush) {
					Intent intent = new Intent(ProjectDetailActivity.this,
							MainActivity.class);
					startActivity(intent);
				}
				finish();
			}
		});

	}

	// 收藏项目
	public void addCollect() {
		startProgressDialog();
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("projectid", ""+projectId);
		parmas.put("loginkey", ShareperfenceUtil.getLoginKey(this));

		afterLoginParser = new AfterLoginParser();
		DamaiHttpUtil.getAddClooectById(this, parmas, afterLoginParser,
				mCollectionCancelHandler, false);
	}

	// Filled by the add or delete collect request and read by mCollectionCancelHandler, whose
	// addCollectionResult.os decides success.
	AfterLoginParser afterLoginParser;

	// 取消收藏项目

	public void delCollect() {
		// Delete sends the project id under pkid, while add uses projectid. The shared handler
		// tells the two apart by state.IsSub.
		startProgressDialog();
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("pkid", ""+projectId);
		parmas.put("loginkey", ShareperfenceUtil.getLoginKey(this));

		afterLoginParser = new AfterLoginParser();
		DamaiHttpUtil.getDelClooectById(this, parmas, afterLoginParser,
				mCollectionCancelHandler, false);
	}

	// Attaches the remaining click handlers. Most of them read the static project or projectMore
	// at tap time, so their effect depends on which load has finished.
	public void dealEvent() {

		showSeatBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The seat map opens in the zoom screen through an image URL that embeds
				// project.p.Seating. Nothing opens when there is no seat map, but the event is
				// still logged.
				if (project != null) {
					projectSeatShowEvent();
					if (project.p == null || project.p.Seating == null
							|| project.p.Seating.length() <= 0) {
						Log.i("msg", "choose seat  null");
					} else {
						Intent intent = new Intent(ProjectDetailActivity.this,
								ZoomImageActivity.class);
						intent.putExtra(
								"imageurl",
								"http://api.ticketing.example/pic.aspx?w=600&m=1&url="
										+ project.p.Seating);
						startActivity(intent);
					}
				}
			}
		});

		btnChooseSeat.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {

						LogUtil.e("a","=================btnChooseSeat================::"+project.p);
						LogUtil.e("a","=================btnChooseSeat================IsBuyRightNow:"+project.p.IsBuyRightNow);
						// Choose-seat proceeds only when the project allows seat selection.
						// chooseSeatButton may then route through verification first.
						if (project.p != null && project.p.IsXuanZuo) {
							Map<String, String> lMap = new HashMap<String, String>();
							lMap.put("projectId", String.valueOf(projectId));
							WdmUtils.projecDaMaiEvent(ProjectDetailActivity.this, "seatBuyEvent", lMap);
							chooseSeatButton();
						}

					}
				});
		btnBuyRightNow.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The button is disabled before leaving, and only onRestart re-enables it,
						// so a second tap cannot start two purchase screens.
						if (project.p != null && project.p.IsBuyRightNow) {
							btnBuyRightNow.setClickable(false);
							Map<String, String> lMap = new HashMap<String, String>();
							lMap.put("projectId", String.valueOf(projectId));
							WdmUtils.projecDaMaiEvent(ProjectDetailActivity.this, "projectBuyEvent", lMap);
							buyNowButton();
						}
					}
				});
		address_view.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Map<String, String> lMap = new HashMap<String, String>();
						lMap.put("projectId", String.valueOf(projectId));
						WdmUtils.projecDaMaiEvent(ProjectDetailActivity.this, "projVenueEvent", lMap);
						// The venue event is logged on every tap, but the map screen opens only
						// after the extended data has supplied a venue.
						if (projectMore != null
								&& projectMore.Venue != null) {
							Intent intent = new Intent(
									ProjectDetailActivity.this,
									ProjectDetailVenueDetailActivity.class);
							intent.putExtra("name", projectMore.Venue.Name);
							intent.putExtra("address",
									projectMore.Venue.AddRess);
							intent.putExtra("lat", projectMore.Venue.Lat);
							intent.putExtra("lng", projectMore.Venue.Lng);
							intent.putExtra("venueid",
									projectMore.Venue.VenueID);
							startActivity(intent);
						}
					}
				});
		projDescWeb.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProjectDetailActivity.this,
						ProjectDetailWebDescActivity.class);
				intent.putExtra("projectid", projectId);

				startActivity(intent);
			}
		});
		jupingMoreView
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ProjectDetailActivity.this,
								ProjectDetailJupingActivity.class);
						intent.putExtra("projectId", projectId);
						intent.putExtra("strType", "damai");// 更多剧评

						startActivity(intent);
					}
				});
		projmoreproject
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ProjectDetailActivity.this,
								ProjectDetailProjectActivity.class);
						intent.putExtra("projectId", projectId);
						intent.putExtra("strType", "disanfang");

						startActivity(intent);
					}
				});

		projmorekefu.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (project != null && project.p != null) {
					Map<String, String> lMap = new HashMap<String, String>();
					lMap.put("projectId", String.valueOf(project.p.i));
					WdmUtils.projecDaMaiEvent(ProjectDetailActivity.this, "moreQuestions",
							lMap);
					Intent intent = new Intent();
					intent.setClass(mContext, QuestionListActivity.class);
					intent.putExtra("projectId", project.p.i);
					startActivity(intent);
				}
			}
		});
		// Goes through getUserData, then httpDataOk, then daMaiKeFu, so the chat opens only after
		// a user-data request succeeds.
		ll_zaixiankefu.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						getUserData();
					}
				});
		gotokefu.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (project != null && project.p != null) {
					Map<String, String> lMap = new HashMap<String, String>();
					lMap.put("projectId", String.valueOf(project.p.i));
					WdmUtils.projecDaMaiEvent(ProjectDetailActivity.this, "moreQuestions",
							lMap);
					Intent intent = new Intent();
					intent.setClass(mContext, QuestionListActivity.class);
					intent.putExtra("projectId", project.p.i);
					startActivity(intent);
				}
			}
		});
		phoneKefu.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Opens the dialer with the number filled in; it does not place the call.
					// Failures such as having no dialer app are caught and printed.
					Intent myIntentDial = new Intent("android.intent.action.DIAL",
									Uri.parse("tel:4000000000"));
					startActivity(myIntentDial);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	// 立即购买
	String from = "";
	// Comma-separated ids of the current recommendations, rebuilt on each recommendation load and
	// sent with click and page events.
	String rec_list = "";

	// Privilege types 1 and 2 require the verification screen first, and its 4000 result then
	// opens the buy screen. Other types open the buy screen directly. Both use request 2000, so a
	// 1000 result closes this page.
	public void buyNowButton() {
		
		if (project.p.PrivilegeType == 1 || project.p.PrivilegeType == 2) {
			Intent intent = new Intent(this, ProjectVerCodeActivity.class);
			intent.putExtra("PrivilegeType", project.p.PrivilegeType);
			intent.putExtra("projectid", project.p.i);
			intent.putExtra("PrivilegeDesc", project.p.PrivilegeDesc);
			from = "lijigoumai";
			startActivityForResult(intent, 2000);
		} else {
			Intent intent = new Intent(this, ProjectBuyNewActivity.class);
			startActivityForResult(intent, 2000);
		}
	}

	// Same verification gate as buyNowButton, but it continues with gotoChooseseat instead of the
	// buy screen.
	public void chooseSeatButton() {
		if (project.p.PrivilegeType == 1 || project.p.PrivilegeType == 2) {
			Intent intent = new Intent(this, ProjectVerCodeActivity.class);
			intent.putExtra("PrivilegeType", project.p.PrivilegeType);
			intent.putExtra("PrivilegeDesc", project.p.PrivilegeDesc);
			intent.putExtra("projectid", project.p.i);
			from = "xuanzuo";
			startActivityForResult(intent, 2000);
		} else {
			gotoChooseseat();
		}
	}

	// Keeps only the sessions whose isxz flag is set, in their original order. Flags true, false,
	// true yield the first and third sessions. An empty session list gives an empty result.
	public ArrayList<Session> getSessionArrayList(boolean b) {
		ArrayList<Session> periodListSupportChooseSeat = new ArrayList<Session>();
		int count = project.f.size();
		for (int i = 0; i < count; i++) {
			Session p = project.f.get(i);
			if (p.isxz) {
				periodListSupportChooseSeat.add(p);
			}
		}
		return periodListSupportChooseSeat;
	}

	// Opens seat selection with the project name, city and the seat-capable sessions under request
	// 2000, so a 1000 result closes this page.
	public void gotoChooseseat() {
		Intent intent = new Intent(this, RegionActivity.class);
		LogUtil.e("a","======================IsB2B2C:"+project.p.IsB2B2C);
		ArrayList<Session> periodListSupportChooseSeat = getSessionArrayList(project.p.IsB2B2C);
		intent.putExtra("projectName", project.p.n);
		intent.putExtra("cityId", project.p.CityId);
		intent.putExtra("periodList", periodListSupportChooseSeat);
		startActivityForResult(intent, 2000);
	}

	// Shows the seat-map image in a centred dialog with drag and pinch support, or only logs when
	// there is no seat map. The dialog is shown before its content view is set.
	public void run() {
		Log.i("msg", "choose seat");
		if (project.p == null || project.p.Seating == null
				|| project.p.Seating.length() <= 0) {
			Log.i("msg", "choose seat  null");
		} else {
			Log.i("msg", "choose seat  not null");
			final Dialog dialog = new Dialog(this, R.style.myDialogTheme);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.seat_pop_view, null);

			final ImageView img = (ImageView) view.findViewById(R.id.myImageView);
			img.setOnTouchListener(new MulitPointTouchListener());

			Window window = dialog.getWindow();
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.gravity = Gravity.CENTER; // 居中
			window.setAttributes(wl);
			dialog.setContentView(view);
			String imagePath = "http://api.ticketing.example/pic.aspx?w=600&m=1&url="
					+ project.p.Seating;
			imageLoader.displayImage(imagePath, img, options);
		}
	}

	/**
	 * 触碰监听类
	 * 
	 */
	class MulitPointTouchListener implements View.OnTouchListener {
		static final int NONE = 0;
		static final int DRAG = 1;
		static final int ZOOM = 2;
		Matrix matrix = new Matrix();
		Matrix savedMatrix = new Matrix();
		int mode = NONE; // 初始状态
		PointF start = new PointF();
		PointF mid = new PointF();
		float oldDist = 1f;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			ImageView view = (ImageView) v;
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				matrix.set(view.getImageMatrix());
				savedMatrix.set(matrix);
				start.set(event.getX(), event.getY());
				mode = DRAG;
				break;
			// A second finger switches to zoom only when the fingers are more than 10 px apart, so
			// the scale ratio is not divided by a near-zero distance.
			case MotionEvent.ACTION_POINTER_DOWN: // 第二个手指下屏幕
				oldDist = spacing(event);
				if (oldDist > 10f) {
					savedMatrix.set(matrix);
					midPoint(mid, event); // 计算两个手指间的中间点
					mode = ZOOM;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP: // 第二个手指离开屏幕
				mode = NONE;
				break;
			case MotionEvent.ACTION_MOVE:

				if (mode == DRAG)
				{
					matrix.set(savedMatrix);
					matrix.postTranslate(event.getX() - start.x, event.getY()
							- start.y);
				} else if (mode == ZOOM) {
					float newDist = spacing(event);

					if (newDist > 10f) {
						matrix.set(savedMatrix);
						// The scale is the current spread over the starting spread, centred on the
						// starting midpoint. Fingers that start 100 px apart and move to 150 px
						// scale the image by 1.5.
						float scale = (newDist / oldDist);
						matrix.postScale(scale, scale, mid.x, mid.y);
					}
				}
				break;
			}
			view.setImageMatrix(matrix);
			return true;
		}

		// 计算两个手指间的距离
		private float spacing(MotionEvent event) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return FloatMath.sqrt(x * x + y * y);
		}

		// 计算两个手指间的中间点
		private void midPoint(PointF point, MotionEvent event) {
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			point.set(x / 2, y / 2);
		}

	}

	// Lays out artists two per row, with rows starting at indices 0, 2, 4 and so on. Rows starting
	// above index 3, from the fifth artist on, go into moreView and stay hidden until expanded.
	// The expand toggle exists only for more than four artists. Inside the loop, view2 is a local
	// that shadows the content-view field.
	private void fillStarList() {
		show_more_star_view= view2.findViewById(R.id.show_more_star_view);
		star_image_btn= (ImageView) view2.findViewById(R.id.star_image_btn);
		ll_add_star_list.removeAllViews();
		int count = projectMore.ArtistList.size();
		Log.i("aa", "ArtistList--size--" + count);
		if(moreView!=null){
			moreView.clear();
		}else{
			moreView = new ArrayList<View>();
		}
		if (count>4) {
			show_more_star_view.setVisibility(View.VISIBLE);
			show_more_star_view.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (showMore) {
						current_bottom_line.setVisibility(View.GONE);
						star_image_btn.setBackgroundResource(R.drawable.dd_more_pic);
					} else {
						current_bottom_line.setVisibility(View.VISIBLE);
						star_image_btn.setBackgroundResource(R.drawable.dd_more1_pic);
					}
					showMore = !showMore;
					setMoreView(showMore);
				}
			});
		}else{
			show_more_star_view.setOnClickListener(null);
			show_more_star_view.setVisibility(View.GONE);
		}
		// 每行放两个演员
		for (int i = 0; i < count; i += 2) {
			Log.i("aa", "i---" + i);
			View threeStarView = getLayoutInflater().inflate(R.layout.project_detail_star_view, null);
			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ll_add_star_list.addView(threeStarView, params3);
			// 第一个位置的演员
			final ProjectArtist entity = projectMore.ArtistList.get(i);
			final View view1 = threeStarView.findViewById(R.id.star_view1);
						
			final ImageView image1 = (ImageView) threeStarView.findViewById(R.id.star_image1);
			final TextView name1 = (TextView) threeStarView.findViewById(R.id.star_name1);
			TextView xingcheng1 = (TextView) threeStarView.findViewById(R.id.star_xingcheng1);
						
			image1.setTag(entity.pic);
			imageLoader.displayImage(entity.pic, image1,options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				@Override
				public void onLoadingFailed(String imageUri, View view,	FailReason failReason) {
					
				}
				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					RoundImageTransformation mR = new RoundImageTransformation();
					image1.setImageBitmap(mR.transform(loadedImage));
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
			name1.setText(entity.Name);
			xingcheng1.setText("有" + entity.projSum + "个行程");
			view1.setTag(entity);
			view1.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tapped artist is kept in mArtist, so after a login round trip with 10004
					// onActivityResult can still open that artist's page.
					mArtist = (ProjectArtist) v.getTag();
					if (!TextUtils.isEmpty(ShareperfenceUtil
							.getLoginKey(ProjectDetailActivity.this))) {

						WheatFieldActivity.invoke(ProjectDetailActivity.this,
								mArtist.ArtistID, projectId);
					} else {
						LoginActivity.invoke(ProjectDetailActivity.this, 10004);
					}
				}
			});

			View bottom_line = threeStarView
					.findViewById(R.id.bottom_line);
			// Divider rules. A single full row (count 2) has none. The second row (i == 2) hides
			// its divider and keeps it as current_bottom_line, which the toggle shows while
			// expanded. With an odd count such as 7, the single-artist row at 6 equals (7/2)*2 and
			// drops its divider.
			if (count == 2) {
				bottom_line.setVisibility(View.GONE);
			}
			if (i == 2) {
				bottom_line.setVisibility(View.GONE);
				current_bottom_line = bottom_line;

			}
			if (i == (count / 2) * 2) {
				bottom_line.setVisibility(View.GONE);
			}
			

			if (i > 3) {
				moreView.add(threeStarView);
			}

			// With no partner for the last artist, the row keeps only its first slot and the loop
			// ends before star_view2 is touched.
			if (i + 1 > count - 1) {
				break;
			}

			// 第二个位置的演员
			final ProjectArtist entity2 = projectMore.ArtistList.get(i + 1);
			final View view2 = threeStarView
					.findViewById(R.id.star_view2);
			view2.setVisibility(View.VISIBLE);
			final ImageView image2 = (ImageView) threeStarView
					.findViewById(R.id.star_image2);
			final TextView name2 = (TextView) threeStarView
					.findViewById(R.id.star_name2);
			TextView xingcheng2 = (TextView) threeStarView
					.findViewById(R.id.star_xingcheng2);

			image2.setTag(entity2.pic);
			imageLoader.displayImage(entity2.pic, image2,options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				@Override
				public void onLoadingFailed(String imageUri, View view,	FailReason failReason) {
					
				}
				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					RoundImageTransformation mR = new RoundImageTransformation();
					image2.setImageBitmap(mR.transform(loadedImage));
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
			name2.setText(entity2.Name);
			
			xingcheng2.setText("有" + entity2.projSum + "个行程");
			view2.setTag(entity2);
			view2.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mArtist = (ProjectArtist) v.getTag();
					if (!StringUtil.isNullOrEmpty(ShareperfenceUtil
							.getLoginKey(ProjectDetailActivity.this))) {
						WheatFieldActivity.invoke(ProjectDetailActivity.this,
								mArtist.ArtistID, projectId);
					} else {
						LoginActivity.invoke(ProjectDetailActivity.this, 10004);
					}
				}
			});

		}
		// Every rebuild starts collapsed.
		setMoreView(false);
	}

	// Rows from the third onward, shown or hidden together by setMoreView.
	ArrayList<View> moreView;
	View show_more_star_view;

	// Divider under the second artist row. It is visible only while the extra rows are expanded,
	// to separate them.
	View current_bottom_line;

	// Shows or hides every extra artist row and always hides the divider of the last one. moreView
	// must be non-null, which fillStarList ensures before calling.
	public void setMoreView(boolean show) {
		Log.i("aa", "moreView.size()--" + moreView.size());
		if (moreView != null && moreView.size() != 0) {
			for (int i = 0; i < moreView.size(); i++) {

				if (show) {
					moreView.get(i).setVisibility(View.VISIBLE);
				} else {
					moreView.get(i).setVisibility(View.GONE);
				}
				if (i == moreView.size() - 1) {
					moreView.get(i).findViewById(R.id.bottom_line)
							.setVisibility(View.GONE);
				}
			}
		}
	}

	// Builds one stage-photo thumbnail, requesting a 110 by 110 variant through ImageAddress with
	// a mode argument of 3. The URL tag marks which image belongs to the view.
	public View getJuZhaoView(JuZhao entity) {
		View view = getLayoutInflater().inflate(R.layout.juzhao_img, null);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_juzhao);
		String urlCustom = ImageAddress.getCustomWidthAndHeightImageAddress(
				entity.pic, 110, 110, 3);
		iv.setTag(urlCustom);
		imageLoader.displayImage(urlCustom, iv, options);
		return view;
	}

	// Builds one user-review row. The rating halves Mark and adds a half star for an odd
	// remainder, so for an integer Mark of 7 the bar shows 3.5 stars.
	public View getProjectView(ReviewProjectList entity, boolean showLine) {
		View view = getLayoutInflater().inflate(
				R.layout.project_detail_juping_adapter, null);
		TextView name = (TextView) view.findViewById(R.id.juping_name);
		TextView time = (TextView) view.findViewById(R.id.juping_time);
		TextView content = (TextView) view.findViewById(R.id.juping_content);
		LinearLayout ll_star = (LinearLayout) view.findViewById(R.id.ll_star);
		RatingBar rb = (RatingBar) view.findViewById(R.id.ratingBar);
		ll_star.setVisibility(View.GONE);
		rb.setVisibility(View.VISIBLE);
		View v_line = view.findViewById(R.id.v_line111);
		if (showLine) {
			v_line.setVisibility(View.VISIBLE);
		} else {
			v_line.setVisibility(View.GONE);
		}

		name.setText(entity.UserName);
		time.setText(entity.Time);
		content.setText(entity.Context);
		float iMark = entity.Mark / 2;
		if ((entity.Mark % 2) > 0) {
			iMark = (float) (iMark + 0.5);
		}
		rb.setRating(iMark);
		return view;
	}

	// Builds one critic-review row. The score is first cut to a tenth with integer division, then
	// halved with a half star for an odd remainder: 85 gives 8 and 4 stars, while 75 gives 7 and
	// 3.5 stars.
	public View getJupingView(ProjectReview entity, boolean showLine) {
		View view = getLayoutInflater().inflate(
				R.layout.project_detail_juping_adapter, null);
		TextView name = (TextView) view.findViewById(R.id.juping_name);
		TextView time = (TextView) view.findViewById(R.id.juping_time);
		TextView content = (TextView) view.findViewById(R.id.juping_content);
		LinearLayout ll_star = (LinearLayout) view.findViewById(R.id.ll_star);
		RatingBar rb = (RatingBar) view.findViewById(R.id.ratingBar);
		ll_star.setVisibility(View.GONE);
		rb.setVisibility(View.VISIBLE);
		View v_line = view.findViewById(R.id.v_line111);
		if (showLine) {
			v_line.setVisibility(View.VISIBLE);
		} else {
			v_line.setVisibility(View.GONE);
		}

		name.setText(entity.userName);
		time.setText(entity.date);
		content.setText(entity.context);
		int score = entity.score / 10;
		float iMark = score / 2;
		if ((score % 2) > 0) {
			iMark = (float) (iMark + 0.5);
		}
		rb.setRating(iMark);
		return view;
	}

	@Override
	public void dealHeaderClick(int type) {
		if (type == 4) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (detailHandler!=null) {
			detailHandler.removeCallbacksAndMessages(null);
		}
		stop();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (isFromPush) {
			Intent intent = new Intent(ProjectDetailActivity.this, MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1000 from any screen started with 2000 (verification, buy or seat selection) means the
		// flow is complete, so this page closes too.
		if (requestCode == 2000 && resultCode == 1000) {
			finish();
		} else if (resultCode == 4000) {
			if (from.equals("xuanzuo")) {
				gotoChooseseat();
			} else if (from.equals("lijigoumai")) {
				Intent intent = new Intent(this, ProjectBuyNewActivity.class);
				startActivityForResult(intent, 2000);
			}
		} else if (requestCode == 3000 && resultCode == 0xFFFFFFFF) {
			// Login for collect returned OK, so the pending collect is sent now.
			addCollect();
		} else if (32973 == requestCode) {
			if (ShareUtil.mSsoHandler != null) {
				ShareUtil.mSsoHandler.authorizeCallBack(requestCode, resultCode,
						data);
			}
		} else if (requestCode == 10001 && resultCode == 0xFFFFFFFF) {
			// 用户登录成功
		} else if (requestCode == 10002 && resultCode == 0xFFFFFFFF) {
			if (project != null && project.p != null) {
				boolean bCache = CacheUtils.starGetCache(this,
						project.p.i, aCache, PROJECTID, -1L);
				if (!bCache) {
					// 提交数据
					loadSubscribeData(project.p.n, PROJECTID);
				} else {
					Toastutil.showToast(this,
							"您已经订阅");
				}
			}
		}else if (requestCode == 10003 && resultCode == 0xFFFFFFFF) {
			if (project != null && project.p != null) {
				Intent intent = new Intent();
				intent.setClass(mContext, CommentsListActivity.class);
				intent.putExtra("projectId", project.p.i);
				startActivity(intent);
			}
		}else if (requestCode == 10004 && resultCode == 0xFFFFFFFF) {
				// Relies on mArtist having been set by the artist tap that opened login with
				// 10004.
				WheatFieldActivity.invoke(ProjectDetailActivity.this,
						mArtist.ArtistID, projectId);
		} else if (requestCode == 5001 && resultCode == 0xFFFFFFFF) {
			getData();
		}
	}

	// The horizontal list holds the recommended projects. A tap opens a new instance of this
	// activity for that project, then logs the click with its rank. projectListHot must hold the
	// tapped position, which holds because the adapter is only set after the list is filled.
	public void initListView(){
		listview = (HorialListView) view2.findViewById(R.id.pull_down_listview);
		// listviewItem的点击事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				Intent intent = new Intent(ProjectDetailActivity.this.activity,
						ProjectDetailActivity.class);
				intent.putExtra("ProjectID", projectListHot.get(position).ProjectID);
				startActivity(intent);
				clickDaMai(position);
			}
		});
	}
	// rank_idx is the position over the list size, e.g. 1/3, and rec_list carries all shown ids.
	// It also sets a global tracker source property for later events.
	public void clickDaMai(int position) {
		Map<String, String> iMap = new HashMap<String, String>();
		iMap.put("tag", "cdo_rp");
		iMap.put("action_type", "click");
		iMap.put("trace_id", projectListHot.get(position).trace_id);
		iMap.put("itemid", String.valueOf(projectListHot.get(position).ProjectID));
		iMap.put("rank_idx", String.valueOf(position+"/"+projectListHot.size()));
		iMap.put("page_type", "PageDetail");
		iMap.put("rec_list", rec_list);
		iMap.put("abtag", "default");
		WdmUtils.projecDaMaiEvent(activity, "clickDetailTjItem", iMap);
		UTTrackerlTrackerUtils.setUTTrackerGlobalProperty("source","index_AD_B");
	}
	UDIndexListParser mUDIndexListParser;
	MyHttpCallBack2 mMyHttpCallBack2;
	// Requests recommendations for this project with city, device id, stored location and local
	// IP. It is started from the type 1 callback's finish, so it runs after every extended load.
	public void loadUTList(){
		String ip = PhoneUtil.getLocalIpAddress();
		String id = UTDevice.getUtdid(activity);
		double lat = ShareperfenceUtil.getLocationLat(activity);
		double lng = ShareperfenceUtil.getLocationLng(activity);
		String cityid = ShareperfenceUtil.getCityId(activity);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityId",  cityid);
		map.put("visitorId",  id);
		map.put("lon",  ""+lng);
		map.put("lat", ""+lat);
		map.put("ip",  ip);
		map.put("projectId",  ""+projectId);
		mUDIndexListParser = new UDIndexListParser();
		mMyHttpCallBack2 = new MyHttpCallBack2(0);
		DamaiHttpUtil.getUTListByProjectId(activity, 
				map, mUDIndexListParser, mMyHttpCallBack2);
		
	}
	// Only the finish handler acts. It runs whether the request came from cache or network, and
	// reads whatever mUDIndexListParser holds at that point.
	public class MyHttpCallBack2 extends HttpCallBack{
		int type = 0;
		public MyHttpCallBack2(int type) {
			this.type=type;
		}
		@Override
		public void OnReadCacheSuccess(int code, String result) {
			super.OnReadCacheSuccess(code, result);
			
		}
		@Override
		public void OnNetNewDataSuccess(int code, String result) {
			super.OnNetNewDataSuccess(code, result);
			
		}
		@Override
		public void OnNetFinish(int code, String result) {
			super.OnNetFinish(code, result);
			if (mUDIndexListParser.hotProjectList != null
					&& mUDIndexListParser.hotProjectList.list != null
					&& mUDIndexListParser.hotProjectList.list.size() > 0) {
				// Keeps at most the first three recommendations. Only the first item gets the
				// section title in typeName, then the list is shown and sized.
				projectListHot = new ArrayList<HotProject>();
				for (int i=0;i<mUDIndexListParser.hotProjectList.list.size();i++) {
					if (i<3) {
						projectListHot.add(mUDIndexListParser.hotProjectList.list.get(i));
					}
				}
				projectListHot.get(0).typeName = "喜欢此项目的还喜欢";
				setListData();
				rec_list = "";
				// Builds the comma list without a trailing comma: ids 11, 22 and 33 give 11,22,33.
				// sendUTData must come after, since it reads rec_list.
				for (int i=0;i<projectListHot.size();i++) {
					rec_list+=projectListHot.get(i).ProjectID;
					if (i!=projectListHot.size()-1) {
						rec_list+=",";
					}
				}
				
				sendUTData();
			}else {
				// An empty or failed result clears the old list and removes the adapter, so stale
				// recommendations from a previous load disappear.
				if (projectListHot != null) {
					projectListHot.clear();
				}
				listview.setAdapter(null);
			}
		}
	}
	private List<HotProject> projectListHot;
	// Always makes a new adapter over the current list, then fixes the list's height so it shows
	// in full inside the scroll view.
	public void setListData(){
		hotListAdapter = new MyHotListAdapter(activity,projectListHot);
		listview.setAdapter(hotListAdapter);
		setHeight();
	}

	// Measures every item unconstrained (measure(0, 0) is an unspecified spec in both directions)
	// and sums their heights: three items of 120 px give 360 px. The list's layout params must be
	// LinearLayout params, or the cast throws.
	public void setHeight(){
		int totalHeight = 0;
		int adaptCount = hotListAdapter.getCount();
		for (int i = 0; i < adaptCount; i++) {
			View temp = hotListAdapter.getView(i, null, listview);
			temp.measure(0, 0);
			totalHeight += temp.getMeasuredHeight();
		}
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listview.getLayoutParams();
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutParams.height = totalHeight;
		listview.setLayoutParams(layoutParams);
	}
	
	// Attaches the page id, the project id and the current recommendation ids to the tracker's
	// page properties.
	public void sendUTData() {
		 Map<String, String> lMap = new HashMap<String, String>();
		 lMap.put("page_id", "live_item");
		 lMap.put("tag", "cdo_rp");
		 lMap.put("action_type", "ViewDetail");
		 lMap.put("item_id", String.valueOf(projectId));
		 lMap.put("rec_list", rec_list);
		 // 打点传入内容
		 UTPageHitHelper.getInstance().updatePageProperties(lMap);
	 }
	// Cancels and drops the timer and its task, so startRun can build fresh ones. Calling it again
	// with nothing running does nothing.
	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask = null;
		}
	}
	// Obtained when the activity is constructed. startRun and onResume register this page on it
	// with setDataCallBack.
	DetailHandler detailHandler = DetailHandler.getInstance();
	@Override
	public void getHandleMessage() {
		computeTime();
		if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
			stop();
			if (detailHandler!=null) {
				getData();
			}
		}else {
			String sHour,sMin,sSecond;
			if (mHour<10) {
				sHour = "0"+mHour;
			}else {
				sHour = ""+mHour;
			}
			if (mMin<10) {
				sMin = "0"+mMin;
			}else {
				sMin = ""+mMin;
			}
			if (mSecond<10) {
				sSecond = "0"+mSecond;
			}else {
				sSecond = ""+mSecond;
			}
			String s = " "+mDay+"天 "+sHour+":"+sMin+":"+sSecond;
			tv_daojishi.setText(s);
		}
	}
	
	// Registers this page with detailHandler, cancels any running timer, then schedules a task
	// with no initial delay and a one-second period. The first tick therefore fires at once and
	// shows one second less than initUI computed. The task only posts message 1 through
	// detailHandler and never touches views from the timer thread.
	private void startRun(){
		if (detailHandler!=null) {
			detailHandler.setDataCallBack(this);
		}
		stop();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				detailHandler.sendMessage(msg);
			}
		};
		timer = new Timer();
		timer.schedule(timerTask, 0,1000);
	}
	
	// Decrements the digits as one mixed-radix counter, borrowing upward: 1 day 0:00:00 becomes 0
	// days 23:59:59. getHandleMessage stops at all zeros, so mDay never goes below 0 through that
	// path.
	private void computeTime() {
		mSecond--;
		if (mSecond < 0) {
			mMin--;
			mSecond = 59;
			if (mMin < 0) {
				mMin = 59;
				mHour--;
				if (mHour < 0) {
					mHour = 23;
					mDay--;
				}
			}
		}
	}
	
	// Listens for the chat library's unread-message broadcast and writes either the count with its
	// setting id, or the default text when the total is "0", into the TextView given at
	// construction.
	public static class XNMsgBroadcastReceiver extends BroadcastReceiver {
		private TextView tv_unreadmsg;
		private String defaultstr;
		public XNMsgBroadcastReceiver(TextView tv,String ss) {
			this.tv_unreadmsg = tv;
			this.defaultstr = ss;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.mitenia.msgbroadcast")){
				String unreadmsg = intent.getStringExtra("total");
				String settingid = intent.getStringExtra("settingid");
				if(!unreadmsg.equals(String.valueOf(0))){
					tv_unreadmsg.setText(settingid+"："+unreadmsg+"条新消息");
				}
				else{
					tv_unreadmsg.setText(defaultstr);
				}
			}
		}
	}
	
	
	//----------------屏幕常亮---------------------------
	PowerManager.WakeLock wakeLock;
	// Creates and acquires a dim-screen wake lock only when none is held, tagged with this class's
	// name. The app needs the WAKE_LOCK permission for acquire to succeed.
	private void acquireWakeLock() {  
	    if (wakeLock == null) {   
	        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);   
	        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,getClass().getCanonicalName());  
	        wakeLock.acquire();  
	    }
	}

	// Releases only a held lock and clears the reference, so the next acquireWakeLock creates a
	// new one.
	private void releaseWakeLock() 
	{
	    if (wakeLock != null && wakeLock.isHeld()) 
	    {   
	        wakeLock.release();   
	        wakeLock = null; 
	    } 
	}
	
	// Reads the system screen-off timeout in milliseconds and returns 0 when the setting cannot be
	// read.
	private int getScreenOffTime(){
        int screenOffTime = 0;
        try{
        	screenOffTime = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        }catch (Exception e) {
         
        }
        return screenOffTime;
   }

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		
	}
}
