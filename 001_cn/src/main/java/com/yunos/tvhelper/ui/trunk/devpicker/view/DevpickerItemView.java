/*
 * Shows one row of the device picker: a TV icon, the device's info text, an optional label icon, a
 * selection marker and an optional top divider. setDev fills the row from a DLNA client. It
 * compares the client with the current device list and with the device of the active projection
 * request. Those checks decide the "not available" text, the selected states, whether the label
 * appears and whether the marker is visible. onMeasure caps the info text's width so the other
 * parts still fit in an exact-width row. onDraw paints the divider when setNeedDivider has turned
 * it on.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtil;
import com.youku.multiscreen.Client;
import com.yunos.lego.LegoApp;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.util.LinkedList;
import java.util.List;

import tb.DebugConfig;
import tb.DevLabelMgr;

public class DevpickerItemView extends LinearLayout {

    private boolean mOnFinishInflateCalled;
    private ImageView mTvIconView;
    private TextView mInfoView;
    private ImageView mLabelView;
    private ImageView mSelectView;
    private boolean mNeedDivider;
    /**
     * Loaded once per instance from the application context; drawn along the top edge only while
     * mNeedDivider is set.
     */
    private Drawable mDividerDrawable = LegoApp.ctx().getResources().getDrawable(R.drawable.divider_default);
    /**
     * Reused by every onDraw call, so drawing allocates no new Rect.
     */
    private Rect mRect = new Rect();

    private String tag() {
        return LogUtil.tagOf(this);
    }

    public DevpickerItemView(Context context) {
        super(context);
        constructor();
    }

    public DevpickerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public DevpickerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor();
    }

    private void constructor() {
        // LinearLayout skips onDraw by default; clearing this flag lets the divider be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The flag keeps the child lookups to one pass.
        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;

            mTvIconView = (ImageView)findViewById(R.id.devpicker_tv_icon);
            mInfoView = (TextView)findViewById(R.id.devpicker_dev_info);
            mLabelView = (ImageView)findViewById(R.id.devpicker_dev_label);
            mSelectView = (ImageView)findViewById(R.id.devpicker_dev_selected);
        }
    }

    // Limits the info text width so that the icon, label and selection marker still fit.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an EXACTLY width greater than zero is used. Otherwise the info text keeps its
        // previous max width, and a warning is logged before the normal measure.
        boolean bValidWidthSpec = true;

        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            bValidWidthSpec = false;

        } else {
            int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (totalWidth <= 0) {
                bValidWidthSpec = false;

            } else {
                if (mLabelView.getVisibility() == View.VISIBLE) {
                    // Measures the label with unspecified specs to get its natural width. The icon
                    // and marker are not measured here, so their widths are the ones they hold at
                    // this point.
                    mLabelView.measure(0, 0);

                    // The do-while(false) lets any child without margin params break out, skipping
                    // setMaxWidth and flagging the spec as invalid.
                    do {
                        int tmp;

                        MarginLayoutParams labelLp =
                            (MarginLayoutParams)mLabelView.getLayoutParams();
                        if (null == labelLp) {
                            bValidWidthSpec = false;
                            break;
                        }

                        tmp =
                            mLabelView.getMeasuredWidth() + labelLp.leftMargin + labelLp.rightMargin;

                        MarginLayoutParams iconLp =
                            (MarginLayoutParams)mTvIconView.getLayoutParams();
                        if (null == iconLp) {
                            bValidWidthSpec = false;
                            break;
                        }
                        tmp +=
                            mTvIconView.getMeasuredWidth() + iconLp.leftMargin + iconLp.rightMargin;

                        MarginLayoutParams selectedLp =
                            (MarginLayoutParams)mSelectView.getLayoutParams();
                        if (null == selectedLp) {
                            bValidWidthSpec = false;
                            break;
                        }
                        tmp +=
                            mSelectView.getMeasuredWidth() + selectedLp.leftMargin
                                    + selectedLp.rightMargin;

                        MarginLayoutParams infoLp =
                            (MarginLayoutParams)mInfoView.getLayoutParams();
                        if (null == infoLp) {
                            bValidWidthSpec = false;
                            break;
                        }

                        // Example: a width of 720 with padding 16+16, a label of 40+8+8, an icon
                        // of 60+10+10, a marker of 30+0+0 and an info left margin of 12 gives
                        // 720-32-166-12 = 510 as the max width.
                        tmp =
                            totalWidth - this.getPaddingLeft() - this.getPaddingRight() - tmp
                                    - infoLp.leftMargin;

                        mInfoView.setMaxWidth(tmp);

                    } while (false);

                } else {
                    // Without a label, the text may use the whole width inside the padding.
                    mInfoView.setMaxWidth(totalWidth - this.getPaddingLeft() - this.getPaddingRight());
                }
            }
        }

        if (!bValidWidthSpec) {
            LogUtil.warn(tag(), "invalid width spec: " + MeasureSpec.toString(widthMeasureSpec));
        }

        // The original specs are always passed on, so the children are measured normally once the
        // max width is in place.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!mNeedDivider) {
            return;
        }

        // The divider sits at the top, runs from 0 to getRight() and is as tall as the drawable's
        // intrinsic height.
        mRect.left = 0;
        mRect.top = 0;
        mRect.right = this.getRight();
        mRect.bottom = mDividerDrawable.getIntrinsicHeight();

        mDividerDrawable.setBounds(mRect);
        mDividerDrawable.draw(canvas);
    }

    public void setDev(Client dev) {
        String text;
        // With debug config enabled, the text is the name and IP joined by a bar, for example
        // name|ip; otherwise it is just the name.
        if (DebugConfig.getInstance().isEnabled()) {
            List<String> infoList = new LinkedList<String>();
            infoList.add(dev.getName());
            infoList.add(dev.getIp());
            text = TextUtils.join("|", infoList);

        } else {
            text = dev.getName();
        }

        // A client that is not in the current device list gets the "not available" wrapped text
        // and never shows a label.
        boolean notAvailable =
            !DlnaApiProvider.getInstance().devs().devs().contains(dev);

        if (notAvailable) {
            text = LegoApp.ctx().getString(R.string.devpicker_not_available, text);
        }

        mInfoView.setText(text);
        mInfoView.setSingleLine(true);

        // The text is marked selected only when the projection state is not IDLE and the request's
        // device equals this client.
        if (DlnaApiProvider.getInstance().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
            mInfoView.setSelected(dev.equals(DlnaApiProvider.getInstance().proj().req().mDev));

        } else {
            mInfoView.setSelected(false);
        }

        UiAppDef.DlnaDevLabel label = notAvailable
            ? UiAppDef.DlnaDevLabel.NONE
            : DevLabelMgr.getInstance().getLabel(dev);

        // Only RECOMMEND and KUMIAO_EXCLUSIVE labels can show an icon, and never on the device
        // currently being projected to.
        if (label != UiAppDef.DlnaDevLabel.RECOMMEND
            && label != UiAppDef.DlnaDevLabel.KUMIAO_EXCLUSIVE) {
            mLabelView.setVisibility(View.GONE);

        } else if (DlnaApiProvider.getInstance().proj().stat() != DlnaPublic.DlnaProjStat.IDLE
                && dev.equals(DlnaApiProvider.getInstance().proj().req().mDev)) {
            mLabelView.setVisibility(View.GONE);

        } else {
            mLabelView.setImageResource(label.mIcResId);
            mLabelView.setVisibility(View.VISIBLE);
        }

        mTvIconView.setImageResource(R.drawable.devpicker_tv_icon_selector);
        // The icon, the marker and the row's own selected state all follow the same test: a
        // projection that is not IDLE and targets this client. The marker uses INVISIBLE rather
        // than GONE, so it keeps its space and the width computed in onMeasure stays valid.
        if (DlnaApiProvider.getInstance().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
            if (dev.equals(DlnaApiProvider.getInstance().proj().req().mDev)) {
                mSelectView.setVisibility(View.VISIBLE);

                mTvIconView.setSelected(true);

                this.setSelected(true);

            } else {
                mSelectView.setVisibility(View.INVISIBLE);

                this.setSelected(false);

                mTvIconView.setSelected(false);
            }
        } else {
            mSelectView.setVisibility(View.INVISIBLE);

            this.setSelected(false);

            mTvIconView.setSelected(false);
        }

    }

    /**
     * Redraws only when the flag actually changes.
     */
    public void setNeedDivider(boolean bNeed) {
        if (mNeedDivider == bNeed) {
            return;
        }

        mNeedDivider = bNeed;
        invalidate();
    }
}
