/*
 * Opens the address editor when the shipping address is to be changed during a purchase.
 * handleEvent records the change event. With no selected address it hands off to AddressUtils and
 * reports failure. Otherwise it packs seller, address, agency-station and site data, plus any
 * temporary data from the buy engine, into a Bundle. An address show type of "lbs" launches the
 * editor with request code 53 and extra business-type and store defaults from the activity's query
 * key. Any other show type launches it with code 52.
 */
package com.taobao.tao.purchase.event;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.purchase.protocol.event.AbsSubscriber;
import com.taobao.android.purchase.protocol.event.PurchaseEvent;
import com.taobao.android.purchase.protocol.inject.definition.NavigateProtocol;
import com.taobao.android.purchase.protocol.inject.wrapper.ProfileWrapper;
import com.taobao.android.trade.event.EventResult;
import com.taobao.tao.purchase.PurchaseCoreActivity;
import com.taobao.tao.purchase.inject.ExternalInject;
import com.taobao.tao.purchase.inject.InjectEngine;
import com.taobao.tao.purchase.inject.Lazy;
import com.taobao.tao.purchase.utils.AddressUtils;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.AddressComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.AddressOption;

import java.util.HashMap;

public class SelectAddressSubscriber extends AbsSubscriber {

    public @ExternalInject
    Lazy<NavigateProtocol> navigator;

    public SelectAddressSubscriber() {
        // Fills the navigator field before any event can be handled.
        InjectEngine.inject(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public EventResult handleEvent(PurchaseEvent event) {
        if (navigator.get() == null) {
            return EventResult.FAILURE;
        }

        AddressComponent component = (AddressComponent) event.component;
        Context context = event.context;
        PurchaseCoreActivity activity = (PurchaseCoreActivity) context;
        boolean isUseLBS = false;
        String showType = component.getAddressShowType();
        // Only the exact value "lbs" selects the location-based path; null or any other value
        // leaves isUseLBS false.
        if (!TextUtils.isEmpty(showType) && "lbs".equals(showType)) {
            isUseLBS = true;
        }
        // Committed before the selected-address check, so the change is recorded even when no
        // address is selected.
        ProfileWrapper.commitChangeShipAddressEvent();
        AddressOption selectedAddress = component.getSelectedOption();
        if (selectedAddress == null) {
            if (isUseLBS) {
                AddressUtils.dealWithNoAddressLBS(context, navigator.get());
            } else {
                AddressUtils.dealWithNoAddress(context, navigator.get());
            }
            return EventResult.FAILURE;
        } else {
            String mdSellerId = component.getMdSellerId();
            String source = component.getSource();
            String addressId = selectedAddress.getId();
            String agencyReceive = component.getAgencyReceive();
            boolean enableStation = selectedAddress.isEnableStation();
            String sites = component.getSites();
            int enableAbroadStation = 0;
            // Only a use-receive type of exactly 4 sets enableAbroadStation to 1; any other value
            // sends 0.
            if (component.getUseReceiveType() == 4) {
                enableAbroadStation = 1;
            }
            int supportAbroadStation = 0;
            // Compares against the string "4", so supportAbroadStation is 1 only when
            // agencyReceive equals "4"; null or any other text gives 0.
            if (String.valueOf(4).equals(agencyReceive)) {
                supportAbroadStation = 1;
            }

            Bundle params = new Bundle();
            params.putString("sellerId", mdSellerId);
            params.putString("chooseDeliveryID", addressId);
            params.putString("agencyReceiveDesc", agencyReceive);
            params.putBoolean("enableAgency", enableStation);
            params.putString("source", source);
            params.putInt("enableAbroadStation", enableAbroadStation);
            params.putInt("supportAbroadStation", supportAbroadStation);
            params.putString("sites", sites);

            // The cast to HashMap is checked at run time, so a temp object of another map type
            // throws ClassCastException here.
            Object tempObject =  activity.buyEngine.tempObject();
            if (tempObject != null) {
                HashMap<String, String> temp = (HashMap<String, String>) tempObject;
                params.putSerializable("tempData", temp);
            }

            // The later biztype puts overwrite the earlier ones. For example, lifeBizType BIANLI
            // with a source int of 5 sends 5, and D2D alone sends 0.
            if (isUseLBS) {
                if (activity.queryKey != null && "BIANLI".equals(activity.queryKey.getLifeBizType())) {
                    params.putInt("biztype", 2);
                }
                if (activity.queryKey != null && "D2D".equals(activity.queryKey.getLifeBizType())) {
                    params.putInt("biztype", 0);
                }
                if (activity.queryKey != null && activity.queryKey.isHasSourceIntKey()) {
                    params.putInt("biztype", activity.queryKey.getSourceInt());
                }
                if (activity.queryKey != null && !TextUtils.isEmpty(activity.queryKey.getStoreId())) {
                    params.putString("defaultStoreId", activity.queryKey.getStoreId());
                }
                // chooseDeliveryID is sent in both modes, but the LBS editor also gets the
                // selected id as defaultAddressId when it is non-empty.
                if (!TextUtils.isEmpty(addressId)) {
                    params.putString("defaultAddressId", addressId);
                }
                // The request codes, 53 here and 52 below, are the only difference between the two
                // editor launches apart from the LBS-only parameters.
                navigator.get().openAddressEditor(context, params, 53);
            } else {
                navigator.get().openAddressEditor(context, params, 52);
            }
            return EventResult.SUCCESS;
        }
    }

}
