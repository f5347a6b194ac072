/*
 * A compound view holding a phone-number field and a get-code button, which validates the number
 * before a verification code is requested. The hosting context must be an Activity, since initView
 * casts it. Focus on the field switches the background drawable of the surrounding box. Tapping
 * the button runs getVerifyCode, which shakes the view for empty input, toasts for a malformed
 * number, and otherwise disables the button and fills a parameter map keyed by the type set
 * through setType. The daemon Timer is cancelled and released when the view leaves its window.
 */
package cn.ixtanix.commonbusiness.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.app.Constants;
import cn.ixtanix.common.util.AnimateUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import java.util.HashMap;
import java.util.Timer;

public class CommonVerifyCode extends RelativeLayout {
    private Activity mActivity;
    private Timer mGetVerifyCodeTimer;
    private EditText mVerifyCodeEdit;
    private RelativeLayout mRayVerify;
    private TextView tv_verify_code;
    private int mLimitTime = 0;// 倒计时
    private int type;

    public CommonVerifyCode(Context context) {
        super(context);
        initView(context);
    }

    public CommonVerifyCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonVerifyCode(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    private void initView(Context context) {
        // A ClassCastException follows if the view is inflated with a non-Activity context, such
        // as the application context.
        mActivity = (Activity) context;
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout, so the findViewById calls below search it.
        LayoutInflater.from(mActivity).inflate(R.layout.include_verify_code, this);
        mGetVerifyCodeTimer = new Timer(true);

        mVerifyCodeEdit = (EditText) findViewById(R.id.edit_phone_num);
        mRayVerify = (RelativeLayout) findViewById(R.id.ray_verify_code);
        tv_verify_code = (TextView) findViewById(R.id.tv_verify_code);
        mVerifyCodeEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mRayVerify.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_input_press));
                } else {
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

    /**
     * Returns the trimmed text, so surrounding spaces never reach callers.
     */
    public String getPhoneNum() {
        return mVerifyCodeEdit.getText().toString().trim();
    }

    public void getVerifyCode() {
        final String phoneNum = mVerifyCodeEdit.getText().toString().trim();
        // Empty input gives a shake animation on the whole view instead of a message.
        if (TextUtils.isEmpty(phoneNum)) {
            AnimateUtil.animShake(mActivity, this);
            return;
        }
        if (!isMobileNO(phoneNum)) {
            ToastUtil.getInstance().showToast(mActivity, TextFormatUtil.getTextFormat(mActivity, R.string.data_string_030));
            return;
        }

        // The button is disabled and greyed before any parameters are built.
        setVerifyStatus(false);
        HashMap<String, String> map = new HashMap<String, String>();
        // The key depends on type: QUICK_CODE uses Phone, REGISTER_CODE uses mobile, and any other
        // value leaves the map empty.
        if (type == Constants.QUICK_CODE) {
            map.put("Phone", "" + phoneNum);
        } else if (type == Constants.REGISTER_CODE) {
            // 注册
            map.put("mobile", "" + phoneNum);
        }

    }

    /**
     * 手机号码验证
     */
    public static boolean isMobileNO(String mobiles) {
        // The pattern must match the whole string: a 1 followed by exactly ten digits. For example
        // 13812345678 passes, while 1381234567 (ten digits) or a number with a leading plus sign
        // fails.
        final String telRegex = "[1]\\d{10}";
        // Null or empty input is rejected before matching, which also avoids calling matches on
        // null.
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }

    /**
     * Enabled state and text color always change together, so the button's look shows whether it
     * can be tapped.
     */
    private void setVerifyStatus(boolean isEnable) {
        if (isEnable) {
            tv_verify_code.setEnabled(true);
            tv_verify_code.setTextColor(mActivity.getResources().getColor(R.color.damai_red));
        } else {
            tv_verify_code.setEnabled(false);
            tv_verify_code.setTextColor(mActivity.getResources().getColor(R.color.ucDivider));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mGetVerifyCodeTimer != null) {
            // cancel stops the timer thread and purge drops cancelled tasks; nulling the field
            // releases the timer once the view is detached.
            mGetVerifyCodeTimer.cancel();
            mGetVerifyCodeTimer.purge();
            mGetVerifyCodeTimer = null;
        }
    }

}
