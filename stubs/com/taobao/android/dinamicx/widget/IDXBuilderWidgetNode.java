/*
 * Stand-in for DinamicX's IDXBuilderWidgetNode (outside code): makes a custom widget node.
 */
package com.taobao.android.dinamicx.widget;

public interface IDXBuilderWidgetNode {
    Object build(Object context);
}
