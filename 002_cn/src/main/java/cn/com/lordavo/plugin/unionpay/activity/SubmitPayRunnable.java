/*
 * Builds the pay-order request from the card in Configure.mCardInfoEntity, the order in
 * Configure.orderInfoEntity, the PIN and CVN2 typed into VerifyBankCardActivity, and the SMS MAC,
 * expiry and captcha passed to the constructor. It then sends the request through HttpEngine. Both
 * Configure entities are dereferenced directly, so they must be set before run. Failures post
 * empty messages from 1001 to 1009, and any other reply reaches the handler as 1008 with the text
 * in obj, where PayforOrderDecoder parses it.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.os.Message;

import cn.com.lordavo.plugin.unionpay.entity.PayforOrderXmlEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;
import cn.com.lordavo.plugin.unionpay.xml.PayOrderXmlBuilder;
import cn.com.lordavo.plugin.unionpay.system.HttpEngine;

final class SubmitPayRunnable implements Runnable {
    final VerifyBankCardActivity activity;
    private final String mobileMac;
    private final String panDate;
    private final String validateCode;

    SubmitPayRunnable(VerifyBankCardActivity verifybankcardactivity, String mac, String date, String code)
    {
        super();
        activity = verifybankcardactivity;
        mobileMac = mac;
        panDate = date;
        validateCode = code;
    }

    public final void run()
    {
        PayforOrderXmlEntity payfororderxmlentity = new PayforOrderXmlEntity();
        // Pan types "00" and "01" both give pay type "1" and "02" gives "3"; any other type leaves
        // the pay type unset on the entity.
        if("00".equals(Configure.mCardInfoEntity.getPanType()))
        {
            payfororderxmlentity.setPayType("1");
        } else
        if("01".equals(Configure.mCardInfoEntity.getPanType()))
        {
            payfororderxmlentity.setPayType("1");
        } else
        if("02".equals(Configure.mCardInfoEntity.getPanType()))
        {
            payfororderxmlentity.setPayType("3");
        }
        // The request always goes out with an empty login name and password.
        payfororderxmlentity.setLoginName("");
        payfororderxmlentity.setPassword("");
        payfororderxmlentity.setBackEndUrl(Configure.orderInfoEntity.getBackEndUrl());
        payfororderxmlentity.setMobileNumber(Configure.mCardInfoEntity.getMobileNumber());
        payfororderxmlentity.setMobileMac(mobileMac);
        payfororderxmlentity.setPan(Configure.mCardInfoEntity.getPan());
        // Only element 0 of bankPwdValues and cvn2Values is sent. Unlike AddCardSubmitRunnable,
        // nothing here replaces null, so a null value goes into the entity unchanged.
        payfororderxmlentity.setPin(activity.bankPwdValues[0]);
        payfororderxmlentity.setPanDate(panDate);
        payfororderxmlentity.setCvn2(activity.cvn2Values[0]);
        payfororderxmlentity.setValidateCode(validateCode);
        // These fields come from orderInfoEntity by a fixed pairing whose getter names differ from
        // the setter names. VerifyBankCardHandler relies on the same pairing when it fills the
        // merchant name from getTransDate and the order description from getPayerName, so a change
        // here must be matched there.
        payfororderxmlentity.setTransTimeout(Configure.orderInfoEntity.getPayeeName());
        payfororderxmlentity.setMerchantName(Configure.orderInfoEntity.getTransDate());
        payfororderxmlentity.setMerchantId(Configure.orderInfoEntity.getTransCode());
        payfororderxmlentity.setMerchantOrderId(Configure.orderInfoEntity.getTransTime());
        payfororderxmlentity.setMerchantOrderTime(Configure.orderInfoEntity.getTransCurrency());
        payfororderxmlentity.setMerchantOrderAmt(Configure.orderInfoEntity.getTransAmount());
        payfororderxmlentity.setMerchantOrderDesc(Configure.orderInfoEntity.getPayerName());
        payfororderxmlentity.setSign(Configure.orderInfoEntity.getReturnMsg());
        payfororderxmlentity.setMerchantPublicCert(Configure.orderInfoEntity.getPayerAccount());
        // The two empty strings are passed to the builder as they stand.
        String request = PayOrderXmlBuilder.buildCommonPayXml("", "", payfororderxmlentity);
        // A failed build is reported as 1004 and no request is sent.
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
            // 1008 carries the undecoded reply; all parsing of the payment result happens in the
            // handler.
            Message message = new Message();
            message.what = 1008;
            message.obj = result;
            activity.handler.sendMessage(message);
            return;
        }
    }
}
