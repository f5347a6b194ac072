// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.conversation;

/** A message to send: what it says (text, the custom content or the image path) and its summary. */
public class YWMessage {
    final String content;
    final String summary;
    /** 66 for a custom message, 1 for an image. */
    private int subType;
    private YWMessageBody messageBody;

    YWMessage(String content, String summary) {
        this.content = content;
        this.summary = summary;
    }

    YWMessage withBody(int subType, YWMessageBody messageBody) {
        this.subType = subType;
        this.messageBody = messageBody;
        return this;
    }

    public String getContent() {
        return content;
    }

    public int getSubType() {
        return subType;
    }

    public YWMessageBody getMessageBody() {
        return messageBody;
    }
}
