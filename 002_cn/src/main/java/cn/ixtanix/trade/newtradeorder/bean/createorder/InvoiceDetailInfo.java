/*
 * Serializable invoice bean whose five private fields are reached through plain getters and
 * setters with no checks, so any value, including null, is stored as given.
 */
package cn.ixtanix.trade.newtradeorder.bean.createorder;

import java.io.Serializable;

/**
 * 发票信息
 */
public class InvoiceDetailInfo implements Serializable {
    /**
     * Fixed stream version: changing it makes previously serialized instances fail to deserialize,
     * while keeping it lets them load after fields are added or removed, with defaults for the
     * missing ones.
     */
    private static final long serialVersionUID = -6083921848767468600L;
    private String groupId;
    /**
     * Kept as a plain int, so no range is enforced here.
     */
    private int invoiceType;
    private String invoiceTitle;
    private String invoiceDeptCode;
    private String invoiceTaxNo;

    /**
     * Static accessor that returns the constant above and is not tied to any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getInvoiceDeptCode() {
        return invoiceDeptCode;
    }

    public void setInvoiceDeptCode(String invoiceDeptCode) {
        this.invoiceDeptCode = invoiceDeptCode;
    }

    public String getInvoiceTaxNo() {
        return invoiceTaxNo;
    }

    public void setInvoiceTaxNo(String invoiceTaxNo) {
        this.invoiceTaxNo = invoiceTaxNo;
    }


    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

}
