// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.conversation;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.IMServer;
import com.alibaba.mobileim.channel.event.IWxCallback;

/** Sends a conversation's messages to the IM server; the callback is told on the main thread. */
public class YWMessageSender {
    private final String conversationId;
    private final String selfUserId;
    private final String peerId;

    YWMessageSender(String conversationId, String selfUserId, String peerId) {
        this.conversationId = conversationId;
        this.selfUserId = selfUserId;
        this.peerId = peerId;
    }

    public void sendMessage(final YWMessage message, long timeoutSeconds, final IWxCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean sent = IMServer.call("/im/send", "conversationId", conversationId, "userId", selfUserId,
                        "peerId", peerId, "content", message.content, "summary", message.summary).containsKey("list");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (sent) {
                            callback.onSuccess();
                        } else {
                            callback.onError(-1, "发送失败");
                        }
                    }
                });
            }
        }).start();
    }
}
