// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
package com.taobao.wireless.trade.mbuy.sdk.co.biz;

/** A friend who may pay the order: who, and the avatar shown. */
public class HelpShoppingPayer {
    public String userId;
    public String iconUrl;
}
