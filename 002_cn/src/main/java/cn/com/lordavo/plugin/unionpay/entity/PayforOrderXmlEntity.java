/*
 * Collects the values of a pay-for-order exchange in one flat bean: merchant and order data, the
 * payer's card and identity data with its verification values, settlement figures, the gateway's
 * trace results, and a signature. Each of the thirty fields is a private String with a public
 * getter and setter that reads or writes it directly. Amounts, dates, rates and timeouts are
 * therefore text whose format is set by whoever fills the bean. The class extends BaseEntity for
 * the shared envelope, is not final, and implements Serializable.
 */
package cn.com.lordavo.plugin.unionpay.entity;

import java.io.Serializable;

public class PayforOrderXmlEntity extends BaseEntity
  implements Serializable
{
  /**
   * An explicit value of 1 keeps the serial identity stable when fields are added, so older
   * serialized data still loads, with the new fields left null.
   */
  private static final long serialVersionUID = 1L;
  private String backEndUrl;
  private String converRate;
  /**
   * The four cups-prefixed fields hold the gateway's trace results. cupsQid is its trade number,
   * the same name TransactionDetailEntity uses.
   */
  private String cupsQid;
  private String cupsRespCode;
  private String cupsTraceNum;
  private String cupsTraceTime;
  private String cvn2;
  private String idCardNumber;
  /**
   * loginName and userName are separate fields, and setting one does not fill the other.
   */
  private String loginName;
  private String merchantId;
  private String merchantName;
  /**
   * The order amount and the settlement amount are independent strings. Nothing here converts one
   * into the other using converRate or setlCurrency.
   */
  private String merchantOrderAmt;
  private String merchantOrderDesc;
  private String merchantOrderId;
  private String merchantOrderTime;
  /**
   * The certificate is held as text; it is not parsed or checked in this class.
   */
  private String merchantPublicCert;
  private String mobileMac;
  private String mobileNumber;
  private String pan;
  private String panDate;
  private String password;
  private String payType;
  private String pin;
  private String setlAmt;
  private String setlCurrency;
  private String settleDate;
  /**
   * sign is a plain field like the rest. This class neither computes nor checks it, so a setter
   * called after signing changes the data without updating sign.
   */
  private String sign;
  /**
   * The timeout is text, and its unit is not fixed by this class.
   */
  private String transTimeout;
  private String userName;
  private String validateCode;

  /**
   * Each getter returns the stored reference, which is null until the matching setter runs.
   */
  public String getBackEndUrl()
  {
    return this.backEndUrl;
  }

  public String getConverRate()
  {
    return this.converRate;
  }

  public String getCupsQid()
  {
    return this.cupsQid;
  }

  public String getCupsRespCode()
  {
    return this.cupsRespCode;
  }

  public String getCupsTraceNum()
  {
    return this.cupsTraceNum;
  }

  public String getCupsTraceTime()
  {
    return this.cupsTraceTime;
  }

  public String getCvn2()
  {
    return this.cvn2;
  }

  public String getIdCardNumber()
  {
    return this.idCardNumber;
  }

  public String getLoginName()
  {
    return this.loginName;
  }

  public String getMerchantId()
  {
    return this.merchantId;
  }

  public String getMerchantName()
  {
    return this.merchantName;
  }

  public String getMerchantOrderAmt()
  {
    return this.merchantOrderAmt;
  }

  public String getMerchantOrderDesc()
  {
    return this.merchantOrderDesc;
  }

  public String getMerchantOrderId()
  {
    return this.merchantOrderId;
  }

  public String getMerchantOrderTime()
  {
    return this.merchantOrderTime;
  }

  public String getMerchantPublicCert()
  {
    return this.merchantPublicCert;
  }

  public String getMobileMac()
  {
    return this.mobileMac;
  }

  public String getMobileNumber()
  {
    return this.mobileNumber;
  }

  public String getPan()
  {
    return this.pan;
  }

  public String getPanDate()
  {
    return this.panDate;
  }

  public String getPassword()
  {
    return this.password;
  }

  public String getPayType()
  {
    return this.payType;
  }

  public String getPin()
  {
    return this.pin;
  }

  public String getSetlAmt()
  {
    return this.setlAmt;
  }

  public String getSetlCurrency()
  {
    return this.setlCurrency;
  }

  public String getSettleDate()
  {
    return this.settleDate;
  }

  public String getSign()
  {
    return this.sign;
  }

  public String getTransTimeout()
  {
    return this.transTimeout;
  }

  public String getUserName()
  {
    return this.userName;
  }

  public String getValidateCode()
  {
    return this.validateCode;
  }

  /**
   * Each setter overwrites the field without checks, so passing null clears it.
   */
  public void setBackEndUrl(String backEndUrl)
  {
    this.backEndUrl = backEndUrl;
  }

  public void setConverRate(String converRate)
  {
    this.converRate = converRate;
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

  public void setCvn2(String cvn2)
  {
    this.cvn2 = cvn2;
  }

  public void setIdCardNumber(String idCardNumber)
  {
    this.idCardNumber = idCardNumber;
  }

  public void setLoginName(String loginName)
  {
    this.loginName = loginName;
  }

  public void setMerchantId(String merchantId)
  {
    this.merchantId = merchantId;
  }

  public void setMerchantName(String merchantName)
  {
    this.merchantName = merchantName;
  }

  public void setMerchantOrderAmt(String merchantOrderAmt)
  {
    this.merchantOrderAmt = merchantOrderAmt;
  }

  public void setMerchantOrderDesc(String merchantOrderDesc)
  {
    this.merchantOrderDesc = merchantOrderDesc;
  }

  public void setMerchantOrderId(String merchantOrderId)
  {
    this.merchantOrderId = merchantOrderId;
  }

  public void setMerchantOrderTime(String merchantOrderTime)
  {
    this.merchantOrderTime = merchantOrderTime;
  }

  public void setMerchantPublicCert(String merchantPublicCert)
  {
    this.merchantPublicCert = merchantPublicCert;
  }

  public void setMobileMac(String mobileMac)
  {
    this.mobileMac = mobileMac;
  }

  public void setMobileNumber(String mobileNumber)
  {
    this.mobileNumber = mobileNumber;
  }

  public void setPan(String pan)
  {
    this.pan = pan;
  }

  public void setPanDate(String panDate)
  {
    this.panDate = panDate;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public void setPayType(String payType)
  {
    this.payType = payType;
  }

  public void setPin(String pin)
  {
    this.pin = pin;
  }

  public void setSetlAmt(String setlAmt)
  {
    this.setlAmt = setlAmt;
  }

  public void setSetlCurrency(String setlCurrency)
  {
    this.setlCurrency = setlCurrency;
  }

  public void setSettleDate(String settleDate)
  {
    this.settleDate = settleDate;
  }

  public void setSign(String sign)
  {
    this.sign = sign;
  }

  public void setTransTimeout(String transTimeout)
  {
    this.transTimeout = transTimeout;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public void setValidateCode(String validateCode)
  {
    this.validateCode = validateCode;
  }
}
