package cn.ixtanix.mine.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.base.BaseFragment;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.model.LocalBanner;
import cn.ixtanix.commonbusiness.model.MyPageAdvert;
import cn.ixtanix.commonbusiness.model.UnReadMsgCountResponse;
import cn.ixtanix.commonbusiness.model.UserData;
import cn.ixtanix.commonbusiness.parser.UserDataParser;
import cn.ixtanix.commonbusiness.view.OrderElectronicTticket;
import cn.ixtanix.gesture.RestGesturePwdActivity;
import cn.ixtanix.gesture.model.HasGestureSecurityBean;
import cn.ixtanix.h5container.H5MainActivity;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.message.MessageMainActivity;
import cn.ixtanix.message.alime.util.AliMeUtil;
import cn.ixtanix.mine.activity.AddressListActivity;
import cn.ixtanix.mine.activity.IntegralActivity;
import cn.ixtanix.mine.activity.ModifyUserDataActivity;
import cn.ixtanix.mine.activity.MyCollectActivity;
import cn.ixtanix.mine.activity.RealNameAuthenticateActivity;
import cn.ixtanix.mine.activity.SubscribeActivity;
import cn.ixtanix.mine.activity.UserCouponsActivity;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.callback.HttpCallTicketBack;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.page.PageManager;
import cn.ixtanix.setting.SettingActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderActivity;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.SecurityTicketEticket;
import cn.ixtanix.uikit.statusbarcompat.niorgai.StatusBarCompat;
import cn.ixtanix.util.BitmapUtil;
import cn.ixtanix.common.util.DamaiPushUserInfo;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import cn.ixtanix.common.app.base.BaseActivity;
import com.syreren.common.commonutils.GlideRoundTransformUtil;
import cn.ixtanix.common.app.widget.DMProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Implements HttpCallTicketBack.DataCallBack so that the security-ticket requests built in
 * securityTicketData and getSecurityValidatedCode report back through getNetFinish with the type
 * id they were created with.
 */
public class MineMainFragment extends BaseFragment implements HttpCallTicketBack.DataCallBack{

    private static final String TAG = "MineMainFragment";

    /**
     * Longest user name shown unchanged; setUserName cuts longer names to this many characters and
     * appends ELLIPSIS.
     */
    private static final int MAX_LENGTH_DISPLAY_USER_NAME = 12;
    /**
     * Unicode code point U+2026, the horizontal ellipsis, turned into a character by the char cast
     * in setUserName.
     */
    private static final int ELLIPSIS = 8230;

    private LinearLayout damai_order_send;
    private LinearLayout damai_order_comment;
    private LinearLayout damai_order_pay;
    private LinearLayout my_ticket_unuse;// 未验证
    private LinearLayout my_ticket_in;// 转入
    private LinearLayout my_ticket_out;// 转出

    private ImageView icon_title;
    private PullToRefreshLayout pull_refresh_layout;
    private ScrollView scrollview;
    private FrameLayout fl_header_user;
    private TextView username;
    private ImageLoader imageLoader = ImageLoader.a();
    /**
     * Parser passed to every profile request; its userData field is read after each response by
     * handleUserData, by jumpToTarget and by the header click branch, so it holds the latest
     * parsed profile, or null before the first one arrives.
     */
    private UserDataParser mUserDataParser;
    /**
     * Copy of the last parsed profile taken in handleUserData; setLoginView reads wallet balance,
     * coupon count and points from it and does nothing while it is null.
     */
    private UserData mUserData;
    /**
     * Host activity captured in initView; used as the Context for most intents and for starting
     * login from the header.
     */
    private Activity mainActivity;
    private TextView tv_user_management;

    private TextView tv_user_level;

    private ImageView msg_point;//消息角标
    private TextView tv_integral_num;
    private TextView tv_coupon_num;
    private TextView tv_ticket_num;
    private TextView tv_ticket_yuan;

    private LinearLayout my_goto_realname;
    private ImageView my_banner;

    private View mHeaderView; //头标题布局
    private View mTitleBarSpaceView; //状态栏高度空间View
    private View mTitleViewButtomLine;
    private TextView mTvSetting;
    private LinearLayout rl_subscribe;

    private LinearLayout rl_vip;

    /**
     * Tab positions inside the wallet screen; turnPiaoJia(int) turns them into the login request
     * codes 1100 to 1103 so the same tab can be reopened after login.
     */
    private static final int TICKET_WALLET_ALL = 0;
    private static final int TICKET_WALLET_UNUSE = 1;
    private static final int TICKET_WALLET_INTO = 2;
    private static final int TICKET_WALLET_OUT = 3;
    private LinearLayout rl_wallet_show;
    private TextView tv_wallet_number;
    public static final int REQUEST = 257;
    /**
     * Request code for the wallet launch in getUsableTicketNumber; onActivityResult reads the
     * "number" extra for it and shows or hides tv_wallet_number.
     */
    private static final int GET_NUMBER = 258;
    private ImageView iv_msg_icon;
    private FrameLayout magLayout;        //消息布局

    /**
     * Current security dialog; each new one dismisses and replaces the previous so at most one is
     * on screen, and its click callbacks read this field back.
     */
    OrderElectronicTticket orderDialog;
    /**
     * Read only in the typeId 1003 branch of getNetFinish, where it must be true for the toast to
     * show.
     */
    private boolean bCommonSecurity;
    private HttpCallTicketBack httpCallTicketBack;
    /**
     * Parser shared with getNetFinish: each security request replaces it and getNetFinish reads
     * its t field, so only the response to the most recent request can be read back.
     */
    private CommonParser<SecurityTicketEticket> commonSecurityTicketEticketParser;

    /**
     * Glide manager bound to this fragment; created in onCreateView, used for the banner in
     * initBottomAD and paused in onDestroyView.
     */
    private RequestManager glideRequestManager;

    private Resources mResource;
    //    广播广播接收者接收是否是用户修改了头像
    private IntentFilter mIntentFilter;
    /**
     * Receiver for profile change broadcasts; null means not registered, which lets onResume
     * register it once and onDestroyView unregister it once.
     */
    private MBroadCast mBroadCast;
    /**
     * When true, the next successful handleUserData launches the ticket sync screen and clears it;
     * onResume sets it again each time the 15-second ticket count refresh runs.
     */
    private Boolean isLoadOnce = true;
    /**
     * False until the first onPause; once true, every later onResume refetches the profile, while
     * the first resume relies on the fetch started in onActivityCreated.
     */
    private Boolean isResume = false;

    /**
     * Wall-clock time in milliseconds of the last ticket count request; zero lets the first
     * logged-in onResume pass the 15-second check.
     */
    private long getIntervalTime = 0;

    /**
     * Guard for getSecurityTicketData: false while an open-ticket request is running and reset to
     * true in getNetFinish, so repeated taps do not start parallel requests.
     */
    boolean mBoolean = true;
    /**
     * Request code for the settings screen started from the title bar.
     */
    private final int SETTING_RESULT = 1009;
    /**
     * Request code used when the header starts login through the host activity.
     */
    private final int LOGIN_RESULT = 1008;
    /**
     * Set by the logout broadcast branch; while true, handleUserData skips caching the user and
     * setting the push alias, and MyCallBack clears it after each new response.
     */
    private boolean isOUtBroudCast = false;//广播中的退出登陆的广播

    /**
     * Shows the toast now and, through execToast, again every 2000 ms while the counter stays
     * non-negative; for cnt = 2 it is shown three times, at 0, 2 and 4 seconds, and the call with
     * -1 ends the chain.
     */
    private void showMyToast(final Toast toast, final int cnt) {
        if(cnt>=0){
            toast.show();
            execToast(toast, cnt );
        }
    }


    /**
     * Schedules one delayed run on a new java.util.Timer, which runs it on that timer's own
     * thread, calling back into showMyToast with the counter lowered by one.
     */
    private void execToast(final Toast toast,final int cnt) {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.e("a","==============timer===========");
                showMyToast(toast, cnt - 1);
            }
        }, 2000);
    }


    /**
     * Inflates the layout and binds views and listeners before creating the Glide manager, so the
     * manager is ready by the time onResume's banner request ends in initBottomAD.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_usercenter_new, container, false);
        // Cached so the network callbacks can look up the generic error toast text.
        mResource = mActivity.getResources();
        initView(view);
        registerListener(view);
        glideRequestManager = Glide.with(this);
        return view;
    }



    /**
     * Starts the first profile fetch when a login key is stored: counters are zeroed and the name,
     * management link and level are blanked until handleUserData fills them. The logged-out look
     * is left to onResume.
     */
    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(!TextUtils.isEmpty(DamaiShareperfence.getLoginKey())){
            username.setText("");
            noLoginView();
            tv_user_management.setVisibility(View.GONE);
            tv_user_level.setVisibility(View.GONE);
            getUserData(true);
        }
    }

    /**
     * Refreshes the screen on each return. With a login key it may refresh the ticket count and
     * the profile; without one it resets the header to the logged-out look. Both paths then make
     * sure the receiver is registered and reload the message badge and the banner.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
            // Milliseconds since the last ticket count request; returning after 10 s skips the
            // request, returning after 20 s runs it and stamps the new time.
            long time = Calendar.getInstance().getTimeInMillis() - getIntervalTime;
            if (time > 15 * 1000) // 间隔为15秒
            {
                getIntervalTime = Calendar.getInstance().getTimeInMillis();
                // 获取可用电票数量
                getUsableTicketNumber();
                // Arms the one-time ticket sync that handleUserData starts after the next
                // successful profile load.
                isLoadOnce = true;
            }
            // Skipped on the first resume after creation because onActivityCreated has already
            // started the same fetch.
            if(isResume){
                getUserData(true);
            }
        } else {
            // Same logged-out reset as setNoLogin: grey default avatar, placeholder name, hidden
            // real-name prompt, zero counters, hidden management and level views.
            icon_title.setImageResource(R.drawable.default_head_gray);
            username.setText("登录/注册");

            my_goto_realname.setVisibility(View.GONE);
            noLoginView();
            tv_user_management.setText("");
            tv_user_management.setVisibility(View.GONE);
            tv_user_level.setVisibility(View.GONE);
        }

        //   注册广播
        if (mIntentFilter == null) {
            // Both actions make MBroadCast refetch the profile; the filter is built once and
            // reused on later resumes.
            mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("notify.success.message");
            mIntentFilter.addAction("notify.refresh.message");
        }
        // Registered once and kept while paused, until onDestroyView.
        if (getActivity() != null && mBroadCast == null) {
            mBroadCast = new MBroadCast();
            // The RECEIVER_NOT_EXPORTED flag exists from API 33 and keeps other apps from
            // delivering to this receiver; older versions use the plain call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(mBroadCast, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(mBroadCast, mIntentFilter);
            }
        }

        //获取未读消息数
        loadUnReadMsgCount();

        //获取广告内容
        loadAdFromServer();
    }

    /**
     * 获取可用电票接口
     */
    private void getUsableTicketNumber() {
        // Starts the wallet screen named by AppBundle with getNumber=true and GET_NUMBER as the
        // request code; the count only comes back through onActivityResult, which updates
        // tv_wallet_number.
        Intent mIntent = new Intent();
        mIntent.setClassName(getActivity(), AppBundle.WalletNumberActivity());
        mIntent.putExtra("getNumber", true);
        startActivityForResult(mIntent, GET_NUMBER);
    }

    /**
     * 从服务端拉取广告内容（User Data里面的POJO）
     */
    private void loadAdFromServer() {
        // Loads the banner for the bottom of the page with osType 2; the body is parsed as
        // UserData only to take its myPageAdvert field for initBottomAD.
        java.util.Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("osType", "2");
        OkHttpUtils.get().url("https://mapi.tickets.example/MyPageAdvert.aspx").params(paramsMap)
                .headers(DMHttpApi.getHeaderMap(false, null))
                .build().execute(new Callback() {
            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                LogUtil.d(TAG, "parseNetworkResponse() called with: response = [" + response + "]");
                if (response == null) {
                    return null;
                }
                return HttpApi.getGzipFun("https://mapi.tickets.example/MyPageAdvert.aspx", response, false);
            }

            @Override
            public void onError(Call call, Exception e) {
                LogUtil.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                LogUtil.d(TAG, "onResponse() called with: response = [" + response + "]");
                // An empty body shows the generic network toast and leaves the banner as it was.
                if (TextUtils.isEmpty(response)) {
                    Toast.makeText(mActivity, mResource.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    UserData userData = gson.fromJson(response, UserData.class);
                    initBottomAD(userData.myPageAdvert);
                }
            }
        });

    }

    /**
     * Resets the header to the logged-out look; getUserData calls it right after dropping the
     * login key for an account without a bound mobile.
     */
    private void setNoLogin() {
        username.setText("登录/注册");
        icon_title.setImageResource(R.drawable.default_head_gray);
        my_goto_realname.setVisibility(View.GONE);
        noLoginView();
        tv_user_management.setText("");
        tv_user_management.setVisibility(View.GONE);
        tv_user_level.setVisibility(View.GONE);
    }

    /**
     * 获取未读消息
     */
    private void loadUnReadMsgCount() {
        // Only asks for the unread count while logged in; logged-out users keep the badge hidden
        // as set in initMsgView.
        String loginKey=DamaiShareperfence.getLoginKey();
        if (!TextUtils.isEmpty(loginKey)) {
            java.util.Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("loginkey",loginKey);
            paramsMap.put("osType", "2");
            paramsMap.put("apiVersion", "1");
            OkHttpUtils.get().url("https://gw.tickets.example/appmessage/message/mapi/user/1/unReadCount.json").params(paramsMap)
                    .headers(DMHttpApi.getHeaderMap(false, null))
                    .build().execute(new Callback() {
                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    LogUtil.d(TAG, "parseNetworkResponse() called with: response = [" + response + "]");
                    if (response == null) {
                        return null;
                    }
                    return HttpApi.getGzipFun("https://gw.tickets.example/appmessage/message/mapi/user/1/unReadCount.json", response, false);
                }

                @Override
                public void onError(Call call, Exception e) {
                    LogUtil.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response) {
                    LogUtil.d(TAG, "onResponse() called with: response = [" + response + "]");
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(mActivity, mResource.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                    } else {
                        Gson gson = new Gson();
                        UnReadMsgCountResponse unReadMsgCountResponse = gson.fromJson(response, UnReadMsgCountResponse.class);
                        if(unReadMsgCountResponse!=null){
                            // os reports success. Within it, us 0 means the login is no longer
                            // valid, so the badge is hidden and login opened, while us 1 shows the
                            // badge only for a positive count (3 unread shows it, 0 hides it). Any
                            // other us leaves the badge as it was, and os false hides it.
                            if (unReadMsgCountResponse.os) {
                                if (0 == unReadMsgCountResponse.us) {
                                    msg_point.setVisibility(View.INVISIBLE);
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    startActivity(intent);
                                } else if (1 == unReadMsgCountResponse.us) {
                                    int unReadCount = unReadMsgCountResponse.unReadCount;
                                    msg_point.setVisibility(unReadCount > 0 ? View.VISIBLE : View.INVISIBLE);
                                }
                            } else {
                                msg_point.setVisibility(View.INVISIBLE);
                            }
                        }

                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Marks that the fragment has been paused once, so the next onResume refetches the
        // profile.
        isResume = true;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pauses pending banner loads before the view goes, then unregisters the receiver and
        // nulls it so a recreated view's onResume registers a fresh one.
        glideRequestManager.pauseRequests();
        super.onDestroyView();
        if (mBroadCast != null && getActivity() != null) {
            getActivity().unregisterReceiver(mBroadCast);
            mBroadCast = null;
        }
    }




    /**
     * Entry point for opening the electronic tickets: shows the progress dialog and sends the
     * open-ticket request with type id 1000, but only while no earlier call is still waiting for
     * getNetFinish.
     */
    public void getSecurityTicketData(){
        if(mBoolean){
            mBoolean = false;
            startProgressDialog();
            securityTicketData(1000);
        }
    }

    /**
     * Builds the open-ticket request: the login key is added only when present and useCache=false
     * asks for fresh data. A new HttpCallTicketBack carries typeId back to getNetFinish, and a new
     * parser replaces the shared field that getNetFinish reads.
     */
    public void securityTicketData(int typeId) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        String loginkey = DamaiShareperfence.getLoginKey();
        if (!TextUtils.isEmpty(loginkey)) {
            paramMap.put("loginkey", loginkey);
        }
        paramMap.put("useCache", "false");
        httpCallTicketBack = new HttpCallTicketBack(typeId, this);
        commonSecurityTicketEticketParser = new CommonParser(SecurityTicketEticket.class);
        DMHttpConnection.getMyData(getActivity(), "https://mapi.tickets.example/SecurityTicket/OpenEticket.aspx",
                paramMap, commonSecurityTicketEticketParser, httpCallTicketBack);
    }

    /**
     * Opens the wallet main screen on tab 0 with type 2, but only once handleUserData has cached a
     * user under user_data_shareprefence; otherwise the call does nothing.
     */
    public void getIntentActivity(){
        UserData userData = (UserData) DamaiShareperfence.getEntryForShare("user_data_shareprefence", UserData.class);
        if (userData != null) {
            Intent mIntent = new Intent();
            mIntent.setClassName(getActivity(), AppBundle.WalletMainActivity());
            mIntent.putExtra("type", "2");
            mIntent.putExtra("position", 0);
            getActivity().startActivity(mIntent);
        }
    }

    /**
     * Same as the no-argument form but opens the given tab, one of the TICKET_WALLET_* positions.
     */
    public void getIntentActivity(int position){
        UserData userData = (UserData) DamaiShareperfence.getEntryForShare("user_data_shareprefence", UserData.class);
        if (userData != null) {
            Intent mIntent = new Intent();
            mIntent.setClassName(getActivity(), AppBundle.WalletMainActivity());
            mIntent.putExtra("type", "2");
            mIntent.putExtra("position", position);
            getActivity().startActivity(mIntent);
        }
    }

    /**
     * Creates the dialog lazily and reuses it until stopProgressDialog clears it; nothing is shown
     * while the host activity is finishing.
     */
    @Override
    public void startProgressDialog() {
        if (getActivity().isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            Context context = getActivity();
            progressDialog = new DMProgressDialog(context).createDialog();
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                }
            });
        }
        progressDialog.show();
    }

    /**
     * Dismisses the dialog and nulls the field so the next start builds a new one; a second call
     * in a row does nothing because the field is already null.
     */
    @Override
    public void stopProgressDialog() {
        if (getActivity().isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Receives every security-ticket response. It first hides the dialog and re-enables
     * getSecurityTicketData, then branches on the type id the request was made with: 1000
     * open-ticket, 1001 code verification, 1003 the common security check. Each branch reads the
     * shared parser, which only holds the response of the request that set it last.
     */
    @Override
    public void getNetFinish(int typeId) {
        stopProgressDialog();
        mBoolean = true;
        if (typeId == 1000) {
            SecurityTicketEticket securityTicketEticket = commonSecurityTicketEticketParser.t;
            if (securityTicketEticket != null) {
                // With os true, us picks the next step: 1 opens the wallet directly, 2 asks the
                // user to go to the security centre, 3 asks for a mobile verification code. Other
                // us values do nothing; os false shows the server's error text.
                if (securityTicketEticket.os) {
                    if (securityTicketEticket.us == 1) {
                        LogUtil.e("a", "=============0000====us:" + securityTicketEticket.us);
                        getIntentActivity();
                    } else if (securityTicketEticket.us == 2) {
                        LogUtil.e("a", "=============0000====safe:");
                        String title = TextFormatUtil.getTextFormat(getActivity(), R.string.dialog_electronic_ticket_security_verification_02);
                        String subTitle = TextFormatUtil.getTextFormat(getActivity(), R.string.damai_orderdetailnew_security_center);
                        // Replaces any dialog still open so only this one remains and the listener
                        // below dismisses the right one.
                        if(orderDialog != null){
                            orderDialog.dismiss();
                            orderDialog = null;
                        }
                        orderDialog = new OrderElectronicTticket(getActivity(), R.style.myDialogTheme, 0, title, subTitle);
                        orderDialog.show();
                        orderDialog.setOnDialogClickListener(new OrderElectronicTticket.OnDialogClickListener() {
                            @Override
                            public void onCancel() {
                                orderDialog.dismiss();
                            }

                            @Override
                            public void onShare() {
                                // Confirming closes the dialog and opens the security centre page
                                // in the web container; onClickSafetyCenter does nothing if the
                                // login key has been cleared in the meantime.
                                orderDialog.dismiss();
                                String url = "https://msecurity.tickets.example/securityCenter-front-wap/index";
                                LogUtil.e("a", "----------------url: " + url);
                                String title = TextFormatUtil.getTextFormat(getActivity(), R.string.damai_usercenter_security_center);
                                onClickSafetyCenter(url, title, true);
                            }
                        });
                    } else if (securityTicketEticket.us == 3) {
                        LogUtil.e("a", "=============1111====safe:");
                        String title = TextFormatUtil.getTextFormat(getActivity(), R.string.damai_orderdetailnew_binding_phone);
                        String subTitle = TextFormatUtil.getTextFormat(getActivity(), R.string.damai_orderdetailnew_want_verification);
                        if(orderDialog != null){
                            orderDialog.dismiss();
                            orderDialog = null;
                        }
                        orderDialog = new OrderElectronicTticket(getActivity(), R.style.myDialogTheme, 1, title, subTitle);
                        // Dialog type 1 shows the bound mobile number next to the code input.
                        orderDialog.setMobile(securityTicketEticket.Mobile);
                        orderDialog.show();
                        orderDialog.setOnDialogClickListener(new OrderElectronicTticket.OnDialogClickListener() {
                            @Override
                            public void onCancel() {
                                orderDialog.dismiss();
                            }

                            @Override
                            public void onShare() {
                                // Sends the typed code; getSecurityValidatedCode handles an empty
                                // entry itself, and the dialog stays open until a 1001 response
                                // succeeds.
                                String editText = orderDialog.getEditValidat();
                                getSecurityValidatedCode(editText);
                            }
                        });
                    }
                } else {
                    ToastUtil.getInstance().showToast(getActivity(), securityTicketEticket.error);
                }
            }
        } else if (typeId == 1001) {
            SecurityTicketEticket securityTicketEticket = commonSecurityTicketEticketParser.t;
            if (securityTicketEticket != null) {
                if (securityTicketEticket.os) {
                    // A verified code opens the wallet and then closes the dialog; a rejected one
                    // keeps it open and shows the server error so the user can try again.
                    getIntentActivity();
                    if(orderDialog != null){
                        orderDialog.dismiss();
                    }
                }else {
                    LogUtil.e("a", "=============2222====ToastUtil.getInstance():" + securityTicketEticket.error);
                    ToastUtil.getInstance().showToast(getActivity(), securityTicketEticket.error);
                }
            }
        } else if(typeId == 1003){
            LogUtil.e("a","=================================typeID：" + typeId);
            SecurityTicketEticket securityTicketEticket = commonSecurityTicketEticketParser.t;
            if (securityTicketEticket != null) {
                if (securityTicketEticket.os) {
                    // Any successful response clears the stored common-security flag; the toast
                    // appears only when us is 2 and bCommonSecurity is true.
                    DamaiShareperfence.setCommonSecurity(false);
                    LogUtil.e("a", "=================================Us：" + securityTicketEticket.us);
                    if (securityTicketEticket.us == 2 && bCommonSecurity) {
                        Toast.makeText(getActivity().getApplicationContext(),
                                TextFormatUtil.getTextFormat(getActivity(), R.string.data_string_040),
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    }

    /**
     * 验证校验码是否正确
     *
     * @param textValidatedCode
     */
    public void getSecurityValidatedCode(String textValidatedCode) {
        // The dialog is shown before the code is checked, so the empty-code path must stop it
        // again. A non-empty code is sent with type id 1001 and a fresh shared parser, so its
        // answer lands in the 1001 branch of getNetFinish.
        startProgressDialog();
        HashMap<String, String> paramMap = new HashMap<String, String>();
        String loginKey = DamaiShareperfence.getLoginKey();
        if (!TextUtils.isEmpty(loginKey)) {
            paramMap.put("loginkey", loginKey);
        }
        if (TextUtils.isEmpty(textValidatedCode)) {
            ToastUtil.getInstance().showToast(getActivity(),
                    TextFormatUtil.getTextFormat(getActivity(), R.string.damai_orderdetailnew_input_verification));
            stopProgressDialog();
        } else {
            paramMap.put("ValidatedCode", textValidatedCode);
            paramMap.put("useCache", "false");
            httpCallTicketBack = new HttpCallTicketBack(1001, this);
            commonSecurityTicketEticketParser = new CommonParser(SecurityTicketEticket.class);
            DMHttpConnection.getMyData(getActivity(), "https://mapi.tickets.example/SecurityTicket/OpenEticket.aspx",
                    paramMap, commonSecurityTicketEticketParser, httpCallTicketBack);
        }
    }


    /**
     * Binds the header, counters, order shortcuts and wallet views; most are wired to this
     * fragment's onClick, so a new clickable view added here also needs a branch there. The
     * real-name prompt starts hidden until handleUserData finds the name unverified.
     */
    private void initView(View view) {
        mainActivity = getActivity();
        initTitleView(view);

        mUserDataParser = new UserDataParser();
        fl_header_user = (FrameLayout) view.findViewById(R.id.fl_header_user);
        fl_header_user.setOnClickListener(this);
        icon_title = (ImageView) view.findViewById(R.id.user_img_head);
        username = (TextView) view.findViewById(R.id.tv_name);
        username.setOnClickListener(this);
        pull_refresh_layout = (PullToRefreshLayout) view.findViewById(R.id.pull_refresh_layout);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        rl_subscribe = (LinearLayout) view.findViewById(R.id.rl_subscribe);
        rl_subscribe.setOnClickListener(this);

        // Attaches pull-to-refresh to the scroll view; the spinner is turned on by getUserData and
        // stopped in MyCallBack.OnNetFinish.
        new ActionBarPullRefresh().init(mainActivity, pull_refresh_layout, scrollview, null);
        tv_user_management = (TextView) view.findViewById(R.id.tv_user_management);
        tv_user_management.setOnClickListener(this);
        tv_user_level = (TextView) view.findViewById(R.id.tv_user_level);
        tv_user_level.setOnClickListener(this);
        my_banner = (ImageView) view.findViewById(R.id.my_banner);
        tv_integral_num = (TextView) view.findViewById(R.id.tv_integral_num);
        tv_coupon_num = (TextView) view.findViewById(R.id.tv_coupon_num);
        tv_ticket_num = (TextView) view.findViewById(R.id.tv_ticket_num);
        tv_ticket_yuan = (TextView) view.findViewById(R.id.tv_ticket_yuan);
        my_goto_realname = (LinearLayout) view.findViewById(R.id.my_goto_realname);
        my_goto_realname.setVisibility(View.GONE);
        my_goto_realname.setOnClickListener(this);

        rl_vip = (LinearLayout) view.findViewById(R.id.rl_vip);
        rl_vip.setOnClickListener(this);


        damai_order_pay = (LinearLayout) view.findViewById(R.id.damai_order_pay);
        damai_order_pay.setOnClickListener(this);
        damai_order_send = (LinearLayout) view.findViewById(R.id.damai_order_send);
        damai_order_send.setOnClickListener(this);
        damai_order_comment = (LinearLayout) view.findViewById(R.id.damai_order_comment);
        damai_order_comment.setOnClickListener(this);

        rl_wallet_show = (LinearLayout) view.findViewById(R.id.rl_wallet_show);
        rl_wallet_show.setOnClickListener(this);
        tv_wallet_number = (TextView) view.findViewById(R.id.tv_wallet_number);
    }

    /**
     * Sets up the custom title bar: the bottom line is hidden, the settings button opens
     * SettingActivity for a result and reports a click, then the message icon and the status bar
     * spacer are prepared.
     */
    private void initTitleView(View view) {
        mHeaderView = view.findViewById(R.id.minepage_title_view);
        mTitleBarSpaceView = mHeaderView.findViewById(R.id.title_bar_space);
        mTitleViewButtomLine = view.findViewById(R.id.v_header_buttom_line);
        mTvSetting = (TextView) view.findViewById(R.id.tv_setting);

        iv_msg_icon = (ImageView) view.findViewById(R.id.iv_msg_icon);
        magLayout = (FrameLayout) view.findViewById(R.id.layout_msg);

        mTitleViewButtomLine.setVisibility(View.GONE);
        mTvSetting.setVisibility(View.VISIBLE);
        mTvSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SettingActivity.class);
                startActivityForResult(intent, SETTING_RESULT);
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getMyMoreClickBuild());
            }
        });
        initMsgView(view);
        initTitleStatusBar();
    }

    /**
     * Makes the status bar translucent and sizes the spacer view to its height so the title
     * content starts below it. Below KitKat the spacer is hidden; from Marshmallow StatusBarCompat
     * clears the bar, and on Lollipop the window colour is set transparent directly.
     */
    private void initTitleStatusBar() {
        StatusBarCompat.translucentStatusBar(getActivity(), true, R.color.transparent);
        int statusHeight = StatusBarCompat.getStatusBarHeight(getActivity());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mTitleBarSpaceView.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams titleContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight);
            mTitleBarSpaceView.setLayoutParams(titleContainerParams);
            mTitleBarSpaceView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarCompat.setStatusbarTransparent(getActivity());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Shows the message area with its badge hidden until loadUnReadMsgCount decides. A tap while
     * logged out opens login with request code 1007, which onActivityResult turns into opening
     * messages; while logged in it hides the badge and opens messages at once.
     */
    private void initMsgView(View view) {
        View iv_msg_icon = view.findViewById(R.id.iv_msg_icon);
        magLayout.setVisibility(View.VISIBLE);
        msg_point = (ImageView) view.findViewById(R.id.iv_msg_point);
        msg_point.setVisibility(View.INVISIBLE);
        iv_msg_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getMyMessageClickBuild());
                if (TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
                    Intent intent = new Intent(mainActivity, LoginActivity.class);
                    startActivityForResult(intent, 1007);
                } else {
                    msg_point.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(mainActivity, MessageMainActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Dispatches taps on the views bound in initView by id. Most branches report an analytics
     * click and then go through a helper that checks the login key, so a logged-out tap ends on
     * the login screen instead of the target.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.rl_subscribe) {
            setClickUTAnalytics(getString(R.string.damai_usercenter_my_subscription), 2, 2);
            // 我的订阅
            turnDingYue();
        } else if (i == R.id.tv_user_level) {
            // M会员跳转H5页面
            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getMyMemberClickBuild());
            entryVipCenter();
        } else if (i == R.id.rl_vip) {
            //跳转到会员中心
            setClickUTAnalytics(getString(R.string.project_huiyuan), 2, 1);
            entryVipCenter();
        } else if (i == R.id.damai_order_pay) {// 待付款
            // fromWhere is a static field on OrderActivity that myJumpToTarget also passes as the
            // "from" extra; it must be set before the call to pick which order list opens.
            OrderActivity.fromWhere = "damai_pay";
            setClickUTAnalytics(getString(R.string.damai_usercenter_order_pay), 1, 1);
            myJumpToTarget(OrderActivity.class, 1000);

        } else if (i == R.id.damai_order_send) {// 待出行
            OrderActivity.fromWhere = "damai_send";
            setClickUTAnalytics(getString(R.string.damai_usercenter_order_send), 1, 2);
            myJumpToTarget(OrderActivity.class, 1000);

        } else if (i == R.id.damai_order_comment) {// 待评论
            OrderActivity.fromWhere = "damai_comment";
            setClickUTAnalytics(getString(R.string.damai_usercenter_order_comment), 1, 3);
            myJumpToTarget(OrderActivity.class, 1000);

        } else if (i == R.id.rl_wallet_show) {// 我的电子票钱包
            setClickUTAnalytics(getActivity().getString(R.string.str_my_tickets), 1, 0);
            turnPiaoJia();
        } else if (i == R.id.tv_user_management || i == R.id.tv_name || i == R.id.fl_header_user) {
            //用户信息，点击跳转至管理界面
            if (mainActivity != null) {
                // The header, name and management label share this branch: logged in, it opens the
                // profile editor, adding the user code when a profile has been parsed; logged out,
                // it opens login.
                if (!TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
                    UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getMyAccountClickBuild());
                    Intent intent = new Intent(getContext(), ModifyUserDataActivity.class);
                    if (mUserDataParser != null && mUserDataParser.userData != null) {
                        intent.putExtra("userCode", mUserDataParser.userData.usercode);
                    }
                    startActivity(intent);
                } else {
                    UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getMyLoginClickBuild());
                    Intent intent = new Intent();
                    intent.setClass(mainActivity, LoginActivity.class);
                    // Started through the host activity, so Android delivers this result to the
                    // activity's onActivityResult rather than to this fragment's.
                    mainActivity.startActivityForResult(intent, LOGIN_RESULT);
                }
            }

        } else if (i == R.id.my_goto_realname) {
            //实名认证
            Bundle mData = new Bundle();
            mData.putBoolean("Login", false); // 是否从登陆进入
            setClickUTAnalytics("实名认证", 0, 999);
            RealNameAuthenticateActivity.jumpRealNameView(mainActivity, mData);
        }
    }

    // M会员跳转H5页面(会员中心)
    private void entryVipCenter() {
        // Logged out, opens login through LoginActivity.invoke with request code 1700; logged in,
        // opens the member centre page in H5MainActivity with status true.
        String loginKey = DamaiShareperfence.getLoginKey();
        if (TextUtils.isEmpty(loginKey)) {
            LoginActivity.invoke(getActivity(), 1700);
        } else {
            Intent intent = new Intent(getActivity(), H5MainActivity.class);
            intent.putExtra("url", "https://mvip.tickets.example");
            intent.putExtra("status", true);
            startActivity(intent);
        }
    }

    /*
    进入到订阅模块
     */
    private void turnDingYue() {
        // Opens subscriptions when logged in; otherwise login with code 1400, which
        // onActivityResult sends back here.
        if (!TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
            Intent intent = new Intent(mainActivity, SubscribeActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(mainActivity, LoginActivity.class);
            startActivityForResult(intent, 1400);
        }
    }

    // 注册监听
    private void registerListener(View view) {

        // A client with a disk cache in the external cache directory is prepared only when that
        // directory exists; 1024 * 1024 * 10 is 10,485,760 bytes, the 10 MB the comment names.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // 指定缓存路径,缓存大小10Mb
        if (getActivity() != null && getActivity().getExternalCacheDir() != null && getActivity().getExternalCacheDir().getAbsoluteFile() != null) {
            Cache cache = new Cache(getActivity().getExternalCacheDir().getAbsoluteFile(), 1024 * 1024 * 10);
            mOkHttpClient.newBuilder().cache(cache);
        }

        // These tiles are wired here rather than in onClick; their request codes 1000, 1500 and
        // 1600 match the onActivityResult branches that repeat the jump after login.
        view.findViewById(R.id.rl_order_show)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The plain value opens the full order list rather than a filtered one.
                        OrderActivity.fromWhere = "damai";
                        setClickUTAnalytics(getString(R.string.str_all_orders), 1, 999);
                        myJumpToTarget(OrderActivity.class, 1000);
                    }
                });

        view.findViewById(R.id.lay_collect).setOnClickListener(new View.OnClickListener() {// 我的收藏
                    @Override
                    public void onClick(View v) {
                        String title = getActivity().getString(R.string.my_collection);
                        setClickUTAnalytics(title, 2, 4);
                        // 我的收藏
                        myJumpToTarget(MyCollectActivity.class, 1500);
                    }
                });

        view.findViewById(R.id.lay_my_kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.damai_projectdetail_damai_service_01);
                setClickUTAnalytics(title, 2, 5);
                //跳转我的客服
                gotoMyKeFu();
            }
        });
        view.findViewById(R.id.lay_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 我的钱包
                String title = TextFormatUtil.getTextFormat(getActivity(), R.string.damai_usercenter_electronic_purse);// 我的钱包
                setClickUTAnalytics(title, 0, 0);
                turnWallet();
            }
        });
        view.findViewById(R.id.lay_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "优惠券";
                setClickUTAnalytics(title, 0, 1);
                // 优惠券
                turnCoupon();
            }
        });
        view.findViewById(R.id.ll_integral).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "积分";
                setClickUTAnalytics(title, 0, 2);
                // 积分
                myJumpToTarget(IntegralActivity.class, 1600);
            }
        });

        view.findViewById(R.id.rl_userdata_address)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 地址管理
                        setClickUTAnalytics(getString(R.string.damai_usercenter_address_manager), 2, 0);
                        jumpToTarget(AddressListActivity.class);
                    }
                });

        view.findViewById(R.id.rl_common_user)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 常用联系人
                        String title = getString(R.string.damai_usercenter_common_user);
                        setClickUTAnalytics(title, 2, 3);
                        // Logged out, opens login with from=1 and AddressListActivity's simple
                        // name as activity_name; logged in, opens the contacts page of the
                        // security centre in the web container.
                        String loginKey = DamaiShareperfence.getLoginKey();
                        String activityName = AddressListActivity.class.getSimpleName();
                        Intent intent = new Intent();
                        if (TextUtils.isEmpty(loginKey)) {
                            intent.putExtra("from", 1);
                            intent.putExtra("activity_name", activityName);
                            intent.setClass(mainActivity, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            String finalUrl = "https://msecurity.tickets.example/securityCenter-front-wap/customerManage/customerManageIndex";
                            Intent raceIntent = new Intent(mainActivity, H5MainActivity.class);
                            raceIntent.putExtra("url", finalUrl);
                            raceIntent.putExtra("status", true);
                            startActivity(raceIntent);
                        }

                    }
                });
    }

    /**
     * Opens coupons directly when logged in; otherwise login with code 1300, which
     * onActivityResult sends back here.
     */
    private void turnCoupon() {
        if (!TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
            UserCouponsActivity.invoke(mainActivity);
        } else {
            Intent intent = new Intent();
            intent.setClass(mainActivity, LoginActivity.class);
            startActivityForResult(intent, 1300);
        }
    }

    /**
     * Wraps one analytics click with a title, a category and a position. In this class category 0
     * is the asset row (wallet 0, coupon 1, points 2), category 1 the order row (ticket wallet 0,
     * pay 1, send 2, comment 3, all orders 999) and category 2 the service list (address 0, member
     * 1, subscribe 2, contacts 3, collect 4, customer service 5).
     */
    private void setClickUTAnalytics(String title, int category, int position) {
        UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getMyCardClickBuild(title, category, position));
    }

    /**
     * Logged in, opens the wallet web page titled with the wallet string; logged out, opens login
     * with code 1200 so onActivityResult can call this again.
     */
    private void turnWallet() {
        String title = TextFormatUtil.getTextFormat(getActivity(), R.string.damai_usercenter_electronic_purse);
        if (!TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
            String URL = "https://mwallet.tickets.example/ewallet-front-web-wap/accountAccess/myEwallet";
            LogUtil.e("a", "----------------url: " + URL);
            onClickSafetyCenter(URL, title, true);
        } else {
            Intent intent = new Intent();
            intent.setClass(mainActivity, LoginActivity.class);
            startActivityForResult(intent, 1200);
        }
    }

    /**
     * Opens a page in H5MainActivity with url, title, status and from=wallet extras; it checks the
     * login key again and does nothing without one.
     */
    public void onClickSafetyCenter(String url, String title, boolean show) {
        if (!TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
            Intent intent = new Intent(mainActivity, H5MainActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("status", show);
            intent.putExtra("title", title);
            intent.putExtra("from", "wallet");
            startActivity(intent);
        }
    }

    /**
     * 封装的 如果登录了，直接跳转，如果没有登录跳到登录界面
     *
     * @param targetActivity 跳转的Activity
     */
    private void jumpToTarget(Class targetActivity) {
        // Unlike myJumpToTarget, login is started without a result, and a logged-in call returns
        // silently while mUserDataParser has no parsed profile yet. With a profile the target gets
        // memberId and type extras.
        String loginKey = DamaiShareperfence.getLoginKey();
        String activityName = targetActivity.getSimpleName();
        Intent intent = new Intent();
        if (TextUtils.isEmpty(loginKey)) {
            intent.putExtra("from", 1);
            intent.putExtra("activity_name", activityName);
            intent.setClass(mainActivity, LoginActivity.class);
        } else {
            if (mUserDataParser.userData == null) {
                return;
            }
            intent.putExtra("memberId", mUserDataParser.userData.usercode);
            intent.putExtra("type", "morenpeisong");
            intent.setClass(mainActivity, targetActivity);
        }
        startActivity(intent);
    }

    /**
     * 封装的 如果登录了，直接跳转，如果没有登录跳到登录界面
     *
     * @param targetActivity 跳转的Activity
     */
    public void myJumpToTarget(Class targetActivity, int requestCode) {
        // Logged out, opens login for a result with from=1 and the target's simple name, so
        // onActivityResult can repeat the jump by request code. Logged in, opens the target with
        // OrderActivity.fromWhere as "from"; since that field is static, targets that are not
        // order lists receive whatever value the last order tap left.
        String loginKey = DamaiShareperfence.getLoginKey();
        String activityName = targetActivity.getSimpleName();// 得到类对象的名字
        Intent intent = new Intent();
        if (TextUtils.isEmpty(loginKey)) {
            intent.putExtra("from", 1);
            intent.putExtra("activity_name", activityName);
            intent.setClass(mainActivity, LoginActivity.class);
            startActivityForResult(intent, requestCode);
        } else {
            intent.setClass(mainActivity, targetActivity);
            intent.putExtra("from", OrderActivity.fromWhere);
            startActivity(intent);
        }
    }

    /**
     * Only RESULT_OK is handled. Most request codes stand for a tap that was sent to login and is
     * replayed here, so 1102 reopens the wallet on tab 2 through turnPiaoJia(2). GET_NUMBER
     * instead carries the ticket count back from the wallet screen, and 999 runs the gesture
     * check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {// 登陆成功
            if (requestCode == 1007) {
                startActivity(new Intent(mainActivity, MessageMainActivity.class));
            } else if (requestCode == 1000) {
                myJumpToTarget(OrderActivity.class, requestCode);
            } else if (requestCode == 1100) {
                turnPiaoJia();
            } else if (requestCode == 1101) {
                turnPiaoJia(1);
            } else if (requestCode == 1102) {
                turnPiaoJia(2);
            } else if (requestCode == 1103) {
                turnPiaoJia(3);
            } else if (requestCode == 1200) {
                turnWallet();
            } else if (requestCode == 1300) {
                turnCoupon();
            } else if (requestCode == 1400) {
                turnDingYue();
            } else if (requestCode == 1500) {
                myJumpToTarget(MyCollectActivity.class, requestCode);
            } else if (requestCode == 1600) {
                myJumpToTarget(IntegralActivity.class, requestCode);
            } else if (requestCode == 999) {
                checkGesture();
            } else if (requestCode == GET_NUMBER) {
                if (data != null) {
                    // A missing extra reads as 0, which hides the count like any value of zero or
                    // less; a count of 4 shows "4".
                    int number = data.getIntExtra("number", 0);
                    if (number > 0) {
                        String string = String.valueOf(number);
                        String temp = string;
                        if (string.contains(".")) {
                            temp = string.split("\\.")[0];
                        }
                        tv_wallet_number.setText(temp);
                        tv_wallet_number.setVisibility(View.VISIBLE);
                    } else {
                        tv_wallet_number.setVisibility(View.GONE);
                    }
                } else {
                    tv_wallet_number.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserData(boolean isOpenRefresh) {
        // Requires a bound mobile: without one, the login key is cleared and the header reset with
        // no request. With one, the spinner follows isOpenRefresh and the profile is requested
        // without cache; the result reaches handleUserData through MyCallBack.
        if (!DamaiShareperfence.getBindMobile()) {
            DamaiShareperfence.setLoginKey("");
            setNoLogin();
            return;
        }
        pull_refresh_layout.setRefreshing(isOpenRefresh);
        HashMap<String, String> paramMap = new HashMap<String, String>();
        boolean useCache = false;
        paramMap.put("loginKey", DamaiShareperfence.getLoginKey());
        paramMap.put("useCache", "" + useCache);
        DMHttpConnection.getData(mainActivity, "https://mapi.tickets.example/NMy.aspx", paramMap, mUserDataParser,
                new MyCallBack(isOpenRefresh));
    }

    /**
     * Callback for getUserData that remembers whether the header should be redrawn. New data is
     * handled only while the host BaseActivity is in the foreground, the logout flag is cleared
     * after each new response, and OnNetFinish stops the refresh spinner.
     */
    private class MyCallBack extends HttpCallBack {
        private boolean isOpenRefresh = false;

        public MyCallBack(boolean isOpenRefresh) {
            this.isOpenRefresh = isOpenRefresh;
        }

        @Override
        public void OnReadCacheSuccess(int cmdStrId, String cacheContent) {
            super.OnReadCacheSuccess(cmdStrId, cacheContent);
        }

        @Override
        public void OnNetNewDataSuccess(int cmdStrId, String newData) {
            super.OnNetNewDataSuccess(cmdStrId, newData);
            // A response arriving while another screen is on top is dropped, so views and the
            // cached user keep their old values until the next fetch.
            if ((getActivity() != null && getActivity() instanceof BaseActivity) && ((BaseActivity) getActivity()).isActivityForeground()) {
                handleUserData(isOpenRefresh);
            }
            isOUtBroudCast = false;
        }

        @Override
        public void OnNetNotModifySuccess(int cmdStrId, String cacheData) {
            super.OnNetNotModifySuccess(cmdStrId, cacheData);
        }

        @Override
        public void OnNetFail(int cmdStrId, String netFailCause) {
            super.OnNetFail(cmdStrId, netFailCause);
        }

        @Override
        public void OnNetFinish(int cmdStrId, String note) {
            super.OnNetFinish(cmdStrId, note);
            pull_refresh_layout.setRefreshComplete();
        }
    }

    private void handleUserData(boolean isOpenRefresh) {
        // Leaves early when the fragment is going away or when no profile was parsed.
        if ((getActivity() != null && getActivity().isFinishing()) || isRemoving() || isDetached()) {
            return;
        }
        mUserData = mUserDataParser.userData;
        if (mUserData == null) {
            return;
        }

        // os true means the profile is valid. isOpenRefresh decides whether the header is redrawn;
        // caching, the push alias and the one-time ticket sync run either way.
        if (mUserData.os) {
            if (isOpenRefresh) {
                setUserName(mUserData.name);
                setLoginView();
                tv_user_management.setVisibility(View.VISIBLE);
                if (mUserData.realNameInfo != null && mUserData.realNameInfo.realNameStatus) {
                    my_goto_realname.setVisibility(View.GONE);
                } else {
                    my_goto_realname.setVisibility(View.VISIBLE);
                }
                if (mUserData.gradeInfo != null) {
                    // Grades above 5 are clamped, so 7 shows as M5 and 3 as M3; 0 or a negative
                    // grade hides the label.
                    int grade = mUserData.gradeInfo.userGrade;
                    if (grade > 5) {
                        grade = 5;
                    }
                    if (grade > 0 && grade <= 5) {
                        tv_user_level.setText("M" + grade + "会员");
                        tv_user_level.setVisibility(View.VISIBLE);
                    } else {
                        tv_user_level.setVisibility(View.GONE);
                    }
                }
                // A random query value makes each load a new URL for Glide, so a changed avatar at
                // the same address is fetched again instead of being served from cache; a pic
                // ending in head.jpg is loaded as head.jpg?ran= followed by a random int.
                String pic = mUserData.pic + "?ran=" + new Random().nextInt();
                // Loads through the application's Glide instance rather than glideRequestManager,
                // so onDestroyView does not pause this load.
                Glide.with(DamaiApplication.getInstance()).load(pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_head)
                        .error(R.drawable.default_head)
                        .centerCrop()
                        .transform(new GlideRoundTransformUtil(DamaiApplication.getInstance()))
                        .into(icon_title);
            }
            if (!isOUtBroudCast) {
                isOUtBroudCast = false;
                // The cached record is what getIntentActivity checks before opening the wallet;
                // the user code is also registered as the push alias.
                DamaiShareperfence.setShareForEntry("user_data_shareprefence", mUserData);
                if (mUserData != null) {
                    String userCode = String.valueOf(mUserData.usercode);
                    if (!TextUtils.isEmpty(userCode)) {
                        DamaiPushUserInfo.setPushAlias(userCode);
                    }
                }
            }

            // Launches the ticket sync screen once per arming; onResume arms it again when the
            // ticket count refresh runs.
            if (isLoadOnce) {
                isLoadOnce = false;
                Intent intent = new Intent();
                intent.setClassName(getActivity(), AppBundle.WalletLoadTicketActivity());
                intent.putExtra("ticketSync", true);
                intent.putExtra("downTime", false);
                startActivity(intent);
            }


        } else {
            // us 0 means the login expired: login is opened, the wallet screen is told to exit and
            // the server error is toasted. Any failed response then drops the cached user and the
            // login key.
            if (mUserData.us == 0) {    // 登录失效
                Intent intent = new Intent();
                intent.setClass(mainActivity, LoginActivity.class);
                startActivity(intent);
                Intent mintent = new Intent();
                mintent.setClassName(mainActivity, AppBundle.WalletMainActivity());
                mintent.putExtra("exit", true);
                startActivity(mintent);
                if (mUserData.error != null) {
                    ToastUtil.getInstance().getToast(mActivity, mUserData.error);
                }
            }
            DamaiShareperfence.clearShareForEntry("user_data_shareprefence");
            DamaiShareperfence.setLoginKey("");
        }
    }

    /**
     * Fetches the first order page (p=1, ps=20) with an empty gesture value and uses its
     * gestureValidation block to decide how OrderActivity opens: registered with failurecount 5 or
     * more also opens RestGesturePwdActivity; needGesture gives view flag 1 with ENTRY_MODE 1;
     * otherwise flag 2; unregistered gives flag 1 with ENTRY_MODE 0. OrderActivity is started in
     * each of these cases.
     */
    private void checkGesture() {
        startProgressDialog();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("loginkey", DamaiShareperfence.getLoginKey());
        paramsMap.put("t", "");
        paramsMap.put("p", "1");
        paramsMap.put("ps", "20");
        paramsMap.put("gesture", "");
        LogUtil.i(TAG, "checkGesture()---->params = " + paramsMap.keySet());
        OkHttpUtils.get().url("https://mapi.tickets.example/order/v3/orderlist.aspx").headers(DMHttpApi.getHeaderMap(false, null)).params(paramsMap).build().execute(new Callback() {
            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                LogUtil.i(TAG, "parseNetworkResponse()---->response = " + response);
                // The dialog is stopped here and again in onResponse or onError; later calls do
                // nothing once the field is null.
                stopProgressDialog();
                if (response == null) {
                    return null;
                }
                return HttpApi.getGzipFun("https://mapi.tickets.example/order/v3/orderlist.aspx", response, false);
            }
            @Override
            public void onError(Call call, Exception e) {
                LogUtil.i(TAG, "onError()---->e = " + e.getMessage());
                e.printStackTrace();
                stopProgressDialog();
                Toast.makeText(getActivity(), "获取数据失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                stopProgressDialog();
                LogUtil.i(TAG, "onResponse()---->response = " + response);
                // An empty body ends without a toast; a body without gestureValidation shows the
                // retry toast.
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    HasGestureSecurityBean bean = gson.fromJson(response, HasGestureSecurityBean.class);
                    if (bean != null && bean.gestureValidation != null) {
                        Intent intent = new Intent(mainActivity, OrderActivity.class);
                        if (bean.gestureValidation.isRegistered) { // 已经正确设置手势密码
                            if (bean.gestureValidation.failurecount >= 5) { // 错误达到5次，限制访问
                                Intent notCatchLogin = new Intent(mActivity, RestGesturePwdActivity.class);
                                startActivity(notCatchLogin);
                            } else if (bean.gestureValidation.needGesture) {
                                intent.putExtra("should_show_gesture_view", 1);
                                intent.putExtra("ENTRY_MODE", 1);
                            } else {
                                intent.putExtra("should_show_gesture_view", 2);
                            }
                        } else {//未設置手势密码
                            intent.putExtra("should_show_gesture_view", 1);
                            intent.putExtra("ENTRY_MODE", 0);
                        }
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "获取数据失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Position 4 closes the host activity; every other position is ignored.
     */
    public void dealHeaderClick(int position) {
        if (position == 4) {
            mainActivity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receiver registered in onResume. For notify.success.message it applies the nickname and
     * avatar file from the extras at once, then refetches with isOpenRefresh false so only caching
     * and sync run. notify.refresh.message falls to the last branch and refetches with the header
     * redrawn.
     */
    class MBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            DamaiShareperfence.getBindMobile();
            if (intent != null) {
                if (intent.getAction()
                        .equals("notify.success.message")) {
                    String name = intent.getStringExtra("nickName");
                    if (name != null) {
                        setUserName(name);
                        setLoginView();
                        tv_user_management.setVisibility(View.VISIBLE);
                        tv_user_level.setVisibility(View.VISIBLE);
                    }
                    String head_icon_filename = intent.getStringExtra("userHeadPhoto");
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // inSampleSize 2 decodes the avatar file at half width and half height, a
                    // quarter of the pixels, before it is rounded.
                    opts.inSampleSize = 2;
                    if (head_icon_filename != null) {
                        icon_title.setImageBitmap(BitmapUtil.getRoundedCornerBitmap(BitmapFactory.decodeFile(head_icon_filename, opts)));
                    }

                    getUserData(false);
                } else if (intent.getAction().equals("notify.refresh.out.message")) {
                    // Marks the refetch as coming from a logout, so handleUserData skips caching
                    // and the push alias.
                    isOUtBroudCast = true;
                    getUserData(true);
                } else {
                    getUserData(true);
                }
            }
        }
    }

    /**
     * Null or empty names blank the label; a name of exactly 12 characters passes unchanged, while
     * a 15-character name shows its first 12 characters followed by the ellipsis.
     */
    private void setUserName(String name) {
        if (!StringUtil.isNullOrEmpty(name)) {
            //对userName显示进行一个特殊处理，大于12个字的显示 前12个字+ 后面的省略（…）
            if (name.length() > MAX_LENGTH_DISPLAY_USER_NAME) {
                name = name.substring(0, MAX_LENGTH_DISPLAY_USER_NAME) + (char) ELLIPSIS;
            }
            username.setText(name);
        } else {
            username.setText("");
        }
    }


    /**
     * Logged in, opens the wallet on the given tab. Logged out, puts the tab into the login
     * request code: 1 gives 1101, 2 gives 1102, 3 gives 1103 and anything else 1100, which
     * onActivityResult turns back into the same tab.
     */
    public void turnPiaoJia(int position) {
        if (!TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
            getIntentActivity(position);
        } else {
            Intent intent = new Intent();
            intent.setClass(mainActivity, LoginActivity.class);
            final int result = position == TICKET_WALLET_UNUSE ? 1101
                    : position == TICKET_WALLET_INTO ? 1102
                    : position == TICKET_WALLET_OUT ? 1103
                    : 1100;
            startActivityForResult(intent, result);
        }
    }
    /**
     * Default-tab form used by the wallet tile; its login request code 1100 brings the user back
     * here after login.
     */
    public void turnPiaoJia() {
        if (!TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
            getIntentActivity();
        } else {
            Intent intent = new Intent();
            intent.setClass(mainActivity, LoginActivity.class);
            startActivityForResult(intent, 1100);
        }
    }

    /**
     * Fills the asset row from mUserData: a wallet balance that is neither empty nor the
     * activation text is shown without its currency sign and with the unit label, otherwise the
     * no-wallet text replaces it. Coupon and points counts are shown as plain numbers.
     */
    public void setLoginView() {
        if (mUserData != null) {
            if (!TextUtils.isEmpty(mUserData.walletbalance) && !mUserData.walletbalance.equals("激活")) {
                tv_ticket_num.setText(mUserData.walletbalance.replace("￥", ""));
                tv_ticket_yuan.setVisibility(View.VISIBLE);
            } else {
                tv_ticket_num.setText(TextFormatUtil.getTextFormat(mActivity, R.string.damai_usercenter_no_wallet));
                tv_ticket_yuan.setVisibility(View.GONE);
            }
            tv_coupon_num.setText(mUserData.couponNum + "");
            tv_integral_num.setText(mUserData.integral + "");
        }
    }

    /**
     * Zeroes the three counters; used both for the logged-out look and while the first profile is
     * loading.
     */
    public void noLoginView() {
        tv_ticket_num.setText("0");
        tv_coupon_num.setText("0");
        tv_integral_num.setText("0");
    }

    /**
     * 跳转到我的客服
     */
    public void gotoMyKeFu() {
        // Logged out, opens login with from=1 and AddressListActivity's simple name. Logged in,
        // two chained AliMeUtil calls fetch the user code and then a token for the scene string
        // used here, and only after both succeed is the service page entered; either failure shows
        // AliMeUtil's error toast.
        String loginKey = DamaiShareperfence.getLoginKey();
        String activityName = AddressListActivity.class.getSimpleName();
        Intent intent = new Intent();
        if (TextUtils.isEmpty(loginKey)) {
            intent.putExtra("from", 1);
            intent.putExtra("activity_name", activityName);
            intent.setClass(mainActivity, LoginActivity.class);
            startActivity(intent);
        } else {
            AliMeUtil.getUserCode(new AliMeUtil.UserCodeListener() {
                @Override
                public void onSuccess(int userCode) {
                    AliMeUtil.getAliMeToken(userCode, "damai_my", new AliMeUtil.AliMeTokenListener() {
                        @Override
                        public void onSuccess(String token) {
                            String requestParam = AliMeUtil.formatAliMeParams("damai_my", token);
                            AliMeUtil.entryAliMe(mainActivity, requestParam);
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
    }

    // 底部广告展示
    public void initBottomAD(final MyPageAdvert myPageAdvert) {
        // Skips when the fragment is going away. No advert or an empty picture hides the banner;
        // otherwise the banner is sized to a 750:140 ratio of the screen width, and a tap builds a
        // LocalBanner from the project type and id for PageManager.
        if ((getActivity() != null && getActivity().isFinishing()) || isRemoving() || isDetached()) {
            return;
        }
        if (null == myPageAdvert || TextUtils.isEmpty(myPageAdvert.Pic)) {
            my_banner.setVisibility(View.GONE);
        } else {
            my_banner.setVisibility(View.VISIBLE);
            int Horizontal_Padding = 0;
            // For a 1080-pixel-wide screen this gives 1080 * 140 / 750 = 201, with integer
            // division dropping the fraction.
            int bannerHight = getHeight(750, 140, Horizontal_Padding);
            LinearLayout.LayoutParams videoLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHight);
            my_banner.setLayoutParams(videoLayoutParams);

            // Uses the fragment-bound manager, so this load is paused in onDestroyView.
            glideRequestManager.load(myPageAdvert.Pic).into(my_banner);
            my_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocalBanner banner = new LocalBanner();
                    banner.type = myPageAdvert.ProjType;
                    banner.value = myPageAdvert.ProjectID;
                    PageManager.jumpClick(mActivity, banner);

                    UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getMyAdvertClickBuild(0));
                }
            });
        }
    }

    /**
     * Height for an image of hLine by vLine units filling the screen width minus marginh pixels;
     * the product is taken before the division, so the result is rounded down only once.
     */
    private int getHeight(int hLine, int vLine, int marginh) {
        int screenWidth = DensityUtil.getScreenInfo(mActivity).widthPixels - marginh;
        int height = screenWidth * vLine / hLine;
        return height;
    }

}
