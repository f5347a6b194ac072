/*
 * Receives results for SupportBanksActivity. It overrides dispatchMessage, so handleMessage and
 * posted Runnables are bypassed, and it drops every message while the activity's active flag is
 * false. For what 0 it decodes the reply into supportCardList. With code 0000 the records become
 * bankList and initBankList builds the list; 3022 goes to showSessionError, and other codes show
 * the server's description. Codes 11 to 14 and 16 show alerts or the session error.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Handler;
import android.os.Message;

import cn.com.lordavo.plugin.unionpay.decoder.PanListDecoder;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

final class SupportBanksHandler extends Handler
{
  SupportBanksHandler(SupportBanksActivity sba)
  {
	  super();
	  this.activity = sba;
  }
  public void dispatchMessage(Message message)
  {
    if (activity.active)
    {
      activity.hideWaitDialog();

      switch (message.what)
      {
      case 0:
        PanListDecoder panListDecoder = new PanListDecoder();

        activity.supportCardList = panListDecoder.decode((String)message.obj);

        // A null decode result leaves supportCardList null and shows nothing; only the wait dialog
        // has been closed.
        if (activity.supportCardList != null)
        {
          String respCode = activity.supportCardList.getRespCode();

          if ("0000".equals(respCode))
          {
            activity.bankList = activity.supportCardList.getRecords();

            activity.initBankList();
          }
          else if ("3022".equals(respCode))
          {
            activity.showSessionError(activity);
          }
          else
          {
            DialogUtil.showMessage(activity.supportCardList.getRespDesc(), activity);
          }

        }

        break;
      // Codes 11, 12 and 14 share the generic HTTP error text, while 13 has its own timeout text.
      case 11:
        DialogUtil.showAlert(ResourceUtil.getString("warn_httperror_text", activity), activity);

        break;
      case 12:
        DialogUtil.showAlert(ResourceUtil.getString("warn_httperror_text", activity), activity);

        break;
      case 13:
        DialogUtil.showAlert(ResourceUtil.getString("warn_httptimeout_text", activity), activity);

        break;
      case 14:
        DialogUtil.showAlert(ResourceUtil.getString("warn_httperror_text", activity), activity);

        break;
      case 16:
        activity.showSessionError(activity);

        break;
      }
    }
  }

  final SupportBanksActivity activity;

}
