/*
 * Plain serializable holder of one commodity line for OrderRequestCoupon, every field a public
 * String.
 */
package cn.ixtanix.trade.newtradeorder.bean.createorder;

import java.io.Serializable;

public class Commodities implements Serializable{

    public String productId;//项目id
    public String productType;//商品类型
    public String cityId;//城市ID
    public String num;//票数量
    public String price;//商品价格
    public String performId;//场次ID

}
