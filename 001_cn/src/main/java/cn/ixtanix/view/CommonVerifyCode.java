/*
 * A phone-number field with a button that sends a verification code. A tap checks the number and
 * posts it to the send-code endpoint. On success, a 60-step countdown runs on the button label. A
 * shared Timer drives the countdown through MyTimerTask, which hands each tick to the UI thread,
 * while mRequesting and mLimitTime decide whether gaining focus may re-enable the button. The
 * Timer is dropped on detach and rebuilt on reattach, resuming any countdown still left. The
 * Context must be an Activity, as it is cast and used for runOnUiThread and isFinishing.
 */
package cn.ixtanix.view;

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
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.common.util.AnimateUtil;
import cn.ixtanix.utils.Toastutil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CommonVerifyCode extends RelativeLayout {

	private Activity mActivity;
	private Timer mGetVerifyCodeTimer;
	/**
	 * Seconds left in the countdown; it is set to 60 on success, and 1 or less means no countdown
	 * is running.
	 */
	private int mLimitTime = 0;
	/**
	 * True from sending the request until its callback runs, so gaining focus cannot re-enable the
	 * button mid-request.
	 */
	private boolean mRequesting = false;

	private EditText mVerifyCodeEdit;
	private RelativeLayout mRayVerify;
	private TextView tv_verify_code;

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

	private void initView(Context context) {
		this.mActivity = (Activity) context;
		LayoutInflater.from(mActivity).inflate(R.layout.include_verify_code, this);
		// A daemon Timer, so a countdown left running does not keep the process alive. It is
		// reused for every countdown while the view stays attached.
		mGetVerifyCodeTimer = new Timer(true);
		mVerifyCodeEdit = (EditText) findViewById(R.id.edit_phone_num);
		mRayVerify = (RelativeLayout) findViewById(R.id.ray_verify_code);
		tv_verify_code = (TextView) findViewById(R.id.tv_verify_code);
		// --------事件-----------
		mVerifyCodeEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Focus enables the button only when no request is pending and the countdown
					// has ended.
					setVerifyStatus(!mRequesting && mLimitTime <= 1);
					mRayVerify.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_input_press));
				} else {
					setVerifyStatus(false);
					mRayVerify.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_input_normal));
				}

			}
		});

		tv_verify_code.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// --点击 获取验证码-------------
				getVerifyCode();
			}
		});

	}

	/**
	 * 获取电话号码---
	 * 
	 * @return
	 */
	public String getPhoneNum() {
		return mVerifyCodeEdit.getText().toString().trim();
	}

	/**
	 * 获取验证码
	 */

	public void getVerifyCode() {
		String mPhone = mVerifyCodeEdit.getText().toString().trim();
		// An empty number shakes the whole view instead of showing a message; a malformed one gets
		// a toast.
		if (TextUtils.isEmpty(mPhone)) {
			AnimateUtil.animShake(mActivity, CommonVerifyCode.this);
		} else if (!isMobileNO(mPhone)) {
			Toastutil.showToast(mActivity, "请输入正确的11位手机号码");
		} else {
			mRequesting = true;
			// Disabled before the request so repeated taps cannot send it twice.
			setVerifyStatus(false);

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("mobile", "" + mPhone);
			DamaiConnection.getData(mActivity, "https://mapi.ticketing.example/user/RegByMobileSendVCode.aspx", map,
					new DamaiConnection.ICallback() {
						@Override
						public void onResponse(int method, String response) {
							// Cleared before the finishing check so the flag is reset even when
							// the Activity is going away.
							mRequesting = false;
							if (mActivity.isFinishing()) {
								return;
							}
							// A code of 100 starts the countdown at once (delay 0); any other code
							// restores the button for another try.
							if (method == 100) {
								mLimitTime = 60;
								if (mGetVerifyCodeTimer != null) {
									mGetVerifyCodeTimer.schedule(new MyTimerTask(), 0, 1000);
								}
							} else {
								setVerifyStatus(true);
								tv_verify_code.setText("获取验证码");
							}
						}
					});
		}

	}

	/**
	 * 判断电话号码是否合法
	 * 
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNO(String mobiles) {
		// matches() must cover the whole string, so exactly 11 digits starting with 1 pass:
		// 13812345678 does, 1381234567 does not.
		String telRegex = "[1]\\d{10}";// "[1]"代表第1位为数字1，后面是10位0～9的数字
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);// matches方法是一种有验证格式的方法
	}

	/**
	 * 验证码按钮是否可以被点击
	 * 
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
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mGetVerifyCodeTimer == null) {
			mGetVerifyCodeTimer = new Timer(true);
			// Resumes with a one-second delay, so the label keeps its last value until the next
			// tick.
			if (mLimitTime > 1) {
				mGetVerifyCodeTimer.schedule(new MyTimerTask(), 1000, 1000);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A cancelled Timer cannot schedule again, so a new one is created when the view is reattached.
		mGetVerifyCodeTimer.cancel();
		mGetVerifyCodeTimer.purge();
		mGetVerifyCodeTimer = null;
	}

	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// From 60 the ticks show 59秒 down to 1秒; the tick that finds mLimitTime at 1
					// restores the label and stops.
					if (mLimitTime > 1) {
						setVerifyStatus(false);
						tv_verify_code.setText((--mLimitTime) + "秒");
					} else {
						setVerifyStatus(true);
						tv_verify_code.setText("获取验证码");
						// Runnable has no cancel(), so this cancels the enclosing MyTimerTask,
						// leaving the shared Timer usable for the next countdown.
						cancel();
					}
				}
			});

		}
	}

}
