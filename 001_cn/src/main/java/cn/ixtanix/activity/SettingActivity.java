/*
 * Drives a settings screen: it binds the layout's rows, wires each to a click action, and shows
 * the image-cache size and push state. Most rows open other activities or the dialer. The
 * clear-cache row works on a background thread and reports back through the handler field, which
 * refreshes the size label. The push row flips a stored flag, and setPush redraws the icon and
 * starts or stops the push service. Sign-out wipes stored login and third-party tokens, broadcasts
 * the change, informs the wallet SDK and closes with RESULT_OK, which the back key and header
 * button 4 also return.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.model.UserData;
import cn.ixtanix.pushservice.MyPushManager;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.utils.AccessTokenKeeper;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.app.buglySDK.BuglySDKManager;
import cn.ixtanix.zbar.ZbarQcodeActivity;

import com.ralberel.WalletSdk;

public class SettingActivity extends BaseActivity {
    private RelativeLayout rl_scan, rl_code, rl_clear, rl_update, rl_feedback,
            rl_guide, rl_help, rl_about, rl_push, rl_phone;
    private TextView tv_cache_size, tv_push;
    private ImageView iv_push;
    Button logout_btn;
    View logout_view;
    /**
     * Set to this in initView and used as the Context by the listeners, the handler and the
     * helpers, so it stays null until initView runs.
     */
    SettingActivity mainActivity;

    /**
     * Created with the activity on the main thread, so its messages are handled there. The
     * clear-cache thread sends 0 for success and 1 for failure, so that only this thread touches
     * views. Both cases re-read the cache size before showing the toast.
     */
    Handler handler = new Handler() {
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

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // registerListener and display, which use the fields it fills.
        setView(R.layout.fragment_setting, 1);
        // Sign-out tells the wallet SDK, which the old mine tab (MyFragment) started: start it here.
        WalletSdk.getInstanceSdk().init(this, "http://appapi.pj.tickets.example/");
        setTitle("设置");
        initView();
        registerListener();
        display();
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, so the sign-out row shows only while a non-empty
        // login key is stored.
        if (StringUtil.isNullOrEmpty(ShareperfenceUtil.getLoginKey(mainActivity))) {
            logout_view.setVisibility(View.GONE);
        } else {
            logout_view.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    private void initView() {
        mainActivity = this;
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

        rl_scan = (RelativeLayout) findViewById(R.id.rl_scan);
        rl_code = (RelativeLayout) findViewById(R.id.rl_code);
        rl_clear = (RelativeLayout) findViewById(R.id.rl_clear);
        rl_update = (RelativeLayout) findViewById(R.id.rl_update);
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        rl_guide = (RelativeLayout) findViewById(R.id.rl_guide);
        rl_help = (RelativeLayout) findViewById(R.id.rl_help);
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
    }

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
                // Clearing runs off the main thread, and the result goes back through the handler
                // instead of updating views here.
                new Thread() {
                    public void run() {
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
                // Stores the inverse of the current flag, then setPush reads it back. For example,
                // true becomes false, the normal icon shows, and stopPush runs 100 ms later.
                ShareperfenceUtil.setPush(mainActivity,
                        !ShareperfenceUtil.getPush(mainActivity));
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
            public void onClick(View view) {
                // The page address and header text travel as the url and title extras.
                Intent intent = new Intent(mainActivity, WebViewActivity.class);
                intent.putExtra("url", "http://help.example/helpcenter/help_main.html");
                intent.putExtra("title", "帮助中心");
                mainActivity.startActivity(intent);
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
            public void onClick(View view) {
                // ACTION_DIAL only fills in the dialer, so the user still places the call and no
                // call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
            }
        });
        logout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both login-key stores are emptied so that onResume and other screens see no
                // user. The saved third-party access tokens and account details are cleared next.
                ShareperfenceUtil.setLoginKey(mainActivity, "");
                DamaiShareperfence.setLoginKey("");
                AccessTokenKeeper.clear(mainActivity);
                ShareperfenceUtil.setAlipayAccesstoken(mainActivity, "");
                ShareperfenceUtil.setAlipayPhone(mainActivity, "");
                ShareperfenceUtil.clearQQAccessToken(mainActivity);
                logout_view.setVisibility(View.GONE);
                // Two broadcasts go out: one asks receivers to refresh user data, and one
                // announces the logout.
                Intent intent = new Intent("refresh_user_broadcast");
                mainActivity.sendBroadcast(intent);
                mainActivity.sendBroadcast(new Intent("broadcast_logout_success"));
                // User data lives in its own preference entry, which nothing above clears. If none
                // is stored, the userCode extra is used, defaulting to 0, so the SDK would receive
                // "0".
                UserData userData = ShareperfenceUtil.getEntryForShare(mainActivity, "user_data_shareprefence",
                        UserData.class);
                // The user code is converted to a string by concatenation before it is passed to
                // the wallet SDK; the mine tab hands it on as "userCode" and keeps no user data here.
                WalletSdk.getInstanceSdk().getLogoutResult((userData != null ? userData.usercode
                        : getIntent().getLongExtra("userCode", 0)) + "");
                // The caller gets RESULT_OK here, as it does from the back key and header button
                // 4.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the screen closes with RESULT_OK instead of the default canceled
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setCacheSize() {
        // The size gets a bare "M" suffix, so 12 shows as "12M". This runs at start and after
        // every clear attempt, whether it succeeds or fails.
        String cacheSize = ImageCacheManager
                .getBitmapImageCacheSize(mainActivity)
                + "M";
        tv_cache_size.setText(cacheSize);
    }

    private void setPush() {
        boolean flag = ShareperfenceUtil.getPush(mainActivity);
        if (flag) {
            iv_push.setImageResource(R.drawable.c_push_button_press);
            // The service call is posted 100 ms later on a Handler bound to the calling main
            // thread, so the icon changes first. Since display also calls this, opening the screen
            // re-applies the stored push state.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyPushManager.initPush(mainActivity);
                }
            }, 100);
        } else {
            iv_push.setImageResource(R.drawable.c_push_button_normal);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyPushManager.stopPush(mainActivity);
                }
            }, 100);
        }
    }

    private void display() {
        setCacheSize();
        setPush();
    }

    @Override
    public void dealHeaderClick(int id) {
        // Only header id 4 is handled, closing with RESULT_OK like the back key; other ids are
        // ignored.
        switch (id) {
            case 4:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
