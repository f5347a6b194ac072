/*
 * Produces LanchPay.Rsp XML in two shapes: a pay result built from a PayOrderResultEntity, and a
 * card list built from a BatchEntity plus the user values stored in Configure. Unlike the request
 * builders, it does not extend BaseXmlBuilder. Each method creates its own StringWriter and
 * XmlSerializer as locals, so calls share no serializer state. Null entities and null fields
 * become empty text, and card numbers and mobile numbers are masked before they are written. Any
 * serialization failure returns "creatxml_false".
 */
package cn.com.lordavo.plugin.unionpay.xml;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import cn.com.lordavo.plugin.unionpay.entity.BatchEntity;
import cn.com.lordavo.plugin.unionpay.entity.CardInfoEntity;
import cn.com.lordavo.plugin.unionpay.entity.PayOrderResultEntity;
import cn.com.lordavo.plugin.unionpay.system.Configure;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public final class ResultXml {
    /**
     * Writes respCode and respDesc from the entity, with empty text when the entity or a field is
     * null. It adds userId and loginName only when both are non-empty.
     */
    public static String buildPayResultXml(PayOrderResultEntity entity) {
        StringWriter writer = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        String xml;
        try {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", null);
            String namespace = "";
            String rootTag = "upomp";
            serializer.startTag(namespace, rootTag);
            serializer.attribute(namespace, "application", "LanchPay.Rsp");
            serializer.startTag(namespace, "respCode");
            // The ternary avoids calling a getter on a null entity. valueOrEmpty then maps a null
            // entity or a null value to "".
            serializer.text(valueOrEmpty(entity, entity == null ? null : entity.getRespCode()));
            serializer.endTag(namespace, "respCode");
            serializer.startTag(namespace, "respDesc");
            serializer.text(valueOrEmpty(entity, entity == null ? null : entity.getRespDesc()));
            serializer.endTag(namespace, "respDesc");
            // Both values must be non-empty. An entity with userId "u1" but a null loginName
            // yields a document with only respCode and respDesc.
            if (!TextUtils.isEmpty(valueOrEmpty(entity, entity == null ? null : entity.getUserId()))
                    && !TextUtils.isEmpty(valueOrEmpty(entity, entity == null ? null : entity.getLoginName()))) {
                String userIdTag = "userId";
                serializer.startTag(namespace, userIdTag);
                serializer.text(valueOrEmpty(entity, entity == null ? null : entity.getUserId()));
                serializer.endTag(namespace, userIdTag);
                String loginNameTag = "loginName";
                serializer.startTag(namespace, loginNameTag);
                serializer.text(valueOrEmpty(entity, entity == null ? null : entity.getLoginName()));
                serializer.endTag(namespace, loginNameTag);
            }
            serializer.endTag(namespace, rootTag);
            serializer.endDocument();
            xml = writer.toString();
        } catch (Exception e) {
            xml = "creatxml_false";
        } finally {
            try {
                writer.close();
            } catch (Exception ignored) {
                // Returning from finally discards the built xml when close fails.
                return "creatxml_false";
            }
        }
        return xml;
    }

    /**
     * The result code depends only on whether the batch has items: a null batch, null list or
     * empty list gives 9009, and anything else gives 0000. userId and loginName always come from
     * Configure, never from the batch. Each card becomes one panItem inside list, in list order.
     */
    public static String buildCardListXml(BatchEntity batch) {
        StringWriter writer = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        String xml;
        try {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", null);
            String namespace = "";
            String rootTag = "upomp";
            serializer.startTag(namespace, rootTag);
            serializer.attribute(namespace, "application", "LanchPay.Rsp");
            // The same null and size checks are repeated before the loop, so list gets panItem
            // children only in the 0000 case.
            if (batch == null || batch.getItems() == null || batch.getItems().size() <= 0) {
                serializer.startTag(namespace, "respCode");
                serializer.text("9009");
                serializer.endTag(namespace, "respCode");
                serializer.startTag(namespace, "respDesc");
                serializer.text("共享卡列表失败");
                serializer.endTag(namespace, "respDesc");
            } else {
                serializer.startTag(namespace, "respCode");
                serializer.text("0000");
                serializer.endTag(namespace, "respCode");
                serializer.startTag(namespace, "respDesc");
                serializer.text("共享卡列表成功 ");
                serializer.endTag(namespace, "respDesc");
            }
            String userIdTag = "userId";
            serializer.startTag(namespace, userIdTag);
            // Reads the stored session values, so these elements are filled only if Configure was
            // set before this call. A null value becomes an empty element.
            serializer.text(Configure.mUserId == null ? "" : Configure.mUserId);
            serializer.endTag(namespace, userIdTag);
            String loginNameTag = "loginName";
            serializer.startTag(namespace, loginNameTag);
            serializer.text(Configure.mLoginName == null ? "" : Configure.mLoginName);
            serializer.endTag(namespace, loginNameTag);
            String listTag = "list";
            serializer.startTag(namespace, listTag);
            if (batch != null && batch.getItems() != null && batch.getItems().size() > 0) {
                // The cast is unchecked. An element of another type throws ClassCastException,
                // which the catch below turns into "creatxml_false".
                for (CardInfoEntity card : (List<CardInfoEntity>) batch.getItems()) {
                    String itemTag = "panItem";
                    serializer.startTag(namespace, itemTag);

                    String bindIdTag = "bindId";
                    serializer.startTag(namespace, bindIdTag);
                    serializer.text(card.getBindId() == null ? "" : card.getBindId());
                    serializer.endTag(namespace, bindIdTag);

                    String mobileNumberTag = "mobileNumber";
                    serializer.startTag(namespace, mobileNumberTag);
                    // Mask the middle digits of the mobile number
                    String mobileText = "";
                    // Only numbers longer than 10 characters are masked; shorter or null numbers
                    // become empty text. For "13812345678", the first three characters, five stars
                    // and everything from index 8 on give "138*****678".
                    if (card.getMobileNumber() != null && card.getMobileNumber().length() > 10) {
                        mobileText = new StringBuilder(card.getMobileNumber().substring(0, 3))
                                .append("*****")
                                .append(card.getMobileNumber().substring(8))
                                .toString();
                    }
                    serializer.text(mobileText);
                    serializer.endTag(namespace, mobileNumberTag);

                    String panTypeTag = "panType";
                    serializer.startTag(namespace, panTypeTag);
                    serializer.text(card.getPanType() == null ? "" : card.getPanType());
                    serializer.endTag(namespace, panTypeTag);

                    String panBankTag = "panBank";
                    serializer.startTag(namespace, panBankTag);
                    serializer.text(card.getPanBank() == null ? "" : card.getPanBank());
                    serializer.endTag(namespace, panBankTag);

                    String panTag = "pan";
                    serializer.startTag(namespace, panTag);
                    // Only the last four digits of the card number are kept
                    String panText = "";
                    // Keeps two stars plus the last four characters, so "6222021234567890" becomes
                    // "**7890". A pan of four or fewer characters, or a null pan, is written as
                    // empty text.
                    if (card.getPan() != null && card.getPan().length() > 4) {
                        panText = "**" + card.getPan().substring(card.getPan().length() - 4, card.getPan().length());
                    }
                    serializer.text(panText);
                    serializer.endTag(namespace, panTag);

                    String panBankIdTag = "panBankId";
                    serializer.startTag(namespace, panBankIdTag);
                    serializer.text(card.getPanBankId() == null ? "" : card.getPanBankId());
                    serializer.endTag(namespace, panBankIdTag);

                    String isDefaultTag = "isDefault";
                    serializer.startTag(namespace, isDefaultTag);
                    serializer.text(card.getIsDefault() == null ? "" : card.getIsDefault());
                    serializer.endTag(namespace, isDefaultTag);

                    serializer.endTag(namespace, itemTag);
                }
            } else {
                // With no cards, list is still emitted as an empty element after the 9009 code.
                serializer.text("");
            }
            serializer.endTag(namespace, listTag);
            serializer.endTag(namespace, rootTag);
            serializer.endDocument();
            xml = writer.toString();
        } catch (Exception e) {
            xml = "creatxml_false";
        } finally {
            try {
                writer.close();
            } catch (Exception ex) {
                // Logs the close failure's message under the tag "error", then returns the
                // sentinel in place of the built xml.
                Log.e("error", ex.getMessage());
                return "creatxml_false";
            }
        }
        return xml;
    }

    /**
     * Returns "" when either argument is null and otherwise returns value unchanged. The entity is
     * only null-checked, never read.
     */
    private static String valueOrEmpty(Object entity, String value) {
        if (entity == null) {
            return "";
        }
        if (value == null) {
            return "";
        }
        return value;
    }
}
