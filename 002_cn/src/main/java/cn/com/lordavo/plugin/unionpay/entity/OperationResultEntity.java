/*
 * Records an operation's own code and message alongside the respCode and respDesc it inherits from
 * BaseEntity.
 */
package cn.com.lordavo.plugin.unionpay.entity;

 public final class OperationResultEntity extends BaseEntity
{
  private String opCode;
  private String opMessage;

  public final void setOpCode(String opCode)
  {
    this.opCode = opCode;
  }

  public final void setOpMessage(String opMessage)
  {
    this.opMessage = opMessage;
  }
}
