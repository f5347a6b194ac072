/*
 * Model for the coupon contract; getApplyCouponReturn takes a parameter map and returns nothing.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.model;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ProjectDetailCouponsContract;

import java.util.Map;

public class ProjectDetailCouponsModel implements ProjectDetailCouponsContract.Model {
    @Override
    public void getApplyCouponReturn(Map<String, String> params) {
    }
}
