package cn.ixtanix.trade.newtradeorder.bean;

/**
 * class describe：子票档模型
 */
public class OrderSubItems {
}
