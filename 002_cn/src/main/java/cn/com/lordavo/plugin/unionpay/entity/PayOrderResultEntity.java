/*
 * Carries the outcome of a pay order: the gateway's trade number, response code, trace number and
 * time, the merchant's id and order details, and the user's login name and id. It does not extend
 * BaseEntity, so respCode and respDesc are declared here as this class's own fields. It is not
 * Serializable.
 */
package cn.com.lordavo.plugin.unionpay.entity;

public class PayOrderResultEntity
{
  /**
   * The cups-prefixed fields hold the gateway's own results. They are kept apart from respCode and
   * respDesc, so setting one does not change the other.
   */
  private String cupsQid;
  private String cupsRespCode;
  private String cupsTraceNum;
  private String cupsTraceTime;
  private String loginName;
  private String merchantId;
  /**
   * The amount and time are Strings, so no rounding, unit conversion or date parsing happens here.
   * Whatever text the caller sets is kept.
   */
  private String merchantOrderAmt;
  private String merchantOrderId;
  private String merchantOrderTime;
  private String respCode;
  private String respDesc;
  private String userId;

  /**
   * Getters exist for only some fields; the cups and merchant values are written here through
   * setters.
   */
  public String getLoginName()
  {
    return this.loginName;
  }

  public String getRespCode()
  {
    return this.respCode;
  }

  public String getRespDesc()
  {
    return this.respDesc;
  }

  public String getUserId()
  {
    return this.userId;
  }

  public void setCupsQid(String cupsQid)
  {
    this.cupsQid = cupsQid;
  }

  public void setCupsRespCode(String cupsRespCode)
  {
    this.cupsRespCode = cupsRespCode;
  }

  public void setCupsTraceNum(String cupsTraceNum)
  {
    this.cupsTraceNum = cupsTraceNum;
  }

  public void setCupsTraceTime(String cupsTraceTime)
  {
    this.cupsTraceTime = cupsTraceTime;
  }

  public void setLoginName(String loginName)
  {
    this.loginName = loginName;
  }

  public void setMerchantId(String merchantId)
  {
    this.merchantId = merchantId;
  }

  public void setMerchantOrderAmt(String merchantOrderAmt)
  {
    this.merchantOrderAmt = merchantOrderAmt;
  }

  public void setMerchantOrderId(String merchantOrderId)
  {
    this.merchantOrderId = merchantOrderId;
  }

  public void setMerchantOrderTime(String merchantOrderTime)
  {
    this.merchantOrderTime = merchantOrderTime;
  }

  public void setRespCode(String respCode)
  {
    this.respCode = respCode;
  }

  public void setRespDesc(String respDesc)
  {
    this.respDesc = respDesc;
  }

  public void setUserId(String userId)
  {
    this.userId = userId;
  }
}
