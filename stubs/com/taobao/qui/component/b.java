// Stand-in for the QUI widget kit's progress dialog, as the IM pages name it
// (com.taobao.qui.component.b, outside code): the kit's CoProgressDialog.
package com.taobao.qui.component;

import android.content.Context;

public class b extends CoProgressDialog {
    public b(Context context) {
        super(context);
    }
}
