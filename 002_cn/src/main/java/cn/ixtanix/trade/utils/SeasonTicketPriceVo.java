package cn.ixtanix.trade.utils;

/**  
 * @ClassName: SeasonTicketPriceVo  
 * @Description: 数据类(套票中的每个单元，封装)
 */
public class SeasonTicketPriceVo {
	/**
	 * Each unit wraps one PriceInfoVo; the sorts compare priceObject.price.
	 */
	public int selectNum;//选择数量
	public int num;//库存
	public PriceInfoVo priceObject;//价格信息
	
}
