/*
 * Stand-in for DinamicX's DXTemplateItem (outside code): a() is the template's name.
 */
package com.taobao.android.dinamicx.template.download;

public class DXTemplateItem {
    public String name;

    public String a() {
        return name;
    }
}
