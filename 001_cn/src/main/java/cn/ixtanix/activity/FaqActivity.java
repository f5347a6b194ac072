/*
 * Collects feedback text and an optional contact, then posts them with the stored login key and
 * app version. Empty feedback is rejected before anything is sent. The reply comes back through a
 * Handler, which closes the progress dialog, then either thanks the user and closes the screen or
 * asks them to retry.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ixtanix.R;
import cn.ixtanix.net.Apn;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.utils.ShareperfenceUtil;

import java.util.HashMap;

/**
 * 意见反馈
 * 
 */
public class FaqActivity extends BaseActivity {
	private EditText et_content;
	private EditText et_phone;
	private Button btn_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.faq_activity, 1);
		setTitle("意见反馈");
		initData();
		initView();
		registerListener();
		display();
	}

	private void initData() {

	}

	private void initView() {
		et_content = (EditText) findViewById(R.id.et_content);
		et_phone = (EditText) findViewById(R.id.et_phone);
		btn_submit = (Button) findViewById(R.id.btn_submit);
	}

	private void registerListener() {
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				submit();
			}
		});
	}
	
	private void submit(){
		String content = et_content.getText().toString();
		if (StringUtil.isNullOrEmpty(content)){
			toast("请输入反馈意见");
			return;
		}
		
		// The contact is trimmed and sent even when empty; only the feedback text is required.
		String phone = et_phone.getText().toString().trim();
		
		// The dialog opened here is closed in handleMessage on every reply.
		startProgressDialog();
		
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("content", content);
		map.put("contact", phone);
		map.put("loginkey", ShareperfenceUtil.getLoginKey(mContext));
		map.put("version", Apn.version);
		DamaiHttpUtil2.Feedback(map, handler);
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			String result = (String) msg.obj;
			// Success needs message code 100 and a body that reads "true" after trimming; anything
			// else counts as failure and the screen stays open for another try.
			if (msg.what == 100 && !StringUtil.isNullOrEmpty(result) && "true".equals(result.trim())){
				toast("提交成功，乐票网感谢您的反馈!");
				finish();
			}else{
				toast("提交失败，请您耐心重试!");
			}
			super.handleMessage(msg);
		}
	};
	private void display() {

	}

	@Override
	public void dealHeaderClick(int type) {
		// Every header click closes the screen, whatever its type.
		finish();
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
	}
}
