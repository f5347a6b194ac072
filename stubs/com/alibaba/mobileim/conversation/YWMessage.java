// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.conversation;

/** A message to send: what it says (text, the custom content or the image path) and its summary. */
public class YWMessage {
    final String content;
    final String summary;

    YWMessage(String content, String summary) {
        this.content = content;
        this.summary = summary;
    }
}
