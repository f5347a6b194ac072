package com.yunos.tvhelper.ui.trunk;

import com.yunos.tvhelper.ui.trunk.view.pref.PrefItemView;

/** The trunk module's definitions: the listener of a preference row's click. */
public class UiTrunkDef {
    public interface IPrefItemClickListener {
        void onPrefItemClicked(PrefItemView view);
    }
}
