/*
 * Shows a logged-in user's account screen and routes taps on its tiles to other screens, most of
 * which first check for a stored login key. The profile is fetched from a network endpoint on
 * resume and on pull-to-refresh. It fills the name, points, coupon count, wallet balance and a
 * rounded avatar, and is saved to shared preferences for later use. The ticket tile runs a
 * two-step check. The first request (type 1000) either hands off straight to the wallet SDK login,
 * offers a security-center web page, or asks for a verification code that a second request (type
 * 1001) submits. Both steps share one parser field and the mBoolean gate.
 */
package cn.ixtanix.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.activity.AddressListActivity;
import cn.ixtanix.activity.LoginActivity;
import cn.ixtanix.activity.MainActivity;
import cn.ixtanix.activity.ModifyUserDataActivity;
import cn.ixtanix.activity.MyCollectActivity;
import cn.ixtanix.activity.OrderActivity;
import cn.ixtanix.activity.SubscribeActivity;
import cn.ixtanix.mine.activity.UserCouponsActivity;
import cn.ixtanix.activity.WebViewActivity;
import cn.ixtanix.imagedeal.ImageAddress;
import cn.ixtanix.imagedeal.ToolsForImage;
import cn.ixtanix.model.SecurityTicketEticket;
import cn.ixtanix.model.UserData;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.callback.HttpCallTicketBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.parser.UserDataParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.view.MyProgressDialog;
import cn.ixtanix.view.OrderElectronicTticket;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralberel.WalletSdk;
import com.ralberel.model.NipLoginModel;

import java.util.HashMap;
import java.util.Random;

/**
 * Implementing the ticket callback lets getNetFinish receive the type ID that each request passed
 * to HttpCallTicketBack.
 */
public class MyFragment extends BaseFragment implements HttpCallTicketBack.DataCallBack  {
    /**
     * Looked up in initView and written by handleUserData after each profile load.
     */
    TextView coupon_text, ordernum_text, escore_text, eticket_text ,username;
    ImageView icon_title; // 用户头像
    ScrollView scrollview;
    private UserData mUserData;
    PullToRefreshLayout pull_refresh_layout;
    private MainActivity mainActivity;
    /**
     * Rounded avatar now on screen, kept so it can be released when a newer one replaces it or the
     * fragment is destroyed.
     */
    private Bitmap userImage = null; // 用户头像
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One parser is reused by every profile request; handleUserData and jumpToTarget both read its
     * userData field, so jumpToTarget will not navigate before a profile has loaded.
     */
    private UserDataParser mUserDataParser;
    /**
     * 订阅布局
     **/
    private RelativeLayout rl_subscribe;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_user_center, container, false);
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
                ImageViewUtil.booleanImage);
        // initView sets mainActivity and the parser, which the listeners registered next rely on
        // when they fire.
        initView(view);
        registerListener(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a stored login key no profile request is made and the views keep their layout
        // values.
        if (!TextUtils.isEmpty(ShareperfenceUtil.getLoginKey(getActivity()))){
            getUserData();
        }
    }

    // 购票
    OrderElectronicTticket orderDialog;//安全验证弹窗
    private HttpCallTicketBack httpCallTicketBack;
    private CommonParser<SecurityTicketEticket> commonSecurityTicketEticketParser;//我的门票
    /**
     * True while no first-step ticket request is pending; getNetFinish sets it back to true for
     * either reply type.
     */
    boolean mBoolean = true;

    /**
     * First step of the ticket check, posting the login key and useCash=false to the eticket
     * endpoint; the reply arrives in getNetFinish with type 1000.
     */
    public void getSecurityTicketData() {
        // The first tap clears the flag, and further taps return here until a reply resets it, so
        // repeated taps send only one request.
        if (mBoolean){
            mBoolean = false;
        }else {
            return;
        }
        startProgressDialog();
        HashMap<String, String> parmas = new HashMap<>();
        String loginkey = ShareperfenceUtil.getLoginKey(getActivity());
        // When there is no key the parameter is left out rather than sent empty.
        if (!TextUtils.isEmpty(loginkey)) {
            parmas.put("loginkey", loginkey);
        }
        parmas.put("useCash", "false");
        // A fresh callback and parser are made per request, so getNetFinish reads this reply
        // rather than an earlier one.
        httpCallTicketBack = new HttpCallTicketBack(1000, MyFragment.this);
        commonSecurityTicketEticketParser = new CommonParser<>(SecurityTicketEticket.class);
        DMHttpConnection.getMyData(getActivity(), "http://mapi.tickets.example/SecurityTicket/OpenEticket.aspx", parmas, commonSecurityTicketEticketParser, httpCallTicketBack);
    }

    private final int SETTING_RESULT = 1009;
    private final int LOGIN_RESULT = 1008;

    /**
     * Builds a wallet login model from option type "2", the stored login key as token and the user
     * code of the profile that handleUserData saved under the same preference key, then hands it
     * to the wallet SDK. It needs that profile to have been stored first.
     */
    public void getIntentActivity() {
        NipLoginModel mNILoginModel = new NipLoginModel();
        mNILoginModel.setOptionType("2");
        mNILoginModel.setToken(ShareperfenceUtil.getLoginKey(mainActivity));
        UserData userData = ShareperfenceUtil.getEntryForShare(mainActivity, "user_data_shareprefence", UserData.class);// 获得用户信息对象
        // Concatenating with an empty string turns the user code into the String the model takes.
        mNILoginModel.setUserId("" + userData.usercode);
        WalletSdk.getInstanceSdk().getLoginResult(mNILoginModel);
    }

    /**
     * Creates the dialog once and reuses it on later calls; nothing is shown when the host
     * activity is already finishing.
     */
    @Override
    public void startProgressDialog() {
        if (!getActivity().isFinishing()) {
            if (progressDialog == null) {
                progressDialog = MyProgressDialog.createDialog(getActivity());
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
            progressDialog.show();
        }
    }

    /**
     * Nulling the field after dismissing makes the next startProgressDialog build a new dialog.
     */
    public void stopProgressDialog() {
        if (!getActivity().isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Every ticket reply first stops the progress dialog and re-enables getSecurityTicketData,
     * whatever the outcome, before branching on the type ID.
     */
    @Override
    public void getNetFinish(int typeID) {
        stopProgressDialog();
        mBoolean = true;
        // First-step reply: when os is false the server error is toasted. Otherwise us selects the
        // path: 1 goes straight to wallet login, 2 offers the security center, and 3 asks for a
        // code sent to the user's mobile. Any other us value does nothing.
        if (typeID == 1000) {
            SecurityTicketEticket securityTicketEticket = commonSecurityTicketEticketParser.t;
            if (securityTicketEticket != null) {
                if (securityTicketEticket.os) {
                    if (securityTicketEticket.us == 1) {//验证成功，跳转门票
                        LogUtil.e("a", "=============0000====us:" + securityTicketEticket.us);
                        // 做电子钱包判断
                        getIntentActivity();
                    } else if (securityTicketEticket.us == 2) {//开启安全中心
                        LogUtil.e("a", "=============0000====safe:");
                        String title = "为了您的资产安全，请先启用安全中心，进行安全验证。";
                        String strBt = "启用安全中心";

                        // An earlier dialog is dismissed before the field is replaced, so only one
                        // is on screen.
                        if (orderDialog != null) {
                            orderDialog.dismiss();
                            orderDialog = null;
                        }
                        orderDialog = new OrderElectronicTticket(getActivity(), R.style.myDialogTheme, 0, title, strBt);
                        orderDialog.show();
                        orderDialog.setOnDialogClickListener(new OrderElectronicTticket.OnDialogClickListener() {
                            @Override
                            public void onCancel() {
                                orderDialog.dismiss();
                            }

                            @Override
                            public void onShare() {
                                orderDialog.dismiss();
                                // 调安全中心去设置
                                String url = "http://msecurity.tickets.example/securityCenter-front-wap/index";
                                LogUtil.e("a", "----------------url: " + url);
                                String title = "安全中心";
                                onClickSafetyCenter(url, title, true);
                            }
                        });
                    } else if (securityTicketEticket.us == 3) {//绑定手机
                        LogUtil.e("a", "=============1111====safe:");
                        String title = "为了您的资产安全，请先启用安全中心绑定手机验证。";
                        String strBt = "我要验证";

                        if (orderDialog != null) {
                            orderDialog.dismiss();
                            orderDialog = null;
                        }
                        orderDialog = new OrderElectronicTticket(getActivity(), R.style.myDialogTheme, 1, title, strBt);
                        // The mobile number comes from the reply so the dialog can show where the
                        // code was sent.
                        orderDialog.setMobile(securityTicketEticket.Mobile);
                        orderDialog.show();
                        orderDialog.setOnDialogClickListener(new OrderElectronicTticket.OnDialogClickListener() {
                            @Override
                            public void onCancel() {
                                orderDialog.dismiss();
                            }

                            @Override
                            public void onShare() {
                                // Confirm reads the typed code and starts the second step; the
                                // dialog stays open until that request succeeds.
                                String sValidatedCode = orderDialog.getEditValidat();
                                getSecurityValidatedCode(sValidatedCode);
                            }
                        });
                    }
                } else {
                    LogUtil.e("a", "=============1111====Toastutil:" + securityTicketEticket.error);
                    Toastutil.showToast(getActivity(), securityTicketEticket.error);
                }
            }
        } else if (typeID == 1001) {
            SecurityTicketEticket eTicketResult = commonSecurityTicketEticketParser.t;
            if (eTicketResult != null) {
                if (eTicketResult.os) {
                    // 做电子钱包判断
                    getIntentActivity();
                    if (orderDialog != null) {
                        orderDialog.dismiss();
                    }
                } else {
                    LogUtil.e("a", "=============2222====Toastutil:" + eTicketResult.error);
                    Toastutil.showToast(getActivity(), eTicketResult.error);
                }
            }
        }
    }

    /**
     * Second step: submits the typed verification code with the login key. For a blank or null
     * code it toasts a warning and closes the progress dialog without sending anything.
     */
    public void getSecurityValidatedCode(String ValidatedCode) {
        startProgressDialog();
        HashMap<String, String> parmas = new HashMap<>();
        String loginkey = ShareperfenceUtil.getLoginKey(getActivity());
        if (!TextUtils.isEmpty(loginkey)) {
            parmas.put("loginkey", loginkey);
        }
        if (TextUtils.isEmpty(ValidatedCode)) {
            Toastutil.showToast(getActivity(), "输入的验证码不能为空。");
            stopProgressDialog();
        } else {
            parmas.put("ValidatedCode", ValidatedCode);
            parmas.put("useCash", "false");

            // Both values are masked with asterisks so the key and code never reach the log.
            LogUtil.e("a", "================SecurityValidatedCode===============loginkey:" + (TextUtils.isEmpty(loginkey) ? "" : "***"));
            LogUtil.e("a", "================SecurityValidatedCode===============ValidatedCode:***");

            // Type 1001 routes the reply to the second branch of getNetFinish; the new parser
            // replaces the first-step one.
            httpCallTicketBack = new HttpCallTicketBack(1001, MyFragment.this);
            commonSecurityTicketEticketParser = new CommonParser<>(SecurityTicketEticket.class);
            DMHttpConnection.getMyData(getActivity(), "http://mapi.tickets.example/SecurityTicket/OpenEticket.aspx", parmas, commonSecurityTicketEticketParser, httpCallTicketBack);
        }
    }

    private void initView(View view) {
        mainActivity = (MainActivity) getActivity();
        // The wallet SDK is given its base address each time the view is built, before any
        // getLoginResult call.
        WalletSdk.getInstanceSdk().init(mainActivity, "http://appapi.pj.tickets.example/".trim());
        mUserDataParser = new UserDataParser();
        icon_title = (ImageView) view.findViewById(R.id.user_img_head);
        username = (TextView) view.findViewById(R.id.tv_name);
        escore_text = (TextView) view.findViewById(R.id.tv_integral);
        ordernum_text = (TextView) view.findViewById(R.id.tv_order_num);
        eticket_text = (TextView) view.findViewById(R.id.tv_ticket_num);
        coupon_text = (TextView) view.findViewById(R.id.tv_coupon_num);
        pull_refresh_layout = (PullToRefreshLayout) view.findViewById(R.id.pull_refresh_layout);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        rl_subscribe = (RelativeLayout) view.findViewById(R.id.rl_subscribe);
        // The subscribe tile goes through this fragment's own onClick; the other tiles get
        // anonymous listeners in registerListener.
        rl_subscribe.setOnClickListener(this);

        ActionBarPullRefresh abp = new ActionBarPullRefresh();
        // A pull gesture reloads the profile; MyCallBack.OnNetFinish ends the refresh indicator.
        abp.init(mainActivity, pull_refresh_layout, scrollview, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                getUserData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the subscribe tile is handled here; other IDs fall through to the base class call
        // above.
        switch (v.getId()) {
            // 订阅布局
            case R.id.rl_subscribe:
                Intent intent = new Intent(mainActivity, SubscribeActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void registerListener(View view) {
        view.findViewById(R.id.lay_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orders and collections use myJumpToTarget, which only needs a login key and not
                // a loaded profile.
                myJumpToTarget(OrderActivity.class);
            }
        });

        view.findViewById(R.id.lay_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myJumpToTarget(MyCollectActivity.class);
            }
        });

        view.findViewById(R.id.lay_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The address list goes through jumpToTarget, which also needs the loaded profile
                // to pass memberId.
                jumpToTarget(AddressListActivity.class);
            }
        });
        view.findViewById(R.id.rl_ticket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getSecurityTicketData();
            }
        });


        view.findViewById(R.id.lay_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://mwallet.tickets.example/ewallet-front-web-wap/accountAccess/myEwallet";
                LogUtil.e("a", "----------------url: " + url);
                String title = "电子钱包";
                // The wallet and security-center tiles open the web view only when a login key is
                // stored.
                onClickSafetyCenter(url, title, true);
            }
        });
        view.findViewById(R.id.lay_safety_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 我的->安全中心
                String url = "http://msecurity.tickets.example/securityCenter-front-wap/index";
                LogUtil.e("a", "----------------url: " + url);
                String title = "安全中心";
                onClickSafetyCenter(url, title, true);
            }
        });

        view.findViewById(R.id.lay_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coupons and profile editing open with no login check here.
                UserCouponsActivity.invoke(mainActivity);
            }
        });
        view.findViewById(R.id.ray_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ModifyUserDataActivity.invoke(mainActivity);
            }
        });
        view.findViewById(R.id.down_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing the download address can throw when no app handles it; the exception is
                // logged instead of crashing.
                try {
                    Uri uri = Uri.parse("http://wanapi.tickets.example/download/app_market.apk");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
        });
    }
    // 跳安全中心
    public void  onClickSafetyCenter(String url ,String title ,boolean status){
        String loginkey = ShareperfenceUtil.getLoginKey(mainActivity);
        if(!TextUtils.isEmpty(loginkey)){
            Intent intent = new Intent(mainActivity, WebViewActivity.class) ;
            intent.putExtra("url" ,url) ;
            intent.putExtra("status" ,status) ;
            intent.putExtra("title" ,title) ;
            startActivity(intent) ;
        }

    }
    /**
     * Without a login key it opens LoginActivity with from=1 and the target's simple name, e.g.
     * "AddressListActivity". With a key but no loaded profile it returns without navigating.
     * Otherwise it opens the target with memberId and type "morenpeisong".
     */
    private void jumpToTarget(Class clazz) {
        String loginkey = ShareperfenceUtil.getLoginKey(mainActivity);
        String activityName = clazz.getSimpleName();
        Intent intent = new Intent();
        if (TextUtils.isEmpty(loginkey)) {
            intent.putExtra("from", 1);
            intent.putExtra("activity_name", activityName);
            intent.setClass(mainActivity, LoginActivity.class);
        } else {
            //获取个人信息对象失败，直接不跳转

            if (mUserDataParser.userData == null) {
                return;
            }
            intent.putExtra("memberId", mUserDataParser.userData.usercode);
            intent.putExtra("type", "morenpeisong");
            intent.setClass(mainActivity, clazz);
        }
        startActivity(intent);
    }

    /**
     * Same login gate as jumpToTarget, but it opens the target with no extras and without needing
     * the profile.
     */
    private void myJumpToTarget(Class clazz) {
        String loginkey = ShareperfenceUtil.getLoginKey(mainActivity);
        String activityName = clazz.getSimpleName();
        Intent intent = new Intent();
        if (TextUtils.isEmpty(loginkey)) {
            intent.putExtra("from", 1);
            intent.putExtra("activity_name", activityName);
            intent.setClass(mainActivity, LoginActivity.class);
        } else {
            intent.setClass(mainActivity, clazz);
        }
        startActivity(intent);
    }

    /**
     * Shows the refresh indicator and posts the login key with useCash=false; the parsed result
     * lands in mUserDataParser and MyCallBack reacts to it.
     */
    private void getUserData() {
        pull_refresh_layout.setRefreshing(true);
        HashMap<String, String> map = new HashMap<String, String>();
        // 获取登录key
        map.put("loginkey", ShareperfenceUtil.getLoginKey(mainActivity));
        map.put("useCash", "false");
        DMHttpConnection.getData(mainActivity, "http://mapi.tickets.example/NMy.aspx", map, mUserDataParser, new MyCallBack());
    }

    /**
     * Cached and fresh responses both refresh the views, a not-modified response leaves them as
     * they are, a failure shows a toast, and finish ends the pull-to-refresh indicator.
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
            pull_refresh_layout.setRefreshComplete();
        }

    }

    /**
     * 获得用户信息后，处理对象
     */
    private void handleUserData() {
        mUserData = mUserDataParser.userData; // 获得用户信息对象
        if (mUserData != null) {
            if (mUserData.os) {
                username.setText(mUserData.name);
                ordernum_text.setVisibility(View.GONE);
                escore_text.setText(String.valueOf(mUserData.integral));
                // For example couponNum 3 shows "3张未使用", while 0 or less hides the label.
                if (mUserData.couponNum > 0) {
                    coupon_text.setText(mUserData.couponNum + "张未使用");
                    coupon_text.setVisibility(View.VISIBLE);
                } else {
                    coupon_text.setVisibility(View.GONE);
                }

                // An empty balance leaves the label's previous text in place.
                if (!TextUtils.isEmpty(mUserData.walletbalance)) {
                    eticket_text.setText(""
                            + mUserData.walletbalance);
                }
                // Caching here is what lets getIntentActivity read the user code later.
                ShareperfenceUtil.setShareForEntry(mainActivity, "user_data_shareprefence", mUserData); // 将用户信息对象放入SharePreference中
                // 　设置用户头像
                String url = ImageAddress.getCustomWidthAndHeightImageAddress(mUserData.pic, 100, 100, 7);
                Random random = new Random();
                // A random number appended to the address makes each load a different URI, so the
                // image loader does not reuse the avatar cached for an earlier one.
                url = url + "&ran=" + random.nextInt();
                // Clearing the bitmap hides the old avatar until the new one arrives.
                icon_title.setTag(url);
                icon_title.setImageBitmap(null);
                imageLoader.displayImage(url, icon_title, options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                        // The previous rounded bitmap is released before its reference is
                        // overwritten, so only the newest is held.
                        if (userImage != null) {
                            ToolsForImage.releaseBitmap(userImage);
                        }
                        Bitmap bts = ToolsForImage.getRoundedCornerBitmap(arg2);
                        userImage = bts;
                        icon_title.setImageBitmap(bts);
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                    }
                });

            } else {
                // A failed profile response drops the login key so the user is treated as logged
                // out; the order label is cleared too.
                ShareperfenceUtil.setLoginKey(mainActivity, ""); // 为空
                ordernum_text.setText("");
            }
        }
    }

    @Override
    public void dealHeaderClick(int type) {
        if (type == 4) {
            mainActivity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userImage != null) {
            ToolsForImage.releaseBitmap(userImage);
        }
    }

}
