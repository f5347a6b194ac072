/*
 * Shows a leave-a-message form, checks the typed content, nickname, phone and email, and posts
 * them as form fields to a leaveMsg query URL. The URL is built from the management server address
 * and the site and seller ids held in XNMethod.runXNInfoEntity. onCreate binds the views and click
 * listeners. The send listener does all the checking, builds the parameter list, and passes it to
 * XNHttpClient with a Handler that shows the result and closes the page on success. The back arrow
 * only finishes the activity, and tapping the root layout hides the soft keyboard.
 */
package com.mitenia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mitenia.menu.XNMethod;
import com.mitenia.utils.XNLog;
import com.mitenia.utils.XNUtils;
import com.mitenia.xnbase.LoginT2D;
import com.mitenia.xnbase.XNHttpClient;
import com.mitenia.xnbase.XNRunnable;
import com.mitenia.xnlibrary.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LeaveMsgActivity extends Activity {
	private ImageView sdt_chat_back;
	private EditText tv_leavemsg;
	private ImageView sdk_chat_finsh;
	private EditText tv_email;
	private EditText tv_name;
	private EditText tv_phone;
	private boolean flag = true;
	// 定义输入法管理器，以便管理软键盘
	public static InputMethodManager mInputMethodManager;
	public String leavephonenum;
	private RelativeLayout re_father;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xn_activity_leavemsgpage);
		XNMethod.resetRunParams(this);
		sdt_chat_back = (ImageView) findViewById(R.id.sdt_chat_back);
		sdk_chat_finsh = (ImageView) findViewById(R.id.sdk_chat_finsh);
		tv_leavemsg = (EditText) findViewById(R.id.tv_leavemsg);
		// Keeps the soft keyboard hidden when the page opens, so it appears only once the user
		// taps a field.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		tv_phone = (EditText) findViewById(R.id.tv_phone);
		tv_phone.setInputType(InputType.TYPE_CLASS_PHONE);
		
		tv_email = (EditText) findViewById(R.id.tv_email);
		tv_name = (EditText) findViewById(R.id.tv_name);
		tv_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		
		//re_father点击的时候让软键盘隐藏
		re_father = (RelativeLayout) findViewById(R.id.re_father);
		re_father.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = 
					(InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
				// The clicked layout's window token is the activity window, which every field
				// shares, so this hides the keyboard whichever field has focus; flag 0 asks for no
				// extra hide behavior.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				
			}
		});
		/**
		 * 返回箭头的点击事件
		 */
		sdt_chat_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		/**
		 * 发送的点击事件
		 */
		sdk_chat_finsh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String leavetxt = tv_leavemsg.getText().toString().trim();
				// Unlike the other fields the phone is not trimmed, so spaces count toward the
				// 11-character check below; the value is also kept in the public leavephonenum
				// field.
				leavephonenum = tv_phone.getText().toString();
				String leaveemai = tv_email.getText().toString().trim();
				String leavename = tv_name.getText().toString().trim();
				// Content and nickname are required after trimming; when both are empty the user
				// sees two toasts, one for each.
				if (leavename.length() == 0 || leavetxt.length() == 0) {
					if (leavetxt.length() == 0) 
						Toast.makeText(getApplicationContext(), "请输入留言内容",
								Toast.LENGTH_SHORT).show();
					if (leavename.length() == 0)				
							Toast.makeText(getApplicationContext(), "请输入昵称",
									Toast.LENGTH_SHORT).show();					
					}else if (TextUtils.isEmpty(leavetxt)) {
					Toast.makeText(getApplicationContext(),
							R.string.xn_tt_leavemsgtip_content,Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(leavename)) {
					Toast.makeText(getApplicationContext(),
							R.string.xn_tt_leavemsgtip_nikname,Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(leaveemai)
						&& TextUtils.isEmpty(leavephonenum)) {
					// At least one contact channel is required: this branch runs only when both
					// email and phone are empty.
					Toast.makeText(getApplicationContext(),
							R.string.xn_tt_leavemsgtip_phoneormail,Toast.LENGTH_SHORT).show();
				} else if (!TextUtils.isEmpty(leavephonenum)
						&& leavephonenum.length() != 11
						&& TextUtils.isEmpty(leaveemai)) {
					// The 11-character rule applies only when no email is given: phone "12345"
					// with an empty email lands here, while "12345" plus any email skips the check
					// and is submitted as is.
					Toast.makeText(getApplicationContext(),
							R.string.xn_tt_leavemsgtip_truephone,Toast.LENGTH_SHORT).show();
				} else {
					// Keys with empty values (parentpageurl, ntkf_t2d_sid, source, and any unused
					// contact channel) are still sent as fields.
					final List<NameValuePair> leavestrparams = new ArrayList<NameValuePair>();
					leavestrparams.add(new BasicNameValuePair("msg_name",
							leavename));// 留言咨询者姓名
					leavestrparams.add(new BasicNameValuePair("msg_tel",
							leavephonenum));// 留言咨询者电话
					leavestrparams.add(new BasicNameValuePair("msg_email",
							leaveemai));// 留言咨询者邮箱
					leavestrparams.add(new BasicNameValuePair("msg_content",
							leavetxt));// 留言内容
					leavestrparams.add(new BasicNameValuePair("charset", "UTF-8"));// 网站编码
					leavestrparams.add(new BasicNameValuePair("parentpageurl",
							""));
					// Both ids are read from static state when send is pressed, so they carry
					// whatever was set before that moment.
					leavestrparams.add(new BasicNameValuePair("myuid",
							XNMethod.runXNInfoEntity.getCustomerId()));// 生成的customerid
					leavestrparams.add(new BasicNameValuePair("destuid",
							LoginT2D.userid));// 工号
					leavestrparams.add(new BasicNameValuePair("ntkf_t2d_sid", ""));
					leavestrparams.add(new BasicNameValuePair("source", ""));// 来源页面

					Toast.makeText(getApplicationContext(), "正在提交留言...",
							Toast.LENGTH_LONG).show();

					/**
					 * 处理留言提交结果
					 */
					final Handler handler = new Handler() {

						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);

							// The handler is created inside onClick on the main thread, so it runs
							// there and may touch views; code 10 reports success and closes the
							// form, 20 reports failure and keeps the input for another try, and
							// any other code is ignored.
							switch (msg.what) {
							case 10:
								Toast.makeText(getApplicationContext(),
										"留言成功", Toast.LENGTH_LONG).show();
								LeaveMsgActivity.this.finish();
								break;
							case 20:
								Toast.makeText(getApplicationContext(),
										"留言失败", Toast.LENGTH_LONG).show();
								break;
							default:
								break;
							}
						}
					};

					/**
					 * 获取网络上的留言咨询网址并提交留言信息
					 */
					if (XNUtils.mManageserver != null) {
						String url;
						// sellerid is added only when the seller id is non-null and non-empty;
						// otherwise the URL ends with the siteid value.
						if (XNMethod.runXNInfoEntity.getSellerId() != null && !XNMethod.runXNInfoEntity.getSellerId().equals("")){
							url=XNUtils.mManageserver+"queryservice.php?m=Index&a=queryService&t=leaveMsg&siteid="
						+ XNMethod.runXNInfoEntity.getSiteId()
						+ "&sellerid="
						+ XNMethod.runXNInfoEntity.getSellerId();
							XNLog.i("managerurl",url);
						}else{
							url=XNUtils.mManageserver+"queryservice.php?m=Index&a=queryService&t=leaveMsg&siteid="
							+ XNMethod.runXNInfoEntity.getSiteId();
							XNLog.i("managerurl",url);
							XNLog.i("url0",url);
						}
						XNLog.i("url0",url);
						// The same handler goes to the XNRunnable and to addTaskpost along with
						// the parameters; when mManageserver is null no request is made, though
						// the progress toast has already appeared.
						XNHttpClient.getInstance().addTaskpost(
								new XNRunnable(handler),
								url, handler,leavestrparams);
					}
				
				}
			}
		});
	}
}
