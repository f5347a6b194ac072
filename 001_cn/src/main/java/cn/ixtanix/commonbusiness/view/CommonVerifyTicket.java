/*
 * A compound view that shows a masked phone number and a button which requests a verification code
 * for the signed-in user, then counts down before another request is allowed. getVerifyCode
 * disables the button and sends the stored login key through the connection helper. On status 100
 * it schedules MyTimerTask every second on the shared Timer; any other status re-enables the
 * button. Each tick runs on the UI thread, decrementing mLimitTime and rewriting the button label
 * until the count reaches 1. The host context must be an Activity, and detaching the view cancels
 * and drops the timer, which getVerifyCode recreates on the next success.
 */
package cn.ixtanix.commonbusiness.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.net.DamaiConnection;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CommonVerifyTicket extends RelativeLayout {
    private Activity mActivity;
    private Timer mGetVerifyCodeTimer;
    private TextView mVerifyCodeEdit;
    private RelativeLayout mRayVerify;
    private TextView tv_verify_code;
    private int mLimitTime = 0;// 倒计时
    private String orderId;

    public CommonVerifyTicket(Context context) {
        super(context);
        initView(context);
    }

    public CommonVerifyTicket(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonVerifyTicket(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    public void setVerifyPhone(String mPhone) {
        // Null or empty numbers leave the previous text unchanged.
        if (!TextUtils.isEmpty(mPhone)) {
            if (mPhone.length() >= 7) {
                // Mask digits 4 to 7 of the phone number
                mPhone = mPhone.substring(0, 3) + "****" + mPhone.substring( (mPhone.substring(0, 3) + "****").length(), mPhone.length());
                mVerifyCodeEdit.setText(mPhone);
            } else {
                // Shorter numbers are shown unmasked because there are not four characters after
                // the first three to hide.
                mVerifyCodeEdit.setText(mPhone);
            }
        }
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private void initView(Context context) {
        mActivity = (Activity) context;
        LayoutInflater.from(mActivity).inflate(R.layout.include_verify_ticket, this);
        mGetVerifyCodeTimer = new Timer(true);

        mVerifyCodeEdit = (TextView) findViewById(R.id.edit_phone_num);
        mRayVerify = (RelativeLayout) findViewById(R.id.ray_verify_code);
        tv_verify_code = (TextView) findViewById(R.id.tv_verify_code);
        // Focus drives both the box background and whether the button can be tapped; losing focus
        // disables it even when no countdown is running.
        mVerifyCodeEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setVerifyStatus(true);
                    mRayVerify.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_input_press));
                } else {
                    setVerifyStatus(false);
                    mRayVerify.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_input_normal));
                }
            }
        });

        tv_verify_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerifyCode();
            }
        });
    }

    public void getVerifyCode() {
        setVerifyStatus(false);
        HashMap<String, String> map = new HashMap<String, String>();
        String mLoginKey = DamaiShareperfence.getLoginKey();
        // The login key is sent only when present; without it the request goes out with an empty
        // map.
        if (!TextUtils.isEmpty(mLoginKey)) {
            map.put("loginkey", mLoginKey);
        }

        DamaiConnection.getData(mActivity, "https://api.shop.example/SecurityTicket/SendMessage.aspx", map, new DamaiConnection.ICallback() {
            @Override
            public void onResponse(int statusCode, String msg) {
                // The response may arrive after the Activity started finishing, in which case the
                // views are left untouched.
                if (mActivity.isFinishing()) {
                    return;
                }
                if (statusCode == 100) {
                    // Starting at 60 gives a first label of 59 on the tick at time 0, since the
                    // task decrements before showing.
                    mLimitTime = 60;
                    // The timer is null after a detach, and a cancelled Timer cannot schedule new
                    // tasks, so a fresh one is made here.
                    if (mGetVerifyCodeTimer == null) {
                        mGetVerifyCodeTimer = new Timer(true);
                    }
                    // Delay 0 and period 1000 ms: the first tick fires immediately, then once a
                    // second.
                    mGetVerifyCodeTimer.schedule(new MyTimerTask(), 0, 1000);
                } else {
                    setVerifyStatus(true);
                    tv_verify_code.setText(TextFormatUtil.getTextFormat(mActivity, R.string.include_verify_code_01));
                }
            }
        });
    }

    /**
     * 手机号码验证
     */
    public static boolean isMobileNO(String mobiles) {
        // Same rule as the code view: the whole string must be a 1 followed by ten digits, and
        // null or empty returns false.
        String telRegex = "[1]\\d{10}";
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }

    private void setVerifyStatus(boolean isEnable) {
        if (isEnable) {
            tv_verify_code.setEnabled(true);
            tv_verify_code.setTextColor(mActivity.getResources().getColor(R.color.damai_red));
        } else {
            tv_verify_code.setEnabled(false);
            tv_verify_code.setTextColor(mActivity.getResources().getColor(R.color.ucDivider));
        }
    }

    /**
     * Timer callbacks run on the timer's background thread, so each tick posts its view changes to
     * the UI thread through the Activity.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Trace from 60: ticks show 59, 58 down to 1; on the next tick, about 59
                    // seconds after the start, mLimitTime is 1, so the label resets and the button
                    // is enabled again.
                    if (mLimitTime > 1) {
                        setVerifyStatus(false);
                        // Pre-decrement shows the new value; disabling on each tick keeps the
                        // button off even if a focus change re-enabled it.
                        tv_verify_code.setText(--mLimitTime + TextFormatUtil.getTextFormat(mActivity, R.string.damai_event_seconds));
                    } else {
                        setVerifyStatus(true);
                        tv_verify_code.setText(TextFormatUtil.getTextFormat(mActivity, R.string.include_verify_code_01));
                        // Cancelling only this task leaves the Timer usable for the next request.
                        MyTimerTask.this.cancel();
                    }
                }
            });
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mGetVerifyCodeTimer != null) {
            // Cancelling on detach stops ticks from updating a view that is no longer shown.
            mGetVerifyCodeTimer.cancel();
            mGetVerifyCodeTimer.purge();
            mGetVerifyCodeTimer = null;
        }
    }

}
