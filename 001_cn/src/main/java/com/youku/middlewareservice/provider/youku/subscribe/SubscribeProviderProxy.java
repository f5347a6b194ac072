/*
 * Static facade over a single SubscribeProvider cached in sProxy. The instance is either installed
 * by inject or built on first use by loading a fixed implementation class by name through jOOR's
 * Reflect. Each forwarding method resolves the instance the same way and then delegates. Any
 * Throwable, from creation or from the delegate, is logged under the tag "OneService" and turned
 * into a null return or a silent no-op; getProxy alone lets failures reach the caller. inject only
 * takes effect if it runs before any other call has created the instance.
 */
package com.youku.middlewareservice.provider.youku.subscribe;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.Map;

import org.joor.Reflect;

public class SubscribeProviderProxy {

    /**
     * Shared by every static method; once non-null it is never replaced, because inject returns
     * early and the lazy paths assign only while it is null. A failed creation leaves it null, so
     * the next call tries again.
     */
    private static SubscribeProvider sProxy;

    /**
     * newInstance needs an accessible no-argument constructor; if it throws, the stack trace is
     * printed and sProxy stays null, so later calls fall back to the reflective default.
     */
    public static void inject(Class proxyClazz) {
        if (sProxy != null) {
            return;
        }
        // Accepts only SubscribeProvider or a subtype; any other class is ignored without a log. A
        // null argument would throw here, but only while sProxy is still null.
        if (!SubscribeProvider.class.isAssignableFrom(proxyClazz)) {
            return;
        }
        try {
            sProxy = (SubscribeProvider) proxyClazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No try/catch here, so a missing or unconstructible implementation class reaches the caller
     * as an unchecked exception, unlike the forwarding methods below.
     */
    public static SubscribeProvider getProxy() {
        if (sProxy == null) {
        	String implClazzName = "com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl";
        	// Loads the class by name, calls its no-argument constructor and returns the new
        	// object, which is then cast to the interface.
        	sProxy = (SubscribeProvider)Reflect.on(implClazzName).create().get();
        }
        return sProxy;
    }

    /**
     * Returns null when creation or binding fails, so callers must check the result before passing
     * it to setSubscribeTargetInfo or changeSubscribeStatus.
     */
    public static SubscribeProvider.SubscribeInstance bindSubscribeSource(Context context, View instance, ISubscribeCallBack.ISubscribeStatusOnBindListener listener){
    	try{
    		if (sProxy == null) {
    	    	String implClazzName = "com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl";
    	    	sProxy = (SubscribeProvider)Reflect.on(implClazzName).create().get();
        	}
        	return sProxy.bindSubscribeSource(context, instance, listener);
        }catch(Throwable e){
        	// The message always names creation, even when the exception came from the delegate
        	// call instead.
        	Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl  Throwable: " + e.toString());
        }
        return null;
    }

    /**
     * Which overload runs is chosen by the listener's static type; a bare null listener is a
     * compile-time ambiguity, because neither listener interface extends the other.
     */
    public static void changeSubscribeStatus(SubscribeProvider.SubscribeInstance instance, ISubscribeCallBack.ISubscribeStatusOnChangeListener listener){
    	try{
    		if (sProxy == null) {
    	    	String implClazzName = "com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl";
    	    	sProxy = (SubscribeProvider)Reflect.on(implClazzName).create().get();
        	}
        	sProxy.changeSubscribeStatus(instance, listener);
        }catch(Throwable e){
        	Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl  Throwable: " + e.toString());
        }
        
    }

    public static void changeSubscribeStatus(SubscribeProvider.SubscribeInstance instance, ISubscribeCallBack.ISubscribeStatusOnChangeExListener listener){
    	try{
    		if (sProxy == null) {
    	    	String implClazzName = "com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl";
    	    	sProxy = (SubscribeProvider)Reflect.on(implClazzName).create().get();
        	}
        	sProxy.changeSubscribeStatus(instance, listener);
        }catch(Throwable e){
        	Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl  Throwable: " + e.toString());
        }
        
    }

    /**
     * Each of the three setSubscribeTargetInfo overloads forwards to the matching interface
     * overload unchanged; failures are swallowed, so the caller gets no signal that the target was
     * not set.
     */
    public static void setSubscribeTargetInfo(SubscribeProvider.SubscribeInstance instance, String id, boolean needWechatMark, boolean isMedia){
    	try{
    		if (sProxy == null) {
    	    	String implClazzName = "com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl";
    	    	sProxy = (SubscribeProvider)Reflect.on(implClazzName).create().get();
        	}
        	sProxy.setSubscribeTargetInfo(instance, id, needWechatMark, isMedia);
        }catch(Throwable e){
        	Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl  Throwable: " + e.toString());
        }
        
    }

    public static void setSubscribeTargetInfo(SubscribeProvider.SubscribeInstance instance, String id, int type, boolean needWechatMark, boolean isMedia){
    	try{
    		if (sProxy == null) {
    	    	String implClazzName = "com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl";
    	    	sProxy = (SubscribeProvider)Reflect.on(implClazzName).create().get();
        	}
        	sProxy.setSubscribeTargetInfo(instance, id, type, needWechatMark, isMedia);
        }catch(Throwable e){
        	Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl  Throwable: " + e.toString());
        }
        
    }

    public static void setSubscribeTargetInfo(SubscribeProvider.SubscribeInstance instance, String id, int type, boolean needWechatMark, boolean isMedia, Map<String, String> addInfo){
    	try{
    		if (sProxy == null) {
    	    	String implClazzName = "com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl";
    	    	sProxy = (SubscribeProvider)Reflect.on(implClazzName).create().get();
        	}
        	sProxy.setSubscribeTargetInfo(instance, id, type, needWechatMark, isMedia, addInfo);
        }catch(Throwable e){
        	Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl  Throwable: " + e.toString());
        }
        
    }

}
