/*
 * Holds the registration form: onActivityCreated looks up the inputs, buttons and verification
 * image and attaches listener classes from another package to them. Those listeners read the
 * fields and views through the static accessors and pass results to RegisterResultHandler through
 * getHandler. The entered phone number, password, verification code and nickname are stored here
 * by those helpers and read back through the matching getters.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixtanix.R;

import unnamed.RegisterBackClickListener;
import unnamed.RegisterClickListener;
import unnamed.RegisterContainerClickListener;
import unnamed.RegisterResultHandler;
import unnamed.RegisterTouchListener;

public class RegisterFragment extends DamaiSuperFragment {
	private View rootView;
	private FragmentManager manager;
	private EditText userNameET;
	private EditText passwordET;
	private EditText verifyCodeET;
	private EditText repeatPasswordET;
	/**
	 * Stored by setUserName and read by getUserName, so the "user name" accessors carry the phone
	 * number.
	 */
	private String phone;
	private String password;
	private String verifyCode;
	private Button register_register_btn;
	private Button register_back_btn;
	

	/**
	 * Set and read only through setNickName and getNickName.
	 */
	private String nickName;
	private LinearLayout register_container_layout;
	private ImageView register_image_code;
	/**
	 * Starts as true, so agreement counts as given until setAgreed changes it.
	 */
	private boolean isAgreed = true;
	/**
	 * Helpers obtain this handler through getHandler to deliver registration results back to this
	 * fragment.
	 */
	private Handler handler = new RegisterResultHandler(this);

	public static FragmentManager getHostFragmentManager(RegisterFragment fragment) {
		return fragment.manager;
	}

	public static EditText getUserNameEditText(RegisterFragment fragment) {
		return fragment.userNameET;
	}

	public static EditText getPasswordEditText(RegisterFragment fragment) {
		return fragment.passwordET;
	}

	public static EditText getVerifyCodeEditText(RegisterFragment fragment) {
		return fragment.verifyCodeET;
	}

	public static EditText getRepeatPasswordEditText(RegisterFragment fragment) {
		return fragment.repeatPasswordET;
	}

	/**
	 * 设置手机号
	 * 
	 * @param str
	 */
	public static void setUserName(RegisterFragment fragment, String str) {
		fragment.phone = str;
	}

	public static String getUserName(RegisterFragment fragment) {
		return fragment.phone;
	}

	public static void setPassword(RegisterFragment fragment, String str) {
		fragment.password = str;
	}

	public static String getPassword(RegisterFragment fragment) {
		return fragment.password;
	}

	/**
	 * 设置验证码
	 * 
	 * @param str
	 */
	public static void setVerifyCode(RegisterFragment fragment, String str) {
		fragment.verifyCode = str;
	}

	public static String getVerifyCode(RegisterFragment fragment) {
		return fragment.verifyCode;
	}

	/**
	 * 设置昵称
	 * 
	 * @param str
	 */
	public static void setNickName(RegisterFragment fragment, String str) {
		fragment.nickName = str;
	}

	public static String getNickName(RegisterFragment fragment) {
		return fragment.nickName;
	}

	public static ImageView getVerifyImageView(RegisterFragment fragment) {
		return fragment.register_image_code;
	}

	public static void setAgreed(RegisterFragment fragment, boolean b) {
		fragment.isAgreed = b;
	}

	public static boolean isAgreed(RegisterFragment fragment) {
		return fragment.isAgreed;
	}

	public static Handler getHandler(RegisterFragment fragment) {
		return fragment.handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured once in onCreate so helpers can reach the fragment manager through
		// getHostFragmentManager.
		this.manager = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fm_cn_ixtanix_user_register,
				container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// These views are searched for through the activity, not through rootView, so their lookup
		// depends on this layout already being in the activity's view hierarchy.
		userNameET = (EditText) getActivity().findViewById(R.id.register_username_edittext);
		
		passwordET = (EditText) getActivity().findViewById(R.id.register_password_edittext);
		verifyCodeET = (EditText) getActivity().findViewById(R.id.register_code_edittext);
		repeatPasswordET = (EditText) getActivity().findViewById(R.id.register_repeat_password_edittext);

		register_register_btn = (Button) getActivity().findViewById(R.id.register_register_btn);
		register_back_btn = (Button) getActivity().findViewById(R.id.register_back_btn);

		register_container_layout = (LinearLayout)getActivity().findViewById(R.id.register_container_layout);
		register_image_code = (ImageView)getActivity().findViewById(R.id.register_image_code);
		
		register_register_btn.setOnClickListener(new RegisterClickListener(this));
		
		register_back_btn.setOnClickListener(new RegisterBackClickListener(this));

		// Unlike the lookups above, this view is searched for inside rootView by its numeric
		// resource id.
		this.rootView.findViewById(2131165690).setOnTouchListener(
				new RegisterTouchListener(this));

		register_container_layout.setOnClickListener(new RegisterContainerClickListener(this));
	}
}
