/*
 * Hosts the password-recovery screen. onActivityCreated sets the title and attaches back, cancel
 * and register listeners, each built with this fragment. The phone number and captcha are kept
 * here and read or written only through the static accessors, as are the root view, fragment
 * manager and host activity, so the helper classes share state across the recovery steps through
 * these fields. FindPwdHandler is built at construction and is available through
 * getCallbackHandler.
 */
package cn.ixtanix.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;

import unnamed.FindPwdBackListener;
import unnamed.FindPwdCancelListener;
import unnamed.FindPwdHandler;
import unnamed.FindPwdRegisterListener;

/**
 * 找回密码
 */
public class FindPwdFragment extends DamaiSuperFragment {

	private View _ui;
	private FragmentManager fm; // Fragment管理器
	/**
	 * Set in onActivityCreated, so getHostActivity returns null before that step.
	 */
	private Activity _ctx; // 上下文对象

	/**
	 * Null until setPhoneNumber is called; the same holds for captcha and setCaptcha.
	 */
	private String phoneNumber; // 手机号
	private String captcha; // 手机验证码
	public static View getRootView(FindPwdFragment context) {
		return context._ui;
	}
	public static FragmentManager getManager(FindPwdFragment context) {
		return context.fm;
	}

	public static Activity getHostActivity(FindPwdFragment context) {
		return context._ctx;
	}
	public static void setPhoneNumber(FindPwdFragment context, String phone) {
		context.phoneNumber = phone;
	}
	public static String getPhoneNumber(FindPwdFragment context) {
		return context.phoneNumber;
	}
	public static String getCaptcha(FindPwdFragment context) {
		return context.captcha;
	}
	public static void setCaptcha(FindPwdFragment context, String captcha) {
		context.captcha = captcha;
	}
	public static Handler getCallbackHandler(FindPwdFragment context) {
		return context.callbackHandler;
	}

	/**
	 * A field initializer, so getCallbackHandler never returns null.
	 */
	private Handler callbackHandler = new FindPwdHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fm = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		_ui = inflater.inflate(R.layout.fragment_findpwd, container, false);
		return _ui;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		_ctx = getActivity();

		// 返回
		_ui.findViewById(2131165311).setOnClickListener(new FindPwdBackListener(this));
		((TextView)_ui.findViewById(R.id.Title)).setText("找回密码");

		_ui.findViewById(R.id.cancle).setOnClickListener(new FindPwdCancelListener(this));
		
		_ui.findViewById(R.id.register).setOnClickListener(new FindPwdRegisterListener(this));

	}
}
