package com.taobao.tao.purchase.utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.taobao.android.purchase.protocol.inject.wrapper.MiscInfoWrapper;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.InputComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.InputComponentPlugin;

import java.util.List;

/**
 * Keeps the phone number the buyer typed on the order page, under the user, where the kit's
 * PurchaseUtils.getCellPhoneNum fills it in next time.
 */
public class PurchaseUtils {

    public static void saveCellPhoneNum(Context context, List<Component> components) {
        if (components == null) {
            return;
        }
        String userId = MiscInfoWrapper.getUserId();
        if (userId == null) {
            userId = "";
        }
        for (Component component : components) {
            if (component instanceof InputComponent
                    && ((InputComponent) component).getPlugin() == InputComponentPlugin.CONTACTS
                    && !TextUtils.isEmpty(((InputComponent) component).getValue())) {
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString(userId + "purchaseCellPhoneNum", ((InputComponent) component).getValue()).apply();
            }
        }
    }
}
