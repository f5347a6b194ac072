/*
 * Runs the screen where the user types a six-digit verification code sent to a phone number, then
 * submits it for one of three flows: binding a third-party platform account, the
 * isFromZhifubaoBind bind, or the unbind. initView reads the arguments, shows the formatted number
 * and asks the presenter for a code at once. The presenter answers through
 * loadVerCodeSuccess/loadVerCodeFail and bindMobileSuccess/bindMobileFail, and a 60-second
 * countdown keeps the resend button disabled between requests. When a code request fails with
 * tongdun error code 1, AliSecurityHelper runs a check. Its listener stores a token in verCode and
 * requests the code again, so ishasVerCode, isSecurityVerifySuccess and verCode together decide
 * which fields that request carries.
 */
package cn.ixtanix.login.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.login.bean.BindPhoneResponse;
import cn.ixtanix.login.bean.LoadVerCodeResponse;
import cn.ixtanix.login.bean.PlatformUserInfo;
import cn.ixtanix.login.contract.SendVerCodeContract;
import cn.ixtanix.login.interfaces.BindListener;
import cn.ixtanix.login.model.SendVerCodeModel;
import cn.ixtanix.login.presenter.SendVerCodePresenter;
import cn.ixtanix.login.view.VerificationCodeView;
import cn.ixtanix.security.AliSecurityHelper;
import cn.ixtanix.trade.R;
import cn.tongdun.android.shell.FMAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码输入界面
 */
public class SendVerCodeFragment extends DamaiBaseMvpFragment<SendVerCodePresenter, SendVerCodeModel> implements
        SendVerCodeContract.View {

    /**
     * Set through setBindListener and may stay null; every use in the dialog handlers checks for
     * null first.
     */
    private BindListener mBindListener;
    private Context mContext;
    /**
     * Sent as the platform field, and the value "108014" also makes the fragment read and send a
     * unionid.
     */
    private String mPlatformChanel;
    private String mPhoneNumber;
    private String mAreaCode;
    private Button mReSendButton;
    private CountDownTimer reSentTimer;
    /**
     * Created on the main looper so the delayed re-enable runs on the UI thread; onDestroy clears
     * its queue.
     */
    private final Handler mReSendHandler = new Handler(Looper.getMainLooper());
    private TextView loginPhoneNumShow;
    private PlatformUserInfo mUserInfo;
    private String mUniondId;
    private VerificationCodeView verificationCodeView;
    private LoadVerCodeResponse verCodeResponseFromPhone;
    /**
     * Any other value, including 0 when the argument is absent, takes the platform-bind submit
     * path.
     */
    private int isFromZhifubaoBind;//支付宝绑定，等于1 表示是从支付宝绑定 ,等于2，表示解绑
    //阿里识别码
    private boolean isSecurityVerifySuccess = false;
    /**
     * Holds the token from OrderJAQListener.onSuccess, sent as identifyingCode on the next code
     * request.
     */
    private String verCode = "";
    /**
     * Set true by tongdun error code 1 and false by code 2; read only when building a code
     * request.
     */
    private Boolean ishasVerCode = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.login_verify_mobile_vercode_framgent;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // The next line casts the host to DamaiVerifyPhoneActivity, so this fragment must be
        // hosted by that activity.
        mContext = getActivity();
        ((DamaiVerifyPhoneActivity) getActivity()).setTitleAgain();

        Bundle bundle = getArguments();
        mPhoneNumber = bundle.getString("key_phone_number");
        mPlatformChanel = bundle.getString("key_phone_platform_chanel");
        mAreaCode = bundle.getString("key_phone_area_code");
        verCodeResponseFromPhone = (LoadVerCodeResponse) bundle.getSerializable("load_vercode_response");
        // getInt gives 0 when the key is missing, which selects the platform-bind path on submit.
        isFromZhifubaoBind = bundle.getInt("from_zhifubao_bind_vercode");
        if ("108014".equals(mPlatformChanel)) {
            // Defaults to an empty string so sendVerCodeToServer never receives a missing unionid
            // for this platform.
            mUniondId = bundle.getString("key_bind_uniond_id", "");
        }
        mUserInfo = (PlatformUserInfo) bundle.getSerializable("key_platform_user_info");
        mReSendButton = (Button) rootView.findViewById(R.id.login_verify_send_vercode);
        loginPhoneNumShow = (TextView) rootView.findViewById(R.id.login_phone_numble);
        verificationCodeView = (VerificationCodeView) rootView.findViewById(R.id.login_verification_code_view);
        verificationCodeView.showSoftInputFromWindow();
        verificationCodeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                String mInputStr = verificationCodeView.getTextContent();
                // Only an exact length of 6 submits; shorter input waits for more digits.
                if (6 == mInputStr.length()) {
                    if (isFromZhifubaoBind == 1) {
                        sendVerCodeToServerZhifubao(verificationCodeView.getTextContent());
                    } else if (isFromZhifubaoBind == 2) {
                        sendVerCodeToServerUnbind(verificationCodeView.getTextContent());
                    } else {
                        sendVerCodeToServer(verificationCodeView.getTextContent());
                    }
                    // The keyboard is shown and then hidden straight away, so after a submit it
                    // ends up collapsed.
                    InputMethodManager inputManager = (InputMethodManager) verificationCodeView.getContext()
                            .getSystemService
                                    (Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(verificationCodeView, 2);
                    //收缩软键盘
                    inputManager.hideSoftInputFromWindow(verificationCodeView.getWindowToken(), 0);
                }
            }

            @Override
            public void deleteContent() {
                // Deleting only logs the current text; nothing is reset here.
                Log.i("icv_delete", verificationCodeView.getTextContent());
            }
        });
        // The button stays disabled until the countdown finishes or a code request fails.
        mReSendButton.setEnabled(false);
        mReSendButton.setOnClickListener(this);
        // For example, area code "86" and phone "13812345678" display as "86 138 1234 5678".
        loginPhoneNumShow.setText(getResources().getString(R.string.login_vercode_send_phone, mAreaCode + " " +
                splitePhone(mPhoneNumber)));

        // The first code is requested as soon as the view is built, with no user action.
        loadVerCodeFromServer();
    }


    /**
     * 超过 7 位时按 3 位、4 位、其余位分组，以空格隔开
     */
    private String splitePhone(String mPhoneNumber) {
        // "13812345678" becomes "138 1234 5678" and "12345678" becomes "123 4567 8"; numbers of 7
        // digits or fewer come back unchanged.
        if (mPhoneNumber.length() > 7) {
            return mPhoneNumber.substring(0, 3) + " " + mPhoneNumber.substring(3, 7) + " " + mPhoneNumber.substring
                    (7, mPhoneNumber.length());
        }
        return mPhoneNumber;
    }

    /**
     * Each request carries exactly one of td_token or identifyingCode: identifyingCode only after
     * a security check succeeded following error code 1, td_token in every other state, including
     * the first request.
     */
    private void loadVerCodeFromServer() {
        Map<String, String> mDataMaps = new HashMap<String, String>();
        mDataMaps.put("mobile", mPhoneNumber);
        mDataMaps.put("internationalPrefix", mAreaCode);
        if (!isSecurityVerifySuccess || !ishasVerCode) {
            mDataMaps.put("td_token", FMAgent.a(mContext));
        }
        if (ishasVerCode && isSecurityVerifySuccess) {
            mDataMaps.put("identifyingCode", verCode);
        }
        // The result comes back through loadVerCodeSuccess or loadVerCodeFail, which start the
        // countdown or re-enable the button.
        mPresenter.loadVerCodeFromServer(mContext, mDataMaps);
    }

    public void setBindListener(BindListener mBindListener) {
        this.mBindListener = mBindListener;
    }

    @Override
    public void onClick(View view) {
        // Resend issues a new request and disables the button until the response callback decides
        // its state.
        switch (view.getId()) {
            case R.id.login_verify_send_vercode:
                loadVerCodeFromServer();
                mReSendButton.setEnabled(false);
                break;
        }
    }

    /**
     * Platform bind: sends the third-party profile from mUserInfo along with the code; sex is
     * converted to text by string concatenation.
     */
    private void sendVerCodeToServer(String verCode) {
        Map<String, String> mDataMaps = new HashMap<String, String>();
        mDataMaps.put("internationalPrefix", mAreaCode);
        mDataMaps.put("mobile", mPhoneNumber);
        mDataMaps.put("headimgurl", mUserInfo.getHeadimgurl());
        mDataMaps.put("nickname", mUserInfo.getNickname());
        mDataMaps.put("osType", "2");
        mDataMaps.put("platform", mPlatformChanel);
        if ("108014".equals(mPlatformChanel)) {
            mDataMaps.put("unionid", mUniondId);
        }
        mDataMaps.put("sex", mUserInfo.getSex() + "");
        mDataMaps.put("thirdpartyUserId", mUserInfo.getThirdpartyUserId());
        mDataMaps.put("verifyCode", verCode);
        mPresenter.sendVerCodeToServer(mDataMaps);
    }

    /**
     * Bind for mode 1: no platform or profile fields, and the session is identified by the stored
     * login key; uses the presenter overload taking "v1".
     */
    private void sendVerCodeToServerZhifubao(String verCode) {
        Map<String, String> mDataMaps = new HashMap<String, String>();
        mDataMaps.put("internationalPrefix", mAreaCode);
        mDataMaps.put("mobile", mPhoneNumber);
        mDataMaps.put("osType", "2");
        mDataMaps.put("verifyCode", verCode);
        mDataMaps.put("loginkey", DamaiShareperfence.getLoginKey());
        mPresenter.sendVerCodeToServer("v1", mDataMaps);
    }

    /**
     * Unbind for mode 2: like the mode-1 bind but adds the platform and calls the unbind presenter
     * method.
     */
    private void sendVerCodeToServerUnbind(String verCode) {
        Map<String, String> mDataMaps = new HashMap<String, String>();
        mDataMaps.put("internationalPrefix", mAreaCode);
        mDataMaps.put("mobile", mPhoneNumber);
        mDataMaps.put("osType", "2");
        mDataMaps.put("platform", mPlatformChanel);
        mDataMaps.put("verifyCode", verCode);
        mDataMaps.put("loginkey", DamaiShareperfence.getLoginKey());
        mPresenter.sendVerCodeToServerUnbind("v1", mDataMaps);
    }

    @Override
    public void loadVerCodeSuccess() {
        Toast.makeText(mContext, String.format(mContext.getString(R.string.text_send_verification_code_to_phone),
                mPhoneNumber), Toast.LENGTH_SHORT).show();
        // Any running timer is cancelled before a new one starts, so only one countdown ever
        // updates the button.
        restCountDown();
        startCountDown();
    }

    private void startCountDown() {
        mReSendButton.setEnabled(false);
        mReSendButton.setTextColor(Color.parseColor("#FF999999"));
        // Runs 60000 ms with a tick every 1000 ms; the label shows whole seconds, e.g. 45500 ms
        // left shows "45 s后重新获取".
        reSentTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                mReSendButton.setText((millisUntilFinished / 1000) + " s后重新获取");
                mReSendButton.setTextColor(Color.parseColor("#9B9B9B"));
            }

            public void onFinish() {
                mReSendButton.setText(R.string.text_resend);
                mReSendButton.setTextColor(Color.parseColor("#FA1155"));
                // Re-enabling is delayed by 1 s after the countdown ends. The Handler is bound to
                // the main thread.
                mReSendHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mReSendButton.setEnabled(true);
                    }
                }, 1000);
            }
        };
        reSentTimer.start();
    }

    /**
     * Cancels and drops the current timer; with no timer it does nothing, so it can be called
     * before any start.
     */
    private void restCountDown() {
        if (reSentTimer != null) {
            reSentTimer.cancel();
            reSentTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and removes any pending re-enable so neither touches the button
        // after the fragment is destroyed.
        restCountDown();
        mReSendHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void loadVerCodeFail(LoadVerCodeResponse loadVerCodeResponse) {
        // A null response skips all messages and only resets the button below.
        if (loadVerCodeResponse != null) {
            // Code 1 marks that a security check is needed and launches it; OrderJAQListener then
            // re-requests the code with the token.
            if (1 == loadVerCodeResponse.getTongdunErrorCode()) {
                ishasVerCode = true;
                if (!TextUtils.isEmpty(loadVerCodeResponse.getTongdunErrorMsg())) {
                    Toast.makeText(mContext, loadVerCodeResponse.getTongdunErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                AliSecurityHelper.invokeJAQ(mContext, new OrderJAQListener());
            } else if (2 == loadVerCodeResponse.getTongdunErrorCode()) {
                ishasVerCode = false;
                Toast.makeText(mContext, loadVerCodeResponse.getTongdunErrorMsg(), Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(loadVerCodeResponse.getError())) {
                Toast.makeText(mContext, loadVerCodeResponse.getError(), Toast.LENGTH_SHORT).show();
            }
        }
        // Reached on every failure, so the user can press resend at once, even while a security
        // check is still open.
        mReSendButton.setEnabled(true);
        mReSendButton.setText(R.string.text_resend);
        mReSendButton.setTextColor(Color.parseColor("#FA1155"));
    }

    /*
    code	说明
    -5	已经绑定过手机号提示
    -3	手机校验失败
    -4	手机号已被绑定
    -1或者0	验证码输入错误

    */
    @Override
    public void bindMobileFail(final BindPhoneResponse bindPhoneResponse) {
        // A response without data or without a message gets only the generic "验证失败" toast; every
        // branch below has a non-empty message.
        if (bindPhoneResponse != null && bindPhoneResponse.getData() != null && !TextUtils.isEmpty(bindPhoneResponse
                .getData().getMsg())) {
            // Shows a non-cancelable dialog only while the activity is alive: change number calls
            // onChangMobileNum(1), merge passes the response and phone to onMergeAccount.
            if (bindPhoneResponse.getData().getCode() == -5) {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    showDialog(activity, bindPhoneResponse.getData().getMsg(), getResources().getString(R.string
                                    .login_change_phone_num)
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    if (mBindListener != null) {
                                        mBindListener.onChangMobileNum(1);
                                    }
                                }
                            }
                            , getResources().getString(R.string.login_merge_account), new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    if (mBindListener != null) {
                                        mBindListener.onMergeAccount(bindPhoneResponse, mAreaCode, mPhoneNumber);
                                    }
                                }
                            }
                    );
                }
            } else if (bindPhoneResponse.getData().getCode() == -3) {//手机校验失败
                if (!TextUtils.isEmpty(bindPhoneResponse.getData().getMsg())) {
                    Toast.makeText(mContext, bindPhoneResponse.getData().getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.login_phone_invalid),
                            Toast.LENGTH_SHORT)
                            .show();
                }
            } else if (bindPhoneResponse.getData().getCode() == -4) {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Passing null for the positive label and listener leaves change number as the
                    // only choice.
                    showDialog(activity, bindPhoneResponse.getData().getMsg(), getResources().getString(R.string
                            .login_change_phone_num), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            if (mBindListener != null) {
                                mBindListener.onChangMobileNum(1);
                            }
                        }
                    }, null, null);
                }
            } else if (bindPhoneResponse.getData().getCode() == -1 || bindPhoneResponse.getData().getCode() == 0) {
                // The typed code is wrong, so the boxes are cleared for a fresh entry.
                verificationCodeView.clearAllText();
                Toast.makeText(mContext, bindPhoneResponse.getData().getMsg(), Toast.LENGTH_SHORT).show();
            } else if (bindPhoneResponse.getData().getCode() == 3 && isFromZhifubaoBind == 2) {
                verificationCodeView.clearAllText();
                Toast.makeText(mContext, bindPhoneResponse.getData().getMsg(), Toast.LENGTH_SHORT).show();
            } else if (bindPhoneResponse.getData().getCode() == 2 && isFromZhifubaoBind == 2) {
                // In unbind mode code 2 ends the screen with RESULT_OK and the response, like
                // success but without the from_zhifubao_unbind extra.
                Activity activity = getActivity();
                Intent mIntent = new Intent();
                mIntent.putExtra("key_bind_mobile_result",
                        bindPhoneResponse);
                activity.setResult(Activity.RESULT_OK, mIntent);
                activity.finish();
            } else {
                verificationCodeView.clearAllText();
                Toast.makeText(mContext, bindPhoneResponse.getData().getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "验证失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void showDialog(Activity activity, String message, String negativeString, DialogInterface
            .OnClickListener negativeButtonClickListener, String positiveString, DialogInterface
                                    .OnClickListener positiveButtonClickListener) {
        // The dialog cannot be dismissed by back or an outside touch, so the user must pick a
        // button.
        AlertDialog dialog = new AlertDialog.Builder(activity).setCancelable(false).setTitle("")
                .setMessage(message).setNegativeButton(negativeString, negativeButtonClickListener)
                .setPositiveButton(positiveString, positiveButtonClickListener).create();
        dialog.show();
        // Buttons are looked up after show(), since the dialog creates them when it is shown; the
        // null checks guard that lookup.
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(Color.parseColor("#FA1155"));
        }
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextColor(Color.parseColor("#FA1155"));
        }
    }

    @Override
    public void bindMobileSuccess(BindPhoneResponse bindPhoneResponse) {
        // Returns the response under key_bind_mobile_result with RESULT_OK and closes the host;
        // from_zhifubao_unbind carries mode 1 or 2 and is omitted for platform bind.
        Activity activity = getActivity();
        Intent mIntent = new Intent();
        if (isFromZhifubaoBind == 1) {
            mIntent.putExtra("from_zhifubao_unbind", 1);
        } else if (isFromZhifubaoBind == 2) {
            mIntent.putExtra("from_zhifubao_unbind", 2);
        }
        mIntent.putExtra("key_bind_mobile_result",
                bindPhoneResponse);
        activity.setResult(Activity.RESULT_OK, mIntent);
        activity.finish();
    }

    /**
     * Nothing is shown for these view callbacks; only loading state and the result callbacks above
     * affect the screen.
     */
    @Override
    public void showErrorTips(String errorMessage) {

    }

    @Override
    public void handleError(int requestCode) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showLoading(String showMessage) {
        // Loading is shown with the base fragment's progress dialog and cleared by stopLoading.
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    /**
     * Receives the result of the security check started by loadVerCodeFail and drives the
     * follow-up code request.
     */
    class OrderJAQListener implements AliSecurityHelper.JAQResultListener {
        @Override
        public void onSuccess(String token) {
            verCode = token;
            isSecurityVerifySuccess = true;
            // With ishasVerCode already true from error code 1, this request sends the token as
            // identifyingCode and omits td_token.
            loadVerCodeFromServer();
        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            // Clearing the flag means the next manual resend sends td_token again; no automatic
            // retry happens on failure or cancel.
            isSecurityVerifySuccess = false;
            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            isSecurityVerifySuccess = false;
            Toast.makeText(mContext, "验证失败", Toast.LENGTH_SHORT).show();
        }
    }
}
