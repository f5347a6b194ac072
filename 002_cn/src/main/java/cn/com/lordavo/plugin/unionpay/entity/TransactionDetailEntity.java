/*
 * Holds one transaction's detail record: when it happened, the amount, currency and fee, the payer
 * and payee, where it came from (channel, device, IP address), its status, codes and reference
 * numbers, a memo, the pay type, a back-end URL and the gateway's trade number. It extends
 * BaseEntity and implements Serializable. Values are strings that the accessors read or write
 * directly, so dates, times and amounts keep whatever text the caller supplies.
 */
package cn.com.lordavo.plugin.unionpay.entity;

import java.io.Serializable;

 public final class TransactionDetailEntity extends BaseEntity
   implements Serializable
{
    /**
     * Date and time are separate strings, and this class neither joins nor parses them. Any full
     * timestamp must be built by the caller.
     */
    private String transDate;
    private String transTime;
    /**
     * transAmount and feeAmount are independent text values, and no net amount is derived here.
     */
    private String transAmount;
    private String transCurrency;
    private String payerName;
    private String payerAccount;
    private String payeeName;
    private String payeeAccount;
    private String payeeBank;
    private String feeAmount;
    private String channel;
    private String device;
    /**
     * The IP address is kept as text and is not checked for IPv4 or IPv6 form.
     */
    private String ipAddress;
    private String tradeStatus;
    private String transCode;
    private String tradeNo;
    private String memo;
    /**
     * refundNo and tradeNo are separate references, and setting one does not affect the other.
     */
    private String refundNo;
    private String payType;
    /**
     * returnCode and returnMsg are this class's own fields, apart from the inherited respCode and
     * respDesc, so setting one pair leaves the other unchanged.
     */
    private String returnCode;
    private String returnMsg;
    private String backEndUrl;

    public final String getPayType()
    {
      return this.payType;
    }

    public final void setRefundNo(String refundNo)
    {
      this.refundNo = refundNo;
    }

    public final String getTransCode()
    {
      return this.transCode;
    }

    public final void setPayType(String payType)
    {
      this.payType = payType;
    }

    public final String getTransDate()
    {
      return this.transDate;
    }

    public final void setTransCode(String transCode)
    {
      this.transCode = transCode;
    }

    public final String getTransTime()
    {
      return this.transTime;
    }

    public final void setTransDate(String transDate)
    {
      this.transDate = transDate;
    }

    public final String getTransAmount()
    {
      return this.transAmount;
    }

    public final void setTransTime(String transTime)
    {
      this.transTime = transTime;
    }

    public final String getTransCurrency()
    {
      return this.transCurrency;
    }

    public final void setTransAmount(String transAmount)
    {
      this.transAmount = transAmount;
    }

    public final String getPayerName()
    {
      return this.payerName;
    }

    public final void setTransCurrency(String transCurrency)
    {
      this.transCurrency = transCurrency;
    }

    public final String getPayerAccount()
    {
      return this.payerAccount;
    }

    public final void setPayerName(String payerName)
    {
      this.payerName = payerName;
    }

    public final String getPayeeName()
    {
      return this.payeeName;
    }

    public final void setPayerAccount(String payerAccount)
    {
      this.payerAccount = payerAccount;
    }

    public final String getTradeNo()
    {
      return this.tradeNo;
    }

    public final void setPayeeName(String payeeName)
    {
      this.payeeName = payeeName;
    }

    public final String getReturnMsg()
    {
      return this.returnMsg;
    }

    public final void setPayeeAccount(String payeeAccount)
    {
      this.payeeAccount = payeeAccount;
    }

    public final void setPayeeBank(String payeeBank)
    {
      this.payeeBank = payeeBank;
    }

    public final void setFeeAmount(String feeAmount)
    {
      this.feeAmount = feeAmount;
    }

    public final void setMemo(String memo)
    {
      this.memo = memo;
    }

    public final void setChannel(String channel)
    {
      this.channel = channel;
    }

    public final void setDevice(String device)
    {
      this.device = device;
    }

    public final void setIpAddress(String ipAddress)
    {
      this.ipAddress = ipAddress;
    }

    public final void setTradeStatus(String tradeStatus)
    {
      this.tradeStatus = tradeStatus;
    }

    public final void setTradeNo(String tradeNo)
    {
      this.tradeNo = tradeNo;
    }

    public final void setReturnCode(String returnCode)
    {
      this.returnCode = returnCode;
    }

    public final void setReturnMsg(String returnMsg)
    {
      this.returnMsg = returnMsg;
    }

    public final String getBackEndUrl()
    {
      return this.backEndUrl;
    }

    public final void setBackEndUrl(String backEndUrl)
    {
      this.backEndUrl = backEndUrl;
    }

    /** The gateway's trade number (cupsQid); the pay init answer doesn't carry one. */
    private String cupsQid;

    /**
     * The field has no initializer, so callers must handle a null result.
     */
    public final String getCupsQid()
    {
      return this.cupsQid;
    }
}
