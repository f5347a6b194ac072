/*
 * Serializable submit-order result with errCode, orderId, errMsg and a payParm string.
 */
package cn.ixtanix.model;

import java.io.Serializable;

/**
*   提交订单
*/
public class MovieOrder implements Serializable {
    public int errCode;

    public long orderId;
    public String errMsg;
    public String payParm;
}
