/*
 * Shows the e-wallet payment screen for an order. onCreateView takes the params from
 * PayFragment.payParamsResult. onActivityCreated fills in the order number, name and prices, shows
 * the balance or a message depending on the wallet state, wires the show-password and pay
 * listeners, and sends an empty message to initHandler. showResultAndExit clears the password,
 * toasts the result, and either shows a new order list in place of the order detail or pops back
 * to an existing one. Helper classes read the params, root view and payHandler through the static
 * accessors.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.model.PayParamsResult;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.util.Common;

import unnamed.EPayInitHandler;
import unnamed.EPayResultHandler;
import unnamed.PayButtonClickListener;
import unnamed.ShowPasswordTouchListener;

/**
 * 电子钱包支付界面
 */

public class EPayFragment extends DamaiSuperFragment {
	private PayParamsResult payParams;
	private View rootView;

	public static PayParamsResult getPayParams(EPayFragment context) {
		return context.payParams;
	}

	public static View getRootView(EPayFragment context) {
		return context.rootView;
	}

	public static Handler getPayHandler(EPayFragment context) {
		return context.payHandler;
	}

	private Handler initHandler = new EPayInitHandler(this);

	private Handler payHandler = new EPayResultHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reads the static field at view creation, so the screen shows whatever PayFragment stored
		// last.
		payParams = PayFragment.payParamsResult;
		rootView = inflater.inflate(R.layout.epay_fragment, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Every step is inside one try, so a failure at any point silently skips the rest,
		// including the listeners and the initHandler message.
		try {
			((TextView) rootView.findViewById(R.id.order_code)).setText(String
					.valueOf(payParams.tradeNO));
			((TextView) rootView.findViewById(R.id.order_item_name))
					.setText(String.valueOf(payParams.proname));
			((TextView) rootView.findViewById(R.id.total_price))
					.setText(Common.formatPrice(String.valueOf(payParams.Amount)));
			((TextView) rootView.findViewById(R.id.status_price))
					.setText(Common.formatPrice(String.valueOf(payParams.ProductAmount)));
			((TextView) rootView.findViewById(R.id.postage_price)).setText(Common.formatPrice(String.valueOf(payParams.Freight)));

			// The balance is filled only when IsActive is true and payParams.a.s equals 200 at the
			// same time.
			if (payParams.IsActive && payParams.a.s == 200) { // 电子钱包已經激活
				((TextView) rootView.findViewById(R.id.balance_tv)).setText(Common.formatPrice(String.valueOf(payParams.a.ab)));
			}
			// An inactive wallet takes precedence: its message is shown and the unsupported-order
			// check is not reached. Either branch hides the password input.
			if (!payParams.IsActive) {// 电子钱包没有激活
				rootView.findViewById(R.id.password_layout).setVisibility(View.GONE);
				rootView.findViewById(R.id.epay_message_tv).setVisibility(View.VISIBLE);
				((TextView) rootView.findViewById(R.id.epay_message_tv)).setText("电子钱包未激活");
			} else if (!payParams.IsSuportEpay) { // 不支持电子钱包
				rootView.findViewById(R.id.password_layout).setVisibility(View.GONE);
				rootView.findViewById(R.id.epay_message_tv).setVisibility(View.VISIBLE);
				((TextView) rootView.findViewById(R.id.epay_message_tv)).setText("该订单不支持电子钱包支付！");
			}

			// ===========点击事件===========
			rootView.findViewById(R.id.show_passward_iv).setOnTouchListener(new ShowPasswordTouchListener(this));

			rootView.findViewById(R.id.pay_btn).setOnClickListener(new PayButtonClickListener(this));

			// Sent only after the listeners are attached, with what=0.
			initHandler.sendEmptyMessage(0);
		} catch (Exception e) {
		}
	}

	/**
	 * 显示支付结果并且退出到我的订单列表
	 * 
	 * @param msg
	 */
	public static void showResultAndExit(EPayFragment context, String msg) {
		try {
			// 清除输入的密码
			((EditText) context.rootView.findViewById(R.id.passward_et)).setText("");

			Toast.makeText(context.getActivity(), msg, Toast.LENGTH_SHORT).show();

			// 根据订单列表是否存在分别处理
			if (context.getFragmentManager().findFragmentByTag("my_order_list") == null) { // 正常流程
				context.getFragmentManager().popBackStack();

				FragmentTransaction ft = context.getFragmentManager().beginTransaction();
				AnimationUtil.startFragmentsAnimationWithRightInLeftOut(ft);

				OrderListFragment orderListFragment = new OrderListFragment();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFromOderDetail", true);
				orderListFragment.setArguments(bundle);
				ft.hide(context.getFragmentManager().findFragmentByTag("order_detail"));
				ft.add(R.id.container, orderListFragment, "my_order_list");
				ft.addToBackStack("my_order_list");
				ft.commit();
			} else {// 如果有订单列表直接返回列表
				OrderDetailFragment.freshOrderListFlag = true;
				context.getFragmentManager().popBackStack();
				context.getFragmentManager().popBackStack();
			}
		} catch (Exception e) {
		}

	}
}
