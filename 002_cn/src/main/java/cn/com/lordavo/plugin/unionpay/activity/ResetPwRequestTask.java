/*
 * Sends the password reset request for UserResetPwInfoActivity and hands the outcome to its
 * handler as a single message. The request XML combines the activity's username, the first entry
 * of passwordInput and the value given at construction.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.UserRequestXml;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

final class ResetPwRequestTask
  implements Runnable
{
  final UserResetPwInfoActivity activity;
  private final String value;

  ResetPwRequestTask(UserResetPwInfoActivity activity, String value)
  {
    this.activity = activity;
    this.value = value;
  }

  @Override
  public final void run()
  {
    String xml = UserRequestXml.buildUserResetPwdXml(activity.username, activity.passwordInput[0], value);
    String result;
    // "creatxml_false" is the builder's failure marker; it becomes 1004 and no request is sent.
    if (xml.equals("creatxml_false"))
    {
      activity.handler.sendEmptyMessage(1004);
    }
    else
    {
      result = "";
      try
      {
        result = HttpEngine.sendEncryptedRequest(xml);
      }
      catch (Exception e)
      {
        // Any exception from sending ends the task with 1001, and no reply message follows.
        activity.handler.sendEmptyMessage(1001);
        return;
      }
      // Transport and session sentinels map to 1001, 1002, 1003, 1006, 1007 and 1009. Anything
      // else is passed on raw as message 101 for ResetPwHandler to decode.
      if ("http_resp_error".equals(result))
        activity.handler.sendEmptyMessage(1001);
      else if ("http_resp_nonet".equals(result))
        activity.handler.sendEmptyMessage(1002);
      else if ("http_resp_timeout".equals(result))
        activity.handler.sendEmptyMessage(1003);
      else if ("HTTPSTATE_SESSION_TIMEOUT".equals(result))
        activity.handler.sendEmptyMessage(1006);
      else if ("HTTPSTATE_RELOGIN_MOBILE".equals(result))
        activity.handler.sendEmptyMessage(1007);
      else if ("HTTPSTATE_CHECK_FAIL".equals(result))
      {
        activity.handler.sendEmptyMessage(1009);
      }
      else
      {
        Message msg = new Message();
        msg.what = 101;
        msg.obj = result;
        activity.handler.sendMessage(msg);
      }
    }
  }
}
