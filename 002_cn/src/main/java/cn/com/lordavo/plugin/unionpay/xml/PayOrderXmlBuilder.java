/*
 * Builds the two payment-order requests as XML strings: an order check from a
 * TransactionDetailEntity, and a pay or pre-authorisation request from a PayforOrderXmlEntity plus
 * identity fields. Both follow the BaseXmlBuilder sequence: they replace the static writer and
 * serializer, write a upomp root with an application attribute and the common attributes, add
 * child elements, and return the writer text, or creatxml_false if any step throws. Most child
 * values pass a null-or-empty check that writes an empty element in their place.
 * Configure.PaymentType selects both the pay request's name and which identity elements it
 * includes.
 */
package cn.com.lordavo.plugin.unionpay.xml;

import android.text.TextUtils;
import android.util.Xml;

import cn.com.lordavo.plugin.unionpay.entity.PayforOrderXmlEntity;
import cn.com.lordavo.plugin.unionpay.entity.TransactionDetailEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;

import java.io.StringWriter;

public final class PayOrderXmlBuilder extends BaseXmlBuilder {

    /**
     * Writes the check-order request. The element names and entity getters pair up as coded:
     * merchantId comes from getTransCode, merchantOrderId from getTransDate, merchantOrderTime
     * from getTransCurrency, and sign from getReturnMsg. A null entity throws at the first getter,
     * and the method returns creatxml_false.
     */
    public static String buildCheckOrderXml(
            TransactionDetailEntity transactionDetailEntity) {
        String xml = "creatxml_false";
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", null);
            serializer.startTag("", "upomp");
            serializer.attribute("", "application", "CheckOrder.Req");

            writeCommonAttributes(serializer);

            serializer.startTag("", "merchantId");
            // Both null and "" produce an empty merchantId element, so the tag is written either
            // way; any other value passes through unchanged.
            if (transactionDetailEntity.getTransCode() == null
                    || "".equals(transactionDetailEntity.getTransCode()))
                serializer.text("");
            else
                serializer.text(transactionDetailEntity.getTransCode());
            serializer.endTag("", "merchantId");

            // merchantOrderId uses the same null-or-empty rule, with its value taken from
            // getTransDate.
            serializer.startTag("", "merchantOrderId");
            if (transactionDetailEntity.getTransDate() == null
                    || "".equals(transactionDetailEntity.getTransDate()))
                serializer.text("");
            else
                serializer.text(transactionDetailEntity.getTransDate());
            serializer.endTag("", "merchantOrderId");

            serializer.startTag("", "merchantOrderTime");
            if (transactionDetailEntity.getTransCurrency() == null
                    || "".equals(transactionDetailEntity.getTransCurrency()))
                serializer.text("");
            else
                serializer.text(transactionDetailEntity.getTransCurrency());
            serializer.endTag("", "merchantOrderTime");

            // The sign element carries getReturnMsg, or stays empty when that is null or "".
            serializer.startTag("", "sign");
            if (transactionDetailEntity.getReturnMsg() == null
                    || "".equals(transactionDetailEntity.getReturnMsg()))
                serializer.text("");
            else
                serializer.text(transactionDetailEntity.getReturnMsg());
            serializer.endTag("", "sign");

            // misc is empty here with no trust data, and the standard response placeholders follow
            // it.
            serializer.startTag("", "misc");
            serializer.text("");
            serializer.endTag("", "misc");

            writeResponseFields(serializer);

            serializer.endTag("", "upomp");
            serializer.endDocument();
            // The writer is read only after endDocument has closed the root and flushed the
            // output.
            xml = writer.toString();
        } catch (Exception e) {
        } finally {
            try {
                writer.close();
            } catch (Exception e) {
                return "creatxml_false";
            }
        }
        return xml;
    }

    /**
     * Writes the pay request; cardNo and cardholderName are used only when PaymentType is 0.
     * Unlike the other builders, it does not call writeResponseFields: it writes the entity's
     * msgExt itself, and no respCode or respDesc appears.
     */
    public static String buildCommonPayXml(String cardNo, String cardholderName,
            PayforOrderXmlEntity payforOrderXmlEntity) {
        String xml = "creatxml_false";
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", null);
            serializer.startTag("", "upomp");
            // PaymentType 0 names CommonPay.Req and 1 names PreAuth.Req. Any other value writes no
            // application attribute, and the document is still built.
            if (Configure.PaymentType == 0) {
                serializer.attribute("", "application", "CommonPay.Req");
            } else if (Configure.PaymentType == 1) {
                serializer.attribute("", "application", "PreAuth.Req");
            }
            
            // This must follow the application attribute and come before payType, since the
            // serializer accepts attributes only before child content.
            writeCommonAttributes(serializer);

            serializer.startTag("", "payType");
            if (payforOrderXmlEntity.getPayType() == null
                    || "".equals(payforOrderXmlEntity.getPayType()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getPayType());
            serializer.endTag("", "payType");

            // Only the common pay request (PaymentType 0) carries the identity card number, the
            // holder name and an empty activityId; a pre-authorisation request goes straight from
            // payType to loginName.
            if (Configure.PaymentType == 0) {
                serializer.startTag("", "idCardNumber");
                serializer.text(cardNo);
                serializer.endTag("", "idCardNumber");

                serializer.startTag("", "userName");
                serializer.text(cardholderName);
                serializer.endTag("", "userName");

                serializer.startTag("", "activityId");
                serializer.text("");
                serializer.endTag("", "activityId");
            }

            // From here on, each element's value comes from payforOrderXmlEntity under one rule:
            // null or "" writes an empty element, and anything else is written as is. The element
            // order is fixed by the order of these statements.
            serializer.startTag("", "loginName");
            if (payforOrderXmlEntity.getLoginName() == null
                    || "".equals(payforOrderXmlEntity.getLoginName()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getLoginName());
            serializer.endTag("", "loginName");

            serializer.startTag("", "password");
            if (payforOrderXmlEntity.getPassword() == null
                    || "".equals(payforOrderXmlEntity.getPassword()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getPassword());
            serializer.endTag("", "password");

            serializer.startTag("", "mobileNumber");
            if (payforOrderXmlEntity.getMobileNumber() == null
                    || "".equals(payforOrderXmlEntity.getMobileNumber()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getMobileNumber());
            serializer.endTag("", "mobileNumber");

            serializer.startTag("", "mobileMac");
            if (payforOrderXmlEntity.getMobileMac() == null
                    || "".equals(payforOrderXmlEntity.getMobileMac()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getMobileMac());
            serializer.endTag("", "mobileMac");

            serializer.startTag("", "validateCode");
            if (payforOrderXmlEntity.getValidateCode() == null
                    || "".equals(payforOrderXmlEntity.getValidateCode()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getValidateCode());
            serializer.endTag("", "validateCode");

            serializer.startTag("", "pan");
            if (payforOrderXmlEntity.getPan() == null
                    || "".equals(payforOrderXmlEntity.getPan()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getPan());
            serializer.endTag("", "pan");

            // The pin element, like password, is written as given, with no change to its text,
            // whenever it is non-empty.
            serializer.startTag("", "pin");
            if (payforOrderXmlEntity.getPin() == null
                    || "".equals(payforOrderXmlEntity.getPin()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getPin());
            serializer.endTag("", "pin");

            serializer.startTag("", "panDate");
            if (payforOrderXmlEntity.getPanDate() == null
                    || "".equals(payforOrderXmlEntity.getPanDate()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getPanDate());
            serializer.endTag("", "panDate");

            serializer.startTag("", "cvn2");
            if (payforOrderXmlEntity.getCvn2() == null
                    || "".equals(payforOrderXmlEntity.getCvn2()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getCvn2());
            serializer.endTag("", "cvn2");

            serializer.startTag("", "merchantName");
            if (payforOrderXmlEntity.getMerchantName() == null
                    || "".equals(payforOrderXmlEntity.getMerchantName()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getMerchantName());
            serializer.endTag("", "merchantName");

            serializer.startTag("", "merchantId");
            if (payforOrderXmlEntity.getMerchantId() == null
                    || "".equals(payforOrderXmlEntity.getMerchantId()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getMerchantId());
            serializer.endTag("", "merchantId");

            serializer.startTag("", "merchantOrderId");
            if (payforOrderXmlEntity.getMerchantOrderId() == null
                    || "".equals(payforOrderXmlEntity.getMerchantOrderId()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getMerchantOrderId());
            serializer.endTag("", "merchantOrderId");

            serializer.startTag("", "merchantOrderTime");
            if (payforOrderXmlEntity.getMerchantOrderTime() == null
                    || "".equals(payforOrderXmlEntity.getMerchantOrderTime()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getMerchantOrderTime());
            serializer.endTag("", "merchantOrderTime");

            // merchantOrderAmt is copied as a string, with no formatting or check on the amount.
            serializer.startTag("", "merchantOrderAmt");
            if (payforOrderXmlEntity.getMerchantOrderAmt() == null
                    || "".equals(payforOrderXmlEntity.getMerchantOrderAmt()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getMerchantOrderAmt());
            serializer.endTag("", "merchantOrderAmt");

            serializer.startTag("", "merchantOrderDesc");
            if (payforOrderXmlEntity.getMerchantOrderDesc() == null
                    || "".equals(payforOrderXmlEntity.getMerchantOrderDesc()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getMerchantOrderDesc());
            serializer.endTag("", "merchantOrderDesc");

            serializer.startTag("", "transTimeout");
            if (payforOrderXmlEntity.getTransTimeout() == null
                    || "".equals(payforOrderXmlEntity.getTransTimeout()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getTransTimeout());
            serializer.endTag("", "transTimeout");

            serializer.startTag("", "backEndUrl");
            if (payforOrderXmlEntity.getBackEndUrl() == null
                    || "".equals(payforOrderXmlEntity.getBackEndUrl()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getBackEndUrl());
            serializer.endTag("", "backEndUrl");

            // The sign and merchantPublicCert elements are passed through unchanged from the
            // entity.
            serializer.startTag("", "sign");
            if (payforOrderXmlEntity.getSign() == null
                    || "".equals(payforOrderXmlEntity.getSign()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getSign());
            serializer.endTag("", "sign");

            serializer.startTag("", "merchantPublicCert");
            if (payforOrderXmlEntity.getMerchantPublicCert() == null
                    || "".equals(payforOrderXmlEntity.getMerchantPublicCert()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getMerchantPublicCert());
            serializer.endTag("", "merchantPublicCert");

            // msgExt takes the entity's value here, in the place where writeResponseFields writes
            // an empty element in the other requests.
            serializer.startTag("", "msgExt");
            if (payforOrderXmlEntity.getMsgExt() == null
                    || "".equals(payforOrderXmlEntity.getMsgExt()))
                serializer.text("");
            else
                serializer.text(payforOrderXmlEntity.getMsgExt());
            serializer.endTag("", "msgExt");

            // misc holds the trust pair only when Configure.mUserId and the launch order's trustId
            // are both non-empty. For example, userId 42 and trustId abc give
            // {userId=42,trustId=abc}; otherwise misc is empty. A null mLanchPayOrderEntity ends
            // in creatxml_false.
            serializer.startTag("", "misc");
            if (!TextUtils.isEmpty(Configure.mLanchPayOrderEntity.getTrustId())
                    && !TextUtils.isEmpty(Configure.mUserId)) {
                serializer.text(new StringBuilder().append("{userId=")
                        .append(Configure.mUserId).append(",trustId=")
                        .append(Configure.mLanchPayOrderEntity.getTrustId()).append("}")
                        .toString());
            } else
                serializer.text("");
            serializer.endTag("", "misc");

            // The root closes directly after misc, with no respCode or respDesc elements.
            serializer.endTag("", "upomp");
            serializer.endDocument();
            xml = writer.toString();
        } catch (Exception e) {
        } finally {
            // If close throws, this return replaces even a fully built xml with creatxml_false.
            try {
                writer.close();
            } catch (Exception e) {
                return "creatxml_false";
            }
        }
        return xml;
    }
    
}
