/*
 * Holds a refund's order number, amount and reason as unchecked strings on top of the BaseEntity
 * envelope. The amount is not parsed here.
 */
package cn.com.lordavo.plugin.unionpay.entity;

 public final class RefundEntity extends BaseEntity
{
  private String orderNo;
  private String refundAmount;
  private String refundReason;

  public final void setOrderNo(String orderNo)
  {
    this.orderNo = orderNo;
  }

  public final void setRefundAmount(String refundAmount)
  {
    this.refundAmount = refundAmount;
  }

  public final void setRefundReason(String refundReason)
  {
    this.refundReason = refundReason;
  }
}
