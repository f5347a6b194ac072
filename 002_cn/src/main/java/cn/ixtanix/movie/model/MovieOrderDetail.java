/*
 * Serializable detail of one movie order: error code and message, order and payment state, film,
 * cinema, showing and seat, ticket pickup data, prices and PayMethod options.
 */
package cn.ixtanix.movie.model;

import cn.ixtanix.trade.oldtradeorder.model.PayMethod;

import java.io.Serializable;
import java.util.List;

public class MovieOrderDetail implements Serializable {

    public int errCode;
    public String errMsg;

    public long companyId;//供应商id
    public String orderType;//订单类型
    /**
     * payTime is a long, held apart from the boolean isPayTime and its message text.
     */
    public long payTime;
    public boolean isPayTime;
    public String payTimeMessage;
    public String orderStatus;

    public String payStatus;
    public String projectID;//电影id
    public String projectName;//电影名称
    public String venueID;
    public String venueName;//影院名称
    public String showTime;//场次时间
    public String seatNum;//座位号
    public String hallname;
    public String phone;//手机号
    public String userName;//用户名
    public String pwd;//验证码
    public String ticketID;//编号
    public String Code;//取票码
    public String Info;//取票信息
    /**
     * Prices use mixed types: PriceOne and payAmount are strings while amount and couponsPrice are
     * floats, so arithmetic across them needs conversion first.
     */
    public String PriceOne;//单价
    public int quantity;//张数
    public float amount;//总价
    public float couponsPrice;//代金券价格
    public String payAmount;//购买时支付的总价
    public int Isbool;
    public long serverOrderID;
    public String createTimeString;
    public String PlayTime;
    public boolean p;
    public List<PayMethod> list;
}
