/*
 * Serializable holder for a single public URL string field.
 */
package cn.ixtanix.login.model;

import java.io.Serializable;

public class AlipayGeturlEntity implements Serializable {
    /**
     * 支付宝链接
     */
    public String url;

}
