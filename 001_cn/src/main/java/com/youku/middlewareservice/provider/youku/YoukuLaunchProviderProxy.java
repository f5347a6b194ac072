/*
 * Forwards each static call to the same-named method of one provider instance held in a static
 * field. That instance comes from inject, which builds a given class with its no-arg constructor,
 * or is created on first use by loading a fixed implementation class by name through jOOR
 * reflection. Each forwarding method creates the default instance if the field is still null,
 * calls the matching provider method with its arguments unchanged, and logs and swallows any
 * Throwable. The field is only ever assigned while it is null, so whichever of inject, getProxy or
 * a forwarding call first sets it fixes the implementation.
 */
package com.youku.middlewareservice.provider.youku;

import android.util.Log;

import org.joor.Reflect;

public class YoukuLaunchProviderProxy {
    /**
     * Shared by inject, getProxy and every forwarding method; it stays null until one of them
     * succeeds in creating an instance, and a failed creation leaves it null so the next call
     * tries again.
     */
    private static com.youku.middlewareservice.provider.youku.YoukuLaunchProvider sProxy;

	/**
	 * Has effect only before any instance exists: once the field is set by an earlier inject,
	 * getProxy or forwarding call, later injections are ignored without notice, so it must run
	 * before the first launch call to replace the default.
	 */
	public static void inject(Class pClazz) {
		if (sProxy != null) {
            return;
        }
        // A class that does not implement the provider interface is rejected without any log,
        // which leaves the field null so the reflective default is used later.
        if (!YoukuLaunchProvider.class.isAssignableFrom(pClazz)) {
            return;
        }
        // newInstance needs an accessible no-arg constructor; an abstract class, for example,
        // passes the check above but throws here, the stack trace is printed and the field stays
        // null, so the default is created on the next call.
        try {
			sProxy = (YoukuLaunchProvider) pClazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the forwarding methods this catches nothing, so a default class that cannot be
	 * loaded, built or cast to the interface surfaces as an exception to the caller and the field
	 * stays null.
	 */
	public static YoukuLaunchProvider getProxy() {
		if (sProxy != null) {
			return sProxy;
		}

		// No injected implementation: create the default one by reflection
		sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl").create().get();
		return sProxy;
	}

		/**
		 * Trace with nothing injected: the first call finds the field null, loads the
		 * implementation class by name, builds it and stores it, then delegates; later calls go
		 * straight to the delegation. If loading fails, the error is logged, the call returns
		 * normally and the field stays null, so the next call retries the load.
		 */
		public static void goPlay(android.content.Context context, java.lang.String videoId) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goPlay(context, videoId);
		} catch (Throwable tr) {
			// The try covers both creating the instance and the delegated call, so an exception
			// thrown inside the implementation is also logged here with this creation-error text
			// and never reaches the caller.
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		/**
		 * Each overload forwards to the interface method with the identical parameter list; the
		 * proxy fills in no defaults and checks no argument, so a null videoId or playlistId
		 * reaches the implementation as is.
		 */
		public static void goPlay(android.content.Context context, java.lang.String videoId, java.lang.String playlistId) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goPlay(context, videoId, playlistId);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		/**
		 * The Bundle is passed by reference, so any change the implementation makes to it is
		 * visible to the caller afterwards.
		 */
		public static void goPlay(android.content.Context context, android.os.Bundle bundle) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goPlay(context, bundle);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		/**
		 * The nine arguments keep their exact order; since several are adjacent booleans, swapping
		 * two at a call site still compiles but requests different behavior.
		 */
		public static void goPlay(android.content.Context context, java.lang.String videoId, java.lang.String playlistId, int position, boolean fullScreen, boolean local, boolean noAdvert, boolean fromCache, java.lang.String source) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goPlay(context, videoId, playlistId, position, fullScreen, local, noAdvert, fromCache, source);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		public static void goPlayToComment(android.content.Context context, java.lang.String videoId, java.lang.String playlistId) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goPlayToComment(context, videoId, playlistId);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		/**
		 * position is forwarded without a range check, so negative or out-of-range values are left
		 * for the implementation to handle.
		 */
		public static void goPlayToComment(android.content.Context context, java.lang.String videoId, java.lang.String playlistId, java.lang.String commentId, int position) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goPlayToComment(context, videoId, playlistId, commentId, position);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		public static void goPlayToComment(android.content.Context context, java.lang.String videoId, java.lang.String playlistId, java.lang.String commentId, int position, boolean openComment, boolean fullScreen) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goPlayToComment(context, videoId, playlistId, commentId, position, openComment, fullScreen);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		/**
		 * Like every method here it returns void and swallows failures, so a caller cannot learn
		 * whether the implementation was reached.
		 */
		public static void goDownloadPageInner(android.content.Context context, java.lang.String showId, java.lang.String title) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goDownloadPageInner(context, showId, title);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		public static void goPlayLive(android.content.Context context, java.lang.String liveId, java.lang.String screenId, java.lang.String source) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goPlayLive(context, liveId, screenId, source);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		public static void goUserChannel(android.content.Context context, java.lang.String userId, java.lang.String userName, java.lang.String source) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goUserChannel(context, userId, userName, source);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		/**
		 * Both goLogin overloads share the single stored instance, so an implementation injected
		 * for any one method also serves this one.
		 */
		public static void goLogin(android.content.Context context) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goLogin(context);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		public static void goLogin(android.content.Context context, java.lang.String source) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goLogin(context, source);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		/**
		 * The proxy keeps no record of requestCode; it is only passed through with the Activity to
		 * the implementation.
		 */
		public static void goLoginForResult(android.app.Activity activity, int requestCode) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goLoginForResult(activity, requestCode);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		public static void goLoginForResult(android.app.Activity activity, int requestCode, java.lang.String source) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goLoginForResult(activity, requestCode, source);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		public static void goVipProductPayActivty(android.app.Activity activity) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goVipProductPayActivty(activity);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		public static void goWebView(android.content.Context context, java.lang.String url) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goWebView(context, url);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		public static void goWebView(android.content.Context context, java.lang.String url, java.lang.String title, boolean showTitleBar, boolean fullScreen) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goWebView(context, url, title, showTitleBar, fullScreen);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		/**
		 * If creation or the delegated call throws, the error is only logged, so the caller gets
		 * no exception from this method for its requestCode.
		 */
		public static void goInteractionWebViewForResult(android.app.Activity activity, java.lang.String url, android.os.Bundle bundle, int requestCode) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goInteractionWebViewForResult(activity, url, bundle, requestCode);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		public static void goWindVaneWebView(android.content.Context context, java.lang.String url) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goWindVaneWebView(context, url);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		public static void goWindVaneWebView(android.content.Context context, java.lang.String url, android.os.Bundle bundle) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goWindVaneWebView(context, url, bundle);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		public static void goUCWebView(android.content.Context context, java.lang.String url) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goUCWebView(context, url);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		public static void goUCWebView(android.content.Context context, java.lang.String url, android.os.Bundle bundle) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goUCWebView(context, url, bundle);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		public static void goSearch(android.content.Context context, java.lang.String keyword) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goSearch(context, keyword);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		/**
		 * Distinct from goUserChannel: the two take the same parameters but forward to different
		 * interface methods, so callers must pick the name the implementation handles.
		 */
		public static void gotoUserChannel(android.content.Context context, java.lang.String userId, java.lang.String userName, java.lang.String source) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.gotoUserChannel(context, userId, userName, source);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		/**
		 * index is forwarded unchecked; the proxy does no bounds check against any tab count.
		 */
		public static void navToMainPage(android.content.Context context, int index, android.os.Bundle bundle, java.lang.String source, boolean refresh) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.navToMainPage(context, index, bundle, source, refresh);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		/**
		 * The Intent object itself is forwarded, so any extras the implementation adds or reads
		 * are on the caller's instance.
		 */
		public static void navToMainPage(android.content.Context context, int index, android.content.Intent intent) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.navToMainPage(context, index, intent);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

		/**
		 * The same Map reference goes to the implementation, which receives null if params is
		 * null.
		 */
		public static void goAdWebView(android.content.Context context, java.lang.String url, java.util.Map<String, String> params) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			sProxy.goAdWebView(context, url, params);
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
		}

	}

	}
