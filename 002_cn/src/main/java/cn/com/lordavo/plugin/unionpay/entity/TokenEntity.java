/*
 * Carries a token value and a code as plain strings on top of the BaseEntity envelope, each stored
 * as given.
 */
package cn.com.lordavo.plugin.unionpay.entity;

 public final class TokenEntity extends BaseEntity
{
  private String tokenValue;
  private String code;

  public final String getTokenValue()
  {
    return this.tokenValue;
  }

  public final void setCode(String code)
  {
    this.code = code;
  }

  public final void setTokenValue(String tokenValue)
  {
    this.tokenValue = tokenValue;
  }
}
