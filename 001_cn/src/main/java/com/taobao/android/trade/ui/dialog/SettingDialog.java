package com.taobao.android.trade.ui.dialog;

import android.view.View;

/**
 * The trade pages' developer settings dialog, made of boards.
 */
public class SettingDialog {

    /** One board of the settings: its title, its view, and what its confirm does. */
    public interface SettingBoard {
        String getTitle();

        View getView();

        void confirm();
    }
}
