/*
 * Renders one configured card. creatView picks one of three layouts and builds the view, and
 * bindData later creates the presenter for it and binds the item. Layout and presenter classes
 * come from the config. isSimpleLayout chooses the optimized set from the page name, two
 * blacklists, an A/B switch and whether the optimized fields are filled. setIContext must run
 * first so the view creator, presenter creator, data binder and page context are available.
 * Presenters talk back through serviceImpl, whose calls become onLoadListener events, while
 * fireEvent passes events down to the presenter.
 */
package com.youku.arch.v2.view;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.kaleidoscope.dto.KaleidoscopeError;
import com.youku.arch.pom.component.property.AbsConfig;
import com.youku.arch.util.PerformanceLogUtil;
import com.youku.arch.util.ReflectionUtil;
import com.youku.arch.util.ViewUtil;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.IPresenterCreator;
import com.youku.arch.v2.IViewCreator;
import com.youku.arch.v2.IViewDataBinder;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.util.MonitorUtil;
import com.youku.arch.v2.util.StyleUtil;
import com.youku.arch.view.IService;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.middlewareservice.provider.youku.mode.LargeFontModeProviderProxy;
import com.youku.middlewareservice.provider.youku_resource.AppPerfABUtilsProviderProxy;

import java.util.Map;

import tb.RenderPluginV2;

/**
 * 渲染插件：创建视图与presenter，并按配置决定是否使用精简布局
 */
public class AbsRenderPlugin<T extends AbsPresenter, D extends IItem, C extends AbsConfig> extends
		RenderPluginV2<D, C> {

	private static final String TAG = "OneArch.AbsRenderPlugin";

	/**
	 * Created on the first bindDataImpl call and reused after that; both ensure methods return at
	 * once while it is non-null.
	 */
	private T presenter;
	/**
	 * Root view built by creatView; bindData, destroyPlugin and the listener callbacks all use it,
	 * so creatView must run before them.
	 */
	private View drawView;
	/**
	 * One instance per plugin, handed to the data binder and to every presenter creation path, so
	 * calls from either side end up in onCall.
	 */
	private final ServiceImpl serviceImpl = new ServiceImpl();

	private IPresenterCreator mPresenterCreator;
	private IContext mPageContext;
	private IViewCreator viewCreator;
	private IViewDataBinder viewDataBinder;

	public void setIContext(IContext context) {
		// A null context, or one without a config manager, is ignored and earlier values stay in
		// place.
		if (context == null || context.getConfigManager() == null) {
			return;
		}
		this.mPageContext = context;
		this.viewCreator = context.getConfigManager().getIViewCreator();
		this.mPresenterCreator = context.getConfigManager().getPresenterCreator();
		this.viewDataBinder = context.getConfigManager().getIViewDataBinder();
	}

	/**
	 * Returns null when no view creator was set, which makes creatView fall back to inflating the
	 * layout id.
	 */
	private View innerCreateView(Context context, int viewId, ViewGroup parent) {
		if (viewCreator == null) {
			return null;
		}
		return viewCreator.createView(context, viewId, parent);
	}

	@SuppressWarnings("unchecked")
	@Override
	public View creatView(Context context, C kaleidoscopeConfigDTO, ViewGroup viewGroup) {
		if (AppInfoProviderProxy.isDebuggable()) {
			PerformanceLogUtil.markStartPoint("creatView " + this.hashCode());
		}
		this.kaleidoscopeConfigDTO = kaleidoscopeConfigDTO;
		// Picks the layout: layoutIdOpt when isSimpleLayout holds, else the big-font layout when
		// large-font mode asks for it and layoutStrBigFont is set, else layoutId. The type field
		// is parsed as a decimal integer, so a non-numeric type throws here.
		if (isSimpleLayout(kaleidoscopeConfigDTO, Integer.parseInt(kaleidoscopeConfigDTO.type))) {
			drawView = innerCreateView(context, kaleidoscopeConfigDTO.layoutIdOpt, viewGroup);
			if (drawView == null) {
				// Inflated with attachToRoot false, so the caller adds the view to its parent.
				drawView = LayoutInflater.from(context).inflate(kaleidoscopeConfigDTO.layoutIdOpt, viewGroup, false);
			}
		} else if (LargeFontModeProviderProxy.isNeedChangeLayout() && !TextUtils
				.isEmpty(kaleidoscopeConfigDTO.layoutStrBigFont)) {
			drawView = innerCreateView(context, kaleidoscopeConfigDTO.layoutIdBigFont, viewGroup);
			if (drawView == null) {
				drawView = LayoutInflater.from(context).inflate(kaleidoscopeConfigDTO.layoutIdBigFont, viewGroup, false);
			}
		} else {
			drawView = innerCreateView(context, kaleidoscopeConfigDTO.layoutId, viewGroup);
			if (drawView == null) {
				drawView = LayoutInflater.from(context).inflate(kaleidoscopeConfigDTO.layoutId, viewGroup, false);
			}
		}
		if (AppInfoProviderProxy.isDebuggable()) {
			PerformanceLogUtil.markEndPoint("creatView " + this.hashCode());
		}
		return drawView;
	}

	@Override
	public void bindData(Context context, D itemValue) {
		if (AppInfoProviderProxy.isDebuggable()) {
			PerformanceLogUtil.markStartPoint("bindData " + this.hashCode());
		}
		long bindTime = SystemClock.uptimeMillis();
		// Steps run in a fixed order: render start, binder pre-hook, presenter bind, binder
		// post-hook, debug info, render success, then the timing report.
		super.bindData(context, itemValue);
		onLoadListener.onRenderStart(this, drawView);
		if (null != viewDataBinder) {
			viewDataBinder.preBindData(drawView, kaleidoscopeConfigDTO, itemValue, serviceImpl);
		}
		bindDataImpl(itemValue);
		if (null != viewDataBinder) {
			viewDataBinder.postBindData(drawView, kaleidoscopeConfigDTO, itemValue, serviceImpl);
		}
		if (null != presenter) {
			// Simple-layout mode is recomputed here from the item's own type rather than the
			// parsed config type.
			presenter.initDebugInfo(isSimpleLayout(kaleidoscopeConfigDTO, itemValue.getType()));
		}
		// Reports the view's last measured size, which is 0 by 0 if the view has not been measured
		// yet.
		onLoadListener.onRenderSuccess(this, drawView, drawView.getMeasuredWidth(), drawView.getMeasuredHeight());
		if (AppInfoProviderProxy.isDebuggable()) {
			PerformanceLogUtil.markEndPoint("bindData " + this.hashCode());
		}
		// Types above 65536 report only their upper 16 bits, so 196610 is reported as 3; other
		// types are reported as they are. The second value is the elapsed uptime in milliseconds
		// since bindTime.
		if (itemValue.getType() > 65536) {
			MonitorUtil.getInstance().report(String.valueOf(itemValue.getType() >> 16), String.valueOf(SystemClock.uptimeMillis() - bindTime));
		} else {
			MonitorUtil.getInstance().report(String.valueOf(itemValue.getType()), String.valueOf(SystemClock.uptimeMillis() - bindTime));
		}
	}

	/**
	 * 创建presenter并绑定数据
	 */
	public void bindDataImpl(D itemValue) {
		// Uses the isSimpleLayout test, here with the item's type, to pick the optimized or the
		// normal presenter class names.
		if (isSimpleLayout(kaleidoscopeConfigDTO, itemValue.getType())) {
			ensurePresenterOptimize(itemValue);
		} else {
			ensurePresenter(itemValue);
		}
		if (presenter == null) {
			Log.e(TAG, "presenter is null " + itemValue.getType());
			// Error code 5 marks a presenter that none of the creation sources could build.
			onLoadListener.onRenderFailed(this, drawView, new KaleidoscopeError(5, "Cannot create presenter for type: " + kaleidoscopeConfigDTO.type));
		} else {
			// On the main thread the style is set and the presenter is fully initialised; on any
			// other thread only preAsyncInit runs.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				if (null != presenter.mView) {
					// The style visitor is set before presenter.init so the view can read it
					// during init, and bindStyle runs after init with whatever visitor the view
					// holds then.
					presenter.mView.initStyleVisitor(StyleUtil.getStyle(itemValue));
					if(com.youku.responsive.util.ResponsiveUtil.isSupportResponsiveLayout()){
						com.youku.responsive.util.ResponsiveUtil.forceLayoutChildren(drawView);
					}
					presenter.init(itemValue);
					if (null != presenter.mView.getStyleVisitor()) {
						presenter.mView.bindStyle(presenter.mView.getStyleVisitor());
					}
				}
			} else {
				presenter.preAsyncInit(itemValue);
			}
		}
	}

	/**
	 * Tries three sources in order and keeps the first non-null presenter: the configured
	 * presenter creator, then classes loaded through the page bundle's class loader, then this
	 * plugin's own class loader. A null item does nothing.
	 */
	private void ensurePresenter(D itemValue) {
		if (this.presenter != null || itemValue == null) {
			return;
		}
		//config-proxy
		if (null != mPresenterCreator) {
			// The creator gets extra unchanged, while both reflection paths get it as a JSON
			// string.
			presenter = (T) mPresenterCreator.createPresenter(kaleidoscopeConfigDTO.type, kaleidoscopeConfigDTO.pClassName, kaleidoscopeConfigDTO.mClassName,
					kaleidoscopeConfigDTO.vClassName, drawView, serviceImpl, kaleidoscopeConfigDTO.extra);
			if (null != presenter) {
				return;
			}
		}

		//namespace
		IContext context = itemValue.getPageContext();
		if (context != null) {
			String namespace = context.getBundleLocation();
			if (namespace != null) {
				// Reached only when the item has a page context with a bundle location; otherwise
				// the own-class-loader step below is tried.
				ClassLoader classLoader = ReflectionUtil.tryGetClassLoader(namespace);
				presenter = (T) ViewUtil.newInstance(classLoader, kaleidoscopeConfigDTO.pClassName, kaleidoscopeConfigDTO.mClassName, kaleidoscopeConfigDTO.vClassName, drawView,
						serviceImpl, JSON.toJSONString(kaleidoscopeConfigDTO.extra));
			}
		}

		//自己类
		if (this.presenter == null) {
			ClassLoader contextClassLoader = this.getClass().getClassLoader();
			presenter = (T) ViewUtil.newInstance(contextClassLoader, kaleidoscopeConfigDTO.pClassName, kaleidoscopeConfigDTO.mClassName, kaleidoscopeConfigDTO.vClassName, drawView,
					serviceImpl, JSON.toJSONString(kaleidoscopeConfigDTO.extra));
		}

	}

	/**
	 * Same three-step lookup as ensurePresenter but with the Opt class names; used when
	 * isSimpleLayout holds.
	 */
	private void ensurePresenterOptimize(D itemValue) {
		if (this.presenter != null || itemValue == null) {
			return;
		}
		//config-proxy
		if (null != mPresenterCreator) {
			presenter = (T) mPresenterCreator.createPresenter(kaleidoscopeConfigDTO.type, kaleidoscopeConfigDTO.pClassNameOpt, kaleidoscopeConfigDTO.mClassNameOpt,
					kaleidoscopeConfigDTO.vClassNameOpt, drawView, serviceImpl, kaleidoscopeConfigDTO.extra);
			if (null != presenter) {
				return;
			}
		}

		//namespace
		IContext context = itemValue.getPageContext();
		if (context != null) {
			String namespace = context.getBundleLocation();
			if (namespace != null) {
				ClassLoader classLoader = ReflectionUtil.tryGetClassLoader(namespace);
				presenter = (T) ViewUtil.newInstance(classLoader, kaleidoscopeConfigDTO.pClassNameOpt, kaleidoscopeConfigDTO.mClassNameOpt, kaleidoscopeConfigDTO.vClassNameOpt,
						drawView, serviceImpl, JSON.toJSONString(kaleidoscopeConfigDTO.extra));
			}
		}

		//自己类
		if (this.presenter == null) {
			ClassLoader contextClassLoader = this.getClass().getClassLoader();
			presenter = (T) ViewUtil.newInstance(contextClassLoader, kaleidoscopeConfigDTO.pClassNameOpt, kaleidoscopeConfigDTO.mClassNameOpt, kaleidoscopeConfigDTO.vClassNameOpt,
					drawView, serviceImpl, JSON.toJSONString(kaleidoscopeConfigDTO.extra));
		}

	}

	@Override
	public void destroyPlugin() {
		super.destroyPlugin();
		// The presenter saves its state before the view is detached from its parent.
		if (presenter != null) {
			presenter.saveState();
		}
		// Needs drawView, so creatView must have run first.
		if (drawView.getParent() != null) {
			((ViewGroup) drawView.getParent()).removeView(drawView);
		}
	}

	@Override
	public void fireEvent(String event, Map<String, Object> params) {
		// Events sent before a presenter exists are dropped.
		if (this.presenter != null) {
			this.presenter.onMessage(event, params);
		}
	}

	private void onCall(String event, Map<String, Object> extra) {
		onLoadListener.onReceiveEvent(this, drawView, event, extra);
	}

	public class ServiceImpl implements IService {

		@Override
		public boolean invokeService(String event, Map<String, Object> extra) {
			onCall(event, extra);
			// Always returns false after forwarding the event to the listener.
			return false;
		}
	}

	//==================极简布局特有逻辑开始=================

	private boolean isSimpleLayout(C config, int type) {

		// An empty normal presenter class name forces the optimized path before any blacklist or
		// switch is checked.
		if (!checkNormalConfig(config)) {
			return true;
		}

		// A type in the simple-layout blacklist always takes the normal path.
		if (AppPerfABUtilsProviderProxy.isInSimpleLayoutBlackList(type)) {
			return false;
		}

		// mPageContext is read here, so setIContext must have set it. The A/B switch decides only
		// when the page allows simple layout and all optimized fields are filled.
		if (isPageOpenSimpleLayout(mPageContext.getPageName()) && checkOptConfig(config)) {
			return AppPerfABUtilsProviderProxy.isOpenSimpleLayout();
		} else {
			return false;
		}

	}

	private boolean checkOptConfig(C config) {
		// All three optimized class names must be non-empty and layoutIdOpt must be non-zero.
		if (TextUtils.isEmpty(config.mClassNameOpt) || TextUtils.isEmpty(config.vClassNameOpt) || TextUtils
				.isEmpty(config.pClassNameOpt) || config.layoutIdOpt == 0) {
			return false;
		}

		return true;
	}

	private boolean checkNormalConfig(C config) {
		return !TextUtils.isEmpty(config.pClassName);
	}

	/**
	 * 只有下列页面（且不在页面黑名单中）开启精简布局
	 */
	private boolean isPageOpenSimpleLayout(String pageName) {
		// The page blacklist overrides the fixed list of allowed page names below.
		if (AppPerfABUtilsProviderProxy.isInSimpleLayoutPageBlackList(pageName)) {
			return false;
		}

		return "home_nodepage".equals(pageName)
				|| "home_nodepage_hw".equals(pageName)
				|| "channeltabfragment_v2".equals(pageName)
				|| "page_discovershuanglie".equals(pageName)
				|| "person_channel".equals(pageName)
				|| "car_home_nodepage".equals(pageName)
				|| "car_channeltabfragment_v2".equals(pageName);
	}

	//==================极简布局特有逻辑结束==================

}
