/*
 * Shows the signed-in user's profile summary: name, points, coupon count, wallet balance and a
 * rounded avatar. Each time the screen resumes, and on each pull refresh, it fetches the user data
 * with the stored login key. MyCallBack passes cached and fresh results to handleUserData, which
 * fills the views, saves the data to preferences and loads the avatar. jumpToTarget and
 * handleUserData both read mUserDataParser.userData; with no login key stored, taps go to the
 * login screen instead. userImage holds the rounded avatar so it can be released when replaced or
 * when the screen is destroyed.
 */
package cn.ixtanix.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.mine.activity.UserCouponsActivity;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.imagedeal.ToolsForImage;
import cn.ixtanix.model.UserData;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.UserDataParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Random;

public class UserCenterActivity extends BaseActivity {
	ImageView icon_title;
	TextView username;
	TextView escore_text;
	TextView ordernum_text;
	TextView eticket_text;
	TextView coupon_text;
	PullToRefreshLayout pull_refresh_layout;
	ScrollView scrollview;

	private UserDataParser mUserDataParser;
	private UserData mUserData;
	/**
	 * The rounded avatar now shown. It is released before being replaced and in onDestroy.
	 */
	private Bitmap userImage = null;
	/**
	 * Shared ImageLoader instance. options, built in onCreate, holds the placeholder images.
	 */
	private ImageLoader imageLoader=ImageLoader.getInstance();
	private DisplayImageOptions options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,R.drawable.damai_imagebg,ImageViewUtil.booleanImage);
		setContentView(R.layout.activity_user_center);

		initView();
		registerListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches again each time the screen returns to the foreground, not only on create.
		getUserData();
	}

	private void initView() {
		mUserDataParser = new UserDataParser();
		
		icon_title = (ImageView) findViewById(R.id.user_img_head);
		username = (TextView) findViewById(R.id.tv_name);
		escore_text = (TextView) findViewById(R.id.tv_integral);
		ordernum_text = (TextView) findViewById(R.id.tv_order_num);
		eticket_text = (TextView) findViewById(R.id.tv_ticket_num);
		coupon_text = (TextView) findViewById(R.id.tv_coupon_num);

		pull_refresh_layout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		rl_subscribe = (RelativeLayout) findViewById(R.id.rl_subscribe);
		// Handled by the onClick override below, not by an anonymous listener.
		rl_subscribe.setOnClickListener(this);
		
		ActionBarPullRefresh pullRefresh = new ActionBarPullRefresh();
		pullRefresh.init(this, pull_refresh_layout, scrollview, new OnRefreshListener() {

			@Override
			public void onRefreshStarted(View view) {
				getUserData();
			}
		});
	}

	private RelativeLayout rl_subscribe;
	@Override
	public void onClick(View v) {
		// Passes the click to the base class first, so its own ids are still handled.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_subscribe:
			Intent intent = new Intent(this, SubscribeActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private void registerListener() {
		findViewById(R.id.ll_header_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.lay_order).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets a static marker on OrderActivity before navigating.
				OrderActivity.froms = "damai";
				jumpToTarget(OrderActivity.class);
			}
		});

		findViewById(R.id.lay_collect).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToTarget(MyCollectActivity.class);
			}
		});

		findViewById(R.id.lay_address).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToTarget(AddressListActivity.class);
			}
		});

		findViewById(R.id.lay_wallet).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String loginkey = ShareperfenceUtil.getLoginKey(UserCenterActivity.this);
				// The wallet page opens only when a login key is stored; the key is added as a
				// query parameter. Without one the tap does nothing.
				if (!TextUtils.isEmpty(loginkey)) {
					Intent intent = new Intent(UserCenterActivity.this, WebViewActivity.class);
					String url = "https://mwallet.example/ewallet-front-web-wap/accountAccess/myEwallet?loginkey="+loginkey;
					intent.putExtra("url", url);
					intent.putExtra("title", "我的钱包");
					startActivity(intent);
				}
			}
		});
		findViewById(R.id.lay_coupon).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserCouponsActivity.invoke(UserCenterActivity.this);
			}
		});

		findViewById(R.id.ray_user).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ModifyUserDataActivity.invoke(UserCenterActivity.this);
			}
		});
		findViewById(R.id.down_icon).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If no app can handle the ACTION_VIEW intent, startActivity throws; the exception
				// is only logged.
				try {
					Uri uri = Uri.parse("http://wanapi.example/download/app_market.apk");
					Intent share_download_intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(share_download_intent);
				} catch (Exception e) {
					LogUtil.e(e);
				}

			}

		});
	
	}

	/**
	 * 页面跳转
	 */
	private void jumpToTarget(Class clazz) {
		// With no login key, opens LoginActivity with from=1 and the target's simple class name.
		// Otherwise it opens the target with the user's usercode as "memberId".
		String loginkey = ShareperfenceUtil.getLoginKey(UserCenterActivity.this);
		String activityName = clazz.getSimpleName();
		Intent intent = new Intent();
		if (StringUtil.isNullOrEmpty(loginkey)) {// 没有使用过APP登陆过
			intent.putExtra("from", 1);
			intent.putExtra("activity_name", activityName);
			intent.setClass(UserCenterActivity.this, LoginActivity.class);
		} else {
			// Until the first response has been parsed there is no usercode, so the tap is
			// ignored.
			if(mUserDataParser.userData==null)return;
			intent.putExtra("memberId", mUserDataParser.userData.usercode);
			intent.setClass(UserCenterActivity.this, clazz);
		}
		startActivity(intent);
	}

	private void getUserData() {
		// The spinner is stopped in MyCallBack.OnNetFinish.
		pull_refresh_layout.setRefreshing(true);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("loginkey", ShareperfenceUtil.getLoginKey(UserCenterActivity.this));
		// The same parser instance is reused, so userData always holds the latest parsed reply.
		DMHttpConnection.getData(this, "http://mapi.example/NMy.aspx", map, mUserDataParser, new MyCallBack());
	}

	private void handleUserData() {
		mUserData = mUserDataParser.userData;
		if (mUserData != null) {
			// When os is false the stored login key is cleared, so later jumpToTarget calls go to
			// login.
			if (mUserData.os) {
				username.setText(mUserData.name);
				ordernum_text.setVisibility(View.GONE);
				escore_text.setText(String.valueOf(mUserData.integral));
				// The coupon line is shown only for a positive count.
				if (mUserData.couponNum > 0) {
					coupon_text.setText(mUserData.couponNum + "张未使用");
					coupon_text.setVisibility(View.VISIBLE);
				} else {
					coupon_text.setVisibility(View.GONE);
				}
				// An empty balance leaves the previous text in place.
				if (!StringUtil.isNullOrEmpty(mUserData.walletbalance)) {
					eticket_text.setText("" + mUserData.walletbalance);
				}
				// Saves the user data to shared preferences under "user_data_shareprefence".
				ShareperfenceUtil.setShareForEntry(this, "user_data_shareprefence", mUserData);
				
				String url = ImageAddress.getCustomWidthAndHeightImageAddress(mUserData.pic,
						100, 100, 7);
			
				// random parameter keeps the avatar from being served from cache
				Random random= new Random();	
				// A new random value on each call gives a different URL on every refresh.
				url=url+"&ran="+random.nextInt();
				
				
				// The URL is stored as the view's tag, and the old image is cleared before the
				// load.
				icon_title.setTag(url);
				icon_title.setImageBitmap(null);
				imageLoader.displayImage(url,icon_title,options,new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap bt) {
							// Frees the previous rounded bitmap before storing the new one.
							if (userImage != null) {
								ToolsForImage
										.releaseBitmap(userImage);
							}
						Bitmap bts=ToolsForImage
								.getRoundedCornerBitmap(bt);
						userImage=bts;
						icon_title.setImageBitmap(bts);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
			} else {
				ShareperfenceUtil.setLoginKey(this, "");
				ordernum_text.setText("");
			}
		}
	}


	@Override
	public void dealHeaderClick(int type) {
		// Only header type 4 closes the screen.
		if (type == 4) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the last rounded avatar, if one was ever loaded.
		if (userImage != null) {
			ToolsForImage.releaseBitmap(userImage);
		}
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	/**
	 * Cached and fresh replies both go to handleUserData. A not-modified reply leaves the current
	 * views as they are, and a failure shows a toast.
	 */
	private class MyCallBack extends HttpCallBack {

		@Override
		public void OnReadCacheSuccess(int code, String result) {
			super.OnReadCacheSuccess(code, result);
			handleUserData();
		}

		@Override
		public void OnNetNewDataSuccess(int code, String result) {
			super.OnNetNewDataSuccess(code, result);
			handleUserData();
		}

		@Override
		public void OnNetNotModifySuccess(int code, String result) {
			super.OnNetNotModifySuccess(code, result);
		}

		@Override
		public void OnNetFail(int code, String result) {
			super.OnNetFail(code, result);
			toast();
		}

		@Override
		public void OnNetFinish(int code, String result) {
			super.OnNetFinish(code, result);
			// Ends the refresh spinner started in getUserData.
			pull_refresh_layout.setRefreshComplete();
		}
	}
	/**
	 * Opens the screen with no extras; the screen reads the user from the stored login key.
	 */
	public static void invoke(Context context) {
		context.startActivity(new Intent(context, UserCenterActivity.class));
	}


}
