/*
 * A read-only phone display with a button that asks the server to send a verification message for
 * the logged-in user, then runs a 60-step countdown on the button label. setVerifyPhone masks the
 * shown number, and the request carries the stored login key when one exists. The countdown uses a
 * daemon Timer and MyTimerTask that hands each tick to the UI thread. The Timer is released on
 * detach and rebuilt on reattach, resuming a countdown with time left. The Context must be an
 * Activity, as it is cast and used for runOnUiThread and isFinishing.
 */
package cn.ixtanix.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ShareperfenceUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CommonVerifyTicket extends RelativeLayout {
	private Activity mActivity;
	private Timer mGetVerifyCodeTimer;
	private int mLimitTime = 0;
	private String orderId;
	private TextView mVerifyCodeEdit;
	private RelativeLayout mRayVerify;
	private TextView tv_verify_code;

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

	/**
	 * Shows the number with its fourth to seventh characters replaced by ****. For example,
	 * 13812345678 becomes 138****5678 and 1381234 becomes 138****. Shorter numbers are shown as
	 * given, and an empty or null one leaves the text unchanged.
	 */
	public void setVerifyPhone(String mPhone) {
		if (!TextUtils.isEmpty(mPhone)) {
			LogUtil.e("a", "===============mPhone:" + mPhone);
			if (mPhone.length() >= 7) {
				// 保留前3位，中间4位用*代替
				String sub = mPhone.substring(0, 3);
				LogUtil.e("a", "===============sssss:" + sub);
				String sub1 = sub + "****";
				LogUtil.e("a", "===============sssss1111:" + sub1);
				// sub1 is always 7 characters long, so this keeps everything after the seventh
				// character, which is empty when the number is exactly 7 long.
				String sub2 = mPhone.substring(sub1.length(), mPhone.length());
				LogUtil.e("a", "===============dddddd33333:" + sub1 + sub2);
				mVerifyCodeEdit.setText(sub1 + sub2);
			} else {
				mVerifyCodeEdit.setText(mPhone);
			}

		}
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	private void initView(Context context) {
		this.mActivity = (Activity) context;
		LayoutInflater.from(mActivity).inflate(R.layout.include_verify_ticket, this);
		// A daemon Timer, reused for every countdown while the view stays attached.
		mGetVerifyCodeTimer = new Timer(true);
		mVerifyCodeEdit = (TextView) findViewById(R.id.edit_phone_num);
		mRayVerify = (RelativeLayout) findViewById(R.id.ray_verify_code);
		tv_verify_code = (TextView) findViewById(R.id.tv_verify_code);
		// --------事件-----------
		mVerifyCodeEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Gaining focus enables the button without looking at mLimitTime; losing it
					// disables it.
					setVerifyStatus(true);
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
	 * 获取验证码
	 */

	public void getVerifyCode() {
		// Disabled at once; it stays so until the response either starts the countdown or restores
		// it.
		setVerifyStatus(false);

		HashMap<String, String> map = new HashMap<String, String>();

		String key = ShareperfenceUtil.getLoginKey(mActivity);
		// The loginkey parameter is left out when no key is stored, and the request is sent
		// anyway.
		if (!TextUtils.isEmpty(key)) {
			map.put("loginkey", key);
		}
		LogUtil.e("a", "============wwwwwwwwww==========loginkey:" + (TextUtils.isEmpty(key) ? "" : "***"));
		DamaiConnection.getData(mActivity, "https://mapi.ticketing.example/SecurityTicket/SendMessage.aspx", map,
				new DamaiConnection.ICallback() {
			@Override
			public void onResponse(int method, String response) {
				// A response arriving after the Activity began finishing leaves the view
				// untouched.
				if (mActivity.isFinishing()) {
					return;
				}
				// 100 starts a 60-step countdown right away; any other code re-enables the button
				// and resets its label.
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

	/**
	 * 判断电话号码是否合法
	 * 
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNO(String mobiles) {
		// Exactly 11 digits with a leading 1 pass, since matches() tests the whole string; null or
		// empty returns false before matching.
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
		// A Timer released on detach is created again when the view is reattached, and a
		// countdown it stopped goes on.
		if (mGetVerifyCodeTimer == null) {
			mGetVerifyCodeTimer = new Timer(true);
			// Only a countdown with time left is resumed, one second after reattaching, so the
			// label holds its last value until then.
			if (mLimitTime > 1) {
				mGetVerifyCodeTimer.schedule(new MyTimerTask(), 1000, 1000);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A cancelled Timer cannot schedule again, so it is released here and created again on reattach.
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
					// From 60 the label counts 59秒 down to 1秒; the next tick, at mLimitTime 1,
					// restores the button and stops.
					if (mLimitTime > 1) {
						setVerifyStatus(false);
						tv_verify_code.setText((--mLimitTime) + "秒");
					} else {
						setVerifyStatus(true);
						tv_verify_code.setText("获取验证码");
						// Cancels the enclosing MyTimerTask, since the Runnable has no cancel() of
						// its own, so the Timer stays usable for later countdowns.
						cancel();
					}
				}
			});

		}
	}

}
