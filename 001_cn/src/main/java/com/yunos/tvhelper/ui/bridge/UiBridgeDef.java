/*
 * Declares a picker-mode enum, where each mode carries the string resource for its title, and
 * three callback interfaces. Two of them are sets of panel actions, and the second of these adds a
 * query on whether a close action should be shown. The third is a picker listener that supplies
 * the items and the current index and receives the index the user selects.
 */
package com.yunos.tvhelper.ui.bridge;

import cn.ixtanix.R;

import java.util.List;

public class UiBridgeDef {

    public enum ProjPickerMode {
        DEFINITION(R.string.proj_picker_title_definition),
        LANG(R.string.proj_picker_title_lang),
        PLAYSPEED(R.string.proj_picker_title_playspeed),
        ;

        /**
         * String resource id of the picker title for this mode.
         */
        public final int mTitleResId;

        private ProjPickerMode(int titleResId) {
            mTitleResId = titleResId;
        }
    }

    public interface IPlayerProjPlugin2 {
        public void onProjDevPicker();

        public void onProjInstallCibn();

        public void onProjDefinitionPicker();

        public void onProjLangPicker();

        public void onProjPlaySpeedPicker();

        public void onProjRetry();

        public void onCloseProjPanel();
    }

    public interface IPlayerProjPlugin3 {
        public void onProjDevPicker();

        public void onProjInstallCibn();

        public void onProjDefinitionPicker();

        public void onProjLangPicker();

        public void onProjPlaySpeedPicker();

        public void onProjRetry();

        public void onCloseProjPanel();

        public boolean shouldShowClosePanel();
    }

    public interface IProjPickerListener {
        public ProjPickerMode getPickerMode();

        public List<String> getItems();

        public int getCurrentIdx();

        public void onItemSelected(int idx);
    }

}
