// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: the
// SDK's component under the shrunk name that the kit's PurchaseExtView gives it.
package com.taobao.wireless.trade.mbuy.sdk.co;

/**
 * A component of the order page, as an extension view binds it.
 */
public class a extends Component {
}
