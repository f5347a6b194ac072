/*
 * Describes an outgoing card payment: request and order numbers, bank code, card number, amount
 * and currency, merchant, description, notify and return URLs, card expiry and CVV, a signature,
 * and two raw lists. It stands alone rather than extending BaseEntity, so it has none of the
 * envelope fields. Every value is stored as given, with no checks.
 */
package cn.com.lordavo.plugin.unionpay.entity;

import java.io.Serializable;
import java.util.List;

 /**
  * Implements Serializable without a serialVersionUID, so the JVM derives one from the class
  * shape, and changing the members changes it.
  */
 public final class PaymentRequestEntity
  implements Serializable
{
  private String requestId;
  private String orderNo;
  private String bankCode;
  private String cardNo;
  /**
   * amount and currency are separate strings, and no scaling or currency check is applied.
   */
  private String amount;
  private String currency;
  private String merchantName;
  private String merchantId;
  private String description;
  private String notifyUrl;
  private String returnUrl;
  private String expireDate;
  private String cvv;
  /**
   * signature is set on its own and is never recomputed here when other fields change.
   */
  private String signature;
  /**
   * details and items are raw Lists stored by reference. If any of their elements is not
   * Serializable, serializing this object throws NotSerializableException.
   */
  private List details;
  private List items;

  public final String getRequestId()
  {
    return this.requestId;
  }

  public final void setSignature(String signature)
  {
    this.signature = signature;
  }

  public final void setDetails(List details)
  {
    this.details = details;
  }

  public final String getOrderNo()
  {
    return this.orderNo;
  }

  public final void setRequestId(String requestId)
  {
    this.requestId = requestId;
  }

  public final void setItems(List items)
  {
    this.items = items;
  }

  public final String getBankCode()
  {
    return this.bankCode;
  }

  public final void setOrderNo(String orderNo)
  {
    this.orderNo = orderNo;
  }

  public final String getCardNo()
  {
    return this.cardNo;
  }

  public final void setBankCode(String bankCode)
  {
    this.bankCode = bankCode;
  }

  public final String getAmount()
  {
    return this.amount;
  }

  public final void setCardNo(String cardNo)
  {
    this.cardNo = cardNo;
  }

  public final String getCurrency()
  {
    return this.currency;
  }

  public final void setExpireDate(String expireDate)
  {
    this.expireDate = expireDate;
  }

  public final void setCvv(String cvv)
  {
    this.cvv = cvv;
  }

  public final void setAmount(String amount)
  {
    this.amount = amount;
  }

  public final void setCurrency(String currency)
  {
    this.currency = currency;
  }

  public final void setMerchantName(String merchantName)
  {
    this.merchantName = merchantName;
  }

  public final void setMerchantId(String merchantId)
  {
    this.merchantId = merchantId;
  }

  public final void setDescription(String description)
  {
    this.description = description;
  }

  public final void setNotifyUrl(String notifyUrl)
  {
    this.notifyUrl = notifyUrl;
  }

  public final void setReturnUrl(String returnUrl)
  {
    this.returnUrl = returnUrl;
  }
}
