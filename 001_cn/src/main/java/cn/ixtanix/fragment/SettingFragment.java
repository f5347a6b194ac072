/*
 * Settings screen in which each row either opens another activity or runs a local action such as
 * clearing the image cache, checking for updates, toggling push or dialing a phone number.
 * onCreateView finds the views and then sets the listeners, which depend on those fields.
 * onActivityCreated shows the cache size and the push state, and onResume shows or hides the
 * logout row according to the stored login key. Cache clearing runs on a worker thread and reports
 * back through handler, which refreshes the size label and shows a toast. Logout clears the stored
 * login key and third-party tokens, then tells MainActivity and broadcast receivers to refresh.
 */
package cn.ixtanix.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.activity.AboutActivity;
import cn.ixtanix.activity.FaqActivity;
import cn.ixtanix.activity.GuideActivity;
import cn.ixtanix.activity.MainActivity;
import cn.ixtanix.activity.VerificationCheckActivity;
import cn.ixtanix.activity.WebViewActivity;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.pushservice.MyPushManager;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.utils.AccessTokenKeeper;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.util.UpdateManager;
import cn.ixtanix.zbar.ZbarQcodeActivity;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment {

	// MainActivity
	MainActivity mainActivity;
	private RelativeLayout rl_scan;
	private RelativeLayout rl_code;
	private RelativeLayout rl_clear;
	private RelativeLayout rl_update;
	private RelativeLayout rl_feedback;
	private RelativeLayout rl_push;
	private RelativeLayout rl_guide;
	private RelativeLayout rl_help;
	private RelativeLayout rl_about;
	private RelativeLayout rl_phone;

	private TextView tv_cache_size;
	private ImageView iv_push;
	private TextView tv_push;

	// 退出登录
	Button logout_btn;
	/**
	 * Container of the logout button; its visibility follows the login state, set in onResume and
	 * hidden again on logout.
	 */
	View logout_view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the framework adds it to
		// the container.
		View view = inflater.inflate(R.layout.fragment_setting, container,
				false);

		// initView must run first, because registerListener sets listeners on the fields it fills.
		initView(view);
		registerListener();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		display();
	}

	@Override
	public void onResume() {

		// A null or empty login key counts as logged out; the logout button writes an empty key
		// for exactly this check.
		if (StringUtil.isNullOrEmpty(ShareperfenceUtil
				.getLoginKey(mainActivity))) {
			// 未登录
			logout_view.setVisibility(View.GONE);
		} else {
			// 已经登录
			logout_view.setVisibility(View.VISIBLE);
		}

		super.onResume();
	}

	private void initView(View view) {
		// ClassCastException if the hosting activity is not this package's MainActivity.
		mainActivity = (MainActivity) getActivity();
		rl_scan = (RelativeLayout) view.findViewById(R.id.rl_scan);
		rl_code = (RelativeLayout) view.findViewById(R.id.rl_code);
		rl_clear = (RelativeLayout) view.findViewById(R.id.rl_clear);
		rl_update = (RelativeLayout) view.findViewById(R.id.rl_update);
		rl_feedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
		rl_push = (RelativeLayout) view.findViewById(R.id.rl_push);
		iv_push = (ImageView) view.findViewById(R.id.iv_push);
		tv_push = (TextView) view.findViewById(R.id.tv_push);
		rl_guide = (RelativeLayout) view.findViewById(R.id.rl_guide);
		rl_help = (RelativeLayout) view.findViewById(R.id.rl_help);
		rl_about = (RelativeLayout) view.findViewById(R.id.rl_about);
		rl_phone = (RelativeLayout) view.findViewById(R.id.rl_phone);
		tv_cache_size = (TextView) view.findViewById(R.id.tv_cache_size);
		logout_btn = (Button) view.findViewById(R.id.logout_btn);
		logout_view = view.findViewById(R.id.logout_view);

		rl_scan = (RelativeLayout) view.findViewById(R.id.rl_scan);
		rl_code = (RelativeLayout) view.findViewById(R.id.rl_code);
		rl_clear = (RelativeLayout) view.findViewById(R.id.rl_clear);
		rl_update = (RelativeLayout) view.findViewById(R.id.rl_update);
		rl_feedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
		rl_guide = (RelativeLayout) view.findViewById(R.id.rl_guide);
		rl_help = (RelativeLayout) view.findViewById(R.id.rl_help);
		rl_about = (RelativeLayout) view.findViewById(R.id.rl_about);
		rl_phone = (RelativeLayout) view.findViewById(R.id.rl_phone);
	}

	/**
	 * 注册监听器
	 */
	public void registerListener() {
		rl_scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mainActivity, ZbarQcodeActivity.class);
				startActivity(intent);
			}
		});

		rl_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mainActivity, VerificationCheckActivity.class);
				startActivity(intent);
			}
		});

		rl_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 清除图片缓存
				new Thread() {
					@Override
					public void run() {
						// Runs off the UI thread. The result is sent as message 0 for success or 1
						// for failure, so that handler updates the text view on the thread that
						// owns it.
						boolean flag = ImageCacheManager
								.clearImageAllCache(mainActivity);
						if (flag) {
							handler.sendEmptyMessage(0);
						} else {
							handler.sendEmptyMessage(1);
						}
					}
				}.start();

			}
		});

		rl_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new UpdateManager(mainActivity).checkUpdate();
			}
		});

		// 意见反馈
		rl_feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mainActivity, FaqActivity.class);
				startActivity(intent);
			}
		});

		// 消息推送
		rl_push.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stored flag is inverted first, and setPush then reads it back, so the icon
				// and the push service both follow the new value.
				ShareperfenceUtil.setPush(mainActivity,
						!ShareperfenceUtil.getPush(mainActivity));
				setPush();
			}
		});

		// 新手指引
		rl_guide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mainActivity, GuideActivity.class);
				startActivity(intent);
			}
		});

		// 帮助中心
		rl_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mainActivity, WebViewActivity.class);
				intent.putExtra("url", "http://www.help-center.example/helpcenter/help_main.html");
				intent.putExtra("title", "帮助中心");
				mainActivity.startActivity(intent);
			}
		});

		// 关于
		rl_about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mainActivity, AboutActivity.class);
				startActivity(intent);
			}
		});

		// 电话
		rl_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
				startActivity(intent);

			}
		});

		logout_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty login key makes onResume treat the user as logged out.
				ShareperfenceUtil.setLoginKey(mainActivity, "");

				AccessTokenKeeper.clear(mainActivity);

				// 支付宝
				ShareperfenceUtil.setAlipayAccesstoken(mainActivity, "");
				ShareperfenceUtil.setAlipayPhone(mainActivity, "");

				ShareperfenceUtil.clearQQAccessToken(mainActivity);

				logout_view.setVisibility(View.GONE);
				// The activity and any receiver of the refresh broadcast update their own
				// login-dependent views.
				mainActivity.refreshLoginState();

				mainActivity.sendBroadcast(new Intent(
						"refresh_user_broadcast"));

			}
		});
	}

	private void display() {
		setCacheSize();
		setPush();
	}

	@Override
	public void dealHeaderClick(int type) {

	}

	/**
	 * Created during field initialization, so it is bound to the looper of the thread that
	 * constructs the fragment, and messages from the cache-clearing thread are handled there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setCacheSize();
				Toastutil.showToast(mainActivity, "清空成功!");
				break;
			case 1:
				setCacheSize();
				Toastutil.showToast(mainActivity, "清空失败!");
				break;
			default:
				break;
			}

		}
	};

	/**
	 * 显示缓存大小
	 */
	private void setCacheSize() {
		// The label is the returned value with "M" appended.
		String size = ImageCacheManager.getBitmapImageCacheSize(mainActivity)
				+ "M";
		tv_cache_size.setText(size);
	}

	/**
	 * 设置开关
	 */
	private void setPush() {
		// The icon changes at once, while initPush or stopPush is posted 100 ms later through a
		// new Handler on the calling thread, so this method returns before the push service is
		// touched.
		boolean b = ShareperfenceUtil.getPush(mainActivity);
		if (b) { // 推送，已开启
			iv_push.setImageResource(R.drawable.c_push_button_press);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					MyPushManager.initPush(mainActivity);
				}
			}, 100);
		} else {
			iv_push.setImageResource(R.drawable.c_push_button_normal);// 推送，已关闭
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					MyPushManager.stopPush(mainActivity);
				}
			}, 100);
		}

	}
}
