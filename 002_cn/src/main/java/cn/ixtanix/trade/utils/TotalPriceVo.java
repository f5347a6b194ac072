package cn.ixtanix.trade.utils;

import java.util.List;

/**  
 * @ClassName: TotalPriceVo  
 * @Description: 总价格record
 */
public class TotalPriceVo {
	/**
	 * 总价格
	 * */
	public double totalPrice = 0.0;
	/**
	 *	总价对应的套票价格表
	 * */
	public List<SeasonTicketPriceVo> seasonPriceList;
}
