// Stand-in for the QUI widget kit's dialog, as the IM pages name it (com.taobao.qui.component.a,
// outside code): a plain dialog.
package com.taobao.qui.component;

import android.app.Dialog;
import android.content.Context;

public class a extends Dialog {
    public a(Context context) {
        super(context);
    }
}
