/*
 * Describes a payment request by order id, amount, description and notify URL on top of the
 * BaseEntity envelope. The amount is held as text, and no field is checked or parsed.
 */
package cn.com.lordavo.plugin.unionpay.entity;

 public final class PayRequestEntity extends BaseEntity
{
  private String notifyUrl;
  private String orderId;
  private String payAmount;
  private String payDesc;

  public final void setOrderId(String orderId)
  {
    this.orderId = orderId;
  }

  public final void setPayAmount(String payAmount)
  {
    this.payAmount = payAmount;
  }

  public final void setPayDesc(String payDesc)
  {
    this.payDesc = payDesc;
  }

  public final void setNotifyUrl(String notifyUrl)
  {
    this.notifyUrl = notifyUrl;
  }
}
