/*
 * Static facade for AppPerfABUtilsProvider: one cached instance, set by inject or created lazily
 * by loading a fixed implementation class name through jOOR's Reflect. Each query resolves that
 * instance, then returns the implementation's answer. If creation or the query throws, the error
 * is logged under "OneService" and the query answers false. So when the implementation class
 * cannot be loaded, every switch reads as off.
 */
package com.youku.middlewareservice.provider.youku_resource;

import android.util.Log;

import org.joor.Reflect;

public class AppPerfABUtilsProviderProxy {

    /**
     * Never replaced once set. A failed creation is not cached, so each later query retries the
     * reflective load and logs again.
     */
    private static AppPerfABUtilsProvider sProxy;

    /**
     * Only the first successful call wins, and only if no query has already created the default; a
     * class that is not an AppPerfABUtilsProvider is skipped silently.
     */
    public static void inject(Class proxyClazz) {
        if (sProxy != null) {
            return;
        }
        if (!AppPerfABUtilsProvider.class.isAssignableFrom(proxyClazz)) {
            return;
        }
        try {
            sProxy = (AppPerfABUtilsProvider) proxyClazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the boolean queries, this lets creation failures propagate as unchecked exceptions
     * instead of logging them.
     */
    public static AppPerfABUtilsProvider getProxy() {
        if (sProxy == null) {
        	String implClazzName = "com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl";
        	sProxy = (AppPerfABUtilsProvider)Reflect.on(implClazzName).create().get();
        }
        return sProxy;
    }

    public static boolean isInSimpleLayoutPageBlackList(String currentPageName){
    	try{
    		if (sProxy == null) {
    	    	String implClazzName = "com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl";
    	    	sProxy = (AppPerfABUtilsProvider)Reflect.on(implClazzName).create().get();
        	}
        	return sProxy.isInSimpleLayoutPageBlackList(currentPageName);
        }catch(Throwable e){
        	Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl  Throwable: " + e.toString());
        }
        // Falling back to false means a page is treated as not blacklisted whenever the
        // implementation is unavailable.
        return false;
    }

    public static boolean isOpenSimpleLayout(){
    	try{
    		if (sProxy == null) {
    	    	String implClazzName = "com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl";
    	    	sProxy = (AppPerfABUtilsProvider)Reflect.on(implClazzName).create().get();
        	}
        	return sProxy.isOpenSimpleLayout();
        }catch(Throwable e){
        	Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl  Throwable: " + e.toString());
        }
        return false;
    }

    /**
     * oldValue is passed through untouched; its meaning and range are decided by the
     * implementation.
     */
    public static boolean isInSimpleLayoutBlackList(int oldValue){
    	try{
    		if (sProxy == null) {
    	    	String implClazzName = "com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl";
    	    	sProxy = (AppPerfABUtilsProvider)Reflect.on(implClazzName).create().get();
        	}
        	return sProxy.isInSimpleLayoutBlackList(oldValue);
        }catch(Throwable e){
        	Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl  Throwable: " + e.toString());
        }
        return false;
    }

    public static boolean isUseDoubleFeedVisualOpti(){
    	try{
    		if (sProxy == null) {
    	    	String implClazzName = "com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl";
    	    	sProxy = (AppPerfABUtilsProvider)Reflect.on(implClazzName).create().get();
        	}
        	return sProxy.isUseDoubleFeedVisualOpti();
        }catch(Throwable e){
        	Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl  Throwable: " + e.toString());
        }
        return false;
    }

    /**
     * On failure GIF images are reported as not forbidden, matching the false default of every
     * other query here.
     */
    public static boolean isForbidGifImg(){
    	try{
    		if (sProxy == null) {
    	    	String implClazzName = "com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl";
    	    	sProxy = (AppPerfABUtilsProvider)Reflect.on(implClazzName).create().get();
        	}
        	return sProxy.isForbidGifImg();
        }catch(Throwable e){
        	Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl  Throwable: " + e.toString());
        }
        return false;
    }

}
