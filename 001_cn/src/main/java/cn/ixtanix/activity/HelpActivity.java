/*
 * Shows a help page with four collapsible sections and a call button. Each section header click
 * calls open with that section's index. open reads the section's CheckBox as its stored open
 * state, shows or hides the section body and swaps the arrow image. It then flips the CheckBox so
 * the next click does the reverse. Sections are independent, so several can be open at once. The
 * phone row opens the system dialer with a fixed number.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixtanix.R;

public class HelpActivity extends BaseActivity {
	/**
	 * Indexes passed to open; each selects one group of header, CheckBox, body and arrow views
	 * declared below.
	 */
	private static final int SAFE = 0;
	private static final int ORDER_WAY = 1;
	private static final int DELIVERY_WAY = 2;
	private static final int PAY_WAY = 3;
	/**
	 * Each section has a clickable header row (rl_), a CheckBox holding its open state (cb_), a
	 * body (ll_) and an arrow image (iv_); the CheckBox state and the body visibility must stay in
	 * step.
	 */
	private RelativeLayout rl_safe;
	private CheckBox cb_safe;
	private LinearLayout ll_safe;

	private RelativeLayout rl_order_way;
	private CheckBox cb_order_way;
	private LinearLayout ll_order_way;

	private RelativeLayout rl_delivery_way;
	private CheckBox cb_delivery_way;
	private LinearLayout ll_delivery_way;

	private RelativeLayout rl_pay_way;
	private CheckBox cb_pay_way;
	private LinearLayout ll_pay_way;

	private ImageView iv_safe;
	private ImageView iv_order_way;
	private ImageView iv_delivery_way;
	private ImageView iv_pay_way;

	/**
	 * Row that opens the dialer.
	 */
	private RelativeLayout ll_btn_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.help_activity, 1);
		setTitle(2, "帮助中心");
		initView();
		registerListener();
		display();
	}

	private void initView() {
		rl_safe = (RelativeLayout) findViewById(R.id.rl_safe);
		cb_safe = (CheckBox) findViewById(R.id.cb_safe);
		ll_safe = (LinearLayout) findViewById(R.id.ll_safe);

		rl_order_way = (RelativeLayout) findViewById(R.id.rl_order_way);
		cb_order_way = (CheckBox) findViewById(R.id.cb_order_way);
		ll_order_way = (LinearLayout) findViewById(R.id.ll_order_way);

		rl_delivery_way = (RelativeLayout) findViewById(R.id.rl_delivery_way);
		cb_delivery_way = (CheckBox) findViewById(R.id.cb_delivery_way);
		ll_delivery_way = (LinearLayout) findViewById(R.id.ll_delivery_way);

		rl_pay_way = (RelativeLayout) findViewById(R.id.rl_pay_way);
		cb_pay_way = (CheckBox) findViewById(R.id.cb_pay_way);
		ll_pay_way = (LinearLayout) findViewById(R.id.ll_pay_way);

		iv_safe = (ImageView) findViewById(R.id.iv_safe);

		iv_order_way = (ImageView) findViewById(R.id.iv_order_way);
		iv_delivery_way = (ImageView) findViewById(R.id.iv_delivery_way);
		iv_pay_way = (ImageView) findViewById(R.id.iv_pay_way);

		ll_btn_phone = (RelativeLayout) findViewById(R.id.ll_btn_phone);

	}

	private void registerListener() {
		rl_safe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				open(SAFE);
			}
		});

		rl_order_way.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				open(ORDER_WAY);
			}
		});

		rl_delivery_way.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				open(DELIVERY_WAY);
			}
		});

		rl_pay_way.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				open(PAY_WAY);
			}
		});

		ll_btn_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only puts the number into the dialer for the user to confirm and
				// needs no call permission, unlike ACTION_CALL.
				Intent callIntent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:4000000000"));
				startActivity(callIntent);
			}
		});

	}

	/**
	 * Traced for one section: with its CheckBox unchecked, the first click shows the body, sets
	 * the opening arrow and checks the box. The second click hides the body, restores the closed
	 * arrow and unchecks it. An index outside 0 to 3 matches no case and changes nothing.
	 */
	private void open(int index) {
		cb_safe.isChecked();
		switch (index) {
		case SAFE:
			if (!cb_safe.isChecked()) {
				iv_safe.setBackgroundResource(R.drawable.or_detailed_button_openning);
				ll_safe.setVisibility(View.VISIBLE);
			} else {
				ll_safe.setVisibility(View.GONE);
				iv_safe.setBackgroundResource(R.drawable.or_detailed_button);
			}
			// The flip comes after the branch, so the branch above always acts on the state from
			// before this click.
			cb_safe.setChecked(!cb_safe.isChecked());
			break;
		case ORDER_WAY:
			if (!cb_order_way.isChecked()) {
				ll_order_way.setVisibility(View.VISIBLE);
				iv_order_way
						.setBackgroundResource(R.drawable.or_detailed_button_openning);
			} else {
				ll_order_way.setVisibility(View.GONE);
				iv_order_way.setBackgroundResource(R.drawable.or_detailed_button);
			}
			cb_order_way.setChecked(!cb_order_way.isChecked());
			break;
		case DELIVERY_WAY:
			if (!cb_delivery_way.isChecked()) {
				ll_delivery_way.setVisibility(View.VISIBLE);
				iv_delivery_way
						.setBackgroundResource(R.drawable.or_detailed_button_openning);
			} else {
				ll_delivery_way.setVisibility(View.GONE);
				iv_delivery_way
						.setBackgroundResource(R.drawable.or_detailed_button);
			}
			cb_delivery_way.setChecked(!cb_delivery_way.isChecked());
			break;
		case PAY_WAY:
			if (!cb_pay_way.isChecked()) {
				ll_pay_way.setVisibility(View.VISIBLE);
				iv_pay_way
						.setBackgroundResource(R.drawable.or_detailed_button_openning);
			} else {
				ll_pay_way.setVisibility(View.GONE);
				iv_pay_way
						.setBackgroundResource(R.drawable.or_detailed_button);
			}
			cb_pay_way.setChecked(!cb_pay_way.isChecked());
			break;

		}

	}

	private void display() {
	}

	@Override
	public void dealHeaderClick(int actionType) {
		// Every header action closes the screen, whatever actionType is.
		finish();
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}
}
