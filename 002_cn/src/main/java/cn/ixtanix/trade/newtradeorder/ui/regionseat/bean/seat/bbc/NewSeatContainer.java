package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc;

import java.io.Serializable;
import java.util.List;

/**
 * Description:
 * 座位的容器数据
 */
public class NewSeatContainer implements Serializable {

    /**
     * 座位容器价格列表
     */
    public List<NewSeatPrices> seatPrice;
    /**
     * 座位列表
     */
    public List<NewSeatList> seatList;
}
