/*
 * Builds a settings screen of tappable rows. onCreate inflates the layout, binds the views,
 * attaches a click handler to each row and then shows the current image cache size. Most rows just
 * start another activity. Clearing the cache runs on a background thread and reports back through
 * the handler, which updates the size label and shows a toast on the main thread. The logout
 * section is shown only while a non-empty login key is stored. Logging out wipes the stored
 * credentials, broadcasts a refresh intent and closes the screen.
 */
package cn.ixtanix.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.buglySDK.BuglySDKManager;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.utils.AccessTokenKeeper;
import cn.ixtanix.zbar.ZbarQcodeActivity;
import cn.ixtanix.activity.AboutActivity;
import cn.ixtanix.setting.FaqActivity;
import cn.ixtanix.setting.GuideActivity;
import cn.ixtanix.setting.HelpActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.wxapi.TencentUtil;

/**
 * "设置"界面
 */
public class MoreActivity extends BaseActivity {
	/** 二维码 */
	private RelativeLayout rl_code;
	/** 清空缓存 */
	private RelativeLayout rl_clear;
	/** 检查更新 */
	private RelativeLayout rl_update;
	/** 意见反馈 */
	private RelativeLayout rl_feedback;
	/** 推送消息 */
	private RelativeLayout rl_push;
	/** 使用指南 */
	private RelativeLayout rl_guide;
	/** 帮助中心 */
	private RelativeLayout rl_help;
	/** 关于大麦 */
	private RelativeLayout rl_about;
	/** 客服电话 */
	private RelativeLayout rl_phone;
	
	private ImageView iv_push;
	private TextView tv_push;
	private TextView tv_cache_size;
	/** 扫一扫 */
	private RelativeLayout rl_scan;
	/**
	 * Set to this activity in initData and used as the Context for every intent and cache call, so
	 * initData must run before registerListener's handlers fire or display runs.
	 */
	Context mainActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.fragment_setting, 1);
		setTitle(TextFormatUtil.getTextFormat(MoreActivity.this, R.string.more));
		// Order matters: display reads mainActivity, set by initData. registerListener uses
		// logout_btn and rl_push, which are looked up only in initView, so initView must come
		// first.
		initData();
		initView();
		registerListener();
		display();
	}

	private void initData() {
		this.mainActivity = this;
	}

	private void initView() {
	    
		rl_scan = (RelativeLayout) findViewById(R.id.rl_scan);
		rl_code = (RelativeLayout) findViewById(R.id.rl_code);
		rl_clear = (RelativeLayout) findViewById(R.id.rl_clear);
		rl_update = (RelativeLayout) findViewById(R.id.rl_update);
		rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
		rl_push = (RelativeLayout) findViewById(R.id.rl_push);
		iv_push = (ImageView) findViewById(R.id.iv_push);
		tv_push = (TextView) findViewById(R.id.tv_push);
		rl_guide = (RelativeLayout) findViewById(R.id.rl_guide);
		rl_help = (RelativeLayout) findViewById(R.id.rl_help);
		rl_about = (RelativeLayout) findViewById(R.id.rl_about);
		rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
		tv_cache_size = (TextView) findViewById(R.id.tv_cache_size);
		logout_btn = (Button) findViewById(R.id.logout_btn);
		logout_view = findViewById(R.id.logout_view);
		// The logout section is hidden when the stored login key is null or empty, and shown
		// otherwise.
		if (StringUtil.isNullOrEmpty(DamaiShareperfence.getLoginKey())) {
			logout_view.setVisibility(View.GONE);
		} else {
			logout_view.setVisibility(View.VISIBLE);
		}
	}
	
	public void registerListener() {
	    
	    // These rows are looked up again here, but rl_push and logout_btn are not, so this method
	    // depends on initView having already run.
	    rl_scan = (RelativeLayout) findViewById(R.id.rl_scan);
        rl_code = (RelativeLayout) findViewById(R.id.rl_code);
        rl_clear = (RelativeLayout) findViewById(R.id.rl_clear);
        rl_update = (RelativeLayout) findViewById(R.id.rl_update);
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        rl_guide = (RelativeLayout) findViewById(R.id.rl_guide);
        rl_help = (RelativeLayout) findViewById(R.id.rl_help);
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
	    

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
				// The cache is cleared off the main thread. The only result passed back is message
				// 0 for success or 1 for failure, and the handler applies it to the views.
				new Thread() {
					@Override
					public void run() {

						if (ImageCacheManager.clearImageAllCache(mainActivity)) {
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
				BuglySDKManager.checkUpdate(true, false);
			}
		});
		rl_feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mainActivity, FaqActivity.class);
				startActivity(intent);
			}
		});

		rl_push.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the stored push preference, then calls setPush to reflect the new value.
				boolean isPush = DamaiShareperfence.getPush();
				DamaiShareperfence.setPush(!isPush);
				setPush();
			}
		});
		rl_guide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mainActivity, GuideActivity.class);
				startActivity(intent);
			}
		});
		rl_help.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mainActivity, HelpActivity.class);
				startActivity(intent);
			}
		});
		rl_about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mainActivity, AboutActivity.class);
				startActivity(intent);
			}
		});
		rl_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in. The user still has
				// to place the call.
				Intent itentent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:5550100"));
				startActivity(itentent);
			}
		});
		logout_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the login key means initView will hide the logout section on the next
				// visit. The broadcast lets any registered receivers refresh their user state
				// before this screen closes.
				DamaiShareperfence.setLoginKey("");
				// 清除新浪微博授权
				AccessTokenKeeper
						.clear(MoreActivity.this);
				DamaiShareperfence.setAlipayAccesstoken("");
				DamaiShareperfence.setAlipayPhone("");
				DamaiShareperfence.clearQQAccessToken();
				new TencentUtil(MoreActivity.this).qqLogout();
				logout_view.setVisibility(View.GONE);
				sendBroadcast(new Intent(
						"refresh_user_broadcast"));
				finish();
			}
		});
	}

	/**
	 * Both are assigned only in initView and are used by the logout click handler.
	 */
	Button logout_btn;
	View logout_view;

	/**
	 * 设置缓存文件大小
	 */
	private void setCacheSize() {
		// The label is the value from ImageCacheManager followed by "M". For example, a size of 3
		// is shown as "3M".
		String cacheSize = ImageCacheManager.getBitmapCacheSize(mainActivity)
				+ "M";
		tv_cache_size.setText(cacheSize);
	}

	/**
	 * 设置推送消息
	 */
	private void setPush() {
	}

	/**
	 * 显示更多信息
	 */
	private void display() {
		setCacheSize();
		setPush();
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views. Both outcomes re-read the cache size, so the label matches what is
	 * actually left on disk; they differ only in the toast.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				setCacheSize();
				toast(TextFormatUtil.getTextFormat(MoreActivity.this,
						R.string.damai_more_empty_success_toast));

				break;

			case 1:
				setCacheSize();
				toast(TextFormatUtil.getTextFormat(MoreActivity.this,
						R.string.damai_more_empty_failure_toast));
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Any header click closes the screen, whatever the id.
	 */
	public void dealHeaderClick(int id) {
		finish();
	}

	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

}
