/*
 * Describes a transaction by type, amount, currency, order id and remark on top of the BaseEntity
 * envelope. The order id can be read back through getOrderId, and all values are stored as given,
 * null included.
 */
package cn.com.lordavo.plugin.unionpay.entity;

 public final class TransactionEntity extends BaseEntity
{
  private String transType;
  private String amount;
  private String currency;
  private String orderId;
  private String remark;

  public final String getOrderId()
  {
    return this.orderId;
  }

  public final void setAmount(String amount)
  {
    this.amount = amount;
  }

  public final void setRemark(String remark)
  {
    this.remark = remark;
  }

  public final void setTransType(String transType)
  {
    this.transType = transType;
  }

  public final void setCurrency(String currency)
  {
    this.currency = currency;
  }

  public final void setOrderId(String orderId)
  {
    this.orderId = orderId;
  }
}
