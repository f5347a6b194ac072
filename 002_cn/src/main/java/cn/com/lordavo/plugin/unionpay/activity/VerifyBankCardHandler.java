/*
 * Receives the messages posted by VerifyBankCardActivity's worker runnables and applies them to
 * the activity's views, on the thread whose Looper was current when the handler was built. Nothing
 * is done until activity.initialized is set. Each accepted message first resets the shared SMS and
 * wait-dialog state, then dispatches on what. 100 is the SMS-code reply, 1008 the payment reply, 3
 * and 4 the captcha image result, 101 clears entered card data, and the 1001 to 1009 range shows
 * errors. A successful payment starts PayResultActivity for a result with request code 100.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.com.lordavo.plugin.unionpay.decoder.MobileInfoDecoder;
import cn.com.lordavo.plugin.unionpay.decoder.PayforOrderDecoder;
import cn.com.lordavo.plugin.unionpay.entity.PayforOrderXmlEntity;
import cn.com.lordavo.plugin.unionpay.entity.RefundEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.system.SmsCountdown;
import cn.com.lordavo.plugin.unionpay.util.DialogUtil;
import cn.com.lordavo.plugin.unionpay.util.ResourceUtil;

final class VerifyBankCardHandler extends Handler {
    final VerifyBankCardActivity activity;

    VerifyBankCardHandler(VerifyBankCardActivity verifybankcardactivity)
    {
        super();
        activity = verifybankcardactivity;
    }

    public final void handleMessage(Message message)
    {
        // Messages that arrive before initialization are dropped, error messages included, so a
        // worker that finishes early leaves no visible trace.
        if(!activity.initialized)
        {
            return;
        }
        // Every handled message first hides the SMS progress, shows the SMS button and hides the
        // wait dialog.
        activity.smsProgress.setVisibility(View.GONE);
        activity.smsButton.setVisibility(View.VISIBLE);
        // A visible captcha field is emptied on every message, so any reply makes the user type a
        // new captcha.
        if(activity.captchaEdit.getVisibility() == View.VISIBLE && activity.captchaEdit != null)
        {
            activity.captchaEdit.setText("");
        }
        // The wait dialog is closed before the switch, so the dialogs shown by the cases below are
        // not left behind it.
        activity.hideWaitDialog();
        switch(message.what)
        {
        // Codes with no case only get the reset done above.
        default:
            return;

        // Posted by CardPollingRunnable when the app is in the background. Besides emptying the
        // SMS, CVN2, PIN and captcha fields, it drops the stored MM/YY in validDate as well as the
        // masked expiry text.
        case 101:
            if(activity.smsEdit != null)
            {
                activity.smsEdit.setText("");
            }
            if(activity.validDateText != null)
            {
                activity.validDateText.setText("");
            }
            activity.validDate = null;
            if(activity.cvn2Edit != null)
            {
                activity.cvn2Edit.setText("");
            }
            if(activity.bankPwdEdit != null)
            {
                activity.bankPwdEdit.setText("");
            }
            if(activity.captchaEdit != null)
            {
                activity.captchaEdit.setText("");
                return;
            }
            break;

        case 100:
            // A reply that cannot be decoded is posted back here as 1001, so it passes through the
            // reset steps again before the error shows.
            RefundEntity refundentity = new MobileInfoDecoder().decode((String)message.obj);
            if(refundentity != null)
            {
                String smsRespCode = refundentity.getRespCode();
                if("0000".equals(smsRespCode))
                {
                    // Code "0000" means the SMS was sent. The toast is centred, and a SmsCountdown
                    // is then started on the SMS button.
                    Toast toast = Toast.makeText(activity.getApplicationContext(), ResourceUtil.getString("smscode_sussess", activity), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    SmsCountdown smscountdown = new SmsCountdown();
                    Button smsButton = activity.smsButton;
                    smscountdown.start(smsButton, 3);
                    return;
                }
                if("3022".equals(smsRespCode))
                {
                    // Here code 3022 leads to the same session error as message 1006.
                    activity.showSessionError(activity);
                    return;
                } else
                {
                    // Any other code empties the typed SMS code and shows the server's
                    // description.
                    activity.smsEdit.setText("");
                    DialogUtil.showMessage(refundentity.getRespDesc(), activity);
                    return;
                }
            } else
            {
                activity.handler.sendEmptyMessage(1001);
                return;
            }

        case 1009: 
            // Messages 1009 and 1007 hand fixed codes to handleErrorCode rather than showing a
            // dialog here.
            activity.handleErrorCode("5710", activity);
            return;

        case 1008: 
            // The SMS code is emptied on every payment reply, whatever the outcome.
            activity.smsEdit.setText("");
            String s = (String)message.obj;
            PayforOrderXmlEntity payfororderxmlentity = new PayforOrderDecoder().getParserData(s);
            if(payfororderxmlentity != null)
            {
                String payRespCode = payfororderxmlentity.getRespCode();
                // The same pairing SubmitPayRunnable used puts the merchant name and order
                // description back on the parsed entity before it is shown on the result screen.
                payfororderxmlentity.setMerchantName(Configure.orderInfoEntity.getTransDate());
                payfororderxmlentity.setMerchantOrderDesc(Configure.orderInfoEntity.getPayerName());
                if("0000".equals(payRespCode))
                {
                    // When backAllowed is false, a successful payment opens nothing from here.
                    if(activity.backAllowed)
                    {
                        Intent intent = new Intent(activity, PayResultActivity.class);
                        // The result screen gets the success flag, the parsed entity and the raw
                        // reply text.
                        intent.putExtra("PAY_RESULT_FLAG", "PAY_SUCCESS_FLAG");
                        intent.putExtra("ORDER_MESSAGE_FLAG", payfororderxmlentity);
                        intent.putExtra("PAYORDER_MESSAGE_FLAG", s);
                        activity.startActivityForResult(intent, 100);
                        return;
                    }
                    return;
                } else
                if("3022".equals(payRespCode))
                {
                    activity.showSessionError(activity);
                    return;
                } else
                if("2037".equals(payRespCode) || "2001".equals(payRespCode) || "2025".equals(payRespCode) || "2056".equals(payRespCode) || "2071".equals(payRespCode) || "2072".equals(payRespCode) || "2073".equals(payRespCode) || "2084".equals(payRespCode) || "2085".equals(payRespCode))
                {
                    // These nine codes show only the description and leave the captcha layout
                    // hidden.
                    DialogUtil.showMessage(payfororderxmlentity.getRespDesc(), activity);
                    return;
                } else
                {
                    // Any other code shows the description and sets Configure.isPayValiteCodeShow.
                    // It also makes the captcha layout visible and passes the captcha button,
                    // progress and prompt controls to startLoadingFor.
                    if("3011".equals(payRespCode))
                    {
                        activity.smsEdit.setText("");
                    }
                    DialogUtil.showMessage(payfororderxmlentity.getRespDesc(), activity);
                    Configure.isPayValiteCodeShow = true;
                    activity.captchaLayout.setVisibility(View.VISIBLE);
                    VerifyBankCardActivity.startLoadingFor(activity, activity.captchaButton, activity.captchaProgress, activity.captchaPromptButton);
                    return;
                }
            } else
            {
                activity.handler.sendEmptyMessage(1001);
                return;
            }

        case 1007: 
            activity.handleErrorCode("5309", activity);
            return;

        case 1001: 
            // Messages 1001, 1002 and 1004 share the same HTTP error text; only 1003 and 1005 show
            // other texts.
            DialogUtil.showResourceMessage("warn_httperror_text", activity);
            return;

        case 1002: 
            DialogUtil.showResourceMessage("warn_httperror_text", activity);
            return;

        case 1003: 
            DialogUtil.showResourceMessage("warn_httptimeout_text", activity);
            return;

        case 1004: 
            DialogUtil.showResourceMessage("warn_httperror_text", activity);
            return;

        case 1005: 
            DialogUtil.showResourceMessage("warn_obtaindatafail_text", activity);
            return;

        case 1006: 
            activity.showSessionError(activity);
            return;

        case 3:
            // Message 3 shows the image button. If the holder arrived without an image, it falls
            // back to the failure layout used by message 4.
            CardImageHolder2 imageHolder = (CardImageHolder2)message.obj;
            if(imageHolder != null)
            {
                imageHolder.sendButton.setVisibility(View.VISIBLE);
                imageHolder.cancelButton.setVisibility(View.GONE);
                imageHolder.progressBar.setVisibility(View.GONE);
                if(imageHolder.image != null)
                {
                    imageHolder.sendButton.setBackgroundDrawable(imageHolder.image);
                    return;
                } else
                {
                    imageHolder.sendButton.setVisibility(View.GONE);
                    imageHolder.cancelButton.setVisibility(View.VISIBLE);
                    imageHolder.progressBar.setVisibility(View.GONE);
                    return;
                }
            }
            break;

        case 4:
            // Message 4 hides the image button and spinner and shows the holder's cancelButton,
            // which LoadCardImageRunnable receives as its retry button.
            CardImageHolder2 failedImageHolder = (CardImageHolder2)message.obj;
            if(failedImageHolder != null)
            {
                failedImageHolder.sendButton.setVisibility(View.GONE);
                failedImageHolder.cancelButton.setVisibility(View.VISIBLE);
                failedImageHolder.progressBar.setVisibility(View.GONE);
                return;
            }
            break;
        }
    }
}
