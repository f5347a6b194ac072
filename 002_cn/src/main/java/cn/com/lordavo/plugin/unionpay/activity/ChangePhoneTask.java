/*
 * Background job that asks the server to send an SMS code to the given mobile number, building the
 * request with type "2". It posts the outcome to UserChangePhoneActivity's handler. A builder
 * failure posts 1004, an exception posts 1001, and each of HttpEngine's status strings posts its
 * own code from 1001 to 1009. Any other reply goes out as what 101 with the raw XML in obj, which
 * ChangePhoneHandler decodes.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.GetMobileMacXml;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

final class ChangePhoneTask implements Runnable {
	
  ChangePhoneTask(UserChangePhoneActivity ucpa, String mobileNumber)
  {
	  super();
	  this.activity = ucpa;
	  this.mobileNumber = mobileNumber;
  }
  public void run()
  {
    String sendSMSXML = GetMobileMacXml.buildGetMobileMacXml(mobileNumber, "2");

    if (sendSMSXML.equals("creatxml_false"))
      this.activity.handler
          .sendEmptyMessage(1004);
    else {
      String httpReturnValue = "";
      try {
        httpReturnValue = HttpEngine.sendEncryptedRequest(sendSMSXML);
      } catch (Exception e) {
        this.activity.handler
            .sendEmptyMessage(1001);
        // Returning here keeps the empty default reply from being posted as what 101.
        return;
      }

      if ("http_resp_error".equals(httpReturnValue))
        this.activity.handler
            .sendEmptyMessage(1001);
      else if ("http_resp_nonet".equals(httpReturnValue))
        this.activity.handler
            .sendEmptyMessage(1002);
      else if ("http_resp_timeout".equals(httpReturnValue))
        this.activity.handler
            .sendEmptyMessage(1003);
      else if ("HTTPSTATE_SESSION_TIMEOUT".equals(httpReturnValue))
        this.activity.handler
            .sendEmptyMessage(1006);
      else if ("HTTPSTATE_RELOGIN_MOBILE".equals(httpReturnValue))
        this.activity.handler
            .sendEmptyMessage(1007);
      else if ("HTTPSTATE_CHECK_FAIL".equals(httpReturnValue))
        this.activity.handler
            .sendEmptyMessage(1009);
      else {
        // obtainMessage returns a pooled Message already targeted at this handler, so sendMessage
        // delivers it there.
        Message httpMsg = this.activity.handler.obtainMessage();
        httpMsg.what = 101;
        httpMsg.obj = httpReturnValue;
        this.activity.handler.sendMessage(httpMsg);
      }
    }
  }
  
  final UserChangePhoneActivity activity;
private final String mobileNumber;

}
