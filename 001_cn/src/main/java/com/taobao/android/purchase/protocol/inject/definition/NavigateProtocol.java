package com.taobao.android.purchase.protocol.inject.definition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taobao.wireless.trade.mbuy.sdk.co.Component;

/**
 * How the order page opens other pages: a link, the address and buyer editors, and the like. The
 * app's NavigateProvider implements it.
 */
public interface NavigateProtocol {
    void openUrl(Context context, String uri);

    void openUrlForResult(Context context, String uri, int requestCode, Bundle extras);

    void openAddressEditor(Context context, Bundle bundle, int requestCode);

    void openAddressEditor(Context context, Component component, int requestCode);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void openPurchaseListEditor(Context context, Bundle bundle, int requestCode);
}
