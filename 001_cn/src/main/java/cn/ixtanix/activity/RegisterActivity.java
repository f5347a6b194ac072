/*
 * Runs a sign-up screen with two tabs, one for registering by phone number and one by email; each
 * tab checks its own inputs and then sends one request to the server. The image code shown in
 * img_code is fetched with a fresh mailKey, and that key goes with the email request so the server
 * can match the typed code to the picture. Both request callbacks share one parser and the
 * mLoginResult field. On success the login key is saved and the activity ends with RESULT_OK.
 * onCreate must bind the views before it attaches listeners or loads the image code.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity.ProjectDetailWebDescActivity;
import cn.ixtanix.R;
import cn.ixtanix.model.LoginResult;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.NetManager;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.common.util.AnimateUtil;
import cn.ixtanix.utils.CommonUtils;
import cn.ixtanix.utils.ImageViewUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.utils.WdmUtils;
import cn.ixtanix.view.CommonVerifyCode;
import cn.ixtanix.view.CustomToast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

	/**
	 * The email tab's image-code box; its focus also restyles ray_password.
	 */
	private EditText edit_mail_code;
	private EditText edit_mail_password;
	private EditText et_verify_code;
	private EditText edit_password_phone;
	private EditText edit_mail;
	private Button btn_phone_submit;
	private Button btn_mail_submit;
	private TextView tv_register_phone;
	private TextView tv_register_mail;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private CheckBox checkbox;
	private CommonVerifyCode mVerifyCode;
	private ImageView img_code;
	/**
	 * Key sent both in the image-code URL and with the email request; each call to getPicCode
	 * replaces it, so the key and the picture on screen stay paired.
	 */
	private String mailKey;
	/**
	 * Both register callbacks use this one parser; each response overwrites its parsed result
	 * field t and then mLoginResult.
	 */
	private CommonParser<LoginResult> mLoginJsonParser = new CommonParser<LoginResult>(
			LoginResult.class);
	private LoginResult mLoginResult = null;
	private RelativeLayout ray_password;
	private LinearLayout lay_register_phone;
	private LinearLayout lay_register_mail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Options are built before the first getPicCode call uses them to show the code image.
		options = ImageViewUtil.getListOptions(R.drawable.damai_imagebg,
				R.drawable.damai_imagebg, ImageViewUtil.booleanImage);
		setContentView(R.layout.register_activity);
		initView();
		registerListener();
		// Runs last because it needs img_code from initView and the options set above.
		getPicCode();
	}

	// 初始化控件
	private void initView() {
		mVerifyCode = (CommonVerifyCode) findViewById(R.id.verify_code);
		edit_mail_code = (EditText) findViewById(R.id.edit_mail_code);
		edit_mail_password = (EditText) findViewById(R.id.edit_mail_password);
		et_verify_code = (EditText) findViewById(R.id.edit_verify_code);
		edit_password_phone = (EditText) findViewById(R.id.edit_password_phone);
		edit_mail = (EditText) findViewById(R.id.edit_mail);

		setEditPadding(edit_mail);
		setEditPadding(edit_password_phone);
		setEditPadding(et_verify_code);
		setEditPadding(edit_mail_password);

		btn_phone_submit = (Button) findViewById(R.id.btn_phone_submit);
		btn_mail_submit = (Button) findViewById(R.id.btn_mail_submit);
		tv_register_phone = (TextView) findViewById(R.id.tv_register_phone);
		tv_register_mail = (TextView) findViewById(R.id.tv_register_mail);
		img_code = (ImageView) findViewById(R.id.img_code);
		checkbox = (CheckBox) findViewById(R.id.checkbox);
		// The terms box starts checked, so a user who never touches it passes the terms check in
		// both flows.
		checkbox.setChecked(true);
		lay_register_phone = (LinearLayout) findViewById(R.id.lay_register_phone);
		lay_register_mail = (LinearLayout) findViewById(R.id.lay_register_mail);
		ray_password = (RelativeLayout) findViewById(R.id.ray_password);
	}

	// 点击事件监听
	private void registerListener() {
		// Only the image-code box changes the background of its container ray_password: pressed
		// style while focused, normal style otherwise.
		edit_mail_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					ray_password.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.c_input_press));
				} else {
					ray_password.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.c_input_normal));
				}
			}
		});
		// The two tab handlers mirror each other: show one form, hide the other, and swap the red
		// text and white background between the two labels.
		tv_register_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lay_register_phone.setVisibility(View.VISIBLE);
				lay_register_mail.setVisibility(View.GONE);
				tv_register_phone.setTextColor(getResources().getColor(
						R.color.damai_red));
				tv_register_mail.setTextColor(getResources().getColor(
						R.color.white));
				tv_register_phone.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.login_white_bg));
				tv_register_mail.setBackgroundDrawable(null);
			}
		});
		tv_register_mail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lay_register_phone.setVisibility(View.GONE);
				lay_register_mail.setVisibility(View.VISIBLE);
				tv_register_phone.setTextColor(getResources().getColor(
						R.color.white));
				tv_register_mail.setTextColor(getResources().getColor(
						R.color.damai_red));
				tv_register_mail.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.login_white_bg));
				tv_register_phone.setBackgroundDrawable(null);
			}
		});
		btn_phone_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				registerByPhone();
			}
		});
		btn_mail_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				registerByMail();
			}
		});
		// The header's back control closes the screen here directly, and dealHeaderClick below
		// stays empty.
		findViewById(R.id.ll_header_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		img_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getPicCode();
			}
		});
		// Opens the terms page in a web view activity, passing the page address and a title as
		// extras.
		findViewById(R.id.tv_protocol).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this, ProjectDetailWebDescActivity.class);
				String url = "http://api.tickets.example/htm.aspx?id=121";
				intent.putExtra("url", url);
				intent.putExtra("title", "服务条款");
				startActivity(intent);
			}
		});
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	@Override
	public void dealHeaderClick(int id) {

	}

	private void setEditPadding(EditText edit) {
		// Left inset of 5dp and bottom inset of 10dp, converted to pixels for this screen's
		// density; top and right are set to 0.
		edit.setPadding(CommonUtils.dipToPx(this, 5), 0, 0,
				CommonUtils.dipToPx(this, 10));
	}

	// 邮箱获取验证码
	private void getPicCode() {
		// A key such as "android12345" is made from the current time, so each tap on the image
		// loads a new code and drops the old key.
		mailKey = "android" + System.currentTimeMillis();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("key", mailKey);
		String picCode = "http://api.tickets.example/user/RegByMailVCode.aspx"
				+ NetManager.buildUrl(map);
		LogUtil.d("-----picCode----" + picCode);
		imageLoader.displayImage(picCode, img_code, options);
	}

	// 手机注册
	private void registerByPhone() {
		// The code is trimmed only for the empty check; the value sent as vCode is the raw text.
		String code = et_verify_code.getText().toString();
		String phoneNum = mVerifyCode.getPhoneNum();
		// Checks run in order and stop at the first failure: phone, code, password, password
		// length, terms box.
		if (StringUtil.isNullOrEmpty(phoneNum)) {
			toast("请输入手机号");
		} else if (StringUtil.isNullOrEmpty(code.trim())) {
			AnimateUtil.animShake(this, et_verify_code);
		} else {
			String phone_password = edit_password_phone.getText().toString()
					.trim();
			if (StringUtil.isNullOrEmpty(phone_password)) {
				AnimateUtil.animShake(this, edit_password_phone);
			} else if (phone_password.length() < 6) {
					Toastutil.showToast(this, "请输入不少于6位的密码");
			} else if (!checkbox.isChecked()) {
				toast("请阅读并接受星票服务条款");
			} else {
				startProgressDialog();
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("account", phoneNum);
				map.put("pwd", phone_password);
				map.put("vCode", code);
				DamaiConnection.getData(this, "https://api.tickets.example/user/RegByMobile.aspx", map,
						new DamaiConnection.ICallback() {

							@Override
							public void onResponse(int status, String result) {
								// Skips all UI work if the activity is already closing when the
								// reply arrives.
								if (!isFinishing()) {
									stopProgressDialog();
									mLoginJsonParser.parser(result);
									mLoginResult = mLoginJsonParser.t;
									// Success needs status 100, a parsed result, a non-empty
									// loginkey and os true; a parsed reply that misses either of
									// the last two shows the server's error text.
									if (status == 100 && mLoginResult != null) {
										LogUtil.e("a", "_____________result");
										if (StringUtil
												.isNullOrEmpty(mLoginResult.loginkey)
												|| !mLoginResult.os) {
											new CustomToast(RegisterActivity.this,
													mLoginResult.error)
													.showToast();
										} else {
											ShareperfenceUtil.setLoginKey(
													mContext,
													mLoginResult.loginkey);
											// Only the phone flow stores the user code; the email
											// flow saves the login key alone.
											cn.ixtanix.common.app.DamaiShareperfence.setUserCode(String.valueOf(mLoginResult.usercode));
											toast("注册成功");
											// The phone number is reported as the user id to the
											// analytics calls.
											UTAnalytics.getInstance().userRegister(String.valueOf(phoneNum));
											Map<String, String> iMap = new HashMap<String, String>();
											iMap.put("userid", String.valueOf(phoneNum));
											WdmUtils.projecDaMaiEvent(RegisterActivity.this, "userRegister", iMap);
											setResult(RESULT_OK);
											finish();
										}
									} else {
										// A non-100 status or an unparsable reply shows the raw
										// response text, or the network message if it is empty.
										showToastError(result);
									}
								}
							}
						});

			}
		}
	}

	// 邮箱注册
	private void registerByMail() {
		final String mail = edit_mail.getText().toString().trim();
		// Email checks run in their own order: address, password, password length, image code,
		// terms box.
		if (StringUtil.isNullOrEmpty(mail)) {
			AnimateUtil.animShake(this, edit_mail);
		} else {
			String password = edit_mail_password.getText().toString().trim();
			// The password was already trimmed above, so this second trim changes nothing.
			if (StringUtil.isNullOrEmpty(password.trim())) {
				AnimateUtil.animShake(this, edit_mail_password);
			} else if (password.length() < 6) {
				Toastutil.showToast(this, "请输入不少于6位的密码");
			} else {
				String mailCode = edit_mail_code.getText().toString().trim();
				if (StringUtil.isNullOrEmpty(mailCode)) {
					AnimateUtil.animShake(this, edit_mail_code);
				} else if (!checkbox.isChecked()) {
					toast("请阅读并接受星票服务条款");
				} else {
					startProgressDialog();
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("account", mail);
					map.put("pwd", password);
					// Sends the key used for the image now on screen; the code typed must match
					// that picture.
					map.put("key", mailKey);
					map.put("vCode", mailCode);
					DamaiConnection.getData(this, "https://api.tickets.example/user/RegByMail.aspx", map,
							new DamaiConnection.ICallback() {

								@Override
								public void onResponse(int status, String result) {
									if (!isFinishing()) {
										mLoginJsonParser.parser(result);
										mLoginResult = mLoginJsonParser.t;
										// Here the dialog is stopped after parsing, not before as
										// in the phone flow; both orders end with it closed before
										// any toast.
										stopProgressDialog();
										if (status == 100
												&& mLoginResult != null) {
											LogUtil.e("a",
													"_____________result");
											if (StringUtil
													.isNullOrEmpty(mLoginResult.loginkey)
													|| !mLoginResult.os) {
												new CustomToast(
														RegisterActivity.this,
														mLoginResult.error)
														.showToast();
											} else {
												ShareperfenceUtil.setLoginKey(
														mContext,
														mLoginResult.loginkey);
												toast("注册成功");
												UTAnalytics.getInstance().userRegister(String.valueOf(mail));
												Map<String, String> iMap = new HashMap<String, String>();
												iMap.put("userid", String.valueOf(mail));
												WdmUtils.projecDaMaiEvent(RegisterActivity.this, "userRegister", iMap);
												setResult(RESULT_OK);
												finish();
											}
										} else {
											showToastError(result);
										}
									}
								}
							});
				}
			}
		}
	}

	private void showToastError(String errorInfo) {
		// A null or empty response falls back to a fixed "network error, try later" message
		// instead of an empty toast.
		String error = StringUtil.isNullOrEmpty(errorInfo) ? "网络链接错误，请稍后重试"
				: errorInfo;
		new CustomToast(RegisterActivity.this, error).showToast();
	}

}
