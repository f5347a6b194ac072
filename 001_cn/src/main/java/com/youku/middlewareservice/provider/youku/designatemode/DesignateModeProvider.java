/*
 * Declares the contract for the app's viewing modes: reading the current mode, yes/no checks for
 * each mode, tip dialogs and home-page guides, the int and String values that identify modes and
 * switch actions, and switching modes. Switching can be done with no result or with a callback.
 * The proxy in this package forwards each of these calls to one implementation object.
 */
package com.youku.middlewareservice.provider.youku.designatemode;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Map;

public interface DesignateModeProvider {
    public int getMode(Context context);

    public boolean isNormalMode(Context context);

    public boolean isAdolescentMode(Context context);

    public boolean isPureMode(Context context);

    public boolean isElderMode(Context context);

    public boolean isShowAdolescentModeDialog(Context context);

    public void showAdolescentModeTipDialog(Context context);

    public boolean isOpenAdolescentGuide(Context context);

    public boolean isOpenAdolescentHomeGuide(Context context);

    public void onHomePageCreate(Context context);

    public String getForbiddenTipText(@NonNull Context context);

    public int getNormalModeConst();

    public int getAdolescentModeConst();

    public int getPureModeConst();

    public int getElderModeConst();

    public int getOverseaModeConst();

    public String getDesignateModeSwitchActionConst();

    public String getDesignateOldModeConst();

    public String getDesignateNewModeConst();

    public void switchMode(Context context, int newMode);

    /**
     * The callback's onSuccess or onFail gets a raw Map as its result, so callers must know the
     * keys the implementation uses.
     */
    public void switchMode(final Context context, final int mode, IDesignateModeCallBack callback);

    public Dialog createHomePageTipDialog(final Context context);

    /**
     * Callback for the asynchronous switchMode overload; only the implementation decides which
     * method fires and when.
     */
    public interface IDesignateModeCallBack {
        void onSuccess(Map result);

        void onFail(Map result);
    }

}
