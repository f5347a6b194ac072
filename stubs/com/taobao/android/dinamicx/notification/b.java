/*
 * Stand-in for DinamicX's notification result (outside code; named "b"): a holds the templates
 * that finished downloading, c the signals.
 */
package com.taobao.android.dinamicx.notification;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.List;

public class b {
    public List<DXTemplateItem> a = new ArrayList<>();
    public List<c> c = new ArrayList<>();
}
