/*
 * Shows electronic tickets as pages of a ViewPager, each page drawing a QR code rebuilt from an
 * encrypted voucher kept in the local database. With type 1 it downloads every ticket of an order
 * group, re-encrypts each voucher with a password-based cipher keyed by the user and a stored
 * salt, saves them on a background thread, then reads them back and builds one page per voucher;
 * with type 2 it shows one stored voucher. All network replies arrive in one callback, and the
 * field index tells it which request it belongs to. Background work reports back through mHandler
 * using message codes. Each QR payload puts a timestamp based on server-adjusted time in front of
 * the voucher bytes before public-key encryption, and countdown broadcasts rebuild it on each
 * cycle.
 */
package com.ralberel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.ralberel.application.BaseApplication;
import com.ralberel.base.BaseActivity;
import com.ralberel.base.BaseModel;
import com.ralberel.engine.Constant;
import com.ralberel.model.ExtendDataModel;

import cn.ixtanix.ralberel.activity.IndexActivity;
import com.ralberel.model.OrderDownloadModel;
import com.ralberel.utils.DateUtils;
import com.ralberel.utils.Logs;
import com.ralberel.utils.NetWorkUtil;
import cn.ixtanix.ralberel.utils.PBEUtil;
import com.ralberel.utils.PreferencesUtils;
import com.ralberel.utils.RSAKeyPairBouncycastleTool;
import com.ralberel.utils.ResourceUtils;
import cn.ixtanix.ralberel.utils.ToastUtils;
import cn.ixtanix.baseview.RotateAnimation;
import cn.ixtanix.ralberel.zxing.DecodeQRImage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WalletDetailActivity extends BaseActivity {
	private ViewPager wallet_detail_vp;
	private MyViewPagerAdapter mPagerAdapter;
	/**
	 * Full QR payload text for the page bound last; it is drawn as the QR image, passed to
	 * WritePhotoActivity on tap and sent in the refresh broadcast.
	 */
	private StringBuffer mBuffer ;
	private OrderDownloadModel models;
	/**
	 * Taken from the "type" extra: 1 binds every ticket of the order group, 2 binds a single
	 * voucher; with the default -1 neither branch in findViews runs.
	 */
	private int type = -1;
	private String mEncodeValue;
	/**
	 * Index of the page bound last; flushView moves the pager to it, and the page-change listener
	 * updates it.
	 */
	private int position = -1;
	private List<View> mViewList;
	public static TextView wallet_detail_title_tv;
	private LinearLayout wallet_detail_bottom_llyt;
	public static ImageView wallet_detail_zxing_iv;
	public static TextView wallet_detail_instructions_tv;
	/**
	 * Database rows backing the pages; for type 1, flushList inflates one view per row, so
	 * mViewList.get(i) is always bound to mOrderList.get(i).
	 */
	public static List<DbModel> mOrderList;
	public static TextView wallet_detail_changed_tv;
	public static TextView wallet_detail_localtime_tv;
	public static TextView wallet_instructions_content_tv;
	public static TextView wallet_detail_current_tv;
	public static TextView wallet_detail_count_tv;
	private List<ExtendDataModel> mExtendList;
	private ListView wallet_listview;
	private WalletItemAdapter mAdapter;
	/**
	 * Millisecond timestamp as text, estimated as the server offset plus the local clock (or the
	 * server time itself right after a time request); initViews turns it into the bytes placed
	 * before the voucher.
	 */
	private String randomTime;
	private DetailBroadCast mDetailBroad;
	private String voucher_id;
	String tag;
	private LinearLayout containerView;
	/**
	 * Counts download results whose msg is not "done"; starting at 1, the third such result and
	 * every later one starts the download again.
	 */
	private int countSync = 1;
	private LinearLayout wallet_instruction_llyt;
	public LinearLayout wallet_detail_rlyt;
	private LinearLayout wallet_detail_back_iv;
	private LinearLayout wallet_detail_show_iv;
	/**
	 * Records which request is pending so initDataOnSuccess can route the shared reply: 0
	 * download, 1 read-status sync, 2 server time, 5 usage text, 6 exception report. A reply is
	 * routed by whatever value the field holds when it arrives.
	 */
	private int index = -1;
	private byte[] pbe;
	/**
	 * Receives results from WalletThread on the main thread: 2 shows a busy toast, 3 carries a
	 * comma-terminated id list, 5 carries one voucher id, and any other code (a plain new Message
	 * has 0) carries the downloaded BaseModel.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 2) {
				ToastUtils.showToast(mContext, "服务器繁忙请稍后再试");
			} else if (msg.what == 3) {
				String str = (String) msg.obj;
				int lenght = str.length();
				if (lenght != 0) {
					// Drops the trailing comma added after each id, e.g. "a,b," becomes "a,b",
					// before the ids are sent for the status sync.
					String voucher_ids = str.toString().substring(0,lenght - 1);
					requestSyncData(voucher_ids);
				}
			}else if (msg.what == 5) {
				String vouid = (String) msg.obj;
				requestSyncData(vouid);
			} else {
				// Rebuilds the pages from the database whether or not storing succeeded, because
				// WalletThread sends this message from a finally block.
				BaseModel mBaseModel = (BaseModel) msg.obj;
				try {
					flushList();
				} catch (DbException e) {
					e.printStackTrace();
				}
				flushAdapter();
				// On success the countdown starts a fresh first cycle; with no server offset known
				// yet (compairTime 0) server time is fetched first, otherwise the timestamp is
				// estimated locally and the page is drawn at once.
				if (mBaseModel.getMsg().equals("done")) {
					BaseApplication.countIndex = 1;
					if (BaseApplication.compairTime == 0) {
						requstTimeData();
					}else{
						randomTime = BaseApplication.compairTime + System.currentTimeMillis()+"";
						flushView();
					}
				} else {
					// Trace: countSync 1 → no retry, becomes 2; 2 → no retry, becomes 3; 3 →
					// retry; it keeps rising, so every later failure also retries.
					if (countSync >= 3) {
						requestCertificate(BaseApplication.orderId);
					} 
					countSync++;
				}
			}
		};
	};

	@Override
	protected View setContentView() {
		// Layout is looked up by name at run time instead of through generated R constants.
		return mInflater.inflate(ResourceUtils.getLayoutId(this, "wallet_detail_layout"), null);
	}

	@Override
	protected void findViews() {
		// Any exception during setup is turned into text and reported through requsetPostException
		// instead of ending the activity.
		try {
			BaseApplication.activityList.add(this);
			mDetailBroad = new DetailBroadCast();
			IntentFilter mIntentFilter = new IntentFilter();
			mIntentFilter.addAction("com.example.refresh");
			mIntentFilter.addAction("com.example.finish.refresh");
			// Registered here and unregistered in onDestroy; the two actions drive the countdown
			// label and the QR refresh in DetailBroadCast.
			registerReceiver(mDetailBroad, mIntentFilter);
			mMainTv.setText("查看电子票");
			mMainTv.setTextColor(Color.WHITE);
			mRightTv.setText("全部票品");
			mRightTv.setTextColor(Color.WHITE);
			mBackIv.setBackgroundResource(ResourceUtils.getDrawableId(this, "white_back_bg"));
			mRightTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(WalletDetailActivity.this,
							IndexActivity.class);
					startActivity(mIntent);
					// typeFlag 1 makes onResume rebuild the pages from the database when the user
					// comes back from the ticket list.
					BaseApplication.typeFlag = 1;
				}
			});
			mBackLlyt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			position = getIntent().getIntExtra("position", 0);
			type = getIntent().getIntExtra("type", -1);
			mViewList = new ArrayList<>();
			wallet_detail_vp = (ViewPager) findViewById(ResourceUtils.getId(this, "wallet_detail_vp"));
			base_activity_header_headllytview.setBackgroundColor(Color.parseColor("#6c6464"));
			// A single voucher gets one page, and no download is made; its row is read by
			// voucher_id in flushView.
			if (type == 2) {
				mRightTv.setVisibility(View.GONE);
				voucher_id = getIntent().getStringExtra("voucher_id");
				View tempView = mInflater.inflate(ResourceUtils.getLayoutId(this, "wallet_detail_activity_layout"), null);
				mViewList.add(tempView);
				flushAdapter();
				BaseApplication.countIndex = 1;
				// requstTimeData is asynchronous when online, so randomTime is still null here and
				// the page is drawn at once with the local clock, then drawn again when the time
				// reply arrives. When offline, requstTimeData sets randomTime and draws itself, so
				// the inner block is skipped.
				if (BaseApplication.compairTime == 0) {
					requstTimeData();
					if (randomTime == null) {
						randomTime = BaseApplication.compairTime + System.currentTimeMillis()+"";
						if (BaseApplication.countIndex == 1) {
							// Length of the first countdown cycle in ms; with a seconds value of
							// 45 it is 60000 - 45000 = 15000. Later cycles (countIndex 2) are a
							// full 60000.
							BaseApplication.detailTime = 60 * 1000 - Long.parseLong(DateUtils.getCurrentDateS()) * 1000;
						} else {
							BaseApplication.detailTime = 60 * 1000;
						}
						flushView();
					}
				}else{
					randomTime = BaseApplication.compairTime + System.currentTimeMillis()+"";
					if (BaseApplication.countIndex == 1) {
						// Same first-cycle length, but the seconds come from the estimated
						// timestamp instead of the device clock.
						BaseApplication.detailTime = 60 * 1000 - Long.parseLong(DateUtils.str2s(randomTime)) * 1000;
					} else {
						BaseApplication.detailTime = 60 * 1000;
					}
					flushView();
				}
			} else if (type == 1) {
				BaseApplication.countIndex = 1;
				mRightTv.setVisibility(View.VISIBLE);
				BaseApplication.orderId = getIntent().getStringExtra("orderId");
				requestCertificate(BaseApplication.orderId);
			}
			// Swiping binds the new page, which rebuilds its QR code from the matching row; this
			// relies on mViewList and mOrderList being aligned by index.
			wallet_detail_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int arg0) {
					position = arg0;
					View tepView = mViewList.get(position);
					initViews(tepView, mOrderList.get(position));
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		} catch (Exception e) {
            StringBuilder mBuilder = new StringBuilder();
            mBuilder.append("Exception====").append(e.toString()).append("====")
                    .append(Log.getStackTraceString(e)).append("====").append(e.getMessage());
            if (e.getCause() != null) {
                mBuilder.append(e.getCause());
            }
            requsetPostException("2", mBuilder.toString());
        }
	}
    /**
     * 查询票扭详情
     * @param show_group_id
     */
	private void requestCertificate(String show_group_id) {
		// Sets index 0 so the reply is stored by WalletThread flag 1; when offline only a toast is
		// shown and no pages appear.
		index = 0;
		if (NetWorkUtil.isNetworkAvailable(this)) {
			initDataGet(Constant.ORDER_DOWNLOAD,new String[] { "show_group_id" },new String[] { show_group_id });
		} else {
			ToastUtils.showToast(this, "网络异常请重新再试！");
		}
	}
    /**
     * 同步数据
     * @param voucher_ids
     */
	private void requestSyncData(String voucher_ids) {
		// Sets index 1; a "done" reply only stores the returned token.
		index = 1;
		if (NetWorkUtil.isNetworkAvailable(this)) {
			initDataPost(Constant.SYNC_TICKET_STATUS,new String[] { "voucher_ids" },new String[] { voucher_ids });
		} else {
			ToastUtils.showToast(this, "网络异常请重新再试！");
		}
	}
	/**
	 * The first call creates the adapter and attaches it; later calls hand over the current view
	 * list and ask the pager to redraw.
	 */
	private void flushAdapter() {
		if (mPagerAdapter == null) {
			mPagerAdapter = new MyViewPagerAdapter(mViewList);
			wallet_detail_vp.setAdapter(mPagerAdapter);
		} else {
			mPagerAdapter.setmListViews(mViewList);
			mPagerAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Copies each named column of a row into a model; used to write back a changed read_status and
	 * to pass a ticket to WalletMoneyChangedActivity.
	 */
	private OrderDownloadModel getOrderDownloadModel(DbModel model){
		OrderDownloadModel mOrder = new OrderDownloadModel();
		mOrder.setId(model.getString("id"));
		mOrder.setCode(model.getString("code"));
		mOrder.setData(model.getString("data"));
		mOrder.setEncrypt_voucher(model.getString("encrypt_voucher"));
		mOrder.setExpiry_time(model.getString("expiry_time"));
		mOrder.setExtend_data(model.getString("extend_data"));
		mOrder.setKey(model.getString("key"));
		mOrder.setLabel(model.getString("label"));
		mOrder.setMsg(model.getString("msg"));
		mOrder.setName(model.getString("name"));
		mOrder.setPerform_id(model.getString("perform_id"));
		mOrder.setPerform_start_time(model.getString("perform_start_time"));
		mOrder.setPrice(model.getString("price"));
		mOrder.setProject_image(model.getString("project_image"));
		mOrder.setRead_status(model.getString("read_status"));
		mOrder.setSecret_key(model.getString("secret_key"));
		mOrder.setShow_group_id(model.getString("show_group_id"));
		mOrder.setSort_time(model.getString("sort_time"));
		mOrder.setStatus(model.getString("status"));
		mOrder.setTicket_seat(model.getString("ticket_seat"));
		mOrder.setUse_desc(model.getString("use_desc"));
		mOrder.setUser(model.getString("user"));
		mOrder.setValue(model.getString("value"));
		mOrder.setVenue_name(model.getString("venue_name"));
		mOrder.setVoucher_id(model.getString("voucher_id"));
		mOrder.setVoucher_type(model.getString("voucher_type"));
		return mOrder;
	}
	private void initViews(View mView, final DbModel model) {
		try{
		// View lookups write the static fields, so after each call they point at the views of the
		// page bound last.
		wallet_detail_instructions_tv = (TextView) mView.findViewById(ResourceUtils.getId(this, "wallet_detail_instructions_tv"));
		containerView = (LinearLayout) mView.findViewById(ResourceUtils.getId(this, "wallet_detail_frame"));
		wallet_instruction_llyt = (LinearLayout) mView.findViewById(ResourceUtils.getId(this, "wallet_instructions_llyt"));
		wallet_detail_rlyt = (LinearLayout) mView.findViewById(ResourceUtils.getId(this, "wallet_detail_rlyt"));
		wallet_detail_show_iv = (LinearLayout) mView.findViewById(ResourceUtils.getId(this, "wallet_detail_show_iv"));
		wallet_detail_back_iv = (LinearLayout) mView.findViewById(ResourceUtils.getId(this, "wallet_detail_back_iv"));
		wallet_listview = (ListView) mView.findViewById(ResourceUtils.getId(this, "wallet_detail_listview"));
		wallet_instructions_content_tv = (TextView) mView.findViewById(ResourceUtils.getId(this, "wallet_instructions_content_tv"));
		wallet_detail_changed_tv = (TextView) mView.findViewById(ResourceUtils.getId(this, "wallet_detail_changed_tv"));
		wallet_detail_localtime_tv = (TextView) mView.findViewById(ResourceUtils.getId(this, "wallet_detail_localtime_tv"));
		wallet_detail_title_tv = (TextView) mView.findViewById(ResourceUtils.getId(this, "wallet_detail_title_tv"));
		wallet_detail_zxing_iv = (ImageView) mView.findViewById(ResourceUtils.getId(this, "wallet_detail_zxing_iv"));
		wallet_detail_count_tv = (TextView) mView.findViewById(ResourceUtils.getId(this, "wallet_detail_count_tv"));
		wallet_detail_current_tv = (TextView) mView.findViewById(ResourceUtils.getId(this, "wallet_detail_current_tv"));
		wallet_detail_bottom_llyt = (LinearLayout) mView.findViewById(ResourceUtils.getId(this, "wallet_detail_bottom_llyt"));
		// Flips the card to its instructions side and fetches the usage text, which
		// initDataOnSuccess writes into wallet_instructions_content_tv under index 5.
		wallet_detail_show_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				models = getOrderDownloadModel(model);
				applyRotation(1, 0, 90);
				requestData();
			}
		});
		wallet_detail_back_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyRotation(0, 0, -90);
			}
		});
		wallet_detail_changed_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(WalletDetailActivity.this,
						WalletMoneyChangedActivity.class);
				mIntent.putExtra(OrderDownloadModel.class.getName(), getOrderDownloadModel(model));
				BaseApplication.typeFlag = -1;
				startActivity(mIntent);
			}
		});
		// The bottom bar with the change link is hidden for a single voucher and shown for an
		// order group.
		if (type == 2) {
			wallet_detail_bottom_llyt.setVisibility(View.INVISIBLE);
		} else if (type == 1) {
			wallet_detail_bottom_llyt.setVisibility(View.VISIBLE);
		}
		// A countdown of detailTime ms with 1 s ticks starts when isCountTime is set, and the flag
		// is then cleared; otherwise one starts only while this page's countdown label is still
		// empty.
		if (BaseApplication.isCountTime == true) {
			BaseApplication
					.getInstanceBaseApplication()
					.getInstanceTimer(BaseApplication.detailTime, 1000).start();
			BaseApplication.isCountTime = false;
		} else {
			if (wallet_detail_localtime_tv.getText().toString().trim()
					.equals("")
					|| wallet_detail_localtime_tv.getText().toString() == null) {
				BaseApplication
						.getInstanceBaseApplication()
						.getInstanceTimer(BaseApplication.detailTime,1000).start();
			}
		}
		// Page counter shown 1-based, e.g. the first page shows "1".
		wallet_detail_current_tv.setText((wallet_detail_vp.getCurrentItem() + 1)+ "");
		if (mOrderList != null && mOrderList.size() != 0) {
			wallet_detail_count_tv.setText(mOrderList.size() + "");
		}
		wallet_detail_instructions_tv.setText(DateUtils.str2Value(model.getString("perform_start_time")));
		// extend_data holds a JSON array of label/value entries, listed under the ticket; an empty
		// or missing array leaves the list without an adapter.
		mExtendList = JSONObject.parseArray(model.getString("extend_data"),
				ExtendDataModel.class);
		if (mExtendList != null && mExtendList.size() != 0) {
			mAdapter = new WalletItemAdapter(mExtendList);
			wallet_listview.setAdapter(mAdapter);
		}
		wallet_detail_title_tv.setText(model.getString("name"));
		// The stored voucher is Base64 of the password-based ciphertext made in WalletThread; it
		// is decrypted with the row's user as password and the Base64 salt from preferences,
		// giving '|'-separated fields.
		String str = model.getString("encrypt_voucher");
		byte[] value = Base64.decode(str, Base64.NO_WRAP);
		byte[] pbeData = PBEUtil.decrypt(value, model.getString("user"),Base64.decode(PreferencesUtils.getString(this, "salt",""), Base64.NO_WRAP));
		String[] voucherSplit = new String(pbeData).split("\\|");
		byte[] oldData = Base64.decode(voucherSplit[0], Base64.NO_WRAP);
		// The timestamp is written out as text by str2Ms, and its bytes are what goes before the
		// voucher data.
		byte[] timestamp = DateUtils.str2Ms(randomTime).getBytes();
		// The loop writes all timestamp bytes first, then resets cur and copies oldData. With a
		// 3-byte timestamp and 2-byte data, newdata is t0 t1 t2 o0 o1.
		byte[] newdata = new byte[oldData.length + timestamp.length];
		int cur = 0;
		boolean ts = true;
		for (int i = 0; i < newdata.length; i++) {
			if (cur < timestamp.length && ts) {
				newdata[i] = timestamp[cur];
			} else {
				if (ts) {
					cur = 0;
					ts = false;
				}
				newdata[i] = oldData[cur];
			}
			cur++;
		}
		// The combined bytes are encrypted with the public key from the row's secret_key and
		// Base64-encoded without line breaks.
		pbe = RSAKeyPairBouncycastleTool.encryptByPublicKey(newdata, model.getString("secret_key"));
		mEncodeValue = new String(Base64.encode(pbe, Base64.NO_WRAP));
		mBuffer = new StringBuffer();
		mBuffer.append(mEncodeValue.trim());
		// Rebuilds the payload with the new ciphertext in place of the first field, keeps the
		// other fields, and appends perform_id; plaintext "A|B|C" becomes "E|B|C|perform_id".
		if (voucherSplit.length != 0) {
			for (int i = 1; i < voucherSplit.length; i++) {
				mBuffer.append("|").append(voucherSplit[i]);
			}
		}
		mBuffer.append("|").append(model.getString("perform_id"));
		Log.i("123", "加密的值========="+mBuffer.length() +"");
		DecodeQRImage mDecodeQRImage = new DecodeQRImage();
		// The QR image is drawn from the trimmed payload into the page's image view.
		mDecodeQRImage.createQRImage(mBuffer.toString().trim(), wallet_detail_zxing_iv);
		wallet_detail_zxing_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(WalletDetailActivity.this,
						WritePhotoActivity.class);
				mIntent.putExtra("url", mBuffer.toString().trim());
				BaseApplication.typeFlag = -1;
				startActivity(mIntent);
			}
		});
		}catch (Exception e) {
            // On any failure the old QR image is cleared so no stale code stays on screen; then a
            // toast is shown and the error is reported.
            if (wallet_detail_zxing_iv != null) {
                wallet_detail_zxing_iv.setImageDrawable(null);
            }
            ToastUtils.showToast(mContext, "电子票加载失败，请稍后再试");
            StringBuilder mBuilder = new StringBuilder();
            mBuilder.append("Exception====").append(e.toString()).append("====")
                    .append(Log.getStackTraceString(e)).append("====").append(e.getMessage());
            if (e.getCause() != null) {
                mBuilder.append(e.getCause());
            }
            requsetPostException("2", mBuilder.toString());
        }
	}
	/**
	 * 获取服务器时间
	 */
	private void requstTimeData() {
		// Sets index 2; online, the reply sets the offset and draws the page. Offline, the page is
		// drawn at once from the local clock plus any known offset.
		index = 2;
		if (NetWorkUtil.isNetworkAvailable(this)) {
			initDataGet(Constant.FETCH_SERVER_TIME, new String[] {},new String[] {});
		} else {
			randomTime = BaseApplication.compairTime
					+ System.currentTimeMillis() + "";
			if (BaseApplication.countIndex == 1) {
				BaseApplication.detailTime = 60 * 1000
						- Long.parseLong(DateUtils.getCurrentDateS()) * 1000;
			} else {
				BaseApplication.detailTime = 60 * 1000;
			}
			flushView();
		}
	}
	@Override
	protected void initDataOnStart() {
	}
	@Override
	protected void onPause() {
		// When leaving, unread tickets are marked read on the executor: flag 2 for all of the
		// group, flag 3 for the single voucher. The handler then syncs those ids with the server.
		super.onPause();
		MobclickAgent.onPause(this);
		if (type == 1 && BaseApplication.orderId != null ) {
			BaseApplication.getInstanceBaseApplication().getExcutorService().execute(new WalletThread(null, 2));
		} else if (type == 2) {
			BaseApplication.getInstanceBaseApplication().getExcutorService().execute(new WalletThread(null, 3));
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// typeFlag is 1 after the "all tickets" button opened the wallet list. On return, pages are
		// rebuilt from the database, and the first page is bound.
		if (BaseApplication.typeFlag == 1 && BaseApplication.orderId != null) {
			try {
				flushList();
				mPagerAdapter = new MyViewPagerAdapter(mViewList);
				wallet_detail_vp.setAdapter(mPagerAdapter);
				if (mViewList != null && mViewList.size() != 0) {
					View tepView = mViewList.get(0);
					initViews(tepView, mOrderList.get(0));
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 展示页面
	 */
	private void flushView() {
		// Moves the pager to the remembered page before binding, so the bound view is the one
		// shown.
		wallet_detail_vp.setCurrentItem(position);
		if (type == 2) {
			View tepView = mViewList.get(0);
			try {
				// groupBy on voucher_id yields at most one row per voucher, and only its first row
				// is bound to the single page.
				mOrderList = mdDbUtils
						.findDbModelAll(Selector
								.from(OrderDownloadModel.class)
								.select("id", "voucher_id",
										"perform_id", "show_group_id", "name",
										"encrypt_voucher", "project_image",
										"secret_key", "price", "sort_time",
										"read_status", "ticket_seat",
										"use_desc", "voucher_type",
										"venue_name", "perform_start_time",
										"expiry_time", "extend_data", "key", "label",
										"value", "user")
								.where("voucher_id", "=", voucher_id)
								.groupBy("voucher_id"));
			} catch (DbException e) {
				e.printStackTrace();
			}
			initViews(tepView, mOrderList.get(0));
		} else if (type == 1 && mViewList != null&& mViewList.size() != 0) {
			// For an order group the current page is bound only once pages exist, i.e. after
			// flushList ran.
			View tepView = mViewList.get(position);
			initViews(tepView, mOrderList.get(position));
		}
	}
	@Override
	protected void initDataOnSuccess(String result) {
		// The reply is routed by index, the value set by the last request call.
		if (result != null) {
			BaseModel mBaseModel = JSONObject.parseObject(result,BaseModel.class);
			if (index == 0) {
				// A data field that is null or the text "null" means nothing to store; otherwise
				// parsing, encryption and saving run off the main thread.
				if (mBaseModel.getData() == null || mBaseModel.getData().equals("null")) {

				} else {
					BaseApplication.getInstanceBaseApplication().getExcutorService().execute(new WalletThread(mBaseModel, 1));
				}
			} else if (index == 1) {
				if (mBaseModel.getMsg().equals("done")) {
					PreferencesUtils.writeString(this, "token", mBaseModel.getToken());
				}
			}  else if (index == 2) {
				// Offset = server time minus local time, e.g. server 1000500 and local 1000000
				// give 500, later added to the local clock. The page is drawn even when msg is not
				// "done".
				if (mBaseModel.getMsg().equals("done")) {
					BaseModel mTimeModel = JSONObject.parseObject(mBaseModel.getData(), BaseModel.class);
					BaseApplication.compairTime = Long.parseLong(mTimeModel.getTime())- System.currentTimeMillis();
					randomTime = mTimeModel.getTime();
					if (BaseApplication.countIndex == 1) {
						BaseApplication.detailTime = 60 * 1000 - Long.parseLong(DateUtils.str2s(mTimeModel.getTime()))* 1000;
					} else {
						BaseApplication.detailTime = 60 * 1000;
					}
				}
				flushView();
			} else if (index == 5) {
				// Line breaks in the usage text come as <br> and are turned into CRLF for the
				// TextView.
				BaseModel mUserDescModel = JSONObject.parseObject(mBaseModel.getData(), BaseModel.class);
				if (mUserDescModel.getUse_desc() != null) {
					String mStr = mUserDescModel.getUse_desc().replace("<br>", "\r\n");
					wallet_instructions_content_tv.setText(mStr);
				}
			}
		}
	}

	@Override
	protected void initDataOnFailure(String failure) {
		// Every failed request, including the exception report, ends in the same busy toast.
		Logs.i(failure+"....");
		ToastUtils.showToast(mContext,"服务器繁忙请稍后再试");
	}
	private void flushList() throws DbException {
		// Loads every ticket of the current group, one row per voucher_id, then recreates exactly
		// one page view per row so indexes match; with no rows the page list is left empty.
		mOrderList = mdDbUtils.findDbModelAll(Selector.from(OrderDownloadModel.class)
						.select("id", "perform_id", "voucher_id",
								"show_group_id", "name", "encrypt_voucher",
								"project_image", "secret_key", "price",
								"sort_time", "read_status", "ticket_seat",
								"use_desc", "voucher_type", "venue_name",
								"perform_start_time", "expiry_time",
								"extend_data", "key", "label", "value","user")
						.where("show_group_id", "=", BaseApplication.orderId).groupBy("voucher_id"));
		if (mViewList != null) {
			mViewList.clear();
		}
		if (mOrderList != null && mOrderList.size() != 0) {
			int length = mOrderList.size();
			for (int i = 0; i < length; i++) {
				View tempView = mInflater.inflate(ResourceUtils.getLayoutId(this, "wallet_detail_activity_layout"), null);
				mViewList.add(tempView);
			}
		}
	}
	/**
	 * Serves prebuilt page views: instantiateItem attaches the view itself and returns it as the
	 * page key, so isViewFromObject compares identity and views are reused, never re-inflated.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;
		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}
		public void setmListViews(List<View> mListViews) {
			this.mListViews = mListViews;
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaches the page's view so it can be attached again later by instantiateItem.
			container.removeView(mListViews.get(position));
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View mView = mListViews.get(position);
			container.addView(mView, 0);
			return mView;
		}
		@Override
		public int getCount() {
			return mListViews.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	class DetailBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, final Intent intent) {
			// A refresh tick shows the "time" extra in the countdown label; a finish message
			// starts a new full 60-second cycle.
			if (intent.getAction().equals("com.example.refresh")) {
				wallet_detail_localtime_tv.setText(intent.getLongExtra("time",-1)+ "");
				Logs.i(wallet_detail_localtime_tv.getText().toString());
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// One second after a tick whose value is 1, the QR is rebuilt with a fresh
						// timestamp (or server time is requested first), the label resets to 60,
						// and the payload is broadcast to receivers in this app's package.
						if (intent.getLongExtra("time", -1) == 1) {
							if (BaseApplication.compairTime == 0) {
								requstTimeData();
							}else{
								randomTime = BaseApplication.compairTime + System.currentTimeMillis()+"";
								flushView();
								wallet_detail_localtime_tv.setText("60");
							}
							Log.i("123", "广播===="+mBuffer.length());
							Intent mIntent = new Intent("com.action.refresh");
							mIntent.setPackage(getPackageName());
							mIntent.putExtra("url", mBuffer.toString());
							sendBroadcast(mIntent);
						}
					}
				}, 1000);
			} else if (intent.getAction().equals("com.example.finish.refresh")) {
				// countIndex 2 marks later cycles as full-length, so detailTime is set to 60000 ms
				// and a new countdown starts.
				BaseApplication.countIndex = 2;
				BaseApplication.detailTime = 60 * 1000;
				BaseApplication.getInstanceBaseApplication().getInstanceTimer(BaseApplication.detailTime,1000).start();
				wallet_detail_localtime_tv.setText(BaseApplication.detailTime/ 1000 + "");
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver from findViews and cancels any request still running.
		unregisterReceiver(mDetailBroad);
		if (mHttpHanler != null) {
			mHttpHanler.cancel();
		}
		if (BaseApplication.typeFlag == 2) {
			BaseApplication.typeFlag = 3;
		}
	}
	class WalletThread extends Thread {
		BaseModel mBaseModel;
		int flagInde;
		public WalletThread(BaseModel mBaseModel, int flagInde) {
			this.mBaseModel = mBaseModel;
			this.flagInde = flagInde;
		}
		@Override
		public void run() {
			// flagInde picks the job: 1 stores a download, 2 marks the group's unread tickets
			// read, 3 marks the single voucher read; each reports to mHandler.
			super.run();
			try {
				if (flagInde == 1) {
					// Token and user id are saved before the ticket data, even when the data turns
					// out to be empty.
					PreferencesUtils.writeString(WalletDetailActivity.this,"token", mBaseModel.getToken());
					PreferencesUtils.writeString(WalletDetailActivity.this,"userId", mBaseModel.getUser());
					if (mBaseModel.getData() == null|| mBaseModel.getData().equals("null")) {
					} else {
						List<OrderDownloadModel> mOrderLoadList = JSONObject.parseArray(mBaseModel.getData(),OrderDownloadModel.class);
						if (mOrderLoadList != null&& mOrderLoadList.size() != 0) {
							byte[] encodeSalt;
							try {
								// A salt is created once and saved as Base64 text; later runs
								// reuse it. encodeSalt holds Base64 text in both cases and is
								// decoded right before use.
								if (PreferencesUtils.getString(WalletDetailActivity.this, "salt","").equals("")) {
									encodeSalt = Base64.encode(PBEUtil.initSalt(),Base64.NO_WRAP);
									String salts = new String(encodeSalt);
									PreferencesUtils.writeString(WalletDetailActivity.this, "salt", salts);
								} else {
									encodeSalt = PreferencesUtils.getString(WalletDetailActivity.this, "salt","").getBytes();
								}
								for (OrderDownloadModel model : mOrderLoadList) {
									// A voucher already stored is updated in place.
									WalletSdk.keepStoredRow(mdDbUtils, model);
									// Each voucher is encrypted with the user id as password
									// before saving; initViews decrypts with the row's user and
									// the same salt, so both must stay unchanged.
									model.setUser(mBaseModel.getUser());
									model.setEncrypt_voucher(new String(Base64.encode(PBEUtil.encrypt(model.getEncrypt_voucher().getBytes(),mBaseModel.getUser(),Base64.decode(encodeSalt,Base64.NO_WRAP)), Base64.NO_WRAP)));
								}
								mdDbUtils.saveOrUpdateAll(mOrderLoadList);
							} catch (Exception e) {
                                StringBuilder mBuilder = new StringBuilder();
                                mBuilder.append("Exception====").append(e.toString()).append("====")
                                        .append(Log.getStackTraceString(e)).append("====").append(e.getMessage());
                                if (e.getCause() != null) {
                                    mBuilder.append(e.getCause());
                                }
                                requsetPostException("2", mBuilder.toString());
                            } finally {
								Message msg = new Message();
								msg.obj = mBaseModel;
								mHandler.sendMessage(msg);
							}
						} else {
							// An empty ticket list only produces the busy toast through message 2;
							// no pages are built.
							mHandler.sendEmptyMessage(2);
						}
					}
				} else if (flagInde == 2) {
                    // Collects the ids of the group's unread tickets as "id1,id2," and saves each
                    // as read; message 3 is sent only if there was at least one.
                    StringBuilder mStringBuilder = new StringBuilder();
					List<DbModel> mSelectList = mdDbUtils.findDbModelAll(
									Selector.from(OrderDownloadModel.class)
											.select("id", "perform_id","voucher_id","show_group_id","name",
													"encrypt_voucher","project_image",
													"secret_key","price","sort_time",
													"read_status","ticket_seat",
													"use_desc","voucher_type",
													"venue_name","perform_start_time",
													"expiry_time","extend_data",
													"key", "label", "value","user")
											.where("show_group_id", "=", BaseApplication.orderId)
											.and("read_status", "=","0"));
					if (mSelectList != null && mSelectList.size() != 0) {
						for (DbModel model : mSelectList) {
							// 找出所有未阅读的电子票id用","隔开传给接口改成已阅读
							mStringBuilder.append(model.getString("voucher_id"))
									.append(",");
							OrderDownloadModel downModel = getOrderDownloadModel(model);
							downModel.setRead_status("1");
							mdDbUtils.saveOrUpdate(downModel);
						}
						Message msg = new Message();
						msg.what = 3;
						msg.obj = mStringBuilder.toString();
						mHandler.sendMessage(msg);
					}
				} else if (flagInde == 3) {
					// The voucher is saved as read and message 5 is sent whenever its row exists,
					// even if it was already read.
					List<DbModel> mTempList = mdDbUtils.findDbModelAll(Selector
									.from(OrderDownloadModel.class)
									.select("id", "voucher_id",
											"show_group_id","name","encrypt_voucher",
											"project_image", "perform_id",
											"secret_key","price","sort_time",
											"read_status","ticket_seat",
											"use_desc","voucher_type",
											"venue_name","perform_start_time",
											"expiry_time","extend_data","key",
											"label", "value","user").where("voucher_id", "=",voucher_id)
									.groupBy("voucher_id"));
					Logs.i(voucher_id + "....");
					if (mTempList != null && mTempList.size() != 0) {
						OrderDownloadModel mSyncModel = getOrderDownloadModel(mTempList.get(0));
						mSyncModel.setRead_status("1");
						mdDbUtils.saveOrUpdate(mSyncModel);
						Message msg = new Message();
						msg.what = 5;
						msg.obj = voucher_id;
						mHandler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
                // Any failure in the job is reported as text; in that case no handler message is
                // sent by this catch.
                StringBuilder mBuilder = new StringBuilder();
                mBuilder.append("Exception====").append(e.toString()).append("====")
                        .append(Log.getStackTraceString(e)).append("====").append(e.getMessage());
                if (e.getCause() != null) {
                    mBuilder.append(e.getCause());
                }
                requsetPostException("2", mBuilder.toString());
            }
		}
	}
	private void applyRotation(int tag, float start, float end) {
		// The card turns about the container's centre from start to end degrees over 300 ms; when
		// it ends, DisplayNextView posts SwapViews with the same tag to swap the faces.
		final float centerX = containerView.getWidth() / 2.0f;
		final float centerY = containerView.getHeight() / 2.0f;
		RotateAnimation rotation = new RotateAnimation(start, end, centerX, centerY,1300.0f, true);
		rotation.setDuration(300);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(tag));
		containerView.startAnimation(rotation);
	}

	private final class DisplayNextView implements Animation.AnimationListener {
		private int tag ;
		private DisplayNextView(int tag) {
			this.tag = tag;
		}
		public void onAnimationStart(Animation animation) {
		}
		/**
		 * Posting onto the container defers the swap until the current frame has finished.
		 */
		public void onAnimationEnd(Animation animation) {
			containerView.post(new SwapViews(tag));
		}
		public void onAnimationRepeat(Animation animation) {
		}
	}

	private final class SwapViews implements Runnable {
		private final int tag;
		public SwapViews(int position) {
			tag = position;
		}
		/**
		 * Tag 0 restores the ticket face and title, tag 1 shows the instructions; each then turns
		 * from ±90 back to 0 to finish the flip.
		 */
		public void run() {
			if (tag == 0) {
				mMainTv.setText("查看电子票");
				showView(tag, wallet_detail_rlyt,wallet_instruction_llyt, 90, 0);
				wallet_detail_rlyt.setVisibility(View.VISIBLE);
				wallet_instruction_llyt.setVisibility(View.GONE);
			} else if (tag == 1) {
				mMainTv.setText("使用说明");
				showView(tag, wallet_instruction_llyt,wallet_detail_rlyt, -90, 0);
				wallet_instruction_llyt.setVisibility(View.VISIBLE);
				wallet_detail_rlyt.setVisibility(View.GONE);
			}
		}
	}
	private void showView(int tag, View showView, View hiddenView, int start_jd, int end_jd) {
		// The pivot comes from the view being shown; a view that has not been laid out yet (width
		// or height 0) is measured unconstrained to get a centre, but the animation always runs on
		// containerView.
		final float centerX = showView.getWidth() / 2.0f;
		final float centerY = showView.getHeight() / 2.0f;
		if (centerX == 0 || centerY == 0) {
			showView.measure(0, 0);
			final float centerX1 = showView.getMeasuredWidth() / 2.0f;
			final float centerY1 = showView.getMeasuredHeight() / 2.0f;
			RotateAnimation rotation = new RotateAnimation(start_jd,end_jd, centerX1,
					centerY1, 1300, false);
			rotation.setDuration(300);
			rotation.setInterpolator(new DecelerateInterpolator());
			containerView.startAnimation(rotation);
		} else {
			RotateAnimation rotation = new RotateAnimation(start_jd, end_jd, centerX,
					centerY, 1300, false);
			rotation.setDuration(300);
			rotation.setInterpolator(new DecelerateInterpolator());
			containerView.startAnimation(rotation);
		}
	}
	/**
	 * Lists the label/value pairs of extend_data; each label gets a full-width colon, and a null
	 * label or value leaves that text blank.
	 */
	class WalletItemAdapter extends BaseAdapter {
		private List<ExtendDataModel> mList;
		private TextView wallet_detail_item_key;
		private TextView wallet_detail_item_value;
		public void setmList(List<ExtendDataModel> mList) {
			this.mList = mList;
		}
		public WalletItemAdapter(List<ExtendDataModel> mList) {
			this.mList = mList;
		}
		@Override
		public int getCount() {
			return mList.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call and convertView is ignored.
			View view = mInflater.inflate(ResourceUtils.getLayoutId(WalletDetailActivity.this, "wallet_listview_item_detail"), null);
			wallet_detail_item_key = (TextView) view.findViewById(ResourceUtils.getId(WalletDetailActivity.this, "wallet_detail_item_key"));
			wallet_detail_item_value = (TextView) view.findViewById(ResourceUtils.getId(WalletDetailActivity.this, "wallet_detail_item_value"));
			if (mList.get(position) != null) {
				if (mList.get(position).getLabel() != null) {
					wallet_detail_item_key.setText(mList.get(position).getLabel()	+ "：");
				}
				if (mList.get(position).getValue() != null) {
					wallet_detail_item_value.setText(mList.get(position).getValue());
				}
			}
			return view;
		}
	}
	private void requestData() {
		// Sets index 5 so the reply fills the instructions text.
		index = 5;
		if (NetWorkUtil.isNetworkAvailable(this)) {
			initDataGet(Constant.FETCH_VOUCHER_USE_DESC, new String[] {},new String[] {});
		} else {
			ToastUtils.showToast(this, "网络异常请重新再试！");
		}
	}
    /**
     * 上报异常信息
     * @param platform
     * @param exce_info
     */
    private void requsetPostException(String platform,String exce_info){
        // Sets index 6 and sends the platform code and error text as query parameters; offline,
        // the report is dropped after a toast.
        index = 6;
        if (NetWorkUtil.isNetworkAvailable(this)) {
            initDataGet(Constant.FETCH_APP_EXCEPTION, new String[] {
                    "platform","exce_info"},new String[] {platform,exce_info});
        } else {
            ToastUtils.showToast(this, "网络异常请重新再试！");
        }
    }
    @Override
    protected void initDataException(String exception) {
        // Exceptions reported by the base class are forwarded with platform "2", the same as the
        // ones caught here.
        requsetPostException("2", exception);
    }
}
