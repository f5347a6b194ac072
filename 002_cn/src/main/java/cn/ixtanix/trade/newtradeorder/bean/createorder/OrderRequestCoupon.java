/*
 * Serializable request bean for an order: perform, group, project, site, category, company,
 * sub-business, tranNo and orderId values plus a Commodities list, all public fields.
 */
package cn.ixtanix.trade.newtradeorder.bean.createorder;

import java.io.Serializable;
import java.util.List;

public class OrderRequestCoupon implements Serializable{
    /**
     * These two are private with setters only, so outside code can write them but not read them
     * back.
     */
    private String baseParamTdToken;
    private String baseParamLoginkey;
    public long performId;
    public String groupId;
    public long projectId;
    public long projectSite;
    public int categoryId;
    public String companyId;
    public String subBusinessType;
    public String tranNo;
    public String orderId;
    public List<Commodities> commodities;

    public void setBaseParamTdToken(String baseParamTdToken) {
        this.baseParamTdToken = baseParamTdToken;
    }

    public void setBaseParamLoginkey(String baseParamLoginkey) {
        this.baseParamLoginkey = baseParamLoginkey;
    }
}
