package cn.ixtanix.trade.newtradeorder.ui.order.bean;

import cn.ixtanix.trade.newtradeorder.bean.OrderAddressList;

import java.util.List;

/**
 * 确认订单MTOP接口
 */
public class OrderCreateBodyModel {
    //地址列表
    public List<OrderAddressList> addressList;
    //提示信息
    public String message;
    //订单处理地址参数
    public List<OrderCreateSubItems> subItems;
}
