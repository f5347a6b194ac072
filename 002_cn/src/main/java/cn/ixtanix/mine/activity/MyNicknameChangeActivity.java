/*
 * Lets the user edit their nickname and save it together with the sex and birthday passed in by
 * the caller. onCreate builds the page, then setViewData reads the intent extras, fills the text
 * box and adds a text watcher. The watcher enables the submit button only when the trimmed text is
 * non-empty and differs from the starting nickname. postModifyData checks that again, posts the
 * form behind a progress dialog and hands a status-100 reply to parseModifyData. On success it
 * sends two broadcasts, returns the new name to the caller with RESULT_OK and closes.
 */
package cn.ixtanix.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.PhotoFileUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息-昵称修改页面
 *
 */

public class MyNicknameChangeActivity extends MineBaseActivity{

	private EditText nick_name;
	private LinearLayout nick_name_delete;
	private Button btn_nickname_submit;
	/**
	 * Nickname from the intent. The watcher and postModifyData compare the trimmed input against
	 * it, and a successful save overwrites it with the submitted text.
	 */
	private String nickName;
	private String strSets;
	private String mBirthDates;
	/**
	 * Sex code sent to the server: 0 when the caller passed "女", and 1 for any other value,
	 * including a missing extra.
	 */
	private int mSex;
	/**
	 * Sent as the "file" form field. After a successful save it is reloaded from PhotoFileUtil's
	 * cache file name and forwarded in the broadcast.
	 */
	private String mHeadPicPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView( R.layout.activity_my_changename );
		setTitle(TextFormatUtil.getTextFormat(this,R.string.account_settings_nickname_title));
		setViewData();
    	setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getNickModifyMapBuild());

	}
	
	/**
	 * 初始化控件，获取控件以及设置监听器
	 */
	public void setViewData(){
		
		//获取传的数据
		nickName = getIntent().getStringExtra("nick_name");
		strSets = getIntent().getStringExtra("tv_sex");
		mBirthDates = getIntent().getStringExtra("tv_birthday");
		if("女".equals(strSets)){
			mSex = 0;
		}else{
			mSex =1;
		}

		//获取控件
		nick_name = (EditText) findViewById(R.id.nick_name);
		nick_name_delete = (LinearLayout) findViewById(R.id.nick_name_delete);
		btn_nickname_submit = (Button)findViewById(R.id.btn_nickname_submit);
		// Submit starts disabled. The setText calls below fire the watcher, and because the text
		// equals nickName the watcher keeps the button off and the clear button hidden.
		btn_nickname_submit.setClickable(false);
		
		//昵称的初始化
		if(!TextUtils.isEmpty(nickName)){
			nick_name.setText(nickName);
		}else{
			nick_name.setText("");
		}
		
		//昵称变化时切换清除按钮和提交按钮的状态
		nick_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only or unchanged input hides the clear button and greys out submit.
				// For example, with an original name of "Tom", the input " Tom " trims to "Tom"
				// and stays disabled.
				if(TextUtils.isEmpty(nick_name.getText().toString().trim()) 
						|| nick_name.getText().toString().trim().equals(nickName)){
					nick_name_delete.setVisibility(View.GONE);
					btn_nickname_submit.setBackgroundResource(R.drawable.c_unchoose_button_bg);
					btn_nickname_submit.setClickable(false);
				}else{
					nick_name_delete.setVisibility(View.VISIBLE);
					btn_nickname_submit.setBackgroundResource(R.drawable.c_red_button_bg);
					btn_nickname_submit.setClickable(true);
				}
			}
		});
		
		//清除昵称
		nick_name_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the text fires the watcher, which then hides this button and disables
				// submit.
				nick_name.setText("");
			}
		});
		
		//提交修改
		btn_nickname_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				postModifyData();
			}
		});
	}
	
	/**
	 * 提交修改后的昵称
	 */
	private void postModifyData() {
		// The same guard as the watcher, so a click that still arrives sends nothing for blank or
		// unchanged input.
		if(TextUtils.isEmpty(nick_name.getText().toString().trim()) 
				|| nick_name.getText().toString().trim().equals(nickName)){
			return;			
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, String> fileParams = new HashMap<String, String>();
		params.put("loginkey", DamaiShareperfence.getLoginKey());
		// The untrimmed text is sent, so any spaces the user typed around the name reach the
		// server.
		params.put("nickName", nick_name.getText().toString());
		params.put("birthday", mBirthDates);
		params.put("sex", mSex+"");
		params.put("osType", "2");
		fileParams.put("file", mHeadPicPath);
		
		// The callback stops this dialog first, whatever the status.
		startProgressDialog();
		// 异步访问数据
		DamaiConnection.postData("https://mapi.shop.example/user/info/setUserInfo.aspx", params, fileParams,
				new DamaiConnection.ICallback() {

			@Override
			public void onResponse(int statusCode, String responseStr) {
				stopProgressDialog();
				// Only status 100 goes on to parsing. Any other code shows the generic failure
				// toast and leaves the page open.
				if (statusCode == 100) {
					parseModifyData(responseStr);
				} else {
					ToastUtil.getInstance().showToast(mContext,TextFormatUtil.getTextFormat(mContext,R.string.damai_modifyuserdata_change_failed_toast));
				}
			}
		});

	}
	
	/**
	 * 解析修改昵称后返回的数据
	 * @param responseStr
	 */
	private void parseModifyData(String responseStr) {
		try {
			JSONObject object = new JSONObject(responseStr);
			// "os" is the success flag. optBoolean gives false when the field is missing, which
			// routes to the error branch.
			boolean isTrue = object.optBoolean("os");
			String error = object.optString("error");
			
			Intent i = new Intent();
			if (isTrue) {// 接口访问成功
				ToastUtil.getInstance().showToast(mContext, TextFormatUtil.getTextFormat(this,R.string.damai_address_modify_toast));
				sendBroadcast(new Intent("refresh_user_broadcast"));

				// Updated before the broadcast so its extras carry the new name.
				nickName = nick_name.getText().toString();
				
				if(nickName != null && !"".equals(nickName)){
					i.putExtra("nickName", nickName);
				}
				mHeadPicPath = PhotoFileUtil.getCacheFileName(mContext);
				if(mHeadPicPath != null && !"".equals(mHeadPicPath) ){
					i.putExtra("userHeadPhoto", mHeadPicPath);
				}
				//发出用于刷新我的页面的广播
				i.setAction("notify.success.message");
				sendBroadcast(i);
				
				// A separate result intent for the activity that opened this page, read under the
				// "nick_name_back" key.
				Intent intent1 = new Intent();
				intent1.putExtra("nick_name_back", nick_name.getText().toString());
				setResult(RESULT_OK, intent1);
				finish();
				
			} else {
				if(error != null){
					ToastUtil.getInstance().showToast(mContext, error);
					// An error text equal to "登陆" also closes the page after the toast.
					if(error.equals("登陆")){
						finish();
					}
				}
			}
		} catch (JSONException e) {
			// A malformed body is logged and the generic failure toast is shown. The page stays open.
			LogUtil.e(e);
			ToastUtil.getInstance().showToast(mContext,TextFormatUtil.getTextFormat(mContext,R.string.damai_modifyuserdata_change_failed_toast));
		}
	}


	/**
	 * Any header click closes the page without saving.
	 */
	@Override
	public void dealHeaderClick(int view) {
		finish();
	}
	
	/**
	 * 获取字符串的字符长度
	 * @param s
	 * @return
	 */
	public int getWordCount(String s) {
		// Counts display width: code points 0–255 add 1 and all others add 2. For example, "ab中"
		// gives 1+1+2 = 4. The loop steps by char index, not by code point.
		int length = 0;
		for (int i = 0; i < s.length(); i++) {
			int ascii = Character.codePointAt(s, i);
			if (ascii >= 0 && ascii <= 255)
				length++;
			else
				length += 2;
		}
		return length;
	}
	
}
