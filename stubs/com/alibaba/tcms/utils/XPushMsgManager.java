// Stand-in for the IM push SDK's message parser (com.alibaba.tcms.utils, outside code): a push's
// JSON ("title", "content", "data") as a PushMessage; one without a title or content is no
// notice.
package com.alibaba.tcms.utils;

import com.alibaba.tcms.notice.PushMessage;

import org.json.JSONObject;

public class XPushMsgManager {
    public static PushMessage convertJSON2Notice(JSONObject json) {
        if (json == null || (!json.has("title") && !json.has("content"))) {
            return null;
        }
        PushMessage message = new PushMessage();
        message.title = json.optString("title");
        message.content = json.optString("content");
        message.data = json.optString("data", null);
        return message;
    }
}
