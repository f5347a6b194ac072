/*
 * Serializable order detail: identifiers, venue, hall and show strings, amounts kept as float or
 * String, payment state and time, and a PayMethod list, with errCode and errMsg.
 */
package cn.ixtanix.model;

import java.io.Serializable;
import java.util.List;

/**
  *订单 的详细信息.
 */
public class MovieOrderDetail implements Serializable {
    public String createTimeString;
    public long companyId;
    public String payTimeMessage;
    /**
     * projectID and venueID are Strings here, while serverOrderID and companyId are longs.
     */
    public String projectID;
    public String seatNum;
    public int errCode;
    /**
     * amount and couponsPrice are floats, but payAmount and PriceOne are Strings, so those must be
     * parsed before arithmetic.
     */
    public float amount;
    public int Isbool;
    public String pwd;
    public String projectName;
    public String venueName;
    public String PriceOne;
    public boolean p;
    public String orderType;
    public String ticketID;
    public String hallname;
    public List<PayMethod> list;
    public boolean isPayTime;
    public String phone;
    public String userName;
    public String orderStatus;
    public String payAmount;
    public String errMsg;
    public int quantity;
    public float couponsPrice;
    public String venueID;
    public String payStatus;
    /**
     * payTime is a long, unlike the String time fields such as createTimeString and showTime.
     */
    public long payTime;

    public long serverOrderID;
    public String showTime;
}
