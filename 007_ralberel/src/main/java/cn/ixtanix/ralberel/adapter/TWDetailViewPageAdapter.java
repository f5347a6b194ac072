/*
 * Feeds a ViewPager with ticket-detail pages and fills one page at a time from a list of
 * TicketModel records. The pager hands out prebuilt LinearLayout containers from dataLists.
 * initView inflates a fresh item layout into the chosen container and derives a display code from
 * voucher type, voucher and transfer status, expiry, pageType and a transfer flag. It then calls
 * the matching Holder method, which combines section helpers (code, info, map link, description,
 * countdown and recipient, credential) and usually ends with setBotView, where bottom buttons are
 * wired to network requests. curPosition and curHolder are overwritten on each initView call, so
 * Holder code and asynchronous callbacks act on the page last initialized.
 */
package cn.ixtanix.ralberel.adapter;

import cn.ixtanix.common.util.DensityUtil;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.WalletSdk;
import cn.ixtanix.ralberel.activity.TWCardInfoActivity;
import cn.ixtanix.ralberel.activity.TWDetailActivity;
import cn.ixtanix.ralberel.activity.TWExplainActivity;
import cn.ixtanix.ralberel.activity.TWLocationMapActivity;
import cn.ixtanix.ralberel.activity.TWLookZxingActivity;
import cn.ixtanix.ralberel.activity.TWSearchUserActivity;
import cn.ixtanix.ralberel.controller.MainDataContraller;
import cn.ixtanix.ralberel.engine.Constant;
import cn.ixtanix.ralberel.impl.OnSetRequestDataLinistener;
import cn.ixtanix.ralberel.model.BaseModel;
import cn.ixtanix.ralberel.model.CardInfoModel;
import cn.ixtanix.ralberel.model.CardListModel;
import cn.ixtanix.ralberel.model.PerformModel;
import cn.ixtanix.ralberel.model.ReceiverFriendModel;
import cn.ixtanix.ralberel.model.TicketModel;
import cn.ixtanix.ralberel.net.HttpApi;
import cn.ixtanix.ralberel.net.OnNetDialogFinish;
import cn.ixtanix.ralberel.utils.DateUtils;
import cn.ixtanix.ralberel.utils.ImageLoad;
import cn.ixtanix.ralberel.utils.JsonUtils;
import cn.ixtanix.ralberel.utils.ScreenShotObserver;
import cn.ixtanix.ralberel.utils.StringUtils;
import cn.ixtanix.ralberel.utils.ToastUtils;
import cn.ixtanix.ralberel.utils.Utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Both lists are read with the same position, so listData must hold a TicketModel at every index
 * passed to initView.
 */
public class TWDetailViewPageAdapter extends PagerAdapter {

	/**
	 * Prebuilt page containers, one per pager page; getCount returns the size of this list, not of
	 * listData.
	 */
	private List<LinearLayout> dataLists;

	/**
	 * Only the value 2 changes behavior: it enables the extra transfer-state mapping in initView
	 * and makes setOnlyTime use the received-from wording instead of the given-to wording.
	 */
	public int pageType = 0; // 页面类型
	/**
	 * Written by initView and read later by the cancel-transfer callback and by the credential
	 * cache check in Holder.
	 */
	public int curPosition = 0; // 记录当前处于显示的第几张
	/**
	 * Page index whose default credential is held in currentCardInfo; -1 means none yet, so the
	 * first showZhengjianInfoView call always queries the server.
	 */
	private int currentPosition = -1; // 记录当前选择的证件，始终保持一个身份证
	private CardInfoModel currentCardInfo = null;
	/**
	 * Used both as Context and as the owning activity: callbacks call its getDetailFromId and
	 * getDetailFromIdVoucher_id to reload after transfer actions.
	 */
	TWDetailActivity mContext;
	/**
	 * LayoutInflater
	 */
	LayoutInflater mInflater;

	/**
	 * Ticket records, indexed in step with dataLists.
	 */
	public List<TicketModel> listData;

	/**
	 * Holder for the page last built by initView; replaced on every call, so refreshCardInfo and
	 * getCardInfo work on that page only.
	 */
	public Holder curHolder = null;

	/**
	 * Stores both lists as given, without copying them; the inflater is created from the activity.
	 */
	public TWDetailViewPageAdapter(TWDetailActivity context, List<TicketModel> list, List<LinearLayout> dataList) {
		this.dataLists = dataList;
		listData = list;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return dataLists.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the page view itself as the key
		// object.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes by position from dataLists rather than using the object argument; both refer to
		// the same container.
		container.removeView(dataLists.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Pages are only attached here; their content is filled separately by initView, so an
		// attached page stays empty until initView runs for its position.
		View view = dataLists.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	public void initView(int position) {
		// Shorthand for a normal build with no transfer override (isTransfer 0).
		initView(position, 0);
	}

	/**
	 * Rebuilds the page at position: picks show_type from voucher_type, derives a ticketStatus
	 * code, dispatches to a Holder method, then applies the background tint and the hide flags.
	 * Passing isTransfer 1 forces the cancel-transfer layout whatever the server status says.
	 */
	public void initView(int position, int isTransfer) {
		curPosition = position;
		LinearLayout parentView = dataLists.get(position);
		// Clearing first also keeps repeated calls from stacking several inflated items inside the
		// same container.
		parentView.removeAllViews(); // 之前初始化过一次，进入手机转赠，返回时要把之前的view 干掉

		View tmpViewHolder = mInflater.inflate(R.layout.tw_detail_item, null);
		parentView.addView(tmpViewHolder);
		final TicketModel model = listData.get(position);
		// Publishes the shown ticket through a static field of ScreenShotObserver, so that field
		// holds the ticket last passed through initView.
		ScreenShotObserver.ticketModel = model;
		curHolder = new Holder(tmpViewHolder);

		// Any voucher_type that str2int does not turn into 2 or 3 keeps show_type 1, the
		// physical-ticket layouts.
		int show_type = 1;
		switch (StringUtils.str2int(model.getVoucher_type())) {
		case 1:
			show_type = 1; // 实物票
			break;
		case 2:
			show_type = 2; // 兑换票
			break;
		case 3:
			show_type = 3; // 证件票
			break;
		default:
			break;

		}

		// A current time of 0 is treated as unknown: the ticket is then not marked expired,
		// however old its end time.
		long curTime;
		Boolean isExpired = false; // 过期
		curTime = DateUtils.getCurrentTimeMillis();
		if (curTime != 0) {
			if (curTime > model.getPerform_end_time()) {
				isExpired = true;
			}
		}

		// ticketStatus stays 0 for unlisted voucher statuses and for 002 without transfer type 1
		// or 3; 0 matches no dispatch branch, so such a page only gets the tint and hide flags
		// applied at the end.
		int ticketStatus = 0;
		if ("000".equals(model.getVoucher_status())) {
			if (!isExpired) {
				ticketStatus = 1; // 确认入场
			} else {
				ticketStatus = 2; // 演出已结束
			}
		} else if ("002".equals(model.getVoucher_status())) {
			String type = model.getTransfer_type();
			if (type != null && type.equals("1")) {
				ticketStatus = 3; // 取消转赠
			} else if (type != null && type.equals("3")) {
				ticketStatus = 4; // 取消出售
			} else {
				ticketStatus = 0;
			}
		} else if ("001".equals(model.getVoucher_status())) {
			ticketStatus = 5; // 已转出
		} else if ("100".equals(model.getVoucher_status())) { // 限时电子票
			ticketStatus = 6;

			// Status 100 stays 6 unless the perform id equals WalletSdk.taobaoChang and today's
			// GMT+8 date falls in the configured year and month, within the inclusive day range
			// taobaoDaylitter to taobaoDayBig; then it becomes 100.
			TimeZone tz = TimeZone.getTimeZone("GMT+8");
			Calendar cal = Calendar.getInstance(tz);
			int year = cal.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, hence the +1 before comparing with the configured
			// month.
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			if (model.getPerform_id().equals(WalletSdk.taobaoChang) && year == WalletSdk.taobaoYear
					&& month == WalletSdk.taobaoMonth) {
				if (day >= WalletSdk.taobaoDaylitter && day <= WalletSdk.taobaoDayBig) {
					ticketStatus = 100;
				}
			}

		} else if ("010".equals(model.getVoucher_status())) {
			ticketStatus = 7; // 已退票
		}

		// 有待领状态和待签收状态,这两种状态有相同的UI，所以做一个判断转换，下面直接判断3 4 状态
		if ("000".equals(model.getVoucher_status()) && pageType == 2) {
			if ("3".equals(model.transfer_status)) {
				ticketStatus = 10;
			} else if ("4".equals(model.transfer_status)) {
				ticketStatus = 11;
			}
		}
		// With pageType 2, 002 vouchers are remapped again: transfer_type 3 wins, then
		// transfer_status 1 to 4 maps to 8 or 3, 9, 10 and 11; other statuses keep the earlier
		// value. Example: transfer_type null, transfer_status 1 and from equal to "signle" give 8,
		// the confirm-receive layout.
		if ("002".equals(model.getVoucher_status()) && pageType == 2) {
			String type = model.getTransfer_type();
			if (type != null && type.equals("3")) {
				ticketStatus = 4; // 取消出售

			} else if ("1".equals(model.transfer_status)) {

				// TWDetailActivity.from is a static shared with the activity and must be non-null
				// here, since equals is called on it.
				if (TWDetailActivity.from.equals("signle")) {

					ticketStatus = 8;

				} else {
					ticketStatus = 3; // 转赠接收
				}
			} else if ("2".equals(model.transfer_status)) {
				ticketStatus = 9; // 过时未领

			} else if ("3".equals(model.transfer_status)) {
				ticketStatus = 10; // 待领取

			} else if ("4".equals(model.transfer_status)) {
				ticketStatus = 11; // 待签收
			}
		}
		// Applied last, so the transfer override beats every status derived above.
		if (isTransfer == 1) {
			ticketStatus = 3; // 取消转赠
		}

		// Physical tickets have a branch for every code except 0.
		if (show_type == 1) {
			if (ticketStatus == 1) {
				curHolder.showstatue11(model); // 确认入场
			} else if (ticketStatus == 2) {
				curHolder.showstatus12(model); // 演出结束
			} else if (ticketStatus == 6) {
				curHolder.showstatus16(model); // 已领用
			} else if (ticketStatus == 5) {
				curHolder.showstatus15(model); // 已转出
			} else if (ticketStatus == 7) {
				curHolder.showstatus17(model); // 已退票
			} else if (ticketStatus == 3) {
				curHolder.showstatus13(model);
			} else if (ticketStatus == 4) { // 取消出售
				curHolder.showstatus14(model);
			} else if (ticketStatus == 8) {
				curHolder.showstatus18(model);
			} else if (ticketStatus == 9) {
				curHolder.showstatus19(model);
			} else if (ticketStatus == 10) {
				curHolder.showstatus110(model);
			} else if (ticketStatus == 11) {
				curHolder.showstatus111(model);
			} else if (ticketStatus == 100) {
				curHolder.showstatue100(model);
			}

		} else if (show_type == 2) {
			if (ticketStatus == 1) {
				curHolder.showstatus21(model, show_type); // 兑换码
			} else if (ticketStatus == 2) {
				curHolder.showstatus12(model); // 演出结束
			} else if (ticketStatus == 7) {
				curHolder.showstatus17(model); // 已退票
			}

		} else if (show_type == 3) {
			if (ticketStatus == 1) {
				curHolder.showstatus31(model);
			} else if (ticketStatus == 2) {
				curHolder.showstatus32(model);
			} else if (ticketStatus == 3) {
				curHolder.showstatus33(model);
			} else if (ticketStatus == 6) {
				curHolder.showstatus36(model); // 已使用
			} else if (ticketStatus == 5) {
				curHolder.showstatus35(model); // 已转出
			} else if (ticketStatus == 7) {
				curHolder.showstatus37(model); // 已退票
			} else if (ticketStatus == 3) {
				curHolder.showstatus33(model);
			} else if (ticketStatus == 4) {
				curHolder.showstatus34(model);
			} else if (ticketStatus == 8) {
				curHolder.showstatus38(model);
			} else if (ticketStatus == 9) {
				curHolder.showstatus39(model);
			} else if (ticketStatus == 10) {
				curHolder.showstatus310(model);
			} else if (ticketStatus == 11) {
				curHolder.showstatus311(model);
			}

		}
		// Utils.isColorStr is checked first because Color.parseColor throws
		// IllegalArgumentException on a malformed color string.
		String color = model.getBackground();
		if (Utils.isColorStr(color)) {
			curHolder.rl_background_item.setBackgroundColor(Color.parseColor(color));
			curHolder.tw_detailiteminfoview_seat.setTextColor(Color.parseColor(color));
			// Each side image is decoded and tinted once, and the resulting bitmap is shared by
			// the four ImageViews on that side.
			Bitmap srcBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.tw_detail_left);
			Bitmap leftBitmap = Utils.getAlphaBitmap(srcBitmap, Color.parseColor(color));
			curHolder.iv_detail_left_one.setImageBitmap(leftBitmap);
			curHolder.iv_detail_left_two.setImageBitmap(leftBitmap);
			curHolder.iv_detail_left_third.setImageBitmap(leftBitmap);
			curHolder.iv_detail_left_four.setImageBitmap(leftBitmap);

			Bitmap srcBitmapRight = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.tw_detail_right);
			Bitmap RightBitmap = Utils.getAlphaBitmap(srcBitmapRight, Color.parseColor(color));
			curHolder.iv_detail_right_one.setImageBitmap(RightBitmap);
			curHolder.iv_detail_right_two.setImageBitmap(RightBitmap);
			curHolder.iv_detail_right_third.setImageBitmap(RightBitmap);
			curHolder.iv_detail_right_four.setImageBitmap(RightBitmap);

		}
		// Runs after the status method, so a pointNoShow of "1" hides the map link even when
		// setDuihuandianView made it visible.
		String isPoint = model.getPointNoShow();
		if(isPoint!=null&&"1".equals(isPoint)){
			curHolder.tw_detailitem_duihuandian.setVisibility(View.GONE);
		}
		// Likewise overrides the transfer entry that setBotView shows in the check-in case.
		String isTransferNoShow = model.getTransferNoShow();
		if(isTransferNoShow!=null&&"1".equals(isTransferNoShow)){
			curHolder.tw_detailitembot_zhuanzengview.setVisibility(View.GONE);
		}
		
	}
	
	public void refreshView(int position) {
	}

	/**
	 * ticket_view
	 * 
	 */
	public class Holder {
		/**
		 * Looks up the child views once from the inflated item; the show methods then only toggle
		 * visibility, text and listeners on these references.
		 */
		public Holder(View rootview) {
			rl_background_item = (RelativeLayout) rootview.findViewById(R.id.rl_background_item);
			tw_detailitem_topview = rootview.findViewById(R.id.tw_detailitem_topview);
			tw_detailitem_timeview = rootview.findViewById(R.id.tw_detailitem_timeview);
			tw_detailitemtime_day = (TextView) rootview.findViewById(R.id.tw_detailitemtime_day);
			tw_detailitemtime_hour = (TextView) rootview.findViewById(R.id.tw_detailitemtime_hour);
			tw_detailitemtime_min = (TextView) rootview.findViewById(R.id.tw_detailitemtime_min);
			tw_detailitemtime_title = (TextView) rootview.findViewById(R.id.tw_detailitemtime_title);
			tw_detailitem_ticketview = rootview.findViewById(R.id.tw_detailitem_ticketview);
			tw_detailitemticketview_codeimage = (ImageView) rootview.findViewById(R.id.tw_detailitemticketview_codeimage);
			tw_detailitemticketview_codetext1 = (TextView) rootview.findViewById(R.id.tw_detailitemticketview_codetext1);
			tw_detailitemticketview_codetext1 = (TextView) rootview.findViewById(R.id.tw_detailitemticketview_codetext1);
			tw_detailitemticketview_codetext2 = (TextView) rootview.findViewById(R.id.tw_detailitemticketview_codetext2);
			tw_detailitem_cardview = rootview.findViewById(R.id.tw_detailitem_cardview);

			tw_detailnameview = rootview.findViewById(R.id.tw_detailnameview);
			tw_detailitemcard_name = (TextView) rootview.findViewById(R.id.tw_detailitemcard_name);
			tw_detailitemcard_type = (TextView) rootview.findViewById(R.id.tw_detailitemcard_type);
			tw_detailitemcard_number = (TextView) rootview.findViewById(R.id.tw_detailitemcard_number);
			tw_detailtop_timeline = rootview.findViewById(R.id.tw_detailtop_timeline);
			tw_detailtop_nameview = rootview.findViewById(R.id.tw_detailtop_nameview);
			tw_detailtop_nameline = rootview.findViewById(R.id.tw_detailtop_nameline);
			tw_detailitem_infoview = rootview.findViewById(R.id.tw_detailitem_infoview);
			tw_detailiteminfoview_title = (TextView) rootview.findViewById(R.id.tw_detailiteminfoview_title);
			tw_detailiteminfoview_seat = (TextView) rootview.findViewById(R.id.tw_detailiteminfoview_seat);
			tw_detailiteminfoview_time = (TextView) rootview.findViewById(R.id.tw_detailiteminfoview_time);
			tw_detailiteminfoview_price = (TextView) rootview.findViewById(R.id.tw_detailiteminfoview_price);
			tw_detailiteminfoview_venue = (TextView) rootview.findViewById(R.id.tw_detailiteminfoview_venue);
			tw_detailitem_infoline1 = rootview.findViewById(R.id.tw_detailitem_infoline1);
			tw_detailshuomingline = rootview.findViewById(R.id.tw_detailshuomingline);
			tw_detailitem_duihuandian = rootview.findViewById(R.id.tw_detailitem_duihuandian);
			tw_detailitem_ticketdescript = rootview.findViewById(R.id.tw_detailitem_ticketdescript);
			tw_detailitem_ticketcode = rootview.findViewById(R.id.tw_detailitem_ticketcode);
			tw_detailitem_cardinfo = rootview.findViewById(R.id.tw_detailitem_cardinfo);
			tw_detailitemcardinfo_addinfo = rootview.findViewById(R.id.tw_detailitemcardinfo_addinfo);
			tw_detailitemcardinfo_personinfo = rootview.findViewById(R.id.tw_detailitemcardinfo_personinfo);
			tw_detailitemcardinfo_personname = (TextView) rootview.findViewById(R.id.tw_detailitemcardinfo_personname);
			tw_detailitemcardinfo_persontype = (TextView) rootview.findViewById(R.id.tw_detailitemcardinfo_persontype);
			tw_detailitemcardinfo_personcardid = (TextView) rootview.findViewById(R.id.tw_detailitemcardinfo_personcardid);
			tw_detailitem_botview = rootview.findViewById(R.id.tw_detailitem_botview);
			tw_detailitembot_btnstatus = (Button) rootview.findViewById(R.id.tw_detailitembot_btnstatus);
			tw_detailitembot_zhuanzengview = rootview.findViewById(R.id.tw_detailitembot_zhuanzengview);
			iv_detail_left_one = (ImageView) rootview.findViewById(R.id.iv_detail_left_one);
			iv_detail_right_one = (ImageView) rootview.findViewById(R.id.iv_detail_right_one);
			iv_detail_left_two = (ImageView) rootview.findViewById(R.id.iv_detail_left_two);
			iv_detail_right_two = (ImageView) rootview.findViewById(R.id.iv_detail_right_two);
			iv_detail_left_third = (ImageView) rootview.findViewById(R.id.iv_detail_left_third);
			iv_detail_right_third = (ImageView) rootview.findViewById(R.id.iv_detail_right_third);
			iv_detail_left_four = (ImageView) rootview.findViewById(R.id.iv_detail_left_four);
			iv_detail_right_four = (ImageView) rootview.findViewById(R.id.iv_detail_right_four);
		}

		RelativeLayout rl_background_item;
		/**
		 * detailitem_topview
		 */
		View tw_detailitem_topview;
		/**
		 * detailitem_timeview
		 */
		View tw_detailitem_timeview;
		/**
		 * detailitemtime_day
		 */
		TextView tw_detailitemtime_day;
		/**
		 * detailitemtime_hour
		 */
		TextView tw_detailitemtime_hour;
		/**
		 * detailitemtime_min
		 */
		TextView tw_detailitemtime_min;

		/**
		 * detailitemtime_title
		 */
		TextView tw_detailitemtime_title;
		/**
		 * detailitem_ticketview
		 */
		View tw_detailitem_ticketview;
		/**
		 * detailitemticketview_codeimage
		 */
		ImageView tw_detailitemticketview_codeimage;

		/**
		 * detailitemticketview_codetext1
		 */
		TextView tw_detailitemticketview_codetext1;

		/**
		 * detailitemticketview_codetext2
		 */
		TextView tw_detailitemticketview_codetext2;

		/**
		 * detailitem_cardview
		 */
		View tw_detailitem_cardview;

		/**
		 * detailnameview
		 */
		View tw_detailnameview;

		/**
		 * detailitemcard_name
		 */
		TextView tw_detailitemcard_name;
		/**
		 * detailitemcard_type
		 */
		TextView tw_detailitemcard_type;
		/**
		 * detailitemcard_number
		 */
		TextView tw_detailitemcard_number;
		View tw_detailtop_timeline;
		/**
		 * detailtop_nameview
		 */
		View tw_detailtop_nameview;

		/**
		 * detailtop_nameline
		 */
		View tw_detailtop_nameline;
		/**
		 * detailitem_infoview
		 */
		View tw_detailitem_infoview;
		/**
		 * detailiteminfoview_title
		 */
		TextView tw_detailiteminfoview_title;
		/**
		 * detailiteminfoview_seat
		 */
		TextView tw_detailiteminfoview_seat;
		/**
		 * detailiteminfoview_time
		 */
		TextView tw_detailiteminfoview_time;
		/**
		 * detailiteminfoview_price
		 */
		TextView tw_detailiteminfoview_price;
		/**
		 * detailiteminfoview_venue
		 */
		TextView tw_detailiteminfoview_venue;

		/**
		 * detailitem_infoline1
		 */
		View tw_detailitem_infoline1;
		View tw_detailshuomingline;
		/**
		 * detailitem_duihuandian
		 */
		View tw_detailitem_duihuandian;
		/**
		 * detailitem_ticketdescript
		 */
		View tw_detailitem_ticketdescript;
		/**
		 * detailitem_ticketcode
		 */
		View tw_detailitem_ticketcode;
		/**
		 * detailitem_cardinfo
		 */
		View tw_detailitem_cardinfo;
		/**
		 * detailitemcardinfo_addinfo
		 */
		View tw_detailitemcardinfo_addinfo;
		/**
		 * detailitemcardinfo_personinfo
		 */
		View tw_detailitemcardinfo_personinfo;
		/**
		 * detailitemcardinfo_personname
		 */
		TextView tw_detailitemcardinfo_personname;
		/**
		 * detailitemcardinfo_persontype
		 */
		TextView tw_detailitemcardinfo_persontype;
		/**
		 * detailitemcardinfo_personcardid
		 */
		TextView tw_detailitemcardinfo_personcardid;

		/**
		 * detailitem_botview
		 */
		View tw_detailitem_botview;
		/**
		 * detailitembot_btnstatus
		 */
		Button tw_detailitembot_btnstatus;
		/**
		 * 手机转赠
		 */
		View tw_detailitembot_zhuanzengview;

		/**
		 * 左下
		 */
		ImageView iv_detail_left_one;

		/**
		 * 右下
		 */
		ImageView iv_detail_right_one;

		/**
		 * 左下角第二个
		 */
		ImageView iv_detail_left_two;
		/**
		 * 右下角第二个
		 */
		ImageView iv_detail_right_two;

		/**
		 * 左下角第三个
		 */
		ImageView iv_detail_left_third;
		/**
		 * 右下角第三个
		 */
		ImageView iv_detail_right_third;

		/**
		 * 左下角第四个
		 */
		ImageView iv_detail_left_four;
		/**
		 * 右下角第四个
		 */
		ImageView iv_detail_right_four;

		PerformModel mPerformModel;

		/**
		 * 限时电子票
		 */
		public void showstatue100(final TicketModel model) {
			// Same code, info, map and description sections as check-in, but the bottom label is
			// shown on a disabled button instead of offering transfer.
			tw_detailitem_ticketview.setVisibility(View.VISIBLE);
			setticketView(model, null, null, 1);
			setinfoView(model);
			setDuihuandianView(model);
			setCodeshuomingView();
			setBotView("通票每日可使用一次", model);

		}

		/**
		 * 确认入场
		 */
		public void showstatue11(final TicketModel model) {
			// Shows the QR code with map link and description; setBotView then swaps the bottom
			// bar for the transfer entry.
			tw_detailitem_ticketview.setVisibility(View.VISIBLE);
			setticketView(model, null, null, 1);
			setinfoView(model);
			setDuihuandianView(model);
			setCodeshuomingView();
			setBotView("验票入场", model);
		}

		// 演出已结束
		public void showstatus12(TicketModel model) {
			// Ended tickets get a separate QR entry through setCodeerweimaView but not the main
			// code view; null is passed because the ended-state branch of setBotView reads no
			// model.
			setinfoView(model);
			setCodeshuomingView();
			setCodeerweimaView(model);// 二维码
			setBotView("演出已结束", null);
		}

		// 已领用
		public void showstatus16(TicketModel model) {
			setinfoView(model);
			setCodeshuomingView();// 兑换说明
			setCodeerweimaView(model);// 二维码
			setBotView("已使用", null);
		}

		// 已转出
		public void showstatus15(TicketModel model) {
			setinfoView(model);
			setCodeshuomingView();
			setBotView("已转出", null);
		}

		// 已退票
		public void showstatus17(TicketModel model) {
			setinfoView(model);
			setCodeshuomingView();
			setBotView("已退票", null);
		}

		// 取消转赠
		public void showstatus13(TicketModel model) {
			// Shows the countdown and recipient line before the info, then a cancel button bound
			// to model.transfer_form_id.
			setOnlyTime(model);
			setinfoView(model);
			setCodeshuomingView();
			setBotView("取消转赠", model);
		}

		// 取消出售
		public void showstatus14(TicketModel model) {
			// The sale label is shown on an enabled button, but setBotView attaches no click
			// listener for it.
			setOnlyTime(model);
			setinfoView(model);
			setCodeshuomingView();
			setBotView("正在出售", model);
		}

		public void showstatus18(TicketModel model) {
			setOnlyTime(model);
			setinfoView(model);
			// Hides the description link before setBotView sets up the confirm-receive button.
			tw_detailitem_ticketdescript.setVisibility(View.GONE);
			setBotView("确认接收", model);
		}

		// 过时未接收
		public void showstatus19(TicketModel model) {
			// Only the info section is filled; no bottom label is set for this case.
			setinfoView(model);
		}

		// 转赠过期
		public void showstatus110(TicketModel model) {
			// 已过期
			setinfoView(model);
			setCodeshuomingView();
			setBotView("已过期", null);
		}

		public void showstatus111(TicketModel model) {
			// 已取消
			setOnlyTime(model);
			setinfoView(model);
			setCodeshuomingView();
			setBotView("已取消", null);
		}

		/**
		 * 兑换码使用及其状态
		 */
		public void showstatus21(TicketModel model, int showTicketView) {// 兑换码UI
			// showTicketView comes from initView as show_type 2, which selects the exchange-code
			// rendering; no bottom button is set for exchange tickets.
			tw_detailitem_ticketview.setVisibility(View.VISIBLE);
			setticketView(model, model.exchange_code, model.cooperative_name, showTicketView);

			setinfoView(model);
			setCodeshuomingView();
		}

		/**
		 * 实名制使用状态及其界面（证件票）
		 */
		// 确认入场
		public void showstatus31(TicketModel model) {
			// setOnlyCard fills the credential row only when voucher_type is 3, which initView
			// already ensures for this group.
			setOnlyCard(model);
			setinfoView(model);
			setDuihuandianView(model);
			setCodeshuomingView();
			setBotView("验票入场", model);
		}

		// 演出已结束
		public void showstatus32(TicketModel model) {
			setOnlyCard(model);
			setinfoView(model);
			setDuihuandianView(model);
			setCodeshuomingView();
			// Unlike the plain ended layout, this still shows the map link and passes the model.
			setBotView("演出已结束", model);
		}

		// 已领用
		public void showstatus36(TicketModel model) {
			setOnlyCard(model);
			setinfoView(model);
			setCodeshuomingView();
			setBotView("已使用", model);
		}

		// 已转出
		public void showstatus35(TicketModel model) {
			setOnlyCard(model);
			setinfoView(model);
			setCodeshuomingView();
			setBotView("已转出", model);
		}

		// 已退票
		public void showstatus37(TicketModel model) {
			setOnlyCard(model);
			setinfoView(model);
			setCodeshuomingView();
			setBotView("已退票", model);
		}

		// 取消转赠
		public void showstatus33(TicketModel model) {// 待领用
			// showTimeCard combines the countdown with the credential row and resizes the card
			// view.
			showTimeCard(model);
			setinfoView(model);
			setCodeshuomingView();
			setBotView("取消转赠", model);

		}

		// 取消出售
		public void showstatus34(TicketModel model) {
			showTimeCard(model);
			setinfoView(model);
			setCodeshuomingView();
			setBotView("正在出售", model);
		}

		public void showstatus38(TicketModel model) {
			setOnlyTime(model);
			setinfoView(model);
			// Adds the receiver credential picker; getCardInfo reads the chosen identity from it
			// when the confirm button is pressed.
			showZhengjianInfoView(model);
			tw_detailitem_ticketdescript.setVisibility(View.GONE);
			setBotView("确认接收", model);
		}

		// 过时未接收
		public void showstatus39(TicketModel model) {
			setinfoView(model);
		}

		// 转赠过期
		public void showstatus310(TicketModel model) {
			// 已过期
			showTimeCard(model);
			// This expired variant shows no description link, unlike showstatus311.
			setinfoView(model);
			setBotView("已过期", null);
		}

		public void showstatus311(TicketModel model) {
			// 已取消
			showTimeCard(model);
			setinfoView(model);
			setCodeshuomingView();
			setBotView("已取消", null);
		}

		// 支持二维码和兑换码 type为1加载二维码 type为2加载兑换码
		public void setticketView(TicketModel model, String exchange_code, String exchange_name, final int type) {
			// Reset to visible first; it is hidden again below only for an empty exchange code.
			tw_detailitemticketview_codetext1.setVisibility(View.VISIBLE);
			tw_detailitemticketview_codeimage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, TWLookZxingActivity.class);
					intent.putExtra("ticket", model);
					// TWLookZxingActivity gets the model and a type extra of 2 for exchange codes
					// or 1 for any other type value.
					if (type == 2) {
						intent.putExtra("type", 2);// 兑换码跳转
					} else {
						intent.putExtra("type", 1);
					}
					mContext.startActivity(intent);
				}
			});
			if (type == 2) {
				// 2表示兑换码的票
				tw_detailitemticketview_codetext1.getPaint().setFakeBoldText(true);
				if (StringUtils.isEmpty(exchange_code)) {
					tw_detailitemticketview_codetext1.setVisibility(View.GONE);
				} else {
					tw_detailitemticketview_codetext1.setText("兑换码:" + exchange_code);
				}
				// Falls back to a fixed name when no cooperative name is given.
				String showName = StringUtils.isEmpty(exchange_name) ? "其它系统" : exchange_name;
				String tv2 = "(电子票由" + showName + "提供验票换票功能)";
				SpannableStringBuilder style = new SpannableStringBuilder(tv2);
				// The span starts at 5, the length of the fixed prefix before showName, and covers
				// exactly showName; with the 4-character fallback name it colors indices 5 up to 9
				// exclusive in 0xfffa1155.
				style.setSpan(new ForegroundColorSpan(0xfffa1155), 5, showName.length() + 5,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tw_detailitemticketview_codetext2.setText(style);
				// Exchange tickets load the image from getCheck_img; other types go through
				// ImageLoad.displayZxing with the whole model.
				ImageLoad.displayDeault(tw_detailitemticketview_codeimage, model.getCheck_img());
			} else {
				ImageLoad.displayZxing(tw_detailitemticketview_codeimage, model);
			}
		}

		public void setinfoView(TicketModel model) {
			// Seat text is the area, a space and the description, or just the description when the
			// area is empty; area "East" and description "Row 3" give "East Row 3".
			StringBuffer sb = new StringBuffer();
			if (!StringUtils.isEmpty(model.getSeat_area())) {
				sb.append(model.getSeat_area());
				sb.append(" ");
			}
			sb.append(model.getSeat_desc());
			String title = model.name;
			String seat = sb.toString();

			// Start time is turned into display text by DateUtils.str2Value; price is formatted by
			// Utils.formatTwoDouble with the yuan sign appended.
			String showtime = DateUtils.str2Value(model.perform_start_time);
			String price = Utils.formatTwoDouble(model.getPrice()) + "元";
			String venue = model.venue_name;

			tw_detailiteminfoview_title.setText(title);
			tw_detailiteminfoview_seat.setText(seat);
			tw_detailiteminfoview_time.setText(showtime);
			tw_detailiteminfoview_price.setText(price);
			tw_detailiteminfoview_venue.setText(venue);

		}

		public void setDuihuandianView(final TicketModel model) {
			// Made visible here; initView may hide it again afterwards through pointNoShow.
			tw_detailitem_duihuandian.setVisibility(View.VISIBLE);
			tw_detailitem_duihuandian.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, TWLocationMapActivity.class);
					// Only voucher_id is passed, under the extra name "id".
					intent.putExtra("id", model.voucher_id);
					mContext.startActivity(intent);
				}
			});

		}

		public void setCodeshuomingView() {
			// Opens the explanation screen with no extras, so its content does not depend on the
			// ticket.
			tw_detailitem_ticketdescript.setVisibility(View.VISIBLE);
			tw_detailitem_ticketdescript.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, TWExplainActivity.class);
					mContext.startActivity(intent);
				}
			});
		}

		/**
		 * 设置二维码
		 */
		public void setCodeerweimaView(final TicketModel model) {
			// Unlike the handler in setticketView, this intent carries no type extra.
			tw_detailitem_ticketcode.setVisibility(View.VISIBLE);
			tw_detailitem_ticketcode.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, TWLookZxingActivity.class);
					intent.putExtra("ticket", model);
					mContext.startActivity(intent);
				}
			});
		}

		/**
		 * 设置底部的一些按钮
		 */
		public void setBotView(final String msg, final TicketModel model) {
			// Dispatches on the exact label string, so callers must pass one of the literals
			// compared below; any other label changes nothing. The check-in, cancel-transfer and
			// confirm-receive branches read model in their click handlers, so those need a
			// non-null model. Check-in hides the status bar and shows the transfer entry instead.
			if (msg.equals("验票入场")) {
				tw_detailitem_botview.setVisibility(View.GONE);
				tw_detailitembot_zhuanzengview.setVisibility(View.VISIBLE);
				tw_detailitembot_zhuanzengview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {// 手机转赠
						// 判断该票是否可以转赠
						Map<String, String> map = new HashMap<String, String>();
						// Asks the server whether this voucher may be transferred before opening
						// user search; only a response code of "0" proceeds.
						map.put("voucher_id", model.voucher_id);
						HttpApi.get(mContext, Constant.TRANSFER_IS_ALLOW_TRANSFER, map, new OnNetDialogFinish(mContext) {
							@Override
							public void onSuccess(String response) {
								BaseModel baseModel = (BaseModel) JsonUtils.getModel(response, BaseModel.class);
								if (baseModel != null && baseModel.getCode().equals("0")) {
									Intent intent = new Intent(mContext, TWSearchUserActivity.class);
									// Started with request code 101, distinct from the 100 used by
									// the credential picker.
									intent.putExtra("id", model.voucher_id + "");
									((Activity) mContext).startActivityForResult(intent, 101);
								} else {
									// The server message is shown only when present; a null or
									// empty message gives no feedback.
									if (baseModel != null && !TextUtils.isEmpty(baseModel.getMsg())) {
										ToastUtils.showToast(mContext, baseModel.getMsg());
									}
								}
							}

							@Override
							public void onFail(String errMsg) {
								ToastUtils.showToast(mContext, R.string.tw_net_error);
							}
						});
					}
				});
			} else if (msg.equals("演出已结束") || msg.equals("已使用") || msg.equals("已转出") || msg.equals("已退票")
					|| msg.equals("已取消") || msg.equals("已过期") || msg.equals("过时未接收")) {
				tw_detailitem_botview.setVisibility(View.VISIBLE);
				// End-state labels are shown as they are, without changing the button's enabled
				// state or listener.
				tw_detailitembot_btnstatus.setText(msg);

				// 已过期显示为过时未接收
				if (msg.equals("已过期")) {
					// The expired label is displayed with the not-received wording instead.
					tw_detailitembot_btnstatus.setText("过时未接收");
				}
			} else if (msg.equals("取消转赠")) {
				tw_detailitem_botview.setVisibility(View.VISIBLE);
				tw_detailitembot_btnstatus.setText(msg);
				tw_detailitembot_btnstatus.setEnabled(true);
				tw_detailitembot_btnstatus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancelling is keyed by transfer_form_id, not voucher_id.
						Map<String, String> map = new HashMap<String, String>();
						map.put("transfer_form_id", model.transfer_form_id);
						HttpApi.post(mContext, Constant.TRANSFER_CANCEL_TRANSFER, map, new OnNetDialogFinish(mContext) {
							@Override
							public void onSuccess(String response) {
								// The local name model shadows the outer TicketModel parameter
								// inside this callback.
								BaseModel model = (BaseModel) JsonUtils.getModel(response, BaseModel.class);
								if (model != null && model.getCode().equals("0")) {
									// 从新刷新，并且刷新UI
									MainDataContraller.loadTicketsUpdataId(mContext,
											new OnSetRequestDataLinistener() {
												@Override
												public void complete() {
													// curPosition is read when the reload completes, so
													// it is the page last passed to initView, not
													// necessarily the one whose button was clicked.
													mContext.getDetailFromId(curPosition);
												}
											});
								} else {
									if (model != null && !TextUtils.isEmpty(model.getMsg())) {
										ToastUtils.showToast(mContext, model.getMsg());
									}
								}
							}

							@Override
							public void onFail(String errMsg) {
								ToastUtils.showToast(mContext, R.string.tw_net_error);
							}
						});
					}
				});
			} else if (msg.equals("正在出售")) {
				tw_detailitem_botview.setVisibility(View.VISIBLE);
				tw_detailitembot_btnstatus.setText(msg);
				tw_detailitembot_btnstatus.setEnabled(true);
				// The orange background marks the sale state; no listener is attached here.
				tw_detailitembot_btnstatus.setBackgroundResource(R.drawable.tw_shape_organge);
			} else if (msg.equals("确认接收")) {
				tw_detailitem_botview.setVisibility(View.VISIBLE);
				tw_detailitembot_btnstatus.setText(msg);
				tw_detailitembot_btnstatus.setEnabled(true);
				tw_detailitembot_btnstatus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// formData：transfer_form_id、credential_name、credential_type、credential_no、voucher_type
						CardInfoModel putModel = new CardInfoModel();
						// Credential tickets (voucher_type "3") need a selected receiver;
						// getCardInfo returns null while the person row is hidden, and the request
						// is then not sent.
						if (model.voucher_type.equals("3")) {
							CardInfoModel cardInfo = getCardInfo();
							if (cardInfo == null) {
								ToastUtils.showToast(mContext, "请选择接收人");
								return;
							}
							// Copied into a fresh model; the request then reads name and number
							// from putModel.
							putModel.copyInfo(cardInfo);
						}

						Map<String, String> map = new HashMap<String, String>();
						map.put("transfer_form_id", model.transfer_form_id);
						map.put("voucher_type", model.voucher_type);
						if (model.voucher_type.equals("3")) {
							// credential_type is fixed at "1", the same type used when querying
							// the user's credentials.
							map.put("credential_type", "1");
							map.put("credential_no", putModel.getIdentityNo());
							map.put("credential_name", putModel.getIdentityName());
						}

						HttpApi.post(mContext, Constant.RECEIVER_FRIEND_TRANSFER, map,
								new OnNetDialogFinish(mContext) {
									@Override
									public void onSuccess(String response) {
										ReceiverFriendModel model = (ReceiverFriendModel) JsonUtils.getModel(response,
												ReceiverFriendModel.class);
										if (model != null && model.getCode().equals("0")) {
											ToastUtils.showToast(mContext, "电子票已接收");
											// The detail reload uses the voucher id from the
											// response data rather than the one on the shown
											// ticket.
											String voucher_id = model.getData().getVoucher_id();
											mContext.getDetailFromIdVoucher_id(voucher_id); // 再要一次详情
										} else {
											if (model != null && !TextUtils.isEmpty(model.getMsg())) {
												ToastUtils.showToast(mContext, model.getMsg());
											}
										}
									}

									@Override
									public void onFail(String errMsg) {
										ToastUtils.showToast(mContext, R.string.tw_net_error);
									}
								});
					}
				});

			} else if (msg.equals("通票每日可使用一次")) {
				tw_detailitem_botview.setVisibility(View.VISIBLE);
				// Disabled, so the label serves as a notice only.
				tw_detailitembot_btnstatus.setEnabled(false);
				tw_detailitembot_btnstatus.setText(msg);
			}
		}

		/**
		 * 只显示时间以及对应的出行人, 待领用和待签收的样式
		 */
		public void setOnlyTime(TicketModel model) {
			tw_detailitem_timeview.setVisibility(View.VISIBLE);
			tw_detailtop_timeline.setVisibility(View.VISIBLE);

			// 待领取的票才显示传入时间的时间
			if ("1".equals(model.transfer_status)) {
				// end_of_perform_time is divided by 1000 and split into whole days, hours and
				// minutes; "93784000" gives 93784 s, so 1 day, 2 hours, 3 minutes. Long.parseLong
				// throws NumberFormatException on null or non-numeric text.
				long lastTime = Long.parseLong(model.end_of_perform_time) / 1000;
				int day = (int) lastTime / (24 * 60 * 60);
				int hour = (int) lastTime / (60 * 60) % 24;
				int min = (int) lastTime / (60) % 60;
				tw_detailitemtime_day.setText(day + "");
				tw_detailitemtime_day.setBackgroundResource(R.drawable.tw_timetext_pink_bg);
				tw_detailitemtime_hour.setText(hour + "");
				tw_detailitemtime_hour.setBackgroundResource(R.drawable.tw_timetext_pink_bg);
				tw_detailitemtime_min.setText(min + "");
				tw_detailitemtime_min.setBackgroundResource(R.drawable.tw_timetext_pink_bg);
			} else {
				// Any other transfer status shows zeros on gray backgrounds.
				tw_detailitemtime_day.setText(0 + "");
				tw_detailitemtime_day.setBackgroundResource(R.drawable.tw_timetext_gray);
				tw_detailitemtime_hour.setText(0 + "");
				tw_detailitemtime_hour.setBackgroundResource(R.drawable.tw_timetext_gray);
				tw_detailitemtime_min.setText(0 + "");
				tw_detailitemtime_min.setBackgroundResource(R.drawable.tw_timetext_gray);
			}

			// The fallback name is written into the model itself, so it stays on the TicketModel
			// after this call.
			if (TextUtils.isEmpty(model.user_name)) {
				model.user_name = "麦子";
			}
			StringBuffer stringBu = new StringBuffer();
			// pageType 2 reads as received-from, any other value as given-to.
			if (pageType == 2) {
				stringBu.append("电子票来自于        ");
			} else {
				stringBu.append("电子票赠送给        ");
			}
			stringBu.append(model.user_name);
			if (!TextUtils.isEmpty(model.user_mobile)) {
				String user_mobile = model.user_mobile;
				stringBu.append("(");
				// Eleven-digit numbers keep the first three and last four digits: "12345678901"
				// becomes "123****8901".
				if (user_mobile.length() == 11) {
					stringBu.append(user_mobile.substring(0, 3) + "****" + user_mobile.substring(7));
				} else if (user_mobile.length() > 3) {
					stringBu.append(user_mobile.substring(0, 3));
					int min = user_mobile.length() > 7 ? 7 : user_mobile.length();
					for (int j = min; j > 3; j--) {
						stringBu.append("*");
					}
					if (user_mobile.length() > 7) {
						stringBu.append(user_mobile.substring(7, user_mobile.length()));
					}
				} else {
					stringBu.append(user_mobile);
				}
				stringBu.append(")");
			}
			tw_detailitemtime_title.setText(stringBu);
		}

		/**
		 * 只显示证件
		 */
		public void setOnlyCard(TicketModel model) {
			// Has no effect unless voucher_type parses to 3.
			if (StringUtils.str2int(model.getVoucher_type()) == 3) {
				tw_detailtop_nameview.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(model.credential_name)) {
					// An empty credential name shows a single asterisk.
					tw_detailitemcard_name.setText("*");
				} else {
					tw_detailitemcard_name.setText(model.credential_name);
				}
				tw_detailitemcard_number.setText(model.credential_no);
				tw_detailitemcard_type.setText(StringUtils.getCredential_type(model.credential_type));
			}
		}

		public void showTimeCard(TicketModel model) {
			setOnlyTime(model);
			setOnlyCard(model);
			tw_detailtop_nameline.setVisibility(View.VISIBLE);
			// Width -1 is MATCH_PARENT; the 100 dp height and 5 dp top margin are converted to
			// pixels for the device density.
			android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-1, DensityUtil
					.dip2px(mContext, 100));
			params.setMargins(0, DensityUtil.dip2px(mContext, 5), 0, 0);
			tw_detailitem_cardview.setLayoutParams(params);
			tw_detailitem_cardview.setBackgroundColor(mContext.getResources().getColor(R.color.tw_color_f8f9fd));
		}

		/**
		 * 证件票接收票-传入人的属性 1.是否有接收人的信息 2.如果没有，点击出行人添加，跳转到添加出行人界面 3.如果有直接显示传入人的信息
		 */
		public void showZhengjianInfoView(final TicketModel model) {
			// 出行人需要做跳转
			tw_detailitemcardinfo_addinfo.setOnClickListener(new View.OnClickListener() {
				// Both the add row and the person row open the same credential picker with request
				// code 100.
				@Override
				public void onClick(View v) {
					((Activity) mContext).startActivityForResult(new Intent(mContext, TWCardInfoActivity.class), 100);
				}
			});
			tw_detailitemcardinfo_personinfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((Activity) mContext).startActivityForResult(new Intent(mContext, TWCardInfoActivity.class), 100);
				}
			});

			// Cache hit: the default credential was already fetched for this page, so the stored
			// card is shown without a request. When the earlier lookup found no default card,
			// currentPosition was not set, so the query runs again.
			if (currentPosition == curPosition) {// 说明查询过
				if (currentCardInfo != null) {
					tw_detailitem_cardinfo.setVisibility(View.VISIBLE);
					tw_detailitemcardinfo_personinfo.setVisibility(View.VISIBLE);
					tw_detailitemcardinfo_personname.setText(currentCardInfo.getIdentityName());
					tw_detailitemcardinfo_personcardid.setTag(currentCardInfo.getIdentityNo());
					tw_detailitemcardinfo_personcardid.setText(currentCardInfo.getMaskedIdentityNo());
					String status = currentCardInfo.getDefaultStatus();
					if (status.equals("1")) {
						tw_detailitemcardinfo_persontype.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// Queries the user's credentials of type "1" and picks the first with
				// defaultStatus "1"; both rows are hidden first so only the outcome below decides
				// which one appears.
				Map<String, String> map = new HashMap<String, String>();
				map.put("credential_type", "1");
				HttpApi.get(mContext, Constant.QUERY_FIND_CUSTOMERS, map, new OnNetDialogFinish(mContext) {
					@Override
					public void onSuccess(String response) {
						Log.i("walletdev", "结果是成功：");
						tw_detailitem_cardinfo.setVisibility(View.VISIBLE);
						tw_detailitemcardinfo_personinfo.setVisibility(View.GONE);
						tw_detailitemcardinfo_addinfo.setVisibility(View.GONE);
						CardListModel model = (CardListModel) JsonUtils.getModel(response, CardListModel.class);
						// A missing or empty list shows the add row.
						if (model.getData() != null && model.getData().size() > 0) {
							List<CardInfoModel> list = model.getData();
							// 取默认证件
							CardInfoModel cardInfo = null;
							for (int i = 0; i < list.size(); i++) {
								if ("1".equals(list.get(i).getDefaultStatus())) {
									cardInfo = list.get(i);
									break;
								}
							}
							if (cardInfo != null) { // 赋值显示
								// Caches only when a default card is found, tying it to
								// curPosition as it stands when the response arrives.
								currentPosition = curPosition;
								currentCardInfo = cardInfo; // 保存默认证件
								tw_detailitemcardinfo_personinfo.setVisibility(View.VISIBLE);
								tw_detailitemcardinfo_persontype.setVisibility(View.VISIBLE);
								tw_detailitemcardinfo_personname.setText(cardInfo.getIdentityName());
								tw_detailitemcardinfo_personcardid.setTag(cardInfo.getIdentityNo());
								tw_detailitemcardinfo_personcardid.setText(cardInfo.getMaskedIdentityNo());
							} else { // 说明还没有默认证件
								tw_detailitemcardinfo_addinfo.setVisibility(View.VISIBLE);
							}
						} else { // 没有证件，请添加证件
							tw_detailitemcardinfo_addinfo.setVisibility(View.VISIBLE);
						}
					}

					// On failure no view is changed, so the credential section keeps its state
					// from inflation.
					@Override
					public void onFail(String errMsg) {

					}
				});
			}
		}

		/**
		 * Updates the cache and the person row of the current holder; currentPosition is left
		 * unchanged, so the cache check in showZhengjianInfoView still depends on the earlier
		 * default lookup.
		 */
		public void refreshCardInfo(CardInfoModel cardInfo) {
			currentCardInfo = cardInfo;

			tw_detailitemcardinfo_personinfo.setVisibility(View.VISIBLE);
			tw_detailitemcardinfo_addinfo.setVisibility(View.GONE);
			// The default badge follows the card's defaultStatus and is shown only for "1".
			if (cardInfo.getDefaultStatus().equals("1")) {
				tw_detailitemcardinfo_persontype.setVisibility(View.VISIBLE);
			} else {
				tw_detailitemcardinfo_persontype.setVisibility(View.GONE);
			}
			tw_detailitemcardinfo_personname.setText(cardInfo.getIdentityName());
			// The full identity number is kept in the tag and the masked one in the text, so
			// getCardInfo can send the full number.
			tw_detailitemcardinfo_personcardid.setTag(cardInfo.getIdentityNo());
			tw_detailitemcardinfo_personcardid.setText(cardInfo.getMaskedIdentityNo());
		}

		public CardInfoModel getCardInfo() {
			// Builds the receiver from what the views hold rather than from currentCardInfo;
			// returns null while the person row is GONE, which stops confirm-receive for
			// credential tickets.
			CardInfoModel model = null;
			if (tw_detailitemcardinfo_personinfo.getVisibility() != View.GONE) {
				model = new CardInfoModel();
				model.setIdentityName(tw_detailitemcardinfo_personname.getText().toString());
				model.setIdentityNo((String) tw_detailitemcardinfo_personcardid.getTag());
			}
			return model;
		}
	}
}
