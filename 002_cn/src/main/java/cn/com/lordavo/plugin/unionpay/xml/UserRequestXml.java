/*
 * Builds the account request XML strings: seven builders, each named by the application attribute
 * it writes on the upomp root. Every builder follows one order on the writer and serializer shared
 * through BaseXmlBuilder. It writes the root and its application attribute, calls
 * writeCommonAttributes while the root tag is open, writes the operation's elements, then calls
 * writeResponseFields before the root closes. Some values come from Configure rather than
 * parameters: login reads the stored order entity's trustId, and two builders read the stored
 * login name, so those must be set first. Any exception, including a null read from Configure,
 * yields "creatxml_false".
 */
package cn.com.lordavo.plugin.unionpay.xml;

import android.util.Xml;

import cn.com.lordavo.plugin.unionpay.system.Configure;

import java.io.StringWriter;

/**
 * Holds no state of its own beyond the inherited writer and serializer, which each builder
 * overwrites at its start. The returned string is the only output.
 */
public final class UserRequestXml extends BaseXmlBuilder {
    /**
     * Emits the caller's loginName as given, plus empty isExist and misc elements.
     */
    public static String buildCheckUserExistXml(String loginName) {
        // The fields are static and shared with the sibling builders, so they are reset here
        // before the new document starts.
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        String xml;
        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", null);
            serializer.startTag("", "upomp");
            serializer.attribute("", "application", "CheckUserExist.Req");
            writeCommonAttributes(serializer);
            serializer.startTag("", "loginName");
            serializer.text(loginName);
            serializer.endTag("", "loginName");
            serializer.startTag("", "isExist");
            serializer.text("");
            serializer.endTag("", "isExist");
            serializer.startTag("", "misc");
            serializer.text("");
            serializer.endTag("", "misc");
            writeResponseFields(serializer);
            serializer.endTag("", "upomp");
            serializer.endDocument();
            xml = writer.toString();
        } catch (Exception e) {
            xml = "creatxml_false";
        } finally {
            try {
                writer.close();
            } catch (Exception ignored) {
                // The return in finally replaces a completed xml with the sentinel if close
                // throws.
                return "creatxml_false";
            }
        }
        return xml;
    }

    /**
     * Sends loginName, password and validateCode as given, empty mobileNumber, email and welcome
     * elements, and a misc element built from the stored trustId.
     */
    public static String buildUserLoginXml(String loginName, String password, String validateCode) {
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        String xml;
        try {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", null);
            serializer.startTag("", "upomp");
            serializer.attribute("", "application", "UserLogin.Req");
            writeCommonAttributes(serializer);
            serializer.startTag("", "loginName");
            serializer.text(loginName);
            serializer.endTag("", "loginName");
            serializer.startTag("", "password");
            serializer.text(password);
            serializer.endTag("", "password");
            serializer.startTag("", "validateCode");
            serializer.text(validateCode);
            serializer.endTag("", "validateCode");
            serializer.startTag("", "mobileNumber");
            serializer.text("");
            serializer.endTag("", "mobileNumber");
            serializer.startTag("", "email");
            serializer.text("");
            serializer.endTag("", "email");
            serializer.startTag("", "welcome");
            serializer.text("");
            serializer.endTag("", "welcome");
            serializer.startTag("", "misc");
            // Configure.mLanchPayOrderEntity must be set before this call. If it is null, the
            // resulting NullPointerException is caught and the method returns "creatxml_false". A
            // null trustId leaves misc empty.
            if (Configure.mLanchPayOrderEntity.getTrustId() == null) {
                serializer.text("");
            } else {
                // A trustId of "T1" is written as the text {trustId=T1}, braces included.
                serializer.text("{trustId=" + Configure.mLanchPayOrderEntity.getTrustId() + "}");
            }
            serializer.endTag("", "misc");
            writeResponseFields(serializer);
            serializer.endTag("", "upomp");
            serializer.endDocument();
            xml = writer.toString();
        } catch (Exception e) {
            xml = "creatxml_false";
        } finally {
            try {
                writer.close();
            } catch (Exception ignored) {
                return "creatxml_false";
            }
        }
        return xml;
    }

    /**
     * Writes all four caller values unchanged, in the order loginName, mobileNumber, mobileMac,
     * validateCode. secureQuestion and misc sit empty between and after them.
     */
    public static String buildGetSecureQuestionXml(String loginName, String mobileNumber, String mobileMac, String validateCode) {
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        String xml;
        try {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", null);
            serializer.startTag("", "upomp");
            serializer.attribute("", "application", "GetSecureQuestion.Req");
            writeCommonAttributes(serializer);
            serializer.startTag("", "loginName");
            serializer.text(loginName);
            serializer.endTag("", "loginName");
            serializer.startTag("", "mobileNumber");
            serializer.text(mobileNumber);
            serializer.endTag("", "mobileNumber");
            serializer.startTag("", "mobileMac");
            serializer.text(mobileMac);
            serializer.endTag("", "mobileMac");
            serializer.startTag("", "secureQuestion");
            serializer.text("");
            serializer.endTag("", "secureQuestion");
            serializer.startTag("", "validateCode");
            serializer.text(validateCode);
            serializer.endTag("", "validateCode");
            serializer.startTag("", "misc");
            serializer.text("");
            serializer.endTag("", "misc");
            writeResponseFields(serializer);
            serializer.endTag("", "upomp");
            serializer.endDocument();
            xml = writer.toString();
        } catch (Exception e) {
            xml = "creatxml_false";
        } finally {
            try {
                writer.close();
            } catch (Exception ignored) {
                return "creatxml_false";
            }
        }
        return xml;
    }

    /**
     * Writes the login name, new password and secure answer as given, then empty email and misc
     * elements. The current password is not part of this request.
     */
    public static String buildUserResetPwdXml(String loginName, String newPassword, String secureAnswer) {
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        String xml;
        try {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", null);
            serializer.startTag("", "upomp");
            serializer.attribute("", "application", "UserResetPwd.Req");
            writeCommonAttributes(serializer);
            serializer.startTag("", "loginName");
            serializer.text(loginName);
            serializer.endTag("", "loginName");
            serializer.startTag("", "newPassword");
            serializer.text(newPassword);
            serializer.endTag("", "newPassword");
            serializer.startTag("", "secureAnswer");
            serializer.text(secureAnswer);
            serializer.endTag("", "secureAnswer");
            serializer.startTag("", "email");
            serializer.text("");
            serializer.endTag("", "email");
            serializer.startTag("", "misc");
            serializer.text("");
            serializer.endTag("", "misc");
            writeResponseFields(serializer);
            serializer.endTag("", "upomp");
            serializer.endDocument();
            xml = writer.toString();
        } catch (Exception e) {
            xml = "creatxml_false";
        } finally {
            try {
                writer.close();
            } catch (Exception ignored) {
                return "creatxml_false";
            }
        }
        return xml;
    }

    /**
     * The login name is not a parameter; it comes from Configure.mLoginName, so a login must
     * already be stored. The password, the old and new mobile numbers and mobileMac come from the
     * caller.
     */
    public static String buildUpdateMobileNumberXml(String password, String mobileNumber, String newMobileNumber, String mobileMac) {
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        String xml;
        try {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", null);
            serializer.startTag("", "upomp");
            serializer.attribute("", "application", "UpdateMobileNumber.Req");
            writeCommonAttributes(serializer);
            serializer.startTag("", "loginName");
            // Reads the stored login name at build time, so a later change in Configure does not
            // alter an already returned string.
            serializer.text(Configure.mLoginName);
            serializer.endTag("", "loginName");
            serializer.startTag("", "password");
            serializer.text(password);
            serializer.endTag("", "password");
            serializer.startTag("", "mobileNumber");
            serializer.text(mobileNumber);
            serializer.endTag("", "mobileNumber");
            serializer.startTag("", "newMobileNumber");
            serializer.text(newMobileNumber);
            serializer.endTag("", "newMobileNumber");
            serializer.startTag("", "mobileMac");
            serializer.text(mobileMac);
            serializer.endTag("", "mobileMac");
            serializer.startTag("", "misc");
            serializer.text("");
            serializer.endTag("", "misc");
            writeResponseFields(serializer);
            serializer.endTag("", "upomp");
            serializer.endDocument();
            xml = writer.toString();
        } catch (Exception e) {
            xml = "creatxml_false";
        } finally {
            try {
                writer.close();
            } catch (Exception ignored) {
                return "creatxml_false";
            }
        }
        return xml;
    }

    /**
     * Takes loginName directly from the caller, unlike the two update builders, and follows it
     * with password, mobileMac and an empty misc.
     */
    public static String buildMobileRegisterExpressXml(String loginName, String password, String mobileMac) {
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        String xml;
        try {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", null);
            serializer.startTag("", "upomp");
            serializer.attribute("", "application", "MobileRegisterExpress.Req");
            writeCommonAttributes(serializer);
            serializer.startTag("", "loginName");
            serializer.text(loginName);
            serializer.endTag("", "loginName");
            serializer.startTag("", "password");
            serializer.text(password);
            serializer.endTag("", "password");
            serializer.startTag("", "mobileMac");
            serializer.text(mobileMac);
            serializer.endTag("", "mobileMac");
            serializer.startTag("", "misc");
            serializer.text("");
            serializer.endTag("", "misc");
            writeResponseFields(serializer);
            serializer.endTag("", "upomp");
            serializer.endDocument();
            xml = writer.toString();
        } catch (Exception e) {
            xml = "creatxml_false";
        } finally {
            try {
                writer.close();
            } catch (Exception ignored) {
                return "creatxml_false";
            }
        }
        return xml;
    }

    /**
     * Like the mobile number update, this reads loginName from Configure.mLoginName. It then
     * writes the current password, the new password, the mobile number and mobileMac in that
     * order.
     */
    public static String buildUserUpdatePwdXml(String password, String newPassword, String mobileNumber, String mobileMac) {
        writer = new StringWriter();
        serializer = Xml.newSerializer();
        String xml;
        try {
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", null);
            serializer.startTag("", "upomp");
            serializer.attribute("", "application", "UserUpdatePwd.Req");
            writeCommonAttributes(serializer);
            serializer.startTag("", "loginName");
            // If mLoginName is null, it is passed straight to text() with no empty-string
            // substitution, unlike the card list builder.
            serializer.text(Configure.mLoginName);
            serializer.endTag("", "loginName");
            serializer.startTag("", "password");
            serializer.text(password);
            serializer.endTag("", "password");
            serializer.startTag("", "newPassword");
            serializer.text(newPassword);
            serializer.endTag("", "newPassword");
            serializer.startTag("", "mobileNumber");
            serializer.text(mobileNumber);
            serializer.endTag("", "mobileNumber");
            serializer.startTag("", "mobileMac");
            serializer.text(mobileMac);
            serializer.endTag("", "mobileMac");
            serializer.startTag("", "misc");
            serializer.text("");
            serializer.endTag("", "misc");
            writeResponseFields(serializer);
            serializer.endTag("", "upomp");
            serializer.endDocument();
            xml = writer.toString();
        } catch (Exception e) {
            xml = "creatxml_false";
        } finally {
            try {
                writer.close();
            } catch (Exception ignored) {
                // A failed close returns the sentinel from finally, overriding the xml built
                // above.
                return "creatxml_false";
            }
        }
        return xml;
    }
}
