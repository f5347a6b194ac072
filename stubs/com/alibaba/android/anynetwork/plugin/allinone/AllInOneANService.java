/*
 * Stand-in for the network SDK's AllInOneANService (outside code), handed to the update SDK.
 */
package com.alibaba.android.anynetwork.plugin.allinone;

import android.content.Context;

public class AllInOneANService {

    public AllInOneANService(Context context) {
    }
}
