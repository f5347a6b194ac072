/*
 * Routes the static doFilter, isSupportedTag and isSupportedItem calls to one
 * UserCenterDataFilterProvider kept in a static field shared by inject, getProxy and the three
 * forwarders. inject must run before any of them to take effect; otherwise the first call builds
 * the default implementation by reflection from a fixed class name. The forwarders catch every
 * Throwable and log it under OneService. doFilter then returns without rethrowing, and both checks
 * return false.
 */
package com.youku.middlewareservice.provider.usercenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import org.joor.Reflect;

public class UserCenterDataFilterProviderProxy {
    private static UserCenterDataFilterProvider  sProxy;

    /**
     * Returns early if a provider already exists or the class does not implement the interface.
     * newInstance needs an accessible no-argument constructor, and if it fails the field stays
     * null.
     */
    public static void inject(Class clazzImpl) {
        if (sProxy != null) {
            return;
        }
        if (!UserCenterDataFilterProvider.class.isAssignableFrom(clazzImpl)) {
            return;
        }
        try {
            sProxy = (UserCenterDataFilterProvider) clazzImpl.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static UserCenterDataFilterProvider getProxy() {
        if (sProxy == null) {
            // Failures here are not caught, unlike in the forwarders.
            sProxy = (UserCenterDataFilterProvider) Reflect.on("com.youku.middlewareservice_impl.provider.usercenter.UserCenterDataFilterProviderImpl").create().get();
        }
        return sProxy;
    }

    /**
     * 数据过滤方法
     */
    public static void doFilter(JSONObject data) {
        try {
            if (sProxy == null) {
                sProxy = (UserCenterDataFilterProvider) Reflect.on("com.youku.middlewareservice_impl.provider.usercenter.UserCenterDataFilterProviderImpl").create().get();
            }

            sProxy.doFilter(data);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.usercenter.UserCenterDataFilterProviderImpl  Throwable: " + e.toString());

        }
    }

    /**
     * 是否支持该TAG
     */
    public static boolean isSupportedTag(String tag) {
        try {
            if (sProxy == null) {
                sProxy = (UserCenterDataFilterProvider) Reflect.on("com.youku.middlewareservice_impl.provider.usercenter.UserCenterDataFilterProviderImpl").create().get();
            }

            return sProxy.isSupportedTag(tag);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.usercenter.UserCenterDataFilterProviderImpl  Throwable: " + e.toString());

            return false;
        }
    }

    /**
     * 是否支持指定TAG下的条目
     */
    public static boolean isSupportedItem(String tag, String type) {
        try {
            if (sProxy == null) {
                sProxy = (UserCenterDataFilterProvider) Reflect.on("com.youku.middlewareservice_impl.provider.usercenter.UserCenterDataFilterProviderImpl").create().get();
            }

            // Both arguments pass through unchanged. If creation or the call fails, the item reads
            // as unsupported.
            return sProxy.isSupportedItem(tag,type);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.usercenter.UserCenterDataFilterProviderImpl  Throwable: " + e.toString());

            return false;
        }
    }
}
