/*
 * Serializable holder for three string request values; every field is public and starts as null.
 */
package cn.ixtanix.trade.sku.request;

import java.io.Serializable;

public class SkuItem implements Serializable {

    private static final long serialVersionUID = -1409562516820203744L;
    /**
     * 该主题对应的活动id
     */
    public String privilegeActId;
    /**
     * 场次ID
     */
    public String dataId;
    /**
     * 场次类型
     */
    public String dataType;

}
