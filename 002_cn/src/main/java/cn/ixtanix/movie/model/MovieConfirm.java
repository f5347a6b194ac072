/*
 * Serializable purchase-confirmation response: error code and message, PayMethod options, and
 * CouponData.Coupon entries offered as buyNowDiscount.
 */
package cn.ixtanix.movie.model;

import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.PayMethod;

import java.io.Serializable;
import java.util.List;

public class MovieConfirm implements Serializable {
    public int errCode;
    public String errMsg;
    public List<PayMethod> list;
    public List<CouponData.Coupon> buyNowDiscount;
}
