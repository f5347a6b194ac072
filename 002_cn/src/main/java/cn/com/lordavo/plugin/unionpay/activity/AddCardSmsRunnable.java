/*
 * Builds an SMS-code request for activity.phoneNumber with type "5", sends it through HttpEngine
 * on the calling thread, and turns the outcome into a message for activity.handler. Transport
 * failures carry arg1 = 1 with what 1001, 1002 or 1003, session states map to 1006, 1007 and 1009,
 * and any other response is sent as message 1 with the raw text in obj. Each path sends one
 * message and returns.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.xml.GetMobileMacXml;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

final class AddCardSmsRunnable implements Runnable {
    final AddAllCardActivity activity;

    AddCardSmsRunnable(AddAllCardActivity addallcardactivity)
    {
        super();
        activity = addallcardactivity;
    }

    public final void run()
    {
        String request = GetMobileMacXml.buildGetMobileMacXml(activity.phoneNumber, "5");
        // "creatxml_false" is the builder's failure value; it is reported as 1004 and no network
        // call is made.
        if(request.equals("creatxml_false"))
        {
            activity.handler.sendEmptyMessage(1004);
            return;
        }
        String response = "";
        // One Message serves every branch that needs arg1 or obj, so it is created before the
        // request is sent.
        Message message = new Message();
        String result;
        try
        {
            AddAllCardActivity addallcardactivity = activity;
            response = HttpEngine.sendEncryptedRequest(request);
        }
        catch(Exception exception)
        {
            // An exception from the send is reported the same way as an "http_resp_error"
            // response.
            message.what = 1001;
            message.arg1 = 1;
            activity.handler.sendMessage(message);
            return;
        }
        result = response;
        // The literal is compared first, so a null response matches no sentinel and reaches
        // message 1 with a null obj instead of throwing.
        if("http_resp_error".equals(result))
        {
            message.what = 1001;
            message.arg1 = 1;
            activity.handler.sendMessage(message);
            return;
        }
        if("http_resp_nonet".equals(result))
        {
            message.what = 1002;
            message.arg1 = 1;
            activity.handler.sendMessage(message);
            return;
        }
        if("http_resp_timeout".equals(result))
        {
            message.what = 1003;
            message.arg1 = 1;
            activity.handler.sendMessage(message);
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
            // Only a response that matches none of the sentinel strings gets here, and the handler
            // receives it undecoded.
            message.what = 1;
            message.obj = result;
            activity.handler.sendMessage(message);
            return;
        }
    }
}
