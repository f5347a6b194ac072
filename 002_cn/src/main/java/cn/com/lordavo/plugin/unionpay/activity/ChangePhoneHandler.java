/*
 * Runs on the UI thread and reacts to messages posted to UserChangePhoneActivity's handler, such
 * as those from ChangePhoneTask. A message is acted on only while the activity's phoneEditable
 * flag is set. In that case the SMS progress is hidden, the SMS button is shown and the wait
 * dialog is closed before the code switches on message.what. Codes 1001 to 1009 map to alerts or
 * error handling. Code 101 decodes an SMS-code reply and starts a countdown on the button, 102
 * decodes a change-mobile reply, 100 clears the inputs and 1000 hides the keyboard.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.com.lordavo.plugin.unionpay.decoder.ChangeMobileDecoder;
import cn.com.lordavo.plugin.unionpay.decoder.MobileInfoDecoder;
import cn.com.lordavo.plugin.unionpay.entity.RefundEntity;
import cn.com.lordavo.plugin.unionpay.entity.TransactionEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.SmsCountdown;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

final class ChangePhoneHandler extends Handler {
  ChangePhoneHandler(UserChangePhoneActivity ucpa) {
     super();
	 this.activity = ucpa;
  }

  public void handleMessage(Message message) {
    // When phoneEditable is false, every message, replies included, is dropped without touching
    // the UI.
    if (activity.phoneEditable) {
      activity.smsProgress.setVisibility(View.GONE);
      activity.getSmsButton.setVisibility(View.VISIBLE);
      activity.hideWaitDialog();
      switch (message.what) {
      // Each of the three inputs may be absent here, so each is null-checked before it is cleared.
      case 100:
        if (activity.macEdit != null) {
        	activity.macEdit.setText("");
        }
        if (activity.passwordEdit != null) {
        	activity.passwordEdit.setText("");
        }
        if (activity.newPhoneEdit != null) {
        	activity.newPhoneEdit.setText("");
        }
        break;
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
        // These two connection statuses become response codes so that handleErrorCode treats them
        // like server replies: 1007 becomes 5309 and 1009 becomes 5710.
        activity.handleErrorCode("5309", activity);
        break;
      case 1009:
        activity.handleErrorCode("5710", activity);
        break;
      case 1004:
        DialogUtil.showAlert("warn_httperror_text", activity);
        break;
      case 102:
        // The MAC field is cleared before the reply is decoded, so it is empty whatever the
        // outcome.
        activity.macEdit.setText("");

        String changeMobileXml = (String)message.obj;

        ChangeMobileDecoder changeMobileDecoder = new ChangeMobileDecoder();

        TransactionEntity t = changeMobileDecoder.parse(changeMobileXml);
        if (t != null)
        {
          String respCode = t.getRespCode();

          if ("0000".equals(respCode))
          {
            // On 0000 the user-info screen is flagged for refresh. The logged-in user's QR status
            // is also set from the reply's orderId, and that step is skipped when no user is
            // logged in.
            UserInfoActivity.refreshUserInfo = true;

            if (Configure.loginUserEntity != null)
            {
              Configure.loginUserEntity.setQrStatus(t.getOrderId());
            }
            UserChangePhoneActivity.showSuccessDialog(activity);
          }
          else if ("3022".equals(respCode))
          {
            // 3022 goes to showSessionError, the same as message 1006.
            activity.showSessionError(activity);
          }
          else if ("5309".equals(respCode))
          {
            // 5309 shows the server's description through showErrorDialog. Every other code falls
            // to the plain message below.
            activity.showErrorDialog(respCode, t.getRespDesc(), activity);
          }
          else
          {
            if ("3011".equals(respCode))
            {
              activity.macEdit.setText("");
            }

            DialogUtil.showMessage(t.getRespDesc(), activity);
          }
        }
        else {
          // A reply the decoder cannot parse re-posts 1001 to this same handler, so it ends as the
          // generic HTTP error alert on the next pass.
          activity.handler
              .sendEmptyMessage(1001);
        }

        break;
      case 101:
        String newSms = (String)message.obj;
        MobileInfoDecoder mid = new MobileInfoDecoder();
        RefundEntity re = mid.decode(newSms);
        if (re != null) {
          String respCode = re.getRespCode();

          if ("0000".equals(respCode))
          {
              Toast toast = Toast.makeText(activity.getApplicationContext(), ResourceUtil.getString("smscode_sussess", activity), Toast.LENGTH_LONG);

             toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // A new countdown starts on the SMS button after each successful send, with argument 2
            // here.
            SmsCountdown countdown = new SmsCountdown();
            countdown.start(activity.getSmsButton, 2);
          } else if ("3022".equals(respCode))
          {
              activity.showSessionError(activity);
          } else {
            // Any reply code other than 0000 or 3022 clears the MAC field and shows the server's
            // description.
            activity.macEdit.setText("");
            DialogUtil.showMessage(re.getRespDesc(), activity);
          }
        }
        else {
          activity.handler
              .sendEmptyMessage(1001);
        }
        break;
      case 1000:
        // 1000 only hides the soft keyboard using the password field's window token, and does
        // nothing when that field is absent.
        if (activity.passwordEdit != null)
          activity.inputMethodManager.hideSoftInputFromWindow(activity.passwordEdit.getWindowToken(), 0);
        break;
      }
    }
  }
  
  
  final UserChangePhoneActivity activity;
}
