/*
 * Base view wrapper that holds the render view and its presenter. It applies padding, elevation
 * and rounded-corner clipping to that view, and keeps the style visitor set during presenter
 * binding.
 */
package com.youku.arch.v2.view;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.youku.css.binder.CssBinder;
import com.youku.css.dto.Css;
import com.youku.style.StyleVisitor;

import java.util.Map;

public abstract class AbsView<P extends IContract.Presenter> implements IContract.View<P> {

	protected final View renderView;
	protected P mPresenter;

	/**
	 * bind样式需要的StyleVisitor
	 */
	protected StyleVisitor styleVisitor;

	@Deprecated
	protected CssBinder cssBinder;

	public AbsView(View view) {
		this.renderView = view;
	}

	@Override
	public void setPresenter(P presenter) {
		this.mPresenter = presenter;
	}

	@Override
	public View getRenderView() {
		return renderView;
	}

	/**
	 * 投影
	 */
	@Override
	public void setElevation(int elevation) {
		// Negative elevations and a null view are ignored.
		if (renderView != null && elevation >= 0) {
			ViewCompat.setElevation(renderView, elevation);
		}
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		if (null != renderView) {
			renderView.setPadding(left, top, right, bottom);
		}
	}

	/**
	 * 圆角
	 */
	@Override
	public void setRadiusCorner(int radius, float alpha) {
		if (null != renderView) {
			setViewRoundedCorner(renderView, radius, alpha);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void setViewRoundedCorner(View view, final int radius, final float alpha) {
		// Does nothing below API 21, for a null view or for a negative radius. A radius of 0 turns
		// clipping off but still installs the outline provider.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null && radius >= 0) {
			if (radius > 0) {
				view.setClipToOutline(true);
			} else {
				view.setClipToOutline(false);
			}
			view.setOutlineProvider(new ViewOutlineProvider() {
				@Override
				public void getOutline(View view, Outline outline) {
					// A negative alpha leaves the outline alpha unset, so -1 keeps the default.
					if (alpha >= 0.0f) {
						outline.setAlpha(alpha);
					}
					// The rectangle uses the view's size at the moment the outline is requested,
					// so it follows later size changes.
					outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
				}
			});
		}
	}

	///////////////////////Style适配///////////////////////

	@Override
	@CallSuper
	public void initStyleVisitor(StyleVisitor styleVisitor) {
		this.styleVisitor = styleVisitor;
		// The visitor is stored even when null; the CSS binder is copied only when present.
		if (null != styleVisitor && styleVisitor.getCssBinder() != null) {
			initCssBinder(this.styleVisitor.getCssBinder());
		}
	}

	@Override
	public void bindStyle(StyleVisitor styleVisitor) {
		if (null != styleVisitor && styleVisitor.getCssBinder() != null) {
			// bindCss does nothing in this class, so without an override this call has no effect.
			bindCss();
		}
	}

	@Override
	public StyleVisitor getStyleVisitor() {
		return styleVisitor;
	}

	@Deprecated
	public void initCssBinder(CssBinder cssBinder) {
		this.cssBinder = cssBinder;
	}

	@Deprecated
	public CssBinder getCssBinder() {
		return this.cssBinder;
	}

	@Deprecated
	public void bindCss() {

	}

	@Deprecated
	public void setCss(Map<String, Css> css) {

	}

}
