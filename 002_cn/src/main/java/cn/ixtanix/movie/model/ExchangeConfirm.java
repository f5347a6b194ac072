/*
 * Serializable exchange-confirmation response with error code and message, the available PayMethod
 * entries and a mobile string.
 */
package cn.ixtanix.movie.model;

import cn.ixtanix.trade.oldtradeorder.model.PayMethod;

import java.io.Serializable;
import java.util.List;

public class ExchangeConfirm implements Serializable {
    public int errCode;
    public String errMsg;
    public List<PayMethod> list;
    public String mobile;
}
