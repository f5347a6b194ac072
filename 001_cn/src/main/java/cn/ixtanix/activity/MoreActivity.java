/*
 * Builds a settings screen of tappable rows: scan, verification check, cache clearing, update
 * check, FAQ, push toggle, guide, help, about, dialing a number and logout. onCreate inflates the
 * layout, looks up the views, attaches click listeners, then fills in the cache size and push
 * state. Cache clearing runs on a worker thread and reports back through the handler field, which
 * refreshes the size label on the UI thread. The push row and the logout button read and write
 * flags and tokens held by ShareperfenceUtil, so other screens see the changes.
 */
package cn.ixtanix.activity;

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

import cn.ixtanix.R;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.pushservice.MyPushManager;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.utils.AccessTokenKeeper;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.app.buglySDK.BuglySDKManager;
import cn.ixtanix.zbar.ZbarQcodeActivity;

import com.ut.mini.UTAnalytics;

public class MoreActivity extends BaseActivity {
    
    private RelativeLayout rl_scan;
    private RelativeLayout rl_code;
    private RelativeLayout rl_clear;
    private RelativeLayout rl_update;
    private RelativeLayout rl_feedback;
    private RelativeLayout rl_guide;
    private RelativeLayout rl_help;
    private RelativeLayout rl_about;
    private RelativeLayout rl_phone;
    private RelativeLayout rl_push;
    private TextView tv_cache_size;
    private ImageView iv_push;
    private TextView tv_push;
    
    /**
     * Set to this activity in initData and used as the Context for intents, cache calls and push
     * calls, so it must be assigned before any listener fires.
     */
    Context mainActivity;
    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the UI
     * thread and may touch views. It receives the result of the background cache clear: what 0
     * means it succeeded and what 1 means it failed.
     */
    Handler handler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            // Both outcomes re-read the cache size before the toast, so the label shows what is
            // left even after a partial clear. Any other code is ignored.
            switch (msg.what) {
                case 0:
                    setCacheSize();
                    toast("清空成功!");
                    break;
                
                case 1:
                    setCacheSize();
                    toast("清空失败!");
                    break;
                
                default:
                    break;
            }
        }
    };
    Button logout_btn;
    View logout_view;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.fragment_setting, 1);
        setTitle("更多");
        // The order matters: initView must run before registerListener, because that method takes
        // rl_push and logout_btn from the fields initView sets rather than looking them up again.
        // display needs tv_cache_size and iv_push to be in place.
        initData();
        initView();
        registerListener();
        display();
    }
    
    private void initData() {
        mainActivity = this;
    }
    
    private void initView() {
        rl_scan = (RelativeLayout)findViewById(R.id.rl_scan);
        rl_code = (RelativeLayout)findViewById(R.id.rl_code);
        rl_clear = (RelativeLayout)findViewById(R.id.rl_clear);
        rl_update = (RelativeLayout)findViewById(R.id.rl_update);
        rl_feedback = (RelativeLayout)findViewById(R.id.rl_feedback);
        
        rl_push = (RelativeLayout)findViewById(R.id.rl_push);
        iv_push = (ImageView)findViewById(R.id.iv_push);
        tv_push = (TextView)findViewById(R.id.tv_push);
        
        rl_guide = (RelativeLayout)findViewById(R.id.rl_guide);
        rl_help = (RelativeLayout)findViewById(R.id.rl_help);
        rl_about = (RelativeLayout)findViewById(R.id.rl_about);
        rl_phone = (RelativeLayout)findViewById(R.id.rl_phone);
        tv_cache_size = (TextView)findViewById(R.id.tv_cache_size);
        logout_btn = (Button)findViewById(R.id.logout_btn);
        logout_view = findViewById(R.id.logout_view);
        // The logout section shows only when a login key is stored. Both a null key and an empty
        // string count as logged out.
        if (StringUtil.isNullOrEmpty(ShareperfenceUtil.getLoginKey(this))) {
            logout_view.setVisibility(View.GONE);
        } else {
            logout_view.setVisibility(View.VISIBLE);
        }
        
    }
    
    /**
     * Attaches one click handler per row. Most rows just start another activity with mainActivity
     * as the source context.
     */
    public void registerListener() {
        rl_scan = (RelativeLayout)findViewById(R.id.rl_scan);
        rl_code = (RelativeLayout)findViewById(R.id.rl_code);
        rl_clear = (RelativeLayout)findViewById(R.id.rl_clear);
        rl_update = (RelativeLayout)findViewById(R.id.rl_update);
        rl_feedback = (RelativeLayout)findViewById(R.id.rl_feedback);
        rl_guide = (RelativeLayout)findViewById(R.id.rl_guide);
        rl_help = (RelativeLayout)findViewById(R.id.rl_help);
        rl_about = (RelativeLayout)findViewById(R.id.rl_about);
        rl_phone = (RelativeLayout)findViewById(R.id.rl_phone);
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
                // The clear runs off the main thread. It cannot touch views, so it passes only 0
                // or 1 to the handler.
                new Thread() {
                    public void run() {
                        boolean flag = ImageCacheManager.clearImageAllCache(mainActivity);
                        if (flag) {
                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                        
                    };
                }.start();
            }
        });
        rl_update.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // 检查更新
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
                
                // Flips the stored push flag first, then setPush reads the new value back to
                // update the icon and start or stop push. A stored true becomes false and shows
                // the normal icon.
                ShareperfenceUtil.setPush(mainActivity, !ShareperfenceUtil.getPush(mainActivity));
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
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(intent);
                
            }
        });
        logout_btn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Logging out clears the analytics account, the login key, the stored access
                // tokens, the Alipay token and phone, and the QQ token. It then hides the logout
                // section and broadcasts "refresh_user_broadcast" so receivers listening for that
                // action can refresh user state before this screen closes.
                UTAnalytics.getInstance().updateUserAccount("", "");
                ShareperfenceUtil.setLoginKey(MoreActivity.this, "");
                AccessTokenKeeper.clear(MoreActivity.this);
                ShareperfenceUtil.setAlipayAccesstoken(MoreActivity.this, "");
                ShareperfenceUtil.setAlipayPhone(MoreActivity.this, "");
                ShareperfenceUtil.clearQQAccessToken(MoreActivity.this);
                logout_view.setVisibility(View.GONE);
                sendBroadcast(new Intent("refresh_user_broadcast"));
                finish();
            }
        });
    }
    
    private void setCacheSize() {
        // Appends "M" to whatever ImageCacheManager returns, so a returned 12.5 shows as "12.5M".
        String str = ImageCacheManager.getBitmapCacheSize(mainActivity) + "M";
        tv_cache_size.setText(str);
    }
    
    /**
     * Syncs the icon with the stored push flag and starts or stops the push service to match.
     * display calls it on every onCreate, so opening the screen also re-applies the stored
     * setting. The start or stop call is posted with a 100 ms delay on a Handler created on the
     * calling (UI) thread, so it runs after the current click or creation work finishes.
     */
    private void setPush() {
        boolean b = ShareperfenceUtil.getPush(mainActivity);
        if (b) {
            iv_push.setImageResource(R.drawable.c_push_button_press);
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
    
    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {
        
    }
    
    /**
     * Fills in values that are not in the layout: the current cache size and the push icon state.
     */
    private void display() {
        setCacheSize();
        setPush();
    }
    
    @Override
    public void dealHeaderClick(int id) {
        finish();
    }
}
