package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc;

/**
 * Description:
 * 选座提交之后返回的订单Info
 */
public class OrderAfterChooseSeatInfo {
    /**
     * 提示语
     */
    public String toast;
}
