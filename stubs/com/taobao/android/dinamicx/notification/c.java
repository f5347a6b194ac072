/*
 * Stand-in for DinamicX's notification signal (outside code; named "c"): a is the template, c the
 * signal's code.
 */
package com.taobao.android.dinamicx.notification;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class c {
    public DXTemplateItem a;
    public int c;
}
