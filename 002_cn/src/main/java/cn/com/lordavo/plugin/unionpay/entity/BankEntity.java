/*
 * Describes a bank by id, name, account, branch and status on top of the BaseEntity envelope. The
 * accessors read and write the fields directly with no validation, so a null or empty value is
 * stored and returned unchanged.
 */
package cn.com.lordavo.plugin.unionpay.entity;

 public final class BankEntity extends BaseEntity
{
  private String bankId;
  private String bankName;
  private String bankAccount;
  private String bankBranch;
  /**
   * status is free text, and this class fixes no set of allowed values.
   */
  private String status;

  public final String getBankBranch()
  {
    return this.bankBranch;
  }

  public final void setBankBranch(String bankBranch)
  {
    this.bankBranch = bankBranch;
  }

  public final String getBankId()
  {
    return this.bankId;
  }

  public final void setBankId(String bankId)
  {
    this.bankId = bankId;
  }

  public final String getBankName()
  {
    return this.bankName;
  }

  public final void setBankName(String bankName)
  {
    this.bankName = bankName;
  }

  public final void setBankAccount(String bankAccount)
  {
    this.bankAccount = bankAccount;
  }

  public final void setStatus(String status)
  {
    this.status = status;
  }
}
