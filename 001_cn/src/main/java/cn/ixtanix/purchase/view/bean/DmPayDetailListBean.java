package cn.ixtanix.purchase.view.bean;

import java.io.Serializable;

/**
 * A line of the payment detail: what is paid, its amount and a note.
 */
public class DmPayDetailListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String price;
    public String comment;
}
