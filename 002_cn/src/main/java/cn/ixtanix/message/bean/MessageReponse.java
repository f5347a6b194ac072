/*
 * mtop response whose getData returns the parsed MessageList; it is not Parcelable.
 */
package cn.ixtanix.message.bean;

import mtopsdk.mtop.domain.BaseOutDo;

public class MessageReponse extends BaseOutDo {

    private MessageList data;

    @Override
    public MessageList getData() {
        return data;
    }
}
