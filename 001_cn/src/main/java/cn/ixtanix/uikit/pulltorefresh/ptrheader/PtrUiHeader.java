package cn.ixtanix.uikit.pulltorefresh.ptrheader;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixtanix.common.util.DensityUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header: tells the user to pull, to release, that the list is refreshing and that
 * it is done.
 */
public class PtrUiHeader extends FrameLayout implements PtrUIHandler {
    private final TextView mTipTv;

    public PtrUiHeader(Context context) {
        super(context);
        mTipTv = new TextView(context);
        mTipTv.setGravity(Gravity.CENTER);
        mTipTv.setTextColor(Color.parseColor("#888888"));
        addView(mTipTv, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50)));
        mTipTv.setText("下拉刷新");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mTipTv.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mTipTv.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mTipTv.setText("正在刷新");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mTipTv.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            mTipTv.setText(indicator.isOverOffsetToRefresh() ? "松开刷新" : "下拉刷新");
        }
    }
}
