/*
 * Carries a card binding's card number, type, holder, expiry, CVV code and bind status on top of
 * the BaseEntity envelope. Values are kept as raw strings.
 */
package cn.com.lordavo.plugin.unionpay.entity;

 public final class CardBindEntity extends BaseEntity
{
  private String bindStatus;
  private String cvvCode;
  private String cardHolder;
  private String cardNum;
  private String cardType;
  /**
   * expiry and cardNum are not parsed, padded or normalised here. Whatever text a caller sets is
   * returned as is, and a field never set returns null.
   */
  private String expiry;

  public final String getCardType()
  {
    return this.cardType;
  }

  public final void setCardType(String cardType)
  {
    this.cardType = cardType;
  }

  public final String getExpiry()
  {
    return this.expiry;
  }

  public final void setExpiry(String expiry)
  {
    this.expiry = expiry;
  }

  public final String getCardHolder()
  {
    return this.cardHolder;
  }

  public final void setCardHolder(String cardHolder)
  {
    this.cardHolder = cardHolder;
  }

  public final String getCvvCode()
  {
    return this.cvvCode;
  }

  public final void setCardNum(String cardNum)
  {
    this.cardNum = cardNum;
  }

  public final void setCvvCode(String cvvCode)
  {
    this.cvvCode = cvvCode;
  }

  public final void setBindStatus(String bindStatus)
  {
    this.bindStatus = bindStatus;
  }
}
