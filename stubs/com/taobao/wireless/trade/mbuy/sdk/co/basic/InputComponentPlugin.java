// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
package com.taobao.wireless.trade.mbuy.sdk.co.basic;

/** What helps the user fill an input (fields "plugin"): the address book, or nothing. */
public enum InputComponentPlugin {
    NONE, CONTACTS
}
