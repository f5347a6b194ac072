/*
 * Declares the callbacks a control panel uses for device change, back and exit.
 */
package com.yunos.tvhelper.ui.trunk.control.data;

public class DlnaControlPublic {
    public interface ControlListener {
        void onChangeDevice();

        void onBack();

        void onExit();
    }


}
