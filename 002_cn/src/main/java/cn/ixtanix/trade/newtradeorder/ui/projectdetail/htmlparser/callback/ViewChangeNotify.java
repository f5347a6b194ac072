package cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser.callback;

/**
 * View变化通知
 */
public interface ViewChangeNotify {
    /**
     * View变化通知
     */
    void notifyViewChange();
}
