/*
 * Lazily creates one DesignateModeProvider implementation and exposes every interface method as a
 * static call that forwards to it. The implementation class is named by a string and built through
 * jOOR reflection, so this module needs no compile-time dependency on it. A different class can be
 * supplied with inject, but only before the first instance exists. Every static method other than
 * getProxy and inject catches any Throwable, logs it under the "OneService" tag, and returns a
 * fallback: 0 for ints, false for booleans, null for objects, or nothing for void methods.
 */
package com.youku.middlewareservice.provider.youku.designatemode;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import org.joor.Reflect;

public class DesignateModeProviderProxy {

    /**
     * Shared by all static methods. Once set, it is never replaced, so the first successful
     * creation, whether by inject or by reflection, decides the implementation for the rest of the
     * process.
     */
    private static DesignateModeProvider sProxy = null;

    /**
     * jOOR loads this class by name at runtime. If the class is absent, every wrapper falls back
     * to its default value and getProxy throws.
     */
    private static final String implClassName = "com.youku.middlewareservice_impl.provider.youku.designatemode.DesignateModeProviderImpl";

    /**
     * Takes effect only while no instance exists. A call made after any wrapper or getProxy has
     * created the instance returns without doing anything.
     */
    public static void inject(Class implClass) {
        if (sProxy != null) {
            //注入的实现必须在proxy对象未产生前注入，否则注入无效
            return;
        }
        // A class that does not implement the interface is ignored silently, and the reflective
        // default is used later. newInstance needs an accessible no-arg constructor. If it fails,
        // the stack trace is printed and sProxy stays null.
        if (DesignateModeProvider.class.isAssignableFrom(implClass)) {
            try {
               sProxy = (DesignateModeProvider)implClass.newInstance();
            } catch (Exception e) {
                    e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the wrappers, this catches nothing, so a failure to load or construct the class
     * reaches the caller as jOOR's runtime exception. Reflect.on loads the class, create calls its
     * no-arg constructor, and get returns the new object.
     */
    public static DesignateModeProvider getProxy() {
        if(sProxy == null) {
            sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                    .create()
                    .get();
        }
        return sProxy;
    }

    /**
     * This lazy-creation block is repeated in every wrapper, so each wrapper works even if
     * getProxy was never called.
     */
    public static int getMode(Context paramContext){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            // This call is inside the same try block, so an exception thrown by the implementation
            // itself is also caught. It is then logged with the "Create AutoProxyClass instance
            // error" text, even though creation succeeded.
            return sProxy.getMode(paramContext);
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        // Reached only after a caught Throwable. If creation fails, getMode returns 0 and
        // getNormalModeConst also returns 0. A check such as getMode(c) == getNormalModeConst() is
        // then true, while isNormalMode(c) returns false.
        return 0;
    }
    

    /**
     * Returns false when creation fails or the implementation throws, so every mode check below
     * reads as "not in that mode" on failure.
     */
    public static boolean isNormalMode(Context paramContext){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            return sProxy.isNormalMode(paramContext);
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return false;
    }
    

    /**
     * Same pattern as the other checks: the implementation's answer on success, false on any
     * Throwable.
     */
    public static boolean isAdolescentMode(Context paramContext){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            return sProxy.isAdolescentMode(paramContext);
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return false;
    }
    

    public static boolean isPureMode(Context paramContext){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            return sProxy.isPureMode(paramContext);
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return false;
    }
    

    public static boolean isElderMode(Context paramContext){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            return sProxy.isElderMode(paramContext);
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return false;
    }
    

    /**
     * A false result on failure means no adolescent-mode dialog is requested.
     */
    public static boolean isShowAdolescentModeDialog(Context paramContext){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            return sProxy.isShowAdolescentModeDialog(paramContext);
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return false;
    }
    

    /**
     * Void wrapper: failures are logged and swallowed, so the caller cannot tell whether the
     * dialog was shown.
     */
    public static void showAdolescentModeTipDialog(Context paramContext){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            sProxy.showAdolescentModeTipDialog(paramContext);
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return ;
    }
    

    /**
     * Returns false on failure, so the guide is reported as not open.
     */
    public static boolean isOpenAdolescentGuide(Context paramContext){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            return sProxy.isOpenAdolescentGuide(paramContext);
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return false;
    }
    

    public static boolean isOpenAdolescentHomeGuide(Context paramContext){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            return sProxy.isOpenAdolescentHomeGuide(paramContext);
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return false;
    }
    

    /**
     * Any failure in the implementation's home-page hook is logged and does not reach the caller.
     */
    public static void onHomePageCreate(Context paramContext){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            sProxy.onHomePageCreate(paramContext);
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return ;
    }
    

    public static String getForbiddenTipText(Context paramContext){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            return sProxy.getForbiddenTipText(paramContext);
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return null;
    }
    

    /**
     * The mode constants come from the implementation rather than being compiled in. All five
     * getters return 0 on failure, so after a failure they cannot be told apart from one another.
     */
    public static int getNormalModeConst(){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            return sProxy.getNormalModeConst();
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return 0;
    }
    

    public static int getAdolescentModeConst(){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            return sProxy.getAdolescentModeConst();
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return 0;
    }
    

    public static int getPureModeConst(){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            return sProxy.getPureModeConst();
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return 0;
    }
    

    public static int getElderModeConst(){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            return sProxy.getElderModeConst();
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return 0;
    }
    

    /**
     * Returns 0 on failure, the same fallback as the other four mode constants.
     */
    public static int getOverseaModeConst(){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            return sProxy.getOverseaModeConst();
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return 0;
    }
    

    /**
     * The three String constants return null on failure. A caller that uses them to build or match
     * an action or extra gets null.
     */
    public static String getDesignateModeSwitchActionConst(){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            return sProxy.getDesignateModeSwitchActionConst();
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return null;
    }
    

    /**
     * Returns null on failure, like the other String constants.
     */
    public static String getDesignateOldModeConst(){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            return sProxy.getDesignateOldModeConst();
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return null;
    }
    

    public static String getDesignateNewModeConst(){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            return sProxy.getDesignateNewModeConst();
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return null;
    }
    

    /**
     * Fire-and-forget switch: a failure is only logged, and the caller gets no signal.
     */
    public static void switchMode(Context paramContext, int paramInt){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            sProxy.switchMode(paramContext,paramInt);
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return ;
    }
    

    /**
     * When creation fails or the implementation throws before using the callback, this wrapper
     * logs and returns without calling onSuccess or onFail itself. A caller waiting on the
     * callback should not rely on it always arriving.
     */
    public static void switchMode(Context paramContext, int paramInt, com.youku.middlewareservice.provider.youku.designatemode.DesignateModeProvider.IDesignateModeCallBack paramIDesignateModeCallBack){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            sProxy.switchMode(paramContext,paramInt,paramIDesignateModeCallBack);
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return ;
    }
    

    /**
     * Returns null when creation or the implementation fails, so callers must check for null
     * before calling show on the result.
     */
    public static Dialog createHomePageTipDialog(Context paramContext){
        try{
            if(sProxy == null) {
                sProxy = (DesignateModeProvider) Reflect.on(implClassName)
                        .create()
                        .get();
            }
            return sProxy.createHomePageTipDialog(paramContext);
        } catch(Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + implClassName
                    + "  Throwable: " + e.toString());
        }
        return null;
    }
    

}
