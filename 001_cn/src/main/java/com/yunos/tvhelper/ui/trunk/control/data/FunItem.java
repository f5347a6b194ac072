/*
 * Pairs a title and a resource id with one of four function kinds: episode, definition, language
 * or speed.
 */
package com.yunos.tvhelper.ui.trunk.control.data;

public class FunItem {

    public enum FunValue {EPISODE, DEFINITION, LANGUAGE, SPEED}

    ;
    public String title;
    public int resId;
    public FunValue value;

    public FunItem(String title, int resId, FunValue value) {
        this.title = title;
        this.resId = resId;
        this.value = value;

    }
}
