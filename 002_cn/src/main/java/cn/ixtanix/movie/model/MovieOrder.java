/*
 * Serializable order-creation response: error code and message, long order id and a payment
 * parameter string.
 */
package cn.ixtanix.movie.model;

import java.io.Serializable;

public class MovieOrder implements Serializable {
    public int errCode;
    public long orderId;
    public String errMsg;
    public String payParm;
}
