/*
 * Shows the final payment result and hands it back when the user taps done. onCreate reads a
 * result flag from saved state or the intent, then shows either the success layout, filled from
 * the order entity, or the failure layout with a reason. Any other flag value leaves both layouts
 * as the layout file sets them. Both done buttons call submitPayResult, which parses the raw
 * reply, copies its fields and the configured user id and login name into a result entity, and
 * passes it to returnPayResult. onSaveInstanceState writes the keys that onCreate reads back.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;
import cn.com.lordavo.plugin.unionpay.util.StringUtil2;
import cn.com.lordavo.plugin.unionpay.decoder.PayforOrderDecoder;
import cn.com.lordavo.plugin.unionpay.entity.CardInfoEntity;
import cn.com.lordavo.plugin.unionpay.entity.PayOrderResultEntity;
import cn.com.lordavo.plugin.unionpay.entity.PayforOrderXmlEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;

/**
 * 支付的最终结果
 * 
 */
public class PayResultActivity extends BaseActivity {

	private LinearLayout successLayout;
	private LinearLayout failLayout;
	private TextView successCardMsgView;// 成功时的页面卡信息描述
	private TextView failCardMsgView;// 失败时的页面卡信息描述
	private Button successDoneButton;// 成功页完成按钮
	private Button failDoneButton;// 失败页完成按钮
	private Button registButton;// 去注册
	private TextView detailView;// 商户名称或失败原因
	private TextView orderIdView;// 商户订单号
	private TextView tradeTimeView;// 交易时间
	private TextView orderDescView;// 订单描述
	private TextView cupsQidView;// 流水号
	private TextView amountView;
	private String failReason;
	private PayforOrderXmlEntity orderMessage;// 交易信息
	private CardInfoEntity cardMessage;// 银行卡信息
	/**
	 * Holds PAY_SUCCESS_FLAG or PAY_FAIL_FLAG to choose the branch in onCreate; it is saved so
	 * that recreation rebuilds the same page.
	 */
	private String resultFlag;
	private String mobileNumber;
	/**
	 * A missing intent extra defaults to true, so the register button is made visible only when
	 * the intent explicitly passes false.
	 */
	private boolean usernameExists;
	/** 银联应答xml */
	private String payOrderMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		successLayout = (LinearLayout) findViewById(ResourceUtil.getId(
				"payresult_succ_ll", this));
		failLayout = (LinearLayout) findViewById(ResourceUtil.getId(
				"payresult_fail_ll", this));

		// Saved state wins over the intent, so a recreated activity keeps the result it had
		// before.
		if (savedInstanceState != null) {
			resultFlag = savedInstanceState.getString("PAY_RESULT_FLAG");
		} else {
			resultFlag = getIntent().getStringExtra("PAY_RESULT_FLAG");
		}

		if ("PAY_SUCCESS_FLAG".equals(resultFlag)) {
			successLayout.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);
			successCardMsgView = (TextView) findViewById(ResourceUtil.getId(
					"paysucresult_cardmsg_tv", this));
			// PaymentType 1 selects the pre-authorisation text and any other value the plain
			// payment text; setText here gets a string resource id.
			if (Configure.PaymentType == 1) {
				successCardMsgView.setText(ResourceUtil.getStringId(
						"paysucresult_preauth_success_text", PayResultActivity.this));
			} else {
				successCardMsgView.setText(ResourceUtil.getStringId(
						"paysucresult_success_text",PayResultActivity.this));
			}
			successDoneButton = (Button) findViewById(ResourceUtil.getId(
					"paysucresult_done_btn", PayResultActivity.this));
			successDoneButton.setOnClickListener(this);
			detailView = (TextView) findViewById(ResourceUtil.getId(
					"paysucresult_merchantname_tv", PayResultActivity.this));
			amountView = (TextView) findViewById(ResourceUtil.getId(
					"paysucresult_amount_tv", PayResultActivity.this));
			orderIdView = (TextView) findViewById(ResourceUtil.getId(
					"paysucresult_orderid_tv", PayResultActivity.this));
			tradeTimeView = (TextView) findViewById(ResourceUtil.getId(
					"paysucresult_tradetime_tv", PayResultActivity.this));
			orderDescView = (TextView) findViewById(ResourceUtil.getId(
					"paysucresult_orderdesc_tv", PayResultActivity.this));
			cupsQidView = (TextView) findViewById(ResourceUtil.getId(
					"paysucresult_cupsQid_tv", PayResultActivity.this));
			registButton = (Button) findViewById(ResourceUtil.getId(
					"paysucresult_regist_btn", PayResultActivity.this));
			registButton.setOnClickListener(this);

			// Each value is read from saved state first and then, only if still null, from the
			// intent, so a value missing in one source can still come from the other.
			if (savedInstanceState != null) {
				orderMessage = (PayforOrderXmlEntity) savedInstanceState
						.getSerializable("ORDER_MESSAGE_FLAG");
				cardMessage = (CardInfoEntity) savedInstanceState
						.getSerializable("CARD_MESSAGE_FLAG");
				payOrderMessage = savedInstanceState
						.getString("PAYORDER_MESSAGE_FLAG");
			}

			Intent intent = getIntent();
			if (orderMessage == null) {
				orderMessage = (PayforOrderXmlEntity) intent
						.getSerializableExtra("ORDER_MESSAGE_FLAG");
			}
			if (cardMessage == null) {
				cardMessage = (CardInfoEntity) intent
						.getSerializableExtra("CARD_MESSAGE_FLAG");
			}
			if (payOrderMessage == null) {
				payOrderMessage = intent.getStringExtra("PAYORDER_MESSAGE_FLAG");
			}

			// With no order entity the detail views keep their layout text; otherwise the amount
			// is StringUtil2.formatAmount output with the yuan string appended.
			if (orderMessage != null) {
				detailView.setText(orderMessage.getMerchantName());
				amountView.setText(new StringBuilder(String.valueOf(StringUtil2
						.formatAmount(orderMessage.getMerchantOrderAmt())))
						.append(getResources().getString(
								ResourceUtil.getStringId("paytypeswitch_yuan_text",
										PayResultActivity.this))).toString());
				orderIdView.setText(orderMessage.getMerchantOrderId());
				tradeTimeView.setText(StringUtil2.formatTradeTime(orderMessage
						.getMerchantOrderTime()));
				orderDescView.setText(orderMessage.getMerchantOrderDesc());
				cupsQidView.setText(orderMessage.getCupsQid());
			}
			usernameExists = intent.getBooleanExtra(
					"USERNAME_EXIST_FLAG", true);
			// mobileNumber is read only when the register button is shown; otherwise it stays
			// null.
			if (!usernameExists) {
				registButton.setVisibility(View.VISIBLE);
				mobileNumber = intent
						.getStringExtra("MOBILE_NUMBER_FLAG");
			}

		} else if ("PAY_FAIL_FLAG".equals(resultFlag)) {

			// With saved state, only failReason and payOrderMessage come from it; the intent
			// supplies order and card data only on a fresh start.
			if (savedInstanceState != null) {
				failReason = savedInstanceState.getString("FAIL_REASON_FLAG");
				payOrderMessage = savedInstanceState
						.getString("PAYORDER_MESSAGE_FLAG");
			} else {
				Intent intent = getIntent();
				if (orderMessage == null) {
					orderMessage = (PayforOrderXmlEntity) intent
							.getSerializableExtra("ORDER_MESSAGE_FLAG");
				}
				if (cardMessage == null) {
					cardMessage = (CardInfoEntity) intent
							.getSerializableExtra("CARD_MESSAGE_FLAG");
				}
				if (payOrderMessage == null) {
					payOrderMessage = intent
							.getStringExtra("PAYORDER_MESSAGE_FLAG");
				}
			}
			successLayout.setVisibility(View.GONE);
			failLayout.setVisibility(View.VISIBLE);
			failCardMsgView = (TextView) findViewById(ResourceUtil.getId(
					"payfailresult_cardmsg_tv", this));
			if (Configure.PaymentType == 1) {
				failCardMsgView.setText(ResourceUtil.getStringId("paysucresult_preauth_fail_text",PayResultActivity.this));
			} else {
				failCardMsgView.setText(ResourceUtil.getStringId("paysucresult_fail_text",PayResultActivity.this));
			}

			failDoneButton = (Button) findViewById(ResourceUtil.getId(
					"payfailresult_done_btn", PayResultActivity.this));
			failDoneButton.setOnClickListener(this);

			detailView = (TextView) findViewById(ResourceUtil.getId(
					"payfailresult_reason_tv", PayResultActivity.this));
			// An empty saved reason counts as missing, so the intent's reason is used instead; if
			// both are null the view keeps its layout text.
			if (failReason == null || "".equals(failReason)) {
				Intent intent = getIntent();
				failReason = intent.getStringExtra("FAIL_REASON_FLAG");
			}
			if (failReason != null) {
				detailView.setText(failReason);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 屏蔽返回键
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == successDoneButton) {
			submitPayResult();
		} else if (v == failDoneButton) {
			submitPayResult();
		}

	}

	private void submitPayResult() {
		// payOrderMessage is the raw reply taken from saved state or the intent; the returned
		// fields come from this parsed entity, not from orderMessage.
		PayforOrderXmlEntity result = new PayforOrderDecoder()
				.getParserData(payOrderMessage);
		PayOrderResultEntity orderResult = new PayOrderResultEntity();
		orderResult.setRespCode(result.getRespCode());
		orderResult.setRespDesc(result.getRespDesc());
		orderResult.setMerchantId(result.getMerchantId());
		orderResult.setMerchantOrderAmt(result.getMerchantOrderAmt());
		orderResult.setMerchantOrderId(result.getMerchantOrderId());
		orderResult.setMerchantOrderTime(result.getMerchantOrderTime());
		orderResult.setCupsQid(result.getCupsQid());
		orderResult.setCupsRespCode(result.getCupsRespCode());
		orderResult.setCupsTraceNum(result.getCupsTraceNum());
		orderResult.setCupsTraceTime(result.getCupsTraceTime());

		// The user id and login name come from global Configure state, not from the reply.
		orderResult.setUserId(Configure.mUserId);
		orderResult.setLoginName(Configure.mLoginName);

		// Success and failure pages both end here, handing the assembled entity to returnPayResult
		// from the base class.
		returnPayResult(orderResult);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// These keys match the ones onCreate reads, so recreation rebuilds the same branch with
		// the same data.
		outState.putSerializable("CARD_MESSAGE_FLAG", cardMessage);
		outState.putSerializable("ORDER_MESSAGE_FLAG", orderMessage);
		outState.putString("MOBILE_NUMBER_FLAG", mobileNumber);
		outState.putString("PAY_RESULT_FLAG", resultFlag);
		outState.putString("FAIL_REASON_FLAG", failReason);
		outState.putString("PAYORDER_MESSAGE_FLAG", payOrderMessage);

	}

	@Override
	protected final String getLayoutName() {
		return "plugin_unionpay_activity_payresult";
	}

}
