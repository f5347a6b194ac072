/*
 * Confirms handing a ticket to another member. It takes the voucher id ("id") and the chosen
 * recipient ("model") from the intent and closes at once if the recipient is missing.
 * getSendFriendInfo first refreshes tickets through MainDataContraller, then fetches the
 * recipient's profile and fills the SendFriendModel with it and the local ticket record, which the
 * screen displays. Tapping ll_submit calls sendFirends, which sends the transfer. On success it
 * refreshes tickets again, marks the local ticket, returns it with RESULT_OK and finishes.
 */
package cn.ixtanix.ralberel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.base.BaseActivity;
import cn.ixtanix.ralberel.controller.MainDataContraller;
import cn.ixtanix.ralberel.db.TicketDB;
import cn.ixtanix.ralberel.engine.Constant;
import cn.ixtanix.ralberel.impl.OnSetRequestDataLinistener;
import cn.ixtanix.ralberel.model.BaseModel;
import cn.ixtanix.ralberel.model.RecordModel;
import cn.ixtanix.ralberel.model.SendFriendModel;
import cn.ixtanix.ralberel.model.TicketModel;
import cn.ixtanix.ralberel.model.UserSearchModel;
import cn.ixtanix.ralberel.net.HttpApi;
import cn.ixtanix.ralberel.net.OnNetDialogFinish;
import cn.ixtanix.ralberel.net.OnNetFinish;
import cn.ixtanix.ralberel.utils.ImageLoad;
import cn.ixtanix.ralberel.utils.JsonUtils;
import cn.ixtanix.ralberel.view.PiaojiaProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认赠送会友
 * 
 */
public class TWSendFriendActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Voucher to transfer, taken from the "id" extra and sent with the transfer request.
	 */
	private String voucher_id;
	/**
	 * The recipient's ids, both copied from userSearchModel and sent with both requests.
	 */
	private String user_id;
	private String merchant_id;
	/**
	 * Holds the recipient's details and the ticket's display fields for the views below.
	 */
	SendFriendModel model;
	
	private ImageView iv_head;
	private TextView tv_name;
	private TextView tv_phone;
	
	private TextView tv_ticket_name;
	private TextView tv_ticket_venue;
	private TextView tv_ticket_time;
	private TextView tv_ticket_seat;
	private TextView tv_ticket_type;
	private TextView tv_ticket_price;
	private ImageView iv_ticket_image;
	
	private LinearLayout ll_show;
	private LinearLayout ll_submit;
	
	private UserSearchModel userSearchModel;
	
	@Override
	protected View setContentView() {
		return mInflater.inflate(R.layout.tw_activity_send_friend, null);
	}

	@Override
	protected void findViews() {
		tv_base_title.setText("确认转赠");
		voucher_id = getIntent().getStringExtra("id");
		userSearchModel = (UserSearchModel) getIntent().getSerializableExtra("model");
		// The user id and merchant id come from this model, so the screen cannot work without it.
		if(userSearchModel == null){
			finish();
			return;
		}
		model = new SendFriendModel();
		user_id = userSearchModel.getUser_id();
		merchant_id = userSearchModel.getMerchant_id();
		// The request's callbacks write to the views found below, so those views must be assigned
		// before any callback runs.
		getSendFriendInfo();
		
		ll_submit = (LinearLayout) childView.findViewById(R.id.ll_submit);
		ll_show = (LinearLayout) childView.findViewById(R.id.ll_show);
		iv_head = (ImageView) childView.findViewById(R.id.iv_head);
		iv_ticket_image = (ImageView) childView.findViewById(R.id.iv_ticket_image);
		tv_name = (TextView) childView.findViewById(R.id.tv_name);
		tv_phone = (TextView) childView.findViewById(R.id.tv_phone);
		tv_ticket_type = (TextView) childView.findViewById(R.id.tv_ticket_type);
		tv_ticket_name = (TextView) childView.findViewById(R.id.tv_ticket_name);
		tv_ticket_venue = (TextView) childView.findViewById(R.id.tv_ticket_venue);
		tv_ticket_time = (TextView) childView.findViewById(R.id.tv_ticket_time);
		tv_ticket_seat = (TextView) childView.findViewById(R.id.tv_ticket_seat);
		tv_ticket_price = (TextView) childView.findViewById(R.id.tv_ticket_price);
		
		ll_submit.setOnClickListener(this);
	}
	
	private void getSendFriendInfo() {
		MainDataContraller.loadTicketsUpdataId(TWSendFriendActivity.this, true,new OnSetRequestDataLinistener() {
			@Override
			public void complete() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("merchant_user_id", user_id);
				params.put("to_merchant_id", merchant_id);
				HttpApi.get(TWSendFriendActivity.this, Constant.TRANSFER_TO_TRANSFER,
						params, new OnNetDialogFinish(TWSendFriendActivity.this) {
							@Override
							public void onSuccess(String result) {
								RecordModel recordModel = (RecordModel) JsonUtils
										.getModel(result, RecordModel.class);
								if ((recordModel != null)
										&& (recordModel.getCode().equals("0"))) {
									ll_show.setVisibility(View.VISIBLE);
										RecordModel.DataEntry dataEntry = recordModel.getData();


									model.setHead_name(dataEntry.getUser_name());
									model.setHead_phone(dataEntry.getUser_mobile());
									model.setHead_photo_img(dataEntry.getUser_pic());
									// Ticket details come from the local database by voucher id,
									// not from this reply.
									TicketModel ticketModel = TicketDB.getInstance().getVouch_idTicket(voucher_id);
									model.setTicketInfo(ticketModel);
											
									ImageLoad.displayHead(iv_head,
											model.getHead_photo_img());
									ImageLoad
											.display(iv_ticket_image, model.getTicket_img());
									tv_name.setText(model.getHead_name());
									tv_phone.setText(model.getHead_phone());
									tv_ticket_type.setText(model.getTicket_type());
									tv_ticket_name.setText(model.getTicket_name());
									tv_ticket_venue.setText(model.getTicket_venue());
									tv_ticket_time.setText(model.getTicket_time());
									tv_ticket_seat.setText(model.getTicket_seat());
									tv_ticket_price.setText(model.getTicket_price());
									
								} else {
									if (recordModel != null) {
										toast(recordModel.getMsg());
									}
								}
							}
							@Override
							public void onFail(String result) {
								toastFail();
								// On network failure the details area is hidden, so no partial
								// data is shown.
								ll_show.setVisibility(View.GONE);
							}
						});
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_submit:
			sendFirends();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 发送会友请求；
	 */
	private void sendFirends() {
		// The dialog stays up for the whole transfer. Each ending path dismisses it: success after
		// the reload, an error code, or a network failure.
		final PiaojiaProgressDialog dialog = new PiaojiaProgressDialog(
				mContext);
		dialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("merchant_user_id", user_id);
		params.put("to_merchant_id", merchant_id);
		params.put("voucher_id", voucher_id);
		HttpApi.get(mContext, Constant.LAUNCH_FRIEND_TRANSFER, params,
				new OnNetFinish() {

					@Override
					public void onSuccess(String result) {

						BaseModel bm = (BaseModel) JsonUtils.getModel(result,
								BaseModel.class);
						// Only on success is the ticket list reloaded, so the local database
						// reflects the server before the result is returned.
						if ((bm != null) && (bm.getCode().equals("0"))) {
							// 重新获取服务端电子票 并显示
							MainDataContraller.loadTicketsUpdataId(
									mContext, new OnSetRequestDataLinistener() {
										@Override
										public void complete() {
											if (dialog != null && dialog.isShowing()) {
												dialog.dismiss();
											}
											TicketModel ticketModel = TicketDB.getInstance().getVouch_idTicket(voucher_id);
											if(ticketModel != null){
												// Sets status "002" locally and saves it only if the
												// record does not already have it, so the caller
												// sees the new status even when the reload did not
												// change it.
												if(!ticketModel.getVoucher_status().equals("002")){
													ticketModel.setVoucher_status("002");
													TicketDB.getInstance().saveOrUpdate(ticketModel, false);
												}
											}
											toast("操作成功");
											// The refreshed ticket goes back to the caller under
											// "ticket"; it is null if no local record matched the
											// voucher id.
											setResult(RESULT_OK, new Intent().putExtra("ticket", ticketModel));
											finish();
										}
									});
						} else {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							if (bm != null) {
								toast(bm.getMsg());
							}
						}
					}
					@Override
					public void onFail(String result) {
						// On failure the screen stays open, so the user can tap submit again.
						toastFail();
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
	}
}
