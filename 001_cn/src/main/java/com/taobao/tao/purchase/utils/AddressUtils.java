package com.taobao.tao.purchase.utils;

import android.content.Context;

import com.taobao.android.purchase.protocol.inject.definition.NavigateProtocol;

/**
 * What the order page does when the buyer has no delivery address yet: it opens the editor for a
 * new one (69), or for the near-by one (70) on a page whose addresses come by location.
 */
public class AddressUtils {

    public static void dealWithNoAddress(Context context, NavigateProtocol navigator) {
        navigator.openAddressEditor(context, (android.os.Bundle) null, 69);
    }

    public static void dealWithNoAddressLBS(Context context, NavigateProtocol navigator) {
        navigator.openAddressEditor(context, (android.os.Bundle) null, 70);
    }
}
