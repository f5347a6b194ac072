/*
 * A tag held as an int code together with its display text.
 */
package cn.ixtanix.trade.sku.bean;

import java.io.Serializable;

public class TagBean implements Serializable {

    private static final long serialVersionUID = -3479963212382960169L;
    public int tag;
    public String tagDesc;
}
