// Stand-in for the update runtime's default confirm dialog settings (com.taobao.update.adapter.impl,
// outside code): whether a tap beside the dialog leaves it.
package com.taobao.update.adapter.impl;

public class UIConfirmImpl {
    public static boolean sClickbg2Exit = false;
}
