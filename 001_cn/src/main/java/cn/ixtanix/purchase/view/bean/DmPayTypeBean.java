package cn.ixtanix.purchase.view.bean;

import java.io.Serializable;

/**
 * A way to pay offered on the order page.
 */
public class DmPayTypeBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int payType;
    public String payName;
}
