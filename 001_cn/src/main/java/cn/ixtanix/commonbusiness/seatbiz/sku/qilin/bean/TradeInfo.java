package cn.ixtanix.commonbusiness.seatbiz.sku.qilin.bean;

import java.io.Serializable;

/**
 * The trade info of a sku answer, handed on unread to the page that listens for the panel's
 * selection.
 */
public class TradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
