/*
 * Shows and edits the signed-in user's profile: head photo, nickname, sex and birthday. It also
 * opens the security web pages and binds or unbinds an Alipay account. onCreate loads the profile
 * rows through getUserData and the Alipay row through loadThirdBindInfo. onResume reloads phone
 * and real-name data into mUserDataParser, which MyCallBack hands to handleUserData. Every edit
 * goes through postModifyData, which sends all editable fields together, so mSex, birth and
 * mHeadPicPath must already hold the new values. Alipay binding is a chain:
 * checkDmAccountBindMobile, optional phone verification under request code 4, getAliSign, auth on
 * a worker thread, loginByPlatform, then alipayBindDamai; bindPhoneFrom carries the entry point
 * across the phone step.
 */
package cn.ixtanix.mine.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.app.user.DplusManager;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.baseview.CustomDialog;
import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.activity.DamaiCaptureActivity;
import cn.ixtanix.model.UserData;
import cn.ixtanix.commonbusiness.parser.UserDataParser;
import cn.ixtanix.h5container.H5MainActivity;
import cn.ixtanix.login.GetAliSignParser;
import cn.ixtanix.login.bean.BindPhoneResponse;
import cn.ixtanix.login.bean.PlatformUserInfo;
import cn.ixtanix.login.bean.UserInfoResponse;
import cn.ixtanix.login.interfaces.ThirdLoginListener;
import cn.ixtanix.login.ui.AccountMergeActivity;
import cn.ixtanix.login.ui.DamaiVerifyPhoneActivity;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.mine.model.CheckDmAccountBindMobile;
import cn.ixtanix.mine.model.ErrorCodeInfo;
import cn.ixtanix.mine.model.MineThirdBindInfo;
import cn.ixtanix.mine.view.SelectDialog;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.retrofit1.DamaiMapi;
import cn.ixtanix.pay.alipay.AuthResult;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.ImageViewUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.PhotoFileUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import com.alipay.sdk.app.AuthTask;
import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxManager;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.app.baserx.RxSubscriber;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.Result;
import rx.Observable;

/**
 * Acts as the click listener for every row wired in registerListener; ids it does not handle fall
 * through to MineBaseActivity.onClick.
 */
public class ModifyUserDataActivity extends MineBaseActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult. onActivityResult switches on these together with
     * the literal codes 4 (phone verification page) and 10006 (nickname page), so none of them may
     * collide.
     */
    public static final int REQUEST_ALBUM = 0x101;
    public static final int REQUEST_TAKE_PHOTO = 0x102;
    public static final int REQUEST_CORP = 0x103;
    public static final int REQUEST_MERGE = 0x104;
    private static final String TAG = "ModifyUserDataActivity";
    /**
     * Message.what that auth's worker thread posts to aliLoginhandler. It must differ from 100,
     * which the same handler reads as the result of the sign request.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Entry values passed to checkDmAccountBindMobile and later stored in bindPhoneFrom.
     * onActivityResult compares bindPhoneFrom with the literals 1 and 2, so these constants and
     * those literals must stay equal.
     */
    private static final int CHECK_ACCOUNT_BIND_MOBILE = 1;
    private static final int CHECK_ACCOUNT_UNBIND_MOBILE = 2;
    private RelativeLayout mRayHead;
    private ImageView mImgHead;
    private RelativeLayout mRayNickName;
    private TextView tv_nick_name;

    RelativeLayout ray_bind_phone;
    RelativeLayout ray_login_pw;
    RelativeLayout ray_pay_pw;
    private TextView tv_phone;
    private UserData mUserData;

    private RelativeLayout rl_real_name;
    private TextView tv_real_name;
    private ImageView icon_real;
    /**
     * Real-name state copied by handleUserData. The two strings are only overwritten by non-empty
     * server values, so an earlier name or number survives a later response that leaves them
     * empty.
     */
    private boolean isAuthenticate;
    private String AuthenticateNum = "";
    private String AuthenticateName = "";

    private RelativeLayout mRaySex;
    private TextView tv_sex;
    private RelativeLayout mRayBirth;
    private TextView tv_birthday;
    private UserDataParser mUserDataParser;
    /**
     * 0 shows the girl label and any other value the male label (see setUserSex); selectSex writes
     * 1 for male and 0 for girl. The value starts at 0 until parseUserData reads the server's sex
     * field.
     */
    private int mSex = 0;
    /**
     * birth keeps the server form yyyy-MM-dd that postModifyData uploads; mBirthDate keeps the
     * display form that parseBirthDay builds with localized year, month and day suffixes.
     */
    private String mBirthDate = "";
    private String birth = "";
    /**
     * nickName is refreshed from the server, from the row text on click and after a head upload;
     * realName is only read by the real-name click report.
     */
    private String nickName = "";
    private String realName = "";

    /**
     * Path of the cropped head photo, null until a crop result arrives. It is sent as the upload
     * file on every postModifyData call, including sex and birthday changes.
     */
    private String mHeadPicPath = null;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Last head photo URL including its random query suffix; the head-row click report sends it,
     * and it is null until a photo URL has loaded.
     */
    private String url;

    /**
     * Caller's user code from the extra userCode, 0 when absent; only used as a fallback when
     * mUserDataParser has no parsed user.
     */
    private long usercode;

    /**
     * Each AlipayBindParser field is recreated per request and read back by that request's
     * callback, so its result holds the raw body of the newest request of that kind.
     */
    private AlipayBindParser loadThirdBindInfo;

    private RelativeLayout llZhifubaoAccount;
    private TextView tvZhifubaoAccount;
    /**
     * Latest decoded Alipay bind state; while it is null the Alipay row click takes the bind path
     * rather than the unbind path.
     */
    private MineThirdBindInfo mineThirdBindInfo;

    private AlipayBindParser accountBindMobile;
    private AlipayBindParser alipayBindParser;
    private AlipayBindParser unBindParser;
    private int bindPhoneFrom = 0;// 绑定手机的入口来源 1 代表绑定支付宝，2 代表解绑支付宝

    private AlipayBindParser modifyBindParser;

    private GetAliSignParser getAliSignParser;

    /**
     * Sent as osType and platform on the thirdInfo requests; platform is also the channel for
     * loginByPlatform, the merge page and the unbind verification page.
     */
    private final String osType = "2";
    private final String platform = "108010";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default options built here; parseUserData builds its own local options for the head
        // image and does not read this field.
        options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg, R.drawable.damai_imagebg,
                ImageViewUtil.booleanImage);
        // Read before any request so gotoBindPhoneVerCodePage has a fallback user code even if the
        // profile never loads.
        usercode = getIntent().getLongExtra("userCode", 0);
        addContentView(R.layout.modify_userdata_new_activity);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_modifyuserdata_personal_data));

        // The parser must exist before onResume calls getUserData_address. initView must run
        // before registerListener, which dereferences every row view.
        mUserDataParser = new UserDataParser();
        initView();
        registerListener();
        // These two requests run independently; getUserData fills the head, nickname, sex and
        // birthday rows, loadThirdBindInfo fills the Alipay row.
        getUserData();
        loadThirdBindInfo();
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getAccountManageMapBuild());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, first start included, so phone and real-name rows
        // pick up changes made on the security or real-name pages.
        getUserData_address();
    }

    private void initView() {
        mRayHead = (RelativeLayout) findViewById(R.id.ray_user_head);
        mRayNickName = (RelativeLayout) findViewById(R.id.ray_user_nickname);
        mRaySex = (RelativeLayout) findViewById(R.id.ray_user_sex);
        mRayBirth = (RelativeLayout) findViewById(R.id.ray_user_birth);
        rl_real_name = (RelativeLayout) findViewById(R.id.rl_real_name);
        ray_bind_phone = (RelativeLayout) findViewById(R.id.ray_bind_phone);
        ray_login_pw = (RelativeLayout) findViewById(R.id.ray_login_pw);
        ray_pay_pw = (RelativeLayout) findViewById(R.id.ray_pay_pw);
        mImgHead = (ImageView) findViewById(R.id.img_user_head);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_real_name = (TextView) findViewById(R.id.tv_real_name);
        icon_real = (ImageView) findViewById(R.id.icon_real);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        llZhifubaoAccount = (RelativeLayout) findViewById(R.id.ray_login_zhifubao_account);
        tvZhifubaoAccount = (TextView) findViewById(R.id.tv_login_hifubao_account);
    }

    /**
     * 获取支付宝绑定情况
     */
    private void loadThirdBindInfo() {
        // Asks whether an Alipay account is bound. The raw body is kept in a fresh
        // loadThirdBindInfo parser and the success callback decodes it into mineThirdBindInfo.
        Map<String, String> map = new HashMap<>();
        map.put("loginkey", DamaiShareperfence.getLoginKey());
        map.put("osType", osType);
        map.put("platform", platform);
        loadThirdBindInfo = new AlipayBindParser();
        DMHttpConnection.getData(this, "https://gw.ticket.example/user/thirdInfo/v1/getBindThirdInfo.json", map,
                loadThirdBindInfo, new HttpCallBack() {
                    @Override
                    public void OnNetNewDataSuccess(int protocalID, String content) {
                        super.OnNetNewDataSuccess(protocalID, content);
                        Log.d(TAG, "checkDmAccountBindMobile : " + content);

                        // errorMsg returns true for an empty body or an error payload, so only
                        // accepted bodies reach the Gson decode; any exception below is swallowed
                        // and leaves the row text as it was.
                        if (!errorMsg(content)) {
                            try {
                                if (!TextUtils.isEmpty(content)) {
                                    // The row is made visible once a body arrives, before
                                    // decoding, and stays visible even if decoding then fails.
                                    llZhifubaoAccount.setVisibility(View.VISIBLE);
                                    mineThirdBindInfo = new Gson().fromJson(loadThirdBindInfo.result,
                                            MineThirdBindInfo.class);
                                    // Four outcomes: bound with the literal label 已绑定 shown
                                    // unchanged, bound with a nickname shown masked, bound with an
                                    // empty nickname shown as mine_bind_des, and unbound or a null
                                    // decode shown as mine_unbind_des.
                                    if (mineThirdBindInfo != null && mineThirdBindInfo.bindStatus) {
                                        if (!TextUtils.isEmpty(mineThirdBindInfo.aliPayNickName)) {
                                            if ("已绑定".equals(mineThirdBindInfo.aliPayNickName)) {
                                                tvZhifubaoAccount.setText(mineThirdBindInfo.aliPayNickName);
                                            } else {
                                                // Masks the nickname keeping its first and last
                                                // characters. One character gets a trailing star
                                                // ("A" becomes "A*"), two get a star between them
                                                // ("AB" becomes "A*B"), longer names get length
                                                // minus two stars in the middle ("abcde" becomes
                                                // "a***e").
                                                StringBuffer sb = new StringBuffer();
                                                if (mineThirdBindInfo.aliPayNickName.length() < 3) {
                                                    if (mineThirdBindInfo.aliPayNickName.length() < 2) {
                                                        sb.append(mineThirdBindInfo.aliPayNickName);
                                                        sb.append("*");
                                                    } else {
                                                        sb.append(mineThirdBindInfo.aliPayNickName.substring(0, 1));
                                                        sb.append("*");
                                                        sb.append(mineThirdBindInfo.aliPayNickName.substring(1, 2));
                                                    }
                                                } else {
                                                    String ss = "";
                                                    for (int i = 0; i < mineThirdBindInfo.aliPayNickName.length() - 2; i++) {
                                                        ss += "*";
                                                    }
                                                    sb.append(mineThirdBindInfo.aliPayNickName.substring(0, 1));
                                                    sb.append(ss);
                                                    sb.append(mineThirdBindInfo.aliPayNickName.substring(mineThirdBindInfo.aliPayNickName.length() - 1,
                                                            mineThirdBindInfo.aliPayNickName.length()));
                                                }
                                                tvZhifubaoAccount.setText(sb.toString());
                                            }
                                        } else {
                                            tvZhifubaoAccount.setText(getResources().getString(R.string.mine_bind_des));
                                        }
                                    } else {
                                        tvZhifubaoAccount.setText(getResources().getString(R.string.mine_unbind_des));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void OnNetFail(int protocalID, String errorMsg) {
                        super.OnNetFail(protocalID, errorMsg);
                        // A failed request hides the row, so bind or unbind cannot be started
                        // without a known bind state.
                        llZhifubaoAccount.setVisibility(View.GONE);
                    }

                    @Override
                    public void OnNetFinish(int protocalID, String content) {
                        super.OnNetFinish(protocalID, content);
                    }
                });
    }

    private void registerListener() {

        mRayHead.setOnClickListener(this);
        mRayNickName.setOnClickListener(this);
        mRaySex.setOnClickListener(this);
        mRayBirth.setOnClickListener(this);
        rl_real_name.setOnClickListener(this);
        ray_bind_phone.setOnClickListener(this);
        ray_login_pw.setOnClickListener(this);
        ray_pay_pw.setOnClickListener(this);
        llZhifubaoAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == (R.id.ray_user_head)) {
            showPhotoDialog();
            // The reported URL still carries its random suffix, or is null if no head photo has
            // loaded.
            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getAccountClickBuild("头像", url, 0));
        } else if (id == (R.id.ray_user_nickname)) {
            // The nickname page receives the current nickname, sex and birthday texts and returns
            // a new nickname under nick_name_back for request 10006.
            nickName = tv_nick_name.getText().toString();
            Bundle bundle  = new Bundle();
            bundle.putString("nick_name", nickName);
            bundle.putString("tv_sex", tv_sex.getText().toString());
            bundle.putString("tv_birthday", tv_birthday.getText().toString());
            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getAccountToClickBuild("昵称", nickName, 1));
            jumpActivity(mContext, MyNicknameChangeActivity.class, bundle, 10006);
        } else if (id == (R.id.ray_user_sex)) {
            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getAccountClickBuild("性别", tv_sex.getText().toString(), 2));
            selectSex();
        } else if (id == (R.id.ray_user_birth)) {
            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getAccountClickBuild("生日", mBirthDate, 3));
            selectBirth();
        } else if (id == (R.id.ray_bind_phone)) {
            String title = TextFormatUtil.getTextFormat(this, R.string.damai_usercenter_phone_number);
            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getAccountToClickBuild(getString(R.string.damai_usercenter_phone_number), tv_phone.getText().toString(), 5));
            // The phone, login password and pay password rows all open web pages through
            // onClickSafetyCenter, which does nothing when no login key is stored.
            onClickSafetyCenter("https://msecurity.ticket.example/securityCenter-front-wap/automatic/mobile/start", title, true);
        } else if (id == (R.id.ray_login_pw)) {
            String title = TextFormatUtil.getTextFormat(this, R.string.damai_usercenter_login_password);
            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getAccountToClickBuild(getString(R.string.damai_usercenter_login_password), "修改登陆密码", 6));
            onClickSafetyCenter("https://msecurity.ticket.example/securityCenter-front-wap/automatic/password/start", title, true);
        } else if (id == (R.id.ray_pay_pw)) {
            String title = TextFormatUtil.getTextFormat(this, R.string.damai_usercenter_pay_password);
            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getAccountToClickBuild(getString(R.string.damai_usercenter_pay_password), "修改支付密码", 7));
            onClickSafetyCenter("https://msecurity.ticket.example/securityCenter-front-wap/automatic/paypassword/start", title, true);
        } else if (id == (R.id.rl_real_name)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("Login", false);
            UTHelper.getInstance().reportClick(DamaiUTKeyBuilder.getInstance().getAccountToClickBuild("实名认证", realName, 4));
            jumpActivity(mContext, RealNameAuthenticateActivity.class, bundle);
        } else if (id == (R.id.ray_login_zhifubao_account)) {
            // A bound account first confirms the unbind in a dialog. Both branches then check
            // whether the account has a mobile number before any Alipay request is made.
            if (mineThirdBindInfo != null && mineThirdBindInfo.bindStatus) {
                String message = getResources().getString(R.string.mine_unbind_tip);
                String notightText = getResources().getString(R.string.Cancel);
                String rightText = getResources().getString(R.string.mine_relieve_bind);
                alertDialogShow(message, notightText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }, rightText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        checkDmAccountBindMobile(CHECK_ACCOUNT_UNBIND_MOBILE);
                    }
                });
            } else {
                checkDmAccountBindMobile(CHECK_ACCOUNT_BIND_MOBILE);
            }
            // super.onClick still runs for this row after the dialog or the check has been
            // started.
            super.onClick(v);
        } else {
            super.onClick(v);
        }
    }

    /**
     * 判断账号是否已经绑定了手机号，区分两种逻辑
     *
     * @param checkDmAccountBindMobileFrom 区分点击绑定支付宝和解绑支付宝
     */
    private void checkDmAccountBindMobile(final int checkDmAccountBindMobileFrom) {
        // The check's raw body goes into accountBindMobile; decoding happens in the success
        // callback below.
        accountBindMobile = new AlipayBindParser();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginkey", DamaiShareperfence.getLoginKey());
        map.put("osType", osType);
        DMHttpConnection.getData(this, "https://gw.ticket.example/user/thirdInfo/v1/checkDmAccountBindMobile.json", map, accountBindMobile,
                new HttpCallBack() {
                    @Override
                    public void OnNetNewDataSuccess(int protocalID, String content) {
                        super.OnNetNewDataSuccess(protocalID, content);
                        Log.d(TAG, "checkDmAccountBindMobile : " + content);
                        if (!errorMsg(content)) {
                            try {
                                if (!TextUtils.isEmpty(content)) {
                                    CheckDmAccountBindMobile checkDmAccountBindMobile = new Gson().fromJson(accountBindMobile.result,
                                            CheckDmAccountBindMobile.class);

                                    // bindStatus false means no mobile is bound, so the user is
                                    // offered the phone verification page. A null decode skips
                                    // this branch and goes straight on to the bind or unbind step.
                                    if (null != checkDmAccountBindMobile && !checkDmAccountBindMobile.bindStatus) {
                                        String message = "";
                                        String notightText = "";
                                        String rightText = "";
                                        // Both entries share the message; only the button labels
                                        // differ between the bind and unbind case.
                                        if (CHECK_ACCOUNT_BIND_MOBILE == checkDmAccountBindMobileFrom) {
                                            message = getResources().getString(R.string.mine_bind_phone);
                                            notightText = getResources().getString(R.string.quit_tip);
                                            rightText = getResources().getString(R.string.mine_immediately_bind);
                                        } else if (CHECK_ACCOUNT_UNBIND_MOBILE == checkDmAccountBindMobileFrom) {
                                            message = getResources().getString(R.string.mine_bind_phone);
                                            notightText = getResources().getString(R.string.Cancel);
                                            rightText = getResources().getString(R.string.mine_unbind_des);
                                        }
                                        alertDialogShow(message, notightText, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        }, rightText, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                // The entry value travels on to
                                                // gotoBindPhoneVerCodePage, which stores it for the
                                                // case 4 branch of onActivityResult.
                                                gotoBindPhoneVerCodePage(checkDmAccountBindMobileFrom);
                                            }
                                        });
                                    } else if (CHECK_ACCOUNT_BIND_MOBILE == checkDmAccountBindMobileFrom) {
                                        // 支付宝绑定流程
                                        getAliSign();
                                    } else if (CHECK_ACCOUNT_UNBIND_MOBILE == checkDmAccountBindMobileFrom) {
                                        // 支付宝解绑流程
                                        alipayUnBind(true);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void OnNetFail(int protocalID, String errorMsg) {
                        // A failed check shows nothing from this class and starts no flow.
                        super.OnNetFail(protocalID, errorMsg);
                    }

                    @Override
                    public void OnNetFinish(int protocalID, String content) {
                        super.OnNetFinish(protocalID, content);
                    }
                });
    }

    /**
     * 跳转到绑定手机验证码页面
     */
    private void gotoBindPhoneVerCodePage(final int bindPhoneFrom) {
        // Stored because the verification result arrives later in onActivityResult, which branches
        // on this field rather than on the request code.
        this.bindPhoneFrom = bindPhoneFrom;
        String platformChanel = DamaiShareperfence.getPlatformChanel();
        Intent intent = new Intent(this, DamaiVerifyPhoneActivity.class);
        // Prefers the user code from the latest parsed profile and falls back to the launch extra
        // when no profile has been parsed.
        if (null != mUserDataParser && null != mUserDataParser.userData) {
            intent.putExtra("from_zhifubao_bind_slaveCode", String.valueOf(mUserDataParser.userData.usercode));
        } else {
            intent.putExtra("from_zhifubao_bind_slaveCode", String.valueOf(usercode));
        }

        // The bind entry sends mode 1 with the saved platform channel, or the fixed fallback
        // channel when none is saved; the unbind entry sends mode 2 with this screen's platform
        // value.
        if (1 == bindPhoneFrom) {
            intent.putExtra("from_zhifubao_bind_vercode", 1);
            if (!TextUtils.isEmpty(platformChanel)) {
                intent.putExtra("key_phone_platform_chanel", platformChanel);
            } else {
                intent.putExtra("key_phone_platform_chanel", "108001");
            }
        } else {
            intent.putExtra("from_zhifubao_bind_vercode", 2);
            intent.putExtra("key_phone_platform_chanel", platform);
        }

        // The nickname extra is null when bind info never loaded.
        intent.putExtra("from_zhifubao_bind_nickname", null != mineThirdBindInfo ? mineThirdBindInfo.aliPayNickName : null);
        // Request code 4 is answered by the case 4 branch of onActivityResult.
        startActivityForResult(intent, 4);
    }

    /**
     * AlertDialog对话框
     */
    public void alertDialogShow(String msg, String notifyText, DialogInterface.OnClickListener notifyListener, String rightText, DialogInterface.OnClickListener rightTextListener) {
        // Not cancelable, so back presses and outside taps do not close it; one of the two buttons
        // must be chosen, and each listener dismisses it.
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setMessage(msg).setNegativeButton(notifyText, notifyListener)
                .setPositiveButton(rightText, rightTextListener).create();
        dialog.show();

        // Buttons are read after show() because the dialog builds its views then; the null checks
        // skip recoloring when getButton returns none.
        Button leftBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (null != leftBtn) {
            leftBtn.setTextColor(Color.parseColor("#FA1155"));
        }

        Button rightBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (null != rightBtn) {
            rightBtn.setTextColor(Color.parseColor("#FA1155"));
        }
    }

    public void onClickSafetyCenter(String url, String title, boolean transferName) {
        // Ignores the click when no login key is stored. transferName is forwarded unchanged as
        // the status extra.
        if (!TextUtils.isEmpty(DamaiShareperfence.getLoginKey())) {
            Intent intent = new Intent(this, H5MainActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("status", transferName);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }

    private void jumpToTarget(Class class1) {
        // Without a login key this opens the login page with from 1 and the target's simple class
        // name. With a key it needs a parsed profile, returning without navigating when none has
        // loaded, and passes the user code as memberId.
        String loginKey = DamaiShareperfence.getLoginKey();
        String name = class1.getSimpleName();
        Intent intent = new Intent();
        if (TextUtils.isEmpty(loginKey)) {// 未登陆
            intent.putExtra("from", 1);
            intent.putExtra("activity_name", name);
            intent.setClass(ModifyUserDataActivity.this, LoginActivity.class);
        } else {
            if (mUserDataParser.userData == null) {
                return;
            }
            intent.putExtra("memberId", mUserDataParser.userData.usercode);
            intent.putExtra("type", "morenpeisong");
            intent.setClass(ModifyUserDataActivity.this, class1);
        }
        startActivity(intent);
    }

    private void selectSex() {

        // The first option is the male label and sets 1, the second the girl label and sets 0;
        // choosing the value already held sends nothing.
        final SelectDialog dialog = new SelectDialog(this, R.style.custom_dialog_style);
        dialog.setDialogData(TextFormatUtil.getTextFormat(this, R.string.damai_modifyuserdata_male),
                TextFormatUtil.getTextFormat(this, R.string.damai_modifyuserdata_girl));
        dialog.setOnDialogClickListener(new SelectDialog.OnDialogClickListener() {

            @Override
            public void onSecondSel() {
                // mSex changes before the request is sent, and the label only follows when the
                // server replies with status 100.
                if (mSex != 0) {
                    mSex = 0;
                    postModifyData(1);
                }
            }

            @Override
            public void onFirstSel() {
                if (mSex != 1) {
                    mSex = 1;
                    postModifyData(1);
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; other results go straight to super.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_ALBUM:// 相册
                    // The picked image's content URI is handed to the crop screen.
                    Uri uri = data.getData();
                    startPhotoCapture(uri);
                    break;
                case REQUEST_TAKE_PHOTO:// 拍照
                    // The camera was told in showPhotoDialog to write to this same cache path, so
                    // the file URI is rebuilt from it here.
                    File file = new File(PhotoFileUtil.getCacheFileName(mContext));
                    Uri uriPhoto = Uri.fromFile(file);
                    startPhotoCapture(uriPhoto);
                    break;
                case REQUEST_CORP: // 裁剪
                    // The cropped photo path comes from the same cache file name; a null path ends
                    // the method without calling super.
                    mHeadPicPath = PhotoFileUtil.getCacheFileName(mContext);
                    if (mHeadPicPath != null) {
                        postModifyData(0);
                    } else {
                        return;
                    }
                    break;

                case REQUEST_MERGE: // 原账号和支付宝账号合并成功
                    // After a successful merge both the profile and the Alipay row are reloaded.
                    getUserData();
                    loadThirdBindInfo();
                    break;
                case 4:

                    // The verification page returns a serialized BindPhoneResponse plus an integer
                    // mode under from_zhifubao_unbind; without response data the method returns
                    // before super.
                    BindPhoneResponse bindPhoneResponse = (BindPhoneResponse) data.getSerializableExtra("key_bind_mobile_result");
                    if (null != bindPhoneResponse && null != bindPhoneResponse.getData()) {
                        int tYpe = data.getIntExtra("from_zhifubao_unbind", 0);

                        // Bind entry: mode 3 with mobile_bind_alipay true reloads profile and bind
                        // info, while mode 3 without that flag and mode 1 continue to getAliSign;
                        // other modes do nothing.
                        if (1 == bindPhoneFrom) {// 用户从支付宝绑定入口进入
                            if (3 == tYpe) {
                                boolean iflagBindSuccess = data.getBooleanExtra("mobile_bind_alipay", false);
                                if (!iflagBindSuccess) {
                                    // 走原支付宝绑定的流程
                                    getAliSign();
                                } else {
                                    getUserData();
                                    loadThirdBindInfo();
                                }
                            } else if (1 == tYpe) {
                                getAliSign();
                            }
                        } else if (2 == bindPhoneFrom) {// 用户从支付宝解绑入口进入
                            // Unbind entry: a response code 2 with a message is toasted and ends
                            // handling before super. Mode 4 reloads the profile and unbinds
                            // without a second profile reload; mode 2 reloads both.
                            if (!TextUtils.isEmpty(bindPhoneResponse.getData().getMsg()) && 2 == bindPhoneResponse.getData().getCode()) {
                                Toast.makeText(mContext, bindPhoneResponse.getData().getMsg(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (4 == tYpe) {
                                getUserData();
                                alipayUnBind(false);
                            } else if (2 == tYpe) {
                                getUserData();
                                loadThirdBindInfo();
                            }
                        }
                    } else {
                        return;
                    }
                    break;
                case 10006:
                    // An empty returned nickname leaves the row text unchanged.
                    String backNickname = data.getStringExtra("nick_name_back");
                    if(!TextUtils.isEmpty(backNickname)) {
                        tv_nick_name.setText(backNickname);
                    }
                    break;
                default:
                    break;
            }
        }
        // Reached for every result except the early returns above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 启动拍照的Activity
     */
    private void startPhotoCapture(Uri uri) {
        // The crop screen answers under REQUEST_CORP, which then uploads the photo.
        Intent intent = new Intent();
        intent.setClass(ModifyUserDataActivity.this, DamaiCaptureActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CORP);
    }

    private void showPhotoDialog() {
        CustomDialog dialog = new CustomDialog(ModifyUserDataActivity.this, R.style.custom_dialog_style);
        dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {

            @Override
            public void onPhoto() {
                // The camera writes its full image to the cache path; REQUEST_TAKE_PHOTO then
                // rebuilds the same URI for cropping.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                File file = new File(PhotoFileUtil.getCacheFileName(mContext));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            }

            @Override
            public void onAlbum() {
                // Opens the image picker on external media; the picked URI comes back under
                // REQUEST_ALBUM.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }

            @Override
            public void onDismiss() {

            }
        });
        dialog.show();
    }

    private void getUserData() {

        // Fetches the profile. The Handler gets what 100 with the body as a String on success; any
        // other what shows the generic toast.
        HashMap<String, String> map = new HashMap<>();
        map.put("loginkey", DamaiShareperfence.getLoginKey());

        DamaiConnection.getData2(this, "https://mapi.ticket.example/user/info/getUserInfo.aspx", map, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 100) {// 请求数据成功
                    String result = (String) msg.obj;
                    parseUserData(result);
                } else {
                    toast();
                }
            }
        });
    }
    private void getUserData_address() {

        // Unlike getUserData, this request parses into the shared mUserDataParser and asks not to
        // use cache; MyCallBack then calls handleUserData from OnNetFinish.
        HashMap<String, String> map = new HashMap<>();
        map.put("loginKey", DamaiShareperfence.getLoginKey());
        map.put("useCache","false");
        DMHttpConnection.getData(this, "https://mapi.ticket.example/NMy.aspx", map, mUserDataParser,
                new MyCallBack());
    }
    private void parseUserData(String result) {
        // A false or missing os flag counts as failure and only shows the toast; any parse error
        // is logged and leaves every row unchanged.
        try {

            JSONObject jsonObject = new JSONObject(result);

            boolean flag = jsonObject.optBoolean("os");

            if (!flag) {
                toast();
            } else {

                String headPicUrl = jsonObject.optString("userHeadPhoto");
                nickName = jsonObject.optString("nickName");
                realName = jsonObject.optString("realName");

                birth = jsonObject.optString("birthday");
                mSex = jsonObject.optInt("sex");

                if (!TextUtils.isEmpty(headPicUrl)) {
                    url = headPicUrl;
                    // A random query value makes each loaded URL differ, so the image loader
                    // fetches the head photo again instead of reusing a cached copy for the same
                    // address.
                    Random rand = new Random();
                    url += "?ran=" + rand.nextInt();
                    mImgHead.setTag(url);
                    DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head)
                            .build();
                    imageLoader.displayImage(url, mImgHead, options);
                }

                // An empty nickname leaves the current row text in place.
                if (!TextUtils.isEmpty(nickName)) {
                    tv_nick_name.setText(nickName);
                }


                setUserSex(mSex);

                // A missing birthday falls back to 1970-01-01, so the date row and later uploads
                // always carry a value parseBirthDay accepts.
                if (TextUtils.isEmpty(birth)) {
                    birth = "1970-01-01";
                }
                parseBirthDay(birth);
                tv_birthday.setText(mBirthDate);

            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    private void parseBirthDay(String birthday) {
        // Reformats yyyy-MM-dd into the display pattern: 1990-03-05 becomes 1990, year suffix, 03,
        // month suffix, 05, day suffix. SimpleDateFormat is lenient by default, so an out-of-range
        // part rolls over instead of failing; only unparseable text reaches the fallback.
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
            mBirthDate = new SimpleDateFormat("yyyy" + TextFormatUtil.getTextFormat(this, R.string.damai_modifyuserdata_year) + "MM"
                    + TextFormatUtil.getTextFormat(this, R.string.damai_modifyuserdata_month) + "dd" + TextFormatUtil.getTextFormat(this, R.string.damai_modifyuserdata_day)).format(date);
        } catch (ParseException e) {
            LogUtil.e(e);
            // On failure both fields are reset to 1970-01-01 so the uploaded and displayed
            // birthdays stay consistent.
            birth = "1970-01-01";
            mBirthDate = "1970" + TextFormatUtil.getTextFormat(this, R.string.damai_modifyuserdata_year) + "01"
                    + TextFormatUtil.getTextFormat(this, R.string.damai_modifyuserdata_month) + "01" + TextFormatUtil.getTextFormat(this,
                    R.string.damai_modifyuserdata_day);
        }
    }

    private void setUserSex(int sex) {
        // 0 shows the girl label; every other value, not only 1, shows the male label.
        if (sex == 0) {
            tv_sex.setText(TextFormatUtil.getTextFormat(ModifyUserDataActivity.this,R.string.damai_modifyuserdata_girl));
        } else {
            tv_sex.setText(TextFormatUtil.getTextFormat(ModifyUserDataActivity.this,R.string.damai_modifyuserdata_male));
        }
    }

    /**
     * UI处理形式
     *
     * @param tag   关系 0：头像 1：性别 2：生日
     */
    private void postModifyData(final int tag) {

        // Every call sends nickname, birthday, sex and photo together, so the server receives the
        // whole profile. The nickname is read from the row text, not from the nickName field.
        String nickNameModify = tv_nick_name.getText().toString();

        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> upFiles = new HashMap<>();
        map.put("loginkey", DamaiShareperfence.getLoginKey());
        map.put("nickName", nickNameModify + "");
        map.put("birthday", birth + "");
        map.put("sex", mSex + "");
        map.put("osType", "2");

        // mHeadPicPath may still be null here when only sex or birthday changed.
        upFiles.put("file", mHeadPicPath);
        // The dialog is stopped at the top of the callback for both success and failure.
        startProgressDialog();

        DamaiConnection.postData("https://mapi.ticket.example/user/info/setUserInfo.aspx", map, upFiles, new DamaiConnection.ICallback() {

            @Override
            public void onResponse(int statusCode, String callbackSring) {
                stopProgressDialog();
                // Status 100 counts as success; tag then picks which row to refresh from the
                // values set before the call.
                if (statusCode == 100) {
                    switch (tag) {
                        case 0://头像
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            // Decodes the uploaded file at half width and height to show it at
                            // once, then parses the reply for the refresh broadcasts.
                            opt.inSampleSize = 2;
                            Bitmap bitmap = BitmapFactory.decodeFile(mHeadPicPath, opt);
                            mImgHead.setImageBitmap(bitmap);
                            parseModifyData(callbackSring);
                            break;
                        case 1://性别
                            setUserSex(mSex);
                            break;
                        case 2://生日
                            tv_birthday.setText(mBirthDate);
                            break;
                        default:
                            break;
                    }

                } else {
                    // On failure no row is refreshed, though mSex or birth may already hold the
                    // attempted value.
                    ToastUtil.getInstance().showToast(ModifyUserDataActivity.this,
                            TextFormatUtil.getTextFormat(ModifyUserDataActivity.this, R.string.damai_modifyuserdata_change_failed_toast));
                }
            }

        });
    }

    /**
     * Counts display width: code points 0 to 255 add 1, all others add 2, so "ab中" gives 4. The
     * loop steps by char index, so a character outside the BMP is read at both halves of its
     * surrogate pair and adds 4.
     */
    public int getWordCount(String s) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            int ascii = Character.codePointAt(s, i);
            if (ascii >= 0 && ascii <= 255) {
                length++;
            } else {
                length += 2;
            }
        }
        return length;
    }

    private void parseModifyData(String result) {
        // On success it toasts, broadcasts refresh_user_broadcast, then broadcasts
        // notify.success.message with the current nickname and the cache path as userHeadPhoto
        // when those are non-empty. On failure the server's error text is toasted, and the exact
        // text 登陆 also closes the screen.
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean flag = jsonObject.optBoolean("os");
            String error = jsonObject.optString("error");

            Intent intent = new Intent();
            if (flag) {
                ToastUtil.getInstance().showToast(ModifyUserDataActivity.this,
                        TextFormatUtil.getTextFormat(ModifyUserDataActivity.this, R.string.damai_address_modify_toast));
                sendBroadcast(new Intent("refresh_user_broadcast"));

                nickName = tv_nick_name.getText().toString();

                if (nickName != null && !"".equals(nickName)) {
                    intent.putExtra("nickName", nickName);
                }
                // The path is read again from the same PhotoFileUtil call used at crop time rather
                // than taken from the field.
                mHeadPicPath = PhotoFileUtil.getCacheFileName(mContext);

                if (mHeadPicPath != null && !"".equals(mHeadPicPath)) {
                    intent.putExtra("userHeadPhoto", mHeadPicPath);
                }
                intent.setAction("notify.success.message");
                sendBroadcast(intent);
            } else {
                if (error != null) {
                    ToastUtil.getInstance().showToast(ModifyUserDataActivity.this, error);
                    if (error.equals("登陆")) {
                        ModifyUserDataActivity.this.finish();
                    }
                }
            }
        } catch (JSONException e) {
            LogUtil.e(e);
            // Malformed reply JSON is logged and reported with the generic change-failed toast.
            ToastUtil.getInstance().showToast(ModifyUserDataActivity.this,
                    TextFormatUtil.getTextFormat(ModifyUserDataActivity.this, R.string.damai_modifyuserdata_change_failed_toast));
        }
    }

    private void selectBirth() {
        // The picker opens on today's date, not on the stored birthday.
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, dateListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String month;
            String day;
            // Converts the zero-based month and pads month and day to two digits: year 1990,
            // monthOfYear 2, day 5 gives 1990-03-05, the form parseBirthDay expects.
            if ((monthOfYear + 1) < 10) {
                month = "0" + (monthOfYear + 1);
            } else {
                month = "" + (monthOfYear + 1);
            }
            if (dayOfMonth < 10) {
                day = "0" + dayOfMonth;
            } else {
                day = "" + dayOfMonth;
            }
            // Picking the stored date again sends nothing.
            if (birth.equals(year + "-" + month + "-" + day)) {
                return;
            }
            // birth and mBirthDate change before the upload; the row text follows only when the
            // upload succeeds.
            birth = year + "-" + month + "-" + day;
            parseBirthDay(birth);
            postModifyData(2);
        }
    };

    @Override
    public void dealHeaderClick(int type) {
        // Any header click type closes the screen.
        finish();
    }

    public void handleUserData() {
        // Reads what MyCallBack left in mUserDataParser and does nothing when no user was parsed;
        // an empty mobile keeps the previous phone text.
        mUserData = mUserDataParser.userData;
        if (mUserData != null) {

            if (!TextUtils.isEmpty(mUserData.mobile)) {
                tv_phone.setText(mUserData.mobile);
            }
            if(mUserData.realNameInfo != null) {
                isAuthenticate = mUserData.realNameInfo.realNameStatus;
                if (!TextUtils.isEmpty(mUserData.realNameInfo.certificateNo)) {
                    AuthenticateNum = mUserData.realNameInfo.certificateNo;
                }
                if (!TextUtils.isEmpty(mUserData.realNameInfo.userName)) {
                    AuthenticateName = mUserData.realNameInfo.userName;
                }
            }
            setAUthenticateView();
        }
    }

    public static void invoke(Activity context) {
        // Starts this screen with no extras, so usercode stays 0 until a profile is parsed.
        context.startActivity(new Intent(context, ModifyUserDataActivity.class));
    }

    public void setAUthenticateView() {
        // Verified users see the icon and their name in accent colour; others see the not-verified
        // label in grey with no icon.
        if (isAuthenticate) {
            icon_real.setVisibility(View.VISIBLE);
            tv_real_name.setText(AuthenticateName);
            tv_real_name.setTextColor(Color.parseColor("#ee1554"));
        } else {
            icon_real.setVisibility(View.GONE);
            tv_real_name.setText(TextFormatUtil.getTextFormat(this, R.string.real_name_authenticate_not));
            tv_real_name.setTextColor(Color.parseColor("#999999"));
        }

    }

    /**
     * 支付宝绑定账号
     */
    private void alipayBindDamai() {
        // Binds the Alipay identity held in platformUserInfo to the logged-in account; without
        // that object the request goes out without the third-party fields.
        alipayBindParser = new AlipayBindParser();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginkey", DamaiShareperfence.getLoginKey());
        map.put("osType", osType);
        map.put("platform", platform);
        if (null != platformUserInfo) {
            map.put("thirdpartyUserId", platformUserInfo.getThirdpartyUserId());
            map.put("thirdpartyNickname", platformUserInfo.getNickname());
        }
        DMHttpConnection.getData(this, "https://gw.ticket.example/user/thirdInfo/v1/bindAliPayToAccount.json", map,
                alipayBindParser, new HttpCallBack() {
                    @Override
                    public void OnNetNewDataSuccess(int protocalID, String content) {
                        super.OnNetNewDataSuccess(protocalID, content);
                        Log.d(TAG, "bindAliPayToAccount : " + content);

                        if (!errorMsg(content)) {
                            try {
                                // JSONObject.get and the typed getters throw when a key is
                                // missing, so a body lacking result, msg or code ends in the catch
                                // with nothing shown.
                                JSONObject object = new JSONObject(alipayBindParser.result);
                                if (object != null && object.get("result") != null) {
                                    // A final copy so the merge button's listener can read mobile
                                    // and prefix later.
                                    final JSONObject obj = object;
                                    boolean success = object.getBoolean("result");
                                    final String msg = object.getString("msg");
                                    final int errorCode = object.getInt("code");
                                    Log.d(TAG, "bindAliPayToAccount msg: " + msg + ", code :" + errorCode);
                                    // code picks the outcome: 1 reloads after binding, -1 shows
                                    // the message, -2 offers to move the binding through
                                    // alipayBindModify, -3 offers account merge using mobile and
                                    // internationalPrefix from the same body; other codes do
                                    // nothing.
                                    switch (errorCode) {
                                        case 1:
                                            Toast.makeText(ModifyUserDataActivity.this, msg, Toast.LENGTH_SHORT).show();
                                            getUserData();
                                            loadThirdBindInfo();
                                            break;
                                        case -1:
                                            Toast.makeText(ModifyUserDataActivity.this, msg, Toast.LENGTH_SHORT).show();
                                            break;
                                        case -2:
                                            alertDialogShow(msg, "取消", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            }, "确认", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                    // 更换绑定
                                                    alipayBindModify();
                                                }
                                            });
                                            break;
                                        case -3:
                                            alertDialogShow(msg, "取消", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            }, "账号合并", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                    try {
                                                        String mobile = obj.getString("mobile");
                                                        String internationalPrefix = obj.getString("internationalPrefix");
                                                        //跳转到账号合并界面
                                                        gotoAccountBind(mobile, internationalPrefix);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void OnNetFail(int protocalID, String errorMsg) {
                        super.OnNetFail(protocalID, errorMsg);
                        // Network failure is reported with a fixed message; no reload happens.
                        Toast.makeText(ModifyUserDataActivity.this, "支付宝账号绑定失败.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void OnNetFinish(int protocalID, String content) {
                        super.OnNetFinish(protocalID, content);
                    }
                });
    }

    private void gotoAccountBind(String mobile, String internationalPrefix) {
        // Passes the conflicting mobile and the Alipay identity to the merge page; its RESULT_OK
        // arrives under REQUEST_MERGE and reloads profile and bind info.
        Intent intent = new Intent();
        intent.putExtra("key_phone_number", mobile);
        intent.putExtra("internationalPrefix", internationalPrefix);
        intent.putExtra("key_phone_platform_chanel", platform);
        if (null != platformUserInfo) {
            intent.putExtra("key_platform_user_info", platformUserInfo.getThirdpartyUserId());
            intent.putExtra("nickname", platformUserInfo.getNickname());
        }
        intent.setClass(ModifyUserDataActivity.this, AccountMergeActivity.class);
        startActivityForResult(intent, REQUEST_MERGE);
    }


    /**
     * 支付宝更换绑定账号
     */
    private void alipayBindModify() {
        // Sends the same fields as alipayBindDamai to the change-bind endpoint; the reply must
        // carry success and msg, or parsing ends in the catch.
        modifyBindParser = new AlipayBindParser();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginkey", DamaiShareperfence.getLoginKey());
        map.put("osType", osType);
        map.put("platform", platform);
        if (null != platformUserInfo) {
            map.put("thirdpartyUserId", platformUserInfo.getThirdpartyUserId());
            map.put("thirdpartyNickname", platformUserInfo.getNickname());
        }
        DMHttpConnection.getData(this, "https://gw.ticket.example/user/thirdInfo/{version}/changeBindAccount.json", map,
                modifyBindParser, new HttpCallBack() {
                    @Override
                    public void OnNetNewDataSuccess(int protocalID, String content) {
                        super.OnNetNewDataSuccess(protocalID, content);
                        Log.d(TAG, "changeBindAccount : " + content);
                        if (!errorMsg(content)) {
                            try {
                                JSONObject object = new JSONObject(modifyBindParser.result);
                                if (object != null && object.get("success") != null) {
                                    boolean success = object.getBoolean("success");
                                    String msg = object.getString("msg");
                                    Log.d(TAG, "changeBindAccount msg: " + msg + ", success :" + success);
                                    Toast.makeText(ModifyUserDataActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    // Only a successful change reloads the profile and the Alipay
                                    // row; the server message is shown either way.
                                    if (success) {
                                        getUserData();
                                        loadThirdBindInfo();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void OnNetFail(int protocalID, String errorMsg) {
                        super.OnNetFail(protocalID, errorMsg);
                        Log.d(TAG, "changeBindAccount OnNetFail: " + errorMsg);
                        Toast.makeText(ModifyUserDataActivity.this, "支付宝账号换绑失败.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void OnNetFinish(int protocalID, String content) {
                        super.OnNetFinish(protocalID, content);
                    }
                });
    }


    /**
     * 支付宝解绑账号
     */
    private void alipayUnBind(final boolean isFlashUserData) {
        // isFlashUserData true also reloads the profile; case 4 of onActivityResult passes false
        // because it has just called getUserData itself.
        unBindParser = new AlipayBindParser();
        HashMap<String, String> map = new HashMap<>();
        map.put("loginkey", DamaiShareperfence.getLoginKey());
        map.put("osType", osType);
        map.put("platform", platform);
        map.put("timestamp", "");
        DMHttpConnection.getData(this, "https://gw.ticket.example/user/thirdInfo/v1/simpleUnBindAlipay.json", map,
                unBindParser, new HttpCallBack() {
                    @Override
                    public void OnNetNewDataSuccess(int protocalID, String content) {
                        super.OnNetNewDataSuccess(protocalID, content);
                        Log.d(TAG, "simpleUnBindAlipay : " + content);
                        if (!errorMsg(content)) {
                            try {
                                JSONObject object = new JSONObject(unBindParser.result);
                                // The reply must carry unBindStatus and msg; a missing key throws
                                // and ends in the catch without any message.
                                if (object != null && object.get("unBindStatus") != null) {
                                    boolean success = object.getBoolean("unBindStatus");
                                    String msg = object.getString("msg");
                                    Log.d(TAG, "simpleUnBindAlipay msg: " + msg + ", unBindStatus :" + success);
                                    Toast.makeText(ModifyUserDataActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    if (success) {
                                        if (isFlashUserData) {
                                            getUserData();
                                        }
                                        loadThirdBindInfo();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void OnNetFail(int protocalID, String errorMsg) {
                        super.OnNetFail(protocalID, errorMsg);
                        // Failure is only logged; the user sees no message.
                        Log.d(TAG, "simpleUnBindAlipay OnNetFail: " + errorMsg);
                    }

                    @Override
                    public void OnNetFinish(int protocalID, String content) {
                        super.OnNetFinish(protocalID, content);
                    }
                });
    }

    /**
     * 这个函数判断请求返回的数据中是否包含错误信息，如果有就返回true，没有返回false
     *
     * @param content
     * @return
     */
    private boolean errorMsg(String content) {
        /** 首先检测content是否为空 */
        if (StringUtil.isNullOrEmpty(content)) {
            /** 为空视为出错 */
            return true;
        }
        /** 不空则开始分析数据 */
        else {
            try {
                // Decodes the body as ErrorCodeInfo. One specific error code opens the login page
                // under request 1008, which onActivityResult has no case for; any other body
                // containing the text errorCode or errorMsg anywhere gets a generic toast.
                Gson gson = new Gson();
                ErrorCodeInfo errorCodeInfo = gson.fromJson(content, ErrorCodeInfo.class);

                if (errorCodeInfo != null && ("MAPIE97003".equals(errorCodeInfo.errorCode))) {
                    Intent intent = new Intent();
                    //这里直接跳转登录界面，要重新登录
                    intent.setClass(this, LoginActivity.class);
                    ModifyUserDataActivity.this.startActivityForResult(intent, 1008);
                    return true;
                } else if (content.contains("errorCode") || content.contains("errorMsg")) {
                    Toast.makeText(this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                    return true;
                }
            } catch (JsonSyntaxException e) {
                // Bodies that Gson cannot decode into the object, such as a JSON array or plain
                // text, count as errors too.
                return true;
            } catch (Exception e) {
                return true;
            }
            // Only a non-empty body that decodes and mentions neither key is accepted.
            return false;
        }
    }


    /**
     * Only failure and finish add behavior; handleUserData runs from OnNetFinish and reads
     * whatever mUserDataParser holds at that point.
     */
    private class MyCallBack extends HttpCallBack {
        @Override
        public void OnReadCacheSuccess(int protocalID, String content) {
            super.OnReadCacheSuccess(protocalID, content);
        }

        @Override
        public void OnNetNewDataSuccess(int protocalID, String content) {
            super.OnNetNewDataSuccess(protocalID, content);
        }

        @Override
        public void OnNetNotModifySuccess(int protocalID, String content) {
            super.OnNetNotModifySuccess(protocalID, content);
        }

        @Override
        public void OnNetFail(int protocalID, String errorMsg) {
            super.OnNetFail(protocalID, errorMsg);
            toast();
        }

        @Override
        public void OnNetFinish(int protocalID, String content) {
            super.OnNetFinish(protocalID, content);
            handleUserData();
        }
    }

    /**
     * Keeps the raw body untouched and reports 1; each callback does its own parsing of result.
     */
    class AlipayBindParser extends BaseJsonParser {
        String result;

        @Override
        public int parser(String source) {
            result = source;
            return 1;
        }
    }

    /*********************
     * 支付宝登录注册流程
     **********************************************************************************************/

    private void getAliSign() {
        // The sign result comes back to aliLoginhandler as what 100, which stops this progress
        // dialog.
        startProgressDialog();
        getAliSignParser = new GetAliSignParser();
        HashMap<String, String> map = new HashMap<>();
        DamaiHttpUtil.getAliSign(mContext, map, getAliSignParser, aliLoginhandler, false);

    }

    /**
     * 支付宝服务端返回的结果处理地方
     */
    Handler aliLoginhandler = new Handler() {
        // Handles two sources on the main thread: what 100 from getAliSign, which starts auth with
        // the returned url, and SDK_AUTH_FLAG from auth's worker thread.
        public void handleMessage(android.os.Message msg) {
            stopProgressDialog();
            if (msg.what == 100) {
                if (getAliSignParser != null && getAliSignParser.loginResult != null && getAliSignParser.loginResult.url != null) {
                    auth(getAliSignParser.loginResult.url);
                } else {
                    toast();
                }
            } else if (msg.what == SDK_AUTH_FLAG) {
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();

                // resultStatus 为“9000”且result_code为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    // The auth code is exchanged by loginByPlatform; onSuccess stays empty because
                    // a found identity continues into alipayBindDamai from inside loginByPlatform.
                    final Map<String, String> map = new HashMap<>();
                    map.put("authCode", authResult.getAuthCode());
                    loginByPlatform(mContext, map, platform, new ThirdLoginListener<String>() {
                        @Override
                        public void onSuccess(String s) {
                        }

                        @Override
                        public void onFail(String errorCode, String errorMsg) {
                            // Also stops the dialog when login fails after authorization.
                            stopProgressDialog();
                            Toast.makeText(mContext, "授权登录失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // 其他状态值则为授权失败
                    Toast.makeText(ModifyUserDataActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                toast();
            }

        }
    };


    /**
     * 支付宝授权入口
     */
    private void auth(final String authInfo) {

        LogUtil.i(TAG, "auth uri = " + authInfo);
        // The authorization call returns its result map directly, so it waits until the flow ends.
        // Running it on a new thread keeps that wait off the main thread, and the Message hands
        // the map back to aliLoginhandler.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(ModifyUserDataActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.a(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                aliLoginhandler.sendMessage(msg);
            }
        };

        // 在子线程中调用授权
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Holds the Alipay identity for alipayBindDamai, alipayBindModify and gotoAccountBind; it
     * starts as an empty object, so their null checks pass before any login.
     */
    private PlatformUserInfo platformUserInfo = new PlatformUserInfo();
    /**
     * Collects the subscription made in loginByPlatform.
     */
    private RxManager mRxManager = new RxManager();

    /**
     * Runs the login request on an io thread and delivers on the main thread. A reply with a
     * non-empty third-party user id becomes platformUserInfo and triggers alipayBindDamai; every
     * other outcome calls listener.onFail.
     */
    private void loginByPlatform(final Activity context, Map<String, String> map, final String platform, final ThirdLoginListener<String> listener) {
        //调用登录接口
        Observable<Result<UserInfoResponse>> responseObservable = DamaiMapi.getDefault(1).loginByAli(map)
                .compose(RxSchedulers.<Result<UserInfoResponse>>io_main());

        if (null == responseObservable) {
            return;
        }
        Log.d(TAG, "loginByPlatform() called with: context = [" + context + "], listener = [" + listener + "]");
        mRxManager.add(responseObservable
                .map(new ResultFuncImpl<UserInfoResponse>())
                .subscribe(new RxSubscriber<UserInfoResponse>(context) {
                    @Override
                    protected void _onNext(UserInfoResponse userInfoResponse) {
                        Log.d(TAG, "_onNext() called with: userInfoResponse = [" + userInfoResponse + "]");
                        if (null != userInfoResponse) {
                            // The field is overwritten before the check, so a null data payload
                            // also clears the previous identity.
                            platformUserInfo = userInfoResponse.getData();
                            if (null != platformUserInfo) {
                                if (!TextUtils.isEmpty(platformUserInfo.getThirdpartyUserId())) {
                                    alipayBindDamai();
                                } else {
                                    if (null != listener) {
                                        listener.onFail("", "");
                                    }
                                }
                            } else {
                                if (null != listener) {
                                    listener.onFail("", "");
                                }
                            }
                        } else {
                            if (null != listener) {
                                listener.onFail("", "");
                            }
                        }
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        super._onError(errorCode, errorMsg);
                        Log.d(TAG, "_onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                        if (null != listener) {
                            listener.onFail(errorCode, errorMsg);
                        }
                    }
                }));
    }

    /**
     * 保存登录成功后返回的用户信息到SharedPreferences
     *
     * @param loginKey
     */
    private void saveLoginSuccessInfo(String loginKey) {
        // Stores the login key, reports it through DplusManager, and marks the mobile as bound.
        DamaiShareperfence.setLoginKey(loginKey);
        DplusManager.dplusLoginSuccessProperty(mContext, loginKey);
        DamaiShareperfence.setBindMobile(true);
    }
}
