package cn.ixtanix.trade;

/**
 * 控制交易流程 新版 旧版
 *
 */
public class TradeManager {
    public boolean isNewTradeMode() {
        return isOpenNewTradeOrder;
    }

    /**
     * Nothing in this class changes this field, so isNewTradeMode always returns true.
     */
    private boolean isOpenNewTradeOrder = true;

    private static TradeManager tradeManager;

    public static TradeManager getInstance() {
        // Double-checked: the lock is taken only while the instance is still null.
        if (tradeManager == null) {
            synchronized (TradeManager.class) {
                if (tradeManager == null) {
                    tradeManager = new TradeManager();
                }
            }
        }
        return tradeManager;
    }

    private TradeManager() {
    }

    public interface OnSwtichTradeCallBack{
        void onSwitchTrade(long orderId,boolean isNewTrade);
    }

}
