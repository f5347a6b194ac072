/*
 * Background job for the authentication-confirm screen that requests an SMS code for the given
 * number with type "3". A builder failure posts 1004, an exception or http_resp_error posts 1001,
 * and the other status strings post 1002, 1003, 1006, 1007 and 1009. Any other reply is posted as
 * what 100 with the raw XML, which UserAuthConfirmHandler decodes.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.GetMobileMacXml;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

final class UserAuthConfirmTask implements Runnable {
  UserAuthConfirmTask(UserAuthenticationConfirmActivity uaca, String mobileNumber)
  {
	this.activity = uaca;
    this.mobileNumber = mobileNumber;
  }
  
  public void run()
  {
    String sendSMSXML = GetMobileMacXml.buildGetMobileMacXml(mobileNumber, "3");

    if (sendSMSXML.equals("creatxml_false"))
      activity.handler.sendEmptyMessage(1004);
    else {
      String httpReturnValue = "";

      try {
        httpReturnValue = HttpEngine.sendEncryptedRequest(sendSMSXML);
      } catch (Exception e) {
        activity.handler.sendEmptyMessage(1001);
        // Returning here keeps the empty default reply from being posted as what 100.
        return;
      }

      if ("http_resp_error".equals(httpReturnValue)) {
        activity.handler.sendEmptyMessage(1001);
      }
      else if ("http_resp_nonet".equals(httpReturnValue)) {
        activity.handler.sendEmptyMessage(1002);
      }
      else if ("http_resp_timeout".equals(httpReturnValue)) {
        activity.handler.sendEmptyMessage(1003);

      }
      else if ("HTTPSTATE_SESSION_TIMEOUT".equals(httpReturnValue)) {
        activity.handler.sendEmptyMessage(1006);
      }
      else if ("HTTPSTATE_RELOGIN_MOBILE".equals(httpReturnValue)) {
        activity.handler.sendEmptyMessage(1007);
      }
      else if ("HTTPSTATE_CHECK_FAIL".equals(httpReturnValue)) {
        activity.handler.sendEmptyMessage(1009);
      } else {
        // obtainMessage returns a pooled Message already bound to this handler, so sendMessage
        // delivers it there.
        Message httpMsg = activity.handler.obtainMessage();
        httpMsg.what = 100;
        httpMsg.obj = httpReturnValue;
        activity.handler.sendMessage(httpMsg);
      }
    }
  }
  final UserAuthenticationConfirmActivity activity;
private final String mobileNumber;
}
