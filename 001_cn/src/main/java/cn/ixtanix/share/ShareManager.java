/*
 * Keeps one shared instance that shows a bottom popup panel of share ways for the current
 * activity. initNoShow reads the bundle into fields and a new ShareUtil, inflates the panel, wires
 * one click listener to six of its views and builds the PopupWindow; show then displays it at the
 * bottom of the root view. Each share button reports a click through UTHelper with its index and
 * title from the share_title array, then passes that title to ShareUtil.shareByWay. Every click
 * dismisses the panel, which also drops the window, so it must be built again before the next
 * show. onActivityResult forwards matching results to ShareUtil's static SSO handler.
 */
package cn.ixtanix.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.ixtanix.R;
import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.wxapi.ShareUtil;

import com.ali.auth.third.core.util.CommonUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @function 分享管理单例<br>
 */
public class ShareManager {

	/**
	 * Created on the first getInstance call and reused afterwards, so fields from the last init
	 * carry into the next one.
	 */
	private static ShareManager sShareManager;
	/**
	 * Null until initNoShow runs and again after dismiss closes it; show does nothing while it is
	 * null.
	 */
	private PopupWindow mPopWindow;
	private View mRootview;
	private View mContentView;
	/**
	 * The activity passed to the last init. The singleton keeps it and uses it for inflating,
	 * resources and toasts.
	 */
	private Activity mContext;
	/**
	 * Starts empty and is replaced only when a bundle has sinaSharePath. A later bundle without
	 * that key keeps the previous value, and projectId behaves the same way.
	 */
	private String mSinaSharePath = "";

	/*-------------------------分享相关start--------------------------*/
	/** 分享内容 **/
	private String[] mShareTitle;
	/** 分享数据 **/
	private String mTitle;
	private String mMessage;
	private String mImageurl = null;
	private String mProducturl;
	private String mFromWhere;
	/** 微信明星分享设置小图 **/
	private String mStarwxshareurl;
	/** 项目Id **/
	private long projectId;

	/** 新浪分享callback **/
	private static final int SINA_REQUESTCODE = 32973;
	/** 微信 **/
	private IWXAPI mWxApi;
	/** 分享的实际操作 **/
	private ShareUtil mShareUtil;
	/*-------------------------分享相关end--------------------------*/

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The buttons map to mShareTitle indices 0 to 3, in the order sina, wechat, alipay,
			// wechat circle. The same index goes to getShareClickBuild, so the share_title array
			// needs at least four entries.
			if (id == R.id.share_sina_btn) {
				UTHelper.getInstance().reportClick(
						DamaiUTKeyBuilder.getInstance().getShareClickBuild(projectId, mShareTitle[0], 0));
				mShareUtil.shareByWay(mShareTitle[0]);
			} else if (id == R.id.share_wechat_btn) {
				UTHelper.getInstance().reportClick(
						DamaiUTKeyBuilder.getInstance().getShareClickBuild(projectId, mShareTitle[1], 1));
				mShareUtil.shareByWay(mShareTitle[1]);
			} else if (id == R.id.share_alipay_btn) {
				UTHelper.getInstance().reportClick(
						DamaiUTKeyBuilder.getInstance().getShareClickBuild(projectId, mShareTitle[2], 2));
				mShareUtil.shareByWay(mShareTitle[2]);
			} else if (id == R.id.share_wechat_circle_btn) {
				// The circle share runs only when checkSharetype is true. Otherwise a toast is
				// shown and no click is reported, but the panel still closes below.
				if(mShareUtil.checkSharetype()){
					UTHelper.getInstance().reportClick(
							DamaiUTKeyBuilder.getInstance().getShareClickBuild(projectId, mShareTitle[3], 3));
					mShareUtil.shareByWay(mShareTitle[3]);
				}else{
					CommonUtils.toast(TextFormatUtil.getTextFormat(mContext, R.string.damai_share_circle_load_toast));
				}
			} else if (id == R.id.share_cancel_area) {

			} else if (id == R.id.share_cancel_btn) {

			}

			// Reached for every wired view, including both cancel views, which do nothing else.
			dismiss();
		}
	};

	public static ShareManager getInstance() {
		if (null == sShareManager) {
			sShareManager = new ShareManager();
		}
		return sShareManager;
	}

	public void init(Activity context, Bundle bundle, int showRootview) {
		// Anchors the window to the activity's decor view.
		init(context, bundle, context.getWindow().getDecorView());
	}

	/**
	 * 初始化分享window<br>
	 */
	public void init(Activity context, Bundle bundle, View showRootview) {
		initNoShow(context, bundle, showRootview);
		show();
	}

	/** Builds the share window as init does, without showing it: show() opens it. */
	public void initNoShow(Activity context, Bundle bundle, View showRootview) {
		// mContext must be set before initShareSetting and initShareContent, because both read it.
		mContext = context;
		mRootview = showRootview;

		initShareSetting();
		// With a null bundle this only toasts and returns, leaving mShareUtil as it was, which is
		// null on first use; show then does nothing.
		initShareContent(bundle);

		mContentView = LayoutInflater.from(mContext).inflate(R.layout.share_activity, null);
		// Every id must exist in share_activity, because setViewOnClickListener calls
		// setOnClickListener on each lookup without a null check.
		setViewOnClickListener(mContentView, R.id.share_wechat_btn, R.id.share_wechat_circle_btn, R.id.share_sina_btn,
				R.id.share_alipay_btn, R.id.share_cancel_btn, R.id.share_cancel_area);

		// The last argument makes the window focusable. It fills the whole screen, and the
		// background colour dims what lies behind the panel.
		mPopWindow = new PopupWindow(mContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopWindow.setAnimationStyle(R.style.share_popwindow_anim_style);
		mPopWindow.setTouchable(true);
		mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#8A000000")));
	}

	/** Shows extra beside the share ways, in the panel's extra row. */
	public void setExtraLayout(View extra) {
		// Needs mContentView from initNoShow. Earlier children are removed, so only one extra view
		// shows at a time; a view that already has a parent makes addView throw.
		ViewGroup extraLayout = (ViewGroup) mContentView.findViewById(R.id.share_extra_layout);
		extraLayout.removeAllViews();
		extraLayout.addView(extra);
		extraLayout.setVisibility(View.VISIBLE);
	}

	public void hideExtraLayout() {
		mContentView.findViewById(R.id.share_extra_layout).setVisibility(View.GONE);
	}

	public void showShareLayout() {
		mContentView.findViewById(R.id.share_ways_layout).setVisibility(View.VISIBLE);
	}

	public void hideShareLayout() {
		mContentView.findViewById(R.id.share_ways_layout).setVisibility(View.GONE);
	}

	private void initShareSetting() {
		mShareTitle = TextFormatUtil.getTextArray(mContext, R.array.share_title);
		mWxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
	}

	private void initShareContent(Bundle bundle) {
		if (null == bundle) {
			CommonUtils.toast(TextFormatUtil.getTextFormat(mContext, R.string.damai_sharesina_parameter_error_toast));
			return;
		}
		mTitle = bundle.getString("title");
		mMessage = bundle.getString("message");
		mImageurl = bundle.getString("imageurl");
		mProducturl = bundle.getString("producturl");
		mFromWhere = bundle.getString("fromWhere");

		if (bundle.containsKey("sinaSharePath")) {
			mSinaSharePath = bundle.getString("sinaSharePath");
		}

		// Unlike sinaSharePath and projectId, this is reset to null when the key is absent, so a
		// star image URL never carries into the next share.
		if (bundle.containsKey("starwxshareurl")) {
			mStarwxshareurl = bundle.getString("starwxshareurl");
		} else {
			mStarwxshareurl = null;
		}

		if (bundle.containsKey("projectId")) {
			projectId = bundle.getLong("projectId");
		}
		
		// 去掉分享文案末尾附带的链接
		if(!TextUtils.isEmpty(mMessage) && !TextUtils.isEmpty(mProducturl) && mMessage.contains(mProducturl)){
			mMessage = mMessage.substring(0, mMessage.indexOf(mProducturl));
		}
		
		mShareUtil = new ShareUtil(mContext, mFromWhere);
		// The overload that takes the star image URL is used only when that URL is non-empty.
		if(!TextUtils.isEmpty(mStarwxshareurl)){
			mShareUtil.initShareData(mTitle, mMessage, mImageurl, mProducturl, mSinaSharePath, mStarwxshareurl,
					projectId);
		}else{
			mShareUtil.initShareData(mTitle, mMessage, mImageurl, mProducturl, mSinaSharePath, projectId);
		}

	}

	private void setViewOnClickListener(View containerView, int... resIds) {
		for (int resId : resIds) {
			View v = containerView.findViewById(resId);
			v.setOnClickListener(mOnClickListener);
		}
	}

	public void show() {
		// Both must exist: mPopWindow is null after dismiss, and mShareUtil is null when
		// initialisation stopped at a null bundle on first use.
		if (mPopWindow != null && mShareUtil != null) {
			mPopWindow.showAtLocation(mRootview, Gravity.BOTTOM, 0, 0);
		}
	}

	public void dismiss() {
		// Only a showing window is dismissed and released. A window that was built but never shown
		// is kept.
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	/** The newer screens' steps of initNoShow: the share data, its channels, its actions, the panel. */
	public void initShareData(Activity context, Bundle bundle, View showRootview) {
		initNoShow(context, bundle, showRootview);
	}

	public void initChannels() {
		showShareLayout();
	}

	public void initActions() {
		hideExtraLayout();
	}

	public void setExtraView(View extra) {
		setExtraLayout(extra);
	}

	/** The extra action of a page (type, id, from): copies the shared page's link. */
	public View createExtraView(final android.content.Context context, int type, String id, int from) {
		// The click handler reads mProducturl only when clicked, so it copies the link of
		// whichever share was initialised last, and then closes the panel.
		android.widget.TextView copy = new android.widget.TextView(context);
		copy.setText("复制链接");
		copy.setPadding(24, 24, 24, 24);
		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
						.setPrimaryClip(android.content.ClipData.newPlainText("url", mProducturl));
				dismiss();
			}
		});
		return copy;
	}

	public void showSharePanel() {
		show();
	}

	/** Opens the share window over the given layout: init under the newer screens' name. */
	public void share(Activity context, Bundle bundle, int showRootview) {
		init(context, bundle, showRootview);
	}

	/** Hands a screen's activity result to the share that it started (sinaSsoHandler). */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		sinaSsoHandler(requestCode, resultCode, data);
	}

	/***
	 * 新浪授权 拦截onactivityresult
	 **/
	public void sinaSsoHandler(int requestCode, int resultCode, Intent data) {
		// Results with any other request code, or that arrive while ShareUtil.mSsoHandler is null,
		// are ignored.
		if (SINA_REQUESTCODE == requestCode && null != ShareUtil.mSsoHandler) {
			ShareUtil.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
