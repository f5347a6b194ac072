/*
 * Help center screen with four collapsible sections plus a dial button. Each section has a header
 * row, a check box that records whether it is expanded, a detail panel and an arrow image.
 * initView looks them all up, and registerListener makes each header call open with its index
 * constant. open flips the section: if its box is unchecked it shows the panel and the opened
 * arrow, otherwise it hides the panel and restores the closed arrow, then inverts the box.
 */
package cn.ixtanix.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.TextFormatUtil;

public class HelpActivity extends BaseActivity {
	/* 帮助中心条目索引 */
	private static final int SAFE = 0;
	private static final int ORDER_WAY = 1;
	private static final int DELIVERY_WAY = 2;
	private static final int PAY_WAY = 3;

	/* 帮助中心条目 */
	private RelativeLayout rl_safe;
	private RelativeLayout rl_order_way;
	private RelativeLayout rl_delivery_way;
	private RelativeLayout rl_pay_way;

	/* 索引箭头 */
	private ImageView iv_safe;
	private ImageView iv_order_way;
	private ImageView iv_delivery_way;
	private ImageView iv_pay_way;

	/* 拨打电话 */
	private RelativeLayout ll_btn_phone;

	/* 帮助中心子条目 */
	private LinearLayout ll_safe;
	private LinearLayout ll_order_way;
	private LinearLayout ll_delivery_way;
	private LinearLayout ll_pay_way;

	/* 子条目展开状态 */
	private CheckBox cb_safe;
	private CheckBox cb_order_way;
	private CheckBox cb_delivery_way;
	private CheckBox cb_pay_way;

	/**
	 * Sets the layout and title first, because initView can only find views after setView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setView(R.layout.help_activity, 1);
		setTitle(2, TextFormatUtil.getTextFormat(this, R.string.helpcenter));

		// initView must run first because registerListener attaches listeners to the views it
		// finds.
		initView();
		registerListener();
		display();
		setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getMyHelpMapBuild());
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {
		/** 结束请求连接 暂时不需要 **/
	}

	/***
	 * @Title: initView
	 * @Description: 初始化View
	 * @param:void
	 * @return: void
	 */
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

		iv_safe = (ImageView) findViewById(R.id.iv_safe);// 安全保障
		iv_order_way = (ImageView) findViewById(R.id.iv_order_way);// 订票方式
		iv_delivery_way = (ImageView) findViewById(R.id.iv_delivery_way);// 配送方式
		iv_pay_way = (ImageView) findViewById(R.id.iv_pay_way);// 支付方式

		ll_btn_phone = (RelativeLayout) findViewById(R.id.ll_btn_phone);// 拨打电话
	}

	/***
	 * @Title: registerListener
	 * @Description: 注册监听
	 * @param:void
	 * @return: void
	 */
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
		/** 点击拨打电话 **/
		ll_btn_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills the dialer with the number; the user still places the
				// call, so no call permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100"));
				startActivity(intent);
			}
		});

	}

	/**
	 * 打开子菜单
	 */
	private void open(final int index) {

		// Read once before the switch and used only by the SAFE case; it equals cb_safe's state on
		// entry, so that case inverts the box like the others.
		boolean checked = cb_safe.isChecked();

		// An index matching no case leaves every section unchanged.
		switch (index) {
		case SAFE:
			// Example: a collapsed section (box unchecked) becomes visible with the opening arrow
			// and a checked box; a second tap reverses all three.
			if (!cb_safe.isChecked()) {
				iv_safe.setBackgroundResource(R.drawable.or_detailed_button_openning);
				ll_safe.setVisibility(View.VISIBLE);
			} else {
				ll_safe.setVisibility(View.GONE);
				iv_safe.setBackgroundResource(R.drawable.or_detailed_button);
			}
			cb_safe.setChecked(!checked);
			break;
		case ORDER_WAY:
			if (!cb_order_way.isChecked()) {
				ll_order_way.setVisibility(View.VISIBLE);
				iv_order_way
						.setBackgroundResource(R.drawable.or_detailed_button_openning);
			} else {
				ll_order_way.setVisibility(View.GONE);
				iv_order_way
						.setBackgroundResource(R.drawable.or_detailed_button);
			}
			// The box is read before it changes, so this inverts the state tested above and keeps
			// the box in step with the panel.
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
			// The same toggle as above, applied to the delivery section.
			cb_delivery_way.setChecked(!cb_delivery_way.isChecked());
			break;
		case PAY_WAY:
			if (!cb_pay_way.isChecked()) {
				ll_pay_way.setVisibility(View.VISIBLE);
				iv_pay_way
						.setBackgroundResource(R.drawable.or_detailed_button_openning);
			} else {
				ll_pay_way.setVisibility(View.GONE);
				iv_pay_way.setBackgroundResource(R.drawable.or_detailed_button);
			}
			// The same toggle as above, applied to the payment section.
			cb_pay_way.setChecked(!cb_pay_way.isChecked());
			break;
		}

	}

	/***
	 * @Title: display
	 * @Description: 初始化数据
	 * @param:void
	 * @return: void
	 */
	private void display() {

	}

	@Override
	public void dealHeaderClick(int headerClick) {
		// Any header click closes the screen.
		finish();
	}
}
