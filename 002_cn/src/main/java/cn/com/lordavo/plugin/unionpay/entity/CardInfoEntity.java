/*
 * Holds one user's bank card record for a payment step: the card number and its bank, type and
 * date, verification values, the linked login, mobile number and binding id, plus a default flag
 * and display tips. Every field is a String with a plain getter and setter that reads or writes it
 * directly, with no checks. The class extends BaseEntity for the shared envelope, implements
 * Serializable, and is not final, so it can be subclassed.
 */
package cn.com.lordavo.plugin.unionpay.entity;

import java.io.Serializable;

public class CardInfoEntity extends BaseEntity implements Serializable
{
  /**
   * The fixed serialVersionUID of 1 stops the JVM from deriving one from the class shape. Adding a
   * field therefore does not by itself make earlier serialized instances unreadable; the new field
   * just reads back as null.
   */
  private static final long serialVersionUID = 1L;
  private String activityId;
  private String bindId;
  private String cvn2;
  /**
   * isDefault is a String, not a boolean, so callers compare text. This class fixes no allowed
   * values for it.
   */
  private String isDefault;
  private String loginName;
  private String mobileNumber;
  /**
   * pan, panDate and panType are stored exactly as set, and no masking or formatting happens here.
   */
  private String pan;
  private String panBank;
  private String panBankId;
  private String panDate;
  private String panType;
  private String payTips;
  /**
   * pin, cvn2 and validateCode are held as plain Strings like the other fields.
   */
  private String pin;
  private String validateCode;

  public String getActivityId()
  {
    return this.activityId;
  }

  public String getBindId()
  {
    return this.bindId;
  }

  public String getCvn2()
  {
    return this.cvn2;
  }

  public String getIsDefault()
  {
    return this.isDefault;
  }

  public String getLoginName()
  {
    return this.loginName;
  }

  public String getMobileNumber()
  {
    return this.mobileNumber;
  }

  public String getPan()
  {
    return this.pan;
  }

  public String getPanBank()
  {
    return this.panBank;
  }

  public String getPanBankId()
  {
    return this.panBankId;
  }

  public String getPanDate()
  {
    return this.panDate;
  }

  public String getPanType()
  {
    return this.panType;
  }

  public String getPayTips()
  {
    return this.payTips;
  }

  public String getPin()
  {
    return this.pin;
  }

  public String getValidateCode()
  {
    return this.validateCode;
  }

  public void setActivityId(String activityId)
  {
    this.activityId = activityId;
  }

  public void setBindId(String bindId)
  {
    this.bindId = bindId;
  }

  public void setCvn2(String cvn2)
  {
    this.cvn2 = cvn2;
  }

  public void setIsDefault(String isDefault)
  {
    this.isDefault = isDefault;
  }

  public void setLoginName(String loginName)
  {
    this.loginName = loginName;
  }

  public void setMobileNumber(String mobileNumber)
  {
    this.mobileNumber = mobileNumber;
  }

  public void setPan(String pan)
  {
    this.pan = pan;
  }

  public void setPanBank(String panBank)
  {
    this.panBank = panBank;
  }

  public void setPanBankId(String panBankId)
  {
    this.panBankId = panBankId;
  }

  public void setPanDate(String panDate)
  {
    this.panDate = panDate;
  }

  public void setPanType(String panType)
  {
    this.panType = panType;
  }

  public void setPayTips(String payTips)
  {
    this.payTips = payTips;
  }

  public void setPin(String pin)
  {
    this.pin = pin;
  }

  public void setValidateCode(String validateCode)
  {
    this.validateCode = validateCode;
  }
}
