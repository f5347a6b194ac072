/*
 * Background job that submits a payment for the current order. It fills a PayforOrderXmlEntity
 * from Configure's login and selected-card state and from the activity's orderMessage. It then
 * builds the request XML, sends it through HttpEngine and posts the result to
 * QuickPayInfoActivity's handler. A builder failure posts 1004, and an exception or a status
 * string posts a code from 1001 to 1009. Any other reply is sent as what 0 with the raw response
 * in obj. Configure.mCardInfoEntity must be set before run, because its fields are read without a
 * null check.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.entity.PayforOrderXmlEntity;
import cn.com.lordavo.plugin.unionpay.xml.PayOrderXmlBuilder;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

final class PayforOrderRunnable implements Runnable
{
  private final String mobileMac;
  private final String validateCode;
  
  PayforOrderRunnable(QuickPayInfoActivity qpia, String mobileMac, String validateCode)
  {
	  this.activity = qpia;
	  this.mobileMac = mobileMac;
	  this.validateCode = validateCode;
  }
  
  public void run()
  {

    PayforOrderXmlEntity orderXml = new PayforOrderXmlEntity();
    // The pay type is fixed to "2" for every request this job makes.
    orderXml.setPayType("2");
    orderXml.setLoginName(Configure.mLoginName);
    // With no logged-in user, the password field is sent as an empty string.
    if (Configure.loginUserEntity == null)
      orderXml.setPassword("");
    else {
      orderXml.setPassword(Configure.loginUserEntity.getQrUrl());
    }
    orderXml.setBackEndUrl(this.activity.orderMessage.getBackEndUrl());
    orderXml.setMobileNumber(Configure.mCardInfoEntity.getMobileNumber());
    orderXml.setMobileMac(mobileMac);
    // A null pan or pin becomes an empty string, and CVN2 is always empty. The mobile number is
    // passed through without such a check.
    if (Configure.mCardInfoEntity.getPan() == null)
      orderXml.setPan("");
    else {
      orderXml.setPan(Configure.mCardInfoEntity.getPan());
    }
    if (Configure.mCardInfoEntity.getPin() == null)
      orderXml.setPin("");
    else {
      orderXml.setPin(Configure.mCardInfoEntity.getPin());
    }
    orderXml.setCvn2("");
    orderXml.setTransTimeout(this.activity.orderMessage.getPayeeName());
    orderXml.setMerchantName(this.activity.orderMessage.getTransDate());
    orderXml.setMerchantId(this.activity.orderMessage.getTransCode());
    orderXml.setMerchantOrderId(this.activity.orderMessage.getTransTime());
    orderXml.setMerchantOrderTime(this.activity.orderMessage.getTransCurrency());
    orderXml.setMerchantOrderAmt(this.activity.orderMessage.getTransAmount());
    orderXml.setMerchantOrderDesc(this.activity.orderMessage.getPayerName());
    orderXml.setSign(this.activity.orderMessage.getReturnMsg());
    orderXml.setMerchantPublicCert(this.activity.orderMessage.getPayerAccount());

    
    // setValidateCode is called only when a code was given; a null code leaves that field
    // untouched.
    if (validateCode != null) {
        orderXml.setValidateCode(validateCode);
      }

    String httpRequestXml =  PayOrderXmlBuilder.buildCommonPayXml("", "", orderXml);

    // "creatxml_false" is the builder's failure result. Nothing is sent, and 1004 is posted
    // instead.
    if (httpRequestXml.equals("creatxml_false"))
    {
      this.activity.handler.sendEmptyMessage(1004);
    } else {
      String httpReturnValue = "";

      try {
        httpReturnValue = HttpEngine.sendEncryptedRequest(httpRequestXml);
      } catch (Exception e) {
        this.activity.handler.sendEmptyMessage(1001);
        // Returning here keeps the empty default reply from being posted as what 0.
        return;
      }

      if ("http_resp_error".equals(httpReturnValue))
      {
        this.activity.handler.sendEmptyMessage(1001);
      } else if ("http_resp_nonet".equals(httpReturnValue))
      {
        this.activity.handler.sendEmptyMessage(1002);
      } else if ("http_resp_timeout".equals(httpReturnValue))
      {
        this.activity.handler.sendEmptyMessage(1003);
      } else if ("HTTPSTATE_SESSION_TIMEOUT".equals(httpReturnValue))
      {
        this.activity.handler.sendEmptyMessage(1006);
      } else if ("HTTPSTATE_RELOGIN_MOBILE".equals(httpReturnValue))
      {
        this.activity.handler.sendEmptyMessage(1007);
      } else if ("HTTPSTATE_CHECK_FAIL".equals(httpReturnValue))
      {
        this.activity.handler.sendEmptyMessage(1009);
      } else {
        Message httpMsg = new Message();
        // what 0 carries the raw reply string, which the activity's handler decodes.
        httpMsg.what = 0;
        httpMsg.obj = httpReturnValue;
        this.activity.handler.sendMessage(httpMsg);
      }
    }
  }
  
  final QuickPayInfoActivity activity;

}
