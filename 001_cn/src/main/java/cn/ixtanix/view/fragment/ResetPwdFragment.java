/*
 * Shows the password reset screen for a user name and verification code passed in the arguments.
 * onActivityCreated caches the activity and user preferences, sets the title and wires the return,
 * confirm and cancel buttons to listener classes in another package. Those listeners store the new
 * password and reach the cached state and the two handlers through the static accessors.
 */
package cn.ixtanix.view.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.util.SharedPreferenceUtil;

import unnamed.ResetPwdCancelClickListener;
import unnamed.ResetPwdConfirmClickListener;
import unnamed.ResetPwdHandler;
import unnamed.ResetPwdResultHandler;
import unnamed.ResetPwdReturnClickListener;

public class ResetPwdFragment extends DamaiSuperFragment {
	private View rootView;
	private FragmentManager manager;
	/**
	 * Cached in onActivityCreated; getHostActivity returns null before that.
	 */
	private Activity activity;
	private String userName;
	private String verificationCode;
	/**
	 * Set by helpers through setNewPassword; it starts as null.
	 */
	private String newPassword;
	/**
	 * User preferences from SharedPreferenceUtil, read in onActivityCreated and shared with
	 * helpers through getPreferences.
	 */
	private SharedPreferences sp;

	/**
	 * Two separate handlers are handed out: getHandler returns this one and getResultHandler
	 * returns resultHandler.
	 */
	private Handler handler = new ResetPwdHandler(this);

	private Handler resultHandler = new ResetPwdResultHandler(this);

	public static View getRootView(ResetPwdFragment fragment) {
		return fragment.rootView;
	}

	public static FragmentManager getHostFragmentManager(ResetPwdFragment fragment) {
		return fragment.manager;
	}

	public static Activity getHostActivity(ResetPwdFragment fragment) {
		return fragment.activity;
	}

	public static String getUserName(ResetPwdFragment fragment) {
		return fragment.userName;
	}

	public static String getVerificationCode(ResetPwdFragment fragment) {
		return fragment.verificationCode;
	}

	public static void setNewPassword(ResetPwdFragment fragment, String str) {
		fragment.newPassword = str;
	}

	public static String getNewPassword(ResetPwdFragment fragment) {
		return fragment.newPassword;
	}

	public static SharedPreferences getPreferences(ResetPwdFragment fragment) {
		return fragment.sp;
	}

	public static Handler getHandler(ResetPwdFragment fragment) {
		return fragment.handler;
	}

	public static Handler getResultHandler(ResetPwdFragment fragment) {
		return fragment.resultHandler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.manager = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fm_cn_ixtanix_user_reset_pwd,
				container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.sp = SharedPreferenceUtil.getUserSharePrerences(getActivity());
		this.activity = getActivity();
		((TextView) rootView.findViewById(R.id.damai_title_tv_title))
				.setText("重置密码");
		Bundle bundle = getArguments();
		// Without arguments, userName and verificationCode stay null for the listeners that read
		// them.
		if (bundle != null) {
			this.userName = bundle.getString("user_name");
			this.verificationCode = bundle.getString("verification_code");
		}
		// The return button is found by a numeric resource id instead of an R.id name.
		rootView.findViewById(2131165699).setOnClickListener(new ResetPwdReturnClickListener(this));

		rootView.findViewById(R.id.reset_pwd_sure_btn).setOnClickListener(new ResetPwdConfirmClickListener(this));

		rootView.findViewById(R.id.reset_pwd_cancel_btn).setOnClickListener(new ResetPwdCancelClickListener(this));
	}
}
