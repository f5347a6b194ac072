/*
 * Shows the list of discount options passed in the datas intent extra and lets the user pick one
 * or clear the choice; the adapter is also given the starting position extra. onCreate hands this
 * activity to the OrderSelectYhzcClickUtils singleton, reads the extras and builds the list in
 * initView. The adapter receives that singleton's listener, and the ray_detail view sends
 * onSetItem(-1, null) to it before closing. initDataNew and initDataNew2 request order-confirm
 * data either by price and sum or by seats, using the B2B2C endpoints when isbbc is set. Their
 * handlers store the returned discounts in mListData and call initView again.
 */
package cn.ixtanix.trade;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.view.AddCouponDialog;
import cn.ixtanix.trade.view.MyListViewHeight;
import cn.ixtanix.movie.model.MovieConfirm;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.trade.oldtradeorder.adapter.OrderSelectYhzcItemAdapter;
import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.OrderConfirmResult;
import cn.ixtanix.trade.oldtradeorder.model.OrderSelectYhzcItem;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.CheckSeatData;
import cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.trade.parser.OrderConfirmBuyNowParser;
import cn.ixtanix.trade.parser.OrderConfirmSeatParser;
import cn.ixtanix.trade.utils.OrderSelectYhzcClickUtils;
import cn.ixtanix.util.TextFormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 选择优惠政策
 */
public class SelectPreferentialPolicyActivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshLayout mPullToRefreshLayout;
	private int position;

	public List<CouponData.Coupon> mListData;


	private OrderSelectYhzcItemAdapter mListAdapter;

	private MyListViewHeight mListView;//优惠政策列表
	private boolean isbbc;
	private LinearLayout mNoneView;
	private List<OrderSelectYhzcItem> mYhzcList;
	private AddCouponDialog mCouponDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_preferential_policy);
		OrderSelectYhzcClickUtils.getInstance().setContext(this);
		// datas must hold an ArrayList of OrderSelectYhzcItem; position defaults to -1 when
		// absent.
		mYhzcList = (ArrayList<OrderSelectYhzcItem>) getIntent().getSerializableExtra("datas");
		position = getIntent().getIntExtra("position", -1);
		initView();
		registerListener();
	}

	private void initView() {
		// initView is also called by both response handlers, so each call recreates the parser,
		// the adapter and the pull-refresh wiring.
		mCouponParser = new CommonParser<CouponData>(CouponData.class);
		mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		mNoneView = (LinearLayout) findViewById(R.id.none_view);
		mListView = (MyListViewHeight) findViewById(R.id.list_view);
		mListAdapter = new OrderSelectYhzcItemAdapter(this, mYhzcList, OrderSelectYhzcClickUtils
				.getInstance().getLitener());
		mListAdapter.setPosition(position);
		mListView.setAdapter(mListAdapter);
		new ActionBarPullRefresh().init(this, mPullToRefreshLayout, mListView, new OnRefreshListener() {
			@Override
			public void onRefreshStarted(View view) {
				// Pull-down only flashes the indicator; no data is requested.
				mPullToRefreshLayout.setRefreshing(true);
				mPullToRefreshLayout.setRefreshComplete();
			}
		});
	}

	private void registerListener() {
		findViewById(R.id.ll_header_left).setOnClickListener(this);
		findViewById(R.id.ray_detail).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.ll_header_left) {
			finish();
		} else if (id == R.id.ray_detail) {
			// Reports index -1 with a null item to the shared listener, then closes.
			OrderSelectYhzcClickUtils.getInstance().getLitener().onSetItem(-1,null);
			finish();
		}
	}

	public void dealHeaderClick(int item) {

	}

	public void onProgressDialogDismiss(DialogInterface arg0) {

	}

	/**
	 * Callers receive the outcome in onActivityResult under request. container and buyEntity
	 * travel as intent extras.
	 */
	public static void invoke(Activity activity, int request, CouponData.DiscountContainer container, BuyEntity buyEntity) {
		Intent intent = new Intent(activity, SelectPreferentialPolicyActivity.class);
		intent.putExtra("container", container);
		intent.putExtra("BuyEntity", buyEntity);

		activity.startActivityForResult(intent, request);
	}

	private MovieConfirm movieConfirm;
	CouponData.DiscountContainer container;
	public int type = 0;
	BuyEntity buyEntity = null;

	/**
	 * Serializable so it can be put in an Intent. Its fields are package-private and are set by
	 * callers in this package.
	 */
	public static class BuyEntity implements Serializable {

		String priceid;
		String sum;
		String loginkey;
		String DelivMethodId;
		String DeliveryAddressId;
		int type;
		boolean isbbc;

		String cityid;
		String seatids;
	}

	private CommonParser<CouponData> mCouponParser;
	private int mPageIndex;
	private boolean isRequesting;


	private boolean hasNext = true;
	private boolean isScrollEnd;

	OrderConfirmBuyNowParser orderConfirmBuyNowParser;
	private CheckSeatData checkSeatData;
	OrderConfirmResult orderConfirmResult;
	private OrderConfirmInChooseSeatResult orderConfirmResult2;
	OrderConfirmSeatParser parser;

	/**
	 * 非选座业务
	 */
	String priceid;
	String sum;
	String loginkey;
	String DeliveryAddressId;
	String DelivMethodId;
	String cityid;
	String seatids;

	/**
	 * 非选座业务的处理
	 */
	public void initDataNew() {
		// An empty login key shows a login prompt and closes the screen without sending a request.
		if (DamaiShareperfence.getLoginKey().equals("")) {
			toast(TextFormatUtil.getTextFormat(this, R.string.damai_selectcoupons_please_login_toast));
			finish();
		} else {
			startProgressDialog();

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("priceid", priceid);
			params.put("sum", sum);
			params.put("loginkey", loginkey);
			params.put("DelivMethodId", DelivMethodId);
			params.put("DeliveryAddressId", DeliveryAddressId);
			orderConfirmBuyNowParser = new OrderConfirmBuyNowParser();
			// isbbc picks the B2B2C price endpoint. Both calls answer on handlerNew and pass false
			// as the last argument.
			if (isbbc) {
				DamaiHttpUtil.getOrderConfirmByPriceB2B2C(mContext, params, orderConfirmBuyNowParser, handlerNew,
						false);
			} else {
				DamaiHttpUtil.getOrderConfirmByPriceAndSumNew(mContext, params, orderConfirmBuyNowParser,
						handlerNew, false);
			}
		}
	}

	Handler handlerNew = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			stopProgressDialog();
			// what 100 is handled as a completed response, and the result's os flag separates
			// success from a server error message. Any other what shows the default toast.
			if (msg.what == 100) {
				orderConfirmResult = orderConfirmBuyNowParser.ocr;
				if (orderConfirmResult.os) {
					mListData = orderConfirmResult.buyNowDiscount;

					initView();
				} else {
					toast(orderConfirmResult.error);
				}
			} else {
				toast();
			}
		}
	};

	/**
	 * 选座业务处理
	 */
	public void initDataNew2() {
		startProgressDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityid", cityid);
		params.put("seatids", seatids);
		params.put("loginkey", loginkey);
		params.put("DelivMethodId", DelivMethodId);
		params.put("DeliveryAddressId", DeliveryAddressId);

		parser = new OrderConfirmSeatParser();
		// Same split as initDataNew, but keyed by city and seat ids and answered on handlerNew2.
		if (isbbc)
			DamaiHttpUtil.getB2B2COrderConfirmBySeatNew(this, params, parser, handlerNew2, false);
		else
			DamaiHttpUtil.getOrderConfirmBySeatNew(this, params, parser, handlerNew2, false);
	}

	Handler handlerNew2 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			stopProgressDialog();
			if (msg.what == 100) {
				orderConfirmResult2 = parser.orderConfirmInChooseSeatResult;
				// Unlike handlerNew, this checks for a null result and falls back to the default
				// toast.
				if (orderConfirmResult2 != null && orderConfirmResult2.os) {
					mListData = orderConfirmResult2.buyNowDiscount;
					initView();
				} else if (orderConfirmResult2 != null) {
					toast(orderConfirmResult2.error);
				} else {
					toast();
				}
			} else {
				toast();
			}
		}
	};
}
