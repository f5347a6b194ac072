package cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser.callback;

/**
 * span点击事件
 */
public interface SpanClickListener {

    /**
     * span点击事件
     *
     * @param type
     * @param data
     */
    void onSpanClick(int type, String data);
}
