// Stands in for Phenix's success event under its shrunk name (Taobao image library, not served):
// a() is the loaded drawable.
package com.taobao.phenix.intf.event;

import android.graphics.drawable.BitmapDrawable;

public class e extends SuccPhenixEvent {
    public e(SuccPhenixEvent event) {
        super(event.getTicket(), event.getUrl(), event.getDrawable(), event.isImmediate());
    }

    public BitmapDrawable a() {
        return getDrawable();
    }
}
