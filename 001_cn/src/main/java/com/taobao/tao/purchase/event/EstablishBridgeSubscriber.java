/*
 * Handles a bridge component event. It stores the component on the purchase activity's view
 * builder and opens the component's URL through an injected navigator as a POST request, passing a
 * request code. The event fails without opening anything when the navigator yields null or the URL
 * is empty.
 */
package com.taobao.tao.purchase.event;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.purchase.protocol.event.AbsSubscriber;
import com.taobao.android.purchase.protocol.event.PurchaseEvent;
import com.taobao.android.purchase.protocol.inject.definition.NavigateProtocol;
import com.taobao.android.trade.event.EventResult;
import com.taobao.tao.purchase.PurchaseCoreActivity;
import com.taobao.tao.purchase.inject.ExternalInject;
import com.taobao.tao.purchase.inject.InjectEngine;
import com.taobao.tao.purchase.inject.Lazy;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.BridgeComponent;

public class EstablishBridgeSubscriber extends AbsSubscriber {

    public @ExternalInject
    Lazy<NavigateProtocol> navigator;

    public EstablishBridgeSubscriber() {
        // Fills the @ExternalInject navigator field that handleEvent reads through
        // navigator.get().
        InjectEngine.inject(this);
    }

    @Override
    public EventResult handleEvent(PurchaseEvent event) {
        if (navigator.get() == null) {
            return EventResult.FAILURE;
        }

        BridgeComponent component = (BridgeComponent) event.component;
        Context context = event.context;
        PurchaseCoreActivity activity = (PurchaseCoreActivity) context;
        // Stored before the URL check, so even an event that fails on an empty URL leaves this
        // component on the view builder.
        activity.viewBuilder.setBridgeComponent(component);

        String url = component.getUrl();
        if (TextUtils.isEmpty(url)) {
            return EventResult.FAILURE;
        }

        Bundle params = new Bundle();
        // The post data is URL-encoded and sent as a single form field named data; for example a=b
        // becomes data=a%3Db.
        params.putString("postdata", "data=" + Uri.encode(component.getPostData()));
        params.putBoolean("isPostUrl", true);
        // Passes 2 as the request code along with the URL and the POST parameters.
        navigator.get().openUrlForResult(context, url, 2, params);
        return EventResult.SUCCESS;
    }

}
