/*
 * Renders one row of a device-picker popup, with a text view for the device description followed
 * by an optional badge image, laid out horizontally and centered. setDev fills both children from
 * the DLNA API state, and onMeasure then limits the text width so the badge still fits beside it.
 * Both children are taken by position from the inflated layout, so setDev and onMeasure depend on
 * onFinishInflate having run first.
 */
package com.youku.player2.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.youku.multiscreen.Client;
import com.yunos.lego.LegoApp;
import com.yunos.tvhelper.ui.bridge.UiBridgeDef;
import com.yunos.tvhelper.ui.bridge.devs.DevsSort;
import com.yunos.tvhelper.utils.cfg.AppCfgs;
import com.yunos.tvhelper.youku.dlna.api.DlnaApi;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.util.LinkedList;
import java.util.List;

public class DlnaPopupItemView extends LinearLayout {

	private String tag() {
		return LogEx.tag(this);
	}

	public DlnaPopupItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		constructor();
	}

	public DlnaPopupItemView(Context context) {
		super(context);
		constructor();
	}

	public DlnaPopupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		constructor();
	}

	private void constructor() {
		setGravity(Gravity.CENTER);
		setOrientation(HORIZONTAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Guarded so the child lookup runs once; child 0 must be the TextView and child 1 the
		// ImageView, or the casts fail.
		if (!mOnFinishInflateCalled) {
			mOnFinishInflateCalled = true;
			mInfoView = (TextView) getChildAt(0);
			mLableView = (ImageView) getChildAt(1);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean validSpec = false;
		// The do-while(false) is a breakable block: any failed check jumps to the log below, and
		// the text keeps whatever max width it had before.
		do {
			if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY) {
				break;
			}

			int w = View.MeasureSpec.getSize(widthMeasureSpec);
			if (w <= 0) {
				break;
			}

			if (mLableView.getVisibility() != VISIBLE) {
				mInfoView.setMaxWidth(w - getPaddingLeft() - getPaddingRight());
				validSpec = true;
				break;
			}

			// Measuring with 0, 0 means UNSPECIFIED in both directions, which gives the badge its
			// natural size.
			mLableView.measure(0, 0);
			ViewGroup.MarginLayoutParams lp = ViewGroup.MarginLayoutParams.class.cast(mLableView.getLayoutParams());

			if (lp == null) {
				break;
			}

			// For an exact width of 400 px, 10 px padding on each side, a 40 px badge and an 8 px
			// left margin, the text may use 400 - 20 - 40 - 8 = 332 px.
			mInfoView.setMaxWidth(w - getPaddingLeft() - getPaddingRight() - mLableView.getMeasuredWidth() - lp.leftMargin);
			validSpec = true;
			break;

		} while (false);

		if (!validSpec) {
			LogEx.d(tag(), "invalid width spec: " + View.MeasureSpec.toString(widthMeasureSpec));
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setDev(Client dev) {
		// for dev mode,

		String info;
		// Dev mode shows a multi-line, pipe-joined string of name, manufacturer, model, source and
		// bucket, plus branding when present. Otherwise only the name is shown, on one line.
		boolean devDebug = AppCfgs.getInstance().isDevMode();
		boolean singleLine = !devDebug;

		if (!devDebug) {
			info = dev.getName();
		} else {
			String branding = DlnaApi.getInstance().branding().getBrandingDesc(dev);
			List<String> infos = new LinkedList<String>();
			infos.add(dev.getName());
			infos.add(dev.getManufacturer());
			infos.add(dev.getModel());
			infos.add(dev.getDevFrom());
			infos.add(String.valueOf(dev.getBucket()));
			if (StrUtil.isValidStr(branding)) {
				infos.add(branding);
			}
			info = TextUtils.join("|", infos);
		}

		// not available flag

		boolean devUnable = !DlnaApi.getInstance().devs().devs().contains(dev);
		if (devUnable) {
			info = LegoApp.ctx().getString(R.string.dlna_devs_not_available, info);
		}

		// info

		mInfoView.setText(info);
		mInfoView.setSingleLine(singleLine);

		// selected for screening target

		if (DlnaApi.getInstance().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
			mInfoView.setSelected(dev.equals(DlnaApi.getInstance().proj().req().instance));
		} else {
			mInfoView.setSelected(false);
		}

		// lable

		UiBridgeDef.DlnaDevLabel lable = devUnable ? UiBridgeDef.DlnaDevLabel.NONE : DevsSort.getInst().getDevLabel(dev);

		if (lable != UiBridgeDef.DlnaDevLabel.NONE) {
			if (lable == UiBridgeDef.DlnaDevLabel.NEW) {
				mLableView.setImageResource(R.drawable.dlna_dev_lable_new);
			} else if (lable == UiBridgeDef.DlnaDevLabel.RECOMMEND) {
				mLableView.setImageResource(R.drawable.dlna_dev_lable_recommend);
			} else if (lable == UiBridgeDef.DlnaDevLabel.USED) {
				mLableView.setImageResource(R.drawable.dlna_dev_lable_used);
			}

			mLableView.setVisibility(VISIBLE);
		} else {
			mLableView.setVisibility(GONE);
		}
	}

	private boolean mOnFinishInflateCalled;

	private TextView mInfoView;

	private ImageView mLableView;
}
