/*
 * Loads performance and ticket lists for the UI by first showing rows already in the local
 * PerformDB and TicketDB, then asking the server, saving any reply whose code is "0" and
 * re-reading the same page from the database, so listeners always receive database rows on the UI
 * thread. Ticket sync pulls pages keyed by an update_id kept in preferences and repeats while a
 * page holds at least ten tickets. The static startPage and firstSize, mirrored in preferences,
 * record where a paged list switches from the start query to the end query. Other helpers request
 * detail records, server time and usable ticket counts.
 */
package cn.ixtanix.ralberel.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.model.UserData;
import cn.ixtanix.ralberel.WalletSdk;
import cn.ixtanix.ralberel.db.PerformDB;
import cn.ixtanix.ralberel.db.TicketDB;
import cn.ixtanix.ralberel.engine.Constant;
import cn.ixtanix.ralberel.impl.OnHttpDbDataLinistener;
import cn.ixtanix.ralberel.impl.OnSetRequestDataLinistener;
import cn.ixtanix.ralberel.model.BaseModel;
import cn.ixtanix.ralberel.model.PerformModel;
import cn.ixtanix.ralberel.model.PerformTicketAllModel;
import cn.ixtanix.ralberel.model.PerformTicketsModel;
import cn.ixtanix.ralberel.model.TicketModel;
import cn.ixtanix.ralberel.model.TicketsModel;
import cn.ixtanix.ralberel.net.HttpApi;
import cn.ixtanix.ralberel.net.OnNetDialogFinish;
import cn.ixtanix.ralberel.net.OnNetFinish;
import cn.ixtanix.ralberel.utils.JsonUtils;
import cn.ixtanix.ralberel.utils.PreferencesUtils;
import cn.ixtanix.ralberel.utils.StringUtils;
import cn.ixtanix.ralberel.view.PiaojiaProgressDialog;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainDataContraller {
	
	/**
	 * Shared progress dialog for loadTicketsUpdataId. It is created only while null and reset to
	 * null when that sync ends, so the recursive page requests all reuse one dialog.
	 */
	public static PiaojiaProgressDialog dialog = null;
	
	/**
	 * Page at which the start query first returned fewer than pageSize rows. 0 means pages still
	 * come wholly from the start query. It is saved under "startPage".
	 */
	private static int startPage=0;
	/**
	 * Number of rows the end query had to supply to fill that page. It is passed on to later
	 * end-query pages and saved under "firstSize".
	 */
	private static int firstSize=0;
	
	/*****
	 * 
	 * 获取演出
	 * @param context
	 * @param isContain
	 * @param page
	 * @param pageSize
	 * @param time
	 * @param linistener
	 */
	public static void getData(final Context context,Boolean isContain,final int page,final int pageSize,final long time,final OnHttpDbDataLinistener linistener){
		
		// Paging state is read back from preferences on every call, so values written by an
		// earlier call are used even after the static fields start again at 0.
		firstSize = PreferencesUtils.getInt(context, "firstSize", 0);
		startPage = PreferencesUtils.getInt(context, "startPage", 0);
		
		//如果是第一页，首先检测本地是否有，如果有，加载第一页的本地数据
		if(page == 1){
			//本地
			if(linistener != null && isContain){
				// getDbStartPerformModel may overwrite startPage while it fills page 1 from the
				// end query, so the old value is put back right after.
				final int tempStartPage = startPage;
				// This local read runs on the caller's thread. Only the listener call is posted to
				// the UI thread.
				final List<PerformModel> finalList = getDbStartPerformModel(context, page, pageSize, time, linistener);
				//还当给初始值
				startPage = tempStartPage;
				// context is cast to Activity, so callers must pass an Activity. A finishing
				// Activity gets no callback.
				if(context != null && !((Activity) context).isFinishing()){
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(finalList != null){
								// Local rows are passed with the flag set to true, the same slot
								// that carries isNet after the network reply.
								linistener.loadData(finalList, page, true);
							}
						}
					});
				}
			}
			// A first-page request restarts the paging split. Both fields and their stored copies
			// go back to 0, so getStartData takes the start-query branch.
			firstSize = 0;
			startPage = 0;
			PreferencesUtils.writeInt(context, "firstSize", 0);
			PreferencesUtils.writeInt(context, "startPage", 0);
			// Page 1 also refreshes WalletSdk.compairTime; that request runs alongside the list
			// request.
			getServerTime(context);
		}
		//网络 全部从网络请求过来之后，在存进数据库
		getStartData(context, page, pageSize, time, linistener);
		
	}
	
	/**
	 * Requests one page of performance groups, then on a new thread saves a good reply and
	 * rebuilds the page from the database. Example: with pageSize 10, if the start query fills
	 * only 7 rows on page 3, startPage becomes 3 and firstSize 3. A later page 4 then reads
	 * end-query page 4-3+1=2 with firstSize 3.
	 */
	private static void getStartData(final Context context,final int page,final int pageSize,final long time,final OnHttpDbDataLinistener linistener){
		Map<String, String> params=new HashMap<String, String>();
		params.put("page", page+"");
		params.put("pageSize", pageSize+"");	
		HttpApi.get(context, Constant.QUERY_PERFORM_GROUP, params, new OnNetFinish() {
			private String reusltSuccess = null;
			@Override
			public void onSuccess(String result) {
				// Only the body is kept here. Parsing and saving happen on the thread started in
				// onFinish.
				reusltSuccess = result;
			}
			
			public void onFinish() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// With no stored body, nothing is saved and the page is built from rows
						// already in the database.
						if(!StringUtils.isEmpty(reusltSuccess)){
							PerformTicketsModel model = (PerformTicketsModel) JsonUtils.getModel(reusltSuccess, PerformTicketsModel.class);
							// Rows are saved only when the reply parses, has data and its code is
							// "0"; any other reply is ignored.
							if (model!=null  && model.getData()!=null && "0".equals(model.getCode())) { 
								PerformDB.getInstance().saveOrUpdate(model.getData());
							}
						}
						if(linistener!=null){
							List<PerformModel> l=null;
							/**
							 * 如果已经开始了尾数据获取,并且现在不是第一页，从尾数据分页获取
							 * 否则从头数据获取一页，不足时由尾数据补齐
							 */
							if(startPage == 0 || page==1){
								l = getDbStartPerformModel(context,page, pageSize, time,linistener);
							}else{
								//如果头页不为零，并且不是第一页，直接走这一步
								l = getDbEndPerformModel(page-startPage+1, pageSize, firstSize, time);
							}
							if(context != null && !((Activity) context).isFinishing()){
								final List<PerformModel> finalList = l;
								((Activity) context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if(finalList != null){
											// isNet is set to false by onFail below, and its value
											// is passed to the listener with the rows.
											linistener.loadData(finalList, page, isNet);
										}
									}
								});
							}
						}
					}
				}).start();
			};

			@Override
			public void onFail(String result) {
				isNet = false;
			}
		});
		
	}
	
	
	/**
	 * Reads a page from the start query. When it holds fewer than pageSize rows, it records this
	 * page as startPage, stores the shortfall as firstSize and appends end-query page 1 to fill
	 * it. Example: pageSize 10 with 4 start rows gives firstSize 6. The method is synchronized, so
	 * calls to it do not interleave.
	 */
	private synchronized static List<PerformModel> getDbStartPerformModel(Context context,int page, int pageSize,long time,OnHttpDbDataLinistener linistener){
		List<PerformModel> l = PerformDB.getInstance().getPerformStartList(page, pageSize, time);
		// A null database result becomes an empty list so the size check and addAll below can use
		// it.
		if(l==null){
			l=new ArrayList<PerformModel>();
		}
		//只有本地数据小于需要的数据的时候，重置startPage和firstSize
		if(l.size()<pageSize){
			startPage = page;
			firstSize = pageSize-l.size();
			PreferencesUtils.writeInt(context, "firstSize", firstSize);
			PreferencesUtils.writeInt(context, "startPage", page);
			l.addAll(getDbEndPerformModel(1, pageSize, firstSize, time));
		}
		return l;
	}
	
	private static List<PerformModel> getDbEndPerformModel(int page, int pageSize,int firstSize,long time){
		
		// firstSize goes to the end query unchanged. A null result becomes an empty list.
		List<PerformModel> l =PerformDB.getInstance().getPerformEndList(page, pageSize, firstSize, time);
		if(l==null){
			l=new ArrayList<PerformModel>();
		}
		return l;
	}
	
	
	/*****
	 * 
	 * 获取未使用的演出
	 * @param context
	 * @param isContain
	 * @param page
	 * @param pageSize
	 * @param time
	 * @param linistener
	 */
	public static void getNormalData(final Context context,Boolean isContain,final int page,final int pageSize,final long time,final OnHttpDbDataLinistener linistener){
		// Unlike getData, this path keeps no paging split. Local and network results both come
		// from the single getPerformNormalList query. Page 1 also fetches server time and, when
		// isContain is true, shows local rows on the caller's thread.
		if(page==1){
			getServerTime(context);
			//本地
			if(linistener != null && isContain){
				final List<PerformModel> l = getDbNormalPerformModel(page, pageSize, time);
				if(context != null && !((Activity) context).isFinishing()){
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(l != null){
								linistener.loadData(l, page, true);
							}
						}
					});
				}
			}
		}	
		//网络
		Map<String, String> params=new HashMap<String, String>();
		params.put("page", page+"");
		params.put("pageSize", pageSize+"");
		// The network reply follows the same save-then-reread pattern as getStartData, against the
		// unused-performance endpoint.
		HttpApi.get(context, Constant.QUERY_UNUSE_PERFORM_GROUP, params, new OnNetFinish() {
			
			private String reusltSuccess = null;
			@Override
			public void onSuccess(String result) {
				reusltSuccess = result;
			}
			
			public void onFinish() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						if(!StringUtils.isEmpty(reusltSuccess)){
							PerformTicketsModel model = (PerformTicketsModel) JsonUtils.getModel(reusltSuccess, PerformTicketsModel.class);
							if (model!=null  && model.getData()!=null && "0".equals(model.getCode())) { 
								PerformDB.getInstance().saveOrUpdate(model.getData());
							}
						}
						if(linistener!=null){
							// The page shown is re-read from the database after any save; it is
							// not taken from the reply.
							List<PerformModel> l=getDbNormalPerformModel(page, pageSize, time);
							if(context != null && !((Activity) context).isFinishing()){
								final List<PerformModel> finalList = l;
								((Activity) context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if(finalList != null){
											linistener.loadData(finalList, page, isNet);
										}
									}
								});
							}
						}
					}
				}).start();
			};
		
			@Override
			public void onFail(String result) {
				isNet = false;
			}
		});
	}
	
	private static List<PerformModel> getDbNormalPerformModel(int page, int pageSize,long time){
		List<PerformModel> l =PerformDB.getInstance().getPerformNormalList(page, pageSize,time);
		if(l==null){
			l=new ArrayList<PerformModel>();
		}
		return l;
	}
	
	
	
	/*****
	 * 根据演出获取座位
	 * @param perform_group_id
	 * @param type==0为全部
	 */
	public static void getAllTicketsByPerform_group_id(final Context context,final int page,final int pageSize,final String perform_group_id,final int type,final OnHttpDbDataLinistener linistener){
		//本地
		if(page ==1 && linistener != null){
			// Local rows for page 1 are shown whenever a listener is given; this method has no
			// isContain switch.
			final List<PerformModel> l = getDbAllTicketsByPerform_group_id(page, pageSize, type, perform_group_id);
			if(context != null && !((Activity) context).isFinishing()){
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(l != null){
							linistener.loadData(l, page, true);
						}
					}
				});
			}
		}	
		//网络
		Map<String, String> params=new HashMap<String, String>();
		params.put("page", page+"");
		params.put("pageSize", pageSize+"");	
		// type is not sent to the server. It only chooses which database query rebuilds the page
		// afterwards.
		params.put("perform_group_id", perform_group_id);
		
		HttpApi.get(context, Constant.QUERY_SEAT_GROUP, params, new OnNetFinish() {

			private String reusltSuccess = null;
			@Override
			public void onSuccess(String result) {
				reusltSuccess = result;
			}
			
			public void onFinish() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						if(!StringUtils.isEmpty(reusltSuccess)){
							// This reply parses as PerformTicketAllModel, not the
							// PerformTicketsModel used by the list methods, but it is saved
							// through the same PerformDB.saveOrUpdate.
							PerformTicketAllModel model = (PerformTicketAllModel) JsonUtils.getModel(reusltSuccess, PerformTicketAllModel.class);
							if (model!=null  && model.getData()!=null && "0".equals(model.getCode())) { 
								PerformDB.getInstance().saveOrUpdate(model.getData());
							}
						}
						if(linistener!=null){
							List<PerformModel> l=getDbAllTicketsByPerform_group_id(page, pageSize, type, perform_group_id);
							if(context != null && !((Activity) context).isFinishing()){
								final List<PerformModel> finalList = l;
								((Activity) context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if(finalList != null){
											linistener.loadData(finalList, page, isNet);
										}
									}
								});
							}
						}
					}
				}).start();
			};
			
			@Override
			public void onFail(String result) {
				Log.i("ruxing", "失败："+result);
				isNet=false;
			}
		});
	}
	
	/*****
	 * 根据演出获取座位，type==0为全部，type==1为未使用
	 * @param page
	 * @param pageSize
	 * @param type
	 * @param perform_group_id
	 * @return
	 */
	private static List<PerformModel> getDbAllTicketsByPerform_group_id(int page, int pageSize,int type,String perform_group_id){
		List<PerformModel> l = null;
		// Any type other than 0 or 1 runs no query and yields an empty list.
		if(type==0){
			l =PerformDB.getInstance().getPerformByPerform_group_idAll(page, pageSize,perform_group_id);
		}else if(type==1){
			l =PerformDB.getInstance().getPerformByPerform_group_idNormal(page, pageSize,perform_group_id);
		}
		if(l==null){
			l=new ArrayList<PerformModel>();
		}
		return l;
	}
	
	
	/***
	 * 数据同步，在新线程中执行
	 */
	public synchronized static void loadTicketsSyns(final Context context,final Boolean isDialog,final OnSetRequestDataLinistener linistener){
		// Unlike loadTicketsUpdataId, the dialog here is a local variable, so overlapping syncs
		// each own their own dialog.
		final PiaojiaProgressDialog dialog = isDialog ? new PiaojiaProgressDialog(context) : null;
		if(dialog != null){
			dialog.show();
		}
		// synchronized only guards starting the thread. The sync itself runs after this method has
		// returned.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocks this thread through every page of the update_id sync before the UI
				// callback below runs.
				againLoadTickets(context);
				// A null context skips both the dismiss and the complete() callback.
				if(context != null){
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(dialog != null && dialog.isShowing()){
								dialog.dismiss();
							}
							if(linistener != null){
								linistener.complete();
							}
						}
					});
				}
			}
		}).start();
	}
	

	
	/**********
	 * 加载最新门票，失败时可延时重试
	 */
	public synchronized static void loadTopTicketAndDown(final Boolean downTime){
		//静默加载门票
		UserData userData = DamaiShareperfence.getEntryForShare("user_data_shareprefence", UserData.class);
		String loginKey = DamaiShareperfence.getLoginKey();
		// Runs only when a stored user record and a login key both exist; otherwise nothing is
		// requested.
		if(userData!=null && loginKey!=null){
			// userId and merchant_token are written to preferences before the request thread
			// starts.
			PreferencesUtils.writeString(WalletSdk.mContext, "userId", String.valueOf(userData.usercode));
			PreferencesUtils.writeString(WalletSdk.mContext, "merchant_token", loginKey);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// loadTopTicket makes a blocking request, so it runs on this new thread. With
					// downTime true, a failure starts the delayed retries.
					Boolean isSuccess = loadTopTicket();
					if(!isSuccess && downTime){
						downTimeLodTicket();
					}
				}
				
				// Retries after 15 s, then 15 s, then 30 s, stopping at the first success.
				// Counting the first attempt, that is at most four tries over about 60 s of
				// waiting. Any exception, such as an interrupt, ends the retries silently.
				private void downTimeLodTicket(){
					try {
						Thread.sleep(15 * 1000);
						if(!loadTopTicket()){
							Thread.sleep(15 * 1000);
							if(!loadTopTicket()){
								Thread.sleep(30 * 1000);
								if(loadTopTicket()){
								}
							}
						}
					} catch (Exception e) {
					}
				}
			}).start();
		}
	}
	
	/**
	 * Fetches tickets newer than the stored "update_id_top" (default "0") and saves each ticket
	 * and its performance. It returns true only when a non-empty page with code "0" was saved and
	 * the first ticket's update_id became the new marker. Here the first item's id is kept, while
	 * savaTicketAll keeps the last. getSysn is a synchronous request.
	 */
	public synchronized static Boolean loadTopTicket(){
		Boolean isSuccess = false;
		String updateId = PreferencesUtils.getString(WalletSdk.mContext, "update_id_top", "0");
		
		Map<String , String> params = new HashMap<String, String>();
		params.put("update_id", updateId);
		
		String json = HttpApi.getSysn(Constant.NEW_TOP_VOUCHE, params);
		if(!StringUtils.isEmpty(json)){
			TicketsModel model = JSONObject.parseObject(json, TicketsModel.class);
			if (model!=null && model.getData()!=null && model.getData().size()>0 && "0".equals(model.getCode())) {
				try{
					List<TicketModel> l = model.getData();
					// Starts as "false", so the stored marker and isSuccess change only after an
					// id has been read from the first ticket.
					String maxUpdateId = "false";
					for (int i=0;i<l.size();i++) {
						TicketModel t = l.get(i);
						if(i==0){
							maxUpdateId = t.getUpdate_id();
						}
						PerformDB.getInstance().save(t.getPerformData());
						TicketDB.getInstance().saveOrUpdate(t);
					}
					if(!"false".equals(maxUpdateId)){
						PreferencesUtils.writeString(WalletSdk.mContext, "update_id_top", maxUpdateId);
						isSuccess = true;
					}
				}catch(Exception e){
				}
			}
		}
		return isSuccess;
	}
	
	/*****
	 * 循环同步
	 * @param context
	 */
	private static void againLoadTickets(Context context){
		StringBuilder sb = new StringBuilder();
		// Each call reads "update_id" afresh, and savaTicketAll advances it, so the recursion
		// walks forward page by page. Example: a page of 10 tickets returns 0 and repeats from the
		// tenth ticket's update_id; a page of 6 returns 1 and stops.
		String updateId = PreferencesUtils.getString(context, "update_id", "0");
		sb.append(Constant.DIFFERENT_DOWNLOAD).append("?").append("update_id=").append(updateId);
		String json = HttpApi.getSysn(sb.toString(), null);//同步网络请求，在新线程
		if(!StringUtils.isEmpty(json)){
			TicketsModel model = JSONObject.parseObject(json, TicketsModel.class);
			if (model!=null && model.getData()!=null && model.getData().size()>0 && "0".equals(model.getCode())) {
				// A finishing Activity halts the sync before saving. The cast requires an Activity
				// context.
				if(context != null && !((Activity) context).isFinishing()){
					if (savaTicketAll(context, model)==0) {
					//需要再次循环请求
						againLoadTickets(context);
					}
				}
			}
		}
	}
	
	/*****
	 * 请求数据并保存
	 * @param context
	 */
	public synchronized static void loadTicketsUpdataId(final Context context , OnSetRequestDataLinistener linistener){
		// Shorthand form that never shows a dialog.
		loadTicketsUpdataId(context, false, linistener);
	}
	public synchronized static void loadTicketsUpdataId(final Context context , final Boolean isDialog,final OnSetRequestDataLinistener linistener){
		String updateId = PreferencesUtils.getString(context, "update_id", "0");
		StringBuilder sb = new StringBuilder();
		sb.append(Constant.DIFFERENT_DOWNLOAD).append("?").append("update_id=").append(updateId);
		// A dialog already open is reused, as in the recursive calls below. A new one appears only
		// when isDialog is set and a listener exists.
		if(dialog == null && isDialog && linistener != null){
			dialog = new PiaojiaProgressDialog(context);
			dialog.show();
		}
		HttpApi.get(context, sb.toString(), new OnNetFinish() {
			@Override
			public void onSuccess(String json) {
				// A null body ends the handler without dismissing the dialog or calling
				// complete().
				if(json != null){
					TicketsModel model = JSONObject.parseObject(json, TicketsModel.class);
					if (model!=null && model.getData()!=null && model.getData().size()>0 && "0".equals(model.getCode())) {
						// Non-Activity contexts are accepted here; only a finishing Activity skips
						// the save.
						if(context != null && !(context instanceof Activity && ((Activity) context).isFinishing())){
							if (savaTicketAll(context, model)==0) {
								// A full page (savaTicketAll returned 0) requests the next page
								// and returns early. That leaves the dialog showing and complete()
								// for the final page.
								loadTicketsUpdataId(context, isDialog, linistener);
								return;
							}
						}else{
							// When the activity is finishing, the dialog is dismissed and the
							// reference dropped.
							if(dialog != null && dialog.isShowing()){
								dialog.dismiss();
							}
							dialog = null;
						}
					}
					// Reached after the last page, after an empty or non-"0" reply, or when the
					// Activity is finishing. complete() fires once for the whole chain.
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
					dialog = null;
					if(linistener != null){
						linistener.complete();
					}
				}
			}
			@Override
			public void onFail(String fail) {
				// A failure on any page ends the chain like the last page does. Tickets already
				// saved and the advanced update_id are kept.
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
				}
				dialog = null;
				if(linistener != null){
					linistener.complete();
				}
			}
		});
	}
	
	/*****
	 * 保存门票信息
	 * @param model
	 * @return
	 */
	public static int savaTicketAll(Context context,TicketsModel model){
		// Returns 0 when the page held at least 10 tickets, telling callers to request again. It
		// returns 1 when the page held fewer or anything threw. It also stores the reply's token
		// and moves "update_id" to the last ticket's id. Example: 10 tickets gives 0, 9 gives 1.
		int isStop=0;//0循环 1停止
		try {
			PreferencesUtils.writeString(context, "token", model.getToken());//写token
			List<TicketModel> l = model.getData();
			if(l.size()<10){
				isStop=1;
			}else{
				isStop=0;
			}
			String maxUpdateId = "false";
			for (int i=0;i<l.size();i++) {
				TicketModel t = l.get(i);
				// Overwritten on each pass, so the last ticket's update_id is the one stored.
				maxUpdateId = t.getUpdate_id();
				PerformDB.getInstance().save(t.getPerformData());
				TicketDB.getInstance().saveOrUpdate(t);
			}
			if(!"false".equals(maxUpdateId)){
				PreferencesUtils.writeString(context, "update_id", maxUpdateId);
			}
		} catch (Exception e) {
			// An exception stops the loop. Tickets saved before it stay saved, and update_id is
			// not advanced because it is written after the loop.
			isStop=1;
		}
		return isStop;
	}
	
	/**
	 * 根据voucher_id从列表获取detail
	 * 
	 * 演出信息 
	 * 
	 * @param context
	 * @param voucher_id
	 * @param finishListener
	 */
	public static void getDetailFromList(Context context,String voucher_id,OnNetDialogFinish finishListener ){
		// Sends one keyed parameter by GET and leaves the reply wholly to finishListener. The
		// detail methods below follow the same pattern and differ only in endpoint and key.
		Map<String , String> params = new HashMap<String, String>();
		params.put("voucher_id", voucher_id);
		HttpApi.get(context,Constant.DETAIL_FROM_LIST,params, finishListener);
	}
	
	/**
	 * 获取点击票得到的detail
	 * 
	 * 票的详细信息
	 * 
	 * @param context
	 * @param voucher_id
	 * @param finishListener
	 */
	public static void getDetailFromLId(Context context,String voucher_id,OnNetDialogFinish finishListener ){
		Map<String , String> params = new HashMap<String, String>();
		params.put("voucher_id", voucher_id);
		HttpApi.get(context,Constant.DETAIL_FROM_ID,params, finishListener);
	}
	
	/**
	 * 库存票收入流水
	 * 
	 * 票的详细信息
	 * 
	 * @param context
	 * @param transfer_form_id
	 * @param finishListener
	 */
	public static void getDetailFromIn(Context context,String transfer_form_id,OnNetDialogFinish finishListener ){
		// Keyed by transfer_form_id rather than voucher_id, as is getDetailFromOut.
		Map<String , String> params = new HashMap<String, String>();
		params.put("transfer_form_id", transfer_form_id);
		HttpApi.get(context,Constant.DETAIL_FROM_IN,params, finishListener);
	}
	
	/**
	 * 库存票支出流水
	 * 
	 * 票的详细信息
	 * 
	 * @param context
	 * @param transfer_form_id
	 * @param finishListener
	 */
	public static void getDetailFromOut(Context context,String transfer_form_id,OnNetDialogFinish finishListener ){
		Map<String , String> params = new HashMap<String, String>();
		params.put("transfer_form_id", transfer_form_id);
		HttpApi.get(context,Constant.DETAIL_FROM_OUT,params, finishListener);
	}
	
	/**
	 * 库存票 收入流水（按演出）
	 * 
	 * 票的详细信息
	 * 
	 * @param context
	 * @param perform_group_id
	 * @param finishListener
	 */
	public static void getDetailIDsFromIn(Context context,String perform_group_id,OnNetDialogFinish finishListener ){
		// Keyed by perform_group_id, giving records grouped by performance, as does
		// getDetailIDsFromOut.
		Map<String , String> params = new HashMap<String, String>();
		params.put("perform_group_id", perform_group_id);
		HttpApi.get(context,Constant.DETAIL_FROM_IDS_IN,params, finishListener);
	}
	
	/**
	 * 库存票 支出流水（按演出）
	 * 
	 * 票的详细信息
	 * 
	 * @param context
	 * @param perform_group_id
	 * @param finishListener
	 */
	public static void getDetailIDsFromOut(Context context,String perform_group_id,OnNetDialogFinish finishListener ){
		Map<String , String> params = new HashMap<String, String>();
		params.put("perform_group_id", perform_group_id);
		HttpApi.get(context,Constant.DETAIL_FROM_IDS_OUT,params, finishListener);
	}
	
	
	/*****
	 * 检测同步时间
	 * @param context
	 */
	public static void getServerTime(Context context){
		HttpApi.get(context,Constant.FETCH_SERVER_TIME,new OnNetFinish(){
			@Override
			public void onSuccess(String result) {
				BaseModel base=(BaseModel) JsonUtils.getModel(result, BaseModel.class);
				if(base!=null && base.getTime() !=null && "0".equals(base.getCode())){
					// compairTime is the server time minus the local clock. Example: server 5000
					// and local 3000 give 2000, so a positive value means the server is ahead.
					WalletSdk.compairTime = StringUtils.str2long(base.getTime()) - System.currentTimeMillis();
				}
			}
			@Override
			public void onFail(String result) {
			}
		});
	}
	
	/*****
	 *检测可用门票数量
	 *@param context
	 **/
	public static void getUsableTicketNumber(final Context context,final OnNetFinish finish){
		UserData userData = DamaiShareperfence.getEntryForShare("user_data_shareprefence", UserData.class);
		String loginKey = DamaiShareperfence.getLoginKey();
		// Same login check and preference writes as loadTopTicketAndDown. Without a user record
		// and login key, finish is never called.
		if(userData!=null && loginKey!=null){
			PreferencesUtils.writeString(WalletSdk.mContext, "userId", String.valueOf(userData.usercode));
			PreferencesUtils.writeString(WalletSdk.mContext, "merchant_token", loginKey);
			HttpApi.get(context, Constant.QUERY_AVAILABLE_VOUCHER_COUNT,finish);
		}
	}

}
