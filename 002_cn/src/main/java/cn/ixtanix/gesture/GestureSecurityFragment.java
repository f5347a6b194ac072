/*
 * Runs a nine-dot gesture lock as a small state machine kept in mode. MODE_SETTING takes a first
 * drawing, MODE_SETTING_VALIDATE confirms it and uploads it, MODE_VALIDATE checks a drawing
 * against the server, and MODE_ALTER_VALIDATE checks the old drawing and then switches to
 * MODE_SETTING. Lock9View hands each finished pattern to onFinish, which disables the view,
 * rejects empty or short patterns and dispatches by mode. Server checks go through OkHttpUtils,
 * and their callbacks change mode, tips and navigation. Most outcomes post MESSAGE_CLEAR to
 * DelayHandler, which wipes the pattern and re-enables input. A host activity that implements
 * ActivityCallback is told when the gesture view can be hidden.
 */
package cn.ixtanix.gesture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.base.BaseFragment;
import cn.ixtanix.gesture.lock9View.Lock9View;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.activity.OrderActivity;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.ToastUtil;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class GestureSecurityFragment extends BaseFragment implements View.OnClickListener, Lock9View.CallBack {

    /**
     * Bundle key that carries the entry mode. initEnv reads it and falls back to MODE_ERROR when
     * it is absent.
     */
    public final static String MODE = "ENTRY_MODE";//详情界面切换布局入口模式
    public final static String VCODE = "vCode";
    public final static int MODE_ERROR = -1;
    public final static int MODE_SETTING = 0;
    public final static int MODE_VALIDATE = 1;
    /**
     * Never passed in by the activity's title logic; onFinish enters this state after the first
     * drawing in MODE_SETTING.
     */
    public final static int MODE_SETTING_VALIDATE = 2;
    public final static int MODE_ALTER_VALIDATE = 3;
    /**
     * These values are passed to ActivityCallback.hideGesturePwd. They share the numbers 0 and 1
     * with MODE_SETTING and MODE_VALIDATE.
     */
    public final static int MODE_NO_RELOAD_DATA = 0;
    public final static int MODE_NEED_RELOAD_DATA = 1;
    private final String TAG = GestureSecurityFragment.class.getSimpleName();
    /**
     * Milliseconds an error or accepted pattern stays drawn before DelayHandler clears it.
     */
    private final int DELAY_TIME = 1000;
    private final int MESSAGE_NONE = -1;
    private final int MESSAGE_CLEAR = 0;
    /**
     * The tip shows MAX_TRY_COUNT minus the server's failurecount. For example, failurecount 2
     * shows 3 tries left, and failurecount 5 or more opens the reset screen instead.
     */
    private final int MAX_TRY_COUNT = 5;
    /**
     * Measured on the length of the string Lock9View passes to onFinish. A 3-character string is
     * rejected with a toast that shows 4.
     */
    private final int PWD_MIN_LENGTH = 4;//手势密码最小长度
    /**
     * Holds the first drawing until the confirming second one arrives. resetGestureSecurity sets
     * it back to "".
     */
    private String mFirstInputPwd;//第一次输入的密码
    private String mCurrentPwd;//当前密码
    /**
     * Stays "" unless alterValidate succeeded, in which case it holds that old pattern's hex
     * digest. setValidate sends it as the "gesture" parameter.
     */
    private String mOldGestureSecurity;//被改的密码
    private int mode;
    private TextView mTipsView;//UI控件
    private TextView mManagePwdView;
    private Lock9View mLock9View;
    private Context mContext;
    private Resources mResource;
    private DelayHandler mHandler;
    private String vCode;
    /**
     * Set in onAttach when the activity implements ActivityCallback, or through setCallback. It
     * stays null otherwise, and every use is null-checked.
     */
    private ActivityCallback mCallback;

    public GestureSecurityFragment() {
    }

    /**
     * The arguments should carry MODE, and may carry VCODE; initEnv reads both in onCreate.
     */
    public static GestureSecurityFragment newInstance(Bundle bundle) {
        GestureSecurityFragment fragment = new GestureSecurityFragment();
        if (bundle != null) fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A failed cast is only logged, and mCallback keeps whatever value it already had.
        try {
            mCallback = (ActivityCallback) activity;
        } catch (ClassCastException cce) {
            LogUtil.e(cce.fillInStackTrace());
        }
    }

    public void setCallback(ActivityCallback callback) {
        mCallback = callback;
    }

    @Override
    public void dealHeaderClick(int resId) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEnv();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_activity_gestures_security, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed clear so the handler does not act on the lock view after the
        // fragment is destroyed.
        mHandler.removeMessages(MESSAGE_CLEAR);
    }

    private void initEnv() {
        mFirstInputPwd = "";
        mOldGestureSecurity = "";
        // Runs from onCreate, so the fragment must already be attached to an activity and have
        // arguments.
        mContext = getActivity();
        mResource = getActivity().getResources();
        mode = getArguments().getInt(MODE, MODE_ERROR);
        vCode = getArguments().getString(VCODE);
        // The no-argument Handler binds to the calling thread's Looper, which here is the main
        // thread, so handleMessage can touch views.
        mHandler = new DelayHandler();
    }

    private void initView(View root) {
        mTipsView = (TextView) root.findViewById(R.id.tv_tips);
        mLock9View = (Lock9View) root.findViewById(R.id.lock_9_view);
        mLock9View.setCallBack(this);
        mManagePwdView = (TextView) root.findViewById(R.id.tv_manage_pwd);
        mManagePwdView.setOnClickListener(this);
        // Must come after the view lookups because it writes to mTipsView and mManagePwdView.
        // MODE_ERROR matches no branch and leaves the layout's defaults.
        updataViewByMode();
    }

    public void updataViewByMode() {
        if (mode == MODE_SETTING) {
            mTipsView.setText(R.string.plz_draw_pwd);
            mManagePwdView.setVisibility(View.GONE);
        } else if (mode == MODE_VALIDATE) {
            mTipsView.setText(R.string.plz_draw_original_pwd);
            // Only the plain validate mode offers the link to password management.
            mManagePwdView.setVisibility(View.VISIBLE);
        } else if (mode == MODE_ALTER_VALIDATE) {
            mTipsView.setText(R.string.plz_draw_original_pwd);
            mManagePwdView.setVisibility(View.GONE);
        } else if (mode == MODE_SETTING_VALIDATE) {
            mTipsView.setText(R.string.plz_draw_pwd_once_more);
            mManagePwdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_manage_pwd) {
            Intent intent = new Intent(mContext, ManagementPwdActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onFinish(String password) {
        LogUtil.i(TAG, "onFinish()");
        mCurrentPwd = password;
        // Input stays off while the pattern is checked. Only DelayHandler turns it back on, so any
        // path that posts no message leaves the view disabled.
        mLock9View.setEnabled(false);
        if (TextUtils.isEmpty(password)) {
            ToastUtil.getInstance().getToast(mContext, mResource.getString(R.string.pwd_draw_error)).show();
            mLock9View.drawError();
            mHandler.sendEmptyMessageDelayed(MESSAGE_CLEAR, DELAY_TIME);
        } else if (password.length() < PWD_MIN_LENGTH) {
            ToastUtil.getInstance().getToast(mContext, String.format(mResource.getString(R.string.pwd_length_error), PWD_MIN_LENGTH)).show();
            mLock9View.drawError();
            mHandler.sendEmptyMessageDelayed(MESSAGE_CLEAR, DELAY_TIME);
        } else {
            switch (mode) {
                case MODE_SETTING:
                    // Stores the first drawing and moves to the confirm state. The tip then asks
                    // for the same pattern again, and the drawing is cleared after DELAY_TIME.
                    mFirstInputPwd = password;
                    mode = MODE_SETTING_VALIDATE;
                    updataViewByMode();
                    mHandler.sendEmptyMessageDelayed(MESSAGE_CLEAR, DELAY_TIME);
                    break;
                case MODE_SETTING_VALIDATE:
                    // Only an exact string match uploads the pattern. A mismatch keeps mode at
                    // MODE_SETTING_VALIDATE, so the user retries the confirmation without
                    // redrawing the first pattern.
                    if (mCurrentPwd.equals(mFirstInputPwd)) {
                        setValidate(mCurrentPwd);
                    } else {
                        mLock9View.drawError();
                        mHandler.sendEmptyMessageDelayed(MESSAGE_CLEAR, DELAY_TIME);
                        mTipsView.setText(R.string.pwd_diff_from_first);
                    }
                    break;
                case MODE_VALIDATE:
                    validate(password);
                    break;
                case MODE_ALTER_VALIDATE:
                    alterValidate(password);
                    break;
            }
        }
    }

    /**
     * MD5加密
     */
    public String encrypt(String encryptString) {
        try {// Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] messageDigest = digest.digest(encryptString.getBytes("UTF-8"));
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking turns a negative byte into 0–255. For example, byte -1 becomes 255 and
                // then "ff".
                int value = messageDigest[i] & 0xFF;// 解决 Java byte 溢出问题
                // Pads single-digit values so each byte keeps two characters; byte 10 becomes
                // "0a", not "a".
                if (value < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(value));
            }

            DamaiShareperfence.setGesture(hexString.toString());
            encryptString = hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
            DamaiShareperfence.setGesture(encryptString);
        }
        return encryptString;
    }

    /**
     * Forgets the first drawing and clears the lock immediately, without the DELAY_TIME pause.
     */
    private void resetGestureSecurity() {
        mFirstInputPwd = "";
        mHandler.sendEmptyMessage(MESSAGE_CLEAR);
    }

    /**
     * 更换手势密码验证原手势密码
     */
    private void alterValidate(String pwd) {
        startProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("gesture", encrypt(pwd));
        map.put("loginkey", DamaiShareperfence.getLoginKey());
        map.put("expiredOff", "1");
        String url = "https://api.ticketing.example/order/ValidateOrderGesture.aspx";
        DamaiConnection.getaddParmas(mContext, url, map);
        LogUtil.i(TAG, "onFinish()--case MODE_ALTER_VALIDATE-->map = " + map.keySet());
        OkHttpUtils.get().url(url)
                .headers(DMHttpApi.getHeaderMap(false, null))
                .params(map)
                .build()
                .execute(new Callback() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        LogUtil.i(TAG, "MODE_ALTER_VALIDATE   parseNetworkResponse()---->response = " + response);
                        // The progress dialog is stopped here as well as in onResponse and
                        // onError, so it closes whichever path the call takes.
                        stopProgressDialog();
                        if (null == response) {
                            mHandler.sendEmptyMessage(MESSAGE_CLEAR);
                            return null;
                        } else {
                            return HttpApi.getGzipFun(url, response, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.i(TAG, "MODE_ALTER_VALIDATE   onError()---->e = " + e.getMessage());
                        e.printStackTrace();
                        stopProgressDialog();
                        mHandler.sendEmptyMessage(MESSAGE_CLEAR);
                        Toast.makeText(mContext, mResource.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        stopProgressDialog();
                        LogUtil.i(TAG, "MODE_ALTER_VALIDATE   onResponse()---->response = " + response);
                        if (TextUtils.isEmpty(response)) {
                            mHandler.sendEmptyMessage(MESSAGE_CLEAR);
                            Toast.makeText(mContext, mResource.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                        } else {
                            ValidatePwdBean bean = new Gson().fromJson(response, ValidatePwdBean.class);
                            if (bean == null) {
                                mHandler.sendEmptyMessage(MESSAGE_CLEAR);
                                Toast.makeText(mContext, mResource.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                            } else if (!bean.os) {
                                if (bean.us == 0) {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    intent.putExtra("close_to_order", true);
                                    startActivity(intent);
                                }
                                mHandler.sendEmptyMessage(MESSAGE_CLEAR);
                                Toast.makeText(mContext, bean.error, Toast.LENGTH_SHORT).show();
                            } else if (bean.gestureValidation == null) {
                                mHandler.sendEmptyMessage(MESSAGE_CLEAR);
                                Toast.makeText(mContext, mResource.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                            } else if (bean.gestureValidation.success) {
                                // Hashes the same pattern again, which stores the same digest a
                                // second time, and keeps it for the later setValidate call.
                                mOldGestureSecurity = encrypt(pwd);
                                mode = MODE_SETTING;
                                updataViewByMode();
                                mHandler.sendEmptyMessage(MESSAGE_CLEAR);
                            } else {
                                mLock9View.drawError();
                                if (bean.gestureValidation.failurecount < MAX_TRY_COUNT) {
                                    String errorMsg = String.format(mResource.getString(R.string.wrong_pwd), MAX_TRY_COUNT - bean.gestureValidation.failurecount);
                                    mTipsView.setText(errorMsg);
                                    mHandler.sendEmptyMessageDelayed(MESSAGE_CLEAR, DELAY_TIME);
                                } else {
                                    Intent gestures = new Intent(mContext, RestGesturePwdActivity.class);
                                    startActivity(gestures);
                                    getActivity().sendBroadcast(new Intent("action_close"));
                                    getActivity().finish();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 手动修改手势密码
     */
    private void setValidate(String pwd) {
        startProgressDialog();
        Map<String, String> param = new HashMap<String, String>();
        param.put("loginkey", DamaiShareperfence.getLoginKey());
        param.put("newGesture", encrypt(pwd));
        param.put("gesture", mOldGestureSecurity);
        if(!TextUtils.isEmpty(vCode))
            param.put("vCode", vCode);
        else
            param.put("vCode", "");
        LogUtil.i(TAG, "onFinish()--case MODE_SETTING_VALIDATE-->param = " + param.keySet());
        String url = "https://api.ticketing.example/order/ResetOrderGesture.aspx";
        OkHttpUtils.get().url(url)
                .headers(DMHttpApi.getHeaderMap(false, null))
                .params(param)
                .build()
                .execute(new Callback() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        LogUtil.i(TAG, "MODE_SETTING_VALIDATE   parseNetworkResponse()---->response = " + response);
                        stopProgressDialog();
                        if (null == response) {
                            mHandler.sendEmptyMessage(MESSAGE_CLEAR);
                            return null;
                        } else {
                            return HttpApi.getGzipFun(url, response, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.i(TAG, "MODE_SETTING_VALIDATE   onError()---->e = " + e.getMessage());
                        e.printStackTrace();
                        stopProgressDialog();
                        mHandler.sendEmptyMessage(MESSAGE_CLEAR);
                        Toast.makeText(mContext, mResource.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        stopProgressDialog();
                        LogUtil.i(TAG, "MODE_SETTING_VALIDATE   onResponse()---->response = " + response);
                        if (TextUtils.isEmpty(response)) {
                            mHandler.sendEmptyMessage(MESSAGE_CLEAR);
                            Toast.makeText(mContext, mResource.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                        } else {
                            SetGestureSecurityBean bean = new Gson().fromJson(response, SetGestureSecurityBean.class);
                            // On success with a callback, the host hides the gesture view and no
                            // clear is posted. Without a callback, it shows a toast, opens
                            // OrderActivity with should_show_gesture_view set to
                            // MODE_SETTING_VALIDATE and finishes the host.
                            if (bean != null && bean.os) {
                                if (mCallback != null) mCallback.hideGesturePwd(MODE_NEED_RELOAD_DATA);
                                else {
                                    mHandler.sendEmptyMessage(MESSAGE_CLEAR);
                                    Toast.makeText(mContext, "密码修改成功", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(mContext, OrderActivity.class);
                                    intent.putExtra("should_show_gesture_view", MODE_SETTING_VALIDATE);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            } else if (bean != null && !bean.os) {
                                if (bean.us == 0) {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    intent.putExtra("close_to_order", true);
                                    startActivity(intent);
                                }
                                // Any failure returns to MODE_SETTING and clears the first
                                // drawing, so the user must draw the new pattern twice again.
                                mode = MODE_SETTING;
                                updataViewByMode();
                                resetGestureSecurity();
                                Toast.makeText(mContext, bean.error, Toast.LENGTH_SHORT).show();
                            } else {
                                mode = MODE_SETTING;
                                updataViewByMode();
                                resetGestureSecurity();
                                Toast.makeText(mContext, mResource.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * 手势密码验证
     */
    private void validate(String pwd) {
        startProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        params.put("gesture", encrypt(pwd));
        params.put("expiredOff", "1");
        String url = "https://api.ticketing.example/order/ValidateOrderGesture.aspx";
        DamaiConnection.getaddParmas(mContext, url, params);
        LogUtil.i(TAG, "onFinish()--case MODE_VALIDATE-->params = " + params.keySet());
        OkHttpUtils.get().url(url)
                .headers(DMHttpApi.getHeaderMap(false, null))
                .params(params)
                .build()
                .execute(new Callback() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        LogUtil.i(TAG, "MODE_VALIDATE   parseNetworkResponse()---->response = " + response);
                        stopProgressDialog();
                        if (null == response) {
                            mHandler.sendEmptyMessage(MESSAGE_CLEAR);
                            return null;
                        } else {
                            return HttpApi.getGzipFun(url, response, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.i(TAG, "MODE_VALIDATE   onError()---->e = " + e.getMessage());
                        e.printStackTrace();
                        stopProgressDialog();
                        mHandler.sendEmptyMessage(MESSAGE_CLEAR);
                        Toast.makeText(mContext, mResource.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        stopProgressDialog();
                        LogUtil.i(TAG, "MODE_VALIDATE   onResponse()---->response = " + response);
                        if (TextUtils.isEmpty(response)) {
                            mHandler.sendEmptyMessage(MESSAGE_CLEAR);
                            Toast.makeText(mContext, mResource.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                        } else {
                            ValidatePwdBean bean = new Gson().fromJson(response, ValidatePwdBean.class);
                            if (bean == null) {
                                mHandler.sendEmptyMessage(MESSAGE_CLEAR);
                                Toast.makeText(mContext, mResource.getString(R.string.damai_base_net_toast), Toast.LENGTH_SHORT).show();
                            } else if (!bean.os) {
                                if (bean.us == 0) {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    intent.putExtra("close_to_order", true);
                                    startActivity(intent);
                                }
                                Toast.makeText(mContext, bean.error, Toast.LENGTH_SHORT).show();
                                mHandler.sendEmptyMessage(MESSAGE_CLEAR);
                            } else if (bean.gestureValidation == null) {
                                mHandler.sendEmptyMessage(MESSAGE_CLEAR);
                            } else if (bean.gestureValidation.success) {
                                if (mCallback != null) mCallback.hideGesturePwd(MODE_VALIDATE);
                                mHandler.sendEmptyMessage(MESSAGE_CLEAR);
                            } else {
                                mLock9View.drawError();
                                if (bean.gestureValidation.failurecount < MAX_TRY_COUNT) {
                                    String errorMsg = String.format(mResource.getString(R.string.wrong_pwd), MAX_TRY_COUNT - bean.gestureValidation.failurecount);
                                    mTipsView.setText(errorMsg);
                                    mHandler.sendEmptyMessageDelayed(MESSAGE_CLEAR, DELAY_TIME);
                                } else {
                                    Intent gestures = new Intent(mContext, RestGesturePwdActivity.class);
                                    startActivity(gestures);
                                    // Unlike alterValidate, this limit path finishes only the host
                                    // and sends no "action_close" broadcast.
                                    getActivity().finish();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Implemented by the host to react to this fragment. Within this fragment only hideGesturePwd
     * is ever called.
     */
    public interface ActivityCallback {
        void hideGesturePwd(int mode);

        void showGesturePwd(int mode);

        void jump(Class cls);
    }

    /**
     * Inner handler bound to this fragment's fields. MESSAGE_CLEAR wipes the drawn pattern.
     */
    class DelayHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_CLEAR:
                    mLock9View.clear();
                    break;
            }
            // Runs for every message, whatever its what value, so any posted message, not only a
            // clear, re-enables gesture input.
            mLock9View.setEnabled(true);
        }
    }
}
