/*
 * Shows an out-of-stock registration form for one price option, whose title, time, price and
 * priceId come from the Intent extras. Submitting a non-empty phone number sends it with the
 * priceId and the stored login key. The reply lands on categoryListHandler, which reads the result
 * from the AfterLoginParser field and closes the screen on success or shows the server error.
 * Tapping the outer touch area or the close label goes through setClose, which either closes the
 * screen or toggles the soft keyboard, depending on two heights held by the custom layout.
 */
package cn.ixtanix.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.login.AfterLoginParser;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.utils.Toastutil;
import cn.ixtanix.trade.view.MyRelativerlayout;

import java.util.HashMap;

/**
 * 演出 缺货登记
 * 
 */
public class GoodRegesiterActivity extends BaseActivity {

	View touchView;
	TextView close;
	TextView goodName;
	TextView goodTime;
	TextView goodPrice;
	EditText phoneEdit;
	Button submit;

	String title;
	String time;
	String price;
	String priceId;

	MyRelativerlayout relativerlayout;
	AfterLoginParser parser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_regesiter_activity);

		initData();
		initView();
		regesiterListener();

	}

	/**
	 * getExtras() is used without a null check, so the screen must be started with a Bundle; a
	 * missing key only yields a null string.
	 */
	public void initData() {
		title = getIntent().getExtras().getString("title");
		time = getIntent().getExtras().getString("time");
		price = getIntent().getExtras().getString("price");
		priceId = getIntent().getExtras().getString("priceId");
	}

	public void initView() {
		touchView = (LinearLayout) findViewById(R.id.touch_view);
		close = (TextView) findViewById(R.id.close);
		goodName = (TextView) findViewById(R.id.title_text);
		goodTime = (TextView) findViewById(R.id.time_text);
		goodPrice = (TextView) findViewById(R.id.price_text);
		phoneEdit = (EditText) findViewById(R.id.phone);
		submit = (Button) findViewById(R.id.submit_btn);

		goodName.setText(title);
		goodTime.setText("时间：" + time);
		goodPrice.setText(price);

		relativerlayout = (MyRelativerlayout) findViewById(R.id.relativerlayout);

	}

	public void regesiterListener() {

		touchView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setClose();
			}
		});

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setClose();
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phoneNumber = phoneEdit.getText().toString();
				// An empty number shows a prompt and sends nothing; the format of the number is
				// not checked here.
				if (TextUtils.isEmpty(phoneNumber)) {
					toast("请输入电话号码");
				} else {
					loadData(phoneNumber);
				}
			}
		});

	}

	/**
	 * Closes only when the layout's newhight is greater than oldhight; in any other case,
	 * including equal heights, it toggles the soft input and the screen stays open.
	 */
	public void setClose() {
		if (relativerlayout.newhight > relativerlayout.oldhight) {
			finish();
		} else {
			InputMethodManager imm = (InputMethodManager) getApplicationContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void loadData(String phone) {
		startProgressDialog();
		// A new parser is created for each request and kept in the field because the handler reads
		// addCollectionResult from this field when the reply arrives.
		parser = new AfterLoginParser();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobile", phone);
		map.put("priceId", priceId);
		map.put("loginkey", ShareperfenceUtil.getLoginKey(GoodRegesiterActivity.this));
		// The reply is posted to categoryListHandler, which stops the progress dialog started
		// above.
		DamaiHttpUtil.getGoodRegesiterByPriceId(GoodRegesiterActivity.this, map, parser, categoryListHandler, true);
	}

	private Handler categoryListHandler = new Handler() {

		public void handleMessage(final Message msg) {
			// The dialog is stopped first. Any exception while reading the result is printed and
			// reported with the network error toast.
			try {

				stopProgressDialog();
				if (msg.what == 100) {
					// os is the success flag of the parsed result; on false the server's error
					// text is shown and the screen stays open for another try.
					boolean success = parser.addCollectionResult.os;
					if (success) {
						toast("缺货登记成功");
						finish();
					} else {
						toast(parser.addCollectionResult.error);
					}

				} else {
					Toastutil.showToastNetError(GoodRegesiterActivity.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toastutil.showToastNetError(GoodRegesiterActivity.this);
			}
		}

	};

	@Override
	public void dealHeaderClick(int actionType) {
		// Only action type 4 closes the screen; other header actions are ignored.
		if (4 == actionType) {
			finish();
		}

	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}
}
