/*
 * Background job that fetches the supported-bank list for the activity's payType. It posts the
 * outcome to SupportBanksActivity's handler using this screen's own codes: 14 for a builder
 * failure, 11 for an exception or http_resp_error, 12 for no network, 13 for timeout and 16 for
 * session timeout.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.PanRequestXmlBuilder;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

final class SupportBanksTask implements Runnable
{
  SupportBanksTask(SupportBanksActivity sba)
  {
	  this.activity = sba;
  }
  public void run()
  {
    String getBanksXml = PanRequestXmlBuilder.buildGetBanksXml(activity.payType);

    if (getBanksXml.equals("creatxml_false")) {
      activity.handler.sendEmptyMessage(14);
    }
    else
    {
      String httpReturnValue = "";
      try {
        httpReturnValue = HttpEngine.sendEncryptedRequest(getBanksXml);
      }
      catch (Exception e)
      {
        activity.handler.sendEmptyMessage(11);
        // Returning here keeps the empty default reply from being posted as what 0.
        return;
      }

      if ("http_resp_error".equals(httpReturnValue)) {
        activity.handler.sendEmptyMessage(11);
      } else if ("http_resp_nonet".equals(httpReturnValue)) {
        activity.handler.sendEmptyMessage(12);
      } else if ("http_resp_timeout".equals(httpReturnValue)) {
        activity.handler.sendEmptyMessage(13);
      } else if ("HTTPSTATE_SESSION_TIMEOUT".equals(httpReturnValue)) {
        activity.handler.sendEmptyMessage(16);
      } else {
        // Only four status strings are checked here. Any other string, including the relogin and
        // check-fail strings tested by the other tasks, is posted as what 0 with the raw reply.
        Message httpMsg = new Message();
        httpMsg.what = 0;
        httpMsg.obj = httpReturnValue;
        activity.handler.sendMessage(httpMsg);
      }
    }
  }
  
  final SupportBanksActivity activity;

}
