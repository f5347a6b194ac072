/*
 * Holds a customer's identity and contact profile: account name and bank card, certificate type
 * and number, phone, email, zip code, address and a trust id. Unlike most entities here, it does
 * not extend BaseEntity, so it has no response code or terminal fields. Every value is a plain
 * String stored as given.
 */
package cn.com.lordavo.plugin.unionpay.entity;

import java.io.Serializable;

 /**
  * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or
  * removing a member changes that value, and earlier serialized instances may then fail to load
  * with InvalidClassException.
  */
 public final class CustomerInfoEntity
  implements Serializable
{
  private String accountName;
  private String bankCardNo;
  private String bankName;
  private String certType;
  private String certNo;
  private String phone;
  private String email;
  private String zipCode;
  private String address;
  private String trustId;

  public final String getAddress()
  {
    return this.address;
  }

  public final void setAddress(String address)
  {
    this.address = address;
  }

  public final String getZipCode()
  {
    return this.zipCode;
  }

  public final void setZipCode(String zipCode)
  {
    this.zipCode = zipCode;
  }

  public final String getBankCardNo()
  {
    return this.bankCardNo;
  }

  public final void setBankName(String bankName)
  {
    this.bankName = bankName;
  }

  public final String getCertNo()
  {
    return this.certNo;
  }

  public final void setEmail(String email)
  {
    this.email = email;
  }

  public final String getCertType()
  {
    return this.certType;
  }

  public final void setBankCardNo(String bankCardNo)
  {
    this.bankCardNo = bankCardNo;
  }

  public final String getAccountName()
  {
    return this.accountName;
  }

  public final void setCertNo(String certNo)
  {
    this.certNo = certNo;
  }

  public final String getPhone()
  {
    return this.phone;
  }

  public final void setCertType(String certType)
  {
    this.certType = certType;
  }

  public final void setAccountName(String accountName)
  {
    this.accountName = accountName;
  }

  public final void setPhone(String phone)
  {
    this.phone = phone;
  }

  public final String getTrustId()
  {
    return this.trustId;
  }

  public final void setTrustId(String trustId)
  {
    this.trustId = trustId;
  }
}
