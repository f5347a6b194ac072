// Stand-in for the QUI widget kit's title bar text button, as the IM pages name it
// (com.taobao.qui.component.titlebar.d, outside code): the kit's TextButtonAction.
package com.taobao.qui.component.titlebar;

public class d extends TextButtonAction {
    public d(int title) {
        super(title);
    }
}
