package cn.ixtanix.trade;

import cn.ixtanix.common.app.AppBundle;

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

    /** The project detail screen, as the TradeMainActivity route names it. */
    public Class<?> getConvertDetailCls() {
        try {
            return Class.forName(AppBundle.TradeMainActivity());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The confirm screen for seats picked on a seat map: the old choose-seat confirm page, the one
     * of that role that stands.
     */
    public Class<?> getConvertOrderConfirmSeatCls() {
        try {
            return Class.forName("cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.activity.OrderConfirmChooseSeatActivity");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tells the detail host which trade flow shows the project. */
    public void checkTradeMode(String projectId, OnSwtichTradeCallBack callBack) {
        callBack.onSwitchTrade(Long.parseLong(projectId), isNewTradeMode());
    }

    /** Asks again for the project's trade flow, as on a refresh of the detail page. */
    public void loadSwitchTradeInfos(String projectId, OnSwtichTradeCallBack callBack) {
        checkTradeMode(projectId, callBack);
    }

    public interface OnSwtichTradeCallBack{
        void onSwitchTrade(long orderId,boolean isNewTrade);
    }

}
