/*
 * Splash screen that records the screen metrics into DamaiApplication and shows a stored welcome
 * bitmap. If launched with Alipay extras, it starts a wallet login whose result mHandler saves to
 * preferences. After a 600 ms delay it may add a home-screen shortcut and then opens either the
 * city picker or the main screen. The delayed task is cancelled in onPause and re-posted in
 * onResume, so it fires only after 600 ms of uninterrupted visibility.
 */
package cn.ixtanix.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.homepage.MainActivity;
import cn.ixtanix.imagedeal.WelcomeImageManager;
import cn.ixtanix.model.LoginResult;
import cn.ixtanix.net.Apn;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ShareperfenceUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MainSplashActivity extends BaseActivity {
	Bitmap bmsplash = null;
	boolean isAliLogin = false;
	private String authCode = null;
	private static final int NETWORK_DIALOG = 10;
	
	private LoginResult mLoginResult = null;
	private CommonParser<LoginResult> mLoginJsonParser;
	private final Handler mSplashHandler = new Handler();
	private Runnable mSplashTask = null;

	/**
	 * Must run before other screens size their views, since MainContentTypeActivity derives banner
	 * sizes from designWidth.
	 */
	public void setAppcilationDisten() {
		// 显示窗口尺寸信息
		getWindowManager().getDefaultDisplay()
				.getMetrics(DamaiApplication.metrics);
		DamaiApplication.designWidth = DamaiApplication.metrics.widthPixels;
		DamaiApplication.designhight = DamaiApplication.metrics.heightPixels;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    Apn.init();
		setAppcilationDisten();
		setContentView(R.layout.splash);

		DamaiApplication.getSelf().firstLoadApp = 0;
		version = ShareperfenceUtil.getOldVersion(mContext);

		Bitmap bmsplash = WelcomeImageManager.getBitmap(mContext);

		// A recycled bitmap cannot be drawn, so it is skipped and the layout's default image
		// stays.
		if (bmsplash != null && bmsplash.isRecycled() == false) {
			ImageView imageView = (ImageView) findViewById(R.id.image);
			// Drops the old drawable's callback so it no longer refers to the view before the new
			// bitmap is set.
			releaseImageView(imageView);
			imageView.setImageBitmap(bmsplash);

		}
		initAliLogin();

		MobclickAgent.updateOnlineConfig(this);
		mSplashTask = new Runnable() {
			public void run() {
				// The shortcut is added only when the launcher query finds none and the preference
				// flag is unset; addShortCut sets that flag, so this happens at most once per
				// install.
				if (!IfaddShortCut()// 是否加过快捷方式
						&& !ShareperfenceUtil.isShortCut(mContext)) {
					addShortCut();
				}
				// 进入主页
				String s = ShareperfenceUtil.getCitySet(MainSplashActivity.this);
				// A city setting of "false" sends the user to the city list with data "1"; any
				// other value goes to the main screen.
				if (s.equals("false")) {
					Intent intent = new Intent(mContext, CityListActivity.class);
					intent.putExtra("data",  "1");
					startActivity(intent);
					finish();
				} else {
					startActivity(new Intent(mContext, MainActivity.class));
				}
				finish();
				// Called after finish so this screen closes without an exit animation.
				overridePendingTransition(0, 0);
			}
		};
		// onResume removes and re-posts this same task, so only one copy is pending at a time.
		mSplashHandler.postDelayed(mSplashTask, 600);

		Log.d("GetuiSdkDemo", "initializing sdk...");
	}

	@Override
	public void dealHeaderClick(int type) {

	}

	private void releaseImageView(ImageView imageView) {
		Drawable d = imageView.getDrawable();
		if (d != null)
			d.setCallback(null);
		imageView.setImageDrawable(null);
		imageView.setBackgroundDrawable(null);
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		return super.onCreateDialog(id);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/********** 添加快捷方式的方法 **********************************************************/
	private void addShortCut() {
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		// Asks the launcher not to add a second icon with the same name.
		shortcut.putExtra("duplicate", false); // 不允许重复创建
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
				this, R.drawable.logo);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		// 点击快捷方式执行的操作
		Intent respondIntent = new Intent(this, this.getClass());
		respondIntent.setAction(Intent.ACTION_MAIN);
		respondIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		respondIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		respondIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, respondIntent);
		sendBroadcast(shortcut);
		ShareperfenceUtil.setShortCut(mContext, true);
	}

	// 删除快捷图标
	public void delShortcut(Context context) {

		Intent shortcut = new Intent(
				"com.android.launcher.action.UNINSTALL_SHORTCUT");

		String title = context.getString(R.string.app_name);

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

		// The component is built from the package name plus a fixed class path; it has to match
		// the shortcut's target for the launcher to find and remove it.
		String appClass = context.getPackageName() + ".activity.MainSplashActivity";

		ComponentName comp = new ComponentName(context.getPackageName(),
				appClass);

		shortcut.putExtra(
				Intent.EXTRA_SHORTCUT_INTENT,
				new Intent(Intent.ACTION_MAIN).setComponent(comp));
		context.sendBroadcast(shortcut);

	}

	/**
	 * 判断快捷方式是否已经存在
	 * 
	 * @return
	 */
	private boolean IfaddShortCut() {
		String AUTHORITY = "";
		int SDK_INT = Build.VERSION.SDK_INT;

		boolean isInstallShortcut = false;
		final ContentResolver cr = getContentResolver();
		// Below SDK 8 it queries the older launcher settings provider. A row titled with app_name
		// means the shortcut exists; a null or empty cursor returns false.
		if (SDK_INT < 8) {
			AUTHORITY = "com.android.launcher.settings";
			LogUtil.i("msg", "dddd");
		} else {
			AUTHORITY = "com.android.launcher2.settings";
			LogUtil.i("msg", "22222");
		}

		final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
				+ "/favorites?notify=true");
		Cursor c = cr.query(CONTENT_URI, new String[] { "title",
				"iconResource" }, "title=?",
				new String[] { getString(R.string.app_name) }, null);

		if (c != null && c.moveToFirst()) {
			isInstallShortcut = true;
			LogUtil.i("msg", "result:" + c.getCount());
		}

		if (c != null) {
			c.close();

		}

		return isInstallShortcut;
	}

	String version;

	public void initAliLogin() {

		try {
			Intent intent = getIntent();
			// Runs only when the launching intent carries alipay_user_id; authCode is kept in a
			// field for loginByAli.
			if (intent.hasExtra("alipay_user_id")) {
				isAliLogin = true;

				String alipayUserId = intent.getStringExtra("alipay_user_id");
				
				authCode = intent.getStringExtra("auth_code");
				
				String appId = intent.getStringExtra("app_id");
				
				String platform = intent.getStringExtra("version");
				
				String alipayClientVersion = intent
						.getStringExtra("alipay_client_version");
				Log.i("aa", "app_id--->" + appId);
				
				getUserInfo();
				

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getUserInfo() {
		try {
			// A null or blank auth code sends no login request.
			if (authCode != null && !"".equals(authCode.trim())) {


				loginByAli();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
            	// Reads the parser set up by loginByAli. The key, token and phone are saved only
            	// for what == 100, a non-empty loginkey and os true. Any exception drops the
            	// message silently.
            	mLoginResult = mLoginJsonParser.t;
                if (msg.what == 100 && mLoginResult != null) {
                    if (!StringUtil.isNullOrEmpty(mLoginResult.loginkey) && mLoginResult.os) {
                        ShareperfenceUtil.setLoginKey(mContext, mLoginResult.loginkey);
                        ShareperfenceUtil.setAlipayAccesstoken(mContext, mLoginResult.access_token);
                        if (!TextUtils.isEmpty(mLoginResult.mobile)) {
                            ShareperfenceUtil.setAlipayPhone(mContext, mLoginResult.mobile);
                        }
                        DamaiHttpUtil.setPushToken(MainSplashActivity.this);
                    }
                  
                }
                super.handleMessage(msg);
            } catch (Exception ex) {
                return;
            }
        }
    };
    
	private void loginByAli() {
		try {
            // mHandler reads this field, so it must be created before the request is sent.
            mLoginJsonParser = new CommonParser<LoginResult>(LoginResult.class);
            HashMap<String, String> map = new HashMap<String, String>();//登录请求参数
            map.put("AuthCode", authCode);
            DamaiHttpUtil2.alipayWalletLogin(map, mLoginJsonParser, mHandler);
        } catch (Exception e) {
            e.printStackTrace();
            
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (mSplashTask != null) {
			mSplashHandler.removeCallbacks(mSplashTask);
			mSplashHandler.postDelayed(mSplashTask, 600);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Stops the next screen from launching while this one is in the background; onResume
		// restarts the full 600 ms wait.
		mSplashHandler.removeCallbacks(mSplashTask);
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		}

}
