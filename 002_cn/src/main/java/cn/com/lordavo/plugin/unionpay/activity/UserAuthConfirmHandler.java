/*
 * Handler on the UI thread for UserAuthenticationConfirmActivity. Every message first hides the
 * SMS progress, shows the SMS button and closes the wait dialog, with no check on the activity's
 * state. It then switches on what. Codes 1001 to 1009 give the same alerts and error handling as
 * in ChangePhoneHandler, and 100 decodes the SMS-code reply posted by UserAuthConfirmTask.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.com.lordavo.plugin.unionpay.decoder.MobileInfoDecoder;
import cn.com.lordavo.plugin.unionpay.entity.RefundEntity;
import cn.com.lordavo.plugin.unionpay.system.SmsCountdown;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

final class UserAuthConfirmHandler extends Handler
{

  UserAuthConfirmHandler(UserAuthenticationConfirmActivity uaca)
  {
	  super();
	  this.activity = uaca;
  }
  public void handleMessage(Message message)
  {
	activity.smsProgress.setVisibility(View.GONE);
	activity.getSmsButton.setVisibility(View.VISIBLE);
	activity.hideWaitDialog();
	switch(message.what)
	{
	case 1001:
		DialogUtil.showAlert("warn_httperror_text", activity);
		break;
	case 1002:
		DialogUtil.showAlert("warn_httperror_text", activity);
		  break;
	case 1003:
		DialogUtil.showAlert("warn_httptimeout_text", activity);
		  break;
	case 1006:
		activity.showSessionError(activity);
		  break;
	case 1005:
		DialogUtil.showAlert("warn_obtaindatafail_text", activity);
		  break;
	case 1007:
		// 1007 and 1009 are converted to 5309 and 5710 so that handleErrorCode treats them like
		// server reply codes.
		activity.handleErrorCode("5309", activity);
		  break;
	case 1009:
		activity.handleErrorCode("5710", activity);
		  break;
	case 1004:
		DialogUtil.showAlert("warn_httperror_text", activity);
		  break;
	case 100:
		String newSms = (String)message.obj;
		MobileInfoDecoder mid = new MobileInfoDecoder();
		RefundEntity re = mid.decode(newSms);
		
		if (re != null)
		{
	        String respCode = re.getRespCode();

	        // On 0000, a centred long toast confirms the send, and a new SmsCountdown starts on
	        // the SMS button with argument 3.
	        if ("0000".equals(respCode))
	        {
	            Toast toast = Toast.makeText(activity.getApplicationContext(), ResourceUtil.getString("smscode_sussess", activity), Toast.LENGTH_LONG);
	            toast.setGravity(Gravity.CENTER, 0, 0);
	            toast.show();
	            SmsCountdown cd = new SmsCountdown();
	            cd.start(activity.getSmsButton, 3);
	        }
	        else
	        {
	          // 3022 returns straight after showSessionError and leaves the MAC field untouched.
	          // Any other code clears the MAC field and shows the server's description.
	          if ("3022".equals(respCode))
	          {
	            activity.showSessionError(activity);
	            return;
	          }

	          activity.macEdit.setText("");
	          DialogUtil.showMessage(re.getRespDesc(), activity);
	        }

	      }
	      else
	      {
			// An undecodable reply re-posts 1001 to this handler, which shows the generic HTTP
			// error alert on the next pass.
			activity.handler.sendEmptyMessage(1001);
	      }
		break;
	}
	}
  final UserAuthenticationConfirmActivity activity;
}
