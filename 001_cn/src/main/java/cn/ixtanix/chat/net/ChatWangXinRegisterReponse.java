/*
 * Has no fields; AppLoginReceiver acts only on whether registration succeeded or failed.
 */
package cn.ixtanix.chat.net;

public class ChatWangXinRegisterReponse {
}
