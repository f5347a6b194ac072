// Stand-in for the XiaoNeng SDK's request task (com.mitenia.xnbase, outside code): the handler
// the answer is reported to.
package com.mitenia.xnbase;

import android.os.Handler;

public class XNRunnable {
    final Handler handler;

    public XNRunnable(Handler handler) {
        this.handler = handler;
    }
}
