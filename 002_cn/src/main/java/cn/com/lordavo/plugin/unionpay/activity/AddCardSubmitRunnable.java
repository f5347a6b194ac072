/*
 * Sends the bank-card bind request built from fields on AddAllCardActivity and the mobile number
 * given to the constructor, then reports the outcome to activity.handler. Null CVN2, password and
 * expiry values are first replaced with "", and the empty strings are written back into the
 * activity's own arrays and fields. A build failure, an exception or an "http_resp_error" reply
 * gives 1001, and the other failures give 1002, 1003, 1006, 1007 and 1009 as empty messages. A
 * response that matches no sentinel is sent as message 0 with the text in obj.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.PanRequestXmlBuilder;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

final class AddCardSubmitRunnable implements Runnable {
    final AddAllCardActivity activity;
    private final String mobileNumber;

    AddCardSubmitRunnable(AddAllCardActivity addallcardactivity, String number)
    {
        super();
        activity = addallcardactivity;
        mobileNumber = number;
    }

    public final void run()
    {
        // Only element 0 of cvn2Values and pwdValues is read, so only that slot needs the null
        // guard.
        if(activity.cvn2Values[0] == null)
        {
            activity.cvn2Values[0] = "";
        }
        if(activity.pwdValues[0] == null)
        {
            activity.pwdValues[0] = "";
        }
        if(activity.validMonth == null)
        {
            activity.validMonth = "";
        }
        if(activity.validYear == null)
        {
            activity.validYear = "";
        }
        // Maps the card's pan type to the code expected by the bind request
        String cardType = "";
        // The two codes are swapped: pan type "00" sends "01" and "01" sends "00"; any other pan
        // type, or null, leaves cardType as "".
        if("00".equals(activity.cardInfo.getPanType()))
        {
            cardType = "01";
        } else
        if("01".equals(activity.cardInfo.getPanType()))
        {
            cardType = "00";
        }
        // The expiry is the month followed by the year with no separator, so validMonth "07" and
        // validYear "25" give "0725". A part that was null adds nothing after the guards above.
        // The "1" is passed as it stands.
        String request = PanRequestXmlBuilder.buildPanBankBindXml(activity.cardInfo.getPan(), activity.phoneNumber, mobileNumber, "1", activity.cvn2Values[0], (new StringBuilder()).append(activity.validMonth).append(activity.validYear).toString(), activity.pwdValues[0], cardType);
        // Unlike the SMS runnables, a failed build here is reported as 1001 rather than 1004.
        if(request.equals("creatxml_false"))
        {
            activity.handler.sendEmptyMessage(1001);
            return;
        }
        String response = "";
        String result;
        try
        {
            AddAllCardActivity addallcardactivity = activity;
            // An exception is folded into 1001, the same as an "http_resp_error" reply.
            response = HttpEngine.sendEncryptedRequest(request);
        }
        catch(Exception exception)
        {
            activity.handler.sendEmptyMessage(1001);
            return;
        }
        result = response;
        // Literal-first comparison means a null response falls through to message 0 with a null
        // obj.
        if("http_resp_error".equals(result))
        {
            activity.handler.sendEmptyMessage(1001);
            return;
        }
        if("http_resp_nonet".equals(result))
        {
            activity.handler.sendEmptyMessage(1002);
            return;
        }
        if("http_resp_timeout".equals(result))
        {
            activity.handler.sendEmptyMessage(1003);
            return;
        }
        if("HTTPSTATE_SESSION_TIMEOUT".equals(result))
        {
            activity.handler.sendEmptyMessage(1006);
            return;
        }
        if("HTTPSTATE_RELOGIN_MOBILE".equals(result))
        {
            activity.handler.sendEmptyMessage(1007);
            return;
        }
        if("HTTPSTATE_CHECK_FAIL".equals(result))
        {
            activity.handler.sendEmptyMessage(1009);
            return;
        } else
        {
            // Success carries the raw response for the handler to decode; no parsing happens on
            // this thread.
            Message message = new Message();
            message.what = 0;
            message.obj = result;
            activity.handler.sendMessage(message);
            return;
        }
    }
}
