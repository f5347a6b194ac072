/*
 * Serializable state for one ticket bundle: its identity, price and purchase limit, plus the
 * selection state kept while choosing.
 */
package cn.ixtanix.trade.model;

import java.io.Serializable;

public class BundleInfo implements Serializable{

	public  long bundleId;

	public String bundleName;

	public  String masterId;

	public float price;

	public int buyNumberMax;

	public boolean isNoLine;

	//被选中的座位的名字
	public String  seatName;

	//是否被选中
	public boolean isChoose;

	//当前选中套票的数量
	public  int selectNum;

	public float subPrice;

}
