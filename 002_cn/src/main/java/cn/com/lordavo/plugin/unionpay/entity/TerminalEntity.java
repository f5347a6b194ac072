/*
 * Identifies a payment terminal by serial number, terminal number, merchant number, batch number
 * and auth code, all on top of the BaseEntity envelope. The inherited terminalModel, terminalOs
 * and terminalPhysicalNo are separate fields that these setters leave untouched.
 */
package cn.com.lordavo.plugin.unionpay.entity;

 public final class TerminalEntity extends BaseEntity
{
  private String serialNo;
  private String authCode;
  private String batchNo;
  private String terminalNo;
  private String merchantNo;

  public final void setSerialNo(String serialNo)
  {
    this.serialNo = serialNo;
  }

  public final void setAuthCode(String authCode)
  {
    this.authCode = authCode;
  }

  public final void setBatchNo(String batchNo)
  {
    this.batchNo = batchNo;
  }

  public final void setTerminalNo(String terminalNo)
  {
    this.terminalNo = terminalNo;
  }

  public final void setMerchantNo(String merchantNo)
  {
    this.merchantNo = merchantNo;
  }
}
