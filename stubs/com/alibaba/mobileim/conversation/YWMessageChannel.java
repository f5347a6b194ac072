// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.YWEnum;

public class YWMessageChannel {
    public static YWMessage createCustomMessage(YWCustomMessageBody body) {
        return new YWMessage(body.getContent(), body.getSummary()).withBody(66, body);
    }

    public static YWMessage createTribeCustomMessage(YWCustomMessageBody body) {
        return new YWMessage(body.getContent(), body.getSummary()).withBody(66, body);
    }

    public static YWMessage createImageMessage(String path, String thumbPath, int width, int height, int size,
                                               String mimeType, YWEnum.SendImageResolutionType resolution) {
        return new YWMessage(path, "[图片]").withBody(1, null);
    }
}
