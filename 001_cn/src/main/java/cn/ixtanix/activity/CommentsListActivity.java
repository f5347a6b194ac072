/*
 * Review form for one project: the user sets a star rating and types text, and a tap on the submit
 * image checks both and posts them through DMHttpConnection.getData. onCreate reads projectId from
 * the intent, builds the views and then checks the stored login key, opening LoginActivity for
 * request code 10 when the key is "0" or empty. The reply is parsed into mSubmitParser, and the
 * callbacks either show the server's error text or set RESULT_OK, close the page and confirm with
 * a toast.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import cn.ixtanix.R;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;

import java.util.HashMap;

public class CommentsListActivity extends BaseActivity {

	private EditText et_content;
	private ImageView btn_score_submit;
	private RatingBar ratingBar;

	MyHttpCallBack mMyHttpCallBack;
	boolean readCashSuccess = false;

	/**
	 * The project being reviewed; 0 means the intent carried no id, and initData then closes the
	 * page.
	 */
	private long projectId;
	/**
	 * One parser for the whole activity; the callbacks read its t after the submit request.
	 */
	private CommonParser<AfterLoginObject> mSubmitParser = new CommonParser<AfterLoginObject>(
			AfterLoginObject.class);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setView(R.layout.comments_list_activity, 1);
		// Resizes the layout when the soft keyboard opens so the content field and submit image
		// are laid out above it.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setTitle("网友点评");

		initData();
		initView();
		registerListener();

		checkLogin();

	}

	/**
	 * Both "0" and the empty string count as logged out here.
	 */
	public void checkLogin() {
		if (ShareperfenceUtil.getLoginKey(this).equals("0")
				|| ShareperfenceUtil.getLoginKey(this).equals("")) {
			Intent intent = new Intent(CommentsListActivity.this,
					LoginActivity.class);
			startActivityForResult(intent, 10);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Close the page when the user returns from login without logging in
		if (requestCode == 10) {
			if (resultCode != RESULT_OK) {
				finish();
			}
		}
	}

	private void initData() {
		projectId = getIntent().getLongExtra("projectId", 0l);
		// finish only schedules closing, so for a missing id onCreate still goes on through
		// initView, registerListener and checkLogin.
		if (projectId == 0l) {
			toast("projectId is 0");
			finish();
		}
	}

	private void initView() {
		et_content = (EditText) findViewById(R.id.et_content);
		btn_score_submit = (ImageView) findViewById(R.id.btn_score_submit);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);

		btn_score_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				float score = ratingBar.getRating();
				// Ratings below half a star are rejected, so a zero rating never reaches the
				// server.
				if (score < 0.5) {
					Toastutil.showToast(CommentsListActivity.this, "您还没有评分");
				} else {
					// Checks run in order: empty text, fewer than 10 characters by String.length,
					// then the login key; only the first failing check shows its toast.
					String content = et_content.getText().toString();
					if (StringUtil.isNullOrEmpty(content)) {
						toast("请填写内容!");
					} else if (content.length() < 10) {
						toast("点评内容不少于十个字");
					} else {
						String loginkey = ShareperfenceUtil
								.getLoginKey(mContext);
						// This login opens without a request code, so this page stays open
						// whatever the login screen returns.
						if (StringUtil.isNullOrEmpty(loginkey)) {
							toast("请您登录后操作");
							Intent intent = new Intent(mContext,
									LoginActivity.class);
							startActivity(intent);
						} else {

							onSubmit(content, loginkey, score);

						}

					}
				}
			}
		});

	}

	private void registerListener() {
		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only the button image reacts to typing; the click handler still runs its own
				// checks whatever the image shows.
				if (s.toString().trim().length() > 0) {
					btn_score_submit
							.setBackgroundResource(R.drawable.c_send_button_press);
				} else {
					btn_score_submit
							.setBackgroundResource(R.drawable.c_send_button_normal);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	private void onSubmit(String content, String loginkey, float score) {
		// The progress dialog shown here is closed in each network callback below.
		startProgressDialog();
		// The rating bar works in half stars; the server expects whole points
		int iCcore = (int) (score * 2.0f);

		mMyHttpCallBack = new MyHttpCallBack(1);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("loginkey", loginkey);
		map.put("id", "" + projectId);
		map.put("content", content);
		// The score is sent as the doubled integer, so 3.5 stars becomes "7" and 5 stars becomes
		// "10".
		map.put("score", String.valueOf(iCcore));
		DMHttpConnection.getData(this,
				"https://mapi.tickets.example/ProjReviewSend.aspx", map, mSubmitParser,
				mMyHttpCallBack);
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	@Override
	public void dealHeaderClick(int type) {
		// Any header action closes the page, whatever its type.
		finish();

	}

	public class MyHttpCallBack extends HttpCallBack {
		int type = 0;

		public MyHttpCallBack(int type) {
			super();
		}

		@Override
		public void OnReadCacheSuccess(int code, String result) {
			super.OnReadCacheSuccess(code, result);

		}

		@Override
		public void OnNetNewDataSuccess(int code, String result) {
			super.OnNetNewDataSuccess(code, result);
			stopProgressDialog();
		}

		@Override
		public void OnNetNotModifySuccess(int code, String result) {
			super.OnNetNotModifySuccess(code, result);
			stopProgressDialog();
		}

		@Override
		public void OnNetFail(int code, String result) {
			super.OnNetFail(code, result);
			stopProgressDialog();
			AfterLoginObject afterLoginObject = mSubmitParser.t;
			if (afterLoginObject != null) {
				if (!TextUtils.isEmpty(afterLoginObject.error)) {
					Toastutil.showToast(CommentsListActivity.this,
							afterLoginObject.error);
				} else {
					setResult(RESULT_OK);
					finish();
					Toastutil.showToast(CommentsListActivity.this, "您已成功发送评论");
				}
			}
		}

		@Override
		public void OnNetFinish(int code, String result) {
			super.OnNetFinish(code, result);
			stopProgressDialog();
			// A non-empty error from the server is shown and the page stays open for another try;
			// otherwise the page returns RESULT_OK to its caller and closes. Nothing happens when
			// the parser holds no object.
			AfterLoginObject afterLoginObject = mSubmitParser.t;
			if (afterLoginObject != null) {
				if (!TextUtils.isEmpty(afterLoginObject.error)) {
					Toastutil.showToast(CommentsListActivity.this,
							afterLoginObject.error);
				} else {
					setResult(RESULT_OK);
					finish();
					Toastutil.showToast(CommentsListActivity.this, "您已成功发送评论");
				}
			}
		}

	}

}
