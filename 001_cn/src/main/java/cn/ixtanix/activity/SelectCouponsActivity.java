/*
 * Lets the user pick a discount coupon for an order and hand it back to the launching screen, or
 * add a coupon by code and reload the list. The first list comes from the launch container or,
 * failing that, from the seat-check data. After a coupon is added, one of three order-confirmation
 * requests runs, chosen by the BuyEntity type or by the presence of seat-check data. Its response
 * replaces mListData, and initView rebuilds the list from it. Network callbacks and the two
 * handlers write activity fields that initView and the result intents later read.
 */
package cn.ixtanix.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.ixtanix.R;
import cn.ixtanix.adapter.CouponListAdapter;
import cn.ixtanix.model.CheckSeatData;
import cn.ixtanix.model.CouponData;
import cn.ixtanix.model.CouponData.Coupon;
import cn.ixtanix.model.MovieConfirm;
import cn.ixtanix.model.OrderConfirmInChooseSeatResult;
import cn.ixtanix.model.OrderConfirmResult;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.parser.CommonParser;
import cn.ixtanix.parser.OrderConfirmBuyNowParser;
import cn.ixtanix.parser.OrderConfirmSeatParser;
import cn.ixtanix.utils.ShareperfenceUtil;
import cn.ixtanix.view.AddCouponDialog;
import cn.ixtanix.view.MyListView;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCouponsActivity extends BaseActivity implements View.OnClickListener {


	private MyListView mListView; // 优惠券listView
	private LinearLayout mNoneView; // 未拥有优惠券
	private CouponListAdapter mListAdapter;
	private List<Coupon> mCouponList;
	private int mPageIndex;

	private boolean isScrollEnd;
	private boolean hasNext = true;
	private boolean isRequesting;
	private CommonParser<CouponData> mCouponParser;

	private AddCouponDialog mCouponDialog; // 添加优惠券dialog
	private MovieConfirm movieConfirm;
	private CommonParser<MovieConfirm> mConifrmParser;
	private CheckSeatData checkSeatData;
	private PullToRefreshLayout mPullToRefreshLayout;
	BuyEntity buyEntity = null;
	String priceid;
	String sum;
	String loginkey;
	String cityid;
	String seatids;
	String DelivMethodId;
	String DeliveryAddressId;
	OrderConfirmBuyNowParser orderConfirmBuyNowParser;
	OrderConfirmSeatParser parser;
	OrderConfirmResult orderConfirmResult;
	private OrderConfirmInChooseSeatResult orderConfirmResult2;
	/**
	 * Discounts to show on the next initView call; set from the launch container, then overwritten
	 * by each successful reload response.
	 */
	public List<Coupon> mListData;
	private boolean isbbc;//本次选座或者购买,目标项目是否是b2b2c
	CouponData.DiscountContainer container;
	public int type = 0;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_coupons);
		// The container must be read before initView runs, because initView prefers mListData over
		// the seat-check discounts.
		container = (CouponData.DiscountContainer) getIntent().getSerializableExtra("container");
		if (container != null) {
			mListData = container.list;
		}
		buyEntity = (BuyEntity) getIntent().getSerializableExtra("BuyEntity");
		// initExtras has to come before initView, which falls back to checkSeatData when the
		// container list is missing or empty.
		initExtras();
		initView();
		registerListener();
	}

	/**
	 * 初始化意图携带的相关参数
	 */
	private void initExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			// When launched through invoke only container and BuyEntity are put, so checkSeatData
			// stays null unless another caller adds it.
			checkSeatData = (CheckSeatData) intent.getExtras().getSerializable("seat_checked");
		}
	}

	/**
	 * Also re-run after every successful reload: it builds a fresh list and adapter, so new data
	 * replaces the old instead of appending to it.
	 */
	private void initView() {
		mCouponList = new ArrayList<Coupon>();
		mCouponParser = new CommonParser<CouponData>(CouponData.class);

		mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		mNoneView = (LinearLayout) findViewById(R.id.none_view);

		mListView = (MyListView) findViewById(R.id.list_view);
		mListAdapter = new CouponListAdapter(this, -1);
		mListView.setAdapter(mListAdapter);

		// The pull gesture only shows and then ends the refresh indicator; no request is made and
		// the list is not reloaded.
		new ActionBarPullRefresh().init(this, mPullToRefreshLayout, mListView, new OnRefreshListener() {
			@Override public void onRefreshStarted(View view) {
				mPullToRefreshLayout.setRefreshing(true);
				mPullToRefreshLayout.setRefreshComplete();
			}
		});
		// Priority is container or reload data first, then the seat-check discounts, and the empty
		// view only when both are absent or empty.
		if (mListData != null && mListData.size() > 0) {
			mCouponList.addAll(mListData);
			mListAdapter.setList(mCouponList);
			mListAdapter.notifyDataSetChanged();
			if (mNoneView.getVisibility() == View.VISIBLE) {
				mNoneView.setVisibility(View.GONE);
			}
		} else {
			if (checkSeatData != null && checkSeatData.buyNowDiscount != null) {
				mCouponList.addAll(checkSeatData.buyNowDiscount);
				mListAdapter.setList(mCouponList);
				mListAdapter.notifyDataSetChanged();
			} else {
				mNoneView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void registerListener() {
		findViewById(R.id.ll_header_left).setOnClickListener(this);
		findViewById(R.id.btn_header_right).setOnClickListener(this); // 添加优惠券
		findViewById(R.id.ray_detail).setOnClickListener(this);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The coupon comes from the adapter's list, which is mCouponList as set by
				// initView, so the position matches what is displayed.
				Coupon coupon = mListAdapter.getList().get(position);
				if (coupon != null) {
					Intent intent = new Intent();
					intent.putExtra("coupon", coupon);
					// movieConfirm is set only after a successful movie reload, so the caller gets
					// fresh confirmation data only in that case.
					if (movieConfirm != null) {
						intent.putExtra("movieConfirm", movieConfirm);
					}
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	@Override public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ll_header_left:
				// On the movie path both back controls return RESULT_OK through movieBack;
				// otherwise the left header simply finishes without setting a result.
				if (checkSeatData != null) {
					movieBack();
				} else {
					finish();
				}

				break;
			case R.id.btn_header_right:
				startCouponDialog();
				break;
			case R.id.ray_detail:
				if (checkSeatData != null) {
					movieBack();
				} else {
					setResult(RESULT_OK);
					finish();
				}

				break;
		}
	}

	private void movieBack() {
		Intent intent = new Intent();
		// If no reload succeeded the result intent carries no extras, so the caller receives only
		// RESULT_OK.
		if (movieConfirm != null) {
			intent.putExtra("movieConfirm", movieConfirm);
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	private void startCouponDialog() {
		// A new dialog is made on each tap and kept in a field so that the add-coupon callback can
		// dismiss it or show the server's error text on it.
		mCouponDialog = new AddCouponDialog(this, R.style.custom_dialog_style);
		mCouponDialog.show();
		mCouponDialog.setOnDialogClickListener(new AddCouponDialog.OnDialogClickListener() {
			@Override public void onCancel() {

			}

			@Override public void onSure(String code) {
				// 添加优惠券
				addCouponWork(code);
			}
		});
	}

	/**
	 * 添加优惠券
	 */
	private void addCouponWork(String code) {
		HashMap<String, String> map = new HashMap<>();
		map.put("loginkey", ShareperfenceUtil.getLoginKey(this));
		// String concatenation turns a null code into the text "null" rather than throwing.
		map.put("couponCode", "" + code);
		DamaiConnection.getData(this, "https://mapi.ticketing.example/Discount/addDiscount.aspx", map, new DamaiConnection.ICallback() {
			@Override public void onResponse(int status, String result) {
				// On status 100 the dialog closes and the list is reloaded; any other status
				// leaves the dialog open with the response text as its error.
				if (status == 100) {
					mCouponDialog.dismiss();
					if (buyEntity != null) {
						// The BuyEntity values are copied into activity fields because initDataNew
						// and initDataNew2 read those fields, not the entity. A type other than 0
						// or 1 triggers no reload.
						if (buyEntity.type == 0) {
							priceid = buyEntity.priceid;
							sum = buyEntity.sum;
							loginkey = buyEntity.loginkey;
							DelivMethodId = buyEntity.DelivMethodId;
							DeliveryAddressId = buyEntity.DeliveryAddressId;
							isbbc = buyEntity.isbbc;
							initDataNew();
						} else if (buyEntity.type == 1) {//선좌
							cityid = buyEntity.cityid;
							seatids = buyEntity.seatids;
							loginkey = buyEntity.loginkey;
							DelivMethodId = buyEntity.DelivMethodId;
							DeliveryAddressId = buyEntity.DeliveryAddressId;
							isbbc = buyEntity.isbbc;
							initDataNew2();
						}
					}else{
						// Without a BuyEntity only the movie flow can reload; if there is no
						// seat-check data either, the coupon is added but the list stays
						// unchanged.
						if (checkSeatData != null) {
							loadMovieConfirm();
						}
					}
				} else {
					mCouponDialog.setErrorInfo(result);
				}
			}
		});
	}

	/**
	 * 重新获取影票订单确认信息并刷新优惠券列表
	 */
	private void loadMovieConfirm() {
		startProgressDialog();
		mConifrmParser = new CommonParser<MovieConfirm>(MovieConfirm.class);
		// The confirm request is re-sent with the same parameters the seat check used, so the
		// server returns discounts that include the new coupon.
		DamaiConnection.getData(this, "https://movieapi.ticketing.example/Movie/Order/ConfirmOrderSeat.aspx", checkSeatData.paramsMap, new DamaiConnection.ICallback() {
			@Override public void onResponse(int status, String result) {
				stopProgressDialog();
				if (status == 100) {
					mConifrmParser.parser(result);
					movieConfirm = mConifrmParser.t;
					if (movieConfirm != null) {
						if (movieConfirm.errCode == 0) {
							mListData = movieConfirm.buyNowDiscount;
							// Clearing the old seat-check discounts means that, if the new list is
							// empty, initView shows the empty view instead of the stale coupons.
							checkSeatData.buyNowDiscount = null;
							initView();
						} else {
							toast(movieConfirm.errMsg);
						}
					} else {
						toast();
					}
				} else {
					toast();
				}
			}
		});
	}

	@Override public void dealHeaderClick(int type) {

	}

	@Override public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	/**
	 * Starts this screen for a result; the chosen coupon comes back in the "coupon" extra with
	 * RESULT_OK.
	 */
	public static void invoke(final Activity activity, final int requestCode, CouponData.DiscountContainer container, final BuyEntity buy) {
		Intent intent = new Intent(activity, SelectCouponsActivity.class);
		intent.putExtra("container", container);
		intent.putExtra("BuyEntity", buy);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Serializable so it can travel as an intent extra; type 0 uses the price fields and type 1
	 * uses the seat fields, while the rest are shared.
	 */
	public static class BuyEntity implements Serializable {
		// buy fields
		String priceid;
		String sum;
		String loginkey;
		String DelivMethodId;
		String DeliveryAddressId;
		boolean isbbc;
		// seat fields
		String cityid;
		String seatids;
		int type;//0 buy 1 seat
	}

	public void initDataNew() {
		// The stored login key is only checked for being empty; the request itself sends the
		// loginkey copied from BuyEntity.
		if (ShareperfenceUtil.getLoginKey(this).equals("")) {
			toast("请登录后操作");
			finish();
		} else {
			startProgressDialog();
			HashMap<String, String> parmas = new HashMap<String, String>();
			parmas.put("priceid", priceid);
			parmas.put("sum", sum);
			parmas.put("loginkey", loginkey);
			parmas.put("DelivMethodId", DelivMethodId);
			parmas.put("DeliveryAddressId", DeliveryAddressId);
			orderConfirmBuyNowParser = new OrderConfirmBuyNowParser();
			// isbbc only selects which confirmation endpoint is called; both send the same
			// parameters and deliver to handlerNew.
			if (isbbc) {
				DamaiHttpUtil.getOrderConfirmByPriceB2B2C(mContext, parmas, orderConfirmBuyNowParser, handlerNew, false);
			} else {
				DamaiHttpUtil.getOrderConfirmByPriceAndSumNew(mContext, parmas, orderConfirmBuyNowParser, handlerNew, false);
			}
		}
	}

	/**
	 * Made with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the activity, and initView runs on that thread.
	 */
	Handler handlerNew = new Handler() {
		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopProgressDialog();
			if (msg.what == 100) {
				orderConfirmResult = orderConfirmBuyNowParser.ocr;
				// The os flag on the parsed result decides whether the discounts are shown or the
				// server's error text is toasted.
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
	Handler handlerNew2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopProgressDialog();
			if (msg.what == 100) {
				orderConfirmResult2 = parser.orderConfirmInChooseSeatResult;
				// A null parse result is handled apart from a failed one, so a missing result
				// gives the generic toast rather than an error message.
				if (orderConfirmResult2 != null&&orderConfirmResult2.os) {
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
	/**
	 * The seat-path reload; unlike initDataNew it does no login check before sending the request.
	 */
	public void initDataNew2() {
		startProgressDialog();
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("cityid", cityid);
		parmas.put("seatids", seatids);
		parmas.put("loginkey", loginkey);
		parmas.put("DelivMethodId", DelivMethodId);
		parmas.put("DeliveryAddressId", DeliveryAddressId);
		parser = new OrderConfirmSeatParser();
		if (isbbc) {
			DamaiHttpUtil.getB2B2COrderConfirmBySeatNew(this, parmas, parser, handlerNew2, false);
		} else {
			DamaiHttpUtil.getOrderConfirmBySeatNew(this, parmas, parser, handlerNew2, false);
		}
	}
}
