/*
 * Reports a click on a text span by its index and content.
 */
package cn.ixtanix.uikit.htmlview.callback;

public interface SpanClickListener {
    void onSpanClick(int index, String content);
}
