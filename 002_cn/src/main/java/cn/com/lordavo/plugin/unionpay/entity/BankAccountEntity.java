/*
 * Holds one bank account's number, holder name, bank name, bank code and branch as plain strings
 * on top of the BaseEntity envelope. Each setter stores its argument unchecked, so null or empty
 * text is kept.
 */
package cn.com.lordavo.plugin.unionpay.entity;

 public final class BankAccountEntity extends BaseEntity
{
  private String accountNo;
  private String accountName;
  private String bankName;
  private String bankCode;
  private String branch;

  public final void setAccountNo(String accountNo)
  {
    this.accountNo=accountNo;
  }

  public final void setBankName(String bankName)
  {
    this.bankName=bankName;
  }

  public final void setBankCode(String bankCode)
  {
    this.bankCode=bankCode;
  }

  public final void setBranch(String branch)
  {
    this.branch=branch;
  }

  public final void setAccountName(String accountName)
  {
    this.accountName=accountName;
  }
}
