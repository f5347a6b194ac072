/*
 * Gives a host app one shared wallet entry point: init stores the Activity context and base URL in
 * BaseApplication statics, and the public login, logout, select and close calls hand off to the
 * four listener fields below. Login and select compare the incoming user id with the one in
 * preferences. When the ids differ, they wipe preferences and the OrderDownloadModel table before
 * going on. Select then downloads vouchers page by page through requestData and WalletThread,
 * which encrypts each voucher, saves the page, and then either asks for the next page or counts
 * unread rows. Worker results reach mHandler as messages, which open a ticket screen after login
 * or broadcast JSON for the other outcomes.
 */
package com.ralberel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralberel.Impl.IClose;
import com.ralberel.Impl.ILogin;
import com.ralberel.Impl.ILogout;
import com.ralberel.Impl.ISelect;
import com.ralberel.application.BaseApplication;
import com.ralberel.base.BaseModel;
import com.ralberel.engine.Constant;
import com.ralberel.model.NipLoginModel;
import com.ralberel.model.OrderDownloadModel;
import com.ralberel.model.ResultCodeModel;
import com.ralberel.utils.NetWorkUtil;
import com.ralberel.utils.PreferencesUtils;

import cn.ixtanix.ralberel.activity.IndexActivity;
import cn.ixtanix.ralberel.utils.PBEUtil;
import cn.ixtanix.ralberel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class WalletSdk {

	
	/**
	 * Set only by init; every listener below throws IllegalArgumentException while it is null, so
	 * init must be called first.
	 */
	private Context mContext = null;
	
	private static WalletSdk walletSdk;

	/**
	 * The lock is taken on every call, so the first caller creates the single instance and later
	 * callers get the same one. Because mHandler is a field built with the no-argument Handler
	 * constructor, it binds to the looper of the thread that first calls this.
	 */
	public static WalletSdk getInstanceSdk() {

		synchronized (WalletSdk.class) {

			if (walletSdk == null) {
				walletSdk = new WalletSdk();
			}
		}

		return walletSdk;
	}
	
	/**
	 * The context is cast to Activity, so any other Context throws ClassCastException. A second
	 * call replaces the context and base URL used by all later requests.
	 */
	public void init(Context mContext, String BaseUrl) {
		this.mContext = mContext;
		BaseApplication.mIndexActivity = (Activity) mContext;
		Constant.BaseUrl = BaseUrl;
		BaseApplication.mContext = mContext;
	}
	
	
	public void getLoginResult(NipLoginModel mNILoginModel) {
		this.mLogin.getLoginResult(mNILoginModel);

	}
	
	public String getLogoutResult(String userId) {
		
		return this.mLogout.getLogoutResult(userId);
	}
	
	public void getSelectResult(String userId, String tokenId) {
		this.mSelect.getSelectResult(userId, tokenId);
	}
	
	public String getCloseResult(String close) {
		return this.mClose.closeTicketApp(close);
	}
	
	/**
	 * 登录
	 */
	ILogin mLogin = new ILogin() {

		@Override
		public void getLoginResult(NipLoginModel mNipLoginModel) {
			
			if(mContext == null) {
				throw new IllegalArgumentException("请初始化WalletSdk！");
			}
			
			if(mNipLoginModel.getToken() == null) {
				throw new IllegalArgumentException("请传参数大麦token！");
			}
			
			// managerId is overwritten before the userId check, so a call with a token but no
			// userId still changes it and then throws.
			BaseApplication.managerId = mNipLoginModel.getToken();
			
			if(mNipLoginModel.getUserId() == null) {
				throw new IllegalArgumentException("请传参数userId！");
			}
			
			BaseModel model = new BaseModel();
			model.setModel(mNipLoginModel);
			
			/** 
			 * 如果登录的用户和保存的用户不相同的情况
			 * 1、删除用户偏好设置
			 * 2、删除用户数据库表
			 */
			if(!mNipLoginModel.getUserId().equals(PreferencesUtils.getString(mContext, "userId", ""))) {
				// A stored userId that is unset reads as "", so a first login takes this branch
				// too. The table drop runs on the executor, and that worker posts the same what=4
				// message only after the old rows are gone.
				PreferencesUtils.deleteAll(mContext);
				Log.i("123", "执行删除"+mNipLoginModel.getUserId()+"...."+PreferencesUtils.getString(mContext, "userId", ""));
				BaseApplication.getInstanceBaseApplication().getExcutorService()
						.execute(new WalletThread(model, 2));
				
			} else {
				// Same user: nothing is wiped and the login model goes straight to the handler.
				Message msg = new Message();
				msg.what = 4;
				msg.obj = mNipLoginModel;
				mHandler.sendMessage(msg);
			}

		}
	};

	/**
	 * 退出登录
	 * 1、清除数据库的数据
	 * 2、同时将所有的activity关闭
	 *
	 */
	ILogout mLogout = new ILogout() {

		// Preferences are cleared and the toast shown only when the table existed. The JSON code
		// is "10000" on success and "20000" when the database throws, with an empty result in both
		// cases. Tracked activities are finished either way.
		@Override
		public String getLogoutResult(String result) {
			
			if(mContext == null) {
				throw new IllegalArgumentException("请初始化WalletSdk！");
			}
		
			ResultCodeModel mLogoutModle  = new ResultCodeModel();
			
			try {
				if (BaseApplication.getInstanceBaseApplication().getInstanceDbUtils()
						.tableIsExist(OrderDownloadModel.class)) {
					BaseApplication.getInstanceBaseApplication().getInstanceDbUtils()
							.dropTable(OrderDownloadModel.class);
					PreferencesUtils.deleteAll(mContext);
					ToastUtils.showToast(mContext, "已清除票夹数据！");
				}
				
				mLogoutModle.setCode("10000");
				mLogoutModle.setMessage("success");
				mLogoutModle.setResult("");
				
			} catch (DbException e) {

				e.printStackTrace();
				mLogoutModle.setCode("20000");
				mLogoutModle.setMessage("fail");
				mLogoutModle.setResult("");
			}
			
			if(BaseApplication.activityList.size() != 0) {
				for(Activity mActivity : BaseApplication.activityList) {
					mActivity.finish();
				}
			}

			return JSONObject.toJSONString(mLogoutModle);
		}
	};
	
	/**
	 * 
	 * 切换账户
	 * 1、对比偏好设置中保存的账号与传入的账号
	 * 2、不相同先清除票夹数据
	 * 3、保存传入的账号并从服务器拉取数据
	 * 
	 */
	ISelect mSelect = new ISelect() {
		
		@Override
		public void getSelectResult(String userId, String tokenId) {
			
			if(mContext == null) {
				throw new IllegalArgumentException("请初始化WalletSdk！");
			}
			
			if(tokenId == null) {
				throw new IllegalArgumentException("请传参数大麦token！");
			}
			
			// As in login, managerId changes before userId is checked.
			BaseApplication.managerId = tokenId;
			
			if(userId == null) {
				throw new IllegalArgumentException("请传参数userId！");
			}
			
			// A mismatch, including no stored id, clears preferences and drops the table. A failed
			// drop is only printed, and the download below still runs.
			if(!userId.equals(PreferencesUtils.getString(mContext, "userId", ""))) {
				
				PreferencesUtils.deleteAll(mContext);
				
				try {
					if(BaseApplication.getInstanceBaseApplication().getInstanceDbUtils().tableIsExist(OrderDownloadModel.class)) {
						BaseApplication.getInstanceBaseApplication().getInstanceDbUtils().dropTable(OrderDownloadModel.class);
					}
				} catch (DbException e) {
					
					e.printStackTrace();
				}
			}
			
			// The id is written before the download, so a later login with the same id skips the
			// wipe.
			PreferencesUtils.writeString(mContext, "userId", userId);
			
			requestData();
			
		}
	};
	
	/**
	 * 
	 * 关闭票夹页面
	 */
	IClose mClose = new IClose() {
		
		// Always reports "10000" and does not read its argument. It finishes tracked activities
		// and then closes the shared DbUtils.
		@Override
		public String closeTicketApp(String close) {

			if(mContext == null) {
				throw new IllegalArgumentException("请初始化WalletSdk！");
			}
			
			ResultCodeModel mCloseModel = new ResultCodeModel();
			
			mCloseModel.setCode("10000");
			mCloseModel.setMessage("success");
			mCloseModel.setResult("");
			
			if(BaseApplication.activityList.size() != 0) {
				for(Activity mActivity : BaseApplication.activityList) {
					mActivity.finish();
				}
			}
			
			BaseApplication.getInstanceBaseApplication().getInstanceDbUtils().close();
			
			return JSONObject.toJSONString(mCloseModel);
		}
	};

	/**
	 * 1、请求服务器需要的数据 2、获取后端返回的数据 3、将返回的数据交给子线程保存至数据库
	 */
	private HttpHandler<String> mHttpHandlre;

	/**
	 * The id sent is the highest voucher_id saved from the previous page, or empty when none is
	 * stored, so each call asks for what follows it. Without network it only shows a toast. Only a
	 * response whose msg is exactly "done" is parsed further, on the executor; any other msg ends
	 * the sequence with no message.
	 */
	private void requestData() {

		if (NetWorkUtil.isNetworkAvailable(mContext)) {

			StringBuilder sbs = new StringBuilder();
			sbs.append(Constant.DIFFERENT_DOWNLOAD).append("?")
					.append("id=")
					.append(PreferencesUtils.getString(mContext, "voucher_id",""));

			mHttpHandlre = BaseApplication
					.getInstanceBaseApplication()
					.getInstanceHttpUtils()
					.send(HttpRequest.HttpMethod.GET, sbs.toString(),
							new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException error,
										String msg) {

									ToastUtils.showToast(mContext, "服务器繁忙请稍后再试");
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {

									if (responseInfo.result != null) {

										BaseModel mBaseModel = JSONObject
												.parseObject(responseInfo.result,
														BaseModel.class);

										if (mBaseModel.getMsg().equals("done")) {

											// 发送到子线程去解析数据
											BaseApplication
													.getInstanceBaseApplication()
													.getExcutorService()
													.execute(new WalletThread(
															mBaseModel, 1));
										}
									}
								}
							});
		} else {

			ToastUtils.showToast(mContext, "网络异常请重新再试！");
		}
	}

	
	/**
	 * Code 4 carries a NipLoginModel from login. Every other code carries a ResultCodeModel: 1 for
	 * the unread count, 2 for a failure. Those are broadcast as JSON under select_result. For code
	 * 4, the countdown timer is cancelled and the count flags are reset before the user id is
	 * saved and a screen is chosen.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (msg.what == 4) {
				
				if(BaseApplication.getInstanceBaseApplication().mCountTimer != null) {
					BaseApplication.getInstanceBaseApplication().mCountTimer.cancel();
				}

				BaseApplication.isCountTime = true;
				BaseApplication.compairTime = 0L;
				
				
				NipLoginModel mNipLoginModel = (NipLoginModel)msg.obj;

				// 将最新的用户信息存储到偏好设置中
				PreferencesUtils.writeString(mContext, "userId",
						mNipLoginModel.getUserId());

				// "2" opens IndexActivity and "1" opens WalletDetailActivity with the order id;
				// both clear orderId and typeFlag. Any other value throws on the handler's thread.
				if (mNipLoginModel.getOptionType().equals("2")) {

					Intent mIntent = new Intent(mContext, IndexActivity.class);
					mIntent.putExtra("type", 2);
					mContext.startActivity(mIntent);
					
					BaseApplication.orderId = null;
					BaseApplication.typeFlag = -1;

				} else if (mNipLoginModel.getOptionType().equals("1")) {

					Intent mIntent = new Intent(mContext, WalletDetailActivity.class);
					mIntent.putExtra("type", 1);
					mIntent.putExtra("orderId", mNipLoginModel.getOrderId());
					
					BaseApplication.orderId = null;
					BaseApplication.typeFlag = -1;

					mContext.startActivity(mIntent);

				} else {
				
					throw new IllegalArgumentException("参数错误！");
				}

			} else {

				ResultCodeModel model = (ResultCodeModel) msg.obj;
				Intent mIntent = new Intent("com.notify.1refresh.action");
				mIntent.putExtra("select_result",
						JSONObject.toJSONString(model));
				mContext.sendBroadcast(mIntent);

			}
		};
	};

	/**
	 * 
	 * 
	 * 子线程完成 1、解析服务器返回的数据 2、获取未读未显示的数据个数 3、将数据保存至数据库
	 * 
	 */
	class WalletThread extends Thread {

		BaseModel mBaseModel;

		/**
		 * 1 saves a downloaded page held in mBaseModel; 2 drops the table and forwards the login
		 * model wrapped in mBaseModel.
		 */
		int index;

		public WalletThread(BaseModel model, int index) {
			this.mBaseModel = model;
			this.index = index;
		}

		@Override
		public void run() {
			super.run();

			if (index == 1) {

				// 解析之前本地存储用户信息
				PreferencesUtils.writeString(mContext, "token", mBaseModel.getToken());

				PreferencesUtils.writeString(mContext, "userId", mBaseModel.getUser());

				List<OrderDownloadModel> mOrderLoadList = JSONObject
						.parseArray(mBaseModel.getData(),
								OrderDownloadModel.class);

				if (mOrderLoadList != null && mOrderLoadList.size() != 0) {

					/**
					 * 对于每个元素 1、记录data_status 2、UUID 3、用户 4、进行加密处理
					 */
					try {

						byte[] salt;

						// The salt is generated once and stored as NO_WRAP Base64 text. Later
						// pages read those same bytes back, so both branches hold Base64 bytes,
						// and the decode at the encrypt step yields the raw salt.
						if (PreferencesUtils.getString(mContext, "salt", "").equals("")) {

							salt = Base64.encode(PBEUtil.initSalt(), Base64.NO_WRAP);

							String mSalt = new String(salt);

							PreferencesUtils.writeString(mContext, "salt", mSalt);

						} else {

							salt = PreferencesUtils.getString(mContext, "salt", "")
									.getBytes();
						}
						
						List<Integer> maxList = new ArrayList<Integer>();

						for (OrderDownloadModel model : mOrderLoadList) {

							// A non-numeric voucher_id throws NumberFormatException. That lands in
							// the catch below, and nothing from the page is saved.
							maxList.add(Integer.parseInt(model.getVoucher_id()));
							
							StringBuilder sb = new StringBuilder();

							// This is overwritten for each element, so after the loop it holds the
							// last element's status, which decides below whether another page is
							// requested.
							if (model.getData_status().equals("1")) {

								PreferencesUtils.writeString(mContext,
										"data_status", model.getData_status());

							} else {
								PreferencesUtils.writeString(mContext,
										"data_status", model.getData_status());
							}
							
							// This must run before saveOrUpdateAll, so a voucher already in the
							// table reuses its id and its row is updated in place.
							keepStoredRow(BaseApplication.getInstanceBaseApplication().getInstanceDbUtils(), model);
							model.setUser(mBaseModel.getUser());
							
							// The voucher is Base64-encoded, encrypted by PBEUtil with the user id
							// as password and the raw salt, then Base64-encoded again before it is
							// stored.
							byte[] encodeBase64 = Base64.encode(model.getEncrypt_voucher()
									.getBytes(), Base64.NO_WRAP);

							byte[] temp = PBEUtil.encrypt(encodeBase64,
									mBaseModel.getUser(), Base64.decode(salt, Base64.NO_WRAP));

							encodeBase64 = Base64.encode(temp, Base64.NO_WRAP);

							
							sb.append(new String(encodeBase64));
							
							model.setEncrypt_voucher(sb.toString());
						}
						
						BaseApplication.getInstanceBaseApplication()
								.getInstanceDbUtils().saveOrUpdateAll(mOrderLoadList);
						
						// Written only after the save succeeds. For example, ids 12, 40 and 7
						// store "40", which the next requestData sends.
						PreferencesUtils.writeString(mContext, "voucher_id", Collections.max(maxList).toString());

					} catch (Exception e) {

						e.printStackTrace();

						// On failure voucher_id stays unchanged, a code 2 message broadcasts
						// "20000" with result "0", and no further page is requested.
						ResultCodeModel mError = new ResultCodeModel();
						mError.setCode("20000");
						mError.setMessage("faile");
						mError.setResult("0");

						Message msg = new Message();
						msg.what = 2;
						msg.obj = mError;
						mHandler.sendMessage(msg);
						return;
					}

				}

				// data_status不为1时继续从服务器拉取数据
				if (mOrderLoadList != null && mOrderLoadList.size() != 0
						&& !PreferencesUtils.getString(mContext, "data_status", "")
						.equals("1")) {

					// Paging continues only when this page was non-empty and its last status was
					// not "1". For example, statuses "0", "0", "1" stop here, and an empty or null
					// page goes straight to the count.
					requestData();

				} else {
					
					/**
					 * 数据拉取完成
					 * 1、查询数据库中未读的数据个数
					 * 2、发送到主线程广播查询结果
					 * 
					 */

					ResultCodeModel mResult = new ResultCodeModel();

					try {

						// Unread means read_status "0", and grouping by voucher_id counts each
						// voucher once. The count goes out as a string, or "0" when there are
						// none.
						List<DbModel> mSelectList = BaseApplication.getInstanceBaseApplication().getInstanceDbUtils().findDbModelAll(Selector.from(OrderDownloadModel.class)
								.select("id", "voucher_id", "show_group_id", "name", "encrypt_voucher", "project_image", "secret_key", "price", "sort_time", "read_status", "ticket_seat", "use_desc", "voucher_type", "venue_name", "perform_start_time", "expiry_time", "extend_data",
										"perform_id", "key", "label", "value", "user")
								.where("read_status", "=", "0").groupBy("voucher_id"));

						if (mSelectList != null && mSelectList.size() != 0) {

							mResult.setCode("10000");
							mResult.setMessage("success");
							mResult.setResult(new StringBuilder(String
									.valueOf(mSelectList.size())).toString());

						} else {

							mResult.setCode("10000");
							mResult.setMessage("success");
							mResult.setResult("0");
						}

						Message msg = new Message();
						msg.what = 1;
						msg.obj = mResult;
						mHandler.sendMessage(msg);

					} catch (DbException e) {

						e.printStackTrace();

						mResult.setCode("20000");
						mResult.setMessage("faile");
						mResult.setResult("0");

						Message msg = new Message();
						msg.what = 2;
						msg.obj = mResult;
						mHandler.sendMessage(msg);
					}
				}

			} else if(index == 2) {	
				
				/**
				 * 1、删除整个表
				 * 2、发送到主线程去刷新界面
				 * 3、跳转至对应的票详情Activity
				 */
				try {
					// Code 4 is posted only if the drop succeeds; on DbException the trace is
					// printed, no message is sent, and no screen is opened.
					if(BaseApplication.getInstanceBaseApplication().getInstanceDbUtils().tableIsExist(OrderDownloadModel.class)) {
						BaseApplication.getInstanceBaseApplication().getInstanceDbUtils().dropTable(OrderDownloadModel.class);
					}
					
					Message msg = new Message();
					msg.what = 4;
					msg.obj = mBaseModel.getModel();
					mHandler.sendMessage(msg);
					
				} catch (DbException e) {

					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * A voucher already stored keeps its row, and its read status when that is "1" or the
	 * download has none. A new voucher gets a random UUID as its id.
	 */
	static void keepStoredRow(DbUtils dbUtils, OrderDownloadModel model) throws DbException {
		// The lookup is by voucher_id, and only the first matching row is used.
		DbModel stored = dbUtils.findDbModelFirst(Selector.from(OrderDownloadModel.class)
				.select("id", "read_status").where("voucher_id", "=", model.getVoucher_id()));
		if (stored != null) {
			model.setId(stored.getString("id"));
			// Example: stored "1" with download "0" keeps "1"; stored "0" with download null takes
			// "0"; stored "0" with download "1" keeps the download's "1". A voucher marked read
			// stays read.
			if (model.getRead_status() == null || "1".equals(stored.getString("read_status"))) {
				model.setRead_status(stored.getString("read_status"));
			}
		} else {
			model.setId(UUID.randomUUID() + "");
		}
	}
}
