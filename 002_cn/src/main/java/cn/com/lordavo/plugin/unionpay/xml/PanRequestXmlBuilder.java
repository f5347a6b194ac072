/*
 * Builds the card-related requests (bound-card list, default card, bank list, bank info, bind and
 * delete) as XML strings under one upomp root, whose application attribute names the request.
 * Every method follows one sequence: it replaces the inherited static writer and serializer,
 * writes the declaration, the root tag, the application attribute, the common attributes, its own
 * child elements and the empty response fields, then closes the root and returns the writer text.
 * The login-bound requests read Configure.mLoginName and the user and trust ids from Configure. If
 * any step throws, the result stays at the marker string creatxml_false.
 */
package cn.com.lordavo.plugin.unionpay.xml;

import android.text.TextUtils;
import android.util.Xml;

import cn.com.lordavo.plugin.unionpay.entity.CardInfoEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;

import java.io.StringWriter;

public final class PanRequestXmlBuilder extends BaseXmlBuilder {

    /**
     * Requests the cards bound to the current login. It takes no arguments; its only inputs are
     * Configure.mLoginName and the trust pair written into misc.
     */
    public static String buildBankBindListXml() {
        // This stays as the failure marker unless the whole document is written, because the empty
        // catch below leaves it untouched on any exception.
        String xml = "creatxml_false";
        // A new writer and serializer are made for each call and stored in the static fields
        // inherited from BaseXmlBuilder.
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        try {
            serializer.setOutput(writer);
            // A null standalone argument leaves standalone out of the XML declaration.
            serializer.startDocument("utf-8", null);
            serializer.startTag("", "upomp");
            serializer.attribute("", "application", "GetPanBankBindList.Req");
            // This comes straight after the application attribute because the serializer accepts
            // attributes only before the first child element or text.
            writeCommonAttributes(serializer);
            
            serializer.startTag("", "loginName");
            serializer.text(Configure.mLoginName);
            serializer.endTag("", "loginName");
            
            serializer.startTag("", "misc");
            // misc carries both values only when trustId and Configure.mUserId are both non-empty;
            // TextUtils.isEmpty treats null and "" as empty. For example, userId u1 and trustId t9
            // give {userId=u1,trustId=t9}, and if either is missing, misc is empty. A null
            // mLanchPayOrderEntity throws here, and the method returns creatxml_false.
            if (!TextUtils.isEmpty(Configure.mLanchPayOrderEntity.getTrustId())
                    && !TextUtils.isEmpty(Configure.mUserId)) {
                serializer.text(new StringBuilder().append("{userId=")
                        .append(Configure.mUserId).append(",trustId=")
                        .append(Configure.mLanchPayOrderEntity.getTrustId()).append("}")
                        .toString());
            } else
                serializer.text("");
            serializer.endTag("", "misc");
            
            // The empty msgExt, respCode and respDesc elements go after misc and still inside the
            // root.
            writeResponseFields(serializer);
            serializer.endTag("", "upomp");
            serializer.endDocument();
            // The writer is read only after endDocument, which closes any open tags and flushes
            // the serializer, so the string is complete.
            xml = writer.toString();
        } catch (Exception e) {
        } finally {
            // This runs on success and on failure alike; if close throws, this return replaces
            // whatever xml held.
            try {
                writer.close();
            } catch (Exception e) {
                return "creatxml_false";
            }
        }
        return xml;
    }

    /**
     * Marks a bound card as the default. It identifies the card by the entity's mobile number,
     * bindId, panType and pan, along with the login name. A null cardInfo throws at the first
     * getter, and the method returns creatxml_false.
     */
    public static String buildDefaultPanSetXml(CardInfoEntity cardInfo) {
        String xml = "creatxml_false";
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", null);
            serializer.startTag("", "upomp");
            serializer.attribute("", "application", "DefaultPanSet.Req");
            writeCommonAttributes(serializer);
            serializer.startTag("", "loginName");
            serializer.text(Configure.mLoginName);
            serializer.endTag("", "loginName");

            serializer.startTag("", "mobileNumber");
            serializer.text(cardInfo.getMobileNumber());
            serializer.endTag("", "mobileNumber");

            serializer.startTag("", "bindId");
            serializer.text(cardInfo.getBindId());
            serializer.endTag("", "bindId");

            serializer.startTag("", "panType");
            serializer.text(cardInfo.getPanType());
            serializer.endTag("", "panType");

            serializer.startTag("", "pan");
            serializer.text(cardInfo.getPan());
            serializer.endTag("", "pan");

            serializer.startTag("", "misc");
            // misc follows the same rule as in the bound-card list: the braces form only when both
            // the user id and the trust id are non-empty.
            if (!TextUtils.isEmpty(Configure.mLanchPayOrderEntity.getTrustId())
                    && !TextUtils.isEmpty(Configure.mUserId)) {
                serializer.text(new StringBuilder().append("{userId=")
                        .append(Configure.mUserId).append(",trustId=")
                        .append(Configure.mLanchPayOrderEntity.getTrustId()).append("}")
                        .toString());
            } else
                serializer.text("");
            serializer.endTag("", "misc");

            // The response placeholders come after misc, as in the other builders in this class.
            writeResponseFields(serializer);
            serializer.endTag("", "upomp");
            serializer.endDocument();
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
     * Lists the banks for a payment type. No login or trust data is sent, so only payType and an
     * empty misc follow the header.
     */
    public static String buildGetBanksXml(String payType) {
        String xml = "creatxml_false";
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", null);
            serializer.startTag("", "upomp");
            serializer.attribute("", "application", "GetBanksService.Req");
            writeCommonAttributes(serializer);

            serializer.startTag("", "payType");
            serializer.text(payType);
            serializer.endTag("", "payType");
            
            serializer.startTag("", "misc");
            // misc is always empty for this request, unlike the login-bound requests in this
            // class.
            serializer.text("");
            serializer.endTag("", "misc");
            
            writeResponseFields(serializer);
            serializer.endTag("", "upomp");
            serializer.endDocument();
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
     * Looks up bank details for a card number. It sends the pan, the activity id and the entered
     * verification code, in that element order.
     */
    public static String buildBankInfoXml(String pan, String verifyCode, String activityId) {
        String xml = "creatxml_false";
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", null);
            serializer.startTag("", "upomp");
            serializer.attribute("", "application", "GetBankInfo.Req");
            writeCommonAttributes(serializer);
            
            serializer.startTag("", "pan");
            serializer.text(pan);
            serializer.endTag("", "pan");
            
            serializer.startTag("", "activityId");
            serializer.text(activityId);
            serializer.endTag("", "activityId");

            // The verifyCode argument is written under the element name validateCode.
            serializer.startTag("", "validateCode");
            serializer.text(verifyCode);
            serializer.endTag("", "validateCode");

            serializer.startTag("", "misc");
            serializer.text("");
            serializer.endTag("", "misc");

            writeResponseFields(serializer);
            serializer.endTag("", "upomp");
            serializer.endDocument();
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
     * Binds a new card for the current login. Arguments go to elements by the pairing coded below,
     * not by name: security fills isDefault, securityMore fills panDate, number fills cvn2 and pwd
     * fills pin.
     */
    public static String buildPanBankBindXml(String pan, String mobileNumber, String mobileMac, String security, String number, String securityMore, String pwd, String panType) {
        String xml = "creatxml_false";
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", null);
            serializer.startTag("", "upomp");
            serializer.attribute("", "application", "PanBankBind.Req");
            writeCommonAttributes(serializer);
            serializer.startTag("", "loginName");
            serializer.text(Configure.mLoginName);
            serializer.endTag("", "loginName");

            serializer.startTag("", "mobileNumber");
            serializer.text(mobileNumber);
            serializer.endTag("", "mobileNumber");

            serializer.startTag("", "mobileMac");
            serializer.text(mobileMac);
            serializer.endTag("", "mobileMac");

            serializer.startTag("", "panType");
            serializer.text(panType);
            serializer.endTag("", "panType");

            // panBankId is always sent empty; no argument feeds it.
            serializer.startTag("", "panBankId");
            serializer.text("");
            serializer.endTag("", "panBankId");

            serializer.startTag("", "pan");
            serializer.text(pan);
            serializer.endTag("", "pan");

            // The pwd argument is written here as pin, after pan and before panDate.
            serializer.startTag("", "pin");
            serializer.text(pwd);
            serializer.endTag("", "pin");

            serializer.startTag("", "panDate");
            serializer.text(securityMore);
            serializer.endTag("", "panDate");

            serializer.startTag("", "cvn2");
            serializer.text(number);
            serializer.endTag("", "cvn2");

            // The security argument supplies the isDefault element.
            serializer.startTag("", "isDefault");
            serializer.text(security);
            serializer.endTag("", "isDefault");
            
            // misc holds the trust pair only when both Configure values are non-empty; otherwise
            // it is empty.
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
            
            writeResponseFields(serializer);
            serializer.endTag("", "upomp");
            serializer.endDocument();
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
     * Removes a bound card. It sends the card's isDefault flag along with the mobile number,
     * bindId and pan from the entity, and the login name. A null cardInfo ends in creatxml_false.
     */
    public static String buildPanDeleteXml(CardInfoEntity cardInfo) {
        String xml = "creatxml_false";
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", null);
            serializer.startTag("", "upomp");
            serializer.attribute("", "application", "PanDelete.Req");
            writeCommonAttributes(serializer);
            serializer.startTag("", "loginName");
            serializer.text(Configure.mLoginName);
            serializer.endTag("", "loginName");

            serializer.startTag("", "mobileNumber");
            serializer.text(cardInfo.getMobileNumber());
            serializer.endTag("", "mobileNumber");

            serializer.startTag("", "bindId");
            serializer.text(cardInfo.getBindId());
            serializer.endTag("", "bindId");

            // isDefault comes straight from cardInfo.getIsDefault(), between bindId and pan.
            serializer.startTag("", "isDefault");
            serializer.text(cardInfo.getIsDefault());
            serializer.endTag("", "isDefault");

            serializer.startTag("", "pan");
            serializer.text(cardInfo.getPan());
            serializer.endTag("", "pan");

            // This is the same conditional misc as the other login-bound requests.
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
            
            writeResponseFields(serializer);
            serializer.endTag("", "upomp");
            serializer.endDocument();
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
}
