/*
 * Stand-in for the DinamicX template engine's event handler base (outside code; the class the app
 * names "a"): the engine hands a template event's widget node, arguments and context to it.
 */
package com.taobao.android.dinamicx;

import tb.ahg;

public abstract class a {
    public abstract void handleEvent(ahg dxWidgetNode, Object[] args, DXRuntimeContext context);
}
