/*
 * Describes a QR code by content, URL, expiry, status, amount and order number on top of the
 * BaseEntity envelope.
 */
package cn.com.lordavo.plugin.unionpay.entity;

import java.io.Serializable;

 public final class QrCodeEntity extends BaseEntity implements Serializable
{
  /**
   * Each QR field starts as an empty string rather than null, so its getter returns an empty
   * string until it is set. A setter given null still stores null.
   */
  private String qrCode = "";
  private String qrUrl = "";
  private String qrExpire = "";
  private String qrStatus = "";
  private String qrAmount = "";

  public final String getQrCode()
  {
    return this.qrCode;
  }

  public final void setQrCode(String qrCode)
  {
    this.qrCode = qrCode;
  }

  public final String getQrUrl()
  {
    return this.qrUrl;
  }

  public final void setQrStatus(String qrStatus)
  {
    this.qrStatus = qrStatus;
  }

  public final String getQrStatus()
  {
    return this.qrStatus;
  }

  public final void setQrAmount(String qrAmount)
  {
    this.qrAmount = qrAmount;
  }

  /**
   * qrOrderNo sits among the methods but is an ordinary field, and like the others it starts as an
   * empty string.
   */
  private String qrOrderNo = "";
  public final void setQrOrderNo(String qrOrderNo)
  {
    this.qrOrderNo = qrOrderNo;
  }

  public final void setQrUrl(String qrUrl)
  {
    this.qrUrl = qrUrl;
  }

  public final void setQrExpire(String qrExpire)
  {
    this.qrExpire = qrExpire;
  }
}
