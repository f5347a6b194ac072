/*
 * Builds a compound input view where the user enters a phone number or email and taps a label to
 * request a verification code. A tap validates the text, shows a progress dialog, disables the
 * label and sends the request through DamaiHttpUtil2 with mHandler as the callback. On a
 * successful send, the handler starts a one-second Timer countdown from 60. Otherwise it
 * re-enables the label and shows the server error. A second countdown path, driven by onSendClick
 * and onInitSend, keeps the remaining milliseconds in the shared LazySingletonUtil instance, so a
 * newly built view can resume a countdown started elsewhere. Both paths switch the label through
 * setVerifyStatus.
 */
package cn.ixtanix.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.login.model.FindPwdResultFlag;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.LazySingletonUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.LogUtil;

import cn.ixtanix.common.app.widget.DMProgressDialog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyCodeView extends RelativeLayout {
	private Activity mActivity;

	private EditText mVerifyCodeEdit;
	/**
	 * Daemon timer (the true flag), so it does not keep the process alive. onDetachedFromWindow
	 * cancels it and sets it to null, and mHandler creates a new one if it is null.
	 */
	private Timer mGetVerifyCodeTimer;
	/**
	 * Seconds left in the Timer-driven countdown. It is set to 60 on a successful send and
	 * decremented on the UI thread by MyTimerTask.
	 */
	private int mLimitTime = 0;
	private RelativeLayout mRayVerify;
	private TextView tv_verify_code;

	private DMProgressDialog progressDialog;

	private VerifyCodeCountDownTimer verifyCodeCountDownTimer;
	/**
	 * Length of a fresh countdown in milliseconds (60 s), used by onSendClick.
	 */
	int initTime = 60000;
	/**
	 * Tick interval in milliseconds. It also divides millisUntilFinished into whole seconds for
	 * the label.
	 */
	int iTime = 1000;

	/**
	 * Process-wide holder of the remaining countdown milliseconds, so onInitSend can resume a
	 * countdown that another instance started.
	 */
	LazySingletonUtil lazySingletonUtil = LazySingletonUtil.getInstance();

	/**
	 * All three constructors delegate to initView, so the layout is inflated whichever constructor
	 * the inflater uses.
	 */
	public VerifyCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VerifyCodeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public VerifyCodeView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// The context must be an Activity, or this cast throws ClassCastException; runOnUiThread
		// and isFinishing below depend on it.
		mActivity = (Activity) context;
		// Inflates into this view itself, so the findViewById calls below search the inflated
		// children.
		LayoutInflater.from(mActivity).inflate(R.layout.include_verify_ccmm, this);
		mGetVerifyCodeTimer = new Timer(true);

		mVerifyCodeEdit = (EditText) findViewById(R.id.edit_phone_num);
		mVerifyCodeEdit.setHint(TextFormatUtil.getTextFormat(mActivity, R.string.damai_findpassword_phone_maill_registered_hint));
		mRayVerify = (RelativeLayout) findViewById(R.id.ray_verify_code);
		tv_verify_code = (TextView) findViewById(R.id.tv_verify_code);

		// Only swaps the frame background between the pressed and normal drawables as focus
		// changes.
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
		// setVerifyStatus(false) disables this label while a request or countdown runs, which
		// blocks repeated taps.
		tv_verify_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
	}

	public void setNum(String str) {
		mVerifyCodeEdit.setText(str);
	}

	public String getNum() {
		return mVerifyCodeEdit.getText().toString().trim();
	}

	public EditText getEditTextNum() {
		return mVerifyCodeEdit;
	}

	/**
	 * Filled by the network call. mHandler reads its field t after the reply message, and t stays
	 * null when nothing was parsed.
	 */
	private CommonParser<FindPwdResultFlag> mFindPwdResult = new CommonParser<FindPwdResultFlag>(
			FindPwdResultFlag.class);

	/**
	 * Checks for a phone number first, then an email. Phone input is sent as phone with an empty
	 * email, and email input the other way round. Anything else shows a toast and sends nothing.
	 */
	private void requestData() {
		String verCode = mVerifyCodeEdit.getText().toString().trim();
		String mobile = "";
		String email = "";
		if (StringUtil.validatePhoneNumber(verCode)) {
			mobile = verCode;
			email = "";
		} else if (StringUtil.validateEmail(verCode)) {
			mobile = "";
			email = verCode;
		} else {
			Toast.makeText(mActivity, TextFormatUtil.getTextFormat(mActivity, R.string.damai_findpassword_phone_maill_toast), Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog and the disabled label are set before the request so a second request cannot
		// start. mHandler undoes both on every outcome.
		startProgressDialog();
		setVerifyStatus(false);
		// Both keys are always sent, and one of them is empty.
		HashMap<String, String> mapHeader = new HashMap<String, String>();
		mapHeader.put("email", email);
		mapHeader.put("phone", mobile);
		DamaiHttpUtil2.findPwdResultFlag(mapHeader, mFindPwdResult, mHandler);
	}

	/**
	 * Bound to the Looper of the thread that built the view. A reply counts only when what is 100
	 * and the parser produced a result. Any other message re-enables the label.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (100 == msg.what && mFindPwdResult.t != null) {
				// us 表示发送成功
				if (mFindPwdResult.t.us) {
					// Runs 60 ticks of 1000 ms starting at once. The first tick shows 59, and the
					// tick that finds mLimitTime at 1 restores the label.
					mLimitTime = 60;
					// Recreated after onDetachedFromWindow has set it to null, for example when
					// the view is attached again.
					if (mGetVerifyCodeTimer == null) {
						mGetVerifyCodeTimer = new Timer(true);
					}
					mGetVerifyCodeTimer.schedule(new MyTimerTask(), 0, 1000);
				} else {
					// Server refused: restore the label text and show its error. toast(String)
					// falls back to toast() when the error is empty.
					setVerifyStatus(true);
					tv_verify_code.setText(TextFormatUtil.getTextFormat(mActivity, R.string.include_verify_code_01));
					toast(mFindPwdResult.t.error);
				}
			} else {
				setVerifyStatus(true);
				toast();
			}
			// The dialog is dismissed on every path.
			stopProgressDialog();
		}
	};

	/**
	 * 重新获取验证码的倒计时
	 */
	public class MyTimerTask extends TimerTask {
		/**
		 * Called on the Timer thread. The UI changes are posted through runOnUiThread because
		 * views may only be touched on the main thread.
		 */
		@Override
		public void run() {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Counts down while more than one second remains. At 1 the label is reset, and
					// cancel(), which resolves to this TimerTask because Runnable has no such
					// method, stops further runs. The Timer itself stays alive for the next send.
					if (mLimitTime > 1) {
						mLimitTime--;
						setVerifyStatus(false);
						tv_verify_code.setText(mLimitTime + TextFormatUtil.getTextFormat(mActivity, R.string.damai_event_seconds));
					} else {
						setVerifyStatus(true);
						tv_verify_code.setText(TextFormatUtil.getTextFormat(mActivity, R.string.include_verify_code_01));
						cancel();
					}
				}
			});
		}
	}

	/**
	 * CountDownTimer whose ticks write the remaining milliseconds into lazySingletonUtil, so the
	 * countdown outlives this view instance.
	 */
	class VerifyCodeCountDownTimer extends CountDownTimer {

		public VerifyCodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			lazySingletonUtil.setTime(millisUntilFinished);
			setVerifyStatus(false);
			// For example, millisUntilFinished 45300 divided by 1000 shows 45 seconds.
			tv_verify_code.setText((millisUntilFinished / iTime) + TextFormatUtil.getTextFormat(mActivity, R.string.damai_event_seconds));
		}

		@Override
		public void onFinish() {
			// Zero tells onSendClick that a new countdown may start.
			lazySingletonUtil.setTime(0L);
			setVerifyStatus(true);
			tv_verify_code.setText(TextFormatUtil.getTextFormat(mActivity, R.string.include_verify_code_01));
		}
	}

	/**
	 * Resumes a countdown with the stored remaining time. The null check stops a second call from
	 * starting another timer on this view.
	 */
	public void onInitSend() {
		LogUtil.e("a", "       =================> getTime:  " + lazySingletonUtil.getTime());
		if (lazySingletonUtil.getTime() > 0 && verifyCodeCountDownTimer == null) {
			verifyCodeCountDownTimer = new VerifyCodeCountDownTimer(lazySingletonUtil.getTime(), iTime);
			verifyCodeCountDownTimer.start();
		}
	}

	/**
	 * Starts a 60 s countdown only when the shared store shows none pending. A call during a
	 * running countdown does nothing.
	 */
	public void onSendClick() {
		if (lazySingletonUtil.getTime() == 0) {
			lazySingletonUtil.setTime(initTime);
			setVerifyStatus(false);
			verifyCodeCountDownTimer = new VerifyCodeCountDownTimer(lazySingletonUtil.getTime(), iTime);
			verifyCodeCountDownTimer.start();
		}
	}

	/**
	 * Skipped while the activity is finishing. The dialog is created once and reused until
	 * stopProgressDialog clears it.
	 */
	public void startProgressDialog() {
		if (!mActivity.isFinishing()) {
			if(progressDialog==null){
				progressDialog = new DMProgressDialog(mActivity).createDialog();
				progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) { }
				});
			}
			progressDialog.show();
		}
	}

	/**
	 * Setting the field to null makes the next startProgressDialog build a fresh dialog.
	 */
	public void stopProgressDialog() {
		if (!mActivity.isDestroyed() && progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void toast(String msg) {
		if (TextUtils.isEmpty(msg)) {
			toast();
		} else {
			Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void toast() {
	}

	/**
	 * 监测给出的字符串是否符合手机号码的规则
	 * 
	 * @param mobileNo
	 *            被监测的手机号码字符串
	 * @return 如果监测通过，返回true，否则返回false
	 */
	public static boolean isMobileNO(String mobileNo) {
		// Accepts exactly 11 digits starting with 1. For example, 1 followed by 10 digits matches,
		// and a 10-digit string does not.
		if (TextUtils.isEmpty(mobileNo))
			return false;
		else
			return mobileNo.matches("[1]\\d{10}");
	}

	/**
	 * 检测邮箱地址是否合法
	 * 
	 * @param email
	 * @return true合法 false不合法
	 */
	public static boolean checkEmail(String email) {
		boolean flag = false;
		try {
			// The local part is runs of letters or digits, each optionally followed by one of -,
			// |, _ or ., and it ends in a letter or digit. Domain labels may hold one inner
			// hyphen, and the top level is at least two letters. Failures such as a null input
			// become false.
			String check = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(email);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 验证手机号码：(((13[0-9])|(15([0-3]|[5-9]))|(18[05-9]))\d{8})
	 * 或固定电话号码：0\d{2}-\d{8}、0\d{3}-\d{7}
	 * 
	 * @param mobile
	 * @return
	 */
	public static boolean checkMobileNumber(String mobile) {
		boolean flag = false;
		try {
			//固定电话还可以是4位
			String check = "^(((13[0-9])|(15([0-3]|[5-9]))|(18[05-9]))\\d{8})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(mobile);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}


	/**
	 * true enables the label in main_color. false disables it in the divider color, which also
	 * blocks clicks.
	 */
	private void setVerifyStatus(boolean status) {
		if (status) {
			tv_verify_code.setEnabled(true);
			tv_verify_code.setTextColor(mActivity.getResources().getColor(R.color.main_color));
		} else {
			tv_verify_code.setEnabled(false);
			tv_verify_code.setTextColor(mActivity.getResources().getColor(R.color.ucDivider));
		}
	}

	/**
	 * Drops pending MyTimerTask runs when the view leaves the window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mGetVerifyCodeTimer.cancel();
		mGetVerifyCodeTimer.purge();
		mGetVerifyCodeTimer = null;
	}
}
