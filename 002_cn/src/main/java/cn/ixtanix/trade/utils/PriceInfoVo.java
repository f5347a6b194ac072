/*
 * Price entry holding an id, a price value and, for a bundle, the season ticket prices it
 * contains.
 */
package cn.ixtanix.trade.utils;

/**  
 * @ClassName: PriceInfoVo  
 * @Description: 价格信息record(套票按不同组合才涉及算法)
 */
public class PriceInfoVo {
	/**
	 * 价格id
	 * */
	public Long id;
	/**
	 * 值
	 * */
	public double price = 0.0;
	/**
	 * 套票内价格信息
	 * */
	public SeasonTicketPriceVo[] seasonPrices = null;

	public PriceInfoVo(Long id,double price){
		this.id = id;
		this.price = price;
	}
	
	public PriceInfoVo(){
		
	}
}
