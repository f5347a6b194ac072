/*
 * Supplies a loading-layout variant whose state hooks only toggle view visibility. While
 * refreshing, the header image is hidden and the progress indicator shown; on reset the reverse
 * happens. The pull, release-to-refresh and drawable hooks do nothing.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.ixtanix.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullLoadingLayout extends LoadingLayout{

	public PullLoadingLayout(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs,true);
	}

	@Override
	protected void onLoadingDrawableSet(Drawable imageDrawable) {
		
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		
	}

	@Override
	protected void pullToRefreshImpl() {
		
	}

	@Override
	protected void refreshingImpl() {
		// INVISIBLE rather than GONE keeps the image's space, so surrounding views do not shift
		// when refreshing starts.
		mHeaderImage.setVisibility(View.INVISIBLE);
		mHeaderProgress.setVisibility(View.VISIBLE);
		mPullImageLeft.setVisibility(View.VISIBLE);
		mPullImageRight.setVisibility(View.VISIBLE);
	}

	@Override
	protected void releaseToRefreshImpl() {
	}

	@Override
	protected void resetImpl() {
		// GONE takes the progress indicator out of layout entirely; the two side pull images stay
		// visible in both the refreshing and reset states.
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderImage.setVisibility(View.VISIBLE);
		mPullImageLeft.setVisibility(View.VISIBLE);
		mPullImageRight.setVisibility(View.VISIBLE);
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.common_pull_to_refresh_logo_1;
	}

}
