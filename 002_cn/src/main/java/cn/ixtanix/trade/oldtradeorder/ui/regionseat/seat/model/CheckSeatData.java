/*
 * Serializable holder for a seat order, so it can travel in an Intent or Bundle. It carries the
 * chosen seats with their ids and names, the total price and cinema and film details. It also
 * keeps discounts for immediate purchase, request parameters and payment methods.
 */
package cn.ixtanix.trade.oldtradeorder.ui.regionseat.seat.model;

import cn.ixtanix.trade.oldtradeorder.model.CouponData;
import cn.ixtanix.trade.oldtradeorder.model.PayMethod;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class CheckSeatData implements Serializable {
    public List<SeatChecked> seatDataList;
    public float totalPrice;
    public String cinemaName;
    public String filmName;
    public String filmDate;
    public String filmInfo;
    public String showIndex;
    public String cinemaId;
    public List<CouponData.Coupon> buyNowDiscount;

    //以下字段为糯米接口参数
    public HashMap<String, String> paramsMap;
    //以下字段为支付信息(都是服务器返回)
    public List<PayMethod> payMethodList;
    public String movieSource;

    public static class SeatChecked implements Serializable {
        public String seatId;
        public String seatName;
    }

}
