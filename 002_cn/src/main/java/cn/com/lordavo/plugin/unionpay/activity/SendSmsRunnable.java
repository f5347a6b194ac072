/*
 * Requests an SMS verification code for the given mobile number with type "3" and reports the
 * result to VerifyBankCardActivity's handler. Failures become empty messages: 1004 for a failed
 * build, 1001 to 1003 for transport, and 1006, 1007 or 1009 for session states. Any other reply is
 * sent as message 100 with the raw text in obj, and VerifyBankCardHandler decodes it with
 * MobileInfoDecoder.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.GetMobileMacXml;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

final class SendSmsRunnable implements Runnable {
    final VerifyBankCardActivity activity;
    private final String mobileNumber;

    SendSmsRunnable(VerifyBankCardActivity verifybankcardactivity, String s)
    {
        super();
        activity = verifybankcardactivity;
        mobileNumber = s;
    }

    public final void run()
    {
        String request = GetMobileMacXml.buildGetMobileMacXml(mobileNumber, "3");
        // The builder returns "creatxml_false" on failure; nothing is sent in that case.
        if(request.equals("creatxml_false"))
        {
            activity.handler.sendEmptyMessage(1004);
            return;
        }
        String response = "";
        String result;
        try
        {
            VerifyBankCardActivity verifybankcardactivity = activity;
            response = HttpEngine.sendEncryptedRequest(request);
        }
        catch(Exception exception)
        {
            // An exception from the send is reported as 1001, the same as an "http_resp_error"
            // reply.
            activity.handler.sendEmptyMessage(1001);
            return;
        }
        result = response;
        // With the literal compared first, a null reply passes every check and reaches message 100
        // with a null obj.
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
            // obtainMessage takes a pooled Message already aimed at this handler, where the other
            // runnables build one with new Message().
            Message message = activity.handler.obtainMessage();
            message.what = 100;
            message.obj = result;
            activity.handler.sendMessage(message);
            return;
        }
    }
}
