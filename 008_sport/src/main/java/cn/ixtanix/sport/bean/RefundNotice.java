package cn.ixtanix.sport.bean;

import java.io.Serializable;

/**
 * 退款说明。 Carried inside Project / ProjectItem when they are handed to the trade page; the sport
 * screens read none of its fields.
 */
public class RefundNotice implements Serializable {
}
