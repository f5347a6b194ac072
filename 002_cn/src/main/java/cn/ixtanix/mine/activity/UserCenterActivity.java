/*
 * Shows the signed-in user's profile summary and links to account screens. getUserData runs on
 * every resume and on each pull-to-refresh, posting the stored login key with one shared
 * UserDataParser. MyCallBack calls handleUserData after a cache read or fresh network data, and
 * stops the refresh indicator when the request finishes. handleUserData fills name, points,
 * coupons and wallet balance, saves the UserData to preferences and loads the avatar; when os is
 * false it clears the stored user data and login key instead. Most navigation goes through
 * jumpToTarget, which needs both a login key and parsed userData.
 */
package cn.ixtanix.mine.activity;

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

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.model.UserData;
import cn.ixtanix.commonbusiness.parser.UserDataParser;
import cn.ixtanix.h5container.H5MainActivity;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderActivity;
import cn.ixtanix.imagedeal.ToolsForImage;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Random;

/**
 * 个人中心Activity
 */
public class UserCenterActivity extends BaseActivity {
    ImageView icon_title;   //用户头像
    TextView username;   //用户名
    TextView escore_text;  //积分
    TextView eticket_text;   //电子票
    TextView ordernum_text;   //订单数量
    TextView coupon_text;      //优惠券
    PullToRefreshLayout pull_refresh_layout;
    ScrollView scrollview;
    private DisplayImageOptions options;
    private UserDataParser mUserDataParser;   //用户数据解析类
    private UserData mUserData;       //用户数据
    /**
     * Holds the rounded avatar currently shown, so it can be released when a new one replaces it
     * and in onDestroy.
     */
    private Bitmap userImage = null; //用户头像

    private ImageLoader imageLoader = ImageLoader.getInstance();   //用于下载图片
    private RelativeLayout rl_subscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any request so handleUserData can pass it to imageLoader; damai_imagebg
        // serves as both the loading and the failure placeholder.
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
                R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
        setContentView(R.layout.activity_user_center);
        // initView creates mUserDataParser, which getUserData in onResume and jumpToTarget both
        // read, so it must run here, after setContentView, or findViewById returns null.
        initView();
        registerListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume reloads the data each time the screen comes back, for example after
        // returning from LoginActivity or ModifyUserDataActivity.
        getUserData();
    }

    private void initView() {
        // Created once and reused by every request; its userData field keeps the last parsed
        // result for handleUserData and jumpToTarget.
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
        rl_subscribe.setOnClickListener(this);
        // A pull runs the same getUserData as onResume, so both paths share one callback flow.
        new ActionBarPullRefresh().init(this, pull_refresh_layout, scrollview, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                getUserData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the subscribe row then opens SubscribeActivity
        // with no login check.
        super.onClick(v);
        if (v.getId() == R.id.rl_subscribe) {
            startActivity(new Intent(this, SubscribeActivity.class));
        }
    }

    private void registerListener() {
        findViewById(R.id.ll_header_left).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();

                    }
                });

        findViewById(R.id.lay_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fromWhere is static, so this value is set even when jumpToTarget redirects to
                // login or returns early, and it stays set for later launches.
                OrderActivity.fromWhere = "damai";
                jumpToTarget(OrderActivity.class);
            }
        });
        findViewById(R.id.lay_collect).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToTarget(MyCollectActivity.class);

                    }
                });
        findViewById(R.id.lay_address).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToTarget(AddressListActivity.class);
                    }
                });
        findViewById(R.id.lay_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String loginKey = DamaiShareperfence.getLoginKey();
                // With no stored login key the tap does nothing and no login screen is shown;
                // otherwise the key is appended as a query parameter to the wallet page address
                // passed as "url".
                if (!TextUtils.isEmpty(loginKey)) {
                    Intent intent = new Intent(UserCenterActivity.this, H5MainActivity.class);
                    intent.putExtra("url", "https://mwallet.ticketing.example/ewallet-front-web-wap/accountAccess/myEwallet?loginkey=" + loginKey);
                    intent.putExtra("title", TextFormatUtil.getTextFormat(UserCenterActivity.this, R.string.damai_usercenter_my_bag));
                    startActivity(intent);

                }

            }
        });
        findViewById(R.id.lay_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens coupons directly, without going through jumpToTarget's login check.
                UserCouponsActivity.invoke(UserCenterActivity.this);
            }
        });
        findViewById(R.id.ray_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens profile editing directly, with no login check.
                ModifyUserDataActivity.invoke(UserCenterActivity.this);
            }
        });
        findViewById(R.id.down_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW throws ActivityNotFoundException when no app can handle the URI; it
                // is caught and logged, so the tap fails silently.
                try {
                    Uri uri = Uri
                            .parse("https://download.ticketing.example/download/app_market.apk");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(e);
                }

            }
        });

    }

    /**
     * Opens targetClass when logged in, or routes to LoginActivity with the target's name so the
     * login screen knows where the user was heading.
     */
    private void jumpToTarget(Class targetClass) {
        String loginKey = DamaiShareperfence.getLoginKey();
        String activity_name = targetClass.getSimpleName();
        Intent intent = new Intent();
        if (StringUtil.isNullOrEmpty(loginKey)) {
            intent.putExtra("from", 1);
            // For example, jumpToTarget(MyCollectActivity.class) while logged out sends from=1 and
            // activity_name "MyCollectActivity".
            intent.putExtra("activity_name", activity_name);
            intent.setClass(this, LoginActivity.class);
        } else {
            // Logged in but no data parsed yet, for example while the first request is still
            // running or after it failed: the tap is ignored.
            if (mUserDataParser.userData == null) {
                return;
            }
            intent.putExtra("memberId", mUserDataParser.userData.usercode);
            intent.setClass(this, targetClass);
        }
        startActivity(intent);
    }

    /**
     * Maps request outcomes onto the UI. Cached and fresh data are handled the same way, and
     * failures only show a toast.
     */
    private class MyCallBack extends HttpCallBack {
        @Override
        public void OnReadCacheSuccess(int returncode, String requesturl) {
            super.OnReadCacheSuccess(returncode, requesturl);
            handleUserData();
        }

        @Override
        public void OnNetNewDataSuccess(int returncode, String requesturl) {
            super.OnNetNewDataSuccess(returncode, requesturl);
            handleUserData();
        }

        @Override
        public void OnNetNotModifySuccess(int returncode, String requesturl) {
            // Nothing beyond the base behaviour, so the views keep whatever they already show.
            super.OnNetNotModifySuccess(returncode, requesturl);
        }

        @Override
        public void OnNetFail(int returncode, String requesturl) {
            super.OnNetFail(returncode, requesturl);
            toast();
        }

        @Override
        public void OnNetFinish(int returncode, String requesturl) {
            super.OnNetFinish(returncode, requesturl);
            // Ends the indicator that getUserData turned on.
            pull_refresh_layout.setRefreshComplete();
        }
    }

    private void getUserData() {
        // Turns the indicator on here, so loads started from onResume show it too, not only manual
        // pulls.
        pull_refresh_layout.setRefreshing(true);
        HashMap<String, String> map = new HashMap<String, String>();
        // The request is sent even when no login key is stored.
        map.put("loginKey", DamaiShareperfence.getLoginKey());
        DMHttpConnection.getData(this, "https://mapi.ticketing.example/NMy.aspx", map,
                mUserDataParser, new MyCallBack());
    }

    private void handleUserData() {
        // Reads the shared parser's last result; when it is null none of the views change.
        mUserData = mUserDataParser.userData;
        if (mUserData != null) {
            if (mUserData.os) {
                username.setText(mUserData.name);
                // The order count view is hidden whenever the data loads.
                ordernum_text.setVisibility(View.GONE);
                escore_text.setText(String.valueOf(mUserData.integral));
                if (mUserData.couponNum > 0) {
                    // For example, couponNum 3 shows "3张未使用"; a count of 0 or less hides the view.
                    coupon_text.setText(mUserData.couponNum + "张未使用");
                    coupon_text.setVisibility(View.VISIBLE);
                } else {
                    coupon_text.setVisibility(View.GONE);
                }
                // An empty balance leaves the previous text in place. The balance is shown in the
                // view named for e-tickets.
                if(!StringUtil.isNullOrEmpty(mUserData.walletbalance)) {
                    eticket_text.setText(mUserData.walletbalance + "");
                }
                // Saves the whole UserData object in preferences under this key; the else branch
                // removes it.
                DamaiShareperfence.setShareForEntry(
                        "user_data_shareprefence", mUserData);
                //以下代码用于设置个人头像
                String url = ImageAddress.getCustomWidthAndHeightImageAddress(
                        mUserData.pic, 100, 100, 7); //拼接头像url
                // Each call builds a different URL, so the image loader, which caches by URL, does
                // not reuse an avatar stored under an earlier URL.
                url += "&ran=" + new Random().nextInt();
                icon_title.setTag(url);
                // Clears the old avatar so it does not stay visible while the new one loads.
                icon_title.setImageBitmap(null);
                imageLoader.displayImage(url, icon_title, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Frees the previous rounded bitmap before replacing it, so each load
                        // leaves only one rounded copy alive.
                        if (userImage != null) {
                            ToolsForImage.releaseBitmap(userImage);
                        }
                        // Replaces the square image that imageLoader displayed with a rounded
                        // copy, which is kept in userImage for later release.
                        userImage = ToolsForImage.getRoundedCornerBitmap(bitmap);
                        icon_title.setImageBitmap(userImage);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            } else {
                // When os is false, the login key is wiped as well, so afterwards jumpToTarget
                // sends users to LoginActivity and the wallet tap does nothing.
                DamaiShareperfence
                        .clearShareForEntry("user_data_shareprefence");
                DamaiShareperfence.setLoginKey("");
                ordernum_text.setText("");
            }
        }
    }

    public void dealHeaderClick(int id) {
        // Only id 4 closes the screen; any other header id is ignored.
        if (id == 4) {
            finish();
        }
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    /**
     * 把用户中心页面进来
     *
     * @param context
     */
    public static void invoke(Context context) {
        // Starts the screen with no extras, since it loads everything from the stored login key.
        Intent mIntent = new Intent(context, UserCenterActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the last rounded avatar; any earlier ones were already freed in
        // onLoadingComplete.
        if (userImage != null) {
            ToolsForImage.releaseBitmap(userImage);
        }
    }
}
