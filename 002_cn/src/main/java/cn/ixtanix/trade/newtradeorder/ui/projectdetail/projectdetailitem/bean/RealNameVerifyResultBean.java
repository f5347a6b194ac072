package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import java.io.Serializable;

/**
 * 项目详情 - 实名认证状态查询的结果
 */
public class RealNameVerifyResultBean implements Serializable {
}
