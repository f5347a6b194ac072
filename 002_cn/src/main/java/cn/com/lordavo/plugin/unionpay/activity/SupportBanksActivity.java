/*
 * Lists the banks whose cards are supported, in a ListView fed by SupportCardAdapter. The list
 * comes either from SupportBanksTask on a new thread or from the SessionEntity saved in the
 * Bundle; onSaveInstanceState writes it under the same key that onCreate reads.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import cn.com.lordavo.plugin.unionpay.card.SupportCardAdapter;
import cn.com.lordavo.plugin.unionpay.entity.SessionEntity;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

import java.util.List;

public class SupportBanksActivity extends BaseActivity {
	private ListView cardListView;
	SessionEntity supportCardList;
	List bankList;
	boolean active;
	String payType;
	Handler handler = new SupportBanksHandler(this);

	/**
	 * bankList must be set before this is called. Each call looks up the ListView again and sets a
	 * new adapter over bankList.
	 */
	final void initBankList() {
		cardListView = (ListView) findViewById(ResourceUtil.getViewId(
		        "supportcard_cardmsg_lv", this));
		SupportCardAdapter adapter = new SupportCardAdapter(this, bankList);
		cardListView.setAdapter(adapter);
	}

	@Override
	protected final String getLayoutName() {
		return "plugin_unionpay_activity_supportcard";
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == leftButton) {
			active = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		active = true;
		payType = getIntent().getStringExtra("PAY_TYPE");
		// A missing or empty PAY_TYPE extra becomes "1".
		if (payType == null || "".equals(payType)) {
			payType = "1";
		}
		// Restoring happens only when supportCardList was non-null when saved; otherwise the
		// list is fetched again.
		if (savedInstanceState != null
		        && savedInstanceState.getSerializable("SUPPORT_CARD_LIST_FLAG") != null) {
			supportCardList = (SessionEntity) savedInstanceState
			        .getSerializable("SUPPORT_CARD_LIST_FLAG");
			bankList = supportCardList.getRecords();
			initBankList();
		} else {
			showWaitDialog();
			new Thread(new SupportBanksTask(this)).start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back-key press clears active and finishes the activity; repeats and other keys
		// go to super.
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
			return super.onKeyDown(keyCode, event);
		} else {
			active = false;
			finish();
			return false;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// If the list had not arrived, null is saved here and onCreate fetches the list again.
		outState.putSerializable("SUPPORT_CARD_LIST_FLAG", supportCardList);
	}

}
