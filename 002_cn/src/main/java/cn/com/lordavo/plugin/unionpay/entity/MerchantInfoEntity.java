/*
 * Adds a single merchant code, read and written through a plain getter and setter, to the
 * BaseEntity envelope.
 */
package cn.com.lordavo.plugin.unionpay.entity;

 public final class MerchantInfoEntity extends BaseEntity
{
  private String merchantCode;

  public final String getMerchantCode()
  {
    return this.merchantCode;
  }

  public final void setMerchantCode(String merchantCode)
  {
    this.merchantCode = merchantCode;
  }
}
